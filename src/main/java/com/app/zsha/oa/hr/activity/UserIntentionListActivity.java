/*
 * Shows the job intentions of a job seeker's résumé for HR. The entries come ready-made as a
 * parcelable list in extra:info and go straight into a JobExpectationAdapter on a vertical
 * RecyclerView. Nothing is fetched, so the screen lists exactly what the caller sent, and the back
 * button is its only action.
 */
package com.app.zsha.oa.hr.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.adapter.JobExpectationAdapter;
import com.app.zsha.oa.hr.bean.ResumeDetailBean;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 求职者简历的求职意向（HR 查看）
 */
public class UserIntentionListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_hr_user_resume_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("求职意向").build();
    }

    @Override
    protected void initialize() {
        RecyclerView list = (RecyclerView) findViewById(R.id.user_resume_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        JobExpectationAdapter adapter = new JobExpectationAdapter(this);
        list.setAdapter(adapter);
        ArrayList<ResumeDetailBean.IntentionListBean> data = getIntent().getParcelableArrayListExtra("extra:info");
        // A missing extra leaves the list empty rather than handing the adapter a null list.
        if (data != null) {
            adapter.addAll(data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
