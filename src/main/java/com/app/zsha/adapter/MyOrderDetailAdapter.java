/*
 * Lists the goods of one order with image, name, unit price and quantity.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;
import com.app.zsha.shop.bean.Goods;

/**
 * 订单中的商品：图片、名称、单价、数量
 */
public class MyOrderDetailAdapter extends BaseAbsAdapter<Goods> {
    private final ImageLoader mImageLoader;

    public MyOrderDetailAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is none to reuse, and all four fields are rebound
            // every time.
            convertView = mInflater.inflate(R.layout.my_order_detail_item, parent, false);
        }
        Goods goods = getItem(position);
        mImageLoader.DisplayImage(goods.goods_image, (ImageView) convertView.findViewById(R.id.goods_iv), null, false, false);
        ((TextView) convertView.findViewById(R.id.goods_name_tv)).setText(goods.goods_name);
        ((TextView) convertView.findViewById(R.id.goods_price_tv)).setText("¥" + goods.goods_price);
        ((TextView) convertView.findViewById(R.id.goods_num_tv)).setText("x" + goods.goods_num);
        return convertView;
    }
}
