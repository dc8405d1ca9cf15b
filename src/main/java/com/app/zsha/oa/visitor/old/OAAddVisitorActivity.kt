/*
 * Collects a visitor's name, phone, photo, QR-code validity in hours, expected arrival time and an
 * optional car plate, then submits them through OAAddVisitorBiz and opens WebVisitorInfoActivity
 * with the returned link. Fields can be prefilled from a parcelable extra of one of three bean
 * types, or from a pick in the visitor history list. A photo from the camera, the local album
 * (compressed first) or the cropper goes to OAUploadPictureBiz, and the first returned image URL
 * becomes mcurrenthead. Parking availability is fetched once at startup and decides whether a
 * plate can be entered. Arrival time and validity are checked against each other by whichever of
 * the two is set last.
 */
package com.app.zsha.oa.visitor.old

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.library.utils.ImageUtil
import com.app.library.utils.LogUtil
import com.app.library.utils.NetworkUtil
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.common.LubanImageUtil.LuBanImageUtils
import com.app.zsha.common.LubanImageUtil.LubanUtil
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.accesscontrol.OAAccessControlUtils
import com.app.zsha.oa.bean.OAAddVisitorBean
import com.app.zsha.oa.bean.OACompaynHistoryVisitorListBean
import com.app.zsha.oa.bean.OAMyVisitorHistoryListBean
import com.app.zsha.oa.bean.OAPictureBean
import com.app.zsha.oa.bean.OAVisitorUserInfoBean
import com.app.zsha.oa.biz.OAAddVisitorBiz
import com.app.zsha.oa.biz.OAHasCarParkingBiz
import com.app.zsha.oa.biz.OAUploadPictureBiz
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.oa.widget.time.OATimePickerDialog
import com.app.zsha.oa.widget.time.data.Type
import com.app.zsha.oa.widget.time.listener.OnDateSetListener
import com.app.zsha.utils.GlideLoadUtils
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.KeyboardCarNumberUtils
import com.app.zsha.utils.LogHupa
import com.app.zsha.utils.PermissionUtils
import com.app.zsha.utils.TimeUtil
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil
import com.app.zsha.widget.PopupView
import com.app.zsha.widget.release_moment.LocalAlbumActivity
import com.app.zsha.widget.release_moment.LocalImageHelper
import com.app.zsha.widget.release_moment.MomentImageUtils
import com.app.library.activity.BaseFragmentActivity
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.kevin.crop.UCrop
import kotlinx.android.synthetic.main.activity_oa_add_visitor.*
import java.io.File

/**
 * Acts as the click listener for the form buttons and for the three entries of the photo popup,
 * routing every click through onClick by view id.
 */
class OAAddVisitorActivity : BaseFragmentActivity(), View.OnClickListener {
    /**
     * Created lazily on the first touch of car_number, so it stays null until the plate field has
     * been touched.
     */
    private var keyboardCarNumberUtil: KeyboardCarNumberUtils? = null
    /**
     * Set only by the parking request in initialize; while false the parking checkbox cannot stay
     * checked and no plate is sent.
     */
    private var mHasCarParking = false
    private var mTimePickerDialog: OATimePickerDialog? = null
    private var timecallback: OnDateSetListener? = null
    /**
     * Validity in whole hours as a decimal string, for example "26"; it stays empty until the
     * validity dialog accepts a value, and submit refuses to proceed while it is empty.
     */
    private var mQRcodeValidTime: String = ""
    /**
     * Storage write and camera are checked together, so the photo popup opens only when both are
     * granted.
     */
    private val REQUEST_PERMSSION = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

    var mPopupView: PopupView? = null
    /**
     * Last accepted day and hour values from the validity dialog, used to build mQRcodeValidTime
     * and the label.
     */
    var day: Int = 0
    var hour: Int = 0
    var type: Int = 0
    var mUploadPictureBiz: OAUploadPictureBiz? = null
    var uploadpiccallback: OAUploadPictureBiz.OnCallbackListener? = null
    var mFilePath: ArrayList<String>? = null
    var companyid: String = ""
    var companyname: String = ""
    /**
     * Uploaded or prefilled avatar URL; an empty value means no photo, which blocks submit, and
     * the delete button resets it to empty.
     */
    var mcurrenthead: String = ""
    var addBiz: OAAddVisitorBiz? = null
    /**
     * Holds whatever parcelable came in under IntentConfig.INFO; initialize only acts on it when
     * it is one of three known bean types.
     */
    var frombean: Any? = null

    /**
     * Only sets the layout; listeners are wired in findView and data in initialize.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_add_visitor)
    }

    override fun findView() {
        //有无停车位点击事件
        cb_has_parkingspace.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!mHasCarParking) {
                // Unchecking here reverts the user's tap when the company has no free space, so
                // the plate field stays hidden.
                cb_has_parkingspace.isChecked = false
                fl_car_number.visibility = View.GONE
                ToastUtil.show(applicationContext, "您企业无可用车位")
            } else {
                if (isChecked) {
                    fl_car_number.visibility = View.VISIBLE
                } else {
                    fl_car_number.visibility = View.GONE
                }
            }
        }
        //车牌键盘的点击事件
        car_number.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(7))
        car_number.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                if (keyboardCarNumberUtil == null) {
                    // The custom plate keyboard gets the submit button as well, and the system
                    // soft input is hidden so the two keyboards do not overlap.
                    keyboardCarNumberUtil = KeyboardCarNumberUtils(this@OAAddVisitorActivity, car_number, findViewById<View>(R.id.submitTv) as TextView)
                    if (keyboardCarNumberUtil != null) {
                        keyboardCarNumberUtil!!.hideSoftInputMethod()
                    }
                }
                val submitTv = findViewById<View>(R.id.submitTv) as TextView
                // Submit is hidden while the plate keyboard is up; it is looked up again here
                // because the view may exist before the helper.
                submitTv.visibility = View.GONE
                if (keyboardCarNumberUtil != null) {
                    keyboardCarNumberUtil!!.showKeyboard()
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // itself.
                return false
            }

        })
        car_number.addTextChangedListener(CarNumberTextWatcher())
    }

    private inner class CarNumberTextWatcher : TextWatcher {

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(p0: Editable?) {

        }

    }

    /**
     * Back first closes the plate keyboard if it is showing and keeps the screen open; a second
     * back, or back with no keyboard, finishes the activity. Every key returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardCarNumberUtil != null && keyboardCarNumberUtil!!.isShow()) {
                keyboardCarNumberUtil!!.hideKeyboard()
                return false
            } else {
                finish()
            }
        }
        return false
    }

    override fun initialize() {
        merchant_name_tips.text = OAAccessControlUtils.formatText("<font color=\"#333333\">访客姓名</font><font color=\"#f03e52\">（必填）</font>") //文字上色
        visitor_phone_tips.text = OAAccessControlUtils.formatText("<font color=\"#333333\">联系电话</font><font color=\"#f03e52\">（必填）</font>") //文字上色
        textView14.text = OAAccessControlUtils.formatText("<font color=\"#333333\">二维码有效期</font><font color=\"#f03e52\">（必填）</font>") //文字上色
        // type is read from the intent with a default of 0.
        type = intent.getIntExtra(IntentConfig.TYPE, 0)
        titleTv.text = "添加访客"
        // Falls back to "0" when no company id is passed; a recognised prefill bean below replaces
        // it with the stored company.
        companyid = intent.getStringExtra(IntentConfig.COMPANY_ID) ?: "0"
        companyname = intent.getStringExtra(IntentConfig.COMPANY_NAME) ?: ""
        frombean = intent.getParcelableExtra<Parcelable>(IntentConfig.INFO)
        visitor_company_name_et.text = companyname
        initPopup()
        add_head_tv.text = "添加一张访客的正面照"
        // All three bean branches fill the name, phone and avatar, and switch the company to the
        // one kept in DaoSharedPreferences, overriding the intent extras.
        if (frombean != null) {
            if (frombean is OACompaynHistoryVisitorListBean.DataBean) {
                val bean = frombean as OACompaynHistoryVisitorListBean.DataBean
                merchant_name_et.setText(bean.name)
                visitor_phone_et.setText(bean.phone)
                mcurrenthead = bean.avatar
                GlideLoadUtils.LoadCircleNobordImage(this, bean.avatar, item_image, R.drawable.com_default_head_ic)
                companyid = DaoSharedPreferences.getInstance().companyId
                companyname = DaoSharedPreferences.getInstance().companyName
                visitor_company_name_et.text = companyname
            } else if (frombean is OAMyVisitorHistoryListBean.Data) {
                val bean = frombean as OAMyVisitorHistoryListBean.Data
                merchant_name_et.setText(bean.name)
                visitor_phone_et.setText(bean.phone)
                // The avatar may be null here, so it becomes an empty string, which submit treats
                // as no photo.
                mcurrenthead = bean.avatar ?: ""
                GlideLoadUtils.LoadCircleNobordImage(this, bean.avatar, item_image, R.drawable.com_default_head_ic)
                companyid = DaoSharedPreferences.getInstance().companyId
                companyname = DaoSharedPreferences.getInstance().companyName
                visitor_company_name_et.text = companyname
            } else if (frombean is OAVisitorUserInfoBean) {
                val bean = frombean as OAVisitorUserInfoBean
                merchant_name_et.setText(bean.dataInfo.name)
                visitor_phone_et.setText(bean.dataInfo.phone)
                mcurrenthead = bean.dataInfo.avatar
                GlideLoadUtils.LoadCircleNobordImage(this, bean.dataInfo.avatar, item_image, R.drawable.com_default_head_ic)
                companyid = DaoSharedPreferences.getInstance().companyId
                companyname = DaoSharedPreferences.getInstance().companyName
                visitor_company_name_et.text = companyname
            }
        }
        // Arrival picker result: times in the past are rejected first, then the time is checked
        // against any validity already chosen, with the message saying the arrival exceeds the
        // validity. Only an accepted time is written, as "yyyy-MM-dd HH:mm" text, and that text is
        // what submit sends.
        timecallback = OnDateSetListener { timePickerView, milliseconds ->
            if (milliseconds - System.currentTimeMillis() < 0) {
                ToastUtil.show(mContext, "结束时间必须大于当前时间")
                return@OnDateSetListener
            }
            if (!timeValid(milliseconds, toastQRcodeTime = false)) return@OnDateSetListener
            val text = OATimeUtils.getTime(milliseconds, "yyyy-MM-dd HH:mm")
            arrival_time.text = text
        }
        mTimePickerDialog = OATimePickerDialog.Builder()
                .setCallBack(timecallback)
                .setType(Type.ALL)
                .build()
        uploadpiccallback = object : OAUploadPictureBiz.OnCallbackListener {
            override fun onSuccess(list: MutableList<OAPictureBean>) {
                // Only the first returned picture is kept, because each upload sends a single
                // path.
                mcurrenthead = list[0].img
                dismissNotTouchDialog()
                GlideLoadUtils.LoadCircleNobordImage(this@OAAddVisitorActivity, list[0].img, item_image, R.drawable.com_default_head_ic)
                // The delete button appears only after a successful upload; a failed upload just
                // closes the progress dialog and keeps the previous photo.
                item_delete.visibility = View.VISIBLE
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                dismissNotTouchDialog()
            }

        }
        mUploadPictureBiz = OAUploadPictureBiz(uploadpiccallback)
        addBiz = OAAddVisitorBiz()
        addBiz?.mListener = object : OAAddVisitorBiz.OnCallBackListener {
            override fun onSuccess(bean: OAAddVisitorBean) {
                // The share title combines the current user's name with the returned URL, and the
                // screen closes once the web page is launched.
                val urL = bean.getUrL()
                val fromphonetitle = "来自好友：" + DaoSharedPreferences.getInstance().userInfo.name + "访客邀请"
                val title = "您有一个新的访客邀请，请点击链接[" + urL + "]"
                WebVisitorInfoActivity.launch(this@OAAddVisitorActivity, urL, fromphonetitle, title)
                finish()
            }

            override fun onFail(msg: String?, responseCode: Int) {
                ToastUtil.show(this@OAAddVisitorActivity, msg)
            }
        }
        val hasCarParkingBiz = OAHasCarParkingBiz()
        hasCarParkingBiz.mListener = object : OAHasCarParkingBiz.OnCallBackListener {
            override fun onSuccess(response: String?) {
                // Parking counts as available only when the response equals this exact success
                // text; any other text or a failed request leaves it unavailable.
                if ("成功" == response) {
                    // The flag must be set before checking the box, because the checkbox listener
                    // reads it and would otherwise undo the check and show the no-space toast.
                    mHasCarParking = true
                    cb_has_parkingspace.isChecked = true
                } else {//判断车位信息
                    fl_car_number.visibility = View.GONE
                    mHasCarParking = false
                }
            }

            override fun onFail(msg: String?, responseCode: Int) {
                mHasCarParking = false
            }
        }
        // Runs after the prefill block, so the request uses the stored company id whenever a
        // prefill bean replaced the intent value.
        hasCarParkingBiz.request(companyid)
        // Created last in initialize; onActivityResult uses safe calls on it.
        mFilePath = ArrayList()
        setViewsOnClick(this, open_visitor_history_iv, add_head_tv, item_image, item_delete,
                visitor_btn_end_rl, fl_arrival_time, submitTv)
    }

    /**
     * 初始化弹窗布局
     */
    private fun initPopup() {
        // Popup with take-photo, album and cancel entries, all routed to onClick; PopupView is
        // created once and reused.
        val popupTakePhoto = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null)
        popupTakePhoto.findViewById<View>(R.id.popup_take_phone).setOnClickListener(this)
        popupTakePhoto.findViewById<View>(R.id.popup_local_phone).setOnClickListener(this)
        popupTakePhoto.findViewById<View>(R.id.popup_cancel).setOnClickListener(this)
        mPopupView = PopupView(this, popupTakePhoto)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.open_visitor_history_iv -> {
                val intent = Intent(this, OAVistorHistoryListActivity::class.java)
                intent.putExtra(IntentConfig.TYPE, 2)
                // Request code 323 is handled in onActivityResult, where the picked history entry
                // fills the form.
                startActivityForResult(intent, 323)
            }
            // The photo popup opens only once permissions are held; otherwise
            // onRequestPermissionsResult opens it after a full grant.
            R.id.add_head_tv -> if (checkStoragePermission()) {
                mPopupView!!.showView(v)
            }
            R.id.item_image -> if (checkStoragePermission()) {
                mPopupView!!.showView(v)
            }
            R.id.item_delete -> {
                item_delete.visibility = View.GONE
                // Clearing the URL makes submit ask for a photo again.
                mcurrenthead = ""
                item_image.setImageResource(R.drawable.com_default_head_ic)
            }
            R.id.popup_cancel -> mPopupView!!.dismissView()
            R.id.popup_local_phone -> {
                val bundle = Bundle()
                bundle.putInt("extra:photo_size", 1)
                // The album result comes back under request code 114.
                startActivityForResult(LocalAlbumActivity::class.java, bundle, 114)
                mPopupView!!.dismissView()
            }
            R.id.popup_take_phone -> {
                mPopupView!!.dismissView()
                // The camera result returns under CAMERA_REQUEST_CODE and is uploaded directly,
                // without cropping.
                CommonCropPhotoUtil.startTakePhote(this)
            }
            R.id.fl_arrival_time -> mTimePickerDialog!!.show(supportFragmentManager, "arrival_time")
            R.id.visitor_btn_end_rl -> dialogSelDayHours()
            R.id.submitTv -> {
                // Checks run in this order and stop at the first failure: name, phone present,
                // phone format, validity, photo, arrival time, then a plate when parking applies.
                if (StringUtils.isEmpty(merchant_name_et.text.toString())) {
                    ToastUtil.show(this@OAAddVisitorActivity, "请输入姓名")
                    return
                }

                val phone = visitor_phone_et.text.toString()
                if (phone.trim().isBlank()) {
                    ToastUtil.show(this@OAAddVisitorActivity, "请输入联系电话")
                    return
                }
                // The trimmed phone must pass RegexUtils.isMobileExact, and the trimmed form is
                // also what gets sent.
                if (!RegexUtils.isMobileExact(phone.trim())) {
                    ToastUtil.show(this@OAAddVisitorActivity, "请输入正确的联系电话")
                    return
                }

                if (TextUtils.isEmpty(mQRcodeValidTime)) {

                    ToastUtil.show(this@OAAddVisitorActivity, "请选择有效期")
                    return
                }
                if (StringUtils.isEmpty(mcurrenthead)) {
                    ToastUtil.show(this@OAAddVisitorActivity, "请添加正面照")
                    return
                }
                val arrivalTime = arrival_time.text.toString()
                if (TextUtils.isEmpty(arrivalTime)) {
                    // With no arrival time, the picker opens at once as well as showing the toast.
                    mTimePickerDialog?.show(supportFragmentManager, "arrival_time")
                    ToastUtil.show(this@OAAddVisitorActivity, "请选择预计到达时间")
                    return
                }

                var platenumbers = ""
                var hasplate = 0
                // A plate is required and sent only when the company has parking and the box is
                // checked; otherwise hasplate stays 0 and the plate is empty.
                if (mHasCarParking) {
                    if (cb_has_parkingspace.isChecked) {
                        if (TextUtils.isEmpty(car_number.text)) {
                            ToastUtil.show(this@OAAddVisitorActivity, "请输入车牌号")
                            return
                        }
                        platenumbers = car_number.text.toString()
                        hasplate = 1
                    }
                }

                // The name is sent untrimmed while the phone is trimmed; the result arrives in the
                // addBiz listener set in initialize.
                addBiz?.request(merchant_name_et.text.toString(), phone.trim(),
                        mQRcodeValidTime, companyid, mcurrenthead, hasplate, arrivalTime, platenumbers)
            }
        }
    }

    //任一没值时返回true
    //都有值的话校验一下有效期时间戳是否符合条件
    private fun timeValid(arrivalTime: String?, qRcodeValidTime: String? = mQRcodeValidTime): Boolean {
        // Returns true when either value is missing, since there is nothing to compare yet.
        if (arrivalTime.isNullOrBlank() || qRcodeValidTime.isNullOrBlank()) {
            return true
        }
        // Parses the displayed arrival text back and scales it by 1000 to milliseconds, so it
        // matches the Long overload.
        val arrivalTimeStamp = TimeUtil.dateToTimeStamp(arrivalTime, "yyyy-MM-dd HH:mm") * 1000

        // Called from the validity dialog, so the message asks for a validity reaching past the
        // computed end time.
        return timeValid(arrivalTimeStamp = arrivalTimeStamp, qRcodeValidTime = qRcodeValidTime, toastQRcodeTime = true)
    }

    //    arrivalTimeStamp 入参的值是毫秒 qRcodeValidTime 有效期为小时数 超出有效期时弹窗提示并返回false
    private fun timeValid(arrivalTimeStamp: Long, qRcodeValidTime: String? = mQRcodeValidTime, toastQRcodeTime: Boolean = true): Boolean {

        if (qRcodeValidTime.isNullOrBlank()) {
            return true
        }
        // Hours to milliseconds: a validity of "26" gives 26 × 3,600,000 = 93,600,000 ms.
        val qrCodeTime = qRcodeValidTime.toLong() * 60L * 60 * 1000
        // The window is measured from now, not from the arrival time: with 26 hours, any arrival
        // more than 26 hours from this moment fails.
        val validEndTime = System.currentTimeMillis() + qrCodeTime
        LogHupa.iLogHupa("arrivalTimeStamp=$arrivalTimeStamp, qrCodeTime=$qrCodeTime, now=${System.currentTimeMillis() + qrCodeTime}")
        if (arrivalTimeStamp > validEndTime) {
            val validEndTimeDate = OATimeUtils.getTime(validEndTime, "yyyy-MM-dd HH:mm")
            // The flag only picks the wording: true blames the validity, false blames the arrival
            // time. Both cases return false.
            if (toastQRcodeTime) {
                ToastUtil.show(this, "二维码有效期早于预计到达时间，请设定超出$validEndTimeDate 的有效期")
            } else {
                ToastUtil.show(this, "预计到达时间超出二维码有效期，请设定$validEndTimeDate 之前的时间")

            }
            return false
        }
        return true
    }


    /**
     * 有效期时间控件
     */
    private fun dialogSelDayHours() {
        val dialog: Dialog
        val inflate = LayoutInflater.from(this).inflate(R.layout.oa_task_myself_time_dialog, null)
        dialog = Dialog(mContext, R.style.cust_dialog)
        dialog.setContentView(inflate)
        // input1 holds days and input2 holds hours.
        val input1 = inflate.findViewById<View>(R.id.dialog_input_et1) as EditText
        val input2 = inflate.findViewById<View>(R.id.dialog_input_et2) as EditText
        val sureTv = inflate.findViewById<View>(R.id.sure_tv) as TextView
        sureTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // If exactly one box is empty it becomes "0"; if both are empty the dialog stays
                // open with a toast.
                if (StringUtils.isEmpty(input1.text.toString())) {
                    if (StringUtils.isEmpty(input2.text.toString())) {
                        ToastUtil.show(mContext, "请选择时限")
                        return
                    } else {
                        input1.setText("0")
                    }
                }
                if (StringUtils.isEmpty(input2.text.toString())) {
                    if (StringUtils.isEmpty(input1.text.toString())) {
                        ToastUtil.show(mContext, "请选择时限")
                        return
                    } else {
                        input2.setText("0")
                    }
                }
                // A zero-length validity, such as 0 days and 0 hours, is rejected as well.
                if (input1.text.toString().toInt() == 0 && input2.text.toString().toInt() == 0) {
                    ToastUtil.show(mContext, "请选择时限")
                    return
                }
                day = input1.text.toString().toInt()
                hour = input2.text.toString().toInt()
                // Stored in hours: 1 day and 2 hours give "26".
                mQRcodeValidTime = (day * 24 + hour).toString()

                //结束边界值判断
                var arrivalTime = arrival_time.text.toString()
                // If the validity ends before the chosen arrival time, the dialog stays open and
                // the label is not updated.
                if (!timeValid(arrivalTime.trim())) return

                // Days are shown only when above zero: 1 and 2 give "1天2小时", while 0 and 5 give
                // "5小时".
                visitor_tv_end.text = (if (day > 0) "" + day + "天" else "") + "" + hour + "小时"
                dialog.dismiss()

            }
        })
        dialog.create()
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A crop error comes back with a result code other than RESULT_OK, so it is handled before
        // the OK filter below.
        if (UCrop.REQUEST_CROP == requestCode && UCrop.RESULT_ERROR == resultCode) {
            CommonCropPhotoUtil.handleCropError(data, this)
        }
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CommonCropPhotoUtil.CAMERA_REQUEST_CODE//相机
                -> {
                    // Without a network nothing is uploaded and the picked photo is dropped.
                    if (!NetworkUtil.isNetworkConnected(this)) {
                        ToastUtil.show(this, "当前网络不可用")
                        return
                    }
                    mFilePath?.clear()
                    // The camera writes to the crop helper's temp path, which is uploaded as the
                    // only entry.
                    mFilePath?.add(CommonCropPhotoUtil.mTempPhotoPath)
                    mUploadPictureBiz?.request(mFilePath, "pic")
                    showNotTouchDialog()
                }
                UCrop.REQUEST_CROP//相册剪切后
                -> CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener)
                114 -> {
                    //相册选择头像
                    if (!NetworkUtil.isNetworkConnected(this)) {
                        ToastUtil.show(this, "当前网络不可用")
                        return
                    }
                    mFilePath?.clear()
                    // The flag is reset at once so the same album selection is not processed again
                    // on a later result.
                    if (LocalImageHelper.getInstance().isResultOk) {
                        LocalImageHelper.getInstance().isResultOk = false
                        //获取选中的图片
                        val checkedItems = LocalImageHelper.getInstance().checkedItems

                        var fileList: MutableList<File> = ArrayList(checkedItems.size)

                        val numCount = checkedItems.size//选中数量
                        for (i in 0 until numCount) {
                            var imagePath = MomentImageUtils.getImagePath(Uri.parse(checkedItems[i].getOriginalUri()), this)
                            fileList.add(File(imagePath))
                        }
                        showLoadingProgressDialog()
                        // Compression is asynchronous; its callback rebuilds mFilePath from the
                        // compressed files, drops nulls and only then starts the upload.
                        LubanUtil.compress(this, fileList) {
                            dismissNotTouchDialog()
                            mFilePath?.clear()
                            for (file in it.filterNotNull()) {
                                mFilePath?.add(file.absolutePath)
                            }
                            mUploadPictureBiz?.request(mFilePath, "pic")
                            showNotTouchDialog()
                            LocalImageHelper.getInstance().checkedItems.clear()
                        }
                        // Compression works on fileList, which was built before this clear, so
                        // emptying the selection here does not change what is uploaded.
                        if (checkedItems.size > 0) {
                            checkedItems.clear()
                        }

                    }
                }
                323 -> {
                    if (data != null) {
                        // The history screen returns an OAMyVisitorHistoryListBean.Data under
                        // "extra:info"; only the name, phone and avatar are taken, and the company
                        // is left as it is.
                        val mybean = data.getParcelableExtra<Parcelable>("extra:info") as OAMyVisitorHistoryListBean.Data
                        merchant_name_et.setText(mybean.name)
                        visitor_phone_et.setText(mybean.phone)
                        mcurrenthead = mybean.avatar ?: ""
                        GlideLoadUtils.LoadCircleNobordImage(this, mybean.avatar.toString(), item_image, R.drawable.com_default_head_ic)

                    }

                }
                else -> {
                }
            }
        }
    }

    //裁剪完成后保存图片并上传
    var mPhotoListener: CommonCropPhotoUtil.OnPictureSelectedListener = object : CommonCropPhotoUtil.OnPictureSelectedListener {
        override fun onPictureSelected(uri: Uri?, bitmap: Bitmap?) {
            mFilePath?.clear()
            // The cropped bitmap is saved as pic.png and that path becomes the single upload
            // entry.
            val filePath = ImageUtil.saveBitmap(this@OAAddVisitorActivity, bitmap, 0, null, "pic.png", true)
            val width = LuBanImageUtils.get(this@OAAddVisitorActivity).getImageSize(filePath)[0]
            val height = LuBanImageUtils.get(this@OAAddVisitorActivity).getImageSize(filePath)[1]
            // The image width and height are read only for logging.
            LogUtil.error(this@OAAddVisitorActivity.javaClass, "$width * $height")
            mFilePath?.add(filePath)
            mUploadPictureBiz?.request(mFilePath, "pic")
            showNotTouchDialog()
        }
    }

    /**
     * 检查SDCard相关权限
     */
    private fun checkStoragePermission(): Boolean {
        // Below API 23 (Marshmallow) no runtime check is needed; from that version on, the result
        // comes from PermissionUtils with request code 0.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var per = grantResults.isNotEmpty()
        // Any denial leaves the popup closed. An empty result array (an interrupted request)
        // counts as denied.
        for (i in grantResults) {
            if (i == PackageManager.PERMISSION_DENIED) {
                per = false
                break
            }
        }
        if (per) {
            // The popup is anchored at add_head_tv, whichever of the two photo views started the
            // request.
            mPopupView!!.showView(findViewById(R.id.add_head_tv))
        }
    }
}
