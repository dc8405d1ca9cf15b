/*
 * Copies its own intent, extras included, retargets the copy with setClass, and finishes right
 * after starting it, without ever showing a layout.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.app.zsha.oa.approve.ui.ApproveDetailsNewActivity;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.bean.OAApproveListBean;

/**
 * 审批详情的旧入口：带着原来的参数转到审批详情（列表项只给了 "extra:bean" 时取其 id），
 * 结果直接交回打开它的页面
 */
public class ApproveDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent()).setClass(this, ApproveDetailsNewActivity.class);
        Parcelable bean = getIntent().getParcelableExtra("extra:bean");
        // Any other bean, or no bean, leaves the copied extras as they arrived, so an extra:id
        // sent by the caller survives.
        if (bean instanceof ApproveListBean) {
            intent.putExtra("extra:id", ((ApproveListBean) bean).id);
        } else if (bean instanceof OAApproveListBean) {
            intent.putExtra("extra:id", ((OAApproveListBean) bean).id);
        }
        // The flag is paired with a plain startActivity, because Android rejects result forwarding
        // when the forwarding call also asks for a result.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}
