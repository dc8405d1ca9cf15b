/*
 * Shows a pull-to-refresh list of approval records loaded page by page through ApproveListBiz with
 * type "1" and an empty status filter, and lets the user open a record or nudge its pending
 * approver. Every request path (initial load, pull down, pull up, setRefresh, the empty-view
 * retry) checks and sets isrequest, and onSuccess or onFailure clears it, so only one list request
 * runs at a time. mPage names the next page to fetch and is reset to 1 for a fresh load. The
 * adapter's onClock callback loads the record's details, then shows a popup whose call and message
 * buttons go to the earliest pending checker.
 */
package com.app.zsha.oa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.app.zsha.oa.bean.OAApproveDetailsBean;
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBean;
import com.app.zsha.oa.biz.ApproveListBiz;
import com.app.zsha.oa.biz.OAApproveDetailsBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;

public class OaGroupApproveFromMeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveGroupListAdapter.OnClockListener, View.OnClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    private OAEmptyView mEmptyView;
    private PopupView mPopupView;

    private ArrayList<ApproveListBean> mList;
    private ApproveGroupListAdapter mAdapter;
    private ApproveListBiz mApproveListBiz;
    /**
     * Page number sent with the next list request; onSuccess advances it only when a page returns
     * rows.
     */
    private int mPage = 1;
    /**
     * type and status are passed unchanged on every list request; nothing here changes them.
     */
    private String type = "1";
    private String status = "";

    public static OaGroupApproveFromMeFragment newInstance() {
        OaGroupApproveFromMeFragment fragment = new OaGroupApproveFromMeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_approve_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null,null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null,null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // The popup is built before anything else so its buttons are wired to onClick before any
        // row can trigger it.
        setPopupView();
        mList = new ArrayList<>();
        mAdapter = new ApproveGroupListAdapter(getContext());
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        // The adapter holds the same mList that onSuccess clears and refills, and setDataSource is
        // called again after each change.
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.work_shenpi_wofaqide_img01);
        mApproveListBiz = new ApproveListBiz(this);
        // Only the first initialize starts a load; if a request is still pending, it is left to
        // finish instead of being doubled.
        if (!isrequest){
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }
    /**
     * True from the moment a list request is sent until onSuccess or onFailure runs; every caller
     * checks it before requesting.
     */
    private boolean isrequest = false;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The row bean's id goes into the extras under "extra:id"; the title extra is added only
        // when approve_type is non-empty.
        ApproveListBean bean = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", bean.id);
        if (!TextUtils.isEmpty(bean.approve_type)) {
            bundle.putString("extra:title", bean.approve_type);
        }
        // The type id is read from a static field of OAApproveNewListActivity at click time.
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);

        startActivityForResult(ApproveGroupDetailsActivity.class, bundle, 256);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // If a request is already running, the page is kept and no new request starts.
        if (!isrequest){
            mPage = 1;
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Unlike pull-down, mPage is not reset, so this requests the page after the last non-empty
        // one; after an empty page it asks for the same page again.
        if (!isrequest){
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    /**
     * Public entry for outside callers to reload from page 1; it does nothing before initialize
     * has created the biz or while a request is pending.
     */
    public void setRefresh() {
        if(mApproveListBiz != null){
            if(!isrequest){
                mPage = 1;
                mApproveListBiz.request(mPage, type, status);
                isrequest = true;
            }

        }
    }

    @Override
    public void onSuccess(int count, ArrayList<ApproveListBean> list, int is_right) {
        // Stops the spinner and clears the in-flight flag first, so a later pull can start a new
        // request even if this result is empty.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        if (list != null && list.size() != 0) {
            ApproveListBean bean = list.get(0);
            // The red-dot event depends only on the first row's is_new and new_read flags, and it
            // is not sent at all when the page is empty.
            if (bean.is_new == 1 || bean.new_read == 1) {
                Event.UNREADREDDOT3.onNext(true);
            } else {
                Event.UNREADREDDOT3.onNext(false);
            }
        }
        // The total count is posted on every success, including empty pages.
        Event.UNREADCOUNT.onNext(count);

        // A page-1 result replaces the list, while later pages are appended. Example: page 1
        // returns 10 rows, mPage becomes 2, and a pull-up then appends page 2 to those 10.
        if (mPage == 1 && mList != null) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else if (mList == null || mList.size() <= 0) {
            mEmptyView.setVisible(true).setFirstText(R.string.empty_from_me_approve_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEmptyView.setVisible(false);
                    // Retry restarts from page 1, so the next success clears and reloads the list.
                    mPage = 1;
                    if (!isrequest){
                        mApproveListBiz.request(mPage, type, status);
                        isrequest = true;
                    }
                }
            });
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String error, int errorCode) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // On failure the error view covers whatever rows are loaded, and mPage keeps its value
        // until the user taps retry.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mPage = 1;
                if (!isrequest){
                    mApproveListBiz.request(mPage, type, status);
                    isrequest = true;
                }
            }
        });
        ToastUtil.show(getContext(), error);
    }

    private ApproveListBean mApproveListBean;
    private OAApproveDetailsBean detailBean;

    @Override
    public void onClock(ApproveListBean bean) {
        // The tapped row is kept for the message text built in onClick.
        mApproveListBean = bean;
        // detailBean is replaced before the detail request, so its contents depend on the request
        // result.
        detailBean = new OAApproveDetailsBean();
        OAApproveDetailsBiz oaApproveDetailsBiz = new OAApproveDetailsBiz(new OAApproveDetailsBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAApproveDetailsBean info) {
                detailBean = info;
                // The popup is shown only after the details arrive, so both buttons read the
                // details for this row; on failure nothing is shown.
                mPopupView.showView(mPullToRefreshListView);
            }

            @Override
            public void onFailure(String error, int errorCode) {

            }
        });
        oaApproveDetailsBiz.request(mApproveListBean.id, "");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_tv://拨打电话
                mPopupView.dismissView();
                if (detailBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker == null || detailBean.checker.size() <= 0) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                OAApproveDetailsCheckerBean item = new OAApproveDetailsCheckerBean();
                int num = 0;//临时存储审批流前后顺序
                String phone = null;//电话号码
                // Picks the pending checker (status 0) with the smallest position. Example:
                // pending positions 3, 1, 2 give 3, then 1, and 1 is kept. num == 0 means none
                // chosen yet, so a position-0 checker can be replaced by a later pending one.
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if (detailBean.checker.get(i).status != 0) {//0未审批状态，除了找到第一个未审批的人
                        continue;
                    }
                    if (num == 0) {
                        num = detailBean.checker.get(i).position;
                        item = detailBean.checker.get(i);
                        phone = detailBean.checker.get(i).phone;
                    } else if (num > detailBean.checker.get(i).position) {
                        num = detailBean.checker.get(i).position;
                        item = detailBean.checker.get(i);
                        phone = detailBean.checker.get(i).phone;
                    }
                }
                // Also catches the case where no checker is pending, since phone then stays null.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                Intent intent = new Intent();
                // ACTION_CALL dials directly instead of opening the dialer.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
            case R.id.sms_tv://发送信息提示
                mPopupView.dismissView();
                if (detailBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker == null || detailBean.checker.size() <= 0) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                OAApproveDetailsCheckerBean item2 = new OAApproveDetailsCheckerBean();
                int num2 = 0;//临时存储审批流前后顺序
                String phone2 = null;//电话号码
                // Same selection as the call branch: the pending checker with the lowest non-zero
                // position wins.
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if (detailBean.checker.get(i).status != 0) {//0未审批状态，除了找到第一个未审批的人
                        continue;
                    }
                    if (num2 == 0) {
                        num2 = detailBean.checker.get(i).position;
                        item2 = detailBean.checker.get(i);
                        phone2 = detailBean.checker.get(i).phone;
                    } else if (num2 > detailBean.checker.get(i).position) {
                        num2 = detailBean.checker.get(i).position;
                        item2 = detailBean.checker.get(i);
                        phone2 = detailBean.checker.get(i).phone;
                    }
                }
                if (TextUtils.isEmpty(phone2)) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                // SENDTO with an smsto URI opens a messaging app addressed to that checker, and
                // the sms_body extra pre-fills the text built from the row's member_name and
                // title.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone2));
                int status = Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status)?"-1":mApproveListBean.status);
                String content = "【云杉园】"+mApproveListBean.member_name+"催您审批他的"+mApproveListBean.title+",请去云杉园查看全部";
                smsIntent.putExtra("sms_body",content);
                startActivity(smsIntent);
                break;
            case R.id.cancel_tv://取消提示
                mPopupView.dismissView();
                break;
            default:
                break;
        }
    }

    /**
     * 设置PopupView
     */
    private void setPopupView() {
        // Inflated with no parent, so the popup's layout has no container to attach to.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(getContext(), view);
        view.findViewById(R.id.phone_tv).setOnClickListener(this);
        view.findViewById(R.id.sms_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        // A touch that reaches the popup's root view dismisses it. Returning false leaves the
        // event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    /**
     * Builds a two-button dialog from the bean's title and content. Confirm opens an activity
     * chosen by type, and cancel only closes the dialog.
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {
        new CustomDialog.Builder(getContext())
                .setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = null;
                        // Types "1" and "2" both lead to MyPersonIdentifyActivity, and "3" leads
                        // to MemberOpenActivity.
                        if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {
                            intent = new Intent(getContext(), MyPersonIdentifyActivity.class);
                        } else if (callPhoneBean.type.equals("3")) {
                            intent = new Intent(getContext(), MemberOpenActivity.class);
                        }
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
