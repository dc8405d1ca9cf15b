/*
 * Shows a property-payment management screen built from one charge-overview request made through
 * GetAllChargeOverViewBiz. mCallback.onSuccess spreads the response over several sections: the
 * totals, the dynamic list, the rule info and the monthly report. Each section sits in a ViewStub
 * that is inflated the first time it gets data. The same request runs again when an
 * EventPaymentManager message arrives on the event bus or when a year is picked in the wheel
 * dialog. Rule values from the latest response are kept in fields so the import button can pass
 * them on to ImportDataActivity.
 */
package com.app.zsha.businesshall.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.bean.event.EventPaymentManager
import com.app.zsha.businesshall.adapter.PaymentDynamicAdapter
import com.app.zsha.businesshall.biz.GetAllChargeOverViewBiz
import com.app.zsha.businesshall.charts.PaymentChartView
import com.app.zsha.businesshall.model.AllChargeOverView
import com.app.zsha.oa.util.Util
import com.app.zsha.widget.DividerItemDecoration
import java.io.Serializable
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaymentManageActivity : BaseFragmentActivity(), View.OnClickListener {

    companion object {
        @JvmField
        val EXTRA_PAYMENT_TYPE = "payment_type"
        @JvmField
        val EXTRA_WY_MANAGE_AMOUNT = "wy_manage_amount"
        @JvmField
        val EXTRA_GWJ_APIECE = "gwj_apiece"
        @JvmField
        val EXTRA_LAST_RULE = "last_month_rule"
    }

    /**
     * The default of 2 is the last entry of mYearItem, which is the current year, so the wheel
     * first opens on this year.
     */
    private var mCurrentPos = 2// 选择的年份的下标位置
    /**
     * Built on the first call to showYearDialog and then reused, so the year list stays the one
     * computed at that moment.
     */
    private var mYearItem: ArrayList<Int>? = null

    private var mAllChargeBiz: GetAllChargeOverViewBiz? = null
    private var mViewStubDynamic: View? = null
    private var mViewstubRuleInfo: View? = null
    private var mViewstubHint: View? = null
    private var mViewstubMonthPayment: View? = null

    /**
     * Together with mGwjApiece, copied from the latest response's ruleInfo; both stay null until
     * such a response arrives, and ImportDataActivity then receives null extras.
     */
    private var mWyManageAmount: String? = null
    private var mGwjApiece: String? = null
    /**
     * Replaced by a new instance each time showPopupWindow runs.
     */
    private var mPopupWindow: PaymentPopupWindow? = null
    /** 上个月的规则  */
    private var lastMonthRule: AllChargeOverView.RuleInfo? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // Status bar colouring is applied from M on, where the light-status-bar flag asks for dark
        // icons on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_payment_manage)
    }

    override fun initialize() {
        (findViewById<View>(R.id.titleTv) as TextView).text = resources.getString(R.string.payment_manage)
        // The biz is created once and reused by the event-bus refresh and by year picks; mCallback
        // is a property initializer, so it already exists when initialize() runs.
        if (mAllChargeBiz == null) {
            mAllChargeBiz = GetAllChargeOverViewBiz(mCallback)
        }
        if (mAllChargeBiz != null) {
            // The two-argument call loads the default view; the year picker uses the four-argument
            // overload, which adds the chosen year in front.
            mAllChargeBiz!!.getAllChargeOverView(0, 4)
        }
        // The hint section is shown before any response arrives, so download and import are usable
        // at once; importing that early passes null rule values.
        initViewStubHint()
    }

    /**
     * Only EventPaymentManager payloads trigger a reload and other bus messages are ignored; if
     * initialize() has not yet created the biz, nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        if (message.obj is EventPaymentManager) {
            // 刷新页面
            if (mAllChargeBiz != null) {
                mAllChargeBiz!!.getAllChargeOverView(0, 4)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            // 缴费状况
            R.id.allpay, R.id.payed, R.id.nopay -> {
                val payIntent = Intent(this, PaymentStatusActivity::class.java)
                // 0-应缴费 1-已缴费 2-欠缴费
                when (v?.id) {
                    R.id.allpay -> payIntent.putExtra(EXTRA_PAYMENT_TYPE, 0)
                    R.id.payed -> payIntent.putExtra(EXTRA_PAYMENT_TYPE, 1)
                    R.id.nopay -> payIntent.putExtra(EXTRA_PAYMENT_TYPE, 2)
                }
                startActivity(payIntent)
            }

            // 下载模板
            R.id.download_template -> showPopupWindow()

            // 动态，查看更多
            R.id.tv_more -> startActivity(Intent(this, PaymentDynamicActivity::class.java))

            // 导入账单
            R.id.import_data -> {
                val dataIntent = Intent(this, ImportDataActivity::class.java)
                dataIntent.putExtra(EXTRA_WY_MANAGE_AMOUNT, mWyManageAmount)
                dataIntent.putExtra(EXTRA_GWJ_APIECE, mGwjApiece)
                dataIntent.putExtra(EXTRA_GWJ_APIECE, mGwjApiece)
                // The cast selects the Serializable overload of putExtra; it passes null when the
                // response had no last-month rule.
                dataIntent.putExtra(EXTRA_LAST_RULE, lastMonthRule as Serializable?)
                startActivity(dataIntent)
            }

            // 月度缴费报表的年份
            R.id.wy_year -> showYearDialog()
        }
    }

    override fun findView() {
        // Only the three status cells are wired here; the other clickable views are wired once
        // their ViewStub sections are inflated.
        setViewsOnClick(this
                , findViewById<TextView>(R.id.allpay)
                , findViewById<TextView>(R.id.payed)
                , findViewById<TextView>(R.id.nopay))
    }

    /**
     * Returning true opts this screen into event-bus delivery, which onMessageEvent depends on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * 初始化提示浮层
     */
    private fun initViewStubHint() {
        // A ViewStub can be inflated only once and then leaves the hierarchy, so the inflated view
        // is cached and the stub is never looked up again.
        if (mViewstubHint == null) {
            val viewStub = findViewById<View>(R.id.viewstub_hint) as ViewStub
            mViewstubHint = viewStub.inflate()
        }
        if (mViewstubHint != null) {
            mViewstubHint!!.visibility = View.VISIBLE
        }
        // These buttons exist only inside the inflated hint layout, so they must be wired after
        // the inflation above.
        findViewById<TextView>(R.id.download_template).setOnClickListener(this)
        findViewById<TextView>(R.id.import_data).setOnClickListener(this)
    }

    /**
     * 显示年份选择框
     */
    private fun showYearDialog() {
        if (mYearItem == null) {
            mYearItem = ArrayList(3)
            // For current year Y the list becomes [Y-2, Y-1, Y], and the wheel position indexes
            // straight into it.
            val currentYear = Calendar.getInstance()[Calendar.YEAR]
            mYearItem!!.addAll(listOf(currentYear - 2, currentYear - 1, currentYear))
        }
        // Passing mCurrentPos makes the wheel reopen on the last year picked.
        Util.alertBottomWheelCustomOption(this, "", mYearItem
                , object : Util.OnWheelViewClick {
            override fun onClick(view: View?, position: Int) {
                mCurrentPos = position
                findViewById<TextView>(R.id.wy_year).text = mYearItem!![position].toString()
                if (mAllChargeBiz != null) {
                    // Picking position 0, for example, shows Y-2 in the label and requests that
                    // year's data.
                    mAllChargeBiz!!.getAllChargeOverView(mYearItem!![position], 0, 0, 4)
                }
            }
        }, mCurrentPos)
    }

    /**
     * 条约规则说明
     */
    private fun initRuleInfo(ruleInfo: AllChargeOverView.RuleInfo?) {
        // A null rule leaves this section untouched, and not yet inflated if it never had data.
        if (ruleInfo != null) {
            if (mViewstubRuleInfo == null) {
                var viewStub: ViewStub = findViewById<View>(R.id.viewstub_ruleInfo) as ViewStub
                mViewstubRuleInfo = viewStub.inflate()
            }
            // These views live in the stub's layout and can only be found after it has been
            // inflated.
            var wyManageAmount: TextView = findViewById<View>(R.id.wy_manage_amount) as TextView
            wyManageAmount.text = "物业管理费：" + ruleInfo.wyManageApiece + "元/㎡"
            var gwjAmount: TextView = findViewById<View>(R.id.gwj_amount) as TextView
            gwjAmount.text = "公维金：" + ruleInfo.gwjApiece + "元/㎡"
            var commonWaterAmount: TextView = findViewById<View>(R.id.common_water_amount) as TextView
            commonWaterAmount.text = "公摊水费：" + ruleInfo.commonWaterAmount + "元"
            var commonElectricAmount: TextView = findViewById<View>(R.id.common_electric_amount) as TextView
            commonElectricAmount.text = "公摊电费：" + ruleInfo.commonElectricAmount + "元"
        }
    }

    /**
     * 初始化月度缴费报表
     */
    private fun initMothReport(monthReport: AllChargeOverView.CurrentMonthReport?) {
        if (monthReport != null) {
            var allpay: TextView = findViewById<View>(R.id.allpay) as TextView
            // A null amount shows "-" under the label.
            allpay.text = String.format("应缴费\n%s", monthReport.allpay ?: "-")
            var payed: TextView = findViewById<View>(R.id.payed) as TextView
            payed.text = String.format("已缴费\n%s", monthReport.payed ?: "-")
            if (monthReport.nopay != null) {
                var nopay: TextView = findViewById<View>(R.id.nopay) as TextView
                // The unpaid cell is rendered as red HTML, which ignores a plain newline, so <br>
                // does the line break here.
                nopay.text = formatText(String.format("<font color=\"#ef5b5c\">欠缴费<br>%s</font>",
                        monthReport.nopay))
            } else {
                findViewById<TextView>(R.id.nopay).text = "欠缴费\n" + "-"
            }

            // 物业管理费、水费、电费、停车费、公维金、公摊水费、公摊电费
            if (mViewstubMonthPayment == null) {
                // Inflated once, like the other stubs; later refreshes only rewrite the texts
                // below.
                var viewStub: ViewStub = findViewById<View>(R.id.viewstub_month_payment) as ViewStub
                mViewstubMonthPayment = viewStub.inflate()
            }

            var year: TextView = findViewById<View>(R.id.wy_year) as TextView
            // The year label lives in the month section, so its click listener can only be
            // attached after that stub is inflated.
            year.setOnClickListener(this)

            var wyManageAmount: TextView = findViewById<View>(R.id.month_wy_manage_amount) as TextView
            // Here a missing amount shows as an empty string after the label, not "-" as in the
            // status cells.
            wyManageAmount.text = "物业管理费：" + (monthReport.wyManageAmount ?: "")

            var waterAmount: TextView = findViewById(R.id.month_water_amount) as TextView
            waterAmount.text = "水费：" + (monthReport.waterAmount ?: "")

            var electricAmount: TextView = findViewById(R.id.month_electric_amount) as TextView
            electricAmount.text = "电费：" + (monthReport.electricAmount ?: "")

            var parkCarAmount: TextView = findViewById(R.id.month_parkingcar_amount) as TextView
            parkCarAmount.text = "停车管理费：" + (monthReport.parkCarAmount ?: "")

            var gwjAmount: TextView = findViewById(R.id.month_gwj_amount) as TextView
            gwjAmount.text = "公维金：" + (monthReport.gwjAmount ?: "")

            var commonWaterAmount: TextView = findViewById(R.id.month_common_water_amount) as TextView
            commonWaterAmount.text = "公摊水费：" + (monthReport.commonWaterAmount ?: "")

            var commonElectricAmount: TextView = findViewById(R.id.month_common_electric_amount) as TextView
            commonElectricAmount.text = "公摊电费：" + (monthReport.commonElectricAmount ?: "")

            // 图表
            var totalList = monthReport.totalList
            if (totalList == null || totalList.isEmpty()) {
                findViewById<PaymentChartView>(R.id.barchart).visibility = View.GONE
            } else {
                val arrRate = ArrayList<Double>()
                val arrMonth = ArrayList<String>()
                for (item in totalList) {
                    // Both lists stay index-aligned, so arrRate[i] is the ratio for arrMonth[i];
                    // an entry with a null ratio or month throws at the !!.
                    arrRate.add(item.ratio!!)
                    arrMonth.add(item.month!!)
                }
                var barChart: PaymentChartView = findViewById(R.id.barchart) as PaymentChartView
                barChart.setDatas(arrRate, arrMonth, true)
            }
        }
    }

    /**
     * 初始化动态列表
     */
    private fun initLogoList(logoList: List<AllChargeOverView.Logo>?) {
        if (logoList != null) {
            // The divider is added only on first inflation, so repeated refreshes do not stack
            // decorations.
            if (mViewStubDynamic == null) {
                val viewStub = findViewById<View>(R.id.viewstub_payment_manage_dynamic) as ViewStub
                mViewStubDynamic = viewStub.inflate()
                findViewById<RecyclerView>(R.id.recycler_view)
                        .addItemDecoration(DividerItemDecoration(this, 1))
            }
            // A fresh adapter on each call makes a refresh replace the list instead of appending
            // to it.
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
            var adapter = PaymentDynamicAdapter(this)
            findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            // With 5 entries, the first 3 are shown and "more" appears; with 3 or fewer, all are
            // shown and "more" is hidden.
            if (logoList.size > 3) {
                findViewById<TextView>(R.id.tv_more).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_more).setOnClickListener(this)
                adapter.addAll(logoList.subList(0, 3))
            } else {
                findViewById<TextView>(R.id.tv_more).visibility = View.GONE
                adapter.addAll(logoList)
            }
        }
    }

    private fun formatText(content: String): CharSequence {
        // From N on, the one-argument fromHtml is deprecated; FROM_HTML_MODE_LEGACY keeps the same
        // legacy parsing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        } else {
            return Html.fromHtml(content)
        }
    }

    /**
     * 显示使用规则的浮动菜单
     */
    private fun showPopupWindow() {
        // Each call builds and shows a new popup and registers the shared listener on it.
        mPopupWindow = PaymentPopupWindow(this)
        mPopupWindow!!.setCallbackListener(mPopupWindowListener)
        mPopupWindow!!.showView()
    }

    /**
     * 网络回调
     */
    private val mCallback = object : GetAllChargeOverViewBiz.CallBackListener {
        override fun onSuccess(allChargeOverView: AllChargeOverView) {
            findViewById<TextView>(R.id.floor_unit_num).text = "总户数：" + allChargeOverView.floorUnitNum

            // The server may send the literal text "null"; that value and an empty value both show
            // 0㎡. The comparison is case-sensitive.
            if (TextUtils.isEmpty(allChargeOverView.buildingAreas)
                    || allChargeOverView.buildingAreas.equals("null", ignoreCase = false)) {
                findViewById<TextView>(R.id.building_areas).text = "总面积：0㎡"
            } else {
                findViewById<TextView>(R.id.building_areas).text = "总面积：" + allChargeOverView.buildingAreas + "㎡"
            }

            // 支付动态
            initLogoList(allChargeOverView.logoList)

            // 规则说明
            var ruleInfo = allChargeOverView.ruleInfo
            // The last-month rule is stored before the early return below, so import still
            // receives it when the current rule is incomplete.
            lastMonthRule = allChargeOverView.lastRuleInfo
            mWyManageAmount = ruleInfo?.wyManageApiece
            mGwjApiece = ruleInfo?.gwjApiece
            // If either rate is missing, the rule section and the monthly report both keep their
            // previous content, since neither init method runs.
            if (mWyManageAmount == null || mGwjApiece == null) {
                return
            }
            initRuleInfo(ruleInfo)

            // 月度缴费报表
            var currentMonthReport = allChargeOverView.currentMonthReport
            initMothReport(currentMonthReport)
        }

        override fun onFailure(errorMsg: String?, responseCode: Int) {
            // The server's message is shown as a toast, and the sections keep whatever they showed
            // before.
            ToastUtil.show(applicationContext, errorMsg)
        }
    }

    /**
     * 使用规则下拉框点击监听
     */
    private val mPopupWindowListener = object : PaymentPopupWindow.CallbackListener {
        override fun viewTutorial() {
            // Opens the tutorial screen from the popup's tutorial entry.
            startActivity(Intent(this@PaymentManageActivity, OprationTutorialActivity::class.java))
        }

        override fun copyUrl() {
            // Puts the template link on the system clipboard and confirms with a toast.
            val clipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.text = "http://files.example/Uploads/buildrent.xls"
            ToastUtil.show(applicationContext, "复制成功")
        }

    }

}
