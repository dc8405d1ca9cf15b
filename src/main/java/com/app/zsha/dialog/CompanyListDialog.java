/*
 * Lists companies in a RecyclerView inside a dialog. Tapping a company copies its store fields
 * into a MyShopsBean, opens CityCompanyDetailActivity with it and closes the dialog. The caller
 * supplies the list once, at construction, and must call show itself.
 */
package com.app.zsha.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.adapter.CompanyListAdapter;
import com.app.zsha.bean.NearbyActivityBean;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

/**
 * Describe : 公司列表弹窗
 */
public class CompanyListDialog extends Dialog {

    /**
     * Lets the anonymous item listener dismiss this dialog.
     */
    private Dialog mDialog = this;

    public CompanyListDialog(Activity context, List<NearbyActivityBean.CompanyBean> list) {
        super(context, R.style.CustomDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_company_list, null);
        RecyclerView listView = contentView.findViewById(R.id.recycler_view);

        listView.setLayoutManager(new LinearLayoutManager(context));
        CompanyListAdapter adapter = new CompanyListAdapter(context);
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<NearbyActivityBean.CompanyBean>() {
            @Override
            public void onItemClick(View view, int viewType, NearbyActivityBean.CompanyBean item) {
                // Only these five fields come from the tapped item. store_type is always "3" and
                // the jump-type extra is always 2, whichever company was tapped.
                MyShopsBean shopBean = new MyShopsBean();
                shopBean.name = item.getStore_name();
                shopBean.storeId = item.getStore_id();
                shopBean.logo = item.getLogo();
                shopBean.companyId = item.getCompany_id();
                shopBean.address = item.getAddress();
                shopBean.store_type = "3";
                // The Activity passed to the constructor starts the detail screen, so it must
                // still be alive when an item is tapped.
                Intent intent = new Intent(context, CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", shopBean);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                context.startActivity(intent);
                mDialog.dismiss();
            }
        });
        adapter.addAll(list);
        listView.setAdapter(adapter);
        setContentView(contentView);
    }
}
