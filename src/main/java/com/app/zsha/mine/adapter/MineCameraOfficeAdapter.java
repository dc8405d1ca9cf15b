/*
 * Binds each company that has cameras to a row that shows its logo, loaded through ImageLoader,
 * and its name. Recycled rows are rebound from the bean at each position.
 */
package com.app.zsha.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;
import com.app.zsha.mine.bean.MineCameraOfficeBean;

/**
 * 办公视野公司列表：logo 与公司名
 */
public class MineCameraOfficeAdapter extends BaseAbsAdapter<MineCameraOfficeBean> {
    /**
     * A single loader serves the adapter's whole lifetime and is created from the constructing
     * context.
     */
    private final ImageLoader mImageLoader;

    public MineCameraOfficeAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is supplied, with attachToRoot false because the list
        // attaches the row itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_camera_office_item, parent, false);
        }
        MineCameraOfficeBean bean = getItem(position);
        mImageLoader.DisplayImage(bean.getLogo(), (ImageView) convertView.findViewById(R.id.logo_iv), null, false, false);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.getName());
        return convertView;
    }
}
