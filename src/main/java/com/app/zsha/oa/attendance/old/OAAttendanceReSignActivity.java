/*
 * Builds and submits a missed clock-in ("补卡") approval form for one shift. findView reads the
 * group or shift bean, the selected date and the sign type from the intent. It writes a readable
 * shift description into reSignTime and pre-fills mList with three fixed components: shift start,
 * shift end and sign type. initialize attaches the picture, attachment and approver fragments and
 * creates the submit biz. The submit button opens a confirmation dialog before submit() runs.
 * submit() checks that approvers and a reason are present, then appends the reason, title, images
 * and attachments to mList and sends everything as approval type "3".
 */
package com.app.zsha.oa.attendance.old;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAApproveFormDetailsBean;
import com.app.zsha.oa.bean.OAAttendanceShiftItemBean;
import com.app.zsha.oa.bean.OAAttendenceGropBean;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.bean.OAPictureBean;
import com.app.zsha.oa.biz.OAApproveSubmitBiz;
import com.app.zsha.oa.fragment.OAAddApproverAvatarFragment;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

public class OAAttendanceReSignActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Collects the image paths that submit() turns into the type "5" component.
     */
    private UploadPictureFragment mPictureFragment;

    private UploadAnnexFragment mAnnexFragment;

    /**
     * Supplies the approver list whose ids become the comma-separated userids.
     */
    private OAAddApproverAvatarFragment mApproveAvatarFragment;

    private OAApproveSubmitBiz mApproveSubmitBiz;
    /**
     * Form components to submit; the first three entries are always the ones built in findView,
     * and submit() relies on that.
     */
    private ArrayList<OAApproveFormDetailsBean.Components> mList = new ArrayList<>();
    private TextView reSignTime, reSignContent;
    private OAAttendanceShiftItemBean shiftItemBean;
    private OAAttendenceGropBean gropBean;
    /**
     * Millis for the day being corrected; the default is 0 when the extra is absent, and it is
     * only read when no gropBean was passed.
     */
    private long  selectDate;
    private int signType;//1是上班 2是下班

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_attendance_resign);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("补卡申请").build();
    }

    @Override
    protected void findView() {
        gropBean = getIntent().getParcelableExtra("gropBean");
        shiftItemBean = getIntent().getParcelableExtra("shiftItemBean");
        selectDate = getIntent().getLongExtra("selectDate",0);
        // A missing extra gives 0, which is not 1, so it falls into the off-duty branches below.
        signType = getIntent().getIntExtra("signType",0);
        reSignTime = (TextView) findViewById(R.id.reSignTime);
        reSignContent = (TextView) findViewById(R.id.reSignContent);
        findViewById(R.id.log_btn_submit).setOnClickListener(this);
        // A group bean takes priority and is described with today's date. Without one,
        // shiftItemBean and selectDate are used and must both be present.
        if (gropBean !=null){
            // The text is the date as yyyy-MM-dd, the weekday and a full-width comma, then either
            // "上班时间"+start or "下班时间"+end depending on signType.
            String txt = "";
            txt += OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
            txt += OATimeUtils.getWeek(System.currentTimeMillis())+"，";
            if (signType!=1){
                txt +="下班时间"+ gropBean.getEtime();
            }else{
                txt +="上班时间" + gropBean.getStime();
            }
            // Component 443 carries today's date plus the group's start time, for example
            // "yyyy-MM-dd 09:00".
            OAApproveFormDetailsBean.Components components = new OAApproveFormDetailsBean.Components();
            components.type = "4";
            components.id = "443";
            components.result = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd") + " " + gropBean.getStime();

            OAApproveFormDetailsBean.Components components2 = new OAApproveFormDetailsBean.Components();
            components2.type = "4";
            components2.id = "444";
            components2.result = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd") + " " + gropBean.getEtime();

            OAApproveFormDetailsBean.Components components3 = new OAApproveFormDetailsBean.Components();
            components3.type = "4";
            components3.id = "442";
            // The sign type is sent as text, so 1 becomes "1".
            components3.result = signType+"";
            // Order matters: these three must stay first because submit() keeps only the first
            // three entries.
            mList.add(components);
            mList.add(components2);
            mList.add(components3);
            reSignTime.setText(txt);
        }else {
            // Same three components as above, but dated with selectDate and timed from the shift
            // item.
            String txt = "";
            txt += OATimeUtils.getTime(selectDate, "yyyy-MM-dd");
            txt += OATimeUtils.getWeek(selectDate)+"，";
            if (signType!=1){
                txt +="下班时间"+ shiftItemBean.getEtime();
            }else{
                txt +="上班时间" + shiftItemBean.getStime();
            }
            OAApproveFormDetailsBean.Components components = new OAApproveFormDetailsBean.Components();
            components.type = "4";
            components.id = "443";
            components.result = OATimeUtils.getTime(selectDate, "yyyy-MM-dd") +" "+ shiftItemBean.getStime();

            OAApproveFormDetailsBean.Components components2 = new OAApproveFormDetailsBean.Components();
            components2.type = "4";
            components2.id = "444";
            components2.result = OATimeUtils.getTime(selectDate, "yyyy-MM-dd") +" "+ shiftItemBean.getEtime();

            OAApproveFormDetailsBean.Components components3 = new OAApproveFormDetailsBean.Components();
            components3.type = "4";
            components3.id = "442";
            components3.result = signType+"";
            mList.add(components);
            mList.add(components2);
            mList.add(components3);
            reSignTime.setText(txt);
        }
    }

    @Override
    protected void initialize() {
        addPictureFragment();
        addAnnexFragment();
        addApproverAvatarFragment();
        // On success, set the static refresh flag on OAAttendanceFragment and close the form. A
        // failure leaves the form open and shows the error message.
        mApproveSubmitBiz = new OAApproveSubmitBiz(new OAApproveSubmitBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                OAAttendanceFragment.isRefreshFillCardNum = true;
                finish();
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(OAAttendanceReSignActivity.this, message);
            }
        });
    }
    /**
     * 添加图片collect
     */
    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();

        // Each helper adds its fragment into its own container. The fields must be set before
        // submit() or the permission callback reads them.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_picture_container, mPictureFragment)
                .commit();
    }

    /**
     * 添加文件collect
     */
    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();

        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_header_container, mAnnexFragment)
                .commit();
    }

    /**
     * 添加审批人collect
     */
    private void addApproverAvatarFragment() {
        mApproveAvatarFragment = OAAddApproverAvatarFragment.newInstance();

        getSupportFragmentManager().beginTransaction()
                .add(R.id.approve_check, mApproveAvatarFragment)
                .commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.log_btn_submit:
                // Submitting always goes through this confirm dialog. Only the positive button
                // dismisses the dialog and calls submit().
                new CustomDialog.Builder(this)
                        .setTitle("是否确认提交？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                submit();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;

        }
    }

    private void submit() {
        ArrayList<OAMemberListBean> mList2 = mApproveAvatarFragment.getDatas();
        // Validation stops at the first problem: approvers are checked first, then the reason, and
        // nothing is sent until both pass.
        if (mList2 == null || mList2.size() == 0) {
            ToastUtil.show(this, "请选择审批人");
            return;
        }
        StringBuilder mBuilder = new StringBuilder();
        // Ids are joined with a trailing comma that is then cut off. For example, ids 12 and 34
        // give "12,34," and then "12,34".
        for (int i = 0; i < mList2.size(); i++) {
            mBuilder.append(mList2.get(i).id);
            mBuilder.append(",");
        }
        String userids = mBuilder.toString().trim();
        userids = userids.substring(0, mBuilder.length() - 1);
        if (TextUtils.isEmpty(userids)) {
            ToastUtil.show(this, "请选择审批人");
            return;
        }

        OAApproveFormDetailsBean.Components components = new OAApproveFormDetailsBean.Components();
        components.type = "4";
        components.id = "694";
        // The reason is required. The check runs after the 694 component is created but before it
        // is added to the list.
        if (TextUtils.isEmpty(reSignContent.getText().toString())) {
            ToastUtil.show(this, "请输入补卡原因");
            return;
        }
        // The reason component combines the shift description and the typed reason on two lines:
        // "补卡班次为<shift text>\n<reason>".
        components.result = "补卡班次为" + reSignTime.getText().toString() + "\n" + reSignContent.getText().toString();
        // Drops everything after the three prefilled entries. A retry after a failed request
        // therefore does not stack duplicate reason, title, image or attachment components.
        mList.subList(3, mList.size()).clear();
        mList.add(components);


        OAApproveFormDetailsBean.Components components2 = new OAApproveFormDetailsBean.Components();
        components2.type = "4";
        components2.id = "693";
        components2.result = "补卡申请";
        mList.add(components2);


        // The image component is only added when at least one picture was chosen. Each picture
        // path is wrapped in its own OAPictureBean.
        if (mPictureFragment.getList().size() > 0) {
            // 有上传图片
            OAApproveFormDetailsBean.Components components_img = new OAApproveFormDetailsBean.Components();
            components_img.type = "5";
            components_img.id = "695";

            for (int i = 0; i < mPictureFragment.getList().size(); i++) {
                OAPictureBean bean = new OAPictureBean();
                bean.img = mPictureFragment.getList().get(i);
                components_img.image.add(bean);
            }
            mList.add(components_img);
        }
        // Attachments are copied as-is into a type "7" component, and only when at least one
        // exists.
        if (mAnnexFragment.getList().size() > 0) {
            //有上传文件
            OAApproveFormDetailsBean.Components components_annex = new OAApproveFormDetailsBean.Components();
            components_annex.type = "7";
            components_annex.id = "696";
            components_annex.annex.addAll(mAnnexFragment.getList());
            mList.add(components_annex);
        }
        //3是补卡审批
        mApproveSubmitBiz.request("3", mList, userids, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /**
         * 相机
         */
        if (requestCode == 328) {
            // After the camera permission answer, a grant retries takePhoto on the picture
            // fragment if it exists. A denial or an empty result only shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mPictureFragment != null) {

                    mPictureFragment.takePhoto();
                }

            } else {
                ToastUtil.show(OAAttendanceReSignActivity.this, "您暂无拍照权限，请开启拍照权限！");
                return;
            }
        }
    }
}
