/*
 * Requests the meeting list and shows the number of items returned as the meeting total.
 * initialize and setrefresh both issue the request.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.biz.OAMeetingListBiz;

import java.util.List;

/**
 * 会议统计：公司会议总数
 */
public class OAMeetingStatisticalFragment extends BaseFragment implements OAMeetingListBiz.OnCallbackListener {

    private TextView mTotalTv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_fragment_statistical, container, false);
    }

    @Override
    protected void findView() {
        mTotalTv = (TextView) findViewById(R.id.statistical_total_tv);
    }

    @Override
    protected void initialize() {
        setrefresh();
    }

    public void setrefresh() {
        // One request only; the total can be no larger than what this single call returns.
        new OAMeetingListBiz(this).request(1, 1000);
    }

    @Override
    public void onSuccess(String count, List<OAMeetingListBean> list) {
        // The count string from the response is ignored; the total is the list size, and 0 when
        // the list is null.
        mTotalTv.setText("会议总数：" + (list == null ? 0 : list.size()));
    }

    @Override
    public void onFailure(String error, int errorCode) {
        ToastUtil.show(getActivity(), error);
    }
}
