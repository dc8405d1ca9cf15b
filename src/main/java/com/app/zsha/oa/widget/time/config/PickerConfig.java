/*
 * Defaults that TimeWheel reads: all columns, cyclic wheels, the current time, an empty title and
 * 确定/取消 button labels.
 */
package com.app.zsha.oa.widget.time.config;

import com.app.zsha.oa.widget.time.data.Type;

/**
 * 时间选择器配置
 */
public class PickerConfig {
    public Type mType = Type.ALL;
    public boolean cyclic = true;
    public long mCurrentMillseconds = System.currentTimeMillis();
    public String mTitleString = "";
    public String mSureString = "确定";
    public String mCancelString = "取消";
}
