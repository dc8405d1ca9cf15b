/*
 * Manages one empty-state view with an image and two text lines. It reuses an oa_empty_view
 * already in the page, or inflates one and adds it to the root. When it adds its own view, it
 * listens to the title bar's layout and keeps its top margin equal to the bar's bottom edge. The
 * view starts hidden; the chained setters change the image, texts, spacing and click handling, and
 * build asks for a new layout.
 */
package com.app.zsha.oa.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zsha.R;

/**
 * 列表空状态：页面中有 oa_empty_view 时使用它，否则把它盖在页面（或给定的 ViewGroup）上，页面标题栏之下
 */
public class OAEmptyView {

    /**
     * Either the page's own oa_empty_view or the one this class added to the root.
     */
    private View mEmptyView;
    private ImageView mImage;
    private TextView mFirstText;
    private TextView mSecondText;

    public OAEmptyView(Activity activity) {
        // The activity's content frame serves as the root.
        this(activity.findViewById(android.R.id.content));
    }

    /**
     * When no oa_empty_view exists, root must be a ViewGroup, because the inflated view is added
     * to it.
     */
    public OAEmptyView(View root) {
        mEmptyView = root.findViewById(R.id.oa_empty_view);
        if (mEmptyView == null) {
            // Inflated with root as parent so it gets root's layout params without being attached.
            // addView then adds it last, so in a frame layout it draws over earlier children.
            mEmptyView = LayoutInflater.from(root.getContext()).inflate(R.layout.oa_empty_view, (ViewGroup) root, false);
            ((ViewGroup) root).addView(mEmptyView);
            View title = root.findViewById(R.id.title_bar);
            if (title != null) { // it covers the page below its title bar, whose back and add stay in reach
                title.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    // A rect as tall as the bar, moved into root coordinates; its bottom is where
                    // the bar ends. For example, a bar at top 24 with height 56 gives 80.
                    Rect bar = new Rect(0, 0, 0, v.getHeight());
                    ((ViewGroup) root).offsetDescendantRectToMyCoords(v, bar);
                    int below = bar.bottom;
                    // The cast needs root to give its children MarginLayoutParams.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mEmptyView.getLayoutParams();
                    // The margin is updated only when it changes, so repeated layouts do not keep
                    // requesting more.
                    if (params.topMargin != below) {
                        params.topMargin = below;
                        // Posted so the request runs after the current layout pass instead of
                        // inside it.
                        mEmptyView.post(mEmptyView::requestLayout);
                    }
                });
            }
        }
        mImage = mEmptyView.findViewById(R.id.oa_empty_image);
        mFirstText = mEmptyView.findViewById(R.id.first_empty_text);
        mSecondText = mEmptyView.findViewById(R.id.second_empty_text);
        // Hidden at the start, whether the view was found or inflated.
        mEmptyView.setVisibility(View.GONE);
    }

    public View getmView() {
        return mEmptyView;
    }

    public OAEmptyView setVisible(boolean visible) {
        mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public OAEmptyView setFirstText(String text) {
        mFirstText.setText(text);
        return this;
    }

    /**
     * Takes a string resource id.
     */
    public OAEmptyView setFirstText(int text) {
        mFirstText.setText(text);
        return this;
    }

    public OAEmptyView setSecondText(String text) {
        mSecondText.setText(text);
        // Setting any second text also makes that line visible.
        mSecondText.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Takes a drawable resource id.
     */
    public OAEmptyView setImage(int resId) {
        mImage.setImageResource(resId);
        return this;
    }

    public OAEmptyView setImageVisible(boolean visible) {
        mImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** 图片与文字拉开距离 */
    public OAEmptyView setImageMargin() {
        ((ViewGroup.MarginLayoutParams) mImage.getLayoutParams()).bottomMargin =
                (int) (20 * mImage.getResources().getDisplayMetrics().density);
        return this;
    }

    /** 点击空状态重新加载 */
    public OAEmptyView setOnClickListener(View.OnClickListener listener) {
        mEmptyView.setOnClickListener(listener);
        return this;
    }

    /**
     * Requests a layout so margin changes made through the setters take effect.
     */
    public void build() {
        mEmptyView.requestLayout();
    }
}
