/*
 * Draws a vertical stacked bar chart of per-period HR headcounts with XCL-Charts, one bar per list
 * entry. Each entry's count is stacked on a grey remainder up to the largest count, so all bars
 * end at the top of the axis. setData must run in its fixed order: it computes the maximum, then
 * the labels, then the two series, then chartRender, which reads both lists. On a finger lift,
 * triggerClick resolves the bar under the touch, reports its list index to the callback and
 * highlights the tapped segment.
 */
package com.app.zsha.oa.newcrm.xclchartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.app.zsha.oa.hr.bean.OAResumeStatisticalBean;
import com.xclcharts.chart.BarData;
import com.xclcharts.chart.StackBarChart;
import com.xclcharts.common.IFormatterDoubleCallBack;
import com.xclcharts.event.click.BarPosition;
import com.xclcharts.renderer.XEnum;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * HR人数统计柱状图
 */

public class OAHrStatisticalStackBarChartView extends DemoView {
    private String TAG = "OAHrStatisticalStackBarChartView";
    private StackBarChart chart = new StackBarChart();
    private List<OAResumeStatisticalBean.TotalListBean> mDatalist = new ArrayList<>();
    /**
     * Label mode: 1 gives years, 2 gives quarters, any other value gives months.
     */
    private int mSelecttype;
    private ChartViewonClickCallback mChartViewonClickCallback;
    /**
     * Maximum count_num from the current list. It stays 0 for an empty list or when no count is
     * positive, which switches the remainder to a 100-based fallback.
     */
    private int maxdatacount = 0;

    public OAHrStatisticalStackBarChartView(Context context) {
        super(context);
        initView();
    }

    public OAHrStatisticalStackBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OAHrStatisticalStackBarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ChartViewonClickCallback getmChartViewonClickCallback() {
        return mChartViewonClickCallback;
    }

    public void setmChartViewonClickCallback(ChartViewonClickCallback mChartViewonClickCallback) {
        this.mChartViewonClickCallback = mChartViewonClickCallback;
    }

    /**
     * The list must not be null. For example, counts [2, 6] give maxdatacount 6, with count series
     * [2, 6] and remainder series [4, 0].
     */
    public void setData(List<OAResumeStatisticalBean.TotalListBean> mDatalist, int selecttype) {
        this.mDatalist = mDatalist;
        this.mSelecttype = selecttype;
        maxdatacount = 0;
        for (OAResumeStatisticalBean.TotalListBean bean : mDatalist) {
            if (maxdatacount < bean.getCount_num()) {
                maxdatacount = bean.getCount_num();
            }
        }

        chartLabels();
        chartDataSet();
        chartRender();

        //綁定手势滑动事件
        this.bindTouch(this, chart, 1.5f);
    }

    private void initView() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        chart.setChartRange(w, h);
        chart.disableScale();
    }

    /**
     * Exceptions during setup are only logged, so the chart keeps whatever settings were applied
     * before the failure.
     */
    private void chartRender() {
        try {
            getBarLnDefaultSpadding();
            //设置内边距
            chart.setPadding(0, 0, 0, 60);
            chart.hideBorder();
            chart.setChartDirection(XEnum.Direction.VERTICAL);
            //设定数据源
            chart.setCategories(chartLabels);
            chart.setDataSource(BarDataSet);

            //图所占范围大小，在内部要设置柱形的总宽度(包括空白)
            if (chartLabels.size() > 5) {
                //超过1屏显示总宽度，支持滚动查看
                chart.setChartRange(1440, chart.getHeight());
                // More than five categories gets rounded 80px-max bars and panning, so the
                // 1440-wide chart can be scrolled horizontally.
                chart.getBar().setBarRoundRadius(30);
                chart.getBar().setBarMaxPxWidth(80);

                //设置每个单柱像素宽度和空白宽度的比例
                chart.getBar().setBarTickSpacePercent(0.5f);
                chart.enablePanMode();
                chart.enabledCtlPanRange();
            } else {
                // Panning is switched off for five or fewer categories. Both inner branches then
                // fix the width at 1440.
                chart.disablePanMode();
                if (chartLabels.size() == 1) {
                    //只有一个柱形
                    //不需要左右滑动
                    chart.setChartRange(1440, chart.getHeight());
                    chart.disablePanMode();
                } else {
                    chart.setChartRange(1440, chart.getHeight());
                }
            }


            //数据轴，隐藏
            chart.getDataAxis().setAxisMax(maxdatacount > 0 ? maxdatacount : 100);
            // Together with the max set just above, each count-plus-remainder stack fills the
            // axis. For example, with max 6 a count of 2 shows as 2 plus 4.
            chart.getDataAxis().setAxisMin(0);
            chart.getDataAxis().setAxisSteps(10);
            chart.getDataAxis().hideTickMarks();
            chart.getDataAxis().hideAxisLine();
            chart.getDataAxis().hideAxisLabels();
            chart.getDataAxis().hide();

            //标签上显示各个项目名字
            chart.getCategoryAxis().setTickLabelMargin(20);
            chart.getCategoryAxis().setTickLabelRotateAngle(0.f);
            Paint paintCategory = chart.getCategoryAxis().getTickLabelPaint();
            paintCategory.setTextAlign(Paint.Align.CENTER);
            paintCategory.setColor(Color.rgb(51, 51, 51));
            paintCategory.setTextSize(40);

            Paint paint = chart.getCategoryAxis().getAxisPaint();
            paint.setColor(Color.rgb(51, 51, 51));
            paint.setStrokeWidth(1);

            //标题，为空
            chart.getAxisTitle().setLeftTitle("");
            //显示网格
            chart.getPlotGrid().showEvenRowBgColor();
            chart.getPlotGrid().showOddRowBgColor();
            chart.getPlotGrid().hideHorizontalLines();
            chart.getPlotGrid().hideVerticalLines();
            //柱形宽度
            if (chartLabels.size() <= 5) {
                // Only for five or fewer categories, which get wide 200px bars. The scrolling
                // layout keeps 80px.
                chart.getBar().setBarMaxPxWidth(200);
            }
            //隐藏柱型上的文本
            chart.getBar().setItemLabelVisible(false);
            //设置显示的格式化标签
            chart.setItemLabelFormatter(new IFormatterDoubleCallBack() {
                @Override
                public String doubleFormatter(Double value) {
                    DecimalFormat df = new DecimalFormat("#0.00");
                    return df.format(value).toString();
                }
            });
            //标签颜色,大小
            chart.getBar().getItemLabelPaint().setColor(Color.rgb(0x4D, 0xB8, 0x49));
            chart.getBar().getItemLabelPaint().setTypeface(Typeface.DEFAULT_BOLD);
            chart.getBar().getItemLabelPaint().setTextSize(32);

            //允许响应点击事件
            chart.ActiveListenItemClick();
            //显示选择焦点框
            chart.showClikedFocus();

            //水平方向平移
            chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);

            chart.setBarCenterStyle(XEnum.BarCenterStyle.TICKMARKS);
            //激活图表
            postInvalidate();
        } catch (Exception ex) {
            // Logged rather than rethrown to keep a configuration failure from crashing the
            // screen.
            Log.e(TAG, ex.toString());
        }
    }

    //源数据
    List<BarData> BarDataSet = new LinkedList<BarData>();

    //标签
    List<String> chartLabels = new LinkedList<String>();

    Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * The counts become data ID 0 and the remainders data ID 1, both in list order. This depends
     * on maxdatacount already being set by setData.
     */
    private void chartDataSet() {
        BarDataSet = new ArrayList<BarData>();
        List<Double> dataSeriesA = new LinkedList<>();
        List<Double> dataSeriesB = new LinkedList<>();
        for (OAResumeStatisticalBean.TotalListBean bean : mDatalist) {
            dataSeriesA.add(bean.getCount_num() * 1.d);
            if (maxdatacount > 0) {
                dataSeriesB.add((maxdatacount - bean.getCount_num()) * 1.d);
            } else {
                // Used when no count is positive, so the bars fill to the fallback axis max of
                // 100.
                dataSeriesB.add(100 - bean.getCount_num() * 1.d);
            }
        }

        //设置第1个柱形的颜色
        BarData BarDataA = new BarData("", dataSeriesA, Color.rgb(219, 240, 255));
        BarDataSet.add(BarDataA);


        //设置第2个柱形的颜色
        BarData BarDataB = new BarData("", dataSeriesB, Color.rgb(244, 244, 244));
        BarDataSet.add(BarDataB);
    }

    /**
     * One label per entry, in the same order as mDatalist and the series, so a category index
     * means the same entry in all three.
     */
    private void chartLabels() {
        chartLabels = new ArrayList<String>();
        for (OAResumeStatisticalBean.TotalListBean bean : mDatalist) {
            if (mSelecttype == 1) {
                chartLabels.add(bean.getYear_id() + "年");
            } else if (mSelecttype == 2) {
                chartLabels.add("第" + bean.getQuarter_id() + "季度");
            } else {
                chartLabels.add(bean.getMonth_id() + "月");
            }
        }
    }

    @Override
    public void render(Canvas canvas) {
        try {
            chart.render(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            triggerClick(event.getX(), event.getY());
        }
        return true;
    }

    /**
     * A null record means the touch hit no bar, and the tap is ignored.
     */
    private void triggerClick(float x, float y) {
        BarPosition record = chart.getPositionRecord(x, y);
        if (null == record) return;


        // Rejects series IDs beyond the two built series, 0 for count and 1 for remainder.
        if (record.getDataID() >= BarDataSet.size()) return;
        BarData lData = BarDataSet.get(record.getDataID());
        // The category index shared by chartLabels, the series and mDatalist.
        int mLinePos = record.getDataChildID();
        Double tPoint = lData.getDataSet().get(mLinePos);
        String tLabel = chartLabels.get(mLinePos);

        OAResumeStatisticalBean.TotalListBean bean;

        bean = mDatalist.get(mLinePos);
        int res;
        res = bean.getCount_num();
        // Reports the category index whether the count segment or the remainder segment was
        // tapped.
        if (mChartViewonClickCallback != null) {
            mChartViewonClickCallback.onChartViewClick(mLinePos);
        }


        // Draws a filled, translucent light-blue rectangle over the tapped segment. invalidate
        // then redraws the view.
        chart.showFocusRectF(record.getRectF());
        chart.getFocusPaint().setStyle(Paint.Style.FILL);
        chart.getFocusPaint().setStrokeWidth(3);
        chart.getFocusPaint().setColor(Color.rgb(0x94, 0xd0, 0xf9));
        chart.getFocusPaint().setAlpha(100);

        this.invalidate();
    }

    /**
     * Called with the index into the list given to the latest setData.
     */
    public interface ChartViewonClickCallback {
        void onChartViewClick(int index);
    }
}
