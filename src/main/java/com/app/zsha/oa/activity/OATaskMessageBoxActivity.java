/*
 * Shows a paged list of message-box entries under pull-to-refresh, and tapping an entry opens that
 * entry's work order details. Refresh and load-more both go through one OATaskMessageBoxBiz. Its
 * single callback reads the shared mPage to decide whether a response replaces the list or is
 * appended to it. getRefreshData must run before getMoreData, because only it creates the biz, and
 * initialize makes that call first. Coming back from the details screen with
 * IntentConfig.requestCode, or an UP_BOX_UNCHECK_LIB bus event, reloads the list from page 0.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OATaskMessageBoxAdapter;
import com.app.zsha.oa.bean.MessageBoxBean;
import com.app.zsha.oa.bean.OAMineMessageBoxBean;
import com.app.zsha.oa.biz.OATaskMessageBoxBiz;
import com.app.zsha.oa.workorder.ui.OAWorkOrderDetailsNewActivity;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OATaskMessageBoxActivity extends BaseActivity {

    private View emptyView;
    //刷新控件
    private SmartRefreshLayout mSmartRefreshLayout;
    //RecyclerView
    private RecyclerView mRecyclerView;
    //适配器
    private OATaskMessageBoxAdapter mMessageBoxAdapter;
    //业务类
    private OATaskMessageBoxBiz messageBoxBiz;

    /**
     * Page index of the request in flight: 0 means a refresh, anything above means load-more; the
     * callback reads it when the response arrives, not when the request was made.
     */
    private int mPage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState, String enterAnim) {
        setContentView(R.layout.activity_oa_task_message_box);
    }

    @Override
    protected void findView() {
        // Shown only when a page-0 response has no messages; any later page hides it again.
        emptyView=findViewById(R.id.emloyeeview);
        ImageButton im=(ImageButton) findViewById(R.id.ibt_back);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSmartRefreshLayout = findViewById(R.id.srl_refresh);
        mRecyclerView = findViewById(R.id.rv_attach_list);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRefreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getMoreData();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMessageBoxAdapter = new OATaskMessageBoxAdapter(this);
        // The tapped entry's sourceId is the id passed to the details screen, which is launched
        // for a result so that coming back can trigger a reload.
        mMessageBoxAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MessageBoxBean>() {
            @Override
            public void onItemClick(View view, int position, MessageBoxBean object) {
                OAWorkOrderDetailsNewActivity.Companion.launchForResult(OATaskMessageBoxActivity.this,0, IntentConfig.requestCode,object.sourceId,"","");
            }
        });
        mRecyclerView.setAdapter(mMessageBoxAdapter);
    }

    @Override
    protected void initialize() {
        initIntentData();
        TextView titleTv=(TextView)findViewById(R.id.tv_title);
        titleTv.setText("消息盒子");
        // Loads the first page as soon as the screen is set up; this also creates messageBoxBiz,
        // which getMoreData relies on.
        getRefreshData();
    }
    private void initIntentData(){
        // The title bar is shown only when the caller passes IS_NEED_TITLE as true; when the extra
        // is missing it stays hidden.
        if (getIntent().getBooleanExtra(IntentConfig.IS_NEED_TITLE,false)){
            findViewById(R.id.rl_title_bar).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.rl_title_bar).setVisibility(View.GONE);
        }
    }

    /**
     * 刷新数据
     */
    private void getRefreshData() {
        mPage = 0;
        // Clears any earlier "no more data" state so load-more works again after a refresh.
        mSmartRefreshLayout.setNoMoreData(false);

        // The biz is created once and reused, so every response goes to the same
        // mMessageBoxCallBack.
        if (messageBoxBiz == null) {
            messageBoxBiz = new OATaskMessageBoxBiz(mMessageBoxCallBack);
        }
        messageBoxBiz.request(mPage);

    }

    /**
     * 加载更多数据
     */

    private void getMoreData() {

        // Increments before requesting: from page 0 the first load-more asks for page 1, then 2,
        // and so on.
        messageBoxBiz.request(++mPage);

    }

    OATaskMessageBoxBiz.OnCallBackListener mMessageBoxCallBack = new OATaskMessageBoxBiz.OnCallBackListener() {
        @Override
        public void onSuccess(OAMineMessageBoxBean bean) {


            // On page 0 the list is cleared before adding, so a refresh replaces the old entries
            // instead of duplicating them.
            if (mPage == 0) {
                mMessageBoxAdapter.setNewAndHitstory(bean.newCount);
                mSmartRefreshLayout.finishRefresh();
                mMessageBoxAdapter.clear();
                emptyView.setVisibility(bean.newMessage.size() <= 0 ? View.VISIBLE : View.GONE);
            } else {
                mSmartRefreshLayout.finishLoadMore();
                // An empty later page, for example page 3 with no messages, tells the refresh
                // layout that there is nothing more to load.
                if (bean.newMessage.size() <= 0) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                emptyView.setVisibility(View.GONE);
            }
            // Runs for both branches, so a refresh ends with exactly the first page and a
            // load-more adds to what is already shown.
            mMessageBoxAdapter.addAll(bean.newMessage);
        }

        @Override
        public void onFail(String message, int code) {
            // A failed later page steps back one page so the next load-more asks for it again,
            // and any failure stops both the refresh and load-more indicators.
            if (mPage > 0) {
                mPage--;
            }
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            ToastUtil.show(OATaskMessageBoxActivity.this, message);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the details screen launched in the item click cause a reload; other
        // request codes are ignored.
        if (requestCode==IntentConfig.requestCode){
            getRefreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage eventBusMessage) {
        // Reloads from page 0 on the main thread when this event type is posted; other event types
        // do nothing.
        if (eventBusMessage.type.equals(EventBusConfig.UP_BOX_UNCHECK_LIB)) {
            getRefreshData();
        }
    }
}
