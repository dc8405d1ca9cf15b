/*
 * Shows one QR code page per bean and picks its label and refresh button by the bean's type
 * string. A screen registers a listener to be told when the refresh button is tapped.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.zsha.R;
import com.app.zsha.bean.QrcodeTypeBean;

import java.util.List;

/**
 * 名片二维码分页：个人二维码与大楼通行码，通行码可刷新
 */
public class BusinessCardQrcodeAdapter extends EasyRVAdapter<QrcodeTypeBean> {

    /**
     * Called with no arguments when a refresh button is tapped.
     */
    public interface onRefeshCodeListener {
        void onrefreshcode();
    }

    private onRefeshCodeListener mOnRefeshCodeListener;

    public BusinessCardQrcodeAdapter(Context context) {
        super(context, null, R.layout.item_business_card_qrcode);
    }

    public void setmOnRefeshCodeListener(onRefeshCodeListener listener) {
        mOnRefeshCodeListener = listener;
    }

    /**
     * Empties the backing list before adding, so the pages are replaced rather than appended.
     */
    public void clearAndAddAll(List<QrcodeTypeBean> list) {
        mList.clear();
        addAll(list);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, QrcodeTypeBean item) {
        // Only type "1" counts as the building pass. Any other value, including null, shows the
        // personal label and hides refresh, and putting the literal first keeps a null type safe
        // to test.
        boolean building = "1".equals(item.type);
        holder.setImageUrl(R.id.qrcode_iv, item.qrdodepaht);
        holder.setText(R.id.qrcode_type_tv, building ? "大楼通行码" : "个人二维码");
        holder.setVisible(R.id.refresh_code_tv, building ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.refresh_code_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until setmOnRefeshCodeListener has been called.
                if (mOnRefeshCodeListener != null) {
                    mOnRefeshCodeListener.onrefreshcode();
                }
            }
        });
    }
}
