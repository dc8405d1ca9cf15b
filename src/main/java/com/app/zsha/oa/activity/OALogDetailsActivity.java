/*
 * Shows one log entry fetched by id. initialize reads the "extra:id" extra, sets up the title bar
 * and picture grid, then asks OALogDetailsBiz to load the entry, and the biz reports back through
 * onSuccess or onFailure on this activity. onSuccess fills the header, the three text sections,
 * the optional remark and the pictures. It then uses the entry's type to choose which sections
 * show and what their labels say. The views bound in findView must exist before initialize builds
 * the grid adapter and before any callback fills them.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAPictureAdapter;
import com.app.zsha.oa.bean.OALogDetailsBean;
import com.app.zsha.oa.biz.OALogDetailsBiz;
import com.app.zsha.oa.util.OAImageLoader;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollGridView;

import java.util.ArrayList;

/**
 * 日志详情
 *
 */
public class OALogDetailsActivity extends BaseActivity implements View.OnClickListener, OALogDetailsBiz.OnCallbackListener {
    /**
     * Kept as a field so onSuccess can set the title once the member name is known.
     */
    private TitleBuilder mTitleBuilder;
    private ImageView mAvatar;
    private TextView mTvName, mTvDate, mTvTitle;
    /**
     * The mTv* views hold section labels and the mEt* views hold the entry text shown under them;
     * only the labels change with the log type.
     */
    private TextView mTvContent, mEtContent;
    private LinearLayout mLayoutSummary;
    private TextView mTvSummary, mEtSummary;
    private LinearLayout mLayoutPlan;
    private TextView mTvPlan, mEtPlan;
    private LinearLayout mLayoutContent, mLayoutRemark;
    private TextView mEtRemark;
    private UnScrollGridView mGridView;
    /**
     * Created in initialize and fed the picture list in onSuccess.
     */
    private OAPictureAdapter mAdapter;

    private OALogDetailsBiz mLogDetailsBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String firstTag) {
        setContentView(R.layout.oa_activity_log_details);
    }

    @Override
    protected void findView() {
        mAvatar = (ImageView) findViewById(R.id.log_avatar);
        mTvName = (TextView) findViewById(R.id.log_tv_name);
        mTvDate = (TextView) findViewById(R.id.log_tv_date);
        mTvTitle = (TextView) findViewById(R.id.log_tv_title);

        mLayoutContent = (LinearLayout) findViewById(R.id.log_layout_content);
        mTvContent = (TextView) findViewById(R.id.log_tv_content);
        mEtContent = (TextView) findViewById(R.id.log_et_content);

        mLayoutSummary = (LinearLayout) findViewById(R.id.log_layout_summary);
        mTvSummary = (TextView) findViewById(R.id.log_tv_summary);
        mEtSummary = (TextView) findViewById(R.id.log_et_summary);

        mLayoutPlan = (LinearLayout) findViewById(R.id.log_layout_plan);
        mTvPlan = (TextView) findViewById(R.id.log_tv_plan);
        mEtPlan = (TextView) findViewById(R.id.log_et_plan);

        mLayoutRemark = (LinearLayout) findViewById(R.id.log_layout_remark);
        mEtRemark = (TextView) findViewById(R.id.log_et_remark);

        mGridView = (UnScrollGridView) findViewById(R.id.log_grid_picture);


    }

    @Override
    protected void initialize() {
        // The list screens in this package put the log id under "extra:id" before starting this
        // one.
        Bundle bundle = getIntent().getExtras();
        String id = bundle.getString("extra:id");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).build();

        mAdapter = new OAPictureAdapter(this);
        mGridView.setAdapter(mAdapter);
        mLogDetailsBiz = new OALogDetailsBiz(this);
        // Fires the load once; the result arrives later through onSuccess or onFailure.
        mLogDetailsBiz.request(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(OALogDetailsBean bean) {
        // A null bean leaves every view as the layout defined it.
        if (bean == null) return;

        mTitleBuilder.setTitleText(bean.member + "的日志");
        // Each text field falls back to an empty string, so a null value shows as blank rather
        // than as the text "null".
        mTvName.setText(TextUtils.isEmpty(bean.member) ? "" : bean.member);
        OAImageLoader.displayImage(bean.avatar, mAvatar);
        // The raw time value is turned into text with the pattern yyyy-MM-dd HH:mm.
        mTvDate.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        mTvTitle.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);

        mEtContent.setText(TextUtils.isEmpty(bean.description) ? "" : bean.description);
        mEtSummary.setText(TextUtils.isEmpty(bean.summary) ? "" : bean.summary);
        mEtPlan.setText(TextUtils.isEmpty(bean.plan) ? "" : bean.plan);

        // The remark block is shown only for a non-empty note and hidden otherwise, so no empty
        // labelled box appears.
        String note = bean.note;
        if (!TextUtils.isEmpty(note)) {
            mLayoutRemark.setVisibility(View.VISIBLE);
            mEtRemark.setText(note);
        } else {
            mLayoutRemark.setVisibility(View.GONE);
        }

        ArrayList<String> pics = bean.pics;
        // The grid is hidden for a null or empty picture list; otherwise the adapter receives the
        // list.
        if (pics == null || pics.size() <= 0) {
            mGridView.setVisibility(View.GONE);
        } else {
            mGridView.setVisibility(View.VISIBLE);
            mAdapter.setDataSource(pics);
        }
        // An empty type counts as 0, which matches no case below and leaves section visibility as
        // laid out. Type 1 shows only the content block with a generic label, type 2 shows all
        // three blocks with weekly labels and type 3 shows them with monthly labels. For example,
        // "2" parses to 2, so summary and plan become visible with the week labels.
        int type = TextUtils.isEmpty(bean.type) ? 0 : Integer.valueOf(bean.type);
        switch (type) {
            case 1:
                mLayoutContent.setVisibility(View.VISIBLE);
                mLayoutSummary.setVisibility(View.GONE);
                mLayoutPlan.setVisibility(View.GONE);
                mTvContent.setText(R.string.content);
                break;
            case 2:
                mLayoutContent.setVisibility(View.VISIBLE);
                mLayoutSummary.setVisibility(View.VISIBLE);
                mLayoutPlan.setVisibility(View.VISIBLE);
                mTvContent.setText(R.string.work_done_this_week);
                mTvSummary.setText(R.string.summary_of_the_work_week);
                mTvPlan.setText(R.string.this_week_work_plan);
                break;
            case 3:
                mLayoutContent.setVisibility(View.VISIBLE);
                mLayoutSummary.setVisibility(View.VISIBLE);
                mLayoutPlan.setVisibility(View.VISIBLE);
                mTvContent.setText(R.string.this_month_to_complete_the_work);
                mTvSummary.setText(R.string.summary_of_the_work_month);
                mTvPlan.setText(R.string.this_month_work_plan);
                break;
        }

    }

    @Override
    public void onFailure(String err_msg, int err_code) {
        // Appending "" turns a null message into the text "null" instead of handing null to the
        // toast.
        ToastUtil.show(this, err_msg + "");
    }

}
