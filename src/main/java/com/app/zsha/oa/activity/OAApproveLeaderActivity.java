/*
 * Shows a paged, pull-to-refresh list of approval items fetched through
 * ApproveListBiz.requestleader for the checker id and module type taken from the launching intent,
 * and lets the user mark an item as urgent. One flag, isrequest, is set when a list request is
 * sent and cleared in either result callback, so at most one request is in flight; mPage holds the
 * next page to ask for and moves forward only after a non-empty page arrives. A row's urgent
 * button runs onClock, which either shows a countdown dialog or asks OAApproveUrgentBiz to raise
 * the item's level, and a successful raise reloads from page 1. A popup offers calling or texting
 * a pending checker from detailBean's checker list.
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
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.adapter.ApproveListAdapter;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.bean.OAApproveDetailsBean;
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBean;
import com.app.zsha.oa.biz.ApproveListBiz;
import com.app.zsha.oa.biz.OAApproveUrgentBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;

/**
 * Acts as its own refresh, item-click, list-result, row-button and view-click listener, so each
 * callback below reads and writes the same page and request-flag fields.
 */
public class OAApproveLeaderActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveListAdapter.OnClockListener, View.OnClickListener {
    private PopupView mPopupView;

    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Next page to request: it starts at 1, is set back to 1 for any full reload, and goes up by
     * one only when onSuccess receives rows.
     */
    private int mPage = 1;
    private ArrayList<ApproveListBean> mList;
    private ApproveListAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private ApproveListBiz mApproveListBiz;
    private String type = "1";
    /**
     * Static, so every instance of this screen and any other class share the value, and the latest
     * initialize call overwrites it; it falls back to 3 when the intent has no type.
     */
    public static int institutiontype = 3;// institutiontype 模块类型
    /**
     * Static like institutiontype; it is the id sent with every requestleader call, so a second
     * instance launched with another id changes the id this one uses as well.
     */
    public static String mcheckuserid;
    private String status = "";
    private OAApproveUrgentBiz mOAApproveUrgentBiz;
    /**
     * True from the moment a list request is sent until onSuccess or onFailure runs; every request
     * path checks it first, so overlapping pulls, resumes and retries do not send duplicate
     * requests.
     */
    private boolean isrequest = false;
    private OAApproveDetailsBean detailBean;
    private ApproveListBean mApproveListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String previousActivityName) {
        setContentView(R.layout.activity_approve_type_from_me);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH turns on pull-down (reload from page 1) and pull-up (next page), which are handled
        // by the two refresh callbacks below.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // The title, module type and checker id all come from the launching intent, and the type
        // and id are stored in the static fields before the first request reads them.
        String title = getIntent().getStringExtra("extra:info");
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        mcheckuserid = getIntent().getStringExtra("extra:id");
        TitleBuilder tb = new TitleBuilder(this);
        tb.setTitleText(title).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this);
        setPopupView();
        mList = new ArrayList<>();
        mAdapter = new ApproveListAdapter(this);
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mAdapter.setshownewtis(false);
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.work_shenpi_wofaqide_img01);
        mApproveListBiz = new ApproveListBiz(this);
        // The first page is requested here; because isrequest is then true, the onResume that
        // follows initialize does not send the same request again.
        if (!isrequest) {
            mApproveListBiz.requestleader(mPage, mcheckuserid);
            isrequest = true;
        }
        // The urgency biz reports back only through this listener, and the list is not changed
        // locally, so the new level appears only after the reload below returns.
        mOAApproveUrgentBiz = new OAApproveUrgentBiz(new OAApproveUrgentBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                // This reloads from page 1 so the new urgency level shows, unless a list request
                // is already in flight.
                if (!isrequest) {
                    mPage = 1;
                    mApproveListBiz.requestleader(mPage, mcheckuserid);
                    isrequest = true;
                }
            }

            @Override
            public void onFail(String meaasge, int code) {
                // A failed urgency change only shows the server message; the list and the request
                // flag stay as they were.
                ToastUtil.show(OAApproveLeaderActivity.this, meaasge);
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The clicked row's bean supplies the detail id, and its approve_type is passed as the
        // title only when it is non-empty, so the details screen can fall back to its own title.
        ApproveListBean bean = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", bean.id);
        if (!TextUtils.isEmpty(bean.approve_type))
            bundle.putString("extra:title", bean.approve_type);
        bundle.putInt("extra:type_id", institutiontype);
        // Request code 256 marks the details screen; the reload on return happens in onResume, not
        // in a result callback.
        startActivityForResult(ApproveDetailsActivity.class, bundle, 256);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The page is reset only when the request is sent, so a response that is already in
        // flight keeps its own page.
        if (!isrequest) {
            mPage = 1;
            mApproveListBiz.requestleader(mPage, mcheckuserid);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up keeps mPage as it is, which after a successful load already points one past the
        // last page received.
        if (!isrequest) {
            mApproveListBiz.requestleader(mPage, mcheckuserid);
            isrequest = true;
        }
    }

    /**
     * Public entry for a forced reload. Here the page is set to 1 before the flag is checked, so a
     * response that is still in flight is then treated as page 1 when it arrives.
     */
    public void setRefresh() {
        if (mApproveListBiz != null) {
            mPage = 1;
            if (!isrequest) {
                mApproveListBiz.requestleader(mPage, mcheckuserid);
                isrequest = true;
            }
        }
    }

    @Override
    public void onSuccess(int page, ArrayList<ApproveListBean> list, int totalPage) {
        // The refresh spinner is stopped and the flag cleared first, so both the empty-list retry
        // below and later pulls can send a new request.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // The choice between replacing and appending is made by the field mPage, not by the page
        // argument, so a page-1 response replaces the rows and any later page is added after them.
        if (mPage == 1) {
            if (mList != null) {
                mList.clear();
            }
        }
        // Only a non-empty page advances mPage; an empty later page leaves it unchanged, so the
        // next pull-up asks for that same page again.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            // The empty view with a retry click is shown only when no rows are held at all; an
            // empty later page leaves the existing rows visible.
            if (mList == null || mList.size() <= 0) {
                mEmptyView.setVisible(true).setFirstText(R.string.empty_from_me_approve_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mPage = 1;
                        if (!isrequest) {
                            mApproveListBiz.requestleader(mPage, mcheckuserid);
                            isrequest = true;
                        }
                    }
                });
            }
        }
        // The same list object is handed back to the adapter after every response, so the adapter
        // sees the cleared or appended rows.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String error, int errorCode) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // Only a refused first page shows the retry view; a refused later page leaves the rows listed.
        if (mPage == 1) mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mPage = 1;
                if (!isrequest) {
                    mApproveListBiz.requestleader(mPage, mcheckuserid);
                    isrequest = true;
                }
            }
        });
        // The error toast appears on every failure, whether or not the retry view was also shown.
        ToastUtil.show(this, error);
    }


    @Override
    public void onClock(final ApproveListBean mDetailBean) {
        // Reads the stored originator flag, which defaults to false; when it is true the 24-hour
        // wait below does not apply.
        boolean originator = (boolean) SPUtils.get(mContext, "originator", false);
        // update_time is multiplied by 1000, so it is read as seconds, and 86,400,000 ms is one
        // day; urgency is refused while the item is less than one day past its update_time.
        if (mDetailBean.update_time * 1000 + 1 * 24 * 60 * 60 * 1000 > System.currentTimeMillis() && !originator) {
            // The remaining time is split into days, hours, minutes and seconds by repeated
            // division. Example: 5,405,000 ms left gives 0 days, 1 hour (3,600,000), 30 minutes
            // (1,800,000) and 5 seconds.
            long leftTime = mDetailBean.update_time * 1000 + +1 * 24 * 60 * 60 * 1000 - System.currentTimeMillis();
            long days = leftTime / (1 * 24 * 60 * 60 * 1000);
            leftTime = leftTime - days * (1 * 24 * 60 * 60 * 1000);
            long hours = leftTime / (1 * 60 * 60 * 1000);
            leftTime = leftTime - hours * (1 * 60 * 60 * 1000);
            long minutes = leftTime / (60 * 1000);
            leftTime = leftTime - minutes * (60 * 1000);
            long seconds = leftTime / 1000;

            // The message shows only hours, minutes and seconds; the days value is subtracted but
            // not printed.
            String mtime = hours + "小时" + minutes + "分" + seconds + "秒";
            CustomDialog dialog = new CustomDialog.Builder(this)
                    .setTitle("无法加急")
                    .setMessage("该审批件需24小时后才能加急成紧急状态，距离加急时间还剩：\n" + mtime)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    ).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    ).create();
            dialog.show();
        } else {
            // Level 1 is raised to 2 and level 2 to 3, since the confirm button sends level_status
            // + 1 with the item id; any other level shows no dialog, so nothing happens.
            if (mDetailBean.level_status == 1) {
                CustomDialog dialog1 = new CustomDialog.Builder(this).setTitle("确认加急")
                        .setMessage("加急后，该审批件的状态将变成“紧急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每四个小时提醒一次")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //转换成紧急状态
                                        mOAApproveUrgentBiz.request(mDetailBean.level_status + 1, mDetailBean.id);
                                        dialog.dismiss();
                                    }
                                }
                        ).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }
                        ).create();
                dialog1.show();
            } else if (mDetailBean.level_status == 2) {
                // Same confirm flow as level 1, with the message for the next level up; the reload
                // after success comes from the urgency listener in initialize.
                CustomDialog dialog1 = new CustomDialog.Builder(this).setTitle("确认加急")
                        .setMessage("加急后，该审批件的状态将变成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每一个小时提醒一次")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //转换成十万火急状态
                                        mOAApproveUrgentBiz.request(mDetailBean.level_status + 1, mDetailBean.id);
                                        dialog.dismiss();
                                    }
                                }
                        ).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }
                        ).create();
                dialog1.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Handles the title back button and the three popup buttons; each popup button first
        // dismisses the popup.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.phone_tv:
                // The call path needs detailBean with a non-empty checker list; otherwise, and
                // when no number is found, a toast is shown and nothing is dialled.
                mPopupView.dismissView();
                if (detailBean == null) {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker != null && detailBean.checker.size() > 0) {
                    OAApproveDetailsCheckerBean bakbean = new OAApproveDetailsCheckerBean();
                    String phone = "";
                    int bakpos = 0;
                    // Only checkers with status 0 are considered. The first one found sets bakpos
                    // and the phone; a later one replaces the phone when its position is lower
                    // than bakpos.
                    for (int i = 0; i < detailBean.checker.size(); i++) {
                        if (detailBean.checker.get(i).status == 0) {
                            if (bakpos == 0) {
                                bakpos = detailBean.checker.get(i).position;
                                bakbean = detailBean.checker.get(i);
                                phone = detailBean.checker.get(i).phone;
                            } else {
                                if (bakpos > detailBean.checker.get(i).position) {
                                    bakbean = detailBean.checker.get(i);
                                    phone = detailBean.checker.get(i).phone;
                                }
                            }
                        }
                    }
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.show(this, "电话号码异常,无法拨打");
                        return;
                    }
                    intent = new Intent();
                    // ACTION_CALL places the call directly rather than opening the dialer, which
                    // on Android needs the CALL_PHONE permission.
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);

                } else {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    return;
                }

                break;
            case R.id.sms_tv:
                mPopupView.dismissView();
                if (detailBean == null) {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker != null && detailBean.checker.size() > 0) {
                    OAApproveDetailsCheckerBean bakbean = new OAApproveDetailsCheckerBean();
                    String phone = null;
                    int bakpos = 0;
                    for (int i = 0; i < detailBean.checker.size(); i++) {
                        if (detailBean.checker.get(i).status == 0) {
                            if (bakpos == 0) {
                                bakpos = detailBean.checker.get(i).position;
                                bakbean = detailBean.checker.get(i);
                                phone = detailBean.checker.get(i).phone;
                            } else {
                                if (bakpos > detailBean.checker.get(i).position) {
                                    bakbean = detailBean.checker.get(i);
                                    phone = detailBean.checker.get(i).phone;
                                }
                            }
                        }
                    }
                    // The SMS path picks the number with the same checker loop but does not check
                    // for an empty number before building the smsto: URI.
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                    int status = Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status) ? "-1" : mApproveListBean.status);
                    // The sms_body extra prefills the message with the list item's member name and
                    // title, read from mApproveListBean.
                    intent.putExtra("sms_body", "【示例园区】" + mApproveListBean.member_name + "催您审批他的" + mApproveListBean.title + ",请去示例园区查看全部");
                    startActivity(intent);

                } else {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    return;
                }

                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from page 1 each time the screen returns, for example after the details
        // screen opened with request code 256. If the request started in initialize is still
        // running, the guard stops a second one.
        // The null check covers a resume before initialize has created the biz.
        if (!isrequest && mApproveListBiz != null) {
            mPage = 1;
            mApproveListBiz.requestleader(mPage, mcheckuserid);
            isrequest = true;
        }
    }

    private void setPopupView() {
        // The popup layout is inflated without a parent, and its phone, SMS and cancel views all
        // send clicks to this activity's onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(this, view);
        view.findViewById(R.id.phone_tv).setOnClickListener(this);
        view.findViewById(R.id.sms_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        // Any touch on the popup's root view dismisses it; returning false leaves the touch
        // unconsumed, so the view's normal handling still runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    /**
     * Shows a confirm dialog built from the bean's title and content; confirming opens a follow-up
     * screen chosen by phonebean.type.
     */
    private void showdialog(final CallPhoneBean phonebean) {
        CustomDialog dialog = new CustomDialog.Builder(this).setTitle(phonebean.title)
                .setMessage(phonebean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = null;
                                // Types "1" and "2" open the personal identity screen and "3" the
                                // member opening screen; the comparisons are made on
                                // phonebean.type, so it must not be null.
                                if (phonebean.type.equals("1") || phonebean.type.equals("2")) {
                                    intent = new Intent(OAApproveLeaderActivity.this, MyPersonIdentifyActivity.class);
                                } else if (phonebean.type.equals("3")) {
                                    intent = new Intent(OAApproveLeaderActivity.this, MemberOpenActivity.class);
                                }
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                ).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                ).create();
        dialog.show();
    }


}
