/*
 * Shows the user's unpaid property charges with a total and a pay button, and starts payment for
 * them. initialize registers with EventBus, sets up the RecyclerView and requests the list through
 * GetWyNotChargeListBiz, whose callback fills the adapter and total or shows the empty view. Pay
 * now posts to api/wuye/chargeOrder through the nested GetChargeOrderBiz under a loading dialog,
 * then opens PayActivity with the amount, order number and UnionPay flag taken from the reply. A
 * PayOperation event with code 200 reloads the list.
 */
package com.app.zsha.businesshall.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.app.library.activity.BaseFragment
import com.app.library.utils.LogUtil
import com.app.library.widget.recyclerview.SpacesItemDecoration
import com.app.zsha.R
import com.app.zsha.bean.zuanshi.PayOperation
import com.app.zsha.biz.HttpBiz
import com.app.zsha.businesshall.adapter.NoPaymentAdapter
import com.app.zsha.businesshall.biz.GetWyNotChargeListBiz
import com.app.zsha.businesshall.dialog.LoadingDialog
import com.app.zsha.businesshall.model.PropertyNotPayment
import com.app.zsha.db.DaoSharedPreferences
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class NoPaymentFragment : BaseFragment() {
    private var listBiz: GetWyNotChargeListBiz? = null
    /**
     * Null until the first non-empty list arrives, so text built from it before then reads
     * "合计：null".
     */
    private var mTotalAmount:Double? = null
    private lateinit  var  mAdapter:NoPaymentAdapter
    private var mProgressDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        return inflater.inflate(R.layout.fragment_nopayment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun findView() {

    }
    override fun initialize() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        mAdapter = NoPaymentAdapter(activity)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpacesItemDecoration(15, 1))
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        listBiz = GetWyNotChargeListBiz(mCallbackListener)
        listBiz?.getNotChargeList()

        // Shows 0.0 until the list reply arrives.
        view!!.findViewById<TextView>(R.id.total).text = setTextSpannable("合计：0.0")
        setViewOnClickListener(this,view!!.findViewById<TextView>(R.id.pay_now))

    }

    private val mCallbackListener = object : GetWyNotChargeListBiz.CallBackListener {
        override fun onSuccess(bean: PropertyNotPayment) {
            var data = bean.data
            // Any data that is not a list is treated like an empty result.
            if (data !is List<*>) {
                data = null
            }
            // The reply can arrive after the view is gone; returning here leaves the adapter and
            // texts untouched.
            if (view == null) return
            mAdapter.clear()
            // This sets the total as a plain string built from the previous amount, before the new
            // data is checked.
            view!!.findViewById<TextView>(R.id.total).text = setTextSpannable("合计："+mTotalAmount).toString()

            if (data != null && data.isNotEmpty()) {
                mAdapter.addAll(data)
                view!!.findViewById<TextView>(R.id.empty_view).visibility = View.GONE
                // The total is only replaced when rows exist; an empty reply keeps the old amount
                // but hides the bottom bar.
                mTotalAmount = bean.totalAmountFormat
                view!!.findViewById<TextView>(R.id.total).text = setTextSpannable("合计："+mTotalAmount)
                view!!.findViewById<FrameLayout>(R.id.layout_bottom).visibility = View.VISIBLE

            } else {
                view!!.findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
                view!!.findViewById<FrameLayout>(R.id.layout_bottom).visibility = View.GONE
            }
        }

        // A failed load hides the pay bar as an empty list does, but leaves the adapter's current
        // rows in place.
        override fun onFailure(msg: String?, responseCode: Int) {
            if (view == null) return
            view!!.findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
            view!!.findViewById<FrameLayout>(R.id.layout_bottom).visibility = View.GONE
        }

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.pay_now -> {
                // A new GetChargeOrderBiz is built for every tap, and its reply is handled even if
                // the user cancels the dialog.
                showProgressDialog("正在生成订单...")
                GetChargeOrderBiz(object :GetChargeOrderBiz.CallBackListener{
                    override fun onSuccess(response: String?) {
                        dissmissProgressDialog()
                        // A null reply only closes the dialog; no payment screen opens.
                        if(response == null){
                            return
                        }
                        try {
                            val jsonObject = JSONObject(response)
                            // read but not used; throws if the field is missing
                            jsonObject.getDouble("total_amount")
                            // When total_amount_format is null or missing, 0.0 is sent to the
                            // payment screen.
                            var totalAmountformat = 0.0
                            if(!jsonObject.isNull("total_amount_format")){
                                totalAmountformat = jsonObject.getDouble("total_amount_format")
                            }
                            // A missing order_sn throws, which is caught below and logged, so no
                            // payment screen opens.
                            val orderSn = jsonObject.getString("order_sn")
                            val intent = Intent(activity, PayActivity::class.java)
                            // optString yields an empty string when the field is absent.
                            val btnOpenUnionPay = jsonObject.optString("btn_open_unionpay")
                            intent.putExtra(EXTRA_TOTAL_AMOUNT,totalAmountformat)
                            intent.putExtra(EXTRA_ORDERSN,orderSn)
                            intent.putExtra("btn_open_unionpay",btnOpenUnionPay)
                            startActivity(intent)
                        } catch (e: JSONException) {
                            LogUtil.error(NoPaymentFragment::class.java, e.message)
                        }
                    }

                    override fun onFailure(msg: String?, responseCode: Int) {
                        Toast.makeText(activity?.applicationContext,msg,Toast.LENGTH_SHORT).show()
                        dissmissProgressDialog()
                    }
                }).getNotChargeList()

            }
        }
    }

    private fun showProgressDialog(message: String?) {
        mProgressDialog = LoadingDialog.createLoadingDialog(activity, message)
        mProgressDialog?.setCancelable(true)
        mProgressDialog?.show()
    }

    private fun dissmissProgressDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog?.dismiss()
            }
        }
    }


    /**
     * Delivered on the main thread; any code other than 200 is ignored, otherwise the unpaid list
     * is fetched again through the same callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetPayOperation(event: PayOperation) {
        if (event.code == 200) {
            listBiz?.getNotChargeList()
        }
    }

    private fun setTextSpannable(str:String):SpannableStringBuilder{
        val ssb:SpannableStringBuilder = SpannableStringBuilder(str)
        // Colours everything after the first three characters red, which are the "合计：" label; for
        // "合计：12.5" only "12.5" is red. The string must be at least three characters long or
        // setSpan throws.
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#ff0000")),3,str.length,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return ssb
    }

    /**
     * Sends the charge-order request and forwards HttpBiz results to the listener, discarding the
     * request code.
     */
    class GetChargeOrderBiz(listenter: CallBackListener):HttpBiz() {
        private var mCallBackListener:CallBackListener? = null
        init {
            mCallBackListener = listenter
        }
        interface CallBackListener {
            fun onSuccess(response: String?)
            fun onFailure(msg: String?, responseCode: Int)
        }
        fun getNotChargeList() {
            val jsonObject = JSONObject()
            try {
                val daoSharedPreferences = DaoSharedPreferences.getInstance()
                val userInfo = daoSharedPreferences.currentTokenInfo
                // The body carries only the current token info under "key"; a JSON error is logged
                // and the request is still sent.
                jsonObject.put("key", userInfo)
            } catch (e: JSONException) {
                LogUtil.error(GetWyNotChargeListBiz::class.java, e.message)
            }
            doOInPost("api/wuye/chargeOrder", jsonObject)
        }

        override fun onFailure(errMessage: String?, code: Int, requestCode: Int) {
            mCallBackListener?.onFailure(errMessage,code)
        }

        override fun onResponse(response: String?, requestCode: Int) {
            mCallBackListener?.onSuccess(response)
        }
    }
    companion object{
        /**
         * Intent extra keys that carry the amount and order number to PayActivity.
         */
        const val EXTRA_TOTAL_AMOUNT = "total_amount"
        const val EXTRA_ORDERSN = "orderSn"
    }
}
