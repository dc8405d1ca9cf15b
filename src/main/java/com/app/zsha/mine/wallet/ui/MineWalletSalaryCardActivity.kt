/*
 * Lists the user's salary-card entries per company and, when an unbound entry is tapped, picks a
 * dialog based on whether the company card and the personal card have names. From initialize, two
 * CommonHttpBiz requests start: one fills mList and the haveBankPeople flag from the salary-card
 * index, the other fills dialogList with the user's bank cards. Dialog actions open
 * OAVaultSetPayPasswordActivity with a memberType and, where needed, a company id and card. A
 * "个人银行卡操作" EventBus message with obj 200 reissues both requests, and the index request then runs
 * without the loading dialog.
 */
package com.app.zsha.mine.wallet.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.app.zsha.utils.ToastUtil

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.dialog.widget.showCompanySalaryCard
import com.app.zsha.dialog.widget.showUnBindSalaryCardBank
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.mine.wallet.adapter.MineWalletSalaryBankCardAdapter
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.oa.vault.bean.MineSalaryIndexBean
import com.app.zsha.oa.vault.bean.ResultMineSalaryIndexBean
import com.app.zsha.oa.vault.bean.VaultIndexBean
import com.app.zsha.oa.vault.ui.OAVaultSetPayPasswordActivity
import com.app.zsha.utils.TitleBuilder

import kotlinx.android.synthetic.main.activity_mine_salary_bank_card_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Describe 工资卡设置
 */
class MineWalletSalaryCardActivity : BaseFragmentActivity() {
    /**
     * Built in initialize around mList, so list changes go through mList followed by
     * notifyDataSetChanged.
     */
    private var mAdapter: MineWalletSalaryBankCardAdapter? = null

    //当前工资卡
    private var mList = ArrayList<MineSalaryIndexBean>()
    // 是否绑定个人银行卡
    var haveBankPeople  = false
    //银行卡列表数据
    var dialogList = ArrayList<BankCardBean>()
    // --- 请求网络Biz ---
    private var mRequestSet:CommonHttpBiz<ResultMineSalaryIndexBean>? = null
    /**
     * Kept as a field so onMessageEvent can resend the request with the handlers already attached
     * in initBankCardList.
     */
    private var mBankCardBeanList:CommonHttpBiz<VaultIndexBean>? = null
    // --- Dialog ---
    private var mLoadingDialog:RequestLoadingDialog? = null

    companion object {
        /**
         * Starts the screen with no extras; all data comes from the requests below.
         */
        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx, MineWalletSalaryCardActivity::class.java))
        }
    }

    /**
     * Only inflates the layout; the adapter, click callback and requests are set up in initialize
     * on rvSalaryBankCardList from this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_mine_salary_bank_card_list)
    }

    override fun findView() {
        initTitleBar()
        initOnClickListener()
    }

    private fun initTitleBar() {
        TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleTextStyleBold()
                .setTitleText("工资卡")
                .setTitleTextColor(Color.parseColor("#000000"))
                .build()
    }

    override fun initialize() {
        mAdapter = MineWalletSalaryBankCardAdapter(mList)
        rvSalaryBankCardList.adapter = mAdapter
        // 银行卡列表，点击的 未绑定工资卡的回调
        mAdapter?.selectUnBindItem = { mineSalaryIndexBean, _ ->
            // 个人银行卡
            val bankBeanData = mineSalaryIndexBean.salary_card_bank
            // 公司工资卡
            val salaryCardBank = mineSalaryIndexBean.financial_bank
            var bankNum = ""
            if (salaryCardBank?.bankCardName != null && salaryCardBank?.bankCardName != "") {
                if (bankBeanData?.bankCardName != null &&bankBeanData?.bankCardName != "") {
                    // Only numbers longer than 6 are shortened to their last 4 characters, e.g. a
                    // 16-digit number gives substring(12, 16); shorter numbers pass an empty
                    // bankNum.
                    if (bankBeanData.bankCardNum.length > 6) {
                        bankNum = bankBeanData.bankCardNum.substring(bankBeanData.bankCardNum.length - 4, bankBeanData.bankCardNum.length)
                    }
                    // 公司工资卡已绑定，个人工资卡已绑定
                    showUnBindSalaryCardBank(bankNum, mineSalaryIndexBean.company_name, {
                        // memberType 8 carries the personal card and company id, the same launch
                        // as when no company card exists.
                        OAVaultSetPayPasswordActivity.launch(mContext, 8, company_id = mineSalaryIndexBean.company_id, bankCardBean = bankBeanData)
                    })
                }else{ // 公司工资卡绑定，个人银行卡未绑定
                    // haveBankPeople and dialogList come from two separate requests, so this
                    // dialog shows whatever dialogList holds when the entry is tapped.
                    if(haveBankPeople){
                        // 已有个人银行卡，提示选择银行卡绑定为工资卡
                        showCompanySalaryCard(mineSalaryIndexBean.company_name+"\n绑定工资卡，建议绑定${salaryCardBank?.bankCardName}卡", dialogList,  {
                            // memberType 6 is the add-personal-card path, also used by the
                            // reminder dialog below.
                            OAVaultSetPayPasswordActivity.launch(mContext, memberType = 6)
                        },{v, any ->
                            // 点击个人工资卡银行卡列表，绑定
                            OAVaultSetPayPasswordActivity.launch(mContext, memberType = 9, company_id = mineSalaryIndexBean.company_id,bankCardBean = any)
                        })
                    }else{
                        // 未绑定个人银行卡，提示先绑定银行卡
                        showAskTitleSureCancelDialog("您未绑定银行卡，请先前往银行卡界面绑定银行卡后再设置为工资卡。","提醒", sureTxt = "前往",sureListener = {
                            // 此种做法是点击提示后，跳转到前往绑定个人银行卡页面
                            OAVaultSetPayPasswordActivity.launch(mContext, memberType = 6)
                        })
                    }
                }
            }else {
                // No company card name, but a personal card exists: the same unbind dialog and
                // memberType 8 launch as above.
                if (bankBeanData?.bankCardName != null && bankBeanData?.bankCardName != "") {
                    if (bankBeanData.bankCardNum.length > 6) {
                        // In this branch the last 4 characters are kept, e.g. a 19-digit number
                        // gives substring(15, 19). Numbers of 6 or fewer leave bankNum empty.
                        bankNum = bankBeanData.bankCardNum.substring(bankBeanData.bankCardNum.length - 4, bankBeanData.bankCardNum.length)
                    }
                    // 公司工资卡未绑定，个人银行卡已经绑定
                    showUnBindSalaryCardBank(bankNum, mineSalaryIndexBean.company_name, {
                        OAVaultSetPayPasswordActivity.launch(mContext,memberType = 8, company_id = mineSalaryIndexBean.company_id,bankCardBean = bankBeanData)
                    })
                } else {
                    // A null listener makes this a notice with no action attached.
                    showAskTitleSureCancelDialog("该企业账户尚未绑定银行账户，请通知管理员绑定银行账户后，再绑定您的个人工资卡","提醒", null)
                }
            }
        }
        // Sets up the index request and sends the first load with the loading dialog; the bank
        // list request follows.
        initRequestBiz()
        initBankCardList()

    }
    /**
     * 请求个人银行卡列表
     */
    private fun initBankCardList() {
        if (mBankCardBeanList == null) {
            mBankCardBeanList = CommonHttpBiz(VaultIndexBean::class.java)
        }
        mBankCardBeanList?.onSuccess{ bean ->
            val data = bean?.data
            // Each answer replaces the cards offered, as the list is asked again after a binding.
            dialogList.clear()
            // A null or empty answer leaves dialogList empty after the clear above.
            if (data != null && !data.isEmpty()) {
                dialogList.addAll(data)
            }
            // The success lambda ends with Unit as its result.
            Unit
        }?.onError { _, _ ->
            ToastUtil.show(this@MineWalletSalaryCardActivity, "获取银行卡列表失败")
        }

        mBankCardBeanList?.request("api/bank/mylist", DataManager.getKey(),null)
    }

    /**
     * BACKGROUND delivery runs this handler off the main thread, and both requests are sent from
     * there.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        /**
         * 绑定银行卡后请求网络刷新数据，请求刷新数据
         */
        if(message.type == "个人银行卡操作" && message.obj == 200){
            // Refreshes quietly, without the loading dialog.
            getWalletData(isShowLoading = false)
            // The safe call means nothing is sent if initBankCardList has not run yet.
            mBankCardBeanList?.request("api/bank/mylist", DataManager.getKey(),null)
        }
    }
    /**
     * 请求网络，绑定的工资卡列表
     */
    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz(ResultMineSalaryIndexBean::class.java)
        }
        mRequestSet?.onSuccess { bean ->
            error_view.gone()
            if (bean != null) {
                // Updated only when memberBank is non-null; otherwise the value from an earlier
                // response is kept.
                if(bean.memberBank != null) haveBankPeople = bean.memberBank?.size!! > 0
                val data = bean.data
                // Only a non-empty list replaces mList, so an empty answer leaves the old rows
                // under the error view.
                if (data != null && !data.isEmpty()) {
                    mList.clear()
                    mList.addAll(data)
                    mAdapter?.notifyDataSetChanged()
                    // Returning here skips the error view below.
                    return@onSuccess
                }
                error_view.visible()
            } else {
                error_view.visible()
            }
            Unit
        }?.onError { _, _ ->
            error_view.visible()
        }
        // The first load shows the loading dialog through the default isShowLoading = true.
        getWalletData()
    }

    /**
     * 获取钱包首页数据
     */
    private fun getWalletData(isShowLoading: Boolean = true) {
        // The loading dialog is passed only for a visible load; a null dialog is passed otherwise.
        mRequestSet?.request("api/bank/salaryCardIndex", DataManager.getKey(), if(isShowLoading) mLoadingDialog else null)
    }

    fun initOnClickListener() {
    }

    /**
     * Returning true opts the activity into EventBus delivery for onMessageEvent.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
