/*
 * Message box home screen. It loads a MessageBoxIndexBean through MessageBoxIndexBiz and hands it
 * to the adapter. It reloads on pull-to-refresh, on onRestart, and on return from the settings
 * screen (request 149). List positions 1 to 4 open four message category screens. Both back paths
 * send broadcast 74 before finishing.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.city.adapter.CityMessageBoxAdpter;
import com.app.zsha.city.bean.MessageBoxIndexBean;
import com.app.zsha.city.biz.MessageBoxIndexBiz;

public class CityMessageBoxActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    private MessageBoxIndexBean mMessageInfo;

    private CityMessageBoxAdpter mAdapter;
    private MessageBoxIndexBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.city_message_box_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.back_ib).setOnClickListener(this);
        findViewById(R.id.setting_iv).setOnClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxAdpter(CityMessageBoxActivity.this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new MessageBoxIndexBiz(new MessageBoxIndexBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(MessageBoxIndexBean info) {
                // Ends the refresh spinner on both success and failure, so a pull never stays
                // stuck.
                mPullToRefreshListView.onRefreshComplete();
                // A null result keeps the current list and shows a toast.
                if (info != null) {
                    mMessageInfo = info;
                    mAdapter.setData(info);
                } else {
                    ToastUtil.show(CityMessageBoxActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFail(String errMsg, int errCode) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxActivity.this, errMsg);
            }
        });
        mBiz.request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from settings triggers a reload, whatever the result code.
        if (requestCode == 149) {
            onRefresh(mPullToRefreshListView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                sendBroadcast(74);
                finish();
                break;
            case R.id.setting_iv:
                startActivityForResult(CityMessageBoxSettingActivity.class, 149);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mBiz.request();
    }

    /**
     * Coming back to this screen after it was stopped, such as from a category screen, reloads the
     * counts.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mBiz.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 and positions past 4 do nothing.
        switch (position) {
            case 1:
                startIntent(CityMessageBoxOrderMessageActivity.class);
                break;
            case 2:
                startIntent(CityMessageBoxNewsMessageActivity.class);
                break;
            case 3:
                startIntent(CityMessageBoxShopMessageActivity.class);
                break;
            case 4:
                startIntent(CityMessageBoxUserMessageActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the broadcast and finishes, then still passes the key to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            sendBroadcast(74);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
