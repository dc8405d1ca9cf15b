/*
 * Shows one score row per OATaskPassUserBean and lets the user raise or lower each score. After
 * every change it reports the rounded total of all scores to a listener. Scores are kept as
 * two-decimal strings in each item's value field. Clicks parse the value, change it, and write it
 * back. The total is then recomputed from every item in the list. setFullScore resets all rows to
 * one value, and the +/− buttons are shown only when the child type is 3.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.OATaskPassUserBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OATaskPassScoreAdapter extends RecyclerViewAdapter<OATaskPassUserBean> {

    /**
     * Called from both click handlers without a null check. Set it before any button can be
     * tapped.
     */
    private OnPushOrLessCountOnClickListener mListener;
    private double fullScore = 0.0;
    private int mTaskChildType = 0;
    /**
     * Read by adapter position, in step with mList. It must have at least as many entries as there
     * are items.
     */
    private List<String> nameStr = new ArrayList<>();

    public OATaskPassScoreAdapter(Context mContext, int mTaskChildType, List<String> nameStr) {
        super(mContext, R.layout.litem_oa_task_pass_score);
        this.mTaskChildType = mTaskChildType;
        this.nameStr = nameStr;
    }


    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, OATaskPassUserBean item) {
        holder.setText(R.id.userNameTv, nameStr.get(position));
        final TextView pushTv = holder.getView(R.id.pushTv);
        final TextView lessTv = holder.getView(R.id.lessTv);
        final TextView scroseTv = holder.getView(R.id.scoreTv);
        if (mTaskChildType != 3) { //如果不是团体工单，将加减分隐藏
            pushTv.setVisibility(View.GONE);
            lessTv.setVisibility(View.GONE);
        } else {
            pushTv.setVisibility(View.VISIBLE);
            lessTv.setVisibility(View.VISIBLE);
        }
        // The stored string is shown directly. A null value would also make the parse in either
        // click handler fail.
        scroseTv.setText(mList.get(position).value);
        pushTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step depends on the current value: above 1 it adds 1, otherwise 0.01. For
                // example, 2.00 becomes 3.00, 0.50 becomes 0.51, and 1.00 becomes 1.01 because 1
                // is not greater than 1.
                double value = Double.valueOf(mList.get(position).value);
                if (value > 1) {
                    value = value + 1;
                } else {
                    value = value + 0.01;
                }
                mList.get(position).value = setDoubleTwoDigits(value);
                scroseTv.setText(setDoubleTwoDigits(value));
                mListener.onGetCount(getCountScore());
            }
        });
        lessTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tries to subtract 1. If that goes below zero it falls back to 0.01, and if
                // that is also negative the value stays as it was. For example, 1.00 becomes 0.00,
                // 0.50 becomes 0.49, and 0.00 stays 0.00. Scores never drop below zero.
                double value = Double.valueOf(mList.get(position).value);
                value = value - 1;
                if (value < 0) {
                    value = Double.valueOf(mList.get(position).value);
                    value = value - 0.01;
                }
                if (value < 0) {
                    value = Double.valueOf(mList.get(position).value);
                }
                mList.get(position).value = setDoubleTwoDigits(value);
                scroseTv.setText(setDoubleTwoDigits(value));
                mListener.onGetCount(getCountScore());
            }
        });
    }

    /**
     * Locale.US keeps a dot as the decimal separator, so Double.valueOf can parse the stored
     * string again on the next click.
     */
    private String setDoubleTwoDigits(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Overwrites every row's value with the same two-decimal string and rebinds all rows. The
     * fullScore field is stored but not read anywhere in this class.
     */
    public void setFullScore(double fullScore) {
        this.fullScore = fullScore;
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).value = String.format(Locale.US, "%.2f", fullScore);
        }
        notifyDataSetChanged();
    }

    /**
     * Adding doubles leaves binary error, for example 0.10 + 0.20 gives 0.30000000000000004.
     * Rounding half-up to two places here turns that into 0.3.
     */
    public double getCountScore() {
        double count = 0;
        for (OATaskPassUserBean item : mList) {
            count = count + Double.valueOf(item.value);
        }
        BigDecimal bigDecimal = new BigDecimal(count);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public void setOnPushOrLessCountOnClickListener(OnPushOrLessCountOnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnPushOrLessCountOnClickListener {
        void onGetCount(double countNum);
    }
}
