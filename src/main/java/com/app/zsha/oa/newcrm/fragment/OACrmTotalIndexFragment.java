/*
 * Shows a summary line of customer count, opportunity count and turnover fetched from the server,
 * with two buttons that open the full customer list and the turnover list. setrefresh builds the
 * request from the stored token and company id and posts it through CommonHttpBiz, whose callbacks
 * either fill the text view or toast the error. The callbacks return Unit.INSTANCE because
 * CommonHttpBiz takes Kotlin function types.
 */
package com.app.zsha.oa.newcrm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.newcrm.activity.OACRMTurnoverListActivity;
import com.app.zsha.oa.newcrm.activity.OACrmCustomIndexActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import kotlin.Unit;

/**
 * 客户总览：客户数、商机数、营业额，进入全部客户与营业额
 */
public class OACrmTotalIndexFragment extends BaseFragment {

    private TextView mInfoTv;
    private Button mCustomerBtn, mTurnoverBtn;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        mInfoTv = new TextView(getActivity());
        mCustomerBtn = new Button(getActivity());
        mCustomerBtn.setText("全部客户");
        mTurnoverBtn = new Button(getActivity());
        mTurnoverBtn.setText("营业额");
        layout.addView(mInfoTv);
        layout.addView(mCustomerBtn);
        layout.addView(mTurnoverBtn);
        return layout;
    }

    @Override
    protected void findView() {
        // Both buttons share the fragment as listener; onClick tells them apart by identity.
        setViewOnClickListener(this, mCustomerBtn, mTurnoverBtn);
    }

    @Override
    protected void initialize() {
        setrefresh();
    }

    public void setrefresh() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
        } catch (JSONException e) {
        }
        // The response is read as a raw Map, and each value is joined into the text as it is, so a
        // missing key prints as "null". For example,
        // {"customer_count":12,"business_count":3,"turnover":500} gives "客户：12", "商机：3" and
        // "营业额：￥500" on three lines.
        new CommonHttpBiz<>(Map.class).onSuccess(info -> {
            // A null result leaves the previous text in place instead of clearing it.
            if (info != null) {
                mInfoTv.setText("客户：" + info.get("customer_count") + "\n商机：" + info.get("business_count")
                        + "\n营业额：￥" + info.get("turnover"));
            }
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(getActivity(), msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.OA_CRM_GET_TOTAL_INFO_LIST, params, null);
    }

    @Override
    public void onClick(View v) {
        // Only two buttons are registered, so any view other than the customer button must be the
        // turnover button.
        startActivity(new Intent(getActivity(), v == mCustomerBtn ? OACrmCustomIndexActivity.class : OACRMTurnoverListActivity.class));
    }
}
