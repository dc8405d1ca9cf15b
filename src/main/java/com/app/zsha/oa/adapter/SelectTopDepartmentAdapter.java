/*
 * Shows each department as a row holding only its title, reusing inflated rows through a holder
 * kept in the row's tag; the item list, getItem and mInflater come from the BaseAbsAdapter base
 * class.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.DepartmentAndMemberBean;

public class SelectTopDepartmentAdapter extends BaseAbsAdapter<DepartmentAndMemberBean> {

    public SelectTopDepartmentAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.new_roster_top_department_item,null);

            itemViewHolder=new ItemViewHolder();
            itemViewHolder.title=(TextView)convertView.findViewById(R.id.department_title);
            convertView.setTag(itemViewHolder);
        }else {
            itemViewHolder=(ItemViewHolder) convertView.getTag();
        }

        // The title is set on every bind, so a recycled row never shows a previous department's
        // name.
        DepartmentAndMemberBean item=getItem(position);
        itemViewHolder.title.setText(item.title);

        return convertView;
    }

    private class ItemViewHolder{
        private TextView title;

    }

}
