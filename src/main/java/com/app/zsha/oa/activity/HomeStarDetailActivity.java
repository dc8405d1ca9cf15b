/*
 * Fills two text views from the HomeStarBean in extra:info: the sign's name and date, then the
 * lucky colour, the lucky number, the matching sign and the love outlook. Only the summary is
 * optional, and when it is null it is left out together with its blank line.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.oa.bean.HomeStarBean;
import com.app.zsha.utils.TitleBuilder;

/**
 * 星座今日运势详情（extra:info）
 */
public class HomeStarDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_home_star_detail);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("今日运势").build();
        HomeStarBean bean = getIntent().getParcelableExtra("extra:info");
        // With no bean, or with cons_info or today missing, the method stops and the views keep
        // their layout text, so the getters below never read through a null part.
        if (bean == null || bean.getCons_info() == null || bean.getToday() == null) {
            return;
        }
        ((TextView) findViewById(R.id.stars_name_tv)).setText(bean.getCons_info().getName() + "  " + bean.getCons_info().getDate());
        ((TextView) findViewById(R.id.stars_detail_tv)).setText("幸运颜色:   " + bean.getToday().getColor()
                + "\n幸运数字:   " + bean.getToday().getNumber()
                + "\n契合星座:   " + bean.getToday().getQFriend()
                + "\n爱情运势:   " + bean.getToday().getLove()
                + (bean.getToday().getSummary() == null ? "" : "\n\n" + bean.getToday().getSummary()));
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow finishes the screen; other clicks are ignored.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
