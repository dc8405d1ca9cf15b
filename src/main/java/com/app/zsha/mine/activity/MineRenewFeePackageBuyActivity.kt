/*
 * Renews a bound package through the parent popup's pricing, agreement and ordering flow. It
 * points that flow at the renewal endpoints and sends the bound store id, its type and a month
 * count.
 */
package com.app.zsha.mine.activity

import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.biz.HttpConstants
import com.app.zsha.oa.http.DataManager

/**
 * 套餐续费：与开通弹窗相同的计价、协议与下单流程，按 "extra:id"（店铺/公司/组织）与 "extra:from_where" 续费其绑定的套餐
 */
class MineRenewFeePackageBuyActivity : MineCommentBuyBottomPopActivity() {

    override fun initialize() {
        super.initialize()
        // Falls back to 1 when the extra is missing or is not a number, so "abc" gives 1.
        mFromWhere = intent.getStringExtra("extra:from_where")?.toIntOrNull() ?: 1
        findViewById<TextView>(R.id.buy_title_tv).text = "套餐续费"
    }

    override fun amountPath(): String = HttpConstants.MINE_RENEW_PACKAGE_GET_AMOUNT

    override fun orderPath(): String = HttpConstants.MINE_PACKAGE_GET_RENEW_PAYORDER

    /**
     * month_num is mYears times 12, so 2 years sends 24.
     */
    override fun params() = DataManager.getKeyAndCompanyId()
            .put("store_id", intent.getStringExtra("extra:id"))
            .put("store_type", intent.getStringExtra("extra:from_where"))
            .put("month_num", mYears * 12)
}
