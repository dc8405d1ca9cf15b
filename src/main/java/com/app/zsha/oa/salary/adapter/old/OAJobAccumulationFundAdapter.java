/*
 * Shows a list of fund rule rows, each built from one AcFundBeanList.AcFundBean as four labelled
 * text lines. Taps on a row's delete view, plain taps and long presses on its content area are
 * passed to whichever listener the host has set. Rows are recycled through a ViewHolder kept in
 * the view's tag. Listeners are read when the tap happens, so a host may set them before or after
 * the list is bound.
 */
package com.app.zsha.oa.salary.adapter.old;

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

    public OAJobAccumulationFundAdapter(Context context) {
        super(context);
    }

    /**
     * The delete listener receives the bound item's id. With no listener set, delete taps do
     * nothing.
     */
    public void setDeleteListener(DeleteListener mListener) {
        this.deleteListener = mListener;
    }
    private RenameListener renameListener;

    public void setRenameListener(RenameListener renameListener) {
        this.renameListener = renameListener;
    }
    private DeleteListener deleteListener;
    private ContentClickListener contentClickListener;
    private ContentLongClickListener contentLongClickListener;

    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setContentLongClickListener(ContentLongClickListener contentLongClickListener) {
        this.contentLongClickListener = contentLongClickListener;
    }

    /**
     * Receives the row position and the bound item's id, passed as the second argument.
     */
    public interface ContentClickListener {
        void contentClick(int position,String BaseFundRuleId);
    }
    /**
     * Receives only the row position. No item data is passed.
     */
    public interface ContentLongClickListener {
        void contentLongClick(int position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_ attributes are not applied;
            // the list sizes the row itself.
            convertView = mInflater.inflate(
                    R.layout.set_ggj_item, null);
            holder = new ViewHolder();
            holder.personal_base_number =  convertView.findViewById(R.id.personal_base_number);
            holder. personal_base_number_value=  convertView.findViewById(R.id.personal_base_number_value);
            holder. personal_base_month_number=  convertView.findViewById(R.id.personal_base_month_number);
            holder. personal_base_month_number_value=  convertView.findViewById(R.id.personal_base_month_number_value);
            holder.tvDelete = convertView.findViewById(R.id.tvDelete);
            holder.content_view =  convertView.findViewById(R.id.content_view);
            // Storing the holder on the view lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AcFundBeanList.AcFundBean item = getItem(position);
        // TextUtils.isEmpty is true for both null and "", so either case shows 0 instead of the
        // text "null" or a blank value.
        if (TextUtils.isEmpty(item.getBase_fund())) {
            holder.personal_base_number.setText("个人缴存基数：0");
        } else {
            holder.personal_base_number.setText("个人缴存基数：" + item.getBase_fund());
        }
        // The count is the size of the member list. A null list shows 0; an empty list also gives
        // 0.
        if (item.getMember_list() != null) {
            holder.personal_base_number_value.setText("相关人数：" + item.getMember_list().size());
        } else {
            holder.personal_base_number_value.setText("相关人数：0");
        }
        if (TextUtils.isEmpty(item.getMember_fund())) {
            holder.personal_base_month_number.setText("个人月缴存款：0");
        } else {
            holder.personal_base_month_number.setText("个人月缴存款：" + item.getMember_fund());
        }
        if (TextUtils.isEmpty(item.getCompany_fund())) {
            holder.personal_base_month_number_value.setText("单位月缴存款：0");
        } else {
            holder.personal_base_month_number_value.setText("单位月缴存款：" + item.getCompany_fund());
        }

        // Handlers are replaced on every bind. A recycled row would otherwise keep a closure over
        // the item it showed before and report the wrong id.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener!=null){
                    deleteListener.delete(item.getId());
                }
            }
        });
        holder.content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentClickListener!=null){
                    contentClickListener.contentClick(position,item.getId());
                }
            }
        });
        holder.content_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (contentLongClickListener!=null){
                    contentLongClickListener.contentLongClick(position);
                }
                // Returns true even when no listener is set, so a long press is always consumed
                // and no plain click follows it.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Caches the six child views looked up from one inflated row.
     */
    private class ViewHolder {
        private TextView personal_base_number;
        private TextView personal_base_number_value;
        private TextView personal_base_month_number;
        private TextView personal_base_month_number_value;
        private TextView tvDelete;
        private ConstraintLayout content_view;
    }

    private String getSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int last = path.lastIndexOf(".");
        if (last < 0) {
            return null;
        }
        return path.substring(last, path.length()).toLowerCase();
    }

    public interface RenameListener {
        void rename(String task_id, String reason);
    }

    /**
     * The value passed as task_id is the item's getId().
     */
    public interface DeleteListener {
        void delete(String task_id);
    }
}
