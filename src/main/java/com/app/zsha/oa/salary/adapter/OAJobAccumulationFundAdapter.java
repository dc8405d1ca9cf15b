/*
 * Fills one list row per AcFundBean with four labelled values: the personal contribution base, the
 * number of linked members, and the personal and employer monthly deposits. It also turns taps on
 * the row into callbacks. Rows reuse their inflated views through a ViewHolder kept in the view's
 * tag. The hosting screen registers optional listeners through the setters. Delete and click
 * callbacks receive the item's id, and clicks and long clicks receive its position. Any listener
 * left null makes the matching gesture do nothing.
 */
package com.app.zsha.oa.salary.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.workorder.bean.AcFundBeanList;

public class OAJobAccumulationFundAdapter extends BaseAbsAdapter<AcFundBeanList.AcFundBean> {
    /**
     * Each listener may be null. The click handlers read these fields when the tap happens, so a
     * listener set after the rows were bound still takes effect.
     */
    private DeleteListener deleteListener;
    private RenameListener renameListener;
    private ContentClickListener contentClickListener;
    private ContentLongClickListener contentLongClickListener;

    public OAJobAccumulationFundAdapter(Context context) {
        super(context);
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setRenameListener(RenameListener renameListener) {
        this.renameListener = renameListener;
    }
    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setContentLongClickListener(ContentLongClickListener contentLongClickListener) {
        this.contentLongClickListener = contentLongClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once and cached in the tag. Recycled rows skip the findViewById
        // calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.set_ggj_item, null);
            viewHolder = new ViewHolder();
            viewHolder.personal_base_number = (TextView) convertView.findViewById(R.id.personal_base_number);
            viewHolder.personal_base_number_value = (TextView) convertView.findViewById(R.id.personal_base_number_value);
            viewHolder.personal_base_month_number = (TextView) convertView.findViewById(R.id.personal_base_month_number);
            viewHolder.personal_base_month_number_value = (TextView) convertView.findViewById(R.id.personal_base_month_number_value);
            viewHolder.tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);
            viewHolder.content_view = (ConstraintLayout) convertView.findViewById(R.id.content_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final AcFundBeanList.AcFundBean item = getItem(position);
        // Empty or null strings are shown as 0; for example, a base_fund of "" reads 个人缴存基数：0
        // rather than an empty value.
        if(TextUtils.isEmpty(item.getBase_fund())){
            viewHolder.personal_base_number.setText("个人缴存基数："+"0");
        }else{
            viewHolder.personal_base_number.setText("个人缴存基数："+item.getBase_fund());
        }
        // The count is the size of member_list, and a null list counts as zero members.
        if(item.getMember_list() != null){
            viewHolder.personal_base_number_value.setText("相关人数："+item.getMember_list().size());
        }else{
            viewHolder.personal_base_number_value.setText("相关人数："+0);
        }
        if(TextUtils.isEmpty(item.getMember_fund())){
            viewHolder.personal_base_month_number.setText("个人月缴存款："+"0");
        }else{
            viewHolder.personal_base_month_number.setText("个人月缴存款："+item.getMember_fund());
        }
        if(TextUtils.isEmpty(item.getCompany_fund())){
            viewHolder.personal_base_month_number_value.setText("单位月缴存款："+"0");
        }else{
            viewHolder.personal_base_month_number_value.setText("单位月缴存款："+item.getCompany_fund());
        }

        // Listeners are reattached on every bind so that a recycled row reports the item now at
        // this position, not the one it first showed.
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteListener != null){
                    deleteListener.delete(item.getId());
                }
            }
        });

        // Passes both the position and the id, so the caller can locate the item in the adapter's
        // list as well as by its id.
        viewHolder.content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(contentClickListener != null){
                    contentClickListener.contentClick(position,item.getId());
                }
            }
        });

        viewHolder.content_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(contentLongClickListener != null){
                    contentLongClickListener.contentLongClick(position);
                }
                // Returning true consumes the long press, so the plain click listener on
                // content_view does not also fire, even when no long-click listener is set.
                return true;
            }
        });
        return convertView;
    }

    private String getSuffix(String file) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        int point = file.lastIndexOf(".");
        if (point < 0) {
            return null;
        }
        return file.substring(point, file.length()).toLowerCase();
    }

    public interface DeleteListener {
        void delete(String id);
    }
    public interface RenameListener {
        void rename(String id, String name);
    }
    public interface ContentClickListener {
        void contentClick(int position,String id);
    }

    public interface ContentLongClickListener {
        void contentLongClick(int position);
    }

    /**
     * Holds the row's views after the first lookup; it is stored with setTag so later binds of the
     * same view reuse it.
     */
    private class ViewHolder {
        TextView personal_base_number;
        ConstraintLayout content_view;
        TextView personal_base_number_value;
        TextView personal_base_month_number;
        TextView personal_base_month_number_value;
        TextView tvDelete;
    }
}
