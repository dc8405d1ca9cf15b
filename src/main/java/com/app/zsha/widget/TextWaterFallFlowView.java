package com.app.zsha.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Words laid out one after another; a tap hands on the word.
 */
public class TextWaterFallFlowView extends LinearLayout {

    public TextWaterFallFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTextViewOnClickListener {
        void OnTextViewOnClick(View v, String curText);
    }
}
