/*
 * A vertical index bar that draws '#' and then A to Z in equal slots. Touching or dragging maps
 * the touch height to a letter, shows that letter in the linked TextView and moves the linked
 * ListView to that letter's section. Both links are optional; with neither set, touches are
 * consumed and do nothing. Lifting or cancelling the touch hides the TextView.
 */
package com.app.zsha.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 通讯录右侧字母索引：按住字母时在 TextView 中提示该字母，并把列表滚到该字母分组（列表适配器需实现 SectionIndexer）
 */
public class CommunicationContactsSideBar extends View {
    /**
     * 27 slots, with '#' first.
     */
    private static final char[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView mListView;
    private TextView mDialogText;

    public CommunicationContactsSideBar(Context context) {
        this(context, null);
    }

    public CommunicationContactsSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    public void setTextView(TextView dialogText) {
        mDialogText = dialogText;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a slot. On a 540 px bar, y=100 gives 100/540*27 = 5.0, which is index 5, 'E'.
        // The clamp keeps a drag above or below the bar on '#' or 'Z'.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Lifting or cancelling only hides the hint; no scroll happens on release.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mDialogText != null) {
                mDialogText.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        if (mDialogText != null) {
            mDialogText.setVisibility(View.VISIBLE);
            mDialogText.setText(String.valueOf(LETTERS[index]));
        }
        if (mListView != null) {
            Adapter adapter = mListView.getAdapter();
            int headers = 0;
            // A header-wrapped adapter is unwrapped, and the header count is added so the position
            // matches the ListView's own rows.
            if (adapter instanceof HeaderViewListAdapter) {
                headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter instanceof SectionIndexer) {
                // The letter's char value is passed as the section argument, for example 69 for
                // 'E', so the adapter's getPositionForSection must read sections that way.
                mListView.setSelection(headers + ((SectionIndexer) adapter).getPositionForSection(LETTERS[index]));
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / LETTERS.length;
        // Each letter's text size is 70% of a slot's height, and its baseline sits 80% of the way
        // down the slot.
        mPaint.setTextSize(itemHeight * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, itemHeight * (i + 0.8f), mPaint);
        }
    }
}
