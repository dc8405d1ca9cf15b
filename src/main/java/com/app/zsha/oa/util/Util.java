/*
 * Builds dialogs docked at the bottom of the screen from inflated layouts. One is a single-column
 * wheel whose confirmed index goes to a callback. The other is a time wheel whose confirmed time
 * is formatted into a string. Both go through showBottom, which sets the title, makes cancel
 * dismiss, places the window at the bottom at full width and shows it. The wheel overloads all end
 * in the Dialog-returning method, and the listener variant wraps it to add a dismiss callback.
 */
package com.app.zsha.oa.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.widget.time.TimeWheel;
import com.app.zsha.oa.widget.time.config.PickerConfig;
import com.app.zsha.oa.widget.time.data.Type;
import com.lvfq.pickerview.TimePickerView;
import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 底部滚轮选择：单列选项与时间
 */
public class Util {

    /**
     * Receives the confirm button view and the wheel index selected when it was tapped.
     */
    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    /**
     * Gets the same confirm call as OnWheelViewClick, plus onDismiss whenever the dialog closes,
     * whether by confirm or cancel.
     */
    public interface OnWheelViewListener {
        void onClick(View view, int position);

        void onDismiss();
    }

    /**
     * Receives the picked time already formatted with the caller's pattern.
     */
    public interface TimerPickerCallBack {
        void onTimeSelect(String time);
    }

    /**
     * An empty title leaves the title view blank.
     */
    public static void alertBottomWheelOption(Context context, List<?> list, OnWheelViewClick click) {
        alertBottomWheelOption(context, "", list, click);
    }

    /**
     * The wheel starts at index 0.
     */
    public static void alertBottomWheelOption(Context context, String title, List<?> list, OnWheelViewClick click) {
        alertBottomWheelCustomOption(context, title, list, click, 0);
    }

    public static void alertBottomWheelCustomOption(Context context, String title, List<?> list, OnWheelViewClick click) {
        alertBottomWheelCustomOption(context, title, list, click, 0);
    }

    /**
     * showBottom has already shown the dialog, so the dismiss listener is added to a visible
     * dialog and still catches every later close.
     */
    public static void alertBottomWheelCustomOption(Context context, String title, List<?> list,
                                                    final OnWheelViewListener listener, int currentPosition) {
        Dialog dialog = alertBottomWheelCustomOption(context, title, list, new OnWheelViewClick() {
            @Override
            public void onClick(View view, int position) {
                listener.onClick(view, position);
            }
        }, currentPosition);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onDismiss();
            }
        });
    }

    /**
     * The layout must hold wheel_option and tv_sure, plus the tv_title and tv_cancel that
     * showBottom reads. The wheel does not wrap around, and it shows the list items through
     * ArrayWheelAdapter.
     */
    public static Dialog alertBottomWheelCustomOption(Context context, String title, List<?> list,
                                                      final OnWheelViewClick click, int currentPosition) {
        View view = LayoutInflater.from(context).inflate(R.layout.oa_wheel_option_layout, null);
        final WheelView wheel = view.findViewById(R.id.wheel_option);
        wheel.setCyclic(false);
        wheel.setAdapter(new ArrayWheelAdapter<>(list));
        // An out-of-range start index is ignored, for example 3 or -1 for a 3-item list, and the
        // wheel keeps its adapter's default item.
        if (currentPosition >= 0 && currentPosition < list.size()) {
            wheel.setCurrentItem(currentPosition);
        }
        final Dialog dialog = showBottom(context, view, title);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, and then the index selected at the moment of the tap
                // is reported.
                dialog.dismiss();
                click.onClick(v, wheel.getCurrentItem());
            }
        });
        // The dialog comes back already shown, so callers can add listeners to it or dismiss it.
        return dialog;
    }

    /** 时间选择，按 format 格式化后回调 */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String format,
                                        final TimerPickerCallBack callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.oa_timepicker_layout, null);
        PickerConfig config = new PickerConfig();
        // Only YEAR narrows the wheel to the YEAR_MONTH config; every other type gets ALL.
        config.mType = type == TimePickerView.Type.YEAR ? Type.YEAR_MONTH : Type.ALL;
        final TimeWheel wheel = new TimeWheel(view, config);
        // For YEAR the view with id month is also hidden.
        if (type == TimePickerView.Type.YEAR) {
            view.findViewById(R.id.month).setVisibility(View.GONE);
        }
        final Dialog dialog = showBottom(context, view, "");
        TextView sure = view.findViewById(R.id.tv_sure);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // format is a SimpleDateFormat pattern applied in the default locale, so yyyy-MM
                // gives year and month only. A malformed pattern throws here, at tap time.
                callBack.onTimeSelect(new SimpleDateFormat(format, Locale.getDefault())
                        .format(wheel.getCurrentMillSeconds()));
            }
        });
    }

    /**
     * Shared by both pickers; the view must contain tv_title and tv_cancel.
     */
    private static Dialog showBottom(Context context, View view, String title) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "" : title);
        // Cancel only dismisses, so no selection callback runs.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // Placement is skipped when the dialog has no window.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The dialog is shown here, so every caller gets one that is already visible.
        dialog.show();
        return dialog;
    }
}
