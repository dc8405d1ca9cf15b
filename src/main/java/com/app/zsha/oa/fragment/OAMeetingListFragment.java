/*
 * Shows a paged, pull-to-refresh list of meetings, either without a member id or for the member id
 * passed in the arguments. Requests go out through OAMeetingListBiz and come back to onSuccess or
 * onFailure. Both callbacks first clear the in-flight flag and replay any reload that was deferred
 * meanwhile. onSuccess then merges the page into mList and hands the list to the adapter. mPage
 * holds the next page to fetch; it moves forward only after a non-empty page, and reload sets it
 * back to 1. Screens started with request code 256 trigger a reload when they return RESULT_OK.
 */
package com.app.zsha.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.activity.OAMeetingDetailsActivity;
import com.app.zsha.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.zsha.oa.activity.OANewMessageListActivity;
import com.app.zsha.oa.adapter.OAMeetingListAdapter;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.biz.OAMeetingListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class OAMeetingListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, OAMeetingListBiz.OnCallbackListener {
    /**
     * Defaults to 3 and is replaced in initialize by OAMeetingStatisticalIndexActivity's static
     * value; being static, it is shared by every instance of this fragment.
     */
    public static int institutiontype = 3;
    public static boolean mPermission;

    private PullToRefreshListView mListView;
    private BelowView mBelowView;

    private OAMeetingListAdapter mAdapter;
    private OAMeetingListBiz mMeetingListBiz;
    private ArrayList<OAMeetingListBean> mList;
    private OAEmptyView mEmptyView;
    /**
     * Next page to ask for; it advances only after a non-empty page arrives, so a scroll to the
     * end after a failed or empty page asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Only one list request at a time; a reload from page 1 asked for meanwhile waits for it.
     */
    private boolean isrequest = false;
    /**
     * Set when a reload is asked for while a request is pending; onSuccess and onFailure then run
     * reload instead of handling that response.
     */
    private boolean mReload = false;
    /**
     * Empty sends the page-only request; any other value sends the member-specific request.
     */
    private String member_id = "";

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        Bundle data = getArguments();
        if (data != null) {
            member_id = data.getString("extra:member_id", "");
        }
        return inflater.inflate(R.layout.fragment_oa_meeting, null);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        institutiontype = OAMeetingStatisticalIndexActivity.institutiontype;
        mPermission = OAMeetingStatisticalIndexActivity.mPermission;
        mList = new ArrayList<>();
        mAdapter = new OAMeetingListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mMeetingListBiz = new OAMeetingListBiz(this);
        requestData();
        setBelowView();
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.work_meeting_img01);
    }

    private void requestData() {
        if (isrequest) {
            return;
        }
        isrequest = true;
        // The member variant also sends the fixed argument "1" along with the page and member id.
        if (TextUtils.isEmpty(member_id)) {
            mMeetingListBiz.request(mPage);
        } else {
            mMeetingListBiz.request(mPage, member_id, "1");
        }
    }

    private void setBelowView() {
        View mBelowViewPop = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(getContext(), mBelowViewPop);
        mBelowView.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        TextView textView = (TextView) mBelowViewPop.findViewById(R.id.text);
        textView.setOnClickListener(this);
        textView.setText("发布会议");
        // Any touch on the popup content dismisses it; returning false leaves the touch
        // unconsumed, so it is still delivered normally.
        mBelowViewPop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.announcement_new_tips_tv:
                Bundle data = new Bundle();
                data.putInt("extra:from_where", OANewMessageListActivity.FROM_MEETING);
                startActivityForResult(OANewMessageListActivity.class, data, 256);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle data = new Bundle();
        data.putParcelable("extra:bean", (OAMeetingListBean) parent.getItemAtPosition(position));
        data.putInt("extra:type_id", OAMeetingStatisticalIndexActivity.institutiontype);
        // True only when a member id was passed and it differs from the signed-in user's; for
        // example member "12" viewed while signed in as "7" gives true, and an empty member_id
        // gives false.
        data.putBoolean("extra:from_archive", !TextUtils.isEmpty(member_id) && !DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id));
        startActivityForResult(OAMeetingDetailsActivity.class, data, 256);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        reload();
    }

    private void reload() {
        if (isrequest) {
            mReload = true;
            return;
        }
        mReload = false;
        mPage = 1;
        requestData();
    }

    @Override
    public void onLastItemVisible() {
        // mPage was already advanced by the last non-empty onSuccess, so this fetches the
        // following page; requestData drops the call while another request is pending.
        requestData();
    }

    @Override
    public void onSuccess(String message, List<OAMeetingListBean> list) {
        mListView.onRefreshComplete();
        // Cleared before the mReload check so that reload can start its new request at once.
        isrequest = false;
        if (mReload) {
            reload();
            return;
        }
        // Old rows are dropped only once the first-page response is in, so they stay visible
        // during a pull-to-refresh; e.g. 30 rows shown and a refresh returning 10 leaves 10 rows
        // and mPage 2.
        if (mPage == 1 && mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else if (mPage == 1) {
            mEmptyView.setVisible(true).setFirstText("暂无会议~");
            mEmptyView.setVisible(true).setSecondText("请拥有权限者点击右上角发布会议");
        } else {
            ToastUtil.show(getContext(), "暂无更多数据");
        }
        // Called on every success, even with no new rows, so an empty refreshed first page also
        // clears the rows on screen.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String message, int errorCode) {
        mListView.onRefreshComplete();
        isrequest = false;
        if (mReload) {
            reload();
            return;
        }
        // A refused next page lands here too, so only a refused first page shows the error view,
        // as onSuccess shows its empty view for an empty first page only. Tapping the placeholder
        // after a failure restarts from page 1.
        if (mPage == 1) mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                requestData();
            }
        });
        // The toast appears for every failure; mPage is left unchanged, so the next scroll to the
        // end retries the same page.
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the details and the message list screens use request code 256, so either one
        // returning RESULT_OK reloads from page 1.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 256:
                    reload();
                    break;
            }
        }
    }
}
