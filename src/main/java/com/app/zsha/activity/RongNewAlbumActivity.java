/*
 * Creates an album. The right-hand "完成" text in the title bar sends the trimmed name, with the
 * user's token, to ADD_ALBUM. Success sets RESULT_OK without any data and closes the screen. A
 * server error is shown as a toast, and the screen stays open for another try. The title comes
 * from "extra:album_title".
 */
package com.app.zsha.activity;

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
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建相册：输入相册名称，创建成功后以 RESULT_OK 返回相册列表
 */
public class RongNewAlbumActivity extends BaseActivity {
    private EditText mNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.rong_new_album_activity);
    }

    @Override
    protected void findView() {
        mNameEt = (EditText) findViewById(R.id.album_name_et);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText(getIntent().getStringExtra("extra:album_title"))
                .setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this)
                .setRightText("完成").setRightOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            // The name is trimmed first, so a name of only spaces counts as empty and is rejected
            // before any request is made.
            String name = mNameEt.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(this, "请输入相册名称");
                return;
            }
            JSONObject params = new JSONObject();
            // A JSONException here is only printed; the request below is sent in any case.
            try {
                params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
                params.put("album_name", name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The caller learns only that creation succeeded; no album data comes back in the
            // result.
            new CommonHttpBiz<>(Object.class).onSuccess(o -> {
                setResult(RESULT_OK);
                finish();
                return null;
            }).onError((msg, code) -> {
                ToastUtil.show(RongNewAlbumActivity.this, msg);
                return null;
            }).request(HttpConstants.ADD_ALBUM, params, null);
        }
    }
}
