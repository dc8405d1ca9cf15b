/*
 * Shows the details of one wallet transaction that arrives as a serialized TransactionDetailBean
 * in the launching Intent. The screen fills in only after findView has stored the bean in
 * listBean, because initialize then reads that field to set up the layout. The bean's stype picks
 * which branch relabels and fills a fixed set of six label/value rows, a withdrawal progress line
 * and a refund block. cashInfo's status and payStatus pick the texts and images inside a branch. A
 * CommonHttpBiz and a loading dialog are also created, with an error handler that toasts the
 * message.
 */
package com.app.zsha.mine.wallet.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.vault.bean.TransactionDetailBean
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_mine_wallet_transaction_details.*

class MineWalletTransactionDetailsActivity : BaseFragmentActivity(){
    // Created lazily in initRequest and kept for the activity's lifetime, so repeated calls reuse
    // one dialog.
    private var mLoadingDialog: RequestLoadingDialog? = null
    // Built once per activity in initRequest; its success and error handlers are registered there.
    private var mRequestInfo: CommonHttpBiz<TransactionDetailBean>? = null

    // Holds the transaction passed in through the Intent; stays null when no bean was supplied, in
    // which case setLayoutShowAndData and setTransactionImgType change nothing.
    private var listBean: TransactionDetailBean? = null

    // Callers should start the screen through launch so the extra is stored under the "bean" key
    // that getIntentData reads back.
    companion object {
        //启动Activity
        fun launch(ctx: Context, bean: TransactionDetailBean? = null) {
            // The bean is put under the key "bean"; getIntentData reads it with
            // getSerializableExtra, so the bean passed here must be stored as a Serializable extra
            // for the read to return it.
            val intent = Intent(ctx, MineWalletTransactionDetailsActivity::class.java)
            intent.putExtra("bean",bean)

            ctx.startActivity(intent)
        }
    }

    // Only inflates the layout; binding and data filling happen later, in findView and initialize.
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_mine_wallet_transaction_details)
    }

    // getIntentData runs first so listBean is already set by the time initialize calls
    // setLayoutShowAndData.
    override fun findView() {
        getIntentData()
        initTitleBar()
        initOnClickListener()
    }

    // hasExtra only checks that the key exists, so a launch with a null bean still passes the
    // check and leaves listBean null through the nullable cast.
    fun getIntentData(){
        if(intent.hasExtra("bean")){
            listBean = intent.getSerializableExtra("bean") as TransactionDetailBean?
        }
    }
    private fun initTitleBar() {
        // The activity itself is passed as the click listener for the left back text.
        TitleBuilder(this).setLeftText(R.string.back)
            .setLeftOnClickListener(this)
            .setTitleTextStyleBold()
            .setTitleText("账单详情")
            .setTitleTextColor(Color.parseColor("#000000"))
            .build()
    }

    // The layout is filled from the Intent bean before the request helper is set up, so the
    // display does not depend on initRequest.
    override fun initialize() {

        setLayoutShowAndData()

        initRequest()
    }

    // Texts are built by string concatenation and templates, which the lint check would otherwise
    // flag.
    @SuppressLint("SetTextI18n")
    private fun setLayoutShowAndData() {
        // Every view change below is skipped when no bean was passed, leaving the layout's default
        // content.
        listBean?.let { bean ->
            findViewById<TextView>(R.id.description).text =bean.cashLogTitle?:""
            // Only type "1" is shown unsigned; any other type, null included, gets a leading
            // minus, so an amount of 12.5 with type "2" shows "-12.5".
            if (bean.type == "1") {
                findViewById<TextView>(R.id.money).text = bean.amount.toString()
            } else {
                findViewById<TextView>(R.id.money).text = "-" + bean.amount
            }
            // The header image is set only when stype is non-null; the when below still runs for a
            // null stype and lands in the else branch.
            bean.stype?.let { setTransactionImgType(it) }
            // stype picks how the six shared rows (layout_one to layout_six) are used: each branch
            // rewrites labels where needed, fills values from cashInfo and hides rows it does not
            // use. "2" leaves the layout untouched, and any unlisted value only reveals the refund
            // block.
            when (bean.stype) {
                //提现
                "1" -> {
                    // Withdrawal keeps the row labels from the layout and fills all six rows, with
                    // row five set by payStatus below.
                    findViewById<TextView>(R.id.layout_one_value).text ="￥"+bean.cashInfo?.amount
                    findViewById<TextView>(R.id.layout_two_value).text ="￥"+bean.cashInfo?.fee
                    findViewById<TextView>(R.id.layout_three_value).text ="${bean.cashInfo?.applyTime}"
                    findViewById<TextView>(R.id.layout_four_value).text ="${bean.cashInfo?.endTime}"
                    findViewById<TextView>(R.id.layout_six_value).text ="${bean.cashInfo?.orderSn}"

                    // payStatus sets both the second progress step text and row five; for bank
                    // ("4") row five shows withdrawName instead of fixed text, and unmatched
                    // values leave both views as they were.
                    when(bean.cashInfo?.payStatus){
                        "1"->{
                            second_operation_name.text ="账户余额处理中"
                            findViewById<TextView>(R.id.layout_five_value).text ="账户余额"
                        }
                        "2"->{
                            second_operation_name.text ="支付宝处理中"
                            findViewById<TextView>(R.id.layout_five_value).text ="支付宝"
                        }
                        "3"->{
                            second_operation_name.text ="微信处理中"
                            findViewById<TextView>(R.id.layout_five_value).text ="微信"
                        }
                        "4"->{
                            second_operation_name.text ="银行处理中"
                            findViewById<TextView>(R.id.layout_five_value).text ="${bean.cashInfo?.withdrawName}"
                        }
                    }
                    // status controls the third progress step: "0" hides the divider, icon, name
                    // and time, "1" shows them with a green divider and success icon, "2" shows
                    // them in red; other values leave visibility unchanged.
                    when(bean.cashInfo?.status){
                        //审核中
                        "0"->{
                            operation_type_img.setImageResource(R.drawable.filter_uncheck)
                            twoDivider.setBackgroundColor(Color.parseColor("#909090"))
                            twoDivider.gone()
                            operation_type_img.gone()
                            third_operation_name.gone()
                            third_operation_time.gone()

                        }
                        //审核通过
                        "1"->{
                            operation_type_img.setImageResource(R.mipmap.icon_card_operation_success)
                            twoDivider.setBackgroundColor(Color.parseColor("#23D446"))
                            twoDivider.visible()
                            operation_type_img.visible()
                            third_operation_name.visible()
                            third_operation_time.visible()
                        }
                        //审核失败
                        "2"->{
                            operation_type_img.setImageResource(R.drawable.ic_disagree_red)
                            // Only the failure case tints the icon, so the red filter is applied
                            // together with the red divider.
                            operation_type_img.setColorFilter(Color.parseColor("#EF5B5C"))
                            twoDivider.setBackgroundColor(Color.parseColor("#EF5B5C"))
                            twoDivider.visible()
                            operation_type_img.visible()
                            third_operation_name.visible()
                            third_operation_time.visible()
                        }
                    }
                    // Both times are written for every status; in the "0" case the third time is
                    // already hidden, so endTime is set but not seen.
                    first_operation_time.text =bean.cashInfo?.applyTime
                    third_operation_time.text =bean.cashInfo?.endTime

                    // Only the withdrawal branch explicitly reveals the progress line and its
                    // separator; "6" and "8" hide it.
                    txLineRoad.visible()
                    tx_line_01.visible()
                }
                //支出
                "2"->{//不做处理
                }
                //红包零钱收入
                "14"->{
                    // Red packet income uses three rows: status, receive time and paySn; rows four
                    // to six are hidden.
                    findViewById<TextView>(R.id.layout_one_tv).text ="当前状态"
                    findViewById<TextView>(R.id.layout_two_tv).text ="收款时间"
                    findViewById<TextView>(R.id.layout_three_tv).text ="交易单号"
                    when(bean.cashInfo?.status){
                        //未领取
                        "0"->{ findViewById<TextView>(R.id.layout_one_value).text ="未领取红包" }
                        //待领取
                        "1"->{ findViewById<TextView>(R.id.layout_one_value).text ="待领取红包" }
                        //已领取
                        "2"->{ findViewById<TextView>(R.id.layout_one_value).text ="已存入零钱" }
                    }
                    findViewById<TextView>(R.id.layout_two_value).text ="${bean.cashInfo?.acceptTime}"
                    findViewById<TextView>(R.id.layout_three_value).text ="${bean.cashInfo?.paySn}"
                    findViewById<LinearLayout>(R.id.layout_four).gone()
                    findViewById<LinearLayout>(R.id.layout_five).gone()
                    findViewById<LinearLayout>(R.id.layout_six).gone()


                }
                //支付
                "6"->{
                    // Payment hides the progress line and uses rows one to four as status, payment
                    // time, payment method and paySn.
                    findViewById<ConstraintLayout>(R.id.txLineRoad).gone()
                    findViewById<TextView>(R.id.layout_one_tv).text ="当前状态"
                    findViewById<TextView>(R.id.layout_two_tv).text ="支付时间"
                    findViewById<TextView>(R.id.layout_three_tv).text ="支付方式"
                    findViewById<TextView>(R.id.layout_four_tv).text ="交易单号"
                    // Status "1" hides row three, the payment method; "0" and "2" show it. An
                    // unmatched status leaves row one's value and row three's visibility at their
                    // layout defaults.
                    when(bean.cashInfo?.status){
                        //未领取
                        "0"->{
                            findViewById<TextView>(R.id.layout_one_value).text ="未领取"
                            findViewById<LinearLayout>(R.id.layout_three).visible()
                        }
                        //待领取
                        "1"->{
                            findViewById<TextView>(R.id.layout_one_value).text ="待领取"
                            findViewById<LinearLayout>(R.id.layout_three).gone()
                        }
                        //支付成功
                        "2"->{
                            findViewById<TextView>(R.id.layout_one_value).text ="支付成功"
                            findViewById<LinearLayout>(R.id.layout_three).visible()
                        }
                    }
                    findViewById<TextView>(R.id.layout_two_value).text ="${bean.cashInfo?.addTime}"
                    findViewById<TextView>(R.id.layout_four_value).text ="${bean.cashInfo?.paySn}"
                    //支付方式（1：余额支付；2：支付宝支付；3：微信支付 4：银行卡支付）
                    when(bean.cashInfo?.payStatus){
                        //余额支付
                        "1"->{ findViewById<TextView>(R.id.layout_three_value).text ="余额支付" }
                        //支付宝支付
                        "2"->{ findViewById<TextView>(R.id.layout_three_value).text ="支付宝支付" }
                        //微信支付
                        "3"->{ findViewById<TextView>(R.id.layout_three_value).text ="微信支付" }
                        //银行卡支付
                        "4"->{ findViewById<TextView>(R.id.layout_three_value).text ="银行卡支付" }
                    }
                    findViewById<LinearLayout>(R.id.layout_five).gone()
                    findViewById<LinearLayout>(R.id.layout_six).gone()
                }
                //对方转账
                "7"->{
                    // Outgoing transfer relabels five rows as status, transfer time, receive time,
                    // payment method and order number, and hides row six.
                    findViewById<TextView>(R.id.layout_one_tv).text ="当前状态"
                    findViewById<TextView>(R.id.layout_two_tv).text ="转账时间"
                    findViewById<TextView>(R.id.layout_three_tv).text ="收款时间"
                    findViewById<TextView>(R.id.layout_four_tv).text ="支付方式"
                    findViewById<TextView>(R.id.layout_five_tv).text ="转账单号"
                    findViewById<LinearLayout>(R.id.layout_six).gone()
                    //状态：1：对方待领取，2：对方已领取，3：对方已退还
                    findViewById<TextView>(R.id.layout_two_value).text ="${bean.cashInfo?.time}"
                    // Row three gets acceptTime here; the status "3" case below overwrites it with
                    // time and then hides the row.
                    findViewById<TextView>(R.id.layout_three_value).text ="${bean.cashInfo?.acceptTime}"
                    // Status "3" reveals the refund block, filling it with the amount and
                    // acceptTime, then hides rows three and four. For example, an amount of 50
                    // shows "已退款 ￥50" in tk_money.
                    when(bean.cashInfo?.status){
                        //对方待领取
                        "1"->{
                            findViewById<TextView>(R.id.layout_one_value).text ="对方待领取"
                            findViewById<LinearLayout>(R.id.layout_three).gone()
                        }
                        //对方已领取
                        "2"->{
                            findViewById<TextView>(R.id.layout_one_value).text ="对方已领取"
                            findViewById<LinearLayout>(R.id.layout_three).visible()
                        }
                        //对方已退还
                        "3"->{
                            findViewById<TextView>(R.id.layout_one_value).text ="对方已退还"
                            findViewById<ConstraintLayout>(R.id.tkLayout).visible()
                            findViewById<TextView>(R.id.tk_money).text ="已退款 ￥${bean.cashInfo?.amount}"
                            findViewById<TextView>(R.id.tk_time).text ="${bean.cashInfo?.acceptTime}"
                            findViewById<TextView>(R.id.layout_three_value).text ="${bean.cashInfo?.time}"
                            findViewById<LinearLayout>(R.id.layout_four).gone()
                            findViewById<LinearLayout>(R.id.layout_three).gone()
                        }
                    }
                    //支付方式（1：账户余额转账；2：支付宝转账；3：微信转账；4：银行卡转账）
                    when(bean.cashInfo?.payStatus){
                        //账户余额转账
                        "1"->{ findViewById<TextView>(R.id.layout_four_value).text ="账户余额转账" }
                        //支付宝转账
                        "2"->{ findViewById<TextView>(R.id.layout_four_value).text ="支付宝转账" }
                        //微信转账
                        "3"->{ findViewById<TextView>(R.id.layout_four_value).text ="微信转账" }
                        //银行卡转账
                        "4"->{ findViewById<TextView>(R.id.layout_four_value).text ="银行卡转账" }
                    }
                    // The order number goes into row five because row four holds the payment
                    // method in this branch.
                    findViewById<TextView>(R.id.layout_five_value).text ="${bean.cashInfo?.orderSn}"


                }
                //接收转账
                "8"->{
                    // Incoming transfer uses four rows and hides the progress line; status "1"
                    // hides the receive time row, while "2" and "3" show it.
                    findViewById<TextView>(R.id.layout_one_tv).text ="当前状态"
                    findViewById<TextView>(R.id.layout_two_tv).text ="转账时间"
                    findViewById<TextView>(R.id.layout_three_tv).text ="收款时间"
                    findViewById<TextView>(R.id.layout_four_tv).text ="转账单号"
                    findViewById<ConstraintLayout>(R.id.txLineRoad).gone()
                    //状态（1：待领取；2：已存入账户余额；3：已退还）
                    when(bean.cashInfo?.status){
                        //待领取
                        "1"->{
                            findViewById<TextView>(R.id.layout_one_value).text ="待领取"
                            findViewById<LinearLayout>(R.id.layout_three).gone()
                        }
                        //已存入账户余额
                        "2"->{
                            findViewById<TextView>(R.id.layout_one_value).text ="已存入账户余额"
                            findViewById<LinearLayout>(R.id.layout_three).visible()
                        }
                        //已退还
                        "3"->{
                            findViewById<TextView>(R.id.layout_one_value).text ="已退还"
                            findViewById<LinearLayout>(R.id.layout_three).visible()
                        }
                    }
                    // time and acceptTime are written whatever the status, even when row three is
                    // hidden.
                    findViewById<TextView>(R.id.layout_two_value).text ="${bean.cashInfo?.time}"
                    findViewById<TextView>(R.id.layout_three_value).text ="${bean.cashInfo?.acceptTime}"
                    findViewById<TextView>(R.id.layout_four_value).text ="${bean.cashInfo?.orderSn}"
                    findViewById<LinearLayout>(R.id.layout_five).gone()
                    findViewById<LinearLayout>(R.id.layout_six).gone()
                }
                //充值
                "11"->{
                    // Recharge always shows a fixed completed-status text in row one, without
                    // reading cashInfo.status, then fills time, payment method and order number.
                    findViewById<TextView>(R.id.layout_one_tv).text ="当前状态"
                    findViewById<TextView>(R.id.layout_two_tv).text ="充值时间"
                    findViewById<TextView>(R.id.layout_three_tv).text ="支付方式"
                    findViewById<TextView>(R.id.layout_four_tv).text ="交易单号"
                    findViewById<TextView>(R.id.layout_one_value).text ="充值完成"
                    findViewById<TextView>(R.id.layout_two_value).text ="${bean.cashInfo?.addTime}"
                    //支付方式（1：余额支付；2：支付宝支付；3：微信支付 4：银行卡支付）
                    when(bean.cashInfo?.payStatus){
                        //余额支付
                        "1"->{ findViewById<TextView>(R.id.layout_three_value).text ="余额支付" }
                        //支付宝支付
                        "2"->{ findViewById<TextView>(R.id.layout_three_value).text ="支付宝支付" }
                        //微信支付
                        "3"->{ findViewById<TextView>(R.id.layout_three_value).text ="微信支付" }
                        //银行卡支付
                        "4"->{ findViewById<TextView>(R.id.layout_three_value).text ="银行卡支付" }
                    }
                    findViewById<TextView>(R.id.layout_four_value).text ="${bean.cashInfo?.orderSn}"

                    // Rows five and six are not used for recharge.
                    findViewById<LinearLayout>(R.id.layout_five).gone()
                    findViewById<LinearLayout>(R.id.layout_six).gone()
                }
                //其他类型显示退款布局
                else->{
                    // Only the refund block is revealed; no row labels or values change and
                    // tk_money and tk_time keep their layout defaults.
                    findViewById<ConstraintLayout>(R.id.tkLayout).visible()
                }
            }


        }
    }

    /**
     * 设置账单类型的图片
     */
    private fun setTransactionImgType(stype:String=""){
        // The avatar comes from listBean, while the stype argument only chooses which fallback
        // icon to show. For "14", "2", "7", "11" and "1", an empty avatar shows that type's icon
        // and a non-empty one is loaded as a round head. Every other stype loads the avatar
        // through GlideUtil, even when it is empty.
        listBean?.let { bean ->

            //有头像时显示头像，否则显示类型图标
            if(bean.stype!=""){
                when(stype){
                    "14"->{
                        if(bean.avatar==""){
                            head_img.setImageResource(R.mipmap.icon_wallet_account_hb)
                        }else{
                            GlideUtil.loadRoundHead(mContext, bean.avatar,head_img)
                        }
                    }
                    "2"->{
                        if(bean.avatar==""){
                            head_img.setImageResource(R.mipmap.icon_wallet_account_zc)
                        }else{
                            GlideUtil.loadRoundHead(mContext, bean.avatar,head_img)
                        }
                    }
                    "7"->{
                        if(bean.avatar==""){
                            head_img.setImageResource(R.mipmap.icon_wallet_account_zz)
                        }else{
                            GlideUtil.loadRoundHead(mContext, bean.avatar,head_img)
                        }
                    }
                    "11"->{
                        if(bean.avatar==""){
                            head_img.setImageResource(R.mipmap.icon_wallet_account_cz)
                        }else{
                            GlideUtil.loadRoundHead(mContext, bean.avatar,head_img)
                        }
                    }
                    "1"->{  //提现
                        if(bean.avatar==""){
                            head_img.setImageResource(R.mipmap.icon_wallet_account_tx)
                        }else{
                            GlideUtil.loadRoundHead(mContext, bean.avatar,head_img)
                        }
                    }
                    //一般账单
                    else->{
                        GlideUtil.loadRoundHead(mContext, bean.avatar,head_img)
                    }
                }
            }
        }

    }

    // Both helpers are created only if still null, so calling this again reuses them. The mContext
    // cast to Activity holds here because mContext is used as this activity's context. The success
    // handler does nothing, and errors show the returned message in a toast.
    private fun initRequest() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(mContext as Activity)
        }
        if (mRequestInfo == null) {
            mRequestInfo = CommonHttpBiz<TransactionDetailBean>(TransactionDetailBean::class.java)
        }
        mRequestInfo?.onSuccess {
        }?.onError { message, code ->
            toast(this, message)
        }
    }

    // No click listeners are registered here; the back text is wired through TitleBuilder in
    // initTitleBar.
    private fun initOnClickListener() {}
}
