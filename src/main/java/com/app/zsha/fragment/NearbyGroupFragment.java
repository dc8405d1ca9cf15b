/*
 * Lists nearby groups, delivered as NearbyCompanyBean, in a pull-to-refresh list paged by the
 * device's current position from AMap location. Each start or pull runs a one-shot location fix
 * behind a loading dialog. A good fix clears the rows, resets the page and requests page 0 with
 * the coordinates as strings. Reaching the last row requests the next page with the stored
 * coordinates, and each non-empty reply is appended and advances the page. A failed fix or request
 * only ends the spinner and shows a toast.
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
import com.app.zsha.adapter.CommunicationNearbyGroupAdapter;
import com.app.zsha.bean.NearbyCompanyBean;
import com.app.zsha.biz.GetNearbyCompanyListBiz;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.shop.bean.MyShopsBean;

import java.util.ArrayList;
import java.util.List;

public class NearbyGroupFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener,AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener{

    private PullToRefreshListView mListView;
    private TextView mNodata;
    private Dialog mProgressDialog = null;

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Coordinates of the last good fix, kept as strings for paging requests. Both stay null until
     * a fix succeeds.
     */
    private String mLat, mLon;

    private CommunicationNearbyGroupAdapter mAdapter;
    /**
     * Rows accumulated across pages. The adapter is always handed this same list.
     */
    private List<NearbyCompanyBean> mNearbyPersons;
    private GetNearbyCompanyListBiz mBiz;
    /**
     * Count of pages appended since the last good fix, which is also the next page to request.
     * After page 0 returns rows it becomes 1.
     */
    private int mPageNum = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.nearby_people_fragment, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
        mNodata = (TextView) findViewById(R.id.no_data_tv);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mNearbyPersons = new ArrayList<>();
        mAdapter = new CommunicationNearbyGroupAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mBiz = new GetNearbyCompanyListBiz(new GetNearbyCompanyListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyCompanyBean> list) {
                mListView.onRefreshComplete();
                // An empty reply shows the no-data text only when nothing is loaded yet. Otherwise
                // the rows stay and only the toast appears.
                if (CollectionUtil.isEmpty(list)) {
                    if (CollectionUtil.isEmpty(mNearbyPersons)) {
                        mAdapter.setDataSource(mNearbyPersons);
                        mNodata.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.show(getActivity(), "暂无更多");
                } else {
                    mNearbyPersons.addAll(list);
                    // The page advances only when rows arrive, so an empty or failed page is
                    // requested again at the next last-row event.
                    mPageNum++;
                    mNodata.setVisibility(View.GONE);
                    mAdapter.setDataSource(mNearbyPersons);
                }
            }

            @Override
            public void onNearbyListFail(String error, int errno) {
                mListView.onRefreshComplete();
                ToastUtil.show(getActivity(), error);
            }
        });
        findLocation();
    }

    private void findLocation() {
        showProgressDialog("定位中...");
        // A client exists only while a fix is pending, because stopLocation nulls it after each
        // fix. Each refresh therefore builds and starts a fresh high-accuracy client.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull re-locates instead of re-requesting, so the list restarts from page 0 at the new
        // position.
        findLocation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looked up through the parent rather than by adapter index. Rows with no bean or no
        // store_id are ignored.
        NearbyCompanyBean item = (NearbyCompanyBean) parent.getItemAtPosition(position);
        if (item != null && item.store_id != null) {
            MyShopsBean shop = new MyShopsBean();
            shop.name = item.store_name;
            shop.storeId = item.store_id;
            shop.logo = item.logo;
            Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
            // The detail screen gets a fixed jump type of 3 and a shop bean holding only name, id
            // and logo.
            intent.putExtra("extra:jump_to_home_shop_type", 3);
            intent.putExtra("extra:shop_item",shop);
            startActivity(intent);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The dialog closes and the client is torn down on every callback, whether the fix worked,
        // failed or is null.
        dissmissProgressDialog();
        stopLocation();
        if (amapLocation == null) {
            mListView.onRefreshComplete();
            ToastUtil.show(getActivity(), getResources().getString(R.string.locate_fail));
            return;
        }
        if (amapLocation.getErrorCode() == 0) {
            // Clearing before the new page 0 request makes a refresh replace the rows. mNodata is
            // left unchanged until the reply arrives.
            mNearbyPersons.clear();
            mPageNum = 0;
            mLat = String.valueOf(amapLocation.getLatitude());
            mLon = String.valueOf(amapLocation.getLongitude());
            mBiz.nearbyGroup(mPageNum, mLat, mLon, 0);
            String city = amapLocation.getCity();
            LogUtil.info(CommentActivity.class, "当前定位城市：" + city);
        } else {
            mListView.onRefreshComplete();
            ToastUtil.show(getActivity(), getResources().getString(R.string.locate_fail));
        }
    }

    @Override
    public void onDestroy() {
        // Stops any pending fix and closes the dialog before the base class tears the fragment
        // down.
        stopLocation();
        dissmissProgressDialog();
        super.onDestroy();
    }

    private void stopLocation() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Nulling the client lets the next findLocation build a new one.
        mLocationClient = null;
    }

    private void showProgressDialog(String message) {
        mProgressDialog = createLoadingDialog(getActivity(), message);
        // Overrides the not-cancelable setting from createLoadingDialog, so the back key can close
        // this dialog.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Builds a dialog in the loading_dialog style that shows msg beside an animated image. The
     * inner dialog_view layout becomes the content and fills the window; FILL_PARENT is the older
     * name of MATCH_PARENT.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils
                .loadAnimation(context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);
        // Dialog样式
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // 设置是否响应back按键
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        return loadingDialog;
    }

    @Override
    public void onLastItemVisible() {
        // Uses the page count and coordinates from the last good fix; before any fix the
        // coordinates are null.
        mBiz.nearbyGroup(mPageNum, mLat, mLon, 0);
    }
}
