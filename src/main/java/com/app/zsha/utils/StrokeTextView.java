/*
 * Draws outlined text by pairing this TextView with a second, undisplayed TextView built from the
 * same attributes, whose paint strokes glyph edges in borderColor. Text, layout params, measure
 * and layout are copied to the second view so both render the same glyphs in the same place, and
 * onDraw paints the outline first and the normal fill over it.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.zsha.R;

/**
 * 描边TextView
 */
public class StrokeTextView extends TextView {

    private TextView contentText = null;
    private float borderWidth = 3;//描边线宽度
    private int borderColor = 0xffffffff;//描边线颜色

    private boolean stroke = true;

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        contentText = new TextView(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Reads by position in the StrokeTextView styleable array, index 1 as width and index 0 as
        // color, keeping the field defaults when unset.
        borderWidth = typedArray.getDimension(1, borderWidth);
        borderColor = typedArray.getColor(0, borderColor);
        typedArray.recycle();

        init();
    }

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init() {
        TextPaint tp = contentText.getPaint();
        tp.setStrokeWidth(borderWidth);
        tp.setStyle(Paint.Style.STROKE);
        tp.setColor(borderColor);
        // The text color is set to borderColor as well, since TextView repaints with its text
        // color on draw and would override the paint color alone. Gravity is copied only here, so
        // later gravity changes on this view are not mirrored.
        contentText.setTextColor(borderColor);
        //对齐方式
        contentText.setGravity(getGravity());
    }

    /**
     * 设置是否显示描边
     * @param isStroke
     */
    public void setStroke(boolean isStroke){
        this.stroke=isStroke;
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

    /**
     * 设置并修改显示
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        contentText.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence charSequence = contentText.getText();
        // The outline view gets its text only here, so it is copied over whenever the two differ.
        if (charSequence == null || !charSequence.equals(this.getText())) {
            contentText.setText(getText());
            postInvalidate();
        }
        contentText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        contentText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn before super.onDraw so the fill sits on top and the stroke shows
        // only around the glyph edges.
        if(stroke){
            contentText.draw(canvas);
        }
        super.onDraw(canvas);
    }

}
