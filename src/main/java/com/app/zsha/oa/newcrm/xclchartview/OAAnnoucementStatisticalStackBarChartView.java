/*
 * Shows one stacked bar per list entry: the lower layer is the entry's count and the upper layer
 * fills it up to the largest count. Taps on a bar are reported to a callback. setData is the entry
 * point: it stores the list and the label type, finds the largest count, then builds labels and
 * layers before chartRender hands those lists to the chart, so that order must hold. Touches go to
 * the base class and, when the finger lifts, to triggerClick, which looks up the tapped bar,
 * passes its category index to the callback and marks the bar with a focus rectangle.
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

import com.app.zsha.oa.newcrm.bean.OAAnnoucementStatisticalBean;
import com.xclcharts.chart.BarData;
import com.xclcharts.chart.StackBarChart;
import com.xclcharts.common.IFormatterDoubleCallBack;
import com.xclcharts.event.click.BarPosition;
import com.xclcharts.renderer.XEnum;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OAAnnoucementStatisticalStackBarChartView extends DemoView {

	private String TAG = "OAAnnoucementStatisticalStackBarChartView";
	private List<OAAnnoucementStatisticalBean.NoticeTotalListBean> mDatalist=new ArrayList<>();
	private int maxdatacount=0;
	/**
	 * Label kind: 1 gives year labels, 2 gives quarter labels, and any other value gives month
	 * labels.
	 */
	private int mSelecttype;
	private StackBarChart chart = new StackBarChart();
	//分类轴标签集合
	List<String> chartLabels = new LinkedList<String>();
	//数据轴数据集合
	List<BarData> BarDataSet = new LinkedList<BarData>();
	//提示框 Paint
	Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);

	public OAAnnoucementStatisticalStackBarChartView(Context context) {
		super(context);
		initView();
	}

	public OAAnnoucementStatisticalStackBarChartView(Context context, AttributeSet attrs){
		super(context, attrs);
		initView();
	}

	public OAAnnoucementStatisticalStackBarChartView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs ,defStyle);
		initView();
	}

	/**
	 * Optional listener; triggerClick skips it when it is null.
	 */
	private  ChartViewonClickCallback mChartViewonClickCallback;

	public ChartViewonClickCallback getmChartViewonClickCallback() {
		return mChartViewonClickCallback;
	}

	public void setmChartViewonClickCallback(ChartViewonClickCallback mChartViewonClickCallback) {
		this.mChartViewonClickCallback = mChartViewonClickCallback;
	}

	/**
	 * maxdatacount is reset on each call. It keeps the largest count in the current list.
	 */
	public void setData(List<OAAnnoucementStatisticalBean.NoticeTotalListBean> mDatalist, int type){
		this.mDatalist=mDatalist;
		this.mSelecttype=type;
		maxdatacount=0;
		for (OAAnnoucementStatisticalBean.NoticeTotalListBean data:mDatalist){
			if (maxdatacount<data.getCount_num()){
				maxdatacount=data.getCount_num();
			}
		}
		chartLabels();
		chartDataSet();
		chartRender();

		this.bindTouch(this, this.chart, 1.5f);
	}
	
	 @Override
	 protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	  super.onSizeChanged(w, h, oldw, oldh);
	  chart.setChartRange(w, h);
	  chart.disableScale();
	 }
	 
	@Override
	public void render(Canvas canvas) {
		try{
			chart.render(canvas);
		} catch (Exception e){
			Log.e(TAG, e.toString());
		}			
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every event keeps the later events of the gesture, including
		// ACTION_UP, coming to this view; only ACTION_UP counts as a tap.
		super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP){
			triggerClick(event.getX(), event.getY());
		}

		return true;
	}
	
	//触发监听
	private void triggerClick(float x, float y)
	{
		BarPosition record = chart.getPositionRecord(x, y);

		if (null == record) return;
		// The data ID picks the layer in BarDataSet (0 for counts, 1 for remainders) and the child
		// ID picks the category, so a record beyond the two layers is ignored.
		if (record.getDataID() >= BarDataSet.size())return;
		//获取BarDataSet Lable信息
		BarData lData = BarDataSet.get(record.getDataID());
		//记录点击所在某个分类轴内的堆叠数据序号
		int currDataID = record.getDataChildID();
		//获取到值
		Double lValue = lData.getDataSet().get(currDataID);
		//获取到当前分类轴的标签
		String lKey = this.chartLabels.get(currDataID);

		mDatalist.get(currDataID).getCount_num();

        //点击手势回调,主动刷新
		if (mChartViewonClickCallback!=null){
			// The index matches the position in the list given to setData, because labels and
			// layers are built in list order.
			mChartViewonClickCallback.onChartViewClick(currDataID);
		}
		//显示焦点色
		chart.showFocusRectF(record.getRectF());
		chart.getFocusPaint().setStyle(Paint.Style.FILL);
		chart.getFocusPaint().setStrokeWidth(3);
		chart.getFocusPaint().setColor(Color.rgb(148,208,249));
		chart.getFocusPaint().setAlpha(100);

		// Redraws so the focus rectangle appears.
		this.invalidate();
	}


	public interface ChartViewonClickCallback{
		/**
		 * 点击某个分类时回调
		 */
		void onChartViewClick(int mCurrentIndex);
	}
	private void initView(){
         
	}
	 
    /**
     * 图表渲染设置
     */
	 private void chartRender()
	 {
		 try {
		   //设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
		  getBarLnDefaultSpadding();
		  chart.setPadding(0, 0, 0, 60);


		  chart.hideBorder();//隐藏边框
		  //设置数据源
		  chart.setChartDirection(XEnum.Direction.VERTICAL);
		  chart.setCategories(chartLabels);
		  chart.setDataSource(BarDataSet);
		  // With more than five categories, bars get rounded corners, an 80 px cap and panning;
		  // with five or fewer, panning is off. Every branch uses a width of 1440 px.
		  if (chartLabels.size()>5){
			  chart.setChartRange(1440,chart.getHeight());
			  chart.getBar().setBarRoundRadius(30);
			  chart.getBar().setBarMaxPxWidth(80);
			  chart.getBar().setBarTickSpacePercent(0.5f);
			  chart.enablePanMode();
			  chart.enabledCtlPanRange();
		  }else if (chartLabels.size()==1){
			  chart.setChartRange(1440,chart.getHeight());
			  chart.disablePanMode();
		  }else {
			  chart.setChartRange(1440,chart.getHeight());
			  chart.disablePanMode();
		  }

		  // The axis top equals the largest count, so each full stack of count plus remainder
		  // reaches the top; when no count is positive it falls back to 100, matching the
		  // remainder chartDataSet uses.
		  chart.getDataAxis().setAxisMax(maxdatacount>0?maxdatacount:100);
		  chart.getDataAxis().setAxisMin(0);
		  chart.getDataAxis().setAxisSteps(10);	 
		  chart.getDataAxis().hideTickMarks();
		  chart.getDataAxis().hideAxisLine();
		  chart.getDataAxis().hideAxisLabels();
		  chart.getDataAxis().hide();

			chart.getCategoryAxis().setTickLabelMargin(20);
			chart.getCategoryAxis().setTickLabelRotateAngle(0);
			Paint tickLabelPaint = chart.getCategoryAxis().getTickLabelPaint();
			tickLabelPaint.setTextAlign(Paint.Align.CENTER);
			tickLabelPaint.setColor(Color.rgb(51,51,51));
			tickLabelPaint.setTextSize(40);

		 	Paint axisPaint = chart.getCategoryAxis().getAxisPaint();
		 	axisPaint.setColor(Color.rgb(51,51,51));
		 	axisPaint.setStrokeWidth(1);
		  
		    //隐藏标题
		  chart.getAxisTitle().setLeftTitle("");
		  //绘图区背景网格
		  chart.getPlotGrid().showEvenRowBgColor();//显示背景网格颜色
		  chart.getPlotGrid().showOddRowBgColor();
		  chart.getPlotGrid().hideHorizontalLines();//去掉表格
		  chart.getPlotGrid().hideVerticalLines();
		  // Five categories or fewer take 200 px; more keep the 80 px set above.
		  if (chartLabels.size() <= 5) {
			  chart.getBar().setBarMaxPxWidth(200);//设置柱状宽度
		  }
		  chart.getBar().setItemLabelVisible(false);
		  // Formats to two decimals, for example 3.0 becomes "3.00", though item labels are hidden
		  // just above.
		  chart.setItemLabelFormatter(new IFormatterDoubleCallBack() {
			@Override
			public String doubleFormatter(Double value) {
				DecimalFormat df = new DecimalFormat("#0.00");
				return df.format(value).toString();
			}
		  });

		  //设置顶部的数据颜色及大小
		  chart.getBar().getItemLabelPaint().setColor(Color.rgb(77,184,73));
		  chart.getBar().getItemLabelPaint().setTypeface(Typeface.DEFAULT_BOLD);
		  chart.getBar().getItemLabelPaint().setTextSize(32);

		  chart.ActiveListenItemClick();
		  chart.showClikedFocus();
		   
		  chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);
		  chart.setBarCenterStyle(XEnum.BarCenterStyle.TICKMARKS);
		  this.postInvalidate(); 
		 } catch (Exception e) {
		  Log.e(TAG, e.toString());
		 }   
	 }
	 //设置数据轴的数据
	 private void chartDataSet(){
		 //数据轴数据集合初始化
		 BarDataSet = new ArrayList<BarData>();
		 // Fresh lists are built on each call, so chartRender must run afterwards to hand the new
		 // BarDataSet to the chart.
		 List<Double> wjcDataSet = new LinkedList<>();
		 List<Double> ywcDataSet = new LinkedList<>();
		 for (OAAnnoucementStatisticalBean.NoticeTotalListBean bean:mDatalist){
			 wjcDataSet.add(Double.valueOf(bean.getCount_num()));
			 // With counts 3, 5 and 8 the largest is 8, so the second layer is 5, 3 and 0 and
			 // every stack totals 8; if no count is above 0, the remainder is taken from 100.
			 if (maxdatacount>0){
				 ywcDataSet.add(Double.valueOf(maxdatacount-bean.getCount_num()));
			 }else {
				 ywcDataSet.add(Double.valueOf(100-bean.getCount_num()));
			 }

		 }
		  //第一层图形
		 BarData barDataLayer01 = new BarData("", wjcDataSet, Color.rgb(219,240,255));
		 BarDataSet.add(barDataLayer01);

		 //第二层图形
		 BarData barDataLayer02 = new BarData("", ywcDataSet, Color.rgb(244,244,244));
		 BarDataSet.add(barDataLayer02);


	 }

	 //设置分类轴的分类
	 private void chartLabels()
	 {	 	 
		 // A new list on each call means labels from an earlier setData do not remain.
		 chartLabels = new ArrayList<>();
		 for (OAAnnoucementStatisticalBean.NoticeTotalListBean data:mDatalist){
			 if (mSelecttype==1){
				 chartLabels.add(data.getYear_id()+"年");
			 }else if (mSelecttype==2){
				 chartLabels.add("第"+data.getQuarter_id()+"季度");
			 }else {
				 chartLabels.add(data.getMonth_id()+"月");
			 }
		 }

	 }
}
