/*
 * Shows a paged, pull-to-refresh list of approvals requested with fixed type "2" and status "0",
 * opens an item's details on tap, and lets the user raise an item's urgency level. ApproveListBiz
 * reports back through onSuccess or onFailure, which clear isrequest; every list request in the
 * class checks that flag first, so at most one runs at a time. Reloads from page 1 go through
 * requestFirstPage, which stores a reload asked for during a running request in mRefreshPending,
 * and runPendingRefresh starts it once the callback returns. A successful urgency change from
 * OAApproveUrgentBiz triggers that same reload. Each list result also publishes the unread count,
 * the need-me count and, for non-empty pages, a red-dot flag on Event streams.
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
import com.app.zsha.oa.biz.ApproveListBiz;
import com.app.zsha.oa.biz.OAApproveUrgentBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;

public class OaApproveNeedMyFragment extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveListAdapter.OnClockListener, View.OnClickListener {
    /**
     * Next page to request: starts at 1, grows by one after each non-empty page and is reset to 1
     * for every reload.
     */
    private int mPage = 1;
    private PullToRefreshListView mPullToRefreshListView;
    private ApproveListAdapter mAdapter;
    private ArrayList<ApproveListBean> mList;
    private OAEmptyView mEmptyView;
    private ApproveListBiz mApproveListBiz;
    /**
     * Sent unchanged, together with status, on every list request.
     */
    private String type = "2";
    private String status = "0";
    //申明一个变量用于接口请求。达到及时响应改变状态的回调。
    private boolean isrequest=false;
    // Set when a reload from page 1 is asked for while another request is still running.
    private boolean mRefreshPending = false;
    private OAApproveUrgentBiz mOAApproveUrgentBiz;
    /**
     * 长连接的弹窗
     */
    private PopupView mPopupView;
    /**
     * 长连接点击的信息
     */
    private ApproveListBean mApproveListBean;
    /**
     * Read from the "extra:from_archive" argument, passed to the adapter and forwarded to the
     * detail screen.
     */
    private boolean gone;

    /**
     * The arguments Bundle is empty, so getArguments() is non-null and gone stays false unless a
     * caller adds "extra:from_archive".
     */
    public static OaApproveNeedMyFragment newInstance() {
        OaApproveNeedMyFragment fragment = new OaApproveNeedMyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_approve_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads mPage.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {

        if (getArguments() != null) {
            gone = getArguments().getBoolean("extra:from_archive",false);
        }
        mList = new ArrayList<>();
        // The adapter is handed the same mList instance that onSuccess later clears and appends
        // to.
        mAdapter = new ApproveListAdapter(getContext(),gone);
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.work_kaoqing_img01);
        mApproveListBiz = new ApproveListBiz(getActivity(), this);
        // First page load; isrequest is set so pulls made before the answer arrives cannot start a
        // second request.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }

        // The urgency biz is built once here; onClock's dialogs use it, so onClock depends on
        // initialize having run.
        mOAApproveUrgentBiz = new OAApproveUrgentBiz(new OAApproveUrgentBiz.OnListener() {
            @Override
            public void onSuccess(String content) {
                // After a successful urgency change the list reloads from page 1 so the new level
                // shows. If a request is running, the reload waits until it returns.
                requestFirstPage();
            }

            @Override
            public void onFail(String errorInfo, int errorCode) {
                // A failed urgency change only shows the message; the list is not reloaded.
                ToastUtil.show(getContext(), errorInfo);
            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        ApproveListBean listBean = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", listBean.id);
        if (!TextUtils.isEmpty(listBean.approve_type)) {
            bundle.putString("extra:title", listBean.approve_type);
        }

        // The type id is read from a static field of OAApproveNewListActivity, so it reflects
        // whatever value that field holds at tap time.
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        bundle.putBoolean("extra:from_archive",gone);
        // Opens the detail screen for a result under request code 256.
        startActivityForResult(ApproveDetailsActivity.class, bundle, 256);

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // If a request is already running, the reload from page 1 starts once it returns.
        requestFirstPage();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Unlike pull-down, a pull-up during a running request is dropped rather than queued; the
        // refresh indicator still stops when that request's callback calls onRefreshComplete.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }


    /**
     * Public reload entry; it does nothing until initialize has created mApproveListBiz.
     */
    public void setRefresh() {
        if (mApproveListBiz != null) {
            requestFirstPage();
        }
    }

    /**
     * However many reloads are asked for during one running request, the boolean keeps only one,
     * and it runs after that request finishes.
     */
    private void requestFirstPage() {
        if (isrequest) {
            mRefreshPending = true;
            return;
        }
        mPage = 1;
        mApproveListBiz.request(mPage, type, status);
        isrequest = true;
    }

    /**
     * The flag is cleared before calling requestFirstPage; the callbacks clear isrequest before
     * calling this, so the queued reload actually starts a request.
     */
    private void runPendingRefresh() {
        if (mRefreshPending) {
            mRefreshPending = false;
            requestFirstPage();
        }
    }

    @Override
    public void onSuccess(int unread, ArrayList<ApproveListBean> data, int needmecount) {
        // isrequest is cleared right away so the empty-view retry and the pending reload below can
        // issue a new request.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        if (data != null && data.size() != 0) {
            // The red-dot state is decided by the first item of the page only; an empty page
            // leaves the last published state as it was.
            if (data.get(0).is_new == 1 || data.get(0).new_read == 1) {
                //...true代表有红点
                Event.UNREADREDDOT1.onNext(true);
            } else {
                Event.UNREADREDDOT1.onNext(false);
            }
        }
        Event.UNREADCOUNT.onNext(unread);
        Event.NEED_ME_COUNT.onNext(needmecount);
        // Page 1 replaces the list and later pages append. Example: page 1 returns 10 items so
        // mPage becomes 2; a pull-up appends page 2 and mPage becomes 3; an empty page 3 leaves
        // mPage at 3, so the next pull-up asks for page 3 again.
        if (mPage == 1 && mList != null) {
            mList.clear();
        }
        if (data != null && data.size() > 0) {
            mList.addAll(data);
            mEmptyView.setVisible(false);
            mPage++;
        } else if (mList == null || mList.size() <= 0) {

            // Tapping the empty view retries from page 1, unless a request is already running.
            mEmptyView.setVisible(true).setFirstText(R.string.empty_nead_approve_info).setOnClickListener(new View.OnClickListener() {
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
        mAdapter.setDataSource(mList);
        // Runs after this result is applied, so a reload queued meanwhile resets mPage to 1 and
        // replaces what was just shown.
        runPendingRefresh();
    }

    @Override
    public void onFailure(String errorInfo, int errorCode) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // The error view is shown even when items are already listed; mPage is not changed, so a
        // later pull-up asks for the same page again.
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
        ToastUtil.show(getContext(), errorInfo);
        // A reload queued during the failed request still runs.
        runPendingRefresh();
    }

    @Override
    public void onClock(ApproveListBean mDetailBean) {
        // When the "originator" preference is true, the 24-hour wait check is skipped and the
        // level checks below decide directly.
        boolean aBoolean = (boolean) SPUtils.get(getActivity(), "originator", false);
        //24小时
        if (mDetailBean.update_time * 1000L + 24 * 60 * 60 * 1000L > System.currentTimeMillis() && !aBoolean) {
            //更新时间
            long allcount = mDetailBean.update_time * 1000L + 24 * 60 * 60 * 1000L - System.currentTimeMillis();
            //天数
            long day = allcount / (24 * 60 * 60 * 1000);
            // update_time is in seconds; multiplying by 1000L works in long milliseconds. Example:
            // 12,310,500 ms left gives day 0, hour 3 (leaving 1,510,500), minute 25 (leaving
            // 10,500) and second 10, shown as 3小时25分10秒. The message leaves out days; when
            // update_time is not in the future, less than 24 hours remain and day is 0.
            allcount -= day * (24 * 60 * 60 * 1000);
            //小时
            long hour = allcount / (60 * 60 * 1000);
            allcount -= hour * (60 * 60 * 1000);
            //分钟
            long minsecond = allcount / (60 * 1000);
            allcount -= minsecond * (60 * 1000);
            //秒
            long second = allcount / 1000;

            // Both buttons only dismiss; nothing is sent while the wait is running.
            new CustomDialog.Builder(getActivity()).setTitle("无法加急").
                    setMessage("该审批件需24小时后才能加急成紧急状态，距离加急时间还剩：\n" + hour + "小时" + minsecond + "分" + second + "秒")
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
        } else if (mDetailBean.level_status == 1) {
            // Level 1 asks to move to level 2; any level other than 1 or 2 shows no dialog.
            new CustomDialog.Builder(getActivity()).setTitle("确认加急").
                    setMessage("加急后，该审批件的状态将变成“紧急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每四个小时提醒一次")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the next level, level_status + 1, and the item id; a
                            // successful answer reloads the list from page 1.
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
            // Level 2 asks to move to level 3.
            new CustomDialog.Builder(getActivity()).setTitle("确认加急").
                    setMessage("加急后，该审批件的状态将变成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每一个小时提醒一次")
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

    @Override
    public void onClick(View view) {
        // Handles the three buttons of the popup built in setPopupView, which registers this
        // fragment as their listener.
        switch (view.getId()) {
            case R.id.phone_tv:
                // The popup closes first, so it is dismissed even when the call is then aborted.
                mPopupView.dismissView();
                // Uses the bean held in mApproveListBean; when it is null or has no phone number
                // the call is not started.
                ApproveListBean mPhoneBean = mApproveListBean;
                if (null == mPhoneBean) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                String phoneNumber = mPhoneBean.phone;
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                Intent intent = new Intent();
                // ACTION_CALL places the call directly instead of opening the dialer, which on
                // Android needs the CALL_PHONE permission.
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
                break;
            case R.id.sms_tv:
                mPopupView.dismissView();
                ApproveListBean mMsgBean = mApproveListBean;
                if (mMsgBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                String msgNumber = mMsgBean.phone;
                // Unlike the call branch, an empty phone number is not rejected here; "smsto:" is
                // still built with it.
                Intent intent2 = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + msgNumber));
                // An empty status becomes -1 and takes the default branch, so the message body
                // stays empty.
                int integer = Integer.valueOf(TextUtils.isEmpty(mMsgBean.status) ? "-1" : mMsgBean.status);
                String msg = "";
                switch (integer) {
                    case 0://待审批
                        msg = mMsgBean.title + "待审批";
                        break;
                    case 1: //已通过
                        msg = mMsgBean.title + "审批已通过";
                        break;
                    case 2://已拒绝
                        msg = mMsgBean.title + "审批已拒绝";
                        break;
                    case 3://已转交
                        msg = mMsgBean.title + "审批已转交";
                        break;
                    default:
                        break;
                }
                // "sms_body" pre-fills the message text in the messaging app.
                intent2.putExtra("sms_body", msg);
                startActivity(intent2);
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
            default:

        }
    }

    //长连接弹出view
    private void setPopupView() {
        // Inflates the popup layout and wires its call, SMS and cancel buttons to this fragment's
        // onClick.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(getContext(), view);
        view.findViewById(R.id.phone_tv).setOnClickListener(this);
        view.findViewById(R.id.sms_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        View mainView = view;
        //点击
        mainView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch reaching the popup's root view closes the popup; returning false
                // leaves the event unconsumed.
                mPopupView.dismissView();
                return false;
            }
        });
    }

    /**
     * 短线的弹窗
     *
     * @param bean
     */
    private void showdialog(final CallPhoneBean bean) {
        // Shows the bean's title and content; confirming opens a screen chosen by bean.type.
        new CustomDialog.Builder(getContext())
                .setTitle(bean.title)
                .setMessage(bean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // Types "1" and "2" open MyPersonIdentifyActivity and type "3" opens
                        // MemberOpenActivity.
                        if (bean.type.equals("1") || bean.type.equals("2"))
                            intent = new Intent(getContext(), MyPersonIdentifyActivity.class);
                        else if (bean.type.equals("3"))
                            intent = new Intent(getContext(), MemberOpenActivity.class);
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
