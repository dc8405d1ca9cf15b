/*
 * Base for the EasyRVAdapter subclasses. It starts with an empty ArrayList, offers list edits that
 * each call notifyDataSetChanged, and loads images with Glide or GlideUtil. An optional header
 * view takes adapter position 0. Item count, view type, holder creation and binding all shift by
 * headerCount(), so the base class's binding still receives data indices.
 */
package com.app.zsha.adapter.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.zsha.R;
import com.app.zsha.utils.GlideUtil;
import com.bumptech.glide.Glide;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * EasyRVAdapter 的基类：自带数据列表的增删与常用的图片加载
 */
public abstract class RecyclerViewAdapter<T> extends EasyRVAdapter<T> {
    /**
     * Reserved for the header row; view types from the superclass must not equal -1.
     */
    private static final int TYPE_HEADER = -1;
    /**
     * Null means no header, which makes headerCount() 0.
     */
    private View mHeaderView;

    public RecyclerViewAdapter(Context context, int... layoutIds) {
        // Starts with a fresh empty list, so add and addAll work without a prior data set.
        super(context, new ArrayList<T>(), layoutIds);
    }

    public void add(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        mList.add(position, item);
        notifyDataSetChanged();
    }

    public boolean addAll(List<T> list) {
        // Returns false for a null or empty list but still notifies.
        boolean changed = list != null && mList.addAll(list);
        notifyDataSetChanged();
        return changed;
    }

    public void addAll(int position, List<T> list) {
        if (list != null) {
            mList.addAll(position, list);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears, then delegates to addAll, so a null list leaves the adapter empty and the one notify
     * from addAll covers both steps.
     */
    public void clearAndAddAll(List<T> list) {
        mList.clear();
        addAll(list);
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Same list object as getList; changes made through it skip notification.
     */
    public List<T> getDatas() {
        return mList;
    }

    public int getSize() {
        return mList.size();
    }

    public T getData(int position) {
        return mList.get(position);
    }

    /** 列表头：占第 0 行，数据行随之后移 */
    public View setHeaderView(int layoutId) {
        // Inflated against a throwaway FrameLayout, so its layout params are read without
        // attaching it anywhere.
        mHeaderView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
        notifyDataSetChanged();
        return mHeaderView;
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. with a header, position 0 is the header and position 3 asks super for the type of
        // data index 2.
        return position < headerCount() ? TYPE_HEADER : super.getItemViewType(position - headerCount());
    }

    @Override
    public EasyRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the stored view with layout id 0.
        return viewType == TYPE_HEADER ? new EasyRVHolder(mContext, 0, mHeaderView) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, int position) {
        // The header row has nothing to bind; data rows are bound by their shifted index.
        if (position >= headerCount()) {
            super.onBindViewHolder(holder, position - headerCount());
        }
    }

    protected void setImageSrc(EasyRVHolder holder, int viewId, String url) {
        setImageSrc((ImageView) holder.getView(viewId), url);
    }

    protected void setImageSrc(ImageView imageView, String url) {
        Glide.with(mContext).load(url).placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic).into(imageView);
    }

    /** 多张图时显示第一张 */
    protected void setImageSrc(ImageView imageView, List<String> urls) {
        // A null or empty list loads null, so Glide shows the default head drawable set as
        // placeholder and error.
        setImageSrc(imageView, urls == null || urls.isEmpty() ? null : urls.get(0));
    }

    protected void setImageSrcById(EasyRVHolder holder, int viewId, int resId) {
        setImageSrcById((ImageView) holder.getView(viewId), resId);
    }

    /**
     * Despite the name, this takes a URL and loads it exactly like setImageSrc.
     */
    protected void setImageSrcById(EasyRVHolder holder, int viewId, String url) {
        setImageSrc(holder, viewId, url);
    }

    protected void setImageSrcById(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /** 圆形头像 */
    protected void setHeadSrc(EasyRVHolder holder, int viewId, String url) {
        setHeadSrc((ImageView) holder.getView(viewId), url);
    }

    protected void setHeadSrc(ImageView imageView, String url) {
        if (imageView != null) {
            GlideUtil.loadRoundHead(mContext, url, imageView);
        }
    }

    protected void setHeadSrc(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /** 圆角图片，radius 单位 dp */
    protected void setImageViewRound(EasyRVHolder holder, int viewId, String url, int radius) {
        setImageViewRound((ImageView) holder.getView(viewId), url, radius);
    }

    protected void setImageViewRound(ImageView imageView, String url, int radius) {
        GlideUtil.getImageViewRound(mContext, imageView, url, radius);
    }
}
