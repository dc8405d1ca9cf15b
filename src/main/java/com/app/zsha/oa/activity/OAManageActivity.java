/*
 * Shows one level of a nested management menu chosen by the "extra:index" extra (0 to 4), with
 * entries taken from string-array resources. The caller supplies a list of permission code
 * strings. Each tapped entry checks whether certain codes are in that list before it launches a
 * screen or shows a permission toast. Some entries reopen this same activity with another index
 * and the same code list, which is how the submenus are reached. If the list is missing or empty,
 * a toast is shown and the menu is never filled.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.attendance.ui.OAAttendanceSignIndexActivity;
import com.app.zsha.oa.adapter.OAManageAdapter;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OAManageActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener{

	private TitleBuilder mTitleBuilder;
	private PullToRefreshListView mListView;
	private OAManageAdapter mAdapter;
	/**
	 * Stays -1 when initialize returns early, so onItemClick then matches no case and does
	 * nothing.
	 */
	private int index = -1;
	/**
	 * Permission codes as strings; the checks test membership, such as contains("1").
	 */
	private ArrayList<String> mDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState, String what) {
		setContentView(R.layout.oa_activity_list);
	}

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) findViewById(R.id.list);
		ListView listView = mListView.getRefreshableView();
		listView.setOnItemClickListener(this);
		// Pulling is disabled, but the list is still the library's refreshable ListView, and
		// onItemClick subtracts one from the position so the first menu entry maps to case 0.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);

	}

	@Override
	protected void initialize() {
		mTitleBuilder = new TitleBuilder(this);
		mTitleBuilder.setLeftText(R.string.back)
				.setLeftOnClickListener(this).build();
		mDatas = new ArrayList<>();
		Bundle bundle = this.getIntent().getExtras();
		String title = bundle.getString("extra:title");
		ArrayList<String> datas = bundle.getStringArrayList("extra:list");

		// Without codes, the title, index and adapter are all left unset.
		if (datas == null || datas.size() < 1) {
			ToastUtil.show(this,"你没有管理权限");
			return;
		}
		if(mDatas != null && mDatas.size() > 0){
			mDatas.clear();
		}
		mDatas.addAll(datas);
		mTitleBuilder.setTitleText(title);

		// Bundle.getInt returns 0 when the key is absent, so a missing index shows the top-level
		// company menu.
		index = bundle.getInt("extra:index");

		mAdapter = new OAManageAdapter(this);
		mListView.setAdapter(mAdapter);
		mAdapter.setDataSource(getDatas(index));
	}

	/**
	 * Maps the index to its string array. An index outside 0 to 4, or an empty array, yields null.
	 */
	private List<String> getDatas(int index) {
		String[] array = null;
		switch (index) {
		case 0:
			array = getResources().getStringArray(R.array.oa_company_management);
			break;
		case 1:
			array = getResources().getStringArray(
					R.array.oa_funcion_management);
			break;
		case 2:
			array = getResources().getStringArray(R.array.oa_announcement_manage);
			break;
		case 3:
			array = getResources().getStringArray(R.array.oa_task_manage);
			break;
		case 4:
			array = getResources().getStringArray(R.array.oa_vote_manage);

			break;
		}
		if (array == null || array.length < 1) {
			return null;
		}
		// Arrays.asList returns a fixed-size list backed by the resource array.
		return Arrays.asList(array);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_tv:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		switch (index) {
		case 0:
			setIntent0(position - 1);
			break;
		case 1:
			setIntent1(position - 1);
			break;
		case 2:
			setIntent2(position - 1);
			break;
		case 3:
			setIntent3(position - 1);
			break;
		case 4:
			setIntent4(position - 1);
			break;
		}
	}

	/**
	 * Top-level menu. The gate for entry 2 is the union of the codes that gate each entry of the
	 * function submenu (1, 5, 6, 7, 8, 12, 13, 14), so the submenu opens whenever at least one
	 * entry inside it is reachable.
	 */
	private void setIntent0(int position) {
		switch (position) {
		case 0:
			if (mDatas.contains(1+"")) {
				startIntent(OAPermissionActivity.class);
			} else {
				ToastUtil.show(OAManageActivity.this,"您的权限不足");
			}

			break;
		case 1:
			if (mDatas.contains(1+"") || mDatas.contains(3+"") || mDatas.contains(4+"")) {

			} else {
				ToastUtil.show(OAManageActivity.this,"您的权限不足");
			}

			break;

		case 2:
			if (mDatas.contains(1+"") || mDatas.contains(5+"") || mDatas.contains(6+"") || mDatas.contains(7+"") || mDatas.contains(8+"") || mDatas.contains(12+"") || mDatas.contains(13+"") || mDatas
					.contains(14+"")) {
				Bundle bundle = new Bundle();
				bundle.putInt("extra:index", 1);
				bundle.putString("extra:title", getString(R.string.function_management));
				// The same code list is passed down, so nested levels check against identical
				// permissions.
				bundle.putStringArrayList("extra:list", mDatas);
				startIntent(OAManageActivity.class, bundle);
			} else {
				ToastUtil.show(OAManageActivity.this,"您的权限不足");
			}

			break;
		}
	}

	/**
	 * Function-management submenu (index 1). Code "1" passes every gate here, and each entry also
	 * accepts its own code.
	 */
	private void setIntent1(int position) {
		switch (position) {
		case 0:
			if (mDatas.contains(1+"") || mDatas.contains(8+"")) {

				startIntent(OAManageCommonUseActivity.class);
			} else {
				ToastUtil.show(OAManageActivity.this,"您的权限不足");
			}

			break;
		case 1:
			if (mDatas.contains(1+"") || mDatas.contains(6+"") || mDatas.contains(12+"")) {
				// Attendance is launched through the Kotlin companion with the arguments true and
				// 3.
				OAAttendanceSignIndexActivity.Companion.launch(this, true, 3);
			} else {
				ToastUtil.show(OAManageActivity.this,"您的权限不足");
			}

			break;
		case 2:
			if (mDatas.contains(1+"") || mDatas.contains(13+"") ) {
				startIntent(OALogManageActivity.class);
			} else {
				ToastUtil.show(OAManageActivity.this,"您的权限不足");
			}

			break;
		case 3:
			// Opens the notice submenu (index 2), which itself does no checks and relies on this
			// gate.
			if (mDatas.contains(1+"") || mDatas.contains(5+"") ) {
				Bundle bundle = new Bundle();
				bundle.putInt("extra:index", 2);
				bundle.putString("extra:title", getString(R.string.notice_management));
				bundle.putStringArrayList("extra:list", mDatas);
				startIntent(OAManageActivity.class, bundle);
			} else {
				ToastUtil.show(OAManageActivity.this,"您的权限不足");
			}

			break;
		case 4:
			if (mDatas.contains(1+"") || mDatas.contains(7+"")) {

				Bundle bundle = new Bundle();
				bundle.putInt("extra:index", 3);
				bundle.putString("extra:title", getString(R.string.assigned_task_management));
				bundle.putStringArrayList("extra:list", mDatas);
				startIntent(OAManageActivity.class, bundle);
			} else {
				ToastUtil.show(OAManageActivity.this,"您的权限不足");
			}

			break;
		case 5:

			if (mDatas.contains(1+"") || mDatas.contains(14+"")) {
				Bundle bundle = new Bundle();
				bundle.putInt("extra:index", 4);
				bundle.putString("extra:title", getString(R.string.vote_management));
				bundle.putStringArrayList("extra:list", mDatas);
				startIntent(OAManageActivity.class, bundle);
			} else {
				ToastUtil.show(OAManageActivity.this,"您的权限不足");
			}

			break;
		}
	}

	/**
	 * Notice submenu. There are no code checks here because entry to it was gated in setIntent1.
	 */
	private void setIntent2(int position) {
		switch (position) {
		case 0:
			Bundle manage = new Bundle();
			manage.putBoolean("extra:permission", true);
			startIntent(AnnouncementActivity.class, manage);
			break;
		case 1:
			Bundle bundle = new Bundle();
			// The id sent is the same code, "5", that gated this submenu in setIntent1; setIntent3
			// and setIntent4 do the same with 7 and 14.
			bundle.putString("extra:id", 5+"");
			bundle.putString("extra:content", "公告发布");
			startIntent(OAPermissionManageActivity.class, bundle);
			break;
		}
	}

	private void setIntent3(int position) {
		switch (position) {
		case 0:
			Bundle bundle = new Bundle();
			bundle.putString("extra:id", 7+"");
			bundle.putString("extra:content", "工单交办");
			startIntent(OAPermissionManageActivity.class, bundle);
			break;
		}
	}

	/**
	 * Vote submenu. Entry 0 opens permission management for code 14, and entry 1 opens vote
	 * management directly.
	 */
	private void setIntent4(int position) {
		switch (position) {
		case 0:
			Bundle bundle = new Bundle();
			bundle.putString("extra:id", 14+"");
			bundle.putString("extra:content", "投票免审核权限");
			startIntent(OAPermissionManageActivity.class, bundle);
			break;
		case 1:
			startIntent(OAVoteManageActivity.class);
			break;
		}
	}

}
