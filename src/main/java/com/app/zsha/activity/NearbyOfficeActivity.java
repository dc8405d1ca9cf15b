/*
 * Shows a paged, pull-to-refresh list of nearby companies, fetched by the device's coordinates.
 * Startup and every pull-down run findLocation, which builds a one-shot high-accuracy location
 * client. onLocationChanged releases it, resets the list and page counter and requests page 0.
 * Results are appended to mNearbyPersons and advance mPageNum, and reaching the last visible row
 * asks for the next page, with mLoading allowing one page request at a time. Tapping a row opens
 * the company detail screen with a MyShopsBean built from that row.
 */
package com.app.zsha.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.adapter.CommunicationNearbyCompanyAdapter;
import com.app.zsha.bean.NearbyCompanyBean;
import com.app.zsha.biz.GetNearbyOfficeListBiz;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区/附近公司
 */
public class NearbyOfficeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private CommunicationNearbyCompanyAdapter mAdapter;
    private TextView mEmptyView;
    private GetNearbyOfficeListBiz mBiz;
    private List<NearbyCompanyBean> mNearbyPersons;
    private Dialog mProgressDialog = null;// 进度条
    private AMapLocationClient mLocationClient;//定位相关
    private AMapLocationClientOption mLocationOption;//定位相关
    /**
     * Next page to request; 0 after each good fix and advanced only when a page brings items.
     */
    private int mPageNum = 0;
    /**
     * Coordinates from the last good fix, kept as strings and reused for every later page.
     */
    private String mLat, mLon;//位置
    /**
     * True from sending a page request until its success or failure callback, both of which clear
     * it.
     */
    private boolean mLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String stackName) {
        setContentView(R.layout.nearby_people_fragment);
        new TitleBuilder(this).setTitleText("公众服务").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build();
    }

    @Override
    protected void findView() {
        // The empty view keeps the text and image from its layout.
        mEmptyView = (TextView) findViewById(R.id.no_data_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mNearbyPersons = new ArrayList<>();
        mAdapter = new CommunicationNearbyCompanyAdapter(this);
        mAdapter.setType(1);
        mListView.setAdapter(mAdapter);
        mBiz = new GetNearbyOfficeListBiz(new GetNearbyOfficeListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyCompanyBean> message) {
                // Cleared first so the next scroll to the end may request again.
                mLoading = false;
                mListView.onRefreshComplete();
                if (CollectionUtil.isEmpty(message)) {
                    if (CollectionUtil.isEmpty(mNearbyPersons)) {
                        // Passes the emptied list to the adapter so rows from before the last fix
                        // are no longer shown.
                        mAdapter.setDataSource(mNearbyPersons);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.show(NearbyOfficeActivity.this, "暂无更多");
                } else {
                    // Append, then advance: after pages 0 and 1 arrive mPageNum is 2, the next
                    // page to ask for.
                    mNearbyPersons.addAll(message);
                    mPageNum++;
                    mEmptyView.setVisibility(View.GONE);
                    mAdapter.setDataSource(mNearbyPersons);
                }
            }

            @Override
            public void onNearbyListFail(String error, int errorCode) {
                // mPageNum is left unchanged, so the next scroll to the end asks for the same page
                // again.
                mLoading = false;
                mListView.onRefreshComplete();
                ToastUtil.show(NearbyOfficeActivity.this, error);
            }
        });
        // No company request is made until onLocationChanged gets a good fix.
        findLocation();
    }

    /**
     * 获取定位
     */
    private void findLocation() {
        showProgressDialog("定位中...");
        // Built only when none exists; stopLocation nulls it after each callback, so each refresh
        // gets a fresh client.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        findLocation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NearbyCompanyBean item = (NearbyCompanyBean) parent.getItemAtPosition(position);
        // Rows without a store_id open nothing.
        if(null != item&&item.store_id != null){
            MyShopsBean bean = new MyShopsBean();
            bean.name = item.store_name;
            bean.storeId = item.store_id;
            bean.logo = item.logo;
            // The detail screen receives only these four fields through the shop_item extra, with
            // type set to 5.
            bean.type = 5;
            Intent intent1 = new Intent(this,CityCompanyDetailActivity.class);
            intent1.putExtra("extra:shop_item",bean);
            startActivity(intent1);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Dialog, client and refresh spinner are all ended first, so each callback closes the
        // location round whatever its outcome.
        dissmissProgressDialog();
        stopLocation();
        mListView.onRefreshComplete();
        if (null == aMapLocation) {
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
            return;
        }
        // Error code 0 is the AMap success code; any other code only shows the failure toast and
        // keeps the old list and coordinates.
        if (aMapLocation.getErrorCode() == 0) {
            // Reset before asking for page 0, so results from the new position replace the old
            // list instead of extending it.
            mPageNum = 0;
            mNearbyPersons.clear();
            mLat = String.valueOf(aMapLocation.getLatitude());
            mLon = String.valueOf(aMapLocation.getLongitude());
            // Set before the request so a scroll to the end during the page 0 load sends nothing
            // more.
            mLoading = true;
            mBiz.nearbyOffice(mPageNum, mLat, mLon);
            String city = aMapLocation.getCity();
            LogUtil.info(CommentActivity.class, "当前定位城市：" + city);
        } else {
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases a client still waiting for a fix when the screen closes.
        stopLocation();
        super.onDestroy();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // A second call does nothing because of the null check.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * 展示dialog
     *
     * @param tip dialog内容提示
     */
    private void showProgressDialog(String tip) {
        // Each call builds a new dialog and replaces the field, so dismissal acts on the latest
        // one.
        mProgressDialog = createLoadingDialog(this, tip);
        // Overrides the non-cancelable setting from createLoadingDialog, so the back key can close
        // this dialog.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * dialog消失
     */
    private void dissmissProgressDialog() {
        // Does nothing if no dialog was created or it is already hidden.
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * @param context
     * @param msg
     * @return Dialog
     * 加载动画
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; only the inner dialog_view layout becomes the dialog content.
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // The animation starts at creation, before the dialog is shown.
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;
    }

    @Override
    public void onLastItemVisible() {
        // Requests the next unloaded page with the last used coordinates; nothing is sent before
        // the first good fix or while a page request is pending.
        if (mLoading || mLat == null || mLon == null) {
            return;
        }
        mLoading = true;
        mBiz.nearbyOffice(mPageNum,mLat,mLon);
    }
}
