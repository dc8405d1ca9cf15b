/*
 * A ClearEditText with only the XML-inflation constructor and no behaviour of its own.
 */
package com.app.zsha.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带清除按钮的姓名输入框
 */
public class ClearLimitEditText extends ClearEditText {

    public ClearLimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
