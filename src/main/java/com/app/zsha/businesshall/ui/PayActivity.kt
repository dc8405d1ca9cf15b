/*
 * Collects payment for an order passed in by intent. The screen shows the amount and order number
 * and lets the user pick a channel in a radio group. The pay button posts the order to the server
 * through the nested HTTP helper, which hands the server's JSON to the activity's callback. That
 * callback starts the WeChat or Alipay wrapper, or opens a web page for UnionPay. SDK results
 * return through onPayOk and onPayFail, and initialize must run before any click because it sets
 * the order number the request reads.
 */
package com.app.zsha.businesshall.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.activity.WebViewActivity
import com.app.zsha.bean.zuanshi.PayOperation
import com.app.zsha.biz.HttpBiz
import com.app.zsha.businesshall.biz.SetOwnerInfoBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.pay.AliPay
import com.app.zsha.pay.PayBase
import com.app.zsha.pay.WeiXinPayParam
import com.app.zsha.pay.WxPay
import com.app.zsha.utils.ActivityUtils
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.ToastUtil
import com.bailingcloud.bailingvideo.engine.binstack.json.parser.GsonParser
import kotlinx.android.synthetic.main.activity_pay.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class PayActivity : BaseFragmentActivity(), RadioGroup.OnCheckedChangeListener, PayBase.OnPayResultListener {
    // 1 = WeChat, 2 = Alipay, 3 = UnionPay
    private var mPayType: Int = 1
    // Pay type of the last request sent, used to route its response.
    private var mRequestPayType: Int = 1
    /**
     * Set in initialize from the "orderSn" extra; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOrderSn: String
    /**
     * Handles the server's pay response and routes it by the pay type that was sent with the
     * request, as it stood when the button was pressed.
     */
    private val mCallback: PayNowBiz.CallBackListener = object : PayNowBiz.CallBackListener {

        // Each field is read only when present and non-null, so a missing key keeps its default of
        // empty text or 0.0, but a body that is not valid JSON still throws from the JSONObject
        // constructor.
        override fun onSuccess(response: String) {
            val jsonObject = JSONObject(response)
            var outTradeNo = ""
            if (!jsonObject.isNull("out_trade_no")) {
                outTradeNo = jsonObject.getString("out_trade_no")
            }
            var notifyUrl = ""
            if (!jsonObject.isNull("notify_url")) {
                notifyUrl = jsonObject.getString("notify_url")
            }
            var title = ""
            if (!jsonObject.isNull("subject")) {
                title = jsonObject.getString("subject")
            }
            var content = ""
            if (!jsonObject.isNull("body")) {
                content = jsonObject.getString("body")
            }
            // getDouble also parses numeric strings, so a total_fee_format of "12.5" becomes 12.5
            // and reaches AliPay as "12.5".
            var price = 0.00
            if (!jsonObject.isNull("total_fee_format")) {
                price = jsonObject.getDouble("total_fee_format")
            }
            when (mRequestPayType) {
                1 -> {
                    val pay = WxPay(this@PayActivity)
                    // The WeChat path maps the whole response onto WeiXinPayParam instead of using
                    // the fields read above.
                    val param = GsonParser.jsonToModule(WeiXinPayParam::class.java, response) as WeiXinPayParam
                    pay?.apply {
                        setOnPayResultListener(this@PayActivity)
                        newPay(param)
                    }
                }
                2 -> {
                    val pay = AliPay(this@PayActivity)
                    pay?.apply {
                        setOnPayResultListener(this@PayActivity)
                        setOutTradeNo(outTradeNo)
                        setNotifyUrl(notifyUrl)
                        pay(title, content, price.toString())
                    }
                }
                3 -> {
                    // Missing keys become empty text through optString; for example urlapi U,
                    // out_trade_no A1 and total_fee_format 9.90 give U?orderid=A1&money=9.90.
                    val url = jsonObject.optString("urlapi") + "?orderid=" + jsonObject.optString("out_trade_no") + "&money=" +
                            jsonObject.optString("total_fee_format")
                    // No pay listener is attached on this path, so onPayOk never fires for
                    // UnionPay and the result is left to the web page.
                    val it = Intent(this@PayActivity, WebViewActivity::class.java)
                    it.putExtra(IntentConfig.URL, url)
                    it.putExtra(IntentConfig.TITLE, "中国银联")
                    startActivity(it)
                }
            }
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            // The server message and response code are dropped; every request failure shows the
            // same toast.
            ToastUtil.showTosat(this@PayActivity, "支付失败！")
        }
    }
    /**
     * Defaults to "1", so UnionPay is shown unless the intent supplies some other value.
     */
    private var btn_open_unionpay = "1"



    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // The light status bar flag needs API 23, so older versions keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE//设置状态栏颜色
        }

        setContentView(R.layout.activity_pay)

        ActivityUtils.getInstance(this).addActivity("pay", this)
    }

    override fun initialize() {
        val titleTv: TextView = findViewById(R.id.titleTv) as TextView
        titleTv.text = resources.getString(R.string.pay)

        val pay_money = findViewById(R.id.amount) as TextView
        // The double extra defaults to 0.0, so 12.5 shows as "12.5"; this text, not the double, is
        // later sent as total_amount and passed to the success screen.
        pay_money.text = intent.getDoubleExtra("total_amount", 0.00).toString()

        mOrderSn = intent.getStringExtra("orderSn")
        val orderNum = findViewById(R.id.order_number) as TextView
        orderNum.text = "订单编号：" + mOrderSn

        if (intent.hasExtra("btn_open_unionpay")) {
            btn_open_unionpay = intent.getStringExtra("btn_open_unionpay")
        }

        // Only the exact string "1" shows the UnionPay button and its divider; any other value
        // hides both.
        if (btn_open_unionpay == "1") {

            val union_pay = findViewById(R.id.union_pay) as RadioButton
            union_pay.visibility = View.VISIBLE
            val view2 = findViewById(R.id.line_pay_02) as View
            view2.visibility = View.VISIBLE
        } else {
            val union_pay = findViewById(R.id.union_pay) as RadioButton
            union_pay.visibility = View.GONE
            val view2 = findViewById(R.id.line_pay_02) as View
            view2.visibility = View.GONE
        }


    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.pay_now) {
            val biz = PayNowBiz(mCallback)
            mRequestPayType = mPayType
            // The amount sent is whatever the amount view currently displays.
            biz.request(mRequestPayType, mOrderSn, amount.text.toString())
        }
    }

    override fun findView() {
        setViewsOnClick(this, pay_now)
        pay_radiogroup.setOnCheckedChangeListener(this)
    }

    /**
     * Ids other than these three leave mPayType unchanged, and if the user never changes the
     * selection the initial value 1 is used.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.wechat_pay -> {
                mPayType = 1
            }
            R.id.ali_pay -> {
                mPayType = 2
            }
            R.id.union_pay -> {
                mPayType = 3
            }
        }
    }

    /**
     * The event is posted first, then the success screen opens with the displayed amount, and
     * finish removes this screen so Back does not return to a paid order.
     */
    override fun onPayOk() {
        EventBus.getDefault().post(PayOperation("支付成功", 200))
        val it = Intent(this@PayActivity, PaySuccessActivity::class.java)
        it.putExtra("money", amount.text.toString())
        startActivity(it)
        finish()
    }

    /**
     * The message from the pay wrapper is shown as is, and the screen stays open so the user can
     * retry.
     */
    override fun onPayFail(msg: String?) {
        ToastUtil.showTosat(this@PayActivity, msg)
    }

    /**
     * Builds and posts one pay request and forwards the raw result to the listener given at
     * construction; the request code of the response is ignored.
     */
    class PayNowBiz(listenter: CallBackListener) : HttpBiz() {
        private var mCallBackListener: CallBackListener? = listenter

        /**
         * A JSONException while filling the body is only logged, and the post still goes out with
         * whatever fields were added before it.
         */
        fun request(type: Int?, orderSn: String, totalAmount: String) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
                jsonObject.put("company_id", DaoSharedPreferences.getInstance().companyId)
                jsonObject.put("type", type)
                jsonObject.put("bundle_order_sn", orderSn)
                jsonObject.put("total_amount", totalAmount)
            } catch (e: JSONException) {
                LogUtil.error(SetOwnerInfoBiz::class.java, e.message)
            }

            doOInPost("api/wuye/pay", jsonObject)
        }

        override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
            if (mCallBackListener != null) {
                mCallBackListener?.onFailure(msg, responseCode)
            }
        }

        /**
         * The response string is passed on unparsed, so parsing and its failures happen in the
         * activity's callback.
         */
        override fun onResponse(response: String, requestCode: Int) {
            if (mCallBackListener != null) {
                mCallBackListener?.onSuccess(response)
            }
        }

        /**
         * Implemented by PayActivity's mCallback, which receives either the raw response text or
         * the failure message and code.
         */
        interface CallBackListener {
            fun onSuccess(response: String)

            fun onFailure(msg: String?, responseCode: Int)
        }
    }
}
