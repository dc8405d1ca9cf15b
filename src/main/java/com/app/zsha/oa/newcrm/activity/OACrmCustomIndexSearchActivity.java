/*
 * Turns the customer index screen into a search screen: it reuses OACrmCustomIndexActivity, shows
 * the right title text as a confirm button and loads only when text has been typed. A confirm tap
 * runs getRefreshData, which sends nothing and shows a toast when the input is empty. The title
 * names which customer set is searched, chosen from year_id and month_id.
 */
package com.app.zsha.oa.newcrm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;

public class OACrmCustomIndexSearchActivity extends OACrmCustomIndexActivity{

    private TextView rightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        super.onCreate(savedInstanceState, tag);

        /**
         *    注：rightTv为搜索按钮
         *        searchContentEt为所要输入的搜索内容
         */

        ViewVisibleStatu();
        rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setText("确定");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);

        String mTitle = "";
        // With both ids empty it searches all customers, with only year_id set this year's new
        // customers, and with both set this month's. month_id set without year_id matches no
        // branch and leaves the title empty.
        if(TextUtils.isEmpty(year_id) && TextUtils.isEmpty(month_id)){
            mTitle = "搜索总客户数";

        }else if(!TextUtils.isEmpty(year_id) && TextUtils.isEmpty(month_id)){
            mTitle = "搜索本年新增客户";

        }else if(!TextUtils.isEmpty(year_id) && !TextUtils.isEmpty(month_id)){
            mTitle = "搜索本月新增客户";
        }

        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).
                setTitleText(mTitle).build();
    }

    @Override
    public void onClick(View v) {
        // The parent's click handling runs first for every view; only then does a tap on rightTv
        // start a search.
        super.onClick(v);
        if (v == rightTv) {
            getRefreshData();
        }
    }

    @Override
    protected void getRefreshData() {
        // Empty input stops here with a toast. getMoreData below returns silently until a search
        // has been made, so pulling up never pages an empty search.
        if(TextUtils.isEmpty(getSearchContentEt().getText().toString())){
            ToastUtil.show(OACrmCustomIndexSearchActivity.this,"请输入搜索内容");
            return;
        }

        super.getRefreshData();
    }

    @Override
    protected void getMoreData() {
        if(TextUtils.isEmpty(keyword)){
            return;
        }
        super.getMoreData();
    }
}
