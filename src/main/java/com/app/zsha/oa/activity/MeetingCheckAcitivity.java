/*
 * Shows the paged, pull-to-refresh meeting list for one member, whose id comes from extra:id and
 * goes with every OAMeetingListBiz request. Paging follows the same rule as MeetingActivity: mPage
 * is the next page to ask for. It is reset to 1 on refresh, retry or a RESULT_OK return, and
 * advanced only when a page brings items. There is no new-message banner and no release button;
 * the only title action is back, and the title text comes from extra:info.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAMeetingListAdapter;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.biz.OAMeetingListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看指定成员的会议列表
 */
public class MeetingCheckAcitivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        OAMeetingListBiz.OnCallbackListener {
    private PullToRefreshListView mListView;
    private OAMeetingListAdapter mAdapter;
    private OAMeetingListBiz mMeetingListBiz;
    private int mPage = 1;

    private OAEmptyView mEmptyView;
    private ArrayList<OAMeetingListBean> mList;
    /**
     * Static and public, so the member id is shared across instances and overwritten by each
     * launch; it is null when extra:id is missing.
     */
    public static String mcheckuserid;
    /**
     * Static and shared with every instance; it keeps the last extra:type_id read, defaulting to
     * 3.
     */
    public static int institutiontype = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.activity_oa_meeting_check);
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
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).build();
        Intent intent = getIntent();
        if (intent != null) {
            // The title bar is built twice: once with only the back button, then again with the
            // title from extra:info.
            titleBuilder.setTitleText(intent.getStringExtra("extra:info")).build();
            institutiontype = intent.getIntExtra("extra:type_id", 3);
            mcheckuserid = intent.getStringExtra("extra:id");
        }
        mList = new ArrayList<>();
        mAdapter = new OAMeetingListAdapter(this);
        mListView.setAdapter(mAdapter);
        mMeetingListBiz = new OAMeetingListBiz(this);
        // Every request, including refresh, paging and retry, passes this same member id.
        mMeetingListBiz.request(mPage, mcheckuserid);

        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.work_meeting_img01);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra:bean", (OAMeetingListBean) parent.getItemAtPosition(position));
        bundle.putInt("extra:type_id", institutiontype);
        // Only this screen adds extra:is_check, with value 2; MeetingActivity opens the same
        // details screen without it.
        bundle.putInt("extra:is_check", 2);
        startActivityForResult(OAMeetingDetailsActivity.class, bundle, 256);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        mMeetingListBiz.request(mPage, mcheckuserid);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for mPage as it stands, since the last non-empty result already advanced it.
        mMeetingListBiz.request(mPage, mcheckuserid);
    }

    /**
     * newMessageCount is ignored here, unlike in MeetingActivity.
     */
    @Override
    public void onSuccess(String newMessageCount, List<OAMeetingListBean> list) {
        mListView.onRefreshComplete();

        // A page 1 result replaces the old items; results for later pages are appended.
        if (mPage == 1 && mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            // An empty first page shows the empty view; an empty later page keeps the items, shows
            // a toast and leaves mPage unchanged.
            if (mPage == 1) {
                mEmptyView.setVisible(true).setFirstText("暂无会议~");
            } else {
                ToastUtil.show(this, "暂无更多数据");
            }
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String error, int errorNo) {
        mListView.onRefreshComplete();
        // Tapping the empty view after an error retries page 1 for the same member.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                mMeetingListBiz.request(mPage, mcheckuserid);
            }
        });
        ToastUtil.show(this, error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the details screen triggers a reload from page 1.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 256:
                mPage = 1;
                mMeetingListBiz.request(mPage, mcheckuserid);
                break;
        }
    }
}
