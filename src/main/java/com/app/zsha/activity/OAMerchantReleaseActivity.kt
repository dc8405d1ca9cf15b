/*
 * Runs a form for publishing a merchant listing: content, contact phone, contact name, an end
 * date, pictures and attachments. When the intent carries a MerchantsDetailBean under
 * "extra:info", the form and both upload fragments are prefilled, and that bean's id is sent so
 * the same record is targeted. Pressing the confirm button runs submitTask, which checks each
 * field and then opens a confirmation dialog. Only the dialog's positive button sends the request
 * through OAMerchantReleaseBiz, together with the current location from LocationUtils. The
 * isRequest flag is shared by these steps so that a second tap cannot start another request while
 * one is pending.
 */
package com.app.zsha.activity

import android.os.Bundle
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.oa.bean.MerchantsDetailBean
import com.app.zsha.oa.bean.OAAnnexBean
import com.app.zsha.oa.biz.OAMerchantReleaseBiz
import com.app.zsha.oa.fragment.UploadAnnexFragment
import com.app.zsha.oa.fragment.UploadPictureFragment
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.oa.widget.time.OATimePickerDialog
import com.app.zsha.oa.widget.time.data.Type
import com.app.zsha.oa.widget.time.listener.OnDateSetListener
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.LocationUtils
import com.app.zsha.utils.StringUtils

import java.util.ArrayList
import java.util.Calendar

/**
 * Handles its own clicks and receives the date chosen in the time picker through onDateSet.
 */
class OAMerchantReleaseActivity : BaseFragmentActivity(), View.OnClickListener, OnDateSetListener {
    var mTvEnd: TextView? = null
    var hour = 0
    var day = 0
    val items = ArrayList<String>()
    val daysList = ArrayList<Int>()
    var mPictureFragment: UploadPictureFragment? = null //图片
    var mAnnexFragment: UploadAnnexFragment? = null //附件
    var mTimePickerDialog: OATimePickerDialog? = null
    var mdetailbean: MerchantsDetailBean? = null
    /**
     * Set to true when the request is sent and back to false by either callback; submitTask does
     * nothing while it is true.
     */
    var isRequest = false
    val helper: ItemTouchHelper? = null
    var mTaskTitleEt: EditText? = null
    /**
     * Stays empty for a new listing and takes the bean's id in upeditUI; it is always passed as
     * the first argument of the request.
     */
    var mid: String = ""
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_merchan_relase)
    }

    override fun findView() {
        scrollView = findViewById<View>(R.id.scrollView) as ScrollView
        mTvEnd = findViewById<View>(R.id.merchant_tv_end) as TextView
        setViewsOnClick(this, findViewById(R.id.merchant_btn_end_rl),findViewById<View>(R.id.titleTv),
                findViewById<View>(R.id.leftImgb),findViewById(R.id.oa_release_ensure))
    }

    override fun initialize() {
        val headTitleTv = findViewById<View>(R.id.titleTv) as TextView
        headTitleTv.text = "发布招商"
        // Read only when present, because the cast would fail on a missing extra.
        if (intent.getSerializableExtra("extra:info") != null) {
            mdetailbean = intent.getSerializableExtra("extra:info") as MerchantsDetailBean
        }

        val manager = supportFragmentManager
        mPictureFragment = UploadPictureFragment.newInstance()
        val fragmentTransaction = manager.beginTransaction()
        val fragmentTransaction1 = fragmentTransaction.add(R.id.task_add_picture, mPictureFragment!!)
        fragmentTransaction1.commit()
        mAnnexFragment = UploadAnnexFragment.newInstance()
        val fragmentTransaction2 = manager.beginTransaction()
        val fragmentTransaction3 = fragmentTransaction2.add(R.id.task_add_annex, mAnnexFragment!!)
        fragmentTransaction3.commit()

        if (mdetailbean != null) {
            // Fragment transactions commit asynchronously, so the saved pictures are handed over
            // only once the fragment reports it has been created.
            mPictureFragment!!.setmOnFragmentCreateListener(object : UploadPictureFragment.onFragmentCreateListener {
                override fun oncreatesuc() {
                    if (mdetailbean!!.pics != null && mdetailbean!!.pics.size > 0) {
                        mPictureFragment!!.setShowEdit(mdetailbean!!.pics)
                    }
                }
            })

            mAnnexFragment!!.setmOnFragmentCreateListener(object : UploadAnnexFragment.onFragmentCreateListener {
                override fun oncreatesuc() {
                    if (mdetailbean!!.files != null && mdetailbean!!.files.size > 0) {
                        mAnnexFragment!!.setShowEdit(mdetailbean!!.files)
                    }
                }
            })

            // Fills the text fields at once, since they belong to this activity's own layout
            // rather than to a fragment.
            upeditUI(mdetailbean!!)
        }
        // Picks a date only; the result arrives in onDateSet.
        mTimePickerDialog = OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH_DAY)
                .build()
        // Fills daysList with 0 through 365, which is 366 entries.
        var k = 0
        while (k < 366) {
            daysList.add(k)
            k++
        }

        // On success this shows a toast, closes the progress dialog, posts UP_REFRESH_DATA and
        // closes the screen; on failure it only clears the flag and shows the server message.
        val listener = object : OAMerchantReleaseBiz.OnCallbackListener {
            override fun onSuccess(msg: String?) {
                isRequest = false
                ToastUtil.show(this@OAMerchantReleaseActivity, "发布成功")
                dismissProgressDialog()
                EventBusUtils.post(EventBusConfig.UP_REFRESH_DATA)
                finish()
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                isRequest = false
                ToastUtil.show(this@OAMerchantReleaseActivity, msg)
            }

        }
        mReleaseBiz = OAMerchantReleaseBiz(listener)
    }

    var mReleaseBiz: OAMerchantReleaseBiz? = null

    /**
     * Copies the saved listing into the form, including the formatted end date that submitTask
     * later reads back from mTvEnd.
     */
    private fun upeditUI(bean: MerchantsDetailBean) {
        val content = findViewById<View>(R.id.merchant_et_content) as EditText
        content.setText(bean.content)
        val contactPhone = findViewById<View>(R.id.merchant_phone_et) as EditText
        contactPhone.setText(bean.zsPhone)
        val contactName = findViewById<View>(R.id.merchant_name_et) as EditText
        contactName.setText(bean.zsName)
        val textEnd = findViewById<View>(R.id.merchant_tv_end) as TextView
        textEnd.text = bean.endTimeFormat
        mid = bean.id
    }

    /**
     * Builds a confirmation dialog; nothing is sent until the positive button is pressed.
     */
    fun sendTaskDataDialog(content: String?, phone: String?, contactName: String?,
                           endTime: String?, picIds: List<String>?, annexIds: List<OAAnnexBean>?) {
        val strContent = "你当前正在发起招商，是否确认发布\n"
        val dialog = CustomDialog.Builder(this)
                .setMessage(strContent)
                .setPositiveButton(R.string.dialog_comfirm) { dialog, _ ->
                    dialog.dismiss()
                    isRequest = true
                    val province = LocationUtils.getInstance().province
                    val city = LocationUtils.getInstance().city
                    val cityCodes = LocationUtils.getInstance().cityCode
                    val areaCode = LocationUtils.getInstance().adCode
                    val near_long = LocationUtils.getInstance().longitude
                    val near_lat = LocationUtils.getInstance().latitude
                    // last second of the chosen end day, in seconds
                    val endTimes = (OATimeUtils.getLongTime(endTime, "yyyy-MM-dd") / 1000) + 86400 - 1
                    // If the end day's midnight is 1,000,000,000 s, then endTimes is
                    // 1,000,086,399. Longitude and latitude are sent as strings.
                    mReleaseBiz!!.request(mid,content, phone, contactName, endTimes.toString(),
                            picIds, annexIds, province, city, cityCodes, areaCode, near_long.toString(), near_lat.toString())
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .create()
        dialog.show()
    }

    /**
     * Unlike the listener's onSuccess, this posts UP_TASK_LIST and sets RESULT_OK before
     * finishing.
     */
    fun onSuccess() {
        isRequest = false
        ToastUtil.show(this, "发布成功")
        dismissProgressDialog()
        EventBusUtils.post(EventBusConfig.UP_TASK_LIST)
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Clears the flag and closes the progress dialog, prefixing "" so a message is always turned
     * into a string.
     */
    fun onFailure(msg: String, responseCode: Int) {
        isRequest = false
        dismissProgressDialog()
        ToastUtil.show(this, "" + msg)
    }


    /**
     * Rejects any time earlier than now and leaves the label unchanged; otherwise it writes the
     * date as yyyy-MM-dd.
     */
    override fun onDateSet(timePickerView: OATimePickerDialog, milliseconds: Long) {
        if (milliseconds - System.currentTimeMillis() < 0) {
            ToastUtil.show(mContext, "结束时间必须大于当前时间")
            return
        }
        val type = timePickerView.tag
        val text = OATimeUtils.getTime(milliseconds, "yyyy-MM-dd")
        // The tag matches the "end" tag used in onClick when the picker is shown.
        if ("end" == type) {
            mTvEnd!!.text = text
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Moves the calendar to the last day of the current month, and setting hour 24 rolls it to the
     * next day's midnight. Subtracting 1000 ms then lands one second before that. For a 30-day
     * month this gives the 30th at 23:59:59, plus whatever milliseconds Calendar.getInstance held.
     */
    fun getLastTimeOfMonth(): Long {
        val cal = Calendar.getInstance()
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0)
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE))
        cal.set(Calendar.HOUR_OF_DAY, 24)
        val time = cal.time
        return time.time - 1000
    }

    /**
     * Routes the back button, the confirm button and the end-date row; other clicks fall through
     * with no effect.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.leftImgb -> finish()
            R.id.oa_release_ensure -> submitTask()
            R.id.merchant_btn_end_rl -> mTimePickerDialog!!.show(supportFragmentManager, "end")
        }
    }

    var scrollView: ScrollView? = null
    /**
     * Checks the fields in order and stops with a toast at the first one that is empty.
     */
    fun submitTask() {
        if (isRequest) {
            return
        }
        val contentEt = findViewById<View>(R.id.merchant_et_content) as EditText
        // Trimming every char up to ' ' removes control characters as well as spaces, so input
        // made only of those counts as empty.
        val content = contentEt.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "请填写招商内容")
            return
        }
        val contactPhone = findViewById<View>(R.id.merchant_phone_et) as EditText
        val phone = contactPhone.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请填写招商联系电话")
            return
        }
        val contactName = findViewById<View>(R.id.merchant_name_et) as EditText
        val name = contactName.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请填写招商联系人")
            return
        }
        // The label is filled either by the picker or by the prefilled bean.
        val endTime = mTvEnd!!.text.toString()
        if (StringUtils.isEmpty(endTime)) {
            ToastUtil.show(this, "请选择招商到期时间")
            return
        }
        // The picture list is read with a safe call and may be null, while the annex fragment is
        // dereferenced with !!.
        val picIds = mPictureFragment?.list
        val annexIds = mAnnexFragment!!.list
        sendTaskDataDialog(content, phone, name, endTime, picIds, annexIds)
    }
}
