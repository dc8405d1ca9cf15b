/*
 * Shows the purchase statistics as three lines in a TextView built in code. setrefresh posts the
 * token and company id through CommonHttpBiz, which parses the reply into
 * PurchaseStatisticalInfoBean. A reply fills the text, and an error shows as a toast.
 */
package com.app.zsha.oa.purchase.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.purchase.bean.PurchaseStatisticalInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 采购统计页：供应商数、采购单数、采购总额
 */
public class OAPurchaseStatisticalFragment extends BaseFragment {

    private TextView mInfoTv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        mInfoTv = new TextView(getActivity());
        // These values are pixels, not dp, so the spacing changes with screen density.
        mInfoTv.setPadding(30, 30, 30, 30);
        return mInfoTv;
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        setrefresh();
    }

    /**
     * Public so the host can reload the figures. Each call sends a new request.
     */
    public void setrefresh() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
        } catch (JSONException e) {
        }
        // The callbacks are Kotlin function types, so each lambda has to return Unit.INSTANCE.
        new CommonHttpBiz<>(PurchaseStatisticalInfoBean.class).onSuccess(bean -> {
            // A null bean leaves the previous text as it is.
            if (bean != null) {
                // For example, values "3", "12" and "500.00" show as 供应商：3, 采购单：12 and
                // 采购总额：￥500.00 on three lines.
                mInfoTv.setText("供应商：" + bean.getCustomer_count() + "\n采购单：" + bean.getBusiness_count()
                        + "\n采购总额：￥" + bean.getTotal_money());
            }
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(getActivity(), msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.OA_PURCHASE_STATISTICAL_INFO, params, null);
    }
}
