/*
 * Lists the approvals the user started, in pages fetched by ApproveListBiz with type "1" and an
 * empty status; pull-down reloads page 1 and pull-up loads mPage. The isrequest flag lets only one
 * list request run at a time: each sender checks and sets it, and onSuccess and onFailure clear
 * it. Each success also posts the unread and count figures to Event streams, replaces or extends
 * mList, and shows the empty view when nothing is listed. Tapping a row opens
 * ApproveDetailsActivity. The adapter's clock button goes to onClock, which either shows the time
 * left before the item can be expedited or asks to raise its urgency level through
 * OAApproveUrgentBiz, whose success reloads page 1.
 */
package com.app.zsha.oa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.MyPersonIdentifyActivity;
import com.app.zsha.bean.CallPhoneBean;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.activity.ApproveDetailsActivity;
import com.app.zsha.oa.activity.OAApproveNewListActivity;
import com.app.zsha.oa.adapter.ApproveListAdapter;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.bean.OAApproveDetailsBean;
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBean;
import com.app.zsha.oa.biz.ApproveListBiz;
import com.app.zsha.oa.biz.OAApproveUrgentBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;

/**
 * 我发起的审批
 */
public class OaApproveFromMeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveListAdapter.OnClockListener, View.OnClickListener {


    private PullToRefreshListView mPullToRefreshListView;
    private ApproveListAdapter mAdapter;
    /**
     * Next page to request; reset to 1 before any reload and advanced only when a page returns
     * rows.
     */
    private int mPage = 1;
    private ArrayList<ApproveListBean> mList;
    private OAEmptyView mEmptyView;
    private ApproveListBiz mApproveListBiz;
    private ApproveListBean mApproveListBean;
    private OAApproveUrgentBiz mOAApproveUrgentBiz;

    /**
     * Fixed filter values sent with every list request.
     */
    private String type = "1";
    private String status = "";
    private PopupView mPopupView;

    /**
     * True from the moment a list request is sent until onSuccess or onFailure clears it; every
     * sender checks it first.
     */
    private boolean isrequest = false;
    /**
     * Set from the "extra:from_archive" argument and handed to the adapter and the details screen.
     */
    private boolean gone;
    private OAApproveDetailsBean detailBean;

    public static OaApproveFromMeFragment newInstance() {

        // An empty arguments Bundle, so getArguments() is non-null and gone stays false unless a
        // caller adds the archive flag.
        Bundle args = new Bundle();

        OaApproveFromMeFragment fragment = new OaApproveFromMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {
        return inflater.inflate(R.layout.oa_approve_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH lets the same listener receive pull-down (reload) and pull-up (next page) events.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        if (getArguments() != null) {
            gone = getArguments().getBoolean("extra:from_archive", false);
        }
        setPopupView();
        mList = new ArrayList<ApproveListBean>();
        // The adapter is created with gone, so archive mode reaches each row's layout.
        mAdapter = new ApproveListAdapter(getContext(), gone);
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.work_shenpi_wofaqide_img01);
        mApproveListBiz = new ApproveListBiz(getActivity(), this);
        // isrequest is still false on first initialization, so page 1 is requested here once.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
        mOAApproveUrgentBiz = new OAApproveUrgentBiz(new OAApproveUrgentBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                // After an urgency change succeeds, page 1 is reloaded so the new level shows,
                // unless a list request is already pending.
                if (!isrequest) {
                    mPage = 1;
                    mApproveListBiz.request(mPage, type, status);
                    isrequest = true;
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        ApproveListBean bean = (ApproveListBean) parent.getItemAtPosition(position);
        // The details screen gets the id, plus the title only when approve_type is non-empty.
        bundle.putString("extra:id", bean.id);
        if (!TextUtils.isEmpty(bean.approve_type)) {
            bundle.putString("extra:title", bean.approve_type);
        }
        // The type id is read from a static field of OAApproveNewListActivity at click time.
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        bundle.putBoolean("extra:from_archive", gone);
        // Request code 256 is used for the details screen.
        startActivityForResult(ApproveDetailsActivity.class, bundle, 256);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // While a request is pending, neither the page is reset nor a new request sent here.
        if (!isrequest) {
            mPage = 1;
            mApproveListBiz.request(1, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for mPage, which onSuccess has already advanced past the last loaded page.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    /**
     * Public hook for a page-1 reload; it does nothing before initialize has created the biz or
     * while a request is pending.
     */
    public void setRefresh() {
        if (mApproveListBiz != null) {
            if (!isrequest) {
                mPage = 1;
                mApproveListBiz.request(1, type, status);
                isrequest = true;
            }
        }
    }

    @Override
    public void onSuccess(int unCheckNum, ArrayList<ApproveListBean> list, int notice) {
        mPullToRefreshListView.onRefreshComplete();
        // Cleared before anything else so later reloads are allowed again.
        isrequest = false;
        if (list != null) {
            if (list.size() != 0) {
                // The red-dot event is decided by the first row only: true if it is new or newly
                // read, false otherwise, and not sent for an empty or null list.
                if (list.get(0).is_new == 1 || list.get(0).new_read == 1) {
                    Event.UNREADREDDOT3.onNext(true);
                } else {
                    Event.UNREADREDDOT3.onNext(false);
                }
            }
        }
        // Both counts are posted on every success, empty pages included.
        Event.UNREADCOUNT.onNext(unCheckNum);
        Event.FROM_ME_COUNT.onNext(notice);
        // Page 1 replaces the rows, so a reload or retry drops the old ones.
        if (mPage == 1 && mList != null) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            // The page only advances after rows arrive; an empty page keeps mPage, so the next
            // pull-up asks for it again.
            ++mPage;
        } else {
            // An empty later page keeps the loaded rows and hides nothing; the empty view appears
            // only when no rows are shown at all.
            if (mList == null || mList.size() <= 0) {
                // Tapping the empty view hides it and retries page 1 if no request is pending.
                mEmptyView.setVisible(true).setFirstText(R.string.empty_from_me_approve_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mPage = 1;
                        if (!isrequest) {
                            mApproveListBiz.request(mPage, type, status);
                            isrequest = true;
                        }
                    }
                });
            }
        }
        // Re-sets the same list object so the adapter redraws.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String error, int code) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // Any failure, first page or later, shows the error view with a page-1 retry.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mPage = 1;
                if (!isrequest) {
                    mApproveListBiz.request(mPage, type, status);
                    isrequest = true;
                }
            }
        });
        ToastUtil.show(getContext(), error);
    }

    @Override
    public void onClock(final ApproveListBean mDetailBean) {
        // Stored flag read from shared preferences; when true, the 24-hour wait below is skipped.
        boolean originator = (Boolean) SPUtils.get(getActivity(), "originator", false);
        // An approval can only be expedited 24 hours after its last update; show the remaining time otherwise
        if ((mDetailBean.update_time * 1000L + 86400000L) > System.currentTimeMillis() && !originator) {
            // update_time is in seconds, so it is scaled to milliseconds before adding one day and
            // subtracting now.
            long temp = mDetailBean.update_time * 1000L + 86400000L - System.currentTimeMillis();
            // Drops whole days so the hours shown stay below 24.
            temp = temp - (temp / 86400000L) * 86400000L;
            // For 5,025,000 ms left: hours = 1, minutes = 1,425,000 / 60,000 = 23, seconds =
            // (1,425,000 − 1,380,000) / 1,000 = 45, shown as 1h 23m 45s.
            long hours = temp / 3600000L;
            long minutes = (temp - 3600000L * hours) / 60000L;
            long seconds = (temp - 3600000L * hours - 60000L * minutes) / 1000L;
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setTitle("无法加急")
                    .setMessage("该审批件需24小时后才能加急成紧急状态，距离加急时间还剩：\n" + hours + "小时" + minutes + "分" + seconds + "秒")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })

                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {

            // Only levels 1 and 2 offer a raise; any other level shows no dialog.
            if (mDetailBean.level_status == 1) {
                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                builder.setTitle("确认加急")
                        .setMessage("加急后，该审批件的状态将变成“紧急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每四个小时提醒一次")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends level 2 for an item at level 1; OAApproveUrgentBiz's
                                // success then reloads page 1.
                                mOAApproveUrgentBiz.request(mDetailBean.level_status + 1, mDetailBean.id);
                                dialog.dismiss();
                            }
                        })

                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            } else if (mDetailBean.level_status == 2) {
                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                builder.setTitle("确认加急")
                        .setMessage("加急后，该审批件的状态将变成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每一个小时提醒一次")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends level 3 for an item at level 2.
                                mOAApproveUrgentBiz.request(mDetailBean.level_status + 1, mDetailBean.id);
                                dialog.dismiss();
                            }
                        })

                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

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
        // Handles the three buttons of the popup built in setPopupView.
        switch (v.getId()) {
            case R.id.phone_tv:
                mPopupView.dismissView();
                if (detailBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker == null || detailBean.checker.size() <= 0) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                String phone = null;
                int position = 0;
                OAApproveDetailsCheckerBean checkerBean = new OAApproveDetailsCheckerBean();
                // Among checkers whose status is 0, the first one sets the reference position, and
                // any later one whose position is below that reference takes over the phone
                // number.
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if (detailBean.checker.get(i).status == 0) {
                        if (position == 0) {
                            position = detailBean.checker.get(i).position;
                            checkerBean = detailBean.checker.get(i);
                            phone = detailBean.checker.get(i).phone;
                        } else {
                            if (position > detailBean.checker.get(i).position) {
                                checkerBean = detailBean.checker.get(i);
                                phone = detailBean.checker.get(i).phone;
                            }
                        }
                    }
                }
                // An empty or null number stops before a call intent is built.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                Intent intent = new Intent();
                // ACTION_CALL places the call directly rather than opening the dialer.
                intent.setAction(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.sms_tv:
                mPopupView.dismissView();
                if (detailBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker == null || detailBean.checker.size() <= 0) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                String smsPhone = null;
                int sms_position = 0;
                OAApproveDetailsCheckerBean smsCheckerBean = new OAApproveDetailsCheckerBean();
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if (detailBean.checker.get(i).status == 0) {
                        if (sms_position == 0) {
                            sms_position = detailBean.checker.get(i).position;
                            smsCheckerBean = detailBean.checker.get(i);
                            smsPhone = detailBean.checker.get(i).phone;
                        } else {
                            if (sms_position > detailBean.checker.get(i).position) {
                                smsCheckerBean = detailBean.checker.get(i);
                                smsPhone = detailBean.checker.get(i).phone;
                            }
                        }
                    }
                }
                // The SMS goes to the checker picked by the same status and position rule as the
                // phone case.
                Intent intentsms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsPhone));
                Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status) ? "-1" : mApproveListBean.status);
                // The message text is built from mApproveListBean's member name and title.
                String str = "【示例商城】" + mApproveListBean.member_name + "催您审批他的" + mApproveListBean.title + ",请去示例商城查看全部";
                intentsms.putExtra("sms_body", str);
                startActivity(intentsms);
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
        }
    }

    private void setPopupView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(getContext(), contentView);
        contentView.findViewById(R.id.phone_tv).setOnClickListener(this);
        contentView.findViewById(R.id.sms_tv).setOnClickListener(this);
        contentView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        // Touches on the popup's content dismiss it; returning false leaves the touch unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    private void showdialog(final CallPhoneBean callPhoneBean) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // Types "1" and "2" open the identity screen and "3" opens the membership
                        // screen.
                        if (callPhoneBean.type.equals("1") ||
                                callPhoneBean.type.equals("2")) {
                            intent = new Intent(getContext(), MyPersonIdentifyActivity.class);
                        } else if (callPhoneBean.type.equals("3")) {
                            intent = new Intent(getContext(), MemberOpenActivity.class);
                        }
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
