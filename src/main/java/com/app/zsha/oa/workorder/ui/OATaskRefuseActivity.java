/*
 * Collects a closing statement for a failed work order and submits it as task status "6" through
 * OATaskStatusBiz. findView builds the title bar, whose back button closes the screen, and binds
 * the input and submit button. initialize reads the task id from "extra:id" and creates the status
 * request with its callbacks. On success a UP_TASK_DETAIL event is posted and the screen closes.
 */
package com.app.zsha.oa.workorder.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.oa.biz.OATaskStatusBiz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;
import com.blankj.utilcode.util.StringUtils;

/**
 * 审核失败
 */
public class OATaskRefuseActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder mTitleBuilder;

    //审核提示
    private TextView reason_tips_tv;
    //原因
    private EditText input_extension_et;
    //提交
    private TextView submitTaskTv;
    private String mTaskId;
    private OATaskStatusBiz mTaskStatusBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_task_refuse);
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitleText("审核失败").build();
        //审核提示
        reason_tips_tv = (TextView) findViewById(R.id.reason_tips_tv);
        //原因
        input_extension_et = (EditText) findViewById(R.id.input_extension_et);
        //提交
        submitTaskTv = (TextView) findViewById(R.id.submitTaskTv);
        setViewsOnClick(this, submitTaskTv);
    }

    @Override
    protected void initialize() {
        mTaskId = getIntent().getStringExtra("extra:id");
        mTaskStatusBiz = new OATaskStatusBiz(new OATaskStatusBiz.OnModifyListener() {
            @Override
            public void onModifySuccess() {
                ToastUtil.show(OATaskRefuseActivity.this, "提交成功");
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_DETAIL));
                finish();
            }

            // Failure shows the server's message and keeps the screen open.
            @Override
            public void onModifyFailure(String error, int errorCode) {
                ToastUtil.show(OATaskRefuseActivity.this, error);
            }
        });
    }

    /**
     * Requires non-empty text, then posts UP_BOX_UNCHECK_LIB before sending, so that event goes
     * out whether or not the request later succeeds; the last request argument is passed as null.
     */
    private void submit() {
        //失败结语
        String content = input_extension_et.getText().toString().trim();
        // Whitespace-only input counts as empty because of the trim above.
        if (StringUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入结语", Toast.LENGTH_SHORT).show();
            return;
        }
        EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_BOX_UNCHECK_LIB));
        //失败了，提交审核
        mTaskStatusBiz.requestnew(mTaskId, "6", content, null);
    }

    /**
     * Only the submit button is registered with this listener; the back button has its own
     * listener in findView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitTaskTv:
                submit();
                break;
        }
    }
}
