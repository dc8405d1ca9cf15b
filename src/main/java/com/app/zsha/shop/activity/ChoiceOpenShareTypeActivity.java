/*
 * Lets the user pick one open-door type for a device and choose whether it is shared, then submits
 * both. initialize reads typeid, isshare and the device serial from the launching Intent, starts
 * loading page 0 of the list and builds the submit client. Each list response is filtered into
 * mMyShops and handed to the adapter; if typeid matches an item, that row is checked again. The
 * submit button sends the checked row, the checkbox state and the serial, and the screen closes
 * only when that request succeeds.
 */
package com.app.zsha.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.myhome.biz.MineDeviceOpenShareBiz;
import com.app.zsha.shop.adapter.ChoiceOpenShareAdapter;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMyOpenShopListBiz;
import com.app.zsha.widget.CommunicationMomentsList;

import java.util.ArrayList;
import java.util.List;

public class ChoiceOpenShareTypeActivity extends BaseActivity implements View.OnClickListener,
        CommunicationMomentsList.OnClickHeadView,
        PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener,
        GetMyOpenShopListBiz.OnListener {

    private TextView mRightTv;
    private PullToRefreshListView mMyShopListview;
    /**
     * Holds the filtered items across pages; this same list is handed to the adapter after every
     * response.
     */
    protected List<MyShopsBean> mMyShops;
    private ChoiceOpenShareAdapter mAdapter;
    private GetMyOpenShopListBiz mGetMyOpenShopListBiz;
    /**
     * Next page to request: reset to 0 for a reload and raised by one after each successful
     * response.
     */
    private int mPageNum = 0;
    private CheckBox msharecb;
    /**
     * Set in onPause so that onResume can tell a return from the first start, which initialize
     * already loads.
     */
    private boolean isPause = false;
    private String typeid;//开门方式id
    private String isshare;//是否开放，1开放2不开放
    private String deviceserival;//设备序列号
    private MineDeviceOpenShareBiz mMineDeviceOpenShareBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStateStr) {
        setContentView(R.layout.activity_choice_open_share);
    }

    @Override
    protected void findView() {
        mRightTv = (TextView) findViewById(R.id.select_type_ibtn);
        mRightTv.setOnClickListener(this);
        mMyShopListview = (PullToRefreshListView) findViewById(R.id.choice_open_share_listview);
        mMyShopListview.setOnRefreshListener(this);
        mMyShopListview.getRefreshableView().setOnItemClickListener(this);
        mMyShopListview.setOnLastItemVisibleListener(this);
        findViewById(R.id.back_ib).setOnClickListener(this);
        mMyShopListview.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);//设置单选
        msharecb = (CheckBox) findViewById(R.id.local_show_share_button);
    }

    @Override
    protected void initialize() {
        typeid = getIntent().getStringExtra("typeid");
        isshare = getIntent().getStringExtra("isshare");
        deviceserival = getIntent().getStringExtra("deviceservial");
        mMyShops = new ArrayList<>();
        if (mAdapter == null) {
            mAdapter = new ChoiceOpenShareAdapter(this);
            mMyShopListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mGetMyOpenShopListBiz = new GetMyOpenShopListBiz(this);
        mGetMyOpenShopListBiz.request(mPageNum);
        //开门方式
        mMineDeviceOpenShareBiz = new MineDeviceOpenShareBiz(new MineDeviceOpenShareBiz.Callback() {
            @Override
            public void onSuccess(String msg) {
                finish();
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUtil.show(ChoiceOpenShareTypeActivity.this, msg);
            }
        });

        //将是否同意信息展示一下
        if (TextUtils.isEmpty(isshare))
            isshare = "1";
        // A missing flag defaults to "1", so the checkbox starts checked; a value other than "1"
        // or "2" leaves the checkbox as the layout set it.
        if (isshare.equals("1")) {
            msharecb.setChecked(true);
        } else if (isshare.equals("2")) {
            msharecb.setChecked(false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void onClickBg() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.select_type_ibtn:
                // List positions run one ahead of adapter indices here, so position 1 is item 0.
                // Anything not above 0, including no selection, sends a null id and type.
                int checkPosition = mMyShopListview.getRefreshableView().getCheckedItemPosition();
                // This local shadows the typeid field, so submitting leaves the preselected id
                // unchanged.
                String typeid = null;
                String type = null;
                if (checkPosition > 0) {
                    typeid = mAdapter.getItem(checkPosition - 1).id;
                    type = String.valueOf(mAdapter.getItem(checkPosition - 1).type);
                }
                //isshare
                if (msharecb.isChecked()) {
                    isshare = "1";
                } else {
                    isshare = "2";
                }

                // Without a serial, nothing is sent and the screen stays open.
                if (TextUtils.isEmpty(deviceserival)) {
                    ToastUtil.show(ChoiceOpenShareTypeActivity.this, "未获取到设备号");
                    return;
                }
                // The callback built in initialize closes the screen on success; on failure it
                // only shows the message, so the user can try again.
                mMineDeviceOpenShareBiz.request(deviceserival, typeid, type, isshare);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh restarts at page 0, so onSuccess clears the old rows before it adds the
        // new ones.
        mPageNum = 0;
        mGetMyOpenShopListBiz.request(mPageNum);
    }

    @Override
    public void onLastItemVisible() {
        // Requests mPageNum, which onSuccess has already moved past the last loaded page.
        mGetMyOpenShopListBiz.request(mPageNum);
    }

    @Override
    public void onSuccess(List<MyShopsBean> myShopsList) {
        mMyShopListview.onRefreshComplete();
        // Only page 0 replaces the rows; later pages append. Example: after page 0 mPageNum is 1,
        // so the next response is added below the rows already shown.
        if (mPageNum == 0 && mMyShops.size() > 0) {
            mMyShops.clear();
        }
        if (!CollectionUtil.isEmpty(myShopsList)) {
            for (MyShopsBean shopsBean : myShopsList) {
                // Keeps only items whose type is positive and not 6.
                if (shopsBean.type > 0 && shopsBean.type != 6) {
                    mMyShops.add(shopsBean);
                }
            }
        }
        mAdapter.setDataSource(mMyShops);

        if (CollectionUtil.isEmpty(mMyShops)) {
            findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
            mMyShopListview.setVisibility(View.GONE);
        } else {
            mMyShopListview.setVisibility(View.VISIBLE);
            findViewById(R.id.no_data_layout).setVisibility(View.GONE);
            // Restores the selection passed in as typeid by checking position i + 1, the same
            // one-ahead offset used when submitting.
            if (!TextUtils.isEmpty(typeid)) {
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (mAdapter.getItem(i).id.equals(typeid)) {
                        mMyShopListview.getRefreshableView().setItemChecked(i + 1, true);
                    }
                }
            }
        }
        // Raised even when the page came back empty, so the next scroll to the end asks for the
        // following page.
        mPageNum++;
    }

    @Override
    public void onFail(String message, int errorCode) {
        // Ends the refresh indicator on failure too, leaving the shown rows and mPageNum
        // unchanged.
        mMyShopListview.onRefreshComplete();
        ToastUtil.show(this, message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return after a pause reloads from page 0. Clearing the flag means a later resume
        // without a pause does not reload.
        if (isPause) {
            isPause = !isPause;
            mPageNum = 0;
            mGetMyOpenShopListBiz.request(mPageNum);
        }
    }
}
