/*
 * Opens a screen that shows one member's sign-in statistics inside a single fragment. launch is
 * the entry point: it checks a shared permission flag held by OAAttendanceSignTotalIndexActivity.
 * If the flag is set, it starts the activity with the member's avatar, name and id as extras;
 * otherwise it shows a notice. After the layout is set, findView reads those extras into fields
 * and only then builds the fragment from them.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.approve.utils.FragmentUtil

class OAAttendanceTotalPersonalNewActivity : BaseFragmentActivity() {

    private var memberAvatar = ""
    private var memberName = ""
    private var memberId = ""

    companion object {
        fun launch(ctx: Context, memberAvatar: String = "", memberName: String = "", memberId: String = "") {
            // When the flag is false no activity is started, and the dialog's confirm handler is
            // empty, so the user can only dismiss the notice.
            if (OAAttendanceSignTotalIndexActivity.mAttendanceAuthor) {
                val intent = Intent(ctx, OAAttendanceTotalPersonalNewActivity::class.java)
                intent.putExtra("extra:image", memberAvatar)
                intent.putExtra("extra:name", memberName)
                intent.putExtra("extra:member_id", memberId)
                ctx.startActivity(intent)
            }else{
                //提示弹窗
                ctx.showAskTitleSureCancelDialog(
                        content = "你没有权限查看! ",
                        sureListener = {

                        })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_attendance_sign_personal_new)
    }

    override fun findView() {
        initTitleBar()
        // Must run before initFragment, because the fragment is created from these fields; run
        // after it, the fragment would receive the empty defaults.
        getIntentData()
        initFragment()
    }

    override fun initialize() {
    }

    private fun initFragment() {
        FragmentUtil.commit(this, R.id.container, javaClass.name) {
            OAAttendanceMyNewFragment.newInstance(memberAvatar = memberAvatar, memberName = memberName, memberId = memberId)
        }
    }

    /**
     * init title
     */
    private fun initTitleBar() {
        findViewById<TextView>(R.id.titleTv).text = "签到统计"
        findViewById<ImageButton>(R.id.leftImgb).setOnRxClickListener {
            finish()
        }
    }

    fun getIntentData() {
        // An extra absent from the intent leaves its field at the empty-string default; launch
        // always puts all three keys, passing empty strings for arguments that were not given.
        if (intent.hasExtra("extra:image")) memberAvatar = intent.getStringExtra("extra:image")
        if (intent.hasExtra("extra:name")) memberName = intent.getStringExtra("extra:name")
        if (intent.hasExtra("extra:member_id")) memberId = intent.getStringExtra("extra:member_id")
    }


}
