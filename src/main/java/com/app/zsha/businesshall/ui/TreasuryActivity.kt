/*
 * Shows the company's bound bank card and lets the user bind or unbind one. initialize draws the
 * unbound state, then GetBankListBiz posts the token and company id. Its onResponse redraws the
 * card text and sets mStatus, which decides whether the button opens TreasuryBindActivity or
 * TreasuryUnBindActivity. A BankOperation event with code 200 repeats the request, so the screen
 * refreshes after a bind or unbind. The EventBus registration made in onCreate is removed in
 * onDestroy, and a non-empty levelStr extra blocks both buttons with a toast.
 */
package com.app.zsha.businesshall.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.bean.BankOperation
import com.app.zsha.biz.HttpBiz
import com.app.zsha.businesshall.model.BankList
import com.app.zsha.db.DaoSharedPreferences
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

import java.lang.reflect.Type

/**
 * 金库主页
 */
class TreasuryActivity : BaseActivity() {
    /**
     * Created once in initialize and reused by onSetBankOperation; the safe call makes an event
     * that arrives while it is still null do nothing.
     */
    private var bankListBiz: GetBankListBiz? = null
    /**
     * First card of the most recent non-empty list; its id, bankCode and bindPhone are passed to
     * the unbind screen.
     */
    private var mBankList: BankList? = null
    /**
     * 0 means the button binds and 1 means it unbinds; only onResponse changes it, and the click
     * handler reads it at tap time.
     */
    private var mStatus = 0

    companion object {
        const val EXTRA_BANK_ID = "bank_id"
        const val EXTRA_BANK_CODE = "bank_code"
        const val EXTRA_BIND_PHONE = "bind_phone"
    }

    override fun findView() {

    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // The light status bar flag and the statusBarColor setter used below need API 23 or later;
        // on older versions the window keeps its default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            // 下面这句代码是设置（之前的状态为全屏布局下的）状态栏颜色的关键代码
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 设置状态栏深色黑字的问题
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // 下面这句时更改，状态栏背景颜色的关键代码
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_treasury)
        // Must pair with the unregister in onDestroy, otherwise the bus keeps a reference to this
        // activity after it finishes.
        EventBus.getDefault().register(this)
    }

    override fun initialize() {
        // Any non-empty levelStr extra makes both click handlers below show a toast instead of
        // navigating.
        var levelStr = ""
        if (intent.hasExtra("levelStr")) {
            levelStr = intent.getStringExtra("levelStr")
        }
        findViewById<TextView>(R.id.titleTv).text = "金库"
        // Underlined unbound prompt, shown until a bank list response replaces it.
        val ssb = SpannableStringBuilder("未绑定银行卡，点击绑定")
        ssb.setSpan(UnderlineSpan(), 0, ssb.toString().length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.tv_bank_card).text = ssb
        bankListBiz = GetBankListBiz()
        bankListBiz?.request()
        findViewById<TextView>(R.id.tv_bind_unbind).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!TextUtils.isEmpty(levelStr)) {
                            ToastUtils.showLong("权限不够不能操作")
                        } else {
                            if (mStatus == 0) { //去绑定
                                startActivity(
                                        Intent(
                                                this@TreasuryActivity,
                                                TreasuryBindActivity::class.java
                                        )
                                )
                            } else if (mStatus == 1) { //去解绑
                                val intent = Intent(this@TreasuryActivity, TreasuryUnBindActivity::class.java)
                                // If no card has been parsed, the unbind screen still opens, just
                                // without the three extras.
                                if (mBankList != null) {
                                    intent.putExtra(EXTRA_BANK_ID, mBankList?.id)
                                    intent.putExtra(EXTRA_BANK_CODE, mBankList?.bankCode)
                                    intent.putExtra(EXTRA_BIND_PHONE, mBankList?.bindPhone)
                                }
                                startActivity(intent)
                            }
                        }
                    }
                }
        )

        findViewById<TextView>(R.id.tv_bank_card).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!TextUtils.isEmpty(levelStr)) {
                            ToastUtils.showLong("权限不够不能操作")
                        } else {
                            startActivity(
                                    Intent(
                                            this@TreasuryActivity,
                                            TreasuryBindActivity::class.java
                                    )
                            )
                        }
                    }
                }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetBankOperation(event: BankOperation) {
        // Only code 200 reloads the bank list; other codes leave the screen unchanged.
        if (event.code == 200) {
            bankListBiz?.request()
        }

    }

    inner class GetBankListBiz : HttpBiz() {
        fun request() {
            val json = JSONObject()
            try {
                val daoSharedPreferences = DaoSharedPreferences.getInstance()
                // Both values come from DaoSharedPreferences; a JSONException is only printed, and
                // the request is still sent with whatever was already put.
                json.put("key", daoSharedPreferences.currentTokenInfo)
                json.put("company_id", daoSharedPreferences.companyId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The reply is handled in onResponse below; failures go to the empty onFailure.
            doOInPost("api/financial/banklist", json)
        }

        override fun onResponse(response: String, requestCode: Int) {
            // An empty body or a null data field counts as unbound, but only mStatus changes here;
            // the texts keep their current state.
            if (TextUtils.isEmpty(response)) {
                mStatus = 0
                return
            }
            if (JSONObject(response).isNull("data")) {
                mStatus = 0
                return
            }
            // The TypeToken keeps the generic list type so parseList can build BankList items from
            // the data array.
            val type: Type = object : TypeToken<ArrayList<BankList?>?>() {}.type
            val list = parseList<BankList>(JSONObject(response).getString("data"), type)
            if (list != null && list.size > 0) {
                // 只取第一张银行卡
                for (bankList in list) {
                    mBankList = bankList
                    break
                }
                // A first card with no bankCode returns early, leaving mStatus and the views as
                // they were.
                if (TextUtils.isEmpty(mBankList?.bankCode)) {
                    return
                }
                // Example: a code of 1234 and a name of Bank A become two lines, 1234 then Bank A,
                // both colored #333333 across the whole text.
                val ssb = SpannableStringBuilder(
                        mBankList?.bankCode + "\n" + mBankList?.bankName
                )
                ssb.setSpan(
                        ForegroundColorSpan(Color.parseColor("#333333")), 0,
                        ssb.toString().length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                findViewById<TextView>(R.id.tv_bank_card).text = ssb
                mStatus = 1
                findViewById<TextView>(R.id.tv_bind_unbind).text = "解绑"
                // Disabling the card text stops its click from opening the bind screen while a
                // card is bound; the else branch enables it again.
                findViewById<TextView>(R.id.tv_bank_card).isEnabled = false
                findViewById<TextView>(R.id.tv_bank_card).isClickable = false
            } else {
                findViewById<TextView>(R.id.tv_bank_card).text = "未绑定银行卡，点击绑定"
                mStatus = 0
                findViewById<TextView>(R.id.tv_bind_unbind).text = "绑定"
                findViewById<TextView>(R.id.tv_bank_card).isEnabled = true
                findViewById<TextView>(R.id.tv_bank_card).isClickable = true
            }
        }

        /**
         * Failures are ignored, so the screen keeps its last state and mStatus.
         */
        override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {}
    }
}
