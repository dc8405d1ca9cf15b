/*
 * Builds a themed dialog from one inflated layout. The Builder collects title, message, colours,
 * an optional custom view, an item list, an optional select text and up to three buttons, and
 * create applies them to that layout's views. A null or empty title or message hides its view, and
 * a null button text hides that button. Item taps dismiss first and then report the item index,
 * while button taps report first and then dismiss. Each create inflates a new layout, and
 * getSelectTV returns a view only after create has run.
 */
package com.app.zsha.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.zsha.R;

/**
 * 通用确认弹窗：标题、内容、可选的勾选项与列表，以及确认/取消/中间按钮
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        // Every dialog that Builder.create makes uses the CustomDialogStyle theme.
        super(context, R.style.CustomDialogStyle);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        /**
         * A null text hides the matching button or select view when create runs.
         */
        private String positiveText, negativeText, neutralText, selectText;
        private DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener, itemsListener;
        private String[] items;
        private View contentView;
        /**
         * Defaults to true; create passes it to Dialog.setCancelable.
         */
        private boolean cancelable = true;
        /**
         * Colour strings for Color.parseColor, such as "#FF0000"; a string it cannot parse makes
         * create throw IllegalArgumentException.
         */
        private String negativeTextColor, positiveTextColor, contentColor;
        /**
         * Set by create; null until create has run.
         */
        private TextView selectTV;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            // Resource overloads resolve the string at once through context.getString, not at
            // create.
            return setTitle(context.getString(title));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public Builder setContentColor(String color) {
            this.contentColor = color;
            return this;
        }

        public Builder setNegativeTextColor(String color) {
            this.negativeTextColor = color;
            return this;
        }

        public Builder setView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            // The listener must be non-null whenever items are set, because an item tap calls it
            // directly.
            this.items = items;
            this.itemsListener = listener;
            return this;
        }

        /** 勾选项：点击由调用方切换 selected 状态，确认时读取 */
        public Builder setSelectTV(String text) {
            this.selectText = text;
            return this;
        }

        public TextView getSelectTV() {
            // The select view bound by the most recent create.
            return selectTV;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, String color, DialogInterface.OnClickListener listener) {
            // Stores the colour, then delegates so that text and listener are set the same way as
            // in the plain overload.
            positiveTextColor = color;
            return setPositiveButton(text, listener);
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            neutralText = text;
            neutralListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Inflated without a parent; the dialog's setContentView attaches it.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            TextView titleTv = layout.findViewById(R.id.dialog_title);
            TextView messageTv = layout.findViewById(R.id.dialog_message);
            // TextUtils.isEmpty treats null and "" alike, so both hide the view.
            titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            titleTv.setText(title);
            messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            messageTv.setText(message);
            if (contentColor != null) {
                messageTv.setTextColor(Color.parseColor(contentColor));
            }
            LinearLayout content = layout.findViewById(R.id.dialog_content);
            // The custom view is added to the content layout before any items.
            if (contentView != null) {
                content.addView(contentView);
            }
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    // Inflated against content so its layout params fit, but attached only by the
                    // addView below.
                    TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.dialog_custom_item, content, false);
                    item.setText(items[i]);
                    // Copied into a final local so each listener keeps its own index: items
                    // {"A","B"} report 0 and 1.
                    final int which = i;
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses before the callback, the reverse of the order in bind.
                            dialog.dismiss();
                            itemsListener.onClick(dialog, which);
                        }
                    });
                    content.addView(item);
                }
            }
            // Stored in the field so getSelectTV can return it after create.
            selectTV = layout.findViewById(R.id.dialog_select);
            selectTV.setVisibility(selectText == null ? View.GONE : View.VISIBLE);
            selectTV.setText(selectText);
            bind(dialog, (TextView) layout.findViewById(R.id.dialog_positive), positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (TextView) layout.findViewById(R.id.dialog_negative), negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE);
            bind(dialog, (TextView) layout.findViewById(R.id.dialog_neutral), neutralText, neutralListener,
                    DialogInterface.BUTTON_NEUTRAL);
            // Colours are applied after bind, including to a button bind has hidden.
            if (positiveTextColor != null) {
                ((TextView) layout.findViewById(R.id.dialog_positive)).setTextColor(Color.parseColor(positiveTextColor));
            }
            if (negativeTextColor != null) {
                ((TextView) layout.findViewById(R.id.dialog_negative)).setTextColor(Color.parseColor(negativeTextColor));
            }
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Creates and shows in one step; each call builds a new dialog.
         */
        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private void bind(final CustomDialog dialog, TextView button, String text,
                          final DialogInterface.OnClickListener listener, final int which) {
            // Only null hides the button; an empty string still shows an empty button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the button only dismisses.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
