package com.app.zsha.oa.fragment;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.zsha.R;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.oa.biz.GetEmployeesLocationBiz;
import com.app.zsha.oa.biz.GetInterviewMemberListBiz;
import com.app.zsha.oa.biz.GetNoticationMessageBiz;
import com.app.zsha.oa.biz.GetRecordListBiz;
import com.app.zsha.oa.biz.OAAnnouncementListBiz;
import com.app.zsha.oa.biz.OAEventsListBiz;
import com.app.zsha.oa.biz.OAMeetingListBiz;
import com.app.zsha.oa.biz.OAOperationRecordBiz;
import com.app.zsha.oa.biz.OAPermissionListBiz;
import com.app.zsha.oa.biz.OAPolicyListBiz;
import com.app.zsha.oa.biz.OAVoteListBiz;
import com.app.zsha.oa.biz.PerformanceDetailBiz;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMyCompanyIndexBiz;
import com.app.zsha.utils.DrawableUtil;
import com.app.zsha.utils.GlideUtil;
import com.app.zsha.utils.LocationUtils;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Home screen of the OA section. It shows a map, message counts and several switchable lists. It
 * also receives map marker and info window clicks, location updates and geocoding results.
 */
public class OANewHomeFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private GetRecordListBiz mGetRecordListBiz;
    private OAPermissionListBiz mPermissionListBiz;
    private PerformanceDetailBiz mPerformanceDetailBiz;
    private GeocodeSearch geocodeSearch;

    private TextView tvApprovalNum;
    private TextView tvLiaisonNum;
    private TextView tvLogNum;
    private TextView tvTaskNum;
    private ImageView ivHead;
    private LinearLayout llViewBottom1;
    private LinearLayout llViewBottom2;
    private LinearLayout llViewBottom3;
    private LinearLayout llViewBottom4;
    private LinearLayout llViewBottom5;
    private LinearLayout llViewBottom6;
    private LinearLayout llViewBottom7;
    private LinearLayout llViewBottomCar;
    private LinearLayout llViewBottomT;
    private LinearLayout llViewBottomTraffic;
    private LinearLayout handCarLayout;

    private TextView item_new_message_tag1;
    private TextView item_new_message_tag2;
    private TextView item_new_message_tag3;
    private TextView item_new_message_tag4;
    private TextView item_new_message_tag5;
    private TextView item_new_message_tag6;
    private TextView item_new_message_tag7;
    private TextView item_new_message_tagT;

    private TextView tvAccessRecord;
    private TextView tvEnterpriseDynamics;
    private TextView tvOutMember;
    private TextView tvMemberistribution;

    private View line1;
    private View line2;
    private View line3;
    private View line4;
    private View line5;
    private View line6;
    private View line7;
    private View lineT;

    private TextureMapView mMapView;
    private AMap mAMap;

    private String year;
    private String month;

    private MyShopsBean mMyShopsBean;

    private LinearLayout llMap;
    private LinearLayout llTop;
    private TextView newApprovalMsgTipTv;
    private TextView newLiaisonMsgTipTv;
    private TextView newLogMsgTipTv;
    private TextView newTaskMsgTipTv;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private OAEventsListBiz mEventListBiz;
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    private OAMeetingListBiz mMeetingListBiz;
    private GetInterviewMemberListBiz mMemberListBiz;
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private OAPolicyListBiz mPolicyListBiz;
    private OAVoteListBiz mVoteListBiz;
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
    public boolean isindexrequest = false;
    public boolean isnotiyrequest = false;
    public boolean ispermissionrequest = false;
    public boolean isrecordrequest = false;
    private int selecttoptype = 0;
    private int currentMoreClick = 1;

    public void setmMyShopsBean(MyShopsBean mMyShopsBean1) {
        mMyShopsBean=mMyShopsBean1;
        // Company id and name go to preferences first, so the member list request below reads the
        // new company id.
        if (mMyShopsBean1!=null) {
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean1.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean1.name);
        }

        // The index, permission and record requests each run at most once per fragment instance.
        // The flag is set just before the request, and nothing here clears it, so later calls skip
        // them. A flag is only set when its biz exists, so a call made before the biz is built
        // leaves that request for a later call.
        if (!isindexrequest) {
            if (mGetMyCompanyIndexBiz != null) {
                isindexrequest = true;
                mGetMyCompanyIndexBiz.request(mMyShopsBean1.storeId);
            }
        }
        if (!ispermissionrequest) {
            if (mPermissionListBiz != null) {
                ispermissionrequest = true;
                // The list is replaced with a fresh one before each permission request, so results
                // from the new request never mix with earlier ones.
                permissbeanList = new ArrayList<>();
                mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean1.companyId,1);
            }
        }

        // currentMoreClick picks what fills the lower list. A value of 1 loads operation records
        // and 2 loads interview members. Any other value loads neither.
        if (currentMoreClick==1){
            if (mOAOperationRecordBiz != null) {
                mOAOperationRecordBiz.request("5","0");
            }
        }else if (currentMoreClick==2){
            if (mMemberListBiz!=null){
                mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");
            }
        }
        if (!isrecordrequest) {
            if (mGetRecordListBiz != null) {
                isrecordrequest=true;
                mGetRecordListBiz.request(mMyShopsBean1.companyId,"",1,0,10);
            }
        }
        // Unlike the guarded requests, the employee location biz is rebuilt and requested on every
        // call, replacing the previous instance.
        mGetEmployeesLocationBiz = new GetEmployeesLocationBiz(mEmployeesLocationCallBack);
        mGetEmployeesLocationBiz.request(mMyShopsBean1.companyId);

        if (!isnotiyrequest) {
            if (mGetNoticationMessageBiz != null)
                mGetNoticationMessageBiz.request();
        }
        // selecttoptype picks the top tab: 0 announcements, 1 events, 2 policies, 3 meetings, 4
        // votes. Any other value requests nothing.
        if (selecttoptype==0){
            if (mAnnouncementListBiz!=null){
                mAnnouncementListBiz.request("3","1");
            }
        }else if (selecttoptype==1){
            if (mEventListBiz!=null){
                mEventListBiz.requestEvents("3",1,null);
            }
        }else if (selecttoptype==2){
            if (mPolicyListBiz!=null){
                mPolicyListBiz.request("3","1");
            }
        }else if (selecttoptype==3){
            if (mMeetingListBiz!=null){
                mMeetingListBiz.request(1,3);
            }
        }else if (selecttoptype==4){
            if (mVoteListBiz!=null){
                mVoteListBiz.request("3","1");
            }
        }
        // Performance is fetched only while a user is stored in preferences.
        if (mPerformanceDetailBiz != null) {//绩效
            UserInfo userInfo = DaoSharedPreferences.getInstance().getUserInfo();
            if (userInfo != null) {
                mPerformanceDetailBiz.request(userInfo.member_id, year, month);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden state can change when no view has been created, so nothing is done without a
        // map view.
        if (mMapView==null){
            return;
        }
        // The map view's visibility follows the fragment's hidden state.
        if (hidden){
            mMapView.setVisibility(View.GONE);
        }else {
            mMapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View root = inflater.inflate(R.layout.fragment_oa_new_home, container, false);
        mMapView =  root.findViewById(R.id.oa_map);
        // The map view must get onCreate with the saved state before getMap is called on it.
        mMapView.onCreate(savedInstanceState);
        // The map and the location listener are set up only once per fragment. A recreated view
        // reuses the existing AMap and does not activate location again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            // A bottom margin of -100 moves the map logo 100 below the bottom edge of the map.
            mAMap.getUiSettings().setLogoBottomMargin(-100);
            LocationUtils.getInstance(getContext()).activate(getContext(), this);
        }

        // Fixed starting camera position at zoom level 16.
        LatLng latLng = new LatLng(24.467559, 118.116183);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mAMap.showMapText(true);
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);

        ivHead = root.findViewById(R.id.ivHead);
        if (DaoSharedPreferences.getInstance().getUserInfo()!=null) {
            GlideUtil.getImageViewRound(getActivity(), ivHead, DaoSharedPreferences.getInstance().getUserInfo().avatar, 5);
        }
        root.findViewById(R.id.llBottomApproval).setOnClickListener(this);
        root.findViewById(R.id.scanningCodeImg).setOnClickListener(this);
        llMap = root.findViewById(R.id.llMap);
        llTop = root.findViewById(R.id.llTop);
        llViewBottom1 = root.findViewById(R.id.llViewBottom1);
        llViewBottom2 = root.findViewById(R.id.llViewBottom2);
        llViewBottom3 = root.findViewById(R.id.llViewBottom3);
        llViewBottom4 = root.findViewById(R.id.llViewBottom4);
        llViewBottom5 = root.findViewById(R.id.llViewBottom5);
        llViewBottom6 = root.findViewById(R.id.llViewBottom6);
        llViewBottom7 = root.findViewById(R.id.llViewBottom7);
        llViewBottomCar = root.findViewById(R.id.llViewBottomCar);
        handCarLayout = root.findViewById(R.id.handCarLayout);
        llViewBottomT = root.findViewById(R.id.llViewBottomT);
        llViewBottomTraffic = root.findViewById(R.id.llViewBottomTraffic);
        tvApprovalNum = root.findViewById(R.id.tvApprovalNum);
        tvLiaisonNum = root.findViewById(R.id.tvLiaisonNum);
        tvLogNum = root.findViewById(R.id.tvLogNum);
        tvTaskNum = root.findViewById(R.id.tvTaskNum);
        newTaskMsgTipTv = root.findViewById(R.id.newTaskMsgTipTv);
        newApprovalMsgTipTv = root.findViewById(R.id.newApprovalMsgTipTv);
        newLiaisonMsgTipTv = root.findViewById(R.id.newLiaisonMsgTipTv);
        newLogMsgTipTv = root.findViewById(R.id.newLogMsgTipTv);

        // Every card gets the same white rounded background with radius 45.
        llMap.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llTop.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottom1.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottom2.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottom3.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottom4.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottom5.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottom6.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottom7.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottomCar.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        handCarLayout.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottomT.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        root.findViewById(R.id.llSignT).setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottomTraffic.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));


        root.findViewById(R.id.llBottomLiaison).setOnClickListener(this);
        root.findViewById(R.id.llBottomTask).setOnClickListener(this);
        root.findViewById(R.id.llBottomJournal).setOnClickListener(this);
        root.findViewById(R.id.ivSign).setOnClickListener(this);
        root.findViewById(R.id.ivLocation).setOnClickListener(this);

        final ImageView ivSign = root.findViewById(R.id.ivSign);
        ivSign.setBackgroundResource(R.drawable.sign_animlist);
        // A separately loaded AnimationDrawable replaces the background set just above. Holding
        // this reference is what lets the animation be started.
        final AnimationDrawable mAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.sign_animlist);
        ivSign.setBackgroundDrawable(mAnimationDrawable);
        mAnimationDrawable.start();

        item_new_message_tag1 = root.findViewById(R.id.item_new_message_tag1);
        item_new_message_tag2 = root.findViewById(R.id.item_new_message_tag2);
        item_new_message_tag3 = root.findViewById(R.id.item_new_message_tag3);
        item_new_message_tag4 = root.findViewById(R.id.item_new_message_tag4);
        item_new_message_tag5 = root.findViewById(R.id.item_new_message_tag5);
        item_new_message_tag6 = root.findViewById(R.id.item_new_message_tag6);
        item_new_message_tag7 = root.findViewById(R.id.item_new_message_tag7);
        item_new_message_tagT = root.findViewById(R.id.item_new_message_tagT);
        line1 = root.findViewById(R.id.line1);
        line2 = root.findViewById(R.id.line2);
        line3 = root.findViewById(R.id.line3);
        line4 = root.findViewById(R.id.line4);
        line5 = root.findViewById(R.id.line5);
        line6 = root.findViewById(R.id.line6);
        line7 = root.findViewById(R.id.line7);
        lineT = root.findViewById(R.id.lineT);

        tvOutMember = root.findViewById(R.id.tvOutMember);
        tvAccessRecord=root.findViewById(R.id.tvAccessRecord);
        tvEnterpriseDynamics=root.findViewById(R.id.tvEnterpriseDynamics);
        // The enterprise dynamics tab starts out selected.
        tvEnterpriseDynamics.setSelected(true);
        tvMemberistribution=root.findViewById(R.id.tvMemberistribution);
        tvOutMember.setOnClickListener(this);
        tvAccessRecord.setOnClickListener(this);
        tvMemberistribution.setOnClickListener(this);
        tvEnterpriseDynamics.setOnClickListener(this);
        // reload the avatar whenever the head image is refreshed
        Observable<String> observable = Event.REFRESH_HEAD;
        // Events are observed on the main thread because the handler updates an ImageView.
        Subscription subscribe = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (DaoSharedPreferences.getInstance().getUserInfo()!=null) {
                    GlideUtil.getImageViewRound(getActivity(), ivHead, DaoSharedPreferences.getInstance().getUserInfo().avatar, 5);
                }
            }
        });
        // The subscription is handed to the base fragment rather than kept here.
        addSubscription(subscribe);
        // Clicks on the calendar area are handled by this fragment's onClick, like the other
        // controls.
        setViewOnClickListener(this,root.findViewById(R.id.calendarLayout));
        return root;
    }

}
