/*
 * Shows a vault's three verification steps, each either filled by a named safety manager or
 * offered as an empty slot to add one. Setup creates a loading dialog and a request object,
 * attaches the success and error handlers, then fetches the manager list with the dialog shown. A
 * successful reply is split by step number into three slots, and each slot's layout is restyled
 * from whether it is filled. Tapping an empty slot opens member selection for that step, while
 * tapping a filled slot opens removal with that slot's entry. An event-bus message of the
 * managers' operation type with value 200 fetches the list again without the dialog.
 */
package com.app.zsha.oa.vault.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.ui.newsalary.CheckUserActivity
import com.app.zsha.oa.vault.bean.SecureCheckInfoResult
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_oa_vault_safety_management.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 安全管理Activity
 */
class OAVaultSafetyManagementActivity : BaseFragmentActivity() {

    /**
     * Created once and reused, so every reload goes through the same success and error handlers.
     */
    private var getSafetyManagerInfo: CommonHttpBiz<SecureCheckInfoResult>? = null
    /**
     * Null means step 1 has no manager, and the click handler then opens member selection instead
     * of removal; the next two fields do the same for steps 2 and 3.
     */
    private var secureCheckInfoOne: SecureCheckInfoResult.SecureCheckInfo? = null
    private var secureCheckInfoTwo: SecureCheckInfoResult.SecureCheckInfo? = null
    private var secureCheckInfoThree: SecureCheckInfoResult.SecureCheckInfo? = null

    private var mLoadingDialog: RequestLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_vault_safety_management)
    }

    override fun findView() {
        initTitleBar()
        initOnClickListener()
    }

    /**
     * Each listener reads its slot when tapped rather than when set, so it follows the latest
     * reply without being bound again.
     */
    private fun initOnClickListener() {
        first_approve_layout.setOnRxClickListener {
            if (secureCheckInfoOne == null) {
                CheckUserActivity.launch(mContext, 1)
            } else {
                OAVaultRemoveSafetyManagerActivity.launch(mContext, 1, secureCheckInfoOne)
            }
        }
        second_approve_layout.setOnRxClickListener {
            if (secureCheckInfoTwo == null) {
                CheckUserActivity.launch(mContext, 2)
            } else {
                OAVaultRemoveSafetyManagerActivity.launch(mContext, 2, secureCheckInfoTwo)
            }
        }
        third_approve_layout.setOnRxClickListener {
            if (secureCheckInfoThree == null) {
                CheckUserActivity.launch(mContext, 3)
            } else {
                OAVaultRemoveSafetyManagerActivity.launch(mContext, 3, secureCheckInfoThree)
            }
        }
    }

    /**
     * 初始化顶部标题栏
     */
    private fun initTitleBar() {
        TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleTextStyleBold()
                .setTitleText("安全管理")
                .setTitleTextColor(Color.parseColor("#000000"))
                .build()
    }

    /**
     * Runs after findView, so the listeners are already in place when the first reply fills the
     * slots.
     */
    override fun initialize() {
        initGetSafetyManagerInfoRequestBiz()
    }

    /**
     * 获取安全管理员信息
     */
    private fun initGetSafetyManagerInfoRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        // The null checks stop a second call from building another dialog or request object.
        if (getSafetyManagerInfo == null) {
            getSafetyManagerInfo = CommonHttpBiz(SecureCheckInfoResult::class.java)
        }
        // The handlers are attached before the first request goes out, so that reply is caught.
        getSafetyManagerInfo?.onSuccess { data ->
            if (data != null) {
                val safetyManagerInfo = data.data
                // A null list skips the layout update; an empty one (the last manager removed)
                // shows every step to add again.
                if (safetyManagerInfo != null) {
                    setSafetManagerToLayout(data.initBossPhone, safetyManagerInfo)
                }
            }
        }?.onError { error, _ ->
            this@OAVaultSafetyManagementActivity.toast(error)
        }
        getSafetyManager(true)
    }

    /**
     * Does nothing until the request object exists; passing null instead of the dialog lets an
     * event-driven reload run with no loading dialog.
     */
    private fun getSafetyManager(isShow: Boolean = true) {
        getSafetyManagerInfo?.request("api/bank/secureCheckInfo", DataManager.getKeyAndCompanyId(),
                if (isShow) mLoadingDialog else null)
    }

    /**
     * Rebuilds all three slots from each reply, so a step missing from the new list is reset to
     * its add prompt and its field set back to null.
     */
    private fun setSafetManagerToLayout(createPhone: String?, data: ArrayList<SecureCheckInfoResult.SecureCheckInfo>) {
        // Steps are matched as strings. With entries for steps "2" and "1", slot one takes the "1"
        // entry, slot two the "2" entry and slot three stays null. If two entries share a step,
        // only the first is kept.
        secureCheckInfoOne = data.firstOrNull { it.step == "1" }
        secureCheckInfoTwo = data.firstOrNull { it.step == "2" }
        secureCheckInfoThree = data.firstOrNull { it.step == "3" }
        if (secureCheckInfoOne != null) {
            // Copies the reply's initBossPhone onto the entry, so the removal screen gets it along
            // with the entry.
            secureCheckInfoOne?.initBossPhone = createPhone
            first_approve_layout.setBackgroundResource(R.drawable.rect_blue_5cb5f2_dp5_stork);
            first_approve_member_tag.setImageResource(R.mipmap.icon_vault_member_check)
            first_approve_member_name.text = "第一道验证成员：${secureCheckInfoOne?.member_name}"
            first_approve_member_name.setTextColor(Color.parseColor("#ff5cb5f2"))
        } else {
            first_approve_layout.setBackgroundResource(R.drawable.rect_solid_white_stroke_gray_8dp);
            first_approve_member_tag.setImageResource(R.mipmap.icon_vault_member_normal)
            first_approve_member_name.text = "+ 添加第一道验证成员"
            first_approve_member_name.setTextColor(Color.parseColor("#ff909090"))
        }
        if (secureCheckInfoTwo != null) {
            secureCheckInfoTwo?.initBossPhone = createPhone
            second_approve_layout.setBackgroundResource(R.drawable.rect_blue_5cb5f2_dp5_stork);
            second_approve_member_tag.setImageResource(R.mipmap.icon_vault_member_check)
            second_approve_member_name.text = "第二道验证成员：${secureCheckInfoTwo?.member_name}"
            second_approve_member_name.setTextColor(Color.parseColor("#ff5cb5f2"))
        } else {
            second_approve_layout.setBackgroundResource(R.drawable.rect_solid_white_stroke_gray_8dp);
            second_approve_member_tag.setImageResource(R.mipmap.icon_vault_member_normal)
            second_approve_member_name.text = "+ 添加第二道验证成员"
            second_approve_member_name.setTextColor(Color.parseColor("#ff909090"))
        }
        if (secureCheckInfoThree != null) {
            secureCheckInfoThree?.initBossPhone = createPhone
            third_approve_layout.setBackgroundResource(R.drawable.rect_blue_5cb5f2_dp5_stork);
            third_approve_member_tag.setImageResource(R.mipmap.icon_vault_member_check)
            third_approve_member_name.text = "第三道验证成员：${secureCheckInfoThree?.member_name}"
            third_approve_member_name.setTextColor(Color.parseColor("#ff5cb5f2"))
        } else {
            third_approve_layout.setBackgroundResource(R.drawable.rect_solid_white_stroke_gray_8dp);
            third_approve_member_tag.setImageResource(R.mipmap.icon_vault_member_normal)
            third_approve_member_name.text = "+ 添加第三道验证成员"
            third_approve_member_name.setTextColor(Color.parseColor("#ff909090"))
        }
    }

    /**
     * 接收事件消息总线中的事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        // The subscriber uses BACKGROUND thread mode, so this reload is started from an event-bus
        // thread and not directly from the UI.
        when (message.type) {
            "安全管理员的操作" -> {
                // Other values in the obj field are ignored, so only a message carrying 200
                // triggers a reload.
                if (message.obj == 200) {
                    getSafetyManager(false)
                }
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {

        /**
         * Takes no extras, because the screen loads everything it shows from its own request.
         */
        fun launch(ctx: Context) {
            val intent = Intent(ctx, OAVaultSafetyManagementActivity::class.java)
            ctx.startActivity(intent)
        }

    }
}
