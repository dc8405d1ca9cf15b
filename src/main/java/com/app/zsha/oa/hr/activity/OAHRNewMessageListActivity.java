/*
 * Shows the HR message list in a pull-to-refresh list with pages of 100 and opens a resume detail
 * screen when a message is tapped. OAHRMessageListBiz fetches a page and reports to a callback
 * that hands data to the adapter and advances mcurrentPage. Pulling down restarts at page 0,
 * pulling up asks for the next page, and coming back after any pause reloads from page 0. Leaving
 * always reports RESULT_OK to the caller.
 */
package com.app.zsha.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.hr.adapter.OAHRNewMessageAdapter;
import com.app.zsha.oa.hr.bean.OAHRMessageBean;
import com.app.zsha.oa.hr.biz.OAHRMessageListBiz;
import com.app.zsha.oa.hr.fragment.OAHRResumeListFragment;
import com.app.zsha.oa.hr.ui.HRResumeDetailActivity;
import com.app.zsha.utils.TitleBuilder;

import java.util.List;

public class OAHRNewMessageListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    private OAHRNewMessageAdapter mAdapter;
    private int mcurrentPage = 0;
    private int mpagesize = 100;
    private OAHRMessageListBiz messageListBiz;
    /**
     * Read from the "extra:is_member" extra in initialize.
     */
    private boolean mPermission;
    /**
     * Set on the first pause and never cleared, so from then on every resume reloads.
     */
    private boolean ispause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String intentKey) {
        setContentView(R.layout.activity_oa_new_message_list);
    }


    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new OAHRNewMessageAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("消息提醒")
                .build();

        mPermission = getIntent().getBooleanExtra("extra:is_member", false);
        messageListBiz = new OAHRMessageListBiz(new OAHRMessageListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAHRMessageBean> oaMessageBeen) {
                mListView.onRefreshComplete();
                // The page counter only advances after a non-empty page. For example, after pages
                // 0 and 1 load it is 2, and the next pull-up requests page 2.
                if (oaMessageBeen != null && oaMessageBeen.size() > 0) {
                    mAdapter.setDataSource(oaMessageBeen);
                    mcurrentPage++;
                } else {
                    // An empty first page closes the screen at once, still with RESULT_OK, besides
                    // showing the no-more-messages toast.
                    if (mcurrentPage == 0)
                        onBackPressed();
                    ToastUtil.show(OAHRNewMessageListActivity.this, "没有更多消息了");
                }
            }

            @Override
            public void onFailure(String error, int code) {
                mListView.onRefreshComplete();
                ToastUtil.show(OAHRNewMessageListActivity.this, error);

            }
        });

        setRequest();
    }

    public void setRequest() {
        messageListBiz.request(mcurrentPage, mpagesize);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Restarting at page 0 lets the success callback advance the counter from a fresh start.
        mcurrentPage = 0;
        setRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        setRequest();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears the shared static member id in the resume list fragment before opening the detail
        // screen.
        OAHRResumeListFragment.member_id = "";
        Intent intent = new Intent(this, HRResumeDetailActivity.class);
        // List positions are one ahead of adapter positions here, so tapping position 1 opens
        // adapter item 0 and passes its send id as "extra:id".
        intent.putExtra("extra:id", mAdapter.getItem(position - 1).getSend_id());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // Every way out, including the back arrow and an empty first page, returns RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (ispause) {
            mcurrentPage = 0;
            setRequest();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }
}
