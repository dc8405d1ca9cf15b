package com.app.zsha.oa.fragment;

import android.net.wifi.WifiInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAhomecommentListAdapter;
import com.app.zsha.oa.bean.OAAnnouncementListBean;
import com.app.zsha.oa.bean.OAAttendanceSettingBean;
import com.app.zsha.oa.bean.OACurrentAttendanceInfo;
import com.app.zsha.oa.bean.OAEventsListBean;
import com.app.zsha.oa.bean.OAHomeNoticationMessageBean;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.bean.OAPictureBean;
import com.app.zsha.oa.bean.OAPolicyListBean;
import com.app.zsha.oa.bean.OAVoteListBean;
import com.app.zsha.oa.bean.SignDetainBean;
import com.app.zsha.oa.biz.GetCurrentAttendanceInfoBiz;
import com.app.zsha.oa.biz.GetNoticationMessageBiz;
import com.app.zsha.oa.biz.OAAnnouncementListBiz;
import com.app.zsha.oa.biz.OAAttendanceBiz;
import com.app.zsha.oa.biz.OAEventsListBiz;
import com.app.zsha.oa.biz.OAMeetingListBiz;
import com.app.zsha.oa.biz.OAPolicyListBiz;
import com.app.zsha.oa.biz.OAUploadPictureBiz;
import com.app.zsha.oa.biz.OAVoteListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import java.util.ArrayList;
import java.util.List;

public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    public boolean isnotiyrequest = false;

    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;

    private OAhomecommentListAdapter mCommentAddapter;

    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList = new ArrayList<>();
    private ArrayList<OAEventsListBean> mNewsList = new ArrayList<>();
    private ArrayList<OAPolicyListBean> mPolicyList = new ArrayList<>();
    private ArrayList<OAMeetingListBean> mMeetingList = new ArrayList<>();
    private ArrayList<OAVoteListBean> mVoteList = new ArrayList<>();

    private RecyclerView gvTab1, gvTab2, gvTab3, gvTab5, gvTab6;
    private TextView item_new_message_tag1, item_new_message_tag2, item_new_message_tag3, item_new_message_tag5, item_new_message_tag6;

    private TextView newTaskMsgTipTv;
    private TextView newApprovalMsgTipTv;
    private TextView newLiaisonMsgTipTv;
    private TextView newLogMsgTipTv;

    private TextView tvTaskNum, tvApprovalNum, tvLiaisonNum, tvLogNum;

    private ImageView mannouncementmsgiv, mnewsmsgiv, mpolicymsgiv, mmeetingmsgiv, mvotemsgiv;

    private OAHomeNoticationMessageBean mMessageBean;
    private int messageCount1 = 0, messageCount2 = 0, messageCount3 = 0, messageCount5 = 0, messageCount6 = 0;
    private OAEmptyView mEmptyView;

    //考勤信息
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;

    /**
     * Both start at 0 and are sent with each sign record as they stand at upload time.
     */
    private double lat = 0, lng = 0;
    /**
     * Only 1 and 2 lead to a sign record after the photo upload. Any other value sends nothing.
     */
    private int siginstatus = 0;
    private WifiInfo wifiInfo;
    private OAAttendanceSettingBean bean;

    private SignDetainBean okWifiDetainBean;

    private OAAttendanceBiz oaAttendanceBiz;

    /**
     * Handles the home badge counts. isnotiyrequest is cleared on both success and failure, so it
     * is true only while a request is in flight.
     */
    GetNoticationMessageBiz.OnNoticyMessageListener mNoticationMessageCallBack = new GetNoticationMessageBiz.OnNoticyMessageListener() {
        @Override
        public void onSuccess(OAHomeNoticationMessageBean bean) {
            isnotiyrequest = false;
            mMessageBean = bean;
            // A module badge is shown only while its grid is collapsed (GONE). Once the grid is
            // open, the badge is hidden even when counts are pending.
            if (mMessageBean.getApprove() > 0 || mMessageBean.can_get_task > 0 || mMessageBean.getLog() > 0 || mMessageBean.getPermission() > 0) {

                // Tag 1 gets no number text, and messageCount1 is changed only when nothing is
                // pending.
                if (gvTab1.getVisibility() == View.GONE) {
                    item_new_message_tag1.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag1.setVisibility(View.GONE);
                }
            } else {
                messageCount1 = 0;
                item_new_message_tag1.setVisibility(View.GONE);
            }

            if (mMessageBean.getRoster() > 0 || mMessageBean.getPersonnel() > 0) {
                // The badge shows the sum of both counts, for example 2 roster plus 3 personnel
                // shows "5".
                messageCount2 = mMessageBean.getRoster() + mMessageBean.getPersonnel();
                item_new_message_tag2.setText(messageCount2 + "");
                if (gvTab2.getVisibility() == View.GONE) {
                    item_new_message_tag2.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag2.setVisibility(View.GONE);
                }
            } else {
                messageCount2 = 0;
                item_new_message_tag2.setVisibility(View.GONE);
            }

            // An is_done of 0 counts as exactly one pending item. Any other value hides the badge
            // but leaves messageCount6 as it was.
            if (mMessageBean.getIs_done() == 0) {
                messageCount6 = 1;
                item_new_message_tag6.setText(messageCount6 + "");
                if (gvTab6.getVisibility() == View.GONE) {
                    item_new_message_tag6.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag6.setVisibility(View.GONE);
                }
            } else {
                item_new_message_tag6.setVisibility(View.GONE);
            }

            if (mMessageBean.getCustomer() > 0 || mMessageBean.getSeller_manage() > 0) {
                messageCount3 = mMessageBean.getCustomer() + mMessageBean.getSeller_manage();
                item_new_message_tag3.setText(messageCount3 + "");
                if (gvTab3.getVisibility() == View.GONE) {
                    item_new_message_tag3.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag3.setVisibility(View.GONE);
                }
            } else {
                messageCount3 = 0;
                item_new_message_tag3.setVisibility(View.GONE);
            }

            if (mMessageBean.getSupplier() > 0) {
                messageCount5 = mMessageBean.getSupplier();
                item_new_message_tag5.setText(messageCount5 + "");
                if (gvTab5.getVisibility() == View.GONE) {
                    item_new_message_tag5.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag5.setVisibility(View.VISIBLE);
                }
            } else {
                messageCount5 = 0;
                item_new_message_tag5.setVisibility(View.GONE);
            }
            // Here bean is the callback parameter, which hides the attendance-settings field of
            // the same name.
            if (bean.over_going_task ==0){
                newTaskMsgTipTv.setVisibility(View.GONE);
            }else {
                newTaskMsgTipTv.setVisibility(View.VISIBLE);
            }
            tvTaskNum.setText(bean.over_going_task + "");
            // This check runs after the over_going_task check and sets the same view, so getTask()
            // alone decides whether newTaskMsgTipTv ends up shown. over_going_task only fills the
            // number in tvTaskNum.
            if (bean.getTask() > 0) {
                newTaskMsgTipTv.setVisibility(View.VISIBLE);
            } else {
                newTaskMsgTipTv.setVisibility(View.GONE);
            }
            if (bean.getApprove() == 0) {
                newApprovalMsgTipTv.setVisibility(View.GONE);
            } else {
                newApprovalMsgTipTv.setVisibility(View.VISIBLE);
            }
            if (bean.getReport() == 0) {
                newLiaisonMsgTipTv.setVisibility(View.GONE);
            } else {
                newLiaisonMsgTipTv.setVisibility(View.VISIBLE);
            }
            if (bean.getLog() == 0) {
                newLogMsgTipTv.setVisibility(View.GONE);
            } else {
                newLogMsgTipTv.setVisibility(View.VISIBLE);
            }

            tvApprovalNum.setText(bean.getApprove() + "");
            tvLiaisonNum.setText(bean.getReport() + "");
            tvLogNum.setText(bean.getLog() + "");

            // The five list-type dots show only whether anything is new, not how many items there
            // are.
            if (mMessageBean.getNotice() > 0) {
                mannouncementmsgiv.setVisibility(View.VISIBLE);
            } else {
                mannouncementmsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getEvent() > 0) {
                mnewsmsgiv.setVisibility(View.VISIBLE);
            } else {
                mnewsmsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getRule() > 0) {
                mpolicymsgiv.setVisibility(View.VISIBLE);
            } else {
                mpolicymsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getMeeting() > 0) {
                mmeetingmsgiv.setVisibility(View.VISIBLE);
            } else {
                mmeetingmsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getVote() > 0) {
                mvotemsgiv.setVisibility(View.VISIBLE);
            } else {
                mvotemsgiv.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFailure(String error, int errorNo) {
            isnotiyrequest = false;
            ToastUtil.show(getContext(), error);
        }
    };

    /**
     * All five list callbacks feed the same mCommentAddapter and mEmptyView, so whichever response
     * arrives last decides what the shared list shows.
     */
    OAAnnouncementListBiz.OnCallbackListener mAnnouncementListCallback = new OAAnnouncementListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OAAnnouncementListBean bean) {
            // The backing list is cleared before the check, so an empty or null response leaves no
            // old rows behind.
            mAnnouncementList.clear();

            if (bean.data != null
                    && bean.data.size() > 0) {

                if (bean.data.size() > 3) {
                    // Keeps the first 3 items by removing the rest from the response list itself.
                    // For example, 5 items become indices 0 to 2.
                    bean.data.subList(3, bean.data.size()).clear();
                }
                mAnnouncementList.addAll(bean.data);
                mCommentAddapter.setDataSource(mAnnouncementList);
                mEmptyView.setVisible(false);
            } else {
                // With no data, the adapter is cleared and the empty view gets this module's own
                // image and text.
                mCommentAddapter.clear();
                mEmptyView
                        .setVisible(true)
                        .setImage(R.drawable.master_quesheng_gonggao)
                        .setFirstText("暂无公告哟~");
            }

        }

        @Override
        public void onFailure(String error, int errorNo) {
            ToastUtil.show(getContext(), error);
        }
    };

    OAEventsListBiz.OnCallbackListener mEventsListCallBack = new OAEventsListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAEventsListBean> mEventsList) {
            mNewsList.clear();
            if (mEventsList != null
                    && mEventsList.size() > 0) {

                if (mEventsList.size() > 3) {
                    mEventsList.subList(3, mEventsList.size()).clear();
                }
                mNewsList.addAll(mEventsList);
                mCommentAddapter.setDataSource(mNewsList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView
                        .setVisible(true)
                        .setImage(R.drawable.master_quesheng_xinwen)
                        .setFirstText("暂无新闻哟~");
            }
        }

        @Override
        public void onFailure(String error, int errorNo) {
            ToastUtil.show(getContext(), error);
        }
    };

    OAPolicyListBiz.OnCallbackListener mPolicyListCallback = new OAPolicyListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAPolicyListBean> mPolicyListBeans) {
            mPolicyList.clear();
            if (mPolicyListBeans != null
                    && mPolicyListBeans.size() > 0) {

                if (mPolicyListBeans.size() > 3) {
                    mPolicyListBeans.subList(3, mPolicyListBeans.size()).clear();
                }
                mPolicyList.addAll(mPolicyListBeans);
                mCommentAddapter.setDataSource(mPolicyList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView
                        .setVisible(true)
                        .setImage(R.drawable.master_qusheng_zhidu)
                        .setFirstText("暂无制度哟~");
            }
        }

        @Override
        public void onFailure(String error, int errorNo) {
            ToastUtil.show(getContext(), error);
        }
    };

    OAMeetingListBiz.OnCallbackListener mMeetingListCallback = new OAMeetingListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAMeetingListBean> mMeetingListBean) {
            mMeetingList.clear();
            if (mMeetingListBean != null
                    && mMeetingListBean.size() > 0) {

                if (mMeetingListBean.size() > 3) {
                    mMeetingListBean.subList(3, mMeetingListBean.size()).clear();
                }
                mMeetingList.addAll(mMeetingListBean);
                mCommentAddapter.setDataSource(mMeetingList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView
                        .setVisible(true)
                        .setImage(R.drawable.master_quesheng_huiyi)
                        .setFirstText("暂无会议哟~");
            }
        }

        @Override
        public void onFailure(String error, int errorNo) {
        }
    };

    OAVoteListBiz.OnCallbackListener mVoteListCallback = new OAVoteListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAVoteListBean> mVoteListBean) {
            mVoteList.clear();
            if (mVoteListBean != null
                    && mVoteListBean.size() > 0) {

                if (mVoteListBean.size() > 3) {
                    mVoteListBean.subList(3, mVoteListBean.size()).clear();
                }
                mVoteList.addAll(mVoteListBean);
                mCommentAddapter.setDataSource(mVoteList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView
                        .setVisible(true)
                        .setImage(R.drawable.master_quesheng_toupiao)
                        .setFirstText("暂无投票哟~");
            }
        }

        @Override
        public void onFailure(String error, int errorNo) {
            ToastUtil.show(getContext(), error);
        }
    };

    /**
     * 打卡回调
     */
    OAAttendanceBiz.OnCallbackListener mAttendanceCallBack = new OAAttendanceBiz.OnCallbackListener() {

        @Override
        public void onSuccess(Object data) {
            // A successful punch triggers a reload of the current sign state so the page shows the
            // new record.
            mCurrentAttendanceInfoBiz.getCurrentSign();


        }

        @Override
        public void onFailure(String error, int code) {
            ToastUtil.show(getContext(), error);
        }
    };


    /**
     * Runs after the punch photo uploads. The loading dialog is closed first so it goes away on
     * every path, including when siginstatus is neither 1 nor 2 and no record is sent. Only the
     * first uploaded picture is used, so pictures must hold at least one item.
     */
    OAUploadPictureBiz.OnCallbackListener mOAUploadPictureCallBack = new OAUploadPictureBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAPictureBean> pictures) {
            dismissNotTouchDialog();
            if (siginstatus == 1) {
                // When invalidWifi(...) returns true, the record goes out as type "1" with the
                // current SSID, BSSID and okWifiDetainBean's distance, so wifiInfo and
                // okWifiDetainBean must both be set by then. getSSID() wraps the name in double
                // quotes, which are stripped before sending.
                if (invalidWifi(mCurrentAttendanceInfo)) {
                    // The maneuver record is used only when both maneuver_open and is_work are
                    // "2". It takes the set id from the first sign_detail entry, so that list must
                    // not be empty.
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), pictures.get(0).img);
                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), pictures.get(0).img);
                    }
                } else {
                    // Without a matching Wi-Fi, the record is type "2" with an empty SSID and
                    // BSSID and a fixed distance of 300.
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "2", siginstatus + "", "", lat, lng, 300, "", pictures.get(0).img);
                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", pictures.get(0).img);
                    }
                }
            } else if (siginstatus == 2) {
                if (invalidWifi(mCurrentAttendanceInfo)) {
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), pictures.get(0).img);
                } else {
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", pictures.get(0).img);
                }
            }
        }

        @Override
        public void onFailure(String error, int errorNo) {
            ToastUtil.show(getContext(), error);
        }
    };


}
