/*
 * Shows a paged, pull-to-refresh list of approvals of type "3" (titled 知会我的) through
 * ApproveListBiz, and lets the user text or phone a row's contact from a popup. Every load path
 * (initialize, onResume, pull-down, pull-up, setRefresh, empty-view retry) checks and sets
 * isrequest, and only onSuccess and onFailure clear it, so one request is in flight at a time.
 * mPage is the next page to ask for: it resets to 1 before a fresh load and grows by one after
 * each non-empty page. Phone calls wait on the CALL_PHONE check and, failing that, on
 * onRequestPermissionsResult.
 */
package com.app.zsha.oa.activity;

import android.Manifest;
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.app.zsha.oa.adapter.ApproveListAdapter;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.biz.ApproveListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;

/**
 * 通知审批给我的
 */
public class OAApproveNoticyToMeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveListAdapter.OnClockListener, View.OnClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    private ApproveListAdapter mAdapter;

    /**
     * Rows shown by mAdapter; cleared when page 1 returns and appended to for later pages.
     */
    private ArrayList<ApproveListBean> mList;

    /**
     * Next page to load; while it is 1 the next reply replaces the list instead of extending it.
     */
    private int mPage = 1;

    /**
     * Page asked for by the pending pull-up request; every other request asks for page 1.
     */
    private int mRequestPage = 1;

    /**
     * Sent as the type argument of every ApproveListBiz request.
     */
    private String type = "3";

    /**
     * Status filter sent with every request; onSuccess and onFailure take a parameter of the same
     * name, so they reach this field through OAApproveNoticyToMeActivity.this.status.
     */
    private String status = "";
    /**
     * True while a request is in flight; a load asked for meanwhile is not sent, though onSuccess
     * re-requests when mPage has moved.
     */
    private boolean isrequest = false;

    private OAEmptyView mEmptyView;

    private ApproveListBiz mApproveListBiz;

    private PopupView mPopupView;

    /**
     * Row whose popup was opened last; the SMS and phone actions read its phone, title and status.
     */
    private ApproveListBean mApproveListBean;

    /**
     * Kept in a field so the call placed after the permission result dials the number chosen
     * before it.
     */
    private String mPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_oa_approve_noticy);
        // The back image is wired to this activity, whose onClick finishes on R.id.left_iv.
        new TitleBuilder(this).setTitleText("知会我的").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new ApproveListAdapter(this);
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        // The adapter gets the same list object that onSuccess fills, and onSuccess hands it over
        // again after each change.
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(OAApproveNoticyToMeActivity.this);
        mEmptyView.setImage(R.drawable.work_shenpi_zhihuiwode_img01);
        mEmptyView.setOnClickListener(this);
        mApproveListBiz = new ApproveListBiz(this);
        // Initial load of page 1; setting isrequest keeps onResume or a pull from sending a second
        // request before this one answers.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        ApproveListBean bean = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", bean.id);
        if (!TextUtils.isEmpty(bean.approve_type)) {
            bundle.putString("extra:title", bean.approve_type);
        }
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        // Opens the detail screen with request code 0x100, passing the row id, a title only when
        // approve_type is non-empty, and the shared institutiontype value.
        startActivityForResult(ApproveDetailsActivity.class, bundle, 0x100);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // mPage is reset even when a request is in flight; onSuccess then sees the mismatch and
        // asks for page 1 instead of using the stale reply.
        mPage = 1;
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!isrequest) {
            // Records the page this pull-up asks for so onSuccess can tell whether mPage changed
            // while it was in flight.
            mRequestPage = mPage;
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }


    /**
     * Reload from page 1 for callers outside this class; does nothing before initialize has
     * created mApproveListBiz.
     */
    public void setRefresh() {
        if (mApproveListBiz != null) {
            mPage = 1;
            if (!isrequest) {
                mApproveListBiz.request(mPage, type, status);
                isrequest = true;
            }
        }
    }

    @Override
    public void onSuccess(int status, ArrayList<ApproveListBean> data, int total) {
        // The refresh header or footer is closed on every reply, including one that is dropped
        // below.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // A response for another page than the one now wanted is dropped and that page is asked for.
        int requestedPage = mRequestPage;
        mRequestPage = 1;
        // Example: a pull-up sends page 3 (mRequestPage 3), then a pull-down sets mPage to 1 but
        // isrequest blocks its request; the page-3 reply arrives, 3 != 1, so page 1 is requested
        // with mRequestPage already back to 1, and that reply is used.
        if (requestedPage != mPage) {
            mApproveListBiz.request(mPage, type, OAApproveNoticyToMeActivity.this.status);
            isrequest = true;
            return;
        }
        // Page 1 replaces the list, so a reload does not duplicate rows.
        if (mPage == 1) {
            if (mList != null) {
                mList.clear();
            }
        }
        // Only a non-empty page advances mPage, so after an empty tail page a pull-up asks for the
        // same page again.
        if (data != null && data.size() > 0) {
            mList.addAll(data);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            // The empty view appears only when nothing is listed at all; an empty later page keeps
            // the existing rows.
            if (mList == null || mList.size() <= 0) {
                // Its retry click hides the view and reloads page 1 if nothing is in flight.
                mEmptyView.setVisible(true).setFirstText(R.string.empty_notice_me_approve_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mPage = 1;
                        if (!isrequest) {
                            mApproveListBiz.request(mPage, type, OAApproveNoticyToMeActivity.this.status);
                            isrequest = true;
                        }
                    }
                });
            }
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String message, int status) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // On failure the pending pull-up page is forgotten, and the error view is shown even over
        // rows already listed; tapping it reloads from page 1.
        mRequestPage = 1;
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mPage = 1;
                if (!isrequest) {
                    mApproveListBiz.request(mPage, type, OAApproveNoticyToMeActivity.this.status);
                    isrequest = true;
                }
            }
        });
        ToastUtil.show(this, message);
    }

    @Override
    public void onClock(ApproveListBean bean) {
        // Called by the adapter when a row's action is tapped; the bean is kept for onClick, and
        // the popup is built once, reused and anchored on the list.
        mApproveListBean = bean;
        if (mPopupView == null) {
            setPopupView();
        }
        mPopupView.showView(mPullToRefreshListView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.sms_tv://短信通知
                // The popup closes before the null check, so it goes away even when no row was
                // chosen.
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(OAApproveNoticyToMeActivity.this, "电话号码异常,无法拨打");
                    return;
                }
                String phone = mApproveListBean.phone;
                // smsto: opens a messaging app addressed to the row's phone instead of sending
                // directly; sms_body pre-fills the text.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                int status;
                // An empty status maps to -1, which matches no case below and leaves the body
                // empty; so does any number outside 0 to 3.
                if (TextUtils.isEmpty(mApproveListBean.status)) {
                    status = Integer.valueOf("-1");
                } else {
                    status = Integer.valueOf(mApproveListBean.status);
                }
                String msg = "";
                switch (status) {
                    case 0://待审批
                        msg = mApproveListBean.title + "待审批";
                        break;
                    case 1://通过
                        msg = mApproveListBean.title + "审批已通过";
                        break;
                    case 2://拒绝
                        msg = mApproveListBean.title + "审批已拒绝";
                        break;
                    case 3://转交
                        msg = mApproveListBean.title + "审批已转交";
                        break;
                }

                intent.putExtra("sms_body", msg);
                startActivity(intent);
                break;
            case R.id.phone_tv://拨打电话
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(OAApproveNoticyToMeActivity.this, "电话号码异常,无法拨打");
                    return;
                }
                mPhone = mApproveListBean.phone;
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtil.show(OAApproveNoticyToMeActivity.this, "电话号码异常,无法拨打");
                    return;
                } else {
                    // When the check fails nothing is dialled here; the call then happens only in
                    // onRequestPermissionsResult once the first result is granted.
                    if (checkCallPhonePermission()) {
                        callPhone();
                    }
                }
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen asks for page 1 again, so the list is rebuilt; the null check
        // skips this before initialize has created the biz object.
        mPage = 1;
        if (!isrequest && mApproveListBiz != null) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    /**
     * 打电话
     */
    private void showChoiceCall(final String phone) {
        // Translucent full-screen dialog whose take_phone option and title row are hidden, so only
        // the local_phone entry (a direct ACTION_CALL) and cancel are visible.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.person_photo_dialog, null);
        TextView messageView = (TextView) dialogView.findViewById(R.id.local_phone);
        messageView.setText("手机");
        TextView telphoneView = (TextView) dialogView.findViewById(R.id.take_phone);
        telphoneView.setText("钻石海岸免费电话");
        telphoneView.setVisibility(View.GONE);
        LinearLayout titlelayout = (LinearLayout) dialogView.findViewById(R.id.title_layout);
        titlelayout.setVisibility(View.GONE);
        dialogView.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(phone);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
// 设置拨出电话号码
                intent.setData(Uri.parse("tel:" + phone));
// 执行拨号动作
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * 通过 CallPhoneBiz 发起电话
     */
    public void makeCall(String phone) {

        // Asks CallPhoneBiz, with the stored token, to place the call; a reply titled "ok" opens
        // CallTempActivity, any other reply goes to showdialog, and a null reply is ignored.
        CallPhoneBiz attendanceBiz = new CallPhoneBiz(new CallPhoneBiz.OnCallListener() {

            @Override
            public void onCallSuccess(CallPhoneBean callPhoneBean) {
                if (callPhoneBean != null) {
                    if (callPhoneBean.title.equals("ok")) {
                        Intent intent = new Intent(OAApproveNoticyToMeActivity.this, CallTempActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        showdialog(callPhoneBean);
                    }
                }
            }

            @Override
            public void onCallFail(String message, int status) {
                ToastUtil.show(OAApproveNoticyToMeActivity.this, message);
            }
        });
        attendanceBiz.request(DaoSharedPreferences.getInstance().getCurrentTokenCode(), phone);
    }

    /**
     * 设置popiwindow
     */
    private void setPopupView() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(this, view);
        view.findViewById(R.id.phone_tv).setOnClickListener(this);
        view.findViewById(R.id.sms_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the popup layout that no button takes dismisses it; returning false
                // leaves the event unconsumed.
                mPopupView.dismissView();
                return false;
            }
        });
    }


    private void showdialog(final CallPhoneBean callPhoneBean) {
        new CustomDialog.Builder(this)
                .setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // Type "1" or "2" leads to identity verification and "3" to membership
                        // opening; any other type only closes the dialog.
                        if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {//实名认证
                            intent = new Intent(OAApproveNoticyToMeActivity.this, MyPersonIdentifyActivity.class);
                        } else if (callPhoneBean.type.equals("3")) {//开通会员
                            intent = new Intent(OAApproveNoticyToMeActivity.this, MemberOpenActivity.class);
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * 调打电话
     */
    private void callPhone() {
        // Dials mPhone at once with ACTION_CALL, which needs CALL_PHONE; it is reached only after
        // checkCallPhonePermission passes or a granted permission result.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
// 设置拨出电话号码
        intent.setData(Uri.parse("tel:" + mPhone));
// 执行拨号动作
        startActivity(intent);
    }

    /**
     * 检查打电话权限
     */
    private boolean checkCallPhonePermission() {
        // Below Android M the permission is granted at install time, so true is returned without a
        // check; from M on PermissionUtils decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.checkPermission(this, Manifest.permission.CALL_PHONE, 0)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked and requestCode is not, so any granted request
        // here dials mPhone.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }
}
