/*
 * The choice of wheel columns; TimeWheel treats a null value as ALL.
 */
package com.app.zsha.oa.widget.time.data;

/**
 * 时间选择器显示的列
 */
public enum Type {
    ALL, YEAR_MONTH_DAY, YEAR_MONTH, HOURS_MINS
}
