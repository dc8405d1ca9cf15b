/*
 * Reuses the parent's row binding and, only for type 3, replaces an empty remark with the "来访"
 * label once the row is bound.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.zsha.R;

/**
 * 工作台快捷栏的一行动态；type 1 企业动态/外勤，2 打卡成员，3 访问记录（无说明时显示“来访”）
 */
public class OAPeopleRecordListAdapter extends PeopleRecordListAdapter {

    /**
     * Row mode set by setType; it starts at 0, so no remark is replaced until a caller sets 3.
     */
    private int mType;

    public OAPeopleRecordListAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent binds first, so the label written below is not overwritten by the empty
        // remark.
        View view = super.getView(position, convertView, parent);
        if (mType == 3 && TextUtils.isEmpty(getItem(position).getRemark())) {
            ((TextView) view.findViewById(R.id.remark_tv)).setText("来访");
        }
        return view;
    }
}
