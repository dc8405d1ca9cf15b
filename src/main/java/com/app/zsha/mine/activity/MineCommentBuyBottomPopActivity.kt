/*
 * Open base class for buying a package from a bottom popup. initialize reads from_where and the
 * package, shows the package name, wires handlers on two CommonHttpBiz instances and fetches the
 * price for the current number of years. Choosing 1, 2 or 3 years fetches the price again. The
 * open button needs the agreement ticked and a price in mAmount. It then requests an order, starts
 * MinePackageOpenPayActivity with it, sets RESULT_OK and closes. Subclasses can change the
 * endpoints and the body through amountPath, orderPath and params.
 */
package com.app.zsha.mine.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.app.library.activity.BaseActivity
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.activity.ShopServiceAgreementActivity
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.biz.HttpConstants
import com.app.zsha.mine.bean.MineExpansionPackageAmountBean
import com.app.zsha.mine.bean.MinePackageStandardBean
import com.app.zsha.mine.bean.OrderPackageBean
import com.app.zsha.mine.biz.GetPayPackageProvision
import com.app.zsha.oa.http.DataManager

/**
 * 开通套餐底部弹窗：选择购买年限、计价、勾选认购协议后生成支付订单，转到 MinePackageOpenPayActivity。
 * 需要 "extra:list_data"（套餐）与 "extra:from_where"（1 店铺，3 公司，4 社会组织）
 */
open class MineCommentBuyBottomPopActivity : BaseActivity() {
    /**
     * Protected, so an overridden params in a subclass can use it. initialize sets it to 1 when
     * the extra is absent.
     */
    protected var mFromWhere = 1
    protected var mYears = 1
    private var mAmount: MineExpansionPackageAmountBean? = null
    private var mPackage: MinePackageStandardBean? = null
    private lateinit var mCheckBox: CheckBox
    private val mAmountBiz = CommonHttpBiz(MineExpansionPackageAmountBean::class.java)
    private val mOrderBiz = CommonHttpBiz(OrderPackageBean::class.java)

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_mine_expansion_buy_bottom_pop)
    }

    override fun findView() {
        mCheckBox = findViewById(R.id.check_box)
        setViewsOnClick(this, findViewById(R.id.right_close), findViewById(R.id.immediately_open_tv),
                findViewById(R.id.service_xy_tv), findViewById(R.id.buy_time_tv))
    }

    override fun initialize() {
        mFromWhere = intent.getIntExtra("extra:from_where", 1)
        mPackage = intent.getParcelableExtra("extra:list_data")
        findViewById<TextView>(R.id.buy_title_tv).text = mPackage?.name ?: ""
        mAmountBiz.onSuccess {
            mAmount = it
            findViewById<TextView>(R.id.value_tv).text = "${it.total_amount}元"
        }.onError { msg, _ -> ToastUtil.show(this, msg) }
        mOrderBiz.onSuccess {
            val intent = Intent(this, MinePackageOpenPayActivity::class.java)
            intent.putExtra("extra:info", it)
            intent.putExtra("extra:from_where", mFromWhere)
            intent.putExtra("isshowdialog", true)
            startActivity(intent)
            setResult(RESULT_OK)
            finish()
        }.onError { msg, _ -> ToastUtil.show(this, msg) }
        requestAmount()
    }

    private fun requestAmount() {
        // Cleared before each new price request, so a price for the previous year count cannot be
        // ordered while the new one loads. If the request fails, mAmount stays null and the open
        // button shows the re-select toast.
        mAmount = null
        findViewById<TextView>(R.id.buy_time_tv).text = "购买时长：${mYears}年"
        mAmountBiz.request(amountPath(), params())
    }

    protected open fun amountPath(): String = HttpConstants.MINE_PACKAGE_GET_AMOUNT

    protected open fun orderPath(): String = HttpConstants.MINE_PACKAGE_GET_PAYORDER

    /**
     * Rebuilt on each call and shared by the price and order requests. month_num is the number of
     * years times 12, so 2 years sends 24.
     */
    protected open fun params() = DataManager.getKeyAndCompanyId()
            .put("combo_id", mPackage?.id)
            .put("type", mFromWhere)
            .put("month_num", mYears * 12)

    override fun onClick(v: View) {
        when (v.id) {
            R.id.right_close -> finish()
            R.id.buy_time_tv -> AlertDialog.Builder(this)
                    .setItems(arrayOf("1年", "2年", "3年")) { _, which ->
                        mYears = which + 1
                        requestAmount()
                    }.show()
            // Fetches the agreement page URL for this package on each tap and opens it in
            // ShopServiceAgreementActivity. A failure only shows a toast.
            R.id.service_xy_tv -> GetPayPackageProvision(object : GetPayPackageProvision.Callback {
                override fun onSuccess(pageUrl: String) {
                    val intent = Intent(this@MineCommentBuyBottomPopActivity, ShopServiceAgreementActivity::class.java)
                    intent.putExtra("extra:title", "定制化服务套餐认购协议")
                    intent.putExtra("extra:url", pageUrl)
                    startActivity(intent)
                }

                override fun onFailure(failMsg: String, statusCode: Int) {
                    ToastUtil.show(this@MineCommentBuyBottomPopActivity, failMsg)
                }
            }).request(mPackage?.id)
            R.id.immediately_open_tv -> when {
                !mCheckBox.isChecked -> ToastUtil.show(this, "您尚未勾选同意星河定制化服务套餐认购协议！")
                mAmount == null -> ToastUtil.show(this, "未获取到套餐信息，请重新选择！")
                else -> mOrderBiz.request(orderPath(), params())
            }
        }
    }
}
