/*
 * Creates a home or renames an existing one from a single name field. initialize reads the
 * optional HomeIndexBean, then sets the title and the prefilled name. The submit tap builds the
 * body and posts it through CommonHttpBiz to the create or the edit endpoint, chosen by whether
 * that bean is present. Success returns RESULT_OK and closes the screen.
 */
package com.app.zsha.myhome.activity;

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
import com.app.zsha.oa.bean.HomeIndexBean;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 创建家；带 extra:info（HomeIndexBean）时为修改该家的名称
 */
public class MineHomeInitActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNameEt;
    /**
     * Null in create mode. When set, it switches the title, body fields, endpoint and success
     * toast to editing.
     */
    private HomeIndexBean mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_mine_home_init);
    }

    @Override
    protected void findView() {
        mNameEt = (EditText) findViewById(R.id.home_name_et);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mInfo = getIntent().getParcelableExtra("extra:info");
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(mInfo == null ? "创建家" : "家详情").build();
        if (mInfo != null) {
            mNameEt.setText(mInfo.getHome_name());
        }
    }

    @Override
    public void onClick(View v) {
        // The left title button is wired to this listener in initialize; its tap closes without
        // saving.
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.submit_tv) {
            String name = mNameEt.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(this, "请输入家的名称");
                return;
            }
            JSONObject json = new JSONObject();
            try {
                json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
                json.put("home_name", name);
                // Editing adds home_id and type 2 to the same body, while creating sends only key
                // and home_name.
                if (mInfo != null) {
                    json.put("home_id", mInfo.getId());
                    json.put("type", "2");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Object.class is used because the success body is never read. Each lambda returns
            // Unit.INSTANCE because the callbacks are Kotlin function types called from Java.
            new CommonHttpBiz<>(Object.class).onSuccess(o -> {
                ToastUtil.show(this, mInfo == null ? "创建成功" : "修改成功");
                setResult(RESULT_OK);
                finish();
                return Unit.INSTANCE;
            }).onError((msg, code) -> {
                ToastUtil.show(this, msg);
                return Unit.INSTANCE;
            }).request(mInfo == null ? HttpConstants.CREATE_MINE_HOME : HttpConstants.GET_EDIT_HOME_INDEX, json, null);
        }
    }
}
