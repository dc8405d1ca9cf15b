/*
 * Wraps a dialog's inflated root view and remembers each findViewById result by id, so repeated
 * setters on one id search the view tree only once. Every setter returns the holder for chaining
 * and casts the view to the type it needs. The setters expect the id to exist in the layout;
 * getViewOrNull is for ids that may be missing.
 */
package com.app.zsha.dialog.widget;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 弹窗布局的 View 查找与设置
 */
public class ViewHolder {

    /**
     * A cache keyed by view id. A stored null reads the same as a missing entry, so an id that is
     * not found is searched again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(View view) {
        convertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // Only the first lookup for an id walks the view tree; later lookups come from the
            // cache.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // An unchecked cast: the type the caller assigns decides the cast, and a mismatch throws
        // ClassCastException at that assignment.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setText(int viewId, int textId) {
        TextView textView = getView(viewId);
        textView.setText(textId);
        return this;
    }

    /** 文字、颜色（如 "#333333"）与是否加粗 */
    public ViewHolder setText(int viewId, String text, String color, boolean bold) {
        TextView textView = getView(viewId);
        textView.setText(text);
        // Color.parseColor accepts strings such as "#333333" and throws IllegalArgumentException
        // for a string it cannot parse.
        textView.setTextColor(Color.parseColor(color));
        // With a null typeface, the default font is used in the chosen bold or normal style.
        textView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return this;
    }

    /** 布局中没有该 View 时返回 null */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewOrNull(int viewId) {
        // This goes around the cache and searches the tree on every call.
        return (T) convertView.findViewById(viewId);
    }

    /** 文字为空时隐藏 */
    public ViewHolder setTextVisibility(int viewId, String text) {
        setText(viewId, text);
        // The text is set even when it is empty, so old text is cleared before the view is hidden.
        // For example, "" leaves an empty view with GONE.
        return setVisibility(viewId, !TextUtils.isEmpty(text));
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    /** 颜色字符串为空时保留原色 */
    public ViewHolder setTextColor(int viewId, String color) {
        // A null or empty string never reaches parseColor, which would throw on it.
        if (!TextUtils.isEmpty(color)) {
            setTextColor(viewId, Color.parseColor(color));
        }
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public ViewHolder setVisibility(int viewId, boolean visible) {
        // Hiding uses GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
