/*
 * Loads the current month's company ranking once, as up to 1000 entries from page 0, into a
 * private list, then filters it by name each time the search field fires an editor action. Only
 * the filtered matches reach the adapter, so the list stays empty until the first search. Tapping
 * a match opens that member's performance page with their id and name.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.PerformanceIndexBean;
import com.app.zsha.oa.biz.PerformanceIndexBiz;
import com.app.zsha.oa.util.OATimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索本月绩效排行中的成员，点成员看其绩效。
 */
public class OAPerformanceSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds only the latest search result, not the whole ranking, so list positions index the
     * filtered matches.
     */
    private BaseAbsAdapter<PerformanceIndexBean.CompanyRankingBean> mAdapter;
    /**
     * Full ranking from the last successful request; searches read from it and never change it.
     */
    private final List<PerformanceIndexBean.CompanyRankingBean> mRanking = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_salary_search);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new BaseAbsAdapter<PerformanceIndexBean.CompanyRankingBean>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                }
                PerformanceIndexBean.CompanyRankingBean bean = getItem(position);
                ((TextView) convertView).setText(bean.name + "  " + bean.count_score + "分");
                return convertView;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        ((EditText) findViewById(R.id.search_et)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The match is case-sensitive on the trimmed text; an empty keyword matches every
                // entry with a non-null name, because contains("") is true.
                String keyword = v.getText().toString().trim();
                List<PerformanceIndexBean.CompanyRankingBean> found = new ArrayList<>();
                for (PerformanceIndexBean.CompanyRankingBean bean : mRanking) {
                    // Entries without a name never match any keyword.
                    if (bean.name != null && bean.name.contains(keyword)) {
                        found.add(bean);
                    }
                }
                mAdapter.setDataSource(found);
                // Returning true consumes every editor action, whatever its action id or key
                // event.
                return true;
            }
        });
    }

    @Override
    protected void initialize() {
        // The "yyyy-MM" text splits into year and month strings, for example "2024" and "03",
        // passed as the first two request arguments.
        String[] date = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM").split("-");
        new PerformanceIndexBiz(new PerformanceIndexBiz.OnListener() {
            @Override
            public void onSuccess(PerformanceIndexBean bean) {
                // A search run before this response arrives filters an empty list and shows no
                // matches.
                mRanking.clear();
                mRanking.addAll(bean.company_ranking);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        }).request(date[0], date[1], 0, 1000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is read from the adapter, which holds the filtered matches, not from the
        // full ranking.
        PerformanceIndexBean.CompanyRankingBean bean = mAdapter.getItem(position);
        startActivity(new Intent(mContext, OAPerformanceMemberActivity.class)
                .putExtra("extra:member_id", bean.member_id).putExtra("extra:title", bean.name));
    }
}
