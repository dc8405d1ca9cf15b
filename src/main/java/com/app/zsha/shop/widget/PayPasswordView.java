/*
 * Builds the payment password panel from pay_password_view and wires its buttons. The private
 * constructor fills in the title and amount; cancel goes straight to onCancelPay, and sure reads
 * the field and calls onSurePay only for a six-character entry. The panel never shows or hides
 * itself; getView hands it to a container such as PaymentDialogWidget.
 */
package com.app.zsha.shop.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.utils.ToastUtil;

/**
 * 支付密码输入面板：标题、金额与六位数字密码，确认时交给 OnPayListener
 */
public class PayPasswordView {

    public interface OnPayListener {
        void onCancelPay();

        void onSurePay(String password);
    }

    private final View mView;

    /**
     * Private so that instances come only from getInstance.
     */
    private PayPasswordView(String title, String money, final Context context, final OnPayListener listener) {
        // Inflated with no parent, so the view stands alone until a caller attaches it.
        mView = LayoutInflater.from(context).inflate(R.layout.pay_password_view, null);
        ((TextView) mView.findViewById(R.id.pay_title_tv)).setText(title);
        ((TextView) mView.findViewById(R.id.pay_money_tv)).setText(money);
        final EditText passwordEt = (EditText) mView.findViewById(R.id.pay_password_et);
        mView.findViewById(R.id.pay_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is dismissed here; closing the panel is left to the listener.
                listener.onCancelPay();
            }
        });
        mView.findViewById(R.id.pay_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEt.getText().toString();
                // Only the length is checked: five characters shows the toast and returns, six go
                // to the listener. The field is not cleared either way.
                if (password.length() != 6) {
                    ToastUtil.show(context, "请输入6位支付密码");
                    return;
                }
                listener.onSurePay(password);
            }
        });
    }

    public static PayPasswordView getInstance(String title, String money, Context context, OnPayListener listener) {
        return new PayPasswordView(title, money, context, listener);
    }

    public View getView() {
        return mView;
    }
}
