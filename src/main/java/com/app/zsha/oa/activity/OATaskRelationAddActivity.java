/*
 * Lets the user choose one of six relation categories and returns the selected relations. Each
 * category button opens OATaskRelationTypeActivity with its type id from 1 to 6 and the current
 * list. When that screen returns RESULT_OK, its items are merged into datas without duplicates and
 * sorted by typeId. The merged list is then sent back under "content" and this screen finishes, so
 * a single category pick completes the screen.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OATaskRelationBean;
import com.app.zsha.utils.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OATaskRelationAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matched in onActivityResult so that only results from the type screen are merged.
     */
    private final int REQ = 101;

    /**
     * Holds the relations gathered here. It is sent to the type screen as "extra:content" and
     * returned as "content".
     */
    private List<OATaskRelationBean> datas = new ArrayList<>();//选中的数据

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_oa_task_relation_add);
    }

    @Override
    protected void findView() {
        findViewById(R.id.tv_wb).setOnClickListener(this);
        findViewById(R.id.tv_qd).setOnClickListener(this);
        findViewById(R.id.tv_ll).setOnClickListener(this);
        findViewById(R.id.tv_rz).setOnClickListener(this);
        findViewById(R.id.tv_crm).setOnClickListener(this);
        findViewById(R.id.tv_cw).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("新建关联").build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ && resultCode == RESULT_OK) {
            // Items picked on the type screen. Unchecked cast of the Serializable extra.
            final List<OATaskRelationBean> datas1 = (List<OATaskRelationBean>) data.getSerializableExtra("content");

            //过滤重复的
            List<OATaskRelationBean> filterRecordList = new ArrayList<>();
            // Keeps only the existing items that the new list does not contain, using the bean's
            // equals. The new list is then appended whole, so an item present in both ends up
            // once, as the new copy.
            for (OATaskRelationBean item : datas) {
                if (!datas1.contains(item)) {
                    filterRecordList.add(item);
                }
            }
            datas.clear();
            datas.addAll(filterRecordList);

            datas.addAll(datas1);

            //按typeId大小排序
            Collections.sort(datas, new CustomComparator());

            Intent intent1 = new Intent();
            intent1.putExtra("content", (Serializable) datas);
            setResult(RESULT_OK, intent1);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Set only in the category cases. The back case finishes without using it.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_wb:
                intent = new Intent(mContext, OATaskRelationTypeActivity.class);
                // Each button differs only in this type id: 1 for tv_wb, up to 6 for tv_cw.
                intent.putExtra("extra:type_id", 1);
                intent.putExtra("extra:content", (Serializable) datas);
                startActivityForResult(intent, REQ);
                break;
            case R.id.tv_qd:
                intent = new Intent(mContext, OATaskRelationTypeActivity.class);
                intent.putExtra("extra:type_id", 2);
                intent.putExtra("extra:content", (Serializable) datas);
                startActivityForResult(intent, REQ);
                break;
            case R.id.tv_ll:
                intent = new Intent(mContext, OATaskRelationTypeActivity.class);
                intent.putExtra("extra:type_id", 3);
                intent.putExtra("extra:content", (Serializable) datas);
                startActivityForResult(intent, REQ);
                break;
            case R.id.tv_rz:
                intent = new Intent(mContext, OATaskRelationTypeActivity.class);
                intent.putExtra("extra:type_id", 4);
                intent.putExtra("extra:content", (Serializable) datas);
                startActivityForResult(intent, REQ);
                break;
            case R.id.tv_crm:
                intent = new Intent(mContext, OATaskRelationTypeActivity.class);
                intent.putExtra("extra:type_id", 5);
                intent.putExtra("extra:content", (Serializable) datas);
                startActivityForResult(intent, REQ);
                break;
            case R.id.tv_cw:
                intent = new Intent(mContext, OATaskRelationTypeActivity.class);
                intent.putExtra("extra:type_id", 6);
                intent.putExtra("extra:content", (Serializable) datas);
                startActivityForResult(intent, REQ);
                break;
        }
    }

    //自定义比较大小器(按type排序)
    public class CustomComparator implements Comparator<OATaskRelationBean> {
        @Override
        public int compare(OATaskRelationBean o1, OATaskRelationBean o2) {
            // Orders by typeId ascending, returning -1, 0 or 1, and treats equal ids as equal.
            if (o1.typeId > o2.typeId) {
                return 1;
            } else if (o1.typeId == o2.typeId) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
