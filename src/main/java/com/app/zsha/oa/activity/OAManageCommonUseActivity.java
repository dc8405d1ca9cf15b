/*
 * Lists approval forms page by page, 20 per request, with pull-to-refresh and loading more when
 * the last row becomes visible. The page counter and mApproveList are shared by every request
 * path: a successful callback appends rows and advances the page, and refreshList clears both back
 * to page 1. The add button and item taps open OAApproveCreateActivity, the item path in edit mode
 * with the form id. A returned result with data and result code 6 or 8 reloads from the first
 * page.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAManageCommonUseAdapter;
import com.app.zsha.oa.bean.OAApproveFormListBean;
import com.app.zsha.oa.biz.OAApproveFormListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAManageCommonUseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
	private PullToRefreshListView mApproveLv;
	private OAApproveFormListBiz mApproveListBiz;
	private List<OAApproveFormListBean.Data> mApproveList;
	/**
	 * The next page to request. It starts at 1 and advances only when a response has rows.
	 */
	private int page = 1;
	private OAManageCommonUseAdapter mAdapter;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState, String what) {
		setContentView(R.layout.oa_activity_manage_common_use);
		new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.manage_common_use).setRightText(R.string.add).setRightOnClickListener
				(this).build();
	}

	@Override
	protected void findView() {
		mApproveLv = (PullToRefreshListView) findViewById(R.id.approve_lv);
		mAdapter = new OAManageCommonUseAdapter(this);
		mApproveLv.setAdapter(mAdapter);
		mApproveLv.setOnItemClickListener(this);
		mApproveLv.setOnRefreshListener(this);
		mApproveLv.setOnLastItemVisibleListener(this);
	}

	@Override
	protected void initialize() {
		mApproveList = new ArrayList<>();
		initBiz();
	}

	private void initBiz() {
		// The listener is created before the first request so that the callback can update the
		// list, page and adapter.
		mApproveListBiz = new OAApproveFormListBiz(new OAApproveFormListBiz.OnCallbackListener() {
			@Override
			public void onSuccess(OAApproveFormListBean bean) {
				mApproveLv.onRefreshComplete();
				// On an empty page, page is not advanced, so the next load-more asks for the same
				// page again.
				if (CollectionUtil.isEmpty(bean.data)) {
					ToastUtil.show(OAManageCommonUseActivity.this, "暂无更多");
				} else {
					mApproveList.addAll(bean.data);
					page++;
				}
				// The adapter always gets the whole accumulated list, not just the new page.
				mAdapter.setDataSource(mApproveList);

			}

			@Override
			public void onFailure(String info, int code) {
				mApproveLv.onRefreshComplete();
				ToastUtil.show(OAManageCommonUseActivity.this, info);
			}
		});
		mApproveListBiz.request("20", String.valueOf(page));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_tv:
				finish();
				break;
			case R.id.tv_right:
				intent = new Intent(this, OAApproveCreateActivity.class);
				// Request code 6, though onActivityResult compares the result code, not the
				// request code, against 6 and 8.
				startActivityForResult(intent, 6);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (resultCode == 6 || resultCode == 8) {
				refreshList();
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshList();
	}

	/**
	 * After pages 1 and 2, page is 3. A refresh clears the rows and sets page to 1, and the next
	 * non-empty response fills a fresh list and sets page to 2.
	 */
	private void refreshList() {
		if (!CollectionUtil.isEmpty(mApproveList)) {
			mApproveList.clear();
		}
		page = 1;
		mApproveListBiz.request("20", String.valueOf(page));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the parent adapter view and cast to the bean type that the
		// adapter holds.
		OAApproveFormListBean.Data data = (OAApproveFormListBean.Data) parent.getItemAtPosition(position);
		intent = new Intent(this, OAApproveCreateActivity.class);
		intent.putExtra("extra:id", data.id);
		intent.putExtra("extra:is_edit", true);
		startActivityForResult(intent, 8);
	}

	@Override
	public void onLastItemVisible() {
		// Load-more reuses the current page counter, so the request asks for the page after the
		// last non-empty one.
		mApproveListBiz.request("20", String.valueOf(page));
	}
}
