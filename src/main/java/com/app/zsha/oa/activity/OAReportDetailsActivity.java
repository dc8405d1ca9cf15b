/*
 * Fetches one report by "extra:id" and fills the title, a subtitle line and the content text. The
 * company sent is "extra:company_id" when the caller supplies it, otherwise the stored company,
 * along with the stored login token. On an error only a message is shown and the fields stay as
 * the layout left them.
 */
package com.app.zsha.oa.activity;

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
import com.app.zsha.oa.bean.OAReportListBean;
import com.app.zsha.oa.util.OATimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * A report ("extra:id") of the company "extra:company_id": title, author, time and content.
 */
public class OAReportDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.detail_text_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("汇报详情").build();
    }

    @Override
    protected void initialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", getIntent().getStringExtra("extra:id"));
            String companyId = getIntent().getStringExtra("extra:company_id");
            // Without a caller-supplied company, the report is looked up in the company stored on
            // this device.
            json.put("company_id", companyId != null ? companyId : DaoSharedPreferences.getInstance().getCompanyId());
        } catch (JSONException e) {
            // A JSON failure is only logged, and the request is still sent with the fields added
            // so far.
            e.printStackTrace();
        }
        new CommonHttpBiz<>(OAReportListBean.Data.class).onSuccess(bean -> {
            setText(R.id.title_tv, bean.title);
            // The subtitle is the author name, two spaces, then the report time formatted as
            // "yyyy-MM-dd HH:mm".
            setText(R.id.sub_tv, bean.member_name + "  " + OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
            setText(R.id.content_tv, bean.content);
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).requestOA(HttpConstants.OA_REPORT_DETAILS, json, null);
    }

    /**
     * Sets the text of the view with this id, which must be a TextView in the layout.
     */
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
