/*
 * Lets the user strike vote options from a list and returns what is left. initialize copies each
 * value of the extra:list SparseArray into two parallel lists, the beans and their option texts,
 * and the texts back the ArrayAdapter. A tap removes the same position from both lists, and any
 * click other than back returns the beans.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAVoteOptionsBean;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 删除投票选项：点一项即删除，“完成”把余下的选项（extra:list）交回
 */
public class DeleteOptionsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * mOptions and mTexts must keep the same length and order, since a tapped position indexes
     * both.
     */
    private final ArrayList<OAVoteOptionsBean> mOptions = new ArrayList<>();
    private final ArrayList<String> mTexts = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_list);
    }

    @Override
    protected void findView() {
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mTexts);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("删除选项").setRightText("完成").setRightOnClickListener(this).build();
        // Input arrives as a SparseArray but leaves as an ArrayList, so the caller's keys are
        // dropped and the remaining options come back in ascending key order.
        SparseArray<OAVoteOptionsBean> array = getIntent().getExtras() == null ? null
                : getIntent().getExtras().<OAVoteOptionsBean>getSparseParcelableArray("extra:list");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                mOptions.add(array.valueAt(i));
                mTexts.add(array.valueAt(i).option);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mOptions.remove(position);
        mTexts.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("extra:list", mOptions);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
