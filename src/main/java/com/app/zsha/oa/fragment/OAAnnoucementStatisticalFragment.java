/*
 * Shows announcement counts for one chosen year, grouped by year, quarter or month, as a summary
 * text and a stacked bar chart. initialize builds the request object, whose success callback
 * stores the reply and passes it to updataview; the first request is by month for the current
 * year. The type wheel and the year picker each change mSelecttype or mSelectyear and send the
 * request again, and setrefresh resends the same pair. updataview picks the entry whose count
 * fills the summary: the current period first, else the first entry. It then hands the list to the
 * chart, whose bar taps rewrite the summary from the tapped entry.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.newcrm.bean.OAAnnoucementStatisticalBean;
import com.app.zsha.oa.newcrm.biz.GetAnnoucementStatisticalInfoBiz;
import com.app.zsha.oa.newcrm.xclchartview.OAAnnoucementStatisticalStackBarChartView;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.util.Util;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;

public class OAAnnoucementStatisticalFragment extends BaseFragment implements View.OnClickListener {

    private TextView mAllsumtv;
    private TextView mChoiceTypetv;
    private TextView mSecondChoiceTypetv;
    private TextView mChoiceTitletv;
    private TextView mChoiceResulttv;
    private OAAnnoucementStatisticalStackBarChartView mStackview;
    /**
     * Set from the wheel as position + 1, so the order of the list in showchoiceDialog fixes these
     * values; it is sent unchanged to both the request and the chart.
     */
    private int mSelecttype = 1;//1--按年 2--按季度 3--按月
    private GetAnnoucementStatisticalInfoBiz mAnnoucementStatisticalInfoBiz;
    //总公告数
    private OAAnnoucementStatisticalBean totalBean;
    /**
     * Four-digit year text sent with every request. It starts empty, is set to the current year in
     * initialize and is replaced by the year picker.
     */
    private String mSelectyear = "";
    private TextView mComplietv;
    private LinearLayout mHorizonLL;
    private String ispermission;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String cache) {
        return inflater.inflate(R.layout.fragment_annoucement_statistical, container, false);
    }

    @Override
    protected void findView() {
        mAllsumtv = (TextView) findViewById(R.id.total_all_sum_tv);
        mChoiceTypetv = (TextView) findViewById(R.id.total_choice_type_tv);
        mSecondChoiceTypetv = (TextView) findViewById(R.id.total_select_choice_type);
        mChoiceTitletv = (TextView) findViewById(R.id.total_select_choice_title_tv);
        mChoiceResulttv = (TextView) findViewById(R.id.total_select_choice_result_tv);

        mChoiceTypetv.setOnClickListener(this);
        mSecondChoiceTypetv.setOnClickListener(this);

        mStackview = (OAAnnoucementStatisticalStackBarChartView) findViewById(R.id.stack_barchart);
    }

    @Override
    protected void initialize() {
        // On failure only a toast is shown, so the last rendered data stays on screen.
        mAnnoucementStatisticalInfoBiz = new GetAnnoucementStatisticalInfoBiz(new GetAnnoucementStatisticalInfoBiz.OnListener() {
            @Override
            public void onSuccess(OAAnnoucementStatisticalBean bean) {

                totalBean = bean;
                updataview(bean);
            }

            @Override
            public void onFail(String error_msg, int errno) {
                ToastUtil.show(getContext(), error_msg);
            }
        });

        //默认按月
        mSelecttype = 3;
        mChoiceTypetv.setText("按月");
        mSelectyear = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        mAnnoucementStatisticalInfoBiz.request(mSelecttype, mSelectyear);
    }

    private void updataview(OAAnnoucementStatisticalBean bean) {

        mAllsumtv.setText(bean.getNotice_count());

        // Current year and month come from the device clock, not from the reply.
        String year = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        String month = OATimeUtils.getTime(System.currentTimeMillis(), "MM");
        // mnum drops any leading zero, e.g. "08" becomes 8, so it can be compared with a month_id
        // written as "8".
        int mnum = Integer.parseInt(month);

        // Month to quarter, e.g. 8 fails the ≤3 and ≤6 tests and passes ≤9, giving quarter 3;
        // months 10 to 12 give 4.
        int quarter = 3;

        if (Integer.valueOf(month) <= 3) {
            quarter = 1;
        } else if (Integer.valueOf(month) <= 6) {
            quarter = 2;
        } else if (Integer.valueOf(month) <= 9) {
            quarter = 3;
        } else if (Integer.valueOf(month) > 9)
            quarter = 4;

        // True once any entry of the current year has been met; if it stays false, the fallback
        // below fills the summary.
        boolean isselectnow = false;

        if (bean != null && bean.getNotice_total_list() != null && bean.getNotice_total_list().size() > 0) {

            // The loop stops at the current month's entry. Otherwise, when several entries of the
            // current year match, the last one's text is what stays on screen.
            for (OAAnnoucementStatisticalBean.NoticeTotalListBean bean1 : bean.getNotice_total_list()) {

                // Only entries of the current year are considered here. Each one sets the flag at
                // the end of this block, even one that matches none of the three branches, and
                // then the fallback does not run.
                if (bean1.getYear_id().equals(year)) {

                    // Compares against "" + mnum, so for August a month_id of "8" matches but "08"
                    // does not.
                    if (!TextUtils.isEmpty(bean1.getMonth_id()) && bean1.getMonth_id().equals("" + mnum)) { // 当前月
                        StringBuilder timebuild = new StringBuilder();
                        timebuild.append(bean1.getYear_id() + "年");
                        if (!TextUtils.isEmpty(bean1.getMonth_id())) {
                            timebuild.append(bean1.getMonth_id() + "月");
                        }
                        timebuild.append(",总公告数");
                        mChoiceResulttv.setText(bean1.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(bean1.getYear_id());
                        mChoiceTitletv.setText(timebuild.toString());
                        isselectnow = true;
                        break;

                    } else if (!TextUtils.isEmpty(bean1.getQuarter_id()) && bean1.getQuarter_id().equals("" + quarter)) {

                        StringBuilder timebuild = new StringBuilder();
                        timebuild.append(bean1.getYear_id() + "年");
                        if (!TextUtils.isEmpty(bean1.getQuarter_id())) {
                            timebuild.append("第" + bean1.getQuarter_id() + "季度");
                        }
                        timebuild.append(",总公告数");
                        mChoiceResulttv.setText(bean1.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(bean1.getYear_id());
                        mChoiceTitletv.setText(timebuild.toString());

                    } else if (TextUtils.isEmpty(bean1.getMonth_id()) && TextUtils.isEmpty(bean1.getQuarter_id())) {
                        String name = bean1.getYear_id();
                        mChoiceResulttv.setText(bean1.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(bean1.getYear_id());
                        mChoiceTitletv.setText(name + "年,总公告数");
                    }

                    isselectnow = true;
                }
            }
        }

        // The fallback takes element 0 and labels it by its own month or quarter, since its year
        // differs from now.
        if (!isselectnow) {//没有找到当前时间一月份，默认选最新的

            if (bean != null && bean.getNotice_total_list() != null && bean.getNotice_total_list().size() > 0) {

                OAAnnoucementStatisticalBean.NoticeTotalListBean bean2 = bean.getNotice_total_list().get(0);

                // Tried in the same order as above: month, then quarter, then year only.
                if (!TextUtils.isEmpty(bean2.getMonth_id())) { // 月
                    StringBuilder timebuild = new StringBuilder();
                    timebuild.append(bean2.getYear_id() + "年");
                    if (!TextUtils.isEmpty(bean2.getMonth_id())) {
                        timebuild.append(bean2.getMonth_id() + "月");
                    }
                    timebuild.append(",总公告数");
                    mChoiceResulttv.setText(bean2.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(bean2.getYear_id());
                    mChoiceTitletv.setText(timebuild.toString());

                } else if (!TextUtils.isEmpty(bean2.getQuarter_id())) {

                    StringBuilder timebuild = new StringBuilder();
                    timebuild.append(bean2.getYear_id() + "年");
                    if (!TextUtils.isEmpty(bean2.getQuarter_id())) {
                        timebuild.append("第" + bean2.getQuarter_id() + "季度");
                    }
                    timebuild.append(",总公告数");
                    mChoiceResulttv.setText(bean2.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(bean2.getYear_id());
                    mChoiceTitletv.setText(timebuild.toString());

                } else if (TextUtils.isEmpty(bean2.getMonth_id()) && TextUtils.isEmpty(bean2.getQuarter_id())) {
                    String name = bean2.getYear_id();
                    mChoiceResulttv.setText(bean2.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(bean2.getYear_id());
                    mChoiceTitletv.setText(name + "年,总公告数");
                } else {
                    mChoiceResulttv.setText(bean2.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(bean2.getYear_id());
                    mChoiceTitletv.setText("");
                }

            } else {
                // Missing or empty list: the summary shows zero and the labels are cleared.
                mChoiceResulttv.setText("0个");
                mSecondChoiceTypetv.setText("");
                mChoiceTitletv.setText("");
            }

        }

        // The chart gets the whole list and the current type. The tap callback below uses the bar
        // position as an index into this same list, and the callback is replaced on each render,
        // so taps read the latest reply.
        mStackview.setData(bean.getNotice_total_list(), mSelecttype);
        mStackview.setmChartViewonClickCallback(new OAAnnoucementStatisticalStackBarChartView.ChartViewonClickCallback() {
            @Override
            public void onChartViewClick(int position) {
                OAAnnoucementStatisticalBean.NoticeTotalListBean bean1 = bean.getNotice_total_list().get(position);

                //点击更新数据
                StringBuilder timebuild = new StringBuilder();
                timebuild.append(bean1.getYear_id() + "年");

                // Quarter and month are both appended when both are present. The year label in
                // mSecondChoiceTypetv is left unchanged on a tap.
                if (!TextUtils.isEmpty(bean1.getQuarter_id())) {
                    timebuild.append("第" + bean1.getQuarter_id() + "季度");
                }

                if (!TextUtils.isEmpty(bean1.getMonth_id())) {
                    timebuild.append(bean1.getMonth_id() + "月");
                }
                timebuild.append(",总公告数");
                mChoiceResulttv.setText(bean1.getCount_num() + "个");
                mChoiceTitletv.setText(timebuild.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.total_choice_type_tv://选择统计
                showchoiceDialog();
                break;
            case R.id.total_select_choice_type://按年选择
                showBrithdayDialog();
                break;
            default:
                break;
        }
    }


    private void showchoiceDialog() {

        // Wheel order sets mSelecttype: index 0 gives 1 (year), 1 gives 2 (quarter), 2 gives 3
        // (month).
        final ArrayList<String> mList = new ArrayList<>();
        mList.add("按年");
        mList.add("按季");
        mList.add("按月");

        AppUtil.hideSoftInput(getActivity());
        Util.alertBottomWheelCustomOption(getContext(), "请选择", mList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mChoiceTypetv.setText(mList.get(postion));
                mSelecttype = postion + 1;

                // In year mode the year selector is hidden and cleared, but the request still
                // sends mSelectyear.
                if (mSelecttype == 1) {//按年

                    mSecondChoiceTypetv.setVisibility(View.GONE);

                    mSecondChoiceTypetv.setText("");
                    mAnnoucementStatisticalInfoBiz.request(mSelecttype, mSelectyear);
                } else {
                    //请求默认时间 年

                    mSecondChoiceTypetv.setVisibility(View.VISIBLE);


                    // Quarter and month modes show the year selector. With no year set, no request
                    // is sent and only the label is cleared.
                    if (!TextUtils.isEmpty(mSelectyear)) {
                        mAnnoucementStatisticalInfoBiz.request(mSelecttype, mSelectyear);
                    } else {
                        mSecondChoiceTypetv.setText("");
                    }
                }
            }
        }, 0);
    }

    private void showBrithdayDialog() {
        AppUtil.hideSoftInput(getActivity());
        // Year-only picker: the chosen text becomes both the label and mSelectyear, then the
        // request is resent with the current type.
        Util.alertTimerPicker(getContext(), TimePickerView.Type.YEAR, "yyyy", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                mSecondChoiceTypetv.setText(time);
                mSelectyear = time;
                mAnnoucementStatisticalInfoBiz.request(mSelecttype, mSelectyear);
            }
        });
    }

    //刷新
    public void setrefresh() {
        // Before initialize has run the request object is null, so an early refresh does nothing.
        if (mAnnoucementStatisticalInfoBiz != null) {
            mAnnoucementStatisticalInfoBiz.request(mSelecttype, mSelectyear);
        }
    }
}
