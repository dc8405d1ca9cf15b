/*
 * Hosts PayFragment for receivables or payables and talks to it through RxJava events. PREMONEY
 * updates the total shown above the list, and DELETEPRE_PAY passes a row id to the fragment's
 * delete dialog. The right title button opens OAFinanceAddAccountsActivity with the same
 * extra:from_where, and a RESULT_OK return under request code 256 makes the fragment refresh.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.PayFragment;
import com.app.zsha.utils.TitleBuilder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 应收（extra:from_where 0）或应付（1）账款：PayFragment 列出记录，右上角新增
 */
public class OAFinancePrePayActivity extends BaseFragmentActivity {
    private int mFrom;
    private PayFragment mPayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_finance_pre_pay);
    }

    @Override
    protected void findView() {
        mFrom = getIntent().getIntExtra("extra:from_where", 0);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText(mFrom == 0 ? "应收账款" : "应付账款")
                .setRightText("新增").setRightOnClickListener(this).build();
    }

    @Override
    protected void initialize() {
        Bundle args = new Bundle();
        // The fragment gets the same mode, so its list and this header agree on receivable versus
        // payable.
        args.putInt("extra:from_where", mFrom);
        // Each answer's receivable or payable total, which PayFragment posts as PREMONEY, shows above the list
        addSubscription(Event.PREMONEY.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String money) {
                ((TextView) findViewById(R.id.tvMoney)).setText(mFrom == 0 ? "当前应收账款" : "当前应付账款");
                ((TextView) findViewById(R.id.tvReceiverMoney)).setText(money + "元");
            }
        }));
        // mPayFragment is assigned before the DELETEPRE_PAY subscription that calls it is made.
        mPayFragment = new PayFragment();
        mPayFragment.setArguments(args);
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mPayFragment).commitAllowingStateLoss();
        // A row's 删除 reaches the list's own delete dialog; its 确认 PayFragment takes up itself
        addSubscription(Event.DELETEPRE_PAY.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String id) {
                mPayFragment.showDelDialog(id);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Request code 256 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, OAFinanceAddAccountsActivity.class).putExtra("extra:from_where", mFrom), 256);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add, or any other request code, leaves the list unchanged.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            mPayFragment.setRefresh();
        }
    }
}
