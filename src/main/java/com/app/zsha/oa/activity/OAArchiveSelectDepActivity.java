/*
 * Lets the user pick one department and hands it back to the calling screen. initialize requests
 * the department tree through OADepForLevelBiz, flattens every nested sub list into mAllDatas,
 * sorts it by department_level and copies it into mDepartmentDatas, the list the adapter shows. A
 * keyboard search action rebuilds mDepartmentDatas from mAllDatas by title match. Tapping a row
 * returns the bean under OAArchiveUploadActivity.RESULT_DATA with its RESULT_CODE. The map field
 * remembers where each level's header was drawn, so searchData clears it before the rows change.
 */
package com.app.zsha.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.app.zsha.oa.biz.OADepForLevelBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class OAArchiveSelectDepActivity extends BaseActivity implements View.OnClickListener {

    private CommonRecyclerViewAdapter adapter;

    private RecyclerView rv;

    private EditText search;

    private OADepForLevelBiz mDepartmentListBiz;

    private InputMethodManager imm;

    /**
     * Same instance the adapter was built with, so it is always cleared and refilled in place,
     * never reassigned.
     */
    private List<OADepartmentListBean> mDepartmentDatas = new ArrayList<>();

    /**
     * Full flattened and sorted list; searches filter from here so an empty keyword can restore
     * everything.
     */
    private List<OADepartmentListBean> mAllDatas = new ArrayList<>();

    /**
     * department_level to the adapter position first bound for that level, which is the row that
     * shows the level header.
     */
    private HashMap<Integer,Integer> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceIDStr) {
        setContentView(R.layout.activity_oa_archives_sel_dep);
        TitleBuilder ti = new TitleBuilder(this);
        ti.setTitleText("选择部门").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleLineVisible(false).build();

    }

    @Override
    protected void findView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        findViewById(R.id.tv_line).setBackgroundColor(Color.parseColor("#ffffff"));
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonRecyclerViewAdapter<OADepartmentListBean>(mContext, R.layout.item_rv_archive_sel_dep, mDepartmentDatas) {
            @Override
            protected void convert(ViewHolder holder, final OADepartmentListBean department, int position) {
                // The level header is shown only on the first item of each level
                if (map.containsKey(department.department_level)){
                    // Example: positions 0 and 1 at level 1, position 2 at level 2; binding 0
                    // stores 1→0 and shows the header, binding 1 finds 0≠1 and hides it, binding 2
                    // stores 2→2 and shows it.
                    Integer where = map.get(department.department_level);
                    if (where != position){
                        holder.setVisible(R.id.tv_letter,false);
                    }else {
                        map.put(department.department_level,position);
                        holder.setVisible(R.id.tv_letter,true);
                        holder.setText(R.id.tv_letter,department.department_level + "级部门");
                    }

                }else {
                    map.put(department.department_level,position);
                    holder.setVisible(R.id.tv_letter,true);
                    holder.setText(R.id.tv_letter,department.department_level + "级部门");
                }
                holder.setText(R.id.tv_content, department.title);
                // department is final so each row's listener returns its own bean.
                holder.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.putExtra(OAArchiveUploadActivity.RESULT_DATA,department);
                        setResult(OAArchiveUploadActivity.RESULT_CODE,i);
                        finish();
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        search = (EditText) findViewById(R.id.et_keyword);
        search.setHint("搜索部门名称");
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key runs the filter; returning true consumes it, other actions
                // fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchData(search.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void searchData(String keyword) {
        // Positions shift after filtering, so stale header positions would hide or show the wrong
        // headers.
        map.clear();
        mDepartmentDatas.clear();
        if (TextUtils.isEmpty(keyword)) {
            mDepartmentDatas.addAll(mAllDatas);
        } else {
            for (OADepartmentListBean department : mAllDatas) {
                // The title is trimmed but the keyword is used exactly as typed, and the match is
                // case-sensitive.
                if (department.title.trim().contains(keyword)){
                    mDepartmentDatas.add(department);
                }

            }
        }
        adapter.notifyDataSetChanged();
        // Hides the keyboard after each search, including an empty one.
        imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
    }


    @Override
    protected void initialize() {
        // A missing extra counts as true, so callers that pass nothing get the "archive_add"
        // request.
        boolean fromArchive = getIntent().getBooleanExtra("extra:from_archive", true);
        mDepartmentListBiz = new OADepForLevelBiz(new OADepForLevelBiz.OnCallbackListener() {

            @Override
            public void onSuccess(List<OADepartmentListBean> bean) {
                mDepartmentDatas.clear();
                mAllDatas.clear();
                // A null or empty reply leaves both lists empty and the screen shows no rows.
                if (bean != null && bean.size() > 0) {
                    getFromListBean(bean);
                    Collections.sort(mAllDatas, new CustomComparator());
                    mDepartmentDatas.addAll(mAllDatas);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message, int errorCode) {
                ToastUtil.show(mContext, message + "");
            }
        });
        mDepartmentListBiz.request(fromArchive ? "archive_add" : "task");
    }


    /**
     * Orders by department_level ascending; Collections.sort is stable, so departments on the same
     * level keep their tree-walk order.
     */
    public class CustomComparator implements Comparator<OADepartmentListBean> {
        @Override
        public int compare(OADepartmentListBean o1, OADepartmentListBean o2) {
            if (o1.department_level > o2.department_level) {
                return 1;
            } else if (o1.department_level == o2.department_level) {
                return 0;
            } else {
                return -1;
            }
        }
    }


    /**
     * Depth-first walk that adds each department before its sub departments; example: A with sub
     * [A1, A2], then B gives A, A1, A2, B before sorting.
     */
    private void getFromListBean(List<OADepartmentListBean> departmentlist) {
        for (OADepartmentListBean bean : departmentlist) {
            mAllDatas.add(bean);
            if (bean.sub != null && bean.sub.size() > 0) {
                List<OADepartmentListBean> list = new ArrayList<OADepartmentListBean>();
                for (OADepartmentListBean bean1 : bean.sub) {
                        list.add(bean1);
                }
                getFromListBean(list);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // Hides the keyboard before closing so it does not stay open over the previous
                // screen.
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                finish();
                break;
        }
    }
}
