/*
 * Lets the user add a bank card by verifying the number with the server, filling in the remaining
 * card details and then handing off to a security verification screen. Card number edits are
 * debounced for 800 ms, and pressing the keyboard's Next action skips the wait; either way
 * doCheckBank posts the number. A successful check stores the returned bean in bankCardInfo and
 * reveals the hidden fields. Province and city come from a list loaded in initialize, and the
 * branch comes back through request code 1001. The next button copies the card number and phone
 * into bankCardInfo and passes everything on.
 */
package com.app.zsha.mine.wallet.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.activity.ShopServiceAgreementActivity
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.hr.bean.HRJobCityBean
import com.app.zsha.oa.hr.biz.GetJobCityBiz
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.oa.vault.bean.OABankHanInfo
import com.app.zsha.oa.vault.ui.OAVaultSecurityVerificationActivity
import com.app.zsha.oa.vault.ui.OAVaultSelectBankAccountListActivity
import com.app.zsha.utils.CheckIdCard
import com.app.zsha.utils.TitleBuilder
import com.lvfq.pickerview.OptionsPickerView
import kotlinx.android.synthetic.main.activity_mine_add_bank_card_info.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 添加银行卡
 */
class MineWalletAddBankCardActivity : BaseFragmentActivity() {

    /**
     * Starts the screen with no extras, so every field begins empty.
     */
    companion object {
        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx, MineWalletAddBankCardActivity::class.java))
        }
    }

    /**
     * Created in initRequestDoCheckBank; while it is null, the safe call in doCheckBank sends
     * nothing.
     */
    private var mDoCheckBank: CommonHttpBiz<BankCardBean>? = null
    /**
     * Set only by a successful check. While it is null, the writes in the next button handler are
     * skipped and the branch row does nothing.
     */
    private var bankCardInfo: BankCardBean? = null
    /**
     * Filled from the result of request code 1001 and passed unchanged to the verification screen.
     */
    private var bankHanInfo: OABankHanInfo.AccountInfo? = null
    private var mGetJobCityBiz: GetJobCityBiz? = null
    /**
     * Appended to by getAddress and by the retry in the address row; it is never cleared.
     */
    private val mJobcityList = ArrayList<HRJobCityBean>()
    /**
     * Stays empty until a picker selection; an empty province or city blocks the branch row.
     */
    private var provinceName = ""
    private var cityName = ""
    private var mLoadingDialog: RequestLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_mine_add_bank_card_info)
    }

    override fun findView() {
        initTitleBar()
        initOnClickListener()
    }

    fun initOnClickListener() {
        nextBtn.setOnRxClickListener {
            val isChecked = agreeUserAgreement.isChecked
            if (isChecked) {
                val str = call_phone_value.text.toString()
                if (str == "") {
                    toast(this, "请输入手机号码")
                } else {
                    // Writes into the bean from the last successful check, so a later edit of the
                    // number without a new check still reaches the next screen.
                    bankCardInfo?.bankCardNum = edt_bank_card_num.text.toString()
                    bankCardInfo?.bindPhone = call_phone_value.text.toString()
                    // The value 6 is passed through as is.
                    OAVaultSecurityVerificationActivity.launch(mContext, 6, bankCardInfo, provinceName, cityName, bankHanInfo)
                    // Cancels any pending debounced lookup so it cannot run after the screen
                    // finishes.
                    handler.removeCallbacks(delayRun)
                    finish()
                }
            } else {
                toast(this, "请查看用户协议，并同意用户协议")
            }
        }

        // Returning true consumes the Next action, so focus stays on the field; any other action
        // returns false and gets default handling.
        edt_bank_card_num.setOnEditorActionListener({ v, actionIp, event ->
            var autoSkip = false
            if (actionIp == EditorInfo.IME_ACTION_NEXT) {
                val value = edt_bank_card_num.text.toString()
                if (value == "") {
                    toast(this, "请输入银行卡号")
                } else {
                    doCheckBank(value)
                }
                autoSkip = true
            }
            autoSkip
        })

        edt_bank_card_num.addTextChangedListener(object : TextWatcher {
            // Each edit cancels the pending lookup and reposts it only when checkBankCard accepts
            // the text. For example, a valid number completed at time t is checked at t+800 ms
            // unless another edit comes first.
            override fun afterTextChanged(s: Editable?) {
                if (delayRun != null) {
                    handler.removeCallbacks(delayRun);
                }
                if (CheckIdCard.checkBankCard(s.toString())) {
                    handler.postDelayed(delayRun, 800);
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        agreeUserAgreementLayout.setOnRxClickListener {
            intent = Intent(this, ShopServiceAgreementActivity::class.java)
            intent.putExtra("extra:title", "互啪互工作服务条款")
            intent.putExtra("extra:url", "/Home/Paper/AboutPrivacy")
            startActivity(intent)
        }

        bank_address_layout.setOnRxClickListener {
            // With the list loaded the picker opens at once; otherwise the request is repeated,
            // which only appends results, so the user must tap again to see the picker.
            if (mJobcityList != null && mJobcityList.size > 0) {
                showCitychoice(mJobcityList)
            } else {
                mGetJobCityBiz!!.request()
            }
        }

        bank_han_info_layout.setOnRxClickListener {
            if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName)) {
                toast(this, "请选择省市")
            } else {
                // Needs a successful check that returned a bank name; the card number is sent as
                // currently typed, with 1001 as the request code.
                bankCardInfo?.bankCardName?.let { bankCardName ->
                    OAVaultSelectBankAccountListActivity.launch(mContext as Activity, provinceName, cityName, bankCardName, edt_bank_card_num.text.toString(), 1001)
                }
            }
        }
    }

    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this).setTitleTextStyleBold()
                .setTitleText("添加银行卡").setTitleTextColor(Color.parseColor("#000000"))
                .build()
    }

    override fun initialize() {
        initRequestDoCheckBank()
        getAddress()
    }

    /**
     * 查询银行卡信息
     */
    private fun initRequestDoCheckBank() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }

        if (mDoCheckBank == null) {
            mDoCheckBank = CommonHttpBiz(BankCardBean::class.java)
        }

        // Registers the callbacks once; they handle every later request made through doCheckBank.
        if (mDoCheckBank != null)
            mDoCheckBank!!.onSuccess {
                // A successful check reveals the phone, address, branch, agreement and next button
                // rows. The type row shows the name and card type joined by two spaces.
                if (it != null) {
                    bankCardInfo = it
                    var bankName = it.bankCardName
                    var cardType = it.card_type
                    bank_type_layout.visible()
                    call_phone_layout.visible()
                    bank_address_layout.visible()
                    bank_han_info_layout.visible()
                    line03.visible()
                    line04.visible()
                    line05.visible()
                    line06.visible()
                    agreeUserAgreementLayout.visible()
                    nextBtn.visible()
                    bank_type_value.setText("$bankName  $cardType")

                }
            }?.onError { msg, i -> toast(this, msg) }
    }

    private fun doCheckBank(bankcard: String) {
        mLoadingDialog?.setLoading_msg("验证银行卡中...")
        // Posts the number with the common key parameters; the loading dialog is passed to the
        // request with the message set above.
        mDoCheckBank?.request("api/bank/check", DataManager.getKey()
                .put("bankcard", bankcard), mLoadingDialog)
    }

    /**
     * Handler() binds to the Looper of the thread building the activity, so delayRun runs on that
     * thread.
     */
    val handler = Handler()
    /**
     * Shared by the text watcher, the next button and onDestroy, which is why it is a single field
     * rather than a new lambda per edit.
     */
    private val delayRun = Runnable {
        val value = edt_bank_card_num.text.toString()
        if (value == "") {
            toast(this, "请输入银行卡号")
        } else {
            doCheckBank(value)
        }
    }

    private fun getAddress() {
        mGetJobCityBiz = GetJobCityBiz(object : GetJobCityBiz.OnListener {
            override fun onSuccess(listbean: List<HRJobCityBean>) {
                mJobcityList.addAll(listbean)
            }

            override fun onFail(msg: String, responseCode: Int) {
                toast(this@MineWalletAddBankCardActivity, msg)
            }
        })
        if (mGetJobCityBiz != null) {
            mGetJobCityBiz!!.request()
        }

    }

    /**
     * Builds a two-level picker: the first level holds the province beans, and the second holds
     * each bean's city list at the same index.
     */
    private fun showCitychoice(jobcityList: ArrayList<HRJobCityBean>) {
        var options2Items: ArrayList<Any?>
        options2Items = ArrayList<Any?>()
        for (i in 0 until jobcityList.size) {
            options2Items.add(jobcityList[i].city)
        }
        val pvOptions = OptionsPickerView<Any>(this)
        pvOptions.setTitle("请选择")
        pvOptions.setPicker(jobcityList as ArrayList<Any?>, options2Items as ArrayList<ArrayList<Any?>>, true)
        pvOptions.setCyclic(false)
        pvOptions.setCancelable(true)
        pvOptions.setOnoptionsSelectListener { options1, option2, options3 ->
            var addressValue = findViewById<TextView>(R.id.bank_address_value)
            // With options1 = 0 and option2 = 2, the field shows the first province's name, a
            // space and its third city's name, and the same two names are stored for later use.
            addressValue.text = jobcityList[options1].name + " " + jobcityList[options1].city[option2].name
            provinceName = jobcityList[options1].name
            cityName = jobcityList[options1].city[option2].name
        }
        pvOptions.setTextSize(20f)
        pvOptions.show()
    }

    /**
     * Only RESULT_OK with non-null data is handled; 1001 matches the code given when opening the
     * branch list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && data != null) {
            when (requestCode) {
                1001 -> {
                    bankHanInfo = data.getSerializableExtra("bankHanInfo") as OABankHanInfo.AccountInfo?
                    val bankHanValue = findViewById<TextView>(R.id.bank_han_info_value)
                    bankHanValue.text = bankHanInfo?.lname
                }
            }
        }
    }

    /**
     * Removes a pending lookup so it cannot touch the views or send a request after destruction.
     */
    override fun onDestroy() {
        handler.removeCallbacks(delayRun)
        super.onDestroy()
    }

    override fun useEventBus(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
    }
}
