/*
 * Fills the window with the text of an attendance push message and a sign-now button. The
 * AttendanceJpushBean read from the intent is used only when the button is tapped. If
 * MainActivity2 is already in front, it is sent to its view 4 along with the company. Otherwise
 * MainActivity2 is started in a new task with the push type and company as extras. The popup then
 * closes.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.app.App;
import com.app.zsha.bean.AttendanceJpushBean;
import com.app.zsha.oa.fragment.MyMasterIndexFragment;

/**
 * 手机端考勤极光推送弹出消息界面
 */
public class OAAuthPushActivity extends BaseActivity implements View.OnClickListener {

    private TextView remindTxt;
    private TextView nowSignBtn;
    private String content;
    private AttendanceJpushBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String uri) {
        setContentView(R.layout.activity_new_push_auth);
        // Stretches the window to match the parent in both width and height.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void findView() {
        // The bean and text are read in findView, which runs before initialize.
        bean = getIntent().getParcelableExtra("approvebean");
        content = getIntent().getStringExtra("content");
        remindTxt = (TextView) findViewById(R.id.remindTxt);
        remindTxt.setText(content);
        nowSignBtn = (TextView) findViewById(R.id.nowSignBtn);
        nowSignBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Lets content longer than the TextView scroll inside it.
        remindTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nowSignBtn:
                // If MainActivity2 is already in front, it switches to view 4 and passes the
                // company to that fragment. This cast relies on getmFragment returning a
                // MyMasterIndexFragment after replaceView(4). Both branches close this screen.
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
                    ((MyMasterIndexFragment) ((MainActivity2) App.getCurrentRunningActivity()).getmFragment()).notifydata(bean.getCompanytype(), bean.getCompany_id() + "");
                }else{
                    // Passes the push type, company type and company id as extras for
                    // MainActivity2 to read when it starts.
                    Intent intent = new Intent(this, MainActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra:jpush_code", bean.getType());
                    intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                    intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                    startActivity(intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Skips the superclass handling and reports every key as unhandled.
        return false;
    }
}
