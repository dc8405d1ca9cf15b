/*
 * Shows a pushed notification as a dialog-like screen and routes the user onward. findView reads
 * the notification bean, the message text and a numeric type from the intent, then picks the title
 * and the action button label by type; initialize only makes the message scrollable. The action
 * button closes the screen, opens a work order, forwards the notification to a running
 * MainActivity2 after replaceView(4), or starts MainActivity2 in a new task with the bean's fields
 * as extras. The confirm button closes the screen, and the extra layout opens
 * ShopServiceAgreementActivity with the bean's URL.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.activity.ShopServiceAgreementActivity;
import com.app.zsha.app.App;
import com.app.zsha.bean.AttendanceJpushBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.fragment.MyMasterIndexFragment;
import com.app.zsha.oa.workorder.ui.OAWorkOrderDetailsNewActivity;
import com.app.zsha.utils.IntentConfig;

public class OAJPushActivity extends BaseActivity implements View.OnClickListener {
    private TextView nowSignBtn;
    /**
     * Parcelable read in findView; both buttons depend on it, and it supplies the extras passed on
     * to MainActivity2.
     */
    private AttendanceJpushBean bean;
    private String content;
    /**
     * Read from the IntentConfig.TYPE extra, 0 if missing; it is separate from bean.getType() and
     * decides the title and most action-button paths.
     */
    private int type;
    private TextView remindTxt;
    private ConstraintLayout whyRechargeMoneyLayout;
    private TextView titleTv;
    /**
     * Set only for types 920, 921 and 924; for other types they are forwarded as empty strings.
     */
    private String year = "";
    private String month="";

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_new_approve_jpush_push);
    }

    @Override
    protected void findView() {
        bean = getIntent().getParcelableExtra("approvebean");
        whyRechargeMoneyLayout = findViewById(R.id.whyRechargeMoneyLayout);
        whyRechargeMoneyLayout.setOnClickListener(this);
        content = getIntent().getStringExtra("content");
        type = getIntent().getIntExtra(IntentConfig.TYPE, 0);
        remindTxt = (TextView) findViewById(R.id.remindTxt);
        remindTxt.setText(content);
        nowSignBtn = findViewById(R.id.nowSignBtn);
        titleTv = findViewById(R.id.title_tv);
        nowSignBtn.setOnClickListener(this);
        nowSignBtn.setText("立即查看");
        // The bean's own type is checked first for the button: for 1500 or 1600 the action button
        // is hidden and only confirm remains.
        if (bean.getType() == 1500 || bean.getType() == 1600) {
            nowSignBtn.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.sure_tv)).setText("确定");
        } else if (type == 420 || type == 1703) {
            nowSignBtn.setText("我知道了");
        } else if (type == 1101) {
            nowSignBtn.setText("发起外出审批");
        }
        // The title checks run in order and the first match wins; any type not listed gets the
        // generic push title.
        if (type == 403) {
            titleTv.setText("审批提醒");
        } else if (type == 922 || type == 923) {
            titleTv.setText("");
        } else if (type == 920 || type == 921 || type == 924) {
            if (type == 924) {
                titleTv.setText("查看薪资");
            } else {
                titleTv.setText("薪资确认");
            }
            // Salary types keep year and month so the new-task path can forward them.
            year = bean.getYear();
            month = bean.getMonth();
        } else if (type == 925) {
            // Type 925 hides the title and shows the clickable layout that onClick handles.
            titleTv.setVisibility(View.GONE);
            whyRechargeMoneyLayout.setVisibility(View.VISIBLE);
        } else if (420 == type) {
            titleTv.setText("生日");
        } else if (1101 == type) {
            titleTv.setText("外出签到");
        } else if (401 == type || 401401 == type) {
            titleTv.setText("公告");
        } else if (4021 == type) {
            titleTv.setText("制度确认");
        } else if (402 == type) {
            titleTv.setText("制度");
        } else if (404 == type) {
            titleTv.setText("联络");
        } else if (405 == type) {
            titleTv.setText("工单");
        } else if (100000 == type) {
            titleTv.setText("工单");
        } else if (406 == type) {
            titleTv.setText("会议");
        } else if (407 == type) {
            titleTv.setText("投票");
        } else if (408 == type) {
            titleTv.setText("日志");
        } else if (1703 == type) {
            titleTv.setText("审批已撤销");
        } else if (1100 == type) {
            titleTv.setText("签到");
        } else if (431 == type||430 == type||432 == type||433 == type||434 == type||435 == type||436 == type) {
            titleTv.setText("简历");
        }else {
            titleTv.setText("推送");
        }
        findViewById(R.id.sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        remindTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                // For bean type 1600, confirm also exits the whole app before this screen closes.
                if (bean.getType() == 1600)
                    App.getInstance().exitApp();
                finish();
                break;
            case R.id.nowSignBtn:
                // For types 1703 and 420 the button only acknowledges and closes.
                if (type == 1703 || type == 420) {
                    finish();
                    return;
                }
               // A work order opens directly only when the bean's company matches the stored
               // current company; otherwise it falls through to the generic routing below.
               if(type == 405&&( bean.getCompany_id() !=null && bean.getCompany_id().equals(DaoSharedPreferences
                        .getInstance().getCompanyId()))){
                   OAWorkOrderDetailsNewActivity.Companion.launch(this, 0, bean.getId(), false,"",bean.getCompany_id());
                   finish();
                   return;
               }

                // A MainActivity2 already in front is reused; the cast requires its fragment to be
                // a MyMasterIndexFragment after replaceView(4).
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
                    MyMasterIndexFragment fragment = (MyMasterIndexFragment) ((MainActivity2) App
                            .getCurrentRunningActivity()).getmFragment();
                    // Types 436 and 431 only switch the view without forwarding data; salary types
                    // also pass year and month.
                    if (type != 436 && type != 431) {
                        if (type == 921 || type == 920 || type == 924) {
                            fragment.notifydata(bean.getMember_id(), bean.getCompanytype(), bean.getCompany_id() + "", type, bean.getYear(), bean.getMonth());
                        } else {
                            fragment.notifydata(bean.getMember_id(), bean.getCompanytype(), bean.getCompany_id() + "");
                        }
                    }
                } else {
                    Intent intent = new Intent(OAJPushActivity.this, MainActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra:jpush_code", bean.getType());
                    intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                    intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                    // An empty source id is replaced by the bean id, so the receiver gets an id
                    // either way.
                    if (TextUtils.isEmpty(bean.getSource_id()))
                        intent.putExtra("extra:jpush_source_id", bean.getId());
                    else
                        intent.putExtra("extra:jpush_source_id", bean.getSource_id());
                    intent.putExtra("extra:jpush_memberid", bean.getMember_id());
                    intent.putExtra("extra:year", year);
                    intent.putExtra("extra:month", month);
                    startActivity(intent);
                }
                break;
            case R.id.whyRechargeMoneyLayout:
                // Without a bean or a URL, the click does nothing.
                if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
                    Intent intentShopAgreement = new Intent(this, ShopServiceAgreementActivity.class);
                    intentShopAgreement.putExtra("extra:title", "为何要提前充值金额？");
                    intentShopAgreement.putExtra("extra:url", bean.getUrl());
                    startActivity(intentShopAgreement);
                }
                break;
        }
    }
}
