/*
 * Shows the ranking screen of its parent activity for one month chosen by the caller instead of
 * the current month. The month comes from "extra:date" as six characters, is written into the
 * right-hand title text as "year-month", and is pushed into each ranking tab once that tab's
 * activity-created stage has passed.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.fragment.OAPerformanceRankBMFragment;
import com.app.zsha.oa.fragment.OAPerformanceRankZYFragment;

/**
 * 某月的绩效排行（由均值与历史第一打开）：同绩效排行页，两个标签页显示 extra:date（yyyyMM）那个月。
 */
public class OAPerformanceRankingActivity extends OAPerformanceRankActivity {

    @Override
    protected void initialize() {
        super.initialize();
        String date = getIntent().getStringExtra("extra:date");
        // A missing or wrongly sized date returns early, so the screen keeps the parent's
        // behaviour and no tab is redirected.
        if (date == null || date.length() != 6) {
            return;
        }
        // "202403" splits into year "2024" and month "03", shown as "2024-03".
        final String year = date.substring(0, 4);
        final String month = date.substring(4, 6);
        ((TextView) findViewById(R.id.right_tv)).setText(year + "-" + month);
        // Each tab loads the current month as it starts; it is then asked for the chosen month.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                // Fragments of any other type are ignored; the false flag limits the callback to
                // fragments held directly by the activity's manager, not child fragments nested
                // inside them.
                if (f instanceof OAPerformanceRankBMFragment) {
                    ((OAPerformanceRankBMFragment) f).refresh(year, month);
                } else if (f instanceof OAPerformanceRankZYFragment) {
                    ((OAPerformanceRankZYFragment) f).refresh(year, month);
                }
            }
        }, false);
    }
}
