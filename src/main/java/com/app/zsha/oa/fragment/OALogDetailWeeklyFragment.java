/*
 * Lists one member's weekly log entries in a paged pull-to-refresh list and lets the user comment
 * on an entry. reload asks OALogDetailRequestBiz for page 1 after a pull-down, setRefresh, a
 * resume with the static isRefresh flag set, or a sent reply, and onLastItemVisible asks for the
 * next page. mLoading blocks overlapping requests from those two methods, and mReloadPending
 * remembers a reload asked for mid-request so it runs once that request answers. onSuccess and
 * onFailure keep mData, mPage and the empty state in step. The entry id passed to replyListener is
 * what onClick sends through OALogDetailReplyCommentBiz.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OALogDetailDailyAdapter;
import com.app.zsha.oa.bean.OALogDetailListBean;
import com.app.zsha.oa.biz.OALogDetailReplyCommentBiz;
import com.app.zsha.oa.biz.OALogDetailRequestBiz;
import com.app.zsha.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class OALogDetailWeeklyFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, OALogDetailRequestBiz.OnCallbackListener {
    /**
     * One static flag serves every instance. onResume resets it before reloading, so only the
     * first instance resumed after it is set reloads.
     */
    public static boolean isRefresh = false;
    private PullToRefreshListView mPullToRefreshListView;
    private OALogDetailDailyAdapter mAdapter;
    /**
     * Page last asked for, starting at 1. It is raised before each end-of-list request and lowered
     * when that page is empty or fails, so a retry asks for the same page.
     */
    private int mPage = 1;
    /**
     * True from sending a list request until a callback runs.
     */
    private boolean mLoading = false;
    /**
     * Set by reload during a running request. The callback then discards that answer and reloads
     * page 1.
     */
    private boolean mReloadPending = false;
    private OAEmptyView mEmptyView;
    /**
     * One list instance is passed to setDataSource after every successful answer.
     */
    private List<OALogDetailListBean> mData = new ArrayList<>();
    private EditText mEtComment;
    private TextView mBtnSend;
    private String replayContent;
    private String replyId;
    private LinearLayout mCommentLl;
    private EditText mEtReply;
    /**
     * Page size and type are static and go, as strings, into every list request.
     */
    private static int sLimit = 50;
    private static String sType = "2";//类型 1日志2周志3月志
    private LinearLayout mReplayll;
    private TextView mTvSendReply;
    private OALogDetailReplyCommentBiz commentReleaseBiz;
    /**
     * Set only by replyListener. onClick rejects a send while it is null or empty, and a
     * successful reply leaves it set.
     */
    private String sendReplyId;
    private boolean isMine = false;
    /**
     * Set by the int constructor, or by onCreateView from the arguments, which replaces the
     * constructor value when arguments exist.
     */
    private int memberid;
    private ImageView emptyIcon;

    public OALogDetailWeeklyFragment() {

    }

    public OALogDetailWeeklyFragment(int memberid) {
        this.memberid = memberid;
    }

    public void setMine(boolean isMine) {
        this.isMine = isMine;
    }

    //创建 fragment
    public static OALogDetailWeeklyFragment newInstance(String name) {
        OALogDetailWeeklyFragment fragment = new OALogDetailWeeklyFragment();
        //传递fragment创建的参数
        Bundle bun = new Bundle();
        bun.putString("name", name);
        fragment.setArguments(bun);
        return fragment;
    }

    /**
     * Without arguments, as with the int constructor alone, memberid stays as given.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String
            inflateTag) {

        //获取flagment创建的参数的 option
        Bundle bun = getArguments();
        if (bun != null)
            memberid = Integer.valueOf(bun.getString("name"));

        return inflater.inflate(R.layout.oa_detail_daily_fragment, container, false);
    }

    /**
     * Sends pull-down, end-of-list and row clicks to this fragment. The adapter gets
     * replyListener, so a reply tap opens the bottom comment bar.
     */
    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        mAdapter = new OALogDetailDailyAdapter(getActivity(), replyListener);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.removeDivider();
        mReplayll = (LinearLayout) findViewById(R.id.oa_detial_ll_bottom);
        mEtReply = (EditText) findViewById(R.id.oa_log_et_comment);
        mTvSendReply = (TextView) findViewById(R.id.oa_log_tv_send);
        mTvSendReply.setOnClickListener(this);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.work_diary_zhouzhi_img01);
    }

    /**
     * The empty view is built from the fragment's root view here. The first call sends no list
     * request and only clears isFirstLoad, while later calls request the current mPage without
     * checking mLoading. A successful reply reloads page 1, clears and unfocuses the input, hides
     * the bar and hides the keyboard.
     */
    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(getView());
        requestBiz = new OALogDetailRequestBiz(this);
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            mLoading = true;
            requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType, String.valueOf(memberid));
        }

        commentReleaseBiz = new OALogDetailReplyCommentBiz(new OALogDetailReplyCommentBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                onRefresh(mPullToRefreshListView);

                mEtReply.setText("");
                mEtReply.clearFocus();

                mReplayll.setVisibility(View.GONE);
                AppUtil.hideSoftInput(getActivity(), mEtReply);
            }

            @Override
            public void onFailure(String message, int errorNo) {
                ToastUtil.show(getActivity(), "" + message);
            }
        });
    }

    private OALogDetailRequestBiz requestBiz;

    /**
     * With no chosen entry the first toast appears even if text was typed, since the target is
     * checked first. Trimmed whitespace-only text counts as empty.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.oa_log_tv_send) {
            String content = mEtReply.getText().toString().trim();
            if (TextUtils.isEmpty(sendReplyId)) {
                ToastUtil.show(getActivity(), "不能评论此信息");
                return;
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(getActivity(), "评论内容不能为空");
                return;
            }
            commentReleaseBiz.request(sendReplyId, content);
        }
    }

    /**
     * Any row tap hides the reply bar, leaving the text and sendReplyId as they are.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mReplayll.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        reload();
    }

    public void setRefresh() {
        reload();
    }

    /**
     * Example: a pull-down while page 2 loads only sets mReloadPending. The page 2 answer is then
     * discarded and this runs again with mPage set to 1.
     */
    private void reload() {
        if (mLoading) {
            mReloadPending = true;
            return;
        }
        mPage = 1;
        mLoading = true;
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType, String.valueOf(memberid));
    }

    /**
     * Skipping while a request runs stops repeated end-of-list events from jumping pages. Example:
     * mPage 4 becomes 5, and an empty or failed page 5 returns it to 4.
     */
    @Override
    public void onLastItemVisible() {
        if (mLoading) return;
        mPage++;
        mLoading = true;
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType, String.valueOf(memberid));
    }

    /**
     * With a reload pending, the answer is thrown away and onRefreshComplete is left to the new
     * request's callback. Data in the answer hides the empty view.
     */
    @Override
    public void onSuccess(List<OALogDetailListBean> listBeen) {
        mLoading = false;
        if (mReloadPending) {
            mReloadPending = false;
            reload();
            return;
        }
        mPullToRefreshListView.onRefreshComplete();
        if (listBeen != null && !listBeen.isEmpty()) {
            mEmptyView.setVisible(false);
            // Page 1 replaces the list and later pages append to it. An empty later page leaves
            // the list as it is and steps mPage back.
            if (mPage == 1) {
                mData.clear();
                mData.addAll(listBeen);
            } else {
                mData.addAll(listBeen);
            }
        } else {
            // An empty page 1 empties the list. The empty state is built only for page 1 while the
            // fragment is visible. Each time, a new OAEmptyView replaces the earlier one.
            if (mPage == 1) {
                mData.clear();
                if (isVisible()) {
                    mReplayll.setVisibility(View.GONE);
                    mEmptyView = new OAEmptyView(getView());
                    if (isMine)
                        mEmptyView.setVisible(true).setFirstText("别偷懒，写写周志吧~");
                    else
                        mEmptyView.setVisible(true).setFirstText("TA很懒，没有留下任何信息");
                }
            } else {
                mPage--;
            }
        }
        // An empty later page reaches this too, passing the unchanged list again.
        mAdapter.setDataSource(mData);
    }

    /**
     * A pending reload replaces the failure. Otherwise the indicator stops and the message is
     * toasted. mData is kept, so after a failed page 1 the earlier rows stay in the adapter.
     */
    @Override
    public void onFailure(String message, int errorNo) {
        mLoading = false;
        if (mReloadPending) {
            mReloadPending = false;
            reload();
            return;
        }
        mPullToRefreshListView.onRefreshComplete();
        ToastUtil.show(getActivity(), "" + message);
        // Only a failed page 1 shows the empty state. A failed later page keeps the list and
        // steps back, so the next pull-up asks for it again.
        if (mPage == 1) {
            if (isVisible()) {
                mReplayll.setVisibility(View.GONE);
                mEmptyView = new OAEmptyView(getView());
                if (isMine)
                    mEmptyView.setVisible(true).setFirstText("别偷懒，写写周志吧~");
                else
                    mEmptyView.setVisible(true).setFirstText("TA很懒，没有留下任何信息");
            }
        } else {
            mPage--;
        }
    }

    /**
     * Consumes the shared flag, reloading page 1 when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            reload();
        }
    }

    /**
     * Created at construction, so it already exists when findView gives it to the adapter. A reply
     * tap stores the entry id, shows the bar and focuses the input.
     */
    private OALogDetailDailyAdapter.OnReplyListener replyListener = new OALogDetailDailyAdapter.OnReplyListener() {
        @Override
        public void onShowReply(String id) {
            sendReplyId = id;
            mReplayll.setVisibility(View.VISIBLE);
            mEtReply.requestFocus();
        }
    };

    /**
     * Initialized at construction, so the first initialize call sees true.
     */
    private boolean isFirstLoad = true;
}
