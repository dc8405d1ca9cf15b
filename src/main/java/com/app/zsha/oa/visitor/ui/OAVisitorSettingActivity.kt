/*
 * Manages who gets visitor reminders. It loads the current list of users to notify and a QR image,
 * lets the user pick members through SelectOAMembersActivity, submits the chosen ids, and can
 * request a QR code for OAVisitorCreateBitmapActivity. mData is shared by the adapter, the load
 * callback, the picker result and the submit step. Each rebuild clears it, refills it and appends
 * a null so the adapter's add item stays last. initialize() builds the three requests with their
 * callbacks before initRemindData() starts the first load, and pull-to-refresh repeats that same
 * load.
 */
package com.app.zsha.oa.visitor.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.bean.zuanshi.OAAccessContrlListBean
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.loadUrl
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.oa.activity.SelectOAMembersActivity
import com.app.zsha.oa.bean.OAMemberListBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.visitor.adapter.OAVisitorAddUserAdapter
import com.app.zsha.oa.visitor.bean.VisitorQrCodeBean
import com.app.zsha.oa.visitor.bean.VisitorSettingBean
import com.app.zsha.utils.IntentConfig
import kotlinx.android.synthetic.main.activity_oa_visitor_setting.*

class OAVisitorSettingActivity : BaseFragmentActivity() {

    private var mLoadingDialog: RequestLoadingDialog? = null
    private var mInitSettingRequest: CommonHttpBiz<VisitorSettingBean>? = null
    private var mSetVisitorRemindRequest: CommonHttpBiz<Any>? = null
    private var mGenerateQrCodeRequest: CommonHttpBiz<VisitorQrCodeBean>? = null
    private var mAdapter: OAVisitorAddUserAdapter? = null
    // the trailing null entry is the "add user" item of the adapter
    private var mData: MutableList<OAAccessContrlListBean.ControlListBean?> = mutableListOf(null)
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_visitor_setting)
    }

    override fun initialize() {
        mLoadingDialog = RequestLoadingDialog(this)
        // A null response or user list still leaves mData holding only the trailing null, so just
        // the add item is shown.
        mInitSettingRequest = CommonHttpBiz<VisitorSettingBean>(VisitorSettingBean::class.java).onSuccess {
            smart.finishRefresh()
            mData.clear()
            mData.addAll(it?.userList?: ArrayList())
            mData.add(null)
            mAdapter?.notifyDataSetChanged()
            // The current time is appended as the t query value so every load asks for a distinct
            // URL; the drawable is the third argument to loadUrl.
            img_qr_code.loadUrl(this@OAVisitorSettingActivity,"${it?.info?.url_qr}?t=${System.currentTimeMillis()}",R.drawable.tongxingzheng_zhuanfaerweima)

        }.onError { msg, code ->
            smart.finishRefresh()
            toast(msg)
        }
        mGenerateQrCodeRequest = CommonHttpBiz<VisitorQrCodeBean>(VisitorQrCodeBean::class.java).onSuccess {
            // The QR response is passed unchanged to OAVisitorCreateBitmapActivity.launch.
            OAVisitorCreateBitmapActivity.launch(this@OAVisitorSettingActivity,it)
        }.onError { msg, code -> toast(msg) }
        mSetVisitorRemindRequest = CommonHttpBiz<Any>(Any::class.java).onSuccess {
            toast("提交成功")
            // The screen closes only after a successful submit; on error the message is shown and
            // the screen stays open.
            finish()
        }.onError { msg, code -> toast(msg) }
        initRemindData()
    }

    private fun initRemindData() {
        mInitSettingRequest?.request("api/wuye/getVisitorRemindInfo", DataManager.getKeyAndCompanyId(), mLoadingDialog)
    }

    private fun submitRemindData() {
        // The add-item null and any entry whose id is null are dropped, e.g. entries with ids 5
        // and 9 plus the trailing null give the list [5, 9].
        val ids = mData.map { it?.id }.filterNotNull()
        // The ids are sent comma-joined under the key mebmer_ids, so [5, 9] is sent as "5,9".
        mSetVisitorRemindRequest?.request("api/wuye/setVisitorRemind", DataManager.getSimpleKeyValue("mebmer_ids",ids.joinToString(",")), mLoadingDialog)
    }

    private fun generateQrCode(){
        mGenerateQrCodeRequest?.request("api/wuye/doVisitorGenerateQr", DataManager.getKeyAndCompanyId(), mLoadingDialog)
    }

    override fun findView() {
        titleTv.text = "相关设置"
        initRecycler()
        initSmart()
        tv_submit.setOnRxClickListener { submitRemindData() }
        tv_create_bitmap.setOnRxClickListener {  generateQrCode()}
        tv_notice.text = Html.fromHtml("添加可接收到访客消息提醒的用户，建议给到前台或客服 <br>" +
                "<font color=#EF5B5C>* 访客填写完信息生成通行证 <br>" +
                "* 访客通过门禁 <br>" +
                "* 时间已到访客填写的预计到达时间 </font>" +
                "<br>都将推送给该用户")
    }

    private fun initSmart() {
        // Only pull-to-refresh is enabled; it reloads the whole setting rather than paging.
        smart.setEnableLoadMore(false)
        smart.setOnRefreshListener { initRemindData() }
    }

    private fun initRecycler() {
        mAdapter = OAVisitorAddUserAdapter(mData).apply {
            setOnAddClickListener {
                selectOAMember()
            }
        }
        rv.adapter = mAdapter

    }

    private fun selectOAMember() {
        // The current users, without the add-item null, are passed as pre-selected members,
        // carrying only their id.
        val selected = mData.filterNotNull().map { data ->  OAMemberListBean(data.id) }
        val intent = Intent(this@OAVisitorSettingActivity, SelectOAMembersActivity::class.java)
        intent.putExtra("isAdd",true)
        intent.putExtra("extra:is_self", true)
        intent.putParcelableArrayListExtra("extra:list", selected as ArrayList<Parcelable>)
        intent.putExtra(IntentConfig.IS_SINGLE, false)
        startActivityForResult(intent, SelectOAMembersActivity.REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == SelectOAMembersActivity.REQUEST_CODE) {
            // A missing result list is treated as empty, which leaves only the add item after the
            // rebuild below.
            var select = data?.getParcelableArrayListExtra<OAMemberListBean>("extra:list")?: ArrayList()
            LogUtil.info(javaClass,"${select.size} == select: $select")
            mData.clear()
            // The picker result replaces the earlier users entirely rather than merging with them.
            mData.addAll(select.map { OAAccessContrlListBean.ControlListBean(it.id, it.name, it.avatar) })
            mData.add(null)
            mAdapter?.notifyDataSetChanged()
        }
    }


    companion object {
        /**
         * Starts the screen with no extras; everything it shows comes from the load request.
         */
        fun launch(ctx: Context) {
            val intent = Intent(ctx, OAVisitorSettingActivity::class.java)
            ctx.startActivity(intent)
        }
    }
}
