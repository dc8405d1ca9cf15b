/*
 * Shows the camera categories from "mTypeList" as a single-choice list, built in code in onCreate
 * and set up in findView. initialize fills it and pre-checks the current category. A tap returns
 * the tapped category's id with RESULT_OK.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.group.entity.GroupTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择摄像头类别：列出 "mTypeList"，"lable" 为当前类别 id；选中后以 "extra:choice_camera_type" 返回类别 id
 */
public class NearbyCameraLableActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private ArrayList<GroupTypeBean> mTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        mListView = new ListView(this);
        setContentView(mListView);
    }

    @Override
    protected void findView() {
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mTypeList = getIntent().getParcelableArrayListExtra("mTypeList");
        // A missing extra becomes an empty list, so the screen shows no rows instead of failing.
        if (mTypeList == null) {
            mTypeList = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (GroupTypeBean bean : mTypeList) {
            names.add(bean.getName());
        }
        // names follows mTypeList order, so row i is mTypeList.get(i), which onItemClick relies
        // on.
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        String lable = getIntent().getStringExtra("lable");
        for (int i = 0; i < mTypeList.size(); i++) {
            // Categories without an id are skipped. A null "lable" checks nothing. In
            // single-choice mode, if several ids match, only the last match stays checked.
            if (mTypeList.get(i).getId() != null && mTypeList.get(i).getId().equals(lable)) {
                mListView.setItemChecked(i, true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("extra:choice_camera_type", mTypeList.get(position).getId()));
        finish();
    }
}
