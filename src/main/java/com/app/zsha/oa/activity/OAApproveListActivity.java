/*
 * Shows the approval list in pages of 20 rows, with pull-to-refresh and loading more when the last
 * row comes into view. Each row's remind action opens a popup that calls or texts that row's
 * contact. The title's right icon opens a menu of two form kinds, and either one opens the submit
 * screen. initialize sends the first list request and a form-list request, and the answers come
 * back through the two onSuccess overloads or onFailure. page, isRequest and mList are shared by
 * onRefresh, onLastItemVisible and the list answer, and together they decide what to ask for next.
 * onRemind must store its row before the popup buttons read it.
 */
package com.app.zsha.oa.activity;

import android.app.Dialog;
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
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.CallTempActivity;
import com.app.zsha.activity.MyPersonIdentifyActivity;
import com.app.zsha.bean.CallPhoneBean;
import com.app.zsha.biz.CallPhoneBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.OAApproveListAdapter;
import com.app.zsha.oa.bean.OAApproveFormListBean;
import com.app.zsha.oa.bean.OAApproveListBean;
import com.app.zsha.oa.biz.OAApproveFormListBiz;
import com.app.zsha.oa.biz.OAApproveListBiz;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

public class OAApproveListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,View.OnClickListener,
        OAApproveListBiz.OnCallbackListener,OAApproveListAdapter.OnRemindListener,OAApproveFormListBiz.OnCallbackListener {
    private PullToRefreshListView mListView;
    private OAApproveListAdapter mAdapter;

    /**
     * Rows loaded so far across all pages; after each answer the adapter is handed this same list.
     */
    private ArrayList<OAApproveListBean> mList;

    /**
     * Next page number to ask for. It starts at 1, pull-to-refresh resets it to 1, and only a
     * non-empty answer moves it on.
     */
    private int page = 1;

    /** True from a list request until its answer or failure. */
    private boolean isRequest;

    /**
     * Popup with call, SMS and cancel buttons, shown by onRemind.
     */
    private PopupView mPopupView;
    private OAApproveListBiz mApproveListBiz;
    /**
     * Menu dropped below the title's right icon, built in setBelowView.
     */
    private BelowView mBelowView;
    private ListView mPopupList;
    private TextView mBtnRadio,mBtnMulti,mBtnCancel;

    /**
     * Row whose remind action was last tapped; the popup buttons read its phone, status and title,
     * so onRemind sets it before the popup opens.
     */
    private OAApproveListBean mApproveListBean;
    /**
     * Filled from the form-list answer in onSuccess(OAApproveFormListBean).
     */
    private ArrayList<OAApproveFormListBean.Data> mDatas;

    private OAApproveFormListBiz mFormListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_approve_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        // The left text and the right image both send their clicks to onClick, where left_tv
        // finishes the screen and iv_right opens the menu.
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.approval)
                .setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this)
                .build();

        mApproveListBiz = new OAApproveListBiz(this);
        mList = new ArrayList<>();

        mAdapter = new OAApproveListAdapter(this);
        initPopup();

        mAdapter.setRemind(true);
        mAdapter.setOnRemindListener(this);

        // Set before the first request, so a scroll to the end before the answer does not send
        // page 1 a second time.
        isRequest = true;
        // page is still 1 here, so this asks for rows 1 to 20.
        mApproveListBiz.requestLanuch("20",
                String.valueOf(page));
        mListView.setAdapter(mAdapter);

        mDatas = new ArrayList<>();
        mFormListBiz = new OAApproveFormListBiz(this);
        // Asked once, for page 1 of 20 forms; the answer is only added to mDatas.
        mFormListBiz.request("20",String.valueOf(1));

        setBelowView();
    }

    @Override
    public void onClick(View v) {
        // One handler serves the title buttons and the three popup buttons, chosen by view id.
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.iv_right:
                mBelowView.showBelowView(v,true,0,0);
                break;
            case R.id.popup_btn_multi:
                String smsPhone = mApproveListBean.phone;
                Intent intent_sms = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:" + smsPhone));
                // An empty status becomes -1, which matches no case, so smsEnd stays empty. A
                // status of "2", for example, gives the row's title followed by the refused label.
                int type = Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status)? "-1" : mApproveListBean.status) ;
                String smsEnd = "";
                switch (type) {
                    case 0:
                        smsEnd = "待审批";
                        break;
                    case 1:
                        smsEnd = "审批已通过";
                        break;
                    case 2:
                        smsEnd = "审批已拒绝";
                        break;
                    case 3:
                        smsEnd = "审批已转交";
                        break;
                }
                // unknown status sends an empty message body
                intent_sms.putExtra("sms_body", TextUtils.isEmpty(smsEnd) ? "" : mApproveListBean.title + smsEnd);
                startActivity(intent_sms);
                mPopupView.dismissView();
                break;
            case R.id.popup_btn_radio:
                // The popup closes before the number is checked, so an empty number just closes it
                // and shows a toast.
                mPopupView.dismissView();
                String phone = mApproveListBean.phone;
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    return;
                }
                Intent intent_call = new Intent();
                // ACTION_CALL places the call straight away instead of opening the dialer, which
                // on Android needs the CALL_PHONE permission.
                intent_call.setAction(Intent.ACTION_CALL);
                intent_call.setData(Uri.parse("tel:"+phone));
                startActivity(intent_call);
                break;
            case R.id.popup_btn_cancel:
                mPopupView.dismissView();
                break;
            default:
                break;
        }
    }

    private void showChoiceCall(final String phone) {
        // Builds a translucent dialog with its title row hidden. One option places a normal
        // ACTION_CALL, the other routes the number through makeCall, and cancel just closes the
        // dialog.
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this).inflate(R.layout.person_photo_dialog,null);
        TextView local_phone = (TextView) view.findViewById(R.id.local_phone);
        local_phone.setText("手机");
        TextView take_phone = (TextView) view.findViewById(R.id.take_phone);
        take_phone.setText("互啪免费电话");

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
                intent.setData(Uri.parse("tel:"+phone));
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

    //开始调用具体的接口调用接口互啪拨号
    public void makeCall( final String phone) {
        // Sends the current token code and the number to CallPhoneBiz. A bean titled "ok" opens
        // CallTempActivity, any other bean goes to showdialog, a null bean does nothing, and a
        // failure shows its message as a toast.
        CallPhoneBiz biz = new CallPhoneBiz(new CallPhoneBiz.OnCallListener() {
            @Override
            public void onCallSuccess(CallPhoneBean bean) {
                if (bean != null) {
                    if (bean.title.equals("ok")) {
                        Intent intent_call = new Intent(OAApproveListActivity.this,CallTempActivity.class);
                        // NEW_TASK is added because the intent is started from inside the biz
                        // callback.
                        intent_call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_call);
                    } else {
                        showdialog(bean);
                    }
                }
            }

            @Override
            public void onCallFail(String e, int resultCode) {
                ToastUtil.show(OAApproveListActivity.this,e);
            }
        });
        String tokencode = DaoSharedPreferences.getInstance().getCurrentTokenCode();
        biz.request(tokencode,phone);
    }

    //互啪电话点击失败以后打开对话框
    private void showdialog(final CallPhoneBean callPhoneBean) {
        // The dialog shows the bean's title and content. On confirm, type "1" or "2" opens the
        // identity screen and "3" opens the membership screen; any other type only closes the
        // dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(callPhoneBean.title);
        builder.setMessage(callPhoneBean.content);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {
                    //未实名
                    intent = new Intent(OAApproveListActivity.this,MyPersonIdentifyActivity.class);
                } else if (callPhoneBean.type.equals("3")) {
                    //会员到期
                    intent = new Intent(OAApproveListActivity.this,MemberOpenActivity.class);
                }
                if (intent != null) {
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves the main list and the menu list, told apart by parent. A row tap
        // opens the details screen with the status flag false and the row's bean.
        if (parent == mListView.getRefreshableView()) {
            // The row is read through the list view rather than by indexing mList, so the position
            // is taken the way the list view counts it.
            OAApproveListBean bean = (OAApproveListBean) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra:status",false);
            bundle.putParcelable("extra:bean",bean);
            startIntent(ApproveDetailsActivity.class, bundle);
        }
        // Both menu rows open the same submit screen with an empty bundle; position is not used.
        if (parent == mPopupList) {
            mBelowView.dismissBelowView();
            startActivityForResult(OAApproveSubmitActivity.class, new Bundle(), 256);
        }
    }

    @Override
    public void onSuccess(List<OAApproveListBean> list) {
        // The refresh indicator is stopped first, whatever the answer holds.
        mListView.onRefreshComplete();
        // A page-1 answer replaces the old rows; this covers both the first load and a
        // pull-to-refresh.
        if (page == 1 && mList != null && mList.size() > 0) {
            mList.clear();
        }
        // An empty page leaves page unchanged, so the next scroll to the end asks for the same page
        // again. The adapter is handed the rows either way, so an empty refresh empties it too.
        if (list!=null&&list.size()>=1) {
            mList.addAll(list);
            page++;
        }
        mAdapter.setDataSource(mList);
        isRequest = false;
    }

    @Override
    public void onSuccess(OAApproveFormListBean bean) {
        // Every answer's forms are appended, so repeated answers add up in mDatas.
        if (bean.data!=null&&bean.data.size()>0) {
            mDatas.addAll(bean.data);
        }
    }

    @Override
    public void onFailure(String message, int resultCode) {
        // Clears isRequest and leaves page as it was, so the next scroll to the end asks for the
        // same page again.
        mListView.onRefreshComplete();
        isRequest = false;
        ToastUtil.show(this,"" + message);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting page to 1 makes onSuccess clear mList; the old rows stay on screen until the
        // answer arrives.
        page = 1;
        isRequest = true;
        mApproveListBiz.requestLanuch("20",String.valueOf(1));
    }

    @Override
    public void onLastItemVisible() {
        // Stops when the last page came back short. For example, after pages of 20 and 15 rows,
        // mList holds 35 and page is 3. Since 35 < (3 - 1) * 20 = 40, nothing more is requested.
        // Before any load, 0 < 0 is false, so page 1 is fetched. Nothing is asked while a list
        // request is pending, as that answer moves page on.
        if(isRequest || mList.size() < (page - 1) * 20){
            return;
        }
        isRequest = true;
        mApproveListBiz.requestLanuch("20",String.valueOf(page));
    }

    @Override
    public void onRemind(OAApproveListBean bean) {
        // The row is stored before the popup opens, so the call and SMS buttons act on this row.
        mApproveListBean = bean;
        mPopupView.showView(mListView);
    }

    private void initPopup() {
        // Reuses the vote-method popup layout: the radio button is relabelled as phone, the multi
        // button as SMS, and all three buttons send their clicks to onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_vote_method, null);
        mBtnRadio = (TextView) view.findViewById(R.id.popup_btn_radio);
        mBtnMulti = (TextView) view.findViewById(R.id.popup_btn_multi);
        mBtnCancel = (TextView) view.findViewById(R.id.popup_btn_cancel);
        mBtnRadio.setText("电话");
        mBtnMulti.setText("短信");
        mBtnCancel.setTextColor(getResources().getColor(R.color.oa_red_normal));
        mBtnRadio.setOnClickListener(this);
        mBtnMulti.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mPopupView = new PopupView(this,view);
    }

    private void setBelowView() {
        // Full-screen menu under the title icon; its list clicks go to onItemClick.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this,view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        mPopupList = (ListView) view.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(this);
        // A touch handled by the root view closes the menu; returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });

        // Two fixed entries; onItemClick does not tell them apart.
        String[] items = {"请假","外出"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.oa_item_text2,R.id.text,items);
        mPopupList.setAdapter(adapter);
    }

}
