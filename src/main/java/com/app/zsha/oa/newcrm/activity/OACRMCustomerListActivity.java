/*
 * Shows a paged, pull-to-refresh list of CRM customer records loaded through GetCrmIndexListBiz.
 * Launch extras set the two permission flags and a selected id. initialize builds the adapter and
 * the request callback, then sends the first request, and both refresh gestures reuse setRequest.
 * mPage, mList and isrequest are shared between the gestures and the callback: a successful
 * non-empty page is appended and advances mPage, while a page-1 success replaces the rows
 * collected so far. initialize uses mListView, so findView must have run before it.
 */
package com.app.zsha.oa.newcrm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.bean.CrmIndexListBean;
import com.app.zsha.oa.biz.GetCrmIndexListBiz;
import com.app.zsha.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * CRM客户列表
 */
public class OACRMCustomerListActivity extends BaseActivity implements
		View.OnClickListener {
	private OANewCrmIndexAdapter mAdapter;
	private PullToRefreshListView mListView;
	private OAEmptyView mEmptyView;
	private GetCrmIndexListBiz mGetCrmIndexListBiz;
	/**
	 * Next page to ask for; starts at 1 and only a non-empty success moves it forward.
	 */
	private int mPage = 1;
	private int mPageSize = 50;
	/**
	 * Rows from every loaded page, handed to the adapter again after each success.
	 */
	private ArrayList<CrmIndexListBean> mList;
	/**
	 * True while a request is outstanding; setRequest returns early while it is set, and both
	 * callbacks clear it.
	 */
	private boolean isrequest = false;
	// 单条实体权限
	public static boolean mPermission = false;
	// 是否有查看权限
	public static boolean mReadPermission = false;
	private String ispermission; //是否启用权限功能   0不启用  1启用
	private String selectsecid=""; //选中的 id

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_oa_crm_customer_list);

		new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
				.setLeftOnClickListener(this).setTitleText("客户管理").build();

	}

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) findViewById(R.id.crm_list);

		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down only resets the page number; the old rows stay on screen until the
				// page-1 success clears mList.
				mPage = 1;
				setRequest(mPage);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                setRequest(mPage);
			}
		});
	}

	@SuppressWarnings("unused")
	@Override
	protected void initialize() {
		mPermission = getIntent().getBooleanExtra("extra:permission",
				false);
		mReadPermission = getIntent().getBooleanExtra("extra:read_permission",
				false);
		selectsecid = getIntent().getStringExtra("extra:id");

		mEmptyView = new OAEmptyView(this);
		mList = new ArrayList<CrmIndexListBean>();

		mAdapter = new OANewCrmIndexAdapter(this);
		mListView.setAdapter(mAdapter);

		mGetCrmIndexListBiz = new GetCrmIndexListBiz(
				new GetCrmIndexListBiz.OnListener() {

					@Override
					public void onSuccess(List<CrmIndexListBean> list, int mtotal) {
						mListView.onRefreshComplete();
						mListView.hasFocus();
						isrequest = false;
						// Clearing here rather than before the request keeps the old rows if a
						// refresh fails. For example, after pages 1 and 2 (mPage 3), a pull-down
						// success replaces all rows with the new page 1 and sets mPage to 2.
						if (mPage == 1 && mList != null && mList.size() > 0) {
							mList.clear();
						}
						if (list != null && list.size() > 0) {
							mEmptyView.setVisible(false);
							mList.addAll(list);
							mPage++;
						} else {
							// An empty first page means there is no data at all. An empty later
							// page only marks the end, so mPage is left as it was and the next
							// pull-up asks for the same page again.
							if (mPage == 1) {
								// set empty view
								mEmptyView.setVisible(true).setFirstText(
										"暂无内容");
								mEmptyView.setVisible(true)
										.setImageVisible(true)
										.setImage(R.drawable.yewugenzong);
							} else {
								ToastUtil.show(OACRMCustomerListActivity.this, "暂无更多数据");
							}
						}
						mAdapter.setDataSource(mList);
					}

					@Override
					public void onFail(String message, int ecode) {
						mListView.onRefreshComplete();
						mListView.hasFocus();
						isrequest = false;
						mEmptyView
								.setVisible(true)
								.setFirstText("加载异常,请重新加载")
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Retrying from the empty view starts over at page 1.
										mPage=1;
										setRequest(mPage);
									}
								});

					}
				});
		setRequest(mPage);

	}

    public void setRequest(int page){
		if (isrequest) {
			return;
		}
		isrequest = true;
		// Either permission flag switches permission mode on ("1"); with neither flag the request
		// sends "0".
		if (mPermission || mReadPermission) {
			ispermission = "1";
		}else {
			ispermission = "0";
		}
		// Sends the permission mode, the selected id from the launch intent and mPage; every other
		// argument is blank.
		mGetCrmIndexListBiz.requestnew(ispermission,"","","","",selectsecid,mPage,"","");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_iv) {
			finish();
		}
	}

}
