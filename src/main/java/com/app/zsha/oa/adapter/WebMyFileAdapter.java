/*
 * The picked state is stored on each MyFileEntity rather than in the adapter, so the chosen files
 * are the ones whose ischeck is true.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.group.entity.MyFileEntity;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 我的文件中可作附件的文件：文件名与上传日期，点勾选框选中（ischeck）
 */
public class WebMyFileAdapter extends BaseAbsAdapter<MyFileEntity> {

    public WebMyFileAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select_check, parent, false);
        }
        final MyFileEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(item.name + "\n" + OATimeUtils.getTime(item.time, "yyyy-MM-dd"));
        View check = convertView.findViewById(R.id.check_iv);
        // Restored from the entity on every bind, so a recycled row does not show the previous
        // file's mark.
        check.setSelected(item.ischeck);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the captured item, not a row position, and updates the tapped view
                // directly without redrawing the list.
                item.ischeck = !item.ischeck;
                v.setSelected(item.ischeck);
            }
        });
        return convertView;
    }
}
