/*
 * Shows one member's resume and routes each section to its edit screens. initialize reads a member
 * id from the launching intent and asks GetMineResumeBiz for that member's ResumeDetailBean. Each
 * successful answer is cached in mcurrentuserinfo and pushed into the header, the message badge
 * and three experience lists. The edit, add and preview clicks hand that cached bean onward, the
 * add screens under "extra:info", and list-row clicks also send the tapped entry under
 * "extra:list_data". A pause flag makes the screen refetch the resume whenever it comes back into
 * view, so changes made in the edit screens show up here.
 */
package com.app.zsha.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.adapter.MineResumeEducationExperienceAdapter;
import com.app.zsha.oa.hr.adapter.MineResumeProjectExperienceAdapter;
import com.app.zsha.oa.hr.adapter.MineResumeWorkExperienceAdapter;
import com.app.zsha.oa.hr.bean.ResumeDetailBean;
import com.app.zsha.oa.hr.biz.GetMineResumeBiz;
import com.app.zsha.oa.hr.ui.PrivacySettingActivity;
import com.app.zsha.oa.hr.ui.ResumeDetailActivity;
import com.app.zsha.oa.hr.ui.ResumeNoticeActivity;
import com.app.zsha.utils.GlideUtil;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.widget.UnScrollListView;

/**
 * 功能：简历首页
 **/

public class MineResumeIndexActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout muserinforl;
    private RelativeLayout mjobintentionrl;

    private UnScrollListView mWorkExperienceListView;
    private RelativeLayout maddWorkExperiencerl;
    private MineResumeWorkExperienceAdapter mWorkExperienceAdapter;

    private UnScrollListView mProjectExperienceListView;
    private RelativeLayout maddProjectExperiencerl;
    private MineResumeProjectExperienceAdapter mProjectExperienceAdapter;

    private UnScrollListView mEducationListView;
    private RelativeLayout maddEducationrl;
    private MineResumeEducationExperienceAdapter mEducationExperienceAdapter;

    private LinearLayout mResumePreview;
    private TextView titlemsgtv;
    private LinearLayout titlerightll;

    private GetMineResumeBiz mGetMineResumeBiz;
    private String memberId;

    private ImageView muserheadiv;
    private TextView musernametv;

    /**
     * Last resume returned by the server. It stays null until the first successful request, so a
     * click before that passes a null extra.
     */
    private ResumeDetailBean mcurrentuserinfo;
    /**
     * Set in onPause and consumed in onResume. It keeps the very first onResume from sending a
     * second request right after initialize has already sent one.
     */
    private boolean ispause=false;

    private TextView setting_resume;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_mine_resume_index);
    }

    @Override
    protected void findView() {
        titlerightll= (LinearLayout) findViewById(R.id.right_ll);
        setting_resume=(TextView) findViewById(R.id.setting_resume);
        setting_resume.setOnClickListener(this);
        titlemsgtv= (TextView) findViewById(R.id.right_msg_tv);
        muserinforl= (RelativeLayout) findViewById(R.id.user_info_rl);
        muserheadiv= (ImageView) findViewById(R.id.user_head_icon);
        musernametv= (TextView) findViewById(R.id.user_name_tv);
        mjobintentionrl= (RelativeLayout) findViewById(R.id.job_intention_rl);
        mWorkExperienceListView= (UnScrollListView) findViewById(R.id.work_experience_list);
        maddWorkExperiencerl= (RelativeLayout) findViewById(R.id.resume_work_add_experience_rl);
        // The three adapters start empty and get data only in updataview. So no rows exist, and
        // onItemClick cannot fire, until a resume has arrived and mcurrentuserinfo is set.
        mWorkExperienceAdapter=new MineResumeWorkExperienceAdapter(this);
        mWorkExperienceListView.setAdapter(mWorkExperienceAdapter);

        mProjectExperienceListView= (UnScrollListView) findViewById(R.id.project_experience_list);
        maddProjectExperiencerl= (RelativeLayout) findViewById(R.id.resume_project_add_experience_rl);
        mProjectExperienceAdapter=new MineResumeProjectExperienceAdapter(this);
        mProjectExperienceListView.setAdapter(mProjectExperienceAdapter);

        mEducationListView= (UnScrollListView) findViewById(R.id.education_list);
        maddEducationrl= (RelativeLayout) findViewById(R.id.resume_education_add_rl);
        mEducationExperienceAdapter=new MineResumeEducationExperienceAdapter(this);
        mEducationListView.setAdapter(mEducationExperienceAdapter);
        mResumePreview= (LinearLayout) findViewById(R.id.resume_bottom_rl);
        findViewById(R.id.left_iv).setOnClickListener(this);

        titlerightll.setOnClickListener(this);
        muserinforl.setOnClickListener(this);
        mjobintentionrl.setOnClickListener(this);
        maddWorkExperiencerl.setOnClickListener(this);
        maddProjectExperiencerl.setOnClickListener(this);
        maddEducationrl.setOnClickListener(this);
        mResumePreview.setOnClickListener(this);

        // All three lists share this one item listener, and onItemClick tells them apart by
        // comparing parent with each list field.
        mWorkExperienceListView.setOnItemClickListener(this);
        mProjectExperienceListView.setOnItemClickListener(this);
        mEducationListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {

        // The member id may be absent from the intent. It is passed to request unchanged, both
        // here and on every refetch in onResume.
        memberId=getIntent().getStringExtra(IntentConfig.MEMBER_ID);

        mGetMineResumeBiz=new GetMineResumeBiz(new GetMineResumeBiz.OnListener() {
            @Override
            public void onSuccess(ResumeDetailBean bean) {
                // A null bean is ignored and onFail does nothing, so a failed or empty response
                // leaves the previous bean and views as they were.
                if(bean!=null){
                    mcurrentuserinfo=bean;
                    updataview(bean);
                }
            }

            @Override
            public void onFail(String error, int code) {

            }
        });

        mGetMineResumeBiz.request(memberId);

    }

    //更新布局
    private void updataview(ResumeDetailBean bean){
        //显示消息条数
        if(!TextUtils.isEmpty(bean.getRed_count())) {
            // The badge is touched only when the count is non-empty. For "3" the text becomes 3
            // and the badge shows; for "0" the text is set but the badge is hidden.
            titlemsgtv.setText(bean.getRed_count());
            if(Integer.parseInt(bean.getRed_count())>0){
                titlemsgtv.setVisibility(View.VISIBLE);
            }else{
                titlemsgtv.setVisibility(View.GONE);
            }
        }

        // The locally stored user is read on every update to decide whose avatar and name to show.
        UserInfo userinfo= DaoSharedPreferences.getInstance().getUserInfo();

        // When the resume belongs to the logged-in user, avatar and name come from local storage
        // rather than the response. For anyone else they come from the bean itself.
        if(userinfo.member_id.equals(bean.getMember_id())) {
            GlideUtil.load(this, userinfo.avatar, muserheadiv);
            musernametv.setText(userinfo.name);
        }else{
            GlideUtil.load(this, bean.getAvatar(), muserheadiv);
            musernametv.setText(bean.getName());
        }
        // Each adapter is given the bean's own list, and onItemClick later indexes that same list
        // by row position.
        mWorkExperienceAdapter.setDataSource(bean.getExperience_list());
        mProjectExperienceAdapter.setDataSource(bean.getProgram_list());
        mEducationExperienceAdapter.setDataSource(bean.getEducation_list());

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The edit and add branches each forward mcurrentuserinfo under "extra:info", so the next
        // screen starts from the data shown here. Notice, settings and back pass nothing along.
        switch(v.getId()){
            case R.id.right_ll:
                //简历通知
                startActivity(new Intent(this,ResumeNoticeActivity.class));
                break;
            case R.id.setting_resume:
                //简历设置
                startActivity(new Intent(this,PrivacySettingActivity.class));
                break;

            case R.id.user_info_rl:
                //编辑个人简历
                intent=new Intent(this, MineResumeModifyUserInfoActivity.class);
                intent.putExtra("extra:info",mcurrentuserinfo);
                startActivity(intent);
                break;
            case R.id.job_intention_rl:
                //编辑求职意向
                intent=new Intent(this, MineResumeModifyIntentionActivity.class);
                intent.putExtra("extra:info",mcurrentuserinfo);
                startActivity(intent);
                break;

            case R.id.resume_work_add_experience_rl:
                //添加工作经历
                intent=new Intent(this, MineResumeAddWorkExperienceActivity.class);
                intent.putExtra("extra:info",mcurrentuserinfo);
                startActivity(intent);
                break;

            case R.id.resume_project_add_experience_rl:
                //添加项目经历
                intent=new Intent(this,MineResumeAddProjectExperienctActivity.class);
                intent.putExtra("extra:info",mcurrentuserinfo);
                startActivity(intent);
                break;

            case R.id.resume_education_add_rl:
                //添加教育经历
                intent=new Intent(this,MineResumeAddEducationExperienceActivity.class);
                intent.putExtra("extra:info",mcurrentuserinfo);
                startActivity(intent);
                break;

            // Preview goes through the ResumeDetailActivity companion helper instead of a local
            // Intent, handing it the cached bean and this activity as context.
            case R.id.resume_bottom_rl:
                //简历预览
                ResumeDetailActivity.Companion.getInstance(true,true,mcurrentuserinfo,"",this);

                break;

            case R.id.left_iv:
                finish();
                break;

        }
    }



    //页面每次显示都刷新简历数据
    @Override
    protected void onResume() {
        super.onResume();
        //暂停过更新数据
       if(ispause){
           // The flag is cleared before the request, so only one refetch happens per pause/resume
           // cycle, including on return from any screen launched here.
           ispause=false;
           mGetMineResumeBiz.request(memberId);
       }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marking the pause here is what lets onResume refresh after the user comes back from an
        // edit or add screen.
        ispause=true;
    }

    //显示详细信息
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One Intent is reused for every list; only its target class and the tapped entry differ.
        Intent intent=new Intent();
        //工作经历
        if(parent==mWorkExperienceListView){

            // position indexes straight into the bean's list. For example, tapping the second work
            // row sends get(1) along with the whole bean, so the screen used for adding receives
            // an existing entry.
            ResumeDetailBean.ExperienceListBean bean=mcurrentuserinfo.getExperience_list().get(position);

            intent.setClass(this,MineResumeAddWorkExperienceActivity.class);
            intent.putExtra("extra:info",mcurrentuserinfo);
            intent.putExtra("extra:list_data",bean);
            startActivity(intent);

        }else if(parent==mProjectExperienceListView){
            //项目经历

            ResumeDetailBean.ProgramListBean bean=mcurrentuserinfo.getProgram_list().get(position);

            intent.setClass(this,MineResumeAddProjectExperienctActivity.class);
            intent.putExtra("extra:info",mcurrentuserinfo);
            intent.putExtra("extra:list_data",bean);
            startActivity(intent);
        }else if(parent==mEducationListView){
            //教育背景
            ResumeDetailBean.EducationListBean bean=mcurrentuserinfo.getEducation_list().get(position);

            intent.setClass(this,MineResumeAddEducationExperienceActivity.class);
            intent.putExtra("extra:info",mcurrentuserinfo);
            intent.putExtra("extra:list_data",bean);
            startActivity(intent);
        }



    }
}
