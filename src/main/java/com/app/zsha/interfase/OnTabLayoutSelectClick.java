/*
 * Single no-argument callback an implementer runs when its page is tab-selected.
 */
package com.app.zsha.interfase;

public interface OnTabLayoutSelectClick {
    /**
     * 点击选中页面时
     */
    void setOnTabLayoutSelectClick();
}
