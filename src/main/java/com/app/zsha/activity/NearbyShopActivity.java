/*
 * Lists shops near the device: it gets a position from the AMap location client, then pages
 * results from GetNearbyShopListBiz into a pull-to-refresh list. initialize builds the list and
 * the Biz callbacks, then starts a location fix. Each successful fix clears the list, resets
 * paging and asks for the first page. Reaching the last row asks for the next page with the same
 * coordinates. mPageNum and mIsLoading are shared by the Biz callbacks, the scroll listener and
 * the location callback, so only one page request runs at a time.
 */
package com.app.zsha.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.app.zsha.adapter.CommunicationNearbyShopAdapter;
import com.app.zsha.bean.NearbyShopBean;
import com.app.zsha.biz.GetNearbyShopListBiz;
import com.app.zsha.city.activity.CityShopDetailActivity;
import com.app.zsha.city.bean.StoreInfo;
import com.app.zsha.utils.LocationUtils;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class NearbyShopActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * 列表控件
     */
    private PullToRefreshListView mListView;
    /**
     * 数据适配器
     */
    private CommunicationNearbyShopAdapter mAdapter;
    /**
     * 附近Biz
     */
    private GetNearbyShopListBiz mBiz;
    /**
     * 数据源
     */
    private List<NearbyShopBean> mNearbyPersons;
    private TitleBuilder mTitleBuilder;

    private TextView mEmptyView;

    /**
     * Created in findLocation and destroyed and nulled in stopLocation after every fix, so each
     * refresh builds a fresh client.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    private Dialog mProgressDialog = null;

    /**
     * Next page to request. It is reset to 0 on each successful fix and raised only when a page
     * returns rows, so after two non-empty pages the next scroll asks for page 2.
     */
    private int mPageNum = 0;
    /**
     * Set before every page request and cleared in both Biz callbacks; onLastItemVisible returns
     * early while it is true.
     */
    private boolean mIsLoading = false;
    /**
     * Coordinates kept as strings, set on each successful fix and reused by later page requests;
     * they stay null until the first fix succeeds.
     */
    private String mLat;
    private String mLon;
    /**
     * Category id from the launching intent; it chooses the title and is passed unchanged with
     * every page request.
     */
    private String classid = null;


    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.nearby_shopment_fragment);
    }

    @Override
    protected void findView() {
        mEmptyView = findViewById(R.id.no_data_tv);
        mEmptyView.setText("no,附近居然没有店铺~");
        Drawable drawable = this.getResources().getDrawable(R.drawable.nearby_store_img01);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mEmptyView.setCompoundDrawables(null, drawable, null, null);

        mListView = findViewById(R.id.refresh_list_view);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NearbyShopActivity.this.finish();
            }
        }).build();
        // Ids 6, 3, 13 and 18 get the fitness, hotel, education and pet titles; any other id, or a
        // missing or empty one, falls back to the generic shop title.
        classid = getIntent().getStringExtra("extra:class_id");
        if (!TextUtils.isEmpty(classid)) {
            if (classid.equals("6")) {
                mTitleBuilder.setTitleText("健身");
            } else if (classid.equals("3")) {
                mTitleBuilder.setTitleText("酒店");
            } else if (classid.equals("13")) {
                mTitleBuilder.setTitleText("教育");
            } else if (classid.equals("18")) {
                mTitleBuilder.setTitleText("宠物");
            } else {
                mTitleBuilder.setTitleText("店铺");
            }
        } else {
            mTitleBuilder.setTitleText("店铺");
        }
        mNearbyPersons = new ArrayList<>();
        mAdapter = new CommunicationNearbyShopAdapter(this);
        mListView.setAdapter(mAdapter);
        mBiz = new GetNearbyShopListBiz(new GetNearbyShopListBiz.OnGetNearbyPersonListListener() {


            @Override
            public void onNearbyListSuccess(List<NearbyShopBean> data, int pageTotal) {
                // Stops the refresh header and releases the loading guard whatever the page held.
                mListView.onRefreshComplete();
                mIsLoading = false;
                // An empty page shows the empty view only when nothing is loaded yet; on later
                // pages it only shows the no-more toast.
                if (CollectionUtil.isEmpty(data)) {
                    if (CollectionUtil.isEmpty(mNearbyPersons)) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.show(NearbyShopActivity.this, "暂无更多");
                } else {
                    // Appends the page and advances mPageNum, so a failed or empty page is asked
                    // for again with the same page number next time.
                    mNearbyPersons.addAll(data);
                    mPageNum += 1;
                    mEmptyView.setVisibility(View.GONE);
                    mAdapter.setDataSource(mNearbyPersons);
                }
            }

            @Override
            public void onNearbyListFail(String msg, int pageTotal) {
                mListView.onRefreshComplete();
                mIsLoading = false;
                ToastUtil.show(NearbyShopActivity.this, msg);
            }
        });
        findLocation();
    }


    private void findLocation() {
        // Shows the locating dialog on every call but starts a fix only when no client exists;
        // stopLocation nulls the client after each fix, so a new request starts once the previous
        // fix has arrived.
        showProgressDialog("定位中...");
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
        // Reads the row from the list's own adapter view; rows with no item or no store_id are
        // ignored.
        NearbyShopBean info = (NearbyShopBean) parent.getItemAtPosition(position);
        if (info != null && info.store_id != null) {
            // Only id, name, company id and address are copied into the StoreInfo sent as the
            // "extra:shop_item" extra.
            StoreInfo shopItem = new StoreInfo();
            shopItem.store_id = info.store_id;
            shopItem.store_name = info.store_name;
            shopItem.store_company_id = info.company_id;
            shopItem.address = info.address;
            Intent intent = new Intent(this, CityShopDetailActivity.class);
            intent.putExtra("extra:shop_item", shopItem);
            startActivity(intent);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Dismissing and stopping first means the client delivers a single fix per request, and
        // the dialog closes on every outcome.
        dissmissProgressDialog();
        stopLocation();
        if (location == null) {
            mListView.onRefreshComplete();
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
            return;
        }

        // Error code 0 marks a successful fix; any other code ends the refresh with the failure
        // toast and leaves the current list as it was.
        if (location.getErrorCode() == 0) {
            // Clears the rows at once and restarts paging from 0, so the new location's results
            // replace the old ones.
            mNearbyPersons.clear();
            mAdapter.setDataSource(mNearbyPersons);
            mPageNum = 0;
            // When LocationUtils holds a non-empty city that differs from the fix's city, its
            // stored coordinates are used instead of the fix; otherwise the fix's own coordinates
            // are used.
            if (!TextUtils.isEmpty(LocationUtils.getInstance(this).getCity()) &&
                    !LocationUtils.getInstance(this).getCity().equals(location.getCity())) {
                mLat = String.valueOf(LocationUtils.getInstance(this).getLatitude());
                mLon = String.valueOf(LocationUtils.getInstance(this).getLongitude());
                String city = LocationUtils.getInstance(this).getCity();
                LogUtil.error(CommentActivity.class, "---当前定位城市：" + city);
            } else {
                mLat = String.valueOf(location.getLatitude());
                mLon = String.valueOf(location.getLongitude());
                String city = location.getCity();
                LogUtil.error(CommentActivity.class, "---当前定位城市：" + city);
            }
            // Marks loading before the request, so a scroll to the last row cannot send a second
            // request for page 0.
            mIsLoading = true;
            mBiz.nearbyShop(mPageNum, mLat, mLon, 0, classid);
            String city = location.getCity();
            LogUtil.info(CommentActivity.class, "当前定位城市：" + city);
        } else {
            mListView.onRefreshComplete();
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
        }
        // Nulling the field lets the next findLocation build a new client.
        mLocationClient = null;
    }


    private void showProgressDialog(String msg) {
        // A new dialog replaces the field each time, so dissmissProgressDialog closes the most
        // recent one.
        mProgressDialog = createLoadingDialog(this, msg);
        // Overrides the non-cancelable setting from createLoadingDialog, so the user can back out
        // of the locating dialog.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        // Does nothing when no dialog exists or it is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Builds a loading dialog with an animated image and the given message; the animation starts
     * before the dialog is shown, and callers decide whether it can be cancelled.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = view.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = view.findViewById(R.id.img);
        TextView tipTextView = view.findViewById(R.id.tipTextView);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(false);
        // The inner dialog_view layout becomes the content, stretched to fill the dialog.
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }


    @Override
    public void onLastItemVisible() {
        // Ignores scroll events while a request is outstanding, so reaching the bottom several
        // times sends only one request.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        // Uses the last stored coordinates, which are still null before the first successful fix.
        mBiz.nearbyShop(mPageNum, mLat, mLon, 0, classid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client if the screen closes before a fix arrives.
        stopLocation();
    }


}
