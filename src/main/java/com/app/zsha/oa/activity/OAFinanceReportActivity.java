/*
 * Builds one list row per month of the current year, from the current month back to January, so
 * the newest month is first. Tapping a row opens OAFinanceEditReportDetailActivity with the year
 * and the two-digit month as extras. mMonths and the row titles are filled in the same order, so a
 * list position indexes both.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 财务报表：今年已过的各月，点开一月编辑其报表
 */
public class OAFinanceReportActivity extends BaseFragmentActivity {
    /**
     * Two-digit month strings in display order; a ListView position is used directly as an index
     * here.
     */
    private final List<String> mMonths = new ArrayList<>();
    private String mYear;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_finance_report);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("财务报表").build();
    }

    @Override
    protected void initialize() {
        mYear = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        // Parsing "MM" drops the leading zero, so in March "03" becomes 3 and the loop below runs
        // 3, 2, 1.
        int month = Integer.parseInt(OATimeUtils.getTime(System.currentTimeMillis(), "MM"));
        for (int m = month; m >= 1; m--) {
            // Pads back to two digits: 3 becomes "03" and 11 stays "11"; this padded form is what
            // is sent as the month extra.
            mMonths.add((m > 9 ? "" : "0") + m);
        }
        ListView list = (ListView) findViewById(R.id.lvReport);
        List<String> titles = new ArrayList<>();
        // Titles follow mMonths one for one, for example "2024" and "03" would give "2024年03月报表".
        for (String m : mMonths) {
            titles.add(mYear + "年" + m + "月报表");
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mMonths because the adapter's titles were built from it in
                // the same order.
                startActivity(new Intent(OAFinanceReportActivity.this, OAFinanceEditReportDetailActivity.class)
                        .putExtra("extra:finace_year", mYear).putExtra("extra:finace_month", mMonths.get(position)));
            }
        });
    }
}
