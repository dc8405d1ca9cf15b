/*
 * Opens this resume screen and passes permission flags, the resume bean and a member id as intent
 * extras; the screen's behaviour comes from MineResumeDetailActivity.
 */
package com.app.zsha.oa.hr.ui

import android.content.Context
import android.content.Intent
import com.app.zsha.oa.hr.activity.MineResumeDetailActivity
import com.app.zsha.oa.hr.bean.ResumeDetailBean
import com.app.zsha.utils.IntentConfig

/**
 * A member's resume, opened from the recruitment portal; the screen is MineResumeDetailActivity.
 */
class ResumeDetailActivity : MineResumeDetailActivity() {

    companion object {
        /**
         * Returns nothing and creates no object; it only starts the activity. A null context skips
         * startActivity. info is cast to Parcelable, which throws if ResumeDetailBean does not
         * implement it.
         */
        fun getInstance(permission: Boolean, readPermission: Boolean, info: ResumeDetailBean?, memberId: String?, context: Context?) {
            val intent = Intent(context, ResumeDetailActivity::class.java)
            intent.putExtra("extra:permission", permission)
            intent.putExtra("extra:read_permission", readPermission)
            intent.putExtra("extra:info", info as android.os.Parcelable?)
            intent.putExtra(IntentConfig.MEMBER_ID, memberId)
            context?.startActivity(intent)
        }
    }
}
