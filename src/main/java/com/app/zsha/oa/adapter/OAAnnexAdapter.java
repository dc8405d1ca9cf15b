/*
 * Binds attachment rows into the annex item layout, showing the file name and, when present, its
 * size.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAnnexBean;

/**
 * 附件列表：文件名与大小，点击由列表的 OnItemClickListener 处理（通常为下载）
 */
public class OAAnnexAdapter extends BaseAbsAdapter<OAAnnexBean> {

    public OAAnnexAdapter(Context context) {
        super(context);
    }

    public void setRemove(int flag) {
        // 附件在详情中只读，不提供删除
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_annex, parent, false);
        }
        OAAnnexBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_annex_name)).setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        TextView size = convertView.findViewById(R.id.item_annex_size);
        // The size view is hidden when size is null or empty and shown otherwise, so recycled rows
        // never keep a previous row's visibility.
        size.setVisibility(TextUtils.isEmpty(bean.size) ? View.GONE : View.VISIBLE);
        size.setText(bean.size);
        return convertView;
    }
}
