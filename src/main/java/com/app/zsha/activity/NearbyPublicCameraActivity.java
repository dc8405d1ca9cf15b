/*
 * Shows public cameras near the device's position, with paging, search and category filtering. On
 * start it requests a camera access token if the app's open SDK has none, and otherwise goes
 * straight to a one-shot location fix; the fix's coordinates then drive GetNearByCameraListBiz
 * requests whose callback fills mNearbyCamera and the adapter. When the token request fails with a
 * particular code, it starts a chain: SMS code request, a popup for the code, a bind request, then
 * the token request again. A password popup checks the camera the adapter has selected before the
 * adapter opens playback.
 */
package com.app.zsha.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.app.zsha.adapter.CommunicationNearbyCameraAdapter;
import com.app.zsha.app.App;
import com.app.zsha.bean.NearbyCameraBean;
import com.app.zsha.biz.GetCameraBindBiz;
import com.app.zsha.biz.GetCameraSmsCodeBiz;
import com.app.zsha.biz.GetCameraTokenBiz;
import com.app.zsha.biz.GetCameraUserUpdataBiz;
import com.app.zsha.biz.GetNearByCameraListBiz;
import com.app.zsha.biz.VerifyCameraPasswordBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.group.entity.GroupTypeBean;
import com.app.zsha.group.widget.ClearEditText;
import com.app.zsha.mine.biz.GetCameraTypeBiz;
import com.app.zsha.oa.util.BeanCloneUtil;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.LocationUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PopupView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the pull-to-refresh, last-item, location, text and click listener, and
 * registers itself with the list view, the right-hand image and the password popup buttons.
 */
public class NearbyPublicCameraActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener<ListView>,
        AMapLocationListener,
        PullToRefreshBase.OnLastItemVisibleListener,
        TextWatcher,
        View.OnClickListener {

    private PullToRefreshListView mListView;
    private CommunicationNearbyCameraAdapter mAdapter;
    private ClearEditText mEtSearch;
    private ImageView mSearchiv;
    private TextView mEmptyView;
    /**
     * Page requests for the camera list; its callback appends to mNearbyCamera and may rewrite the
     * local cache.
     */
    private GetNearByCameraListBiz mBiz;
    private GetCameraBindBiz mGetCameraBindBiz;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mLocationClient;
    private Dialog mProgressDialog = null;
    /**
     * Cameras gathered across all pages loaded so far, after splitting and status filtering; the
     * adapter is given this list, and a new search, location fix or category clears it.
     */
    private List<NearbyCameraBean> mNearbyCamera;
    /**
     * Zero means the first page; onLastItemVisible increments it, and search, location and
     * category changes reset it to 0.
     */
    private int mPageNum = 0;
    /**
     * Latitude and longitude are kept as strings from the latest location fix and sent unchanged
     * with every list request.
     */
    private String mLat, mLon, mSearchKey;
    /**
     * Popup for entering the SMS verification code, built in initPopup and shown once the SMS code
     * request succeeds.
     */
    private PopupView mRefuseReasonView;
    private PopupView mPasswordView;
    private TextView  mTitleTv;
    private EditText mReasonEdt, mPasswordEdt;
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;
    private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;
    private GetCameraTokenBiz mGetCameraTokenBiz;
    private GetCameraTypeBiz mGetCameraTypeBiz;
    private VerifyCameraPasswordBiz mVerifyCameraPasswordBiz;
    private ImageView rightImg;
    private boolean mPermission;
    /**
     * Set true after a successful bind and passed to the adapter with each data update.
     */
    private boolean isnewuser = false;
    /**
     * When true, onLocationChanged always asks the server instead of first showing cached cameras;
     * pull-to-refresh and a new token set it.
     */
    private boolean isrefresh = false;
    /**
     * Toggled by the right-hand title image; selects the adapter's large-image display.
     */
    private boolean showBigImg = false;
    private int REQUEST_CODE = 1001;//位置标签类型请求码
    /**
     * Camera categories for the picker, filled by GetCameraTypeBiz with an added leading entry of
     * id "0"; while it is empty the title click cannot open the picker.
     */
    private ArrayList<GroupTypeBean> mTypeList = new ArrayList<>();
    /**
     * Selected category id; "0" means all categories. It decides which nearbyPerson variant is
     * called and whether a first page may overwrite the local cache.
     */
    private String lable = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        // Sets the layout and title bar; the title text opens the category picker and the left
        // image closes the activity.
        setContentView(R.layout.nearby_public_camera_fragment);
        new TitleBuilder(this).setTitleText("全部").setLeftImage(R.drawable.back_btn).setTitleImage(R.drawable.xiala).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NearbyPublicCameraActivity.this.finish();
                    }
                }).setTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type list stays empty until the category request succeeds, so early clicks
                // only show a please-wait toast.
                if (mTypeList.size()>0){
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("mTypeList",mTypeList);
                    bundle.putString("lable",lable);
                    // The picker's choice returns through onActivityResult, matched by
                    // REQUEST_CODE.
                    startActivityForResult(NearbyCameraLableActivity.class,bundle,REQUEST_CODE);
                }else {
                    ToastUtil.show(NearbyPublicCameraActivity.this,"正在加载类别，请稍候...");
                }
            }
        }).build();
    }

    @Override
    protected void findView() {
        mEtSearch= (ClearEditText) findViewById(R.id.filter_edit);
        mSearchiv = (ImageView) findViewById(R.id.iv_search);
        mSearchiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon does not check for empty text, so an empty key reloads the
                // unsearched list from page 0; the final argument here is always 0, whatever
                // category is selected.
                mPageNum = 0;
                mSearchKey = mEtSearch.getText().toString();
                mNearbyCamera.clear();
                mBiz.nearbyPerson(mPageNum, mLat, mLon,mSearchKey,0);
            }
        });
        //搜索框的键盘搜索键听
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ((InputMethodManager) mEtSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    NearbyPublicCameraActivity.this.getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // Text is trimmed before the check, so input of only spaces counts as empty:
                    // the field is cleared and a toast is shown.
                    if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                        mPageNum = 0;
                        mSearchKey = mEtSearch.getText().toString();
                        mNearbyCamera.clear();
                        mBiz.nearbyPerson(mPageNum, mLat, mLon, mSearchKey,0);
                    } else {
                        ToastUtil.show(NearbyPublicCameraActivity.this,"搜索内容不为空");
                        mEtSearch.setText("");
                    }
                    return true;
                }

                return false;
            }
        });
        mEmptyView = (TextView) findViewById(R.id.no_data_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
        // Pull-to-refresh goes to onRefresh and reaching the list end goes to onLastItemVisible,
        // both handled by this activity.
        mListView.setOnRefreshListener(this);
        mListView.setDividerHeight(20);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyView.setVisibility(View.GONE);
        rightImg = (ImageView) findViewById(R.id.iv_right);
        rightImg.setImageResource(R.drawable.nearby_camera_selector);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(this);
        // The password popup is built here so its views and click listeners exist before any
        // camera can ask for it.
        initPasswordPopup();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // Flips the display mode; setShowImgOrList then pushes the new mode to the image
                // and the adapter.
                if (showBigImg) {
                    showBigImg = false;
                } else {
                    showBigImg = true;
                }
                 setShowImgOrList();
                break;
            case R.id.cancel_password:
                mPasswordView.dismissView();
                break;
            case R.id.submit_password:
                if (TextUtils.isEmpty(mPasswordEdt.getText().toString())) {
                    ToastUtil.show(this, "请输入摄像头查看密码");
                    break;
                }
                // The typed password is checked against the device serial of the bean the adapter
                // currently has selected; the success callback dismisses the popup and starts
                // playback.
                mVerifyCameraPasswordBiz.request(mPasswordEdt.getText().toString(), mAdapter.getSelectBean().getDeviceserialX());
                break;

            default:
                break;
        }
    }

    /**
     * 初始化密码弹窗
     */
    public void initPasswordPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.ez_camera_password_pop, null);
        mPasswordView = new PopupView(this, view);
        mTitleTv = (TextView) view.findViewById(R.id.operate_title);
        view.findViewById(R.id.cancel_password).setOnClickListener(this);
        view.findViewById(R.id.submit_password).setOnClickListener(this);
        mPasswordEdt= (EditText) view.findViewById(R.id.edit_password_camera);
        // Any touch on the popup's root view dismisses it; returning false leaves the touch
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPasswordView.dismissView();
                return false;
            }
        });
    }

    public void showPasswordPopup() {
        // Anchors the password popup to the list view.
        mPasswordView.showView(mListView);

    }
    private void setShowImgOrList() {
        // The image's selected state mirrors showBigImg so its selector drawable shows the current
        // mode.
        if (showBigImg) {
            rightImg.setSelected(true);
        } else {
            rightImg.setSelected(false);
        }
        mAdapter.setShowBigImg(showBigImg);
    }
    @Override
    protected void initialize() {
        // The list and adapter are created before any request is issued, because every callback
        // writes to them.
        mNearbyCamera = new ArrayList<>();
        mAdapter = new CommunicationNearbyCameraAdapter(this);
        mListView.setAdapter(mAdapter);
        // The SMS popup must exist before the SMS code callback tries to show it.
        initPopup();
        mBiz = new GetNearByCameraListBiz(new GetNearByCameraListBiz.OnGetNearbyCameraListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyCameraBean> list) {
                // The refresh indicator is stopped first, whether or not the page has data.
                mListView.onRefreshComplete();

                if (!CollectionUtil.isEmpty(list)) {
                    // Only an unsearched, all-category first page replaces the local cache: the
                    // cached cameras are deleted, the list is cleared, and the raw server list is
                    // saved as JSON under the current member id.
                    if (mPageNum == 0 && (TextUtils.isEmpty(mSearchKey)) & lable.equals("0")) {
                        App.getInstance().getDao().delNearCamera();
                        mNearbyCamera.clear();
                        Gson gson = new Gson();
                        String nearbyyinfojson = gson.toJson(list);
                        App.getInstance().getDao().updateNearDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id, nearbyyinfojson);
                    }
                    // Multi-device entries are split first and then only status-1 devices are
                    // kept; for example, one entry with three devices where one is not status 1
                    // adds two rows.
                    List<NearbyCameraBean> nearbyCameraBeens = fixlist(list);
                    List<NearbyCameraBean> nearbyCameraBeens1 = filttdata(nearbyCameraBeens);
                    mNearbyCamera.addAll(nearbyCameraBeens1);
                    mEmptyView.setVisibility(View.GONE);
                    mAdapter.setDataSource(mNearbyCamera);
                    mAdapter.setusertype(isnewuser);
                } else {
                    mNearbyCamera.addAll(fixlist(list));
                    if (mPageNum > 0) {
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        if (mNearbyCamera == null || mNearbyCamera.size() <= 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    mAdapter.setDataSource(mNearbyCamera);
                    ToastUtil.show(NearbyPublicCameraActivity.this,"暂无更多");
                }
            }

            @Override
            public void onNearbyListFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                //token为空与token过期问题
                if (error.contains("110003") || error.contains("110002")) {
                    // Getting a new token sets isrefresh and runs location again, which reloads
                    // the list from the server.
                    mGetCameraTokenBiz.request();
                } else {
                    ToastUtil.show(NearbyPublicCameraActivity.this, error);
                }
            }
        });
        mGetCameraTokenBiz = new GetCameraTokenBiz(new GetCameraTokenBiz.OnListener() {
            @Override
            public void onSuccess(String accesstoken) {
                // The new token is stored in the SDK; isrefresh forces the next location fix to
                // fetch from the server rather than show the cache.
                App.getInstance().getOpenSDK().setAccessToken(accesstoken);
                isrefresh=true;
                findLocation();
            }

            @Override
            public void onFail(String error, int errorCode) {
                // An error containing 10011 starts the SMS verification chain instead of showing a
                // toast.
                if (error.contains("10011")) {
                    mGetCameraSmsCodeBiz.request();
                } else {
                    ToastUtil.show(NearbyPublicCameraActivity.this, error);
                }
            }
        });
        mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(new GetCameraSmsCodeBiz.OnListener() {
            @Override
            public void onSuccess(String phone) {
                // After the SMS code is sent, the popup asks the user to enter it; its confirm
                // button issues the bind request.
                mRefuseReasonView.showView(mListView);
            }

            @Override
            public void onFail(String error, int errorCode) {
                if (error.contains("1041")) {
                    // An error containing 1041 shows a dialog that cannot be cancelled, and its
                    // only button also finishes the activity.
                    new CustomDialog.Builder(NearbyPublicCameraActivity.this).setCancelable(false)
                            .setMessage("请求验证码太频繁，请30秒后重试")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    NearbyPublicCameraActivity.this.finish();
                                }
                            }).create().show();
                } else {
                    ToastUtil.show(NearbyPublicCameraActivity.this, error);
                }
            }
        });
        mGetCameraBindBiz = new GetCameraBindBiz(new GetCameraBindBiz.OnListener() {
            @Override
            public void onSuccess(String phone) {
                // The server's success message is shown, the user is marked as new, and a token is
                // requested again to resume loading.
                ToastUtil.show(NearbyPublicCameraActivity.this, phone);
                isnewuser=true;
                mGetCameraTokenBiz.request();
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(NearbyPublicCameraActivity.this, error);
            }
        });
        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String erro) {
                ToastUtil.show(NearbyPublicCameraActivity.this, erro);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(NearbyPublicCameraActivity.this, error);
            }
        });
        // A token is requested when the SDK has no token object or its token string is empty;
        // otherwise location starts at once.
        if (App.getInstance().getOpenSDK().getEZAccessToken() == null || TextUtils.isEmpty(App.getInstance().getOpenSDK().getEZAccessToken().getAccessToken())) {
            mGetCameraTokenBiz.request();
        } else {
            findLocation();
        }
        mGetCameraTypeBiz = new GetCameraTypeBiz(new GetCameraTypeBiz.Callback() {
            @Override
            public void onSuccess(List<GroupTypeBean> data) {
                // The "all" entry uses id "0", the same as lable's default, so the picker can
                // return to the unfiltered list.
                GroupTypeBean all = new GroupTypeBean();
                all.setId("0");
                all.setName("全部");
                mTypeList.add(all);
                mTypeList.addAll(data);
            }

            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(NearbyPublicCameraActivity.this,error);
            }
        });
        // Categories are requested once here; each success appends to mTypeList.
        mGetCameraTypeBiz.request();
        mVerifyCameraPasswordBiz = new VerifyCameraPasswordBiz(new VerifyCameraPasswordBiz.OnVerifyListener() {
            @Override
            public void onVerifySuccess(){
                // On a correct password the popup closes and the adapter opens playback for its
                // selected camera.
                mPasswordView.dismissView();
                mAdapter.actionPlayActivity();
            }
            @Override
            public void onVerifyFail(String msg,int errorCode){
                ToastUtil.show(NearbyPublicCameraActivity.this,msg);
            }
        });
    }
    /**
     * Splits every entry with more than one device into one clone per device, each holding only
     * that device; entries with a null list or at most one device are passed through as the same
     * object. Because the original's list is read after the clone's list is cleared, this relies
     * on each clone having its own device list.
     */
    private List<NearbyCameraBean> fixlist(List<NearbyCameraBean> list) {
        List<NearbyCameraBean> mDatas = new ArrayList<>();//过滤后用于集合
        for (NearbyCameraBean bean : list) {
            if (bean.getDevicelist() != null && bean.getDevicelist().size() > 1) {
                for (int i = 0; i < bean.getDevicelist().size(); i++) {
                    NearbyCameraBean item = BeanCloneUtil.cloneTo(bean);
                    item.getDevicelist().clear();
                    NearbyCameraBean.DevicelistBean cameraDevice = bean.getDevicelist().get(i);
                    item.getDevicelist().add(cameraDevice);
                    //重命名
                    if (item.getDevicelist().get(0).getCameraInfo().size() > 0)
                    item.setNameX(new StringBuilder(item.getNameX()).append("-通道(" + item.getDevicelist().get(0).getCameraInfo().get(0).getChannelNo() + ")").toString());
                    //保存进集合
                    mDatas.add(item);
                }
            } else {
                mDatas.add(bean);
            }
        }
        return mDatas;
    }
    //判断摄像机状态
    private List<NearbyCameraBean> filttdata(List<NearbyCameraBean> list) {
        // Keeps entries whose first device has status 1; entries with a null or empty device list
        // are dropped.
        List<NearbyCameraBean> mDatas = new ArrayList<>();//过滤后用于集合
        for (NearbyCameraBean bean : list) {
            if (bean.getDevicelist()!=null && bean.getDevicelist().size()>0 && bean.getDevicelist().get(0).getStatus()==1){
                mDatas.add(bean);
            }
        }
        return mDatas;
    }



    /**
     * 定位
     */
    private void findLocation() {
        // A progress dialog opens on every call, but a client is created only when none exists.
        // stopLocation nulls it after each fix, so each later call starts a new one-shot location.
        showProgressDialog("定位中...");
        //初始化定位
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }
    }
    /**
     * 初始化popupWindow
     */
    private void initPopup() {
        // Builds the SMS code popup. Cancel dismisses it and finishes the activity; confirm
        // requires a non-empty code, sends the bind request and dismisses the popup.
        View view = LayoutInflater.from(this).inflate(R.layout.ez_camera_regist_pop, null);
        mRefuseReasonView = new PopupView(this, view);
        mTitleTv = (TextView) view.findViewById(R.id.operate_title);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefuseReasonView.dismissView();
                finish();
            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mReasonEdt.getText().toString())) {
                    ToastUtil.show(NearbyPublicCameraActivity.this, "请输入您收到的短信验证码");
                    return;
                }
                mGetCameraBindBiz.request(mReasonEdt.getText().toString());
                mRefuseReasonView.dismissView();

            }
        });
         // The code field is looked up after the listeners are set, which works because they read
         // it only when clicked.
         mReasonEdt = (EditText) view.findViewById(R.id.edit_refuse_reason);
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh does not request directly; it relocates with isrefresh set, so the new
        // fix triggers a server request for page 0.
        isrefresh=true;
        findLocation();
    }

    /**
     * 定位结果回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The dialog is dismissed and the client destroyed on every callback, so each fix is used
        // once.
        dissmissProgressDialog();
        stopLocation();
        if (amapLocation == null) {
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
            return;
        }
        // Error code 0 is a successful fix; any other code only shows the failure toast.
        if (amapLocation.getErrorCode() == 0) {
            mNearbyCamera.clear();
            mPageNum = 0;
            boolean positionchange=false;
            // When LocationUtils has a stored city that differs from the fix's city, the stored
            // coordinates are used and positionchange bypasses the cache. For example, with city A
            // stored and a fix in city B, the request uses A's latitude and longitude.
            if (!TextUtils.isEmpty(LocationUtils.getInstance(this).getCity()) && !LocationUtils.getInstance(this).getCity().equals(amapLocation.getCity())) {
                mLat = String.valueOf(LocationUtils.getInstance(this).getLatitude());
                mLon = String.valueOf(LocationUtils.getInstance(this).getLongitude());
                String city=LocationUtils.getInstance(this).getCity();
                LogUtil.error(CommentActivity.class, "---当前定位城市：" + city);
                positionchange=true;
            } else {
                mLat = String.valueOf(amapLocation.getLatitude());
                mLon = String.valueOf(amapLocation.getLongitude());
                String city=amapLocation.getCity();
                LogUtil.error(CommentActivity.class, "---当前定位城市：" + city);
            }
            // Whatever text is in the search box at the time of the fix is used as the search key.
            mSearchKey = mEtSearch.getText().toString();
            List<NearbyCameraBean> list = new ArrayList<>();//本地数据
            list = App.getInstance().getDao().getNearDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id);
            // Order of choice: a forced refresh or a changed position goes straight to the server.
            // Otherwise a non-empty cache is split, filtered and shown at once and page 0 is still
            // requested; with no cache only the server is asked.
            if (isrefresh) {
                mBiz.nearbyPerson(mPageNum, mLat, mLon,mSearchKey,0);
            }else if (positionchange){
                mBiz.nearbyPerson(mPageNum, mLat, mLon,mSearchKey,0);
            }else if (list != null && list.size() > 0 ) {
                mListView.onRefreshComplete();
                mNearbyCamera.clear();
                List<NearbyCameraBean> list1 = fixlist(list);
                List<NearbyCameraBean> list2 = filttdata(list1);
                mNearbyCamera.addAll(list2);
                mEmptyView.setVisibility(View.GONE);
                mAdapter.setDataSource(mNearbyCamera);
                mAdapter.setusertype(isnewuser);
                mBiz.nearbyPerson(mPageNum, mLat, mLon,mSearchKey,0);
            } else {
                mBiz.nearbyPerson(mPageNum, mLat, mLon,mSearchKey,0);
            }
        } else {
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // Stops and destroys the client, then nulls the reference so findLocation creates a new
        // one; with no client it only clears the reference.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端。
        }
        mLocationClient = null;
    }

    private void showProgressDialog(String msg) {
        // A new dialog is made on each call; setCancelable(true) overrides the false set in
        // createLoadingDialog, so Back can close it.
        mProgressDialog = createLoadingDialog(this, msg);
        mProgressDialog.setCancelable(true); // 设置是否可以通过点击Back键取消
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        // Dismisses only a dialog that is showing; the reference is kept.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Inflates the loading layout, starts the rotation animation on its image, sets the message,
     * and wraps the inner dialog_view layout in a full-size dialog with the loading style.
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
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    @Override
    public void onLastItemVisible() {
        // Asks for the next page using the current coordinates and search key; category "0" uses
        // the int variant and any other category passes the label string.
        mPageNum++;
        if (lable.equals("0")) {
            mBiz.nearbyPerson(mPageNum, mLat, mLon,mSearchKey,0);
        } else {
            mBiz.nearbyPerson(mPageNum, mLat, mLon,mSearchKey,lable);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the activity is destroyed.
        stopLocation();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the chosen category from the "extra:choice_camera_type" extra. An empty choice
        // returns without reloading; otherwise the list restarts at page 0 with an empty search
        // key, whatever is typed in the search box.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            lable = (String) data.getExtras().get("extra:choice_camera_type");
            if (TextUtils.isEmpty(lable)) {
                return;
            }
            mPageNum = 0;
            mNearbyCamera.clear();
            if (lable.equals("0")){
                mBiz.nearbyPerson(mPageNum, mLat, mLon, "",0);
            }else {
                mBiz.nearbyPerson(mPageNum, mLat, mLon, "",lable);
            }
        }
    }

}
