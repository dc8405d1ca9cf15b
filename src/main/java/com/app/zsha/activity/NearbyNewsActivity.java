/*
 * Shows a paged, pull-to-refresh list of news items near the device, fetched by coordinates.
 * Startup and every pull-down run findLocation, which builds a one-shot high-accuracy location
 * client. onLocationChanged then releases that client, resets the list and page counter, and asks
 * the business object for page 0. Each non-empty result is appended to mNearbyPersons and advances
 * mPageNum, so reaching the last visible row asks for the next page with the stored coordinates.
 * Tapping a row opens the news detail screen with that item's id and logo.
 */
package com.app.zsha.activity;

import android.app.Dialog;
import android.content.Context;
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
import com.app.zsha.adapter.CommunicationNearbyNewsAdapter;
import com.app.zsha.bean.NearbyNewsBean;
import com.app.zsha.biz.GetNearbyNewsListBiz;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.city.bean.NewsDeskBean;
import com.app.zsha.utils.LocationUtils;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区/附近新闻台
 */
public class NearbyNewsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private CommunicationNearbyNewsAdapter mAdapter;
    private TextView mEmptyView;
    private GetNearbyNewsListBiz mBiz;
    private List<NearbyNewsBean> mNearbyPersons;
    private Dialog mProgressDialog = null;// 进度条
    private AMapLocationClient mLocationClient;//定位相关
    private AMapLocationClientOption mLocationOption;//定位相关
    /**
     * Index of the next page to request; reset to 0 on each good fix and advanced only when a page
     * arrives with at least one item.
     */
    private int mPageNum = 0;
    /**
     * Coordinates from the last good fix, kept as strings; null until then and reused by every
     * later page request.
     */
    private String mLat, mLon;//位置

    @Override
    protected void onCreate(Bundle savedInstanceState, String stackName) {
        setContentView(R.layout.nearby_people_fragment);
        new TitleBuilder(this).setTitleText("新闻台").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build();
    }

    @Override
    protected void findView() {
        mEmptyView = (TextView) findViewById(R.id.no_data_tv);
        mEmptyView.setText("no,附近居然没有新闻~");
        Drawable drawable = getResources().getDrawable(R.drawable.nearby_xinwentai_new_img01);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The drawable goes in the top slot, so the empty view shows the picture above its text.
        mEmptyView.setCompoundDrawables(null, drawable, null, null);
        mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
        // This activity is the refresh, click and last-item listener, so pulling down relocates
        // and scrolling to the end loads another page.
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        // The list must exist before the first location callback, which clears it.
        mNearbyPersons = new ArrayList<>();
        mAdapter = new CommunicationNearbyNewsAdapter(this);
        mListView.setAdapter(mAdapter);
        mBiz = new GetNearbyNewsListBiz(new GetNearbyNewsListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyNewsBean> message) {
                // Ends the pull-to-refresh spinner for both a refresh and a next-page load.
                mListView.onRefreshComplete();
                // An empty page means no more data; the empty view appears only if nothing has
                // been loaded at all, e.g. when page 0 comes back empty.
                if (CollectionUtil.isEmpty(message)) {
                    if (CollectionUtil.isEmpty(mNearbyPersons)) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.show(NearbyNewsActivity.this, "暂无更多");
                } else {
                    // Append, then advance: after pages 0 and 1 arrive mPageNum is 2, the page the
                    // next scroll to the end asks for.
                    mNearbyPersons.addAll(message);
                    mPageNum++;
                    mEmptyView.setVisibility(View.GONE);
                    // The adapter receives the whole accumulated list, not just the new page.
                    mAdapter.setDataSource(mNearbyPersons);
                }
            }

            @Override
            public void onNearbyListFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(NearbyNewsActivity.this, error);
            }
        });
        // No news request is made until onLocationChanged gets a good fix.
        findLocation();
    }

    /**
     * 获取定位
     */
    private void findLocation() {
        showProgressDialog("定位中...");
        // A client is built only while none exists; stopLocation nulls it after each callback, so
        // each refresh gets a fresh one-shot client.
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
        NearbyNewsBean item = (NearbyNewsBean) parent.getItemAtPosition(position);
        // Rows without a news_id open nothing.
        if(null != item&&item.news_id != null){
            Bundle bundle = new Bundle();
            bundle.putString("extra:news_id",item.news_id);
            // The detail screen gets the id twice: as a string extra and inside a NewsDeskBean
            // that carries only the id and logo.
            NewsDeskBean bean = new NewsDeskBean();
            bean.logo = item.logo;
            bean.news_id = item.news_id;
            bundle.putParcelable("extra:bean",bean);
            startIntent(CityNewsDeskDetailActivity.class,bundle);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The dialog and client are released first, so every callback, good or bad, ends this
        // location round.
        dissmissProgressDialog();
        stopLocation();
        if (null == aMapLocation) {
            mListView.onRefreshComplete();
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
            return;
        }
        // Error code 0 is the AMap success code; any other code only stops the spinner and shows
        // the failure toast.
        if (aMapLocation.getErrorCode() == 0) {
            // A new fix starts over: the accumulated list and page counter are reset before page 0
            // is requested.
            mNearbyPersons.clear();
            mPageNum = 0;
            // If LocationUtils holds a stored city that differs from the fix's city, the stored
            // coordinates are used instead of the fix; with no stored city, or the same city, the
            // fix's coordinates are used.
            if (!TextUtils.isEmpty(LocationUtils.getInstance(this).getCity()) && !LocationUtils.getInstance(this).getCity().equals(aMapLocation.getCity())) {
                //定位异地
                mLat = String.valueOf(LocationUtils.getInstance(this).getLatitude());
                mLon = String.valueOf(LocationUtils.getInstance(this).getLongitude());
                String city = LocationUtils.getInstance(this).getCity();
                LogUtil.error(CommentActivity.class, "---当前定位城市：" + city);
            } else {
                mLat = String.valueOf(aMapLocation.getLatitude());
                mLon = String.valueOf(aMapLocation.getLongitude());
                String city = aMapLocation.getCity();
                LogUtil.error(CommentActivity.class, "---当前定位城市：" + city);
            }
            // Asks for page 0 with the chosen coordinates; the result comes back through the
            // listener set up in initialize.
            mBiz.nearbyNews(mPageNum, mLat, mLon, 0);
            String city = aMapLocation.getCity();
            LogUtil.info(CommentActivity.class, "当前定位城市：" + city);
        } else {
            // The old list and coordinates stay as they were.
            mListView.onRefreshComplete();
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // Stopping and destroying before nulling lets findLocation build a new client next time; a
        // second call does nothing because of the null check.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    protected void onDestroy() {
        // Releases a client still waiting for a fix when the screen closes.
        stopLocation();
        super.onDestroy();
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
        // The animation starts right away, before the dialog is shown.
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the next page with the coordinates of the last good fix.
        mBiz.nearbyNews(mPageNum, mLat, mLon, 0);
    }
}
