/*
 * A DialogFragment base that inflates the layout id a subclass gives and passes the inflated view
 * to convertView before returning it. The chained setters only store flags. onStart applies those
 * flags to the window each time the dialog starts, so a flag set after onStart takes effect on the
 * next start. show adds the fragment under a fresh tag, and onDismiss forwards to an optional
 * listener.
 */
package com.app.zsha.dialog.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.zsha.R;

/**
 * 以布局为内容的 DialogFragment：可居中、贴底或贴顶显示，点击外部是否关闭可设
 */
public abstract class BaseNiceDialog extends DialogFragment {

    /**
     * A dismiss callback that callers can pass through setOnDismissListener without subclassing.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    private boolean showBottom;
    private boolean showTop;
    /**
     * Defaults to true, so touching outside closes the dialog unless setOutCancel(false) is
     * called.
     */
    private boolean outCancel = true;
    /**
     * Zero means the window keeps its default animation, because onStart sets an animation only
     * for a non-zero value.
     */
    private int animStyle;
    private OnDismissListener onDismissListener;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is called in onCreate because setStyle only affects a dialog that has not been
        // created yet.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        // The subclass binds its views here once per created view, through a ViewHolder over the
        // inflated root.
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is no dialog when the fragment is not shown as a dialog, and so there is no window
        // to configure.
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(outCancel);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // showBottom takes priority over showTop. With both true the gravity is BOTTOM; with both
        // false the dialog is centred.
        lp.gravity = showBottom ? Gravity.BOTTOM : showTop ? Gravity.TOP : Gravity.CENTER;
        // A dialog docked to the top or bottom edge spans the full width, and a centred one wraps
        // its content. For example, showTop alone gives TOP and MATCH_PARENT.
        lp.width = showBottom || showTop ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        // The attributes are written back so that the gravity and width changes take effect.
        window.setAttributes(lp);
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setShowTop(boolean showTop) {
        this.showTop = showTop;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseNiceDialog setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // An already-added instance is removed in its own committed transaction, and a new
        // transaction then adds it again. commitAllowingStateLoss avoids the exception thrown
        // after state is saved, but the change may be lost on restore.
        if (isAdded()) {
            ft.remove(this).commitAllowingStateLoss();
            ft = manager.beginTransaction();
        }
        // The tag is the current time in milliseconds, so each show uses a different tag, and no
        // fixed tag finds the dialog.
        ft.add(this, String.valueOf(System.currentTimeMillis()));
        ft.commitAllowingStateLoss();
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional, and it runs after the framework's own dismiss handling.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
