/*
 * Shows a paged, pull-to-refresh list of meetings loaded through OAMeetingListBiz, which reports
 * back to onSuccess or onFailure. mPage holds the next page to request. Refresh, the retry on the
 * empty view and any RESULT_OK return reset it to 1, and it moves forward only when a page brings
 * items, so reaching the end of the list asks for the following page. Each success also updates
 * the new-message banner, whose tap opens the message list. Items open the meeting details, and a
 * right title button, added only when extra:permission is true, opens meeting release; all three
 * launches share request code 256.
 */
package com.app.zsha.oa.activity;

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
import com.app.zsha.oa.adapter.OAMeetingListAdapter;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.biz.OAMeetingListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议列表
 */
public class MeetingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, OAMeetingListBiz.OnCallbackListener {

    private TextView msgtipstv;
    private PullToRefreshListView mListView;
    private OAMeetingListAdapter mAdapter;
    private OAMeetingListBiz mMeetingListBiz;
    /**
     * Next page to request, starting at 1; a page 1 result replaces the list instead of extending
     * it.
     */
    private int mPage = 1;

    private OAEmptyView mEmptyView;
    /**
     * Items gathered across pages; the adapter is handed this whole list after each success.
     */
    private ArrayList<OAMeetingListBean> mList;
    private BelowView mBelowView;
    /**
     * Static, so every instance shares it and it keeps the last extra:type_id read, defaulting to
     * 3 when the extra is absent. It is passed on to the release and details screens.
     */
    public static int institutiontype = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.oa_announcement_activity);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        msgtipstv = (TextView) findViewById(R.id.announcement_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        // build is called again below after the right text is added, so the title bar is built a
        // second time only when permission is granted.
        titleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.meeting).build();
        Intent intent = getIntent();
        if (intent != null) {
            boolean permission = intent.getBooleanExtra("extra:permission", false);
            if (permission) {
                titleBuilder.setRightText("发起会议").setRightOnClickListener(this).build();
            }
            institutiontype = intent.getIntExtra("extra:type_id", 3);
        }
        mList = new ArrayList<>();
        mAdapter = new OAMeetingListAdapter(this);
        mListView.setAdapter(mAdapter);
        mMeetingListBiz = new OAMeetingListBiz(this);
        mMeetingListBiz.request(mPage);
        setBelowView();

        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.work_meeting_img01);
    }

    /**
     * Builds a full-screen popup whose text view sends clicks to onClick; any touch on the popup
     * dismisses it and returns false, so the touch is not consumed.
     */
    private void setBelowView() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, popupView);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = (TextView) popupView.findViewById(R.id.text);
        textView.setOnClickListener(this);
        textView.setText("发布会议");
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("extra:type_id", institutiontype);
                // Request code 256 is shared with the other two launches, so onActivityResult
                // reloads page 1 after any of them returns RESULT_OK.
                startActivityForResult(OAMeetingReleaseActivity.class, bundle, 256);
                break;
            case R.id.announcement_new_tips_tv:
                bundle = new Bundle();
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_MEETING);
                startActivityForResult(OANewMessageListActivity.class, bundle, 256);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The adapter item at the tapped position is cast to OAMeetingListBean and passed whole to
        // the details screen.
        bundle.putParcelable("extra:bean", (OAMeetingListBean) parent.getItemAtPosition(position));
        bundle.putInt("extra:type_id", institutiontype);
        startActivityForResult(OAMeetingDetailsActivity.class, bundle, 256);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        mMeetingListBiz.request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Requests mPage without changing it, because onSuccess advances it only when a page had
        // items. For example, after page 1 loads, mPage is 2 and the end of the list asks for 2;
        // an empty page 2 shows a toast and leaves mPage at 2.
        mMeetingListBiz.request(mPage);
    }

    @Override
    public void onSuccess(String newMessageCount, List<OAMeetingListBean> list) {
        mListView.onRefreshComplete();
        // An empty count leaves the banner as it was; otherwise the count must be numeric text, as
        // Integer.valueOf throws NumberFormatException on anything else.
        if (!TextUtils.isEmpty(newMessageCount)) {
            int count = Integer.valueOf(newMessageCount);
            if (count > 0) {
                // Puts the count into the format string from resources; a count of 0 or less hides
                // the banner instead.
                newMessageCount = String.format(getResources().getString(R.string.oa_message_tips_tv), count);
                msgtipstv.setText(newMessageCount);
                msgtipstv.setVisibility(View.VISIBLE);
            } else {
                msgtipstv.setVisibility(View.GONE);
            }
        }

        // Old items are cleared only on a page 1 result, so a refresh replaces the list while
        // later pages append.
        if (mPage == 1 && mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            // An empty first page shows the empty view with two hint lines; an empty later page
            // keeps the current items and only shows a toast.
            if (mPage == 1) {
                mEmptyView.setVisible(true).setFirstText("暂无会议~");
                mEmptyView.setVisible(true).setSecondText("请拥有权限者点击右上角发布会议");
            } else {
                ToastUtil.show(this, "暂无更多数据");
            }
        }
        // Passes the full list every time, including after an empty page, so the adapter always
        // shows every item gathered so far.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String error, int errorNo) {
        mListView.onRefreshComplete();
        // A tap on the empty view after an error reloads from page 1; the error text from the
        // request is also shown as a toast.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                mMeetingListBiz.request(mPage);
            }
        });
        ToastUtil.show(this, error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled returns are ignored, so only RESULT_OK reloads the list.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 256:
                mPage = 1;
                mMeetingListBiz.request(mPage);
                break;
        }
    }

}
