/*
 * Shows the news list in a pull-to-refresh list, loading pages of 20 through OAEventsListBiz and
 * rendering them through OAEventAdapter. The page counter mPage is shared by all loads:
 * pull-to-refresh, a successful delete, a failed first page's retry and any RESULT_OK return reset
 * it to 1, while reaching the last item fetches the current page. onSuccess either replaces or
 * appends the rows and updates the unread-count banner. Users with the permission extra can
 * publish news and long-press an item to delete it, and deleting goes through OAEventDeleteBiz.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAEventAdapter;
import com.app.zsha.oa.bean.OAEventsListBean;
import com.app.zsha.oa.biz.OAEventDeleteBiz;
import com.app.zsha.oa.biz.OAEventsListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * OA新闻栏目
 */

public class OAEventActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, OAEventsListBiz.OnCallbackListener,
        OAEventDeleteBiz.OnCallbackListener {

    private PullToRefreshListView mListView;
    private OAEventAdapter mAdapter;
    private ArrayList<OAEventsListBean> mList;
    /**
     * Read from the "extra:status" extra and passed unchanged with every list request.
     */
    private String status;
    private OAEventsListBiz mEventListBiz;
    private OAEventDeleteBiz mEventDeleteBiz;
    /**
     * Next page to fetch. It starts at 1 and is incremented only after a non-empty page arrives,
     * so an empty or failed page keeps the same number for the next attempt.
     */
    private int mPage = 1;

    private BelowView mBelowView;
    /**
     * Gates the publish title button and the long-press delete, and is forwarded to the details
     * and new-message screens.
     */
    private boolean mPermission;
    private OAEmptyView mEmptyView;
    /**
     * Static and overwritten from "extra:type_id" in each initialize, defaulting to 3. It is
     * forwarded as "extra:type_id" to the release and new-message screens.
     */
    public static int institutiontype = 3;
    private TextView msgtipstv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_announcement_activity);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        msgtipstv = (TextView) findViewById(R.id.announcement_new_tips_tv);
        msgtipstv.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("新闻")
                .build();

        Intent intent = getIntent();
        if (intent != null) {
            status = intent.getStringExtra("extra:status");
            mPermission = intent.getBooleanExtra("extra:permission", false);
            if (mPermission) {
                builder.setRightText("发布新闻")
                        .setRightOnClickListener(this)
                        .build();
            }
            // Read inside the null check, so with no intent institutiontype keeps whatever value
            // it already held.
            institutiontype = intent.getIntExtra("extra:type_id", 3);
        }

        // mList is the only copy of the loaded rows. The adapter receives it again after every
        // page in onSuccess.
        mList = new ArrayList<>();
        mAdapter = new OAEventAdapter(this);
        mListView.setAdapter(mAdapter);
        setBelowView();
        mEventListBiz = new OAEventsListBiz(this);
        request();
        mEventDeleteBiz = new OAEventDeleteBiz(this);
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.tool_new_img01);
    }

    private void request() {
        // The page size is sent as the string "20". After page 1 returns 20 rows mPage becomes 2,
        // so the next call asks for rows 21 to 40.
        mEventListBiz.requestEvents("20", mPage, status);
    }

    private void setBelowView() {
        View popup = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, popup);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = (TextView) popup.findViewById(R.id.text);
        textView.setOnClickListener(this);
        textView.setText("发布新闻");

        // Returning false dismisses the popup on any touch without consuming the event, so the
        // publish text inside still gets its click.
        popup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    private void showDialog(final OAEventsListBean data) {
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("是否删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Runs only after confirmation. The no-argument onSuccess then reloads the
                        // list from page 1 and onFailure reports the error.
                        mEventDeleteBiz.request(data.id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            // The right title text gets this listener only when mPermission is true, so publishing
            // is reachable only then. Request code 256 makes a RESULT_OK return reload the list.
            case R.id.right_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("extra:type_id", institutiontype);
                startActivityForResult(OAEventReleaseActivity.class, bundle, 256);
                break;
            case R.id.announcement_new_tips_tv:
                bundle = new Bundle();
                bundle.putInt("extra:type_id", institutiontype);
                // Tapping the unread banner opens the new-message list with the news source flag
                // and the member flag, also under code 256.
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_NEWS);
                bundle.putBoolean("extra:is_member", mPermission);
                startActivityForResult(OANewMessageListActivity.class, bundle, 256);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        OAEventsListBean data = (OAEventsListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", data.id);
        bundle.putBoolean("extra:permission", mPermission);

        // Only items flagged is_new == 1 open for a result, so returning RESULT_OK from their
        // details reloads page 1. Other items open without a reload.
        if (data.is_new == 1) {
            startActivityForResult(OAEventsDetailsActivity.class, bundle, 256);
        } else {
            startIntent(OAEventsDetailsActivity.class, bundle);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        OAEventsListBean data = (OAEventsListBean) parent.getItemAtPosition(position);
        // Without permission a long press does nothing, but it still returns true to consume the
        // press, so no item click follows it.
        if (mPermission) {
            showDialog(data);
        }
        return true;
    }

    @Override
    public void onLastItemVisible() {
        // Uses the already-incremented mPage, so this fetches the page after the last one loaded.
        // After an empty page it asks for the same number again.
        request();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes onSuccess clear the old rows instead of appending to them.
        mPage = 1;
        request();
    }

    @Override
    public void onSuccess(String unread, List<OAEventsListBean> data) {
        // Ends the pull-to-refresh spinner for both full and empty results.
        mListView.onRefreshComplete();
        // For unread "3" the banner shows the formatted tip with 3 and becomes visible, and for
        // "0" it is hidden. An empty unread string leaves the banner as it was.
        if (!TextUtils.isEmpty(unread)) {
            int newscount = Integer.valueOf(unread);
            if (newscount > 0) {
                String tips = String.format(getResources().getString(R.string.oa_message_tips_tv), newscount);
                msgtipstv.setText(tips);
                msgtipstv.setVisibility(View.VISIBLE);
            } else {
                msgtipstv.setVisibility(View.GONE);
            }
        }
        // On page 1 the old rows are dropped, so a refresh replaces the list. Later pages append
        // to it.
        if (mPage == 1 && mList != null && mList.size() > 0) {
            mList.clear();
        }
        // For example, page 2 returning 20 rows appends them, hides the empty view and moves mPage
        // to 3.
        if (data != null && data.size() > 0) {
            mList.addAll(data);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            // An empty first page shows the empty view. An empty later page only shows a toast and
            // keeps the rows already listed.
            if (mPage == 1) {
                mEmptyView.setVisible(true).setFirstText("暂无新闻哟~");
            } else {
                ToastUtil.show(this, "暂无更多数据");
            }
        }
        // The adapter is refreshed even when nothing was added, so the cleared list on an empty
        // page 1 is shown.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "删除成功");
        mPage = 1;
        request();
    }

    @Override
    public void onFailure(String message, int code) {
        mListView.onRefreshComplete();
        // A refused delete or next page lands here too, so only a refused first page shows it, as
        // onSuccess shows its empty view for an empty first page only. Its retry restarts from
        // page 1.
        if (mPage == 1) mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                request();
            }
        });
        ToastUtil.show(this, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the list untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Code 256 is shared by the release, new-message and details screens, so a RESULT_OK
            // from any of them reloads from page 1.
            case 256:
                mPage = 1;
                request();
                break;
        }
    }
}
