/*
 * Shows and changes three on/off settings kept as booleans in DaoSharedPreferences and sent to the
 * server as 0/1. initialize paints the switches from the stored values, then fetches the server's
 * values through GetRongPersonSettingBiz, stores them and repaints. Each tap flips one stored
 * value, swaps its icon at once and sends all three values through RongPersonSafeSettingBiz. A
 * successful send repaints from storage; a failed one shows the error and refetches, so the
 * server's values overwrite the local flip.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.GetRongPersonSettingBiz;
import com.app.zsha.biz.RongPersonSafeSettingBiz;
import com.app.zsha.db.DaoSharedPreferences;

public class CommunicationSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView mNearbyTv;
    private TextView mLookTv;
    private TextView mTalkTv;

    private RongPersonSafeSettingBiz mBiz;
    private GetRongPersonSettingBiz mGetBiz;

    @Override
    protected void onCreate(Bundle arg0, String arg1) {
        setContentView(R.layout.communication_setting_activity);
    }

    @Override
    protected void findView() {
        mNearbyTv = (TextView) findViewById(R.id.switch1_tv);
        mNearbyTv.setOnClickListener(this);
        mLookTv = (TextView) findViewById(R.id.switch2_tv);
        mLookTv.setOnClickListener(this);
        mTalkTv = (TextView) findViewById(R.id.switch3_tv);
        mTalkTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Painting before the fetch shows the last stored values while the request runs.
        refreshView();
        mBiz = new RongPersonSafeSettingBiz(new RongPersonSafeSettingBiz.OnSettingListener() {
            @Override
            public void onSetSuccess() {
                refreshView();
            }

            @Override
            public void onSetFail(String error, int errno) {
                ToastUtil.show(CommunicationSettingActivity.this, error);
                // mGetBiz is assigned below, before any click can send a set request, so it exists
                // when this failure callback runs. The refetch undoes the local flip.
                mGetBiz.request();
            }
        });

        mGetBiz = new GetRongPersonSettingBiz(new GetRongPersonSettingBiz.OnGetSettingListener() {
            @Override
            public void onSetSuccess(String allow_show_in_nearby, String allow_others_see, String allow_others_talk) {
                // The server gives strings. Anything but "0" counts as on, so "1" or "2" both
                // store true.
                DaoSharedPreferences.getInstance().setIsShowNearby(!allow_show_in_nearby.equals("0"));
                DaoSharedPreferences.getInstance().setIsShowStranger(!allow_others_see.equals("0"));
                DaoSharedPreferences.getInstance().setIsTalkStranger(!allow_others_talk.equals("0"));
                refreshView();
            }

            @Override
            public void onSetFail(String error, int errno) {
                ToastUtil.show(CommunicationSettingActivity.this, error);
            }
        });
        mGetBiz.request();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch1_tv:
                // Each case flips one stored value and sends it with the other two read from
                // storage, since request takes the full triple. With nearby on, see on and talk
                // off, tapping switch1 stores nearby false and sends (0, 1, 0).
                if (DaoSharedPreferences.getInstance().getIsShowNearyby()) {
                    DaoSharedPreferences.getInstance().setIsShowNearby(false);
                    mBiz.request(0, DaoSharedPreferences.getInstance().getIsShowStranger() ? 1 : 0, DaoSharedPreferences.getInstance().getIsTalkStranger() ? 1 : 0);
                    // The icon changes before the server replies; a failure reverts it through the
                    // refetch and refreshView.
                    mNearbyTv.setBackgroundResource(R.drawable.switch_close_ic);
                } else {
                    DaoSharedPreferences.getInstance().setIsShowNearby(true);
                    mBiz.request(1, DaoSharedPreferences.getInstance().getIsShowStranger() ? 1 : 0, DaoSharedPreferences.getInstance().getIsTalkStranger() ? 1 : 0);
                    mNearbyTv.setBackgroundResource(R.drawable.switch_open_ic);
                }
                break;
            case R.id.switch2_tv:
                if (DaoSharedPreferences.getInstance().getIsShowStranger()) {
                    DaoSharedPreferences.getInstance().setIsShowStranger(false);
                    mBiz.request(DaoSharedPreferences.getInstance().getIsShowNearyby() ? 1 : 0, 0, DaoSharedPreferences.getInstance().getIsTalkStranger() ? 1 : 0);
                    mLookTv.setBackgroundResource(R.drawable.switch_close_ic);
                } else {
                    DaoSharedPreferences.getInstance().setIsShowStranger(true);
                    mBiz.request(DaoSharedPreferences.getInstance().getIsShowNearyby() ? 1 : 0, 1, DaoSharedPreferences.getInstance().getIsTalkStranger() ? 1 : 0);
                    mLookTv.setBackgroundResource(R.drawable.switch_open_ic);
                }
                break;
            case R.id.switch3_tv:
                if (DaoSharedPreferences.getInstance().getIsTalkStranger()) {
                    DaoSharedPreferences.getInstance().setIsTalkStranger(false);
                    mBiz.request(DaoSharedPreferences.getInstance().getIsShowNearyby() ? 1 : 0, DaoSharedPreferences.getInstance().getIsShowStranger() ? 1 : 0, 0);
                    mTalkTv.setBackgroundResource(R.drawable.switch_close_ic);
                } else {
                    DaoSharedPreferences.getInstance().setIsTalkStranger(true);
                    mBiz.request(DaoSharedPreferences.getInstance().getIsShowNearyby() ? 1 : 0, DaoSharedPreferences.getInstance().getIsShowStranger() ? 1 : 0, 1);
                    mTalkTv.setBackgroundResource(R.drawable.switch_open_ic);
                }
                break;
        }
    }

    /**
     * Sets each switch icon from its stored value: open when true, closed otherwise.
     */
    private void refreshView() {
        if (DaoSharedPreferences.getInstance().getIsShowNearyby()) {
            mNearbyTv.setBackgroundResource(R.drawable.switch_open_ic);
        } else {
            mNearbyTv.setBackgroundResource(R.drawable.switch_close_ic);
        }

        if (DaoSharedPreferences.getInstance().getIsShowStranger()) {
            mLookTv.setBackgroundResource(R.drawable.switch_open_ic);
        } else {
            mLookTv.setBackgroundResource(R.drawable.switch_close_ic);
        }

        if (DaoSharedPreferences.getInstance().getIsTalkStranger()) {
            mTalkTv.setBackgroundResource(R.drawable.switch_open_ic);
        } else {
            mTalkTv.setBackgroundResource(R.drawable.switch_close_ic);
        }
    }
}
