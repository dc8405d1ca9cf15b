/*
 * Shows one day's health-report totals as lines of text, read from the object that App holds
 * rather than from the intent.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.bean.HealthMouthHistoryTotalBean;
import com.app.zsha.utils.TitleBuilder;

/**
 * 某天健康申报汇总的详情（由列表经 App.setObject 交来）
 */
public class HealthManageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_fragment_statistical);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        Object object = App.getInstance().getObject();
        // Any other object, or none, leaves the view as the layout defines it. The unreported
        // count is derived: a total of 30 with 27 reported shows 未报：3.
        if (object instanceof HealthMouthHistoryTotalBean) {
            HealthMouthHistoryTotalBean bean = (HealthMouthHistoryTotalBean) object;
            ((TextView) findViewById(R.id.statistical_total_tv)).setText(bean.date + "\n应报：" + bean.total
                    + "\n已报：" + bean.reported + "\n未报：" + (bean.total - bean.reported) + "\n异常：" + bean.abnormal);
        }
    }
}
