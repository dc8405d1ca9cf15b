/*
 * Shows another member's profile header from the UserInfo passed in the launching Intent. From
 * there the viewer can open that member's album, circle page, work page or business card, or send
 * a friend request. initialize fills in the avatar, name and real-name badge, then asks
 * SettingGetPrivacyBiz for the member's privacy settings and stores the reply in mPrivacyBean.
 * Four buttons in onClick read mPrivacyBean, so until that request succeeds each of them only
 * shows a no-permission toast. findView registers this activity as the click listener for the back
 * button and the five action buttons.
 */
package com.app.zsha.activity.addressbook.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.activity.BusinessCardActivity
import com.app.zsha.activity.PersonalMainPageAcivity
import com.app.zsha.activity.RongAddFriendSayHelloActivity
import com.app.zsha.activity.RongAlbumActivity
import com.app.zsha.activity.RongPersonWorkActivity
import com.app.zsha.bean.UserInfo
import com.app.zsha.setting.bean.PrivacyBean
import com.app.zsha.setting.biz.SettingGetPrivacyBiz
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.ToastUtil

class AddressBookMemberInfoActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays null when the Intent lacks IntentConfig.INFO. In that case the header is left unfilled
     * and no privacy request is made.
     */
    private var userInfo:UserInfo? = null
    /**
     * Only the add-friend button checks this flag, which starts as true.
     */
    private var isPermissionToDo = true
    /**
     * Stays null until the privacy request succeeds. A failed request leaves it null, and every
     * privacy-gated button then denies access.
     */
    private var mPrivacyBean: PrivacyBean? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_address_book_member_info_main)
    }

    override fun findView() {
        setViewsOnClick(this,findViewById(R.id.left_back),findViewById(R.id.user_photos_btn),
                findViewById(R.id.user_entertainment_btn),findViewById(R.id.add_friend_btn),
                findViewById(R.id.user_work_btn),findViewById(R.id.user_business_card_btn))
    }

    override fun initialize() {
        if (intent.hasExtra(IntentConfig.INFO)) {
            userInfo = intent.getParcelableExtra(IntentConfig.INFO);
        }

        if (userInfo != null){
            GlideUtil.load(this@AddressBookMemberInfoActivity,
                    userInfo?.avatar, findViewById(R.id.user_avatar))
            // auth == 1 marks a verified member, whose header shows member_name with the 已实名
            // badge. Any other auth value shows name with the 未实名 badge.
            if (userInfo != null && userInfo?.auth == 1){
                findViewById<TextView>(R.id.user_name).setText("昵称:"+userInfo?.member_name)
                findViewById<TextView>(R.id.user_status_tv).setText("已实名")
                findViewById<TextView>(R.id.user_status_tv).setBackgroundResource(R.drawable.rect_yxm_bg)
            } else {
                findViewById<TextView>(R.id.user_name).setText("昵称:"+userInfo?.name)
                findViewById<TextView>(R.id.user_status_tv).setText("未实名")
                findViewById<TextView>(R.id.user_status_tv).setBackgroundResource(R.drawable.rect_wxm_bg)
            }

            // The member's privacy settings decide which pages a stranger may open
            SettingGetPrivacyBiz(object :SettingGetPrivacyBiz.GetPrivacyListener{
                // This reply may arrive after the screen is already visible, and taps on gated
                // buttons before then are denied.
                override fun onSuccess(privacyBean: PrivacyBean?) {
                    mPrivacyBean = privacyBean
                }

                override fun onFail(msg: String?, responseCode: Int) {

                }
            }).request(userInfo?.member_id)
        }
    }

    override fun onClick(v: View?) {
        // The non-null assertion relies on this listener being registered only on the views passed
        // to setViewsOnClick in findView.
        when (v!!.id) {
            R.id.left_back -> finish()
            R.id.user_photos_btn -> {
                // Without loaded privacy settings access is denied
                if (mPrivacyBean == null || mPrivacyBean?.stranger_to_photo == 0){
                    ToastUtil.show(this,"没有权限")
                    return
                }
                // Once settings are loaded, only a stranger_to_photo value of 0 denies access, and
                // any other value opens the album.
                val intent =  Intent(this,RongAlbumActivity::class.java)
                intent.putExtra("extra:from_where", 2)
                intent.putExtra("extra:member_id", userInfo?.member_id)
                startActivity(intent)
            }
            R.id.user_entertainment_btn -> {
                // This uses the same rule as the album: settings that are not loaded, or
                // stranger_to_circle equal to 0, deny access.
                if (mPrivacyBean == null || mPrivacyBean?.stranger_to_circle == 0){
                    ToastUtil.show(this,"没有权限")
                    return
                }
                if(userInfo != null){
                    val intent =  Intent(this,PersonalMainPageAcivity::class.java)
                    intent.putExtra(IntentConfig.MEMBER_ID,userInfo?.member_id)
                    startActivity(intent)
                }
            }
            R.id.add_friend_btn -> {
                // Unlike the other actions, this one ignores mPrivacyBean, so a friend request can
                // be started before the privacy settings load or when they fail to load.
                if(!isPermissionToDo){
                    ToastUtil.show(this,"没有权限")
                    return
                }
                val intent =  Intent(this,RongAddFriendSayHelloActivity::class.java)
                intent.putExtra("extra:member_id",userInfo?.member_id)
                startActivity(intent)
            }
            R.id.user_work_btn -> {
                // The work page is gated by its own flag, stranger_to_work.
                if (mPrivacyBean == null || mPrivacyBean?.stranger_to_work == 0){
                    ToastUtil.show(this,"没有权限")
                    return
                }
                val intent =  Intent(this,RongPersonWorkActivity::class.java)
                intent.putExtra("extra:member_id", userInfo?.member_id)
                startActivity(intent)
            }
            R.id.user_business_card_btn -> {
                // The business card is gated by stranger_to_card, and it opens only when userInfo
                // is present.
                if (mPrivacyBean == null || mPrivacyBean?.stranger_to_card == 0){
                    ToastUtil.show(this,"没有权限")
                    return
                }
                if(userInfo != null){
                    val intent =  Intent(this,BusinessCardActivity::class.java)
                    intent.putExtra("extra:member_id",userInfo?.member_id)
                    startActivity(intent)
                }
            }
            else -> {
            }
        }
    }
}
