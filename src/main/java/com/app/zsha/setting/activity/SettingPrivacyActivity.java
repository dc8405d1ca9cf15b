/*
 * Shows a privacy settings screen where each checkbox mirrors one server-side visibility or
 * contact setting for the current user. initialize() fetches the settings through
 * SettingGetPrivacyBiz, ticks the boxes in updateCheckBox(), copies the values into "1"/"0" string
 * fields and stores several of them with saveState(). findView() gives every box two listeners. A
 * touch listener raises a pressed flag. A checked listener turns the new state into "1" or "0"
 * and, once that flag is up, sends it through SettingUpdatePrivacyBiz. The flags keep the
 * programmatic ticking during load from sending requests, and each successful update saves the
 * local state again.
 */
package com.app.zsha.setting.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.setting.bean.PrivacyBean;
import com.app.zsha.setting.biz.SettingGetPrivacyBiz;
import com.app.zsha.setting.biz.SettingUpdatePrivacyBiz;

/**
 * 隐私设置
 *
 */

public class SettingPrivacyActivity extends BaseFragmentActivity {
    /**
     * Each flag is set to true by its box's touch listener and read by its checked listener. Until
     * the user has touched a box, that box's checked changes, such as those from setChecked during
     * loading, send nothing. Nothing in this class clears a flag once set, so after the first
     * touch every later change to that box is sent, whether by hand or from code.
     */
    private boolean bFanCardCbPressed;
    private boolean bFanWorkCbPressed;
    private boolean bFanComuCbPressed;
    private boolean bFanAlbumCbPressed;

    private boolean bShowNearbyCbPressed;
    private boolean bChatToStrangerCbPressed;
    private boolean bShowDetailToStrangerCbPressed;
    private boolean bShowPhoneToFriendCbPressed;
    private boolean bChatToServicesCbPressed;
    private boolean bShowRealNameToFriendCbPressed;
    private boolean bShowRealNameCbPressed;
    private boolean bStrangerShowNamePressed;
    private boolean bStrangerShowWorkPressed;
    private boolean bStrangerShowCommunicationPressed;
    private boolean bStrangerShowGalleyPressed;
    private boolean bStrangerLookMainPagePressed;
    private boolean bFansLookMainPagePressed;


    private CheckBox mNameFanCb;
    private CheckBox mWorkFanCb;
    private CheckBox mComuFanCb;
    private CheckBox mAlbumFanCb;

    private CheckBox mShowNearbyCb;
    private CheckBox mChatToStrangerCb;
    private CheckBox mShowPhoneToFriendCb;
    private CheckBox mChatToServicesCb;
    private CheckBox mShowRealNameCb;
    private CheckBox mStrangerShowNameCb;
    private CheckBox mStrangerShowWorkCb;
    private CheckBox mStrangerShowCommunicationCb;
    private CheckBox mStrangerShowGalleyCb;
    private CheckBox mFansLookMainPageCb;
    private CheckBox mStrangerLookMainPageCb;
    private CheckBox mShowNameCb;
    /**
     * Row holding the friend real-name option; it is shown only when the stored auth value is 1.
     */
    private RelativeLayout mRealNameRl;

    /**
     * String forms of the settings, "1" for on and "0" for off. They are seeded from the bean on
     * load and overwritten by the checked listeners, and they are the values handed to the update
     * calls and to saveState().
     */
    private String iFanCardCb;
    private String iFanWorkCb;
    private String iFanComuCb;
    private String iFanAlbumCb;

    private String iShowNearbyCb;
    private String iChatToStrangerCb;
    private String iShowDetailToStrangerCb;
    private String iShowPhoneToFriendCb;
    private String isChatToServicesCb;
    private String iShowNameToFriendCb;
    private String isFansLookMainPage;
    private String isShowStrangerWork;
    private String isStrangerLookMainPage;
    private String isShowRealNameCb;
    private String isShowStrangerName;
    private String isShowStrangerGalley;
    private String isShowStrangerCommunication;

    /**
     * Holds the last bean from a successful load and is null until then; updateCheckBox() reads it
     * without a check, so it may only run after this is set.
     */
    private PrivacyBean mPrivacyBean;

    /**
     * Assigned in initialize(). Every checked listener calls it once its pressed flag is up, so
     * the listeners rely on initialize() having run before any box is touched.
     */
    private SettingUpdatePrivacyBiz mUpdatePrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        // Only inflates the layout; view lookup and wiring happen in findView() and data loading
        // in initialize().
        setContentView(R.layout.setting_privacy_activity);
    }

    @Override
    protected void findView() {
        //名帖，作品，圈子动态，个人空间 作为粉丝可见
        mNameFanCb = (CheckBox) findViewById(R.id.show_name_to_fan_cb);
        // Returning false leaves the event unconsumed, so the CheckBox still toggles normally
        // after the flag is raised. The flag is set on any touch event, even one that ends without
        // a toggle.
        mNameFanCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bFanCardCbPressed = true;
                return false;
            }
        });
        // requestFans takes four positional values, used here as card, work, circle and album.
        // This box fills only the first slot and passes null for the rest, so one call changes one
        // setting.
        mNameFanCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iFanCardCb = "1";
                } else {
                    iFanCardCb = "0";
                }
                if (bFanCardCbPressed) {
                    mUpdatePrivacy.requestFans(iFanCardCb, null, null, null);
                }
            }
        });

        mWorkFanCb = (CheckBox) findViewById(R.id.show_work_to_fan_cb);
        mWorkFanCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bFanWorkCbPressed = true;
                return false;
            }
        });
        mWorkFanCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iFanWorkCb = "1";
                } else {
                    iFanWorkCb = "0";
                }
                if (bFanWorkCbPressed) {
                    mUpdatePrivacy.requestFans(null, iFanWorkCb, null, null);
                }
            }
        });

        // Fan circle visibility goes in the third requestFans slot.
        mComuFanCb = (CheckBox) findViewById(R.id.show_communication_to_fan_cb);
        mComuFanCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bFanComuCbPressed = true;
                return false;
            }
        });
        mComuFanCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iFanComuCb = "1";
                } else {
                    iFanComuCb = "0";
                }
                if (bFanComuCbPressed) {
                    mUpdatePrivacy.requestFans(null, null, iFanComuCb, null);
                }
            }
        });

        // Fan album visibility goes in the fourth requestFans slot.
        mAlbumFanCb = (CheckBox) findViewById(R.id.show_album_to_fan_cb);
        mAlbumFanCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bFanAlbumCbPressed = true;
                return false;
            }
        });
        mAlbumFanCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iFanAlbumCb = "1";
                } else {
                    iFanAlbumCb = "0";
                }
                if (bFanAlbumCbPressed) {
                    mUpdatePrivacy.requestFans(null, null, null, iFanAlbumCb);
                }
            }
        });

        mShowNearbyCb = (CheckBox) findViewById(R.id.show_nearby_cb);
        mShowNearbyCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bShowNearbyCbPressed = true;
                return false;
            }
        });
        mShowNearbyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iShowNearbyCb = "1";
                } else {
                    iShowNearbyCb = "0";
                }
                if (bShowNearbyCbPressed) {
                    // request takes ten positional values, and the nearby setting goes in the
                    // first. For example, unticking the box by hand sets iShowNearbyCb to "0" and
                    // calls request("0", null, …) with nine nulls after it.
                    mUpdatePrivacy.request(iShowNearbyCb, null, null, null, null, null, null, null, null, null);
                }
            }
        });

        //接受陌生人信息（包括消息来自客服）
        mChatToServicesCb = (CheckBox) findViewById(R.id.chat_to_from_services_stranger_cb);
        mChatToServicesCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bChatToServicesCbPressed = true;
                return false;
            }
        });
        mChatToServicesCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the box's own state rather than the isChecked argument; inside this
                // callback both hold the same value. The value goes in the third slot and is
                // loaded from receive_msg_from_stranger, the same bean field that seeds
                // iChatToStrangerCb.
                isChatToServicesCb = mChatToServicesCb.isChecked() ? "1" : "0";
                if (bChatToServicesCbPressed) {
                    mUpdatePrivacy.request(null, null, isChatToServicesCb, null, null, null, null, null, null, null);
                }
            }
        });

        //好友展示手机号
        mShowPhoneToFriendCb = (CheckBox) findViewById(R.id.show_phone_to_friend_cb);
        mShowPhoneToFriendCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bShowPhoneToFriendCbPressed = true;
                return false;
            }
        });
        mShowPhoneToFriendCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iShowPhoneToFriendCb = "1";
                } else {
                    iShowPhoneToFriendCb = "0";
                }
                if (bShowPhoneToFriendCbPressed) {
                    // Phone visibility for friends goes in the fourth request slot.
                    mUpdatePrivacy.request(null, null, null, iShowPhoneToFriendCb, null, null, null, null, null, null);
                }
            }
        });

        mRealNameRl = (RelativeLayout) findViewById(R.id.show_realname_to_realfriend_rl);
        //是否实名认证，1为已认证
        int auth = DaoSharedPreferences.getInstance().getAuth();
        // Only an auth value of exactly 1 shows the real-name row. Any other value, including 0,
        // hides it with GONE so it takes no layout space. The value is read once, when the views
        // are looked up.
        if (auth == 1) {
            mRealNameRl.setVisibility(View.VISIBLE);
        } else {
            mRealNameRl.setVisibility(View.GONE);
        }
        //好友显示真实姓名
        mShowNameCb = (CheckBox) findViewById(R.id.show_realname_to_realfriend_cb);
        mShowNameCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bShowRealNameToFriendCbPressed = true;
                return false;
            }
        });
        mShowNameCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iShowNameToFriendCb = "1";
                } else {
                    iShowNameToFriendCb = "0";
                }
                if (bShowRealNameToFriendCbPressed) {
                    // Real-name visibility for friends goes in the sixth request slot.
                    mUpdatePrivacy.request(null, null, null, null, null, iShowNameToFriendCb, null, null, null, null);
                }
            }
        });
        //陌生人查看名片
        mStrangerShowNameCb = (CheckBox) findViewById(R.id.show_name_to_stranger_cb);
        mStrangerShowNameCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bStrangerShowNamePressed = true;
                return false;
            }
        });
        mStrangerShowNameCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShowStrangerName = "1";
                } else {
                    isShowStrangerName = "0";
                }
                if (bStrangerShowNamePressed) {
                    // Each of the four stranger-view boxes also sends iShowDetailToStrangerCb in
                    // the second slot. That field is set only from meminfo_to_stranger on load and
                    // is never changed here, so it carries the loaded value, or null if no load
                    // has succeeded. The card setting goes in the seventh slot.
                    mUpdatePrivacy.request(null, iShowDetailToStrangerCb, null, null, null, null, isShowStrangerName, null, null, null);
                }
            }
        });
        //陌生人查看作品
        mStrangerShowWorkCb = (CheckBox) findViewById(R.id.show_work_to_stranger_cb);
        mStrangerShowWorkCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bStrangerShowWorkPressed = true;
                return false;
            }
        });
        mStrangerShowWorkCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShowStrangerWork = "1";
                } else {
                    isShowStrangerWork = "0";
                }
                if (bStrangerShowWorkPressed) {
                    // Work visibility for strangers uses the eighth slot, again alongside the
                    // second-slot value.
                    mUpdatePrivacy.request(null, iShowDetailToStrangerCb, null, null, null, null, null, isShowStrangerWork, null, null);
                }
            }
        });
        //陌生人查看圈子
        mStrangerShowCommunicationCb = (CheckBox) findViewById(R.id.show_communication_to_stranger_cb);
        mStrangerShowCommunicationCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bStrangerShowCommunicationPressed = true;
                return false;
            }
        });
        mStrangerShowCommunicationCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShowStrangerCommunication = "1";
                } else {
                    isShowStrangerCommunication = "0";
                }
                if (bStrangerShowCommunicationPressed) {
                    // Circle visibility for strangers uses the ninth slot, the same slot the
                    // main-page box further down sends its value in.
                    mUpdatePrivacy.request(null, iShowDetailToStrangerCb, null, null, null, null, null, null, isShowStrangerCommunication, null);
                }
            }
        });
        //陌生人查看相册
        mStrangerShowGalleyCb = (CheckBox) findViewById(R.id.show_hupa_to_stranger_cb);
        mStrangerShowGalleyCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bStrangerShowGalleyPressed = true;
                return false;
            }
        });
        mStrangerShowGalleyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShowStrangerGalley = "1";
                } else {
                    isShowStrangerGalley = "0";
                }
                if (bStrangerShowGalleyPressed) {
                    // Album visibility for strangers uses the tenth slot.
                    mUpdatePrivacy.request(null, iShowDetailToStrangerCb, null, null, null, null, null, null, null, isShowStrangerGalley);
                }
            }
        });

        //陌生人是否可以查看圈子主页
        mStrangerLookMainPageCb = (CheckBox) findViewById(R.id.isStragerLookMainPageCb);
        mStrangerLookMainPageCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bStrangerLookMainPagePressed = true;
                return false;
            }
        });

        mStrangerLookMainPageCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isStrangerLookMainPage = "1";
                } else {
                    isStrangerLookMainPage = "0";
                }
                if (bStrangerLookMainPagePressed) {
                    // Sends the main-page value in the ninth slot without the second-slot value.
                    // On load, this box and mStrangerShowCommunicationCb are both ticked from
                    // stranger_to_circle.
                    mUpdatePrivacy.request(null, null, null, null, null, null, null, null, isStrangerLookMainPage, null);
                }
            }
        });


        //粉丝是否可以查看圈子主页
        mFansLookMainPageCb = (CheckBox) findViewById(R.id.isFansLookMainPageCb);
        mFansLookMainPageCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bFansLookMainPagePressed = true;
                return false;
            }
        });

        mFansLookMainPageCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("KKK", "是否选中：" + isChecked);
                if (isChecked) {
                    isFansLookMainPage = "1";
                } else {
                    isFansLookMainPage = "0";
                }
                if (bFansLookMainPagePressed) {
                    // Sends its value as the third requestFans argument, the slot mComuFanCb also
                    // uses. On load, both boxes are ticked from look_all_moments.
                    mUpdatePrivacy.requestFans(null, null, isFansLookMainPage, null);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initialize() {
        // Starts the settings fetch. The update helper below is assigned right after request()
        // returns, whatever the fetch's outcome.
        new SettingGetPrivacyBiz(new SettingGetPrivacyBiz.GetPrivacyListener() {
            @Override
            public void onSuccess(PrivacyBean bean) {
                // A null bean leaves the boxes, fields and preferences as they were.
                if (bean != null) {
                    mPrivacyBean = bean;
                    // Boxes are ticked before the string fields are seeded. Any checked listener
                    // firing now only updates its own field, and sends nothing unless its box was
                    // already touched. The assignments below then overwrite the fields with the
                    // bean values.
                    updateCheckBox();
                    // Each numeric setting becomes its decimal string; for example, nearby 1 gives
                    // "1". A value other than 0 or 1, such as 2, is kept as "2" here while the box
                    // shows unticked.
                    iShowNearbyCb = mPrivacyBean.nearby + "";
                    iShowDetailToStrangerCb = mPrivacyBean.meminfo_to_stranger + "";
                    iChatToStrangerCb = mPrivacyBean.receive_msg_from_stranger + "";
                    iShowPhoneToFriendCb = mPrivacyBean.is_friend_phone + "";
                    isChatToServicesCb = mPrivacyBean.receive_msg_from_stranger + "";
                    iShowNameToFriendCb = mPrivacyBean.friend_to_realname + "";
                    isFansLookMainPage = mPrivacyBean.look_all_moments + "";
                    isStrangerLookMainPage = mPrivacyBean.stranger_to_circle + "";
                    // The four isShowStranger* fields are also set here from the bean, because
                    // setChecked fires a listener only when the state actually changes.
                    isShowStrangerName = mPrivacyBean.stranger_to_card + "";
                    isShowStrangerWork = mPrivacyBean.stranger_to_work + "";
                    isShowStrangerCommunication = mPrivacyBean.stranger_to_circle + "";
                    isShowStrangerGalley = mPrivacyBean.stranger_to_photo + "";
                    // Records the loaded values so the stored preferences match what the fetch
                    // returned.
                    saveState();
                }

            }

            @Override
            public void onFail(String message, int errorCode) {
                // On failure only the message is shown; the boxes keep their layout defaults, and
                // nothing is seeded or saved.
                ToastUtil.show(SettingPrivacyActivity.this, message);
            }
        }).request();

        mUpdatePrivacy = new SettingUpdatePrivacyBiz(new SettingUpdatePrivacyBiz.UpdatePrivacyListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(SettingPrivacyActivity.this, "修改成功");
                // Saves the current fields, which already hold the toggled value the listener set
                // before sending the request. Fan settings and the two main-page values are not
                // among those saved.
                saveState();
            }

            @Override
            public void onFail(String message, int errorCode) {
                // On failure the box stays in its new state and its field keeps the new value.
                // saveState() is not called, so preferences keep the last saved values until a
                // later successful update writes them.
                ToastUtil.show(SettingPrivacyActivity.this, message);
            }
        });
    }

    /**
     * Makes each wired box visible and ticks it when its bean field equals exactly 1, so 0 or any
     * other value leaves it unticked. Each setChecked that changes a box's state runs that box's
     * checked listener, which updates its string field but sends nothing while the pressed flag is
     * false.
     */
    private void updateCheckBox() {
        mShowNearbyCb.setVisibility(View.VISIBLE);
        mChatToServicesCb.setVisibility(View.VISIBLE);
        mShowPhoneToFriendCb.setVisibility(View.VISIBLE);
        mShowNearbyCb.setChecked(mPrivacyBean.nearby == 1);
        mShowPhoneToFriendCb.setChecked(mPrivacyBean.is_friend_phone == 1);
        mChatToServicesCb.setChecked(mPrivacyBean.receive_msg_from_stranger == 1);
        mShowNameCb.setVisibility(View.VISIBLE);
        mShowNameCb.setChecked(mPrivacyBean.friend_to_realname == 1);
        mStrangerShowNameCb.setVisibility(View.VISIBLE);
        mStrangerShowNameCb.setChecked(mPrivacyBean.stranger_to_card == 1);
        mStrangerShowWorkCb.setVisibility(View.VISIBLE);
        mStrangerShowWorkCb.setChecked(mPrivacyBean.stranger_to_work == 1);
        mStrangerShowCommunicationCb.setVisibility(View.VISIBLE);
        mStrangerShowCommunicationCb.setChecked(mPrivacyBean.stranger_to_circle == 1);
        mStrangerShowGalleyCb.setVisibility(View.VISIBLE);
        mStrangerShowGalleyCb.setChecked(mPrivacyBean.stranger_to_photo == 1);
        mNameFanCb.setVisibility(View.VISIBLE);
        mNameFanCb.setChecked(mPrivacyBean.look_card == 1);
        mWorkFanCb.setVisibility(View.VISIBLE);
        mWorkFanCb.setChecked(mPrivacyBean.look_work == 1);
        mComuFanCb.setVisibility(View.VISIBLE);
        mComuFanCb.setChecked(mPrivacyBean.look_all_moments  == 1);
        mAlbumFanCb.setVisibility(View.VISIBLE);
        mAlbumFanCb.setChecked(mPrivacyBean.look_album == 1);

        mFansLookMainPageCb.setVisibility(View.VISIBLE);
        mFansLookMainPageCb.setChecked(mPrivacyBean.look_all_moments  == 1);

        mStrangerLookMainPageCb.setVisibility(View.VISIBLE);
        mStrangerLookMainPageCb.setChecked(mPrivacyBean.stranger_to_circle == 1 ? true : false);

    }

    /**
     * Writes eight of the string fields to DaoSharedPreferences, passing each as it stands, which
     * is null if no load or change has set it. Only nearby, stranger messages, friend phone,
     * friend real name and the four stranger-view settings are stored; the fan settings and the
     * main-page settings stay local to this screen.
     */
    private void saveState() {
        DaoSharedPreferences.getInstance().setDisplayInTheNearby(iShowNearbyCb);
        DaoSharedPreferences.getInstance().setReceiveMsgFromStranger(isChatToServicesCb);
        DaoSharedPreferences.getInstance().setShowPhoneToFriend(iShowPhoneToFriendCb);
        DaoSharedPreferences.getInstance().setShowRealNameToFriend(iShowNameToFriendCb);
        DaoSharedPreferences.getInstance().setAllowStrangersToViewName(isShowStrangerName);
        DaoSharedPreferences.getInstance().setAllowStrangersToViewWork(isShowStrangerWork);
        DaoSharedPreferences.getInstance().setAllowStrangersToViewCommunication(isShowStrangerCommunication);
        DaoSharedPreferences.getInstance().setAllowStrangersToViewGallery(isShowStrangerGalley);
    }
}
