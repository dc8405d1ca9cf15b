/*
 * Lists the members of one home as plain text rows. initialize posts the token and the home_id
 * extra through CommonHttpBiz. The array reply, parsed as Member objects, replaces the strings
 * behind a simple ArrayAdapter. Errors only show a toast.
 */
package com.app.zsha.myhome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 家成员名册（home_id）
 */
public class MineHomePeopleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shape of one roster entry in the array reply; only name and mobile are read on this screen.
     */
    public static class Member {
        public String member_id;
        public String name;
        public String mobile;
    }

    /**
     * The adapter holds this same list object. It must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_mine_home_people);
    }

    @Override
    protected void findView() {
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        ((ListView) findViewById(R.id.list_view)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("名册").build();
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A missing home_id extra gives null, and put with null leaves the key out of the
            // body.
            json.put("home_id", getIntent().getStringExtra("home_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(Member.class).onSuccessArray(list -> {
            mNames.clear();
            for (Member m : list) {
                // The mobile is appended after two spaces when present. For example, name "A" with
                // mobile "123" gives "A  123", and name "A" without a mobile gives "A".
                mNames.add(m.mobile == null ? m.name : m.name + "  " + m.mobile);
            }
            mAdapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.GET_HOME_PEOPLE_LIST, json, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
