/*
 * Fetches the user's promotion income records once when the fragment initializes and shows them in
 * a list, or shows a blank text view when none come back. findView has to run before initialize,
 * because the success callback uses the list, empty view and adapter that findView sets up. Each
 * income record is copied into a PromotionRecord so that the adapter built for promotion records
 * can display it. A failure only shows the error text as a toast.
 */
package com.app.zsha.city.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.MyPromotionRecordAdapter;
import com.app.zsha.bean.PromotionIncomeRecord;
import com.app.zsha.bean.PromotionRecord;
import com.app.zsha.biz.GetMyPromotionIncomeRecordBiz;

import java.util.ArrayList;
import java.util.List;

public class CityPromotionIncomeRecordFragment extends BaseFragment {
    private GetMyPromotionIncomeRecordBiz myPromotionRecordBiz;
    private MyPromotionRecordAdapter mAdapter;
    private ListView mListView;
    private TextView mEmptyView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.my_promotion_income_record_frament, container, false);
    }

    @Override
    protected void findView() {
        mEmptyView = (TextView) findViewById(R.id.blank_tv);

        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new MyPromotionRecordAdapter(getActivity());
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        myPromotionRecordBiz = new GetMyPromotionIncomeRecordBiz(new GetMyPromotionIncomeRecordBiz.OnGetImcomeListener() {
            @Override
            public void onGetIncomeSuccess(List<PromotionIncomeRecord> result) {
                // A new list is built for each response and given to the adapter, so a response
                // replaces the rows on screen instead of adding to them.
                List<PromotionRecord> list = new ArrayList<>();
                if (!CollectionUtil.isEmpty(result)) {
                    mEmptyView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < result.size(); i++) {
                        PromotionRecord model = new PromotionRecord();
                        model.member_id = result.get(i).member_id;
                        model.p_member_id = result.get(i).p_member_id;
                        model.phone = result.get(i).phone;
                        // The payment time goes into regtime, so wherever the adapter shows
                        // regtime, income rows show the pay time.
                        model.regtime = result.get(i).paytime;
                        model.status = result.get(i).status;
                        list.add(model);
                    }
                    mAdapter.setDataSource(list);
                } else {
                    // On a null or empty result the adapter is not touched, so any earlier rows
                    // stay in it and are only hidden along with the list.
                    mEmptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onIncomeFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        });
        // The request starts as soon as the listener is attached, so every initialize call
        // triggers one fetch.
        myPromotionRecordBiz.request();
    }

    @Override
    public void onClick(View view) {
    }
}
