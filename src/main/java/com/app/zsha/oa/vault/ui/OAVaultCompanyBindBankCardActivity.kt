/*
 * Binds a company bank account: the user fills in a taxpayer number and account number, picks a
 * bank and then a branch on other screens, picks province and city from a picker, enters a phone
 * number and an SMS code, and submits everything to BindBankBiz. initialize starts the bank-list
 * and city-list requests, and their callbacks fill the fields that later clicks read. Picker
 * results come back through onActivityResult into bankInitItem and bankHanInfo, which submit then
 * reads. The SMS button runs a one-second countdown on mHandler, and a successful bind posts a
 * refresh event and closes the screen.
 */
package com.app.zsha.oa.vault.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.CommonUtil
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.toast
import com.app.zsha.oa.hr.bean.HRJobCityBean
import com.app.zsha.oa.hr.biz.GetJobCityBiz
import com.app.zsha.oa.vault.bean.BankInit
import com.app.zsha.oa.vault.bean.OABankHanInfo
import com.app.zsha.oa.vault.biz.BindBankBiz
import com.app.zsha.oa.vault.biz.GetBankInitBiz
import com.app.zsha.oa.vault.biz.SendSmsBiz
import com.lvfq.pickerview.OptionsPickerView

class OAVaultCompanyBindBankCardActivity : BaseFragmentActivity() {
    /**
     * -1 means no position is chosen, and submit then takes the bank code from bankInitItem
     * instead of mBankList.
     */
    private var mCurrentPos = -1
    private var mBankList: List<BankInit.BankInitItem>? = null
    private var mRequestLoadingDialog: RequestLoadingDialog? = null
    private var mGetJobCityBiz: GetJobCityBiz? = null
    /**
     * Filled by the getAddress callback; whether it is empty decides if the address click opens
     * the picker or requests the cities again.
     */
    private val mJobcityList = ArrayList<HRJobCityBean>()
    /**
     * Built from the bank names in mBankList; created on the first non-empty result and appended
     * to after that.
     */
    private var mBankItem: ArrayList<String>? = null

    private var mBankInitBiz: GetBankInitBiz? = null

    /**
     * Both outcomes dismiss the loading dialog and re-enable the submit button that submit
     * disabled. On success, a refresh event with code 200 is posted for listeners elsewhere before
     * the screen closes.
     */
    private val mCallbackListener = object : BindBankBiz.CallBackListener {
        override fun onSuccess(response: String?) {
            mRequestLoadingDialog?.dismiss()
            findViewById<TextView>(R.id.tv_submit).isEnabled = true
            EventBusUtils.post(EventBusMessage("银行卡管理刷新", 200))
            ToastUtil.show(this@OAVaultCompanyBindBankCardActivity, "绑定成功")
            finish()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            mRequestLoadingDialog?.dismiss()
            findViewById<TextView>(R.id.tv_submit).isEnabled = true
            ToastUtil.show(this@OAVaultCompanyBindBankCardActivity, msg)
        }

    }

    /**
     * Keeps the returned list even when it is null; the name list is only built when the list has
     * entries, and item.name!! throws if any bank comes back without a name.
     */
    private val mBankInitListener = object : GetBankInitBiz.CallBackListener {
        override fun onSuccess(bankList: MutableList<BankInit.BankInitItem>?) {
            this@OAVaultCompanyBindBankCardActivity.mBankList = bankList
            if (!mBankList.isNullOrEmpty()) {
                if (mBankItem == null) {
                    mBankItem = ArrayList()
                }
                for (item in mBankList!!) {
                    mBankItem?.add(item.name!!)
                }
            }
        }

        // A failed load leaves mBankList null, so submit falls back to the code of the bank picked
        // on the list screen.
        override fun onFailure(msg: String?, responseCode: Int) {
        }

    }

    private var mBindBank: BindBankBiz? = null
    private var mVcodeTimer: CountDownTimer? = null
    private var mTimeCount = 0
    /**
     * Made while the activity is constructed, so it binds to the main looper and the countdown
     * runnable touches views on the UI thread.
     */
    private val mHandler = Handler()
    private var mSendSmsBiz: SendSmsBiz? = null
    /**
     * On failure the countdown is stopped and the button restored, so the user can ask for a new
     * code at once.
     */
    private val mSendSmsCallback = object : SendSmsBiz.CallBackListener {
        override fun onSuccess(response: String?) {
            ToastUtil.show(this@OAVaultCompanyBindBankCardActivity, "已发送验证码")
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            this@OAVaultCompanyBindBankCardActivity.initVcodeState()
            ToastUtil.show(this@OAVaultCompanyBindBankCardActivity, msg)
        }
    }

    /**
     * Branch chosen on the account list screen; its bankcode goes into the bind request.
     */
    private var bankHanInfo: OABankHanInfo.AccountInfo? = null
    /**
     * Bank returned by the bank list screen; its name is needed before a branch can be picked.
     */
    private var bankInitItem: BankInit.BankInitItem? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // From API 23, the status bar is drawn white with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_treasury_bind)
    }

    companion object {
        /**
         * Request codes for the two picker screens, matched again in onActivityResult.
         */
        const val TYPE_SELECTED_BANK = 1000
        const val TYPE_SELECTED_BANK_HAN_INFO = 1001

        fun launch(ctx: Context) {
            val intent = Intent(ctx, OAVaultCompanyBindBankCardActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    override fun findView() {
        // submit and the bind callback reach this dialog only through safe calls, so it must exist
        // before either runs.
        mRequestLoadingDialog = RequestLoadingDialog(this)
        setViewsOnClick(
            this,
            findViewById(R.id.tv_get_verification_code),
            findViewById(R.id.selectBankLayout),
            findViewById(
                R.id.selectAddressLayout
            ), findViewById(R.id.fl_bank_name), findViewById(R.id.tv_submit)
        )
    }

    override fun initialize() {
        findViewById<TextView>(R.id.titleTv).text = "绑定"
        findViewById<TextView>(R.id.titleTv).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        // The bank and city requests start together and finish in any order; clicks before they
        // finish see empty data.
        getBankInit()
        getAddress()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.selectAddressLayout -> {
                if (mJobcityList.size > 0) {
                    showCitychoice(mJobcityList)
                } else {
                    // This click only refetches; the picker opens on a later tap once the cities
                    // have arrived.
                    mGetJobCityBiz!!.request()
                }
            }
            R.id.selectBankLayout -> OAValutAddBankListActivity.launch(
                mContext as Activity,
                TYPE_SELECTED_BANK
            )
            // The branch list needs a bank name first and then a province, and receives province,
            // city and bank name so it can filter.
            R.id.fl_bank_name -> {
                if (bankInitItem == null || TextUtils.isEmpty(bankInitItem?.name)) {
                    toast("请选择银行")
                } else {
                    if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(
                            provinceName
                        )
                    ) {
                        bankInitItem?.name?.let {
                            OAVaultSelectBankAccountListActivity.launch(
                                mContext as Activity,
                                provinceName, cityName, it, null,TYPE_SELECTED_BANK_HAN_INFO
                            )
                        }
                    } else {
                        toast("请选地址")
                    }
                }
            }
            R.id.tv_get_verification_code -> getTelVcode()
            R.id.tv_submit -> submit()
        }
    }

    private fun getBankInit() {
        if (mBankInitBiz == null) {
            mBankInitBiz = GetBankInitBiz(mBankInitListener)
        }
        mBankInitBiz?.request()
    }

    /**
     * Checks fields in a fixed order (taxpayer number, account, branch text, bank, phone, code)
     * and stops at the first empty one with a toast, so only one message shows at a time.
     */
    private fun submit() {
        val taxpayerNumberStr = findViewById<EditText>(R.id.et_taxpayer_number).text.toString()
        if (TextUtils.isEmpty(taxpayerNumberStr)) {
            Toast.makeText(applicationContext, "请输入纳税人识别号", Toast.LENGTH_SHORT).show()
            return
        }

        val accountStr = findViewById<EditText>(R.id.et_public_account).text.toString()
        if (TextUtils.isEmpty(accountStr)) {
            Toast.makeText(applicationContext, "请输入银行卡号", Toast.LENGTH_SHORT).show()
            return
        }

        val isBindTax =
            if (findViewById<CheckBox>(R.id.cb_public_account).isChecked) 1 else 0
        val bankName = findViewById<TextView>(R.id.tv_bank_name).text.toString()
        val selectBankValue = findViewById<TextView>(R.id.selectBankValue).text.toString()

        if (TextUtils.isEmpty(bankName)) {
            Toast.makeText(applicationContext, "请选择开户行", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(selectBankValue)) {
            Toast.makeText(applicationContext, "请选择银行", Toast.LENGTH_SHORT).show()
            return
        }

        val phoneNumStr = findViewById<EditText>(R.id.et_phone_number).text.toString()
        if (TextUtils.isEmpty(phoneNumStr)) {
            Toast.makeText(applicationContext, "请输入卡号绑定手机号", Toast.LENGTH_SHORT).show()
            return
        }

        val vcodeStr = findViewById<EditText>(R.id.et_verification_code).text.toString()
        if (TextUtils.isEmpty(vcodeStr)) {
            Toast.makeText(applicationContext, "请输验证码", Toast.LENGTH_SHORT).show()
            return
        }
        // Example: with mCurrentPos at -1, the code comes from bankInitItem; the list entry is
        // used only when the list is loaded and a position is set.
        var code: String? = null
        if (mBankList != null && mCurrentPos != -1) {
            code = mBankList!![mCurrentPos].code
        } else {
            code = bankInitItem?.code
        }

        if (mBindBank == null) {
            mBindBank = BindBankBiz(mCallbackListener)
        }
        mRequestLoadingDialog?.show()
        // Disabled so a second tap cannot send a duplicate bind; the bind callback re-enables it.
        findViewById<TextView>(R.id.tv_submit).isEnabled = false
        // The branch code is read from bankHanInfo, which is null if no branch was picked, even
        // though the branch text field was checked.
        mBindBank?.requestNew(
            isBindTax,
            accountStr,
            bankName,
            bankHanInfo?.bankcode,
            taxpayerNumberStr,
            provinceName,
            cityName,
            phoneNumStr,
            findViewById<EditText>(R.id.et_verification_code).text.toString(),
            code,
            selectBankValue
        )
    }

    /**
     * Checks that the phone is non-empty and passes CommonUtil.isMobile, then starts the countdown
     * and asks for an SMS of type bank_sms_send.
     */
    private fun getTelVcode() {
        val phoneNumStr = findViewById<EditText>(R.id.et_phone_number).text.toString()
        if (TextUtils.isEmpty(phoneNumStr)) {
            ToastUtil.show(this, getString(R.string.phone_blank_warn))
            return
        }
        if (!CommonUtil.isMobile(phoneNumStr)) {
            ToastUtil.show(this, getString(R.string.phone_wrong_warn))
            return
        }
        // The button shows 60 now; each tick lowers it by one, and after 60 ticks the countdown
        // ends.
        mTimeCount = 60
        // Made unclickable so no second SMS can be requested while the countdown runs.
        findViewById<TextView>(R.id.tv_get_verification_code).isClickable = false
        findViewById<TextView>(R.id.tv_get_verification_code).text =
            getString(R.string.reget_tel_code_count, "" + mTimeCount)
        // The countdown starts before the SMS request returns; the failure callback cancels it
        // through initVcodeState.
        mHandler.postDelayed(runnable, 1000)
        if (mSendSmsBiz == null) {
            mSendSmsBiz = SendSmsBiz(mSendSmsCallback)
        }
        mSendSmsBiz?.request(phoneNumStr, "bank_sms_send")

    }

    /**
     * Restores the button and also drops the pending tick, so the countdown does not keep running
     * afterwards.
     */
    private fun initVcodeState() {
        initVcode()
        mHandler.removeCallbacks(runnable)
    }

    private fun initVcode() {
        findViewById<TextView>(R.id.tv_get_verification_code).isClickable = true
        findViewById<TextView>(R.id.tv_get_verification_code).text =
            getString(R.string.reget_tel_code)
    }

    /**
     * Only RESULT_OK is handled; a cancelled picker leaves the earlier selection as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                TYPE_SELECTED_BANK -> {
                    data?.let {
                        val pickedBank = it.getSerializableExtra("bank") as BankInit.BankInitItem?
                        if (pickedBank?.name != bankInitItem?.name) {
                            bankHanInfo = null
                            findViewById<TextView>(R.id.tv_bank_name).text = ""
                        }
                        bankInitItem = pickedBank
                        findViewById<TextView>(R.id.selectBankValue).text = bankInitItem?.name
                    }
                }
                TYPE_SELECTED_BANK_HAN_INFO -> {
                    data?.let {
                        // The branch's lname is shown in the field that submit checks.
                        bankHanInfo = it.getSerializableExtra("bankHanInfo") as OABankHanInfo.AccountInfo?
                        findViewById<TextView>(R.id.tv_bank_name).text =
                            bankHanInfo?.lname
                    }
                }
            }
        }
    }

    /**
     * Each run lowers the count and shows it. Only when it reaches 0 does it restore the button;
     * otherwise it posts itself again after one second.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            mTimeCount--
            findViewById<TextView>(R.id.tv_get_verification_code).text =
                getString(R.string.reget_tel_code_count, "" + mTimeCount)
            if (mTimeCount == 0) {
                initVcode()
            } else {
                mHandler.postDelayed(this, 1000)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending countdown ticks so the runnable cannot update views after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 获取地址 省、市
     */
    private fun getAddress() {
        // A new biz replaces the old one on each call, and results are appended to mJobcityList
        // rather than replacing it.
        mGetJobCityBiz = GetJobCityBiz(object : GetJobCityBiz.OnListener {
            override fun onSuccess(listbean: List<HRJobCityBean>) {
                mJobcityList.addAll(listbean)
            }

            override fun onFail(msg: String, responseCode: Int) {
                toast(msg)
            }
        })
        mGetJobCityBiz!!.request()
    }

    /**
     * 选择城市
     * @param jobcityList
     */
    private fun showCitychoice(jobcityList: ArrayList<HRJobCityBean>) {
        // The second picker column needs one list per province, so each province's city list is
        // added as one entry.
        val jobItem = ArrayList<Any?>()
        val pSize = jobcityList.size
        for (i in 0 until pSize) {
            jobItem.add(jobcityList[i].city)
        }
        val pvOptions = OptionsPickerView<Any>(this)
        pvOptions.setTitle("请选择")
        // Provinces are the first column and each one's cities the second; the casts only widen
        // the element types the picker expects.
        pvOptions.setPicker(jobcityList as ArrayList<Any?>, jobItem as ArrayList<ArrayList<Any?>>, true)
        pvOptions.setCyclic(false)
        pvOptions.setCancelable(true)
        pvOptions.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            // Example: options1 = 1 and option2 = 0 shows the second province's name, a space and
            // its first city, and stores both names for submit.
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                val city =
                    findViewById<TextView>(R.id.addressValue)
                city.text =
                    jobcityList[options1].name + " " + jobcityList[options1].city.get(
                        option2
                    ).name
                provinceName = jobcityList[options1].name
                cityName = jobcityList[options1].city[option2].name
            }
        })
        pvOptions.setTextSize(20f)
        pvOptions.show()
    }

    /**
     * Empty until a city is picked from the picker; the branch click checks the province, and
     * submit sends both values as they are.
     */
    private var provinceName: String = ""
    private var cityName: String = ""
}
