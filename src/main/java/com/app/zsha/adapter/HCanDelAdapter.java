/*
 * Lists recruitment type labels, each with a delete icon, and reports which row's icon was tapped
 * to a listener set by the host. The host can then fetch that item through getData.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.hr.bean.HRRecruitmentTypeBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class HCanDelAdapter extends RecyclerViewAdapter<HRRecruitmentTypeBean> {

    private OnDelClickListener mListener;

    public HCanDelAdapter(Context context) {
        super(context, R.layout.city_label_del_item);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final HRRecruitmentTypeBean item) {
        holder.setText(R.id.name_tv, item.getName());
        // The index passed to the listener is the position at bind time, and a row keeps it until
        // it is bound again.
        final int index = position;
        holder.setOnClickListener(R.id.del_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (mListener != null) {
                    mListener.setOnDellClick(index);
                }
            }
        });
    }

    public void setOnDelClickListener(OnDelClickListener listener) {
        mListener = listener;
    }

    public interface OnDelClickListener {
        void setOnDellClick(int position);
    }

    public HRRecruitmentTypeBean getData(int position) {
        return getList().get(position);
    }
}
