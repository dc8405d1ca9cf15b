package com.app.zsha.oa.fragment;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMyCompanyIndexBiz;
import com.app.zsha.utils.DrawableUtil;
import com.app.zsha.utils.GlideRoundTransform;
import com.app.zsha.utils.GlideUtil;
import com.app.zsha.utils.LocationUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 描述：oa首页
 */
public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener
{
    /**
     * Map view for the fragment. It is hidden and shown together with the fragment in
     * onHiddenChanged.
     */
    private TextureMapView mMapView;
    private OAMeetingListBiz mMeetingListBiz;
    private OAEventsListBiz mEventListBiz;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private OAPolicyListBiz mPolicyListBiz;
    private OAVoteListBiz mVoteListBiz;
    private GetRecordListBiz mGetRecordListBiz;
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private GetInterviewMemberListBiz mMemberListBiz;
    private OAPermissionListBiz mPermissionListBiz;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;

    private AMap mAMap;
    private GeocodeSearch geocodeSearch;
    private ImageView ivHead;

    private LinearLayout llMap;
    private LinearLayout llTop;
    private LinearLayout llViewBottom1;
    private LinearLayout llViewBottom2;
    private LinearLayout llViewBottom3;
    private LinearLayout llViewBottom4;
    private LinearLayout llViewBottom5;
    private LinearLayout llViewBottom6;
    private LinearLayout llViewBottom7;
    private LinearLayout llViewBottomT;

    private TextView item_new_message_tag1;
    private TextView item_new_message_tag2;
    private TextView item_new_message_tag3;
    private TextView item_new_message_tag4;
    private TextView item_new_message_tag5;
    private TextView item_new_message_tag6;
    private TextView item_new_message_tag7;
    private TextView item_new_message_tagT;
    private View line1;
    private View line2;
    private View line3;
    private View line4;
    private View line5;
    private View line6;
    private View line7;
    private View lineT;

    private TextView tvApprovalNum;
    private TextView tvLiaisonNum;
    private TextView tvLogNum;
    private TextView tvTaskNum;
    private TextView tvOutMember;
    private TextView tv_visitor_check_msg_tag;
    private TextView tvAccessRecord;
    private TextView tvEnterpriseDynamics;
    private TextView tvMemberistribution;
    private ImageView bgHeadImg;
    private ImageView headImgView;
    private TextView nikeNameTv;
    private TextView certifiedStatuTv;
    private TextView energyTv;
    private TextView personalIntroductionTv;
    private LinearLayout positionLayout;
    private TextView editUserInfoTv;
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();

    /**
     * One-time request guards. Once true, setmMyShopsBean skips the matching request on later
     * calls.
     */
    public boolean isindexrequest=false;
    public boolean isnotiyrequest=false;
    public boolean ispermissionrequest=false;
    public boolean isrecordrequest=false;
    /**
     * Selected top tab. The default 0 means the announcement list is what setmMyShopsBean reloads.
     */
    private int selecttoptype=0;
    /**
     * Selected lower tab. The default 1 means operation records are what setmMyShopsBean reloads.
     */
    private int currentMoreClick=1;
    private TextView newTaskMsgTipTv;
    private TextView newApprovalMsgTipTv;
    private TextView newLiaisonMsgTipTv;
    private TextView newLogMsgTipTv;
    private MyShopsBean mMyShopsBean;

    /**
     * Sets the current shop or company and sends the home-page requests. Tab-dependent lists and
     * employee locations are fetched on every call, while the index, permission and record lists
     * are fetched once per fragment.
     */
    public void setmMyShopsBean(MyShopsBean bean){
        mMyShopsBean=bean;
        // The company id and name are stored before any request is sent, because the member-list
        // request below reads the company id back from DaoSharedPreferences rather than from the
        // bean.
        if(bean!=null){
            DaoSharedPreferences.getInstance().setCompanyId(bean.companyId);
            DaoSharedPreferences.getInstance().setCompanyName((bean.name));
        }
        // Each "is...request" flag is set only when its biz already exists. A call made before the
        // biz is created leaves the flag false, so a later call still sends that one-time request.
        if(!isindexrequest){
            if(mGetMyCompanyIndexBiz!=null){
                isindexrequest=true;
                mGetMyCompanyIndexBiz.request(bean.storeId);
            }
        }
        if(!ispermissionrequest){
            if(mPermissionListBiz!=null){
                ispermissionrequest=true;
                // The permission list is replaced with a new empty list right before the
                // permission request is sent.
                permissbeanList=new ArrayList<>();
                if(mMyShopsBean==null){
                    mPermissionListBiz.requestSelf("1000", "1", "", 1);
                }else{
                    mPermissionListBiz.requestSelf("1000", "1", bean.companyId, 1);
                }
            }
        }
        // Only the list for the current lower tab is reloaded: 1 loads operation records and 2
        // loads the interview member list. Any other value loads neither.
        if(currentMoreClick==1){
            if(mOAOperationRecordBiz!=null){
                mOAOperationRecordBiz.request("5","0");
            }
        }else if(currentMoreClick==2){
            if(mMemberListBiz!=null){
                mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(),"1","","5","0");
            }
        }
        if(!isrecordrequest){
            if(mGetRecordListBiz!=null){
                isrecordrequest=true;
                mGetRecordListBiz.request(mMyShopsBean.companyId, "", 1, 0, 10);
            }
        }
        // Unlike the flagged requests above, employee locations are requested again on every call,
        // with a newly built biz each time.
        mGetEmployeesLocationBiz=new GetEmployeesLocationBiz(mEmployeesLocationCallBack);
        mGetEmployeesLocationBiz.request(mMyShopsBean.companyId);
        if(!isnotiyrequest){
            if(mGetNoticationMessageBiz!=null){
                mGetNoticationMessageBiz.request();
            }
        }
        // Only the list for the current top tab (0 to 4) is reloaded. A value outside that range
        // loads none of them.
        if(selecttoptype==0){
            if(mAnnouncementListBiz!=null){
                mAnnouncementListBiz.request("3", "1");
            }
        }else if(selecttoptype==1){
            if(mEventListBiz!=null){
                mEventListBiz.requestEvents("3",  1,null);
            }
        }else if(selecttoptype==2){
            if(mPolicyListBiz!=null){
                mPolicyListBiz.request("3", "1");
            }
        }else if(selecttoptype==3){
            if(mMeetingListBiz!=null){
                mMeetingListBiz.request(1,3);
            }
        }else if(selecttoptype==4){
            if(mVoteListBiz!=null){
                mVoteListBiz.request("3", "1");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //相当于Fragment的onPause
            mMapView.setVisibility(View.GONE);
        }else {
            //相当于Fragment的onResume
            mMapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View rootView =  inflater.inflate(R.layout.fragment_oa_new_home2,container,false);
        mMapView = (TextureMapView) rootView.findViewById(R.id.oa_map);
        // The map view's onCreate must run with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        // Map setup and location activation run only while mAMap is still unset, so they happen at
        // most once per fragment instance.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setLogoBottomMargin(-100);
            LocationUtils.getInstance(getContext()).activate(getContext(), this);
        }
        // Fixed starting camera at zoom level 16, set on every view creation.
        LatLng latLng = new LatLng(24.467559, 118.116183);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mAMap.showMapText(true);
        newTaskMsgTipTv = (TextView) rootView.findViewById(R.id.newTaskMsgTipTv);
        newApprovalMsgTipTv = (TextView) rootView.findViewById(R.id.newApprovalMsgTipTv);
        newLiaisonMsgTipTv = (TextView) rootView.findViewById(R.id.newLiaisonMsgTipTv);
        newLogMsgTipTv = (TextView) rootView.findViewById(R.id.newLogMsgTipTv);
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);

        ivHead = (ImageView) rootView.findViewById(R.id.ivHead);
        ivHead.setOnClickListener(this);
        bgHeadImg = (ImageView) rootView.findViewById(R.id.bgHeadImg);
        headImgView = (ImageView) rootView.findViewById(R.id.headImgView);
        headImgView.setOnClickListener(this);
        rootView.findViewById(R.id.scanningTv).setOnClickListener(this);
        nikeNameTv = (TextView) rootView.findViewById(R.id.nikeNameTv);
        certifiedStatuTv = (TextView) rootView.findViewById(R.id.certifiedStatuTv);
        energyTv = (TextView) rootView.findViewById(R.id.energyTv);
        energyTv.setOnClickListener(this);
        personalIntroductionTv = (TextView) rootView.findViewById(R.id.personalIntroductionTv);
        positionLayout = (LinearLayout) rootView.findViewById(R.id.positionLayout);
        editUserInfoTv = (TextView) rootView.findViewById(R.id.editUserInfoTv);
        // The same avatar is loaded three times: blurred as the header background, rounded with
        // radius 5 for headImgView, and rounded with radius 3 for ivHead.
        GlideUtil.setBlur(getContext(),bgHeadImg, DaoSharedPreferences.getInstance().getUserInfo().avatar);
        GlideUtil.getImageViewRound(getActivity(),headImgView,DaoSharedPreferences.getInstance().getUserInfo().avatar,5);
        nikeNameTv.setText(DaoSharedPreferences.getInstance().getUserInfo().nickname);
        // Only an auth value of 1 shows the certified text, selected state and icon. Every other
        // value shows uncertified.
        if (DaoSharedPreferences.getInstance().getAuth() == 1) {
            certifiedStatuTv.setText("已认证");
            certifiedStatuTv.setSelected(true);
            Drawable drawableOne = this.getResources().getDrawable(R.drawable.ico_prove);
            certifiedStatuTv.setCompoundDrawablesWithIntrinsicBounds(drawableOne, null, null, null);
            // Gap of 8 between the certified icon and its text.
            certifiedStatuTv.setCompoundDrawablePadding(8);
        } else {
            certifiedStatuTv.setText("未认证");
            certifiedStatuTv.setSelected(false);
        }

        GlideUtil.getImageViewRound(getActivity(), ivHead, DaoSharedPreferences.getInstance().getUserInfo().avatar, 3);

        rootView.findViewById(R.id.llBottomApproval).setOnClickListener(this);
        rootView.findViewById(R.id.scanningCodeImg).setOnClickListener(this);
        rootView.findViewById(R.id.privacyTv).setOnClickListener(this);
        rootView.findViewById(R.id.orderTv).setOnClickListener(this);
        rootView.findViewById(R.id.footPrintsTv).setOnClickListener(this);
        rootView.findViewById(R.id.attentionTv).setOnClickListener(this);
        rootView.findViewById(R.id.colletionTv).setOnClickListener(this);
        rootView.findViewById(R.id.fileTv).setOnClickListener(this);
        rootView.findViewById(R.id.resumeTv).setOnClickListener(this);
        rootView.findViewById(R.id.emailTv).setOnClickListener(this);
        rootView.findViewById(R.id.phtotAlbumTv).setOnClickListener(this);
        rootView.findViewById(R.id.editUserInfoTv).setOnClickListener(this);

        llMap = (LinearLayout) rootView.findViewById(R.id.llMap);
        llTop = (LinearLayout) rootView.findViewById(R.id.llTop);
        llViewBottom1 = (LinearLayout) rootView.findViewById(R.id.llViewBottom1);
        llViewBottom2 = (LinearLayout) rootView.findViewById(R.id.llViewBottom2);
        llViewBottom3 = (LinearLayout) rootView.findViewById(R.id.llViewBottom3);
        llViewBottom4 = (LinearLayout) rootView.findViewById(R.id.llViewBottom4);
        llViewBottom5 = (LinearLayout) rootView.findViewById(R.id.llViewBottom5);
        llViewBottom6 = (LinearLayout) rootView.findViewById(R.id.llViewBottom6);
        llViewBottom7 = (LinearLayout) rootView.findViewById(R.id.llViewBottom7);
        llViewBottomT = (LinearLayout) rootView.findViewById(R.id.llViewBottomT);
        tvApprovalNum = (TextView) rootView.findViewById(R.id.tvApprovalNum);
        tvLiaisonNum = (TextView) rootView.findViewById(R.id.tvLiaisonNum);
        tvLogNum = (TextView) rootView.findViewById(R.id.tvLogNum);
        tv_visitor_check_msg_tag = (TextView)rootView. findViewById(R.id.tv_visitor_check_msg_tag);
        tvTaskNum = (TextView) rootView.findViewById(R.id.tvTaskNum);

        // Every card gets its own white rounded-rectangle drawable with radius 45.
        llMap.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llTop.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom1.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom2.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom3.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom4.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom5.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom6.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom7.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottomT.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        rootView.findViewById(R.id.llSignT).setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));

        rootView.findViewById(R.id.llBottomLiaison).setOnClickListener(this);
        rootView.findViewById(R.id.llBottomTask).setOnClickListener(this);
        rootView.findViewById(R.id.llBottomJournal).setOnClickListener(this);
        ImageView ivSignBg = (ImageView) rootView.findViewById(R.id.ivSign);
        ivSignBg.setOnClickListener(this);
        rootView.findViewById(R.id.ivLocation).setOnClickListener(this);
        ivSignBg.setBackgroundResource(R.drawable.sign_animlist);
        // An AnimationDrawable does not play by itself. The instance that is started must be the
        // one set as the background, so it is set first and then started.
        AnimationDrawable mAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.sign_animlist);
        ivSignBg.setBackgroundDrawable(mAnimation);
        mAnimation.start();//播放动画

        item_new_message_tag1 = (TextView) rootView.findViewById(R.id.item_new_message_tag1);
        item_new_message_tag2 = (TextView) rootView.findViewById(R.id.item_new_message_tag2);
        item_new_message_tag3 = (TextView) rootView.findViewById(R.id.item_new_message_tag3);
        item_new_message_tag4 = (TextView) rootView.findViewById(R.id.item_new_message_tag4);
        item_new_message_tag5 = (TextView) rootView.findViewById(R.id.item_new_message_tag5);
        item_new_message_tag6 = (TextView) rootView.findViewById(R.id.item_new_message_tag6);
        item_new_message_tag7 = (TextView) rootView.findViewById(R.id.item_new_message_tag7);
        item_new_message_tagT = (TextView) rootView.findViewById(R.id.item_new_message_tagT);
        line1 = (View) rootView.findViewById(R.id.line1);
        line2 = (View) rootView.findViewById(R.id.line2);
        line3 = (View) rootView.findViewById(R.id.line3);
        line4 = (View) rootView.findViewById(R.id.line4);
        line5 = (View) rootView.findViewById(R.id.line5);
        line6 = (View) rootView.findViewById(R.id.line6);
        line7 = (View) rootView.findViewById(R.id.line7);
        lineT = (View) rootView.findViewById(R.id.lineT);


        tvOutMember = (TextView) rootView.findViewById(R.id.tvOutMember);
        tvAccessRecord = (TextView) rootView.findViewById(R.id.tvAccessRecord);
        tvEnterpriseDynamics = (TextView) rootView.findViewById(R.id.tvEnterpriseDynamics);//企业动态
        // The enterprise-dynamics tab starts in the selected state.
        tvEnterpriseDynamics.setSelected(true);
        tvMemberistribution = (TextView) rootView.findViewById(R.id.tvMemberistribution);//成员分布

        tvOutMember.setOnClickListener(this);
        tvAccessRecord.setOnClickListener(this);
        tvMemberistribution.setOnClickListener(this);
        tvEnterpriseDynamics.setOnClickListener(this);
        //更新头像
        addSubscription(Event.REFRESH_HEAD.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Center-crop runs before the rounding transform, so the corners are cut from the
                // already cropped image.
                Glide.with(getActivity()).load(s).placeholder(R.drawable.com_default_head_ic).transform(new BitmapTransformation[]{new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 3)}).error(R.drawable.com_default_head_ic).into(ivHead);
            }
        }));



        setViewOnClickListener(this, rootView.findViewById(R.id.calendarLayout));
        return rootView;
    }

}
