/*
 * DialogFragment that shows a time wheel docked at the bottom at full width, configured by a
 * PickerConfig that the Builder fills. The Builder hands its config, date callback and dismiss
 * listener to a new instance. onCreateView builds the title, the buttons and the TimeWheel from
 * that config. Confirming reports the wheel's milliseconds to the callback before dismissing, and
 * every close goes on to the dismiss listener.
 */
package com.app.zsha.oa.widget.time;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.widget.time.config.PickerConfig;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;

/**
 * 底部时间选择对话框；确定时把所选时间（毫秒）交给回调
 */
public class OATimePickerDialog extends DialogFragment {

    /**
     * Replaced by the Builder's config in build. A fragment created any other way, including one
     * recreated by the system, uses this default and has no callback or dismiss listener; the null
     * checks cover that.
     */
    private PickerConfig mPickerConfig = new PickerConfig();
    private OnDateSetListener mCallBack;
    private DialogInterface.OnDismissListener mOnDismiss;
    /**
     * Created in onCreateView and read by the sure handler.
     */
    private TimeWheel mTimeWheel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A custom Dialog so the CustomDialogStyle theme and the no-title window apply.
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // Gravity is set before showing; the size waits for onStart.
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Sets the width to match the parent and the height to wrap each time the fragment
            // starts, once the dialog window exists.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching; DialogFragment installs it as the dialog's
        // content.
        View view = inflater.inflate(R.layout.oa_timepicker_layout, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(mPickerConfig.mTitleString);
        TextView sure = view.findViewById(R.id.tv_sure);
        // The sure text comes from the config as given.
        sure.setText(mPickerConfig.mSureString);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    // The callback runs before dismiss, so the wheel still holds the user's
                    // choice; without a callback the tap only closes the dialog.
                    mCallBack.onDateSet(OATimePickerDialog.this, mTimeWheel.getCurrentMillSeconds());
                }
                dismiss();
            }
        });
        // Created after the handlers are set, but before any tap can reach them.
        mTimeWheel = new TimeWheel(view, mPickerConfig);
        return view;
    }

    /** 关闭时（确定、取消或返回）通知 setOnDismissListener 交来的监听 */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first so the fragment finishes its own close handling before the listener.
        super.onDismiss(dialog);
        if (mOnDismiss != null) {
            mOnDismiss.onDismiss(dialog);
        }
    }

    public static class Builder {
        /**
         * Handed to the dialog by reference, so setter calls after build still change the config
         * the dialog reads in onCreateView.
         */
        private final PickerConfig mPickerConfig = new PickerConfig();
        private OnDateSetListener mCallBack;
        private DialogInterface.OnDismissListener mOnDismiss;

        public Builder setType(Type type) {
            mPickerConfig.mType = type;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            mCallBack = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismiss = listener;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            // Handed on to TimeWheel through the config.
            mPickerConfig.cyclic = cyclic;
            return this;
        }

        public Builder setTitleStringId(String title) {
            // Takes the title text itself.
            mPickerConfig.mTitleString = title;
            return this;
        }

        public Builder setSureStringId(String sure) {
            mPickerConfig.mSureString = sure;
            return this;
        }

        /**
         * Each call makes a new fragment, but all of them share this builder's config and
         * listeners.
         */
        public OATimePickerDialog build() {
            OATimePickerDialog dialog = new OATimePickerDialog();
            dialog.mPickerConfig = mPickerConfig;
            dialog.mCallBack = mCallBack;
            dialog.mOnDismiss = mOnDismiss;
            return dialog;
        }
    }
}
