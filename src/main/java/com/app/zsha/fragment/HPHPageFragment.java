/*
 * Hosts the six home tabs in a ViewPager and keeps a city label in step with the location service.
 * initDate fills titles and fragments in matching order, setTabAdapter hands both lists to the
 * pager adapter, and the page listener sends guests back to the first tab and on to login when
 * they pick any other tab. The city label is refreshed either by a REFRESH_LOCATION event carrying
 * "LOCATION" or on return from the map screen, and each change is also saved as the stored city.
 */
package com.app.zsha.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.zsha.R;
import com.app.zsha.city.fragment.CityNewsDeskFragment;
import com.app.zsha.activity.LocationMapActivity;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.pageradapter.MyFragmentPagerAdapter;
import com.app.zsha.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HPHPageFragment extends BaseFragment {
    private ViewPager mViewPage;
    private MyFragmentPagerAdapter mPageAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();

    private TextView cityTv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_hph_page, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate: on API 21 and above, the activity window gets a transparent
        // status bar with content laid out beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        mViewPage = (ViewPager) findViewById(R.id.view_page);
        // A logged-in user keeps all six pages alive, while a guest keeps only the neighbours of
        // the current page; isLogin itself also raises the limit to 6 whenever it finds a
        // logged-in user.
        mViewPage.setOffscreenPageLimit(isLogin() ? 6 : 1);
        cityTv = (TextView) findViewById(R.id.city_tv);
        cityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LocationMapActivity.class);
                // Request code 256 is matched in onActivityResult to refresh the city label.
                startActivityForResult(intent, 256);
            }
        });
    }

    @Override
    protected void initialize() {
        setTabAdapter();

        // The subscription is handed to addSubscription, and its callback runs on the main thread,
        // where cityTv may be updated.
        addSubscription(Event.REFRESH_LOCATION.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (s.equals("LOCATION")) {
                            String loc = LocationUtils.getInstance(getActivity()).getCity();
                            // If the name contains 市 anywhere, its last character is dropped; for
                            // example "杭州市" becomes "杭州".
                            if (loc.lastIndexOf("市") != -1) {
                                cityTv.setText(loc.substring(0, loc.length() - 1));
                            } else {
                                cityTv.setText(loc);
                            }
                            // The stored city is the label text, so it lacks the trimmed
                            // character.
                            DaoSharedPreferences.getInstance().setCity(cityTv.getText().toString());
                        }
                    }
                }));
    }

    @Override
    public void onClick(View view) {

    }

    private void setTabAdapter() {
        initDate();
        mPageAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments, titleList);
        mViewPage.setAdapter(mPageAdapter);
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A guest may only stay on tab 0; choosing any other tab jumps back and opens the
                // login screen.
                if (!isLogin()) {
                    if (position != 0) {
                        mViewPage.setCurrentItem(0);
                        startIntent(LoginActivity.class);
                    }
                }
                // Runs initialize() on the first-tab fragment again each time that tab is
                // selected; in initDate only index 0 holds one.
                if (mFragments.get(position) instanceof CompanyFirstFragment) {
                    ((CompanyFirstFragment) mFragments.get(position)).initialize();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Titles and fragments are appended in pairs, so index i of titleList names index i of
     * mFragments, and the adapter relies on that match.
     */
    private void initDate() {
        titleList.add("首页");
        mFragments.add(new CompanyFirstFragment());
        titleList.add("知道");
        mFragments.add(new KnowMainFragment(0));
        titleList.add("招聘");
        mFragments.add(new RecuitmentAndJobFragment());
        titleList.add("新闻台");
        mFragments.add(new CityNewsDeskFragment());
        titleList.add("服务商");
        mFragments.add(new ServiceCompanyFragment(1));
        titleList.add("监控");
        mFragments.add(new NearbyPublicCameraFragment());
    }

    /**
     * 登录判断
     */
    private boolean isLogin() {
        // A user counts as logged in only when user info is stored and its member_id is non-empty.
        if (DaoSharedPreferences.getInstance().getUserInfo() == null || TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            return false;
        } else {
            mViewPage.setOffscreenPageLimit(6);
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 256) {
            String loc = LocationUtils.getInstance(getActivity()).getCity();
            // An empty city leaves both the label and the stored city unchanged.
            if (!TextUtils.isEmpty(loc)) {
                if (loc.lastIndexOf("市") != -1) {
                    cityTv.setText(loc.substring(0, loc.length() - 1));
                } else {
                    cityTv.setText(loc);
                }
                DaoSharedPreferences.getInstance().setCity(cityTv.getText().toString());
            }
        }
    }

}
