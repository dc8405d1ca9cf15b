/*
 * Reuses the member customer list as a search screen: it shows the keyword layout with clear and
 * confirm buttons in place of the search bar and refuses to load while the input is empty. The
 * parent's initialize calls getRefreshData, which is overridden here, so opening the screen sends
 * no request until text is typed and confirmed.
 */
package com.app.zsha.oa.newcrm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.utils.AppUtil;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

public class OACrmCustomRankingSearchActivity extends OACrmCustomRankingActivity {

    private TextView delTv;
    private TextView sureTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        super.onCreate(savedInstanceState, tag);
        delTv = (TextView) findViewById(R.id.delTv);
        sureTv = (TextView) findViewById(R.id.sureTv);
        topLayout.setVisibility(View.VISIBLE);
        topLayout2.setVisibility(View.GONE);
        setViewsOnClick(this, delTv, sureTv);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Builds the title again after the parent's initialize, using the same type rule with
        // search suffixes.
        if(type == 1){
            new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).
                    setTitleText(member_name + "-客户搜索")
                    .build();
        }else{
            new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).
                    setTitleText(member_name + "-当月新增客户搜索")
                    .build();
        }
    }

    @Override
    protected void getRefreshData() {
        // Unlike the parent, this check uses the untrimmed text. A keyword of only spaces
        // therefore passes, and the parent trims it to an empty string before sending.
        keyword = searchContentEt.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        super.getRefreshData();
    }

    @Override
    protected void getMoreData() {
        keyword = searchContentEt.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        super.getMoreData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sureTv:
                getRefreshData();
                AppUtil.hideSoftInput(this);
                break;
            case R.id.delTv:
                // Clearing empties the input and the shown rows without sending a request; later
                // loads stop at the empty check.
                keyword = "";
                searchContentEt.setText(keyword);
                mAdapter.clear();
                break;
        }
        // Runs after the local cases for every click, so back and the sort labels still work. A
        // sort tap reloads only when the input holds text.
        super.onClick(v);
    }

}
