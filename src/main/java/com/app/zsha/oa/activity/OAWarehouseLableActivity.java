/*
 * Offers the passed categories as a single-choice list with the current one pre-checked, and
 * returns the tapped category's id. Each row shows the bean's toString text, as ArrayAdapter does
 * for items that are not strings.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.oa.bean.WareHouseTypeBean;

import java.util.ArrayList;

/**
 * 选择货品分类筛选：列出 "mTypeList"，"lable" 为当前分类 id；选中后以 "extra:choice_camera_type" 返回分类 id
 */
public class OAWarehouseLableActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private ArrayList<WareHouseTypeBean> mTypeList;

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
        // A missing list extra gives an empty list instead of a null adapter source.
        if (mTypeList == null) {
            mTypeList = new ArrayList<>();
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, mTypeList));
        String lable = getIntent().getStringExtra("lable");
        for (int i = 0; i < mTypeList.size(); i++) {
            // Entries with a null id are skipped, and the last entry whose id equals lable stays
            // checked.
            if (mTypeList.get(i).getId() != null && mTypeList.get(i).getId().equals(lable)) {
                mListView.setItemChecked(i, true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns the id even if it is the one already selected.
        setResult(RESULT_OK, new Intent().putExtra("extra:choice_camera_type", mTypeList.get(position).getId()));
        finish();
    }
}
