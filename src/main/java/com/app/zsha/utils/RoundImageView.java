/*
 * Circular image view with only the constructor that layout inflation calls; all behaviour comes
 * from CircleImageView.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.app.zsha.widget.CircleImageView;

/**
 * 圆形头像
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
