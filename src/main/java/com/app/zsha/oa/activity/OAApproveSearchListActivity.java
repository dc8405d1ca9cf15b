/*
 * Keyword search screen for approval items, shown in a pull-to-refresh list. Tapping the enter
 * button or pulling the list calls ApproveListBiz page by page, and its callback appends each page
 * to mList, which ApproveListAdapter displays. The shared fields mCurrentpage and moldsearchkey
 * decide whether the next request starts again at page 1 or continues with the next page. Tapping
 * an item opens its detail screen, and the adapter's clock callback offers escalation through
 * OAApproveUrgentBiz, whose success reloads page 1. A popup with phone and SMS options reads
 * mApproveListBean, dialling only once the CALL_PHONE check passes.
 */
package com.app.zsha.oa.activity;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.MyPersonIdentifyActivity;
import com.app.zsha.bean.CallPhoneBean;
import com.app.zsha.oa.adapter.ApproveListAdapter;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.biz.ApproveListBiz;
import com.app.zsha.oa.biz.OAApproveUrgentBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;

/**
 * Acts as its own listener for the title bar, search controls, list refresh, item taps and the
 * adapter's escalation button, and also receives ApproveListBiz results.
 */
public class OAApproveSearchListActivity extends BaseActivity implements ApproveListBiz.Callback,
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener,ApproveListAdapter.OnClockListener {

    private EditText mSearchet;

    private PullToRefreshListView mRefreshListView;

    /**
     * Holds every page loaded for the current keyword; the same instance is handed to the adapter,
     * and it is cleared only when a result arrives while mCurrentpage is 1.
     */
    private ArrayList<ApproveListBean> mList;

    /**
     * Keyword of the last search that returned a non-empty page; setRefresh compares it with the
     * box text to detect a changed keyword.
     */
    private String moldsearchkey;

    /**
     * Next page to request: reset to 1 for a new search or pull-down, and incremented only after a
     * non-empty page arrives.
     */
    private int mCurrentpage = 1;

    private ApproveListBiz mApproveListBiz;

    private ApproveListAdapter mAdapter;

    private ImageView button;

    private ImageView mDeleteiv;

    private OAEmptyView mEmptyView;

    private OAApproveUrgentBiz mOAApproveUrgentBiz;

    /**
     * 弹出窗体
     */
    private PopupView mPopupView;
    /**
     * 当前选中的审批详情
     */
    private ApproveListBean mApproveListBean;

    /**
     * 待拨打的电话号码
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState, String localClassName) {
        setContentView(R.layout.activity_search_approve_list);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this).setTitleText("搜索审批信息");
        builder.build();

    }

    @Override
    protected void findView() {
        mSearchet = findViewById(R.id.txtfind);
        button = findViewById(R.id.enter_btn);
        mDeleteiv = findViewById(R.id.iv_delete);
        mRefreshListView = findViewById(R.id.search_lv);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches mCurrentpage as
        // the next page.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setRefreshLabel(null, null, null);
        mRefreshListView.setUpLoadLabel(null, null, null);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnItemClickListener(this);
        mDeleteiv.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(this);
        setPopupView();
        mList = new ArrayList<ApproveListBean>();
        mApproveListBiz = new ApproveListBiz(this);
        mAdapter = new ApproveListAdapter(OAApproveSearchListActivity.this);
        mAdapter.setOnClockListener(this);
        mRefreshListView.setAdapter(mAdapter);
        // Binding the same list instance means later addAll or clear calls on mList change what
        // the adapter shows.
        mAdapter.setDataSource(mList);

        mOAApproveUrgentBiz=new OAApproveUrgentBiz(new OAApproveUrgentBiz.OnListener() {
            @Override
            public void onSuccess(String promptWord) {
                // After a successful escalation, page 1 is reloaded with the current box text so
                // the item's new level appears; the two empty arguments match those used in
                // setRefresh.
                mCurrentpage=1;
                mApproveListBiz.request(mCurrentpage,"","",mSearchet.getText().toString());
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(OAApproveSearchListActivity.this, message);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.iv_delete:
                mSearchet.setText(null);
                break;
            case R.id.enter_btn:
                if (TextUtils.isEmpty(mSearchet.getText().toString())) {
                    ToastUtil.show(OAApproveSearchListActivity.this, "请输入您要搜索的关键字");
                    return;
                }
                AppUtil.hideSoftInput(OAApproveSearchListActivity.this);
                // Starting from page 1 makes onSuccess clear the old results instead of appending
                // to them.
                mCurrentpage = 1;
                setRefresh();
                break;
            case R.id.phone_tv://打电话

                // The popup is closed before validation, so it also closes when the number is
                // missing.
                mPopupView.dismissView();
                if(mApproveListBean==null){
                    ToastUtil.show(this,"电话号码异常,无法拨打");
                    return;
                }
                mPhone=mApproveListBean.phone;
                if(TextUtils.isEmpty(mPhone)){
                    ToastUtil.show(this,"电话号码异常,无法拨打");
                    return;
                }
                // When the check returns false, no call is placed here; onRequestPermissionsResult
                // places it if the grant arrives, using the mPhone stored just above.
                if (checkCallPhonePermission()){
                    callPhone();
                }
                break;
            case R.id.sms_tv://发短信
                mPopupView.dismissView();
                if(mApproveListBean==null){
                    ToastUtil.show(this,"电话号码异常,无法拨打");
                    return;
                }
                String phone=mApproveListBean.phone;
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                // An empty status becomes "-1", so the integer parse gets a number; -1 or any
                // value other than 0 to 3 leaves the SMS body empty.
                String statusStr = TextUtils.isEmpty(mApproveListBean.status) ?
                        "-1" : mApproveListBean.status;
                String status="";
                int intStatus=Integer.valueOf(statusStr);
                switch (intStatus){
                    case 0:
                        status=mApproveListBean.title+"待审批";
                        break;
                    case 1:
                        status=mApproveListBean.title+"审批已通过";
                        break;
                    case 2:
                        status=mApproveListBean.title+"审批已拒绝";
                        break;
                    case 3:
                        status=mApproveListBean.title+"审批已转交";
                        break;
                }
                // The sms_body extra prefills the message text in the SMS app opened by
                // ACTION_SENDTO.
                sms.putExtra("sms_body",status);
                startActivity(sms);
                break;
        }
    }

    public void setRefresh() {
        // Ending the refresh here keeps a pull gesture from leaving the spinner running when the
        // box is empty.
        if (TextUtils.isEmpty(mSearchet.getText().toString())) {
            ToastUtil.show(OAApproveSearchListActivity.this, "请输入您要搜索的地址");
            mRefreshListView.onRefreshComplete();
            return;
        }
        // Restarts paging when the keyword has changed since the last non-empty result. Example:
        // "leave" loaded up to page 3, so mCurrentpage is 4; after typing "trip" and pulling up,
        // page 1 is requested and onSuccess then clears the old items. If no search has succeeded
        // yet, moldsearchkey is empty and nothing is reset.
        if (!TextUtils.isEmpty(moldsearchkey)&&!moldsearchkey.equals(mSearchet.getText().toString())) {
            mCurrentpage = 1;
        }
        mApproveListBiz.request(mCurrentpage,"","", mSearchet.getText().toString());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Takes the bean from the adapter; the id is always passed, while the title is passed only
        // when approve_type is non-empty.
        ApproveListBean detail = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", detail.id);
        if (!TextUtils.isEmpty(detail.approve_type)) {
            bundle.putString("extra:title", detail.approve_type);
        }
        startActivityForResult(ApproveDetailsActivity.class, bundle,256);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrentpage = 1;
        setRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // No reset here: mCurrentpage already points to the page after the last one loaded.
        setRefresh();
    }

    @Override
    public void onSuccess(int currentPage, ArrayList<ApproveListBean> mList, int code) {
        // Stops the pull animation first, whatever the result is.
        mRefreshListView.onRefreshComplete();
        // this.mList is the field; the parameter of the same name is only the page that just
        // arrived.
        if (mCurrentpage == 1 && this.mList != null) {
            this.mList.clear();
        }
        // An empty page shows the empty view only if nothing has been loaded yet. An empty later
        // page keeps the existing items and leaves mCurrentpage unchanged, so the next pull-up
        // asks for the same page again.
        if (mList == null || mList.size() <= 0) {
            if (this.mList == null || this.mList.size() <= 0) {
                mEmptyView.setVisible(true).setFirstText("暂无数据").setImageVisible(false);
                mRefreshListView.setVisibility(View.GONE);
            }
        } else {
            mEmptyView.setVisible(false);
            mRefreshListView.setVisibility(View.VISIBLE);
            this.mList.addAll(mList);
            // The keyword and page counter move forward only on a non-empty page.
            moldsearchkey = mSearchet.getText().toString();
            mCurrentpage++;
        }
        mAdapter.setDataSource(this.mList);
    }

    @Override
    public void onFailure(String message, int code) {
        mRefreshListView.onRefreshComplete();
        // Any failure hides the list, even if earlier pages had loaded.
        mEmptyView.setVisible(true).setFirstText("暂无数据").setImageVisible(false);
        mRefreshListView.setVisibility(View.GONE);
        ToastUtil.show(this, message);
    }

    @Override
    public void onClock(final ApproveListBean mDetailBean) {
        // update_time is in seconds, so it is scaled to milliseconds with a long multiply.
        // Escalation stays locked until 24 hours after that time.
        if(mDetailBean.update_time*1000L+24*60*60*1000>System.currentTimeMillis()){
            long remainder=mDetailBean.update_time*1000L+24*60*60*1000-System.currentTimeMillis();
            // The remainder is under 24 hours, so subtracting whole days leaves it unchanged.
            // Example: 5,025,000 ms gives 1 hour, then (5,025,000−3,600,000)/60,000 = 23 minutes,
            // then 45,000/1000 = 45 seconds.
            long hours=(remainder-remainder/(24*60*60*1000)*(24*60*60*1000))/(60*60*1000);
            long minute=( remainder-(remainder/(24*60*60*1000)*(24*60*60*1000))-(hours*60*60*1000))/(60*1000);
            long second=( remainder-(remainder/(24*60*60*1000)*(24*60*60*1000))-(hours*60*60*1000)-(minute*60*1000))/1000;
            new CustomDialog.Builder(this)
                    .setTitle("无法加急")
                    .setMessage("该审批件需24小时后才能加急成紧急状态，距离加急时间还剩：\n"+hours+"小时"+minute+"分"+second+"秒")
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
        }else{
            // Level 1 offers a raise to level 2 and level 2 a raise to level 3; any other level
            // shows no dialog.
            if(mDetailBean.level_status==1){
                final String content = "加急后，该审批件的状态将变成“紧急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每四个小时提醒一次";
                new CustomDialog.Builder(this)
                        .setTitle("确认加急")
                        .setMessage(content)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the next level together with the item id; on success the
                                // listener in initialize reloads page 1.
                                mOAApproveUrgentBiz.request(mDetailBean.level_status+1,mDetailBean.id);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }else if(mDetailBean.level_status==2){
                final String content = "加急后，该审批件的状态将变成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每一个小时提醒一次";
                new CustomDialog.Builder(this)
                        .setTitle("确认加急")
                        .setMessage(content)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mOAApproveUrgentBiz.request(mDetailBean.level_status+1,mDetailBean.id);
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

    /**
     * 弹出框
     */
    private void setPopupView() {
        // Inflates the contact popup and routes its phone, SMS and cancel buttons to this
        // activity's onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_approve_notice, null, false);
        mPopupView = new PopupView(this, view);
        view.findViewById(R.id.phone_tv).setOnClickListener(this);//电话
        view.findViewById(R.id.sms_tv).setOnClickListener(this);//短信
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);//取消
        // Any touch on the popup's root view closes it; returning false still passes the event on
        // to the child buttons.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    /**
     * 提示对话框，确认后按类型跳转认证或会员开通页面
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {
        // Both dialog buttons close the dialog, and only the confirm button first opens another
        // screen.
        new CustomDialog.Builder(this)
                .setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // Type "1" or "2" opens identity verification, and type "3" opens member
                        // activation.
                        if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {
                            intent = new Intent(OAApproveSearchListActivity.this, MyPersonIdentifyActivity.class);
                        } else if (callPhoneBean.type.equals("3")) {
                            intent = new Intent(OAApproveSearchListActivity.this, MemberOpenActivity.class);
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

    /**
     * ACTION_CALL dials mPhone straight away instead of only opening the dialler, which is why
     * CALL_PHONE is checked first.
     */
    private void callPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + mPhone);
        intent.setData(data);
        startActivity(intent);
    }

    private boolean checkCallPhonePermission() {
        // Below Android M, permissions are granted at install time, so the method returns true.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(!PermissionUtils.checkPermission(OAApproveSearchListActivity.this, Manifest.permission.CALL_PHONE, 0)){
                return false;
            }
        }
        return true;
    }
    /**
     * 6.0权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a grant dials the number stored in mPhone before the
        // check.
        if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
            callPhone();
        }
    }
}
