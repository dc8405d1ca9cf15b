/*
 * Turns a list of meeting counts into a vertical stacked bar chart. Each bar has a count layer
 * topped by a remainder layer, so every stack reaches a common height. setData finds the maximum,
 * builds period labels and the two series, and then configures the shared chart field;
 * onSizeChanged and render size and draw that same chart. A finger lift on a bar passes the bar's
 * list index to an optional callback and paints a translucent highlight over the bar.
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

import com.app.zsha.oa.bean.OAMeetingStatisticalBean;
import com.xclcharts.chart.BarData;
import com.xclcharts.chart.StackBarChart;
import com.xclcharts.common.IFormatterDoubleCallBack;
import com.xclcharts.event.click.BarPosition;
import com.xclcharts.renderer.XEnum;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OAMeetingStatisticalStackBarView extends DemoView {
    /**
     * The position passed in is the zero-based index into the list given to setData.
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

    private String TAG = "OAMeetingStatisticalStackBarView";
    /**
     * Keeps the caller's list by reference; labels and series are derived from it in list order,
     * keeping indices aligned across all three.
     */
    private List<OAMeetingStatisticalBean.MeetingTotalListBean> mDatalist=new ArrayList<>();
    /**
     * Label mode: 1 means years, 2 means quarters, anything else means months.
     */
    private  int mSelecttype;//时间
    /**
     * Reset to 0 on every setData; stays 0 for an empty list or counts that are all 0 or less, and
     * then 100 becomes the scale.
     */
    private  int maxdatacount=0;//最大值
    private StackBarChart chart = new StackBarChart();

    //分类轴标签集合
    List<String> chartLabels = new LinkedList<String>();
    //数据轴的数据集合
    List<BarData> BarDataSet = new LinkedList<BarData>();
    Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OAMeetingStatisticalStackBarView(Context context) {
        super(context);
        initView();
    }

    public OAMeetingStatisticalStackBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OAMeetingStatisticalStackBarView(Context context, AttributeSet attrs,
                                            int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * A null datalist fails in the loop below.
     */
    public void setData(List<OAMeetingStatisticalBean.MeetingTotalListBean> datalist,int selecttype){
         mDatalist=datalist;
         mSelecttype=selecttype;
         maxdatacount=0;
         // Example: counts 2, 9, 4 yield maxdatacount 9.
         for(OAMeetingStatisticalBean.MeetingTotalListBean item:datalist){
            if(maxdatacount<item.getCount_num()){
                maxdatacount=item.getCount_num();
            }
         }
        // Order matters: chartRender reads the freshly built chartLabels and BarDataSet.
        chartLabels();
        chartDataSet();
        chartRender();
        bindTouch(this, chart,(float)1.5);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Matches the chart to the view's size; a later chartRender overrides the width with 1440
        // px and reuses the chart's height.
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
            chart.setPadding(0,0,0,60);

            chart.hideBorder();//隐藏边框

            chart.setChartDirection(XEnum.Direction.VERTICAL);//垂直柱形图

            chart.setCategories(chartLabels);//设置横坐标轴标签集合

            chart.setDataSource(BarDataSet);//设置数据源

            // Six or more labels get rounded 80 px bars with half-gap spacing and controlled
            // horizontal panning; one to five labels disable panning.
            if(chartLabels.size() > 5){
                chart.setChartRange(1440,chart.getHeight());
                chart.getBar().setBarRoundRadius(30);//设置圆角
                chart.getBar().setBarMaxPxWidth(80);
                chart.getBar().setBarTickSpacePercent(0.5f);//设置柱与柱的间距
                chart.enablePanMode();//允许拖动
                chart.enabledCtlPanRange();//对拖动X、Y轴的范围控制
            }else if (chartLabels.size()==1){
                chart.setChartRange(1440,chart.getHeight());
                chart.disablePanMode();//禁止拖动
            }else {
                chart.setChartRange(1440,chart.getHeight());
                chart.disablePanMode();//禁止拖动
            }

            // Example: counts 2, 9, 4 set the top to 9; all-zero data uses 100.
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

            // Because this follows the branch above, the 200 px width cap applies only to charts
            // with at most five labels.
            if(chartLabels.size() <= 5){
                chart.getBar().setBarMaxPxWidth(200);
            }
            chart.getBar().setItemLabelVisible(false);
            // Two-decimal formatting, e.g. 4.0 gives "4.00".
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
            // Enables the hit records that triggerClick queries through getPositionRecord.
            chart.ActiveListenItemClick();//激活点击监听
            chart.showClikedFocus();
    		chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);

            chart.setBarCenterStyle(XEnum.BarCenterStyle.TICKMARKS);//柱子居中于刻度线

            //重绘
            this.postInvalidate();
        } catch (Exception e) {
            // Errors are logged and swallowed, possibly leaving the chart partly set up.
            Log.e(TAG, e.toString());
        }
    }

    //----------------------------------------
    // 构建两组堆叠数据：实际数量与剩余部分
    //----------------------------------------
    private void chartDataSet() {
        // A new list replaces the old one, so the chart must be given it again in chartRender.
        BarDataSet = new ArrayList<BarData>();

        List<Double> dataSeriesA = new LinkedList<Double>();
        List<Double> dataSeriesB = new LinkedList<Double>();

        // Example with max 9: counts 2, 9, 4 give lower values 2, 9, 4 and upper values 7, 0, 5.
        // If max is 0, each upper value is 100 minus the count.
        for(OAMeetingStatisticalBean.MeetingTotalListBean item:mDatalist){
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

        // Data ID 0 is the count layer and 1 the remainder layer, matching the order added.
        BarDataSet.add(BarDataA);
        BarDataSet.add(BarDataB);
    }

    //分类轴标签集合
    private void chartLabels() {
        chartLabels = new ArrayList<String>();
        for(OAMeetingStatisticalBean.MeetingTotalListBean item:mDatalist){
            // Example: type 1 with year 5 gives "5年"; type 2 with quarter 1 gives "第1季度".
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
            // Catches render errors so a bad chart state logs instead of crashing drawing.
            chart.render(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    //  抬起时触发点击
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every action keeps the gesture with this view until ACTION_UP, the only action
        // that triggers a click.
        super.onTouchEvent(event);
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        triggerClick(event.getX(), event.getY());
        return true;
    }

    private void triggerClick(float x, float y) {
        // Null means the point lies outside every recorded bar.
        BarPosition record = chart.getPositionRecord(x, y);
        if (null == record) return;
        // Rejects a data ID outside the series list.
        if(record.getDataID()>=BarDataSet.size()){
            return;
        }
        BarData bData = this.BarDataSet.get(record.getDataID());

        // Both layers of one stack share this child ID, which is the index into mDatalist.
        int ItemID = record.getDataChildID();
        Double lnValue = bData.getDataSet().get(ItemID);
        String sCaption = chartLabels.get(ItemID);

        int num=mDatalist.get(ItemID).getCount_num();

        // Listener is optional; without it only the highlight happens.
        if(mChartViewonClickCallback!=null){
            mChartViewonClickCallback.onChartViewClick(ItemID);
        }



        // The focus paint is styled after the rectangle is set; the invalidate below shows both.
        chart.showFocusRectF(record.getRectF());//显示聚焦效果--矩形框

        Paint fp = chart.getFocusPaint();

        fp.setStyle(Paint.Style.FILL);
        fp.setStrokeWidth(3);
        fp.setColor(Color.rgb(148, 208, 249));
        fp.setAlpha(100);



        // Synchronous invalidate on the UI thread, which delivers touch events.
        this.invalidate();

    }

    private void initView() {

    }
}
