/*
 * Builds a vertical stack of horizontal rows from a keyword list, with four outlined TextView
 * labels per row, and passes taps to an IOnItemClickListener. setSize and setStrokeRadius only
 * affect labels that a later setData call builds, so call them before it. The listener field is
 * read when a tap happens, so it may be set before or after setData.
 */
package com.app.zsha.utils.labellistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.zsha.bean.SearchKeywordBean;

import java.util.List;

/**
 * Search keywords shown as outlined labels that wrap onto new lines.
 */
public class LabelListView extends LinearLayout {

    /**
     * Label text size in sp; 14 unless setSize is called.
     */
    private int mSize = 14;
    /**
     * Corner radius in pixels for each label's outline; it stays 0, giving square corners, until
     * setStrokeRadius is called.
     */
    private int mRadius;
    private IOnItemClickListener mListener;

    public LabelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSize(int size) {
        mSize = size;
    }

    public void setStrokeRadius(int radius) {
        mRadius = radius;
    }

    public void setOnClickListener(IOnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds every row from scratch. A new row starts at each index divisible by 4, so 10
     * keywords give rows of 4, 4 and 2. Rows never break by width, so a row of four long keywords
     * can be wider than the view.
     */
    public void setData(List<SearchKeywordBean> data) {
        clearAll();
        LinearLayout row = null;
        for (int i = 0; i < data.size(); i++) {
            if (i % 4 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            // Both are copied into finals so each label's click listener reports its own keyword
            // and index.
            final String name = data.get(i).keyword;
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(name);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSize);
            // Padding and margins are raw pixels, not dp, so labels take up less space on denser
            // screens.
            label.setPadding(16, 8, 16, 8);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(mRadius);
            // The outline is 1 pixel wide and gray, with the corner radius taken from mRadius.
            bg.setStroke(1, Color.GRAY);
            label.setBackground(bg);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(name, position);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(8, 8, 8, 8);
            row.addView(label, lp);
        }
    }

    public void clearAll() {
        removeAllViews();
    }
}
