/*
 * Pages through finance category data for a time range. Limit, page, end and start times and an id
 * go through FinanceBiz.post, and the reply becomes a list of FinanceFeeBean.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.FinanceFeeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 一段时间内各财务类别的合计（id 为空），或一个类别（id）的记录
 */
public class FinanceGetTotalCategoryBiz extends FinanceBiz {
    private final OnListener mListener;

    public FinanceGetTotalCategoryBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int limit, int page, String endTime, String startTime, String id) {
        // JSONObject.put drops a key whose value is null, so a null id or time is left out of the
        // body, while an empty string is sent as "".
        post(HttpConstants.GET_FINANCECIALTOTALCATEGORY, "limit", limit, "page", page, "end_time", endTime,
                "start_time", startTime, "id", id);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        List<FinanceFeeBean> list = parseList(result, new TypeToken<List<FinanceFeeBean>>() {
        }.getType());
        mListener.onSuccess(list);
    }

    @Override
    protected void fail(String error, int code) {
        mListener.onFail(error, code);
    }

    public interface OnListener {
        void onSuccess(List<FinanceFeeBean> list);

        void onFail(String error, int code);
    }
}
