/*
 * Draws up to five texts from a list in equal horizontal bands of the view's height: the selected
 * text sits in the middle band in black, with up to two neighbours above and below in grey. A
 * vertical drag moves the selection one item for each full row height travelled, and the move
 * stays inside the list. Lifting the finger reports the selected text to the listener. setData
 * starts at the middle item, and the setSelected overloads move the selection by index or by
 * matching text.
 */
package com.app.zsha.shop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts: the selected one in the middle, its neighbours above and below. Dragging moves
 * the selection one text per row height.
 */
public class PickerView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mData = new ArrayList<>();
    /**
     * Index into mData of the text drawn in the middle band; the drag handler keeps it within
     * 0..size-1.
     */
    private int mCurrentSelected;
    /**
     * Y of the last ACTION_DOWN, or of the last move that changed the selection.
     */
    private float mLastY;
    private onSelectListener mListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        mData = data;
        // Middle item by integer division: 5 items select index 2, 4 items index 2, and an empty
        // list index 0.
        mCurrentSelected = data.size() / 2;
        invalidate();
    }

    public void setSelected(int selected) {
        // Stored as given; onDraw draws only the rows whose index falls inside the list.
        mCurrentSelected = selected;
        invalidate();
    }

    public void setSelected(String text) {
        int index = mData.indexOf(text);
        // Text not found in the list leaves the selection unchanged.
        if (index >= 0) {
            setSelected(index);
        }
    }

    public int getmCurrentSelected() {
        return mCurrentSelected;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = getHeight() / 5f;
        mPaint.setTextSize(row * 0.5f);
        for (int i = -2; i <= 2; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // The baseline sits 0.65 of a row into its band: with height 500 each row is 100, so
            // the centre text's baseline is at 200 + 65 = 265.
            canvas.drawText(mData.get(index), getWidth() / 2f, row * (i + 2) + row * 0.65f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float row = getHeight() / 5f;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && row > 0) {
            // Truncation toward zero waits for a full row: with row 100, dragging up 250 px gives
            // 2 steps down the list, and the last 50 px are dropped when mLastY resets.
            int steps = (int) ((mLastY - event.getY()) / row);
            if (steps != 0) {
                // Clamped to 0..size-1; for an empty list min gives -1 and max lifts it to 0.
                mCurrentSelected = Math.max(0, Math.min(mData.size() - 1, mCurrentSelected + steps));
                // Reset only after a step, so a slow drag adds up until it covers a whole row.
                mLastY = event.getY();
                invalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && mListener != null && !mData.isEmpty()) {
            // Sent on every finger lift, even one without any drag.
            mListener.onSelect(mData.get(mCurrentSelected));
        }
        // Consuming every event keeps MOVE and UP arriving after DOWN.
        return true;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
