/*
 * Draws task statistics as a vertical stacked bar chart. Each category shows its task count with a
 * grey filler stacked on top, so all columns share one height. setData finds the largest count and
 * then runs label building, series building and chart configuration in that order, since each
 * later step reads what the earlier ones produced. Drawing goes through render. A finger lift is
 * resolved to a bar in triggerClick, which passes the category index to the callback and draws a
 * focus highlight.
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

import com.app.zsha.oa.bean.OATaskStatisticalBean;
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
 * mDatalist, chartLabels and both series in BarDataSet are index-aligned per category, which
 * triggerClick depends on.
 */
public class OATaskStatisticalStackBarChartView extends DemoView {
    private String TAG = "OATaskStatisticalStackBarChartView";
    /**
     * May be null; taps are then highlighted but not reported.
     */
    private ChartViewonClickCallback mChartViewonClickCallback;
    /**
     * Empty until setData swaps in the caller's list.
     */
    private List<OATaskStatisticalBean.TaskTotalListBean> mDatalist=new ArrayList<>();
    /**
     * maxdatacount is the largest count of the list last set. It sets both the data axis maximum
     * and the height of the filler series.
     */
    private int mSelecttype,maxdatacount=0;
    /**
     * A single chart instance, reconfigured on each setData. Its width ends up as whichever of
     * onSizeChanged or chartRender set it last.
     */
    private StackBarChart chart = new StackBarChart();

    List<String> chartLabels = new LinkedList<String>();
    /**
     * After setData this holds two series: task counts at index 0 and filler at index 1.
     */
    List<BarData> BarDataSet = new LinkedList<BarData>();
    Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OATaskStatisticalStackBarChartView(Context context) {
        super(context);
        initView();
    }

    public OATaskStatisticalStackBarChartView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public OATaskStatisticalStackBarChartView(Context context, AttributeSet attrs, int defStyle){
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
     * Example: counts 2, 9 and 4 give maxdatacount 9, fillers 7, 0 and 5, and an axis maximum of
     * 9. An empty list keeps maxdatacount at 0, so the axis uses 100.
     */
    public void setData(List<OATaskStatisticalBean.TaskTotalListBean> mDatalist,int selecttype){
        this.mDatalist=mDatalist;
        this.mSelecttype=selecttype;
        // Cleared so that a previous, larger maximum can't leak into a new data set.
        maxdatacount=0;
        for (OATaskStatisticalBean.TaskTotalListBean bean : mDatalist) {
            if (maxdatacount< bean.getCount_num()){
                maxdatacount= bean.getCount_num();
            }
        }
        // Labels and series must exist before chartRender passes them to the chart and chooses the
        // layout from the label count.
        chartLabels();
        chartDataSet();
        chartRender();
        bindTouch(this,chart,1.5f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes the chart to the view; chartRender sets the width to 1440 when it runs.
        super.onSizeChanged(w, h, oldw, oldh);
        //图所占范围大小
        chart.setChartRange(w, h);
        // 关闭缩放
        chart.disableScale();
    }
    private void chartRender() {
        // Exceptions are logged, and the configuration after the failing call is skipped.
        try {
            //设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
            getBarLnDefaultSpadding();
            chart.setPadding(0, 0, 0, 60);

            //隐藏边框
            chart.hideBorder();
            chart.setChartDirection(XEnum.Direction.VERTICAL);//垂直显示

            chart.setCategories(chartLabels);
            chart.setDataSource(BarDataSet);

            // More than five categories enables horizontal panning, with rounded, narrower bars at
            // half-width spacing; all cases use a 1440 px width.
            if (chartLabels.size() > 5) {
                chart.setChartRange(1440, chart.getHeight());
                chart.getBar().setBarRoundRadius(30);
                chart.getBar().setBarMaxPxWidth(80);
                chart.getBar().setBarTickSpacePercent(0.5f);
                chart.enablePanMode();
                chart.enabledCtlPanRange();

            } else  if ((chartLabels.size()) == 1) {
                chart.setChartRange(1440, chart.getHeight());
                chart.disablePanMode();
            }else {
                chart.setChartRange(1440, chart.getHeight());
                chart.disablePanMode();
            }

            // This must match the stack height from chartDataSet so full columns reach the top; it
            // uses 100 when every count is 0.
            chart.getDataAxis().setAxisMax(maxdatacount>0?maxdatacount:100);
            chart.getDataAxis().setAxisMin(0);
            chart.getDataAxis().setAxisSteps(10);
            chart.getDataAxis().hideTickMarks();
            chart.getDataAxis().hideAxisLine();
            chart.getDataAxis().hideAxisLabels();
            // With the data axis hidden, only the category labels appear as axis text.
            chart.getDataAxis().hide();

            chart.getCategoryAxis().setTickLabelMargin(20);
            chart.getCategoryAxis().setTickLabelRotateAngle(0);
            Paint paintCategoryAxis = chart.getCategoryAxis().getTickLabelPaint();
            paintCategoryAxis.setTextAlign(Paint.Align.CENTER);
            paintCategoryAxis.setColor(Color.rgb(51,51,51));
            paintCategoryAxis.setTextSize(40);
            Paint paintCategoryAxisLine = chart.getCategoryAxis().getAxisPaint();
            paintCategoryAxisLine.setColor(Color.rgb(51,51,51));
            paintCategoryAxisLine.setStrokeWidth(1);

            chart.getAxisTitle().setLeftTitle("");

            //柱的背景网格，交错的背景颜色
            chart.getPlotGrid().showEvenRowBgColor();
            chart.getPlotGrid().showOddRowBgColor();
            chart.getPlotGrid().hideHorizontalLines();
            chart.getPlotGrid().hideVerticalLines();

            //柱宽及柱标签
            chart.getBar().setBarMaxPxWidth(chartLabels.size() > 5 ? 80 : 200);
            // Labels are hidden, so the formatter and the label paint below only matter if they
            // are turned on.
            chart.getBar().setItemLabelVisible(false);
            chart.setItemLabelFormatter(new IFormatterDoubleCallBack(){
                @Override
                public String doubleFormatter(Double value) {
                    DecimalFormat df = new DecimalFormat("#0.00");
                    return df.format(value).toString();
                }
            });

            chart.getBar().getItemLabelPaint().setColor(Color.rgb(77,184,73));
            chart.getBar().getItemLabelPaint().setTypeface(Typeface.DEFAULT_BOLD);
            chart.getBar().getItemLabelPaint().setTextSize(32);
            //激活点击监听
            chart.ActiveListenItemClick();
            chart.showClikedFocus();

            chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);
            chart.setBarCenterStyle(XEnum.BarCenterStyle.TICKMARKS);

            // Queues a redraw; this is usable off the UI thread.
            postInvalidate();
        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }
    }
    //数据源
    private void chartDataSet(){
        // Rebuilt from scratch so a shorter new list leaves no stale rows.
        BarDataSet = new ArrayList<BarData>();
        List<Double> barDataSet0 = new LinkedList<Double>();
        List<Double> barDataSet1 = new LinkedList<Double>();
        for (OATaskStatisticalBean.TaskTotalListBean bean : mDatalist) {
            barDataSet0.add(Double.valueOf(bean.getCount_num()));
            // The filler is the gap between the count and the common height. Example: max 9 and
            // count 4 give 5; with max 0, a count of 0 gives a filler of 100.
            if (maxdatacount>0){
                barDataSet1.add(Double.valueOf(maxdatacount-bean.getCount_num()));
            }else {
                barDataSet1.add(Double.valueOf(100-bean.getCount_num()));
            }
        }
        // Added in this order so that data ID 0 is the counts and 1 the filler.
        BarDataSet.add(new BarData("",barDataSet0, Color.rgb(219,240,255)));
        BarDataSet.add(new BarData("",barDataSet1, Color.rgb(244,244,244)));
    }

    //标签
    private void chartLabels(){
        chartLabels = new ArrayList<String>();
        for (OATaskStatisticalBean.TaskTotalListBean bean : mDatalist) {
            // Type 1 labels by year and 2 by quarter; anything else labels by month.
            if (mSelecttype==1){
                chartLabels.add(bean.getYear_id()+"年");
            }else if (mSelecttype==2){
                chartLabels.add("第"+bean.getQuarter_id()+"季度");
            }else {
                chartLabels.add(bean.getMonth_id()+"月");
            }
        }
    }

    @Override
    public void render(Canvas canvas) {
        try {
            // Failures are logged instead of leaving the draw call.
            chart.render(canvas);
        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lets the base class see the event first. Returning true keeps the gesture's later events
        // coming, so ACTION_UP is delivered and handled as a tap.
        super.onTouchEvent(event);
        if(event.getAction() == MotionEvent.ACTION_UP){
            triggerClick(event.getX(),event.getY());
        }
        return true;
    }

    //触发监听
    private void triggerClick(float x, float y) {
        // Null means the touch hit no bar.
        BarPosition record = chart.getPositionRecord(x,y);
        if(null == record) return;
        // Rejects series IDs beyond the two in BarDataSet.
        if(record.getDataID() >= BarDataSet.size()) return;

        BarData lData = BarDataSet.get(record.getDataID());
        // The per-category index, shared with chartLabels and mDatalist; count and filler segments
        // of one column give the same value.
        int i = record.getDataChildID();

        List<Double> lList = lData.getDataSet();
        Double chartDoubleData = lList.get(i);
        String chartLabels2 = chartLabels.get(i);
        int datalist2 = mDatalist.get(i).getCount_num();
        if (mChartViewonClickCallback!=null)
            mChartViewonClickCallback.onChartViewClick(i);

        // Shows a translucent blue fill over the touched segment; invalidate triggers the redraw.
        chart.showFocusRectF(record.getRectF());
        chart.getFocusPaint().setStyle(Paint.Style.FILL);
        chart.getFocusPaint().setStrokeWidth(3);
        chart.getFocusPaint().setColor(Color.rgb(148,208,249));
        chart.getFocusPaint().setAlpha(100);
        this.invalidate();
    }

    private void initView() {

    }
    /**
     * Gets the zero-based position, in the setData list, of the tapped category.
     */
    public  interface ChartViewonClickCallback{
        void onChartViewClick(int position);
    }

}
