/*
 * Shows today's weather for the current home. initialize requests it with the home id stored in
 * DaoSharedPreferences, which HomeIndexFragment writes in setmMyShopsBean; a non-null result fills
 * in the icon, city, conditions, temperatures, humidity and wind, and a failure shows its message
 * as a toast.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.HomeWeatherBean;
import com.app.zsha.oa.biz.GetHomeWeatherBiz;
import com.app.zsha.utils.GlideLoadUtils;

public class HomeWeatherFragment extends BaseFragment{
    private TextView mcitytv,mstatustv,mtemptv,mtempalltv,mhumiditytv,mdirectiontv,mpowertv;
    private GetHomeWeatherBiz mGetHomeWeatherBiz;
    /**
     * newInstance assigns each new instance here, so this field refers to the most recently
     * created one.
     */
    private static HomeWeatherFragment newFragment;
    private ImageView mWeatheriv;
    public static HomeWeatherFragment newInstance() {
        newFragment = new HomeWeatherFragment();
        return newFragment;
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_home_weather, container, false);
    }

    @Override
    protected void findView() {
        mWeatheriv=(ImageView)findViewById(R.id.weather_icon);
        mcitytv=(TextView)findViewById(R.id.weather_city_tv);
        mstatustv=(TextView)findViewById(R.id.weather_status_tv);
        mtemptv=(TextView)findViewById(R.id.weather_temp_tv);
        mtempalltv=(TextView)findViewById(R.id.weather_temp_all_tv);
        mhumiditytv=(TextView)findViewById(R.id.humidity_num_tv);
        mdirectiontv=(TextView)findViewById(R.id.wind_direction_tv);
        mpowertv=(TextView)findViewById(R.id.wind_power_tv);

    }

    @Override
    protected void initialize() {
        mGetHomeWeatherBiz=new GetHomeWeatherBiz(new GetHomeWeatherBiz.OnListener() {
            @Override
            public void onSuccess(HomeWeatherBean bean) {
                if (bean!=null){
                    updataview(bean);
                }
            }

            @Override
            public void onFail(String errMsg, int errorCode) {
                ToastUtil.show(getContext(),errMsg);
            }
        });
        // The id is read once, in initialize, so a later change of home in shared preferences is
        // not picked up until this fragment initializes again.
        mGetHomeWeatherBiz.request(DaoSharedPreferences.getInstance().getHomeId());
    }

    private void updataview(HomeWeatherBean bean) {
        // The sun drawable is passed as the fallback image for the weather picture.
        GlideLoadUtils.getInstance().glideLoad(this,bean.getToday_weather().getWeather_pic(),mWeatheriv,R.drawable.home_weather_sun);
        mcitytv.setText(bean.getToday_weather().getCity());
        mstatustv.setText(bean.getToday_weather().getWeather());
        mtemptv.setText(bean.getToday_weather().getTemperature()+"°");
        // The range shows the day temperature first, then the night one, so day 28 and night 19
        // give "28°-19°".
        mtempalltv.setText(bean.getToday_weather().getDaytemp()+"°-"+bean.getToday_weather().getNighttemp()+"°");
        mhumiditytv.setText(bean.getToday_weather().getHumidity()+"%");
        mdirectiontv.setText(bean.getToday_weather().getWinddirection());
        mpowertv.setText(bean.getToday_weather().getpower());

    }



    @Override
    public void onClick(View v) {

    }
}
