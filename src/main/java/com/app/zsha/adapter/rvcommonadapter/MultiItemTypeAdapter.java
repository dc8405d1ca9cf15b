/*
 * Holds the data list and an optional click listener. Holders are inflated from getLayoutId, get
 * their click and long-click handlers once at creation, and are bound through convert. The header
 * offset is set in onAttachedToRecyclerView, so it stays 0 until the adapter is attached.
 */
package com.app.zsha.adapter.rvcommonadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.widget.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：子类给出每种行的布局并填充数据，行点击与长按交给 OnItemClickListener。
 * 交给 convert 与 OnItemClickListener 的 position 是行在列表里的位置：XRecyclerView 的第 0 行是下拉刷新头，
 * 数据行从 1 起（mDatas 的下标加 1），普通 RecyclerView 与 mDatas 的下标相同
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected OnItemClickListener mOnItemClickListener;
    /**
     * 1 or 0, added to every position handed out; recomputed on each attach.
     */
    private int mHeaderCount;

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, getLayoutId(viewType));
        // Handlers read the holder's adapter position at tap time, so they stay correct after
        // items move without a rebind.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition() + mHeaderCount);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long press is not consumed, so the view's default
                // handling goes on.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition() + mHeaderCount);
            }
        });
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // E.g. in an XRecyclerView the first data item reaches convert as position 1.
        mHeaderCount = recyclerView instanceof XRecyclerView ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // mDatas is indexed with the raw position; only the value passed on is shifted.
        convert(holder, mDatas.get(position), position + mHeaderCount);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
