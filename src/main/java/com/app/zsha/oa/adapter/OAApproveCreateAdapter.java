/*
 * Lists the controls added to an approval form in a two-line row: the control's title, then a
 * label looked up from its numeric type.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.bean.OAAddControlBean;

/**
 * 审批表单里已加的控件：标题与控件类型（1 输入框 2 数字输入框 3 选框 4 日期 5 图片 6 说明文字）
 */
public class OAApproveCreateAdapter extends BaseAbsAdapter<OAAddControlBean> {
    /**
     * Index 0 is empty so that type codes map directly to indexes, e.g. type 4 → "日期".
     */
    private static final String[] TYPES = {"", "输入框", "数字输入框", "选框", "日期", "图片", "说明文字"};

    public OAApproveCreateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        OAAddControlBean bean = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.title);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.type > 0 && bean.type < TYPES.length ? TYPES[bean.type] : "");
        return convertView;
    }
}
