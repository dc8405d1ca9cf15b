/*
 * Finds the device's location with the AMap location client, then pages through nearby companies
 * for those coordinates in a pull-to-refresh list, and opens a company's detail screen on tap.
 * initialize builds the list request and calls findLocation, which shows a loading dialog and
 * starts one high-accuracy location client. onLocationChanged dismisses the dialog, tears the
 * client down, resets paging and requests page 0. Pages that come back non-empty are appended and
 * advance mPageNum, and reaching the last row requests the next page with the saved coordinates.
 * Pull-down repeats the whole location step, so a refresh also picks up a new position.
 */
package com.app.zsha.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.CommentActivity;
import com.app.zsha.adapter.CommunicationNearbyCompanyAdapter;
import com.app.zsha.bean.NearbyCompanyBean;
import com.app.zsha.biz.GetNearbyCompanyListBiz;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.shop.bean.MyShopsBean;

import java.util.ArrayList;
import java.util.List;

public class NearbyCommpanyFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener,
        AMapLocationListener,
        PullToRefreshBase.OnLastItemVisibleListener {
    private TextView mEmptyView;
    /**
     * Accumulates every page loaded since the last successful location; it is cleared only in
     * onLocationChanged.
     */
    private List<NearbyCompanyBean> mNearbyPersons;//附近公司列表
    private CommunicationNearbyCompanyAdapter mAdapter;
    private Dialog mProgressDialog = null;// 数据加载状态提示
    private PullToRefreshListView mListView;
    private GetNearbyCompanyListBiz mBiz;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Latitude and longitude are kept as strings from the last fix and reused for every later page
     * request.
     */
    private String mLat;
    private String mLon;
    /**
     * Next page to request. For example, after page 0 returns 10 companies it becomes 1, while an
     * empty page leaves it unchanged, so the same page is asked for again at the list end.
     */
    private int mPageNum = 0;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.nearby_people_fragment,container,false);
    }


    @Override
    protected void findView() {
        mEmptyView = (TextView) findViewById(R.id.no_data_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mNearbyPersons = new ArrayList<>();
        mAdapter = new CommunicationNearbyCompanyAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mBiz = new GetNearbyCompanyListBiz(new GetNearbyCompanyListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyCompanyBean> persons) {
                mListView.onRefreshComplete();
                // An empty page means no more results; the empty view appears only when nothing at
                // all has been loaded, while the toast shows in both cases.
                if (CollectionUtil.isEmpty(persons)){
                    if (CollectionUtil.isEmpty(mNearbyPersons)){
                        mAdapter.setDataSource(mNearbyPersons);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.show(getActivity(),"暂无更多");
                }else {
                    // Appends the page and advances the counter only here, so paging moves forward
                    // only on a non-empty response.
                    mNearbyPersons.addAll(persons);
                    mPageNum++;
                    mEmptyView.setVisibility(View.GONE);
                    mAdapter.setDataSource(mNearbyPersons);
                }
            }

            @Override
            public void onNearbyListFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(getActivity(),error);
            }
        });
        findLocation();

    }
    private void findLocation() {
        showProgressDialog("定位中...");
        // A non-null client means a fix is still pending, so only the dialog is shown and no
        // second client is started; stopLocation nulls the field after each fix, so the next call
        // builds a fresh client.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();
        }
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        findLocation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NearbyCompanyBean store = (NearbyCompanyBean) parent.getItemAtPosition(position);
        // Rows without a store id are ignored; otherwise only the name, id and logo are copied
        // into a MyShopsBean for the detail screen, under "extra:shop_item".
        if (store != null && store.store_id != null) {
            MyShopsBean shop = new MyShopsBean();
            shop.name = store.store_name;
            shop.storeId = store.store_id;
            shop.logo = store.logo;
            Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", shop);
            startActivity(intent);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Dismiss and stop run before any check, so every callback ends the single location
        // request whether or not it succeeded.
        dissmissProgressDialog();
        stopLocation();
        if (location == null) {
            mListView.onRefreshComplete();
            ToastUtil.show(getActivity(),
                    getResources().getString(R.string.locate_fail));
            return;
        }
        // Error code 0 marks a successful fix; a new fix resets paging and drops the old rows
        // before requesting page 0.
        if (location.getErrorCode() == 0) {
            mPageNum = 0;
            mNearbyPersons.clear();
            mLat =String.valueOf( location.getLatitude());
            mLon =String.valueOf( location.getLongitude());
            mBiz.nearbyCompany(mPageNum,mLat,mLon,0);
            String city = location.getCity();
            LogUtil.info(CommentActivity.class, "当前定位城市："+city);
        } else {
            // On a failed fix the refresh indicator is released and the old list stays.
            mListView.onRefreshComplete();
            ToastUtil.show(getActivity(),
                    getResources().getString(R.string.locate_fail));
        }

    }

    @Override
    public void onClick(View v) {

    }

    private void stopLocation() {
        if (mLocationClient != null) {
            // Stops updates and releases the client; the field is nulled even when it is already
            // null, so findLocation always starts fresh.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onDestroy() {
        // Releases the location client before the fragment is torn down, in case a fix is still
        // pending.
        stopLocation();
        super.onDestroy();
    }

    private void showProgressDialog(String msg) {
        // createLoadingDialog makes the dialog non-cancelable and this call overrides that, so the
        // back key can close it. Each call replaces the held dialog reference.
        mProgressDialog = createLoadingDialog(getActivity(), msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }
    private void dissmissProgressDialog() {
        // Guards against dismissing when no dialog was created or it is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Builds a dialog from the loading_dialog layout, with its image animating and msg as the tip
     * text. The inner dialog_view layout, not the inflated root, becomes the content, stretched to
     * fill the dialog.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用"返回键"取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }

    @Override
    public void onLastItemVisible() {
        // Requests the page in mPageNum with the stored coordinates; since mPageNum rises only on
        // non-empty pages, scrolling to the end after an empty page repeats that page request.
        mBiz.nearbyCompany(mPageNum,mLat,mLon,0);
    }
}
