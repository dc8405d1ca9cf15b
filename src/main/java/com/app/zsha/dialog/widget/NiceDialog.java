/*
 * A BaseNiceDialog set up by chaining calls. setLayoutId stores the layout that intLayoutId
 * returns for inflation, and setConvertListener stores the callback that fills that layout. Both
 * must be set before the view is created.
 */
package com.app.zsha.dialog.widget;

/**
 * 布局由 setLayoutId 指定、内容由 ViewConvertListener 填充的弹窗
 */
public class NiceDialog extends BaseNiceDialog {

    private int layoutId;
    private ViewConvertListener convertListener;

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // With no listener set, the layout is shown exactly as it was inflated.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }
}
