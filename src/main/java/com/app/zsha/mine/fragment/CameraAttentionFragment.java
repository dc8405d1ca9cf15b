/*
 * Shows the signed-in member's followed camera devices in a pull-to-refresh grid, paging them from
 * GetAttentionListBiz and caching each first page as JSON through the app DAO under the member id.
 * On start the cached list is shown if it has entries; otherwise page 0 is requested. Every list
 * handed to the adapter first goes through fixlist, which splits a bean holding several devices
 * into one entry per device, so adapter positions index that split list while mList keeps the
 * unsplit beans. The isrequest flag stops setRefresh and both pull handlers from starting a second
 * request while one is pending, and both list callbacks clear it. Unfollowing a device through
 * SendFollowDeviceBiz reloads from page 0 on success.
 */
package com.app.zsha.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshGridView;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.ezopen.uikit.PlayActivity;
import com.app.zsha.ezopen.util.EZUtils;
import com.app.zsha.mine.adapter.MineCameraAttentionAdapter;
import com.app.zsha.mine.bean.MineCameraAttentionBean;
import com.app.zsha.mine.biz.GetAttentionListBiz;
import com.app.zsha.mine.biz.SendFollowDeviceBiz;
import com.app.zsha.oa.util.BeanCloneUtil;
import com.app.zsha.oa.widget.OAEmptyView;
import com.google.gson.Gson;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CameraAttentionFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener,MineCameraAttentionAdapter.AttentionOnclickListener {
    protected static final String TAG = "CameraAttentionFragment";
    private PullToRefreshGridView mPullToRefreshGridView;
    private MineCameraAttentionAdapter mAdapter;
    /**
     * Unsplit beans gathered across pages; after each load the adapter gets the split copy from
     * fixlist, not this list itself.
     */
    private List<MineCameraAttentionBean> mList;
    private GetAttentionListBiz mGetAttentionListBiz;
    private SendFollowDeviceBiz mSendFollowDeviceBiz;

    private OAEmptyView mEmptyView;
    /**
     * Next page to request, where 0 means the next success replaces the list; it only advances
     * when a page comes back with entries, so an empty later page is asked for again on the next
     * pull-up.
     */
    private int mCurrentPage = 0;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String extra) {
        return inflater.inflate(R.layout.camera_of_attention_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.attention_pull_lv);
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshGridView.setRefreshLabel(null, null, null);
        mPullToRefreshGridView.setUpLoadLabel(null, null, null);
        mPullToRefreshGridView.setOnRefreshListener(this);
        mPullToRefreshGridView.setOnItemClickListener(this);

        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.scan_img01);

    }

    @Override
    protected void initialize() {
        mList = new ArrayList<MineCameraAttentionBean>();
        mAdapter = new MineCameraAttentionAdapter(getContext(),this);
        mPullToRefreshGridView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);

        mGetAttentionListBiz = new GetAttentionListBiz(new GetAttentionListBiz.Callback() {
            @Override
            public void onSuccess(List<MineCameraAttentionBean> listbean) {
                // Cleared first so the next refresh, pull-down or pull-up is accepted again.
                isrequest = false;
                mPullToRefreshGridView.onRefreshComplete();
                // A page-0 result replaces the list and overwrites the member's cached copy with
                // this response, so the cache follows the most recent first page.
                if (mCurrentPage == 0 && mList != null) {
                    mList.clear();

                    //存储每一次刷新请求到的关注设备数据
                    //重新刷新的时候，需要更新下数据库
                    String s = (new Gson()).toJson(listbean);
                    App.getInstance().getDao().updateMyAttentionDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id,s);

                }
                // Example: page 0 returns 4 beans, so mList holds 4 and mCurrentPage becomes 1; a
                // pull-up then asks for page 1 and its beans are appended.
                if (listbean != null && listbean.size() > 0) {
                    mList.addAll(listbean);
                    mEmptyView.setVisible(false);
                    mCurrentPage++;
                } else if (mList == null || mList.size() <= 0) {
                    //只有在第一次加载的时候，才需要删除数据库以前的数据
                    if (mCurrentPage==0) {
                        // An empty first page also removes the cached followed devices, after the
                        // JSON write above.
                        App.getInstance().getDao().deleteMyAttentionDevices();
                    }
                    // Tapping the empty view hides it and reloads from page 0.
                    mEmptyView.setVisible(true)
                            .setFirstText(R.string.empty_scan_info)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mEmptyView.setVisible(false);
                                    mCurrentPage=0;
                                    mGetAttentionListBiz.request(mCurrentPage);
                                }
                            });
                    mEmptyView.setVisible(true);

                }
                // Split rows are rebuilt from the whole of mList on every success, so a bean with
                // two devices shows as two rows whichever page it arrived on.
                List<MineCameraAttentionBean> mList2 = fixlist(mList);
                mAdapter.setDataSource(mList2);
            }

            @Override
            public void onFailure(String error, int errorCode) {

                mPullToRefreshGridView.onRefreshComplete();
                // mList and mCurrentPage are left unchanged; the empty view offers a reload from
                // page 0 and the error text is toasted.
                isrequest = false;
                String s = "加载异常,请重新加载";
                mEmptyView.setVisible(true)
                        .setFirstText(s)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEmptyView.setVisible(false);
                                mCurrentPage=0;
                                mGetAttentionListBiz.request(mCurrentPage);
                            }
                        });
                ToastUtil.show(getContext(), error);
            }
        });


        // Success of the follow request reloads from page 0, skipped if a list request is still
        // pending; failure only toasts the error.
        mSendFollowDeviceBiz = new SendFollowDeviceBiz(new SendFollowDeviceBiz.Callback() {
            @Override
            public void onSuccess(String error) {
                        //成功后，刷新界面
                        setRefresh();
            }

            @Override
            public void onFailure(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        });


        //先显示本地缓存的关注设备，没有缓存时再请求服务器
        List<MineCameraAttentionBean>  listbean =App.getInstance().getDao().getMyAttentionDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id);

         // A non-empty cache is shown without contacting the server and sets mCurrentPage to 1, so
         // a pull-down reloads page 0 and a pull-up asks for page 1.
         if(listbean!=null&&listbean.size()>0){
             if(mList!=null){mList.clear();}
             if (listbean != null && listbean.size() > 0) {
                 mList.addAll(listbean);
                 mCurrentPage++;
             } else if (mList == null || mList.size() <= 0) {
                 mEmptyView.setVisible(true)
                         .setFirstText("暂无你关注的视野")
                         .setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 mEmptyView.setVisible(false);
                                 if(!isrequest)
                                 {mCurrentPage=0;
                                     isrequest=true;
                                 mGetAttentionListBiz.request(mCurrentPage);}
                             }
                         });
                 mEmptyView.setVisible(true).setImageVisible(false);
             }
             List<MineCameraAttentionBean> mList2 = fixlist(mList);
             mAdapter.setDataSource(mList2);
        }else{
            // With no cached entries, page 0 is requested, marking a request in flight first.
            if(!isrequest) {
                mCurrentPage = 0;
                isrequest=true;
                mGetAttentionListBiz.request(mCurrentPage);
            }
        }
    }
/**
 * True from the moment a list request is sent until either list callback runs; setRefresh and both
 * pull handlers do nothing while it is set.
 */
private boolean isrequest=false;

    /**
     * Example: a bean named Lobby with devices A and B becomes two clones, each holding one device
     * and named Lobby-通道(n), where n is the channel number of that device's first camera; a bean
     * with zero or one device is added as the same object.
     */
    private List<MineCameraAttentionBean>    fixlist(List<MineCameraAttentionBean> list){
        List<MineCameraAttentionBean> list2 =new ArrayList<MineCameraAttentionBean>();         //结果放在新建的list里，不改动原list
        for (MineCameraAttentionBean bean : list) {
           MineCameraAttentionBean bentcloen = new MineCameraAttentionBean();
            if(bean.getDevicelist()!=null&&bean.getDevicelist().size()>1)
                for(int i=0;i<bean.getDevicelist().size();i++){
                    bentcloen = BeanCloneUtil.cloneTo(bean);
                    bentcloen.getDevicelist().clear();
                    bentcloen.getDevicelist().add(bean.getDevicelist().get(i));
                    // The channel suffix is added only when the device has at least one camera
                    // entry; otherwise the clone keeps the bean's plain name.
                    if (bentcloen.getDevicelist().get(0).getCameraInfo().size() > 0)
                    bentcloen.setNameX( new StringBuilder(bentcloen.getNameX()).append("-通道(" + bentcloen.getDevicelist().get(0).getCameraInfo().get(0).getChannelNo() + ")").toString());
                    list2.add(bentcloen);
                }else{ list2.add(bean);}

        }
         return    list2;
    }
    /**
     * Reloads from page 0 unless a list request is already pending; the unfollow success path
     * calls this.
     */
    public void setRefresh() {
        if(!isrequest) {
            mCurrentPage = 0;
            isrequest = true;
            mGetAttentionListBiz.request(mCurrentPage);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if(!isrequest) {
            mCurrentPage = 0;
            isrequest = true;
            mGetAttentionListBiz.request(mCurrentPage);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up requests mCurrentPage without resetting it, so the result is appended to the
        // existing list.
        if(!isrequest) {
            isrequest = true;
            mGetAttentionListBiz.request(mCurrentPage);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as-is against the adapter's split rows, so each row resolves to its own
        // device, and that row's bean supplies the title and verify code.
        EZDeviceInfo item = mAdapter.getEZDeviceInfo(position);
        MineCameraAttentionBean bean = mAdapter.getItem(position);
        // A device with no cameras is ignored with only a log line, and an offline device (status
        // 0) only shows a toast.
        if (item.getCameraInfoList() == null || item.getCameraInfoList().size() <= 0) {
            LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
            return;
        } else if (item.getStatus() == 0) {
            ToastUtil.show(getContext(), "设备不在线");
            return;
        }
        if (item.getCameraInfoList() == null || item.getCameraInfoList().size() <= 0) {
            return;
        }
        // EZUtils picks which camera of the device to open; if it returns none the tap does
        // nothing.
        EZCameraInfo cameraInfo1 = EZUtils.getSelectCameraInfoFromDevice(item);
        if (cameraInfo1 == null) {
            return;
        }
        // PlayActivity gets the camera, device, row name and verify code plus the app key, serial
        // and fixed values fromtype 4 and extra:permission false.
        Intent intent = new Intent(getContext(), PlayActivity.class);
        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo1);
        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", item);
        intent.putExtra("fromtype", 4);
        intent.putExtra("title", bean.getNameX());
        intent.putExtra("verifycode", bean.getValidatecodeX());
        intent.putExtra("extra:permission", false);
        intent.putExtra("AppKey", App.APP_KEY);
        // The access token is read from EZOpenSDK at tap time, so playback gets whatever token the
        // SDK holds then.
        intent.putExtra("AccessToekn", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
        intent.putExtra("deviceserial", item.getDeviceSerial());

        getContext().startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The toast shows before the request returns; the device serial is sent with code "2", and the
     * grid reloads only once that request succeeds.
     */
    @Override
    public void  AttentionOnclick(MineCameraAttentionBean bean) {
        ToastUtil.show(getActivity(), "取消关注");
//       取消关注

      mSendFollowDeviceBiz.request(bean.getDeviceserialX(),"2");
    }
}
