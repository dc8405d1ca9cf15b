/*
 * Shows a month calendar of daily turnover and, below it, the members who completed business on
 * the selected day. The year, month and day arrive as launch extras. findView moves the calendar
 * to that month, and initialize requests the month's data through MonthTurnoverBiz. Each success
 * stores the month list, repaints the calendar and shows day 1. Tapping a calendar day shows that
 * day's entry, and picking a month in the dialog sends the request again. year2, month2 and day2
 * hold the current selection and are passed on when a member row is tapped.
 */
package com.app.zsha.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.oa.newcrm.adapter.OANewCRMDialyTurnoverAdapter;
import com.app.zsha.oa.newcrm.biz.MonthTurnoverBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.widget.UnScrollListView;
import com.othershe.calendarview.CalendarView;
import com.othershe.calendarview.DateBean;
import com.othershe.calendarview.bean.MonthTurnoverInfo;
import com.othershe.calendarview.listener.OnMonthItemClickListener;

import java.util.List;

public class OACRMDailyTurnoverActivity extends BaseFragmentActivity
		implements View.OnClickListener, OnDateSetListener {
	private TextView dateTv;
	private OATimePickerDialog mTimePickerDialog;

	private UnScrollListView lvDailyTurnover;
	private CalendarView calendarView;
	private OANewCRMDialyTurnoverAdapter mOANewCRMDialyTurnoverAdapter;

	private MonthTurnoverBiz mMonthTurnoverBiz;
	/**
	 * Turnover entries of the loaded month, read by day index: element i belongs to day i + 1.
	 * Null until the first success.
	 */
	private List<MonthTurnoverInfo> monthTurnoverInfoList;
	private TextView emptyTotal;
	/**
	 * Selected day of the month as text; reset to "1" each time a month's data arrives.
	 */
	private String day2;
	private String month2;
	private String year2;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_oa_crm_daily_turnover);
	}

	@Override
	protected void findView() {
		//接收传递过来的年月日
		Intent intent = getIntent();
		year2 = intent.getStringExtra("extra:year");
		month2 = intent.getStringExtra("extra:month");
		// The day extra uses the key "day", without the "extra:" prefix used for the year and
		// month.
		day2 = intent.getStringExtra("day");
		Log.e("---",year2+","+month2+","+day2);
		emptyTotal = (TextView) findViewById(R.id.empty_total);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("日营业额");

		lvDailyTurnover = (UnScrollListView) findViewById(R.id.lvDailyTurnover);
		lvDailyTurnover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the row's tracker id and name with the selected year, month and day, so
				// the next screen works on the date shown here.
				MonthTurnoverInfo.DoneMemberList item = mOANewCRMDialyTurnoverAdapter.getItem(position);
				Intent intent = new Intent(OACRMDailyTurnoverActivity.this, OANewCRMCompletedBussinessActivity.class);
				intent.putExtra("extra:user_id", item.getTracker_id());
				intent.putExtra("extra:customername", item.getMember_name());
				intent.putExtra("extra:year", year2);
				intent.putExtra("extra:month", month2);
				intent.putExtra("extra:date", day2);
				startActivity(intent);
			}
		});
		mOANewCRMDialyTurnoverAdapter = new OANewCRMDialyTurnoverAdapter(
				OACRMDailyTurnoverActivity.this);
		lvDailyTurnover.setAdapter(mOANewCRMDialyTurnoverAdapter);
		dateTv = (TextView) findViewById(R.id.date);
		dateTv.setText(year2 + "-" + month2);
		dateTv.setOnClickListener(this);

		mTimePickerDialog = new OATimePickerDialog.Builder().setCallBack(this)
				.setType(Type.YEAR_MONTH).build();

		calendarView = (CalendarView) findViewById(R.id.calendarView);
		calendarView.init();
		// Both extras are parsed as integers here, so they must be numeric strings; the calendar
		// opens on the first of that month.
		calendarView.toSpecifyDate(Integer.valueOf(year2), Integer.valueOf(month2), 1);
	}

	@Override
	protected void initialize() {
		mMonthTurnoverBiz = new MonthTurnoverBiz(
				new MonthTurnoverBiz.OnListener() {
					@Override
					public void onSuccess(
							List<MonthTurnoverInfo> turnoverInfoList) {
						monthTurnoverInfoList = turnoverInfoList;
						// Day 1 is shown after each load, so day2 is reset to match what
						// setDialyTurnoverData(0, ...) displays.
						day2 = "1";
						calendarView
								.refreshDailyTurnoverMonthView(turnoverInfoList);
						setDialyTurnoverData(0,turnoverInfoList);
					}

					@Override
					public void onFail(String message, int ecode) {

					}
				});
		mMonthTurnoverBiz.request(year2, month2);
		calendarView.setOnItemClickListener(new OnMonthItemClickListener() {
			@Override
			public void onMonthItemClick(View view, DateBean date) {
				// Taps that come before the month data arrives are ignored.
				if (monthTurnoverInfoList == null) {
					return;
				}
				// getSolar()[2] is the day of the month, so tapping the 15th reads list index 14.
				int day = date.getSolar()[2];
				day2 = day + "";
				setDialyTurnoverData(day - 1, monthTurnoverInfoList);
			}
		});

	}

	/**
	 * dayIndex must be within the list. When that day's member list is null or empty, the list is
	 * hidden and the empty text is shown in its place.
	 */
	private void setDialyTurnoverData(int dayIndex, List<MonthTurnoverInfo> turnoverInfoList) {
		if (turnoverInfoList.get(dayIndex).getDone_member_list() == null ||
				turnoverInfoList.get(dayIndex).getDone_member_list().size() == 0) {
			lvDailyTurnover.setVisibility(View.GONE);
			emptyTotal.setVisibility(View.VISIBLE);
			emptyTotal.setText("暂无数据");
		} else {
			lvDailyTurnover.setVisibility(View.VISIBLE);
			emptyTotal.setVisibility(View.GONE);
			mOANewCRMDialyTurnoverAdapter.setDataSource(
					turnoverInfoList.get(dayIndex).getDone_member_list());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.date) {
			mTimePickerDialog
					.show(getSupportFragmentManager(), null);
		}
	}


	@Override
	public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
		String text = OATimeUtils
				.getTime(millseconds, "yyyy年MM月");
		dateTv.setText(text);

		// The picked month is formatted and then parsed back to an int, so "03" becomes 3 and
		// month2 later holds "3" rather than "03".
		int year = Integer.parseInt(OATimeUtils.getTime(millseconds, "yyyy"));
		int month = Integer.parseInt(OATimeUtils.getTime(millseconds, "MM"));
		// Moves the calendar, asks for the new month's data and selects its first day before the
		// response arrives; the stored year and month are updated last.
		calendarView.toSpecifyDate(year, month);
		mMonthTurnoverBiz.request(year + "", month + "");
		calendarView.refreshSelect(year, month, 1);
		year2 = year + "";
		month2 = month + "";
	}
}
