/*
 * Adds no behaviour: both constructors pass straight to com.app.zsha.widget.ClearEditText, giving
 * group layouts a class in their own package.
 */
package com.app.zsha.group.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 群组页面使用的带清除按钮输入框（同 com.app.zsha.widget.ClearEditText）
 */
public class ClearEditText extends com.app.zsha.widget.ClearEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
