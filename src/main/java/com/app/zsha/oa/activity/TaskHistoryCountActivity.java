/*
 * Shows a paged, pull-to-refresh list of task history statistics fetched through
 * OATaskHistoryListBiz. mPage and isrequest are shared by the initial load, pull-down, scrolling
 * to the last item, the empty-text retry and setRefresh. Reloads reset to page 1, while reaching
 * the end requests the current mPage. The success callback clears the list on page 1 and advances
 * mPage only when rows arrive. A row's item click opens a member task list chosen by its type.
 * With the permission extra, the title gets a button that opens the attention list for a result,
 * and an OK return reloads page 1.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OATaskHistroyAdapter;
import com.app.zsha.oa.bean.OATaskHistoryBean;
import com.app.zsha.oa.biz.OATaskHistoryListBiz;
import com.app.zsha.utils.TitleBuilder;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史统计
 */
public class TaskHistoryCountActivity extends BaseFragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private TextView mEmptyTv, mEmptysecondTv;

    private OATaskHistroyAdapter mAdapter;
    /**
     * Next page to request. It is reset to 1 for a full reload and incremented in onSuccess only
     * after a non-empty page, so after pages 1 and 2 load it is 3.
     */
    private int mPage = 1;
    private ArrayList<OATaskHistoryBean> mList;
    private OATaskHistoryListBiz mBiz;
    /**
     * Set true right after a request is sent from the refresh, last-item, retry and setRefresh
     * paths, and reset by both callbacks. Those paths send nothing while it is true.
     */
    private boolean isrequest = false;
    private boolean isPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.oa_task_history_activity);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);
    }

    @Override
    protected void initialize() {
        TitleBuilder title = new TitleBuilder(this);
        title.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("历史统计").build();
        Intent rosterIntent = getIntent();
        if (rosterIntent != null) {
            isPermission = rosterIntent.getBooleanExtra("extra:permission", false);
            if (isPermission) {
                title.setRightText("添加查看人").setRightOnClickListener(this).build();
            }
        }
        mList = new ArrayList<>();
        mAdapter = new OATaskHistroyAdapter(ContextUtil.getContext());
        mAdapter.setmListener(new OATaskHistroyAdapter.OnItemTypClickListener() {
            @Override
            public void onSendClick(OATaskHistoryBean bean, String type) {
                // An empty or null type opens the type-B member list. "1", "5" and "6" open the
                // type-A list with the same three extras (type, member id as a string, member
                // name), and any other type does nothing.
                if (TextUtils.isEmpty(type)) {
                    Intent intentb = new Intent(ContextUtil.getContext(), OATaskMemberTypeBListActivity.class);
                    intentb.putExtra("extra:task_member_attention_request_type", type);
                    intentb.putExtra("extra:task_member_user_id", String.valueOf(bean.getMember_id()));
                    intentb.putExtra("extra:task_member_user_name", bean.getMember_name());
                    startActivity(intentb);
                } else {
                    if (type.equals("1")) {
                        Intent intent1 = new Intent(ContextUtil.getContext(), OATaskMemberTypeAListActivity.class);
                        intent1.putExtra("extra:task_member_attention_request_type", type);
                        intent1.putExtra("extra:task_member_user_id", String.valueOf(bean.getMember_id()));
                        intent1.putExtra("extra:task_member_user_name", bean.getMember_name());
                        startActivity(intent1);
                    } else if (type.equals("5")) {
                        Intent intent5 = new Intent(ContextUtil.getContext(), OATaskMemberTypeAListActivity.class);
                        intent5.putExtra("extra:task_member_attention_request_type", type);
                        intent5.putExtra("extra:task_member_user_id", String.valueOf(bean.getMember_id()));
                        intent5.putExtra("extra:task_member_user_name", bean.getMember_name());
                        startActivity(intent5);
                    } else if (type.equals("6")) {
                        Intent intent6 = new Intent(ContextUtil.getContext(), OATaskMemberTypeAListActivity.class);
                        intent6.putExtra("extra:task_member_attention_request_type", type);
                        intent6.putExtra("extra:task_member_user_id", String.valueOf(bean.getMember_id()));
                        intent6.putExtra("extra:task_member_user_name", bean.getMember_name());
                        startActivity(intent6);
                    }
                }
            }
        });
        mListView.setAdapter(mAdapter);

        //查询
        mBiz = new OATaskHistoryListBiz(new OATaskHistoryListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskHistoryBean> beans) {
                isrequest = false;
                mListView.onRefreshComplete();
                // On page 1 the old rows are dropped before appending, so a reload replaces the
                // list instead of extending it.
                if (mPage == 1) {
                    if (null != mList && mList.size() > 0) {
                        mList.clear();
                    }
                }
                if (beans != null && beans.size() > 0) {
                    mList.addAll(beans);
                    mEmptyTv.setVisibility(View.GONE);
                    mEmptysecondTv.setVisibility(View.GONE);
                    mPage++;
                } else {
                    // An empty page leaves mPage unchanged, so the next last-item scroll asks for
                    // the same page again. Only the empty texts change here, and their visibility
                    // is left as it was.
                    mEmptyTv.setText("暂无发布的工单");
                    mEmptysecondTv.setText("请点击右上角添加被查看人");
                }

                // The whole accumulated list is handed to the adapter each time, not just the new
                // rows.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String message, int responseCode) {
                isrequest = false;
                mListView.onRefreshComplete();
                String showText = "加载异常,请重新加载";
                // For example, a "暂无数据" message shows the no-orders text instead of the generic
                // reload text. Either way the empty text becomes a retry button for page 1, and
                // the raw message is toasted.
                if (message.equals("暂无数据")) {
                    showText = "暂无发布的工单";
                }
                mEmptyTv.setText(showText);
                // setOnClickListener replaces the listener from any earlier failure, so repeated
                // failures still leave a single retry handler.
                mEmptyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isrequest) {
                            mPage = 1;
                            mBiz.request(mPage);
                            isrequest = true;
                        }
                    }
                });
                ToastUtil.show(ContextUtil.getContext(), message);
            }
        });

        mBiz.request(mPage);


    }

    /**
     * 处理页面添加被关注人的数据刷新
     */
    public void setRefresh() {
        // The mBiz check covers calls made before initialize has created it, and the isrequest
        // check drops the call while a request is in flight.
        if (null != mBiz && !isrequest) {
            mPage = 1;
            mBiz.request(mPage);
            isrequest = true;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.tv_right://添加被查看人
                // Reachable only when the permission extra added the right text. Request code 264
                // is matched in onActivityResult to trigger setRefresh.
                Intent intent = new Intent(TaskHistoryCountActivity.this, OATaskAttentionListActivity.class);
                intent.putExtra("extra:permission", isPermission);
                startActivityForResult(intent, 264);
                break;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Requests mPage without resetting it, so the rows are appended. A second scroll to the
        // end during a load sends nothing.
        if (!isrequest) {
            mBiz.request(mPage);
            isrequest = true;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isrequest) {
            mPage = 1;
            mBiz.request(mPage);
            isrequest = true;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the attention list started with 264 reloads the list, and other
        // returns keep the current rows.
        if (resultCode == RESULT_OK && requestCode == 264) {
            setRefresh();
        }
    }
}
