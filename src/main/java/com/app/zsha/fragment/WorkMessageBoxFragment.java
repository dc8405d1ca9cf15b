/*
 * Shows the work messages as a paged pull-to-refresh list and opens the matching screen when one
 * is tapped. At start it asks OAWorkMessageBoxBiz for page 0, fills the list from the first-page
 * response stored for the current user, and requests again. The one shared callback replaces the
 * list and stores the raw response for page 0, and appends for later pages. mPage is shared by
 * refresh, load-more and the callback, so the callback acts on whatever page the last request set.
 * Returning from a screen started with IntentConfig.requestCode, or an UP_WORK_MESSAGE event,
 * reloads page 0 and posts UP_MESSAGE.
 */
package com.app.zsha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.activity.push.OAVisitorPushActivity;
import com.app.zsha.app.App;
import com.app.zsha.bean.AttendanceJpushBean;
import com.app.zsha.biz.SetworkMessageReadBiz;
import com.app.zsha.businesshall.ui.PropertyPaymentActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.interfase.OnTabLayoutSelectClick;
import com.app.zsha.mine.wallet.ui.MineWalletIndexActivity;
import com.app.zsha.oa.activity.OAAnnouncementDetailsActivity;
import com.app.zsha.oa.activity.OAEventsDetailsActivity;
import com.app.zsha.oa.activity.OALogDetailItemActivity;
import com.app.zsha.oa.activity.OAMeetingDetailsActivity;
import com.app.zsha.oa.activity.OANewPeopleListActivity;
import com.app.zsha.oa.activity.OAPolicyDetailsActivity;
import com.app.zsha.oa.activity.OAReportDetailsActivity;
import com.app.zsha.oa.activity.OAVoteDetailsActivity;
import com.app.zsha.oa.adapter.OAWorkMessageBoxAdapter;
import com.app.zsha.oa.approve.ui.ApproveDetailsNewActivity;
import com.app.zsha.oa.bean.OALogDetailListBean;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.bean.OAWorkMessageBoxBean;
import com.app.zsha.oa.bean.WorkMessageBoxBean;
import com.app.zsha.oa.biz.OAWorkMessageBoxBiz;
import com.app.zsha.oa.fragment.MyMasterIndexFragment;
import com.app.zsha.oa.hr.activity.MineResumeInviteDetailActivity;
import com.app.zsha.oa.hr.ui.HRResumeDetailActivity;
import com.app.zsha.oa.hr.ui.ResumeNoticeActivity;
import com.app.zsha.oa.newcrm.activity.OANewCRMDetailCustomerActivity;
import com.app.zsha.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.zsha.oa.performance.ui.PerformanceAnnouncementDetailActivity;
import com.app.zsha.oa.salary.ui.newsalary.OaSalaryPayCheckActivity;
import com.app.zsha.oa.salary.ui.old.OASalaryIndexActivity;
import com.app.zsha.oa.vault.ui.OAVaultIndexActivity;
import com.app.zsha.oa.visitor.ui.OAVisitorInfoActivity;
import com.app.zsha.oa.workorder.ui.OAWorkOrderDetailsNewActivity;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.ToastUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作消息盒子
 */

public class WorkMessageBoxFragment extends BaseFragment {
    /**
     * Zero-based index of the most recent request. When a response arrives, 0 means replace the
     * list and any higher value means append to it.
     */
    private int mPage = 0;
    private RecyclerView mRecyclerView;
    private View emptyView;
    private OAWorkMessageBoxAdapter mMessageBoxAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private OAWorkMessageBoxBiz messageBoxBiz;
    private OnTabLayoutSelectClick onTabLayoutSelectClick;

    public WorkMessageBoxFragment() {
    }

    /**
     * Keeps the given listener only when it is non-null, so a null argument leaves the field
     * unset.
     */
    public WorkMessageBoxFragment(OnTabLayoutSelectClick onTabLayoutSelectClick) {
        if (onTabLayoutSelectClick != null) {
            this.onTabLayoutSelectClick = onTabLayoutSelectClick;
        }
        if (mSmartRefreshLayout != null) {
            getRefreshData();
        }
    }

    /**
     * Every request made through messageBoxBiz reports here. Replace or append is decided by mPage
     * when the response arrives, not by which call made the request.
     */
    OAWorkMessageBoxBiz.OnCallBackListener mMessageBoxCallBack = new OAWorkMessageBoxBiz.OnCallBackListener() {
        @Override
        public void onSuccess(OAWorkMessageBoxBean data, String str) {
            if (mPage == 0) {
                // Only page 0 is written, as the raw response text, under the current user id and
                // 0. These are the same keys getCarshData reads back, so the cache holds the first
                // page.
                App.getInstance().getDao().updataorInsertWorkMessage(0, DaoSharedPreferences.getInstance().getUserId(), str);
                mMessageBoxAdapter.setNewAndHitstory(data.new_count);
                mSmartRefreshLayout.finishRefresh();
                // Clearing here and calling addAll at the end turns a refresh into a full replace.
                // The adapter gets new_count before the items.
                mMessageBoxAdapter.clear();
                // The empty view is shown only when the first page has no messages, and hidden
                // when it has some (a reload after an empty cache or an empty first page).
                emptyView.setVisibility(data.message_list.size() <= 0 ? View.VISIBLE : View.GONE);
            } else {
                mSmartRefreshLayout.finishLoadMore();
                // An empty later page means the server has nothing more. Load-more stays off until
                // getRefreshData clears the flag. Example: pages 0 to 2 come back full and page 3
                // comes back empty, so no further load-more fires.
                if (data.message_list.size() <= 0) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                emptyView.setVisibility(View.GONE);
            }
            // Shared by both branches: it fills a freshly cleared list for page 0 and appends
            // otherwise.
            mMessageBoxAdapter.addAll(data.message_list);
        }


        @Override
        public void onFail(String msg, int error) {
            // The page index steps back one page, so a later load-more asks for the same page
            // again. Both spinners are finished because either a refresh or a load-more may be
            // the one pending.
            mPage = Math.max(0, mPage - 1);
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            ToastUtil.show(getContext(), msg);
        }
    };

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tagForLog) {
        return inflater.inflate(R.layout.activity_oa_task_message_box, container, false);
    }

    @Override
    protected void findView() {
        // The callback, getCarshData and getRefreshData all use the views and the adapter found
        // here, so they rely on this having run first.
        emptyView = findViewById(R.id.ll_empty);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.SmartRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMessageBoxAdapter = new OAWorkMessageBoxAdapter(getContext());
        mMessageBoxAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<WorkMessageBoxBean>() {
            @Override
            public void onItemClick(View v, int pos, final WorkMessageBoxBean bean) {
                // Each tapped item is marked read before any navigation. Both results are ignored,
                // so opening the screen never waits on this request.
                SetworkMessageReadBiz messageReadBiz = new SetworkMessageReadBiz(new SetworkMessageReadBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                });
                messageReadBiz.request(bean.id, bean.company_id, "");
                // A message from a company other than the current one is not opened. Instead
                // CHANGE_COMPANY is posted with the message's company and the activity closes,
                // except for types 430 and 436. Example: current company A, message from B with
                // type 401 means a switch; the same message with type 430 opens its detail screen.
                // type is parsed as an int, so a non-numeric type throws NumberFormatException.
                if (!bean.company_id.equals(DaoSharedPreferences.getInstance().getCompanyId()) && Integer.parseInt(bean.type) != 430 && Integer.parseInt(bean.type) != 436) {
                    EventBusUtils.post(new EventBusMessage(EventBusConfig.CHANGE_COMPANY, bean.company_id));
                    getActivity().finish();
                    return;
                }
                // Each case opens one screen. Screens started with IntentConfig.requestCode cause
                // a reload in onActivityResult when they return; plain startActivity launches do
                // not. A type not listed does nothing beyond the read mark.
                switch (Integer.parseInt(bean.type)) {
                    // Reached only when the message's company already matches the current one, yet
                    // it still posts CHANGE_COMPANY and closes the activity.
                    case 400:
                        EventBusUtils.post(new EventBusMessage(EventBusConfig.CHANGE_COMPANY, bean.company_id));
                        getActivity().finish();
                        break;
                    //公告
                    case 401: {
                        Bundle args6 = new Bundle();
                        args6.putString("extra:id", bean.source_id);
                        args6.putString("extra:company_id", bean.company_id);
                        // A body containing this text opens the performance announcement screen;
                        // any other body opens the general announcement screen. Both get the same
                        // id and company extras.
                        if (bean.body.contains("\u7ee9\u6548\u667a\u80fd\u516c\u544a")) {
                            startActivityForResult(PerformanceAnnouncementDetailActivity.class, args6, IntentConfig.requestCode);
                        } else {
                            startActivityForResult(OAAnnouncementDetailsActivity.class, args6, IntentConfig.requestCode);
                        }
                    }
                    break;
                    //政策法规
                    case 402: {
                        Bundle args = new Bundle();
                        args.putString("extra:id", bean.source_id);
                        args.putInt("extra:title", 3);
                        args.putString("extra:company_id", bean.company_id);
                        Intent intent1 = new Intent(getContext(), OAPolicyDetailsActivity.class);
                        intent1.putExtras(args);
                        getActivity().startActivity(intent1);
                    }
                    break;
                    //审批
                    case 403:
                    case 416:
                    case 922: {
                        // The three codes share the approval detail screen. The title is passed
                        // only when non-empty, and only 922 adds isSalaryType = 1.
                        Bundle args3 = new Bundle();
                        args3.putString("extra:id", bean.source_id);
                        if (!TextUtils.isEmpty(bean.title)) {
                            args3.putString("extra:title", bean.title);
                        }
                        args3.putInt("extra:type_id", 3);
                        args3.putString("extra:company_id", bean.company_id);
                        args3.putBoolean("isMessageFrom", true);
                        if (bean.type.equals("922")) {
                            args3.putInt("isSalaryType", 1);
                        }
                        startActivityForResult(ApproveDetailsNewActivity.class, args3, IntentConfig.requestCode);
                    }
                    break;
                    case 404: {
                        Bundle args = new Bundle();
                        args.putString("extra:id", bean.source_id);
                        args.putString("extra:company_id", bean.company_id);
                        startActivityForResult(OAReportDetailsActivity.class, args, IntentConfig.requestCode);
                    }
                    break;
                    //维修工单
                    case 405:
                        OAWorkOrderDetailsNewActivity.Companion.launchForResult(getActivity(), 0, IntentConfig.requestCode, bean.source_id, "", bean.company_id);
                        break;
                    //会议通知
                    case 406:
                        if (bean.company_id.equals(DaoSharedPreferences.getInstance().getCompanyId())) {
                            Bundle args4 = new Bundle();
                            // The meeting screen gets a bean built from the message, with
                            // source_id as its id and body as its title, not one loaded from the
                            // server.
                            OAMeetingListBean oaMeetingListBean = new OAMeetingListBean();
                            oaMeetingListBean.id = bean.source_id;
                            oaMeetingListBean.title = bean.body;
                            args4.putParcelable("extra:bean", oaMeetingListBean);
                            args4.putString("extra:company_id", bean.company_id);
                            startActivityForResult(OAMeetingDetailsActivity.class, args4, IntentConfig.requestCode);
                        } else {
                            EventBusUtils.post(new EventBusMessage(EventBusConfig.CHANGE_COMPANY, bean.company_id));
                            getActivity().finish();
                        }
                        break;
                    //投票
                    case 407: {
                        Bundle args2 = new Bundle();
                        args2.putString("extra:id", bean.source_id);
                        args2.putString("extra:company_id", bean.company_id);
                        Intent intent3 = new Intent(getContext(), OAVoteDetailsActivity.class);
                        intent3.putExtras(args2);
                        getActivity().startActivity(intent3);
                    }
                    break;
                    case 409:
                        // If MainActivity2 is already running, it switches that activity's view to
                        // 4 and calls notifydata(3, company id) on its fragment. That fragment is
                        // cast to MyMasterIndexFragment, so any other fragment there throws
                        // ClassCastException. Otherwise a new MainActivity2 task starts with the
                        // same values as jpush extras.
                        if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                            ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
                            ((MyMasterIndexFragment) ((MainActivity2) App.getCurrentRunningActivity()).getmFragment()).notifydata(3, bean.company_id + "");
                        } else {
                            Intent intent = new Intent(getContext(), MainActivity2.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("extra:jpush_code", 3);
                            intent.putExtra("extra:jpush_companytype", 3);
                            intent.putExtra("extra:jpush_companyid", bean.company_id);
                            startActivity(intent);
                        }
                        break;
                    //活动
                    case 410: {
                        Bundle args1 = new Bundle();
                        args1.putString("extra:id", bean.source_id);
                        args1.putString("extra:company_id", bean.company_id);
                        args1.putBoolean("extra:permission", false);
                        Intent intent2 = new Intent(getContext(), OAEventsDetailsActivity.class);
                        intent2.putExtras(args1);
                        getActivity().startActivity(intent2);
                    }
                    break;
                    //日志详情
                    case 412: {
                        // source_id and from_id must be numeric strings or parseInt throws. Types
                        // 412, 413 and 414 differ only in the bean type set here: 1, 2 and 3.
                        OALogDetailListBean dataBean = new OALogDetailListBean();
                        dataBean.setId(Integer.parseInt(bean.source_id));
                        dataBean.setMember_id(Integer.parseInt(bean.from_id));
                        dataBean.setType(1);
                        Bundle args = new Bundle();
                        args.putParcelable("come_from", dataBean);
                        args.putString("extra:company_id", bean.company_id);
                        startActivityForResult(OALogDetailItemActivity.class, args, IntentConfig.requestCode);
                    }
                    break;
                    case 413: {
                        OALogDetailListBean dataBean = new OALogDetailListBean();
                        dataBean.setId(Integer.parseInt(bean.source_id));
                        dataBean.setMember_id(Integer.parseInt(bean.from_id));
                        dataBean.setType(2);
                        Bundle args = new Bundle();
                        args.putParcelable("come_from", dataBean);
                        args.putString("extra:company_id", bean.company_id);
                        startActivityForResult(OALogDetailItemActivity.class, args, IntentConfig.requestCode);
                    }
                    break;
                    case 414: {
                        OALogDetailListBean dataBean = new OALogDetailListBean();
                        dataBean.setId(Integer.parseInt(bean.source_id));
                        dataBean.setMember_id(Integer.parseInt(bean.from_id));
                        dataBean.setType(3);
                        Bundle args = new Bundle();
                        args.putParcelable("come_from", dataBean);
                        args.putString("extra:company_id", bean.company_id);
                        startActivityForResult(OALogDetailItemActivity.class, args, IntentConfig.requestCode);
                    }
                    break;
                    case 415:
                    case 4151: {
                        // Both codes open one list screen, which receives the code itself as
                        // extra:type along with the id and company.
                        Intent intent1 = new Intent(getActivity(), OANewPeopleListActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("extra:company_id", bean.company_id);
                        intent1.putExtra("extra:id", bean.source_id);
                        intent1.putExtra("extra:type", bean.type);
                        startActivity(intent1);
                    }
                    break;
                    //客户详情
                    case 420: {
                        Intent intentNewCrm = new Intent(getActivity(), OANewCRMDetailCustomerActivity.class);
                        intentNewCrm.putExtra("extra:id", bean.source_id);
                        startActivity(intentNewCrm);
                    }
                    break;
                    //crm消息模块
                    case 421:
                    case 422:
                    case 423: {
                        // All three codes open the CRM list with both permission flags true and no
                        // message-specific extras.
                        Intent oaCrmIndexIntent = new Intent(getContext(), OANewCrmIndexListActivity.class);
                        oaCrmIndexIntent.putExtra("extra:permission", true);
                        //读权限
                        oaCrmIndexIntent.putExtra("extra:read_permission", true);
                        startActivity(oaCrmIndexIntent);
                    }
                    break;
                    case 430: {
                        Intent intent1 = new Intent(getContext(), MineResumeInviteDetailActivity.class);
                        intent1.putExtra("extra:id", bean.source_id);
                        startActivity(intent1);
                    }
                    break;
                    case 431:
                    case 432:
                    case 433:
                    case 434:
                    case 435: {
                        Intent hrIntent = new Intent(getContext(), HRResumeDetailActivity.class);
                        hrIntent.putExtra("extra:id", bean.source_id);
                        hrIntent.putExtra("extra:company_id", bean.company_id);
                        hrIntent.putExtra("extra:type", bean.type);
                        startActivity(hrIntent);
                    }
                    break;
                    case 436: {
                        Intent hrNoticeIntent = new Intent(getContext(), ResumeNoticeActivity.class);
                        // Here extra:id is filled from bean.type, not from source_id.
                        hrNoticeIntent.putExtra("extra:id", bean.type);
                        startActivity(hrNoticeIntent);
                    }
                    break;
                    case 920:
                    case 921: {
                        Intent intent = new Intent(getActivity(), OASalaryIndexActivity.class);
                        // Both codes open the salary index with permission false; only 921 adds
                        // IS_TO_MANAGER_PAGE.
                        if (Integer.parseInt(bean.type) == 921) {
                            intent.putExtra(IntentConfig.IS_TO_MANAGER_PAGE, true);
                        }
                        intent.putExtra("extra:permission", false);
                        startActivity(intent);
                    }
                    break;
                    case 923:
                        OaSalaryPayCheckActivity.Companion.launch(getActivity(), bean.source_id);
                        break;
                    case 924: {
                        Intent intent1 = new Intent(getContext(), OASalaryIndexActivity.class);
                        // Permission comes from the salary_manager preference, false when unset.
                        // Year and month come from the message.
                        intent1.putExtra("extra:permission", (boolean) SPUtils.get(getContext(), "salary_manager", false));
                        intent1.putExtra("extra:year", bean.year);
                        intent1.putExtra("extra:month", bean.month);
                        startActivity(intent1);
                    }
                    break;
                    case 925:
                        OAVaultIndexActivity.Companion.launch(getContext());
                        break;
                    case 1701: {
                        final Intent intent2 = new Intent(getContext(), PropertyPaymentActivity.class);
                        intent2.putExtra("type", 1);
                        // Started for result, so coming back reloads the list through
                        // onActivityResult.
                        startActivityForResult(intent2, IntentConfig.requestCode);
                    }
                    break;
                    case 1800:
                    case 1801:
                        OAVisitorInfoActivity.Companion.launch(getContext(), true, bean.source_id, 2);
                        break;
                    case 1802: {
                        AttendanceJpushBean pushBean = new AttendanceJpushBean();
                        // The push screen gets a bean built from the message. The type is parsed
                        // to an int, the body fills both remark fields, and the company type 3 and
                        // control type "3" are fixed.
                        pushBean.setType(Integer.parseInt(bean.type));
                        pushBean.setCompany_id(bean.company_id);
                        pushBean.setCompanytype(3);
                        pushBean.setControl_type("3");
                        pushBean.setId(bean.source_id);
                        pushBean.setRemark(bean.body);
                        pushBean.setRemark_content(bean.body);
                        OAVisitorPushActivity.Companion.launch(getContext(), pushBean, "");
                    }
                    break;
                    //钱包
                    case 1900:
                        MineWalletIndexActivity.Companion.launch(getActivity());
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(mMessageBoxAdapter);

        // A pull-down restarts from page 0, and a pull-up asks for the next page. Both answers end
        // up in mMessageBoxCallBack, which finishes the matching spinner.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getRefreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getMoreData();
            }
        });
    }

    @Override
    protected void initialize() {
        // Requests page 0, then getCarshData shows the cached list and requests mPage again. Both
        // responses arrive in the same callback.
        getRefreshData();
        getCarshData();

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Resets the page and re-enables load-more before requesting. The biz is created lazily here,
     * so getMoreData and getCarshData need this to have run at least once.
     */
    private void getRefreshData() {
        mPage = 0;
        mSmartRefreshLayout.setNoMoreData(false);
        if (null == messageBoxBiz) {
            messageBoxBiz = new OAWorkMessageBoxBiz(mMessageBoxCallBack);
        }
        messageBoxBiz.request(mPage);
    }

    private void getMoreData() {
        // The index is advanced before the request, so the callback sees the page it asked for;
        // onFail undoes this by stepping back one page.
        mPage += 1;
        // Uses the biz created in getRefreshData.
        messageBoxBiz.request(mPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for IntentConfig.requestCode reload. Other request codes pass through
        // untouched.
        if (requestCode == IntentConfig.requestCode) {
            //此刻需要调用接口刷新数据
            getRefreshData();
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
        }
    }

    /**
     * Runs on the main thread, since getRefreshData touches the refresh layout. Event types other
     * than UP_WORK_MESSAGE are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        if (message.type.equals(EventBusConfig.UP_WORK_MESSAGE)) {
            getRefreshData();
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
        }

    }

    //加载缓存的消息后再请求
    private void getCarshData() {
        // Reads the first-page response stored by the callback for the current user under 0.
        String workData = App.getInstance().getDao().getWorkMessage(DaoSharedPreferences.getInstance().getUserId(), 0);

        JSONObject jsonObject = null;
        // Null, empty or unparsable text leaves jsonObject null, so the cache is skipped and only
        // the request below runs. The JSONObject is used only as a validity check; Gson parses the
        // original string.
        if (workData != null && !workData.isEmpty()) {
            try {
                jsonObject = new JSONObject(workData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Gson gson = new Gson();
        OAWorkMessageBoxBean responsebean = null;
        if (jsonObject != null) {
            responsebean = gson.fromJson(workData, OAWorkMessageBoxBean.class);
        }
        // Mirrors the page-0 branch of the callback. The difference is that the empty view can
        // only be shown here, never hidden, and nothing is written back to storage.
        if (null != responsebean) {
            mMessageBoxAdapter.setNewAndHitstory(responsebean.new_count);
            mSmartRefreshLayout.finishRefresh();
            mMessageBoxAdapter.clear();
            if (responsebean.message_list.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            mMessageBoxAdapter.addAll(responsebean.message_list);
        }
        // Requests the current mPage, which is 0 right after initialize.
        messageBoxBiz.request(mPage);
    }
}
