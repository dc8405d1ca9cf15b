/*
 * Configures a screen's title bar through chained setters: the constructor finds the bar and its
 * child views once, each setter changes text, images, visibility or listeners on them and returns
 * this, and build hands back the bar view. Each side holds a text view and an image view, and most
 * text and image setters show one and hide the other. The background and click setters act on
 * whichever is visible at call time, so they belong after the text or image setters. The separator
 * line and right text are searched across the whole screen, the rest only inside the bar.
 */
package com.app.zsha.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.zsha.R;

/**
 * 顶部标题栏的设置对象
 */
public class TitleBuilder {

    // 标题栏整体布局
    private View viewTitle;

    /**
     * Looked up from the screen root, so setTitleVisible affects it only if it sits inside the
     * bar.
     */
    private View line;
    // 中间的标题
    private TextView tvTitle;
    // 中间的标题按钮
    private LinearLayout btnTitle;

    // 左边的TextView
    private TextView tvLeft;
    // 右边的TextView
    private TextView tvRight;
    // 右边的imageButton,搜索按钮
    private ImageButton ivSearchIcon;

    /**
     * Shown by setLeftText(int) in place of the left text and image; it can be null where the
     * layout lacks it, which setLeftOnClickListener checks.
     */
    private ImageButton leftImgBtn;

    // 左边的ImageView
    private ImageView ivLeft;
    // 右边的ImageView
    private ImageView ivRight;
    // 标题左侧图片
    private ImageView ivTitle;

    public TitleBuilder(Activity activity) {

        // The layout must contain title_bar, since every lookup below except line and right_tv
        // goes through it.
        viewTitle = activity.findViewById(R.id.title_bar);
        line = activity.findViewById(R.id.head_layout_line);
        tvTitle = (TextView) viewTitle.findViewById(R.id.tv_title_text);
        tvLeft = (TextView) viewTitle.findViewById(R.id.left_tv);
        // Screens handle the right button as R.id.right_tv; layouts that have no such view keep tv_right.
        View right = activity.findViewById(R.id.right_tv);
        // right_tv is searched across the whole screen, not only the bar, and is kept only if it
        // is a TextView.
        tvRight = right instanceof TextView ? (TextView) right : (TextView) viewTitle.findViewById(R.id.tv_right);
        ivLeft = (ImageView) viewTitle.findViewById(R.id.left_iv);
        ivRight = (ImageView) viewTitle.findViewById(R.id.iv_right);
        btnTitle = (LinearLayout) viewTitle.findViewById(R.id.title_btn);
        ivTitle = (ImageView) viewTitle.findViewById(R.id.title_iv);
        ivSearchIcon = (ImageButton) viewTitle.findViewById(R.id.title_search_icon);
        leftImgBtn = (ImageButton) viewTitle.findViewById(R.id.left_img_btn);

    }

    /**
     * Same lookups as the Activity constructor, searching inside the given view instead.
     */
    public TitleBuilder(View activity) {

        viewTitle = activity.findViewById(R.id.title_bar);
        line = activity.findViewById(R.id.head_layout_line);
        tvTitle = (TextView) viewTitle.findViewById(R.id.tv_title_text);
        tvLeft = (TextView) viewTitle.findViewById(R.id.left_tv);
        // Screens handle the right button as R.id.right_tv; layouts that have no such view keep tv_right.
        View right = activity.findViewById(R.id.right_tv);
        tvRight = right instanceof TextView ? (TextView) right : (TextView) viewTitle.findViewById(R.id.tv_right);
        ivLeft = (ImageView) viewTitle.findViewById(R.id.left_iv);
        ivRight = (ImageView) viewTitle.findViewById(R.id.iv_right);
        btnTitle = (LinearLayout) viewTitle.findViewById(R.id.title_btn);
        ivTitle = (ImageView) viewTitle.findViewById(R.id.title_iv);
        ivSearchIcon = (ImageButton) viewTitle.findViewById(R.id.title_search_icon);
        leftImgBtn = (ImageButton) viewTitle.findViewById(R.id.left_img_btn);

    }

    /**
     * 设置标题栏背景资源
     *
     * @param resId
     * @return
     */
    public TitleBuilder setTitleBgRes(int resId) {
        // A background resource replaces any color set by setTitleBgColor, and the reverse.
        viewTitle.setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param color
     * @return
     */
    public TitleBuilder setTitleBgColor(int color) {
        viewTitle.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置中间的标题的文字
     *
     * @param text
     * @return
     */
    public TitleBuilder setTitleText(String text) {
        // Null or empty text hides the title instead of showing a blank one.
        tvTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tvTitle.setText(text);
        return this;
    }

    /**
     * 设置标题文本
     *
     * @param resId
     */
    public TitleBuilder setTitleText(int resId) {
        // A resId of 0 or below hides the title and leaves its previous text in place.
        tvTitle.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        if (resId > 0)
            tvTitle.setText(resId);
        return this;
    }

    /**
     * 设置标题颜色
     */
    public TitleBuilder setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    /**
     * 标题左侧的icon
     *
     * @param resId
     * @return
     */
    public TitleBuilder setTitleImage(int resId) {
        // A resId of 0 or below hides the icon and keeps its old image.
        if (resId > 0) {
            ivTitle.setVisibility(View.VISIBLE);
            ivTitle.setImageResource(resId);
        } else {
            ivTitle.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置中间标题的点击事件
     *
     * @param listener
     * @return
     */
    public TitleBuilder setTitleOnClickListener(View.OnClickListener listener) {
        // The listener is attached only when the title button is already visible, and the button
        // is made clickable for it; otherwise the call does nothing.
        if (btnTitle.getVisibility() == View.VISIBLE) {
            btnTitle.setFocusable(true);
            btnTitle.setClickable(true);
            btnTitle.setOnClickListener(listener);
        } else if (btnTitle.getVisibility() == View.VISIBLE) {
            btnTitle.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 设置左侧TextView的文本
     *
     * @param text
     * @return
     */
    public TitleBuilder setLeftText(String text) {
        // Showing text hides the left image, since the side displays one of the two.
        if (!TextUtils.isEmpty(text)) {
            tvLeft.setVisibility(View.VISIBLE);
            ivLeft.setVisibility(View.GONE);
            tvLeft.setText(text);
        } else
            tvLeft.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置左侧TextView的文本
     *
     * @param resId 添加R.string的id
     * @return
     */
    public TitleBuilder setLeftText(int resId) {
        // Any positive resId shows the image button and hides both text and image; the string is
        // still set on the hidden text view, the view that setLeftOnClickListener reports as
        // clicked.
        if (resId > 0) {
            tvLeft.setVisibility(View.GONE);  // 左侧固定使用imageButton
            ivLeft.setVisibility(View.GONE);
            leftImgBtn.setVisibility(View.VISIBLE);
            tvLeft.setText(resId);
        } else
            tvLeft.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置左侧字体颜色
     *
     * @param color
     * @return
     */
    public TitleBuilder setLeftTextColor(int color) {
        tvLeft.setTextColor(color);
        return this;
    }

    /**
     * 设置左侧ImageView的图片
     *
     * @param resId
     * @return
     */
    public TitleBuilder setLeftImage(int resId) {
        if (resId > 0) {
            ivLeft.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.GONE);
            ivLeft.setImageResource(resId);
        } else
            ivLeft.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置左侧ImageView的背景
     *
     * @param resId
     * @return
     */
    public TitleBuilder setLeftBg(int resId) {
        // Text wins when both are visible; with neither visible the background is not applied.
        if (tvLeft.getVisibility() == View.VISIBLE)
            tvLeft.setBackgroundResource(resId);
        else if (ivLeft.getVisibility() == View.VISIBLE)
            ivLeft.setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置左侧ImageView或TextView的点击事件
     *
     * @param listener
     * @return
     */
    public TitleBuilder setLeftOnClickListener(
            View.OnClickListener listener) {
        // The listener only goes to the view visible at call time. Switching between text and
        // image afterwards leaves the newly shown view without it. The image button that
        // setLeftText(int) shows in the text's place hands its tap on as the text's (R.id.left_tv).
        if (tvLeft.getVisibility() == View.VISIBLE)
            tvLeft.setOnClickListener(listener);
        else if (ivLeft.getVisibility() == View.VISIBLE)
            ivLeft.setOnClickListener(listener);
        else if (leftImgBtn != null && leftImgBtn.getVisibility() == View.VISIBLE)
            leftImgBtn.setOnClickListener(v -> listener.onClick(tvLeft));
        return this;
    }

    /**
     * 设置右侧TextView的文本
     *
     * @param text
     * @return
     */
    public TitleBuilder setRightText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tvRight.setText(text);
        } else
            tvRight.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置右侧TextView的文本
     *
     * @param resId 添加R.string的id
     * @return
     */
    public TitleBuilder setRightText(int resId) {
        // Same show-one-hide-other rule as the String version, with 0 or below hiding only the
        // text.
        if (resId > 0) {
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tvRight.setText(resId);
        } else
            tvRight.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置右侧字体颜色
     *
     * @param color
     * @return
     */
    public TitleBuilder setRightTextColor(int color) {
        tvRight.setTextColor(color);
        return this;
    }

    /**
     * 设置标题为粗体字
     *
     * @return
     */
    public TitleBuilder setTitleTextStyleBold() {
        // defaultFromStyle replaces the title's typeface with the default bold one, so a custom
        // font set before is lost.
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return this;
    }

    /**
     * 设置右侧ImageView的图片
     *
     * @param resId
     * @return
     */
    public TitleBuilder setRightImage(int resId) {
        // Showing the image hides the right text; 0 or below hides only the image.
        if (resId > 0) {
            ivRight.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            ivRight.setImageResource(resId);
        } else
            ivRight.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置右侧ImageView的背景
     *
     * @param resId
     * @return
     */
    public TitleBuilder setRightBg(int resId) {
        if (tvRight.getVisibility() == View.VISIBLE)
            tvRight.setBackgroundResource(resId);
        else if (ivRight.getVisibility() == View.VISIBLE)
            ivRight.setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置右侧ImageView或TextView的点击事件
     *
     * @param listener
     * @return
     */
    public TitleBuilder setRightOnClickListener(
            View.OnClickListener listener) {
        // Only the view visible now gets the listener, text first; after a later switch between
        // text and image the shown view has none, and with neither visible the listener is
        // dropped.
        if (tvRight.getVisibility() == View.VISIBLE)
            tvRight.setOnClickListener(listener);
        else if (ivRight.getVisibility() == View.VISIBLE)
            ivRight.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置右侧文字为粗体字
     *
     * @return
     */
    public TitleBuilder setRightTextStyleBold() {
        tvRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return this;
    }

    /**
     * 设置搜索按钮的点击事件
     *
     * @param listener
     * @return
     */
    public TitleBuilder setSearchIconOnClickListener(View.OnClickListener listener) {
        // Acts only when the search icon is visible, so setSearchVisible(true) must come first.
        if (ivSearchIcon.getVisibility() == View.VISIBLE)
            ivSearchIcon.setOnClickListener(listener);
        else if (ivSearchIcon.getVisibility() == View.VISIBLE)
            ivSearchIcon.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置搜索按钮的背景
     *
     * @param resId
     * @return
     */
    public TitleBuilder setSearchIconBg(int resId) {
        // Sets the image drawable, not the background, and likewise only while the icon is
        // visible.
        if (ivSearchIcon.getVisibility() == View.VISIBLE)
            ivSearchIcon.setImageResource(resId);
        else if (ivSearchIcon.getVisibility() == View.VISIBLE)
            ivSearchIcon.setImageResource(resId);
        return this;
    }

    /**
     * 设置搜索按钮是否显示
     *
     * @param isVisible
     * @return
     */
    public TitleBuilder setSearchVisible(boolean isVisible) {
        ivSearchIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置标题栏是否显示
     *
     * @param isVisible
     * @return
     */
    public TitleBuilder setTitleVisible(boolean isVisible) {
        viewTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBuilder setTitleLineVisible(boolean isVisible) {
        // Needs head_layout_line somewhere in the screen, since line comes from the root lookup.
        line.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置RightTV是否显示
     *
     * @param isVisible
     */
    public void setRightTVVisible(boolean isVisible) {
        // This and the three visibility setters after it return nothing, so they end a chain, and
        // each leaves its partner view's visibility alone.
        tvRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置RightIV是否显示
     *
     * @param isVisible
     */
    public void setRightIVVisible(boolean isVisible) {
        ivRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置左侧Textview是否显示
     *
     * @param isVisible
     */
    public void setLeftTVVisibe(boolean isVisible) {
        tvLeft.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置左侧ImageView是否显示
     *
     * @param isVisible
     */
    public void setLeftIVVisible(boolean isVisible) {
        ivLeft.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取标题栏对象
     *
     * @return
     */
    public View build() {
        // Nothing is created here; the bar found at construction is returned with whatever the
        // setters applied.
        return viewTitle;
    }

    /**
     * 获取中间标题的TextView
     *
     * @return
     */
    public TextView getTitleView() {
        return tvTitle;
    }


}
