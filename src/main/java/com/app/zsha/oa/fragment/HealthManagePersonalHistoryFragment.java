/*
 * Shows one month of the user's own health records and lets the user pick another month. year and
 * month hold the selected month as strings. They start at the current month in findView, the
 * picker callback changes them, and getMouthRecordBiz sends them; both initialize and the picker
 * call that method. Each reply replaces the list, and the empty view shows when the reply has no
 * rows.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.GetHealthMouthRecordBean;
import com.app.zsha.biz.GetHealthMouthRecordBiz;
import com.app.zsha.oa.adapter.HealthManagePersonalHistoryAdapter;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.utils.TimeUtil;

import java.util.List;

/**
 * 类描述:健康管理-个人申报-历史记录
 */
public class HealthManagePersonalHistoryFragment extends BaseFragment {

    private TextView selectMouthTv;

    private RecyclerView mRecyclerView;
    private HealthManagePersonalHistoryAdapter mHistoryAdapter;
    private View emptyView;

    private OATimePickerDialog mTimePickerDialog;

    private GetHealthMouthRecordBiz mMouthRecordBiz;

    //当前的年月
    private String year;
    private String month;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, String type) {
        return layoutInflater.inflate(R.layout.fragment_health_manage_personal_history, viewGroup, false);
    }

    @Override
    protected void findView() {

        emptyView = findViewById(R.id.emptyView);
        // The empty view is shown from the start, so the screen reads as empty until a reply with
        // rows arrives.
        emptyView.setVisibility(View.VISIBLE);
        selectMouthTv = (TextView) findViewById(R.id.selectMouthTv);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHistoryAdapter = new HealthManagePersonalHistoryAdapter(getActivity());
        mRecyclerView.setAdapter(mHistoryAdapter);


        year = TimeUtil.getYearStr();
        month = TimeUtil.getMonth2();
        selectMouthTv.setText("当前月份：" + year + "年" + month + "月");

        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(OATimePickerDialog timePickerView, long millSeconds) {
                        //年月
                        String time = OATimeUtils.getTime(millSeconds, "yyyy-M");
                        year = time.split("-")[0];
                        month = time.split("-")[1];
                        selectMouthTv.setText("当前月份：" + year + "年" + month + "月");
                        //刷新数据
                        getMouthRecordBiz();

                    }
                })
                .setType(Type.YEAR_MONTH)
                .build();

        // Tapping the month label reaches onClick below, which opens the picker.
        setViewOnClickListener(this, selectMouthTv);
    }

    @Override
    protected void initialize() {
        getMouthRecordBiz();
    }


    GetHealthMouthRecordBiz.OnCallBack mGetHealthMouthRecordCallBack = new GetHealthMouthRecordBiz.OnCallBack() {
        @Override
        public void onSuccess(List<GetHealthMouthRecordBean> list) {
            // Both branches clear the adapter first, so a month's records replace the previous
            // month's instead of being added to them.
            if (list.size() > 0) {
                mHistoryAdapter.clear();
                mHistoryAdapter.addAll(list);
                emptyView.setVisibility(View.GONE);
            } else {
                mHistoryAdapter.clear();
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(String error, int code) {
            // On failure only a message is shown; the list and the empty view keep whatever the
            // last reply left.
            ToastUtil.show(getActivity(), error);
        }
    };


    //获取某月的健康记录
    private void getMouthRecordBiz() {
        // One request object is created on first use and reused for every month.
        if (mMouthRecordBiz == null) {
            mMouthRecordBiz = new GetHealthMouthRecordBiz(mGetHealthMouthRecordCallBack);
        }
        mMouthRecordBiz.request(year, month);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectMouthTv:
                mTimePickerDialog.show(getFragmentManager(), null);
                break;
        }
    }
}
