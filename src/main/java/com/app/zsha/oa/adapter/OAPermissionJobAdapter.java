/*
 * Renders a list of permission groups, one row per item, each showing the group's name with the
 * suffix "权限" and a leading icon. Items reach the adapter as plain objects, so getView tests each
 * one against two group bean types and reads its name and string id. The id picks a drawable from
 * a fixed table, and the drawable goes to the left of the name text. The count view in the shared
 * row layout stays hidden. Recycled rows are reused through a ViewHolder kept in the view tag, so
 * every bind must reset the icon.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.oa.bean.PermissionJobListBean;

/**
 * The base adapter is extended without a type argument, so getItem yields Object and each row's
 * type has to be checked with instanceof before casting.
 */
public class OAPermissionJobAdapter<T> extends BaseAbsAdapter {

    public OAPermissionJobAdapter(Context context) {
        super(context);

    }

    /**
     * Builds or reuses the row view, then fills the name and icon from whichever group bean type
     * the item is; for an item of neither type no text is set and the icon is cleared.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_permission, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.count = (TextView) convertView.findViewById(R.id.item_count);
            convertView.setTag(holder);
        } else {
            holder = (OAPermissionJobAdapter.ViewHolder) convertView.getTag();
        }
        // Zero is the "no icon" marker; it stays zero when the id matches no case or the item is
        // of neither bean type.
        int imagRes = 0;
        // getItem is called again for the cast rather than stored, which is harmless because it
        // returns the same element for the same position.
        if (getItem(position) instanceof PermissionJobListBean.GroupBean) {
            PermissionJobListBean.GroupBean bean = (PermissionJobListBean.GroupBean) getItem(position);
            holder.name.setText(bean.getName() + "权限");
            // The count view is hidden on every bind because this adapter never shows a count in
            // the shared layout.
            holder.count.setVisibility(View.GONE);
            // Ids are matched as strings, so "6" and "06" are different keys; several pairs share
            // one icon, e.g. "6" and "20" both give qiandao_icon, and ids with no case, such as
            // "38", leave imagRes at 0.
            switch (bean.getId()) {
                case "14":
                    imagRes = R.drawable.toupiao_icon;
                    break;
                case "9":
                    imagRes = R.drawable.huiyi_icon;
                    break;
                case "10":
                    imagRes = R.drawable.xinwen_icon;
                    break;
                case "11":
                    imagRes = R.drawable.zhidu_icon;
                    break;
                case "5":
                    imagRes = R.drawable.gonggao_icon;
                    break;
                case "7":
                    imagRes = R.drawable.renwu_icon;
                    break;
                case "3":
                    imagRes = R.drawable.huamingce_icon;
                    break;
                case "6":
                    imagRes = R.drawable.qiandao_icon;
                    break;
                case "20":
                    imagRes = R.drawable.qiandao_icon;
                    break;
                case "15":
                    imagRes = R.drawable.qiantai_icon;
                    break;
                case "22":
                    imagRes = R.drawable.qiantai_icon;
                    break;
                case "16":
                    imagRes = R.drawable.shiye_icon;
                    break;
                case "21":
                    imagRes = R.drawable.shiye_icon;
                    break;
                case "17":
                    imagRes = R.drawable.caiwu;
                    break;
                case "23":
                    imagRes = R.drawable.caiwu;
                    break;
                case "18":
                    imagRes = R.drawable.cangku_guanliquan_icon;
                    break;
                case "24":
                    imagRes = R.drawable.cangku_guanliquan_icon;
                    break;
                case "19":
                    imagRes = R.drawable.icon_crm;
                    break;
                case "25":
                    imagRes = R.drawable.icon_crm;
                    break;
                case "26":
                    imagRes = R.drawable.renshi_icon;
                    break;
                case "27":
                    imagRes = R.drawable.renshi_icon;
                    break;
                case "28":
                    imagRes = R.drawable.permisson_shuju;
                    break;
                case "29":
                    imagRes = R.drawable.permisson_shuju;
                    break;
                case "30":
                    imagRes = R.drawable.permisson_caigou;
                    break;
                case "31":
                    imagRes = R.drawable.permisson_caigou;
                    break;
                case "32":
                    imagRes = R.drawable.rizhi;
                    break;
                case "33":
                    imagRes = R.drawable.jobmanagement;
                    break;
                case "34":
                    imagRes = R.drawable.permisson_archive;
                    break;
                case "36":
                    imagRes = R.drawable.permisson_performance;
                    break;
                case "37":
                    imagRes = R.drawable.permisson_salary;
                    break;
            }
        } else if (getItem(position) instanceof OAPermissionJobListBean.MyjobclassBean.GroupBean) {
            OAPermissionJobListBean.MyjobclassBean.GroupBean bean = (OAPermissionJobListBean.MyjobclassBean.GroupBean) getItem(position);
            holder.name.setText(bean.getName() + "权限");
            holder.count.setVisibility(View.GONE);
            // Mirrors the table above case for case, including the shared icons for id pairs such
            // as "17"/"23" and "18"/"24".
            switch (bean.getId()) {
                case "14":
                    imagRes = R.drawable.toupiao_icon;
                    break;
                case "9":
                    imagRes = R.drawable.huiyi_icon;
                    break;
                case "10":
                    imagRes = R.drawable.xinwen_icon;
                    break;
                case "11":
                    imagRes = R.drawable.zhidu_icon;
                    break;
                case "5":
                    imagRes = R.drawable.gonggao_icon;
                    break;
                case "7":
                    imagRes = R.drawable.renwu_icon;
                    break;
                case "3":
                    imagRes = R.drawable.huamingce_icon;
                    break;
                case "6":
                    imagRes = R.drawable.qiandao_icon;
                    break;
                case "20":
                    imagRes = R.drawable.qiandao_icon;
                    break;
                case "15":
                    imagRes = R.drawable.qiantai_icon;
                    break;
                case "22":
                    imagRes = R.drawable.qiantai_icon;
                    break;
                case "16":
                    imagRes = R.drawable.shiye_icon;
                    break;
                case "21":
                    imagRes = R.drawable.shiye_icon;
                    break;
                case "17":
                    imagRes = R.drawable.caiwu;
                    break;
                case "23":
                    imagRes = R.drawable.caiwu;
                    break;
                case "18":
                    imagRes = R.drawable.cangku_guanliquan_icon;
                    break;
                case "24":
                    imagRes = R.drawable.cangku_guanliquan_icon;
                    break;
                case "19":
                    imagRes = R.drawable.icon_crm;
                    break;
                case "25":
                    imagRes = R.drawable.icon_crm;
                    break;
                case "26":
                    imagRes = R.drawable.renshi_icon;
                    break;
                case "27":
                    imagRes = R.drawable.renshi_icon;
                    break;
                case "28":
                    imagRes = R.drawable.permisson_shuju;
                    break;
                case "29":
                    imagRes = R.drawable.permisson_shuju;
                    break;
                case "30":
                    imagRes = R.drawable.permisson_caigou;
                    break;
                case "31":
                    imagRes = R.drawable.permisson_caigou;
                    break;
                case "32":
                    imagRes = R.drawable.rizhi;
                    break;
                case "33":
                    imagRes = R.drawable.jobmanagement;
                    break;
                case "34":
                    imagRes = R.drawable.permisson_archive;
                    break;
                case "36":
                    imagRes = R.drawable.permisson_performance;
                    break;
                case "37":
                    imagRes = R.drawable.permisson_salary;
                    break;
            }
        }
        if (imagRes != 0) {
            // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set
            // to its intrinsic minimum size first; without that the icon would have zero size and
            // not appear.
            Drawable drawable = mContext.getResources().getDrawable(imagRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.name.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Clearing is required because a recycled row may still carry the icon of the item it
            // showed before.
            holder.name.setCompoundDrawables(null, null, null, null);
        }
        return convertView;
    }

    /**
     * Caches the row's two TextViews so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        private TextView name;
        private TextView count;
    }
}
