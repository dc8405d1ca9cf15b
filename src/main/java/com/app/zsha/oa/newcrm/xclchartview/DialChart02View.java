/*
 * Draws a dial gauge for one fraction as a two-part ring, with tick labels and text captions. The
 * constructors build the axes and captions once, with the fraction at zero. setCurrentStatus
 * clears the chart, stores the new fraction and rebuilds both, so every change of value goes
 * through it. onSizeChanged gives the view size to the chart as its drawing range, and render
 * draws the chart and then drops its pointer.
 */
package com.app.zsha.oa.newcrm.xclchartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import com.xclcharts.chart.DialChart;
import com.xclcharts.common.MathHelper;
import com.xclcharts.renderer.XEnum;
import com.xclcharts.renderer.plot.PlotAttrInfo;
import com.xclcharts.view.GraphicalView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DialChart02View extends GraphicalView {

	private String TAG = "DialChart02View";
	private DialChart chart = new DialChart();
	
	private float mCurrentage = 0f;
	//百分比
	private float mPercentage = 0f;
    /**
     * Colours for the two stroke ring segments; if the list is empty when addAxis runs, two
     * defaults are added to it and stay there until setRingBarColor replaces them.
     */
    private List<Integer> ringbarColos = new LinkedList<>();
    private List<Integer> chartviewbgcolors = new LinkedList<>();


	public DialChart02View(Context context) {
		super(context);
		initView();
	}

	public DialChart02View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DialChart02View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		 chartRender();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		 //图所占范围大小
		 chart.setChartRange(w,h);
	}

	@Override
	 public void render(Canvas canvas) {
		// The pointer is cleared after each draw, so the dial shows rings and text but no needle;
		// a drawing failure is logged and that frame is skipped.
		try{
			//绘图
			chart.render(canvas);
			//清除仪表指针
			chart.clearPlotPointer();
			
		} catch (Exception e){
			Log.e(TAG, e.toString());
		}				
	}
	
	
	 public void chartRender()
	 {
		try {
			 //应用背景色
			 chart.setApplyBackgroundColor(true);
			 //显示圆道
			 chart.showRoundBorder();
			 //隐藏边框
			 chart.hideBorder();
			 //隐藏十字交叉线
			 chart.hideDyLine();
			 addAxis();
			 //设置属性信息
			 addAttrInfo();
				
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}		
	 } 

	 /**
	  * 数值条颜色
	  * @param ringbarColos
     */
     public void setRingBarColor(List<Integer> ringbarColos){
        // The caller's values are copied into the held list, and they only take effect on the next
        // axis rebuild.
        this.ringbarColos.clear();
        this.ringbarColos.addAll(ringbarColos);
     }

	 /**
	  * 设置填充环颜色
	  * @param chartviewbgcolors
     */
     public void setChartViewColor(List<Integer> chartviewbgcolors){
        this.chartviewbgcolors.clear();
        this.chartviewbgcolors.addAll(chartviewbgcolors);
     }
	 public void addAxis(){
		chart.addArcLineAxis(0.8f);
		 
	    List<Float> pTicksValues = new ArrayList<Float>();
		// The remaining share is 1 minus the fraction, computed with MathHelper and converted
		// through its string form; with mPercentage 0.35 the ring gets the segments [0.35, 0.65].
		Float percent=Float.valueOf(String.valueOf(MathHelper.getInstance().sub(1f,mPercentage)));
		pTicksValues.add(mPercentage);//百分比
		pTicksValues.add(percent);//剩余百分比
		if (ringbarColos==null||ringbarColos.size()<=0){
			ringbarColos.add(Color.rgb(250,250,250));
			ringbarColos.add(Color.rgb(99,214,173));
		}
		chart.addStrokeRingAxis(0.8f,0.7f, pTicksValues,ringbarColos);
		
		
		//填充环默认颜色

		List<Integer> cValue = new ArrayList<Integer>();
		cValue.add(Color.rgb(63,81,181));
		cValue.add(Color.rgb(63,81,181));

		//环形填充区域
		List<Float> pValues = new ArrayList<Float>();
		Float tmpLen = MathHelper.getInstance().sub(1f,mPercentage); //剩余百分比
		tmpLen = 1f;
		pValues.add(tmpLen);		
		pValues.add(2f);	

		if (chartviewbgcolors==null||chartviewbgcolors.size()<=0){
			chartviewbgcolors.addAll(cValue);
		}
		chart.addFillRingAxis(0.72f, pValues, chartviewbgcolors, null);
		
		List<String> targetLables=new ArrayList<>();
	 	// Builds 21 labels for 0 to 100 in steps of 5. count reaches 4 after 5, 10, 15 and 20, so
	 	// 25 gets text and count resets, which gives 0, 25, 50, 75 and 100 with blanks between.
	 	int count=0;
		for (int i=0;i<=100;i+=5){
			if (i==0||count==4){
				targetLables.add(Integer.toString(i));
				count=0;
			}else {
				targetLables.add("");
				count++;
			}
		}
		chart.addInnerTicksAxis(0.6f,targetLables);
		//第4个轴为刻度轴
		if (chart.getPlotAxis()==null)return;
		// Styling goes by position: index 0 is taken as the arc line axis and index 3 as the inner
		// ticks axis, the fourth one added above; with fewer than four axes nothing is styled.
		if (chart.getPlotAxis().size()>=4){
			//外圈
			chart.getPlotAxis().get(0).getAxisPaint().setColor(Color.rgb(56,155,254));
			chart.getPlotAxis().get(0).getAxisPaint().setStrokeWidth(25);

			//刻度线
			chart.getPlotAxis().get(3).getTickLabelPaint().setColor(Color.WHITE);
			chart.getPlotAxis().get(3).getTickMarksPaint().setColor(Color.WHITE);
			chart.getPlotAxis().get(3).getAxisPaint().setColor(Color.WHITE);
			chart.getPlotAxis().get(3).hideAxisLabels();  //可设置显示或隐藏刻度值
			chart.getPlotAxis().get(3).hideAxisLine();    //可设置显示或隐藏轴
		}
	 }

	private void addAttrInfo()
	{
		 PlotAttrInfo attrInfo = chart.getPlotAttrInfo();
		 Paint titlePaint = new Paint();
		 titlePaint.setColor(Color.rgb(207,225,254));
		 titlePaint.setTextAlign(Paint.Align.CENTER);
		 titlePaint.setTextSize(22);
		 
		 attrInfo.addAttributeInfo(XEnum.Location.TOP, "本周提交率", 0.3f, titlePaint);
		 
		 Paint valuePaint = new Paint();
		 valuePaint.setColor(Color.WHITE);
		 valuePaint.setTextAlign(Paint.Align.CENTER);
		 valuePaint.setTextSize(26);
		 // The percent text truncates rather than rounds: 0.356 becomes (int)35.6, so it shows
		 // "35%".
		 attrInfo.addAttributeInfo(XEnum.Location.BOTTOM, Integer.toString((int)(mPercentage*100))+"%",0 , valuePaint);
		 
		 Paint unitPaint = new Paint();
		 unitPaint.setColor(Color.rgb(207,225,254));
		 unitPaint.setTextAlign(Paint.Align.CENTER);
		 unitPaint.setTextSize(22);
		 attrInfo.addAttributeInfo(XEnum.Location.BOTTOM, "部门同事平均 "+(Integer.toString((int)(mPercentage*100))+"%"), 0.25f ,unitPaint);

	}

	/**
	 * 设置百分比
	 * @param value
     */
	public void setCurrentStatus(float value)
	{
		chart.clearAll();
		mPercentage = value;
	    addAxis();
	    //设置属性信息
		addAttrInfo();
		
		//清除仪表指针
		chart.clearPlotPointer();
	}

	/**
	 * 非UI线程设置百分比数据
	 * @param value
     */
	public void setProgressNotInUiThread(float value) {
		setCurrentStatus(value);
		// The rebuild runs on the calling thread, and postInvalidate, which may be called off the
		// UI thread, asks for the redraw.
		postInvalidate();
	}

	 

}
