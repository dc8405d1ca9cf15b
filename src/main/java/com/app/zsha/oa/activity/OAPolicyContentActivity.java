/*
 * Shows a numbered table of contents of all policy titles, loaded once when the screen starts. The
 * activity is its own list callback: each success rebuilds the beans and the numbered titles in
 * the same order, so row positions map to beans. Tapping a row opens its details with the fixed
 * home-page type 3.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAPolicyListBean;
import com.app.zsha.oa.biz.OAPolicyListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 制度目录：按当前顺序列出全部制度标题，点开看详情
 */
public class OAPolicyContentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        OAPolicyListBiz.OnCallbackListener {

    private final List<OAPolicyListBean> mList = new ArrayList<>();
    /**
     * Backed directly by the adapter; kept index-aligned with mList.
     */
    private final List<String> mTitles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_list);
    }

    @Override
    protected void findView() {
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mTitles);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("制度目录").build();
        new OAPolicyListBiz(this).request("10000", "1");
    }

    @Override
    public void onSuccess(String message, List<OAPolicyListBean> policyList) {
        mList.clear();
        mTitles.clear();
        if (policyList != null) {
            for (OAPolicyListBean bean : policyList) {
                mList.add(bean);
                // Numbers start at 1 and follow the list order, so the third policy is shown as
                // "3. " followed by its title.
                mTitles.add((mTitles.size() + 1) + ". " + bean.title);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message, int code) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", mList.get(position).id);
        // Always 3 here, while the policy list screen forwards whatever type it was given.
        bundle.putInt("extra:title", 3);
        startIntent(OAPolicyDetailsActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        // The title's back arrow is the only view given this listener here, so any click closes
        // the screen.
        finish();
    }
}
