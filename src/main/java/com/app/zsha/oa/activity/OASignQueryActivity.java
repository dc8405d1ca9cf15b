/*
 * Shows employees' sign-in records for a period and a set of members passed in through the intent
 * extras, and lets the user filter them and open their details. The list starts with a request
 * whose type is null. The title arrow opens a condition popup, and the index of the chosen row is
 * sent again as the filter type. Each response replaces the list contents. Tapping a list row
 * opens a second popup listing that row's sign-in dates, or shows a toast if it has none. The main
 * list and the condition list share one item-click handler, told apart by which AdapterView fired.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OASignQueryAdapter;
import com.app.zsha.oa.adapter.OASignQueryDetailAdapter;
import com.app.zsha.oa.bean.OASignQueryBean;
import com.app.zsha.oa.biz.OASignQueryBiz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查询签到
 */

public class OASignQueryActivity extends BaseActivity implements OASignQueryBiz.OnCallbackListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    private TitleBuilder mTitleBuilder;
    private OASignQueryBiz mSignQueryBiz;
    private List<OASignQueryBean> mDatas;
    private OASignQueryAdapter mAdapter;
    /**
     * Condition popup listing the filter choices from the oa_sign_query string array.
     */
    private PopupView mPopupCondition;
    /**
     * Detail popup with a date header and the per-date records of one tapped row, closed by its
     * confirm button.
     */
    private PopupView mPopupDetail;
    private ListView mLvCondition;
    private ListView mLvDetail;
    private LayoutInflater mInflater;
    private OASignQueryDetailAdapter mDetailAdapter;
    private TextView mTvDate;
    private TextView mBtnSure;
    /**
     * The three query parameters are fixed for the life of the screen; only the type changes
     * between requests.
     */
    private String mEndTime;
    private String mStartTime;
    private String mMemberIds;


    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_list2);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.department_list);
        mListView.setOnItemClickListener(this);
        // Pull-to-refresh is turned off, so the list reloads only when a filter is chosen.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void initialize() {
        // Requires the launching intent to carry extras; the four keys are read once, here.
        Bundle extras = getIntent().getExtras();
        mStartTime = extras.getString("extra:start_time");
        mEndTime = extras.getString("extra:end_time");
        mMemberIds = extras.getString("extra:id");
        String strTitle = extras.getString("extra:title");

        mTitleBuilder = new TitleBuilder(this);
        if (TextUtils.isEmpty(strTitle)) {
            mTitleBuilder.setTitleText("签到列表");
        } else {
            mTitleBuilder.setTitleText(strTitle);
        }
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleImage(R.drawable.oa_icon_arrow_black_drop_down)
                .setTitleOnClickListener(this)
                .build();

        mSignQueryBiz = new OASignQueryBiz(this);

        mDatas = new ArrayList<>();
        mAdapter = new OASignQueryAdapter(this);
        mListView.setAdapter(mAdapter);

        // The first request is sent before the popups are built, with a null type, through the
        // same call the filter popup later makes with a row index.
        setRequest(null);
        mInflater = LayoutInflater.from(this);
        initCondition();
        initDetail();
    }

    /**
     * Start time, end time and member ids always come from the intent, the fourth argument is
     * always null, and only the type varies.
     */
    private void setRequest(String type) {
        mSignQueryBiz.request(mStartTime, mEndTime, mMemberIds, null, type);
    }

    private void initCondition() {
        View popupView = mInflater.inflate(R.layout.oa_popup_sign_query_conditions, null);
        mLvCondition = (ListView) popupView.findViewById(R.id.popup_list);
        mPopupCondition = new PopupView(this, popupView);
        // A touch that reaches the popup's root view closes it; returning false leaves the event
        // unconsumed.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupCondition.dismissView();
                return false;
            }
        });
        String[] data = getResources().getStringArray(R.array.oa_sign_query);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.oa_item_text, R.id.text, Arrays.asList(data));
        mLvCondition.setAdapter(adapter);
        mLvCondition.setOnItemClickListener(this);
    }

    private void initDetail() {
        View view = mInflater.inflate(R.layout.oa_popup_sign_query_details, null);
        mLvDetail = (ListView) view.findViewById(R.id.popup_list);
        mTvDate = (TextView) view.findViewById(R.id.popup_date);
        mBtnSure = (TextView) view.findViewById(R.id.popup_sure);
        mBtnSure.setOnClickListener(this);
        mDetailAdapter = new OASignQueryDetailAdapter(this);
        mLvDetail.setAdapter(mDetailAdapter);
        mPopupDetail = new PopupView(this, view);
    }


    @Override
    public void onSuccess(List<OASignQueryBean> datas) {
        // Clearing and refilling the same list keeps the adapter on one instance; an empty
        // response empties the screen.
        mDatas.clear();
        mDatas.addAll(datas);
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String message, int errorCode) {
        ToastUtil.show(this, "" + message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.title_btn:
                mPopupCondition.showView(v);
                break;
            case R.id.popup_sure:
                mPopupDetail.dismissView();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks come from the inner ListView of the PullToRefreshListView, which is why parent is
        // compared with getRefreshableView().
        if (parent == mListView.getRefreshableView()) {
            OASignQueryBean item = (OASignQueryBean) parent.getItemAtPosition(position);
            ArrayList<OASignQueryBean.Dates> data = item.data;
            // A row without dates gets a toast instead of an empty popup.
            if (data == null || data.size() <= 0) {
                ToastUtil.show(this, "没有签到信息");
                return;
            }
            mTvDate.setText(TextUtils.isEmpty(item.date) ? "" : item.date);
            mDetailAdapter.setDataSource(data);
            mPopupDetail.showView(parent);
        } else if (parent == mLvCondition) {
            mPopupCondition.dismissView();
            // The clicked row index becomes the type string, so the third condition sends "2". The
            // popup closes before the new request goes out.
            setRequest(String.valueOf(position));
        }
    }
}
