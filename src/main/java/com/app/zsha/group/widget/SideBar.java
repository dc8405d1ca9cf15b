/*
 * Draws the letters A to Z, followed by #, in equal slices down its height and maps touches onto
 * them. onTouchEvent turns the touch Y into a letter index, shows that letter in the optional hint
 * TextView and reports it to the optional listener. The hint is hidden when the finger lifts or
 * the gesture is cancelled. onDraw uses the same slice height, so drawn rows and touch zones line
 * up.
 */
package com.app.zsha.group.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条：按住或滑过字母时在 TextView 中提示该字母，并回调所选字母
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener mListener;
    private TextView mTextView;

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mListener = listener;
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mTextView != null) {
                mTextView.setVisibility(View.INVISIBLE);
            }
            // Returning true, here and below, claims the gesture so that later move events keep
            // arriving.
            return true;
        }
        // Y is scaled by the view height into 27 slots and clamped, so a finger dragged above or
        // below the view still picks A or #. For example, Y 270 on a 540-pixel view gives 0.5 × 27
        // = 13.5, which truncates to 13, the letter N.
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
        if (mTextView != null) {
            mTextView.setText(LETTERS[index]);
            mTextView.setVisibility(View.VISIBLE);
        }
        if (mListener != null) {
            mListener.onLetterChanged(LETTERS[index]);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text size is 70% of a slice and the baseline sits at 0.8 of each slice, which keeps
        // each letter inside its own touch zone.
        float itemHeight = (float) getHeight() / LETTERS.length;
        mPaint.setTextSize(itemHeight * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 0.8f), mPaint);
        }
    }
}
