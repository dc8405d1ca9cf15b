/*
 * Shows permission items as tappable rows, each with name plus "权限", an icon chosen by string id,
 * and a checkbox. Selection is stored in each bean's isselect field instead of in the adapter, so
 * it survives row recycling and resetting the data. A row tap flips that field, updates the
 * checkbox, tells the optional listener the new state and redraws. getSelectdata gathers the
 * selected beans, and the SectionIndexer methods use each bean's numeric type as its section.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAPermissionListBean;

import java.util.ArrayList;
import java.util.List;

public class OAPermissionOfficeAdapter extends BaseAbsAdapter<OAPermissionListBean> implements SectionIndexer {

    /**
     * Optional; when null, taps still toggle selection but nobody is notified.
     */
    private oncheckchangelistener mcklister;
public boolean isSelf=false;
   public boolean isKernel=false;

    public void setMcklister(oncheckchangelistener mcklister) {
        this.mcklister = mcklister;
    }

    public OAPermissionOfficeAdapter(Context context) {
        super(context);
    }

    /**
     * Receives the bean's new isselect value after each toggle, not the row position or bean.
     */
    public interface oncheckchangelistener {
        void onchackchange(boolean ischeck);
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
    public void setisKernel(boolean self) {
        isKernel = self;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_permission_office, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.check = (CheckBox) convertView.findViewById(R.id.item_select_ck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture this row's bean; the listener is
        // replaced on every bind so a recycled row toggles its current item.
        final OAPermissionListBean bean = getItem(position);
        holder.name.setText(bean.name + "权限");
        // The checkbox is driven from the bean on each bind, so a recycled row never shows the
        // previous item's tick.
        holder.check.setChecked(bean.isselect);
        final ViewHolder finalHolder = holder;
        // The whole row acts as the toggle: it flips the bean, updates the box at once, reports
        // the new state, then redraws so every row matches the data.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.isselect = !bean.isselect;
                finalHolder.check.setChecked(bean.isselect);
                if (mcklister != null) {
                    mcklister.onchackchange(bean.isselect);
                }
                notifyDataSetChanged();
            }
        });
        int imagRes = 0;

        // Same string-id icon mapping as the other permission adapters but ending at id "37"; ids
        // without a case leave imagRes at 0 and the icon is cleared below.
        switch (bean.id) {
            case "3":
                imagRes = R.drawable.huamingce_icon;
                break;
            case "5":
                imagRes = R.drawable.gonggao_icon;
                break;
            case "7":
                imagRes = R.drawable.renwu_icon;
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
            case "14":
                imagRes = R.drawable.toupiao_icon;
                break;
            case "6":
            case "20":
                imagRes = R.drawable.qiandao_icon;
                break;
            case "15":
            case "22":
                imagRes = R.drawable.qiantai_icon;
                break;
            case "16":
            case "21":
                imagRes = R.drawable.shiye_icon;
                break;
            case "17":
            case "23":
                imagRes = R.drawable.caiwu;
                break;
            case "18":
            case "24":
                imagRes = R.drawable.cangku_guanliquan_icon;
                break;
            case "19":
             case "25":
                imagRes = R.drawable.icon_crm;
                break;
            case "26":
            case "27":
                imagRes = R.drawable.renshi_icon;
                break;
            case "28":
            case "29":
                imagRes = R.drawable.permisson_shuju;
                break;
            case "30":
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
        // Bounds are set so setCompoundDrawables can draw the icon at its intrinsic size, and the
        // else branch removes an icon left by a recycled row.
        if (imagRes != 0) {
            Drawable drawable = mContext.getResources().getDrawable(imagRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.name.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.name.setCompoundDrawables(null, null, null, null);
        }
        return convertView;
    }

    /**
     * Overwritten with a new list on each getSelectdata call.
     */
    private List<OAPermissionListBean> selectdata;

    /**
     * Walks mDataSource in order and returns a new list holding only the beans with isselect set,
     * e.g. three items with the middle one ticked give a one-element list; none ticked gives an
     * empty list.
     */
    public List<OAPermissionListBean> getSelectdata() {
        selectdata = new ArrayList<>();
        for (OAPermissionListBean adata : mDataSource) {
            if (adata.isselect) {
                selectdata.add(adata);
            }
        }
        return selectdata;
    }

    /**
     * First row whose parsed type equals sectionIndex; stops with -1 at the first empty type, and
     * a non-numeric type throws NumberFormatException.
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
     * Parses this row's type as its section number, or -1 when the type is empty.
     */
    @Override
    public int getSectionForPosition(int position) {
        String sortStr = getDataSource().get(position).type;
        if (TextUtils.isEmpty(sortStr)) {
            return -1;
        }
        return Integer.valueOf(sortStr);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    private class ViewHolder {
        private TextView name;
        private CheckBox check;
    }
}
