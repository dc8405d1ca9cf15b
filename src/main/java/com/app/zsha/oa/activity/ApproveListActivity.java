/*
 * Shows the user's approval items in a pull-to-refresh list that loads page by page, opens an
 * item's details or a new-approval form, and lets the user raise an item's urgency. initialize
 * wires the adapters and sends the first list and form-list requests. ApproveListBiz answers
 * through onSuccess or onFailure, which merge pages into mList and advance mPage. The details,
 * release and urgency flows each end by resetting mPage to 1 and requesting again, so the list is
 * rebuilt from the first page. A popup offers a call or SMS to the phone in mApproveListBean, and
 * a CALL_PHONE runtime check resumes the call when the permission is granted.
 */
package com.app.zsha.oa.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.CallTempActivity;
import com.app.zsha.activity.MyPersonIdentifyActivity;
import com.app.zsha.bean.CallPhoneBean;
import com.app.zsha.biz.CallPhoneBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.ApproveFormListAdapter;
import com.app.zsha.oa.adapter.ApproveListAdapter;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.bean.OAApproveFormListBean;
import com.app.zsha.oa.biz.ApproveListBiz;
import com.app.zsha.oa.biz.OAApproveFormListBiz;
import com.app.zsha.oa.biz.OAApproveUrgentBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;

/**
 * 审批列表
 */
public class ApproveListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, ApproveListBiz.Callback,
        OAApproveFormListBiz.OnCallbackListener, ApproveListAdapter.OnClockListener {

    /**
     * Pull-to-refresh wrapper; onItemClick compares against its inner ListView to tell a list row
     * from a form row.
     */
    private PullToRefreshListView mListView;
    /**
     * Created in initialize; shows a prompt when the first page is empty and a retry action when a
     * request fails.
     */
    private OAEmptyView mEmptyView;

    private ApproveListBiz mApproveListBiz;
    /**
     * Rows of every page loaded so far; cleared only when a page-1 response arrives, and this same
     * instance is handed to mAdapter.
     */
    private ArrayList<ApproveListBean> mList;
    private ApproveListAdapter mAdapter;

    private PopupView mPopupView;

    private LayoutInflater mInflater;

    /**
     * Dropdown opened from the title bar's right icon; it lists the approval forms from which a
     * new approval is started.
     */
    private BelowView mBelowView;

    private ListView mBelowList;

    /**
     * Forms kept from the form-list response (ids "1", "2" and "3" only); setBelowView creates it,
     * so setBelowView must run before that response arrives.
     */
    private ArrayList<OAApproveFormListBean.Data> mFormList;

    private ApproveFormListAdapter mFormListAdapter;

    /**
     * Next page to request, counting from 1: reset to 1 for every full reload and raised in
     * onSuccess, so onLastItemVisible asks for the following page.
     */
    private int mPage = 1;

    /**
     * Source of the phone number and status used by the call and SMS popup; each of those branches
     * shows an error toast when it is null.
     */
    private ApproveListBean mApproveListBean;

    /**
     * Held between the permission check and callPhone, so onRequestPermissionsResult can still
     * dial after the user grants CALL_PHONE.
     */
    private String mPhoneNumber;

    /**
     * Sends the escalation request chosen in onClock; its success callback reloads from page 1 so
     * the new urgency level appears.
     */
    private OAApproveUrgentBiz mOAApproveUrgentBiz;

    /**
     * Sets the layout and builds the title bar, routing both the back text and the right "more"
     * icon to onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceTag) {
        setContentView(R.layout.oa_approve_list_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.approval).setRightImage(R.drawable.oa_icon_more)
                .setRightOnClickListener(this).build();
    }

    /**
     * Routes the list's row clicks, pull-down refresh and bottom-reached events to this activity.
     */
    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    /**
     * Order matters: setBelowView creates mFormList and its adapter before the form-list request
     * whose response fills them, and the adapter is bound to mList before the first page request.
     */
    @Override
    protected void initialize() {
        mInflater = LayoutInflater.from(this);

        setBelowView();
        setPopupView();

        mList = new ArrayList<>();
        mAdapter = new ApproveListAdapter(this);
        mAdapter.setOnClockListener(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);

        mApproveListBiz = new ApproveListBiz(this);
        mApproveListBiz.request(mPage);

        OAApproveFormListBiz formListBiz = new OAApproveFormListBiz(this);
        formListBiz.request("20", "1");

        mEmptyView = new OAEmptyView(this);
        // On success the list is reloaded from page 1, so onSuccess replaces the rows instead of
        // appending them; on failure only the server message is shown.
        mOAApproveUrgentBiz = new OAApproveUrgentBiz(new OAApproveUrgentBiz.OnListener() {
            @Override
            public void onSuccess(String s) {
                mPage = 1;
                mApproveListBiz.request(mPage);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(ApproveListActivity.this, message);
            }
        });
    }

    /**
     * Single handler for the title-bar buttons and the popup's call, SMS and cancel entries, told
     * apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.iv_right:
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            case R.id.phone_tv: {
                mPopupView.dismissView();
                if (mApproveListBean == null){
                    ToastUtil.show(this,"电话号码异常,无法拨打");
                    return;
                }
                mPhoneNumber = mApproveListBean.phone;
                if (TextUtils.isEmpty(mPhoneNumber)){
                    ToastUtil.show(this,"电话号码异常,无法拨打");
                    return;
                }
                // Without the permission no call is placed here; mPhoneNumber is already stored,
                // so onRequestPermissionsResult can dial once the permission is granted.
                if (!checkCallPhonePermission()) return;
                callPhone();
                break;
            }
            case R.id.sms_tv: {
                mPopupView.dismissView();
                if (mApproveListBean == null){
                    ToastUtil.show(this,"电话号码异常,无法拨打");
                    return;
                }
                String phone = mApproveListBean.phone;
                // An smsto: URI opens a messaging app with the recipient filled in, and the
                // sms_body extra below pre-fills the text.
                Intent intentPerson = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                // A missing status maps to -1, which matches no case, so the SMS body stays empty;
                // for example status "2" gives the title followed by the rejected wording.
                int status = Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status) ? "-1" : mApproveListBean.status);
                String sms_content = "";
                switch (status)//审批状态（0待审批，1审批通过，2审批拒绝，3审批转交）
                {
                    case 0:
                        sms_content = mApproveListBean.title + "待审批";
                        break;
                    case 1:
                        sms_content = mApproveListBean.title + "审批已通过";
                        break;
                    case 2:
                        sms_content = mApproveListBean.title + "审批已拒绝";
                        break;
                    case 3:
                        sms_content = mApproveListBean.title + "审批已转交";
                        break;


                }
                intentPerson.putExtra("sms_body", sms_content);
                startActivity(intentPerson);
                break;
            }
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
        }
    }

    /**
     * Dials mPhoneNumber directly with ACTION_CALL, which needs the CALL_PHONE permission; callers
     * must set mPhoneNumber first.
     */
    private void callPhone(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mPhoneNumber));
        startActivity(intent);
    }

    private void showChoiceCall(final String phone) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = LayoutInflater.from(this);
        View outerView = inflater.inflate(R.layout.person_photo_dialog, null);
        ((TextView) outerView.findViewById(R.id.local_phone)).setText("手机");
        ((TextView) outerView.findViewById(R.id.take_phone)).setText("互啪免费电话");
        ((LinearLayout) outerView.findViewById(R.id.title_layout)).setVisibility(View.GONE);
        outerView.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(phone);
                dialog.dismiss();
            }
        });
        outerView.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        outerView.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(outerView);
        dialog.show();
    }

    /**
     * Shared by the main list and the form dropdown, told apart by parent. Both start their screen
     * with request code 0x100, so onActivityResult reloads after either one, and the chosen row
     * travels under the key "extra:bean".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle data = new Bundle();
        if (parent == mListView.getRefreshableView()) {
            ApproveListBean bean = (ApproveListBean) parent.getItemAtPosition(position);
            data.putParcelable("extra:bean", bean);
            startActivityForResult(ApproveDetailsActivity.class, data, 0x100);
        }
        if (parent == mBelowList) {
            mBelowView.dismissBelowView();
            OAApproveFormListBean.Data formbean = (OAApproveFormListBean.Data) parent.getItemAtPosition(position);
            data.putParcelable("extra:bean", formbean);
            startActivityForResult(ApproveReleaseActivity.class, data, 0x100);
        }
    }

    /**
     * Pull-down always restarts at page 1; onSuccess then clears mList before adding the new rows.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        mApproveListBiz.request(mPage);
    }

    /**
     * Loads nothing more when fewer rows are held than full 20-row pages so far, which means the
     * last page came back short. Example: after one response mPage is 2; with 20 rows, 20 < 20 is
     * false, so page 2 is requested; with 15 rows, 15 < 20, so nothing is requested.
     */
    @Override
    public void onLastItemVisible() {
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        mApproveListBiz.request(mPage);
    }

    /**
     * Ends the refresh spinner, then appends the returned rows and advances mPage. An empty
     * response still advances mPage when earlier rows exist; otherwise it shows the empty prompt.
     * The adapter is given mList again in every case.
     */
    @Override
    public void onSuccess(int page, ArrayList<ApproveListBean> list, int count) {
        mListView.onRefreshComplete();
        // mPage, not the page argument, decides whether this response starts a fresh list.
        if (mPage == 1 && mList != null) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else if (!mList.isEmpty()) {
            mPage++;
        } else {
            mEmptyView.setVisible(true).setFirstText("暂无内容");
            mEmptyView.setVisible(true).setSecondText("请点击右上角发起审批");
            mEmptyView.setVisible(true).setImageVisible(false);
        }
        mAdapter.setDataSource(mList);
    }

    /**
     * Ignores a null or empty response. Otherwise it appends to mFormList only the forms whose id
     * is "1", "2" or "3", without clearing the list first, and refreshes the dropdown adapter.
     */
    @Override
    public void onSuccess(OAApproveFormListBean oaApproveFormListBean) {
        if (oaApproveFormListBean == null) {
            return;
        }
        ArrayList<OAApproveFormListBean.Data> data = oaApproveFormListBean.data;
        if (data == null || data.size() < 1) {
            return;
        }
        for (OAApproveFormListBean.Data kdata : data) {
            if ("1".equals(kdata.id) || "2".equals(kdata.id) || "3".equals(kdata.id)) {
                mFormList.add(kdata);
            }
        }
        mFormListAdapter.setDataSource(mFormList);

    }

    /**
     * Ends the refresh spinner, shows the server message and turns the empty view into a retry
     * that reloads from page 1.
     */
    @Override
    public void onFailure(String info, int code) {
        mListView.onRefreshComplete();
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                mApproveListBiz.request(mPage);

            }
        });
        ToastUtil.show(this, info);
    }

    /**
     * Builds the full-screen form dropdown and the list inside it. Any touch on its root dismisses
     * it, and returning false lets the touch still reach the list rows.
     */
    private void setBelowView() {
        View view = mInflater.inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowList = (ListView) view.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);
        mFormList = new ArrayList<>();
        mFormListAdapter = new ApproveFormListAdapter(this);
        mBelowList.setAdapter(mFormListAdapter);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    /**
     * Builds the call/SMS popup, whose three entries are handled in onClick; a touch on its root
     * dismisses it without consuming the event.
     */
    private void setPopupView() {
        View view = mInflater.inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(this, view);
        view.findViewById(R.id.phone_tv).setOnClickListener(this);
        view.findViewById(R.id.sms_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });

    }

    /**
     * Only a RESULT_OK return with code 0x100, from either the details or the release screen,
     * reloads from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 0x100:
                mPage = 1;
                mApproveListBiz.request(mPage);
                break;
        }
    }

    /**
     * Escalation is blocked until 24 hours after update_time, which is in seconds, hence the
     * factor of 1000. After that, level_status 1 offers a step to 2 and level_status 2 a step to
     * 3; any other level shows no dialog.
     */
    @Override
    public void onClock(final ApproveListBean bean) {
        if (bean.update_time * 1000L + 24 * 60 * 60 * 1000L > System.currentTimeMillis()) {
            // Splits the remaining wait into parts. Example: with 5,025,000 ms left, day is 0 and
            // hour is 1; minute is 1,425,000 / 60,000 = 23 and second is 45,000 / 1000 = 45, so
            // the message reads 1小时23分45秒.
            long timeHave = bean.update_time * 1000L + 24 * 60 * 60 * 1000L - System.currentTimeMillis();
            long day = timeHave / (1000 * 60 * 60 * 24);
            long hour = (timeHave - day * 1000 * 60 * 60 * 24) / (1000 * 60 * 60);
            long minute = (timeHave - day * 1000 * 60 * 60 * 24 - hour * 1000 * 60 * 60) / (1000 * 60);
            long second = (timeHave - day * 1000 * 60 * 60 * 24 - hour * 1000 * 60 * 60 - minute * 1000 * 60) / 1000;
            new CustomDialog.Builder(this)
                    .setTitle("无法加急")
                    .setMessage("该审批件需24小时后才能加急成紧急状态，距离加急时间还剩：\n" + hour + "小时" + minute + "分" + second + "秒")
                    .setPositiveButton(R.string.yes, new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else if (bean.level_status == 1) {
            new CustomDialog.Builder(this)
                    .setTitle("确认加急")
                    .setMessage("加急后，该审批件的状态将变成“紧急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每四个小时提醒一次")
                    .setPositiveButton(R.string.yes, new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Requests the next level, 2 here, for this item's id; the list
                            // reloads in the urgency callback set up in initialize.
                            mOAApproveUrgentBiz.request(bean.level_status + 1, bean.id);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else if (bean.level_status == 2) {
            new CustomDialog.Builder(this)
                    .setTitle("确认加急")
                    .setMessage("加急后，该审批件的状态将变成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每一个小时提醒一次")
                    .setPositiveButton(R.string.yes, new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Requests level 3, the highest level these dialogs offer.
                            mOAApproveUrgentBiz.request(bean.level_status + 1, bean.id);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    /**
     * Dials when the first result is a grant, whatever the request code; it relies on mPhoneNumber
     * being set in onClick before the permission check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }

    /**
     * 检查危险权限
     */
    private boolean checkCallPhonePermission() {
        // 6.0以下不需要检查
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        // 检查是否已经授权了
        return PermissionUtils.checkPermission(this, Manifest.permission.CALL_PHONE, 0);
    }

    /**
     * Sends the stored login token and member_number to the server to place a call. An "ok" title
     * opens CallTempActivity, any other reply is shown by showdialog, and a failure shows the
     * message as a toast.
     */
    public void makeCall(final String member_number) {
        CallPhoneBiz callPhoneBiz = new CallPhoneBiz(new CallPhoneBiz.OnCallListener() {
            @Override
            public void onCallSuccess(CallPhoneBean bean) {
                if (bean != null) {
                    if (bean.title.equals("ok")) {
                        Intent intent = new Intent(ApproveListActivity.this, CallTempActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        showdialog(bean);
                    }
                }
            }

            @Override
            public void onCallFail(String info, int code) {
                ToastUtil.show(ApproveListActivity.this, info);
            }
        });
        callPhoneBiz.request(DaoSharedPreferences.getInstance().getCurrentTokenCode(), member_number);
    }

    /**
     * Shows the server's title and content. On confirm, type "1" or "2" opens
     * MyPersonIdentifyActivity and type "3" opens MemberOpenActivity; any other type only closes
     * the dialog.
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {
        new CustomDialog.Builder(this)
                .setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {
                            intent = new Intent(ApproveListActivity.this, MyPersonIdentifyActivity.class);
                        } else if (callPhoneBean.type.equals("3")) {
                            intent = new Intent(ApproveListActivity.this, MemberOpenActivity.class);
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();

    }
}
