/*
 * Spreads a shop's orders over four swipeable pages (all, to deliver, delivered and finished) and
 * shows a one-line summary of the counts above them. getStoreId gives the shop id, and the public
 * upMsgtv writes counts into mUnreadTv. findView binds that view before initialize builds the
 * pager, so it exists before any page is created.
 */
package com.app.zsha.shop.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.bean.SellerOrderUnreadBean;
import com.app.zsha.pageradapter.MyFragmentPagerAdapter;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.shop.fragment.MyShopAllOrderFragment;
import com.app.zsha.shop.fragment.MyShopUnDeliveryOrderFragment;
import com.app.zsha.shop.fragment.MyShopDeliveryOrderFragment;
import com.app.zsha.shop.fragment.MyShopFinishOrderFragment;

import java.util.Arrays;
import java.util.List;

/**
 * A shop's orders ("extra:shop_id"): all, to deliver, delivered and finished, with the unread count of each.
 */
public class MyShopOrderManageActivity extends BaseFragmentActivity {

    /**
     * Same order as the fragments in initialize: index i titles fragment i.
     */
    private final List<String> mTitles = Arrays.asList("全部", "待发货", "已发货", "已完成");

    private TextView mUnreadTv;

    /**
     * Falls back to the saved shop id only when the extra is null.
     */
    public String getStoreId() {
        String shopId = getIntent().getStringExtra("extra:shop_id");
        return shopId != null ? shopId : DaoSharedPreferences.getInstance().getShopId();
    }

    /**
     * A null bean leaves the previous text in place. For example, all 5, un_delivery 2, delivery 1
     * and finish 2 show as 全部 5  待发货 2  已发货 1  已完成 2.
     */
    public void upMsgtv(SellerOrderUnreadBean bean) {
        if (bean != null) {
            mUnreadTv.setText("全部 " + bean.all + "  待发货 " + bean.un_delivery + "  已发货 " + bean.delivery + "  已完成 " + bean.finish);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.order_manage_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("订单管理").build();
        mUnreadTv = (TextView) findViewById(R.id.unread_tv);
    }

    @Override
    protected void initialize() {
        List<Fragment> fragments = Arrays.<Fragment>asList(new MyShopAllOrderFragment(), new MyShopUnDeliveryOrderFragment(), new MyShopDeliveryOrderFragment(), new MyShopFinishOrderFragment());
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, mTitles));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
