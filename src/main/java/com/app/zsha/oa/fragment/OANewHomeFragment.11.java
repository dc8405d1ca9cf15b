package com.app.zsha.oa.fragment;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.CalendarActivity;
import com.app.zsha.activity.CreateAllStasusActivity;
import com.app.zsha.bean.Shop;
import com.app.zsha.businesshall.ui.EnterpriseNewsActivity;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.activity.MineBuyRenewfeeBottomPopActivity;
import com.app.zsha.mine.bean.MineAllPaidPackageBean;
import com.app.zsha.oa.activity.AnnouncementReleaseActivity;
import com.app.zsha.oa.activity.OAAnnouncementStatisticalIndexActivity;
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
import com.app.zsha.oa.activity.OAVoteActivity;
import com.app.zsha.oa.activity.ReportActivity;
import com.app.zsha.oa.activity.VoteReleaseActivity;
import com.app.zsha.oa.approve.ui.ApproveActivity;
import com.app.zsha.oa.attendance.ui.OAAttendanceDetailActivity;
import com.app.zsha.oa.bean.OAAttendanceSettingBean;
import com.app.zsha.oa.biz.GetInterviewMemberListBiz;
import com.app.zsha.oa.biz.GetOutMemberListBiz;
import com.app.zsha.oa.biz.GetRecordListBiz;
import com.app.zsha.oa.biz.OAOperationRecordBiz;
import com.app.zsha.oa.workorder.ui.OATaskMineNewActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.zxing.encoding.EncodingHandler;
import com.google.zxing.WriterException;
import java.util.ArrayList;

/**
 * Home screen of the OA module. It sends taps to feature screens and gates most of them behind the
 * company package's member limit and expiry state.
 */
public class OANewHomeFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private OAAttendanceSettingBean bean;
    private TextView btnTab1;
    private TextView btnTab2;
    private TextView btnTab3;
    private TextView btnTab4;
    private TextView btnTab5;
    private TextView btnTab6;
    private TextView btnTab7;
    private TextView btnTabT;
    private RecyclerView gvTab1;
    private RecyclerView gvTab2;
    private RecyclerView gvTab3;
    private RecyclerView gvTab4;
    private RecyclerView gvTab5;
    private RecyclerView gvTab6;
    private RecyclerView gvTab7;
    private RecyclerView gvTabT;
    private TextView item_new_message_tag1;
    private TextView item_new_message_tag2;
    private TextView item_new_message_tag3;
    private TextView item_new_message_tag4;
    private TextView item_new_message_tag5;
    private TextView item_new_message_tag6;
    private TextView item_new_message_tag7;
    private TextView item_new_message_tagT;
    private ImageView ivTab1;
    private ImageView ivTab2;
    private ImageView ivTab3;
    private ImageView ivTab4;
    private ImageView ivTab5;
    private ImageView ivTab6;
    private ImageView ivTab7;
    private ImageView ivTabT;
    private LatLng latLng;
    private View line1;
    private View line2;
    private View line3;
    private View line4;
    private View line5;
    private View line6;
    private View line7;
    private View lineT;
    private AMap mAMap;
    private ArrayList<String> mDatas;
    private Shop mShop;
    private int messageCount1;
    private int messageCount2;
    private int messageCount3;
    private int messageCount5;
    private int messageCount6;
    private int selfLevel;
    private TextView tvAccessRecord;
    private TextView tvEnterpriseDynamics;
    private TextView tvMemberistribution;
    private TextView tvOutMember;
    /**
     * This selects the top section: 0 announcements, 1 events, 2 policy, 3 meetings, 4 votes.
     * Values outside 0 to 4 make the release and detail taps do nothing.
     */
    private int selecttoptype = 0;
    private MyShopsBean mMyShopsBean;
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private GetRecordListBiz mGetRecordListBiz;
    private GetOutMemberListBiz mGetOutMemberListBiz;
    private GetInterviewMemberListBiz mMemberListBiz;
    // 1 企业、2 面试、3 记录、4 离职
    private int currentMoreClick = 1;
    /**
     * This is the tab whose list is currently loaded. It starts at 1, so tapping the enterprise
     * tab first does not issue a request.
     */
    private int moreClick = 1; // 默认点击企业
    private boolean superManager = false;
    private boolean originator = false;// 是否为当前企业创始人

    @Override
    public void onClick(View view) {
        // Every branch below reads mShop, so all taps are refused with a "loading" toast until it
        // is set.
        if (mShop == null) {
            com.app.zsha.utils.ToastUtil.show(getActivity(), "数据加载中，请稍后重试");
            return;
        }
        switch (view.getId()) {
            // 日历
            case R.id.calendarLayout:
                Intent calendarIntent = new Intent(getActivity(), CalendarActivity.class);
                startActivity(calendarIntent);
                break;
            case R.id.ivSign:
            case R.id.master_attendance_tvT:
            case R.id.master_attendance_tv:
                // The member-limit check runs before the expiry check. When combo_info is null
                // both checks are skipped for the limit, and the expiry branch then shows the
                // expired toast, so a missing combo_info acts like an expired package.
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                    break;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    OAAttendanceDetailActivity.Companion.launch(getContext(), null);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case 2131302477:
                // The management screen opens only when mDatas has at least one entry; it starts
                // at index 0.
                if (mDatas != null && mDatas.size() >= 1) {
                    Bundle message = new Bundle();
                    message.putInt("extra:index", 0);
                    message.putString("extra:title", getString(R.string.company_management));
                    message.putStringArrayList("extra:list", mDatas);
                    startIntent(OAManageActivity.class, message);
                }
                break;
            // 企业二维码
            case R.id.scanningCodeImg:
                View qrLayout = getLayoutInflater().inflate(R.layout.oa_home_company_qr_dialog, null);
                TextView hintTv = (TextView) qrLayout.findViewById(R.id.hint_tv);
                ImageView contentTv = (ImageView) qrLayout.findViewById(R.id.qr_content_tv);
                // The originator check runs second, so its text wins when the user is both super
                // manager and originator.
                if (superManager) {
                    hintTv.setText("您是超级管理员，对方扫码可直接加入");
                }
                if (originator) {
                    hintTv.setText("您是创始人，对方扫码可直接加入");
                }

                // The dialog ignores back presses and outside touches, so the close icon is the
                // only way to dismiss it.
                final Dialog Dialog = new Dialog(getContext(), R.style.version_updata_MyDialog);
                Dialog.setContentView(qrLayout);
                Dialog.setCanceledOnTouchOutside(false);
                Dialog.setCancelable(false);
                Dialog.show();
                qrLayout.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog.dismiss();
                    }
                });

                String url = "";
                // Super managers and originators get the direct-join endpoint; everyone else gets
                // a different one. The timestamp makes each opening produce a different code.
                if (superManager || originator) {
                    try {
                        url = "https://company.example/Store/Store/company_replay_join" + "?company_id=" + mMyShopsBean.companyId + "&timeStamp=" + System.currentTimeMillis();
                        // If encoding throws WriterException, the dialog stays open with an empty
                        // image.
                        contentTv.setImageBitmap(EncodingHandler.createQRCode(url, 500));
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        url = "https://company.example/Store/Store/orginze_replay" + "?company_id=" + mMyShopsBean.companyId + "&timeStamp=" + System.currentTimeMillis();
                        contentTv.setImageBitmap(EncodingHandler.createQRCode(url, 500));
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.showImgView:
                Intent intent = new Intent(getActivity(), CreateAllStasusActivity.class);
                startActivity(intent);
                break;
            case R.id.ivLocation:
                // This recenters the map on the last stored position without changing the zoom.
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                break;
            case R.id.logo_iv:
                // The detail screen opens only when status is "1". A null mMyShopsBean also falls
                // through to the "company closed" toast.
                if (mMyShopsBean != null && mMyShopsBean.status.equals("1")) {
                    Intent intent1 = new Intent(getContext(), CityCompanyDetailActivity.class);
                    intent1.putExtra("extra:shop_item", mMyShopsBean);
                    startActivity(intent1);
                } else {
                    ToastUtil.show(getContext(), "公司已关闭");
                }
                break;
            case R.id.isDoneLayout:
                new CustomDialog.Builder(getActivity()).setMessage("您的企业尚未认证，请联系超管或创始人前往【信息安全】-【企业认证】进行认证").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.signGoOutTxt:
                new CustomDialog.Builder(getActivity()).setTitle("签到").setMessage("是否在该位置进行外勤签到？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.signinExceptionBtn:
                startActivity(new Intent(getActivity(), OAAttendanceExceptionActivity.class));
                break;
            case R.id.tvLevel:
            case R.id.tvJob:
                Intent level = new Intent(getActivity(), OAJobMineActivity.class);
                startActivity(level);
                break;
            case R.id.close_ll:
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    break;
                }
                // The empty body is deliberate. The block only exists to break out with the
                // expired toast unless isExpire is 0.
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    break;
                }
                // Each section needs its own isPermission code, or isPermission(1, 1000). The vote
                // branch has no permission check.
                if (selecttoptype == 0) {
                    if (isPermission(1, 5)  || isPermission(1, 1000)) {
                        Bundle announcementBundle = new Bundle();
                        announcementBundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), AnnouncementReleaseActivity.class), announcementBundle);
                    } else {
                        ToastUtil.show(getContext(), "您的权限不足");
                    }
                } else if (selecttoptype == 1) {
                    if (isPermission(1, 10) || isPermission(1, 1000)) {
                        Bundle eventBundle = new Bundle();
                        eventBundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), OAEventReleaseActivity.class), eventBundle);
                    } else {
                        ToastUtil.show(getContext(), "您的权限不足");
                    }
                } else if (selecttoptype == 2) {
                    if ( isPermission(1, 11) || isPermission(1, 1000)) {
                        Intent policyIntent = new Intent(getContext(), OAPolicyReleaseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:title", 3);
                        policyIntent.putExtras(bundle);
                        startActivity(policyIntent);
                    } else {
                        ToastUtil.show(getContext(), "您的权限不足");
                    }
                } else if (selecttoptype == 3) {
                    if (isPermission(1, 9) || isPermission(1, 1000)) {
                        Bundle meetingBundle = new Bundle();
                        meetingBundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), OAMeetingReleaseActivity.class), meetingBundle);
                    } else {
                        ToastUtil.show(getContext(), "您的权限不足");
                    }
                } else if (selecttoptype == 4) {
                    startActivity(new Intent(getContext(), VoteReleaseActivity.class));
                }
                break;
            case R.id.open_detail_ll:
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    break;
                }
                // intent2 stays null whenever a branch only shows a toast, so nothing is started
                // for those branches or for a selecttoptype outside 0 to 4.
                Intent intent2 = null;
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    break;
                }
                if (selecttoptype == 0) {
                    // combo_info is non-null here, because the expiry check above already broke
                    // out otherwise. These repeated limit and expiry checks therefore never fail
                    // at this point.
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        break;
                    }
                    if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                        intent2 = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
                        intent2.putExtra("extra:permission", (isPermission(1, 5) || isPermission(1, 1000)));
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                } else if (selecttoptype == 1) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        break;
                    }
                    if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                        intent2 = new Intent(getContext(), OAEventActivity.class);
                        intent2.putExtra("extra:permission", (isPermission(1, 10) || isPermission(1, 1000)));
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                } else if (selecttoptype == 2) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        break;
                    }
                    if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                        intent2 = new Intent(getContext(), OAPolicyActivity.class);
                        intent2.putExtra("extra:permission", ( isPermission(1, 11) || isPermission(1, 1000)));
                        // The policy screen also receives mMyShopsBean.type as its title extra, so
                        // mMyShopsBean must be set.
                        intent2.putExtra("extra:title", mMyShopsBean.type);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                } else if (selecttoptype == 3) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        break;
                    }
                    if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                        intent2 = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
                        intent2.putExtra("extra:permission", (isPermission(1, 9) || isPermission(1, 1000)));
                        intent2.putExtra("extra:isowner", isPermission(1, 1000));
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                } else if (selecttoptype == 4) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        break;
                    }
                    if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                        intent2 = new Intent(getContext(), OAVoteActivity.class);
                        intent2.putExtra("extra:permission", isPermission(1, 1000));
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                }
                if (intent2 != null) {
                    startActivity(intent2);
                }
                break;
            case R.id.open_more_record_rl:
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    break;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    break;
                }
                // When isCarControl is "1" the enterprise tab opens the news screen; any other
                // value, including null, opens the operation record list.
                if (currentMoreClick == 1) { // 企业
                    // mMyShopsBean must be non-null here; the branch above only checks mShop.
                    if("1".equals(mMyShopsBean.isCarControl)){
                        startActivity(new Intent(getActivity(), EnterpriseNewsActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));
                    }
                } else if (currentMoreClick == 2) { // 面试
                    startActivity(new Intent(getContext(), OAEmpolyeesListActivity.class));
                } else if (currentMoreClick == 3) { // 记录
                    Intent intent3 = new Intent(getContext(), OAHomeRecordListActivity.class);
                    intent3.putExtra("extra:id", mMyShopsBean.companyId);
                    startActivity(intent3);
                } else { // 离职
                    Intent intent3 = new Intent(getContext(), OAOutMemberListActivity.class);
                    // The resigned-member list receives the role flags and isPermission(6, 20) so
                    // it can decide what the user may act on.
                    intent3.putExtra("superManager", superManager);
                    intent3.putExtra("originator", originator);
                    intent3.putExtra("signManager", isPermission(6, 20));
                    startActivity(intent3);
                }
                break;
            case R.id.tvOutMember:
                // currentMoreClick is set before the early return, so the "more" link always
                // follows the last tapped tab. moreClick only stops the already shown list from
                // being restyled and requested again.
                currentMoreClick = 4;
                if (moreClick == 4) return;
                tvOutMember.setSelected(true);
                tvMemberistribution.setSelected(false);
                tvEnterpriseDynamics.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvMemberistribution.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                moreClick = 4;
                // This loads the resigned-member list for the newly selected tab.
                mGetOutMemberListBiz.request(0, 1);
                break;
            case R.id.tvTop:
            case R.id.shop_name_tv:
                selectMaster();
                break;
            case R.id.tvEnterpriseDynamics:// 企业
                currentMoreClick = 1;
                if (moreClick == 1) return;
                tvEnterpriseDynamics.setSelected(true);
                tvMemberistribution.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setSelected(false);
                tvEnterpriseDynamics.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvMemberistribution.setBackground(null);
                tvOutMember.setBackground(null);
                moreClick = 1;
                // This reloads the enterprise records when switching back from another tab.
                mOAOperationRecordBiz.request("5", "0");
                break;
            case R.id.tvMemberistribution:// 面试
                currentMoreClick = 2;
                if (moreClick == 2) return;
                tvMemberistribution.setSelected(true);
                tvEnterpriseDynamics.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setSelected(false);
                tvMemberistribution.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                tvOutMember.setBackground(null);
                moreClick = 2;
                // The interview list reads the company id from shared preferences, while the
                // record tab uses mMyShopsBean.companyId.
                mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");
                break;
            case R.id.tvAccessRecord:// 记录
                currentMoreClick = 3;
                if (moreClick == 3) return;
                tvAccessRecord.setSelected(true);
                tvEnterpriseDynamics.setSelected(false);
                tvMemberistribution.setSelected(false);
                tvOutMember.setSelected(false);
                tvAccessRecord.setBackgroundResource(R.drawable.oa_center);
                tvMemberistribution.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                tvOutMember.setBackground(null);
                moreClick = 3;
                // mMyShopsBean must be non-null here; unlike the logo tap, this branch does not
                // check it.
                mGetRecordListBiz.request(mMyShopsBean.companyId, "", 1, 0, 10);
                break;
            case R.id.llBottomLiaison:
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    break;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                    startActivity(new Intent(getContext(),ReportActivity.class));// 汇报
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.llBottomTask:
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    break;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                    // The task screen gets elevated access for the originator, a super manager, or
                    // isPermission(1, 7).
                    OATaskMineNewActivity.Companion.launch(getContext(), originator || superManager || isPermission(1, 7), false);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.llBottomJournal:
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    break;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                    Intent intent4 = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                    intent4.putExtra("extra:isowner", isPermission(1, 1000));
                    intent4.putExtra("extra:permission", isPermission(1, 1000));
                    // Read permission holds only for selfLevel 1 to 3. For example, 3 gives true,
                    // while 0 and 4 give false.
                    intent4.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 4);
                    startActivity(intent4);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.llBottomApproval:
                if (mShop != null && mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    break;
                }
                // Null mShop or null combo_info is treated the same as an expired package, so the
                // approval screen opens only when isExpire is exactly 0.
                if (mShop == null || mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    break;
                }
                    // 薪酬查看权限
                    Intent attendanceIntent = new Intent(getContext(), ApproveActivity.class);
                    // The salary settings entry is shown to the originator, a super manager, or a
                    // holder of isPermission(-1, 37).
                    attendanceIntent.putExtra(IntentConfig.IS_SHOW_SALARY_SETTING,  originator || superManager ||isPermission(-1,37));
                    attendanceIntent.putExtra("extra:permission", (isPermission(1, 8) || isPermission(1, 1000)));
                    // isowner is true for isPermission(1, 1000) or isPermission(1, 1), which is
                    // wider than the isowner flag passed by the meeting and journal screens.
                    attendanceIntent.putExtra("extra:isowner", (isPermission(1, 1000) || isPermission(1,1)));
                    attendanceIntent.putExtra(IntentConfig.JUST_SHOW_OAAPPROVE_LIST,true);
                    startActivity(attendanceIntent);
                break;
            case R.id.rlTab1:
                // Collapsing a tab shows its new-message tag only when that tab's count is
                // non-zero. Expanding always hides the tag, because the list itself is now
                // visible.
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
                    // This visibility is overwritten right below by the messageCount3 check, so
                    // only the count decides the final state.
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
                if (gvTab4.getVisibility() == View.VISIBLE) {
                    btnTab4.setText("弹出");
                    ivTab4.setImageResource(R.drawable.arrow_down_home);
                    gvTab4.setVisibility(View.GONE);
                    // Tab 4 has no message count, so its tag is hidden in both states.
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
                    // This visibility is overwritten right below by the messageCount6 check.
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
                if (gvTab7.getVisibility() == View.VISIBLE) {
                    btnTab7.setText("弹出");
                    ivTab7.setImageResource(R.drawable.arrow_down_home);
                    gvTab7.setVisibility(View.GONE);
                    // Tab 7 has no message count, so its tag is hidden in both states.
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
                if (gvTabT.getVisibility() == View.VISIBLE) {
                    btnTabT.setText("弹出");
                    ivTabT.setImageResource(R.drawable.arrow_down_home);
                    // Collapsing tab T leaves its tag exactly as it was. Only expanding hides it.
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
            case R.id.renewalTv:
                Intent go = new Intent(getContext(), MineBuyRenewfeeBottomPopActivity.class);
                // The renewal screen gets an empty list. Expiry fields are copied into info only
                // when combo_info exists; otherwise a default bean is sent.
                go.putParcelableArrayListExtra("extra:list_data", new ArrayList<>());
                go.putExtra("extra:id", "101");
                go.putExtra("extra:company_id",mShop.company_id);
                go.putExtra("extra:from_where","3");
                // This runs regardless of expiry or member count, so renewal stays reachable when
                // every other feature is blocked.
                MineAllPaidPackageBean info = new MineAllPaidPackageBean();
                if (mShop.combo_info != null) {
                    info.setIs_expire(mShop.combo_info.isExpire);
                    info.setLatest_expire_time(mShop.combo_info.latestExpireTime);
                }
                go.putExtra("extra:info", info);
                startActivity(go);
                break;
        }
    }
}
