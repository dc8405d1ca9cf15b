/*
 * Shows one member's task results for a single year and month. launch packs the year, the month
 * and an optional member id into the intent. onCreate reads them, wires the summary views and a
 * list, falls back to the stored user id when no member id came in, and then fires one request.
 * The listener turns the response into the summary texts and feeds the completed items to the
 * list; tapping an item opens that task's detail screen.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.utils.LogUtil;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.OATaskHistoryDataDetailAdapter;
import com.app.zsha.oa.bean.UserAchievementsDetailBean;
import com.app.zsha.oa.bean.UserAchievementsDetailSonListBean;
import com.app.zsha.oa.biz.UserAchievementsHistoryDetailBiz;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.StringUtils;
import com.app.zsha.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

public class OATaskHistoryDataDetailActivity extends Activity {
    private RecyclerView mRecyclerView;
    private OATaskHistoryDataDetailAdapter mAdapter;
    private UserAchievementsHistoryDetailBiz mDetailBiz;
    private String year;
    private String mouth;
    private TextView achieveTv;
    private TextView timeTv;
    private TextView finishTaskTv;
    private TextView totleScoreTv;
    private String memberId;

    /**
     * year and mouth are only ever shown as text and sent on to the request, so any string form
     * works; memberId may be null or empty, in which case onCreate uses the logged-in user's id
     * instead.
     */
    public static void launch(Context context, String year, String mouth, String memberId) {
        Intent intent = new Intent(context, OATaskHistoryDataDetailActivity.class);
        intent.putExtra(IntentConfig.YEAR, year);
        intent.putExtra(IntentConfig.MOUTH, mouth);
        intent.putExtra(IntentConfig.MEMBER_ID,memberId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_task_history_data_detail);
        // The extras are read before the title and the request use them; a missing extra gives
        // null, which string concatenation prints as "null".
        year = getIntent().getStringExtra(IntentConfig.YEAR);
        mouth = getIntent().getStringExtra(IntentConfig.MOUTH);
        achieveTv = findViewById(R.id.achieveTv);//总绩效
        timeTv = findViewById(R.id.timeTv);
        finishTaskTv = findViewById(R.id.finishTaskTv);//完成了
        totleScoreTv = findViewById(R.id.totleScoreTv);
        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = findViewById(R.id.mContentView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OATaskHistoryDataDetailAdapter(this);
        // Each row passes its own id to OACompanyTaskDetailsActivity under the key "extra:id".
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<UserAchievementsDetailSonListBean>() {
            @Override
            public void onItemClick(View view, int position, UserAchievementsDetailSonListBean data) {
                Intent intent =  new Intent(OATaskHistoryDataDetailActivity.this, OACompanyTaskDetailsActivity.class);
                intent.putExtra("extra:id",data.id);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        TextView title = findViewById(R.id.textView);
        // The title joins the raw strings as year + 年 + mouth + 月, with no padding or parsing of
        // the values.
        title.setText(year + "年" + mouth + "月");
        memberId = getIntent().getStringExtra(IntentConfig.MEMBER_ID);
        LogUtil.info(getClass(), "用户id: " + memberId);
        // An empty or null memberId in the intent means "the current user", so the id comes from
        // DaoSharedPreferences.
        if (StringUtils.isEmpty(memberId)) {
            memberId = DaoSharedPreferences.getInstance().getUserId();
        }
        // mDetailListener is a field initializer, so it is already assigned when onCreate runs and
        // the biz never receives a null listener.
        mDetailBiz = new UserAchievementsHistoryDetailBiz(mDetailListener);
        mDetailBiz.request(year, mouth, memberId);
    }


    /**
     * Fills the summary from one response; timeTv repeats the values used in the title.
     */
    UserAchievementsHistoryDetailBiz.OnListener mDetailListener = new UserAchievementsHistoryDetailBiz.OnListener() {
        @Override
        public void onSuccess(UserAchievementsDetailBean data) {
            achieveTv.setText("绩效：" + data.mouthTotal + "分");
            totleScoreTv.setText("积分："+data.taskIntegral+"分");
            timeTv.setText(year + "年" + mouth + "月");
            // Only grades with a positive count are appended, with no separator: sNum 2, aNum 0
            // and bNum 1 give 共完成工单：S级工单2个B级工单1个, and when every count is zero only the prefix
            // remains.
            StringBuffer doneNumStr = new StringBuffer("");
            doneNumStr.append("共完成工单：");
            if (data.sNum > 0) {
                doneNumStr.append("S级工单" + data.sNum + "个");
            }
            if (data.aNum > 0) {
                doneNumStr.append("A级工单" + data.aNum + "个");
            }
            if (data.bNum > 0) {
                doneNumStr.append("B级工单" + data.bNum + "个");
            }
            if (data.cNum > 0) {
                doneNumStr.append("C级工单" + data.cNum + "个");
            }
            if (data.dNum > 0) {
                doneNumStr.append("D级工单" + data.dNum + "个");
            }
            finishTaskTv.setText(doneNumStr.toString());
            // The list rows come only from completeList; the grade counts above are shown as text
            // and do not filter it.
            mAdapter.addAll(data.completeList);

        }

        @Override
        public void onFail(String error, int errorCode) {
            // On failure only the error text is shown; the summary views and the list keep
            // whatever they held before.
            ToastUtil.show(OATaskHistoryDataDetailActivity.this, error);
        }
    };

}
