/*
 * Lists the approvals copied to the current user in a pull-to-refresh list that pages in both
 * directions, loaded through ApproveListBiz with type "3" and an empty status filter. The request
 * paths share mPage, the next page to ask for, and isrequest, which blocks a second request until
 * onSuccess or onFailure clears it; onSuccess clears mList when the reply is for page 1 and
 * appends to it otherwise. Tapping a row opens its details. The adapter's onClock callback stores
 * a row and shows a popup whose phone and SMS buttons act on that stored row. Dialing needs the
 * CALL_PHONE permission on Android 6.0 and later, and a granted permission result resumes the
 * call.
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
import com.app.zsha.oa.activity.ApproveGroupDetailsActivity;
import com.app.zsha.oa.activity.OAApproveNewListActivity;
import com.app.zsha.oa.adapter.ApproveGroupListAdapter;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.biz.ApproveListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;

/**
 * 抄送我的
 */

public class OaGroupApproveNoticyToMeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveGroupListAdapter.OnClockListener, View.OnClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    private ApproveGroupListAdapter mAdapter;
    private OAEmptyView mEmptyView;
    /**
     * Next page to request, starting at 1; onSuccess advances it only when a reply brings rows,
     * and every refresh or retry path resets it to 1.
     */
    private int mPage = 1;
    private ApproveListBiz mApproveListBiz;
    private ArrayList<ApproveListBean> mList;
    /**
     * Filters passed unchanged to every ApproveListBiz.request call in this class; nothing here
     * changes them.
     */
    private String type = "3";
    private String status = "";
    private PopupView mPopupView;//拨打电话
    /**
     * Row picked through onClock; the popup's phone and SMS actions read its phone, status and
     * title.
     */
    private ApproveListBean mApproveListBean;
    /**
     * True from the moment a request is sent until onSuccess or onFailure runs; every request site
     * checks it first, so overlapping pulls or retries send nothing.
     */
    private boolean isrequest = false;
    /**
     * Kept in a field because, when permission has to be asked, callPhone runs later from
     * onRequestPermissionsResult and needs the number chosen earlier.
     */
    private String mPhoneNumber;

    public static OaGroupApproveNoticyToMeFragment newInstance() {
        OaGroupApproveNoticyToMeFragment fragment = new OaGroupApproveNoticyToMeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_approve_type_fragment, parent, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which asks for the next
        // page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null,null,null);
        mPullToRefreshListView.setUpLoadLabel(null,null,null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);

    }

    @Override
    protected void initialize() {
        // Uses mPullToRefreshListView, so findView must have run first. The adapter gets mList
        // itself; onSuccess edits that same list and hands it over again.
        mList = new ArrayList<>();
        mAdapter = new ApproveGroupListAdapter(getContext());
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.work_shenpi_zhihuiwode_img01);
        // onSuccess and onFailure later replace this listener with retry listeners.
        mEmptyView.setOnClickListener(this);
        mApproveListBiz = new ApproveListBiz(this);
        // The popup is built before the first request so onClock can show it at any time.
        setPopupView();
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest=true;
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        ApproveListBean listBean = (ApproveListBean) parent.getItemAtPosition(position);
        b.putString("extra:id", listBean.id);
        // Rows without approve_type send no title extra at all.
        if (!TextUtils.isEmpty(listBean.approve_type)){
            b.putString("extra:title", listBean.approve_type);
        }
        b.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        startActivityForResult(ApproveGroupDetailsActivity.class, b, 256);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resets to page 1 only when the request starts, so an in-flight reply keeps its own page.
        if (!isrequest) {
            mPage = 1;
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests mPage as it stands: after a page that brought rows it already points at the
        // following page, e.g. 2 after page 1 loaded.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }

        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    /**
     * Does nothing until initialize has created mApproveListBiz, or while a request is in flight.
     */
    public void setRefresh() {
        if (mApproveListBiz != null) {
            if (!isrequest) {
                mPage = 1;
                mApproveListBiz.request(mPage, type, status);
                isrequest = true;
            }

        }
    }

    @Override
    public void onSuccess(int d, ArrayList<ApproveListBean> list, int pageSize) {
        // Ends the refresh animation and releases isrequest before anything else, so a retry from
        // the empty view can send a new request.
        mPullToRefreshListView.onRefreshComplete();
        this.isrequest = false;
        if (list != null && list.size() != 0) {
            // Only the first row's is_new and new_read flags decide the red dot; a null or empty
            // list sends no dot event, while the count d is still published below.
            if (list.get(0).is_new == 1 || list.get(0).new_read == 1) {
                Event.UNREADREDDOT4.onNext(true);
            } else {
                Event.UNREADREDDOT4.onNext(false);
            }
        }
        Event.UNREADCOUNT.onNext(d);
        // mPage still equals the page this reply was for, since it is only advanced below.
        // Example: pull-down sets 1, the reply clears old rows, adds 10 and makes mPage 2; a
        // pull-up then asks for page 2 and its rows are appended.
        if (mPage == 1 && mList != null) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else if (mList == null || mList.size() <= 0) {
            mEmptyView.setVisible(true)
                    .setFirstText(R.string.empty_notice_me_approve_info)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEmptyView.setVisible(false);
                            // The retry restarts at page 1 so its reply replaces the list.
                            mPage = 1;
                            if (!isrequest) {
                                mApproveListBiz.request(mPage, type, status);
                                isrequest = true;
                            }
                        }
                    });
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String msg, int code) {
        mPullToRefreshListView.onRefreshComplete();
        this.isrequest = false;
        // Shows the empty view with a retry whether or not rows are loaded, and shows the server
        // message as a toast.
        mEmptyView.setVisible(true)
                .setFirstText("加载异常,请重新加载")
                .setOnClickListener(new View.OnClickListener() {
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
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void onClock(ApproveListBean bean) {
        // Stored before the popup opens, because onClick reads it only after the user picks an
        // action.
        mApproveListBean = bean;
        mPopupView.showView(mPullToRefreshListView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_tv:
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                // Saved before the permission check so the grant callback can dial the same
                // number.
                mPhoneNumber = mApproveListBean.phone;
                if (!TextUtils.isEmpty(mPhoneNumber)) {
                    // When this returns false nothing is dialed here; dialing is left to
                    // onRequestPermissionsResult.
                    if (checkCallPhonePermission()) {
                        callPhone();
                    }
                } else {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                }
                break;
            case R.id.sms_tv:
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                String mPhone = mApproveListBean.phone;
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                // ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient filled
                // in; the sms_body extra fills in the text.
                Uri smsToUri = Uri.parse("smsto:" + mPhone);
                Intent it = new Intent(Intent.ACTION_SENDTO, smsToUri);
                // An empty status maps to -1, which matches no case below, so the body stays
                // empty; status "2" gives the title followed by the rejected suffix.
                int status_int = Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status) ? "-1" : mApproveListBean.status);
                String sms = "";
                switch (status_int) {
                    case 0:
                        sms = mApproveListBean.title + "待审批";
                        break;
                    case 1:
                        sms = mApproveListBean.title + "审批已通过";
                        break;
                    case 2:
                        sms = mApproveListBean.title + "审批已拒绝";
                        break;
                    case 3:
                        sms = mApproveListBean.title + "审批已转交";
                        break;
                }
                it.putExtra("sms_body", sms);
                startActivity(it);
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
        }
    }

    private void showChoiceCall(final String phone) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.person_photo_dialog, null);
        TextView local_phone = (TextView) view.findViewById(R.id.local_phone);
        local_phone.setText("手机");
        TextView take_phone = (TextView) view.findViewById(R.id.take_phone);
        take_phone.setText("云帆免费电话");
        take_phone.setVisibility(View.GONE);
        LinearLayout title_layout = (LinearLayout) view.findViewById(R.id.title_layout);
        title_layout.setVisibility(View.GONE);

        view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(phone);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Asks CallPhoneBiz, with the stored token code, to place a call to phone. A reply titled "ok"
     * opens CallTempActivity, any other non-null reply is shown through showdialog, a null reply
     * does nothing, and a failure shows its message as a toast.
     */
    public void makeCall(final String phone) {
        CallPhoneBiz callPhoneBiz = new CallPhoneBiz(new CallPhoneBiz.OnCallListener() {
            @Override
            public void onCallSuccess(CallPhoneBean bean) {
                if (bean != null) {
                    if (bean.title.equals("ok")) {
                        Intent intent = new Intent(getContext(), CallTempActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        showdialog(bean);
                    }
                }
            }

            @Override
            public void onCallFail(String msg, int errorNo) {
                ToastUtil.show(getContext(), msg);
            }
        });
        callPhoneBiz.request(DaoSharedPreferences.getInstance().getCurrentTokenCode(), phone);
    }

    private void setPopupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(getContext(), view);
        view.findViewById(R.id.phone_tv).setOnClickListener(this);
        view.findViewById(R.id.sms_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        // Any touch on the popup's root view dismisses it; returning false leaves the touch
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    private void showdialog(final CallPhoneBean data) {
        // Title and message come from the call reply; confirming opens MyPersonIdentifyActivity
        // for type "1" or "2" and MemberOpenActivity for type "3".
        new CustomDialog.Builder(getContext()).setTitle(data.title).setMessage(data.content).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                if (data.type.equals("1") || data.type.equals("2")) {
                    intent = new Intent(getContext(), MyPersonIdentifyActivity.class);
                } else if (data.type.equals("3")) {
                    //立即开通
                    intent = new Intent(getContext(), MemberOpenActivity.class);
                }
                startActivity(intent);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private boolean checkCallPhonePermission() {
        // Runtime permissions exist only from Android 6.0 (M); below that, CALL_PHONE is granted
        // at install, so dialing goes ahead at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Request code 0; onRequestPermissionsResult below does not compare request codes, so it
        // dials on any result whose first entry is granted.
        boolean hasPermission = PermissionUtils.checkPermission(this,
                Manifest.permission.CALL_PHONE, 0);
        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // the result array is empty when the request is interrupted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Dials the mPhoneNumber stored in onClick before the permission was asked.
            callPhone();
        }
    }
    private void callPhone() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_CALL);
        // ACTION_CALL dials straight away without the dialer's confirmation, which is why
        // CALL_PHONE is checked first.
        i.setData(Uri.parse("tel:" + mPhoneNumber));
        startActivity(i);
    }
}
