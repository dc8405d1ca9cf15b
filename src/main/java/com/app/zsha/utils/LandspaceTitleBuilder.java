/*
 * Fluent helper for a title bar: it finds the bar and its child views once, then each setter
 * changes one child and returns the builder so calls can chain. Many setters tie content to
 * visibility, so an empty string or a resource id of 0 or less hides the view. The right side
 * shows either its text or its image, and setting one hides the other. setRightBg and
 * setRightOnClickListener act only on whichever is visible at call time, so call them after
 * setRightText or setRightImage.
 */
package com.app.zsha.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.zsha.R;

public class LandspaceTitleBuilder {
    private View viewTitle;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivLeft, ivRight, ivTitle;
    private LinearLayout btnTitle;
    private ImageButton leftImgBtn;

    /**
     * If the activity has no land_title_bar, viewTitle is null and the next line throws a
     * NullPointerException.
     */
    public LandspaceTitleBuilder(Activity activity) {
        viewTitle = activity.findViewById(R.id.land_title_bar);
        tvTitle = (TextView) viewTitle.findViewById(R.id.tv_title);
        tvRight = (TextView) viewTitle.findViewById(R.id.tv_right);
        ivLeft = (ImageView) viewTitle.findViewById(R.id.btn_left);
        ivRight = (ImageView) viewTitle.findViewById(R.id.iv_right);
        btnTitle = (LinearLayout) viewTitle.findViewById(R.id.title_btn);
        ivTitle = (ImageView) viewTitle.findViewById(R.id.title_iv);
        leftImgBtn = (ImageButton) viewTitle.findViewById(R.id.left_img_btn);
    }

    /**
     * Same child lookups, but it searches the given view for title_bar instead of land_title_bar.
     */
    public LandspaceTitleBuilder(View activity) {
        viewTitle = activity.findViewById(R.id.title_bar);
        tvTitle = (TextView) viewTitle.findViewById(R.id.tv_title);
        tvRight = (TextView) viewTitle.findViewById(R.id.tv_right);
        ivLeft = (ImageView) viewTitle.findViewById(R.id.btn_left);
        ivRight = (ImageView) viewTitle.findViewById(R.id.iv_right);
        btnTitle = (LinearLayout) viewTitle.findViewById(R.id.title_btn);
        ivTitle = (ImageView) viewTitle.findViewById(R.id.title_iv);
        leftImgBtn = (ImageButton) viewTitle.findViewById(R.id.left_img_btn);
    }

    public LandspaceTitleBuilder setTitleBgRes(int resId) {
        viewTitle.setBackgroundResource(resId);
        return this;
    }

    public LandspaceTitleBuilder setTitleBgColor(int color) {
        viewTitle.setBackgroundColor(color);
        return this;
    }

    public LandspaceTitleBuilder setTitleText(String text) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title. The text is
        // still set.
        tvTitle.setVisibility(TextUtils.isEmpty(text)?View.GONE:View.VISIBLE);
        tvTitle.setText(text);
        return this;
    }

    public LandspaceTitleBuilder setTitleText(int resId) {
        // Valid resource ids are positive, so 0 hides the title and skips setText, which leaves
        // the earlier text in place.
        tvTitle.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        if (resId > 0) {
            tvTitle.setText(resId);
        }
        return this;
    }

    public LandspaceTitleBuilder setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    public LandspaceTitleBuilder setTitleImage(int resId) {
        if (resId > 0) {
            ivTitle.setVisibility(View.VISIBLE);
            ivTitle.setImageResource(resId);
        } else {
            ivTitle.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The listener is attached only when btnTitle is already visible. No setter in this class
     * changes its visibility, so the layout's initial state decides.
     */
    public LandspaceTitleBuilder setTitleOnClickListener(View.OnClickListener listener) {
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
     * A non-empty string only hides the left image. Null or empty changes nothing.
     */
    public LandspaceTitleBuilder setLeftText(String text) {
        if (!TextUtils.isEmpty(text)) {
            ivLeft.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * A positive id swaps the left image for leftImgBtn. The id itself is not applied to any view.
     */
    public LandspaceTitleBuilder setLeftText(int resId) {
        if (resId > 0) {
            ivLeft.setVisibility(View.GONE);
            leftImgBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public LandspaceTitleBuilder setLeftTextColor(int color) {
        return this;
    }


    /**
     * This does not hide leftImgBtn, so after setLeftText(int) both left views can be visible.
     */
    public LandspaceTitleBuilder setLeftImage(int resId) {
        if (resId > 0) {
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setImageResource(resId);
        } else {
            ivLeft.setVisibility(View.GONE);
        }
        return this;
    }

    public LandspaceTitleBuilder setLeftBg(int resId) {
        ivLeft.setBackgroundResource(resId);
        return this;
    }


    /**
     * Only ivLeft gets the listener, not leftImgBtn.
     */
    public LandspaceTitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
        return this;
    }

    /**
     * An empty string hides the text but does not bring back the right image.
     */
    public LandspaceTitleBuilder setRightText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tvRight.setText(text);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        return this;
    }

    public LandspaceTitleBuilder setRightText(int resId) {
        if (resId > 0) {
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tvRight.setText(resId);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        return this;
    }

    public LandspaceTitleBuilder setRightTextColor(int color) {
        tvRight.setTextColor(color);
        return this;
    }

    public LandspaceTitleBuilder setRightImage(int resId) {
        if (resId > 0) {
            ivRight.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            ivRight.setImageResource(resId);
        } else {
            ivRight.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Text takes priority when both are visible. If neither is visible, nothing changes.
     */
    public LandspaceTitleBuilder setRightBg(int resId) {
        if (tvRight.getVisibility() == View.VISIBLE) {
            tvRight.setBackgroundResource(resId);
        } else if (ivRight.getVisibility() == View.VISIBLE) {
            ivRight.setBackgroundResource(resId);
        }
        return this;
    }


    public LandspaceTitleBuilder setRightOnClickListener(View.OnClickListener listener) {
        if (tvRight.getVisibility() == View.VISIBLE) {
            tvRight.setOnClickListener(listener);
        } else if (ivRight.getVisibility() == View.VISIBLE) {
            ivRight.setOnClickListener(listener);
        }
        return this;
    }

    public LandspaceTitleBuilder setTitleVisible(boolean visibile) {
        viewTitle.setVisibility(visibile ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * These direct toggles skip the text-or-image rule, so both right views can end up visible.
     */
    public void setRightTVVisible(boolean visible) {
        tvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightIVVisible(boolean visible) {
        ivRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftIVVisible(boolean visible) {
        ivLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftTVVisibe(boolean visible) {
    }

    /**
     * Returns the same bar view found in the constructor. All setters have already changed it in
     * place.
     */
    public View build() {
        return viewTitle;
    }
}
