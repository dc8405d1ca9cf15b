/*
 * Settings for one member, who arrives as a serialized MemberDetail under "extra:user_info". The
 * blacklist row switches between ADD_TO_BLACKLIST and REMOVE_BLACKLIST based on black_status. The
 * delete-friend button is shown only when friend is 1. Complain opens CityShopComplainActivity
 * with a ComplainBean. Each server action goes through post, which on success shows a toast, sets
 * RESULT_OK and closes the screen.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.MemberDetail;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.activity.CityShopComplainActivity;
import com.app.zsha.city.bean.ComplainBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 对某人的设置：加入 / 移出黑名单、投诉、删除好友；有改动时以 RESULT_OK 返回，由资料页刷新
 */
public class RongPersonSettingActivity extends BaseActivity {
    private MemberDetail mDetail;
    private TextView mBlackTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.rong_person_setting_activity);
    }

    @Override
    protected void findView() {
        mBlackTv = (TextView) findViewById(R.id.black_tv);
        setViewsOnClick(this, mBlackTv, findViewById(R.id.complain_tv), findViewById(R.id.delete_friend_btn));
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("设置").setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this);
        mDetail = (MemberDetail) getIntent().getSerializableExtra("extra:user_info");
        // The label is set once here and not updated afterwards; a successful change closes the
        // screen anyway.
        mBlackTv.setText(isBlack() ? "移出黑名单" : "加入黑名单");
        findViewById(R.id.delete_friend_btn).setVisibility(mDetail.friend == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the exact string "1" counts as blacklisted; null or any other value counts as not
     * blacklisted.
     */
    private boolean isBlack() {
        return "1".equals(mDetail.black_status);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.black_tv) {
            // The current state picks the endpoint, so the same row both adds and removes.
            post(isBlack() ? HttpConstants.REMOVE_BLACKLIST : HttpConstants.ADD_TO_BLACKLIST);
        } else if (id == R.id.complain_tv) {
            ComplainBean complainBean = new ComplainBean();
            // The complaint carries the member's id with s_type "1" and is passed to the complaint
            // screen under "extra:complain_data".
            complainBean.id = mDetail.member.member_id;
            complainBean.s_type = "1";
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra:complain_data", complainBean);
            startIntent(CityShopComplainActivity.class, bundle);
        } else if (id == R.id.delete_friend_btn) {
            post(HttpConstants.DELETE_FRIEND);
        }
    }

    /**
     * Sends the token and the member id to url. The same two parameters serve blacklist add,
     * blacklist remove and friend delete.
     */
    private void post(final String url) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("member_id", mDetail.member.member_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            // After a friend is deleted, the private conversation with that member is also removed
            // through RongIM.
            if (HttpConstants.DELETE_FRIEND.equals(url)) {
                RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE,
                        mDetail.member.member_id);
            }
            ToastUtil.show(RongPersonSettingActivity.this, "设置成功");
            // Only the three post actions set RESULT_OK; the complaint path leaves this screen
            // open and unchanged.
            setResult(RESULT_OK);
            finish();
            return null;
        }).onError((msg, code) -> {
            ToastUtil.show(RongPersonSettingActivity.this, msg);
            return null;
        }).request(url, params, null);
    }
}
