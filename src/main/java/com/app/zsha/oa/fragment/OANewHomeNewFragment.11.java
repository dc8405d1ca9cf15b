package com.app.zsha.oa.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.BusinessCardActivity;
import com.app.zsha.activity.CalendarActivity;
import com.app.zsha.activity.CaptureActivity;
import com.app.zsha.activity.CreateAllStasusActivity;
import com.app.zsha.activity.FansActivity;
import com.app.zsha.activity.MyColleteActivity;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.activity.RongAlbumActivity;
import com.app.zsha.bean.MyIndexBean;
import com.app.zsha.bean.Shop;
import com.app.zsha.businesshall.ui.PaymentManageActivity;
import com.app.zsha.businesshall.ui.PropertyPaymentActivity;
import com.app.zsha.city.activity.CityAllOrderActivity;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.group.activity.GroupMyFileActivity;
import com.app.zsha.mine.activity.MineBuyRenewfeeBottomPopActivity;
import com.app.zsha.mine.activity.MyFootPrintActivity;
import com.app.zsha.mine.bean.MineAllPaidPackageBean;
import com.app.zsha.mine.energy.ui.EnergyActivity;
import com.app.zsha.mine.wallet.ui.MineWalletIndexActivity;
import com.app.zsha.oa.activity.AnnouncementReleaseActivity;
import com.app.zsha.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.app.zsha.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.zsha.oa.activity.OAAttendanceActivity;
import com.app.zsha.oa.activity.OAAttendanceExceptionActivity;
import com.app.zsha.oa.activity.OAEmpolyeesListActivity;
import com.app.zsha.oa.activity.OAEventActivity;
import com.app.zsha.oa.activity.OAEventReleaseActivity;
import com.app.zsha.oa.activity.OAHomeRecordListActivity;
import com.app.zsha.oa.activity.OAJobMineActivity;
import com.app.zsha.oa.activity.OALogStatisticalIndexActivity;
import com.app.zsha.oa.activity.OAManageActivity;
import com.app.zsha.oa.activity.OAMeetingReleaseActivity;
import com.app.zsha.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.zsha.oa.activity.OAOperationRecordListActivity;
import com.app.zsha.oa.activity.OAOutMemberListActivity;
import com.app.zsha.oa.activity.OAPolicyActivity;
import com.app.zsha.oa.activity.OAPolicyReleaseActivity;
import com.app.zsha.oa.activity.OATaskMessageBoxNewActivity;
import com.app.zsha.oa.activity.OATaskMineActivity;
import com.app.zsha.oa.activity.OAVoteActivity;
import com.app.zsha.oa.activity.ReportActivity;
import com.app.zsha.oa.activity.VoteReleaseActivity;
import com.app.zsha.oa.bean.OAAttendanceSettingBean;
import com.app.zsha.oa.biz.GetInterviewMemberListBiz;
import com.app.zsha.oa.biz.GetOutMemberListBiz;
import com.app.zsha.oa.biz.GetRecordListBiz;
import com.app.zsha.oa.biz.OAGetNewBuyComboListBiz;
import com.app.zsha.oa.biz.OAOperationRecordBiz;
import com.app.zsha.oa.hr.activity.MineResumeIndexActivity;
import com.app.zsha.oa.visitor.ui.OAVisitorCheckActivity;
import com.app.zsha.setting.activity.SettingHomeActivity;
import com.app.zsha.setting.activity.SettingPersonalDataActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.StringUtils;
import com.app.zsha.zxing.encoding.EncodingHandler;
import com.google.zxing.WriterException;
import java.util.ArrayList;

/**
 * OA工作首页
 */
public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Top module selector: 0 announcements, 1 events, 2 policies, 3 meetings, 4 votes. It picks
     * both the list that open_detail_ll opens and the release screen that close_ll opens.
     */
    private int selecttoptype = 0;//顶部选择栏位切换
    private GetOutMemberListBiz mGetOutMemberListBiz;

    private MyShopsBean mMyShopsBean;
    /**
     * Tab whose full list the "more" row opens: 1 enterprise dynamics, 2 member distribution, 3
     * access records, 4 out members.
     */
    private int currentMoreClick = 1;
    /**
     * Tab whose data was requested last, numbered like currentMoreClick. It starts at 1, so a
     * first tap on enterprise dynamics sends no request from the click handler.
     */
    private int moreClick = 1;
    private boolean superManager = false;//是否是超级管理员
    /**
     * Founders get the direct-join hint and QR path, and they bypass the task, salary and payment
     * role checks.
     */
    private boolean originator = false;//是否是创始人


    private LatLng latLng;
    private AMap mAMap;
    private OAOperationRecordBiz mOAOperationRecordBiz;

    private TextView tvAccessRecord;
    private TextView tvEnterpriseDynamics;
    private TextView tvMemberistribution;
    private TextView tvOutMember;

    private TextView btnTab1;
    private ImageView ivTab1;
    private TextView item_new_message_tag1;
    private View line1;
    private RecyclerView gvTab1;
    private TextView btnTab4;
    private ImageView ivTab4;
    private TextView item_new_message_tag4;
    private View line4;
    private RecyclerView gvTab4;
    private TextView btnTab7;
    private ImageView ivTab7;
    private TextView item_new_message_tag7;
    private View line7;
    private RecyclerView gvTab7;
    private TextView btnTab2;
    private ImageView ivTab2;
    private TextView item_new_message_tag2;
    private View line2;
    private RecyclerView gvTab2;
    private TextView btnTab5;
    private ImageView ivTab5;
    private TextView item_new_message_tag5;
    private View line5;
    private RecyclerView gvTab5;
    private TextView btnTab6;
    private ImageView ivTab6;
    private TextView item_new_message_tag6;
    private View line6;
    private RecyclerView gvTab6;
    private TextView btnTab3;
    private ImageView ivTab3;
    private TextView item_new_message_tag3;
    private RecyclerView gvTab3;
    private View line3;
    private View lineT;
    private RecyclerView gvTabT;
    private TextView btnTabT;
    private ImageView ivTabT;
    private TextView item_new_message_tagT;
    private int isBuildMember;
    /**
     * Unread counts for tabs 1, 2, 3, 5 and 6. A nonzero count shows the tab's badge while it is
     * collapsed. Tabs 4, 7 and T have no count.
     */
    private int messageCount1;
    private int messageCount2;
    private int messageCount3;
    private int messageCount5;
    private int messageCount6;

    private GetInterviewMemberListBiz mMemberListBiz;//招聘面试
    private AlertDialog mSignDialog;
    /**
     * Holding "50" grants the payment modules. When the list is null or empty, the company
     * management entry does nothing.
     */
    private ArrayList<String> mDatas;//权限列表
    private GetRecordListBiz mGetRecordListBiz;
    private ImageView changeImageView;
    private LinearLayout companyLayout;
    private LinearLayout personalLayout;
    private ImageView headImgView;
    private ImageView showImgView;
    private ImageView businessCardImg;
    private TextView energyTv;
    private TextView renewalTv;
    private TextView editUserInfoTv;
    /**
     * A value of 5 lets both payment modules open without the role checks, and the value is
     * forwarded to the business card screen.
     */
    private int joinType;

    private ImageView ivHead;
    private TextView tvJob;
    private TextView tvLevel;
    private OAAttendanceSettingBean bean;
    private Shop mShop;
    /**
     * Values 1 to 3 grant read permission on the journal screen.
     */
    private int selfLevel;
    /**
     * When null, tapping energy shows a failure toast instead of opening anything.
     */
    private MyIndexBean mUserInfo = null;
    /**
     * Every click in this fragment is handled here by four switch statements that run one after
     * another on the same view id. A break only leaves the current switch, so control goes on to
     * the later ones, while a return ends the whole method. Each id should appear in only one
     * switch, or a single tap would run two actions.
     */
    @Override
    public void onClick(View view) {
        boolean isValid = false;
        switch (view.getId()) {
            case R.id.scanningCodeImg:
                //将公司id生成二维码
                View dialogView = getLayoutInflater().inflate(R.layout.oa_home_company_qr_dialog, null);
                TextView hintTv = (TextView) dialogView.findViewById(R.id.hint_tv);
                ImageView imageView = (ImageView) dialogView.findViewById(R.id.qr_content_tv);
                // Only founders see the direct-join hint, and everyone else, super managers
                // included, sees the apply hint.
                if (originator) {
                    hintTv.setText("您是创始人，对方扫码可直接加入");

                } else {
                    hintTv.setText("对方扫码可申请加入");
                }
                final Dialog dialog = new Dialog(getContext(), R.style.version_updata_MyDialog);
                dialog.setContentView(dialogView);
                // The dialog ignores outside taps and back presses, so close_iv is the only way to
                // dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                dialogView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                String text;
                // Founders and super managers get the direct-join path, and everyone else gets the
                // apply-to-join path. The hint text above changes only for founders, while this
                // choice also counts super managers.
                if (superManager || originator) {
                    // The current time in milliseconds is appended, so the encoded text differs
                    // every time the dialog opens.
                    text = "https://app.example/Store/Store/company_replay_join" +
                            "?companyId=" + mMyShopsBean.companyId + "&timeStamp=" + System.currentTimeMillis();
                } else {

                    text = "https://app.example/Store/Store/orginze_replay" + "?companyId=" + mMyShopsBean.companyId + "&timeStamp=" + System.currentTimeMillis();
                }
                // If encoding throws, the stack trace is printed and the dialog stays open with an
                // empty image.
                try {
                    Bitmap bitmap = EncodingHandler.createQRCode(text, 500);
                    imageView.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.ivLocation:
                // latLng must be set before this tap, since the camera is moved to it as is.
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                break;
            case R.id.tvAccessRecord:
                // currentMoreClick is set before the early return, so the "more" row always opens
                // the list for the tab tapped last, even when that tab's data is already loaded.
                currentMoreClick=3;
                // moreClick records which tab's data was requested last. Tapping the tab that is
                // already selected stops here, with no new request and no restyling.
                if (moreClick==3){
                    return;
                }
                tvAccessRecord.setSelected(true);
                tvEnterpriseDynamics.setSelected(false);
                tvMemberistribution.setSelected(false);
                tvOutMember.setSelected(false);
                tvAccessRecord.setBackgroundResource(R.drawable.oa_center);
                tvMemberistribution.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                tvOutMember.setBackground(null);
                moreClick=3;
                mGetRecordListBiz.request(mMyShopsBean.companyId, "", 1, 0, 10);
                break;
            case R.id.tvEnterpriseDynamics:
                currentMoreClick=1;
                // As with access records, the tab is recorded before the repeat check, so "more"
                // follows this tab even when it is not reloaded.
                if (moreClick==1){
                    return;
                }
                tvEnterpriseDynamics.setSelected(true);
                tvMemberistribution.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setSelected(false);
                tvEnterpriseDynamics.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvMemberistribution.setBackground(null);
                tvOutMember.setBackground(null);
                moreClick=1;

                mOAOperationRecordBiz.request("5","0");
                break;
            case R.id.tvMemberistribution:
                currentMoreClick=2;
                // Member distribution takes its company id from preferences, not from
                // mMyShopsBean.
                if (moreClick==2){
                    return;
                }
                tvMemberistribution.setSelected(true);
                tvEnterpriseDynamics.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setSelected(false);
                tvMemberistribution.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                tvOutMember.setBackground(null);
                moreClick=2;
                mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");

                break;

            case R.id.llBottomTask:
                //检查套餐人数和有效期
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                // Only isExpire == 0 counts as valid. Any other value, or no combo_info at all,
                // blocks entry.
                if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent intent = new Intent(getContext(), OATaskMineActivity.class);
                isValid = false;
                // Founders and super managers always get task permission. Everyone else needs
                // isPermission(1, 7).
                if (originator || superManager || isPermission(1, 7)) {
                    isValid = true;
                } else {
                    isValid = false;
                }
                intent.putExtra("extra:permission", isValid);
                startActivity(intent);
                break;
            case R.id.rlTab1:
                // Each rlTab toggles its grid. When collapsed, the tab shows "弹出" with a down
                // arrow and no divider. When expanded, it shows "收起" with an up arrow. The
                // new-message badge shows only while collapsed and only if the tab's count is
                // nonzero, and expanding always hides it.
                if (gvTab1.getVisibility() == View.VISIBLE) {
                    btnTab1.setText("弹出");
                    ivTab1.setImageResource(R.drawable.arrow_down_home);
                    gvTab1.setVisibility(View.GONE);
                    if (messageCount1 != 0) {
                        item_new_message_tag1.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag1.setVisibility(View.GONE);
                    }
                    line1.setVisibility(View.GONE);
                } else {
                    btnTab1.setText("收起");
                    ivTab1.setImageResource(R.drawable.arrow_up_home);

                    gvTab1.setVisibility(View.VISIBLE);
                    item_new_message_tag1.setVisibility(View.GONE);
                    line1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab2:
                if (gvTab2.getVisibility() == View.VISIBLE) {
                    btnTab2.setText("弹出");
                    ivTab2.setImageResource(R.drawable.arrow_down_home);
                    gvTab2.setVisibility(View.GONE);
                    if (messageCount2 != 0) {
                        item_new_message_tag2.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag2.setVisibility(View.GONE);
                    }
                    line2.setVisibility(View.GONE);
                } else {
                    btnTab2.setText("收起");
                    ivTab2.setImageResource(R.drawable.arrow_up_home);
                    gvTab2.setVisibility(View.VISIBLE);
                    item_new_message_tag2.setVisibility(View.GONE);
                    line2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab3:
                if (gvTab3.getVisibility() == View.VISIBLE) {
                    btnTab3.setText("弹出");
                    ivTab3.setImageResource(R.drawable.arrow_down_home);
                    gvTab3.setVisibility(View.GONE);
                    item_new_message_tag3.setVisibility(View.VISIBLE);
                    if (messageCount3 != 0) {
                        item_new_message_tag3.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag3.setVisibility(View.GONE);
                    }
                    line3.setVisibility(View.GONE);
                } else {
                    btnTab3.setText("收起");
                    ivTab3.setImageResource(R.drawable.arrow_up_home);
                    gvTab3.setVisibility(View.VISIBLE);
                    item_new_message_tag3.setVisibility(View.GONE);
                    line3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab4:
                // Tab 4 has no message count, so its badge is hidden in both states.
                if (gvTab4.getVisibility() == View.VISIBLE) {
                    btnTab4.setText("弹出");
                    ivTab4.setImageResource(R.drawable.arrow_down_home);
                    gvTab4.setVisibility(View.GONE);
                    item_new_message_tag4.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                } else {
                    btnTab4.setText("收起");
                    ivTab4.setImageResource(R.drawable.arrow_up_home);
                    gvTab4.setVisibility(View.VISIBLE);
                    item_new_message_tag4.setVisibility(View.GONE);
                    line4.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab5:
                if (gvTab5.getVisibility() == View.VISIBLE) {
                    btnTab5.setText("弹出");
                    ivTab5.setImageResource(R.drawable.arrow_down_home);
                    gvTab5.setVisibility(View.GONE);
                    if (messageCount5 != 0) {
                        item_new_message_tag5.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag5.setVisibility(View.GONE);
                    }
                    line5.setVisibility(View.GONE);
                } else {
                    btnTab5.setText("收起");
                    ivTab5.setImageResource(R.drawable.arrow_up_home);
                    gvTab5.setVisibility(View.VISIBLE);
                    item_new_message_tag5.setVisibility(View.GONE);
                    line5.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab6:
                if (gvTab6.getVisibility() == View.VISIBLE) {
                    btnTab6.setText("弹出");
                    ivTab6.setImageResource(R.drawable.arrow_down_home);
                    gvTab6.setVisibility(View.GONE);
                    item_new_message_tag6.setVisibility(View.VISIBLE);
                    if (messageCount6 != 0) {
                        item_new_message_tag6.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag6.setVisibility(View.GONE);
                    }
                    line6.setVisibility(View.GONE);
                } else {
                    btnTab6.setText("收起");
                    ivTab6.setImageResource(R.drawable.arrow_up_home);
                    gvTab6.setVisibility(View.VISIBLE);
                    item_new_message_tag6.setVisibility(View.GONE);
                    line6.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab7:
                // Tab 7 has no message count, so its badge is hidden in both states.
                if (gvTab7.getVisibility() == View.VISIBLE) {
                    btnTab7.setText("弹出");
                    ivTab7.setImageResource(R.drawable.arrow_down_home);
                    gvTab7.setVisibility(View.GONE);
                    item_new_message_tag7.setVisibility(View.GONE);
                    line7.setVisibility(View.GONE);
                } else {
                    btnTab7.setText("收起");
                    ivTab7.setImageResource(R.drawable.arrow_up_home);
                    gvTab7.setVisibility(View.VISIBLE);
                    item_new_message_tag7.setVisibility(View.GONE);
                    line7.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTabT:
                // Collapsing this tab leaves its badge as it was. Only expanding changes it, by
                // hiding it.
                if (gvTabT.getVisibility() == View.VISIBLE) {
                    btnTabT.setText("弹出");
                    ivTabT.setImageResource(R.drawable.arrow_down_home);
                    gvTabT.setVisibility(View.GONE);
                    lineT.setVisibility(View.GONE);
                } else {
                    btnTabT.setText("收起");
                    ivTabT.setImageResource(R.drawable.arrow_up_home);
                    gvTabT.setVisibility(View.VISIBLE);
                    item_new_message_tagT.setVisibility(View.GONE);
                    lineT.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        switch (view.getId()) {
            case R.id.resumeTv://我的简历
                startIntent(MineResumeIndexActivity.class);
                break;
            case R.id.messageTv://消息
                startActivity(new Intent(getContext(), OATaskMessageBoxNewActivity.class));
                break;
            case R.id.personal_card_ll://名片页
            case R.id.businessCardImg:
                // getUserInfo() must return a user here, because member_id is read without a
                // check. isBuildMember and joinType are forwarded with whatever values they last
                // held.
                String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                Intent intent1 = new Intent(getContext(), BusinessCardActivity.class);
                intent1.putExtra("extra:member_id", member_id);
                intent1.putExtra("extra:title", "大楼通行证");
                intent1.putExtra("extra:is_build_member", isBuildMember);
                intent1.putExtra("extra:join_type", joinType);
                startActivity(intent1);
                break;
            case R.id.shop_name_tv:
            case R.id.tvTop:
                selectMaster();
                break;
            case R.id.editUserInfoTv://编辑信息
                startIntent(SettingPersonalDataActivity.class);
                break;
            case R.id.headImgView://个人主页
            case R.id.ivHead:
                String memberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                Intent intent2 = new Intent(getContext(), PersonalMainPageAcivity.class);
                intent2.putExtra(IntentConfig.MEMBER_ID, memberId);
                startActivity(intent2);
                break;
            case R.id.emailTv://我的邮箱
                ToastUtil.show(getContext(), "暂未开放");
                break;
            case R.id.attentionTv://我的关注
                String member_id2 = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                startActivity(new Intent(getContext(), FansActivity.class).
                        putExtra("extra:member_id", member_id2).
                        putExtra("extra:name", "关注"));
                break;
            case R.id.fansTv://我的粉丝
                String member_id3 = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                startActivity(new Intent(getContext(), FansActivity.class).
                        putExtra("extra:member_id", member_id3).
                        putExtra("extra:name", "粉丝"));
                break;
            case R.id.colletionTv://我的收藏
                startIntent(MyColleteActivity.class);
                break;
            case R.id.fileTv://我的文件
                startIntent(GroupMyFileActivity.class);
                break;
            case R.id.phtotAlbumTv://我的相册
                startIntent(RongAlbumActivity.class);
                break;
            case R.id.privacyTv://隐私安全设置
                startIntent(SettingHomeActivity.class);
                break;
            case R.id.renewalTv://续费
                // A new request object is built on every tap, so repeated taps send repeated
                // requests, and each success opens its own screen.
                OAGetNewBuyComboListBiz bizz = new OAGetNewBuyComboListBiz(new OAGetNewBuyComboListBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess(MineAllPaidPackageBean item) {
                        Intent intent = new Intent(getContext(), MineBuyRenewfeeBottomPopActivity.class);
                        intent.putParcelableArrayListExtra("extra:list_data", new ArrayList<>());
                        intent.putExtra("extra:id", "101");
                        intent.putExtra("extra:company_id",  mMyShopsBean.companyId);
                        intent.putExtra("extra:from_where","3");
                        // The latest expire time is overwritten with the package expire time
                        // before the item is passed on.
                        item.setLatest_expire_time(item.getCombo_expire_time());
                        intent.putExtra("extra:info", item);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        ToastUtil.show(getContext(), msg);
                    }
                });
                bizz.request();
                break;
            case R.id.orderTv://我的订单
                startIntent(CityAllOrderActivity.class);
                break;
            case R.id.calendarLayout:
                startActivity(new Intent(getActivity(), CalendarActivity.class));
                break;
            case R.id.footPrintsTv:
                startIntent(MyFootPrintActivity.class);
                break;
            case R.id.changeImageView:
                if (companyLayout.getVisibility() == View.VISIBLE) {
                    companyLayout.setVisibility(View.GONE);
                    personalLayout.setVisibility(View.VISIBLE);
                } else {
                    companyLayout.setVisibility(View.VISIBLE);
                    personalLayout.setVisibility(View.GONE);
                }
                break;
            // Switches back to the company header: hides back_company_layout and topLayout, and
            // shows the notify, title and back_person_layout views.
            case R.id.back_company_tv:
                findViewById(R.id.back_company_layout).setVisibility(View.GONE);
                findViewById(R.id.topLayout).setVisibility(View.GONE);
                findViewById(R.id.oa_notify_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.oa_title_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.back_person_layout).setVisibility(View.VISIBLE);
                // Like changeImageView, this flips the company and personal layouts instead of
                // setting them. They stay in step with the headers only while exactly one of the
                // two is visible beforehand.
                if (companyLayout.getVisibility() == View.VISIBLE) {
                    companyLayout.setVisibility(View.GONE);
                    personalLayout.setVisibility(View.VISIBLE);
                } else {
                    companyLayout.setVisibility(View.VISIBLE);
                    personalLayout.setVisibility(View.GONE);
                }
                break;
            // Mirror of back_company_tv: shows topLayout and back_company_layout, and hides the
            // notify, title and back_person_layout views.
            case R.id.back_person_tv:
                findViewById(R.id.topLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.oa_notify_layout).setVisibility(View.GONE);
                findViewById(R.id.oa_title_layout).setVisibility(View.GONE);
                findViewById(R.id.back_company_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.back_person_layout).setVisibility(View.GONE);
                if (companyLayout.getVisibility() == View.VISIBLE) {
                    companyLayout.setVisibility(View.GONE);
                    personalLayout.setVisibility(View.VISIBLE);
                } else {
                    companyLayout.setVisibility(View.VISIBLE);
                    personalLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_jiaofei_guanli://缴费管理
                // hasAccessPermission2 has to pass before any role check. A false result ends the
                // tap with only the log line.
                boolean res = hasAccessPermission2();
                LogUtil.info(getClass(), "缴费管理 res=" + res
                        + ", joinType=" + joinType
                        + ", originator=" + originator
                        + ", superManager=" + superManager
                        + ", mDatas=" + mDatas
                );
                if (res) {
                    // For joinType 5, the founder, super manager and "50" checks are skipped
                    // entirely.
                    if (joinType == 5) {
                        startActivity(new Intent(getContext(), PaymentManageActivity.class));
                    } else {
                        // The "50" entry in mDatas grants the payment modules. mDatas is read only
                        // when the user is neither founder nor super manager, so it must be set by
                        // then.
                        if (originator || superManager || mDatas.contains("50")) {//是创始人或者是超级管理员或者有权限
                            startActivity(new Intent(getContext(), PaymentManageActivity.class));
                        } else {//无权限
                            if (!mDatas.contains("50")) {
                                ToastUtil.showCenter(getContext(), "您没有获得缴费管理权限，\n无法使用该模块");
                            }
                        }
                    }
                }
                break;
            case R.id.tv_wuye_jiaofei://物业缴费
                boolean res1 = hasAccessPermission2();
                LogUtil.info(getClass(), "物业缴费 res1=" + res1
                        + ", joinType=" + joinType
                        + ", originator=" + originator
                        + ", superManager=" + superManager
                        + ", mDatas=" + mDatas
                );
                if (res1) {
                    // As in payment management, joinType 5 opens the screen without the role or
                    // "50" checks.
                    if (joinType == 5) {
                        startActivity(new Intent(getContext(), PropertyPaymentActivity.class));
                    } else {
                        if (originator || superManager || mDatas.contains("50")) {//是创始人或者是超级管理员或者有权限
                            startActivity(new Intent(getContext(), PropertyPaymentActivity.class));
                        } else {//无权限
                            ToastUtil.showCenter(getContext(), "您没有获得物业缴费权限，\n无法使用该模块");
                        }
                    }
                }

                break;

        }
            switch (view.getId()) {//公司模板功能
            case R.id.scanningTv:
                startIntent(CaptureActivity.class);
                break;
				case R.id.open_detail_ll:
		//检查套餐人数和有效期
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    Intent intent2 = null;
                    // selecttoptype picks the module: 0 announcements, 1 events, 2 policies, 3
                    // meetings, 4 votes. Any other value leaves intent2 null, and nothing is
                    // started.
                    if (selecttoptype == 0) {
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                            return;
                        }
                        intent2 = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
                        // isPermission(1, 1000) is OR'ed into each module's own check, so a user
                        // holding it passes every module.
                        intent2.putExtra("extra:permission", isPermission(1, 5) || isPermission(1, 1000));//权限
                    } else if (selecttoptype == 1) {//事务权限
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                            return;
                        }
                        intent2 = new Intent(getContext(), OAEventActivity.class);
                        intent2.putExtra("extra:permission", isPermission(1, 10) || isPermission(1, 1000));//权限
                    } else if (selecttoptype == 2) {//制度权限
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                            return;
                        }
                        intent2 = new Intent(getContext(), OAPolicyActivity.class);
                        intent2.putExtra("extra:permission", isPermission(1, 11) || isPermission(1, 1000));//权限
                        // Here "extra:title" carries mMyShopsBean.type, not the int used by the
                        // release screen.
                        intent2.putExtra("extra:title", mMyShopsBean.type);
                    } else if (selecttoptype == 3) {
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                            return;
                        }
                        intent2 = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
                        intent2.putExtra("extra:permission", isPermission(1, 9) || isPermission(1, 1000));//权限
                        // "extra:isowner" carries only the 1000 check, separate from the meeting
                        // code 9.
                        intent2.putExtra("extra:isowner", isPermission(1, 1000));//权限
                    } else if (selecttoptype == 4) {
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                            return;
                        }
                        intent2 = new Intent(getContext(), OAVoteActivity.class);
                        // Votes rely on the 1000 check alone, with no module code of their own.
                        intent2.putExtra("extra:permission", isPermission(1, 1000));//权限
                    }
                    if (intent2 != null) {
                        startActivity(intent2);
                    }
                    break;
            case R.id.open_more_record_rl:
                    //检查套餐人数和有效期
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    // Any value other than 1, 2 or 3 opens the out-member list, so tab 4 is
                    // handled by the final else.
                    if (currentMoreClick==1){
                        startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));
                    }else if (currentMoreClick==2){
                        startActivity(new Intent(getContext(), OAEmpolyeesListActivity.class));
                    }else if (currentMoreClick==3){
                        Intent intent3= new Intent(getContext(), OAHomeRecordListActivity.class);
                        intent3.putExtra("extra:id", mMyShopsBean.companyId);
                        startActivity(intent3);
                    }else {
                        Intent intent3= new Intent(getContext(), OAOutMemberListActivity.class);

                        intent3.putExtra("superManager", superManager);
                        intent3.putExtra("originator", originator);
                        intent3.putExtra("signManager", isPermission(6, 20));
                        startActivity(intent3);
                    }
                    break;
            case R.id.close_ll:
                //检查套餐人数和有效期
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                // Same module numbering as open_detail_ll. Each release screen except voting needs
                // its module code or 1000, and otherwise shows "您的权限不足".
                if (selecttoptype == 0) {//发公告
                    isValid = isPermission(1, 5);
                    isValid = isValid || isPermission(1, 1000);
                    if (isValid) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), AnnouncementReleaseActivity.class), bundle);
                    } else {//无权限
                        ToastUtil.show(getContext(), "您的权限不足");
                    }
                } else if (selecttoptype == 1) {//事务模块
                    isValid = isPermission(1, 10);
                    isValid = isValid || isPermission(1, 1000);
                    if (isValid) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), OAEventReleaseActivity.class), bundle);
                    } else {//无权限
                        ToastUtil.show(getContext(), "您的权限不足");
                    }

                } else if (selecttoptype == 2) {//制度模块
                    isValid = isPermission(1, 11);
                    isValid = isValid || isPermission(1, 1000);
                    if (isValid) {
                        Intent intent = new Intent(getContext(), OAPolicyReleaseActivity.class);
                        Bundle bundle = new Bundle();
                        // The policy release screen gets its int through putExtras, so
                        // "extra:title" reaches it as an extra with value 3.
                        bundle.putInt("extra:title", 3);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {//无权限
                        ToastUtil.show(getContext(), "您的权限不足");
                    }

                } else if (selecttoptype == 3) {//发起会议
                    isValid = isPermission(1, 9);
                    isValid = isValid || isPermission(1, 1000);
                    if (isValid) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), OAMeetingReleaseActivity.class), bundle);
                    } else {//无权限
                        ToastUtil.show(getContext(), "您的权限不足");
                    }

                } else if (selecttoptype == 4) {//投票
                    // The vote branch starts its release screen without any permission check.
                    startActivity(new Intent(getContext(), VoteReleaseActivity.class));
                }
                break;
            case R.id.showImgView://创建状态
                startActivity(new Intent(getActivity(), CreateAllStasusActivity.class));
                break;
            default:
                break;
        }
        switch (view.getId()) {
            case R.id.llTop://公司管理
                Bundle bundle = new Bundle();
                bundle.putInt("extra:index", 0);
                bundle.putString("extra:title", getString(R.string.company_management));
                // The bundle is built first, but when the permission list is null or empty the tap
                // does nothing.
                if (mDatas == null || mDatas.size() < 1) {
                    return;
                }
                bundle.putStringArrayList("extra:list", mDatas);
                startIntent(OAManageActivity.class, bundle);
                break;



            case R.id.tvJob:
            case R.id.tvLevel:
                startActivity(new Intent(getActivity(), OAJobMineActivity.class));
                break;

            case R.id.ivSign:
                mSignDialog.show();
                break;
            case R.id.signGoOutTxt://外勤签到确认
                new CustomDialog.Builder(getActivity()).setTitle("签到")
                        .setMessage("是否在该位置进行外勤签到？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.signinExceptionBtn:
                startActivity(new Intent(getActivity(), OAAttendanceExceptionActivity.class));
                break;
            case R.id.tv_visitor_check: //访客
                OAVisitorCheckActivity.Companion.launch(getActivity());
                break;


            case 	R.id.llBottomApproval:
                //检查套餐人数和有效期
                if (mShop != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                // The approval screen opens only when mShop and combo_info both exist and isExpire
                // is 0. Every other case shows the expired message.
                if (mShop != null && mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    Intent intent5 = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
                    // The salary setting is shown to founders, super managers and holders of
                    // isPermission(-1, 37).
                    intent5.putExtra(IntentConfig.IS_SHOW_SALARY_SETTING, originator || superManager || isPermission(-1, 37));
                    intent5.putExtra("extra:permission", isPermission(1, 8) || isPermission(1, 1000));//权限
                    // The owner flag here also accepts isPermission(1, 1), which the other
                    // modules' owner flags do not.
                    intent5.putExtra("extra:isowner", isPermission(1, 1000) || isPermission(1, 1));//权限
                    intent5.putExtra(IntentConfig.JUST_SHOW_OAAPPROVE_LIST, true);//是否是查看审批列表
                    startActivity(intent5);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case 	R.id.llBottomLiaison:
                //检查套餐人数和有效期
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                startActivity(new Intent(getContext(), ReportActivity.class));

                break;
            case R.id.llBottomJournal:
                //检查套餐人数和有效期
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent intent1=new Intent(getContext(), OALogStatisticalIndexActivity.class);
                intent1.putExtra("extra:isowner", isPermission(1, 1000));//权限
                intent1.putExtra("extra:permission", isPermission(1, 1000));//权限
                // Read permission is true only for selfLevel 1 to 3. For example, 0 gives false, 2
                // gives true and 4 gives false.
                intent1.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 4);
                startActivity(intent1
                );
                break;

            case R.id.master_attendance_tvT:
            case R.id.master_attendance_tv:
                // Both attendance entries share this path. Over-limit is checked before expiry, as
                // in the other modules.
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent intent4 = new Intent(getContext(), OAAttendanceActivity.class);
                intent4.putExtra("extra:permission", isPermission(1, 6) || isPermission(1, 1000));//权限
                intent4.putExtra("extra:type_id", 3);
                startActivity(intent4);
                break;
            case R.id.tvOutMember:
                currentMoreClick=4;
                // The out-member tab follows the same rules as the other three, but it sits in the
                // last switch.
                if (moreClick==4){
                    return;
                }
                tvOutMember.setSelected(true);
                tvMemberistribution.setSelected(false);
                tvEnterpriseDynamics.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvMemberistribution.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                moreClick=4;

                mGetOutMemberListBiz.request(0,1);
                break;
            case R.id.logo_iv:
                // A null company, or any status other than "1", is treated as closed. When the
                // bean exists, status must be non-null for equals to run.
                if (mMyShopsBean == null || !mMyShopsBean.status.equals("1")) {
                    ToastUtil.show(getContext(), "公司已关闭");
                    return;
                }
                Intent intent2 = new Intent(getContext(), CityCompanyDetailActivity.class);
                intent2.putExtra("extra:shop_item", mMyShopsBean);
                startActivity(intent2);
                break;

            case 2131300716://钱包
                MineWalletIndexActivity.Companion.launch(getContext());
                break;
            case R.id.energyTv://能量
                if (mUserInfo != null) {
                    // The notice dialog replaces the launch only when isPointPop is 1 and
                    // pointsWarn is non-empty. Otherwise EnergyActivity opens directly.
                    if (mUserInfo.isPointPop == 1 && !StringUtils.isEmpty(mUserInfo.pointsWarn)) {
                        showEnergyMessageNoticeDialog();
                    } else {
                        EnergyActivity.Companion.launch(getActivity());
                    }
                } else {
                    toast("用户信息获取失败");
                }

                break;
        }
    }

}
