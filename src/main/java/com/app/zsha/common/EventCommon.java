/*
 * Static helpers for city pages. Banners are filled into an AdBanner and their clicks go to one
 * app-wide listener. forware turns a type code and an id into a detail-screen intent. The listener
 * lives in a static field, so the screen that set it last receives clicks from every banner shown
 * here.
 */
package com.app.zsha.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.zsha.bean.Banner;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.city.activity.CityShopDetailActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.widget.AdBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared actions of the city pages: banners and the jumps an event page asks for.
 */
public class EventCommon {

    /**
     * Static, so it keeps the last setter's listener until it is replaced. Null means banner
     * clicks do nothing.
     */
    private static OnAdBannerItemClickListener sListener;

    public static void setOnItemClickListener(OnAdBannerItemClickListener listener) {
        sListener = listener;
    }

    public static void showBanners(AdBanner banner, List<Banner> banners) {
        banner.setBanners(banners, new AdBanner.OnBannerClickListener() {
            @Override
            public void onClick(View view, ArrayList<Banner> list) {
                // Read at click time, not when the banner is built, so a later
                // setOnItemClickListener changes where earlier banners report.
                if (sListener != null) {
                    sListener.onItemClick(view, list);
                }
            }
        });
    }

    public static void showBanners(Fragment fragment, AdBanner banner, List<Banner> banners) {
        showBanners(banner, banners);
    }

    /**
     * type 1 opens a shop, 2 a company and 3 a news desk, each by the id in content.
     */
    public static void forware(Activity activity, String type, String content) {
        Intent intent;
        if ("1".equals(type)) {
            intent = new Intent(activity, CityShopDetailActivity.class).putExtra("extra:shop_id", content);
        } else if ("2".equals(type)) {
            // The company screen takes a whole MyShopsBean, so a bean with only companyId set is
            // built from the id.
            MyShopsBean company = new MyShopsBean();
            company.companyId = content;
            intent = new Intent(activity, CityCompanyDetailActivity.class).putExtra("extra:shop_item", company);
        } else if ("3".equals(type)) {
            intent = new Intent(activity, CityNewsDeskDetailActivity.class).putExtra("extra:news_id", content);
        } else {
            // Any other type, null included, starts nothing.
            return;
        }
        activity.startActivity(intent);
    }

    public interface OnAdBannerItemClickListener {
        void onItemClick(View view, ArrayList<Banner> bannerList);
    }
}
