package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.group.entity.MyFileEntity;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 从电脑端上传到“我的文件”的文件：文件名与上传日期
 */
public class WebMyFileAdapter extends BaseAbsAdapter<MyFileEntity> {

    public WebMyFileAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MyFileEntity item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(OATimeUtils.getTime(item.time, "yyyy-MM-dd"));
        return convertView;
    }
}
