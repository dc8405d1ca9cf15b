/*
 * Shows a paged, searchable list of announcements in a pull-to-refresh list. Tapping an item opens
 * its detail, and a long press deletes it after a confirm. A pull-down, a search, a delete and an
 * UP_NEWS bus message all go through refreshData, which resets to page 0, while a pull-up goes
 * through loadMoreData. Both end in requestPage, which tags each request with mRequestSeq so only
 * the latest reply reaches mNewsListCallBack; there page 0 replaces the list and later pages
 * append to it. The is_power extra decides whether the create button shows, and it is passed on to
 * the detail screen.
 */
package com.app.zsha.activity.zuanshi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.adapter.zuanshi.NewsAnnouncementAdapter;
import com.app.zsha.bean.zuanshi.NewsAnnouncementBean;
import com.app.zsha.bean.zuanshi.NewsAnnouncementListBean;
import com.app.zsha.biz.zuanshi.NewsAnnouncementDelBiz;
import com.app.zsha.biz.zuanshi.NewsAnnouncementListBiz;
import com.app.zsha.oa.announcement.ui.AnnPropertyDetailActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsAnnouncementListActivity extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout mSmartRefreshLayout;
    private View emptyView;
    private RecyclerView mRecyclerView;
    /**
     * Zero-based page index of the latest request: refreshData sets it to 0, loadMoreData raises
     * it, and a failed later page lowers it again.
     */
    private int mPage = 0;
    /**
     * Page size sent with every list request.
     */
    private int mSize = 20;
    private NewsAnnouncementAdapter mAdapter;
    private TextView createNewsTv;
    private NewsAnnouncementListBiz mNewsListBiz;
    private NewsAnnouncementDelBiz mNewsDeleteBiz;
    private EditText searchContentedt;
    /**
     * Trimmed text from the last search action. It stays null until the first search and is then
     * sent with every later request, pull-ups included.
     */
    private String searchContnet;
    private boolean isPower;//有无发布权限
    /**
     * Counts list requests; only the reply to the latest one reaches mNewsListCallBack.
     */
    private int mRequestSeq = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_news_announcement);
        // Registered here and unregistered in onDestroy, so UP_NEWS messages reach upDate for the
        // whole life of the screen.
        EventBusUtils.register(this);
    }

    @Override
    protected void findView() {
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText("公告新闻");
        emptyView = findViewById(R.id.empty_view);
        searchContentedt = findViewById(R.id.searchContentedt);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchContentedt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning true consumes it,
                // and returning false leaves any other action to its default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchContnet=searchContentedt.getText().toString().trim();
                    // A new search starts again from page 0, so its results replace the old ones
                    // rather than being appended.
                    refreshData();
                    AppUtil.hideSoftInput(NewsAnnouncementListActivity.this);
                    return true;
                }
                return false;
            }
        });
        mAdapter = new NewsAnnouncementAdapter(this);
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<NewsAnnouncementBean>() {
            @Override
            public void onItemClick(View view, int position, NewsAnnouncementBean bean) {
                Intent intent = new Intent(NewsAnnouncementListActivity.this, AnnPropertyDetailActivity.class);
                // Passes the item's id and the same publish flag this screen received.
                intent.putExtra(IntentConfig.ID, bean.id);
                intent.putExtra("is_power", isPower);
                startActivity(intent);
            }

        });
        mAdapter.setOnItemLongClickListener(new EasyRVAdapter.OnItemLongClickListener<NewsAnnouncementBean>(){
            @Override
            public void onItemLongClick(View view, int position, final NewsAnnouncementBean item) {
                // The delete runs only from the positive button; the negative button just closes
                // the dialog.
                new CustomDialog.Builder(NewsAnnouncementListActivity.this).setTitle("确定删除？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteNews(item.id);
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        createNewsTv = findViewById(R.id.createNewsTv);
        setViewsOnClick(this, findViewById(R.id.backRl), createNewsTv);
    }

    @Override
    protected void initialize() {
        // A missing extra counts as no permission, which hides the create button.
        isPower = getIntent().getBooleanExtra("is_power",false);
        createNewsTv.setVisibility(isPower ? View.VISIBLE:View.GONE);
        // refreshData touches mSmartRefreshLayout, so this first load relies on findView having
        // run before initialize.
        refreshData();
    }

    private void refreshData() {
        mPage = 0;
        // Re-enables pull-up for the new first page.
        mSmartRefreshLayout.setNoMoreData(false);
        // Ends the spinner of a load-more whose reply will now be dropped.
        mSmartRefreshLayout.finishLoadMore();
        requestPage();
    }

    private void requestPage() {
        // Example: a refresh sends seq 3, then a pull-up sends seq 4 before 3 replies. The reply
        // to 3 then fails seq == mRequestSeq and is dropped, so only the reply to 4 is shown.
        final int seq = ++mRequestSeq;
        mNewsListBiz = new NewsAnnouncementListBiz(new NewsAnnouncementListBiz.OnCallbackListener() {
            @Override
            public void onGetListSuccess(NewsAnnouncementListBean bean) {
                if (seq == mRequestSeq) {
                    mNewsListCallBack.onGetListSuccess(bean);
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                if (seq == mRequestSeq) {
                    mNewsListCallBack.onFailure(message, errorCode);
                }
            }
        });
        // Sends 1, the zero-based page, the page size and the search text, which may be null.
        mNewsListBiz.request(1, mPage, mSize, searchContnet);
    }

    /**
     * Each request gets its own biz, so a reply to a superseded request is dropped. The
     * page is advanced before the request is sent.
     */
    private void loadMoreData() {
        // Example: after page 0 has loaded, the first pull-up asks for page 1 with 20 items.
        mPage += 1;
        requestPage();
    }

    NewsAnnouncementListBiz.OnCallbackListener mNewsListCallBack = new NewsAnnouncementListBiz.OnCallbackListener() {
        @Override
        public void onGetListSuccess(NewsAnnouncementListBean mNewsAnnouncementListBean) {
            if (mNewsAnnouncementListBean == null) {
                ToastUtil.show(NewsAnnouncementListActivity.this, "数据获取失败");
                return;
            }
            // mPage is read when the reply arrives. Stale replies are dropped, so it still holds
            // the page this reply was asked for.
            if (mPage == 0) {
                mAdapter.clear();
                mSmartRefreshLayout.finishRefresh();
                // An empty first page swaps the whole refresh layout for the empty view.
                emptyView.setVisibility(mNewsAnnouncementListBean.data.size() > 0 ? View.GONE : View.VISIBLE);
                mSmartRefreshLayout.setVisibility(mNewsAnnouncementListBean.data.size() > 0 ? View.VISIBLE : View.GONE);
            } else {
                mSmartRefreshLayout.finishLoadMore();
            }
            // Page 0 fills the list just cleared; later pages append after the existing items.
            mAdapter.addAll(mNewsAnnouncementListBean.data);
        }

        @Override
        public void onFailure(String message, int errorCode) {
            ToastUtil.show(NewsAnnouncementListActivity.this, message);
            // A refused page ends its pull-down or pull-up too, so the list can be pulled again;
            // a refused later page takes the page back, so the next pull-up asks for it again.
            if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                mPage--;
                mSmartRefreshLayout.finishLoadMore();
            }
        }
    };

    @Override
    public void onClick(View view) {
        // backRl and createNewsTv were given this listener through setViewsOnClick in findView.
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.createNewsTv:
                startActivity(new Intent(this, NewsAnnouncementCreateActivity.class));
                break;
            default:
                break;
        }
    }

    private void deleteNews(String id) {
        // One delete biz is made on the first delete and reused, with the same callback, for each
        // later one.
        if (mNewsDeleteBiz == null) {
            mNewsDeleteBiz = new NewsAnnouncementDelBiz(mDeleteCallBack);
        }
        mNewsDeleteBiz.request(id);
    }


    NewsAnnouncementDelBiz.OnCallbackListener mDeleteCallBack = new NewsAnnouncementDelBiz.OnCallbackListener() {
        @Override
        public void onGetListSuccess() {
            // A successful delete reloads from page 0, keeping the current search text, so the
            // removed item disappears.
            refreshData();
        }

        @Override
        public void onFailure(String message, int errorCode) {
            ToastUtil.show(NewsAnnouncementListActivity.this, message);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage eventBusMessage) {
        // Other message types are ignored; an UP_NEWS message reloads from page 0 on the main
        // thread.
        if (eventBusMessage.type.equals(EventBusConfig.UP_NEWS)){
            refreshData();
        }
    }
}
