/*
 * Lists one member's in-progress work orders page by page, with pull-to-refresh, load-more and
 * tap-through to task details. Every load calls OATaskMemberTypeListBiz.requestnew with the
 * current page, the member id from the intent, status "1" and a null role. The callback appends
 * results to mList and pushes it to the adapter. The isrequest flag is set when a request starts
 * and cleared in both callbacks, so reloads and load-more are ignored while a request is in
 * flight. mPage starts at 1, is reset to 1 for every reload and advances only when a page returns
 * rows.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OATaskMemberListAdapter;
import com.app.zsha.oa.bean.OATaskMemberTypeBean;
import com.app.zsha.oa.biz.OATaskMemberTypeListBiz;
import com.app.zsha.utils.TitleBuilder;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;

/**
 * 成员进行中的工单列表
 */
public class OATaskMemberTypeBListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private OATaskMemberListAdapter mAdapter;

    private TextView mEmptyTv;

    private TextView mEmptysecondTv;
    private TextView mTipstv;

    /**
     * Holds the next page to ask for: after n non-empty pages it is n + 1, which onLastItemVisible
     * uses to work out how many rows should already be loaded.
     */
    private int mPage = 1;
    private boolean isrequest = false;
    private String mRequestRole = null;

    private String mCheckedUserId = null;

    /**
     * Sent unchanged with every request, as is mRequestRole, which stays null.
     */
    private String mRequestStatus = "1";
    private ArrayList<OATaskMemberTypeBean.MemberDataBean> mList;

    private OATaskMemberTypeListBiz mMemberTypeListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_task_member_typeb_activity);
    }

    @Override
    protected void findView() {

        mTipstv = (TextView) findViewById(R.id.task_member_tips_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);

        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);

    }

    @Override
    protected void initialize() {
        mCheckedUserId = getIntent().getStringExtra("extra:task_member_user_id");

        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();

        String name = getIntent().getStringExtra("extra:task_member_user_name");
        // The name extra seeds the StringBuilder, so it is expected to be present.
        builder.setTitleText(new StringBuilder(name).append("进行中的工单").toString());

        mList = new ArrayList<>();
        mAdapter = new OATaskMemberListAdapter(ContextUtil.getContext());
        mListView.setAdapter(mAdapter);

        mMemberTypeListBiz = new OATaskMemberTypeListBiz(new OATaskMemberTypeListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OATaskMemberTypeBean result) {
                isrequest = false;
                mListView.onRefreshComplete();
                // Only a non-null first-page reply clears the old rows, so a null reload keeps
                // what is shown and later pages append.
                if (mPage == 1 && result != null) {
                    mList.clear();
                }

                if (null != result) {
                    // The tip shows the server's total count and is hidden when that count is zero
                    // or less.
                    String s = String.format(getResources().getString(R.string.oa_task_member_auditing_tv), "共有", result.getCount());
                    mTipstv.setText(s);
                    if(result.getCount() > 0){
                        mTipstv.setVisibility(View.VISIBLE);
                    }else{
                        mTipstv.setVisibility(View.GONE);
                    }

                    if (result.getData() != null && result.getData().size() > 0) {
                        mList.addAll(result.getData());
                        mEmptyTv.setVisibility(View.GONE);
                        mEmptysecondTv.setVisibility(View.GONE);
                        mPage++;
                    } else {
                        // An empty page shows the empty text only when nothing has been loaded at
                        // all, so reaching the end of a non-empty list keeps the rows visible.
                        mEmptyTv.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                        mEmptyTv.setText("暂无进行中的工单");
                        mEmptysecondTv.setVisibility(View.GONE);
                    }
                } else {
                    mTipstv.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无进行中的工单");
                    mEmptysecondTv.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String result, int code) {
                isrequest = false;
                mListView.onRefreshComplete();
                mTipstv.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("加载异常,请重新加载");
                // Tapping the error text restarts from page 1 under the same in-flight guard as
                // the other reloads.
                mEmptyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isrequest) {
                            mPage = 1;
                            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
                            isrequest = true;
                        }
                    }
                });
                ToastUtil.show(ContextUtil.getContext(), result);
            }
        });

        // The first page is requested as soon as initialize runs.
        if (!isrequest) {
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }

    }

    /**
     * Public entry for a full reload from page 1; it does nothing before initialize has created
     * the biz object or while a request is running.
     */
    public void setRefresh(){
        if(mMemberTypeListBiz != null && !isrequest){
            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isrequest) {
            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    /**
     * With mPage at 3, 40 rows mean two full pages, so page 3 is requested; 35 rows mean the
     * second page came back short, so nothing is loaded.
     */
    @Override
    public void onLastItemVisible() {
        // 20 items per page; a short list means there is nothing more to load
        if (mList.size() < (mPage - 1) * 20) {
            return;
        } else {
            if (!isrequest) {
                mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
                isrequest = true;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the task details with the item's id, its is_new value and a source marker of 1.
        OATaskMemberTypeBean.MemberDataBean item = (OATaskMemberTypeBean.MemberDataBean) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", item.getId());
        bundle.putInt("extra:task_list_newdata_tag", item.getIs_new());
        bundle.putInt("extra:from_where", 1);
        startIntent(OATaskDetailsActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        // Back is matched by left_iv, the id this title bar uses for its left image.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
