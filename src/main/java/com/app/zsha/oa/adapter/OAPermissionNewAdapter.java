/*
 * Shows permission items, one row each, as the item's name plus "权限" with an icon chosen from the
 * item's string id. It also implements SectionIndexer, treating each item's numeric type field as
 * its section, so a caller can jump to the first row of a type or ask which type a row has. Rows
 * are recycled through a ViewHolder kept in the view tag.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAPermissionListBean;

/**
 * Section numbers are the parsed type values themselves, not indexes into a section array, and
 * getSections supplies no labels.
 */
public class OAPermissionNewAdapter extends BaseAbsAdapter<OAPermissionListBean> implements SectionIndexer {
    public OAPermissionNewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_permission, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.count = (TextView) convertView.findViewById(R.id.item_count);
            // Hidden once at inflate time only, since this adapter never makes the count visible
            // again on a recycled row.
            holder.count.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAPermissionListBean bean = getItem(position);
        holder.name.setText(bean.name + "权限");
        int imgres = 0;
        // Ids are matched as strings; grouped cases share an icon, e.g. "40" and "41" both give
        // permisson_wygl_bjfw. This table also covers ids "38" to "46", and an id with no case
        // leaves imgres at 0.
        switch (bean.id) {
            case "3":
                imgres = R.drawable.huamingce_icon;
                break;
            case "5":
                imgres = R.drawable.gonggao_icon;
                break;
            case "6":
            case "20":
                imgres = R.drawable.qiandao_icon;
                break;
            case "7":
                imgres = R.drawable.renwu_icon;
                break;
            case "9":
                imgres = R.drawable.huiyi_icon;
                break;
            case "10":
                imgres = R.drawable.xinwen_icon;
                break;
            case "11":
                imgres = R.drawable.zhidu_icon;
                break;

            // 投票立场
            case "14":
                imgres = R.drawable.toupiao_icon;
                break;
            case "15":
            case "22":
                imgres = R.drawable.qiantai_icon;
                break;
            case "16":
            case "21":
                imgres = R.drawable.shiye_icon;
                break;
            case "17":
            case "23":
                imgres = R.drawable.caiwu;
                break;
            case "18":
            case "24":
                imgres = R.drawable.cangku_guanliquan_icon;
                break;
            case "19":
            case "25":
                imgres = R.drawable.icon_crm;
                break;
            case "26":
            case "27":
                imgres = R.drawable.renshi_icon;
                break;
            case "28":
            case "29":
                imgres = R.drawable.permisson_shuju;
                break;
            case "30":
            case "31":
                imgres = R.drawable.permisson_caigou;
                break;
            case "32":
                imgres = R.drawable.rizhi;
                break;
            case "33":
                imgres = R.drawable.jobmanagement;
                break;
            case "34":
                imgres = R.drawable.permisson_archive;
                break;
            case "36":
                imgres = R.drawable.permisson_performance;
                break;
            case "37":
                imgres = R.drawable.permisson_salary;
                break;
            case "38":
                imgres = R.drawable.permisson_cwgl;
                break;
            case "39":
                imgres = R.drawable.permisson_cwkz_qycw;
                break;
            case "40":
            case "41":
                imgres = R.drawable.permisson_wygl_bjfw;
                break;
            case "42":
                imgres = R.drawable.permisson_ptgl;
                break;
            case "43":
                imgres = R.drawable.permisson_xwgg;
                break;
            case "44":
                imgres = R.drawable.permisson_zsgl;
                break;
            case "45":
                imgres = R.drawable.permisson_rzgl;
                break;
            case "46":
                imgres = R.drawable.permisson_rzrz;
                break;
        }
        // Bounds must be set before setCompoundDrawables or the icon is drawn at zero size; the
        // else branch clears an icon left over from a recycled row.
        if (imgres != 0) {
            Drawable drawable = mContext.getResources().getDrawable(imgres);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.name.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.name.setCompoundDrawables(null, null, null, null);
        }


        return convertView;
    }

    /**
     * Returns the first row whose type parses to sectionIndex; with types "1","1","2", section 2
     * gives 1. The scan stops with -1 at the first empty type even if a later row would match, and
     * a non-numeric type makes Integer.valueOf throw NumberFormatException.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {

        int i = 0;
        for (i = 0; i < getCount(); i++) {
            String sortStr = getDataSource().get(i).type;
            if (TextUtils.isEmpty(sortStr)) {
                return -1;
            }
            if (Integer.valueOf(sortStr) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Parses the row's type as its section number, e.g. "2" gives 2, and returns -1 when the type
     * is empty.
     */
    @Override
    public int getSectionForPosition(int position) {
        String sortStr = getDataSource().get(position).type;
        if (TextUtils.isEmpty(sortStr)) {
            return -1;
        }
        return Integer.valueOf(sortStr);
    }

    /**
     * No section label array is provided, so callers can only use the two position lookups above.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    private class ViewHolder {
        private TextView name;
        private TextView count;
    }
}
