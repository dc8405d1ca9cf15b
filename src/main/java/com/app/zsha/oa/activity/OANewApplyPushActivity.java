/*
 * Shows a full-screen prompt with pushed approval text that the user can dismiss or follow to the
 * main screen. findView reads the approval bean and the text from the launching intent. The view
 * button either drives a MainActivity2 already in front or starts one carrying the push fields as
 * extras, then closes the prompt.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.app.App;
import com.app.zsha.bean.AttendanceJpushBean;
import com.app.zsha.oa.fragment.MyMasterIndexFragment;

public class OANewApplyPushActivity extends BaseActivity implements View.OnClickListener {
    private TextView remindTxt;
    private TextView nowSignBtn;
    private String content;
    private AttendanceJpushBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.activity_new_friend_push);
        // The window is stretched to match the parent in both width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void findView() {
        bean = (AttendanceJpushBean) getIntent().getParcelableExtra("approvebean");
        content = getIntent().getStringExtra("content");
        remindTxt = (TextView) findViewById(R.id.remindTxt);
        remindTxt.setText(content);
        nowSignBtn = (TextView) findViewById(R.id.nowSignBtn);
        nowSignBtn.setOnClickListener(this);
        nowSignBtn.setText("立即查看");
        findViewById(R.id.leftTv).setOnClickListener(this);
        findViewById(R.id.cancel2).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Long reminder text scrolls inside the TextView.
        remindTxt.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftTv:
                finish();
                break;
            case R.id.nowSignBtn:
                // When MainActivity2 is in front, it is switched to view 4 and its current
                // fragment is cast to MyMasterIndexFragment, which relies on replaceView(4) making
                // that fragment current. The company id is passed as a string.
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
                    ((MyMasterIndexFragment)((MainActivity2) App.getCurrentRunningActivity()).getmFragment()).notifydata(bean.getCompanytype(),bean.getCompany_id() + "");
                } else {
                    Intent itent = new Intent(this, MainActivity2.class);
                    // FLAG_ACTIVITY_NEW_TASK is set on the start of MainActivity2, which carries
                    // the push type, company type and company id for it to act on.
                    itent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    itent.putExtra("extra:jpush_code", bean.getType());
                    itent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                    itent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                    startActivity(itent);
                }
                finish();
                break;
            case R.id.cancel2:
                finish();
                break;
        }
    }
}
