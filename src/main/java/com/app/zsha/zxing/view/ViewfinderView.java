/*
 * Draws a translucent dark mask around a centred square two thirds of the view's shorter side,
 * outlined in green; drawViewfinder only triggers a redraw.
 */
package com.app.zsha.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens the preview around the square the code is to be held in.
 */
public class ViewfinderView extends View {

    private final Paint mPaint = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 1080 × 1920 view gives size 720 and a frame of (180, 600, 900, 1320).
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        Rect frame = new Rect((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        mPaint.setColor(0x60000000);
        // Four bands above, left of, right of and below the frame cover everything outside it
        // without overlapping, so the mask has one even shade.
        canvas.drawRect(0, 0, getWidth(), frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mPaint);
        mPaint.setColor(Color.GREEN);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frame, mPaint);
        // Style goes back to FILL so the next draw's mask bands are filled rather than outlined.
        mPaint.setStyle(Paint.Style.FILL);
    }
}
