/*
 * Loads one job offer from the server, using the id and company id passed in the intent, and fills
 * the three text views of a generic detail layout. The post name is the title, the company and
 * salary range are the subtitle, and education, experience and the contact person are the body. A
 * failure only shows the server's message.
 */
package com.app.zsha.oa.hr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.bean.HotJoinWorkBean;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * A job offer ("extra:id") of the company "extra:company_id": post, salary, requirements and contact.
 */
public class OAJobOfferDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.detail_text_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("职位详情").build();
    }

    @Override
    protected void initialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", getIntent().getStringExtra("extra:id"));
            // Android's JSONObject drops a key whose value is null, so a missing extra leaves that
            // key out of the request.
            json.put("company_id", getIntent().getStringExtra("extra:company_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(HotJoinWorkBean.class).onSuccess(bean -> {
            setText(R.id.title_tv, bean.name);
            // The salary shows as min and max joined by a hyphen, e.g. 5000 and 8000 give
            // "5000-8000"; the body puts the contact person and phone on a second line.
            setText(R.id.sub_tv, bean.companyName + "  " + bean.minsalary + "-" + bean.maxsalary);
            setText(R.id.content_tv, bean.eduName + " " + bean.expName + "\n" + bean.memberName + " " + bean.memberPhone);
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.GET_HR_JOB_DETAIL, json, null);
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
