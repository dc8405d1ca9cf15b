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
import com.app.zsha.widget.CommunicationGridView;
import com.app.zsha.widget.UnScrollListView;

/**
 * Home screen fragment. It implements the map, location and geocode listener interfaces, but most
 * clicks here go through onClick(View) on this same object.
 */
public class OANewHomeNewFragment extends BaseFragment implements
		View.OnClickListener, AMap.OnInfoWindowClickListener,
		AMap.OnMarkerClickListener, AMapLocationListener,
		GeocodeSearch.OnGeocodeSearchListener {
	private ImageView showImgView,hideImgView, businessCardImg;
	private CommunicationGridView mRecordGridView;//快捷中心
	private LinearLayout mRecordEmptyview;//快捷中心空布局
	private OAPeopleRecordListAdapter mRecordListAdapter;//快捷中心适配器
	private TextView tvJob, tvLevel, tvJX, endDateTv, renewalTv,
			tvWuyeJiaofei, tvJiaofeiGuanli;
	private RecyclerView gvTab1, gvTab2, gvTab3, gvTab4, gvTab5,gvTab6,gvTab7,gvTabT;
	private View emptyView,emptyViewT;
	private TextView emptyTxt,emptyTxtT;
	private LinearLayout container, companyLayout,personalLayout,containerT;
	private ImageView mLogoIv,mnewsmsgiv,mannouncementmsgiv,mpolicymsgiv,mmeetingmsgiv,mvotemsgiv;//logo

	private TextView mShopNameTv;//xx办公(办公、)

	private RelativeLayout mmoreRecordrl,mopenmorerl,msendrl;//查看详情，收起
	private RelativeLayout mannouncementrl,mnewsrl,mpolicyrl,mmeetingrl,mvoterl;
	private TextView mFansTv,mMoneyTv,mMessageTv;//粉丝、财富、消息
	private TextView mannouncementtitletv,mnewstitletv,mpolicytitletv,mmeetingtitletv,mvotetitletv;
	private UnScrollListView mcommentlistview;//评论列表view
	private OAhomecommentListAdapter mCommentAddapter;//评论列表适配器
	private AlertDialog mSignDialog;//签到

	private ImageView changeImageView;//企业、个人名片切换
	private TextView mBackCompanyTv, mBackPersonTv;
	private LinearLayout personalcardll;
	private ImageView mCompanyLogoImg;
	private TextView mJobTv, mCompanyNameTv, mEmailTv, mAddrTv,
			mDescriptionTv, isBuidingStaff;
	private ImageView isStaffStatusiv;
	private WifiInfo wifiInfo;

	//公告,活动,政策,会议，投票对象
	private OAAnnouncementListBiz mAnnouncementListBiz;
	private OAEventsListBiz mEventListBiz;
	private OAPolicyListBiz mPolicyListBiz;
	private OAMeetingListBiz mMeetingListBiz;
	private OAVoteListBiz mVoteListBiz;
	private int selecttoptype = 0;

	/**
	 * Looks up and wires every view once. The five tab rows share one selection state held in
	 * selecttoptype.
	 */
	@Override
	protected void findView() {
		initNamesIcons();
		final ReboundScrollView scrollView = (ReboundScrollView) findViewById(R.id.oa_home_scroll);
		// Reaching the top edge after a rebound calls selectMaster(), so a pull at the top of the
		// page triggers it.
		scrollView.setOnReboundEndListener(new ReboundScrollView.OnReboundEndListener() {
			@Override
			public void onReboundTopComplete() {
				selectMaster();
			}
		});

		// The platform overscroll glow is turned off. The ReboundScrollView's own rebound, handled
		// above, is what reacts at the edges.
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		showImgView = (ImageView) findViewById(R.id.showImgView);
		hideImgView = (ImageView) findViewById(R.id.hideImgView);


		setOnScrollAndScrollChangeListener(scrollView, showImgView,hideImgView);
		findViewById(R.id.tvTop).setOnClickListener(this);

		tvWuyeJiaofei = (TextView) findViewById(R.id.tv_wuye_jiaofei);
		tvWuyeJiaofei.setOnClickListener(this);
		tvJiaofeiGuanli = (TextView) findViewById(R.id.tv_jiaofei_guanli);
		tvJiaofeiGuanli.setOnClickListener(this);
		tvJob = (TextView) findViewById(R.id.tvJob);
		tvLevel = (TextView) findViewById(R.id.tvLevel);
		tvJX = (TextView) findViewById(R.id.tvJX);
		renewalTv = (TextView) findViewById(R.id.renewalTv);
		renewalTv.setOnClickListener(this);
		endDateTv = (TextView) findViewById(R.id.endDateTv);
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
		mRecordGridView = (CommunicationGridView) findViewById(R.id.record_grid_view);//快捷中心
		// A transparent selector removes the default highlight when a grid cell is tapped or
		// long-pressed.
		mRecordGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//隐藏单击、长按GridView时黄色选择html边框效果
		mRecordEmptyview = (LinearLayout) findViewById(R.id.empty_record_view);//快捷中心显示

		mLogoIv = (ImageView) findViewById(R.id.logo_iv);
		mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
		mShopNameTv.setOnClickListener(this);
		// This is the same view as mLogoIv. Its clicks go to onClick(View), like the shop name.
		findViewById(R.id.logo_iv).setOnClickListener(this);
		mRecordListAdapter = new OAPeopleRecordListAdapter(getContext());//实例化快捷中心适配器
		mRecordGridView.setAdapter(mRecordListAdapter);//设置适配器

		mmoreRecordrl = (RelativeLayout) findViewById(R.id.open_more_record_rl);//弹出快捷中心窗口
		mmoreRecordrl.setOnClickListener(this);

		mcommentlistview=(UnScrollListView) findViewById(R.id.comment_listview);//评论列表view
		mCommentAddapter=new OAhomecommentListAdapter(getContext());
		mcommentlistview.setAdapter(mCommentAddapter);

		mannouncementtitletv = (TextView) findViewById(R.id.announcement_title_tv);//公告
		// The announcement tab starts selected, matching the initial selecttoptype of 0.
		mannouncementtitletv.setSelected(true);
		mnewstitletv = (TextView) findViewById(R.id.news_title_tv);//活动
		mpolicytitletv = (TextView) findViewById(R.id.policy_title_tv);//政策
		mmeetingtitletv = (TextView) findViewById(R.id.meeting_title_tv);//会议
		mvotetitletv = (TextView) findViewById(R.id.vote_title_tv);//投票

		mannouncementrl=(RelativeLayout) findViewById(R.id.announcement_rl);
		// The row's selected state copies its title's, so row and title start out consistent.
		mannouncementrl.setSelected(mannouncementtitletv.isSelected());
		mnewsrl=(RelativeLayout) findViewById(R.id.news_rl);
		mpolicyrl=(RelativeLayout) findViewById(R.id.policy_rl);
		mmeetingrl=(RelativeLayout) findViewById(R.id.meeting_rl);
		mvoterl=(RelativeLayout) findViewById(R.id.vote_rl);

		mopenmorerl=(RelativeLayout) findViewById(R.id.open_detail_ll);
		msendrl=(RelativeLayout) findViewById(R.id.close_ll);

		mannouncementmsgiv=(ImageView) findViewById(R.id.announcement_new_message_tag);
		mnewsmsgiv=(ImageView) findViewById(R.id.news_new_message_tag);
		mpolicymsgiv=(ImageView) findViewById(R.id.policy_new_message_tag);
		mmeetingmsgiv=(ImageView) findViewById(R.id.meeting_new_message_tag);
		mvotemsgiv=(ImageView) findViewById(R.id.vote_new_message_tag);

		mopenmorerl.setOnClickListener(this);
		msendrl.setOnClickListener(this);

		// Every tab handler follows one pattern. Select only its own title, give only its own row
		// a background and clear the other four, set selecttoptype, then request that tab's list.
		// selecttoptype runs 0 announcement, 1 events, 2 policy, 3 meeting, 4 vote. A new tab must
		// update all five handlers.
		mannouncementrl.setOnClickListener(new View.OnClickListener() {//公告
			@Override
			public void onClick(View v) {
				mannouncementtitletv.setSelected(true);
				mnewstitletv.setSelected(false);
				mpolicytitletv.setSelected(false);
				mmeetingtitletv.setSelected(false);
				mvotetitletv.setSelected(false);
				// The first and last rows use left and right edge drawables. The middle three use
				// oa_center.
				mannouncementrl.setBackgroundResource(R.drawable.oa_left);
				mnewsrl.setBackground(null);
				mpolicyrl.setBackground(null);
				mmeetingrl.setBackground(null);
				mvoterl.setBackground(null);
				selecttoptype = 0;
				// This dereferences the list biz, so each biz field must be assigned before any
				// tab can be tapped.
				mAnnouncementListBiz.request("3", "1");
			}
		});

		mnewsrl.setOnClickListener(new View.OnClickListener() {//活动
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
				mEventListBiz.requestEvents("3", 1, null);
			}
		});

		mpolicyrl.setOnClickListener(new View.OnClickListener() {//政策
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
				mPolicyListBiz.request("3", "1");
			}
		});

		mmeetingrl.setOnClickListener(new View.OnClickListener() {//会议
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
				selecttoptype = 3;
				// The meeting biz takes ints, in a different argument order from the other tabs'
				// requests.
				mMeetingListBiz.request(1,3);
			}
		});

		mvoterl.setOnClickListener(new View.OnClickListener() {//投票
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

		// The comment list holds items of several types, so the click target is picked by the
		// item's runtime type. An item that matches none of the five types does nothing when
		// tapped.
		mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Announcement items are the nested Data class, not the list bean itself as in the
				// other four branches.
				if(mCommentAddapter.getItem(position) instanceof OAAnnouncementListBean.Data){//公告
					OAAnnouncementListBean.Data item=(OAAnnouncementListBean.Data)mCommentAddapter.getItem(position);
					Bundle bundle = new Bundle();
					bundle.putString("extra:id", item.id);
					Intent intent = new Intent(getContext(),OAAnnouncementDetailsActivity.class);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}else if(mCommentAddapter.getItem(position) instanceof OAEventsListBean){//活动
					OAEventsListBean eventsitem= (OAEventsListBean) mCommentAddapter.getItem(position);
					Bundle bundle=new Bundle();
					bundle.putString("extra:id",eventsitem.id);
					bundle.putBoolean("extra:permission", isPermission(1,10));//活动权限为10
					Intent intent=new Intent(getContext(), OAEventsDetailsActivity.class);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}else if(mCommentAddapter.getItem(position) instanceof OAPolicyListBean){//政策
					OAPolicyListBean policyListBean= (OAPolicyListBean) mCommentAddapter.getItem(position);
					Bundle bundle = new Bundle();
					bundle.putString("extra:id", policyListBean.id);
					// The policy details screen gets the fixed value 3 under "extra:title" along
					// with the id.
					bundle.putInt("extra:title", 3);
					Intent intent = new Intent(getContext(), OAPolicyDetailsActivity.class);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}else if(mCommentAddapter.getItem(position) instanceof OAMeetingListBean){//会议
					OAMeetingListBean item = (OAMeetingListBean) mCommentAddapter.getItem(position);
					Bundle bundle=new Bundle();
					// Meetings pass the whole bean as a Parcelable instead of an id, so the bean
					// type must stay Parcelable.
					bundle.putParcelable("extra:bean", item);
					bundle.putInt("extra:type_id",3);
					Intent intent = new Intent(getContext(), OAMeetingDetailsActivity.class);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}else if(mCommentAddapter.getItem(position) instanceof OAVoteListBean){//投票
					OAVoteListBean item  = (OAVoteListBean) mCommentAddapter.getItem(position);
					Bundle bundle = new Bundle();
					bundle.putString("extra:id", item.id);
					Intent intent = new Intent(getContext(), OAVoteDetailsActivity.class);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
			}
		});


		// The sign-in dialog is built once here and reused. Its view is inflated separately, so
		// its children are looked up through view, not findViewById.
		mSignDialog = new AlertDialog.Builder(getActivity()).create();
		mSignDialog.setCancelable(true);
		View view = View.inflate(getActivity(), R.layout.dialog_sign, null);
		mSignDialog.setView(view);
		// A transparent window background lets the dialog layout's own background and corners
		// show.
		mSignDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// The dialog's attendance button also routes to onClick(View).
		view.findViewById(R.id.master_attendance_tv).setOnClickListener(this);
		container = (LinearLayout) view.findViewById(R.id.container);
		emptyView = view.findViewById(R.id.emptyView);
		emptyTxt = (TextView) view.findViewById(R.id.emptyTxt);

		// The go-out and leave time rows are always hidden in this dialog.
		view.findViewById(R.id.goOutTimeLay).setVisibility(View.GONE);
		view.findViewById(R.id.leaveTimeLay).setVisibility(View.GONE);

		// WifiManager is obtained from the application context. An Activity context can be held by
		// this service and leaked on older Android versions.
		WifiManager wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// This is a snapshot taken once during setup. It does not follow later Wi-Fi changes.
		wifiInfo = wm.getConnectionInfo();


		//企业员工考勤
		findViewById(R.id.master_attendance_tvT).setOnClickListener(this);
		// These T-suffixed views live in the fragment layout. They parallel container, emptyView
		// and emptyTxt, which live inside the dialog.
		containerT = (LinearLayout) findViewById(R.id.containerT);
		emptyViewT = findViewById(R.id.emptyViewT);
		emptyTxtT = (TextView) findViewById(R.id.emptyTxtT);


		changeImageView = (ImageView) findViewById(R.id.changeImageView);
		mBackCompanyTv = (TextView) findViewById(R.id.back_company_tv);
		mBackPersonTv = (TextView) findViewById(R.id.back_person_tv);
		companyLayout = (LinearLayout) findViewById(R.id.companyLayout);
		personalLayout = (LinearLayout) findViewById(R.id.personalLayout);

		personalcardll = (LinearLayout) findViewById(R.id.personal_card_ll);
		mCompanyLogoImg = (ImageView) findViewById(R.id.companyLogoImg);
		businessCardImg = (ImageView) findViewById(R.id.businessCardImg);
		mJobTv = (TextView) findViewById(R.id.jobTv);
		mCompanyNameTv = (TextView) findViewById(R.id.companyNameTv);
		mEmailTv = (TextView) findViewById(R.id.emaile_tv);
		mAddrTv = (TextView) findViewById(R.id.addr_tv);
		mDescriptionTv = (TextView) findViewById(R.id.description_tv);
		mMoneyTv = (TextView) findViewById(R.id.moneyTv);
		mMessageTv = (TextView) findViewById(R.id.messageTv);
		mFansTv = (TextView) findViewById(R.id.fansTv);
		isBuidingStaff = (TextView) findViewById(R.id.member_status_tv);
		isStaffStatusiv = (ImageView) findViewById(R.id.member_status_iv);


		mMoneyTv.setOnClickListener(this);
		mMessageTv.setOnClickListener(this);
		mFansTv.setOnClickListener(this);

		// Passes this fragment as the click listener for the card-switch views, the show image and
		// the visitor check entry.
		setViewOnClickListener(this, changeImageView, mBackCompanyTv,
				mBackPersonTv, businessCardImg,showImgView,findViewById(R.id.tv_visitor_check),personalcardll);
	}

}
