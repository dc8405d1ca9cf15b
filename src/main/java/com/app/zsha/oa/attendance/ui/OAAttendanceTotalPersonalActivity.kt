/*
 * Shows one member's header: a blurred avatar as the background, a round avatar on top, and the
 * name. The values come from the extras that launch sets. The one-argument onCreate makes the
 * status bar translucent, and the two-argument one sets the layout. findView reads the extras
 * first and only then loads the images, so the loads see the passed values.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.StatusBarUtil
import com.app.zsha.widget.BlurTransformation
import com.bumptech.glide.Glide

/**
 * 签到统计 人员详情单独界面
 */
class OAAttendanceTotalPersonalActivity : BaseFragmentActivity() {

    /**
     * Filled from extra:member_id; left empty when that extra is absent.
     */
    private var memberId = ""
    private var memberAvatar = ""
    private var memberName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarTraslucent(this)
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_sign_personal)
    }

    override fun findView() {
        getIntentData()
        setUserAvatarBg()
    }

    /**
     * Each field keeps its empty default when its extra is missing.
     */
    fun getIntentData() {
        if (intent.hasExtra("extra:image")) {
            memberAvatar = intent.getStringExtra("extra:image")
        }
        if (intent.hasExtra("extra:name")) {
            memberName = intent.getStringExtra("extra:name")
        }
        if (intent.hasExtra("extra:member_id")) {
            memberId = intent.getStringExtra("extra:member_id")
        }
    }

    /**
     * 接参数设置头像背景，及头像
     */
    private fun setUserAvatarBg() {
        // An empty avatar falls back to a fixed image URL, so the background is never loaded from
        // an empty string. The image is blurred through BlurTransformation with the argument 25
        // before it is shown.
        Glide.with(this.mContext)
            .load(
                memberAvatar.takeIf { it.isNotEmpty() }
                    ?: "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fyouimg1.c-ctrip.com%2Ftarget%2Ftg%2F035%2F063%2F726%2F3ea4031f045945e1843ae5156749d64c.jpg&refer=http%3A%2F%2Fyouimg1.c-ctrip.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1621395096&t=62e16c5dd57ccf100f0dc3d322238fe0"
            )
            .transform(
                BlurTransformation(
                    this.mContext, 25
                )
            )
            .into(findViewById<ImageView>(R.id.user_avatar_bg))
        // Uses the same fallback URL as the background, so the round head and the blurred
        // background always show the same picture.
        GlideUtil.loadRoundHead(
            this.mContext,
            memberAvatar.takeIf { it.isNotEmpty() }
                ?: "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fyouimg1.c-ctrip.com%2Ftarget%2Ftg%2F035%2F063%2F726%2F3ea4031f045945e1843ae5156749d64c.jpg&refer=http%3A%2F%2Fyouimg1.c-ctrip.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1621395096&t=62e16c5dd57ccf100f0dc3d322238fe0",
            findViewById<ImageView>(R.id.user_avatar)
        )
        findViewById<TextView>(R.id.userName).text = memberName
    }

    override fun initialize() {

    }


    companion object {

        /**
         * The three extra keys set here are the same ones getIntentData reads. Every argument
         * defaults to an empty string.
         */
        fun launch(
            ctx: Context, memberAvatar: String = "", memberName: String = "", memberId: String = "",
        ) {
            val intent = Intent(ctx, OAAttendanceTotalPersonalActivity::class.java)
            intent.putExtra("extra:image", memberAvatar)
            intent.putExtra("extra:name", memberName)
            intent.putExtra("extra:member_id", memberId)
            ctx.startActivity(intent)
        }
    }


}
