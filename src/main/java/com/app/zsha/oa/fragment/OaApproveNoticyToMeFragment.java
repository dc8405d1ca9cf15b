/*
 * Shows a paged, pull-to-refresh list of approval items loaded through ApproveListBiz, with an
 * empty or error view that retries, and lets the user open an item's details or raise its urgency
 * level. One flag, isrequest, guards every list request: each trigger (first load, pull down, pull
 * up, setRefresh, empty-view tap, reload after urging) starts a request only when the flag is
 * false and then sets it, and onSuccess and onFailure clear it. mPage holds the next page to
 * fetch; it is reset to 1 before a reload and advanced after each non-empty reply, and onSuccess
 * clears the list when that reply is for page 1. A popup with call and SMS actions, a runtime
 * permission check and a CallPhoneBiz call path handle contacting a person.
 */
package com.app.zsha.oa.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.CallTempActivity;
import com.app.zsha.activity.MyPersonIdentifyActivity;
import com.app.zsha.bean.CallPhoneBean;
import com.app.zsha.biz.CallPhoneBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.activity.ApproveDetailsActivity;
import com.app.zsha.oa.activity.OAApproveNewListActivity;
import com.app.zsha.oa.adapter.ApproveListAdapter;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.biz.ApproveListBiz;
import com.app.zsha.oa.biz.OAApproveUrgentBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;

public class OaApproveNoticyToMeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener,
        ApproveListBiz.Callback, ApproveListAdapter.OnClockListener, View.OnClickListener {
    private int mPage = 1;// 当前加载的页码，第一页为1
    private PullToRefreshListView mPullToRefreshListView;
    private ApproveListAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private ArrayList<ApproveListBean> mList;
    private ApproveListBiz mApproveListBiz;
    /**
     * Fixed request type, sent unchanged with every list request; nothing in this class changes
     * it.
     */
    private String type = "3";
    private String status = "";

    private OAApproveUrgentBiz mOAApproveUrgentBiz;

    /**
     * True while a list request is outstanding; only onSuccess and onFailure set it back to false,
     * so every other entry point skips loading until the current reply arrives.
     */
    private boolean isrequest=false;

    public static OaApproveNoticyToMeFragment newInstance() {
        // The Bundle starts empty, so getArguments() is non-null but holds no "extra:from_archive"
        // key, and gone stays false unless a caller adds that key before initialize runs.
        OaApproveNoticyToMeFragment fragment = new OaApproveNoticyToMeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 位置类型，gone为true表示 本身就是存档审批
     */
    private boolean gone;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_approve_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH turns on pull down, which reloads page 1, and pull up, which fetches mPage.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        if (getArguments() != null) {
            // Must be read before the adapter is built below, because the adapter receives gone in
            // its constructor.
            gone = getArguments().getBoolean("extra:from_archive", false);
        }
        mList = new ArrayList<>();
        mAdapter = new ApproveListAdapter(getContext(), gone);
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);

        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.work_shenpi_zhihuiwode_img01);
        // Until onSuccess or onFailure installs its own retry listener, a tap here reaches this
        // fragment's onClick, which acts only on the popup's three ids.
        mEmptyView.setOnClickListener(this);

        mApproveListBiz = new ApproveListBiz(getActivity(), this);
        // First load requests page 1, since mPage starts at 1.
        if(!isrequest){
            mApproveListBiz.request(mPage,type,status);
            isrequest=true;
        }

        mOAApproveUrgentBiz = new OAApproveUrgentBiz(new OAApproveUrgentBiz.OnListener() {
            @Override
            public void onSuccess(String data) {
                // After a successful urge, reload from page 1 so the item shows its new level,
                // unless a list request is still running.
                if(!isrequest){
                    mPage = 1;
                    mApproveListBiz.request(mPage, type, status);
                    isrequest=true;
                }
            }

            @Override
            public void onFail(String message, int errorCode) {
                // A failed urge only shows the message; the list is left as it is.
                ToastUtil.show(getContext(), message);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Reading the item through the parent, rather than indexing mList, lets the list view
        // apply its own position offset.
        ApproveListBean itemBean = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", itemBean.id);
        if(!TextUtils.isEmpty(itemBean.approve_type)){
            bundle.putString("extra:title",itemBean.approve_type);
        }
        // The type id comes from a static field on OAApproveNewListActivity and is read at click
        // time, so it reflects whatever that field holds then.
        bundle.putInt("extra:type_id",OAApproveNewListActivity.institutiontype);
        bundle.putBoolean("extra:from_archive",gone);
        startActivityForResult(ApproveDetailsActivity.class, bundle, 256);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The page is reset only when the request starts, so an in-flight reply keeps its own page.
        if(!isrequest){
            mPage = 1;
            // Passes 1 directly, the same value just stored in mPage, so the reply is treated as
            // page 1 and clears the list.
            mApproveListBiz.request(1,type,status);
            isrequest=true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if(!isrequest){
            // mPage already points at the next unloaded page: after pages 1 and 2 have arrived it
            // is 3.
            mApproveListBiz.request(mPage,type,status);
            isrequest=true;
        }


        if(!isrequest){
            mApproveListBiz.request(mPage,type,status);
            isrequest=true;
        }
    }

    public void setRefresh() {
        // Null until initialize creates it, so a call from the host before then does nothing.
        if (mApproveListBiz != null) {
            if(!isrequest){
                mPage = 1;
                mApproveListBiz.request(1,type,status);
                isrequest=true;
            }

        }
    }

    @Override
    public void onSuccess(int unreadCount, ArrayList<ApproveListBean> list, int noticyMeCount) {

        // Stops the pull spinner first, whether or not the reply has items.
        mPullToRefreshListView.onRefreshComplete();
        isrequest=false;
        if (list != null && list.size() != 0) {
            // The unread red dot is decided by the first item of this page alone: is_new or
            // new_read equal to 1 turns it on, anything else turns it off.
            if(list.get(0).is_new==1||list.get(0).new_read==1){
               Event.UNREADREDDOT4.onNext(true);
            }else{
                Event.UNREADREDDOT4.onNext(false);
            }
        }
        // Both counts are broadcast on every successful reply, even an empty one.
        Event.UNREADCOUNT.onNext(unreadCount);
        Event.NOTICY_ME_COUNT.onNext(noticyMeCount);


        // Whether the list is cleared depends on mPage at reply time. Example: a pull down sets
        // mPage to 1; the reply clears the list, adds its items and moves mPage to 2.
        if (mPage == 1 && mList != null) {
            mList.clear();
        }

        if (list != null && list.size() > 0) {

            mList.addAll(list);
            mEmptyView.setVisible(false);
            // mPage advances only when a page has items, so pulling up after an empty page
            // requests the same page again.
            mPage++;
        } else {
            // The empty view appears only when nothing is loaded at all; an empty later page
            // leaves the earlier items showing.
            if (mList == null || mList.size() <= 0) {
                mEmptyView.setVisible(true).setFirstText(R.string.empty_notice_me_approve_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        // The retry reloads from page 1, so its reply replaces the list rather
                        // than appending to it.
                        mPage = 1;
                        if(!isrequest){
                            mApproveListBiz.request(mPage,type,status);
                            isrequest=true;
                        }
                    }
                });
            }
        }
        // Hands the same list back to the adapter so it redraws with the new contents.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String message, int errorCode) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // The error view is shown on every failure, whether or not mList still holds earlier
        // pages.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                // Retrying from page 1 means a successful reply clears whatever was shown before.
                mPage = 1;
                if(!isrequest){
                    mApproveListBiz.request(mPage, type, status);
                    isrequest = true;
                }
            }
        });

        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onClock(final ApproveListBean mDetailBean) {

        // update_time is in seconds and is scaled to milliseconds; urging is refused until 24
        // hours after it.
        if (mDetailBean.update_time * 1000L + 24 * 60 * 60 * 1000 > System.currentTimeMillis()) {
            // Remaining time split into hours, minutes and seconds. Example: l = 3,723,000 ms
            // gives day 0, hour 1, min 2, second 3, shown as 1小时2分3秒.
            long l = (mDetailBean.update_time * 1000L + 24 * 60 * 60 * 1000) - System.currentTimeMillis();
            // day is left out of the message; when update_time is not in the future the remainder
            // is below 24 hours, so day is 0.
            long day = l / (24 * 60 * 60 * 1000);
            long minHour = l - day * (24 * 60 * 60 * 1000);
            long hour = (minHour) / (60 * 60 * 1000);
            long minMin = minHour - hour * (60 * 60 * 1000);
            long min = minMin / (60 * 1000);
            long ss = minMin - min * (60 * 1000);
            long second = ss / 1000;
            new CustomDialog.Builder(getActivity())
                    .setTitle("无法加急")
                    .setMessage("该审批件需24小时后才能加急成紧急状态，距离加急时间还剩：\n" + hour + "小时" + min + "分" + second + "秒")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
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

        } else {
            // Level 1 confirms a move to level 2 and level 2 a move to level 3; any other
            // level_status shows no dialog and sends nothing.
            if (mDetailBean.level_status == 1) {
                new CustomDialog.Builder(getActivity())
                        .setTitle("确认加急")
                        .setMessage("加急后，该审批件的状态将变成“紧急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每四个小时提醒一次")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Requests the next level for this id; the list reloads only from
                                // OAApproveUrgentBiz's onSuccess.
                                mOAApproveUrgentBiz.request(mDetailBean.level_status + 1, mDetailBean.id);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            } else if (mDetailBean.level_status == 2) {
                new CustomDialog.Builder(getActivity())
                        .setTitle("确认加急")
                        .setMessage("加急后，该审批件的状态将变成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每一个小时提醒一次")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mOAApproveUrgentBiz.request(mDetailBean.level_status + 1, mDetailBean.id);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.phone_tv) {
            // Each popup action closes the popup first, even when it then stops with an error
            // toast.
            mPopupView.dismissView();
            if (mApproveListBean == null) {
                ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                return;
            }
            // Kept in a field because callPhone, and a later onRequestPermissionsResult, both read
            // the number from there.
            mPhoneNumber = mApproveListBean.phone;
            if (TextUtils.isEmpty(mPhoneNumber)) {

                ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                return;
            }
            // When this returns false, the call can only be placed later by
            // onRequestPermissionsResult, once the permission is granted.
            if (checkCallPhonePermission()) {
                callPhone();
            }

        } else if (id == R.id.sms_tv) {
            mPopupView.dismissView();
            if (mApproveListBean == null) {
                ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                return;
            }
            String phoneNumber = mApproveListBean.phone;
            Uri uri = Uri.parse("smsto:" + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            // An empty status maps to -1, which matches no case below, so the message body stays
            // empty.
            int status = Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status) ? "-1" : mApproveListBean.status);
            String smsStr = "";
            switch (status) {
                case 0:
                    smsStr = mApproveListBean.title + "待审批";
                    break;
                case 1:
                    smsStr = mApproveListBean.title + "审批已通过";
                    break;
                case 2:
                    smsStr = mApproveListBean.title + "审批已拒绝";
                    break;
                case 3:
                    smsStr = mApproveListBean.title + "审批已转交";
                    break;
            }
            // sms_body pre-fills the text in the messaging app opened by ACTION_SENDTO on the
            // smsto: URI.
            intent.putExtra("sms_body", smsStr);
            startActivity(intent);
        } else if (id == R.id.cancel_tv) {
            mPopupView.dismissView();
        }
    }


    /**
     * 拨打电话的号码
     */
    private String mPhoneNumber;

    /**
     * 选择拨打方式并拨打该号码
     */
    private void showChoiceCall(final String mPhoneNumber) {
        // A translucent, title-less dialog hosts the call choices.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View dialog_view = LayoutInflater.from(getActivity()).inflate(R.layout.person_photo_dialog, null);
        final TextView locPhone = (TextView) dialog_view.findViewById(R.id.local_phone);
        locPhone.setText("手机");
        final TextView takePhone = (TextView) dialog_view.findViewById(R.id.take_phone);
        takePhone.setText("星河免费电话");
        // This option is hidden, so only the direct call and cancel can be tapped.
        takePhone.setVisibility(View.GONE);
        final LinearLayout titleLayout = (LinearLayout) dialog_view.findViewById(R.id.title_layout);
        titleLayout.setVisibility(View.GONE);
        dialog_view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the app's call service through makeCall instead of the phone dialer.
                makeCall(mPhoneNumber);
                dialog.dismiss();
            }
        });
        dialog_view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_CALL dials at once without opening the dialer first, so it depends on the
                // CALL_PHONE permission.
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + mPhoneNumber));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog_view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialog_view);
        dialog.show();
    }

    public void makeCall(String toNumber) {
        // The caller is identified by the token stored in DaoSharedPreferences.
        String call = DaoSharedPreferences.getInstance().getCurrentTokenCode();
        CallPhoneBiz biz = new CallPhoneBiz(new CallPhoneBiz.OnCallListener() {
            @Override
            public void onCallSuccess(CallPhoneBean data) {
                if (data != null) {
                    // A title of "ok" opens CallTempActivity; any other title is shown to the user
                    // by showdialog.
                    if (data.title.equals("ok")) {
                        Intent i = new Intent(getContext(), CallTempActivity.class);
                        // NEW_TASK is added because the Intent is built from getContext() rather
                        // than from the Activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } else {
                        showdialog(data);
                    }
                }
            }

            @Override
            public void onCallFail(String message, int errorCode) {
                ToastUtil.show(getContext(), message);
            }
        });
        biz.request(call, toNumber);
    }


    private PopupView mPopupView;

    private void setPopupView() {
        // Builds the popup and wires its three actions to this fragment's onClick.
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(getContext(), popView);
        popView.findViewById(R.id.phone_tv).setOnClickListener(this);
        popView.findViewById(R.id.sms_tv).setOnClickListener(this);
        popView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the popup view closes it; returning false lets the touch go on to
                // its children, so their click handlers can still fire.
                mPopupView.dismissView();
                return false;
            }
        });
    }

    private ApproveListBean mApproveListBean;

    /**
     * 电话未验证message提示框
     */
    private void showdialog(final CallPhoneBean msg) {
        new CustomDialog.Builder(getContext())
                .setTitle(msg.title)
                .setMessage(msg.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = null;
                        // type "1" or "2" opens MyPersonIdentifyActivity, "3" opens
                        // MemberOpenActivity, and any other value only closes the dialog.
                        if (msg.type.equals("1") || msg.type.equals("2")) {
                            i = new Intent(getContext(), MyPersonIdentifyActivity.class);
                        } else if (msg.type.equals("3")) {
                            i = new Intent(getContext(), MemberOpenActivity.class);
                        }
                        if (i != null) {
                            startActivity(i);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }


    private void callPhone() {
        // Reads the number from mPhoneNumber, so onClick must have stored it before this runs.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + mPhoneNumber));
        startActivity(intent);
    }

    private boolean checkCallPhonePermission() {
        // Below API 23 permissions are granted at install, so there is nothing to check at
        // runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PermissionUtils.checkPermission(this,
                    Manifest.permission.CALL_PHONE, 0);
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and the request code is ignored, so any granted
        // permission result here places the call.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }

}
