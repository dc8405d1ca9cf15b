/*
 * Disables a TextView for a countdown, showing the prompt followed by the remaining seconds, then
 * restores the old label and notifies the listener. start saves the current text, so the label
 * that comes back is whatever showed when start was called.
 */
package com.app.zsha.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码按钮倒计时：计时中按钮不可点并显示“提示(剩余秒数)”，结束后恢复可点并通知 OnFinishListener
 */
public class CountDownButtonHelper {

    public interface OnFinishListener {
        void finish();
    }

    private final TextView mButton;
    private final CountDownTimer mTimer;
    private OnFinishListener mListener;
    private CharSequence mLabel;

    public CountDownButtonHelper(final TextView button, final String text, int max, int interval) {
        mButton = button;
        // max and interval are in seconds and are converted to milliseconds here.
        mTimer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 4200 ms left shows as (5).
                mButton.setText(text + "(" + (millisUntilFinished + 999) / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores the label saved by start; this runs whether
                // or not a listener is set.
                mButton.setEnabled(true);
                mButton.setText(mLabel);
                if (mListener != null) {
                    mListener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    public void start() {
        mLabel = mButton.getText();
        mButton.setEnabled(false);
        mTimer.start();
    }
}
