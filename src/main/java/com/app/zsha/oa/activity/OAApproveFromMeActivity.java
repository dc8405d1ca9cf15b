/*
 * Shows a paged, pull-to-refresh list of approvals fetched through ApproveListBiz with a fixed
 * type and status, opens an item's details, and lets the user nudge a pending checker by phone or
 * SMS. The isrequest flag gates every request path (startup, pull down, pull up, setRefresh,
 * onResume, empty-view taps) so only one list request is in flight at a time, and onSuccess and
 * onFailure clear it. mPage is set to 1 before a full reload and advanced only when a page returns
 * rows, which is how onSuccess knows whether to replace or append. A row's clock action loads its
 * details into detailBean, then shows the popup whose phone and SMS buttons pick a checker from
 * those details.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.MyPersonIdentifyActivity;
import com.app.zsha.bean.CallPhoneBean;
import com.app.zsha.oa.adapter.ApproveListAdapter;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.bean.OAApproveDetailsBean;
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBean;
import com.app.zsha.oa.biz.ApproveListBiz;
import com.app.zsha.oa.biz.OAApproveDetailsBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;

/**
* @类说明 我发起的审批
*/
public class OAApproveFromMeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveListAdapter.OnClockListener, View.OnClickListener {

    /**
     * Next page to request; when it is 1 the next successful response replaces mList instead of
     * appending to it.
     */
    private int mPage = 1;//加载页数
    /**
     * Sent unchanged with every list request.
     */
    private String type = "1";//类型
    /**
     * Status filter sent with every list request; it stays empty because nothing here changes it.
     */
    private String status = "";//审批状态

    private OAEmptyView mEmptyView;
    private ArrayList<com.app.zsha.oa.bean.ApproveListBean> mList;
    private ApproveListAdapter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    private ApproveListBiz mApproveListBiz;
    /**
     * True while a list request is in flight; each request site checks and sets it, and both
     * callbacks clear it, so a second pull during a pending load is dropped, not queued.
     */
    private boolean isrequest = false;

    private PopupView mPopupView;
    /**
     * Row whose clock action was last tapped; the SMS text reads its member name and title.
     */
    private ApproveListBean mApproveListBean;
    /**
     * Details for mApproveListBean, replaced when the details request succeeds; the phone and SMS
     * handlers pick the checker from its checker list.
     */
    private OAApproveDetailsBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.activity_approve_type_from_me);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.approve_pull_lv);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads mPage.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("我发起的")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this);
        setPopupView();
        mList = new ArrayList<>();
        mAdapter = new ApproveListAdapter(this);
        mAdapter.setOnClockListener(this);
        // The adapter and this activity share the same mList, which onSuccess clears and fills
        // before handing it back.
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.work_shenpi_wofaqide_img01);
        mApproveListBiz = new ApproveListBiz(this);
        // Starts the first load of page 1 and marks it in flight, so an onResume during this load
        // sends nothing.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The row is read through the parent list rather than by indexing mList, so the list
        // resolves the position itself.
        ApproveListBean bean = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", bean.id);
        if (!TextUtils.isEmpty(bean.approve_type)) {
            bundle.putString("extra:title", bean.approve_type);
        }
        // The type id is read from another activity's static field at tap time, so it is whatever
        // that field last held.
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        // Request code 0x100 is the one onActivityResult matches.
        startActivityForResult(ApproveDetailsActivity.class, bundle, 0x100);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down during a pending load is ignored; the indicator is still completed by that
        // pending request's callback.
        if (!isrequest) {
            // Resetting to 1 makes onSuccess clear the list before adding the first page.
            mPage = 1;
            mApproveListBiz.request(1, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!isrequest) {
            // mPage already points past the last non-empty page, e.g. after pages 1 and 2 both
            // returned rows it is 3.
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    /**
     * Public reload of page 1; it does nothing before initialize has created mApproveListBiz, and
     * only resets mPage if a load is pending.
     */
    public void setRefresh() {
        if (mApproveListBiz != null) {
            mPage = 1;
            if (!isrequest) {
                mApproveListBiz.request(1, type, status);
                isrequest = true;
            }
        }
    }

    @Override
    public void onSuccess(int code, ArrayList<ApproveListBean> dataList, int sum) {
        // Stops the pull indicator for either direction before the list is updated.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // A response arriving with mPage 1 belongs to a reload. Example: after two pages mPage is
        // 3, a pull-down sets it to 1, this response clears the old rows, adds the new ones and
        // leaves mPage at 2.
        if (mPage == 1) {
            if (mList != null) {
                mList.clear();
            }
        }
        if (dataList != null && dataList.size() > 0) {
            mList.addAll(dataList);
            mEmptyView.setVisible(false);
            // Advanced only for a non-empty page, so an empty pull-up leaves mPage as is and the
            // next pull-up asks for the same page again.
            mPage++;
        } else {
            // The empty view appears only when no rows are loaded; an empty later page keeps the
            // existing rows on screen.
            if (mList == null || mList.size() <= 0) {
                // Tapping the empty view hides it and reloads from page 1, unless a load is
                // already pending.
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
        // Runs after every success, including the empty case, so the adapter always gets the list
        // in its current state.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String errorMsg, int code) {
        // On failure mList and mPage are left unchanged, and the error empty view is shown
        // whatever rows are loaded.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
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
        ToastUtil.show(this, errorMsg);
    }

    @Override
    public void onClock(ApproveListBean bean) {
        // Kept so the SMS handler can build its text from this row.
        mApproveListBean = bean;
        // Until the details for this row arrive, detailBean holds an empty bean rather than the
        // previous row's details.
        detailBean = new OAApproveDetailsBean();
        new OAApproveDetailsBiz(new OAApproveDetailsBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAApproveDetailsBean bean) {
                detailBean = bean;
                // The popup is anchored to the list and appears only once details have loaded; a
                // failure only shows a toast.
                mPopupView.showView(mPullToRefreshListView);
            }

            @Override
            public void onFailure(String message, int status) {
                ToastUtil.show(OAApproveFromMeActivity.this, message);
            }
        }).request(mApproveListBean.id,"");

    }

    @Override
    public void onClick(View view) {
        // phone and min are locals, so every click starts a fresh search over the checkers.
        String phone = null;
        int min = Integer.MAX_VALUE;
        Intent intent;
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.phone_tv:
                // The popup is closed first, so it also closes when no number can be found.
                mPopupView.dismissView();
               if(detailBean == null){
                   ToastUtil.show(this,"电话号码异常,无法拨打");
                   return;
               }

                if (detailBean.checker == null || detailBean.checker.size() <=0){
                    ToastUtil.show(this,"电话号码异常,无法拨打");
                    return;
                }
                // Only checkers with status 0 are candidates. min stays Integer.MAX_VALUE until the
                // first candidate sets it, and a later candidate replaces min and the phone only
                // when its position is below the current value.
                OAApproveDetailsCheckerBean checkerBean = new OAApproveDetailsCheckerBean();
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if(detailBean.checker.get(i).status == 0){

                            if (min == Integer.MAX_VALUE){
                                min = detailBean.checker.get(i).position;
                                checkerBean = detailBean.checker.get(i);
                                phone = detailBean.checker.get(i).phone;
                            }else{
                                if(min > detailBean.checker.get(i).position){
                                    min = detailBean.checker.get(i).position;
                                    checkerBean = detailBean.checker.get(i);
                                    phone = detailBean.checker.get(i).phone;
                                }
                            }
                    }
                }
                // Empty when no checker has status 0 or the chosen checker's phone is empty; the
                // same message covers every failed lookup.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this,"电话号码异常,无法拨打");
                    return;
                }
                intent = new Intent();
                // ACTION_CALL places the call directly instead of opening the dialer.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
            case R.id.sms_tv:
                mPopupView.dismissView();
                if(detailBean == null){
                    ToastUtil.show(this,"电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker == null || detailBean.checker.size() <=0){
                    ToastUtil.show(this,"电话号码异常,无法拨打");
                    return;
                }
                // Picks the same checker as the phone case: the lowest position among checkers
                // with status 0.
                OAApproveDetailsCheckerBean checkerBean1 = new OAApproveDetailsCheckerBean();
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if(detailBean.checker.get(i).status == 0){

                        if (min == Integer.MAX_VALUE){
                            min = detailBean.checker.get(i).position;
                            checkerBean1 = detailBean.checker.get(i);
                            phone = detailBean.checker.get(i).phone;
                        }else{
                            if(min > detailBean.checker.get(i).position){
                                min = detailBean.checker.get(i).position;
                                checkerBean1 = detailBean.checker.get(i);
                                phone = detailBean.checker.get(i).phone;
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this,"电话号码异常,无法拨打");
                    return;
                }
                // SENDTO with an smsto URI opens a messaging app addressed to that number, with
                // sms_body as the prefilled text.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                String status = TextUtils.isEmpty(mApproveListBean.status) ? "-1" : mApproveListBean.status;
                int suc = Integer.valueOf(status);
                // The text names the submitter and the title of the row whose clock action opened
                // the popup.
                String msg = "【钻石海岸】" + mApproveListBean.member_name + "催您审批他的" + mApproveListBean.title + ",请去钻石海岸查看全部";
                intent.putExtra("sms_body", msg);
                startActivity(intent);
                break;
            case R.id.cancel_tv:
                // Cancel only closes the popup and keeps detailBean.
                mPopupView.dismissView();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen reloads page 1 unless a load is pending; the null check covers
        // an onResume before initialize has run.
        if (!isrequest && mApproveListBiz != null) {
            mPage = 1;
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    /**
     * All three popup buttons are handled by this activity's onClick, which tells them apart by
     * view id.
     */
    private void setPopupView() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(this, view);
        View phone = view.findViewById(R.id.phone_tv);
        View sms = view.findViewById(R.id.sms_tv);
        View cancel = view.findViewById(R.id.cancel_tv);
        phone.setOnClickListener(this);
        sms.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // A touch on the popup's root view closes it; returning false leaves the event to the
        // view's normal handling.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    /**
     * Confirmation dialog driven by msg.type: on confirm, "1" or "2" opens
     * MyPersonIdentifyActivity and "3" opens MemberOpenActivity; cancel only dismisses.
     */
    private void showdialog(final CallPhoneBean msg) {

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(msg.title);
        builder.setMessage(msg.content);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = null;
                if (msg.type.equals("1") || msg.type.equals("2")) {
                    intent = new Intent(OAApproveFromMeActivity.this, MyPersonIdentifyActivity.class);
                } else if (msg.type.equals("3")) {
                    intent = new Intent(OAApproveFromMeActivity.this, MemberOpenActivity.class);
                }
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 0x100 is the code used when a row's details were opened from onItemClick.
            case 0x100:
                if (requestCode == RESULT_OK) {
                    mPage = 1;
                    if (!isrequest) {
                        mApproveListBiz.request(1, type, status);
                        isrequest = true;
                    }
                }
                break;
        }
    }
}
