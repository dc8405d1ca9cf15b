package com.app.zsha.oa.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.widget.ReboundScrollView;
import com.app.zsha.R;
import com.app.zsha.adapter.OAPeopleRecordListAdapter;
import com.app.zsha.oa.activity.OAAnnouncementDetailsActivity;
import com.app.zsha.oa.activity.OAEventsDetailsActivity;
import com.app.zsha.oa.activity.OAMeetingDetailsActivity;
import com.app.zsha.oa.activity.OAPolicyDetailsActivity;
import com.app.zsha.oa.activity.OAVoteDetailsActivity;
import com.app.zsha.oa.adapter.OAhomecommentListAdapter;
import com.app.zsha.oa.bean.OAAnnouncementListBean;
import com.app.zsha.oa.bean.OAEventsListBean;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.bean.OAPolicyListBean;
import com.app.zsha.oa.bean.OAVoteListBean;
import com.app.zsha.oa.biz.OAAnnouncementListBiz;
import com.app.zsha.oa.biz.OAEventsListBiz;
import com.app.zsha.oa.biz.OAMeetingListBiz;
import com.app.zsha.oa.biz.OAPolicyListBiz;
import com.app.zsha.oa.biz.OAVoteListBiz;
import com.app.zsha.oa.performance.ui.PerformanceAnnouncementDetailActivity;
import com.app.zsha.widget.CommunicationGridView;
import com.app.zsha.widget.UnScrollListView;

/**
 * OA首页
 */

public class OANewHomeFragment extends BaseFragment implements View
        .OnClickListener,AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener{
    /**
     * This is read once in findView and not refreshed afterwards.
     */
    private WifiInfo wifiInfo;
    private TextView tabCarTv;
    private ImageView mannouncementmsgiv;
    private ImageView mnewsmsgiv;
    private ImageView mpolicymsgiv;
    private ImageView mmeetingmsgiv;
    private ImageView mvotemsgiv;

    private RelativeLayout mannouncementrl;
    private RelativeLayout mnewsrl;
    private RelativeLayout mpolicyrl;
    private RelativeLayout mmeetingrl;
    private RelativeLayout mvoterl;

    private TextView mannouncementtitletv;
    private TextView mnewstitletv;
    private TextView mpolicytitletv;
    private TextView mmeetingtitletv;
    private TextView mvotetitletv;

    private RelativeLayout mopenmorerl;
    private RelativeLayout msendrl;

    private UnScrollListView mcommentlistview;

    private ImageView mLogoIv;
    private TextView mShopNameTv;
    private CommunicationGridView mRecordGridView;
    private LinearLayout mRecordEmptyview;
    private RelativeLayout mmoreRecordrl;

    private RecyclerView gvTab1;
    private RecyclerView gvTab2;
    private RecyclerView gvTab3;
    private RecyclerView gvTab4;
    private RecyclerView gvTab5;
    private RecyclerView gvTab6;
    private RecyclerView gvTab7;
    private RecyclerView gvTabCar;
    private RecyclerView gvTabT;
    private RecyclerView gvTabTraffic;
    private RecyclerView handyCarRecyclerView;

    private OAVoteListBiz mVoteListBiz;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private OAPolicyListBiz mPolicyListBiz;
    private OAEventsListBiz mEventListBiz;
    private OAMeetingListBiz mMeetingListBiz;


    private OAPeopleRecordListAdapter mRecordListAdapter;
    private OAhomecommentListAdapter mCommentAddapter;

    private int selecttoptype = 0;// 0 为公告 1为吧啦吧啦 2为政策法规 3为会议 4为投票

    private LinearLayout container, containerT; //  打卡记录容器
    private View emptyView, emptyViewT;     //  数据为空提示
    private TextView emptyTxt, emptyTxtT;   //  数据为空提示text

    /**
     * Created once in findView and reused. It is cancelable and shares click handling with this
     * fragment.
     */
    private AlertDialog mSignDialog;

    private TextView renewalTv,endDateTv;// 续签
    private TextView tvJob,tvLevel,tvJX;

    private LinearLayout isDoneLayout;

    /**
     * Binds every view and listener of the home page, builds the sign dialog, and reads the
     * current Wi-Fi connection once. It runs before any list request, so each Biz field must
     * already exist when a tab is clicked.
     */
    @Override
    protected void findView() {
        //小日程
        initSchedule();
        // 管理员、常用图标展示 初始化
        initNamesIcons();

        ReboundScrollView scrollView = (ReboundScrollView) findViewById(R.id.oa_home_scroll);
        // 下拉回弹到顶部时切换管理员
        scrollView.setOnReboundEndListener(new ReboundScrollView.OnReboundEndListener() {
            @Override
            public void onReboundTopComplete() {
                selectMaster();
            }
        });
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ImageView showImgView = (ImageView) findViewById(R.id.showImgView);
        ImageView hideImgView = (ImageView) findViewById(R.id.hideImgView);
        tabCarTv = (TextView) findViewById(R.id.tabCarTv);
        setOnScrollAndScrollChangeListener(scrollView, showImgView, hideImgView);
        findViewById(R.id.tvTop).setOnClickListener(this);
        renewalTv = (TextView) findViewById(R.id.renewalTv);
        renewalTv.setOnClickListener(this);
        endDateTv = (TextView) findViewById(R.id.endDateTv);
        isDoneLayout = (LinearLayout) findViewById(R.id.isDoneLayout);
        tvJob = (TextView) findViewById(R.id.tvJob);
        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tvJX = (TextView) findViewById(R.id.tvJX);
        tvJob.setOnClickListener(this);
        tvLevel.setOnClickListener(this);
        gvTab1 = (RecyclerView) findViewById(R.id.gvTab1);
        gvTab2 = (RecyclerView) findViewById(R.id.gvTab2);
        gvTab3 = (RecyclerView) findViewById(R.id.gvTab3);
        gvTab4 = (RecyclerView) findViewById(R.id.gvTab4);
        gvTab5 = (RecyclerView) findViewById(R.id.gvTab5);
        gvTab6 = (RecyclerView) findViewById(R.id.gvTab6);
        gvTab7 = (RecyclerView) findViewById(R.id.gvTab7);
        gvTabT = (RecyclerView) findViewById(R.id.gvTabT);
        gvTabCar = (RecyclerView) findViewById(R.id.gvTabCar);
        gvTabTraffic = (RecyclerView) findViewById(R.id.gvTabTraffic);
        handyCarRecyclerView = (RecyclerView) findViewById(R.id.handyCarRecyclerView);

        mRecordGridView = (CommunicationGridView) findViewById(R.id.record_grid_view);
        // The transparent selector removes the default pressed highlight on record cells.
        mRecordGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mRecordEmptyview = (LinearLayout) findViewById(R.id.empty_record_view);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mShopNameTv.setOnClickListener(this);
        // The logo and the shop name share one click handler, the fragment's onClick.
        findViewById(R.id.logo_iv).setOnClickListener(this);
        // The adapter is attached empty here and filled later, so the grid starts with no cells.
        mRecordListAdapter = new OAPeopleRecordListAdapter(getContext());
        mRecordGridView.setAdapter(mRecordListAdapter);
        mmoreRecordrl = (RelativeLayout) findViewById(R.id.open_more_record_rl);
        mmoreRecordrl.setOnClickListener(this);

        mcommentlistview = (UnScrollListView) findViewById(R.id.comment_listview);
        mCommentAddapter = new OAhomecommentListAdapter<>(getContext());
        mcommentlistview.setAdapter(mCommentAddapter);

        mannouncementtitletv = (TextView) findViewById(R.id.announcement_title_tv);
        // The announcement tab starts selected to match selecttoptype's default of 0. The row
        // copies that state on the next step, so this order matters.
        mannouncementtitletv.setSelected(true);
        mnewstitletv = (TextView) findViewById(R.id.news_title_tv);
        mpolicytitletv = (TextView) findViewById(R.id.policy_title_tv);
        mmeetingtitletv = (TextView) findViewById(R.id.meeting_title_tv);
        mvotetitletv = (TextView) findViewById(R.id.vote_title_tv);

        mannouncementrl = (RelativeLayout) findViewById(R.id.announcement_rl);
        mannouncementrl.setSelected(mannouncementtitletv.isSelected());
        mnewsrl = (RelativeLayout) findViewById(R.id.news_rl);
        mpolicyrl = (RelativeLayout) findViewById(R.id.policy_rl);
        mmeetingrl = (RelativeLayout) findViewById(R.id.meeting_rl);
        mvoterl = (RelativeLayout) findViewById(R.id.vote_rl);
        mopenmorerl = (RelativeLayout) findViewById(R.id.open_detail_ll);
        msendrl = (RelativeLayout) findViewById(R.id.close_ll);

        mannouncementmsgiv = (ImageView) findViewById(R.id.announcement_new_message_tag);
        mnewsmsgiv = (ImageView) findViewById(R.id.news_new_message_tag);
        mpolicymsgiv = (ImageView) findViewById(R.id.policy_new_message_tag);
        mmeetingmsgiv = (ImageView) findViewById(R.id.meeting_new_message_tag);
        mvotemsgiv = (ImageView) findViewById(R.id.vote_new_message_tag);

        mopenmorerl.setOnClickListener(this);
        msendrl.setOnClickListener(this);

        mannouncementrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one title is selected and one row has a background. The first and last
                // rows use oa_left and oa_right, and the three middle rows share oa_center. Any
                // change here must be mirrored in all five handlers.
                mannouncementtitletv.setSelected(true);
                mnewstitletv.setSelected(false);
                mpolicytitletv.setSelected(false);
                mmeetingtitletv.setSelected(false);
                mvotetitletv.setSelected(false);
                mannouncementrl.setBackgroundResource(R.drawable.oa_left);
                mnewsrl.setBackground(null);
                mpolicyrl.setBackground(null);
                mmeetingrl.setBackground(null);
                mvoterl.setBackground(null);
                // selecttoptype must match the tab just highlighted (0 to 4 in row order), because
                // other code branches on it instead of on the views.
                selecttoptype = 0;


                // The send button shows for the tab's own permission or for (1, 1000). The news
                // and policy tabs apply the same rule with 10 and 11.
                if (isPermission(1, 5) || isPermission(1, 1000)) {
                    msendrl.setVisibility(View.VISIBLE);
                } else {
                    msendrl.setVisibility(View.GONE);
                }

                mAnnouncementListBiz.request("3", "1");
            }
        });
        mnewsrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setSelected(false);
                mnewstitletv.setSelected(true);
                mpolicytitletv.setSelected(false);
                mmeetingtitletv.setSelected(false);
                mvotetitletv.setSelected(false);
                mnewsrl.setBackgroundResource(R.drawable.oa_center);
                mannouncementrl.setBackground(null);
                mpolicyrl.setBackground(null);
                mmeetingrl.setBackground(null);
                mvoterl.setBackground(null);
                selecttoptype = 1;


                if (isPermission(1, 10) || isPermission(1, 1000)) {
                    msendrl.setVisibility(View.VISIBLE);
                } else {
                    msendrl.setVisibility(View.GONE);
                }

                mEventListBiz.requestEvents("3", 1, null);
            }
        });
        mpolicyrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setSelected(false);
                mnewstitletv.setSelected(false);
                mpolicytitletv.setSelected(true);
                mmeetingtitletv.setSelected(false);
                mvotetitletv.setSelected(false);
                mpolicyrl.setBackgroundResource(R.drawable.oa_center);
                mannouncementrl.setBackground(null);
                mnewsrl.setBackground(null);
                mmeetingrl.setBackground(null);
                mvoterl.setBackground(null);
                selecttoptype = 2;
                if (isPermission(1, 11) || isPermission(1, 1000)) {
                    msendrl.setVisibility(View.VISIBLE);
                } else {
                    msendrl.setVisibility(View.GONE);
                }

                mPolicyListBiz.request("3", "1");
            }
        });
        mmeetingrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setSelected(false);
                mnewstitletv.setSelected(false);
                mpolicytitletv.setSelected(false);
                mmeetingtitletv.setSelected(true);
                mvotetitletv.setSelected(false);
                mmeetingrl.setBackgroundResource(R.drawable.oa_center);
                mannouncementrl.setBackground(null);
                mnewsrl.setBackground(null);
                mpolicyrl.setBackground(null);
                mvoterl.setBackground(null);
                // The meeting and vote tabs never change msendrl's visibility, so it stays as the
                // previously selected tab left it.
                selecttoptype = 3;
                mMeetingListBiz.request(1, 3);
            }
        });
        mvoterl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setSelected(false);
                mnewstitletv.setSelected(false);
                mpolicytitletv.setSelected(false);
                mmeetingtitletv.setSelected(false);
                mvotetitletv.setSelected(true);
                mvoterl.setBackgroundResource(R.drawable.oa_right);
                mannouncementrl.setBackground(null);
                mnewsrl.setBackground(null);
                mpolicyrl.setBackground(null);
                mmeetingrl.setBackground(null);
                selecttoptype = 4;
                mVoteListBiz.request("3", "1");
            }
        });
        mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long
                    id) {
                Bundle bundle;
                Intent intent;
                // The comment list holds beans of several types, so the detail screen is chosen by
                // the item's runtime type. An announcement arrives as the inner Data class, not
                // the list bean itself. An item matching none of these types is ignored on click.
                if (mCommentAddapter.getItem(position) instanceof OAAnnouncementListBean.Data) {
                    OAAnnouncementListBean.Data commentData = (OAAnnouncementListBean.Data)
                            mCommentAddapter.getItem(position);
                    //公告

                    bundle = new Bundle();
                    bundle.putString("extra:id", commentData.id);

                    // Only type 1 opens the regular announcement page. Every other type value,
                    // including 0, opens the performance announcement detail page.
                    if (commentData.type == 1) {//常规的公告
                        intent = new Intent(getContext(), OAAnnouncementDetailsActivity.class);
                    } else {
                        ///绩效考核公告 -调整到绩效考核公告详情页面
                        intent = new Intent(getContext(), PerformanceAnnouncementDetailActivity.class);
                    }
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAEventsListBean) {
                    //吧啦吧啦
                    OAEventsListBean eventsListBean = (OAEventsListBean) mCommentAddapter
                            .getItem(position);
                    bundle = new Bundle();
                    bundle.putString("extra:id", eventsListBean.id);
                    // This checks only permission (1, 10), without the (1, 1000) fallback that the
                    // send button accepts.
                    bundle.putBoolean("extra:permission", isPermission(1, 10));//用活动发布权限判断发表评论权限
                    intent = new Intent(getContext(), OAEventsDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAPolicyListBean) {
                    //政策法规
                    OAPolicyListBean policyDetailsBean = (OAPolicyListBean) mCommentAddapter
                            .getItem(position);
                    bundle = new Bundle();
                    bundle.putString("extra:id", policyDetailsBean.id);
                    bundle.putInt("extra:title", 3);
                    intent = new Intent(getContext(), OAPolicyDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAMeetingListBean) {
                    //会议
                    OAMeetingListBean meetingListBean = (OAMeetingListBean) mCommentAddapter
                            .getItem(position);
                    bundle = new Bundle();
                    // The meeting screen receives the whole bean as a Parcelable, while the other
                    // screens get only "extra:id", so OAMeetingListBean must stay Parcelable.
                    bundle.putParcelable("extra:bean", meetingListBean);
                    bundle.putInt("extra:type_id", 3);
                    intent = new Intent(getContext(), OAMeetingDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAVoteListBean) {
                    //投票
                    OAVoteListBean oaVoteListBean = (OAVoteListBean) mCommentAddapter
                            .getItem(position);
                    bundle = new Bundle();
                    bundle.putString("extra:id", oaVoteListBean.id);
                    intent = new Intent(getContext(), OAVoteDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });

        // The sign dialog is built once here and reused. Its views are looked up through the
        // inflated layout, not through the fragment.
        mSignDialog = new AlertDialog.Builder(getActivity()).create();
        mSignDialog.setCancelable(true);

        View view = View.inflate(getActivity(), R.layout.dialog_sign, null);
        mSignDialog.setView(view);
        // The window background is made transparent so only the dialog_sign layout's own
        // background is drawn.
        mSignDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Clicks inside the dialog go to this fragment's onClick, like the page buttons.
        view.findViewById(R.id.master_attendance_tv).setOnClickListener(this);
        container = (LinearLayout) view.findViewById(R.id.container);
        emptyView = view.findViewById(R.id.emptyView);
        emptyTxt = (TextView) view.findViewById(R.id.emptyTxt);
        //出差、请假图标
        view.findViewById(R.id.goOutTimeLay).setVisibility(View.GONE);
        view.findViewById(R.id.leaveTimeLay).setVisibility(View.GONE);

        // 获取wifi管理服务
        WifiManager wifiMg = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // This is a one-time snapshot taken when the views are built. It does not follow later
        // network changes.
        wifiInfo = wifiMg.getConnectionInfo();

        // The "T" fields are the attendance record views laid out in the page itself. The fields
        // without "T" belong to the dialog.
        findViewById(R.id.master_attendance_tvT).setOnClickListener(this);
        containerT = (LinearLayout) findViewById(R.id.containerT);
        emptyViewT = findViewById(R.id.emptyViewT);
        emptyTxtT = (TextView) findViewById(R.id.emptyTxtT);



        setViewOnClickListener(this, showImgView, isDoneLayout);
    }
}
