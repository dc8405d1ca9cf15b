/*
 * Shows a visitor home screen with two lists, visitors not yet arrived and past visitors, plus
 * buttons that open the related visitor screens. findView reads the launch extras, then sets the
 * title and whether the settings entry shows. initialize builds one reusable request for the
 * visitor index and fires it. On success initData rebuilds both lists; on failure the two empty
 * labels appear, and tapping them sends the request again. A visitor event bus message repeats the
 * same request without the loading dialog.
 */
package com.app.zsha.oa.visitor.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusVisitorMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.bean.OAVisitorAccessBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.GlideLoadUtils
import com.app.zsha.utils.IntentConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAVisitorActivity : BaseFragmentActivity() {

    /**
     * Only used to pick the title; 0 matches TYPE_VISITOR_IO.
     */
    private var type = 0

    /**
     * When true this overrides type in the title.
     */
    private var isFromBusinessHall = false
    /**
     * Decides whether the visitor settings entry is shown.
     */
    private var isPermission = false
    /**
     * Stays null until initRequest runs, so getData and onMessageEvent do nothing before then
     * because of the safe call.
     */
    private var mRequest: CommonHttpBiz<OAVisitorAccessBean>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    private var companyName = ""
    private var companyId = ""


    /**
     * initIntent has to run first, because the title and the settings visibility both read the
     * extras it copies into fields.
     */
    @SuppressLint("CheckResult", "InflateParams")
    override fun findView() {

        initIntent()
        initTitleBar()

        if (isPermission) {
            findViewById<ConstraintLayout>(R.id.cl_visitor_setting).visible()
        } else {
            findViewById<ConstraintLayout>(R.id.cl_visitor_setting).gone()
        }

        // The listener is set even when the tile is hidden; a gone view gets no taps, so only
        // users with permission reach settings.
        findViewById<ConstraintLayout>(R.id.cl_visitor_setting).setOnRxClickListener {
            OAVisitorSettingActivity.launch(this)

        }

        // Opens a shareable web invite whose title includes the signed-in user's name from
        // DaoSharedPreferences.
        findViewById<TextView>(R.id.tv_invite_mamual).setOnRxClickListener {
            OAVisitorWebActivity.launch(
                    this,
                    "https://app.example/Transmit_h5/index.html#/pages/manualInvitation/manualInvitation",
                    "来自好友：${DaoSharedPreferences.getInstance().userInfo.name}访客邀请",
                    "您有一个新的访客邀请，请点击链接"
            )
        }

        findViewById<TextView>(R.id.tv_invite_forward).setOnRxClickListener {
            OAVisitorForwardActivity.launch(this)
        }


        // The last argument picks the list: 2 here for visitors not yet arrived and 1 below for
        // history. These are the same codes initData passes to OAVisitorInfoActivity.
        findViewById<TextView>(R.id.tv_more_visitor_ready).setOnRxClickListener {
            OAVisitorBeforeActivity.launch(this, true, "", "", 2)
        }

        findViewById<TextView>(R.id.tv_more_visitor_history).setOnRxClickListener {
            OAVisitorBeforeActivity.launch(this, true, "", "", 1)
        }

        // Each empty label doubles as a retry button, since onError makes them visible after a
        // failed load.
        findViewById<TextView>(R.id.tv_empty_ready).setOnRxClickListener {
            getData()
        }

        findViewById<TextView>(R.id.tv_empty_history).setOnRxClickListener {
            getData()
        }

    }

    private fun initTitleBar() {
        // isFromBusinessHall wins first, then type 0 gives "访客出入", and any other type gives
        // "访客放行". For example, type=1 with isFromBusinessHall=false gives "访客放行".
        var title = if (isFromBusinessHall) {
            "访客邀请"
        } else if (type == TYPE_VISITOR_IO) {
            "访客出入"
        } else {
            "访客放行"
        }
        findViewById<TextView>(R.id.titleTv).text = title
    }

    /**
     * Each extra falls back to the field's current value, so a missing string extra leaves "" in
     * place rather than null.
     */
    private fun initIntent() {
        isPermission = intent.getBooleanExtra("is_power", isPermission)
        isFromBusinessHall = intent.getBooleanExtra("extra", isFromBusinessHall)
        companyId = intent.getStringExtra(IntentConfig.COMPANY_ID) ?: companyId
        companyName = intent.getStringExtra(IntentConfig.COMPANY_NAME) ?: companyName
        type = intent.getIntExtra(IntentConfig.TYPE, type)
    }

    /**
     * Only sets the layout here; savedInstanceState and persistentState are not read.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_visitor)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initialize() {
        initRequest()
    }


    @SuppressLint("CheckResult")
    private fun initRequest() {
        // The dialog is created before the first getData, so the initial load shows it.
        mLoadingDialog = RequestLoadingDialog(this)
        mRequest = CommonHttpBiz(OAVisitorAccessBean::class.java)
                .onSuccess {
                    initData(it)
                }.onError { msg, _ ->
                    findViewById<TextView>(R.id.tv_empty_ready).visible()
                    findViewById<TextView>(R.id.tv_empty_history).visible()
                    toast(msg)
                }
        getData()
    }

    @SuppressLint("SetTextI18n")
    private fun initData(bean: OAVisitorAccessBean?) {

        // The counts come from the server's totalCount, not from the number of rows added below. A
        // missing bean or section shows 0, e.g. "未到访客（0）".
        findViewById<TextView>(R.id.tv_title_visitor_ready).text = "未到访客（${bean?.visitorsUnArrive?.totalCount ?: 0}）"
        findViewById<TextView>(R.id.tv_title_visitor_history).text = "历史访客（${bean?.visitorsHistory?.totalCount ?: 0}）"

        // Clear earlier rows before adding new ones, so a reload does not list the same
        // visitors twice, nor one who has come since.
        findViewById<LinearLayout>(R.id.ll_visitor_ready).removeAllViews()
        if (bean?.visitorsUnArrive?.data.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_empty_ready).visible()
        } else {
            findViewById<TextView>(R.id.tv_empty_ready).gone()
            // The else branch is only reached when the list is non-null and non-empty, so the !!
            // holds.
            for (item in bean?.visitorsUnArrive?.data!!) {
                // Inflating with a null parent means the item's root layout attributes from XML
                // are not applied.
                val root = layoutInflater.inflate(R.layout.item_layout_oa_visitor_history, null)
                val logo = root.findViewById<ImageView>(R.id.ivVisitorLogo)
                GlideLoadUtils.getInstance().glideLoad(this, item.avatar ?: "", logo, R.drawable.com_default_head_ic)

                LogUtil.info(javaClass, "头像地址: ${item.avatar ?: ""}")

                val txName = root.findViewById<TextView>(R.id.name)
                txName.text = item.name ?: "未知"
                val txInfo = root.findViewById<TextView>(R.id.tv_time)
                txInfo.text = "预计到达时间 ${item.plan_time ?: "未知"}"

                root.setOnRxClickListener {
                    // Code 2 marks a visitor who has not arrived, matching the list button above.
                    OAVisitorInfoActivity.launch(this, true, item.id, 2)
                }

                findViewById<LinearLayout>(R.id.ll_visitor_ready).addView(root)
            }
        }


        // Same rebuild as the pending list, but showing arrive_time instead of plan_time.
        findViewById<LinearLayout>(R.id.ll_visitor_history).removeAllViews()
        if (bean?.visitorsHistory?.data.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_empty_history).visible()
        } else {
            findViewById<TextView>(R.id.tv_empty_history).gone()

            for (item in bean?.visitorsHistory?.data!!) {
                val root = layoutInflater.inflate(R.layout.item_layout_oa_visitor_history, null)
                val logo = root.findViewById<ImageView>(R.id.ivVisitorLogo)
                GlideLoadUtils.getInstance().glideLoad(this, item.avatar ?: "", logo, R.drawable.com_default_head_ic)
                val txName = root.findViewById<TextView>(R.id.name)
                txName.text = item.name ?: "未知"
                val txInfo = root.findViewById<TextView>(R.id.tv_time)
                txInfo.text = "到访时间 ${item.arrive_time ?: "未知"}"

                root.setOnRxClickListener {
                    // Code 1 marks a history entry.
                    OAVisitorInfoActivity.launch(this, true, item.id, 1)
                }

                findViewById<LinearLayout>(R.id.ll_visitor_history).addView(root)
            }
        }


    }


    /**
     * Shared by the initial load and the empty-label retries, and it shows the loading dialog.
     */
    private fun getData() {
        mRequest?.request("api/wuye/getVistorIndex", DataManager.getKeyAndCompanyId(), mLoadingDialog)
    }

    /**
     * 收到消息
     * [message] 消息对象
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        // Runs on a background thread. It reloads only for EventBusVisitorMessage payloads and
        // passes no dialog; every other message is ignored.
        if (message.obj is EventBusVisitorMessage) {
            mRequest?.request("api/wuye/getVistorIndex", DataManager.getKeyAndCompanyId())
        }
    }

    companion object {

        /**
         * Values for the type extra; only TYPE_VISITOR_IO is compared in the shown code.
         */
        const val TYPE_VISITOR_IO = 0
        const val TYPE_VISITOR_OPEN = 1

        /**
         * 访客首页
         * [ctx] 活动
         * [isPermission] 是否有管理权限
         * [companyId] 小区ID
         * [companyName] 小区名称
         */
        fun launch(ctx: Context, isPermission: Boolean = true, companyId: String? = "", companyName: String? = "", type: Int = 0, isFromBusinessHall: Boolean = false) {
            LogUtil.info(javaClass, "isPermission=$isPermission, type=$type, isFromBusinessHall=$isFromBusinessHall, companyId=$companyId, companyName=$companyName")
            val intent = Intent(ctx, OAVisitorActivity::class.java)
            intent.putExtra("is_power", isPermission)
            // Null company values become "", so extras set by launch are never null strings.
            intent.putExtra(IntentConfig.COMPANY_ID, companyId ?: "")
            intent.putExtra(IntentConfig.COMPANY_NAME, companyName ?: "")
            intent.putExtra("extra", isFromBusinessHall)
            intent.putExtra(IntentConfig.TYPE, type)
            ctx.startActivity(intent)
        }
    }


}
