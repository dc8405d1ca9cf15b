/*
 * Shows a paged list of people near the device's current position. initialize builds the adapter
 * and the GetNearbyPersonListBiz callback, then starts a one-shot location request.
 * onLocationChanged stops the location client, clears the list and page counter, and asks for page
 * 0 with the new coordinates. Scrolling to the last row asks for the next page with the stored
 * coordinates, and mPageLoading keeps those requests from overlapping. Each non-empty page is
 * appended and advances mPageNum, pull-to-refresh repeats the location step, and tapping a row
 * opens that person's main page.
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
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.adapter.CommunicationNearbyPersonAdapter;
import com.app.zsha.bean.NearbyPerson;
import com.app.zsha.biz.GetNearbyPersonListBiz;
import com.app.zsha.utils.IntentConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人
 */
public class NearbyPeopleFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private CommunicationNearbyPersonAdapter mAdapter;
    private Dialog mProgressDialog = null;

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private List<NearbyPerson> mNearbyPersons;
    private GetNearbyPersonListBiz mBiz;
    private TextView mEmptyView;
    /**
     * Latitude and longitude as strings, filled only after a successful fix and reused for every
     * later page request.
     */
    private String mLat;
    private String mLon;
    /**
     * Count of non-empty pages appended since the last fix, which is also the page index of the
     * next request: after pages 0 and 1 arrive it is 2.
     */
    private int mPageNum = 0;
    /**
     * True from the moment a page request is sent until either callback runs, so onLastItemVisible
     * sends at most one request at a time.
     */
    private boolean mPageLoading = false;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String id) {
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
        mAdapter = new CommunicationNearbyPersonAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mBiz = new GetNearbyPersonListBiz(new GetNearbyPersonListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyPerson> nearbyPersonList) {
                // Both callbacks end the pull-to-refresh animation and clear the loading flag, so
                // the list can be pulled or paged again whatever the outcome.
                mListView.onRefreshComplete();
                mPageLoading = false;
                // An empty page means the end of the data: the empty view appears only if nothing
                // has been listed at all, while the toast shows every time.
                if (CollectionUtil.isEmpty(nearbyPersonList)){
                    if (CollectionUtil.isEmpty(mNearbyPersons)){
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.show(getActivity(),"暂无更多");
                }else{
                    mNearbyPersons.addAll(nearbyPersonList);
                    mPageNum ++;
                    mEmptyView.setVisibility(View.GONE);
                    mAdapter.setDataSource(mNearbyPersons);
                }

            }

            @Override
            public void onNearbyListFail(String failString,int failCode) {
                mListView.onRefreshComplete();
                mPageLoading = false;
                ToastUtil.show(getActivity(),failString);
            }
        });


        findLocation();
    }

    private void findLocation(){

        showProgressDialog("定位中...");
        // The client exists only between a request and its fix, because stopLocation nulls it, so
        // each call after a fix starts a fresh single request.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getActivity());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        findLocation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the parent list rather than by indexing mNearbyPersons, so the
        // list itself resolves the clicked position.
        NearbyPerson nearbyPerson = (NearbyPerson) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), PersonalMainPageAcivity.class);
        intent.putExtra(IntentConfig.MEMBER_ID,nearbyPerson.member_id);
        getActivity().startActivity(intent);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The dialog is dismissed and the client released before the result is checked, so a null
        // result or an error code also stops locating.
        dissmissProgressDialog();
        stopLocation();
        if (amapLocation == null) {
            mListView.onRefreshComplete();
            ToastUtil.show(getActivity(),getResources().getString(R.string.locate_fail));
            return;
        }
        if (amapLocation.getErrorCode() == 0) {
            // The old rows are removed from the screen before page 0 is requested, so results from
            // an earlier position never mix with the new ones.
            mNearbyPersons.clear();
            mAdapter.setDataSource(mNearbyPersons);
            mPageNum = 0;
            mLat = String.valueOf(amapLocation.getLatitude());
            mLon = String.valueOf(amapLocation.getLongitude());
            // Marked as loading before the request, so a last-item event that fires before the
            // reply cannot send a second page-0 request.
            mPageLoading = true;
            mBiz.nearbyPerson(mPageNum,mLat,mLon,"","",0,0);
            String currentCityInfo = amapLocation.getCity();
            LogUtil.info(CommentActivity.class, "当前定位城市：" + currentCityInfo);
        } else {
            mListView.onRefreshComplete();
            ToastUtil.show(getActivity(),getResources().getString(R.string.locate_fail));
        }
    }

    @Override
    public void onDestroy() {
        // Releases the client if the fragment is destroyed before a fix arrives.
        stopLocation();
        super.onDestroy();
    }

    /**
     * 停止定位
     */
    private void stopLocation(){
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            // The client is stopped and then destroyed, and the field is nulled afterwards so
            // findLocation can create a new one.
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    private void showProgressDialog(String message) {
        // A new dialog is built on each call, and this caller makes it cancellable even though
        // createLoadingDialog sets it as not cancellable.
        mProgressDialog = createLoadingDialog(getActivity(), message);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Builds a loading dialog from the loading_dialog layout, starts the spinning image animation
     * and sets the given message as its text.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        // Only the inner dialog_view layout becomes the content, stretched to fill the dialog.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    @Override
    public void onLastItemVisible() {
        if (mPageLoading) {
            return;
        }
        mPageLoading = true;
        // Requests page mPageNum with the coordinates of the last fix; the success callback
        // advances the page only when rows arrive.
        mBiz.nearbyPerson(mPageNum,mLat,mLon,"","",0,0);
    }
}
