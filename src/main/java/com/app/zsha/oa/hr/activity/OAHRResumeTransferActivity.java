/*
 * Hands an interview for the id from "extra:id" over to another member. The member comes back from
 * SelectMemberRadioActivity under request code 288. The recommendation is picked from a two-item
 * bottom wheel, and the user also writes a comment. Submitting checks all three inputs and asks
 * for confirmation. It then calls TransferResumeBiz with the id, the chosen member's id and the
 * recommendation and comment joined by a newline. Success toasts, posts a ResumeDetailsNoticeModel
 * on EventBus and finishes; failure only toasts the server message.
 */
package com.app.zsha.oa.hr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.activity.SelectMemberRadioActivity;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.bean.ResumeDetailsNoticeModel;
import com.app.zsha.oa.hr.biz.TransferResumeBiz;
import com.app.zsha.oa.util.Util;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OAHRResumeTransferActivity extends BaseActivity implements View.OnClickListener{
    private EditText mcontentet;
    private TextView msubmittv;
    private TextView mTransfertv;
    private TextView mDecidedtv;
    /**
     * The member chosen as recipient; null until onActivityResult receives a bean for request 288.
     */
    private OAMemberListBean mTrackerbean;
    /**
     * One-based index of the chosen recommendation (1 = "合适", 2 = "不合适"); it starts at 1, so the
     * wheel first opens on the first item.
     */
    private int mStatusid=1;
    private TransferResumeBiz mTransferResumeBiz;
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_oa_hr_resume_transfer);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("面试转交").build();
    }

    @Override
    protected void findView() {
        mTransfertv= (TextView) findViewById(R.id.recruitment_tracker_tv);
        mcontentet= (EditText) findViewById(R.id.edit);
        msubmittv= (TextView) findViewById(R.id.submit);
        msubmittv.setOnClickListener(this);
        findViewById(R.id.recruitment_tracker_rl).setOnClickListener(this);
        mDecidedtv= (TextView) findViewById(R.id.my_decied_tv);
        findViewById(R.id.my_decied_rl).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        id=getIntent().getStringExtra("extra:id");
        mTransferResumeBiz =new TransferResumeBiz(new TransferResumeBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                ToastUtil.show(OAHRResumeTransferActivity.this,"转交成功");
                ResumeDetailsNoticeModel noticeModel=new ResumeDetailsNoticeModel();
                EventBus.getDefault().post(noticeModel);
                finish();
            }

            @Override
            public void onFail(String errorMessage, int errorCode) {
                ToastUtil.show(OAHRResumeTransferActivity.this,errorMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv:
                this.finish();
                break;
            case R.id.recruitment_tracker_rl:
                Bundle bundle = new Bundle();
                // A recipient already chosen is passed back to the picker in "extra:list"; on the
                // first open the list is left out.
                if (mTrackerbean != null) {

                    ArrayList<OAMemberListBean> list = new ArrayList<>();
                    list.add(mTrackerbean);
                    bundle.putParcelableArrayList("extra:list", list);
                }
                bundle.putBoolean("extra:is_self", false);
                // Request code 288 is the one onActivityResult checks before it reads
                // "extra:bean".
                startActivityForResult(SelectMemberRadioActivity.class, bundle,
                        288);
                break;
            case R.id.submit:
                if(TextUtils.isEmpty(mcontentet.getText().toString())){
                    ToastUtil.show(this,"转交内容不能为空！");
                    return;
                }
                if(TextUtils.isEmpty(mDecidedtv.getText().toString())){
                    ToastUtil.show(this,"面试建议不能为空！");
                    return;
                }
                // Besides being empty, the recommendation text can still hold the prompt
                // "请选择面试建议", which means nothing was picked yet.
                if(mDecidedtv.getText().toString().equals("请选择面试建议")){
                    ToastUtil.show(this,"面试建议不能为空！");
                    return;
                }
                if(TextUtils.isEmpty(mTransfertv.getText().toString())){
                    ToastUtil.show(this,"转交人不能为空！");
                    return;
                }
                // Likewise, the prompt "请选择转交人" in the recipient text means no member was chosen.
                if(mTransfertv.getText().toString().equals("请选择转交人")){
                    ToastUtil.show(this,"转交人不能为空！");
                    return;
                }
                new CustomDialog.Builder(this)
                        .setTitle("确认转交")
                        .setMessage("您是否确认转交？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // mTrackerbean is assigned only in onActivityResult, in the same
                                // step that replaces the recipient text. Example message: picking
                                // "合适" and typing "OK" sends "合适\nOK".
                                mTransferResumeBiz.request(id,
                                        mTrackerbean.id, mDecidedtv.getText().toString()+"\n"+mcontentet.getText().toString());
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();

                break;
            case R.id.my_decied_rl:
                showstatus();
                break;
        }
    }
    private void showstatus(){
        final ArrayList<String> statuslist = new ArrayList<>();
        statuslist.add("合适");
        statuslist.add("不合适");
        Util.alertBottomWheelCustomOption(this, "请选择", statuslist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // The wheel position starts at 0 while mStatusid starts at 1. Picking "不合适" at
                // position 1 stores 2, and the next time the wheel opens it starts at 2 - 1 = 1.
                mStatusid = postion + 1;
                mDecidedtv.setText(statuslist.get(postion));
            }
        }, mStatusid - 1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 288) {
            // A cancelled picker or a result without "extra:bean" returns early, keeping the
            // previous recipient and its text.
            if (data == null) return;
            OAMemberListBean trackerbean = data.getParcelableExtra("extra:bean");
            if (trackerbean == null) return;
            mTrackerbean = trackerbean;
            mTransfertv.setText(trackerbean.name);
        }
    }
}
