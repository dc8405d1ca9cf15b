/*
 * Adapts OATimePickerDialog for OnNewDateSetListener callers. The builder fills an inner
 * OATimePickerDialog.Builder. build then installs a date-set listener and a dismiss listener that
 * both forward to the caller's callback, with this wrapper as the source.
 */
package com.app.zsha.oa.widget.time;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.oa.widget.time.listener.OnNewDateSetListener;

/**
 * The bottom time picker for callers that take an OnNewDateSetListener: shows an OATimePickerDialog and hands
 * the chosen time on, and tells it when the picker closes, picked or not.
 */
public class NewTimePickerDialog {

    /**
     * Set only by Builder.build, so show works only on a wrapper made that way.
     */
    private OATimePickerDialog mDialog;

    public void show(FragmentManager manager, String tag) {
        mDialog.show(manager, tag);
    }

    public static class Builder {
        /**
         * Only the type and the callback reach it; title, sure text and cyclic keep their
         * PickerConfig defaults.
         */
        private final OATimePickerDialog.Builder mBuilder = new OATimePickerDialog.Builder();
        private OnNewDateSetListener mCallBack;

        public Builder setType(Type type) {
            mBuilder.setType(type);
            return this;
        }

        public Builder setCallBack(OnNewDateSetListener listener) {
            mCallBack = listener;
            return this;
        }

        public NewTimePickerDialog build() {
            final NewTimePickerDialog dialog = new NewTimePickerDialog();
            // Passes on the wrapper, not the inner fragment, so callers get back the object they
            // built.
            dialog.mDialog = mBuilder.setCallBack(new OnDateSetListener() {
                @Override
                public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
                    // mCallBack is read when the event fires, so a later setCallBack on this
                    // builder still takes effect.
                    if (mCallBack != null) {
                        mCallBack.onDateSet(dialog, millseconds);
                    }
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Runs on every close, so a confirmed pick gives onDateSet followed by
                    // onDateDismiss.
                    if (mCallBack != null) {
                        mCallBack.onDateDismiss();
                    }
                }
            }).build();
            return dialog;
        }
    }
}
