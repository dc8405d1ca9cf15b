package com.app.zsha.oa.hr.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.city.activity.CityShopDetailActivity;
import com.app.zsha.group.biz.GroupQuitOrJoinBiz;
import com.app.zsha.oa.hr.bean.MineInviteDetailBean;
import com.app.zsha.oa.hr.biz.GetInviteDetailBiz;
import com.app.zsha.oa.hr.biz.SetAcceptInviteBiz;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.TitleBuilder;
import com.bumptech.glide.Glide;

/**
 * Shows one interview invitation loaded by the id in "extra:id". From here the user can accept or
 * refuse it, call the company, open the company or shop page, open the inviter's page, or apply to
 * join the company.
 */
public class MineResumeInviteDetailActivity extends BaseActivity implements View.OnClickListener {

      private ImageView mlogtv;//公司log
      private TextView mcompanynametv;//公司名称
      private TextView minvitetimetv;
      private TextView minvitejobnametv;
      private TextView minvitejobsalarytv;
      private TextView minvitejobdetailtv;
      private TextView minvitejobcitytv;
      private TextView minviteeducationtv;
      private TextView minviteexperiencetv;
      private TextView minvitejobaddresstv;
      private TextView minvitedetailtv;
      private ImageView minviteusericoniv;//邀请人头像
      private TextView minviteusernametv;
      private String inviteid;//通知ID
      private GetInviteDetailBiz mGetInviteDetailBiz;
      private MineInviteDetailBean mDetailBean;
      private RelativeLayout magreerl;//同意按钮
      private RelativeLayout mrefuserl;//拒绝按钮布局
      private RelativeLayout magreedrl;//已接受
      private RelativeLayout mrefusedrl;//已拒绝
      /**
       * 1 means accept and 2 means refuse. The accept call's success callback does not carry the
       * choice, so it reads this field to pick the panel to show.
       */
      private int selectaccept;//是否接受面试
      private SetAcceptInviteBiz mSetAcceptInviteBiz;
      private TextView mCompanyPhonetv;
    private TextView moffertv;
    private LinearLayout mofferll;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_resume_invite_detail);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("面试通知").build();
    }

    @Override
    protected void findView() {
        mlogtv = (ImageView) findViewById(R.id.company_log_icon);
        mcompanynametv = (TextView) findViewById(R.id.invite_company_name_tv);
        minvitetimetv = (TextView) findViewById(R.id.invite_time_tv);
        minvitejobnametv = (TextView) findViewById(R.id.invite_job_name_tv);
        minvitejobsalarytv = (TextView) findViewById(R.id.job_price_tv);
        minvitejobdetailtv = (TextView) findViewById(R.id.invite_job_detail_tv);
        minvitejobcitytv = (TextView) findViewById(R.id.job_address_tv);
        minviteeducationtv = (TextView) findViewById(R.id.job_education_tv);
        minviteexperiencetv = (TextView) findViewById(R.id.job_experience_tv);
        minvitejobaddresstv = (TextView) findViewById(R.id.job_address_content_tv);
        minvitedetailtv = (TextView) findViewById(R.id.invite_detail_content_tv);
        mofferll = (LinearLayout) findViewById(R.id.invite_offer_ll);
        moffertv = (TextView) findViewById(R.id.invite_offer_content_tv);
        mlogtv.setOnClickListener(this);
        minviteusericoniv = (ImageView) findViewById(R.id.invite_user_log_icon);
        minviteusernametv = (TextView) findViewById(R.id.invite_user_name_tv);
        mCompanyPhonetv = (TextView) findViewById(R.id.invite_company_phone_tv);
        minviteusericoniv.setOnClickListener(this);
        mCompanyPhonetv.setOnClickListener(this);
        magreerl = (RelativeLayout) findViewById(R.id.invite_agree_ll);
        mrefuserl = (RelativeLayout) findViewById(R.id.invite_refuse_ll);
        magreedrl = (RelativeLayout) findViewById(R.id.invite_agreed_rl);
        mrefusedrl = (RelativeLayout) findViewById(R.id.invite_refused_rl);
        magreerl.setOnClickListener(this);
        mrefuserl.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // This key must match the extra that MineResumeInviteListActivity puts on the intent.
        inviteid = getIntent().getStringExtra("extra:id");
        mGetInviteDetailBiz = new GetInviteDetailBiz(new GetInviteDetailBiz.OnListener() {
            @Override
            public void onSuccess(MineInviteDetailBean data) {
                mDetailBean = data;
                updataview();
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MineResumeInviteDetailActivity.this, error);
                if (mDetailBean == null) {
                    magreerl.setVisibility(View.GONE);
                    mrefuserl.setVisibility(View.GONE);
                }
            }
        });
        mSetAcceptInviteBiz = new SetAcceptInviteBiz(new SetAcceptInviteBiz.OnListener() {
            @Override
            public void onSuccess(String data) {
                // The panel follows the most recent button tapped, because selectaccept is set
                // just before each request. Any other value leaves the panels untouched.
                if (selectaccept == 1) {
                    magreedrl.setVisibility(View.VISIBLE);
                    magreerl.setVisibility(View.GONE);
                    mrefuserl.setVisibility(View.GONE);
                    mrefusedrl.setVisibility(View.GONE);
                } else if (selectaccept == 2) {
                    mrefusedrl.setVisibility(View.VISIBLE);
                    magreerl.setVisibility(View.GONE);
                    mrefuserl.setVisibility(View.GONE);
                    magreedrl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MineResumeInviteDetailActivity.this, error);
            }
        });
        // Both biz objects are built first, so their callbacks are ready before the first response
        // arrives.
        mGetInviteDetailBiz.request(inviteid);
    }

    /**
     * Runs only from the detail success callback, so mDetailBean is set here.
     */
    private void updataview() {
        Glide.with(this).load(mDetailBean.getLogo()).fitCenter().placeholder(R.drawable.com_default_head_ic).into(mlogtv);
        mcompanynametv.setText(mDetailBean.getCompany_name());
        minvitetimetv.setText("面试时间：" + mDetailBean.getInterview_time());
        minvitejobnametv.setText(mDetailBean.getPosition_name());
        minvitejobsalarytv.setText(mDetailBean.getSalary_name());
        minvitejobdetailtv.setText(mDetailBean.getPosition_description());
        // Province and city are joined with a single space, for example "Guangdong Shenzhen".
        minvitejobcitytv.setText(mDetailBean.getProvince_name() + " " + mDetailBean.getCity_name());
        minviteeducationtv.setText(mDetailBean.getEdu_name());
        minviteexperiencetv.setText(mDetailBean.getExp_name());
        minvitejobaddresstv.setText(mDetailBean.getAddress());
        minvitedetailtv.setText(mDetailBean.getContent());
        // An offer replaces the accept/refuse bar. The text is four parts: the offer, then "到岗时间："
        // with the arrival time on a new line, then "试用薪资：" with the probation salary on a third
        // line, followed by "; 转正薪资:" and the official salary.
        if (!TextUtils.isEmpty(mDetailBean.getOffer())){
            mofferll.setVisibility(View.VISIBLE);
            moffertv.setText(mDetailBean.getOffer() + "\n" + "到岗时间：" + mDetailBean.getArrival_time() + "\n" + "试用薪资：" + mDetailBean.getProbation_salary() + "; 转正薪资:" + mDetailBean.getOfficial_salary());

            findViewById(R.id.invite_bottome_ll).setVisibility(View.GONE);
            // The join button appears only when is_replay is exactly "0". If it is empty or any
            // other value, llEnter keeps its layout visibility.
            if (!TextUtils.isEmpty(mDetailBean.is_replay) && mDetailBean.is_replay.equals("0")) {
                findViewById(R.id.llEnter).setVisibility(View.VISIBLE);
                findViewById(R.id.tvEnter).setOnClickListener(this);
            }
        }else {
            findViewById(R.id.invite_bottome_ll).setVisibility(View.VISIBLE);
        }

        Glide.with(this).load(mDetailBean.getInvited_member_avatar()).fitCenter().placeholder(R.drawable.com_default_head_ic).into(minviteusericoniv);
        minviteusernametv.setText("邀请人姓名：" + mDetailBean.getInvited_member_name());
        mCompanyPhonetv.setText(mDetailBean.getTelephone());
        // is_accept "0" is pending and shows both buttons. "1" shows the accepted panel and "2"
        // shows the refused panel. Any other value leaves the four layouts as they were.
        if (mDetailBean.getIs_accept().equals("0")) {
            magreerl.setVisibility(View.VISIBLE);
            mrefuserl.setVisibility(View.VISIBLE);
            magreedrl.setVisibility(View.GONE);
            mrefusedrl.setVisibility(View.GONE);
        } else if (mDetailBean.getIs_accept().equals("1")) {
            magreerl.setVisibility(View.GONE);
            mrefuserl.setVisibility(View.GONE);
            magreedrl.setVisibility(View.VISIBLE);
            mrefusedrl.setVisibility(View.GONE);
        } else if (mDetailBean.getIs_accept().equals("2")) {
            magreerl.setVisibility(View.GONE);
            mrefuserl.setVisibility(View.GONE);
            magreedrl.setVisibility(View.GONE);
            mrefusedrl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.company_log_icon:
                // Tapping the logo before the detail has loaded, or when there is no company id,
                // does nothing.
                if (mDetailBean != null && mDetailBean.getCompany_id() != null) {
                    MyShopsBean mbean = new MyShopsBean();
                    mbean.name = mDetailBean.getCompany_name();
                    mbean.logo = mDetailBean.getLogo();
                    mbean.storeId = mDetailBean.getStore_Id();
                    mbean.companyId = mDetailBean.getCompany_id();
                    mbean.address = mDetailBean.getAddress();
                    Intent intent ;
                    // Type 0 opens the company page. Every other type opens the shop page, with
                    // the same "extra:shop_item" bean.
                    if(mDetailBean.getType() == 0){
                        intent =  new Intent(this, CityCompanyDetailActivity.class);

                    }else {
                        intent = new Intent(this, CityShopDetailActivity.class);
                    }
                    intent.putExtra("extra:shop_item",mbean);
                    startActivity(intent);

                }
                break;
            case R.id.invite_user_log_icon:
                if (mDetailBean == null) {
                    break;
                }
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, mDetailBean.getInvited_member_id());
                mContext.startActivity(intent);
                break;
            case R.id.invite_company_phone_tv:
                new CustomDialog.Builder(this).setTitle("拨打电话").setMessage("您是否需要拨打对方的电话号码？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // If the check returns false, nothing is dialled here. The call happens
                        // later, in onRequestPermissionsResult, once the permission is granted.
                        if (checkCallPhonePermission()) {
                            callPhone();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).create().show();
                break;
            case R.id.invite_agree_ll:
                selectaccept = 1;
                mSetAcceptInviteBiz.request(mDetailBean.getId(), selectaccept);
                break;
            case R.id.invite_refuse_ll:
                selectaccept = 2;
                mSetAcceptInviteBiz.request(mDetailBean.getId(), selectaccept);
                break;
            case R.id.tvEnter:
                new GroupQuitOrJoinBiz(new GroupQuitOrJoinBiz.QuitOrJoinListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(mContext, "申请成功");
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        ToastUtil.show(mContext, message);
                    }
                }).request(mDetailBean.getCompany_id(), "", 1, 2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is always returned, including through the title back button, so the caller can
        // reload.
        setResult(RESULT_OK);
        finish();
    }
    private void callPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // Dials whatever text updataview put in the phone view. An empty telephone yields "tel:".
        intent.setData(Uri.parse("tel:" + mCompanyPhonetv.getText().toString()));
        startActivity(intent);
    }
    private boolean checkCallPhonePermission() {
        // Before Android 6.0 the CALL_PHONE permission is granted at install time, so no runtime
        // check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return PermissionUtils.checkPermission(this,Manifest.permission.CALL_PHONE, 0);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. Any result whose first entry is granted places the
        // call.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }
}
