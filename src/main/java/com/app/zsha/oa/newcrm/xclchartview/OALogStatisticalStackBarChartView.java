/*
 * Draws a vertical two-layer stacked bar chart of per-period counts and reports which bar a user
 * taps. setData stores the list, finds the largest count, then rebuilds the axis labels and the
 * two stacked series before chartRender hands both lists to the chart and configures it. The field
 * chart is shared by every method: onSizeChanged sizes it, render draws it, and triggerClick looks
 * up the tapped bar in it. Taps are handled on finger lift: the hit bar's index goes to the
 * registered callback and the bar gets a translucent focus rectangle.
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

import com.app.zsha.oa.bean.OALogStatisticalBean;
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
 * 日志分析的柱形图
 */
public class OALogStatisticalStackBarChartView extends DemoView {
    /**
     * Gets the zero-based index of the tapped bar, which is also the index of its entry in the
     * list passed to setData.
     */
    public interface ChartViewonClickCallback{
        void onChartViewClick(int position);
    }
    private ChartViewonClickCallback mChartViewonClickCallback;

    public ChartViewonClickCallback getmChartViewonClickCallback() {
        return mChartViewonClickCallback;
    }

    public void setmChartViewonClickCallback(ChartViewonClickCallback mChartViewonClickCallback) {
        this.mChartViewonClickCallback = mChartViewonClickCallback;
    }

    private String TAG = "OATaskStatisticalStackBarChartView";
    /**
     * Holds the caller's list itself, not a copy; the label and series lists are rebuilt from it
     * in the same order, so one index addresses a label, a bar and an entry.
     */
    private List<OALogStatisticalBean.LogTotalListBean> mDatalist=new ArrayList<>();
    /**
     * 1 selects year labels, 2 quarter labels, and any other value month labels.
     */
    private  int mSelecttype;//时间
    /**
     * Largest count in the last list; stays 0 for an empty list or when no count is above 0, and
     * then 100 is used as the scale instead.
     */
    private  int maxdatacount=0;//最大值
    private StackBarChart chart = new StackBarChart();

    //分类轴标签集合
    List<String> chartLabels = new LinkedList<String>();
    //数据轴的数据集合
    List<BarData> BarDataSet = new LinkedList<BarData>();
    Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OALogStatisticalStackBarChartView(Context context) {
        super(context);
        initView();
    }

    public OALogStatisticalStackBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OALogStatisticalStackBarChartView(Context context, AttributeSet attrs,
                                             int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * datalist must not be null, since the loop below dereferences it.
     */
    public void setData(List<OALogStatisticalBean.LogTotalListBean> datalist,int selecttype){
         mDatalist=datalist;
         mSelecttype=selecttype;
         maxdatacount=0;
         // Example: counts 3, 7, 5 leave maxdatacount at 7.
         for(OALogStatisticalBean.LogTotalListBean item:datalist){
            if(maxdatacount<item.getCount_num()){
                maxdatacount=item.getCount_num();
            }
         }
        // Labels and series must be rebuilt before chartRender, because it passes these newly
        // created lists to the chart.
        chartLabels();
        chartDataSet();
        chartRender();
        bindTouch(this, chart,(float)1.5);

    }

    /**
     * 图表范围随视图大小变化
     **/
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sets the chart to the view's size; a later chartRender sets the width back to 1440 px
        // while keeping the chart's current height.
        chart.setChartRange(w, h);
        chart.disableScale();
    }

    //---------------------------------
    // 1. 图所占范围	大小及位置
    // 2. 数据轴数据源
    // 3. 轴的最大、最小值
    // 4. 数据轴刻度间隔
    // 5. 横向轴显示格式
    // 6. 左轴标题
    //---------------------------------
    private void chartRender() {
        try {
            getBarLnDefaultSpadding();
            chart.setPadding(0, 0, 0, 60);

            chart.hideBorder();//隐藏边框

            chart.setChartDirection(XEnum.Direction.VERTICAL);//垂直柱形图

            chart.setCategories(chartLabels);//设置横坐标轴标签集合

            chart.setDataSource(BarDataSet);//设置数据源

            // More than five labels, such as twelve months, get narrow rounded bars at most 80 px
            // wide and horizontal panning; one to five labels get a fixed chart.
            if (chartLabels.size() > 5) {
                chart.setChartRange(1440, chart.getHeight());
                chart.getBar().setBarRoundRadius(30);//设置圆角
                chart.getBar().setBarMaxPxWidth(80);
                chart.getBar().setBarTickSpacePercent(0.5f);//设置柱与柱的间距
                chart.enablePanMode();//允许拖动
                chart.enabledCtlPanRange();//对拖动X、Y轴的范围控制
            } else if (chartLabels.size() == 1) {
                chart.setChartRange(1440, chart.getHeight());
                chart.disablePanMode();//禁止拖动
            } else {
                chart.setChartRange(1440, chart.getHeight());
                chart.disablePanMode();//禁止拖动
            }

            // The stack top equals this maximum, so the tallest bar fills the plot, e.g. 7 for
            // counts 3, 7, 5.
            chart.getDataAxis().setAxisMax(maxdatacount>0?maxdatacount:100);//数据轴最大值
            chart.getDataAxis().setAxisMin(0);//数据轴最小值
            chart.getDataAxis().setAxisSteps(10);//设置数据轴刻度间隔
            chart.getDataAxis().hideTickMarks();//隐藏数据轴刻度标记（即小标记）

            chart.getDataAxis().hideAxisLine();//隐藏数据轴（即Y轴）数据轴
            chart.getDataAxis().hideAxisLabels();//隐藏数据轴标签
            chart.getDataAxis().hide();
            chart.getCategoryAxis().setTickLabelMargin(20);//设置Axis标签距坐标轴刻度线的距离
            chart.getCategoryAxis().setTickLabelRotateAngle(0f);//标签不旋转
            chart.getCategoryAxis().getTickLabelPaint().setTextAlign(
                    Paint.Align.CENTER);//居中对齐
            chart.getCategoryAxis().getTickLabelPaint().setColor(
                    Color.rgb(51, 51, 51));
            chart.getCategoryAxis().getTickLabelPaint().setTextSize(40);

            chart.getCategoryAxis().getAxisPaint().setColor(Color.rgb(51, 51, 51));
            chart.getCategoryAxis().getAxisPaint().setStrokeWidth(1);

            chart.getAxisTitle().setLeftTitle("");//左轴标题


            chart.getPlotGrid().showEvenRowBgColor();
            chart.getPlotGrid().showOddRowBgColor();
            chart.getPlotGrid().hideHorizontalLines();//隐藏水平分割线
            chart.getPlotGrid().hideVerticalLines();

            // Runs after the branch above, so only charts with five or fewer labels get bars up to
            // 200 px wide.
            if (chartLabels.size() <= 5) {
                chart.getBar().setBarMaxPxWidth(200);
            }
            chart.getBar().setItemLabelVisible(false);
            // Formats item labels with two decimals, e.g. 3.0 becomes "3.00".
            chart.setItemLabelFormatter(new IFormatterDoubleCallBack() {
                @Override
                public String doubleFormatter(Double value) {
                    DecimalFormat df = new DecimalFormat("#0.00");
                    return (df.format(value)).toString();
                }
            });
            chart.getBar().getItemLabelPaint().setColor(Color.rgb(77, 184, 73));
            chart.getBar().getItemLabelPaint().setTypeface(Typeface.DEFAULT_BOLD);
            chart.getBar().getItemLabelPaint().setTextSize(32);
            // Turns on the chart's hit records, which getPositionRecord in triggerClick relies on.
            chart.ActiveListenItemClick();//激活点击监听
            chart.showClikedFocus();
            chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);

            chart.setBarCenterStyle(XEnum.BarCenterStyle.TICKMARKS);//柱子居中于刻度线

            //重绘
            this.postInvalidate();
        } catch (Exception e) {
            // Any failure is only logged, so the chart may stay partly configured.
            Log.e(TAG, e.toString());
        }
    }

    //----------------------------------------
    // 构建两组堆叠数据：实际数量与剩余部分
    //----------------------------------------
    private void chartDataSet() {
        // A new list replaces the one the chart holds, which is why chartRender calls
        // setDataSource again.
        BarDataSet = new ArrayList<BarData>();

        List<Double> dataSeriesA = new LinkedList<Double>();
        List<Double> dataSeriesB = new LinkedList<Double>();

        // Example with max 7: counts 3, 7, 5 give the lower series 3, 7, 5 and the upper series 4,
        // 0, 2, so every stack reaches 7. When the max is 0, the upper part is 100 minus the
        // count.
        for(OALogStatisticalBean.LogTotalListBean item:mDatalist){
            dataSeriesA.add((double) item.getCount_num());
            if(maxdatacount>0){
                dataSeriesB.add((double) (maxdatacount-item.getCount_num()));
            }else{
                dataSeriesB.add((double) (100-item.getCount_num()));
            }
        }

        BarData BarDataA = new BarData("", dataSeriesA,
                Color.rgb(219, 240, 255));
        BarData BarDataB = new BarData("", dataSeriesB,
                Color.rgb(244, 244, 244));

        // Order fixes the data IDs: 0 is the count series and 1 is the remaining series.
        BarDataSet.add(BarDataA);
        BarDataSet.add(BarDataB);
    }

    //分类轴标签集合
    private void chartLabels() {
        chartLabels = new ArrayList<String>();
        for(OALogStatisticalBean.LogTotalListBean item:mDatalist){
            // Example: type 2 with quarter 3 gives "第3季度"; type 5 with month 5 gives "5月".
            if(mSelecttype==1){
                chartLabels.add(item.getYear_id()+"年");
            }else if(mSelecttype==2){
                chartLabels.add("第"+item.getQuarter_id()+"季度");
            }else{
                chartLabels.add(item.getMonth_id()+"月");
            }
        }
    }

    @Override
    public void render(Canvas canvas) {
        try {
            // Drawing errors are logged rather than thrown out of the view's draw pass.
            chart.render(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    //  抬起时触发点击
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps this view receiving the whole gesture, so the
        // ACTION_UP needed for a click arrives.
        super.onTouchEvent(event);
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        triggerClick(event.getX(), event.getY());
        return true;
    }

    private void triggerClick(float x, float y) {
        // A null record means the touch hit no bar.
        BarPosition record = chart.getPositionRecord(x, y);
        if (null == record) return;
        // Blocks a data ID the series list doesn't have, e.g. after setData was never called.
        if(record.getDataID()>=BarDataSet.size()){
            return;
        }
        BarData bData = this.BarDataSet.get(record.getDataID());

        // The child ID is the bar's position within its series, so the lower and upper parts of
        // one stack give the same index.
        int ItemID = record.getDataChildID();
        Double lnValue = bData.getDataSet().get(ItemID);
        String sCaption = chartLabels.get(ItemID);

        int num=mDatalist.get(ItemID).getCount_num();

        // Runs before the focus is drawn, so the callback sees the index even when no listener
        // would repaint.
        if(mChartViewonClickCallback!=null){
            mChartViewonClickCallback.onChartViewClick(ItemID);
        }



        // The focus paint is changed after the rectangle is set; both take effect on the redraw
        // requested below.
        chart.showFocusRectF(record.getRectF());//显示聚焦效果--矩形框

        Paint fp = chart.getFocusPaint();

        fp.setStyle(Paint.Style.FILL);
        fp.setStrokeWidth(3);
        fp.setColor(Color.rgb(148, 208, 249));
        fp.setAlpha(100);



        // Called on the touch thread, so the direct invalidate is enough to show the focus.
        this.invalidate();

    }

    private void initView() {

    }
}
