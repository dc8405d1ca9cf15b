/*
 * Lets the user remove members from a list passed in by the caller and send the rest back. mPeople
 * holds the members and mNames mirrors their names for the ArrayAdapter. refresh rebuilds the
 * names from mPeople after every change, so both lists stay index-aligned and a long-pressed
 * position maps to the same member. The title is built in initialize, after findView has wired the
 * list and the submit button.
 */
package com.app.zsha.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.shop.bean.ShopUserMember;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看人列表（extra:list）：长按移除，确定后把剩下的人通过 extra:list 返回
 */
public class MyShopLogAddPeopleActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemLongClickListener {

    private ArrayList<ShopUserMember> mPeople;
    /**
     * Backing list owned by mAdapter. It is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the same list object.
     */
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_my_shop_log_add_people);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemLongClickListener(this);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("查看人").build();
        // A missing extra becomes an empty list, so refresh and the submit result still work with
        // no members.
        mPeople = getIntent().getParcelableArrayListExtra("extra:list");
        if (mPeople == null) {
            mPeople = new ArrayList<>();
        }
        refresh();
    }

    private void refresh() {
        mNames.clear();
        for (ShopUserMember member : mPeople) {
            mNames.add(member.getName());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Removes the entry from mPeople, not from mNames, and refresh then rebuilds the names.
        // For example, long-pressing row 1 of [A, B, C] leaves [A, C].
        mPeople.remove(position);
        refresh();
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.submit_tv) {
            Intent data = new Intent();
            // Only submit returns the pruned list; the back button finishes without setting any
            // result.
            data.putParcelableArrayListExtra("extra:list", mPeople);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
