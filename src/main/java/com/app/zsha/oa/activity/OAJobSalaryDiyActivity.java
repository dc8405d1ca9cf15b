/*
 * Keeps a working copy of the passed Salary items in mItems and mirrors their titles into mNames,
 * which backs the ArrayAdapter. refresh rebuilds mNames after every change. Adding and renaming
 * both go through OAJobSalaryDiyAddActivity, and their request codes tell onActivityResult which
 * one to do. mEditing remembers the row being renamed until that result comes back. Only titles
 * are edited here; a newly added item is built with its name and an empty string.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.oa.bean.Salary;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 【OA】编辑职位的自定义薪资项（extra:type_id 1）或扣款项（2）。extra:list_data 为当前的项（Salary 列表）；
 * “添加”与点一项时由 OAJobSalaryDiyAddActivity 输入名称，长按删除；点“完成”把整份列表以 extra:date 返回
 * （RESULT_OK），调用方用它替换原列表。已填的金额随项保留。
 */
public class OAJobSalaryDiyActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /**
     * The request code decides in onActivityResult whether the returned name is appended or
     * replaces a title.
     */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_EDIT = 2;

    /**
     * mItems is what gets returned. mNames is only for display and is rebuilt from mItems, so
     * after refresh both have the same length and order.
     */
    private final ArrayList<Salary> mItems = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private int mTypeId;
    /**
     * -1 means no row is being renamed; onActivityResult checks it against the list bounds before
     * using it.
     */
    private int mEditing = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_job_salary_diy);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        // The adapter keeps a reference to mNames, so refresh must clear and refill that same list
        // object and then notify. Assigning a new list would not update the view.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        findViewById(R.id.add_tv).setOnClickListener(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initialize() {
        // Defaults to 1 (salary items) when the extra is missing. The value picks the title and is
        // passed on to the editor.
        mTypeId = getIntent().getIntExtra("extra:type_id", 1);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(mTypeId == 1 ? "自定义薪资项" : "自定义扣款项")
                .setRightText("完成").setRightOnClickListener(this).build();
        // The instanceof check skips a missing extra or a value of another type. The cast is
        // unchecked, so the elements must be Salary; any other element type would fail when
        // refresh reads it.
        Serializable list = getIntent().getSerializableExtra("extra:list_data");
        if (list instanceof List) {
            mItems.addAll((List<Salary>) list);
        }
        refresh();
    }

    private void refresh() {
        mNames.clear();
        for (Salary item : mItems) {
            mNames.add(item.title);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void openEditor(String content, int requestCode) {
        // Add passes null content and rename passes the current title, which the editor receives
        // as extra:content.
        Intent intent = new Intent(this, OAJobSalaryDiyAddActivity.class);
        intent.putExtra("extra:type_id", mTypeId);
        intent.putExtra("extra:content", content);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mItems directly because mNames follows the same order.
        mEditing = position;
        openEditor(mItems.get(position).title, REQUEST_EDIT);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Asks for confirmation before deleting; the captured position is the row that was
        // long-pressed.
        new CustomDialog.Builder(this).setMessage("删除“" + mItems.get(position).title + "”？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mItems.remove(position);
                        refresh();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
        // Returning true consumes the long press, so onItemClick does not also fire and open the
        // editor.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or a missing result leaves the list unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The editor returns the name under "extra:date", the same key this screen uses for its
        // own result.
        String name = data.getStringExtra("extra:date");
        if (requestCode == REQUEST_ADD) {
            // For example, items [A] plus a new "B" becomes [A, B], with B's second field empty.
            mItems.add(new Salary(name, ""));
        } else if (requestCode == REQUEST_EDIT && mEditing >= 0 && mEditing < mItems.size()) {
            // Renaming changes only the title in place, so any amount already in the item stays.
            mItems.get(mEditing).title = name;
        }
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.add_tv) {
            openEditor(null, REQUEST_ADD);
        } else if (v.getId() == R.id.tv_right) {
            Intent data = new Intent();
            // The whole list is returned even if nothing changed. mItems is an ArrayList, so it
            // goes into the Intent as Serializable.
            data.putExtra("extra:date", mItems);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
