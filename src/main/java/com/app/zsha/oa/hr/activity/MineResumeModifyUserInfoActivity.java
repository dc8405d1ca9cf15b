/*
 * Edits six personal fields of a résumé. KEYS and IDS are parallel arrays: entry i gives the
 * request field name and the EditText that holds its value. initialize fills the same views in the
 * same order from extra:info. Saving reads every view into one JSON body with the token, requires
 * a name, and closes the screen on success.
 */
package com.app.zsha.oa.hr.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.ResumeDetailBean;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 完善简历的个人资料：姓名、电话、出生年月、民族、工作年限、自我评价
 */
public class MineResumeModifyUserInfoActivity extends BaseActivity {

    /**
     * The order here must match IDS and the values array in initialize, so adding a field means
     * adding it in all three places.
     */
    private static final String[] KEYS = {"name", "phone", "birth_date", "national", "year_work", "strength"};
    private static final int[] IDS = {R.id.user_name_et, R.id.user_phone_et, R.id.user_birth_et, R.id.user_national_et,
            R.id.user_year_work_et, R.id.user_strength_et};

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_mine_resume_modify_user_info);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("个人资料").setRightText("保存").setRightOnClickListener(this).build();
    }

    @Override
    protected void initialize() {
        ResumeDetailBean bean = getIntent().getParcelableExtra("extra:info");
        if (bean != null) {
            String[] values = {bean.getName(), bean.getPhone(), bean.getBirth_date(), bean.getNational(), bean.getYear_work(), bean.getStrength()};
            for (int i = 0; i < IDS.length; i++) {
                ((EditText) findViewById(IDS[i])).setText(values[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            JSONObject params = new JSONObject();
            try {
                params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
                // Each value is trimmed before it is put in the body, e.g. KEYS[1] phone is read
                // from user_phone_et.
                for (int i = 0; i < IDS.length; i++) {
                    params.put(KEYS[i], ((EditText) findViewById(IDS[i])).getText().toString().trim());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The check reads the name back from the JSON body; if the body lacks it, optString
            // gives an empty string and the save stops.
            if (TextUtils.isEmpty(params.optString("name"))) {
                ToastUtil.show(this, "姓名不能为空！");
                return;
            }
            // Success closes the screen without a message; errors are shown as a toast.
            new CommonHttpBiz<>(Object.class).onSuccess(o -> {
                finish();
                return Unit.INSTANCE;
            }).onError((msg, code) -> {
                ToastUtil.show(this, msg);
                return Unit.INSTANCE;
            }).request(HttpConstants.MODIFY_MINE_RESUME_USER_INFO, params, null);
        }
    }
}
