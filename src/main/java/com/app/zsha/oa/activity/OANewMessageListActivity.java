/*
 * Shows a paged, pull-to-refresh list of new-message reminders for one OA module, and opens the
 * matching detail screen when a row is tapped. The module is chosen by the "extra:from_where"
 * intent extra. initialize reads the extras, builds the request object whose callback fills the
 * adapter, and sends the first request through setRequest with the current page and module code.
 * mcurrentPage is shared state: pull-down and resume reset it to 0 so the next success clears the
 * adapter, and each non-empty response increments it so pull-up asks for the following page.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OANewMessageAdapter;
import com.app.zsha.oa.bean.OALogDetailListBean;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.bean.OAModelNewMessageBean;
import com.app.zsha.oa.biz.OAAnnouncementMessageBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.List;

/**
 * 新消息提醒列表
 */

public class OANewMessageListActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Module code from the intent, compared with the FROM_* values. It selects both the request
     * filter and the detail screen. It defaults to 0, which equals FROM_APPROVE.
     */
    private int fromwhere = 0;
    private PullToRefreshListView mListView;
    private OANewMessageAdapter mAdapter;
    private OAAnnouncementMessageBiz mAnnouncementMessageBiz;
    /**
     * Forwarded only to the policy detail screen as "extra:title"; it is 3 when the extra is
     * absent.
     */
    private int mTitleType = 3;
    /**
     * Read from "extra:is_member" but forwarded to the news detail screen under the key
     * "extra:permission".
     */
    private boolean mPermission;
    public static int FROM_REPORT=1;
    public static int FROM_TASK=2;
    public static int FROM_MEETING=3;
    public static int FROM_LOG=4;
    public static int FROM_VOTE=5;
    public static int FROM_NEWS=6;
    public static int FROM_ANNOUNCEMENT=7;
    public static int FROM_ROSTER=8;
    public static int FROM_POLICY=9;
    public static int FROM_APPROVE=0;

    /**
     * Index of the next page to request; a successful response while it is 0 replaces the list
     * instead of appending.
     */
    private int mcurrentPage = 0;
    /**
     * Set on the first pause and never cleared, so every resume after that reloads from page 0.
     */
    private boolean ispause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_oa_new_message_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        // BOTH enables pull-down, which reloads from page 0, and pull-up, which fetches the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new OANewMessageAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("消息提醒")
                .build();
        fromwhere = getIntent().getIntExtra("extra:from_where",0);
        mPermission = getIntent().getBooleanExtra("extra:is_member",false);
        mTitleType = getIntent().getIntExtra("extra:title", 3);
        mAnnouncementMessageBiz = new OAAnnouncementMessageBiz(new OAAnnouncementMessageBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAModelNewMessageBean> data) {
                // The refresh indicator is stopped in both callbacks, whatever the outcome.
                mListView.onRefreshComplete();
                if (data != null && data.size()>0){
                    // The adapter is told the module type before rows are added.
                    mAdapter.setType(fromwhere);
                    if (mcurrentPage == 0) {
                        mAdapter.clear();
                    }
                    mAdapter.addAll(data);
                    // The page advances only on non-empty data, so a pull-up that returns nothing
                    // asks for the same page again next time.
                    mcurrentPage++;
                }else {
                    // An empty first page closes the screen through onBackPressed, which also
                    // returns RESULT_OK; the toast is still shown afterwards.
                    if (mcurrentPage == 0) {
                        onBackPressed();
                    }
                    ToastUtil.show(OANewMessageListActivity.this, "没有更多消息了");
                }
            }

            @Override
            public void onFailure(String error, int errno) {
                mListView.onRefreshComplete();
                ToastUtil.show(OANewMessageListActivity.this, error);

            }
        });
        setRequest();
    }

    public void setRequest() {

        // Results arrive in the callback built in initialize, which uses mcurrentPage as it stands
        // when the response comes back.
        mAnnouncementMessageBiz.request(mcurrentPage, fromwhere);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to 0 makes the callback clear the adapter before adding the fresh rows.
        mcurrentPage = 0;
        setRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        setRequest();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.left_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The cast assumes every adapter item is an OAModelNewMessageBean.
        OAModelNewMessageBean bean = (OAModelNewMessageBean) adapterView.getItemAtPosition(i);
        // Dispatches on the module code. Announcements open with plain startActivity, and the
        // other modules use request code 0x100. The list reloads on return through onResume.
        if(fromwhere==FROM_ANNOUNCEMENT){
            Intent intent = new Intent(this, OAAnnouncementDetailsActivity.class);
            intent.putExtra("extra:id", String.valueOf(bean.getId()));
            startActivity(intent);
        }else if(fromwhere==FROM_POLICY){
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", String.valueOf(bean.getId()));
            bundle.putInt("extra:title", mTitleType);
            startActivityForResult(OAPolicyDetailsActivity.class, bundle, 0x100);
        }else if(fromwhere ==FROM_NEWS){
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", String.valueOf(bean.getId()));
            bundle.putBoolean("extra:permission", mPermission);
            startActivityForResult(OAEventsDetailsActivity.class, bundle, 0x100);
        }else if(fromwhere==FROM_VOTE){
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", String.valueOf(bean.getId()));
            startActivityForResult(OAVoteDetailsActivity.class, bundle, 0x100);
        }else if(fromwhere==FROM_LOG){
            // The log detail screen expects an OALogDetailListBean under "come_from", so the row's
            // id, member, name and type are copied into one.
            OALogDetailListBean oaLogDetailListBean = new OALogDetailListBean();
            oaLogDetailListBean.setId(bean.getId());
            oaLogDetailListBean.setMember_id(bean.getMember_ids());
            oaLogDetailListBean.setMember_name(bean.getMember_name());
            oaLogDetailListBean.setType(bean.getType());
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("come_from", oaLogDetailListBean);
            startActivityForResult(OALogDetailItemActivity.class, mBundle, 0x100);
        }else if(fromwhere==FROM_REPORT){
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", String.valueOf(bean.getId()));
            startActivityForResult(OAReportDetailsActivity.class, bundle, 0x100);
        }else if(fromwhere==FROM_MEETING){
            Bundle bundle = new Bundle();
            // The meeting detail screen receives a bean built from the row's fields rather than a
            // bare id.
            OAMeetingListBean oaMeetingListBean = new OAMeetingListBean();
            oaMeetingListBean.id = String.valueOf(bean.getId());
            oaMeetingListBean.title = bean.getTitle();
            oaMeetingListBean.time = bean.getTime();
            oaMeetingListBean.type = bean.getType();
            oaMeetingListBean.status = bean.getStatus();
            bundle.putParcelable("extra:bean", oaMeetingListBean);
            startActivityForResult(OAMeetingDetailsActivity.class, bundle, 0x100);
        }else if(fromwhere==FROM_TASK){
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", String.valueOf(bean.getId()));
            startActivityForResult(OATaskDetailsActivity.class, bundle, 0x100);
        }else if(fromwhere == FROM_APPROVE){
            Bundle bundle = new Bundle();
            bundle.putString("extra:id",String.valueOf(bean.getId()));
            // The approval type is passed as the title only when it is non-empty.
            if(!TextUtils.isEmpty(bean.getApprove_type())){
                bundle.putString("extra:title",bean.getApprove_type());
            }
            startActivityForResult(ApproveDetailsActivity.class,bundle,0x100);
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit through here, including the back icon and an empty first page, reports
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is skipped on the first resume after creation, because initialize has already
        // requested page 0.
        if (ispause){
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
