/*
 * Shows a paged, pull-to-refresh list of approval items that ApproveListBiz fetches with type "2"
 * and status "0". Each request runs through onSuccess or onFailure, which update the shared mList
 * and hand it to ApproveGroupListAdapter. Tapping a row opens its details screen. The adapter's
 * onClock callback opens a popup for calling or texting the item's phone number. The isrequest
 * flag keeps one request outstanding at a time, and mPage tracks the next page to fetch, so
 * findView must run before initialize, which attaches the adapter and fires the first load.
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
import com.app.zsha.oa.activity.ApproveGroupDetailsActivity;
import com.app.zsha.oa.activity.OAApproveNewListActivity;
import com.app.zsha.oa.adapter.ApproveGroupListAdapter;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.biz.ApproveListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;

public class OaGroupApproveNeedMyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveGroupListAdapter.OnClockListener, View.OnClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    private ApproveGroupListAdapter mAdapter;
    private ArrayList<ApproveListBean> mList;
    private ApproveListBiz mApproveListBiz;
    /**
     * Next page to request: it starts at 1, refresh paths reset it to 1, and onSuccess increments
     * it only after a non-empty page.
     */
    private int mPage = 1;
    private String type = "2";
    private String status = "0";//状态 0待审批 1已通过 2已拒绝 3已转交
    private OAEmptyView mEmptyView;
    /**
     * Stored before the permission check so callPhone can still read it after the permission
     * result arrives asynchronously.
     */
    private String mPhoneNumber;
    //电话弹窗
    private ApproveListBean mApproveListBean;
    /**
     * Built lazily on the first onClock and then reused.
     */
    private PopupView mPopupView;
    /**
     * True while a request is outstanding; every request site checks and sets it, and both
     * callbacks clear it.
     */
    private boolean isrequest = false;

    /**
     * Arguments are an empty Bundle.
     */
    public static OaGroupApproveNeedMyFragment newInstance() {
        OaGroupApproveNeedMyFragment fragment = new OaGroupApproveNeedMyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {
        return inflater.inflate(R.layout.oa_approve_type_fragment, container, false);
    }

    /**
     * Mode.BOTH routes pull-down and pull-up to the two OnRefreshListener2 methods; the labels are
     * cleared to null.
     */
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    /**
     * The adapter holds the same mList instance that onSuccess later fills; the first request goes
     * out only if none is pending.
     */
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new ApproveGroupListAdapter(getContext());
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.work_kaoqing_img01);
        mApproveListBiz = new ApproveListBiz(this);
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The row's bean comes through the AdapterView, and its id and optional approve_type are
        // passed as extras.
        ApproveListBean bean = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", bean.id);
        if (!TextUtils.isEmpty(bean.approve_type)) {
            bundle.putString("extra:title", bean.approve_type);
        }
        // The type id is read from a static field of OAApproveNewListActivity at the time of the
        // click.
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        startActivityForResult(ApproveGroupDetailsActivity.class, bundle, 256);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down resets to page 1 so onSuccess clears the old rows before adding the response;
        // a pull made while a request is pending is ignored.
        if (!isrequest) {
            mPage = 1;
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for the current mPage, which onSuccess has already advanced past the last
        // loaded page.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    /**
     * Called from outside; the null check covers calls made before initialize has created the biz.
     */
    public void setRefresh() {
        if (mApproveListBiz != null) {
            if (!isrequest) {
                mPage = 1;
                mApproveListBiz.request(mPage, type, status);
                isrequest = true;
            }
        }
    }

    @Override
    public void onSuccess(int totalCount, ArrayList<ApproveListBean> list, int page) {
        // Ends the spinner and clears the flag first, so the retry listeners below can start a new
        // request.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        if (list != null && list.size() != 0) {
            // The red dot is decided from the first item only: true if its is_new or new_read
            // equals 1. An empty list leaves the dot unchanged.
            if (list.get(0).is_new == 1 || list.get(0).new_read == 1) {
                Event.UNREADREDDOT1.onNext(true);
            } else {
                Event.UNREADREDDOT1.onNext(false);
            }
        }
        // The total count is posted even when the page is empty.
        Event.UNREADCOUNT.onNext(totalCount);
        // Page 1 replaces the list. For example, with two pages loaded mPage is 3; a pull-down
        // sets it to 1, the response clears and refills mList, and mPage becomes 2.
        if (mPage == 1 && mList != null) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            // The page advances only when rows came back, so an empty pull-up asks for the same
            // page next time.
            mPage++;
        } else {
            // The empty view appears only when nothing is shown; an empty later page keeps the
            // existing rows.
            if (mList == null || mList.size() <= 0) {
                // Tapping the empty view hides it and reloads from page 1.
                mEmptyView.setVisible(true).setFirstText(R.string.empty_nead_approve_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mPage = 1;
                        if (!isrequest) {
                            mApproveListBiz.request(mPage, type, status);
                            isrequest = true;
                        }
                    }
                });
            }
        }
        // Passes the list to the adapter again so it redraws with the new contents.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String error, int errorCode) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // The error view's retry reloads from page 1. mPage is left unchanged here, so a pull-up
        // instead retries the page that failed.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mPage = 1;
                if (!isrequest) {
                    mApproveListBiz.request(mPage, type, status);
                    isrequest = true;
                }
            }
        });
        ToastUtil.show(getContext(), error);
    }

    @Override
    public void onClock(ApproveListBean item) {
        // Remembers the tapped item before showing the popup anchored to the list.
        mApproveListBean = item;
        if (mPopupView == null) {
            setPopupView();
        }
        mPopupView.showView(mPullToRefreshListView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_tv:
                //电话
                mPopupView.dismissView();
                // Each popup action dismisses first, then checks both the item and its phone
                // before doing anything.
                if (mApproveListBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                mPhoneNumber = mApproveListBean.phone;
                if (TextUtils.isEmpty(mPhoneNumber)) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                // If this returns false, the permission request is pending and
                // onRequestPermissionsResult places the call.
                if (checkCallPhonePermission()) {
                    callPhone();
                }
                break;
            case R.id.sms_tv:
                //信息
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                String phone = mApproveListBean.phone;
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                Uri uri = Uri.parse("smsto:" + phone);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                String strStatus = mApproveListBean.status;
                // An empty status maps to -1, which leaves the body empty. For example, status "1"
                // gives title + "审批已通过"; values not listed also leave it empty.
                int status = Integer.valueOf(TextUtils.isEmpty(strStatus) ? "-1" : strStatus);
                String smsBody = "";
                switch (status) {
                    case -1:
                        break;
                    case 0:
                        smsBody = mApproveListBean.title + "待审批";
                        break;
                    case 1:
                        smsBody = mApproveListBean.title + "审批已通过";
                        break;
                    case 2:
                        smsBody = mApproveListBean.title + "审批已拒绝";
                        break;
                    case 3:
                        smsBody = mApproveListBean.title + "审批已转交";
                        break;
                }
                // "sms_body" pre-fills the message text in the SMS app.
                intent.putExtra("sms_body", smsBody);
                startActivity(intent);
                break;
            case R.id.cancel_tv:
                //取消
                mPopupView.dismissView();
                break;
        }
    }

    /**
     * Inflates the popup once; this fragment handles the three buttons, and touching the root view
     * dismisses it, returning false so the touch is not consumed.
     */
    private void setPopupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(getContext(), view);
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
     * Confirming opens MyPersonIdentifyActivity for type "1" or "2" and MemberOpenActivity for
     * type "3", then closes the dialog.
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {
        new CustomDialog.Builder(getContext())
                .setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = null;
                        if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2"))
                            i = new Intent(getContext(), MyPersonIdentifyActivity.class);
                        else if (callPhoneBean.type.equals("3"))
                            i = new Intent(getContext(), MemberOpenActivity.class);
                        startActivity(i);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * ACTION_CALL dials straight away rather than opening the dialer, which is why CALL_PHONE is
     * checked first.
     */
    private void callPhone() {
        Intent phoneIntent = new Intent();
        phoneIntent.setAction(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:" + mPhoneNumber));
        startActivity(phoneIntent);
    }

    private boolean checkCallPhonePermission() {
        // API level 23 (Android 6.0) is where runtime permissions begin; below it the manifest
        // grant is enough.
        int android = Build.VERSION.SDK_INT;
        if (android < 23) {
            //版本低于6.0
            return true;
        } else {
            //6.0及以上需动态申请权限
            return PermissionUtils.checkPermission(this, Manifest.permission.CALL_PHONE, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }
}
