/*
 * Shows work-order totals by year, quarter or month for a chosen year, with a stacked bar chart
 * and a three-slot leaderboard. initialize builds a GetTaskStatisticalInfoBiz whose success
 * callback hands each result to updataview, then requests monthly figures for the current year.
 * The type dialog and the year picker change mSelecttype and mSelectyear and send a new request
 * with them. updataview fills the leaderboard, picks a summary entry that matches the current
 * period, and feeds the chart, whose bar clicks rewrite the summary text.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OATaskStatisticalBean;
import com.app.zsha.oa.biz.GetTaskStatisticalInfoBiz;
import com.app.zsha.oa.newcrm.activity.OANewCRMLeaderboardListActivity;
import com.app.zsha.oa.newcrm.adapter.OANewCRMTotalLeaderboardAdapter;
import com.app.zsha.oa.newcrm.xclchartview.OATaskStatisticalStackBarChartView;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.util.Util;
import com.app.zsha.widget.UnScrollGridView;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

public class OATaskStatisticalActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    
    private UnScrollGridView lateGv;
    private GetTaskStatisticalInfoBiz mGetTaskStatisticalInfoBiz;
    /**
     * Granularity sent with each request: 1 means by year, 2 by quarter and 3 by month, which is
     * the dialog position plus one. initialize replaces this default with 3.
     */
    private int mSelecttype = 1;
    private OANewCRMTotalLeaderboardAdapter mLeaderboardAdapter;
    private TextView mChoiceTypetv;
    private TextView mSecondChoiceTypetv;
    private TextView mChoiceTitletv;
    private TextView mChoiceResulttv;
    /**
     * Four-digit year string sent with each request; initialize sets it to the current year.
     */
    private String mSelectyear = "";
    private LinearLayout buttomLayout;
    /**
     * Each updataview call replaces both its data and its click callback.
     */
    private OATaskStatisticalStackBarChartView mStackview;
    
    @Override
    protected void onCreate(Bundle savedInstanceState, String FileName) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_oa_task_statistical);
    }
    
    @Override
    protected void findView() {
        lateGv = (UnScrollGridView) findViewById(R.id.leaderboard_gv);
        mLeaderboardAdapter = new OANewCRMTotalLeaderboardAdapter(mContext);
        lateGv.setAdapter(mLeaderboardAdapter);
        mChoiceTypetv = (TextView) findViewById(R.id.total_choice_type_tv);
        mSecondChoiceTypetv = (TextView) findViewById(R.id.total_select_choice_type);
        mChoiceTitletv = (TextView) findViewById(R.id.total_select_choice_title_tv);
        mChoiceResulttv = (TextView) findViewById(R.id.total_select_choice_result_tv);
        mChoiceTypetv.setOnClickListener(this);
        mSecondChoiceTypetv.setOnClickListener(this);
        findViewById(R.id.leaderboard_rl).setOnClickListener(this);
        mStackview=(OATaskStatisticalStackBarChartView)findViewById(R.id.stack_barchart);
        buttomLayout = (LinearLayout) findViewById(R.id.buttomLayout);
        //list列表点击跳转
        lateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Acts only when the index activity's owner flag is set and the row has a member
                // id. It opens the member's detail with the institution type, the member id and
                // the member name as extras.
                if (OATaskStatisticalIndexActivity.isIsowner()){
                    if (!TextUtils.isEmpty(mLeaderboardAdapter.getItem(i).getMember_id())){
                        Intent intent = new Intent(mContext,OATaskCheckMemberPassAcitivity.class);
                        intent.putExtra("extra:type_id",OATaskStatisticalIndexActivity.institutiontype);
                        intent.putExtra("extra:id",mLeaderboardAdapter.getItem(i).getMember_id());
                        intent.putExtra("extra:info",mLeaderboardAdapter.getItem(i).getMember_name());
                        startActivity(intent);
                    }
                }
            }
        });
        setViewsOnClick(this, buttomLayout, findViewById(R.id.topView));
    }
    
    @Override
    protected void initialize() {
        // On success the callback keeps the bean and redraws everything from it. A failure only
        // shows the message as a toast.
        mGetTaskStatisticalInfoBiz = new GetTaskStatisticalInfoBiz(new GetTaskStatisticalInfoBiz.OnListener() {
            @Override
            public void onSuccess(OATaskStatisticalBean bean) {
                totalBean = bean;
                updataview(bean);
            }
            
            @Override
            public void onFail(String fail_string, int position) {
                ToastUtil.show(mContext, fail_string);
            }
        });
        
        //默认按月
        mSelecttype = 3;
        // This writes to mChoiceTypetv, so findView must already have run. The label must match
        // mSelecttype 3, which is the "按月" (by month) slot in the dialog.
        mChoiceTypetv.setText("按月");
        mSelectyear = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        mGetTaskStatisticalInfoBiz.request(mSelecttype, mSelectyear);;
    }
    
    private OATaskStatisticalBean totalBean;
    
    private void updataview(final OATaskStatisticalBean bean) {
        List<OATaskStatisticalBean.RankListBean> dataList = new ArrayList<>();
        // The leaderboard always gets exactly three rows. A shorter rank list is padded with new
        // RankListBean objects, and a longer one is cut to its first three. For example, one rank
        // gives that rank plus two padding rows, and five ranks give ranks 0 to 2.
        if (bean.getRank_list().size() < 3) {
            dataList.addAll(bean.getRank_list());
            for (int i = 0; i < 3 - bean.getRank_list().size(); i++)
                dataList.add(new OATaskStatisticalBean.RankListBean());
        } else {
            for (int i = 0; i < bean.getRank_list().size(); i++) {
                if (i < 3) {
                    dataList.add(bean.getRank_list().get(i));
                }
            }
        }
        mLeaderboardAdapter.setDataSource(dataList);
        
       
        
        String year = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        String month = OATimeUtils.getTime(System.currentTimeMillis(), "MM");
        // Parsing drops a leading zero, so month "05" is compared as "5" against month_id below.
        int monthfor = Integer.parseInt(month);

        // Current quarter from the month: months 1-3 give 1, 4-6 give 2, 7-9 give 3 and 10-12 give
        // 4. May gives 2.
        int period = 0;
        if (Integer.valueOf(month) <= 3) {
            period = 1;
        } else if (Integer.valueOf(month) <= 6) {
            period = 2;
        } else if (Integer.valueOf(month) <= 9) {
            period = 3;
        } else {
            period = 4;
        }

        boolean isthisyear = false;
        if (bean != null && bean.getTask_total_list() != null && bean.getTask_total_list().size() > 0) {
            // Every entry of the current year is checked and the loop never breaks, so when
            // several match, the last one in list order sets the summary. isthisyear becomes true
            // even if none of the three branches below matches.
            for (OATaskStatisticalBean.TaskTotalListBean mdata : bean.getTask_total_list()) {

                if (mdata.getYear_id().equals(year)) {//判断年份一致显示本年的
                    isthisyear = true;

                    // A month match is tried first, then a quarter match, then a yearly entry with
                    // neither id. In May, an entry with month_id "5", with quarter_id "2", or with
                    // both blank qualifies.
                    if (!TextUtils.isEmpty(mdata.getMonth_id()) && mdata.getMonth_id().equals("" + monthfor)) {//判断月份一致显示本月的
                        String str = mdata.getYear_id() + "年";
                        if (!TextUtils.isEmpty(mdata.getMonth_id())) {
                            str = str + mdata.getMonth_id() + "月";
                        }
                        // The title reads year + 年, then month + 月, then ",总工单数" (total work
                        // orders). The result view shows the count followed by 个.
                        String right = str + ",总工单数";

                        mChoiceResulttv.setText(mdata.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(mdata.getYear_id());
                        mChoiceTitletv.setText(right);


                    } else if (!TextUtils.isEmpty(mdata.getQuarter_id()) && mdata.getQuarter_id().equals("" + period)) {//判断季度一致显示本季度的

                        String str = mdata.getYear_id() + "年";
                        if (!TextUtils.isEmpty(mdata.getQuarter_id())) {
                            str = str + "第" + mdata.getQuarter_id() + "季度";
                        }
                        String right = str + ",总工单数";
                        mChoiceResulttv.setText(mdata.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(mdata.getYear_id());
                        mChoiceTitletv.setText(right);

                    } else if (TextUtils.isEmpty(mdata.getMonth_id()) && TextUtils.isEmpty(mdata.getQuarter_id())) {
                        String yearId = mdata.getYear_id();
                        String right = yearId + "年,总工单数";
                        mChoiceResulttv.setText(mdata.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(mdata.getYear_id());
                        mChoiceTitletv.setText(right);
                    }
                }
            }
        }

        /**
         * 如果没有本年的数据，默认取第一条
         * */
        if (!isthisyear) {
            if (bean != null && bean.getTask_total_list() != null && bean.getTask_total_list().size() > 0) {
                // With no current-year entry, the first entry is used instead. The same three
                // tests apply, plus a last branch that still shows its count and year under an
                // empty title.
                OATaskStatisticalBean.TaskTotalListBean mdata = bean.getTask_total_list().get(0);
                if (!TextUtils.isEmpty(mdata.getMonth_id()) && mdata.getMonth_id().equals("" + monthfor)) {//判断月份一致显示本月的
                    String str = mdata.getYear_id() + "年";
                    if (!TextUtils.isEmpty(mdata.getMonth_id())) {
                        str = str + mdata.getMonth_id() + "月";
                    }
                    String right = str + ",总工单数";

                    mChoiceResulttv.setText(mdata.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(mdata.getYear_id());
                    mChoiceTitletv.setText(right);

                } else if (!TextUtils.isEmpty(mdata.getQuarter_id()) && mdata.getQuarter_id().equals("" + period)) {//判断季度一致显示本季度的

                    String str = mdata.getYear_id() + "年";
                    if (!TextUtils.isEmpty(mdata.getQuarter_id())) {
                        str = str + "第" + mdata.getQuarter_id() + "季度";
                    }
                    String right = str + ",总工单数";
                    mChoiceResulttv.setText(mdata.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(mdata.getYear_id());
                    mChoiceTitletv.setText(right);

                } else if (TextUtils.isEmpty(mdata.getMonth_id()) && TextUtils.isEmpty(mdata.getQuarter_id())) {
                    String yearId = mdata.getYear_id();
                    String right = yearId + "年,总工单数";
                    mChoiceResulttv.setText(mdata.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(mdata.getYear_id());
                    mChoiceTitletv.setText(right);
                } else {
                    mChoiceResulttv.setText(mdata.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(mdata.getYear_id());
                    mChoiceTitletv.setText("");
                }

            } else {
                // No entries at all: the summary shows a zero count and a blank year and title.
                mChoiceResulttv.setText("0个");
                mSecondChoiceTypetv.setText("");
                mChoiceTitletv.setText("");

            }
        }
        
        
        
        // The chart gets the whole list and the current granularity. Its click index is read as a
        // position in the same list, so the two must stay in step.
        mStackview.setData(bean.getTask_total_list(),mSelecttype);
        mStackview.setmChartViewonClickCallback(new OATaskStatisticalStackBarChartView.ChartViewonClickCallback() {
            @Override
            public void onChartViewClick(int index) {
                 // The title is built from whichever ids the entry has. A monthly entry reads year
                 // 年 month 月, and a quarterly one reads year 年 第 quarter 季度. The year selector
                 // text is left as it was.
                 OATaskStatisticalBean.TaskTotalListBean mdata = bean.getTask_total_list().get(index);
                    StringBuilder sb = new StringBuilder();
                    sb.append(mdata.getYear_id());
                    sb.append("年");
                    if (!TextUtils.isEmpty(mdata.getQuarter_id())) {
                        sb.append("第"+mdata.getQuarter_id());
                        sb.append("季度");
                    }
                    if (!TextUtils.isEmpty(mdata.getMonth_id())) {
                        sb.append(mdata.getMonth_id());
                        sb.append("月");
                    }
                    sb.append(",总工单数");
                 mChoiceResulttv.setText(mdata.getCount_num() + "个");
                mChoiceTitletv.setText(sb.toString());

            }
        });
    }
    
    private void showchoiceDialog() {
        // Order matters here: the chosen position plus one becomes mSelecttype, so 按年, 按季 and 按月
        // map to 1, 2 and 3.
        final ArrayList<String> itemlist = new ArrayList<>();
        itemlist.add("按年");
        itemlist.add("按季");
        itemlist.add("按月");
        AppUtil.hideSoftInput(mContext);
        Util.alertBottomWheelCustomOption(mContext, "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mChoiceTypetv.setText(itemlist.get(postion));
                mSelecttype = postion +1;
                
                // Yearly mode hides and clears the year selector but still sends mSelectyear. The
                // other modes show the selector and request only when a year is set; with no year
                // they only clear its text.
                if (mSelecttype == 1) {
                    mSecondChoiceTypetv.setVisibility(View.GONE);
                    mSecondChoiceTypetv.setText("");
                    mGetTaskStatisticalInfoBiz.request(mSelecttype,
                            mSelectyear);
                } else {
                    mSecondChoiceTypetv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mSelectyear)) {
                        mGetTaskStatisticalInfoBiz.request(mSelecttype,
                                mSelectyear);
                    } else {
                        mSecondChoiceTypetv.setText("");
                    }
                }
            }
        }, 0);
    }
    
    private void showBrithdayDialog() {
        AppUtil.hideSoftInput(mContext);
        // The picker returns the year formatted as yyyy. That string becomes both the selector
        // text and the request year, and it is sent with the current granularity.
        Util.alertTimerPicker(mContext, TimePickerView.Type.YEAR, "yyyy", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                mSecondChoiceTypetv.setText(time);
                mSelectyear = time;
                mGetTaskStatisticalInfoBiz.request(mSelecttype,
                        mSelectyear);
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.total_choice_type_tv:
                showchoiceDialog();
                break;
            case R.id.total_select_choice_type:
                showBrithdayDialog();
                break;
            case R.id.leaderboard_rl:
                // Opens the full leaderboard list. The from_where value 2 is passed along as it
                // is.
                Intent intent = new Intent(mContext, OANewCRMLeaderboardListActivity.class);
                intent.putExtra("IS_NEW", true);
                intent.putExtra("extra:from_where",2);
                startActivity(intent);
                break;
            // Any of these three ids finishes the activity.
            case R.id.buttomLayout:
            case R.id.tv_cancel:
            case R.id.topView:
                finish();
                break;
            default:
                break;
        }
    }
}
