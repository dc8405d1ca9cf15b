/*
 * Shows a group's announcements in a pull-to-refresh list, paging through
 * GetGroupAnnouncementListBiz with the group id, member id and a page number. initialize requests
 * page 0. Reaching the last item asks for the current page, while a pull or a RESULT_OK return
 * from the release screen clears the list and restarts at page 0. Every request clears the
 * isLoadFinsh flag first and both callbacks set it again, so only one request runs at a time.
 * Tapping an item opens its detail screen by id.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.adapter.GroupAnnouncementListAdapter;
import com.app.zsha.bean.GroupAnnouncementBean;
import com.app.zsha.biz.GetGroupAnnouncementListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 群公告列表
 */
public class CommunicationGroupAnnouncementListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {
    private String mGroupId;
    private TextView mReleaseTv;
    private PullToRefreshListView mListview;
    /**
     * True when no list request is pending. It starts true, but initialize clears it before its
     * own first request.
     */
    private boolean isLoadFinsh = true;
    /**
     * Next page to request. It only advances when a page comes back non-empty: pages 0 and 1 with
     * items leave it at 2, and an empty page 2 keeps it at 2, so the next scroll asks for page 2
     * again.
     */
    private int mPageNum = 0; //网络加载页数
    private GroupAnnouncementListAdapter mAdapter;
    private GetGroupAnnouncementListBiz mGetGroupAnnouncementListBiz;
    private PopupWindow mShopTypePopupWindow;
    private boolean mIsAdmin;
    /**
     * All loaded pages in order. The adapter is given this list after each success, and
     * refreshList empties it before restarting.
     */
    protected List<GroupAnnouncementBean> mAnnounList;
    private String mMemberId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.group_announcement_list_activity);
    }

    @Override
    protected void findView() {
        mListview = (PullToRefreshListView) findViewById(R.id.group_broadcast_listview);
        mReleaseTv = (TextView) findViewById(R.id.release_tv);
        mReleaseTv.setOnClickListener(this);
        mListview.setOnRefreshListener(this);
        mListview.setOnItemClickListener(this);
        mListview.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mGroupId = getIntent().getStringExtra("extra:group_id");
        mMemberId = getIntent().getStringExtra("extra:member_id");
        // The boolean extra extra:is_member decides whether the release button shows. It defaults
        // to false when the extra is absent.
        mIsAdmin = getIntent().getBooleanExtra("extra:is_member", false);
        if (mIsAdmin) {
            mReleaseTv.setVisibility(View.VISIBLE);
        } else {
            mReleaseTv.setVisibility(View.GONE);
        }
        mAnnounList = new ArrayList<GroupAnnouncementBean>();
        mAdapter = new GroupAnnouncementListAdapter(this);
        mListview.setAdapter(mAdapter);
        mGetGroupAnnouncementListBiz = new GetGroupAnnouncementListBiz(new GetGroupAnnouncementListBiz.OnListener() {
            @Override
            public void onSuccess(List<GroupAnnouncementBean> list) {
                isLoadFinsh = true;
                mListview.onRefreshComplete();
                // An empty page neither advances mPageNum nor changes the list, but the adapter
                // and the empty-state views are still updated below.
                if (!CollectionUtil.isEmpty(list)) {
                    mPageNum++;
                    mAnnounList.addAll(list);
                }
                mAdapter.setDataSource(mAnnounList);
                // The no-data layout replaces the list only when nothing at all has been loaded,
                // so an empty later page keeps the earlier rows visible.
                if (CollectionUtil.isEmpty(mAnnounList)) {
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    mListview.setVisibility(View.GONE);
                } else {
                    mListview.setVisibility(View.VISIBLE);
                    findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error, int errno) {
                // The flag is reset on failure too, so a later scroll or pull can retry. mPageNum
                // is unchanged.
                isLoadFinsh = true;
                mListview.onRefreshComplete();
                ToastUtil.show(CommunicationGroupAnnouncementListActivity.this, error);
            }
        });
        isLoadFinsh = false;
        mGetGroupAnnouncementListBiz.request(mGroupId, mMemberId, mPageNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_tv:
                Intent intent = new Intent();
                intent.putExtra("extra:group_id", mGroupId);
                intent.setClass(this, CommunicationReleaseAnnouActivity.class);
                // Request code 144 is matched in onActivityResult to reload the list after a
                // release.
                startActivityForResult(intent, 144);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshList();
    }

    /**
     * Requests the page after the last non-empty one. Like refreshList, it is ignored while
     * isLoadFinsh is false and clears it while the request is pending.
     */
    @Override
    public void onLastItemVisible() {
        if (isLoadFinsh) {
            isLoadFinsh = false;
            mGetGroupAnnouncementListBiz.request(mGroupId, mMemberId, mPageNum);
        }
    }

    /**
     * 刷新
     */
    private void refreshList() {
        if (isLoadFinsh) {
            isLoadFinsh = false;
            // The page is reset and the accumulated rows are cleared before the request, so the
            // response rebuilds the list from the first page instead of appending to old rows.
            mPageNum = 0;
            if (!CollectionUtil.isEmpty(mAnnounList))
                mAnnounList.clear();
            mGetGroupAnnouncementListBiz.request(mGroupId, mMemberId, mPageNum);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list view's own adapter. Items with a null bean or an empty id
        // open nothing.
        GroupAnnouncementBean bean = (GroupAnnouncementBean) parent.getItemAtPosition(position);
        if (bean != null && !TextUtils.isEmpty(bean.id)) {
            Intent intent = new Intent();
            intent.putExtra("extra:announ_id", bean.id);
            intent.setClass(this, CommunicationAnnouDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return with code 144 reloads, and cancelling leaves the list as it is.
        // The reload is skipped while a request is still pending.
        if (resultCode == RESULT_OK) {
            if (requestCode == 144) {
                refreshList();
            }
        }
    }
}
