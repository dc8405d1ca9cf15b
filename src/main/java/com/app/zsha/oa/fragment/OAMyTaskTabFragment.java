/*
 * Shows one paged task list for a member, picking the request type, empty-state text and icon from
 * the integer tab passed in the arguments. onCreateView reads the member id and tab, findView
 * wires up the pull-to-refresh list, and initialize builds the adapter and requests the first page
 * through OATaskListBiz, which answers through onSuccess or onFailure. The isrequest flag is
 * shared by every request path (first load, setRefresh, pull-down, reaching the last item, tapping
 * the empty text), so only one request is in flight at a time; both callbacks clear it. mPage
 * holds the next page to fetch and advances only when a page brings rows.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.rxjava.MsgBean;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OACompanyTaskDetailsActivity;
import com.app.zsha.oa.activity.OATaskHomeActivity;
import com.app.zsha.oa.activity.OATaskMineActivity;
import com.app.zsha.oa.adapter.OATaskListNewAdapter;
import com.app.zsha.oa.bean.OATaskListBean;
import com.app.zsha.oa.biz.OATaskListBiz;

import java.util.ArrayList;
import java.util.List;

public class OAMyTaskTabFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, OATaskListBiz.OnCallbackListener {
    private PullToRefreshListView mListView;
    private TextView mEmptyTv;
    /**
     * Next page number to request; while it is 1, the next response replaces the list instead of
     * being appended.
     */
    private int mPage = 1;
    private ArrayList<OATaskListBean> mList;
    private OATaskListNewAdapter mAdapter;
    private OATaskListBiz mTaskListBiz;
    private String mRequestType = "";
    /**
     * True from the moment a request is sent until onSuccess or onFailure runs; each request path
     * checks it first.
     */
    private boolean isrequest = false;
    /**
     * Read from the "extra:target_id" argument and left at 0 when that key is absent; selects the
     * request type, empty text and icon in initialize.
     */
    private int tab;
    private String member_id = "";
    private TextView mEmptysecondTv;
    private String emptyText = "";


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup convertView, Bundle savedInstanceState, String title) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            member_id = bundle.getString("extra:member_id", "");
            tab = bundle.getInt("extra:target_id");


        }
        return inflater.inflate(R.layout.oa_task_type_fragment, convertView, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);

    }

    @Override
    protected void initialize() {

        Drawable drawable = null;

        // Tab numbers do not map one-to-one to request types: tab 3 sends type "7", while tabs 1,
        // 2 and 4 send their own number.
        switch (tab) {
            case 1:
                mRequestType = "1";
                emptyText = "您目前暂无交办?给别人";
                drawable = getResources().getDrawable(R.drawable.work_renwu_wojiaobande_img01);


                break;
            case 2:
                mRequestType = "2";
                emptyText = "目前暂无交办我的?";
                drawable = getResources().getDrawable(R.drawable.work_renwu_jiaobanwode_img02);
                break;

            case 3:
                mRequestType = "7";
                emptyText = "目前暂无我领取的?";
                drawable = getResources().getDrawable(R.drawable.manage_quanxian_dongtai_img01);
                break;
            case 4:
                mRequestType = "4";
                emptyText = "目前暂无知会我的?";
                drawable = getResources().getDrawable(R.drawable.work_renwu_zhihuiwode_img01);
                break;

        }

        // Bounds must be set explicitly because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, uses the drawable's current bounds as they are.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mEmptyTv.setCompoundDrawables(null, drawable, null, null);

        mList = new ArrayList<>();
        mAdapter = new OATaskListNewAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mTaskListBiz = new OATaskListBiz(this);
        // The first page is requested as soon as the view is set up; the flag then blocks the
        // other paths until a callback arrives.
        if (!isrequest) {

            mTaskListBiz.requestnew(mPage, mRequestType, member_id);
            isrequest = true;

        }


    }


    /**
     * Public hook for the host to reload from page 1; the null check makes it a no-op before
     * initialize has created the biz object, and a request in flight also makes it a no-op.
     */
    public void setRefresh() {
        if (mTaskListBiz != null && !isrequest) {
            mPage = 1;
            mTaskListBiz.requestnew(mPage, mRequestType, member_id);
            isrequest = true;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isrequest) {
            mPage = 1;
            mTaskListBiz.requestnew(mPage, mRequestType, member_id);
            isrequest = true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Fewer items than the pages loaded so far hold: no more pages to fetch
        if (mList.size() < ((mPage - 1) * 20)) {
            return;
        }
        // Example with 20-row pages: after page 1 returns 20 rows mPage is 2, so 20 < 20 is false
        // and page 2 is requested; had page 1 returned 12 rows, 12 < 20 would stop any further
        // requests.
        if (!isrequest) {
            mTaskListBiz.requestnew(mPage, mRequestType, member_id);
            isrequest = true;
        }

    }

    @Override
    public void onSuccess(List<OATaskListBean> list, String msg, String identify, int countMsg) {
        isrequest = false;
        // Stops the refresh indicator whichever path started the request.
        mListView.onRefreshComplete();
        // Only when hosted by one of these two activities and still attached, publishes a MsgBean
        // built from whether identify is "1" and from this tab to the MSG_RED event stream.
        if (getContext() instanceof OATaskMineActivity) {
            if (isAdded()) {

                MsgBean msgBean = new MsgBean(identify.equals("1"), tab);
                Event.MSG_RED.onNext(msgBean);
            }
        } else if (getContext() instanceof OATaskHomeActivity) {
            if (isAdded()) {

                MsgBean msgBean = new MsgBean(identify.equals("1"), tab);
                Event.MSG_RED.onNext(msgBean);
            }

        }


        // A page-1 response replaces the earlier rows, so a refresh does not duplicate them.
        if (mPage == 1) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }

        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyTv.setVisibility(View.GONE);
            mEmptysecondTv.setVisibility(View.GONE);
            mPage++;

        } else {
            // An empty later page leaves the existing rows and mPage as they are; only an empty
            // first page shows the empty text.
            if (mPage == 1) {
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText(emptyText);
                mEmptysecondTv.setVisibility(View.GONE);
            }
        }

        // The adapter is given the same list instance each time, now holding the merged rows.
        mAdapter.setDataSource(mList);

    }

    @Override
    public void onFailure(String msg, int errorType, String errorMsg) {
        isrequest = false;
        mListView.onRefreshComplete();
        // A failure whose message equals the no-data text shows this tab's empty text; any other
        // message shows a reload prompt instead.
        if (msg.equals("暂无数据")) {
            mEmptyTv.setText(emptyText);
        } else {
            mEmptyTv.setText("加载异常,请重新加载");
        }


        // Tapping the empty text retries from page 1, guarded by isrequest like the other request
        // paths.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isrequest) {
                    mPage = 1;
                    mTaskListBiz.requestnew(mPage, mRequestType, member_id);
                    isrequest = true;
                }
            }
        });
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the company task detail screen with the tapped task's id.
        OATaskListBean taskListBean = (OATaskListBean) parent.getItemAtPosition(position);

        startActivity(new Intent(getActivity(), OACompanyTaskDetailsActivity.class).putExtra("extra:id", taskListBean.id));
    }

    @Override
    public void onClick(View v) {

    }
}
