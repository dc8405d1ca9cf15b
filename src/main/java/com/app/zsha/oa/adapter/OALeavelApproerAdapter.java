/*
 * Shows approvers or notified people as one cell per name plus a final add cell. A tap on the add
 * cell calls onAddData with the flag set through setVisible and the cell position; name cells do
 * nothing on tap.
 */
package com.app.zsha.oa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.zsha.R;

import java.util.List;

/**
 * 审批人/知会人格子：每人一格，末尾为“添加”格，点它回调 onAddData（visible 区分审批人 true 与知会人 false）
 */
public class OALeavelApproerAdapter extends RecyclerView.Adapter<OALeavelApproerAdapter.Holder> {

    private final onAddDataListener mListener;
    private final List<String> mDatas;
    private boolean mVisible;

    public interface onAddDataListener {
        void onAddData(boolean flag, int position);
    }

    public OALeavelApproerAdapter(onAddDataListener listener, List<String> datas) {
        mListener = listener;
        mDatas = datas;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_manage_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TextView text = (TextView) holder.itemView;
        if (position < mDatas.size()) {
            text.setText(mDatas.get(position));
            // The listener is cleared on name cells because a recycled add cell would otherwise
            // keep its click handler.
            text.setOnClickListener(null);
        } else {
            text.setText("+");
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onAddData(mVisible, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the names, for the add cell; with 3 names there are 4 cells and position 3
        // is the add cell.
        return mDatas.size() + 1;
    }
}
