/*
 * Shows selected members as avatar cells, optionally followed by an add cell at index getSize().
 * getItemCount and onBindViewHolder agree through showAddItem, which drops the add cell when
 * editing is off or when single-choice mode already holds a member. An add-cell click goes to the
 * item-click listener with a null member, and a long press on a member goes to OnAddDataListener
 * for removal.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.utils.GlideUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 成员头像格子，末尾一格为“添加”（点它时回调的位置为 getSize()，成员为 null）；可改时长按头像移除。
 * 单选（setRadio）时已有一人便不再显示添加格。
 */
public class OAAddAvatarAdapter extends RecyclerViewAdapter<OAMemberListBean> {

    public interface OnAddDataListener {
        void onRemoveData(int position);
    }

    private final OnAddDataListener mListener;
    private OnItemClickListener<OAMemberListBean> mClickListener;
    private boolean mRadio;
    /**
     * Starts editable; while false there is no add cell and long presses trigger no callback.
     */
    private boolean mCanChange = true;

    public OAAddAvatarAdapter(OnAddDataListener listener, Context context) {
        super(context, R.layout.oa_item_approve_avatar);
        mListener = listener;
    }

    public void setRadio(boolean radio) {
        mRadio = radio;
        notifyDataSetChanged();
    }

    public void setIscanchange(boolean canChange) {
        mCanChange = canChange;
        notifyDataSetChanged();
    }

    public void setData(List<OAMemberListBean> list) {
        clearAndAddAll(list);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener<OAMemberListBean> listener) {
        super.setOnItemClickListener(listener);
        mClickListener = listener;
    }

    protected boolean showAddItem() {
        // E.g. editable, single-choice, one member: false, so the grid shows only that member;
        // multi-choice with three members: true, giving four cells.
        return mCanChange && (!mRadio || getSize() == 0);
    }

    protected void onAddClick(View view, int position) {
        if (mClickListener != null) {
            mClickListener.onItemClick(view, position, null);
        }
    }

    @Override
    public int getItemCount() {
        // Every position from getSize() upward is the add cell, and there is at most one.
        return getSize() + (showAddItem() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // All cells share one view type, so a holder used for the add cell can later be reused for
        // a member and the reverse.
        return 0;
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, final int position) {
        // Positions inside the data go to the parent's binding; only the add cell is bound here.
        if (position < getSize()) {
            super.onBindViewHolder(holder, position);
            return;
        }
        holder.setImageResource(R.id.item_avatar, R.drawable.oa_icon_add);
        holder.setText(R.id.item_name, "添加");
        // Clears a long-press listener that a recycled member holder may still carry, so a long
        // press on the add cell cannot remove anyone.
        holder.itemView.setOnLongClickListener(null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick(v, position);
            }
        });
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, OAMemberListBean item) {
        GlideUtil.loadRoundHead(mContext, item.avatar, (android.widget.ImageView) holder.getView(R.id.item_avatar));
        holder.setText(R.id.item_name, item.name);
        // Captures the bind-time position, and returning true consumes the press; with editing off
        // the press is swallowed with no callback.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCanChange && mListener != null) {
                    mListener.onRemoveData(position);
                }
                return true;
            }
        });
    }
}
