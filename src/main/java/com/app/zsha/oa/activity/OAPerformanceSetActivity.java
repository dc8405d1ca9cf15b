/*
 * Edits the company's monthly performance setting: a base score, full marks and one score for each
 * work-order grade from S to D. Fields are prefilled from the setting last saved on this device.
 * On submit every field must hold a non-negative integer and the base score must be below full
 * marks; the values then go to the server, with the setting id when one was passed in. Only after
 * the server accepts them is the same data cached locally, and the screen finishes with RESULT_OK.
 */
package com.app.zsha.oa.activity;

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
import com.app.zsha.oa.bean.UserAchievementsCountBean;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 【OA】公司的月度绩效设置（extra:id 为当前设置的 id，空则新建）：基础分、满分，以及 S～D 级工单每个的分值。
 * 基础分须低于满分，各分值为非负整数。保存（SET_ACROOT）成功后记入本地并以 RESULT_OK 返回，
 * 调用方（OAJobPerformanceSetActivity）随即重新读取。
 */
public class OAPerformanceSetActivity extends BaseActivity {

    /**
     * Index order must match both the EditText ids in findView and the prefill values in
     * initialize; submit compares index 0, the base score, against index 1, full marks.
     */
    private static final String[] KEYS = {"base_score", "full_marks", "s_score", "a_score", "b_score", "c_score", "d_score"};
    private final EditText[] mFields = new EditText[KEYS.length];
    /**
     * Empty or null means a new setting, and no "id" is sent.
     */
    private String mSetId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_performance_set);
    }

    @Override
    protected void findView() {
        int[] ids = {R.id.base_score_et, R.id.full_marks_et, R.id.s_score_et, R.id.a_score_et, R.id.b_score_et,
                R.id.c_score_et, R.id.d_score_et};
        for (int i = 0; i < ids.length; i++) {
            mFields[i] = (EditText) findViewById(ids[i]);
        }
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("绩效设置").build();
        mSetId = getIntent().getStringExtra("extra:id");
        // Reads the local copy that submit writes after a successful save; with none stored, the
        // fields start blank.
        UserAchievementsCountBean.MouthSetBean saved = DaoSharedPreferences.getInstance().getAchievementsInfo();
        if (saved != null) {
            String[] values = {saved.baseScore, saved.fullMarks, "" + saved.sScore, "" + saved.aScore,
                    "" + saved.bScore, "" + saved.cScore, "" + saved.dScore};
            for (int i = 0; i < values.length; i++) {
                // A null value is shown as an empty field.
                mFields[i].setText(values[i] == null ? "" : values[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.submit_tv) {
            submit();
        }
    }

    private void submit() {
        int[] values = new int[KEYS.length];
        // Validation stops at the first empty or invalid field, so only one message is shown.
        for (int i = 0; i < KEYS.length; i++) {
            String text = mFields[i].getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtil.show(this, "请填写完整");
                return;
            }
            try {
                values[i] = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // Text that is not an integer or overflows int, such as "8.5" or "99999999999",
                // becomes -1, so it gets the same message as a negative entry like "-3".
                values[i] = -1;
            }
            if (values[i] < 0) {
                ToastUtil.show(this, "请输入正确的分值");
                return;
            }
        }
        // Equal values are rejected too: base 60 with full marks 60 fails, while 60 with 100
        // passes.
        if (values[0] >= values[1]) {
            ToastUtil.show(this, "基础分须低于满分");
            return;
        }
        // The request body carries the login key and company id; the stored copy below holds only
        // the setting fields and the id.
        final JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        final JSONObject stored = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mSetId)) {
                json.put("id", mSetId);
                stored.put("id", mSetId);
            }
            for (int i = 0; i < KEYS.length; i++) {
                json.put(KEYS[i], values[i]);
                stored.put(KEYS[i], values[i]);
            }
        } catch (JSONException e) {
            // A JSON failure is only logged, and the request still goes out with whatever fields
            // were already added.
            e.printStackTrace();
        }
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            // The local cache changes only after the server accepts, so prefilled values always
            // reflect the last successful save.
            DaoSharedPreferences.getInstance().setAchievementsInfo(stored.toString());
            ToastUtil.show(this, "保存成功");
            setResult(RESULT_OK);
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.SET_ACROOT, json, null);
    }
}
