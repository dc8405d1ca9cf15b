/*
 * Lists nearby news items in a pull-to-refresh list paged by the device's position from AMap
 * location. Starting the fragment or pulling the list shows a loading dialog and takes one
 * location fix. A good fix clears the rows, resets the page and requests page 0 from
 * GetNearbyNewsListBiz with the coordinates as strings. Reaching the last row asks for mPageNum
 * with the stored coordinates, and every non-empty reply is appended and advances the page.
 * Tapping a row with a news id opens its detail screen.
 */
package com.app.zsha.fragment;

import android.app.Dialog;
import android.content.Context;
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
import com.app.zsha.adapter.CommunicationNearbyNewsAdapter;
import com.app.zsha.bean.NearbyNewsBean;
import com.app.zsha.biz.GetNearbyNewsListBiz;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NearbyNewsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener,AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener{

    private PullToRefreshListView mListView;
    private TextView mEmptyView;
    private Dialog mProgressDialog = null;

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Latitude and longitude strings of the last successful fix; both are null before one arrives.
     */
    private String mLat, mLon;

    private CommunicationNearbyNewsAdapter mAdapter;
    /**
     * Accumulates news rows across pages. The adapter is always given this same list object.
     */
    private List<NearbyNewsBean> mNearbyPersons;
    private GetNearbyNewsListBiz mBiz;
    /**
     * Pages appended since the last good fix, and so the next page to ask for. Example: after page
     * 0 and page 1 both return rows it is 2.
     */
    private int mPageNum = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.nearby_people_fragment, container, false);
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
        mAdapter = new CommunicationNearbyNewsAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mBiz = new GetNearbyNewsListBiz(new GetNearbyNewsListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyNewsBean> list) {
                mListView.onRefreshComplete();
                // An empty reply keeps any loaded rows and shows the toast. The empty view appears
                // only if no rows have been loaded at all.
                if (CollectionUtil.isEmpty(list)) {
                    if (CollectionUtil.isEmpty(mNearbyPersons)) {
                        mAdapter.setDataSource(mNearbyPersons);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.show(getActivity(), "暂无更多");
                } else {
                    mNearbyPersons.addAll(list);
                    // Advanced only when rows arrive; an empty or failed reply leaves it, so the
                    // same page is asked for again.
                    mPageNum++;
                    mEmptyView.setVisibility(View.GONE);
                    mAdapter.setDataSource(mNearbyPersons);
                }
            }

            @Override
            public void onNearbyListFail(String error, int errno) {
                // Failure only ends the spinner and shows the error text, leaving rows and page as
                // they were.
                mListView.onRefreshComplete();
                ToastUtil.show(getActivity(), error);
            }
        });
        findLocation();
    }

    private void findLocation() {
        showProgressDialog("定位中...");
        // stopLocation nulls the client after each fix, so every refresh creates and starts a new
        // high-accuracy client here.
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
        // A pull takes a new fix, and the list restarts from page 0 at the new position.
        findLocation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows without a bean or without news_id are ignored. The id travels in a Bundle to the
        // detail screen through startIntent.
        NearbyNewsBean item = (NearbyNewsBean) parent.getItemAtPosition(position);
        if (item != null && item.news_id != null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra:news_id",item.news_id);
            startIntent(CityNewsDeskDetailActivity.class,bundle);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Every callback closes the dialog and destroys the client first, so each fix is one-shot.
        dissmissProgressDialog();
        stopLocation();
        if (amapLocation == null) {
            mListView.onRefreshComplete();
            ToastUtil.show(getActivity(), getResources().getString(R.string.locate_fail));
            return;
        }
        if (amapLocation.getErrorCode() == 0) {
            // Clearing before the page 0 request makes this a replace, not an append. The empty
            // view keeps its state until the reply comes.
            mNearbyPersons.clear();
            mPageNum = 0;
            mLat = String.valueOf(amapLocation.getLatitude());
            mLon = String.valueOf(amapLocation.getLongitude());
            mBiz.nearbyNews(mPageNum, mLat, mLon, 0);
            String city = amapLocation.getCity();
            LogUtil.info(CommentActivity.class, "当前定位城市：" + city);
        } else {
            mListView.onRefreshComplete();
            ToastUtil.show(getActivity(), getResources().getString(R.string.locate_fail));
        }
    }

    @Override
    public void onDestroy() {
        // Stops and releases any pending location client before the base class destroys the
        // fragment.
        stopLocation();
        super.onDestroy();
    }

    private void stopLocation() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    private void showProgressDialog(String message) {
        mProgressDialog = createLoadingDialog(getActivity(), message);
        // Makes the dialog cancelable, undoing the non-cancelable default that createLoadingDialog
        // sets.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Inflates loading_dialog, starts the loading animation on its image and shows msg. It returns
     * a non-cancelable dialog whose content is the inner dialog_view layout at full width and
     * height.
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
        // Requests the next page with the coordinates kept from the last good fix, which are still
        // null if no fix has succeeded.
        mBiz.nearbyNews(mPageNum, mLat, mLon, 0);
    }
}
