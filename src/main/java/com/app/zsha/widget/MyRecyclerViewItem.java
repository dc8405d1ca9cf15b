/*
 * A HorizontalScrollView row that can be scrolled to show a delete button.
 */
package com.app.zsha.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可左滑露出删除按钮的列表行；apply() 在行被复用时让它回到收起的位置
 */
public class MyRecyclerViewItem extends HorizontalScrollView {

    public MyRecyclerViewItem(Context context) {
        super(context);
    }

    public MyRecyclerViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this when the row is reused, so a row recycled while scrolled does not show up already
     * open.
     */
    public void apply() {
        scrollTo(0, 0);
    }
}
