/*
 * Shows the user's interaction messages in a paged list with pull-to-refresh and load-more, backed
 * by a cached copy of the first page for each user. initialize() first asks the server for page 0,
 * then shows the cached JSON and requests the current page again. Every reply lands in
 * mMessageBoxCallBack, which replaces the list on page 0 and appends on later pages. mPage is
 * shared by the request methods and the callback, so the callback picks refresh or append by the
 * page in effect when the reply arrives. Tapping a message marks it read and opens either a
 * private chat or the detail screen, and returning from that screen reloads the list.
 */
package com.app.zsha.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.activity.KnowDetailActivity;
import com.app.zsha.app.App;
import com.app.zsha.bean.HDMessageBoxBean;
import com.app.zsha.biz.SetRcommentMessageReadBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.interfase.OnTabLayoutSelectClick;
import com.app.zsha.oa.adapter.OAHDMessageBoxAdapter;
import com.app.zsha.oa.bean.OAHDMessageBoxBean;
import com.app.zsha.oa.biz.OAHDMessageBoxBiz;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.ToastUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HDMessageBoxFragment extends BaseFragment {
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private OAHDMessageBoxAdapter mMessageBoxAdapter;
    /**
     * Page of the latest request, where 0 means a refresh; it is raised before a load-more and
     * lowered again by onFail.
     */
    private int mPage = 0;
    private OnTabLayoutSelectClick onTabLayoutSelectClick;
    private OAHDMessageBoxBiz messageBoxBiz;
    private View emptyView;

    public HDMessageBoxFragment() {
    }

    /**
     * Stores the listener only when one is given, so passing null leaves the field null.
     */
    public HDMessageBoxFragment(OnTabLayoutSelectClick onTabLayoutSelectClick) {
        if (onTabLayoutSelectClick != null) {
            this.onTabLayoutSelectClick = onTabLayoutSelectClick;
        }
        if (mSmartRefreshLayout != null) {
            getRefreshData();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.activity_oa_task_message_box, container, false);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.empty_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMessageBoxAdapter = new OAHDMessageBoxAdapter(getContext());
        mMessageBoxAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HDMessageBoxBean>() {
            @Override
            public void onItemClick(View v, int i, HDMessageBoxBean bean) {
                // Marks the tapped message read; both callbacks are empty, so the result is
                // ignored and the navigation below runs either way.
                SetRcommentMessageReadBiz readBiz = new SetRcommentMessageReadBiz(new SetRcommentMessageReadBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                    }
                });
                readBiz.request(bean.id);
                // Type "3" opens a private chat with the replying member through a conversation
                // URI built on the app's package name; every other type opens the detail screen
                // keyed by to_member_id and mid.
                if (bean.type.equals("3")) {
                    String title = bean.replay_member_nick_name;
                    Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                            .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                            .appendQueryParameter("targetId", bean.replay_member).appendQueryParameter("title", title)
                            .appendQueryParameter("extra:isFriend", "0").build();
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    Intent intent = new Intent(getActivity(), KnowDetailActivity.class);
                    intent.putExtra(IntentConfig.MEMBER_ID, bean.to_member_id);
                    intent.putExtra(IntentConfig.ID, bean.mid);
                    // Started for a result so that onActivityResult reloads the list when the
                    // detail screen closes.
                    startActivityForResult(intent, IntentConfig.requestCode);
                }
            }
        });
        mRecyclerView.setAdapter(mMessageBoxAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRefreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMoreData();
            }
        });
    }

    @Override
    protected void initialize() {
        // Order matters: getRefreshData creates messageBoxBiz, which getCarshData uses in its last
        // step.
        getRefreshData();
        getCarshData();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Restarts paging at 0 and clears the no-more-data flag that an earlier empty load-more may
     * have set. The helper is built once and reused, so every reply goes to mMessageBoxCallBack.
     */
    private void getRefreshData() {
        mPage = 0;
        mSmartRefreshLayout.setNoMoreData(false);
        if (messageBoxBiz == null) {
            messageBoxBiz = new OAHDMessageBoxBiz(mMessageBoxCallBack);
        }
        messageBoxBiz.request(mPage);
    }

    /**
     * Needs messageBoxBiz from getRefreshData. Example: after a refresh mPage is 0, the first
     * load-more asks for page 1 and the next for page 2.
     */
    private void getMoreData() {
        mPage++;
        messageBoxBiz.request(mPage);
    }

    OAHDMessageBoxBiz.OnCallBackListener mMessageBoxCallBack = new OAHDMessageBoxBiz.OnCallBackListener() {
        @Override
        public void onSuccess(OAHDMessageBoxBean item, String data) {
            if (mPage == 0) {//刷新 缓存数据
                // Stores the raw page-0 response under slot 1 for the current user, the same slot
                // that getCarshData reads back when the fragment next starts.
                App.getInstance().getDao().updataorInsertWorkMessage(1, DaoSharedPreferences.getInstance().getUserId(), data);
                mMessageBoxAdapter.setNewAndHitstory(item.new_count);
                mSmartRefreshLayout.finishRefresh();
                // Clearing here, together with the addAll below, makes a refresh replace the list
                // instead of appending to it.
                mMessageBoxAdapter.clear();
                // Shown for an empty first page, hidden for one with messages.
                emptyView.setVisibility(item.message_list.size() <= 0 ? View.VISIBLE : View.GONE);
            } else {//加载更多
                mSmartRefreshLayout.finishLoadMore();
                // An empty later page stops load-more until the next refresh resets the flag.
                if (item.message_list.size() <= 0) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                emptyView.setVisibility(View.GONE);
            }
            // Runs in both branches: after a refresh it fills the cleared list, and after a
            // load-more it appends the new page.
            mMessageBoxAdapter.addAll(item.message_list);
            mMessageBoxAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String msg, int code) {
            // A failed load-more steps the page back, so the next load-more asks for the same page again.
            if (mPage > 0) {
                mPage--;
            }
            // Both indicators are stopped because the failed request may have come from either
            // gesture.
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            ToastUtil.show(getContext(), msg);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail screen opened from an item click uses this request code; on its return
        // the list reloads from page 0 and UP_MESSAGE is posted.
        if (requestCode == IntentConfig.requestCode) {
            getRefreshData();
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        // UP_BOX_UNCHECK_LIB and UP_HD_MESSAGE (the message center's 一键已读 on this tab) trigger a
        // reload. UP_MESSAGE is posted again afterwards.
        if (message.type.equals(EventBusConfig.UP_BOX_UNCHECK_LIB) || message.type.equals(EventBusConfig.UP_HD_MESSAGE)) {
            getRefreshData();
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
        }
    }

    /**
     * Fills the list from the cached page-0 JSON of the current user, then requests the current
     * page from the server.
     */
    private void getCarshData() {
        OAHDMessageBoxBean listBean = null;
        Gson gson = new Gson();
        JSONObject jsonObject = null;
        String json = App.getInstance().getDao().getWorkMessage(DaoSharedPreferences.getInstance().getUserId(), 1);
        // The text is parsed as a JSONObject only to reject malformed or non-object data; on a
        // JSONException jsonObject stays null and Gson is never called.
        if (json != null && !json.isEmpty()) {
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject != null) {
            listBean = gson.fromJson(json, OAHDMessageBoxBean.class);
        }
        if (listBean != null) {
            mMessageBoxAdapter.setNewAndHitstory(listBean.new_count);
            mSmartRefreshLayout.finishRefresh();
            mMessageBoxAdapter.clear();
            // Unlike the network path, this path only shows the empty view and never hides it.
            if (listBean.message_list.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            mMessageBoxAdapter.addAll(listBean.message_list);
        }
        // Runs even when nothing was cached, and needs the messageBoxBiz that getRefreshData
        // created.
        messageBoxBiz.request(mPage);

    }
}
