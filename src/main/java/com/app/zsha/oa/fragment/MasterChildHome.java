package com.app.zsha.oa.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.shop.bean.MyShopsBean;
import com.bumptech.glide.Glide;

/**
 * Fills the shared header and entry buttons of the work tab's shop, news desk, organisation and
 * non-staff pages from the master index bean; an entry given null is hidden.
 */
final class MasterChildHome {

    private MasterChildHome() {
    }

    static void show(Fragment fragment, MyShopsBean bean, String entry1, String entry2, String entry3) {
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        entry(root, R.id.entry1_tv, entry1);
        entry(root, R.id.entry2_tv, entry2);
        entry(root, R.id.entry3_tv, entry3);
        if (bean == null) {
            return;
        }
        ((TextView) root.findViewById(R.id.name_tv)).setText(bean.name);
        Glide.with(fragment.getContext()).load(bean.logo).placeholder(R.drawable.com_default_head_ic)
                .into((ImageView) root.findViewById(R.id.logo_iv));
    }

    private static void entry(View root, int id, String text) {
        TextView view = (TextView) root.findViewById(id);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}
