/*
 * Lists purchased packages, each with its name, its bound store or "未使用", its expiry and one
 * action button. A package counts as bound when store_id is neither empty nor "0". A bound package
 * opens the renew page with its store id, type and combo id. An unused package of type "3" opens
 * company creation. After setfrom(1), the button is hidden on every row.
 */
package com.app.zsha.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.mine.activity.MineRenewFeePackageActivity;
import com.app.zsha.mine.bean.MineAllPaidPackageBean;
import com.app.zsha.shop.activity.CompanyCreateActivity;

/**
 * 已购套餐列表：已绑定的可续费/扩容，未使用的公司套餐可去创建公司；from 1 为续费页，只展示不跳转
 */
public class MinePackagerIndexAdapter extends BaseAbsAdapter<MineAllPaidPackageBean> {
    /**
     * Defaults to 0, and only the value 1 changes behaviour.
     */
    private int from;

    public MinePackagerIndexAdapter(Context context) {
        super(context);
    }

    public MinePackagerIndexAdapter(Context context, String type) {
        super(context);
    }

    /**
     * Takes effect at the next bind, so call it before the list draws or refresh the list
     * afterwards.
     */
    public void setfrom(int from) {
        this.from = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mine_packager_index, parent, false);
        }
        final MineAllPaidPackageBean bean = getItem(position);
        // A store_id of "0" or "" reads as unused, while "15" reads as bound.
        final boolean bound = !TextUtils.isEmpty(bean.getStore_id()) && !"0".equals(bean.getStore_id());
        ((TextView) convertView.findViewById(R.id.package_name_tv)).setText(bean.getCombo_name());
        ((TextView) convertView.findViewById(R.id.package_store_tv)).setText(bound ? bean.getStore_name() : "未使用");
        TextView time = (TextView) convertView.findViewById(R.id.package_time_tv);
        // An is_expire of 0 shows the expiry time, left empty if it is null; any other value shows
        // "已过期".
        time.setText(bean.getIs_expire() == 0 ? "到期时间：" + (bean.getCombo_expire_time() == null ? "" : bean.getCombo_expire_time()) : "已过期");
        TextView action = (TextView) convertView.findViewById(R.id.package_action_tv);
        // Hidden when from is 1, or when the package is unused and its type is not "3". So an
        // unused type "3" package shows "去使用", and a bound package of any type shows "续费/扩容".
        action.setVisibility(from == 1 || (!bound && !"3".equals(bean.getType())) ? View.GONE : View.VISIBLE);
        action.setText(bound ? "续费/扩容" : "去使用");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // bound is captured at bind time, so the click follows what the row showed.
                if (bound) {
                    intent = new Intent(mContext, MineRenewFeePackageActivity.class);
                    intent.putExtra("extra:id", bean.getStore_id());
                    intent.putExtra("extra:from_where", bean.getType());
                    intent.putExtra("extra:combo_id", bean.getCombo_id());
                } else {
                    intent = new Intent(mContext, CompanyCreateActivity.class);
                }
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
