/*
 * Draws one stacked vertical bar per business-total entry and reports which entry was tapped.
 * setData must be called first: it records the largest business count, rebuilds the category
 * labels and the two stacked series, and then reapplies the chart settings. Touch input reaches
 * triggerClick on finger lift, which maps the tapped bar back to its list index for the callback.
 * The labels, series and the StackBarChart instance are shared state between the build, render and
 * click steps.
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

import com.app.zsha.oa.newcrm.bean.BusinessTotalListBean;
import com.xclcharts.chart.BarData;
import com.xclcharts.chart.StackBarChart;
import com.xclcharts.common.IFormatterDoubleCallBack;
import com.xclcharts.event.click.BarPosition;
import com.xclcharts.renderer.XEnum;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OaCrmTotalStackBarChartView extends DemoView {

    /**
     * Receives the index of the tapped entry, which is its position in the list given to setData;
     * tapping does nothing outward while this is null.
     */
    private ChartViewonClickCallback mChartViewonClickCallback;

    private String TAG = OaCrmTotalStackBarChartView.class.getSimpleName();
    private List<BusinessTotalListBean> mDatalist = new ArrayList<>();
    /**
     * 1 labels categories by year, 2 by quarter, and any other value by month.
     */
    private int mSelecttype;
    /**
     * The largest business count in the current list; it is both the data-axis maximum and the
     * height every stacked bar is filled up to.
     */
    private int maxdatacount = 0;

    private StackBarChart chart = new StackBarChart();
    List<String> chartLabels = new LinkedList<String>();
    List<BarData> BarDataSet = new LinkedList<BarData>();
    Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface ChartViewonClickCallback {
        void onChartViewClick(int position);
    }

    public ChartViewonClickCallback getmChartViewonClickCallback() {
        return mChartViewonClickCallback;
    }

    public void setmChartViewonClickCallback(ChartViewonClickCallback mChartViewonClickCallback) {
        this.mChartViewonClickCallback = mChartViewonClickCallback;
    }

    public OaCrmTotalStackBarChartView(Context context) {
        super(context);
        initView();
    }

    public OaCrmTotalStackBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OaCrmTotalStackBarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
    }

    /**
     * Labels and series are rebuilt as new lists before chartRender, because chartRender passes
     * the current list objects to the chart; rendering first would leave the chart holding the
     * previous lists.
     */
    public void setData(List<BusinessTotalListBean> datalist,
                        int selecttype
    ) {
        mDatalist = datalist;
        mSelecttype = selecttype;
        // Reset first, so maxdatacount is the largest business count of this list alone.
        maxdatacount = 0;
        for (BusinessTotalListBean bean :datalist
                ) {
            if (maxdatacount < bean.getBusiness_count()) {
                maxdatacount = bean.getBusiness_count();
            }
        }
        chartLabels();
        chartDataSet();
        chartRender();
        //綁定手势滑动事件
        this.bindTouch(this, chart,1.5f);

    }
    /**
     * chartRender later resets the width to 1440 while keeping the chart height, so whichever of
     * this method and setData runs last decides the plot width.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //图所占范围大小
        chart.setChartRange(w, h);
        chart.disableScale();

    }

    /**
     * Configures the chart from the current labels and series; any exception is logged and the
     * remaining settings are skipped.
     */
    private void chartRender() {
        try {

            //设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
            getBarLnDefaultSpadding();
            chart.setPadding(0, 0, 0, 60);
            chart.hideBorder();

            //数据源
            chart.setChartDirection(XEnum.Direction.VERTICAL);
            chart.setCategories(chartLabels);
            chart.setDataSource(BarDataSet);

            // More than five categories get narrower rounded bars with horizontal panning, so the
            // fixed 1440-pixel range can be scrolled; five or fewer keep panning off.
            if (chartLabels.size() > 5) {
                chart.setChartRange(1440, chart.getHeight());
                chart.getBar().setBarRoundRadius(30);
                chart.getBar().setBarMaxPxWidth(80f);
                chart.getBar().setBarTickSpacePercent(0.5f);
                chart.enablePanMode();
                chart.enabledCtlPanRange();
            } else if (chartLabels.size() == 1) {
                chart.setChartRange(1440, chart.getHeight());
                chart.disablePanMode();
            } else {
                chart.setChartRange(1440, chart.getHeight());
                chart.disablePanMode();
            }
            //设置数轴
            chart.getDataAxis().setAxisMax(maxdatacount > 0 ? maxdatacount : 100);
            chart.getDataAxis().setAxisMin(0);
            chart.getDataAxis().setAxisSteps(10);
            chart.getDataAxis().hideTickMarks();
            chart.getDataAxis().hideAxisLine();
            chart.getDataAxis().hideAxisLabels();
            chart.getDataAxis().hide();

            chart.getCategoryAxis().setTickLabelMargin(20);
            chart.getCategoryAxis().setTickLabelRotateAngle(0f);
            Paint tickLabelPaint = chart.getCategoryAxis().getTickLabelPaint();
            tickLabelPaint.setTextAlign(Paint.Align.CENTER);
            tickLabelPaint.setColor(Color.rgb(51, 51, 51));
            tickLabelPaint.setTextSize(40);


            Paint axisPaint = chart.getCategoryAxis().getAxisPaint();
            axisPaint.setColor(Color.rgb(51, 51, 51));
            axisPaint.setStrokeWidth(1.0f);
            //不显示轴标题
            chart.getAxisTitle().setLeftTitle("");

            //使用背景网格
            chart.getPlotGrid().showEvenRowBgColor();
            chart.getPlotGrid().showOddRowBgColor();
            //隐藏网格线
            chart.getPlotGrid().hideHorizontalLines();
            chart.getPlotGrid().hideVerticalLines();

            //设置最大宽度
            if (chartLabels.size() <= 5) {
                chart.getBar().setBarMaxPxWidth(200f);
            }
            //不显示柱上的label
            chart.getBar().setItemLabelVisible(false);

            //自定义格式化标签函数
            chart.setItemLabelFormatter(new IFormatterDoubleCallBack() {
                // Formats with two decimals, so 7.0 becomes "7.00"; item labels are hidden above,
                // so this only matters if they are shown.
                @Override
                public String doubleFormatter(Double value) {
                    DecimalFormat df = new DecimalFormat("#0.00");
                    return df.format(value).toString();
                }
            });


            //标签颜色
            chart.getBar().getItemLabelPaint().setColor(Color.rgb(77, 184, 73));;
            chart.getBar().getItemLabelPaint().setTypeface(Typeface.DEFAULT_BOLD);
            chart.getBar().getItemLabelPaint().setTextSize(32f);


            //激活点击监听
            chart.ActiveListenItemClick();
            chart.showClikedFocus();

            chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);

            chart.setBarCenterStyle(XEnum.BarCenterStyle.TICKMARKS);
            this.postInvalidate();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * The first series holds each count and the second the remainder up to maxdatacount, so the
     * stacks all total the same height; counts 3 and 7 give series [3, 7] and [4, 0], both
     * stacking to 7.
     */
    private void chartDataSet() {

        BarDataSet = new ArrayList<>();

        List<Double> dataSeriesA = new LinkedList<Double>();//柱形
        List<Double> dataSeriesB = new LinkedList<Double>();//剩余空间

        for (BusinessTotalListBean bean :mDatalist
                ) {
            dataSeriesA.add((double) bean.getBusiness_count());
            // When maxdatacount is not positive (an empty list or no count above zero) the
            // remainder is taken from 100, matching the fallback axis maximum of 100.
            if (maxdatacount > 0) {
                dataSeriesB.add((double) (maxdatacount - bean.getBusiness_count()));
            } else {
                dataSeriesB.add((double) (100 - bean.getBusiness_count()));
            }
        }


        //构建数据
        BarDataSet.add(new BarData("", dataSeriesA, Color.rgb(219, 240, 255)));
        BarDataSet.add(new BarData("", dataSeriesB, Color.rgb(244, 244, 244)));
    }

    /**
     * Labels are added in list order, so label i, series value i and list entry i all describe the
     * same business total.
     */
    private void chartLabels() {
        chartLabels = new ArrayList<>();
        for (BusinessTotalListBean bean :mDatalist
                ) {
            // For example, a quarter_id of 3 with selecttype 2 produces the label "第3季度".
            if (mSelecttype == 1) {
                chartLabels.add(bean.getYear_id() + "年");
            } else if (mSelecttype == 2) {
                chartLabels.add("第" + bean.getQuarter_id() + "季度");
            } else
                chartLabels.add(bean.getMonth_id() + "月");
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

    /**
     * Returning true keeps this view receiving the whole gesture, so ACTION_UP arrives after the
     * matching down and move events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            triggerClick(event.getX(), event.getY());
        }
        return true;
    }

    //触发监听
    private void triggerClick(float x, float y) {

        BarPosition record = chart.getPositionRecord(x, y);
        if (null == record) return;

        // The data ID selects the series: 0 is the count part and 1 the remainder part of a stack.
        if (record.getDataID() >= BarDataSet.size()) return;

        BarData bData = BarDataSet.get(record.getDataID());

        // The child ID is the category index, shared by BarDataSet values, chartLabels and
        // mDatalist since all three are built in the same order.
        int Cid = record.getDataChildID();
        Double bValue = bData.getDataSet().get(Cid);


        String label = chartLabels.get(Cid);
        mDatalist.get(Cid).getBusiness_count();
        // The same index is reported whether the tapped segment was the count part or the
        // remainder part of the bar.
        if (mChartViewonClickCallback != null) {
            mChartViewonClickCallback.onChartViewClick(Cid);
        }


        // The focus rectangle is filled with a translucent blue and the view is invalidated so the
        // highlight appears on the next draw.
        chart.showFocusRectF(record.getRectF());
        chart.getFocusPaint().setStyle(Paint.Style.FILL);
        chart.getFocusPaint().setStrokeWidth(3);
        chart.getFocusPaint().setColor(Color.rgb(148, 208, 249));
        chart.getFocusPaint().setAlpha(100);
        this.invalidate();
    }
}
