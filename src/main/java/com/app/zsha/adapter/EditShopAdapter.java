/*
 * Lists the user's shops and companies with logo, name and a radio button, and reports the tapped
 * position to OnSetDefultStoreListener. The radio state comes only from the bean's show_in_moments
 * field, so after each redraw the checked row follows the data, not the last tap.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.widget.ViewHolder;

import java.util.List;

/**
 * 朋友圈展示的店铺 / 公司：选中项（show_in_moments 为 "1"）打勾，点一行即设为展示项
 */
public class EditShopAdapter extends BaseAbsAdapter<MyShopsBean> {
    private final ImageLoader mImageLoader;
    private final OnSetDefultStoreListener mListener;

    /**
     * Only the position overload is called in this class.
     */
    public interface OnSetDefultStoreListener {
        void onSetDefultStore(int position);

        void onSetDefultStore(String id, int workType);
    }

    public EditShopAdapter(Context context, OnSetDefultStoreListener listener) {
        super(context);
        mImageLoader = new ImageLoader(context);
        mListener = listener;
    }

    /**
     * Replaces the shown list through the base class setDataSource.
     */
    public void setData(List<MyShopsBean> list) {
        setDataSource(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.edit_shop_item, parent, false);
        }
        MyShopsBean shop = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.title_tv)).setText(shop.name);
        ((RadioButton) ViewHolder.get(convertView, R.id.default_rb)).setChecked("1".equals(shop.show_in_moments));
        mImageLoader.DisplayImage(shop.logo, (ImageView) ViewHolder.get(convertView, R.id.avatar_iv), null, false, true);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // position is the final parameter captured by the listener, so each recycled
                    // row gets a fresh listener carrying its current position.
                    mListener.onSetDefultStore(position);
                }
            }
        });
        return convertView;
    }
}
