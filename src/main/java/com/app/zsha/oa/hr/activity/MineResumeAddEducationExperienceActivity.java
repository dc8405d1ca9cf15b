/*
 * Lets the user add an education entry to a resume, or edit or delete an existing one, and sends
 * the result through AddEducationExperienceBiz. The "extra:list_data" bean picks the mode. When it
 * is present, upEditView copies its fields into the select* strings and the views, and saving
 * edits that entry. When it is absent, saving creates an entry under the record from "extra:info".
 * The select* fields are the state that every input path writes and that checkparts reads: the
 * text input screen fills school, major and experience through onActivityResult, the two month
 * pickers fill the dates, and a fetched list of type 3 fills the education level. Success of a
 * save or delete toasts the server message and closes the screen, while failure only toasts.
 */
package com.app.zsha.oa.hr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.hr.bean.HRRecruitmentTypeBean;
import com.app.zsha.oa.hr.bean.ResumeDetailBean;
import com.app.zsha.oa.hr.biz.AddEducationExperienceBiz;
import com.app.zsha.oa.hr.biz.GetRecruitmentTypeBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.util.Util;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.utils.ArithBigDecimal;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class MineResumeAddEducationExperienceActivity extends BaseFragmentActivity implements View.OnClickListener{
    private TitleBuilder mTitleBuilder;
    private TextView mSchoolnametv,mProfessiontv,mEducationtimetv1,mEducationtimetv2,mEducationnametv,mEducationexperiencetv,mDeletetv;
    /**
     * Current form values that validation and the save request read; school, major and experience
     * come back from the input screen, the dates from the pickers, and the education name and id
     * from the wheel.
     */
    private String selectschoolnamestr,selecteducationtr,selectstarttimestr,selectendtimestr,selecteducationdetailstr,selecteducationdetailid,selectperformancestr;
    /**
     * Millisecond values of the chosen months, used only for the start-before-end check; in edit
     * mode they are parsed back from the bean's yyyy.MM strings.
     */
    private long selectstarttimelong,selectendtimelong;
    private OATimePickerDialog mStartTimePickerDialog;//开始时间选择
    private OATimePickerDialog mEndTimePickerDialog;//结束时间选择
    /**
     * Parent record from "extra:info"; only its id is used, and only when creating a new entry.
     */
    private ResumeDetailBean detailbean;
    /**
     * Entry under edit from "extra:list_data"; null means add mode, and this null check decides
     * the title, which save call runs and whether upEditView fills the form.
     */
    private ResumeDetailBean.EducationListBean mEducationListBean;
    private AddEducationExperienceBiz mAddEducationExperienceBiz;
    /**
     * True while an education type request is in flight, so repeated taps do not start a second
     * request; both callbacks clear it.
     */
    private boolean isrequestRecruitment = false;
    /**
     * Education levels from the last successful fetch; each response replaces the list rather than
     * appending to it.
     */
    private ArrayList<HRRecruitmentTypeBean> meducationtypelist = new ArrayList<HRRecruitmentTypeBean>();
    private GetRecruitmentTypeBiz mGetRecruitmentTypeBiz;
    /**
     * Type code passed to GetRecruitmentTypeBiz; this screen only sets it to 3, the education
     * type.
     */
    private int currentRecruitmenttype = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_mine_resume_add_education_experience);
    }

    @Override
    protected void findView() {
        mSchoolnametv = (TextView)findViewById(R.id.school_name_status_tv);
        mProfessiontv = (TextView) findViewById(R.id.profession_name_status_tv);
        mEducationtimetv1 = (TextView) findViewById(R.id.education_time_status_tv1);
        mEducationtimetv2 = (TextView) findViewById(R.id.education_time_status_tv2);
        mEducationnametv = (TextView) findViewById(R.id.education_detail_status_tv);
        mEducationexperiencetv = (TextView) findViewById(R.id.education_experience_status_tv);
        mDeletetv = (TextView) findViewById(R.id.delete_tv);
        // upEditView makes this view visible in edit mode, where deleting has an entry id to send.
        mDeletetv.setOnClickListener(this);

        mEducationtimetv1.setOnClickListener(this);
        mEducationtimetv2.setOnClickListener(this);
        // Rows 1, 2, 4 and 5 open the school, major, education-level and experience editors, while
        // the two date fields are clicked directly on their text views.
        findViewById(R.id.job_rl1).setOnClickListener(this);
        findViewById(R.id.job_rl2).setOnClickListener(this);
        findViewById(R.id.job_rl4).setOnClickListener(this);
        findViewById(R.id.job_rl5).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        detailbean = getIntent().getParcelableExtra("extra:info");
        mEducationListBean = getIntent().getParcelableExtra("extra:list_data");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setRightText("保存").setRightOnClickListener(this)
                .build();
        // upEditView writes to the views looked up in findView, so those lookups must already have
        // run.
        if(mEducationListBean != null){
            mTitleBuilder.setTitleText("编辑教育经历");
            upEditView();
        }else{
            mTitleBuilder.setTitleText("新增教育经历");
        }

        // The result arrives asynchronously and success opens the wheel directly, so each tap on
        // the education row fetches the list anew instead of reusing meducationtypelist.
        mGetRecruitmentTypeBiz = new GetRecruitmentTypeBiz(new GetRecruitmentTypeBiz.OnListener() {
            @Override
            public void onSuccess(int recruitment_type, List<HRRecruitmentTypeBean> list) {
                isrequestRecruitment = false;
                meducationtypelist = new ArrayList<>();
                meducationtypelist.addAll(list);
                showRecruitmenttype(meducationtypelist);
            }

            @Override
            public void onFail(String message, int errorCode) {
                isrequestRecruitment = false;
                ToastUtil.show(MineResumeAddEducationExperienceActivity.this,message);
            }
        });

        // Both pickers show year and month only; the callback keeps the formatted yyyy.MM text for
        // the request and the millisecond value for the range check, so September 2015 is stored
        // as "2015.09".
        mStartTimePickerDialog = new OATimePickerDialog.Builder().setCallBack(new OnDateSetListener() {
            @Override
            public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
                String text = OATimeUtils.getTime(millseconds, "yyyy.MM");
                selectstarttimestr = text;
                selectstarttimelong = millseconds;
                mEducationtimetv1.setText(text);
            }
        }).setType(Type.YEAR_MONTH).build();

        mEndTimePickerDialog = new OATimePickerDialog.Builder().setCallBack(new OnDateSetListener() {
            @Override
            public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
                String text = OATimeUtils.getTime(millseconds, "yyyy.MM");
                selectendtimestr = text;
                selectendtimelong = millseconds;
                mEducationtimetv2.setText(text);
            }
        }).setType(Type.YEAR_MONTH).build();

        // One listener serves add, edit and delete: on success the server message is toasted and
        // the screen closes, on failure it only toasts and the form stays as entered.
        mAddEducationExperienceBiz = new AddEducationExperienceBiz(new AddEducationExperienceBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(MineResumeAddEducationExperienceActivity.this,msg);
                finish();
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(MineResumeAddEducationExperienceActivity.this,message);
            }
        });

    }

    /**
     * Copies the entry into both the views and the select* fields, so saving without changes
     * resends the same values; the school, major, education and experience label views are hidden
     * when their value is empty.
     */
    private void upEditView(){
        mSchoolnametv.setVisibility(!TextUtils.isEmpty(mEducationListBean.getSchool_name())?View.VISIBLE:View.GONE);
        mSchoolnametv.setText(mEducationListBean.getSchool_name());
        mProfessiontv.setVisibility(!TextUtils.isEmpty(mEducationListBean.getMajor())?View.VISIBLE:View.GONE);
        mProfessiontv.setText(mEducationListBean.getMajor());
        mEducationtimetv1.setText(mEducationListBean.getStart_time());
        mEducationtimetv2.setText(mEducationListBean.getEnd_time());
        // The stored strings are parsed with the same yyyy.MM pattern the pickers produce, so the
        // range check in checkparts works without reopening the pickers.
        selectstarttimelong = OATimeUtils.getLongTime(mEducationListBean.getStart_time(),"yyyy.MM");
        selectendtimelong = OATimeUtils.getLongTime(mEducationListBean.getEnd_time(),"yyyy.MM");
        mEducationnametv.setVisibility(!TextUtils.isEmpty(mEducationListBean.getEducation())?View.VISIBLE:View.GONE);
        mEducationnametv.setText(mEducationListBean.getEducation());
        mEducationexperiencetv.setVisibility(!TextUtils.isEmpty(mEducationListBean.getExperience())?View.VISIBLE:View.GONE);
        selectschoolnamestr = mEducationListBean.getSchool_name();
        selecteducationtr = mEducationListBean.getMajor();
        selectstarttimestr = mEducationListBean.getStart_time();
        selectendtimestr = mEducationListBean.getEnd_time();
        selecteducationdetailstr = mEducationListBean.getEducation();
        // The id is kept alongside the name because checkparts rejects an education name that has
        // no id.
        selecteducationdetailid = mEducationListBean.getEducation_id();
        selectperformancestr = mEducationListBean.getExperience();
        mDeletetv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Created for every click but filled only by the text input cases.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            // Two ids per title action; whichever id the title bar's view carries reaches the same
            // branch, and going back passes through the confirmation in onBackPressed.
            case R.id.left_iv:
            case R.id.title_action_left_layout://返回事件
                onBackPressed();
                break;
            case R.id.tv_right:
            case R.id.title_action_right_text://保存事件
                // Nothing is sent unless every field passes; edit mode sends the entry's id and
                // add mode the parent record's id, with the remaining arguments in the same order.
                if(checkparts()){
                    if(mEducationListBean != null){
                        mAddEducationExperienceBiz.requestedit(mEducationListBean.getId(),selectschoolnamestr,selecteducationtr,selecteducationdetailid,selecteducationdetailstr,selectperformancestr
                                ,selectstarttimestr,selectendtimestr);
                    }else{
                        mAddEducationExperienceBiz.request(detailbean.getId(),selectschoolnamestr,selecteducationtr,selecteducationdetailid,selecteducationdetailstr,selectperformancestr
                                ,selectstarttimestr,selectendtimestr);
                    }

                }
                break;
            case R.id.education_time_status_tv1:
                mStartTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.education_time_status_tv2:
                mEndTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.job_rl1:
                bundle.putString("extra:title", "学校");
                bundle.putString("extra:prompt", "请输入学校");
                // from_where tags the field; the input screen returns it so onActivityResult knows
                // which field the text belongs to, since all three editors share request code 269.
                bundle.putInt("extra:from_where", 1);
                // The current selection is offered; in edit mode upEditView starts it from the bean.
                // The same rule applies to major and school experience.
                bundle.putString("extra:content", selectschoolnamestr);
                // Length limit passed to the input screen: 12 here and for major, 300 for school
                // experience.
                bundle.putInt("extra:maxlength", 12);
                startActivityForResult(OAHRInputTextActivity.class, bundle,269);
                break;
            case R.id.job_rl2:
                bundle.putString("extra:title", "专业");
                bundle.putString("extra:prompt", "请输入专业");
                bundle.putInt("extra:from_where", 2);
                bundle.putString("extra:content", selecteducationtr);
                bundle.putInt("extra:maxlength", 12);
                startActivityForResult(OAHRInputTextActivity.class, bundle,269);
                break;
            case R.id.job_rl4:
                // A tap while a fetch is still running falls through without a request.
                if (!isrequestRecruitment) {
                    isrequestRecruitment = true;
                    currentRecruitmenttype = 3;
                    mGetRecruitmentTypeBiz.request(currentRecruitmenttype);//学历类型
                    break;
                }
                break;
            case R.id.job_rl5:
                bundle.putString("extra:title", "在校经历");
                bundle.putString("extra:prompt", "请输入在校经历");
                bundle.putInt("extra:from_where", 4);
                bundle.putString("extra:content", selectperformancestr);
                bundle.putInt("extra:maxlength", 300);
                startActivityForResult(OAHRInputTextActivity.class, bundle,269);
                break;
            case R.id.delete_tv:
                // Asks for confirmation first; confirming sends the entry id, and the shared
                // listener toasts and closes the screen on success.
                new CustomDialog.Builder(this).setTitle("是否删除？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mAddEducationExperienceBiz.requestdelete(mEducationListBean.getId());
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                break;
            default:
                break;
        }
    }

    private void showRecruitmenttype(final ArrayList<HRRecruitmentTypeBean> mdatalist){
        // Preselects the option whose name equals the saved entry's education; a saved name equal
        // to the third item's name gives position 2. In add mode, with no match or with an empty
        // list, the wheel starts at 0. A choice made earlier on this screen is not used for
        // preselection.
        int selectposition = 0;
        if (mEducationListBean != null && !TextUtils.isEmpty(mEducationListBean.getEducation())
                && mdatalist != null && mdatalist.size() > 0) {
            for (int i = 0; i < mdatalist.size(); i++) {
                if (mEducationListBean.getEducation().equals(mdatalist.get(i).getName())) {
                    selectposition = i;
                    break;
                }
            }
        }

        Util.alertBottomWheelCustomOption(this, "请选择", mdatalist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // The chosen name and id are stored together, because checkparts requires both.
                mEducationnametv.setVisibility(!TextUtils.isEmpty(mdatalist.get(postion).getName())?View.VISIBLE:View.GONE);
                mEducationnametv.setText(mdatalist.get(postion).getName());
                selecteducationdetailstr = mdatalist.get(postion).getName();
                selecteducationdetailid = mdatalist.get(postion).getId();
            }
        },selectposition);

    }

    @Override
    public void onBackPressed() {
        new CustomDialog.Builder(MineResumeAddEducationExperienceActivity.this).setTitle("取消编辑")
                .setMessage("您将取消编辑，是否继续？")
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data change nothing, and a from_where other than 1, 2 or 4, including
        // the default 0, is ignored too.
        if (requestCode == 269) {
            if (data != null) {
                String contentstr = data.getStringExtra("extra:content");
                int flag = data.getIntExtra("extra:from_where", 0);
                if (flag == 1) {
                    selectschoolnamestr = contentstr;
                    mSchoolnametv.setVisibility(TextUtils.isEmpty(contentstr)?View.GONE:View.VISIBLE);
                    mSchoolnametv.setText(selectschoolnamestr);
                } else if (flag == 2) {
                    selecteducationtr = contentstr;
                    mProfessiontv.setVisibility(TextUtils.isEmpty(contentstr)?View.GONE:View.VISIBLE);
                    mProfessiontv.setText(contentstr);
                }else if (flag == 4) {
                    // For experience only the indicator's visibility changes; the text itself
                    // lives in selectperformancestr and is passed back as extra:content on the
                    // next edit.
                    selectperformancestr = contentstr;
                    mEducationexperiencetv.setVisibility(TextUtils.isEmpty(contentstr)?View.GONE:View.VISIBLE);
                }
            }
        }
    }

    /**
     * Checks the fields in a fixed order and toasts only the first problem found. The range test
     * fails only when end minus start is negative, so equal months pass: 2015.09 to 2015.09 gives
     * 0 and is accepted, while start 2016.07 with end 2015.09 is rejected.
     */
    private boolean checkparts(){
        if(TextUtils.isEmpty(selectschoolnamestr)){
            ToastUtil.show(this,"学校名称不能为空！");
            return false;
        }else if(TextUtils.isEmpty(selecteducationtr)){
            ToastUtil.show(this,"专业不能为空！");
            return false;
        }else if(TextUtils.isEmpty(selectstarttimestr)){
            ToastUtil.show(this,"开始时间不能为空！");
            return false;
        }else if(TextUtils.isEmpty(selectendtimestr)){
            ToastUtil.show(this,"截止时间不能为空！");
            return false;
        }else if(ArithBigDecimal.sub(selectendtimelong,selectstarttimelong) < 0){
            ToastUtil.show(this,"开始时间不能大于截止时间！");
            return false;
        }else if(TextUtils.isEmpty(selecteducationdetailstr) || TextUtils.isEmpty(selecteducationdetailid)){
            ToastUtil.show(this,"学历不能为空！");
            return false;
        }else if(TextUtils.isEmpty(selectperformancestr)){
            ToastUtil.show(this,"在校经历不能为空！");
            return false;
        }
        return true;
    }

}
