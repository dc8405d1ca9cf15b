/*
 * Shows a paged announcement list that loads 20 rows per request through OAAnnouncementListBiz. It
 * restarts on pull-down and asks for the next page when the last row comes into view. mPage is the
 * shared state: every reload path resets it to 1 before calling setRequest, and onSuccess advances
 * it only when a page brings rows. Users launched with the permission extra get a release button
 * and long-press deletion. A successful delete, or an OK result from any screen opened with
 * request code 256, reloads from page 1, and an unread-count banner above the list leads to the
 * message list.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.app.zsha.oa.adapter.AnnouncementAdapter;
import com.app.zsha.oa.bean.OAAnnouncementListBean;
import com.app.zsha.oa.biz.OAAnnouncementDeleteBiz;
import com.app.zsha.oa.biz.OAAnnouncementListBiz;
import com.app.zsha.oa.performance.ui.PerformanceAnnouncementDetailActivity;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;

import java.util.ArrayList;

/**
 * 公告列表
 */
public class AnnouncementActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener,
        OAAnnouncementListBiz.OnCallbackListener,
        OAAnnouncementDeleteBiz.OnCallbackListener{

    private PullToRefreshListView mListView;
    /**
     * Rows of every page loaded so far; cleared when page 1 comes back, then handed whole to the
     * adapter.
     */
    private ArrayList<OAAnnouncementListBean.Data> mList;
    private AnnouncementAdapter mAdapter;
    private OAAnnouncementListBiz mListBiz;
    private BelowView mBelowView;
    /**
     * Next page to request; while it is 1 the next response replaces the list instead of appending
     * to it.
     */
    private int mPage = 1;
    /**
     * Defaults to false, so without the launching extra the screen is read-only: no release
     * button, and long presses open nothing.
     */
    private boolean mPermission = false; //true：有权限发公告 false：没有权限发公告
    private OAEmptyView mEmptyView;
    private TextView msgtipstv;
    /**
     * Reports through the no-argument onSuccess and the shared onFailure.
     */
    private OAAnnouncementDeleteBiz mDeleteBiz;
    /**
     * Institution type forwarded to the release screen; stays 3 when the launching intent lacks
     * it.
     */
    private int institutiontype = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_announcement_activity);
    }

    @Override
    protected void findView() {
        msgtipstv=(TextView)findViewById(R.id.announcement_new_tips_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // Clicks and long presses are taken from the inner ListView, while refresh and last-item
        // events come from the pull-to-refresh wrapper.
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.announcement).build();
        Intent intent = getIntent();
        if (intent != null) {
            mPermission = intent.getBooleanExtra("extra:permission", false);
            if (mPermission) {
                builder.setRightText("发布公告")
                        .setRightOnClickListener(this)
                        .build();
            }
            // Read inside the null check, so a missing intent keeps the default of 3.
            institutiontype=intent.getIntExtra("extra:type_id",3);
        }
        mList = new ArrayList<>();
        mAdapter = new AnnouncementAdapter(this);
        mListView.setAdapter(mAdapter);
        mListBiz = new OAAnnouncementListBiz(this);
        mDeleteBiz=new OAAnnouncementDeleteBiz(this);
        // Starts the first load with mPage at 1, so its response replaces the list and advances
        // the page.
        setRequest(mPage);
        setBelowView();
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.tool_gonggao_img01);
        mEmptyView.setImageMargin();
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        switch (viewID) {
            case R.id.announcement_new_tips_tv:
                Bundle bundle = new Bundle();
                // The message list is told it was opened from announcements and whether this user
                // may publish.
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_ANNOUNCEMENT);
                bundle.putBoolean("extra:is_member", mPermission);
                // 跳转到消息列表界面
                startActivityForResult(OANewMessageListActivity.class, bundle, 256);
                break;
            case R.id.left_tv:

                finish();

                break;
            case R.id.right_tv:  //添加按纽
                Bundle bules = new Bundle();
                // Passes the institution type on so the release screen's receiver picker works
                // with the same type.
                bules.putInt("extra:type_id", institutiontype);
                startActivityForResult(AnnouncementReleaseActivity.class, bules, 256);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The row is read back through the adapter view, so the id is the one the tapped row
        // shows.
        bundle.putString("extra:id", ((OAAnnouncementListBean.Data)parent.getItemAtPosition(position)).id);
        // A performance announcement (type 2) opens its own detail, as the announcement tab's rows do.
        startActivityForResult(((OAAnnouncementListBean.Data) parent.getItemAtPosition(position)).type == 2
                ? PerformanceAnnouncementDetailActivity.class : OAAnnouncementDetailsActivity.class, bundle, 256);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press even without permission, so no item click fires
        // after it.
        OAAnnouncementListBean.Data data = (OAAnnouncementListBean.Data)parent.getItemAtPosition(position);
        if (mPermission) {
            showDialog(data);
        }
        return true;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts at page 1; onSuccess then clears the old rows before adding
        // the new ones.
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // After n pages with rows, mPage is n+1, so this compares the loaded rows against 20*n.
        // For example, 35 rows after two pages gives 35 < 40 and stops, because a short page means
        // the end was reached; 40 rows asks for page 3.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        setRequest(mPage);
    }

    public void setRequest(int page) {
        // The page size is fixed at 20 and sent as a string, matching the 20 used in
        // onLastItemVisible.
        mListBiz.request("20", String.valueOf(page));
    }

    @Override
    public void onSuccess(OAAnnouncementListBean data) {
        mListView.onRefreshComplete();
        if(data!=null){
            // The banner appears only for a positive unread count, which is formatted into the
            // tips string resource; otherwise it is removed from the layout.
            if(data.notice_unread_count>0){
                String str= String.format(getResources().getString(R.string.oa_message_tips_tv),data.notice_unread_count);
                msgtipstv.setText(str);
                msgtipstv.setVisibility(View.VISIBLE);
            }else {
                msgtipstv.setVisibility(View.GONE);
            }
        }
        // Clearing happens only for page 1, so a refresh replaces rows while later pages append.
        if (mPage == 1 && mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (data.data != null && data.data.size() > 0) {
            mEmptyView.setVisible(false);
            mList.addAll(data.data);
            // mPage advances only when rows arrive, so an empty later page leaves the next request
            // on the same page.
            mPage++;
        } else if (mPage == 1) {
            mEmptyView.setVisible(true).setFirstText("暂无公告哟~");
        } else {
            ToastUtil.show(this, "暂无更多数据");
        }
        // The adapter always receives the whole accumulated list, including right after a clear.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onSuccess() {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onFailure(String message, int code) {
        mListView.onRefreshComplete();
        // A refused delete or next page lands here too, so only a refused first page shows the
        // error view, as onSuccess shows its empty view for an empty first page only. Retrying
        // restarts at page 1.
        if (mPage == 1) mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPage = 1;
                        setRequest(mPage);
                    }
                });
        ToastUtil.show(this, message);
    }

    /**
     * Builds a full-screen popup whose single text option is routed to onClick and which starts
     * dismissing on any touch of its layout.
     */
    private void setBelowView() {
        View mBelowLayout = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, mBelowLayout);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView text = (TextView) mBelowLayout.findViewById(R.id.text);
        text.setOnClickListener(this);
        text.setText("文本公告");
        mBelowLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mBelowView.dismissBelowView();
                // Returning false lets the touch continue on to child views, such as the text
                // option, after dismissal has started.
                return false;
            }
        });
    }

    /**
     * Only the confirm button sends the delete, using the row's id; the outcome arrives in
     * onSuccess() or onFailure.
     */
    private void showDialog(final OAAnnouncementListBean.Data data) {
        new CustomDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("是否删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mDeleteBiz.request(data.id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog .dismiss();
                    }
                }).create().show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens leave the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The detail screens, the message list and the release screen are all opened with 256,
            // so an OK result from any of them reloads from page 1.
            case 256:
                mPage = 1;
                setRequest(mPage);
            default:
                break;
        }
    }
}
