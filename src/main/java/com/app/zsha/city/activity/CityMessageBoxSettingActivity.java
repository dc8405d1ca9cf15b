/*
 * Shows four message-reminder switches (order, OA, news, shop) and a clear-history action. It
 * loads the current switch states from the server and sends each change back. initialize starts
 * the detail request and builds the update and clear request objects, and the detail reply reaches
 * the boxes through updateCheckBox. Each box pairs a touch listener with a checked-change
 * listener, so a change sends an update only after the user has touched that box, and states set
 * from the server reply are not echoed back. Clearing goes through a confirmation dialog and, on
 * success, closes the screen with RESULT_OK.
 */
package com.app.zsha.city.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.city.bean.MessageBoxSettingBean;
import com.app.zsha.city.biz.MessageBoxClearSettingBiz;
import com.app.zsha.city.biz.MessageBoxSettingUpdateBiz;
import com.app.zsha.city.biz.SettingGetMessageBoxSettingDetailBiz;
import com.app.zsha.shop.biz.GetMyShopOrderDetailBiz;

/**
 * 消息管理页面
 */
public class CityMessageBoxSettingActivity extends BaseFragmentActivity {

    /**
     * Holds the last server reply. updateCheckBox reads its oa, order, news and store fields, and
     * only the value 1 counts as on.
     */
    private MessageBoxSettingBean mSettingBean;

    /* 订单/OA/系统资讯/商城消息 的开关值（"1" 开启，"0" 关闭），以及是否由用户触摸过 */
    private String iOrderMessageCb, iOAMessageCb, iNewsMessageCb, iShopMessageCb;
    /**
     * Each flag turns true on the first touch of its box and is never reset. From then on every
     * checked change of that box sends an update, including one made by setChecked.
     */
    private boolean bOrderMessageCbPressed, bOaMessageCbPressed, bNewsMessageCbPressed,
            bShopMessageCbPressed;


    private GetMyShopOrderDetailBiz mBiz;

    private MessageBoxClearSettingBiz mClearSettingBiz; //清除消息记录请求biz

    /**
     * All four checked-change listeners use this object, but initialize assigns it, so it has to
     * exist before the first user-driven change arrives.
     */
    private MessageBoxSettingUpdateBiz mUpdateBiz; //更新消息状态

    //订单消息提醒
    private CheckBox mOrderMessageRemindCb;

    // OA消息提醒
    private CheckBox mOAMessageRemindCb;

    //系统消息提醒
    private CheckBox mNewsMessageRemindCb;

    //商城消息提醒
    private CheckBox mShopMessageRemindCb;


    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.city_message_box_setting_activity);
    }

    protected void findView() {
        //订单消息提醒
        mOrderMessageRemindCb = (CheckBox) findViewById(R.id.order_message_remind_cb);
        // Returning false leaves the touch event unconsumed, so the box still toggles as usual;
        // the listener only records that the user reached it.
        mOrderMessageRemindCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bOrderMessageCbPressed = true;
                return false;
            }
        });
        // Stores "1" or "0" for the new state and sends only this setting, with null in the other
        // three slots, so each toggle updates one switch. Example: if updateCheckBox checks the
        // untouched box, iOrderMessageCb becomes "1" and nothing is sent.
        mOrderMessageRemindCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iOrderMessageCb = "1";
                } else {
                    iOrderMessageCb = "0";
                }
                if (bOrderMessageCbPressed) {
                    mUpdateBiz.request(iOrderMessageCb, null, null, null);
                }
            }
        });
        //OA消息提醒
        mOAMessageRemindCb = (CheckBox) findViewById(R.id.oa_message_remind_cb);

        mOAMessageRemindCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bOaMessageCbPressed = true;
                return false;
            }
        });
        mOAMessageRemindCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iOAMessageCb = "1";
                } else {
                    iOAMessageCb = "0";
                }
                if (bOaMessageCbPressed) {
                    // Follows the same pattern as the order box, with the OA value in the second
                    // argument slot.
                    mUpdateBiz.request(null, iOAMessageCb, null, null);
                }

            }
        });

        //新闻消息
        mNewsMessageRemindCb = (CheckBox) findViewById(R.id.news_message_remind_cb);
        mNewsMessageRemindCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bNewsMessageCbPressed = true;
                return false;
            }
        });
        mNewsMessageRemindCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iNewsMessageCb = "1";
                } else {
                    iNewsMessageCb = "0";
                }
                if (bNewsMessageCbPressed) {
                    // The news value goes in the third argument slot.
                    mUpdateBiz.request(null, null, iNewsMessageCb, null);
                }
            }
        });

        // 商城消息提醒
        mShopMessageRemindCb = (CheckBox) findViewById(R.id.shop_message_remind_cb);
        mShopMessageRemindCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bShopMessageCbPressed = true;
                return false;
            }
        });
        mShopMessageRemindCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iShopMessageCb = "1";
                } else {
                    iShopMessageCb = "0";
                }
                if (bShopMessageCbPressed) {
                    // The shop value goes in the fourth argument slot; this box mirrors the bean's
                    // store field.
                    mUpdateBiz.request(null, null, null, iShopMessageCb);
                }
            }
        });
        //清理消息记录
        findViewById(R.id.clear_message_history_rela).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the confirmation dialog; no request is sent until the user confirms
                // there.
                showClearMessageDialog();
            }
        });

    }

    protected void initialize() {
        // Reads the current switch states. A null bean leaves the boxes as the layout set them,
        // and a failure only shows the server's error text.
        SettingGetMessageBoxSettingDetailBiz detailBiz = new SettingGetMessageBoxSettingDetailBiz(new SettingGetMessageBoxSettingDetailBiz.GetDetailListener() {
            @Override
            public void onSuccess(MessageBoxSettingBean bean) {
                if (null != bean) {
                    mSettingBean = bean;
                    updateCheckBox();
                }
            }

            @Override
            public void onFail(String error, int errorNo) {
                ToastUtil.show(CityMessageBoxSettingActivity.this, error);
            }
        });
        detailBiz.request();


        // One object serves all four boxes. Success shows the same toast whichever switch changed,
        // and failure shows the error text while the box keeps its new state.
        mUpdateBiz = new MessageBoxSettingUpdateBiz(new MessageBoxSettingUpdateBiz.UpdateListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(CityMessageBoxSettingActivity.this, "修改成功");
            }

            @Override
            public void onFail(String error, int errorNo) {
                ToastUtil.show(CityMessageBoxSettingActivity.this, error);
            }
        });


        mClearSettingBiz = new MessageBoxClearSettingBiz(new MessageBoxClearSettingBiz.ClearListener() {

            @Override
            public void onSuccess() {
                ToastUtil.show(CityMessageBoxSettingActivity.this, "清空消息记录成功");
                // RESULT_OK tells the calling screen that the history was cleared before this
                // screen closes; on failure the screen stays open.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String error, int errorNo) {
                ToastUtil.show(CityMessageBoxSettingActivity.this, error);
            }
        });
    }

    /**
     * setChecked fires onCheckedChanged only when the state actually changes. While the pressed
     * flags are false, that only refreshes the stored "1"/"0" strings.
     */
    private void updateCheckBox() {
        mOAMessageRemindCb.setChecked(mSettingBean.oa == 1);
        mOrderMessageRemindCb.setChecked(mSettingBean.order == 1);
        mNewsMessageRemindCb.setChecked(mSettingBean.news == 1);
        mShopMessageRemindCb.setChecked(mSettingBean.store == 1);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 显示清除消息提示框
     */
    private void showClearMessageDialog() {
        // Builds a full-screen translucent dialog from a custom layout.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = getLayoutInflater().inflate(R.layout.clear_message_dialog, null);
        view.findViewById(R.id.clear_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right after the request is sent; the outcome is reported by
                // the clear listener set up in initialize.
                mClearSettingBiz.request();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
