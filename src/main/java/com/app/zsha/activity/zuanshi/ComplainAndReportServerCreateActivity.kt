/*
 * Lets a user file a complaint or a repair request with a type picked through a dialog, required
 * text and up to five pictures from an embedded upload fragment. Submitting maps the shown type to
 * code 1 or 2 and sends it with the text and picture list through ComplainAndReportCreateBiz. On
 * success the activity returns RESULT_OK to its caller and closes; on failure it only shows the
 * returned message.
 */
package com.app.zsha.activity.zuanshi

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.View
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.zuanshi.ComplainAndReportCreateBiz
import com.app.zsha.dialog.CreateNewsAnnouncementDialog
import com.app.zsha.oa.fragment.UploadPictureFragment
import com.app.zsha.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_complain_and_repair_server_create.*

class ComplainAndReportServerCreateActivity : BaseFragmentActivity(), View.OnClickListener {

    var mFragmentManager: FragmentManager? = null
    var mPictureFragment: UploadPictureFragment? = null
    private var selectTypeDialog: CreateNewsAnnouncementDialog? = null
    private var mCreateBiz: ComplainAndReportCreateBiz? = null

    // Index 0 is the complaint option and index 1 the repair option; the dialog choices and the
    // submit type check both depend on that order.
    private val typeList = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_complain_and_repair_server_create)
    }

    override fun findView() {
        titleTv.text = "发起投诉或报修"
        setViewsOnClick(this, leftImgb, selectTypeTv, submitTv)
    }

    override fun initialize() {
        typeList.add("投诉建议")
        typeList.add("故障报修")

        mFragmentManager = supportFragmentManager
        mPictureFragment = UploadPictureFragment.newInstance()
        mPictureFragment?.setMaxPicNum(5)
        // The upload fragment is added into pictureFl here, so its picture list is only reachable
        // after initialize.
        mFragmentManager?.beginTransaction()?.add(R.id.pictureFl, mPictureFragment!!)?.commit()


        // The default is the first entry, so an untouched form submits as type 1.
        selectTypeTv.text = typeList[0]
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftImgb -> finish()
            R.id.selectTypeTv -> {
                showSelectDialog()
            }
            // The dialog gets this activity as its click listener, so its two option views land
            // here: noticeTv picks the first type and newsTv the second.
            R.id.noticeTv -> {
                selectTypeTv.text = typeList[0]
                selectTypeDialog?.dismiss()
            }
            R.id.newsTv -> {
                selectTypeTv.text = typeList[1]
                selectTypeDialog?.dismiss()
            }
            R.id.submitTv -> {
                // The type is 1 only when the label equals the first entry; any other label, e.g.
                // "故障报修", becomes 2.
                var type =1
                if (selectTypeTv.text.toString() != typeList[0]){
                    type = 2
                }
                val content = contentEdt.text.toString().trim()
                if (TextUtils.isEmpty(content)){
                    ToastUtil.show(this@ComplainAndReportServerCreateActivity , "请输入内容")
                    return
                }

                // Created on the first submit and reused after that, always bound to
                // mCreateCallBack.
                if (mCreateBiz == null){
                    mCreateBiz = ComplainAndReportCreateBiz(mCreateCallBack)
                }
                // If there is no picture fragment, the submit stops without any message.
                val list = mPictureFragment?.list ?: return
                mCreateBiz?.request(type , content , list)
            }
        }
    }

    var mCreateCallBack: ComplainAndReportCreateBiz.CallBackListener = object: ComplainAndReportCreateBiz.CallBackListener{
        override fun onSuccess() {
            setResult(Activity.RESULT_OK)
            finish()
        }

        // The form stays open, so the user can submit again.
        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(this@ComplainAndReportServerCreateActivity , msg)
        }
    }


    private fun showSelectDialog() {
        // Built once and reused; later taps only show it again.
        if (selectTypeDialog == null) {
            selectTypeDialog = CreateNewsAnnouncementDialog(
                this,
                this,
                typeList
            )
        }
        selectTypeDialog?.show()
    }
}
