/*
 * Lists nearby public cameras around the device position, with keyword search, a local cache of
 * the first page and a camera-account setup flow. initialize wires the list callback and the
 * request helpers, and it requests an access token first if the open SDK has none; the location
 * request starts only after the token request succeeds. A token failure whose text contains a
 * specific code asks for an SMS code and opens a popup to enter it, and a successful bind sets
 * isnewuser and requests the token again. After a fix, a first load shows cached cameras when
 * there are any and otherwise fetches page 0, while pull-to-refresh always fetches. Each fetched
 * page is filtered by device status, and page 0 replaces both the list and the cache.
 */
package com.app.zsha.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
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
import com.app.zsha.adapter.CommunicationNearbyCameraAdapter;
import com.app.zsha.app.App;
import com.app.zsha.bean.NearbyCameraBean;
import com.app.zsha.biz.GetCameraBindBiz;
import com.app.zsha.biz.GetCameraSmsCodeBiz;
import com.app.zsha.biz.GetCameraTokenBiz;
import com.app.zsha.biz.GetCameraUserUpdataBiz;
import com.app.zsha.biz.GetNearByCameraListBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.group.widget.ClearEditText;
import com.app.zsha.widget.PopupView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近公共摄像头
 */
public class NearbyPublicCameraFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<ListView>,
        AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener, TextWatcher {

    private PullToRefreshListView mListView;
    private CommunicationNearbyCameraAdapter mAdapter;
    private Dialog mProgressDialog = null;

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private List<NearbyCameraBean> mNearbyCamera;
    private GetNearByCameraListBiz mBiz;
    private TextView mEmptyView;
    private String mLat;
    private String mLon;
    /**
     * Index of the next page to request; reset to 0 by a fix or a search, and increased after each
     * non-empty reply.
     */
    private int mPageNum = 0;
    /**
     * Search text copied from the search box just before each request, so paging follows whatever
     * text is currently typed.
     */
    private String mSearchKey;
    private ClearEditText mEtSearch;
    private ImageView mSearchiv;
    private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;
    private GetCameraBindBiz mGetCameraBindBiz;
    private GetCameraTokenBiz mGetCameraTokenBiz;
    /**
     * Set after a successful bind and passed to the adapter each time rows are shown.
     */
    private boolean isnewuser = false;
    private TextView mTitleTv;
    private EditText mReasonEdt;
    private PopupView mRefuseReasonView;
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;
    /**
     * Set by pull-to-refresh and not cleared afterwards, so every later fix fetches from the
     * server instead of showing the cache.
     */
    private boolean isrefresh = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String id) {
        return inflater.inflate(R.layout.nearby_public_camera_fragment, container, false);
    }

    @Override
    protected void findView() {
        mEtSearch = (ClearEditText) findViewById(R.id.filter_edit);
        mSearchiv = (ImageView) findViewById(R.id.iv_search_ear);
        mSearchiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search starts over at page 0 with the current text; the page-0 reply then
                // replaces the rows and the cached copy.
                mPageNum = 0;
                mSearchKey = mEtSearch.getText().toString();
                mBiz.nearbyPerson(mPageNum, mLat, mLon, mSearchKey, 0);
            }
        });
        mEmptyView = (TextView) findViewById(R.id.no_data_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        mNearbyCamera = new ArrayList<>();
        mAdapter = new CommunicationNearbyCameraAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        initPopup();

        mBiz = new GetNearByCameraListBiz(new GetNearByCameraListBiz.OnGetNearbyCameraListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyCameraBean> nearbyPersonList) {
                mListView.onRefreshComplete();
                // An empty page 0 means nothing matches this position and text, so the cache is
                // deleted and the list cleared; with a search key the empty view always shows,
                // without one only if no rows remain.
                if (CollectionUtil.isEmpty(nearbyPersonList)) {
                    if (mPageNum == 0) {
                        App.getInstance().getDao().delNearCamera();
                        mNearbyCamera.clear();
                        mAdapter.setDataSource(mNearbyCamera);
                    }
                    if (!TextUtils.isEmpty(mSearchKey)) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        if (CollectionUtil.isEmpty(mNearbyCamera)) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    ToastUtil.show(getActivity(), "暂无更多");
                } else {
                    // The first page replaces the displayed rows and a later page extends them.
                    List<NearbyCameraBean> listbeans = filttdata(nearbyPersonList);
                    if (mPageNum == 0) {
                        mNearbyCamera.clear();
                        Gson gson = new Gson();
                        String nearlistjson = gson.toJson(listbeans);
                        App.getInstance().getDao().updateNearDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id, nearlistjson);
                    }
                    mNearbyCamera.addAll(listbeans);
                    // The page advances even when filtering removed every row, so a page whose
                    // first devices all have another status still moves paging forward.
                    mPageNum++;
                    mEmptyView.setVisibility(View.GONE);
                    mAdapter.setDataSource(mNearbyCamera);
                    mAdapter.setusertype(isnewuser);
                }
            }

            @Override
            public void onNearbyListFail(String failString, int failCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(getActivity(), failString);
            }
        });
        mGetCameraTokenBiz = new GetCameraTokenBiz(new GetCameraTokenBiz.OnListener() {
            @Override
            public void onSuccess(String accessToken) {
                // The new token goes into the open SDK before locating, because every camera
                // request comes after this point.
                App.getInstance().getOpenSDK().setAccessToken(accessToken);
                findLocation();
            }

            @Override
            public void onFail(String failString, int failCode) {
                ToastUtil.show(getContext(), failString);
                // Only a failure text containing this code starts the SMS step; other token
                // failures just show the message.
                if (failString.contains("10011")) {
                    mGetCameraSmsCodeBiz.request();
                }
            }
        });
        mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(new GetCameraSmsCodeBiz.OnListener() {
            @Override
            public void onSuccess(String accessToken) {
                // A sent SMS code opens the code-entry popup anchored to the list.
                mRefuseReasonView.showView(mListView);
            }

            @Override
            public void onFail(String failString, int failCode) {
                ToastUtil.show(getContext(), failString);
            }
        });
        mGetCameraBindBiz = new GetCameraBindBiz(new GetCameraBindBiz.OnListener() {
            @Override
            public void onSuccess(String accessToken) {
                ToastUtil.show(getContext(), accessToken);
                // After binding, the token is requested again, and its success then starts
                // location.
                isnewuser = true;
                mGetCameraTokenBiz.request();
            }

            @Override
            public void onFail(String failString, int failCode) {
                ToastUtil.show(getContext(), failString);
            }
        });
        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String accessToken) {
                ToastUtil.show(getContext(), accessToken);
            }

            @Override
            public void onFail(String failString, int failCode) {
                ToastUtil.show(getContext(), failString);
            }
        });
        // A token is requested when the SDK has no token object or the token string is empty;
        // otherwise location starts at once.
        if (App.getOpenSDK().getEZAccessToken() == null || TextUtils.isEmpty(App.getOpenSDK().getEZAccessToken().getAccessToken())) {
            mGetCameraTokenBiz.request();

        } else {
            findLocation();
        }
    }

    /**
     * Keeps, in their original order, the cameras whose first device has status 1: statuses 1, 0,
     * 1 keep the first and third beans. Every bean must have at least one device, because only
     * index 0 is read.
     */
    private List<NearbyCameraBean> filttdata(List<NearbyCameraBean> nearbyPersonList) {
        List<NearbyCameraBean> filterlist = new ArrayList<>();
        for (NearbyCameraBean bean : nearbyPersonList) {
            if (bean.getDevicelist().get(0).getStatus() == 1) {
                filterlist.add(bean);
            }
        }
        return filterlist;
    }

    private void findLocation() {

        showProgressDialog("定位中...");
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

    private void initPopup() {
        // Closing the popup also finishes the host activity, so leaving without entering a code
        // leaves the screen.
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.ez_camera_regist_pop, null);
        mRefuseReasonView = new PopupView(getContext(), popView);
        mTitleTv = popView.findViewById(R.id.operate_title);
        popView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefuseReasonView.dismissView();
                getActivity().finish();
            }
        });

        popView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The code field is assigned at the end of initPopup, before any click can happen,
                // so this read always finds it set.
                if (TextUtils.isEmpty(mReasonEdt.getText().toString())) {
                    ToastUtil.show(getContext(), "请输入您收到的短信验证码");
                    return;
                }
                // The popup closes right after the bind request is sent; the bind callback reports
                // the result by toast.
                mGetCameraBindBiz.request(mReasonEdt.getText().toString());
                mRefuseReasonView.dismissView();
            }
        });
        mReasonEdt = popView.findViewById(R.id.edit_refuse_reason);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marks the fix as a refresh, so onLocationChanged goes to the server instead of the
        // cache.
        isrefresh = true;
        findLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        dissmissProgressDialog();
        stopLocation();
        if (amapLocation == null) {
            mListView.onRefreshComplete();
            ToastUtil.show(getActivity(), getResources().getString(R.string.locate_fail));
            return;
        }
        if (amapLocation.getErrorCode() == 0) {
            mNearbyCamera.clear();
            mPageNum = 0;
            mLat = String.valueOf(amapLocation.getLatitude());
            mLon = String.valueOf(amapLocation.getLongitude());
            // The search text is read again at each fix, so a refresh keeps the current filter.
            mSearchKey = mEtSearch.getText().toString();
            List<NearbyCameraBean> nearcameras = new ArrayList<>();
            String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            // Reads the cached first page for this member; it is used only when the fix is not a
            // refresh.
            nearcameras = App.getInstance().getDao().getNearDevicesInfo(member_id);
            if (isrefresh) {
                mBiz.nearbyPerson(mPageNum, mLat, mLon, mSearchKey, 0);
            } else {
                // 非下拉刷新时优先显示本地缓存的附近摄像头
                if (nearcameras != null && nearcameras.size() > 0) {
                    // Cached rows are shown without a server request, and mPageNum stays 0.
                    mListView.onRefreshComplete();
                    mNearbyCamera.clear();
                    mNearbyCamera.addAll(nearcameras);
                    mEmptyView.setVisibility(View.GONE);
                    mAdapter.setDataSource(mNearbyCamera);
                    mAdapter.setusertype(isnewuser);
                } else {
                    mBiz.nearbyPerson(mPageNum, mLat, mLon, mSearchKey, 0);
                }
            }

            String currentCityInfo = amapLocation.getCity();
            LogUtil.info(CommentActivity.class, "当前定位城市：" + currentCityInfo);
        } else {
            mListView.onRefreshComplete();
            ToastUtil.show(getActivity(), getResources().getString(R.string.locate_fail));
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onDestroy() {
        stopLocation();
        super.onDestroy();
    }

    private void showProgressDialog(String message) {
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
     * Builds the same animated loading dialog as in the people list: the message goes into the tip
     * text and back-key cancelling is turned off.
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
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    @Override
    public void onLastItemVisible() {
        // Has no in-flight guard, so each last-item event sends a request; after cached rows are
        // shown mPageNum is 0, so scrolling to the end fetches page 0 and replaces the cached
        // rows.
        mSearchKey = mEtSearch.getText().toString();
        mBiz.nearbyPerson(mPageNum, mLat, mLon, mSearchKey, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence searchnum, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
