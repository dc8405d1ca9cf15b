/*
 * Shows a paged, pull-to-refresh list of approval items, always fetched with type "2" and status
 * "1", and opens a detail screen when a row is tapped. The isrequest flag lets only one list
 * request run at a time: every request path checks it and sets it, and the list callbacks clear
 * it. Those callbacks use mPage to decide whether to replace or extend the shared mList, and show
 * a retry view when the list is empty or loading fails. From a row's urgency control,
 * OAApproveUrgentBiz raises an item's urgency level, and a successful change reloads page 1. Phone
 * and SMS handlers build call and message intents from mApproveListBean, and the permission result
 * places a call that was held back.
 */
package com.app.zsha.oa.fragment;

import android.Manifest;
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

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.MyPersonIdentifyActivity;
import com.app.zsha.bean.CallPhoneBean;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.activity.ApproveDetailsActivity;
import com.app.zsha.oa.activity.OAApproveNewListActivity;
import com.app.zsha.oa.adapter.ApproveListAdapter;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.biz.ApproveListBiz;
import com.app.zsha.oa.biz.OAApproveUrgentBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;

/**
 * Acts as the listener for the list, its adapter, the list request and the popup buttons, so all
 * list state lives in the fields below.
 */
public class OaApprovePassFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveListAdapter.OnClockListener, View.OnClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    private ApproveListAdapter mAdapter;
    /**
     * Next page to ask for. It starts at 1, is reset to 1 by every refresh or retry, and is
     * advanced only after a non-empty page arrives.
     */
    private int mPage = 1;
    private ArrayList<ApproveListBean> mList;
    private ApproveListBiz mApproveListBiz;
    /**
     * Taken from "extra:from_archive" and passed on both to the adapter and to the detail screen.
     */
    private boolean gone;
    /**
     * Sent unchanged with every list request, together with status.
     */
    private String type = "2";
    private String status = "1";
    private OAEmptyView mEmptyView;
    private PopupView mPopupView;
    /**
     * The phone and SMS handlers read the number, title and status from this item, and stop with a
     * toast when it is null.
     */
    private ApproveListBean mApproveListBean;
    private String mPhoneNumber;
    /**
     * True from the moment a list request is sent until onSuccess or onFailure runs; while it is
     * true, refreshes, retries and reloads are ignored.
     */
    private boolean isrequest=false;
    private OAApproveUrgentBiz mOAApproveUrgentBiz;

    /**
     * The arguments bundle is empty, so initialize finds it non-null but gone keeps its default of
     * false.
     */
    public static OaApprovePassFragment newInstance() {
        OaApprovePassFragment mShopIndexFragment = new OaApprovePassFragment();
        Bundle args = new Bundle();
        mShopIndexFragment.setArguments(args);
        return mShopIndexFragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_approve_type_fragment, parent, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle args = getArguments();
        if (args != null) {
            gone = args.getBoolean("extra:from_archive", false);
        }
        mList = new ArrayList<>();
        // The adapter is built with gone, so the archive flag must be read from the arguments
        // before this line.
        mAdapter = new ApproveListAdapter(getContext(), gone);
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        // The adapter is given the same list object that onSuccess later clears and fills.
        mAdapter.setDataSource(mList);

        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.work_shenpi_woyishenpide_img01);
        mApproveListBiz = new ApproveListBiz(getActivity(), this);
        // First load, for page 1; the flag stops a second request from starting before this one
        // answers.
        if (!isrequest){
            mApproveListBiz.request(mPage, type, status);
            isrequest=true;
        }

        // Urgency changes are sent through this object; its callbacks decide whether the list is
        // reloaded.
        mOAApproveUrgentBiz = new OAApproveUrgentBiz( new OAApproveUrgentBiz.OnListener() {
            @Override
            public void onSuccess(String info) {
                // Reloads from page 1 so the changed urgency level shows, unless a list request is
                // still running.
                if (!isrequest){
                    mPage = 1;
                    mApproveListBiz.request(mPage, type, status);
                    isrequest=true;
                }
            }

            @Override
            public void onFail(String text, int type) {
                ToastUtil.show(getContext(), text);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle args = new Bundle();
        // The row is looked up through the list view rather than mList, so positions map through
        // the adapter the list view actually uses.
        ApproveListBean mAdapterItem = (ApproveListBean) parent.getItemAtPosition(position);
        args.putString("extra:id", mAdapterItem.id);
        if (!TextUtils.isEmpty(mAdapterItem.approve_type)) {
            args.putString("extra:title", mAdapterItem.approve_type);
        }
        args.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        args.putBoolean("extra:from_archive", gone);
        // Opens the detail screen with request code 256.
        startActivityForResult(ApproveDetailsActivity.class, args, 256);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // mPage is reset only when the request below is sent, so a running request's result keeps
        // its own page.
        if (!isrequest){
            mPage = 1;
            mApproveListBiz.request(mPage, type, status);
            isrequest=true;
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mPage is not reset here, so this asks for the page after the last non-empty one; an
        // empty reply leaves mPage unchanged, and the same page is asked for on the next pull.
        if (!isrequest){
            mApproveListBiz.request(mPage, type, status);
            isrequest=true;
        }
    }

    /**
     * Public reload of page 1. The null check covers calls made before initialize has created the
     * request object.
     */
    public void setRefresh() {
        if (mApproveListBiz != null) {
            if (!isrequest){
                mPage = 1;
                mApproveListBiz.request(mPage, type, status);
                isrequest=true;
            }

        }
    }

    @Override
    public void onSuccess(int count, ArrayList<ApproveListBean> approveListBeen, int us) {
        mPullToRefreshListView.onRefreshComplete();
        // Cleared first, so a refresh or retry can start again whichever branch runs below.
        isrequest=false;
        if (approveListBeen != null && approveListBeen.size() != 0) {
            // The unread dot depends only on the first returned item's is_new or new_read flag; an
            // empty reply sends no dot event.
            if (approveListBeen.get(0).is_new == 1 || approveListBeen.get(0).new_read == 1) {
                Event.UNREADREDDOT2.onNext(true);
            } else {
                Event.UNREADREDDOT2.onNext(false);
            }
        }
        // The two counts are forwarded as events on every successful reply, even when no rows come
        // back.
        Event.UNREADCOUNT.onNext(count);
        Event.PASS_ME_COUNT.onNext(us);
        // Page 1 means a refresh, so old rows are dropped before the new ones are added.
        if (mPage == 1) {
            if (mList != null) {
                mList.clear();
            }
        }
        if (approveListBeen != null && approveListBeen.size() > 0) {
            mList.addAll(approveListBeen);
            mEmptyView.setVisible(false);
            mPage++;
        } else if (mList == null || mList.size() <= 0) {
            // Tapping the empty view hides it and retries from page 1, unless a request is already
            // running.
            mEmptyView.setVisible(true).setFirstText(R.string.empty_pass_approve_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEmptyView.setVisible(false);
                    mPage = 1;
                    if (!isrequest){
                        mApproveListBiz.request(mPage, type, status);
                        isrequest=true;
                    }

                }
            });
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String info, int code) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest=false;
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mPage = 1;
                if (!isrequest){
                    mApproveListBiz.request(mPage, type, status);
                    isrequest=true;
                }

            }
        });
        ToastUtil.show(getContext(), info);
    }

    @Override
    public void onClock(final ApproveListBean mDetailBean) {
        boolean originator = (boolean) SPUtils.get(getActivity(), "originator", false);
        if (mDetailBean.update_time * 1000L + 24 * 3600 * 1000 > System.currentTimeMillis() && !originator) {
            // Time left before escalation is allowed. Example: an update 20 hours ago leaves
            // 14,400,000 ms, which gives days 0, hours 4, minutes 0 and s 0. The message leaves
            // out days, which stay 0 here whenever update_time is not in the future.
            long l = mDetailBean.update_time * 1000L + 24 * 3600 * 1000 - System.currentTimeMillis();
            long days = l / (1000 * 60 * 60 * 24);
            long hours = (l - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (l - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            long s = (l - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
            // 创建对话框
            new CustomDialog.Builder(getActivity()).setTitle("无法加急")
                    .setMessage("该审批件需24小时后才能加急成紧急状态，距离加急时间还剩：\n" + (hours) + "小时" + (minutes) + "分" + (s) + "秒")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            // Level 1 is raised to 2 and level 2 is raised to 3; any other level opens no dialog
            // and sends nothing.
            if (mDetailBean.level_status == 1) {
                // 创建对话框
                new CustomDialog.Builder(getActivity()).setTitle("确认加急")
                        .setMessage("加急后，该审批件的状态将变成“紧急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每四个小时提醒一次")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the next level up; if it succeeds, the urgency listener
                                // reloads page 1 so the new level shows.
                                mOAApproveUrgentBiz.request(mDetailBean.level_status + 1, mDetailBean.id);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            } else if (mDetailBean.level_status == 2) {
                // 创建对话框
                new CustomDialog.Builder(getActivity()).setTitle("确认加急")
                        .setMessage("加急后，该审批件的状态将变成“十万火急”并想审批人发出提醒，" +
                                "在未完成审批的情况下，该审批件将每一个小时提醒一次")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mOAApproveUrgentBiz.request(mDetailBean.level_status + 1, mDetailBean.id);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the three popup buttons; each one dismisses the popup first.
        switch (v.getId()) {
            case R.id.phone_tv:
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                mPhoneNumber = mApproveListBean.phone;
                if (TextUtils.isEmpty(mPhoneNumber)) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                // When the permission check returns false, no call is placed here;
                // onRequestPermissionsResult places it once the permission is granted.
                if (checkCallPhonePermission()) {
                    callPhone();
                }

                break;
            case R.id.sms_tv:
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                String phoneNo = mApproveListBean.phone;
                //用intent启动发送短信
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNo));
                // An empty status becomes -1, which matches no case, so the message body stays
                // empty; status 0 to 3 picks the text for pending, passed, rejected and forwarded.
                int status = Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status) ? "-1" : mApproveListBean.status);
                String sms_body = "";
                switch (status) {
                    case 0:
                        sms_body = mApproveListBean.title + "待审批";
                        break;
                    case 1:
                        sms_body = mApproveListBean.title + "审批已通过";
                        break;
                    case 2:
                        sms_body = mApproveListBean.title + "审批已拒绝";
                        break;
                    case 3:
                        sms_body = mApproveListBean.title + "审批已转交";
                        break;
                }
                intent.putExtra("sms_body", sms_body);
                startActivity(intent);
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
        }
    }

    /**
     * Builds the call/SMS popup with this fragment as the click listener for its three buttons.
     * Any touch on the content dismisses the popup, and returning false lets the touch still reach
     * the buttons.
     */
    private void setPopupView() {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_approve_notice, null);

        mPopupView = new PopupView(getContext(), contentView);
        contentView.findViewById(R.id.phone_tv).setOnClickListener(this);
        contentView.findViewById(R.id.sms_tv).setOnClickListener(this);
        contentView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });

    }
    /**
     * A confirm goes to the identity screen for type "1" or "2" and to the membership screen for
     * type "3".
     */
    private void showdialog(final CallPhoneBean callPhoneBean){
        new CustomDialog.Builder(getContext()).setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {
                            intent = new Intent(getContext(), MyPersonIdentifyActivity.class);
                        } else if (callPhoneBean.type.equals("3")) {
                            intent = new Intent(getContext(), MemberOpenActivity.class);
                        } else {
                            intent = null;
                        }
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();

    }
    /**
     * 直接呼叫电话
     */
    private void callPhone() {
        // ACTION_CALL dials straight away and needs the CALL_PHONE permission. mPhoneNumber must
        // already have been set by the phone button handler.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + mPhoneNumber);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * Before API 23 the permission is granted at install time, so the method returns true without
     * a check.
     */
    private boolean checkCallPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checks CALL_PHONE using request code 0.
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
    public void onRequestPermissionsResult(int requestcode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestcode, permissions, grantResults);
        // 请求被中断时结果数组为空
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }


}
