/*
 * Shows a paged, pull-to-refresh list of approval entries fetched through ApproveListBiz with the
 * fixed filters type "2" and status "1". From the list the user can open an entry's detail screen,
 * or call or text the entry's phone number through a popup. Every load starts from initialize, a
 * pull gesture, setRefresh or a tap on the empty view, and each one first checks and then sets
 * isrequest; only onSuccess and onFailure clear it. onSuccess clears the rows on page 1, appends
 * new rows, advances mPage, and publishes unread state on the Event streams. The popup's buttons
 * route to onClick, which acts on the bean that onClock last stored.
 */
package com.app.zsha.oa.fragment;

import android.Manifest;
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

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.MyPersonIdentifyActivity;
import com.app.zsha.bean.CallPhoneBean;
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

public class OaGroupApprovePassFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveGroupListAdapter.OnClockListener, View.OnClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    private ApproveGroupListAdapter mAdapter;
    private ArrayList<ApproveListBean> mList;
    private ApproveListBiz mApproveListBiz;
    private OAEmptyView mEmptyView;
    /**
     * type and status are constant filters, passed unchanged to every ApproveListBiz.request call.
     */
    private String type = "2";
    private String status = "1";
    /**
     * This is the next page to ask for. It is reset to 1 by each refresh and incremented only when
     * a page returns rows, so after an empty page the next pull-up asks for the same page again.
     */
    private int mPage = 1;
    /**
     * This is true while a request is outstanding. Gestures and taps that arrive during a load
     * issue nothing until a callback sets it back to false.
     */
    private boolean isrequest = false;

    private PopupView mPopupView;
    /**
     * This holds the entry whose action button was tapped last; the phone and SMS actions in
     * onClick read it.
     */
    private ApproveListBean mApproveListBean;
    private String mPhoneNumber;

    public static OaGroupApprovePassFragment newInstance() {
        OaGroupApprovePassFragment fragment = new OaGroupApprovePassFragment();
        Bundle b = new Bundle();
        // Attaches an empty argument Bundle; nothing in this class reads arguments.
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String flag) {
        return inflater.inflate(R.layout.oa_approve_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches mPage.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new ApproveGroupListAdapter(getContext());
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.work_shenpi_woyishenpide_img01);
        setPopupView();
        mApproveListBiz = new ApproveListBiz(this);
        // The first page is requested as soon as the adapter and biz exist, under the same
        // single-request guard as the other load paths.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        Bundle bundle = new Bundle();
        ApproveListBean bean = (ApproveListBean) adapterView.getItemAtPosition(i);
        bundle.putString("extra:id", bean.id);
        if (!TextUtils.isEmpty(bean.approve_type)) {
            bundle.putString("extra:title", bean.approve_type);
        }
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        // Opens the detail screen for a result with request code 256, passing the entry id, its
        // optional title and the type id read from OAApproveNewListActivity.
        startActivityForResult(ApproveGroupDetailsActivity.class, bundle, 256);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        if (!isrequest) {
            // mPage is reset before the request so that onSuccess sees page 1 and clears the old
            // rows.
            mPage = 1;
            mApproveListBiz.request(1, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        if (!isrequest) {
            // The page number here was already advanced by the last successful load, so this
            // appends the following page.
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    public void setRefresh() {
        // mApproveListBiz exists only after initialize, so an earlier call does nothing.
        if (mApproveListBiz != null) {
            if (!isrequest) {
                mPage = 1;
                mApproveListBiz.request(1, type, status);
                isrequest = true;
            }
        }
    }

    @Override
    public void onSuccess(int is_new, ArrayList<ApproveListBean> list, int limit) {
        mPullToRefreshListView.onRefreshComplete();
        // The flag is released before the results are handled, which lets any later gesture or the
        // empty-view tap start a new request.
        isrequest = false;
        if(list!=null&&list.size()!=0) {
            // The red dot is judged only from the first returned row; a null or empty list leaves
            // it unchanged, while UNREADCOUNT is published on every success.
            if(list.get(0).is_new == 1||list.get(0).new_read ==1) {
                Event.UNREADREDDOT2.onNext(true);
            }else {
                Event.UNREADREDDOT2.onNext(false);
            }
        }
        Event.UNREADCOUNT.onNext(is_new);
        // For example, a refresh sets mPage to 1 and the old rows are dropped; a 10-row reply then
        // leaves mPage at 2, and the next pull-up appends page 2.
        if (mPage == 1 && mList != null) mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            // The empty view appears only when no rows are held at all, so an empty later page
            // keeps the existing rows visible.
            if (mList == null || mList.size() <= 0) {
                mEmptyView.setVisible(true).setFirstText(R.string.empty_pass_approve_info).setOnClickListener(new View.OnClickListener() {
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
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String message, int errorCode) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // On failure the retry view is always shown, even over rows already loaded; tapping it
        // reloads from page 1.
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
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onClock(ApproveListBean bean) {
        mApproveListBean = bean;
        // The bean is stored first because the popup's click handler reads it after the user picks
        // an action.
        mPopupView.showView(mPullToRefreshListView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
            case R.id.phone_tv:
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                // The number is kept in a field because callPhone may run later from
                // onRequestPermissionsResult, after the permission prompt returns.
                mPhoneNumber = mApproveListBean.phone;
                if (TextUtils.isEmpty(mPhoneNumber)) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                // When the permission is missing, no call is placed here; the call waits for the
                // permission result callback.
                if (checkCallPhonePermission()) {
                    callPhone();
                }
                break;
            case R.id.sms_tv:
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                String phone = mApproveListBean.phone;
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                String descrip = "";
                // An empty status becomes -1, which matches no case, so the SMS body stays empty;
                // status "1", for example, gives the title followed by the passed-approval text.
                int status = Integer.valueOf((TextUtils.isEmpty(mApproveListBean.status)) ? "-1" : mApproveListBean.status);
                switch (status) {
                    case 0:
                        descrip = mApproveListBean.title + "待审批";
                        break;
                    case 1:
                        descrip = mApproveListBean.title + "审批已通过";
                        break;
                    case 2:
                        descrip = mApproveListBean.title + "审批已拒绝";
                        break;
                    case 3:
                        descrip = mApproveListBean.title + "审批已转交";
                        break;
                }
                intent.putExtra("sms_body", descrip);
                startActivity(intent);
                break;
        }
    }

    private void setPopupView() {
        // The layout is inflated without a parent because PopupView hosts it.
        View pop = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(getContext(), pop);
        pop.findViewById(R.id.phone_tv).setOnClickListener(this);
        pop.findViewById(R.id.sms_tv).setOnClickListener(this);
        pop.findViewById(R.id.cancel_tv).setOnClickListener(this);
        // A touch that reaches the popup's root view dismisses the popup; returning false leaves
        // the event unconsumed.
        pop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    /**
     * Builds a confirm dialog from a CallPhoneBean; on OK, type "1" or "2" opens the personal
     * identity screen and type "3" opens the member screen.
     */
    private void showdialog(final CallPhoneBean bean) {
        new CustomDialog.Builder(getContext())
                .setTitle(bean.title)
                .setMessage(bean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        if (bean.type.equals("1") || bean.type.equals("2")) {
                            intent = new Intent(getContext(), MyPersonIdentifyActivity.class);
                        } else if (bean.type.equals("3")) {
                            intent = new Intent(getContext(), MemberOpenActivity.class);
                        }
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    private void callPhone() {
        Intent intent = new Intent();
        // ACTION_CALL dials at once instead of opening the dialer, which is why the CALL_PHONE
        // permission check comes before it.
        intent.setAction(Intent.ACTION_CALL);
        // Data:数据(电话号码)
        intent.setData(Uri.parse("tel:" + mPhoneNumber));
        startActivity(intent);
    }

    private boolean checkCallPhonePermission() {
        // Below Android M, permissions are granted at install time, so the method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // PermissionUtils is given request code 0; when it returns false, the result arrives
            // in onRequestPermissionsResult.
            if (!PermissionUtils.checkPermission(this, Manifest.permission.CALL_PHONE, 0)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code is not checked; the call is placed whenever the first result is a
        // grant.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            callPhone();
        }
    }
}
