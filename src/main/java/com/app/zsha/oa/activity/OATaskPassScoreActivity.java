/*
 * Lets a reviewer pass a work order with a completion percentage and, for orders with sub-tasks
 * (task_child_type 3), split the resulting score among the assigned members. The order details
 * come from the App singleton, and the member list comes from the order's comma-separated name and
 * id fields. A PerformanceIndexBiz request for the current month supplies the per-level score,
 * from which initView sets mTaskScore. Typing a percentage turns mTaskScore into allCount and a
 * per-member share for the adapter, which reports totals back through onGetCount to allow or block
 * submission. Submit sends everything through OATaskStatusBiz and closes on success.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.adapter.OATaskPassScoreAdapter;
import com.app.zsha.oa.bean.OATaskDetailsBean;
import com.app.zsha.oa.bean.OATaskPassUserBean;
import com.app.zsha.oa.bean.PerformanceIndexBean;
import com.app.zsha.oa.biz.OATaskStatusBiz;
import com.app.zsha.oa.biz.PerformanceIndexBiz;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.LogHupa;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单通过打分
 */
public class OATaskPassScoreActivity extends Activity implements
        OATaskPassScoreAdapter.OnPushOrLessCountOnClickListener {


    private EditText finishProgressEt;
    private TextView taskLeverTipTv;
    private TextView scoreTv;
    private TextView submitTv;
    private RecyclerView mRecyclerView;
    private OATaskPassScoreAdapter mAdapter;
    /**
     * Set only in onTextChanged, so it stays 0 until a valid percentage is typed; before that, any
     * positive total from the adapter blocks submission.
     */
    private double allCount = 0;//按完成进度计算的总得分

    /**
     * Order id from IntentConfig.ID, sent as the first argument of request2.
     */
    private String taskID;
    private OATaskDetailsBean mDetailbean;
    private List<String> userNameList = new ArrayList<>();
    private List<String> userIdList = new ArrayList<>();
    /**
     * One entry per member, each starting at value "0"; the list stays empty when names and ids do
     * not pair up.
     */
    private List<OATaskPassUserBean> infos = new ArrayList<>();
    private int mTaskLever = 0;//工单等级
    /**
     * The per-member level score times the member count, set in initView; it is 0 until the
     * performance request succeeds, and stays 0 when the level is not 1 to 5.
     */
    private double mTaskScore = 0;//工单满分
    private int mTaskChildType;//任务类别

    private OATaskStatusBiz mStatusBiz;//工单状态通过打回,审核
    private PerformanceIndexBiz getAchievementBiz;//得到不同工单的分数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_task_pass_score);
        getData();
        findView();
    }

    private void getData() {
        TextView title = (TextView) findViewById(R.id.topbar_title_tv);
        title.setText("请选择");

        taskID = getIntent().getStringExtra(IntentConfig.ID);
        // The shared object must be an OATaskDetailsBean stored there before this activity starts,
        // or the cast fails.
        mDetailbean = (OATaskDetailsBean) App.getInstance().getObject();
        mTaskChildType = mDetailbean.task_child_type;
        userNameList = Arrays.asList(mDetailbean.task_get_members.split(","));
        userIdList = Arrays.asList(mDetailbean.task_get_members_id.split(","));

        // Members are built only when names and ids pair up one to one: "A,B" with "1,2" gives two
        // beans with value "0" for ids 1 and 2, while "A,B" with "1" gives none.
        if (userNameList.size() == userIdList.size()) {
            for (int i = 0; i < userIdList.size(); i++) {
                OATaskPassUserBean infoBean = new OATaskPassUserBean("0", userIdList.get(i));
                infos.add(infoBean);
            }
        }
        LogHupa.eLogHupa("infos.size() :" + infos.size());
    }


    protected void findView() {

        taskLeverTipTv = (TextView) findViewById(R.id.taskLeverTipTv);
        finishProgressEt = (EditText) findViewById(R.id.finishProgressEt);
        scoreTv = (TextView) findViewById(R.id.scoreTv);
        submitTv = (TextView) findViewById(R.id.submitTv);
        mRecyclerView = (RecyclerView) findViewById(R.id.user_list_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the names by position, matching the order of infos added below.
        mAdapter = new OATaskPassScoreAdapter(this, mTaskChildType, userNameList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnPushOrLessCountOnClickListener(this);
        mAdapter.addAll(infos);


        //提交
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is checked again here because the watcher only validates while typing,
                // and an empty field can still reach submit.
                String inputStatus = finishProgressEt.getText().toString().trim();
                if (TextUtils.isEmpty(inputStatus)) {
                    ToastUtil.show(OATaskPassScoreActivity.this, "请输入完成度");
                    return;
                }
                // The range check uses the integer value, so an input of "120" or "-5" stops here
                // with a toast.
                if (Integer.parseInt(inputStatus) > 100 || Integer.parseInt(inputStatus) < 0) {
                    ToastUtil.show(OATaskPassScoreActivity.this, "请输入正确完成度");
                    return;
                }
                // Created on the first submit and reused for later taps.
                if (mStatusBiz == null) {
                    mStatusBiz = new OATaskStatusBiz(mListener);
                }

                /**有子任务：{"value":"10","member_id":"423"},{"value":"20","member_id":"555"},{"value":"15","member_id":"666"}*/
                if (mTaskChildType == 3) {
                    JSONArray mJsonArray = new JSONArray();
                    for (int i = 0; i < mAdapter.getList().size(); i++) {

                        JSONObject mJsonObject = new JSONObject();
                        try {
                            mJsonObject.put("value", mAdapter.getList().get(i).value);
                            mJsonObject.put("member_id", mAdapter.getList().get(i).member_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mJsonArray.put(mJsonObject);
                    }

                    mStatusBiz.request2(taskID, "3", inputStatus, mJsonArray.toString());
                } else {
                    /**没有子任务，value只有一个值*/
                    mStatusBiz.request2(taskID, "3", inputStatus, mAdapter.getList().get(0).value);
                }
                // Posted as soon as request2 is issued, before its result arrives.
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_BOX_UNCHECK_LIB));
            }
        });


        //输入监听
        finishProgressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                double inputStatus = Double.valueOf(s.toString());
                if (inputStatus < 0 || inputStatus > 100) {
                    ToastUtil.show(OATaskPassScoreActivity.this, "请输入正确的完成进度");
                    // Clearing the field fires onTextChanged again with empty text, which returns
                    // at the isEmpty check, so the reset does not loop.
                    finishProgressEt.setText("");
                    scoreTv.setText("");
                } else {
                    // With mTaskScore 60 and input 75, allCount becomes 45.0, and with three
                    // member ids each share passed to the adapter is 15.0.
                    allCount = saveTowValue(mTaskScore * (inputStatus / 100));
                    scoreTv.setText(saveTowValue(allCount) + "分");
                    mAdapter.setFullScore(saveTowValue((allCount) / userIdList.size()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The member list and its tip are shown only for sub-task orders, matching the two submit
        // branches.
        if (mTaskChildType == 3) {
            /**子任务*/
            findViewById(R.id.scrooTipTv).setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.scrooTipTv).setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }

        //得到不同工单的分数
        getAchievementBiz = new PerformanceIndexBiz(mPerformanceIndexBiz);
        // Requests data for the current year and month; its success callback fills the level tip
        // and mTaskScore.
        getAchievementBiz.request(TimeUtil.getYearStr(), TimeUtil.getMonth2(), 0, 10);

        //返回
        findViewById(R.id.left_imgbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 按加减号回调
     **/
    @Override
    public void onGetCount(double count) {
        /** 超过总得分时无法提交，按钮变红 */
        if (count > allCount) {
            // count is the adapter's current total: with allCount 45.0, a total of 46 makes the
            // button red and unclickable, while exactly 45 still allows submit.
            submitTv.setClickable(false);
            submitTv.setText("总分" + allCount + "分，超过总得分，无法提交");
            submitTv.setBackgroundColor(getResources().getColor(R.color.cart_red));
        } else {
            submitTv.setClickable(true);
            submitTv.setText("分配完成，点击提交");
            submitTv.setBackgroundColor(getResources().getColor(R.color.blue_txt));
        }
    }

    /**
     * 得到不同工单的分数::总分，得分
     */
    PerformanceIndexBiz.OnListener mPerformanceIndexBiz = new PerformanceIndexBiz.OnListener() {

        @Override
        public void onSuccess(PerformanceIndexBean bean) {
            // initView runs only after the score request succeeds, so mTaskScore is 0 until then.
            initView(bean);
        }

        @Override
        public void onFail(String msg, int status) {
            ToastUtil.show(OATaskPassScoreActivity.this, msg);
            // On failure mTaskScore would stay 0, so the screen closes instead.
            finish();
        }
    };


    /**
     * 通过数据请求得到：  工单等级(tip) , 完成度解答  ,得分，任务分配人员
     */
    private void initView(PerformanceIndexBean bean) {

        //1.得到任务分配人数
        int maum = mDetailbean.task_member_num;
        // maum multiplies the per-person level score: an A-level score of "20" with 3 members
        // gives mTaskScore 60 and a second tip line, while a single member gives 20 and no extra
        // line.
        int level = mDetailbean.task_level;
        StringBuffer buffer = new StringBuffer();
        switch (level) {

            // Levels 1 to 5 map to S, A, B, C and D and their matching mouth_set fields, whose
            // score strings must parse as integers.
            case 1:
                mTaskLever = 1;
                mTaskScore = Integer.parseInt(bean.mouth_set.s_score) * maum;
                buffer.append("该工单为S级，绩效满分为" + bean.mouth_set.s_score + "分");
                if (maum > 1) {
                    buffer.append("\n此次工单有" + maum + "人参与，总得分最多为" + mTaskScore + "分");
                }
                break;
            case 2:
                mTaskLever = 2;
                mTaskScore = Integer.parseInt(bean.mouth_set.a_score) * maum;
                buffer.append("该工单为A级，绩效满分为" + bean.mouth_set.a_score + "分");
                if (maum > 1) {
                    buffer.append("\n此次工单有" + maum + "人参与，总得分最多为" + mTaskScore + "分");
                }
                break;
            case 3:
                mTaskLever = 3;
                mTaskScore = Integer.parseInt(bean.mouth_set.b_score) * maum;
                buffer.append("该工单为B级，绩效满分为" + bean.mouth_set.b_score + "分");
                if (maum > 1) {
                    buffer.append("\n此次工单有" + maum + "人参与，总得分最多为" + mTaskScore + "分");
                }
                break;
            case 4:
                mTaskLever = 4;
                mTaskScore = Integer.parseInt(bean.mouth_set.c_score) * maum;
                buffer.append("该工单为C级，绩效满分为" + bean.mouth_set.c_score + "分");
                if (maum > 1) {
                    buffer.append("\n此次工单有" + maum + "人参与，总得分最多为" + mTaskScore + "分");
                }
                break;
            case 5:
                mTaskLever = 5;
                mTaskScore = Integer.parseInt(bean.mouth_set.d_score) * maum;
                buffer.append("该工单为D级，绩效满分为" + bean.mouth_set.d_score + "分");
                if (maum > 1) {
                    buffer.append("\n此次工单有" + maum + "人参与，总得分最多为" + mTaskScore + "分");
                }
                break;
            // Any other level leaves mTaskLever and mTaskScore at 0 and the tip text empty.
            default:
                break;
        }

        /**提示文案*/
        taskLeverTipTv.setText(buffer.toString());

        /**请求得分默认值为总分80%*/
        scoreTv.setText(saveTowValue(mTaskScore * 0.8) + "分");
    }

    /**
     * 请求后的结果刷新
     */
    OATaskStatusBiz.OnModifyListener mListener = new OATaskStatusBiz.OnModifyListener() {
        @Override
        public void onModifySuccess() {
            // On success the order detail screen is told to update through EventBus, and this
            // screen closes.
            ToastUtil.show(OATaskPassScoreActivity.this, "提交成功");
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_DETAIL));
            finish();
        }

        @Override
        public void onModifyFailure(String mes, int status) {
            // Failure only shows the message and keeps the screen open, so the reviewer can submit
            // again.
            ToastUtil.show(OATaskPassScoreActivity.this, mes);
        }

    };

    /**
     * double 保留两位小数,带四舍五入操作
     **/
    private double saveTowValue(double values) {
        // new BigDecimal(double) keeps the exact binary value of the double, and half-up rounding
        // to two places acts on that value; for example, 22.456 becomes 22.46.
        BigDecimal b = new BigDecimal(values);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
