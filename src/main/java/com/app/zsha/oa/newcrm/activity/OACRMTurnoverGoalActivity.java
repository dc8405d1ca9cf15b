/*
 * Lists business-turnover goals at two levels on the same screen. The "extra:turnover" extra picks
 * the level: 0, the default, shows yearly goals from GetCreateYearListBiz, and any other value
 * shows the monthly goals for the year in "extra:year" from GetTurnoverListBiz. Tapping a year row
 * starts a new instance at the monthly level for that year, so the two levels stay on the back
 * stack as separate screens.
 */
package com.app.zsha.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.bean.CrmIndexListBean;
import com.app.zsha.oa.biz.GetCrmIndexListBiz;
import com.app.zsha.oa.newcrm.adapter.OANewCrmTurnoverMonthGoalAdapter;
import com.app.zsha.oa.newcrm.adapter.OANewCrmTurnoverYearGoalAdapter;
import com.app.zsha.oa.newcrm.bean.GetCreateMonthListInfo;
import com.app.zsha.oa.newcrm.bean.GetCreateYearListInfo;
import com.app.zsha.oa.newcrm.biz.GetCreateYearListBiz;
import com.app.zsha.oa.newcrm.biz.GetTurnoverListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * CRM营业目标
 */
public class OACRMTurnoverGoalActivity extends BaseActivity implements
		View.OnClickListener {
	private OANewCrmTurnoverYearGoalAdapter mYearAdapter;
	private OANewCrmTurnoverMonthGoalAdapter mMonthAdapter;
	private PullToRefreshListView mListView;
	private OAEmptyView mEmptyView;
	private GetCrmIndexListBiz mGetCrmIndexListBiz;
	private int mPage = 1;
	private int mPageSize = 50;
	private ArrayList<CrmIndexListBean> mList;
	private boolean isrequest = false;
	public static boolean mPermission = false;
	public static boolean mReadPermission = false;
	private int from;
	private String year;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_oa_crm_turnover_goal_list);

		new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
				.setLeftOnClickListener(this).setTitleText("设定营业目标").build();

	}

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void initialize() {
		// Read in initialize, after findView has set up mListView, because both branches below
		// attach an adapter to it.
		from = getIntent().getIntExtra("extra:turnover", 0);
		year = getIntent().getStringExtra("extra:year");
		mEmptyView = new OAEmptyView(this);
		mList = new ArrayList<CrmIndexListBean>();
		// The adapter and the request are chosen by the same test on from, so mYearAdapter is
		// built and used only when from is 0, and mMonthAdapter only otherwise.
		if (from == 0) {
			mYearAdapter = new OANewCrmTurnoverYearGoalAdapter(this);
			mListView.setAdapter(mYearAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Subtracting 1 treats the first list row as a header with no data: tapping
					// the first year row arrives as position 1 and reads adapter item 0.
					GetCreateYearListInfo bean = mYearAdapter.getItem(position - 1);
					Intent intent = new Intent();
					intent.setClass(OACRMTurnoverGoalActivity.this, OACRMTurnoverGoalActivity.class);
					// The value 1 sends the new instance down the monthly branch, and its year
					// extra is the tapped row's year id.
					intent.putExtra("extra:turnover", 1);
					intent.putExtra("extra:year", bean.getYear_id());
					startActivity(intent);
				}
			});
		} else {
			mMonthAdapter = new OANewCrmTurnoverMonthGoalAdapter(this);
			mListView.setAdapter(mMonthAdapter);
		}
		if (from == 0) {
			new GetCreateYearListBiz(new GetCreateYearListBiz.OnListener() {

				@Override
				public void onSuccess(
						List<GetCreateYearListInfo> getCreateYearListInfos) {
					// Each success replaces the adapter's rows with the whole returned list;
					// nothing is paged on this screen.
					mYearAdapter.setDataSource(getCreateYearListInfos);
				}

				@Override
				public void onFail(String message, int ecode) {

				}
			}).request("1");
		} else {
			// The monthly goals are requested for the year read from the launch extras.
			new GetTurnoverListBiz(new GetTurnoverListBiz.OnListener() {
				@Override
				public void onSuccess(
						List<GetCreateMonthListInfo> getCreateMonthListInfos) {
					mMonthAdapter.setDataSource(getCreateMonthListInfos);
				}

				@Override
				public void onFail(String message, int ecode) {

				}
			}).request(year);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_iv) {
			finish();
		}
	}

}
