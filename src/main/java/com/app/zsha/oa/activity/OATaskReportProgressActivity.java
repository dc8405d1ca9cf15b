/*
 * Shows the progress reports of one task in a scrolling list. onCreate reads the task id from the
 * launching intent, wires the views in findView, then initData starts a GetTaskReportListBiz
 * request whose listener either fills the adapter or leaves the empty view showing. A handler
 * posts a scroll to the top 100 ms after the views are set up, and onDestroy drops any post still
 * pending.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.adapter.OATaskReportProgressAdapter;
import com.app.zsha.oa.bean.TaskReportInfo;
import com.app.zsha.oa.biz.GetTaskReportListBiz;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.widget.xrecyclerview.XRecyclerView;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

public class OATaskReportProgressActivity extends Activity {
    
    private XRecyclerView mRecyclerView;
    private OATaskReportProgressAdapter mAdapter;
    private View emptyView;
    private String taskId;
    private GetTaskReportListBiz mReportListBiz;
    private Handler mHandler = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_task_report_progress);
        // getStringExtra gives null when the intent has no IntentConfig.ID extra; the value goes
        // to the request as it is.
        taskId = getIntent().getStringExtra(IntentConfig.ID);
        // findView has to run before initData, because the result listener writes to mAdapter and
        // emptyView, which are only assigned in findView.
        findView();
        initData();
    }
    
    protected void findView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("报告进度");
        emptyView = findViewById(R.id.emptyView);
        // Visible from the start, so the screen reads as empty until a non-empty result arrives.
        emptyView.setVisibility(View.VISIBLE);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OATaskReportProgressAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<TaskReportInfo>() {
            @Override
            public void onItemClick(View v, int position, TaskReportInfo item) {
            
            }
        });
        findViewById(R.id.back_Iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OATaskReportProgressActivity.this.finish();
            }
        });
        // The run field is assigned when the activity object is constructed, so it is already set
        // here; the scroll fires 100 ms later on the main thread.
        mHandler.postDelayed(run,100);
    }
    
    private void initData() {
        mReportListBiz = new GetTaskReportListBiz(this, mListener);
        mReportListBiz.request(taskId);
    }
    
    Runnable run = new Runnable() {
        @Override
        public void run() {
            mRecyclerView.smoothScrollToPosition(0);
        }
    };
    
    GetTaskReportListBiz.OnListener mListener = new GetTaskReportListBiz.OnListener() {
        
        @Override
        public void onSuccess(List<TaskReportInfo> list) {
            // An empty list leaves the empty view up; a non-empty one hides it and appends to
            // whatever rows the adapter already holds.
            if (list.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                mAdapter.addAll(list);
            }
        }
        
        @Override
        public void onFailure(String message, int errorCode) {
        
        }
    };
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, so the delayed scroll cannot reach the
        // recycler after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
