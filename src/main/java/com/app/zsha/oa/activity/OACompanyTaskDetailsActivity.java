/*
 * Shows one work order fetched from the server by id and company id, and decides from the returned
 * role list and status which action buttons the user may press. Views are bound in findView, and
 * initialize fills the adapters and sends the first detail request. The detail callback stores the
 * response in mDetailbean, redraws every section from it, and then requests the comments. Receive,
 * give up, delete, complete, copy-to and comment actions each call a biz object, and their success
 * callbacks re-request the details so the screen is rebuilt from server state. Voice attachments
 * can be downloaded and streamed into a speech recognizer, whose text is written back into the
 * voice list.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ScreenUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.activity.ImagePagerActivity;
import com.app.zsha.app.App;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.kdxf.JsonParser;
import com.app.zsha.oa.adapter.OAAnnexAdapter;
import com.app.zsha.oa.adapter.OACompanyTaskDetailsAdapter;
import com.app.zsha.oa.adapter.OAPictureAdapter;
import com.app.zsha.oa.adapter.OATaskCommentListAdapter;
import com.app.zsha.oa.bean.ConfidentialLevelBean;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OAAvatarBean;
import com.app.zsha.oa.bean.OACommentListBean;
import com.app.zsha.oa.bean.OATaskDetailsBean;
import com.app.zsha.oa.bean.OATaskPassUserBean;
import com.app.zsha.oa.biz.CommentListBiz;
import com.app.zsha.oa.biz.CommentReleaseBiz;
import com.app.zsha.oa.biz.MemberLevelBiz;
import com.app.zsha.oa.biz.OATaskDeleteReplyBiz;
import com.app.zsha.oa.biz.OATaskDetailsBiz;
import com.app.zsha.oa.biz.OATaskGiveUpBiz;
import com.app.zsha.oa.biz.OATaskReceiveBiz;
import com.app.zsha.oa.biz.OATaskReleaseBiz;
import com.app.zsha.oa.biz.OATaskStatusBiz;
import com.app.zsha.oa.util.DownloadUtil;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.oa.workorder.adapter.OAVoiceAdapter;
import com.app.zsha.oa.workorder.bean.OAVoiceBean;
import com.app.zsha.oa.workorder.ui.OATaskApproveActivity;
import com.app.zsha.oa.workorder.ui.OATaskExtensionActivity;
import com.app.zsha.oa.workorder.ui.OATaskRefuseActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.LogHupa;
import com.app.zsha.utils.NumberUtils;
import com.app.zsha.utils.SizeUtils;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollGridView;
import com.app.zsha.widget.UnScrollListView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the comment-list and comment-release callbacks itself, which is why the class has two
 * onSuccess overloads: one receives the comment list and the other runs after a comment is posted.
 * Click handlers read mDetailbean, which is only set once the first detail response has arrived.
 */
public class OACompanyTaskDetailsActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CommentListBiz.OnCallbackListener, CommentReleaseBiz.OnCallbackListener {

    private TextView lookreportTv;//查看进度报告
    private TextView responsibleTv;
    private OAEmptyView mOaEmptyView;

    private TextView mTvName;
    private ImageView mTvStatus;
    private ImageView mTvStatusLeft;
    private TextView mTvPrincipal;
    private TextView mTvParticipant;
    private TextView mTvReviewer;
    private TextView mTvContent;
    private UnScrollGridView mGridPicture;
    private UnScrollListView mListAnnex;
    private UnScrollListView mListVoice;
    private TextView mTvStart;
    private TextView mTvEnd;
    private TextView tvCurrentTime;
    private TextView task_tv_remaining_time;
    private LinearLayout mNotityLl;//抄送人布局
    private TextView mTvNotityReviewer;
    private LinearLayout mReceiveLayout;//领取布局
    private TextView taskReceiveTv;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private LinearLayout mUndoll;

    //绩效自评布局
    private TextView checkStatuTv;
    private LinearLayout checkResultll;
    private TextView checkResultTv;

    //进度
    private ImageView localPregressImgView;
    private ImageView localPregressLineImgView;
    private TextView localPregressStatuTv;

    private LinearLayout reportLayout;//进度报告布局
    private RelativeLayout mTimeLayout;//工单时间布局

    private RecyclerView rvTask;
    private OACompanyTaskDetailsAdapter taskAdapter;

    private TextView mTvComment;
    private UnScrollListView mListComment;

    private OAVoiceBean convertbean;

    private LinearLayout mReplyView;

    private LinearLayout mControlView;
    private RelativeLayout mReplyRLayout;
    private RelativeLayout mCompleteRLayout;
    private RelativeLayout mPassRLayout;
    private RelativeLayout mRefuseRLayout;
    private RelativeLayout mNotityRLayout;
    private RelativeLayout mDeleteRLayout;
    private RelativeLayout mextensionRLayout;
    /**
     * The order currently shown. mReleaseCallback replaces it with the id of a newly created
     * order, and later reloads then fetch that new order.
     */
    private String mTaskId;

    /**
     * Status this screen last asked the server for. Complete sets "2", delete sets "4" and
     * PASS_REQ sets "3". onModifySuccess checks for "4" to decide between finishing and reloading.
     */
    private String mTaskStatus;
    private boolean mStatus = false;
    private int fromwhere = 0; //从哪里跳过来的，绩效的话为1；默认是普通0
    /**
     * Set when the intent names a member other than the logged-in user. Every later attempt to
     * show the control bar is gated on this flag, so it stays hidden for such orders.
     */
    private boolean fromArchive = false; //是否是归档的

    private OAAnnexAdapter mAnnexAdapter;
    private OAPictureAdapter mPictureAdapter;
    private ArrayList<String> mPictureList;
    private ArrayList<OAAnnexBean> mAnnexList;

    private LinearLayout taskProgressLayout;
    //工单时间布局中的
    private TextView taskCreateTimeTv;
    private TextView taskCloseTimeTv;
    private TextView taskTimeLimitTv;

    //留言
    private CommentListBiz mCommentListBiz;
    private ArrayList<OACommentListBean> mCommentDatas;//留言数据
    private OATaskCommentListAdapter mCommentAddapter;
    private OATaskDeleteReplyBiz mTaskDeleteReplyBiz;

    private OAVoiceAdapter mVoiceAdapter;
    private ArrayList<OAVoiceBean> mVoiceList;

    //时间控件
    private ImageView ivLocation, ivTime, ivEnd, ivGive;

    /**
     * Copies of the role list and status from the last updataBottomUI call.
     */
    private ArrayList<String> mrole;
    private String mstatus;
    private TextView taskAchievementsTv, taskIntegralTv;
    private ImageView extensiontipiv;
    /**
     * Task level from the last redraw. The score button uses level 100 to choose the approve
     * screen over the score screen.
     */
    private int mtask_level;
    private TextView taskdelayrecorttv;

    private static final int PASS_REQ = 0x0037;
    private OATaskDetailsBiz mTaskDetailsBiz;
    private OATaskDetailsBean mDetailbean;
    /**
     * Percentage parsed from task_progress in the detail callback. It must be set before
     * updataBottomUI reads it, which is why parsing happens earlier in the same callback.
     */
    private double progressValue;

    /**
     * Receives the order details and redraws the whole page. Every step runs inside one try block,
     * so the first exception stops the rest of the redraw and leaves earlier sections already
     * updated.
     */
    OATaskDetailsBiz.OnCallbackListener mOATaskDetailListener = new OATaskDetailsBiz.OnCallbackListener() {

        @Override
        public void onSuccess(OATaskDetailsBean detailsBean) {
            try {
                // The event is posted before the null check, so listeners are notified even when
                // no bean came back.
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_BOX_UNCHECK_LIB));
                mDetailbean = detailsBean;
                if (mDetailbean == null) {
                    ToastUtil.show(OACompanyTaskDetailsActivity.this, "mDetailbean==null");
                    return;
                }

                // Related orders fill the non-scrolling list, and the related-orders section is
                // shown only when at least one exists.
                taskAdapter.clearAndAddAll(detailsBean.relevance_data);
                if (taskAdapter.getList().size() > 0) {
                    LogHupa.eLogHupa("当前 taskAdapter.getList().size()为：" + taskAdapter.getList().size());
                    findViewById(R.id.llRelation).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.llRelation).setVisibility(View.GONE);
                }

                //整体进度条
                //初始化时候，就左右偏移指示距离
                int ivTimeLeftPadding = (ScreenUtil.getInstance().getScreenWidth() - ivTime.getWidth()) / 2;
                long invalNowTime = Long.valueOf(mDetailbean.current_time);//当前时间
                long invalStartTime = Long.valueOf(mDetailbean.start_time);//开始时间
                // Times are in seconds, as the division by 60 and 3600 below shows. Open-ended
                // orders (is_infinite == 1) end at task_close_time, or at 0 if that field is
                // empty. All other orders end at end_time.
                long invalEndTime = mDetailbean.is_infinite == 1 ? (mDetailbean.task_close_time.length() > 0 ? Long.valueOf(mDetailbean.task_close_time) : 0) : Long.valueOf(mDetailbean.end_time);//结束时间

                // At or past the end, the marker is pinned to the right end of the bar, the end
                // icon is shown and the remaining-time text is hidden.
                if (invalNowTime >= invalEndTime) {
                    LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) ivLocation.getLayoutParams();
                    mLayoutParams.leftMargin = ivTimeLeftPadding + ivTime.getWidth() - ivLocation.getWidth() / 2;
                    ivLocation.setLayoutParams(mLayoutParams);
                    ivEnd.setVisibility(View.VISIBLE);
                    task_tv_remaining_time.setVisibility(View.GONE);
                } else {
                    ivEnd.setVisibility(View.GONE);
                    task_tv_remaining_time.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) ivLocation.getLayoutParams();
                    // The marker sits at the elapsed fraction of the bar, shifted left by half its
                    // own width. For example, start 1000, end 5000 and now 2000 give 0.25 × 800 +
                    // 140 = 340 px, minus half the marker width.
                    mLayoutParams.leftMargin = (int) (((float) (invalNowTime - invalStartTime) / (invalEndTime - invalStartTime)) * ivTime.getWidth() + ivTimeLeftPadding - ivLocation.getWidth() / 2);
                    ivLocation.setLayoutParams(mLayoutParams);

                    // Under an hour the text shows minutes, otherwise whole hours rounded down.
                    // For example, 5400 s left shows 1 hour.
                    if (invalEndTime - invalNowTime < 3600L) {
                        long invaldata = invalEndTime - invalNowTime;
                        int min = (int) invaldata / 60;
                        task_tv_remaining_time.setText("剩余时间" + "\n" + min + "分钟");
                    } else {
                        long invaldata = invalEndTime - invalNowTime;
                        int min = (int) invaldata / 3600;
                        task_tv_remaining_time.setText("剩余时间" + "\n" + min + "小时");
                    }
                }

                //本地进度条
                if (TextUtils.isEmpty(detailsBean.task_progress)) {
                    progressValue = 0;
                } else {
                    progressValue = Double.parseDouble(detailsBean.task_progress);
                }
                LinearLayout.LayoutParams localPregressImgViewParams = (LinearLayout.LayoutParams) localPregressImgView.getLayoutParams();
                int localLinePadding = (ScreenUtil.getInstance().getScreenWidth() - localPregressLineImgView.getWidth()) / 2;
                // At exactly 100 the progress marker goes to the bar's right end. Otherwise it
                // sits at progress/100 of the line width, so 40 on a 600 px line is 240 px past
                // the padding, minus half the icon width. Multiplying progressValue/100 by 100
                // gives back progressValue for display.
                if (progressValue == 100) {
                    localLinePadding = localLinePadding + localPregressLineImgView.getWidth() - localPregressImgView.getWidth() / 2;
                    localPregressStatuTv.setText("当前进度：100%");
                } else {
                    localLinePadding = localLinePadding + (int) ((progressValue / 100) * localPregressLineImgView.getWidth()) - localPregressImgView.getWidth() / 2;
                    localPregressStatuTv.setText("当前进度：" + NumberUtils.format(progressValue / 100 * 100) + "%");
                }

                localPregressImgViewParams.leftMargin = localLinePadding;

                // The report link is drawn as selected when the server flags a new progress
                // report. Its label carries the report count.
                if (detailsBean.progress_is_new == 1) {
                    lookreportTv.setSelected(true);
                } else {
                    lookreportTv.setSelected(false);
                }
                lookreportTv.setText("查看进度报告（" + detailsBean.task_progress_num + "）");

                // Scrolls back to the top after every reload, including reloads triggered by
                // actions further down the page.
                NestedScrollView scrollView = findViewById(R.id.nestedscrollview);
                scrollView.smoothScrollTo(0, 0);

                String title = TextUtils.isEmpty(detailsBean.title) ? "" : detailsBean.title;
                // The order type picks the label appended to the title. Type 1 is single- or
                // multi-person by is_infinite; type 4 is self-built at level 100, otherwise chosen
                // by task_child_type. Any other type or child type leaves the previous title text
                // in place.
                if (detailsBean.task_type == 1) {
                    if (detailsBean.is_infinite == 1) {
                        mTvName.setText(title + "(悬赏多人工单)");
                    } else {
                        mTvName.setText(title + "(悬赏单人工单)");
                    }
                } else if (detailsBean.task_type == 2) {
                    mTvName.setText(title + "(部门工单)");
                } else if (detailsBean.task_type == 3) {
                    mTvName.setText(title + "(指定部门工单)");
                } else if (detailsBean.task_type == 4) {
                    if (detailsBean.task_level == 100) {
                        mTvName.setText(title + "(自建工单)");
                    } else {

                        if (detailsBean.task_child_type == 1) {
                            mTvName.setText(title + "(单人工单)");
                        } else if (detailsBean.task_child_type == 2) {
                            mTvName.setText(title + "(多人工单)");
                        } else if (detailsBean.task_child_type == 3) {
                            mTvName.setText(title + "(团队工单)");
                        }

                    }

                }


                taskAchievementsTv.setText("绩效得分：" + detailsBean.task_achievements);
                taskIntegralTv.setText("工单积分:" + detailsBean.task_integral);

                // Level 100 and levels 1 to 5 each set their own badge and title colour. Any other
                // level keeps whatever badge and colour were set before.
                switch (detailsBean.task_level) {
                    case 100:
                        mTvStatusLeft.setImageResource(R.drawable.fabu_zijian);
                        mTvName.setTextColor(ContextCompat.getColor(OACompanyTaskDetailsActivity.this, R.color.oa_black_txt));
                        break;
                    case 1:
                        mTvStatusLeft.setImageResource(R.drawable.task_s);
                        mTvName.setTextColor(ContextCompat.getColor(OACompanyTaskDetailsActivity.this, R.color.service_order_bg_color));
                        break;
                    case 2:
                        mTvStatusLeft.setImageResource(R.drawable.task_a);
                        mTvName.setTextColor(ContextCompat.getColor(OACompanyTaskDetailsActivity.this, R.color.color_fda23a));
                        break;
                    case 3:
                        mTvStatusLeft.setImageResource(R.drawable.task_b);
                        mTvName.setTextColor(ContextCompat.getColor(OACompanyTaskDetailsActivity.this, R.color.color_dd59f1));
                        break;
                    case 4:
                        mTvStatusLeft.setImageResource(R.drawable.task_c);
                        mTvName.setTextColor(ContextCompat.getColor(OACompanyTaskDetailsActivity.this, R.color.blue_txt));
                        break;
                    case 5:
                        mTvStatusLeft.setImageResource(R.drawable.task_d);
                        mTvName.setTextColor(ContextCompat.getColor(OACompanyTaskDetailsActivity.this, R.color.finace_green));
                        break;
                }

                // Each extension record's title goes on its own line. When there are no records
                // the previous text is left unchanged.
                if (mDetailbean.task_delay != null && mDetailbean.task_delay.size() > 0) {
                    StringBuffer subtitle = new StringBuffer();
                    for (OATaskDetailsBean.TaskDelayBean bean : mDetailbean.task_delay) {
                        subtitle.append(bean.getTitleX());
                        subtitle.append("\n");
                    }
                    taskdelayrecorttv.setText(subtitle.toString());
                }


                // An empty status counts as "0". Integer.valueOf throws on anything non-numeric,
                // and the catch below then ends the redraw.
                String state = detailsBean.status;
                if (TextUtils.isEmpty(state)) {
                    state = "0";
                }
                int statusInt = Integer.valueOf(state);
                // Status 6 shows the failed stamp. Status 3 shows the passed stamp, which
                // task_complete values 1 to 4 replace with one of four graded images. Every other
                // status hides the stamp.
                if (statusInt == 6) {
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setImageResource(R.drawable.check_fail);
                } else if (statusInt == 3) {
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setImageResource(R.drawable.check_success);
                    if (detailsBean.task_complete == 1) {
                        mTvStatus.setImageResource(R.drawable.ic_pass_state1);
                    } else if (detailsBean.task_complete == 2) {

                        mTvStatus.setImageResource(R.drawable.ic_pass_state2);
                    } else if (detailsBean.task_complete == 3) {
                        mTvStatus.setImageResource(R.drawable.ic_pass_state3);

                    } else if (detailsBean.task_complete == 4) {
                        mTvStatus.setImageResource(R.drawable.ic_pass_state4);
                    }
                } else {
                    mTvStatus.setVisibility(View.GONE);
                }
                // Orders opened from performance (fromwhere 1) skip the action-bar logic entirely.
                // Long.parseLong throws when end_time is empty.
                if (fromwhere != 1) {
                    updataBottomUI(detailsBean.role, detailsBean.status, Long.parseLong(detailsBean.end_time), detailsBean.task_level);
                }
                // Copy-to names are joined with "、", and the cut at the last separator drops the
                // trailing one, so "A、B、" becomes "A、B".
                if (detailsBean.noticer != null && detailsBean.noticer.size() > 0) {
                    mNotityLl.setVisibility(View.VISIBLE);
                    StringBuilder notityBuilder = new StringBuilder();
                    for (OAAvatarBean bean : detailsBean.noticer) {
                        notityBuilder.append(bean.name).append("、");
                    }
                    mTvNotityReviewer.setText(notityBuilder.substring(0, notityBuilder.lastIndexOf("、")));
                } else {
                    mNotityLl.setVisibility(View.GONE);
                }
                tvTitle1.setText("发布人：");

                mTvPrincipal.setText(TextUtils.isEmpty(detailsBean.creator) ? "" : detailsBean.creator);
                responsibleTv.setText(TextUtils.isEmpty(detailsBean.charger) ? "" : detailsBean.charger);
                // The responsible-person link is hidden when there is no charger, which also stops
                // its popup from being opened.
                if (TextUtils.isEmpty(responsibleTv.getText().toString())) {
                    responsibleTv.setVisibility(View.GONE);
                } else {
                    responsibleTv.setVisibility(View.VISIBLE);
                }
                mTvReviewer.setText(TextUtils.isEmpty(detailsBean.checker) ? "" : detailsBean.checker);

                // For types 1 and 2 the participant row shows only for single-person (not
                // open-ended) orders, relabelled as receiver. This branch does not set the
                // participant text.
                if (detailsBean.task_type == 1 || detailsBean.task_type == 2) {

                    findViewById(R.id.task_line_partin).setVisibility(View.GONE);
                    if (detailsBean.is_infinite == 1) {
                    } else {
                        findViewById(R.id.task_line_partin).setVisibility(View.VISIBLE);
                        tvTitle2.setText("领取人：");
                    }

                } else if (detailsBean.task_type == 3) {
                    findViewById(R.id.task_line_partin).setVisibility(View.VISIBLE);
                    tvTitle2.setText("领取部门：");
                    mTvParticipant.setText(detailsBean.department_title);
                } else {
                    findViewById(R.id.task_line_partin).setVisibility(View.VISIBLE);
                    tvTitle2.setText("参与人：");
                    if (detailsBean.partin != null && detailsBean.partin.size() > 0) {
                        StringBuilder participantNamesBuilder = new StringBuilder();
                        for (OAAvatarBean bean : detailsBean.partin) {
                            if (!TextUtils.isEmpty(bean.name) && !bean.member_id.equals(detailsBean.charger_id)) {
                                participantNamesBuilder.append(bean.name).append("、");
                            }
                        }
                        if (participantNamesBuilder.length() > 0) {
                            String participantSubstring = participantNamesBuilder.substring(0, participantNamesBuilder.length() - 1);
                            mTvParticipant.setText(TextUtils.isEmpty(participantSubstring) ? "" : participantSubstring);
                        }
                    } else {
                        findViewById(R.id.task_line_partin).setVisibility(View.GONE);
                        mTvParticipant.setVisibility(View.GONE);
                    }
                }

                mTvContent.setText(!TextUtils.isEmpty(detailsBean.content) ? detailsBean.content : "");


                // A type-1 order with no charger (empty id or "0") is unclaimed. It gets a start,
                // end and time-limit block instead of the timeline and progress sections, and its
                // copy-to and comment buttons are hidden.
                if (detailsBean.task_type == 1 && (TextUtils.isEmpty(mDetailbean.charger_id) || mDetailbean.charger_id.equals("0"))) {
                    findViewById(R.id.liearlayout_create).setVisibility(View.VISIBLE);
                    findViewById(R.id.task_line_partin).setVisibility(View.GONE);

                    taskCreateTimeTv.setText("开始时间：" + OATimeUtils.getTime(detailsBean.start_time, "yyyy-MM-dd HH:mm"));
                    if (detailsBean.is_infinite == 1) {
                        taskCloseTimeTv.setText("结束时间：" + OATimeUtils.getTime(detailsBean.task_close_time, "yyyy-MM-dd HH:mm"));
                    } else {
                        taskCloseTimeTv.setText("结束时间：" + OATimeUtils.getTime(detailsBean.end_time, "yyyy-MM-dd HH:mm"));
                    }
                    taskTimeLimitTv.setText("工单时限：" + TimeUtil.longToDayAndHourS(detailsBean.task_time));

                    mTimeLayout.setVisibility(View.GONE);
                    taskProgressLayout.setVisibility(View.GONE);
                    mNotityRLayout.setVisibility(View.GONE);
                    mReplyRLayout.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.liearlayout_create).setVisibility(View.GONE);
                    taskProgressLayout.setVisibility(View.VISIBLE);
                    mTimeLayout.setVisibility(View.VISIBLE);
                    mNotityRLayout.setVisibility(View.VISIBLE);
                    mReplyRLayout.setVisibility(View.VISIBLE);
                }


                if (!TextUtils.isEmpty(detailsBean.start_time)) {
                    mTvStart.setText("开始时间\n" + OATimeUtils.getTime(detailsBean.start_time, "yyyy-MM-dd HH:mm"));
                }
                if (!TextUtils.isEmpty(detailsBean.end_time)) {
                    if (detailsBean.is_infinite == 1) {
                        mTvEnd.setText("结束时间\n" + OATimeUtils.getTime(detailsBean.task_close_time, "yyyy-MM-dd HH:mm"));
                    } else {
                        mTvEnd.setText("结束时间\n" + OATimeUtils.getTime(detailsBean.end_time, "yyyy-MM-dd HH:mm"));
                    }

                }
                if (!TextUtils.isEmpty(detailsBean.current_time)) {
                    tvCurrentTime.setText("当前时间 ： " + OATimeUtils.getTime(detailsBean.current_time, "yyyy-MM-dd HH:mm"));
                }
                // The lists are cleared and refilled in place, so the adapters keep working on the
                // same objects. A null pic, attach or voice list makes addAll throw, which ends
                // the redraw.
                if (mPictureList.size() > 0) {
                    mPictureList.clear();
                }
                mPictureList.addAll(detailsBean.pic);
                if (mAnnexList.size() > 0) {
                    mAnnexList.clear();
                }
                mAnnexList.addAll(detailsBean.attach);

                if (mVoiceList.size() > 0) {
                    mVoiceList.clear();
                }
                mVoiceList.addAll(detailsBean.voice);
                mPictureAdapter.setDataSource(mPictureList);
                mAnnexAdapter.setDataSource(mAnnexList);
                mVoiceAdapter.setDataSource(mVoiceList);

                mTvComment.setText("留言( " + detailsBean.comment_count + " )");//留言条数

                // Loads comments using the count from the details. The list arrives in
                // onSuccess(List). mCommentListBiz is assigned in initialize, after the first
                // detail request has been sent.
                mCommentListBiz.request("405", mTaskId, detailsBean.comment_count, "1");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String msg, int code) {
            ToastUtil.show(OACompanyTaskDetailsActivity.this, "" + msg);
        }
    };

    private String mCompanyId;

    /**
     * Registers for bus events handled by upDate. onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String name) {
        setContentView(R.layout.oa_activity_company_task_details);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.task_details).build();
        EventBusUtils.register(this);
    }

    @Override
    protected void findView() {

        //绩效
        checkStatuTv = findViewById(R.id.pass_score_tv);
        checkResultll = findViewById(R.id.check_result_ll);
        checkResultTv = findViewById(R.id.check_result_content_tv);
        taskAchievementsTv = findViewById(R.id.taskAchievementsTv);
        taskIntegralTv = findViewById(R.id.taskIntegralTv);


        mTvName = findViewById(R.id.task_tv_name);
        mTvStatus = findViewById(R.id.task_tv_status);
        ivEnd = findViewById(R.id.ivEnd);
        mTvStatusLeft = findViewById(R.id.item_task_status_left);
        mTvPrincipal = findViewById(R.id.task_tv_principal);
        mTvParticipant = findViewById(R.id.task_tv_participant);
        mTvReviewer = findViewById(R.id.task_tv_reviewer);
        mTvContent = findViewById(R.id.task_tv_content);
        mGridPicture = findViewById(R.id.task_grid_picture);
        mListAnnex = findViewById(R.id.task_list_annex);
        mListVoice = findViewById(R.id.task_list_voice);
        mTvStart = findViewById(R.id.task_tv_start);
        mTvEnd = findViewById(R.id.task_tv_end);
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        task_tv_remaining_time = findViewById(R.id.task_tv_remaining_time);


        rvTask = findViewById(R.id.rvTask);
        mTvComment = findViewById(R.id.task_tv_comment);
        mListComment = findViewById(R.id.task_list_comment);

        //时间控件

        ivLocation = findViewById(R.id.ivLocation);
        ivTime = findViewById(R.id.ivTime);
        ivGive = findViewById(R.id.ivGive);

        taskdelayrecorttv = findViewById(R.id.task_delay_record);
        mGridPicture.setOnItemClickListener(this);
        mListAnnex.setOnItemClickListener(this);
        mListVoice.setOnItemClickListener(this);
        mNotityLl = findViewById(R.id.task_notity_ll);
        mTvNotityReviewer = findViewById(R.id.task_tv_notity);
        mControlView = findViewById(R.id.task_control_view);
        mReplyView = findViewById(R.id.task_reply_view);

        mReplyRLayout = findViewById(R.id.task_reply_btn); //留言
        mCompleteRLayout = findViewById(R.id.task_complete_btn); //完成
        mPassRLayout = findViewById(R.id.task_score_btn); //审核通过（评分）
        mRefuseRLayout = findViewById(R.id.task_close_btn); //审核不通过
        mNotityRLayout = findViewById(R.id.task_open_notity_btn); //抄送人
        mDeleteRLayout = findViewById(R.id.task_delete_btn);
        mReceiveLayout = findViewById(R.id.task_receive_ll);
        taskReceiveTv = findViewById(R.id.taskReceiveTv);
        tvTitle1 = findViewById(R.id.tvTitle1);
        tvTitle2 = findViewById(R.id.tvTitle2);
        mUndoll = findViewById(R.id.task_undo_ll);
        mextensionRLayout = findViewById(R.id.task_extension_btn);  //延期申请

        //进度
        localPregressImgView = findViewById(R.id.localPregressImgView);
        localPregressLineImgView = findViewById(R.id.localPregressLineImgView);
        localPregressStatuTv = findViewById(R.id.localPregressStatuTv);

        reportLayout = findViewById(R.id.reportLayout);
        taskProgressLayout = findViewById(R.id.taskProgressLayout);
        mTimeLayout = findViewById(R.id.mTimeLayout);

        taskCreateTimeTv = findViewById(R.id.taskCreateTimeTv);
        taskCloseTimeTv = findViewById(R.id.taskCloseTimeTv);
        taskTimeLimitTv = findViewById(R.id.taskTimeLimitTv);

        lookreportTv = findViewById(R.id.lookreportTv);

        responsibleTv = findViewById(R.id.responsibleTv);


        // The related-orders list refuses vertical scrolling, so its rows move with the enclosing
        // NestedScrollView instead of scrolling on their own.
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止列表自身竖向滚动
                return false;
            }
        };
        rvTask.setLayoutManager(mlayoutManager);
        taskAdapter = new OACompanyTaskDetailsAdapter(this);
        rvTask.setAdapter(taskAdapter);
        extensiontipiv = findViewById(R.id.extension_approve_tips);
        // Routes these views' clicks to onClick, whose switch has a case for each of their ids.
        setViewsOnClick(this, mReplyRLayout, mCompleteRLayout, mPassRLayout, mRefuseRLayout
                , mNotityRLayout, mDeleteRLayout, mReceiveLayout, lookreportTv,
                responsibleTv, reportLayout, mUndoll, mextensionRLayout, extensiontipiv);
    }

    @Override
    protected void initialize() {
        mOaEmptyView = new OAEmptyView(OACompanyTaskDetailsActivity.this);

        mTvComment.setText("留言");
        // Order id and company id are sent with every detail request. The order id must be numeric
        // for the comment screens, which call Integer.valueOf on it.
        mTaskId = getIntent().getStringExtra("extra:id");
        fromwhere = getIntent().getIntExtra("extra:from_where", 0);
        String memberId = getIntent().getStringExtra("extra:member_id");
        mCompanyId = getIntent().getStringExtra("extra:company_id");

        // A member id different from the logged-in user's marks the order as archived and hides
        // the action bar. With no member id in the intent, the order is treated as the user's own.
        if (!TextUtils.isEmpty(memberId)) {
            if (!memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                fromArchive = true;
                mControlView.setVisibility(View.GONE);
            }
        }
        // The lists are created before the adapters are given them, and the detail callback later
        // refills these same instances.
        mPictureList = new ArrayList<>();
        mAnnexList = new ArrayList<>();
        mVoiceList = new ArrayList<>();

        mPictureAdapter = new OAPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mPictureAdapter.setDataSource(mPictureList);

        mAnnexAdapter = new OAAnnexAdapter(this);
        mListAnnex.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setDataSource(mAnnexList);
        mVoiceAdapter = new OAVoiceAdapter(this);
        mListVoice.setAdapter(mVoiceAdapter);
        mVoiceAdapter.setDataSource(mVoiceList);
        // Converting a voice item only works on API 24 and up. The file is downloaded under a name
        // made from id + member_id + current millis + suffix; a name without an extension adds
        // "null". The download path is then streamed to the recognizer. convertbean records which
        // item the recognized text belongs to.
        mVoiceAdapter.setOnVoiceListener(new OAVoiceAdapter.onVoiceListener() {
            @Override
            public void onConvert(OAVoiceBean beanlist) {
                convertbean = beanlist;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String suffix = getSuffix(beanlist.name);
                    DownloadUtil.getInstance(OACompanyTaskDetailsActivity.this)
                            .start(beanlist.id + beanlist.member_id + System.currentTimeMillis() + suffix,
                                    beanlist.url, false, new DownloadUtil.DownLoadListener() {
                                        @Override
                                        public void success() {
                                            String filepath = DownloadUtil.getInstance(OACompanyTaskDetailsActivity.this).getVoicepath();
                                            // The end flag is reset before streaming, so a flag
                                            // left over from a previous run cannot stop the read
                                            // loop at once.
                                            mIsEndOfSpeech = false;
                                            executeStream2(filepath);
                                        }
                                    });
                }
            }

            //点击删除音频事件
            @Override
            public void onRemove(ViewGroup parent, int position) {
            }
        });


        // First load of the page. mTaskStatusBiz is created right after it, and only user actions
        // use it.
        mTaskDetailsBiz = new OATaskDetailsBiz(mOATaskDetailListener);
        mTaskDetailsBiz.request(mTaskId, mCompanyId);
        mTaskStatusBiz = new OATaskStatusBiz(mOnModifyListener);

        mCommentAddapter = new OATaskCommentListAdapter(this);
        mListComment.setAdapter(mCommentAddapter);
        mCommentDatas = new ArrayList<>();
        mCommentListBiz = new CommentListBiz(this);

        // Both branches start with the reply and control views hidden; updataBottomUI or a comment
        // result may show the control bar again. Only orders not opened from performance react to
        // taps on comments.
        if (fromwhere == 1) { //从绩效过来
            mReplyView.setVisibility(View.GONE);
            mControlView.setVisibility(View.GONE);
        } else {
            mReplyView.setVisibility(View.GONE);
            mControlView.setVisibility(View.GONE);
            mListComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping someone else's comment opens the reply screen addressed to that
                    // comment. Tapping your own asks whether to delete it. The delete handler uses
                    // mTaskDeleteReplyBiz, which is assigned below, before any tap can happen.
                    final OACommentListBean bean = mCommentAddapter.getItem(position);
                    if (!bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        Intent commentInputIntent = new Intent(OACompanyTaskDetailsActivity.this, CommentInputActivity.class);
                        commentInputIntent.putExtra("log_id", Integer.valueOf(mTaskId));
                        commentInputIntent.putExtra("comment_id", Integer.valueOf(bean.id));
                        commentInputIntent.putExtra("comment_name", bean.member_name);
                        commentInputIntent.putExtra("type", 3);
                        startActivityForResult(commentInputIntent, 0x0130);
                    }
                    // 删除
                    else {
                        CustomDialog.Builder builder = new CustomDialog.Builder(OACompanyTaskDetailsActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle("提示").setMessage("是否删除").
                                setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        mTaskDeleteReplyBiz.request(bean.id);
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                }
            });
        }
        mTaskDeleteReplyBiz = new OATaskDeleteReplyBiz(new OATaskDeleteReplyBiz.OnDeleteCallbackListener() {
            @Override
            public void onSuccess() {
                // After a reply is deleted, the details are reloaded, and that reload also reloads
                // the comments.
                mTaskDetailsBiz.request(mTaskId, mCompanyId);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUtil.show(OACompanyTaskDetailsActivity.this, errorMsg);
            }
        });

        initkdxf();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            // The extension tip opens the extension screen in approval mode. It is visible only
            // when a pending extension exists and the user has role 5.
            case R.id.extension_approve_tips:
                Intent i = new Intent(this, OATaskExtensionActivity.class);
                i.putExtra("detailinfo", mDetailbean);
                i.putExtra("extra:id", mTaskId);
                i.putExtra("needapprove", true);
                startActivity(i);
                break;
            case R.id.reportLayout:
                Intent reportIntent = new Intent(this, OACompanyTaskDetailsReportActivity.class);
                reportIntent.putExtra(IntentConfig.ID, mTaskId);
                reportIntent.putExtra(IntentConfig.PROGRESS_VALUE, mDetailbean.task_progress);
                startActivity(reportIntent);
                break;
            // The popup is built once at 170 × 45 dp and reused. Showing it dims the window to
            // half opacity, and dismissListener restores full opacity.
            case R.id.responsibleTv:
                //获取主要负责人 公用popwindow
                if (popwin == null) {
                    View popView = View.inflate(OACompanyTaskDetailsActivity.this, R.layout.pop_layout_responsible, null);
                    int screenWidth = 170;//dp为单位
                    int screenHeight = 45;//dp为单位
                    popwin = DialogUtil.createPopupWhindow(OACompanyTaskDetailsActivity.this, popView, SizeUtils.dp2px(this, screenWidth), SizeUtils.dp2px(this, screenHeight));
                    popwin.setOnDismissListener(dismissListener);
                }
                popwin.showAsDropDown(responsibleTv);
                //背景变暗
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 0.5f;//0.0-1.0
                window.setAttributes(params);
                break;
            case R.id.task_reply_btn: //留言
                mControlView.setVisibility(View.GONE);
                Intent commentInputIntent = new Intent(this, CommentInputActivity.class);
                commentInputIntent.putExtra("log_id", Integer.valueOf(mTaskId));
                commentInputIntent.putExtra("type", 3);
                startActivityForResult(commentInputIntent, 0x0130);
                break;
            // Current copy-to members are passed as preselected ids. Request code 256 reloads the
            // details when the picker returns.
            case R.id.task_open_notity_btn: //抄送
                Intent openNoticeIntent = new Intent(this, SelectMembersNoticeListActivity.class);
                openNoticeIntent.putExtra("extra:notice_type", 3);
                openNoticeIntent.putExtra("extra:id", mTaskId);
                //选中的信息
                if (mDetailbean != null && mDetailbean.noticer != null && mDetailbean.noticer.size() > 0) {
                    List<String> selectedMembersId = new ArrayList<>();
                    for (OAAvatarBean bean : mDetailbean.noticer) {
                        selectedMembersId.add(bean.member_id);
                    }
                    if (selectedMembersId.size() > 0) {
                        openNoticeIntent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) selectedMembersId);
                    }

                }
                startActivityForResult(openNoticeIntent, 256);

                break;
            // Level-100 orders open the approve screen for result 0x143, which triggers a reload.
            // Other levels open the score screen without waiting for a result. Both screens
            // receive the bean through the App singleton, not through the intent.
            case R.id.task_score_btn:  //通过或者评分
                if (mtask_level == 100) {
                    Intent intent = new Intent(this, OATaskApproveActivity.class);
                    intent.putExtra(IntentConfig.ID, mTaskId);
                    App.getInstance().setObject(mDetailbean);
                    startActivityForResult(intent, 0x143);
                } else {
                    Intent intent = new Intent(this, OATaskPassScoreActivity.class);
                    App.getInstance().setObject(mDetailbean);
                    intent.putExtra(IntentConfig.ID, mTaskId);
                    startActivity(intent);
                }
                break;
            case R.id.task_close_btn: //审核不通过
                Intent unPassintent = new Intent(this, OATaskRefuseActivity.class);
                unPassintent.putExtra("extra:id", mTaskId);
                startActivity(unPassintent);
                break;
            // The label set by updataBottomUI decides the action: the receive label starts the
            // receive flow, and any other label means give up.
            case R.id.task_receive_ll:
                if (taskReceiveTv.getText().equals("领取")) {
                    long closeTime = mDetailbean.getCloseTime();
                    long systemTime = System.currentTimeMillis() / 1000;
                    // Receiving is refused when less than an hour (3600 s) remains before the
                    // close time.
                    if (closeTime - systemTime < 1 * 60 * 60) {
                        new CustomDialog.Builder(OACompanyTaskDetailsActivity.this)
                                .setMessage("工单时限不足1小时，无法领取该工单？")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                        return;
                    }
                    // When the time left before closing is more than an hour but less than the
                    // order's full duration, the user confirms a shortened run. For example,
                    // task_time 86400 with 7200 s left asks first. Enough time left falls through
                    // to the ordinary confirm.
                    if (mDetailbean.getCloseTime() - System.currentTimeMillis() / 1000 < mDetailbean.task_time && mDetailbean.getCloseTime() - System.currentTimeMillis() / 1000 > 1 * 60 * 60) {
                        long invadTime = mDetailbean.getCloseTime() * 1000 - System.currentTimeMillis(); //ms
                        String invadTimeString = TimeUtil.longToDayAndHour(invadTime);
                        new CustomDialog.Builder(OACompanyTaskDetailsActivity.this)
                                .setMessage("本次工单时间为" + TimeUtil.longToDayAndHourS(mDetailbean.task_time) + "，现工单时限不足" + invadTimeString + "，是否确认领取")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getSingleOrMoreTask();
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    } else {
                        showAlertDialog(1);
                    }
                } else {
                    showAlertDialog(2);
                }
                break;
            //完成工单
            case R.id.task_complete_btn:
                mTaskStatus = "2";
                mTaskStatusBiz.request(mTaskId, mTaskStatus);
                break;
            //删除工单
            case R.id.task_undo_ll:
            case R.id.task_delete_btn:
                showDelDialog();
                break;
            case R.id.task_extension_btn:
                Intent delayintent = new Intent(this, OATaskExtensionActivity.class);
                delayintent.putExtra("detailinfo", mDetailbean);
                delayintent.putExtra("extra:id", mTaskId);
                startActivity(delayintent);
                break;
            case R.id.lookreportTv:
                Intent viewprogressintent = new Intent(this, OATaskReportProgressActivity.class);
                viewprogressintent.putExtra(IntentConfig.ID, mTaskId);
                startActivity(viewprogressintent);
                break;
            default:
                LogHupa.eLogHupa("没有设置点击事件");
                break;
        }
    }

    /**
     * Runs after a shortened-time confirm. Open-ended orders create the user's copy straight away;
     * others still get the single-person confirm.
     */
    private void getSingleOrMoreTask() {
        if (mDetailbean.is_infinite == 1) {
            getTask();
        } else {
            showAlertDialog(1);
        }
    }

    /**
     * Receiving a multi-person or open-ended order creates a new self-owned order (type "4") that
     * copies the original, with the current user as both charger and participant. The biz object
     * is created lazily and reused.
     */
    private void getTask() {
        if (mTaskReleaseBiz == null) {
            mTaskReleaseBiz = new OATaskReleaseBiz(mReleaseCallback);
        }
        DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
        String endTime = TimeUtil.getSystemCurrentTimePlusSToMin(mDetailbean.task_time);
        String timeStartToMin = TimeUtil.getDateLine2Min(mDetailbean.start_time);
        // For open-ended orders the end time is now + task_time, capped at the close time. For
        // example, close 10000, now 5000 and task_time 3000 end at 8000, while task_time 6000 ends
        // at 10000. Only this call passes the source order id as its last argument.
        if (mDetailbean.is_infinite == 1) {
            long closeTime = Long.valueOf(mDetailbean.task_close_time);
            long taskTime = Long.valueOf(mDetailbean.task_time);
            long nowTime = TimeUtil.getSystemCurrentTimeS();
            if (closeTime >= nowTime + taskTime) {
                endTime = TimeUtil.getSystemCurrentTimePlusSToMin(taskTime);
            } else if (closeTime < nowTime + taskTime) {
                //结束时间往前退
                endTime = TimeUtil.String2StringTimeToMin("" + closeTime);
            }

            mTaskReleaseBiz.requestNew(mDetailbean.title, mDetailbean.content,
                    dao.getUserInfo().member_id, mDetailbean.checker_id, dao.getUserInfo().member_id,
                    timeStartToMin, endTime, mDetailbean.pic, mDetailbean.attach, null, "4", mDetailbean.task_level + "", mDetailbean.task_member_num + "",
                    mDetailbean.department_id, mDetailbean.relevance_data, "0", "0", "2", "1", "2",
                    mDetailbean.task_time + "", mDetailbean.member_id, 2, "", mTaskId);


        } else {
            mTaskReleaseBiz.requestNew(mDetailbean.title, mDetailbean.content,
                    dao.getUserInfo().member_id, mDetailbean.checker_id, dao.getUserInfo().member_id,
                    timeStartToMin, endTime, mDetailbean.pic, mDetailbean.attach, null, "4", mDetailbean.task_level + "", mDetailbean.task_member_num + "", mDetailbean.department_id,
                    mDetailbean.relevance_data, "0", "0", "2", "1", "2",
                    mDetailbean.task_time + "", mDetailbean.member_id, 2, "", "");
        }

    }


    /**
     * Picture taps open the pager at the tapped index. Attachment taps download the file on API 24
     * and up when both url and name are present. Taps on the voice list also arrive here but match
     * neither branch.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mGridPicture) {
            String[] pictures = mPictureList.toArray(new String[mPictureList.size()]);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", pictures);
            intent.putExtra("image_index", position);
            intent.putExtra("come_from", true);
            startActivity(intent);
        }

        if (parent == mListAnnex) {
            OAAnnexBean bean = (OAAnnexBean) parent.getItemAtPosition(position);
            if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    DownloadUtil.getInstance(this).start(bean.name, bean.url);
                }
            }
        }
    }


    /**
     * Responsible-person popup, created lazily on first tap.
     */
    PopupWindow popwin;
    private OATaskStatusBiz mTaskStatusBiz;
    private OATaskReleaseBiz mTaskReleaseBiz;

    //弹窗关闭时恢复背景透明度
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1.0f;
            window.setAttributes(params);
        }
    };
    /**
     * After delete ("4"), returns RESULT_OK, tells order lists to refresh and closes. After any
     * other status change, reloads the details.
     */
    OATaskStatusBiz.OnModifyListener mOnModifyListener = new OATaskStatusBiz.OnModifyListener() {
        @Override
        public void onModifySuccess() {
            if ("4".equals(mTaskStatus)) { //删除工单实现刷新
                setResult(RESULT_OK);
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_LIST));
                finish();
            } else {
                mTaskDetailsBiz.request(mTaskId, mCompanyId);
            }
        }

        @Override
        public void onModifyFailure(String msg, int code) {
            ToastUtil.show(OACompanyTaskDetailsActivity.this, "" + msg);
        }
    };
    /**
     * The new order's id replaces mTaskId, so the page switches to the copy the user now owns.
     */
    OATaskReleaseBiz.OnCallbackListener mReleaseCallback = new OATaskReleaseBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String id) {
            mTaskId = id;
            mTaskDetailsBiz.request(mTaskId, mCompanyId);
        }

        @Override
        public void onFailure(String errorMsg, int errorCode) {
            ToastUtil.show(OACompanyTaskDetailsActivity.this, "" + errorMsg);
        }
    };

    /**
     * 根据工单的状态设置页面
     *
     * @param role 权限 1: 删除,2:进度报告,5:审核,7:放弃工单
     */
    private void updataBottomUI(List<String> role, String status, long endTime, int taskLevel) {

        //全部都不显示
        reportLayout.setVisibility(View.GONE);
        mextensionRLayout.setVisibility(View.GONE);

        // updataBottomUI is only called from the detail callback, after mDetailbean and
        // progressValue are set.
        mtask_level = taskLevel;
        mrole = new ArrayList<>();
        mrole.addAll(role);
        //当前工单状态
        mstatus = status;
        // The control bar and copy-to button are shown first; the branches below narrow what the
        // bar contains.
        if (!fromArchive)
            mControlView.setVisibility(View.VISIBLE);
        mNotityRLayout.setVisibility(View.VISIBLE);


        if (!StringUtils.isEmpty(mDetailbean.conclusion)) {
            checkResultll.setVisibility(View.VISIBLE);
            checkResultTv.setText(mDetailbean.conclusion);
        } else {
            checkResultll.setVisibility(View.GONE);
        }



        if (role != null && role.size() > 0) {
            // Status 6 shows a red "no score" banner. Status 3 shows the completion percentage and
            // score on blue. Other statuses hide the banner.
            if (status.equals("6")) {
                checkStatuTv.setText("审核未通过，无绩效得分");
                checkStatuTv.setBackgroundColor(getResources().getColor(R.color.red));
                checkStatuTv.setVisibility(View.VISIBLE);
            } else if (status.equals("3")) {
                String finishTime = TextUtils.isEmpty(mDetailbean.task_completion) ? "0" : mDetailbean.task_completion;
                checkStatuTv.setText("审核通过，完成度" + finishTime + "%");
                //团队工单按当前用户取得分
                if (mDetailbean.task_child_type == 3 && mDetailbean.task_score.contains("[")) {
                    Gson gson = new Gson();
                    List<OATaskPassUserBean> taskScoreBean = gson.fromJson(mDetailbean.task_score, new TypeToken<ArrayList<OATaskPassUserBean>>() {
                    }.getType());

                    String member_id = App.getInstance().getUserInfo().member_id;
                    LogHupa.eLogHupa("id:" + member_id);
                    for (OATaskPassUserBean bean : taskScoreBean) {
                        if (member_id.equals(bean.member_id)) {
                            checkStatuTv.setText("审核通过，完成度" + finishTime + "%，获得" + bean.value + "分绩效");
                        }
                    }

                } else {
                    checkStatuTv.setText("审核通过，完成度" + finishTime + "%，获得" + mDetailbean.task_score + "分绩效");
                }

                checkStatuTv.setBackgroundColor(getResources().getColor(R.color.blue_txt));
                checkStatuTv.setVisibility(View.VISIBLE);
            } else {
                checkStatuTv.setVisibility(View.GONE);
            }
            //1.删除  1.当前工单状态 未进行
            if (role.contains("1") && status.equals("1") && mDetailbean.task_progress_num <= 0) {
                if (taskLevel == 100)
                    mUndoll.setVisibility(View.VISIBLE);
                else
                    mDeleteRLayout.setVisibility(View.VISIBLE);
            } else {
                mUndoll.setVisibility(View.GONE);
                mDeleteRLayout.setVisibility(View.GONE);
            }
            //2.进度报告
            if (role.contains("2") && (status.equals("1") || (status.equals("2") || status.equals("5")) && isMoreThan(endTime))) {
                reportLayout.setVisibility(View.VISIBLE);
            } else {
                reportLayout.setVisibility(View.GONE);
            }
            //5.审核
            // 1.当前工单状态 未进行（有进度）
            if (role.contains("5") && status.equals("1") && progressValue > 0 && taskLevel == 100) {
                mPassRLayout.setVisibility(View.VISIBLE);
                mRefuseRLayout.setVisibility(View.VISIBLE);
            } else {
                mPassRLayout.setVisibility(View.GONE);
                mRefuseRLayout.setVisibility(View.GONE);
            }

            // Final approve/reject visibility: the order is neither passed (3) nor failed (6), the
            // user has role 5, and the status is 2 or 5 or at least one progress report exists.
            if (!mDetailbean.status.equals("3") && !mDetailbean.status.equals("6") && role.contains("5") && (status.equals("2") || status.equals("5") || mDetailbean.task_progress_num > 0)) {
                mPassRLayout.setVisibility(View.VISIBLE);
                mRefuseRLayout.setVisibility(View.VISIBLE);
            } else {
                mPassRLayout.setVisibility(View.GONE);
                mRefuseRLayout.setVisibility(View.GONE);
            }


            // Extension shows for roles 5 or 2 while the status is 1. Role 5 on a level-100 order
            // with no reports also reveals delete. Unclaimed type-1 orders never show extension.
            if ((role.contains("5") || role.contains("2")) && status.equals("1")) {
                mextensionRLayout.setVisibility(View.VISIBLE);
                if (role.contains("5") && taskLevel == 100 && mDetailbean.task_progress_num <= 0) {
                    mDeleteRLayout.setVisibility(View.VISIBLE);
                }

                if (mDetailbean.task_type == 1 && (TextUtils.isEmpty(mDetailbean.charger_id) || mDetailbean.charger_id.equals("0"))) {
                    mextensionRLayout.setVisibility(View.GONE);
                }
            } else {
                mextensionRLayout.setVisibility(View.GONE);
            }

            // Role "7" turns the receive button into give-up. It is hidden for task types 3 and 4,
            // and when progress is exactly 100.
            if (role.contains("7")) { //7.放弃工单
                taskReceiveTv.setText("放弃");
                ivGive.setImageResource(R.drawable.task_give_up);
                taskReceiveTv.setTextColor(ContextCompat.getColor(this, R.color.red_txt));

                if (mDetailbean.task_type == 3 || mDetailbean.task_type == 4) {
                    mReceiveLayout.setVisibility(View.GONE);
                } else {
                    double progress = Double.valueOf(TextUtils.isEmpty(mDetailbean.task_progress) ? "0" : mDetailbean.task_progress);
                    if (progress == 100) {
                        mReceiveLayout.setVisibility(View.GONE);
                    } else {
                        mReceiveLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else
                mReceiveLayout.setVisibility(View.GONE);

        } else {
            // Without roles, an open order shows only the receive button. It appears when the
            // order is not self-built and has neither participants nor a charger. The icon and
            // blue colour are set even when the button stays hidden.
            if (status.equals("1")) {
                // 领取人为自己或不存在任何人时，只显示“领取”
                if (taskLevel != 100 && mDetailbean.partin.size() == 0 && (TextUtils.isEmpty(mDetailbean.charger_id) || mDetailbean.charger_id.equals("0"))) {
                    mReceiveLayout.setVisibility(View.VISIBLE);
                    taskReceiveTv.setText("领取");
                } else {
                    mReceiveLayout.setVisibility(View.GONE);
                }
                ivGive.setImageResource(R.drawable.task_receiver);
                taskReceiveTv.setTextColor(ContextCompat.getColor(this, R.color.blue_txt));
            } else {
                // For other statuses, either stored flag shows the control bar. Otherwise the bar
                // is hidden until the member-level lookup shows a level that outranks the order. A
                // failed lookup leaves it hidden.
                boolean isRead = (boolean) SPUtils.get(mContext, "originator", false);
                boolean issuperManager = (boolean) SPUtils.get(mContext, "superManager", false);

                if (isRead || issuperManager) {
                    mControlView.setVisibility(View.VISIBLE);
                } else {

                    mControlView.setVisibility(View.GONE);
                    new MemberLevelBiz(new MemberLevelBiz.OnCallBackListener() {
                        @Override
                        public void onSuccess(ConfidentialLevelBean bean) {
                            if (TextUtils.isEmpty(bean.getLevels())) {
                                return;
                            }
                            // Levels come as a comma list, 1 (S) the highest. The bar is shown if
                            // any level is higher than task_level; for example "1,3" against level
                            // 2 shows it. Integer.valueOf throws on a non-numeric entry.
                            String[] levels = bean.getLevels().split(",");
                            if (levels.length > 0) {
                                for (int i = 0; i < levels.length; i++) {
                                    if (Integer.valueOf(levels[i]) < mDetailbean.task_level) {
                                        mControlView.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                                return;
                            }
                        }

                        @Override
                        public void onFail(String msg, int code) {

                        }
                    }).request();
                }
            }
        }

        // The extension tip needs a pending extension record with a non-empty id, and role 5 in
        // the bean's own role list.
        if (mDetailbean.have_delay != null && !StringUtils.isEmpty(mDetailbean.have_delay.getId()) && mDetailbean.role.contains("5")) {
            extensiontipiv.setVisibility(View.VISIBLE);
        } else {
            extensiontipiv.setVisibility(View.GONE);
        }
    }

    /**
     * True while now is at most 3600 s past end_time, which includes any end still in the future.
     * For example, with now 10000, end 7000 gives true and end 5000 gives false.
     */
    private boolean isMoreThan(long end_time) {
        long nowTime = System.currentTimeMillis() / 1000;
        if (nowTime - end_time <= 3600) {
            return true;
        }
        return false;
    }


    /**
     * The list is copied into mCommentDatas before it is given to the adapter. An empty result
     * hides the list and shows the empty view with no image or text.
     */
    @Override
    public void onSuccess(List<OACommentListBean> list) {
        mCommentDatas.clear();
        mCommentDatas.addAll(list);
        if (mCommentDatas != null && mCommentDatas.size() > 0) {
            mCommentAddapter.setDataSource(mCommentDatas);
            mListComment.setVisibility(View.VISIBLE);
            mOaEmptyView.setVisible(false);
        } else {
            mCommentAddapter.setDataSource(mCommentDatas);
            mListComment.setVisibility(View.GONE);
            mOaEmptyView.setVisible(true).setImageVisible(false).setFirstText("");
        }

    }

    /**
     * After a comment is posted, up to "1000" comments are reloaded, and the action bar returns
     * unless the order is archived.
     */
    @Override
    public void onSuccess() {
        //评论完成后

        mCommentListBiz.request("405", mTaskId, "1000", "1");
        mReplyView.setVisibility(View.GONE);
        if (!fromArchive)
            mControlView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(OACompanyTaskDetailsActivity.this, "" + msg);
    }

    /**
     * Pairs with the registration in onCreate, and stops and frees the recognizer so no callbacks
     * arrive after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mStatus = false;
        EventBusUtils.unRegister(this);
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * The caller receives RESULT_OK on every back press.
     */
    @Override
    public void onBackPressed() {
        if (
                ("2".equals(mTaskStatus) || "3".equals(mTaskStatus) || ("4".equals(mTaskStatus) && mStatus))) {
            setResult(RESULT_OK);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The checkbox text view chooses the delete mode: selected sends "2", unselected sends "".
     * mTaskStatus is set to "4" first, so onModifySuccess closes the screen. Tapping the view
     * flips its selected state.
     */
    public void showDelDialog() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage("销毁该工单的同时是否存入回\n收库？如不存入回收库则该工单\n将销毁并无法找到。").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mTaskStatus = "4";
                        String putInStatus = builder.getSelectTV().isSelected() ? "2" : "";
                        mTaskStatusBiz.delete(mTaskId, putInStatus);//是否存入回收库

                    }
                }).setSelectTV("存入回收库").

                setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
        builder.getSelectTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.getSelectTV().setSelected(!builder.getSelectTV().isSelected());

            }
        });
    }

    /**
     * Type 1 is receive, with wording that depends on whether the order is open-ended; any other
     * type is give up.
     */
    public void showAlertDialog(final int type) {
        String status = "";
        if (type == 1) {
            if (mDetailbean.is_infinite == 1) {
                status = "是否确认领取该工单?";
            } else {
                status = "该悬赏工单为单人工单，领取后您将独自负责该工单，是否领取?";
            }
        } else {
            status = "是否确认放弃工单？放弃完工单后，该工单将" +
                    "重新出现在公司工单中并可将被其他人" +
                    "领取！";
        }
        new CustomDialog.Builder(this)
                .setTitle("提醒")
                .setMessage(status)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (type == 1) { //领取
                            // Multi-person orders (child type 2) are received by creating the
                            // user's own copy through getTask. Other orders are claimed directly.
                            // Both paths end in a reload.
                            if (2 == (mDetailbean.task_child_type)) {
                                getTask();
                            } else {
                                new OATaskReceiveBiz(new OATaskReceiveBiz.OnCallbackListener() {

                                    @Override
                                    public void onSuccess() {
                                        ToastUtil.show(OACompanyTaskDetailsActivity.this, "工单领取成功");
                                        mTaskDetailsBiz.request(mTaskId, mCompanyId);
                                    }

                                    @Override
                                    public void onFailure(String msg, int code) {
                                        ToastUtil.show(OACompanyTaskDetailsActivity.this, "" + msg);
                                    }
                                }).request(mTaskId);
                            }
                        } else { //放弃
                            // After giving up, the reload brings back the receive state.
                            new OATaskGiveUpBiz(new OATaskGiveUpBiz.OnCallbackListener() {
                                @Override
                                public void onSuccess() {
                                    ToastUtil.show(OACompanyTaskDetailsActivity.this, "工单已放弃");
                                    mTaskDetailsBiz.request(mTaskId, mCompanyId);
                                }

                                @Override
                                public void onFailure(String msg, int code) {
                                    ToastUtil.show(OACompanyTaskDetailsActivity.this, "" + msg);
                                }
                            }).request(mTaskId);
                        }
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }


    /**
     * PASS_REQ only records status "3". Copy-to (256), comment (0x0130) and approve (0x143)
     * results all reload the details.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case PASS_REQ:
                if (resultCode == RESULT_OK) {
                    mTaskStatus = "3";
                }
                break;
            case 256: //选择抄送人选择后，刷新详情数据
                mTaskDetailsBiz.request(mTaskId, mCompanyId);
                break;
            case 0x0130:
                mTaskDetailsBiz.request(mTaskId, mCompanyId);
                if (fromwhere == 1) { //从绩效过来
                    mReplyView.setVisibility(View.GONE);
                    mControlView.setVisibility(View.GONE);
                } else {
                    mReplyView.setVisibility(View.GONE);
                    // After the comment screen, the action bar returns only when the comment
                    // screen reported success and the order is not archived.
                    if (resultCode == RESULT_OK && !fromArchive)
                        mControlView.setVisibility(View.VISIBLE);
                }
                break;
            case 0x143://审核成功的话
                mTaskDetailsBiz.request(mTaskId, mCompanyId);

                break;
        }
    }

    /**
     * Runs on the main thread, so the reload can touch views directly. Only UP_TASK_DETAIL
     * triggers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage eventBusMessage) {
        if (eventBusMessage.type == EventBusConfig.UP_TASK_DETAIL) {
            mTaskDetailsBiz.request(mTaskId, mCompanyId);
        }
    }


    /***sdk*******/
    // 语音听写对象
    private SpeechRecognizer mIat;

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Set by the recognizer when speech ends or a result arrives. It stops the read loop in
     * executeStream2 early.
     */
    private boolean mIsEndOfSpeech = false;

    /**
     * Creates the recognizer and sets its parameters once. executeStream2 sets the parameters
     * again before every run.
     */
    private void initkdxf() {
        //初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        setParam();
        mIsEndOfSpeech = false;
    }

    //语音听写初始化监听器
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            LogUtils.i("SpeechRecognizer init() code = " + code);
            if (code != 0) {
                LogUtils.i("初始化失败，错误码：" + code + "," +
                        "请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    //听写监听器
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            LogUtils.e("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            LogUtils.e(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            LogUtils.e("结束说话");
            mIsEndOfSpeech = true;
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtils.e("语音识别结果" + results.getResultString());
            //结果回调
            printResult(results);

            mIsEndOfSpeech = true;
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            LogUtils.e("返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };


    /**
     * Passing null for "params" clears earlier settings before the cloud engine, UTF-8 JSON
     * results, Mandarin, 5000 ms front and back silence limits and punctuation are set. The
     * recognized audio is also saved as WAV under external storage.
     */
    public void setParam() {

        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("text_encoding", "utf-8");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // 设置语言区域
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("vad_bos", "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音，范围{0~10000}
        mIat.setParameter("vad_eos", "5000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/dpw/msc/iat.wav");
    }

    /**
     * If the JSON cannot be parsed, sn stays null and the text is stored under a null key, which
     * HashMap permits. Every voice item whose url matches the converted one gets the full joined
     * text, and the adapter then redraws.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        if (convertbean != null) {
            for (OAVoiceBean b : mVoiceList) {
                if (b.url.equals(convertbean.url)) {
                    b.converresult = resultBuffer.toString();
                }
            }
            mVoiceAdapter.setDataSource(mVoiceList);
        }
        LogUtils.e("printResult：" + resultBuffer.toString());
    }

    /**
     * Earlier results are cleared so text from a previous file does not mix in. audio_source -1
     * makes the recognizer take audio pushed through writeAudio instead of the microphone.
     */
    private void executeStream2(String voiceUrlPath) {
        mIatResults.clear();
        //设置听写参数
        setParam();

        mIat.setParameter("audio_source", "-1");
        //开始听写
        mIat.startListening(mRecognizerListener);

        FileInputStream fis = null;
        byte[] voiceBuffer = null;
        try {
            fis = new FileInputStream(new File(voiceUrlPath));

            voiceBuffer = new byte[65536];
            // available() == 0 is taken as an empty file: recognition is cancelled and nothing is
            // written.
            if (fis.available() == 0) {
                mIat.cancel();
                mIsEndOfSpeech = false;
            } else {
                int len = 65536;
                // Reads in 64 KiB chunks until a short read or end of speech. For example, a
                // 150000-byte file is written as 65536, 65536 and 18928 bytes, and the short read
                // ends the loop.
                while (len == 65536 && !mIsEndOfSpeech) {
                    len = fis.read(voiceBuffer);
                    if (len > 0) {
                        mIat.writeAudio(voiceBuffer, 0, len);
                    }
                }
                //通知结束
                mIat.stopListening();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The flag is cleared again so the next conversion starts fresh.
        mIsEndOfSpeech = false;
    }

    private String getSuffix(String file) { //abc.xx.ss  因为定位到最后一个点   所以适用于   xx.yy.pdf之类的文件   但要自己保证该文件有文件名后缀
        if (TextUtils.isEmpty(file))
            return null;

        int point = file.lastIndexOf(".");
        if (point < 0)
            return null;

        // "Report.V2.PDF" gives ".pdf", and a name with no dot gives null.
        return file.substring(point, file.length()).toLowerCase();

    }
}
