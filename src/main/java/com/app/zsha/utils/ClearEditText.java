/*
 * Forwards only the XML-inflation constructor to the widget package's ClearEditText, so layouts
 * can name it under this package.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带清除按钮的输入框，与 com.app.zsha.widget.ClearEditText 相同
 */
public class ClearEditText extends com.app.zsha.widget.ClearEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
