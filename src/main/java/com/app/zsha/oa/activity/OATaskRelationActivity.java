/*
 * Edits the list of relations attached to a task order. The list starts from the "relevance"
 * extra. OATaskRelationAddActivity (request REQ) appends more items, and each row's delete icon
 * removes one. On save the list goes back under "content" with RESULT_OK. datasSel is the one list
 * shared by the adapter, the delete handlers and the result, and the RecyclerView and the empty
 * text are swapped whenever it becomes empty or non-empty.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.oa.bean.OATaskRelationBean;
import com.app.zsha.utils.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OATaskRelationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that matches the add screen's result in onActivityResult.
     */
    private final int REQ = 100;
    private RecyclerView rv;
    private TextView empty;

    /**
     * Passed to the adapter itself, so changing this list and calling notifyDataSetChanged is how
     * rows are added or removed.
     */
    private List<OATaskRelationBean> datasSel = new ArrayList<>();//选中的数据
    private CommonRecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_oa_task_relation);
    }

    @Override
    protected void findView() {
        findViewById(R.id.ll_add).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv_relation);
        empty = (TextView) findViewById(R.id.empty);
    }

    @Override
    protected void initialize() {
        // Unchecked cast of the Serializable extra. A missing or empty list shows the empty text
        // and leaves datasSel empty.
        List<OATaskRelationBean> datas = (List<OATaskRelationBean>) getIntent().getSerializableExtra("relevance");
        if (datas != null && datas.size() > 0) {
            datasSel.addAll(datas);
            rv.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }

        new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("工单关联").build();

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonRecyclerViewAdapter<OATaskRelationBean>(mContext, R.layout.item_rv_task_relate, datasSel) {
            @Override
            protected void convert(final ViewHolder holder, OATaskRelationBean data, final int position) {
                // Each row shows only the relation's remark.
                holder.setText(R.id.tv_content, data.remark);
                holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind time. The full
                        // notifyDataSetChanged that follows rebinds every row, so later clicks
                        // capture positions that match the shortened list.
                        datasSel.remove(position);
                        adapter.notifyDataSetChanged();
                        // Only the change to empty is handled here, since deleting can never make
                        // an empty list non-empty.
                        if (datasSel.size() == 0) {
                            rv.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        };
        rv.setAdapter(adapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ && resultCode == RESULT_OK) {
            // The returned items are appended as they are, without checking for items already in
            // datasSel.
            List<OATaskRelationBean> datas = (List<OATaskRelationBean>) data.getSerializableExtra("content");
            datasSel.addAll(datas);
            adapter.notifyDataSetChanged();

            if (datasSel.size() > 0) {
                rv.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            } else {
                rv.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.ll_add:
                Intent intent = new Intent(mContext, OATaskRelationAddActivity.class);
                startActivityForResult(intent, REQ);
                break;
            case R.id.tv_save:
                // Saving with no relations shows a toast and keeps the screen open.
                if (datasSel.size() > 0) {
                    Intent intent1 = new Intent();
                    // datasSel is an ArrayList, so the cast to Serializable holds.
                    intent1.putExtra("content", (Serializable) datasSel);
                    setResult(RESULT_OK, intent1);
                    finish();
                } else {
                    ToastUtil.show(mContext, "请新建关联");
                }
                break;
        }
    }
}
