/*
 * Runs the screen where a reviewer grades and approves a work order. A single-select list of
 * grades, from the stored confidential level down to level 5, drives `currentmouthvalue`, which is
 * the full score for the chosen grade taken from the monthly achievement settings. The completion
 * percentage typed by the user is multiplied by that full score, and the result is shown as the
 * partial score. Submit validates the inputs and sends them through `OATaskStatusBiz.request2`
 * with status "3". It first asks for confirmation when the task detail has no progress pictures.
 * On success it posts a detail-refresh event and closes. `initialize` uses the views and adapter
 * created in `findView`, so it must run after `findView`.
 */
package com.app.zsha.oa.workorder.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.bean.OATaskDetailsBean;
import com.app.zsha.oa.bean.UserAchievementsCountBean;
import com.app.zsha.oa.biz.OATaskStatusBiz;
import com.app.zsha.oa.workorder.adapter.CreateTaskAdapter;
import com.app.zsha.oa.workorder.bean.CreateTaskBean;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.ToastUtil;
import com.blankj.utilcode.util.StringUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class OATaskApproveActivity extends BaseActivity {

    private EditText taskProgressTv;
    private EditText contentTv;
    private String taskID;
    private OATaskStatusBiz mStatusBiz;
    private RecyclerView mRecyclerView;
    private CreateTaskAdapter mAdapter;
    /**
     * Lowest grade number offered. Grades from this value up to 5 are listed, and it defaults to 5
     * when nothing is stored.
     */
    private int level;
    /**
     * Backing list for the grade adapter. The adapter is refilled from this list after every
     * click, so selection flags set here are what the user sees.
     */
    private List<CreateTaskBean> mBeans = new ArrayList<>();
    /**
     * The currently chosen grade, or null when none is selected. Submit refuses to proceed while
     * this is null.
     */
    private CreateTaskBean selectitem;
    private UserAchievementsCountBean.MouthSetBean mouthSetBean;
    private OATaskDetailsBean mDetailbean;
    private TextView level_result_tips_tv;
    private TextView part_score_tv;
    /**
     * Full score of the selected grade. It is 0 when no settings are loaded or the score is not
     * positive, and it is the multiplier for the progress percentage.
     */
    private int currentmouthvalue=0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceState1) {
        setContentView(R.layout.activity_oa_task_approve);
    }

    @Override
    protected void findView() {
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("审核");

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        level_result_tips_tv = (TextView) findViewById(R.id.level_result_tips_tv);
        taskProgressTv = (EditText) findViewById(R.id.task_progress_tv);
        part_score_tv = (TextView) findViewById(R.id.part_score_tv);
        contentTv = (EditText) findViewById(R.id.content_tv);

        mAdapter = new CreateTaskAdapter(this);
        // The grade list itself never scrolls vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setShowcheck(true);

        View submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        taskProgressTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the partial score on every edit. For example, progress 80 with a full
                // score of 20 gives 80 / 100f * 20 = 16.0, shown as "16.0".
                if (s != null && !StringUtils.isEmpty(s.toString())) {
                    int currentpro = Integer.valueOf(s.toString());
                    // Zero or negative progress leaves `part_score_tv` untouched, so any earlier
                    // score stays displayed.
                    if(currentpro>0) {
                        float part_num = currentpro / 100f * currentmouthvalue;
                        part_score_tv.setText("" + (part_num));
                    }
                }
            }
        });
    }


    @Override
    protected void initialize() {
        taskID = getIntent().getStringExtra(IntentConfig.ID);
        // The detail bean comes from `App`'s shared object slot, so the opening screen must have
        // stored an `OATaskDetailsBean` there. `submit` reads its `task_progress_pic`.
        mDetailbean = (OATaskDetailsBean) App.getInstance().getObject();
        level= (int) SPUtils.get(this,"confidential_level",5);
         // May be null. Every score lookup in this class checks for null before reading a score.
         mouthSetBean = DaoSharedPreferences.getInstance().getAchievementsInfo();

        // Must follow the `mouthSetBean` load, because each grade description embeds that grade's
        // score, or "-" when the score is missing.
        initData();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<CreateTaskBean>() {

            @Override
            public void onItemClick(View v, int position, CreateTaskBean item) {
                // Toggles the clicked grade. The loop then copies that state to the entry with the
                // same `taskName` and clears all others, so at most one grade is selected.
                // Clicking the selected grade again clears everything.
                item.isselect = !item.isselect;
                    // only the clicked level stays selected
                    for (CreateTaskBean temp : mBeans) {
                        if (item.taskName.equals(temp.taskName)) {
                            temp.isselect = item.isselect;
                        } else {
                            temp.isselect = false;
                        }
                    }
                if(item.isselect) {
                    selectitem = item;
                }else{
                    selectitem=null;
                }
                // Builds the tip for the chosen grade. If the score is missing, the tip shows no
                // number and `currentmouthvalue` becomes 0, which makes any computed partial score
                // 0.0.
                if (selectitem != null) {
                    StringBuffer resultStringBuffer = new StringBuffer();
                    resultStringBuffer.append("该工单为"+selectitem.taskName);
                    if(selectitem.taskLevel ==1) {
                        resultStringBuffer.append("绩效满分为" + (mouthSetBean != null && mouthSetBean.sScore > 0 ? mouthSetBean.sScore : ""));
                       currentmouthvalue = mouthSetBean != null && mouthSetBean.sScore > 0 ? mouthSetBean.sScore :0;
                    }
                    else if (selectitem.taskLevel ==2) {
                                resultStringBuffer.append("绩效满分为" + (mouthSetBean != null && mouthSetBean.aScore > 0 ? mouthSetBean.aScore : ""));
                                currentmouthvalue = mouthSetBean != null && mouthSetBean.aScore > 0 ? mouthSetBean.aScore :0;}
                             else if(selectitem.taskLevel ==3){
                                resultStringBuffer.append("绩效满分为" + (mouthSetBean!= null && mouthSetBean.bScore> 0 ? mouthSetBean.bScore : ""));
                               currentmouthvalue = mouthSetBean!= null && mouthSetBean.bScore> 0 ? mouthSetBean.bScore :0;}


                         else if(selectitem.taskLevel ==4){
                        resultStringBuffer.append("绩效满分为" + (mouthSetBean!= null && mouthSetBean.cScore> 0 ? mouthSetBean.cScore : ""));
                        currentmouthvalue = mouthSetBean!= null && mouthSetBean.cScore> 0 ? mouthSetBean.cScore :0;}


                       else if(selectitem.taskLevel ==5) {
                            resultStringBuffer.append("绩效满分为" + (mouthSetBean!= null && mouthSetBean.dScore> 0 ? mouthSetBean.dScore : ""));
                            currentmouthvalue = mouthSetBean!= null && mouthSetBean.dScore> 0 ? mouthSetBean.dScore :0;}

                    level_result_tips_tv.setText(resultStringBuffer.toString());
                    // Recomputes the partial score from the progress already typed, so switching
                    // grade updates it. For example, with progress 50, switching to a grade worth
                    // 10 shows 5.0.
                    if(!StringUtils.isEmpty(taskProgressTv.getText().toString())) {
                        int currentpro = Integer.valueOf(taskProgressTv.getText().toString());
                        if (currentpro > 0) {
                            float part_num = currentpro / 100f * currentmouthvalue;
                            part_score_tv.setText("" + (part_num));
                        }
                    }
                }
                // Refills the adapter from `mBeans` so the changed selection flags are redrawn.
                mAdapter.clearAndAddAll(mBeans);
            }
        });

        // Callbacks for the status request. Failure only shows the server message and keeps the
        // screen open so the user can retry.
        mStatusBiz = new OATaskStatusBiz(new OATaskStatusBiz.OnModifyListener() {
            @Override
            public void onModifySuccess() {
                ToastUtil.show(OATaskApproveActivity.this,"提交成功");
                // Tells listeners of `UP_TASK_DETAIL` to refresh the task detail before this
                // screen closes.
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_DETAIL));
               finish();
            }

            @Override
            public void onModifyFailure(String msg, int error_code) {
                ToastUtil.show(OATaskApproveActivity.this,msg);
            }
        });
    }

    private void initData() {

        // A level of 0 or below leaves the list empty. Any level above 5 also produces no entries,
        // because the loop body never runs.
        if(level>0){
            CreateTaskBean item = null;
            // Walks from `level` to 5 and builds one entry per grade number. For example, level 3
            // yields the entries for grades 3, 4 and 5, in that order.
            for(int i =level;i<=5;i++){
                if(i==1){
                    item = new CreateTaskBean("S级工单", 1,"公司最高等级的工单，属于程度最紧急或贡献度最高工单，最高可获得"+(mouthSetBean!= null && mouthSetBean.sScore> 0 ? mouthSetBean.sScore : "-")+"绩效得分");
                }else if(i==2){
                    item = new CreateTaskBean("A级工单", 2,"公司高等级的工单，属于程度紧急或贡献度高工单，最高可获得"+(mouthSetBean!= null && mouthSetBean.aScore> 0 ? mouthSetBean.aScore : "-")+"绩效得分");
                }else if(i==3){
                    item = new CreateTaskBean("B级工单", 3,"部门最高等级的工单，属于较困难级别工单，最高可获得"+(mouthSetBean!= null && mouthSetBean.bScore> 0 ? mouthSetBean.bScore : "-")+"绩效得分");
                }else if(i==4){
                    item = new CreateTaskBean("C级工单", 4,"部门工单，属于普通级别工单，最高可获得"+(mouthSetBean!= null && mouthSetBean.cScore> 0 ? mouthSetBean.cScore : "-")+"绩效得分");
                }else if(i==5) {
                    item = new CreateTaskBean("D级工单", 5,"部门工单，属于日常工单，最高可获得"+(mouthSetBean!= null && mouthSetBean.dScore> 0 ? mouthSetBean.dScore : "-")+"绩效得分");
                }
                if(item != null) {
                    mBeans.add(item);
                }
            }
            mAdapter.addAll(mBeans);
        }
    }

    /**
     * Confirmation dialog used when the task has no progress pictures. Only the positive button
     * sends the request, with the same arguments `submit` would send directly.
     */
    private void shownopicorfilesdialog(final String taskprogress, final String part_num,final String content) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        String message = "该条工单无相关凭证，您是否以此分数通过?";

        builder.setMessage(message);
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // `selectitem` is read when the button is pressed. `submit` has already
                        // checked that it is not null.
                        mStatusBiz.request2(taskID,"3",taskprogress,part_num,content,""+selectitem.taskLevel);
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * Checks progress, then score, then closing text, then grade, in that order. The first failure
     * shows a toast and returns without sending anything.
     */
    private void submit() {
        String taskprogress = taskProgressTv.getText().toString().trim();
        if (TextUtils.isEmpty(taskprogress)) {
            Toast.makeText(this, "请输入工单完成度，默认80%", Toast.LENGTH_SHORT).show();
            return;
        }
        // The score is taken from the computed label rather than recalculated here, so it reflects
        // the last progress and grade combination that updated it.
        String part_num = part_score_tv.getText().toString().trim();
        if (TextUtils.isEmpty(part_num)) {
            Toast.makeText(this, "分数不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = contentTv.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入结语", Toast.LENGTH_SHORT).show();
            return;
        }
        if(selectitem ==null){
            ToastUtil.show(OATaskApproveActivity.this,"请评定工单等级");
            return;
        }
        // A value of 0 means the task has no progress pictures, so the reviewer must confirm
        // before the request is sent.
        if(mDetailbean.task_progress_pic==0) {
            shownopicorfilesdialog(taskprogress,part_num,content);
        }else{

            // The status "3" and the grade number as text are passed to the request unchanged.
            mStatusBiz.request2(taskID,"3",taskprogress,part_num,content,""+selectitem.taskLevel);
        }
    }
}
