/*
 * Shows a full-window prompt with pushed approval text from the content extra and lets the user
 * open or dismiss it. The AttendanceJpushBean from the approvebean extra decides where 立即查看 leads:
 * a running MainActivity2 is switched in place, otherwise MainActivity2 is started with the bean's
 * fields as extras. Every button finishes this activity.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.app.App;
import com.app.zsha.bean.AttendanceJpushBean;
import com.app.zsha.oa.fragment.MyMasterIndexFragment;

public class OAApprovePushActivity extends BaseActivity implements View.OnClickListener {

    private AttendanceJpushBean bean;
    private TextView remindTxt;
    private String content;
    private TextView nowSignBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_new_approve_push);
        // -1 is MATCH_PARENT for width and height, so the window fills the screen.
        getWindow().setLayout(-1, -1);
    }

    @Override
    protected void findView() {
        bean = getIntent().getParcelableExtra("approvebean");
        content = getIntent().getStringExtra("content");
        remindTxt = (TextView) findViewById(R.id.remindTxt);
        remindTxt.setText(content);
        nowSignBtn = (TextView) findViewById(R.id.nowSignBtn);
        nowSignBtn.setOnClickListener(this);
        nowSignBtn.setText("立即查看");
        findViewById(R.id.cancel_layout).setOnClickListener(this);
        findViewById(R.id.cancel2).setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // Lets long pushed text scroll inside its TextView.
        remindTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nowSignBtn:
                // Running MainActivity2: switch it to view 4 and hand the bean to the fragment it
                // then holds, whole when it has an id, otherwise only its company type and company
                // id as a string.
                if (App.getCurrentRunningActivity() instanceof MainActivity2){
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
                    MyMasterIndexFragment myMasterIndexFragment = (MyMasterIndexFragment)((MainActivity2) App.getCurrentRunningActivity()).getmFragment();
                    if (!TextUtils.isEmpty(bean.getId())){
                        myMasterIndexFragment.notifydata(bean);
                    }else{
                        myMasterIndexFragment.notifydata(bean.getCompanytype(), "" + bean.getCompany_id());
                    }
                }else{
                    // Not running: start MainActivity2 in a new task with the push type, id,
                    // company type and company id as extras.
                    Intent intent6 = new Intent(this, MainActivity2.class);
                    intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent6.putExtra("extra:jpush_code", bean.getType());
                    intent6.putExtra("extra:jpush_id", bean.getId());
                    intent6.putExtra("extra:jpush_companytype", bean.getCompanytype());
                    intent6.putExtra("extra:jpush_companyid", bean.getCompany_id());
                    startActivity(intent6);
                }
                finish();
                break;
            case R.id.cancel_layout:
            case R.id.cancel2:
                finish();
                break;
        }
    }
}
