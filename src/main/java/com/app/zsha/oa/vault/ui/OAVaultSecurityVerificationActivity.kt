/*
 * Runs an SMS verification step for several vault flows, chosen by the integer memberType that
 * launch passes in. The intent extras decide which phone number is shown masked and which number
 * receives the code. The get-code button starts a 60-second countdown on mHandler and asks
 * SendSmsBiz to send the code. The next button sends the entered code through one of three
 * CommonHttpBiz requests, and their success callbacks open the pay-password page, the bank-card
 * result page or the salary check page. EventBus messages with a matching type or approve id close
 * this screen after another step reports success.
 */
package com.app.zsha.oa.vault.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.CommonUtil
import com.app.library.utils.LogUtil
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.invisible
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.mine.wallet.ui.MineWalletAddBankCardResultActivity
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.bean.EventBusRefreshPayCheckNum
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.oa.vault.bean.OABankHanInfo
import com.app.zsha.oa.vault.biz.SendSmsBiz
import com.app.zsha.utils.TitleBuilder
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAVaultSecurityVerificationActivity : BaseFragmentActivity() {
    private var mDoVerificationCodeRequest: CommonHttpBiz<String>? = null
    /**
     * Created without a looper, so it posts to the thread that builds the activity. onDestroy
     * clears every callback on it.
     */
    private val mHandler = Handler()
    private var mLoadingDialog: RequestLoadingDialog? = null
    private var memberBean: NewRosterPeopleSortModel? = null
    /**
     * Flow selector. 1 to 3 add a verification member, 4 sends a safety-member delete request, 5
     * verifies a safety manager, 6 binds a bank card, and TYPE_OA_SALARY_PAY_CHECK checks a salary
     * payout. Any other value only reaches the default branches.
     */
    private var memberType = 1
    /**
     * Holds the unmasked number that getTelVcode sends the code to. The phone field only ever
     * shows the masked form.
     */
    private var phone = ""
    private var mSendSmsBiz: SendSmsBiz? = null
    /**
     * Seconds left on the get-code button. It is 0 while no countdown runs.
     */
    private var mTimeCount = 0
    private val runnable = object : Runnable {
        override fun run() {
            // Each tick runs one second after the previous one and takes one off the count.
            // Starting from 60, the first label shows "(59)", and the sixtieth tick reaches 0,
            // restores the button and stops posting.
            mTimeCount--
            findViewById<TextView>(R.id.getCodeBtn).text = getString(R.string.reget_tel_code_count_, "($mTimeCount)")
            if(0 == mTimeCount) {
                initVcodeState()
            }else {
                mHandler.postDelayed(this, 1000L)
            }
        }
    }

    private val mSendSmsCallback = object : SendSmsBiz.CallBackListener {
        override fun onSuccess(response: String?) {
            toast("已发送验证码")
        }

        // Restores the get-code button at once so the user can request again without waiting out
        // the countdown.
        override fun onFailure(msg: String?, responseCode: Int) {
            initVcodeState()
            toast(msg)
        }
    }
    private var mDoDelSafetyManagerRequest: CommonHttpBiz<String>? = null
    private var mDoAddBankRequest: CommonHttpBiz<String>? = null
    private var bankCardInfo : BankCardBean? = null
    private var bankHanInfo : OABankHanInfo.AccountInfo? = null
    private var mApproveId: String? = null
    private var provinceName: String = ""
    private var cityName: String = ""

    /**
     * Only inflates the layout; every view lookup happens later in findView and the click
     * handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_vault_add_safety_manager)
    }

    override fun findView() {
        // getIntentData must come first, because initTitleBar switches on memberType and reads
        // memberBean and bankCardInfo.
        getIntentData()
        initTitleBar()
        initOnClickListener()
    }

    /**
     * Each extra is read only when present, so absent ones keep the field defaults: memberType 1,
     * empty province and city, and null beans and approve id.
     */
    fun getIntentData(){
        if (intent.hasExtra("memberType")) {
            memberType = intent.getIntExtra("memberType",1)
        }
        if (intent.hasExtra("extra:bean")) {
            memberBean = intent.getParcelableExtra("extra:bean")
        }
        if (intent.hasExtra("bankCardInfo")) {
            bankCardInfo = intent.getSerializableExtra("bankCardInfo") as BankCardBean?
        }
        if(intent.hasExtra("extra:id")){
            mApproveId = intent.getStringExtra("extra:id")
        }
        if(intent.hasExtra("cityName")){
            // launch always puts a non-null string here, empty by default.
            cityName = intent.getStringExtra("cityName")!!
        }
        if(intent.hasExtra("provinceName")){
            provinceName = intent.getStringExtra("provinceName")!!
        }

        if (intent.hasExtra("bankHanInfo")) {
            bankHanInfo = intent.getSerializableExtra("bankHanInfo") as OABankHanInfo.AccountInfo?
        }

    }

    private fun initOnClickListener() {
        // Fallback offered for types 4 and 5. It rewrites the heading, hides itself and takes
        // phone from bankCardInfo.bankCardNum, showing the first three characters, four asterisks,
        // then everything from index seven on.
        findViewById<TextView>(R.id.is_find_people_btn).setOnRxClickListener {
            findViewById<TextView>(R.id.headTitle).setText("因无法找到" + (bankCardInfo?.bankCardName) + "验证手机\n" +
                            "故需输入创始人的手机验证码进行验证")
            findViewById<TextView>(R.id.is_find_people_btn).visible(false)
            phone = bankCardInfo?.bankCardNum.toString()
            findViewById<EditText>(R.id.et_phone_number).setText(bankCardInfo?.bankCardNum?.let {
                val bankNumStart = it.substring(0, 3)
                val bankNumEnd = it.substring(7, it.length)
                "$bankNumStart****$bankNumEnd"
            })
        }

        findViewById<TextView>(R.id.getCodeBtn).setOnRxClickListener {
            getTelVcode()
        }

        // Types 6 and 4 use their own requests, and type 4 also requires bankCardInfo. Every other
        // type goes through the shared verification request, whose success handler branches on
        // memberType again.
        findViewById<Button>(R.id.nextBtn).setOnRxClickListener {
            if (memberType == 6) {
                addMineBankCard()
            } else if (memberType == 4) {
                if(null == bankCardInfo){
                    toast( "安全人员信息有误")
                } else {
                    if ("" == findViewById<EditText>(R.id.edit_code).text.toString()) {
                        toast("请输入验证码")
                    } else {
                        mDoDelSafetyManager()
                    }
                }
            } else {
                mDoVerificationCode()
            }
        }
        // Hides the code error label as soon as the field holds any text again.
        findViewById<EditText>(R.id.edit_code).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(s.toString().isNotEmpty()){
                    findViewById<TextView>(R.id.error_message).invisible()
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun submitPayCheck() {
        // Passes mApproveId so the next screen works on the same approval that the
        // EventBusRefreshPayCheckNum handler compares against.
        OAVaultSetPayPasswordActivity.launch(mContext,memberType,approveId = mApproveId)
    }

    private fun initTitleBar(){
        var title = ""

        var bankNumStart = ""
        var bankNumEnd = ""

        // Masking example for branches 1 to 6: "13812345678" gives substring(0, 3) = "138" and
        // substring(7) = "5678", so the field shows "138****5678".
        when(memberType){
            //第一步，添加成员
            1 -> {
                if(null != memberBean){
                    phone = memberBean?.phone.toString()
                    findViewById<EditText>(R.id.et_phone_number).setText(memberBean?.phone?.let {
                        bankNumStart = it.substring(0, 3)
                        bankNumEnd = it.substring(7, it.length)
                        "$bankNumStart****$bankNumEnd"
                    })
                }
                title = "添加第一道验证成员"
            }
            //第二步，添加成员
            2 -> {
                if(null != memberBean){
                    phone = memberBean?.phone.toString()
                    findViewById<EditText>(R.id.et_phone_number).setText(memberBean?.phone?.let {
                        bankNumStart = it.substring(0, 3)
                        bankNumEnd = it.substring(7, it.length)
                        "$bankNumStart****$bankNumEnd"
                    })
                }
                title = "添加第二道验证成员"
            }
            //第三步，添加成员
            3 -> {
                if(null != memberBean){
                    phone = memberBean?.phone.toString()
                    findViewById<EditText>(R.id.et_phone_number).setText(memberBean?.phone?.let {
                        bankNumStart = it.substring(0, 3)
                        bankNumEnd = it.substring(7, it.length)
                        "$bankNumStart****$bankNumEnd"
                    })
                }
                title = "添加第三道验证成员"
            }
            //安全管理员的验证
            4, 5 -> {
                phone = bankCardInfo?.bindPhone.toString()
                findViewById<EditText>(R.id.et_phone_number).setText(bankCardInfo?.bindPhone?.let {
                    bankNumStart = it.substring(0, 3)
                    bankNumEnd = it.substring(7, it.length)
                    "$bankNumStart****$bankNumEnd"
                })
                findViewById<TextView>(R.id.is_find_people_btn).visible()
                title = "验证身份"
            }
            //添加银行验证手机
            6 -> {
                findViewById<TextView>(R.id.headTitle).setText("验证银行预留手机号")
                title = "添加银行卡"
                if(null != bankCardInfo){
                    phone = bankCardInfo?.bindPhone.toString()
                    findViewById<EditText>(R.id.et_phone_number).setText(bankCardInfo?.bindPhone?.let {
                        bankNumStart = it.substring(0, 3)
                        bankNumEnd = it.substring(7, it.length)
                        "$bankNumStart****$bankNumEnd"
                    })
                }
            }
            //工资发放详情的验证
            TYPE_OA_SALARY_PAY_CHECK -> {
                findViewById<TextView>(R.id.headTitle).setText("请输入手机号验证码")
                // The number is masked only when it has exactly 11 characters; otherwise the raw
                // value is shown. The field is disabled, and getTelVcode reads the stored mobile
                // again because phone is never set for this type.
                var mobile = DaoSharedPreferences.getInstance()?.userInfo?.mobile
                if(null != mobile && mobile.length == 11 ){
                    val bankNumStart = mobile.substring(0, 3)
                    val bankNumEnd = mobile.substring(7, mobile.length)
                    mobile = "$bankNumStart****$bankNumEnd"
                }
                findViewById<EditText>(R.id.et_phone_number).setText(mobile)
                findViewById<EditText>(R.id.et_phone_number).isEnabled = false
                title = "验证身份"
            }
        }


        // title stays empty for any memberType with no branch above, such as launch's default of
        // 0.
        TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleTextStyleBold()
                .setTitleText(title)
                .setTitleTextColor(Color.parseColor("#000000"))
                .build()
    }


    override fun initialize() {
        // Every type except 4 and 6 submits through mDoVerificationCode, so this request is always
        // built. Types 6 and 4 also need their own. Without these calls the request fields stay
        // null, and the safe-call request lines in the submit methods send nothing.
        initDoVerificationCodeRequestBiz()
        when(memberType){
            6 ->{
                initDoAddBankCardRequestBiz()
            }
            4 ->{
                initDoDelSafetyManagerRequestBiz()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending countdown ticks so runnable cannot touch views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Restores the button label and clickability, then cancels any queued tick, ending the
     * countdown early.
     */
    private fun initVcodeState() {
        initVcode()
        mHandler.removeCallbacks(runnable)
    }

    private fun initVcode() {
        findViewById<TextView>(R.id.getCodeBtn).isClickable = true
        findViewById<TextView>(R.id.getCodeBtn).text = getString(R.string.reget_tel_code)
    }

    /**
     * 进行新增银行卡验证码验证的Biz
     */
    private fun initDoAddBankCardRequestBiz(){
        if(null == mLoadingDialog){
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if(null == mDoAddBankRequest){
            mDoAddBankRequest = CommonHttpBiz(String::class.java)
        }
        // On success it opens the result page and broadcasts "个人银行卡操作" with obj 200, which the
        // EventBusMessage handler below matches and finishes on.
        mDoAddBankRequest?.onSuccess { data->
            MineWalletAddBankCardResultActivity.launch(mContext,memberType)
            EventBusUtils.post(EventBusMessage("个人银行卡操作", 200))
            finish()
        }?.onError { errorMsg, responseCode ->
            if("验证码错误" == errorMsg){
                showCodeErrorMessage()
                initVcodeState()
            }
            toast(errorMsg)
        }
    }

    /**
     * 进行验证码验证的Biz
     */
    private fun initDoVerificationCodeRequestBiz(){
        if(null == mLoadingDialog){
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if(null == mDoVerificationCodeRequest){
            mDoVerificationCodeRequest = CommonHttpBiz(String::class.java)
        }
        // successVerificationCode, not the server response, decides which page follows.
        mDoVerificationCodeRequest?.onSuccess { data->
            successVerificationCode()
        }?.onError { errorMsg, responseCode ->
            if("验证码错误" == errorMsg){
                showCodeErrorMessage()
                initVcodeState()
            }
            toast(errorMsg)
        }
    }

    /**
     * 进行删除安全成员请求的Biz
     */
    private fun initDoDelSafetyManagerRequestBiz(){
        if(null == mLoadingDialog){
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if(null == mDoDelSafetyManagerRequest){
            mDoDelSafetyManagerRequest = CommonHttpBiz(String::class.java)
        }
        // On success it posts "安全管理员的操作" with 200. Errors only produce a toast; unlike the other
        // two requests, the code field and countdown are left unchanged.
        mDoDelSafetyManagerRequest?.onSuccess { data->
            MineWalletAddBankCardResultActivity.launch(mContext,memberType)
            EventBusUtils.post(EventBusMessage("安全管理员的操作",200))
            finish()
        }?.onError { errorMsg, responseCode ->
            toast(errorMsg)
        }
    }

    /**
     * Both event types posted by the success handlers above end this screen, but only when obj
     * equals 200.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        if(message.type.equals("安全管理员的操作") || message.type.equals("个人银行卡操作")){
            if(200 == message.obj){
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusRefreshPayCheckNum?) {
        // Finishes only on a successful refresh for the same approval; a null mApproveId matches a
        // message whose approveId is also null.
        if(null != message && message.success && message.approveId == mApproveId){
            finish()
        }
    }
    /**
     * Clearing the field does not hide the label, because afterTextChanged hides it only for
     * non-empty text.
     */
    private fun showCodeErrorMessage(){
        findViewById<TextView>(R.id.error_message).visible()
        findViewById<EditText>(R.id.edit_code).setText("")
    }

    /** 新增银行卡请求接口 */
    private fun addMineBankCard(){
        if ("" == findViewById<EditText>(R.id.edit_code).text.toString()) {
            toast( "请输入验证码")
        } else {
            // DataManager.getKey supplies the base parameter map. The bank fields come from
            // bankCardInfo and bankHanInfo and are null when those extras were not passed.
            val map = DataManager.getKey()
            map.put("bankcard", bankCardInfo?.bankCardNum)
            map.put("bind_phone", bankCardInfo?.bindPhone)
            map.put("sms_code", findViewById<EditText>(R.id.edit_code).text.toString())
            map.put("huid", DaoSharedPreferences.getInstance()?.currentUUID)

            map.put("province", provinceName)
            map.put("city", cityName)

            map.put("bank_han_code", bankHanInfo?.bankcode)
            map.put("bank_address", bankHanInfo?.lname)

            mDoAddBankRequest?.request("api/bank/bind",map,mLoadingDialog)
        }
    }

    /** 成员信息验证请求接口 */
    private fun mDoVerificationCode(){
        if ("" == findViewById<EditText>(R.id.edit_code).text.toString()) {
            toast( "请输入验证码")
        } else {
            // Only the code and huid go to the verification endpoint; the phone number is not part
            // of this request.
            val map = DataManager.getKey()
            map.put("sms_code", findViewById<EditText>(R.id.edit_code).text.toString())
            map.put("huid",DaoSharedPreferences.getInstance()?.currentUUID)
            mDoVerificationCodeRequest?.request("api/salary/salaryApproveCheckPhone",map,mLoadingDialog)
        }
    }

    /** 删除安全成员请求接口 */
    private fun mDoDelSafetyManager(){
        if ("" == findViewById<EditText>(R.id.edit_code).text.toString()) {
            toast( "请输入验证码")
        } else {
            val map = DataManager.getKey()
            // bankCardInfo has already been checked for null in the next-button handler before
            // this runs.
            map.put("id", bankCardInfo?.id)
            map.put("sms_code", findViewById<EditText>(R.id.edit_code).text.toString())
            map.put("huid",DaoSharedPreferences.getInstance()?.currentUUID)

            mDoDelSafetyManagerRequest?.request("api/bank/secureCheckDelMember",map,mLoadingDialog)
        }
    }

    /** 获取手机验证码 */
    private fun getTelVcode() {
        // For the salary check the code always goes to the stored account mobile. For other types
        // it goes to phone, which stays empty if initTitleBar found no bean to read it from.
        var telNum = phone
        if(TYPE_OA_SALARY_PAY_CHECK == memberType){
            telNum = DaoSharedPreferences.getInstance().userInfo.mobile
        }
        if (TextUtils.isEmpty(telNum)) {
            ToastUtil.show(this, getString(R.string.phone_blank_warn))
            return
        }
        if (!CommonUtil.isMobile(telNum)) {
            LogUtil.info(OAVaultSecurityVerificationActivity::class.java,"输入的手机号号码为: $telNum")
            ToastUtil.show(this, getString(R.string.phone_wrong_warn))
            return
        }
        // The countdown starts before the SMS request answers, and the button is made unclickable
        // so further taps cannot queue a second runnable. onFailure undoes this if sending fails.
        mTimeCount = 60
        findViewById<TextView>(R.id.getCodeBtn).isClickable = false
        findViewById<TextView>(R.id.getCodeBtn).text = getString(R.string.reget_tel_code_count, mTimeCount.toString() + "")
        mHandler.postDelayed(runnable, 1000L)
        if(mSendSmsBiz == null){
            mSendSmsBiz = SendSmsBiz(mSendSmsCallback)
        }
        // Every flow sends the same "bank_sms_send" argument along with the number.
        mSendSmsBiz?.request(telNum,"bank_sms_send")
    }

    /**
     * Called only from the verification request's success. Types 1 to 3 wrap the code and member
     * id in a new BankCardBean, and type 5 writes the code into the passed bankCardInfo and
     * finishes. Type 100 goes to submitPayCheck, and any other type opens the pay-password page
     * with the type alone.
     */
    private fun successVerificationCode(){
        when(memberType){
            1, 2, 3 ->{
                if(null != memberBean && null != memberBean?.id){
                    if ("" == findViewById<EditText>(R.id.edit_code).text.toString()) {
                        toast( "请输入验证码")
                    } else {
                        val bankInfo = BankCardBean()
                        bankInfo.code = (findViewById<EditText>(R.id.edit_code).text.toString())
                        bankInfo.id = memberBean?.id.toString()
                        OAVaultSetPayPasswordActivity.launch(mContext,memberType, bankCardBean = bankInfo)
                    }
                } else {
                    toast( "选择的人员信息出错了，请重新选择")
                }
            }
            //安全管理员
            5 -> {
                if(null == bankCardInfo){
                    toast( "安全人员信息有误")
                } else {
                    if ("" == findViewById<EditText>(R.id.edit_code).text.toString()) {
                        toast("请输入验证码")
                    } else {
                        bankCardInfo?.code = findViewById<EditText>(R.id.edit_code).text.toString()
                        OAVaultSetPayPasswordActivity.launch(mContext, memberType, bankCardBean = bankCardInfo)
                        finish()
                    }
                }
            }
            TYPE_OA_SALARY_PAY_CHECK -> {
                submitPayCheck()
            }
            else -> {
                OAVaultSetPayPasswordActivity.launch(mContext,memberType)
            }
        }
    }

    override fun useEventBus() =true

    companion object {
        /**
         * 启动安全验证页
         */
        fun launch(
            ctx: Context, memberType : Int = 0, bankCardInfo : BankCardBean? = null, provinceName: String = "", cityName: String = "",bankHanInfo : OABankHanInfo.AccountInfo? = null,memberBean: NewRosterPeopleSortModel? = null, approveId: String? = null
        ) {
            // The casts pick the Serializable and Parcelable putExtra overloads. A null bean is
            // still stored as an extra, so hasExtra returns true and getIntentData reads back
            // null. memberType defaults to 0 here, which no initTitleBar branch handles.
            val intent = Intent(ctx, OAVaultSecurityVerificationActivity::class.java)
            intent.putExtra("memberType",memberType)
            intent.putExtra("bankCardInfo",bankCardInfo as Serializable?)
            intent.putExtra("bankHanInfo",bankHanInfo as Serializable?)

            intent.putExtra("provinceName",provinceName)
            intent.putExtra("cityName",cityName)
            intent.putExtra("extra:id",approveId)

            intent.putExtra("extra:bean",memberBean as Parcelable?)

            ctx.startActivity(intent)
        }

        /**
         * memberType value for the salary pay-check flow, kept apart from the 1 to 6 used by the
         * other flows.
         */
        const val TYPE_OA_SALARY_PAY_CHECK = 100
    }
}
