/*
 * Shows an owner's certification record for the member id passed in the intent, and lets the user
 * change the backup phone number and the real-person avatar. initialize sends a GetOwnerInfoBiz
 * request, and its success callback stores ownerId and fills the read-only fields. Submit sends
 * ownerId, the trimmed backup phone and memberId through SetOwnerInfoBiz, and closes the screen on
 * success. Tapping the head area checks permissions, opens a take-or-pick popup, and passes the
 * image through the crop screen. PhotoListener then saves the crop and uploads it with
 * ModifyRealAvatarBiz behind a blocking dialog. Submit does nothing until the owner info has
 * loaded.
 */
package com.app.zsha.businesshall.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ImageUtil
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.biz.ModifyRealAvatarBiz
import com.app.zsha.businesshall.biz.GetOwnerInfoBiz
import com.app.zsha.businesshall.biz.SetOwnerInfoBiz
import com.app.zsha.businesshall.model.OwnerCertification
import com.app.zsha.utils.GlideLoadUtils
import com.app.zsha.utils.PermissionUtils
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil
import com.app.zsha.widget.PopupView
import com.kevin.crop.UCrop

import kotlinx.android.synthetic.main.activity_building_data_owner_modify.*

import java.io.File

class BuildingDataOwnerModifyActivity: BaseFragmentActivity() {
    private var mCancelTv: TextView? = null
    private var mSelectPhoto: TextView? = null
    private var mTakePhoto: TextView? = null
    private var mPopupView: PopupView? = null
    private var mView: View? = null
    /**
     * Storage and camera are checked together before the photo popup, and only on API 23 and
     * above.
     */
    private val REQUEST_PERMSSION = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    /**
     * Only the owner-info success callback sets this. doOwnerInfo returns early while it is still
     * null.
     */
    private var ownerId: String? = null
    var mModifyRealAvatarBiz: ModifyRealAvatarBiz? = null
    /**
     * Read from the "member_id" extra and reused for the info fetch, the save and the avatar
     * upload.
     */
    var memberId: String? = null

    /**
     * Same status bar setup as the other screens. White bar with light-mode icons on API 23+, where
     * the light icon flag takes effect.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            //设置透明状态栏,这样才能让 ContentView 向上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //需要设置这个才能设置状态栏颜色
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_building_data_owner_modify)
    }

    override fun initialize() {
        titleTv.text = intent.getStringExtra("floor_unit")
        memberId = intent.getStringExtra("member_id")
        // The reply arrives asynchronously at ownerInfoCallback, which fills the views.
        GetOwnerInfoBiz(ownerInfoCallback).getOwnerInfo(memberId)
    }

    override fun findView() {
        setViewsOnClick(this, head_fl, submit)
    }

    /**
     * This one handler serves both the screen's views and the popup's three buttons, which
     * showPhotoView registers with this activity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.head_fl -> {
                // When permission is missing, the popup is not shown here.
                // onRequestPermissionsResult opens it once every requested permission is granted.
                if (checkStoragePermission()) {
                    showPhotoView(v)
                }
            }
            R.id.submit -> doOwnerInfo()
            R.id.take_photo -> {
                CommonCropPhotoUtil.startTakePhote(this)
                mPopupView?.dismissView()
            }
            R.id.select_photo -> {
                CommonCropPhotoUtil.startPickFromGallery(this)
                mPopupView?.dismissView()
            }
            R.id.cancel_tv -> mPopupView?.dismissView()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for all three request codes.
        if (RESULT_OK == resultCode) {
            when (requestCode) {
            /* 拍照获取图片 */
                CommonCropPhotoUtil.CAMERA_REQUEST_CODE -> {
                    // The camera result carries no image data. The photo is read from the temp
                    // path the crop util recorded, and cropping is skipped if that path is empty.
                    if (!TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath))
                        CommonCropPhotoUtil.startCropActivity(File(CommonCropPhotoUtil.mTempPhotoPath!!), this, 480, 720)
                }

            /* 相册选取图片 */
                CommonCropPhotoUtil.GALLERY_REQUEST_CODE -> {
                    // The picked image's Uri comes from the result intent's data and is cropped
                    // with the same 480 and 720 arguments as the camera branch.
                    CommonCropPhotoUtil.startCropActivity(data!!.data, this, 480, 720)
                }

            /* 裁剪图片完毕, 设置图片 */
                UCrop.REQUEST_CROP -> {
                    // The cropped picture is delivered to mPhotoListener, which shows and uploads
                    // it.
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener)
                }
            }
        }
    }

    /**
     * 展示拍照选择view
     *
     * @param v
     */
    private fun showPhotoView(v: View?) {
        // The popup is inflated once on first use and reused on later taps.
        if (mView == null) {
            mView = LayoutInflater.from(this).inflate(R.layout.setting_popup_head_icon, null)
            mPopupView = PopupView(this, mView!!)
            mView?.apply {
                mTakePhoto = findViewById(R.id.take_photo) as TextView
                mSelectPhoto = findViewById(R.id.select_photo) as TextView
                mCancelTv = findViewById(R.id.cancel_tv) as TextView
                // Any touch on the popup's root view dismisses it. Returning false leaves the
                // event unconsumed.
                setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        mPopupView?.dismissView()
                        return false
                    }
                })
            }
            mTakePhoto?.setOnClickListener(this)
            mSelectPhoto?.setOnClickListener(this)
            mCancelTv?.setOnClickListener(this)
        }
        mPopupView?.showView(v)
    }

    private fun checkStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0)
        } else {
            true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This starts false when grantResults is empty, so an empty result never opens the popup.
        // The request code is not checked.
        var hasPermission = grantResults.isNotEmpty()
        for (permission in grantResults) {
            if (PackageManager.PERMISSION_DENIED == permission) {
                hasPermission = false
                break
            }
        }
        if (hasPermission) {
            // The popup is anchored at head_fl here because the original click view is not
            // available in this callback.
            showPhotoView(head_fl)
        }
    }

    private val ownerInfoCallback = object : GetOwnerInfoBiz.CallBackListener {
        override fun onFailure(error: String?, status: Int) {
            if (error != null) {
                Toast.makeText(applicationContext, error, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onSuccess(ownerCertification: OwnerCertification) {
            ownerId = ownerCertification.id
            name.text = ownerCertification.name
            identify.text = ownerCertification.idcard
            phonenumber.text = ownerCertification.phone
            // The backup number is only written when non-null, so the field keeps its current text
            // otherwise.
            if (ownerCertification.phone2 != null) backup_phonenumber.setText(ownerCertification.phone2)
            GlideLoadUtils.getInstance().glideLoad(mContext, ownerCertification.faceImg, iv_realhead, R.drawable.oa_take_photo)
        }
    }

    private fun doOwnerInfo() {
        // The owner id comes from the load callback. Without it there is no record to update.
        if (ownerId == null) return
        val setOwnerInfoBiz = SetOwnerInfoBiz(doOwnerInfoCallback)
        val telPhone = backup_phonenumber.text.toString()
        // Only the trimmed backup phone is sent. Name, id card and phone are display only.
        setOwnerInfoBiz.setOwnerInfo(ownerId, telPhone.trim(), memberId)
    }

    private val doOwnerInfoCallback = object : SetOwnerInfoBiz.CallBackListener {
        override fun onFailure(error: String?, status: Int) {
            if (error != null) {
                Toast.makeText(applicationContext, error, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onSuccess(responseStr: String?) {
            // Any other success text leaves the screen open and shows nothing.
            if ("成功" == responseStr) {
                finish()
                // The toast uses the application context, so it still shows after finish().
                Toast.makeText(applicationContext, "修改成功", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private inner class PhotoListener : CommonCropPhotoUtil.OnPictureSelectedListener {
        override fun onPictureSelected(fullPath: Uri?, bitmap: Bitmap?) {
            // Clearing first resets the view's stored Uri, so setImageURI reloads even if the crop
            // output reuses the same Uri.
            iv_realhead.setImageBitmap(null)
            iv_realhead.setImageURI(fullPath)
            // The bitmap parameter is not used. The bitmap is read back from the displayed
            // drawable, and nothing is uploaded if that drawable is not a BitmapDrawable.
            val d = iv_realhead.getDrawable()
            val bd = d as? BitmapDrawable
            if (bd != null) {
                val ss = ArrayList<String>()
                // The image is saved as "avatar.jpg", and its path goes in a one-element list for
                // the upload request.
                ss.add(ImageUtil.saveBitmap(this@BuildingDataOwnerModifyActivity, bd.bitmap, 1, null, "avatar.jpg", true))
                // This dialog stays up until one of ModifyListener's callbacks dismisses it.
                showNotTouchDialog()
                mModifyRealAvatarBiz = ModifyRealAvatarBiz(ModifyListener())
                mModifyRealAvatarBiz?.request(ss, "avatar", memberId)
            }

        }

        private inner class ModifyListener : ModifyRealAvatarBiz.OnModifyListener {
            override fun onModifySuccess(avatar: String) {
                // On success, the locally shown image stays as it is and no message is shown.
                dismissNotTouchDialog()
            }

            override fun onModifyFail(msg: String, status: Int) {
                dismissNotTouchDialog()
                ToastUtil.show(this@BuildingDataOwnerModifyActivity, msg)
            }
        }
    }

    /**
     * The crop-result branch of onActivityResult hands pictures to this listener.
     */
    private var mPhotoListener: CommonCropPhotoUtil.OnPictureSelectedListener = PhotoListener()

}
