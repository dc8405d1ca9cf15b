/*
 * Collects a six-digit payment password on a custom keypad and, depending on the memberType passed
 * to launch, sends its MD5 hash to one of several server endpoints. Those endpoints cover
 * verifying before adding a bank card, unbinding a personal card or pay account, binding or
 * unbinding a salary card, adding a safety manager or setting its password, and confirming a
 * payment. getIntentData reads memberType and the other extras, initialize then wires only the
 * request objects that type needs, and parseActionType dispatches once the sixth digit arrives. On
 * success a handler posts an EventBus message or opens another screen and finishes; on error it
 * toasts and clears the entered digits so the user can retry.
 */
package com.app.zsha.oa.vault.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpAseBiz
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.mine.wallet.ui.MineWalletAddBankCardActivity
import com.app.zsha.mine.wallet.ui.MineWalletAddBankCardResultActivity
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.bean.EventBusRefreshPayCheckNum
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.oa.vault.bean.PaySetInfo
import com.app.zsha.setting.activity.SettingPayPasswordActivity
import com.app.zsha.shop.widget.KeyboardEnum
import com.app.zsha.utils.Md5Utils
import com.app.zsha.utils.TitleBuilder
import org.json.JSONObject

class OAVaultSetPayPasswordActivity : BaseFragmentActivity() {



    /**
     * Shared by every request; created by whichever init method runs first, and its message text
     * is set just before most requests.
     */
    private var mLoadingDialog: RequestLoadingDialog? = null

    //个人绑定银行卡
    private var doAddMineBankVerifyPay: CommonHttpBiz<String>? = null
    /**
     * Sends the memberType 7 request to api/bank/unbind; wired only by initBindMineCardRequestBiz.
     */
    private var doBindMineBank: CommonHttpBiz<String>? = null

    //个人绑定阿里、微信
    private var doBindMineAliWX: CommonHttpBiz<String>? = null

    //工资卡绑定
    private var addBindSalaryCard: CommonHttpBiz<String>? = null
    /**
     * Wired only when memberType is 8, while addBindSalaryCard above is wired only when it is 9.
     */
    private var unBindSalaryCard: CommonHttpBiz<String>? = null

    //安全管理员添加、编辑
    private var addSafetyManager: CommonHttpBiz<String>? = null
    /**
     * Wired only for memberType 5; addSafetyManager above serves types 1, 2 and 3.
     */
    private var updateSafetyManagerPassword: CommonHttpBiz<String>? = null

    //查看付款密码设置情况
    private var mDoCheckPayInfo: CommonHttpAseBiz<PaySetInfo>? = null


    /**
     * Selects the title text, which request objects initialize wires, and which endpoint
     * parseActionType calls after six digits; stays 0 when launch gets no type.
     */
    private var memberType=0//支付密码类型
    /**
     * Used only by the company-scoped requests through DataManager.getKeyAndCompanyId; empty
     * unless the extra is passed.
     */
    private var company_id: String=""//企业id
    /**
     * Sent as the approval id by doSalaryPayCheck and carried in the EventBusRefreshPayCheckNum
     * event after success; null when not supplied.
     */
    private var mApproveId: String? = null//待办id

    /**
     * Set only by the member-info response for memberType 6; while it is null or hasPaypwd is "0",
     * keypad input is refused and onRestart queries again.
     */
    private var paySetInfo: PaySetInfo? = null

    /**
     * Digits entered so far, in order, one KeyboardEnum value each; never grows past six because
     * parseActionType checks the size before adding.
     */
    private var mList: ArrayList<String> = ArrayList()

   /**
    * Supplies the id sent with the bind, unbind and safety manager calls, and the sms_code for the
    * safety manager ones.
    */
   private var bankCardBean: BankCardBean? = null

    companion object {
        /**
         * @param memberType 1、2、3.安全管理员——添加
         *5.安全管理员——设置支付密码
         *6.验证后添加银行卡
         * 7.个人银行卡解绑
         *8.工资卡解绑
         *9.绑定工资卡
         * 10、11.个人支付账户解绑
         * 100.付款确认
         * @param approveId 付款确认流程id
         */
        fun launch(ctx: Context, memberType: Int = 0, company_id: String="", approveId: String? = null,bankCardBean:BankCardBean?=null) {
            // The extras are read back in getIntentData under these same keys, so renaming one key
            // means changing both places; the card bean travels as a Serializable extra.
            val intent = Intent(ctx, OAVaultSetPayPasswordActivity::class.java)
            intent.putExtra("memberType", memberType)
            intent.putExtra("bankCardBean", bankCardBean)
            intent.putExtra("extra:id", approveId)
            intent.putExtra("extra:company_id", company_id)
            ctx.startActivity(intent)
        }
    }

    override fun findView() {

        // initTitleBar depends on memberType, so the extras have to be read before it runs.
        getIntentData()
        initTitleBar()
        initOnClickListener()


    }

    /**
     * Digit keys go through parseActionType, so the memberType 6 guard applies to them; the delete
     * key bypasses that guard and edits mList directly, doing nothing when it is empty.
     */
    private fun initOnClickListener() {
        findViewById<ImageView>(R.id.pay_keyboard_one).setOnClickListener {
            parseActionType(KeyboardEnum.one)
        }

        findViewById<ImageView>(R.id.pay_keyboard_two).setOnClickListener {
            parseActionType(KeyboardEnum.two)
        }

        findViewById<ImageView>(R.id.pay_keyboard_three).setOnClickListener {
            parseActionType(KeyboardEnum.three)
        }

        findViewById<ImageView>(R.id.pay_keyboard_four).setOnClickListener {
            parseActionType(KeyboardEnum.four)
        }

        findViewById<ImageView>(R.id.pay_keyboard_five).setOnClickListener {
            parseActionType(KeyboardEnum.five)
        }

        findViewById<ImageView>(R.id.pay_keyboard_six).setOnClickListener {
            parseActionType(KeyboardEnum.sex)
        }

        findViewById<ImageView>(R.id.pay_keyboard_seven).setOnClickListener {
            parseActionType(KeyboardEnum.seven)
        }

        findViewById<ImageView>(R.id.pay_keyboard_eight).setOnClickListener {
            parseActionType(KeyboardEnum.eight)
        }

        findViewById<ImageView>(R.id.pay_keyboard_nine).setOnClickListener {
            parseActionType(KeyboardEnum.nine)
        }

        findViewById<ImageView>(R.id.pay_keyboard_zero).setOnClickListener {
            parseActionType(KeyboardEnum.zero)
        }

        findViewById<ImageView>(R.id.pay_keyboard_del).setOnClickListener {
            if (mList.size > 0) {
                mList.remove(mList[mList.size - 1])
                updateUi()
            }
        }
    }

    /**
     * memberType 1, 2, 3 and any unlisted value keep the default title and prompt; types 6 to 11
     * replace the prompt with an identity check message, and 100 also reveals notify_tv.
     */
    private fun initTitleBar() {
        var title = "设置支付密码"
        if(memberType == 6){
            title = "添加银行卡"
            findViewById<TextView>(R.id.titleMessage).text="请输入支付密码，以验证身份"
        } else if(memberType == 5){
            title = "设置支付密码"
        } else if (memberType == 7 || memberType == 10||memberType == 11) {
            title = "解绑"
            findViewById<TextView>(R.id.titleMessage).text="请输入支付密码，以验证身份"
        } else if (memberType == 8||memberType == 9) {
            title = "验证"
            findViewById<TextView>(R.id.titleMessage).text="请输入支付密码，以验证身份"
        } else if(100==memberType){
            findViewById<TextView>(R.id.titleMessage).text="请输入支付密码"
            findViewById<TextView>(R.id.notify_tv).visible()
            title = "输入支付密码"
        }
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this).setTitleTextStyleBold().setTitleText(title)
                .setTitleTextColor(Color.parseColor("#000000")).build()

    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_vault_set_pay_password)
    }

    /**
     * Coming back to this screen, for example from the password settings screen opened by the
     * dialog, fetches member info again for memberType 6 while no pay password is known, so the
     * keypad unlocks once one exists; mDoCheckPayInfo is non-null only for that type.
     */
    override fun onRestart() {
        super.onRestart()
        if (memberType == 6 && (paySetInfo == null || paySetInfo?.hasPaypwd == "0")) {
            mDoCheckPayInfo?.request("api/member/info", DataManager.getKey(), mLoadingDialog)
        }
    }

    /**
     * Each extra is read only if present, so otherwise the fields keep their defaults: type 0,
     * empty company id, and null approval id and card.
     */
    fun getIntentData() {
        if (intent.hasExtra("memberType")) {
            memberType = intent.getIntExtra("memberType", 0)
        }

        if (intent.hasExtra("bankCardBean")) {
            bankCardBean = intent.getSerializableExtra("bankCardBean") as BankCardBean?
        }

        if (intent.hasExtra("extra:company_id")) {
            company_id = intent.getStringExtra("extra:company_id")
        }

        if (intent.hasExtra("extra:id")) {
            mApproveId = intent.getStringExtra("extra:id")
        }
    }

    /**
     * Relies on memberType already read by getIntentData. initRequestBiz always runs, and each
     * branch wires only the request object its type uses, so a do* method for another type finds
     * its object null and the safe call sends nothing. Type 100 needs no field because
     * doSalaryPayCheck builds its own request.
     */
    override fun initialize() {
        initRequestBiz()
        when (memberType) {
            7 -> {
                //个人银行卡解绑
                initBindMineCardRequestBiz()
            }
            10, 11 -> {
                //个人支付账户解绑
                initBindMineAliWxRequestBiz()
            }

            9 -> {
                //绑定工资卡
                initAddBindSalaryCardRequestBiz()
            }

            8 -> {
                //解绑工资卡
                initUnBindSalaryCardRequestBiz()
            }

            1, 2, 3 -> {
                //添加、重新添加、设置支付密码
                initAddSafetyManagerRequestBiz()
            }

            5 -> {
                //修改支付密码
                initUpdateSafetyManagerPasswordRequestBiz()
            }
            // Also sends the member-info request at once, and its response decides whether keypad
            // input is accepted.
            6->{
                //查看付款密码设置情况
                initRequestDoPaySetInfo()
            }
        }
    }

    /**
     * Example: with five digits entered, pressing 7 adds the sixth, refreshes the boxes and joins
     * all six into one string for the memberType handler. Further presses are ignored until the
     * list shrinks through delete or a failed request's clearPwd.
     */
    private fun parseActionType(type: KeyboardEnum) {
        if (memberType == 6) {
            // Blocks every key, digit or delete, until the member-info response has arrived and
            // reports a pay password; this covers both a request still pending and a missing
            // password.
            if (paySetInfo == null || paySetInfo?.hasPaypwd == "0") {
                toast(this, "您未设置支付密码，请前往个人中心设置支付密码。")
                return
            }
        }

        if (type.getType() == KeyboardEnum.ActionEnum.add) {
            if (mList.size < 6) {
                mList.add(type.getValue())
                updateUi()
                if (mList.size == 6) {
                    var buffer: StringBuffer = StringBuffer("")
                    for (str in mList) {
                        buffer.append(str)
                    }
                    if (memberType == 6) {
                        doMineVerifyPayBindBank(buffer.toString())
                    } else if (memberType == 7) {
                        doBindBankCard(buffer.toString())
                    } else if (memberType == 10 || memberType == 11) {
                        doUnBindAliWXCard(buffer.toString())
                    } else if (memberType == 9) {
                        doAddBindSalaryCard(buffer.toString())
                    } else if (memberType == 8) {
                        doUnBindSalaryCard(buffer.toString())
                    } else if (memberType == 1 || memberType == 2 || memberType == 3) {
                        doAddSafetyManager(buffer.toString(), memberType)
                    } else if (memberType == 5) {
                        doUpdateSafetyManagerPassword(buffer.toString())
                    } else if (100 == memberType) {
                        // Type 100 confirms a payment approval rather than acting on a card.
                        doSalaryPayCheck(buffer.toString())
                    } else {
                        // Types with no request here, such as 0 or 4, open the result screen
                        // directly without sending the password.
                        MineWalletAddBankCardResultActivity.launch(mContext, memberType)
                    }
                }
            }
        } else if (type.getType() == KeyboardEnum.ActionEnum.delete) {
            if (mList.size > 0) {
                mList.remove(mList[mList.size - 1])
                updateUi()
            }
        }
    }

    /**
     * Writes the first mList.size digits into pay_box1 to pay_box6 in order and blanks the rest;
     * sizes outside 0 to 6 have no branch, and the size checks on input keep the list within that
     * range.
     */
    private fun updateUi() {
        when (mList.size) {
            6 -> {
                findViewById<TextView>(R.id.pay_box1).text = mList[0]
                findViewById<TextView>(R.id.pay_box2).text = mList[1]
                findViewById<TextView>(R.id.pay_box3).text = mList[2]
                findViewById<TextView>(R.id.pay_box4).text = mList[3]
                findViewById<TextView>(R.id.pay_box5).text = mList[4]
                findViewById<TextView>(R.id.pay_box6).text = mList[5]
            }
            5 -> {
                findViewById<TextView>(R.id.pay_box1).text = mList[0]
                findViewById<TextView>(R.id.pay_box2).text = mList[1]
                findViewById<TextView>(R.id.pay_box3).text = mList[2]
                findViewById<TextView>(R.id.pay_box4).text = mList[3]
                findViewById<TextView>(R.id.pay_box5).text = mList[4]
                findViewById<TextView>(R.id.pay_box6).text = ""
            }
            4 -> {
                findViewById<TextView>(R.id.pay_box1).text = mList[0]
                findViewById<TextView>(R.id.pay_box2).text = mList[1]
                findViewById<TextView>(R.id.pay_box3).text = mList[2]
                findViewById<TextView>(R.id.pay_box4).text = mList[3]
                findViewById<TextView>(R.id.pay_box5).text = ""
                findViewById<TextView>(R.id.pay_box6).text = ""
            }
            3 -> {
                findViewById<TextView>(R.id.pay_box1).text = mList[0]
                findViewById<TextView>(R.id.pay_box2).text = mList[1]
                findViewById<TextView>(R.id.pay_box3).text = mList[2]
                findViewById<TextView>(R.id.pay_box4).text = ""
                findViewById<TextView>(R.id.pay_box5).text = ""
                findViewById<TextView>(R.id.pay_box6).text = ""
            }
            2 -> {
                findViewById<TextView>(R.id.pay_box1).text = mList[0]
                findViewById<TextView>(R.id.pay_box2).text = mList[1]
                findViewById<TextView>(R.id.pay_box3).text = ""
                findViewById<TextView>(R.id.pay_box4).text = ""
                findViewById<TextView>(R.id.pay_box5).text = ""
                findViewById<TextView>(R.id.pay_box6).text = ""
            }
            1 -> {
                findViewById<TextView>(R.id.pay_box1).text = mList[0]
                findViewById<TextView>(R.id.pay_box2).text = ""
                findViewById<TextView>(R.id.pay_box3).text = ""
                findViewById<TextView>(R.id.pay_box4).text = ""
                findViewById<TextView>(R.id.pay_box5).text = ""
                findViewById<TextView>(R.id.pay_box6).text = ""
            }
            0 -> {
                findViewById<TextView>(R.id.pay_box1).text = ""
                findViewById<TextView>(R.id.pay_box2).text = ""
                findViewById<TextView>(R.id.pay_box3).text = ""
                findViewById<TextView>(R.id.pay_box4).text = ""
                findViewById<TextView>(R.id.pay_box5).text = ""
                findViewById<TextView>(R.id.pay_box6).text = ""
            }
        }
    }

    //清空已输入的密码
    private fun clearPwd() {
        // Called from the request error handlers so the user re-enters all six digits; the boxes
        // are blanked directly rather than through updateUi.
        mList.clear()
        findViewById<TextView>(R.id.pay_box1).text = ""
        findViewById<TextView>(R.id.pay_box2).text = ""
        findViewById<TextView>(R.id.pay_box3).text = ""
        findViewById<TextView>(R.id.pay_box4).text = ""
        findViewById<TextView>(R.id.pay_box5).text = ""
        findViewById<TextView>(R.id.pay_box6).text = ""
    }


    /**
     * Always wired, but only doMineVerifyPayBindBank (memberType 6) sends with it; on success type
     * 6 opens MineWalletAddBankCardActivity and the screen then finishes.
     */
    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (doAddMineBankVerifyPay == null) {
            doAddMineBankVerifyPay = CommonHttpBiz(String::class.java)
        }
        doAddMineBankVerifyPay?.onSuccess {
            if(memberType == 6){
                MineWalletAddBankCardActivity.launch(mContext)
            }
            finish() }?.onError { des, type ->
            toast(this, des)
            clearPwd()
        }
    }

    /**
     * The success handler stores the response before checking it, so a null bean leaves paySetInfo
     * null and input stays blocked. When hasPaypwd is "0", a dialog either finishes this screen or
     * opens SettingPayPasswordActivity with a title extra for setting the password.
     */
    private fun initRequestDoPaySetInfo() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mDoCheckPayInfo == null) {
            mDoCheckPayInfo = CommonHttpAseBiz(PaySetInfo::class.java)
        }
        mDoCheckPayInfo?.onSuccess { bean ->
            paySetInfo = bean
            if (bean?.hasPaypwd == "0") {
                showAskTitleSureCancelDialog("您未设置支付密码,请前往设置支付密码。",
                    "提醒",
                    {
                        finish()
                    }, "前往") {
                        val mBundle = Bundle()
                        mBundle.putString("extra:title", "设置支付密码")
                        startIntent(SettingPayPasswordActivity::class.java, mBundle)
                    }

            }
        }?.onError { des, type ->
            toast(this, des)
        }
        // Sent as soon as the handlers are attached, and onRestart repeats the same call; the
        // error handler only toasts, leaving paySetInfo as it was.
        mDoCheckPayInfo?.request("api/member/info", DataManager.getKey(), mLoadingDialog)
    }


    /**
     * Handles memberType 7; on success it posts an EventBus message with code 200 for subscribers,
     * opens the result screen, then finishes.
     */
    private fun initBindMineCardRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (doBindMineBank == null) {
            doBindMineBank = CommonHttpBiz(String::class.java)
        }
        doBindMineBank?.onSuccess {
            EventBusUtils.post(EventBusMessage("个人银行卡操作", 200))
            if(memberType == 7){
                MineWalletAddBankCardResultActivity.launch(mContext, memberType)
            }
            finish() }?.onError { des, type ->
            toast(this, des)
            clearPwd()
        }
    }

    /**
     * Same pattern as the bank card handler, for memberType 10 and 11, and it posts the same
     * message text.
     */
    private fun initBindMineAliWxRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (doBindMineAliWX == null) {
            doBindMineAliWX = CommonHttpBiz(String::class.java)
        }
        doBindMineAliWX?.onSuccess {
            EventBusUtils.post(EventBusMessage("个人银行卡操作", 200))
            if(memberType == 10||memberType==11){
                MineWalletAddBankCardResultActivity.launch(mContext, memberType)
            }
            finish() }?.onError { des, type ->
            toast(this, des)
            clearPwd()
        }
    }

    /**
     * Opens the result screen without checking memberType, since only type 9 wires this object.
     */
    private fun initAddBindSalaryCardRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (addBindSalaryCard == null) {
            addBindSalaryCard = CommonHttpBiz(String::class.java)
        }
        addBindSalaryCard?.onSuccess {
            EventBusUtils.post(EventBusMessage("个人银行卡操作", 200))
            MineWalletAddBankCardResultActivity.launch(mContext, memberType)
            finish() }?.onError { des, type ->
            toast(this, des)
            clearPwd()
        }
    }


    private fun initUnBindSalaryCardRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (unBindSalaryCard == null) {
            unBindSalaryCard = CommonHttpBiz(String::class.java)
        }
        unBindSalaryCard?.onSuccess {
            EventBusUtils.post(EventBusMessage("个人银行卡操作", 200))
            MineWalletAddBankCardResultActivity.launch(mContext, memberType)
            finish() }?.onError { des, type ->
            toast(this, des)
            clearPwd()
        }
    }

    /**
     * Serves types 1, 2 and 3 and posts a safety manager message instead of the bank card one.
     */
    private fun initAddSafetyManagerRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (addSafetyManager == null) {
            addSafetyManager = CommonHttpBiz(String::class.java)
        }
        addSafetyManager?.onSuccess {
            EventBusUtils.post(EventBusMessage("安全管理员的操作", 200))
            MineWalletAddBankCardResultActivity.launch(mContext, memberType)
            finish() }?.onError { des, type ->
            toast(this, des)
            clearPwd()
        }
    }

    /**
     * Serves type 5 with the same safety manager message, result screen and finish as the add
     * handler.
     */
    private fun initUpdateSafetyManagerPasswordRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (updateSafetyManagerPassword == null) {
            updateSafetyManagerPassword = CommonHttpBiz(String::class.java)
        }
        updateSafetyManagerPassword?.onSuccess {
            EventBusUtils.post(EventBusMessage("安全管理员的操作", 200))
            MineWalletAddBankCardResultActivity.launch(mContext, memberType)
            finish() }?.onError { des, type ->
            toast(this, des)
            clearPwd()
        }
    }


    /**
     * Builds a new request object on each call instead of using a field, and hands the response
     * string s to the result screen. The EventBus event carries mApproveId for subscribers
     * tracking that approval.
     */
    private fun doSalaryPayCheck( password: String) {
        val mCommonHttpBiz = CommonHttpBiz(String::class.java).onSuccess { s ->
            MineWalletAddBankCardResultActivity.launch(this, memberType,s)
            EventBusUtils.post(EventBusRefreshPayCheckNum(mApproveId))
            finish() }?.onError { des, type ->
            toast(this, des)
            clearPwd()
        }
        mLoadingDialog?.setLoading_msg("密码验证中...")
        // Here the approval id and the MD5 hash are built into params by
        // DataManager.checkSecurePay, unlike the key-based params used by the other requests.
        mCommonHttpBiz?.request("member/approve/checkSecurePay", DataManager.checkSecurePay(mApproveId, Md5Utils.md5(password)), mLoadingDialog)
    }


    /**
     * step is the memberType itself, so the server receives 1, 2 or 3; member_id and sms_code come
     * from bankCardBean, and huid is the current UUID from shared preferences.
     */
    private fun doAddSafetyManager( password: String,step:Int) {
        val params = DataManager.getKeyAndCompanyId(company_id)
        params.put("password", Md5Utils.md5(password))
        params.put("member_id", bankCardBean?.id)
        params.put("sms_code", bankCardBean?.code)
        params.put("huid", DaoSharedPreferences.getInstance().currentUUID)
        params.put("step", step.toString())

        mLoadingDialog?.setLoading_msg("添加中...")
        addSafetyManager?.request("api/bank/secureCheckSet", params, mLoadingDialog)
    }

    /**
     * Sends the bean's id under the key id rather than member_id and omits step, unlike
     * doAddSafetyManager.
     */
    private fun doUpdateSafetyManagerPassword( password: String) {
        val params = DataManager.getKeyAndCompanyId(company_id)
        params.put("password", Md5Utils.md5(password))
        params.put("id", bankCardBean?.id)
        params.put("sms_code", bankCardBean?.code)
        params.put("huid", DaoSharedPreferences.getInstance().currentUUID)

        mLoadingDialog?.setLoading_msg("设置支付密码...")
        updateSafetyManagerPassword?.request("api/bank/secureCheckSetPwd", params, mLoadingDialog)
    }


    /**
     * Uses company-scoped params from getKeyAndCompanyId; the card goes as bank_id here, while the
     * salary unbind call below sends it as id.
     */
    private fun doAddBindSalaryCard( password: String) {
        val params = DataManager.getKeyAndCompanyId(company_id)
        params.put("password", Md5Utils.md5(password))
        params.put("bank_id", bankCardBean?.id)

        mLoadingDialog?.setLoading_msg("工资卡添加中...")
        addBindSalaryCard?.request("api/bank/bindSalaryCard", params, mLoadingDialog)
    }

    private fun doUnBindSalaryCard( password: String) {
        val params = DataManager.getKeyAndCompanyId(company_id)
        params.put("password", Md5Utils.md5(password))
        params.put("id", bankCardBean?.id)

        mLoadingDialog?.setLoading_msg("工资卡解绑中...")
        unBindSalaryCard?.request("api/bank/unbindSalaryCard", params, mLoadingDialog)
    }


    /**
     * Personal operations use DataManager.getKey without a company id; apart from the loading
     * text, only the endpoint differs from doUnBindAliWXCard.
     */
    private fun doBindBankCard( password: String) {
        val params = DataManager.getKey()
        params.put("password", Md5Utils.md5(password))
        params.put("id", bankCardBean?.id)

        mLoadingDialog?.setLoading_msg("银行卡解绑中...")
        doBindMineBank?.request("api/bank/unbind", params, mLoadingDialog)
    }
    private fun doUnBindAliWXCard( password: String) {
        val params = DataManager.getKey()
        params.put("password", Md5Utils.md5(password))
        params.put("id", bankCardBean?.id)

        mLoadingDialog?.setLoading_msg("解绑中...")
        doBindMineAliWX?.request("member/memberWallet/unbindPayAccount", params, mLoadingDialog)
    }

    /**
     * parseActionType leaves isShowLoading at its default true, so the dialog is shown; passing
     * false sends null instead of the dialog. No loading message is set here, so the dialog keeps
     * whatever text it already has.
     */
    private fun doMineVerifyPayBindBank( password: String, isShowLoading: Boolean = true) {
        val key = DataManager.getKey()
        key.put("password", Md5Utils.md5(password))

        doAddMineBankVerifyPay?.request("api/bank/verifyPay", key, if (isShowLoading) mLoadingDialog else null)
    }
}
