/*
 * Builds the form for one approval action: approve (1), reject (2), transfer (3) or return (4).
 * initialize reads the extras, adapts labels and visible sections to the action, and fills a
 * four-column grid with earlier checkers as return targets. A transfer target comes first from the
 * "bean" extra and can be replaced through CheckApproveActivity, whose result arrives in
 * onActivityResult. On submit, transfer needs a target and return needs a chosen member. After
 * confirmation, every collected field goes to OAApproveOperateBiz. Success posts two EventBus
 * messages, returns RESULT_OK and finishes.
 */
package com.app.zsha.oa.approve.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.checkuser.ui.CheckApproveActivity;
import com.app.zsha.oa.approve.adapter.OAApproveBackAdapter;
import com.app.zsha.oa.bean.NewRosterPeopleSortModel;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBean;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.OAApproveOperateBiz;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.oa.util.FullyGridLayoutManager;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;

import java.util.ArrayList;

public class ApproveOpinionBackActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TitleBuilder mTitleBuilder;
    private EditText inputContent;
    private TextView tvSubmit;
    private int operate = -1;
    private String mID, reasonStr;
    /**
     * These four strings default to empty and are replaced only when the extras carry the key.
     * They are passed unchanged as the first parameters of the request.
     */
    private String send_ratio = "";
    private String member_ids = "";
    private String do_agree_type = "";
    private String approve_check_id = "";
    private UploadPictureFragment mPictureFragment;//上传图片
    private UploadAnnexFragment mAnnexFragment;//上传附件
    private String mPass_member_id;
    private boolean isrequest = false;

    private TextView agree;
    private View line001;
    private ArrayList<OAMemberListBean> mCheckList;
    /**
     * Filled by the grid adapter's add callback; a return (operate 4) cannot be submitted while it
     * is empty.
     */
    private String reback_member = "";
    private OAApproveBackAdapter mCheckAdapter;
    private RecyclerView approve_check_grid;
    /**
     * Defaults to "1", but initialize overwrites it with getString, which yields null when the
     * extra is absent.
     */
    private String flow_set_type = "1";
    private int flow_type_id = -10;

    private RelativeLayout transfer_layout;
    private TextView tv_mransfer_name;
    private LinearLayout back_layout;
    private TextView head_body_title;
    private TextView head_body_msg;
    private TextView transfer_msg;
    private NewRosterPeopleSortModel model;
    /**
     * Member ids from the launching extras, handed on to the transfer-member picker; set only for
     * a transfer.
     */
    private String checkIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_approve_opinion_back);
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this);
        inputContent = (EditText) findViewById(R.id.inputContent);
        agree = (TextView) findViewById(R.id.agree);
        line001 = findViewById(R.id.line001);
        approve_check_grid = (RecyclerView) findViewById(R.id.approve_check_grid);
        transfer_layout = (RelativeLayout) findViewById(R.id.transfer_layout);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);

        head_body_title = (TextView) findViewById(R.id.head_body_title);
        head_body_msg = (TextView) findViewById(R.id.head_body_msg);
        transfer_msg = (TextView) findViewById(R.id.transfer_msg);
        tv_mransfer_name = (TextView) findViewById(R.id.tv_mransfer_name);

        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
    }

    /**
     * 权限的回调结果
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限名称数组
     * @param grantResults 是否同意授权各个权限的数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            //相机权限
            case 328:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mPictureFragment != null) {
                        mPictureFragment.takePhoto();
                    }
                } else {
                    ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Checker entries from the "list" extra. The first entry is removed before the rest become
     * return targets.
     */
    ArrayList<OAApproveDetailsCheckerBean> listBean;

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        listBean = bundle.getParcelableArrayList("list");
        if (bundle.containsKey("send_ratio")) {
            send_ratio = bundle.getString("send_ratio");
        }
        if (bundle.containsKey("member_ids")) {
            member_ids = bundle.getString("member_ids");
        }
        if (bundle.containsKey("approve_check_id")) {
            approve_check_id = bundle.getString("approve_check_id");
        }
        if (bundle.containsKey("do_agree_type")) {
            do_agree_type = bundle.getString("do_agree_type");
        }


        mID = bundle.getString("extra:id");
        // The default of -10 matches none of the four action codes, so a missing extra leaves the
        // default labels and only the line001 divider shown.
        operate = bundle.getInt("extra:approve_opinion", -10);
        flow_set_type = bundle.getString("extra:flow_set_type");
        flow_type_id = bundle.getInt("extra:flow_type_id", -10);
        model = bundle.getParcelable("bean");

        if (operate == 1) {
            // The agree label appears only for approve; every other action shows the line001
            // divider instead.
            agree.setVisibility(View.VISIBLE);
            line001.setVisibility(View.GONE);
        } else {
            agree.setVisibility(View.GONE);
            line001.setVisibility(View.VISIBLE);
        }
        //1：同意
        //2：拒绝
        //3：转交
        //4：退回
        if (operate == 1) {
            inputContent.setHint("请输入同意理由(非必填)");
            mTitleBuilder.setTitleText("同意理由");
            head_body_msg.setText("同意理由");
        } else if (operate == 2) {
            inputContent.setHint("请输入拒绝理由(非必填)");
            mTitleBuilder.setTitleText("拒绝理由");
            head_body_msg.setText("拒绝理由");
        } else if (operate == 3) {
            transfer_layout.setVisibility(View.VISIBLE);
            inputContent.setHint("请输入转交理由(非必填)");
            mTitleBuilder.setTitleText("转交理由");
            head_body_msg.setText("转交理由");
            transfer_msg.setText(setTextSpannable("*转交人"));
            // A transfer expects the "bean" extra, whose id and name give the initial transfer
            // target. Selecting someone in CheckApproveActivity later replaces both.
            mPass_member_id = model.id + "";
            tv_mransfer_name.setText(model.name);
            if (bundle.containsKey("memberIds")) {
                checkIds = bundle.getString("memberIds");
            }
        } else if (operate == 4) {
            back_layout.setVisibility(View.VISIBLE);
            inputContent.setHint("请输入退回理由(非必填)");
            mTitleBuilder.setTitleText("退回理由");
            // The leading asterisk is drawn red by setTextSpannable to mark the field as required.
            head_body_title.setText(setTextSpannable("*退回审批至"));
        }

        if (operate == 4) {
            tvSubmit.setText("确认退回");
        } else {
            tvSubmit.setText("确认提交");
        }
        // Only additions matter here: each reported member overwrites reback_member, and the
        // remove callback does nothing.
        mCheckAdapter = new OAApproveBackAdapter(new OAApproveBackAdapter.OnAddDataListener() {
            @Override
            public void onAddData(String member) {
                reback_member = member;
            }

            @Override
            public void onRemoveData(int position) {

            }
        }, this);

        // The grid is filled only when at least two checkers arrive. Example: three entries lose
        // the first and show two members. With zero or one entry, no adapter is attached, nobody
        // can be picked, and a return is refused at submit.
        if (listBean != null && listBean.size() >= 2) {
            ArrayList<OAMemberListBean> list = new ArrayList<>();
            // This removes from the list taken out of the extras, so listBean itself shrinks by
            // one.
            listBean.remove(0);
            for (int i = 0; i < listBean.size(); i++) {
                OAMemberListBean oaMemberListBean = new OAMemberListBean();
                oaMemberListBean.avatar = listBean.get(i).avatar;
                oaMemberListBean.name = listBean.get(i).member_name;
                oaMemberListBean.id = listBean.get(i).member_id;
                list.add(oaMemberListBean);
            }
            // The grid has four columns, and vertical scrolling is turned off for it.
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            approve_check_grid.setLayoutManager(manager);
            approve_check_grid.setAdapter(mCheckAdapter);
            // Passing false to setNotEdit before addAll is how the grid is configured before its
            // members are added.
            mCheckAdapter.setNotEdit(false);
            mCheckAdapter.addAll(list);

        }
        addPictureFragment();
        addAnnexFragment();
    }


    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_picture_container, mPictureFragment)
                .commit();
    }

    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_header_container, mAnnexFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;

            case R.id.tvSubmit:
                // The reason is optional; an empty field is sent as an empty string.
                reasonStr = TextUtils.isEmpty(inputContent.getText().toString()) ? "" : inputContent.getText().toString();
                // The checks run before the dialog opens, so an incomplete transfer or return only
                // gets a toast and no confirmation.
                if (operate == 3 && TextUtils.isEmpty(mPass_member_id)) {
                    ToastUtil.show(this, "请选择转交人");
                    return;
                }
                if (operate == 4 && TextUtils.isEmpty(reback_member)) {
                    ToastUtil.show(mContext, "请选择退回人员");
                    return;
                }
                // isrequest is set just before the request and cleared in both callbacks, so no
                // new dialog opens while a request is pending.
                if (!isrequest) {
                    new CustomDialog.Builder(this)
                            .setTitle("确认提交")
                            .setMessage("您将提交审批理由是否继续？")
                            .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    final ArrayList<String> mPictureList = mPictureFragment != null ? mPictureFragment.getList() : new ArrayList<String>();
                                    final ArrayList<OAAnnexBean> mAnnexList = mAnnexFragment != null ? mAnnexFragment.getList() : new ArrayList<OAAnnexBean>();
                                    isrequest = true;
                                    // Arguments must follow OAApproveOperateBiz.request's order:
                                    // the leading six carry the extra strings, flow_set_type and
                                    // reback_member, then the approval id, action code, reason,
                                    // transfer member and the two lists.
                                    new OAApproveOperateBiz(new OAApproveOperateBiz.OnApproveOperateListener() {
                                        @Override
                                        public void onOperateOk() {
                                            isrequest = false;
                                            // Two messages are posted, one under
                                            // EventBusConfig.UPDATE_APPROVE and one under the
                                            // "detailsnew" key, so subscribers to either receive
                                            // the success before this screen finishes.
                                            EventBusUtils.post(new EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"));
                                            EventBusUtils.post(new EventBusMessage("detailsnew", ""));
                                            ToastUtil.show(ApproveOpinionBackActivity.this, "提交成功");
                                            setResult(RESULT_OK);
                                            finish();
                                        }

                                        @Override
                                        public void onOperateFail(String message, int code) {
                                            isrequest = false;
                                            ToastUtil.show(ApproveOpinionBackActivity.this, "" + message);
                                        }
                                    }).request(do_agree_type, approve_check_id, send_ratio, member_ids, flow_set_type, reback_member, mID, operate + "", reasonStr, mPass_member_id, mPictureList, mAnnexList);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
                break;
        }

    }

    private SpannableStringBuilder setTextSpannable(String msg) {
        // Only the first character is colored, so the message must not be empty. Example: in
        // "*退回审批至" just the asterisk turns red.
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        // The span covers index 0 to 1. EXCLUSIVE_INCLUSIVE means text inserted right after the
        // first character would also be colored, while text inserted before it would not.
        builder.setSpan(foregroundColorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    public void selTransferPeopleBtn(View view) {
        // The picker receives the current checkIds. Its reply comes back to onActivityResult under
        // the same request code 2000.
        Intent intent = new Intent(this, CheckApproveActivity.class);
        intent.putExtra("memberIds", checkIds);
        startActivityForResult(intent, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2000 is handled, and resultCode is not checked.
        if (requestCode == 2000) {
            try {
                // If the reply has no data or no "bean", the exception is caught and printed. The
                // previous transfer target and name stay in place.
                model = data.getParcelableExtra("bean");
                tv_mransfer_name.setText(model.name);
                mPass_member_id = model.id + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
