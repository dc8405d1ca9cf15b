/*
 * Shows a fixed stacked bar chart with three categories and shows a toast for the tapped bar
 * segment. Each category stacks a value with its remainder up to 800, and the hidden data axis
 * also tops out at 800, so every bar fills the plot height. initView builds the labels and series
 * first and then configures the chart, so the chart receives lists that already hold data. Lifting
 * a finger looks up the segment under it, shows its label and value, and highlights it.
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

import com.app.library.utils.ToastUtil;
import com.xclcharts.chart.BarData;
import com.xclcharts.chart.StackBarChart;
import com.xclcharts.common.IFormatterDoubleCallBack;
import com.xclcharts.event.click.BarPosition;
import com.xclcharts.renderer.XEnum;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

public class StackBarChart01View extends DemoView {

	private String TAG = "StackBarChart01View";
	private StackBarChart chart = new StackBarChart();
	List<String> chartLabels = new LinkedList<String>();
	List<BarData> BarDataSet = new LinkedList<BarData>();
	Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public StackBarChart01View(Context context) {
        super(context);
        initView();
    }

    public StackBarChart01View(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public StackBarChart01View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    
    /**
     * Runs from every constructor, so the sample chart is ready before the first layout or draw.
     */
    private void initView() {
		chartLabels();
		chartDataSet();
		chartRender();
		
		//綁定手势滑动事件
		this.bindTouch(this, chart);
	}
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	//图所占范围大小
    	chart.setChartRange(w,h);
    	chart.disableScale();

	}
	
	private void chartRender() 
	{
		try {
			//设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
			getBarLnDefaultSpadding();
			chart.setPadding(0, 0, 0, 80);
			chart.hideBorder();

			//数据源
			chart.setChartDirection(XEnum.Direction.VERTICAL);
			chart.setCategories(chartLabels);
			chart.setDataSource(BarDataSet);

			//设置数轴
			chart.getDataAxis().setAxisMax(800);
			chart.getDataAxis().setAxisMin(0);
			chart.getDataAxis().setAxisSteps(100);
			chart.getDataAxis().hideTickMarks();
			chart.getDataAxis().hideAxisLine();
			chart.getDataAxis().hideAxisLabels();
			chart.getDataAxis().hide();

			chart.getCategoryAxis().setTickLabelRotateAngle(0f);
			Paint tickLabelPaint = chart.getCategoryAxis().getTickLabelPaint();
			tickLabelPaint.setTextAlign(Paint.Align.RIGHT);

			tickLabelPaint.setColor(Color.rgb(0,75,106));

			//不显示轴标题
			chart.getAxisTitle().setLeftTitle("");

			//使用背景网格
			chart.getPlotGrid().showEvenRowBgColor();
			chart.getPlotGrid().showOddRowBgColor();
			//隐藏网格线
			chart.getPlotGrid().hideHorizontalLines();
			chart.getPlotGrid().hideVerticalLines();

			//不显示柱上的label
			chart.getBar().setItemLabelVisible(false);

			//自定义格式化标签函数
			chart.setItemLabelFormatter(new IFormatterDoubleCallBack(){
				@Override
				public String doubleFormatter(Double value) {
					DecimalFormat df =new DecimalFormat("#0.00");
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
		}catch (Exception e) {
			 Log.e(TAG, e.toString());
		}
	}	


	/**
	 * The remainder series completes each stack to 800: 212 leaves 588, 234 leaves 566, and
	 * 400.123 leaves 399.877.
	 */
	private void chartDataSet()
	{
		List<Double> dataSeriesA  = new LinkedList<Double>();//柱形
		List<Double> dataSeriesB  = new LinkedList<Double>();//剩余空间
		dataSeriesA.add(212d);
		dataSeriesA.add(234d);
		dataSeriesA.add(400.123d);

		dataSeriesB.add(800d - dataSeriesA.get(0));
		dataSeriesB.add(800d - dataSeriesA.get(1));
		dataSeriesB.add(800d - dataSeriesA.get(2));
		
		//构建数据
		BarDataSet.add(new BarData("", dataSeriesA, Color.rgb(219, 240, 255)));
		BarDataSet.add(new BarData("", dataSeriesB, Color.rgb(244, 244, 244)));
	}
	
	private void chartLabels()
	{		
		 chartLabels.add("选择项A");
		 chartLabels.add("选择项B");
		 chartLabels.add("选择项C");
		 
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
	   	super.onTouchEvent(event);
	   	if(event.getAction() == MotionEvent.ACTION_UP)
	   	{
			triggerClick(event.getX(),event.getY());
	   	}
		return true; 
	}
	
	//触发监听
	private void triggerClick(float x,float y)
	{

		BarPosition record = chart.getPositionRecord(x, y);
		if(null == record) return;

		// A data ID past the two series means the record does not belong to these series, so the
		// tap is ignored.
		if(record.getDataID() >= BarDataSet.size()) return;

		BarData bData = BarDataSet.get(record.getDataID());

		int  Cid =  record.getDataChildID();
		Double bValue = bData.getDataSet().get(Cid);

	    String label = chartLabels.get(Cid);
		ToastUtil.show(getContext(), label+Double.toString(bValue));

	    chart.showFocusRectF(record.getRectF());
	    chart.getFocusPaint().setStyle(Paint.Style.FILL);
	    chart.getFocusPaint().setStrokeWidth(3);
	    chart.getFocusPaint().setColor(Color.rgb(148, 208, 249));
	    chart.getFocusPaint().setAlpha(100);
		this.invalidate();	    
	}	

}
