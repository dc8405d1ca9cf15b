/*
 * Shows a full-screen prompt about new friends, with the "content" extra as its text, a view
 * button and two close buttons. The view button leads to the contacts screen, either through the
 * running MainActivity2 or by starting MainActivity2 with push extras, and then closes the prompt.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.fragment.CommunicationFragment;

public class NewFriendPushActivity extends BaseActivity implements View.OnClickListener {

    private TextView remindTxt;
    private TextView nowSignBtn;
    private int unread;
    private String content;

    @Override
    protected void onCreate(Bundle bundle, String title) {
        setContentView(R.layout.activity_new_friend_push);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void findView() {
        // -1 when the extra is missing; it is passed on unchanged as the unread count.
        unread = getIntent().getIntExtra("unread", -1);
        content = getIntent().getStringExtra("content");
        remindTxt = findViewById(R.id.remindTxt);
        remindTxt.setText(content);
        nowSignBtn = findViewById(R.id.nowSignBtn);
        nowSignBtn.setOnClickListener(this);
        nowSignBtn.setText("立即查看");
        findViewById(R.id.cancel1).setOnClickListener(this);
        findViewById(R.id.cancel2).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel1:
                this.finish();
                break;
            case R.id.cancel2:
                this.finish();
                break;
            case R.id.nowSignBtn:
                Intent intent;
                // When MainActivity2 is the running activity, it switches to view 2 and the
                // contacts activity opens on top of it; otherwise MainActivity2 is started with
                // code 800 and the unread count as extras.
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).getSupportFragmentManager().beginTransaction()
                            .show(new CommunicationFragment());
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(2);
                    intent = new Intent(this, CommunicationContactsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, MainActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra:jpush_code", 800);
                    intent.putExtra("extra:jpush_unread_count", unread);
                    startActivity(intent);
                }
                // The prompt closes in both branches.
                this.finish();
                break;
        }
    }
}
