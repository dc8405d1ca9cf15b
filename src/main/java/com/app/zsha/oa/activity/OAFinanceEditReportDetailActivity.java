/*
 * Lets the user edit one monthly finance report. It reads a year and month from the intent, loads
 * that report, and fills a text field plus two embedded fragments, one for attached files and one
 * for pictures. A title-right click submits the edited text and both fragments' lists under the
 * loaded report's id, and a successful save closes the screen. Posting an upload record through
 * downloadUpdata reloads the same year and month so the fragments show the new files.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.FinaceReportDetailBean;
import com.app.zsha.oa.biz.FinanceUpLogBiz;
import com.app.zsha.oa.biz.GetFinanceReportDetailBiz;
import com.app.zsha.oa.biz.GetFinanceReportDetialEditBiz;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

/**
 * 财务报表修改详情
 */
public class OAFinanceEditReportDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mReportDetialTipstv;
    private EditText mContentEt;

    private TitleBuilder mTitleBuilder;

    private String mId;
    /**
     * Report from the last successful load; it stays null until then. Both submitting and posting
     * an upload record do nothing while it is null or its id is empty.
     */
    private FinaceReportDetailBean mDetialBean;

    private FinanceUpLogBiz mFinanceUpLogBiz;
    //选择的年和月
    private String choiceyearid;
    private String choicemonthid;

    /**
     * Passed to the annex fragment as its upload-allowed flag. Either load outcome sets it to
     * true, so it is false only before the first response.
     */
    private boolean iscanupannex = false;

    private boolean isPause = false;

    private GetFinanceReportDetailBiz mGetFinanceReportDetailBiz;
    private GetFinanceReportDetialEditBiz mGetFinanceReportDetialEditBiz;

    private UploadAnnexFragment mAnnexFragment;
    private UploadPictureFragment mPictureFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceState2) {
        setContentView(R.layout.activity_finance_edit_report_detail);
    }

    @Override
    protected void findView() {
        mReportDetialTipstv = (TextView) findViewById(R.id.report_title_tips);
        mContentEt = (EditText) findViewById(R.id.finance_detial_content_tv);
    }

    @Override
    protected void initialize() {
        // Both fragments are created here, before the detail request below, because both load
        // callbacks call into them.
        addAnnexFragment();
        addPicturerFragment();

        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.finance_txt)
                .build();

        mId = getIntent().getStringExtra("extra:id");
        choiceyearid = getIntent().getStringExtra("extra:finace_year");
        choicemonthid = getIntent().getStringExtra("extra:finace_month");

        mGetFinanceReportDetailBiz = new GetFinanceReportDetailBiz(new GetFinanceReportDetailBiz.OnListener() {
            @Override
            public void onSuccess(FinaceReportDetailBean bean) {
                iscanupannex = true;
                findViewById(R.id.data_view).setVisibility(View.VISIBLE);
                findViewById(R.id.emptyLay).setVisibility(View.GONE);

                if (bean != null) {
                    mDetialBean = bean;
                    updataview(bean);
                }
            }

            @Override
            public void onFail(String error, int code) {
                findViewById(R.id.data_view).setVisibility(View.GONE);
                findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);

                // On failure the fragments are cleared with null data, but uploading is still
                // enabled, so attachments can be added even when no report came back.
                iscanupannex = true;
                mAnnexFragment.setDetailData(null);
                mAnnexFragment.setcanUpAnnex(iscanupannex);
                mPictureFragment.setDetailData(null);
            }
        });
        // The report is loaded by year and month from the intent, not by an id.
        mGetFinanceReportDetailBiz.request(choiceyearid, choicemonthid);

        // On success the save toasts and finishes the activity. On failure it only toasts, so the
        // edits stay on screen for another try.
        mGetFinanceReportDetialEditBiz = new GetFinanceReportDetialEditBiz(new GetFinanceReportDetialEditBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OAFinanceEditReportDetailActivity.this, "编辑成功");
                finish();
            }

            @Override
            public void onFail(String error, int code) {
                ToastUtil.show(OAFinanceEditReportDetailActivity.this, "编辑失败");
            }
        });

        mFinanceUpLogBiz = new FinanceUpLogBiz(new FinanceUpLogBiz.OnListener() {
            @Override
            public void onSuccess() {
                // After an upload record is posted, the same year and month is requested again and
                // the success path re-renders the fragments.
                mGetFinanceReportDetailBiz.request(choiceyearid, choicemonthid);
            }

            @Override
            public void onFail(String error, int code) {
                ToastUtil.show(OAFinanceEditReportDetailActivity.this, error);
            }
        });
    }

    /**
     * Renders a loaded report: content, title, heading and the file and picture lists, with both
     * fragments switched to edit mode. The heading joins the year id, 年, the month id and 月报表详情.
     */
    private void updataview(FinaceReportDetailBean bean) {
        if (bean.getFiles() != null && bean.getFiles().size() > 0) {
            findViewById(R.id.cut_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.cut_line).setVisibility(View.GONE);
        }

        // Server content replaces the field only when it is non-empty, so an empty content leaves
        // the field as it was.
        if (!TextUtils.isEmpty(bean.getContent())) {
            mContentEt.setText(bean.getContent());
        }

        mTitleBuilder.setTitleText("编辑报表");
        mTitleBuilder.setRightTVVisible(false);
        // This forces the divider visible after the file-count check above, so it shows whether or
        // not there are files.
        findViewById(R.id.cut_line).setVisibility(View.VISIBLE);
        // mDetialBean is the same object as bean here, because onSuccess assigns it just before
        // calling this method.
        mReportDetialTipstv.setText(mDetialBean.getYear_id() + "年" + mDetialBean.getMouth_id() + "月报表详情");
        mContentEt.setEnabled(true);
        if (TextUtils.isEmpty(mContentEt.getText().toString())) {
            mContentEt.setHint("请输入你要编辑的内容");
        }

        // iscanupannex is already true at this point, because onSuccess sets it before calling
        // this method.
        mAnnexFragment.setcanUpAnnex(iscanupannex);
        mAnnexFragment.setDetailData(bean.getFiles());
        mPictureFragment.setDetailData(bean.getPics());
        mAnnexFragment.setShowEdit();
        mPictureFragment.setShowEdit();
    }

    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mAnnexFragment.setcanUpAnnex(iscanupannex);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.log_header_container, mAnnexFragment).commit();
    }

    private void addPicturerFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        // Pictures chosen in this fragment are used without a crop step.
        mPictureFragment.setmIsToCrop(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.log_header_picture, mPictureFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // The back button asks for confirmation. Confirming dismisses the dialog and
                // finishes the activity; cancelling only dismisses it.
                new CustomDialog.Builder(this)
                        .setMessage("是否确认取消编辑")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();

                break;

            case R.id.tv_title_right:
                if (mDetialBean != null && !TextUtils.isEmpty(mDetialBean.getId())) {
                    // Sends the report id, the current text and the annex and picture lists from
                    // the two fragments. The two null arguments are left unset.
                    mGetFinanceReportDetialEditBiz.request(mDetialBean.getId(), null,
                            mContentEt.getText().toString(), null, mAnnexFragment.getList(), mPictureFragment.getList());
                }
                break;
        }
    }

    /**
     * Records an uploaded file path against the loaded report with type "2". It is ignored until a
     * report with a non-empty id has loaded.
     */
    public void downloadUpdata(String path) {
        if (mDetialBean != null && !TextUtils.isEmpty(mDetialBean.getId())) {
            mFinanceUpLogBiz.request(mDetialBean.getId(), "2", path);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.isPause) {
            this.isPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isPause = true;
    }
}
