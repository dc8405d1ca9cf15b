/*
 * Runs the screen for forwarding a visitor invitation: the user picks how long the pass is valid,
 * can add a number of free parking spaces, then shares the resulting invitation link through
 * WeChat or the in-app friend share. When the screen opens, it requests the company's parking
 * settings, which set mMaxParting and so limit the parking checkbox and picker. The dialog
 * callbacks fill mHour and mParting. Each share button sets shareWeichat and then calls
 * checkBeforeShare, which checks those values and sends the add request. The success handler of
 * that request reads shareWeichat to choose how the link is shared.
 */
package com.app.zsha.oa.visitor.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showPickerList
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.bean.OAAddVisitorBean
import com.app.zsha.oa.config.PConstant
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.visitor.bean.GetCarControlBean
import com.app.zsha.oa.visitor.dialog.UpDateValiditySelectedTimeDialog
import com.app.zsha.oa.visitor.util.ShareUtil
import com.blankj.utilcode.util.AppUtils
import kotlinx.android.synthetic.main.activity_oa_visitor_forward.*

class OAVisitorForwardActivity : BaseFragmentActivity() {

    private var mDialog: RequestLoadingDialog? = null

    private var mCartControlRequest: CommonHttpBiz<GetCarControlBean>? = null
    private var mAddVisitorRequest: CommonHttpBiz<OAAddVisitorBean>? = null // 转发新建访客

    // -1 means no count has been picked yet. checkBeforeShare rejects this only while the parking
    // box is checked.
    var mParting:Int=-1 // 车位个数
    // Stays 0 until the parking request succeeds, so ticking the parking box before then is
    // refused.
    var mMaxParting:Int=0 // 最大车位个数
    // Total validity in hours, or -1 until the time dialog returns. Sharing requires it to be
    // above zero.
    var mHour=-1

    // Set by the share button that was tapped and read later, when the add-visitor response
    // arrives.
    private var shareWeichat=false

    companion object {
        fun launch(ctx: Context) {
            val intent = Intent(ctx, OAVisitorForwardActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_visitor_forward)
    }

    override fun initialize() {
        mDialog = RequestLoadingDialog(this)

        mCartControlRequest = CommonHttpBiz<GetCarControlBean>(GetCarControlBean::class.java)
                .onSuccess { bean: GetCarControlBean? ->
                    mMaxParting = if (PConstant.isTrue(bean?.isCarSeat) && null != bean) bean.carSeatCount?:0 else {
                        0
                    }
                    // A null carSeatCount counts as 0. A count of zero or less unticks the box in
                    // case it was ticked while the request was still pending, and that also hides
                    // the amount picker through the checked listener.
                    if (  mMaxParting<=0){
                        cb_parking.isChecked=false
                    }
                }

        // Sent right away during initialize, so mMaxParting is usually known before the user
        // reaches the parking controls.
        mCartControlRequest?.request("api/wuye/getCarSeatList", DataManager.getKeyAndCompanyId(),mDialog)

        mAddVisitorRequest=CommonHttpBiz<OAAddVisitorBean>(OAAddVisitorBean::class.java)
                .onSuccess {
                    if (it == null) {
                        toast("获取邀请链接失败!")
                        return@onSuccess
                    }
                    val url = it.urL
                    val title = "来自好友：" + DaoSharedPreferences.getInstance().userInfo.name + "访客邀请"
                    val content = "您有一个新的访客邀请，请点击链接[${it.urL}" + "]"
                    if (shareWeichat) {
                        ShareUtil.share(this, url, title, content)
                    }else{
                        // The returned id is passed as both id and shareId.
                        ShareUtil.shareFriend(this, url, title, content, id = it.id, shareId = it.id)
                    }
                }
                .onError { msg, code ->
                    toast(msg)
                }

    }

    override fun findView() {
        titleTv.text = "转发邀请"

        tv_notice.text=Html.fromHtml("请设置通行码的有效期并转发给访客，收到的访客需根据<font color=#EF5B5C>提示内容进行填写相应信息</font>，填写后将生成访客通行码，可在<font color=#EF5B5C>有效期</font>内进出本栋大楼")

        // Ticking the box is undone while no spaces are available. Otherwise the checked state
        // only shows or hides the amount picker, and mParting keeps its last value.
        cb_parking.setOnCheckedChangeListener { p0, p1 ->
            if (p1 && mMaxParting == 0){
                cb_parking.isChecked=false
                toast("您企业无可用车位")
                return@setOnCheckedChangeListener
            }
            if (p1 ){
                tv_parking_amount.visible()
            }else{
                tv_parking_amount.gone()
            }
        }

        tv_history.setOnRxClickListener {
            OAVisitorBeforeActivity.launch(this, true, type = OAVisitorBeforeActivity.TYPE_VISITOR_HISTORY)
        }

        tv_time.setOnRxClickListener {
            UpDateValiditySelectedTimeDialog(this)
            { day,hour ->

                if (day.startsWith("0")){
                    tv_time.text = hour
                }else{
                    tv_time.text = "$day  $hour"
                }

                // Removes the unit suffixes before adding them up. For example, "2天" and "5小时"
                // give 2*24+5 = 53 hours.
                val parseInt = day.replace("天", "").toInt()
                val parseInt1 = hour.replace("小时", "").toInt()

                mHour=parseInt*24+parseInt1
            }.show()
        }

        tv_parking_amount.setOnRxClickListener{
            var list= arrayListOf<String>()
            // The range is inclusive, so a maximum of 3 gives "0" to "3". Each list position
            // equals its value, which is why pos is stored directly as the count.
            for (index in 0..mMaxParting){
                list.add(index.toString())
            }
            this.showPickerList(list,"拥有空闲车位数"){pos ->
                mParting=pos
                tv_parking_amount.text=pos.toString()
            }
        }

        tv_wechat.setOnRxClickListener {
            // Checks that the package is installed before setting up a WeChat share.
            if (!AppUtils.isAppInstalled("com.tencent.mm")){
                ToastUtil.show(this@OAVisitorForwardActivity,"请先安装微信")
                return@setOnRxClickListener
            }
            shareWeichat=true
            checkBeforeShare()
        }

        tv_friend.setOnRxClickListener {
            shareWeichat=false
            checkBeforeShare()
        }
    }

    private fun checkBeforeShare() {
        if (mHour <= 0) {
            toast("请先选择邀请有效期")
            return
        }
        if (cb_parking.isChecked && mParting<0) {
            toast("请先选择空闲停车位数")
            return
        }
        // When the box is unticked, 0 spaces are sent even if a count was picked earlier.
        mAddVisitorRequest?.request("api/wuye/addVistorTransfer",
                DataManager.addOAForwardVisitor(mHour,if (cb_parking.isChecked) mParting else 0),mDialog)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && 323 == requestCode) {
            toast("TODO 历史")
        }
    }


}
