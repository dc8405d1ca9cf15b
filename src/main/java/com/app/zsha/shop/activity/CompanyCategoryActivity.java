/*
 * Shows the company categories fetched by GetCompanyClassBiz and hands the tapped one back to the
 * caller. A null or empty result swaps the list for the blank_tv placeholder, and a failure only
 * shows a toast. Tapping a row returns that bean under "extra:bussinessItem" with RESULT_OK and
 * closes the screen; CreateFeeCompanyActivity reads it for its request 121.
 */
package com.app.zsha.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.shop.adapter.CompanyCategoryAdapter;
import com.app.zsha.shop.bean.CompanyCategoryBean;
import com.app.zsha.shop.biz.GetCompanyClassBiz;

import java.util.List;

public class CompanyCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private CompanyCategoryAdapter mAdapter;
	private TextView mTitleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState, String savedInstanceStateStr) {
		setContentView(R.layout.get_circle_list_activity);
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.lv);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("类别");
	}

	@Override
	protected void initialize() {
		mAdapter = new CompanyCategoryAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// The request starts only after the adapter and click listener are in place, so the
		// response fills a list that is already wired.
		new GetCompanyClassBiz(new GetCompanyClassBiz.OnGetBussinessTypeListener() {
			@Override
			public void onGetOk(List<CompanyCategoryBean> companyCategoryBeen) {
				if (CollectionUtil.isEmpty(companyCategoryBeen)) {
					findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				} else {
					findViewById(R.id.blank_tv).setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					mAdapter.setDataSource(companyCategoryBeen);
				}
			}

			@Override
			public void onGetFail(String message, int errorCode) {
				ToastUtil.show(CompanyCategoryActivity.this, message);
			}
		}).request();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reading the bean through the parent maps the tapped position straight to the adapter's
		// item.
		CompanyCategoryBean typeItem = (CompanyCategoryBean) parent.getItemAtPosition(position);
		Intent data = new Intent();
		data.putExtra("extra:bussinessItem", typeItem);
		setResult(Activity.RESULT_OK, data);
		finish();
	}
}
