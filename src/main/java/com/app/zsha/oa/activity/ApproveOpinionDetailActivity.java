/*
 * Shows a read-only view of one approver's opinion: name, avatar, time, reason, a status label,
 * and the attached pictures and files. All data come from a Parcelable bean and one string in the
 * launching intent's extras, and nothing is fetched from the network. The bean's numeric color
 * code sets the status text color. Each attachment list is bound to an adapter in detail mode
 * inside a layout manager sized to its content.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.UploadAnnexAdapter;
import com.app.zsha.oa.adapter.UploadPictureAdapter;
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBean;
import com.app.zsha.oa.util.FullyGridLayoutManager;
import com.app.zsha.oa.util.OAImageLoader;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.FullyLinearLayoutManager;

public class ApproveOpinionDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TitleBuilder mTitleBuilder;
    private TextView tvTime,//时间
            tvName,//姓名
            tvStatus,//处理状态
            tvUserTime,//使用时间
            tvContent;//理由
    private ImageView ivHead;
    private RecyclerView picRecyclerView;
    private UploadPictureAdapter pictureAdapter;
    private RecyclerView annexRecyclerView;
    private UploadAnnexAdapter loadAnnexAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_approve_opinion_detail);
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        ivHead = (ImageView) findViewById(R.id.ivHead);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvName = (TextView) findViewById(R.id.tvName);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvUserTime = (TextView) findViewById(R.id.tvUserTime);
        tvContent = (TextView) findViewById(R.id.tvContent);
        picRecyclerView = (RecyclerView) findViewById(R.id.picRecyclerView);
        annexRecyclerView = (RecyclerView) findViewById(R.id.annexRecyclerView);
    }

    @Override
    protected void initialize() {
        // The visible title bar is set up here with a new TitleBuilder. This also wires the back
        // button to the onClick handler below.
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("详情")
                .build();
        Bundle bundle = getIntent().getExtras();
        // Without extras every view keeps its layout default and both lists stay empty.
        if (bundle == null) {
            return;
        }
        OAApproveDetailsCheckerBean checkerListBean = (OAApproveDetailsCheckerBean) bundle.getParcelable("extra:approve_opinion_detail");
        // The value stored under this time key is shown in the usage-time field, not the status
        // field.
        String status = bundle.getString("extra:approve_opinion_detail_time");
        // A missing name shows as an empty string instead of passing null to the view.
        tvName.setText(TextUtils.isEmpty(checkerListBean.member_name) ? "" : checkerListBean.member_name);
        OAImageLoader.displayImage(checkerListBean.avatar, ivHead);
        // The timestamp is formatted with the pattern year-month-day hour:minute.
        tvTime.setText(OATimeUtils.getTime(checkerListBean.time, "yyyy-MM-dd HH:mm"));
        tvContent.setText(checkerListBean.reason);
        tvUserTime.setText(status);
        tvStatus.setText(checkerListBean.text);
        // Codes 1 and 2 share one color, and codes 4 and 6 share another. Any other code leaves
        // the layout's text color unchanged.
        if (checkerListBean.color == 1) {
            tvStatus.setTextColor(getResources().getColor(R.color.initiate_application));
        } else if (checkerListBean.color == 2) {
            tvStatus.setTextColor(getResources().getColor(R.color.initiate_application));
        } else if (checkerListBean.color == 3) {
            tvStatus.setTextColor(getResources().getColor(R.color.oa_red_for_not_pass));
        } else if (checkerListBean.color == 4) {
            tvStatus.setTextColor(getResources().getColor(R.color.approval));
        } else if (checkerListBean.color == 5) {
            tvStatus.setTextColor(getResources().getColor(R.color.oa_gray_txt));
        } else if (checkerListBean.color == 6) {
            tvStatus.setTextColor(getResources().getColor(R.color.approval));
        }
        //------------数据加载------------------
        //图片处理
        pictureAdapter = new UploadPictureAdapter();
        // Both flags are set before setData, so the first binding already uses detail mode.
        pictureAdapter.setDisplay(true);
        pictureAdapter.setShowDetail(true);
        // The grid has four columns. Returning false keeps it from scrolling by itself, so
        // scrolling is left to the enclosing page.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        picRecyclerView.setLayoutManager(gridLayoutManager);
        picRecyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setData(checkerListBean.pics);
        //附件处理
        loadAnnexAdapter = new UploadAnnexAdapter(this);
        // The detail flag is set before the adapter is attached and filled, like the picture
        // adapter above.
        loadAnnexAdapter.setShowDetail(true);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        annexRecyclerView.setLayoutManager(fullyLinearLayoutManager);
        annexRecyclerView.setAdapter(loadAnnexAdapter);
        loadAnnexAdapter.setData(checkerListBean.files);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                // The back button only closes the screen and sets no result.
                finish();
                break;
        }
    }
}
