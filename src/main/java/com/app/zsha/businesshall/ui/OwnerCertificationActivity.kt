/*
 * Shows the owner's certification record and lets the user edit the backup phone number and
 * replace the real-name avatar. On load, GetOwnerInfoBiz returns the record to
 * getOwnerInfoCallback, which fills the views and the list adapter and stores id_2 and member_id.
 * Submit and the avatar upload both depend on those two values. The avatar path runs from a
 * head_fl click through a permission check and the popup, to camera or gallery, then cropping in
 * onActivityResult, then mPhotoListener, which uploads the image through ModifyRealAvatarBiz.
 */
package com.app.zsha.businesshall.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ImageUtil
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.biz.ModifyRealAvatarBiz
import com.app.zsha.businesshall.adapter.PropertyOwnerAdapter
import com.app.zsha.businesshall.biz.GetOwnerInfoBiz
import com.app.zsha.businesshall.biz.SetOwnerInfoBiz
import com.app.zsha.businesshall.model.OwnerCertification
import com.app.zsha.utils.GlideLoadUtils
import com.app.zsha.utils.PermissionUtils
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil
import com.app.zsha.widget.DividerItemDecoration
import com.app.zsha.widget.PopupView
import com.kevin.crop.UCrop
import java.io.File

class OwnerCertificationActivity : BaseFragmentActivity() {

    /**
     * The popup and its root view are created together on the first showPhotoView call and reused
     * afterwards.
     */
    private var mPopupView: PopupView? = null
    private var mView: View? = null
    private var mTakePhoto: TextView? = null //拍照
    private var mSelectPhoto: TextView? = null // 图片库
    private var mCancelTv: TextView? = null  // 取消
    /**
     * A new instance replaces this one each time a cropped picture is delivered.
     */
    var mModifyRealAvatarBiz: ModifyRealAvatarBiz? = null
    /**
     * Filled from the loaded record, or empty when the record has no memberId, and passed with the
     * avatar upload.
     */
    var member_id:String = ""
    /**
     * Record id from the loaded data; it stays null until loading succeeds, and submit does
     * nothing while it is null.
     */
    private var id_2:String? = null

    /**
     * Both permissions are checked together by checkStoragePermission before the photo popup may
     * open.
     */
    private val REQUEST_PERMSSION = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    private lateinit var mAdapter:PropertyOwnerAdapter

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to apply, and the
        // light-status-bar flag darkens the icons so they stay visible on the white bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            val window:Window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = android.graphics.Color.WHITE
        }
        setContentView(R.layout.activity_owner_certification)
    }

    override fun initialize() {
        findViewById<TextView>(R.id.titleTv).text=resources.getString(R.string.owner_certification)
        val getOwnerInfoBiz = GetOwnerInfoBiz(getOwnerInfoCallback)
        // The result arrives asynchronously in getOwnerInfoCallback.
        getOwnerInfoBiz.getOwnerInfo(null)
    }

    /**
     * One handler serves both the main screen and the popup, because showPhotoView registers this
     * activity as the popup buttons' click listener.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.submit -> {
                id_2?: return
                val setOwnerInfoBiz = SetOwnerInfoBiz(doOwnerInfoCallback)
                // Sends the trimmed backup number; on success doOwnerInfoCallback closes the
                // screen.
                setOwnerInfoBiz.setOwnerInfo(id_2,findViewById<EditText>(R.id.backup_phonenumber).text.toString().trim(),null)
            }
            R.id.head_fl ->{
                // Returns early when permission is missing; onRequestPermissionsResult opens the
                // popup later, once every permission is granted.
                if(!checkStoragePermission()) {
                    return
                }
                showPhotoView(v)
            }
            R.id.take_photo->{
                CommonCropPhotoUtil.startTakePhote(this)
                this.mPopupView?.dismissView()
            }
            R.id.select_photo->{
                CommonCropPhotoUtil.startPickFromGallery(this)
                this.mPopupView?.dismissView()
            }
            R.id.cancel_tv ->{
                this.mPopupView?.dismissView()
            }
            else -> {}
        }
    }

    override fun findView() {
        val linearLayoutManager: LinearLayoutManager  = LinearLayoutManager(this)
        linearLayoutManager.isSmoothScrollbarEnabled = true
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        // Nested scrolling is disabled, so the list does not take part in nested scroll dispatch
        // with its parent.
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
                DividerItemDecoration(
                        this,
                        1))
        // This must be assigned before the load callback fires, because that callback calls addAll
        // on this lateinit field.
        mAdapter = PropertyOwnerAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter=mAdapter
        // Only these two views are wired here; the popup buttons get their listener in
        // showPhotoView.
        setViewsOnClick(this,findViewById(R.id.head_fl),findViewById(R.id.submit))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored. Gallery and camera results both go to the crop screen,
        // and the crop result goes to mPhotoListener through handleCropResult.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                // picked from gallery
                CommonCropPhotoUtil.GALLERY_REQUEST_CODE -> CommonCropPhotoUtil.startCropActivity(data!!.data, this, 480, 720)
                // taken with camera
                CommonCropPhotoUtil.CAMERA_REQUEST_CODE -> if (!TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath)) {
                    CommonCropPhotoUtil.startCropActivity(File(CommonCropPhotoUtil.mTempPhotoPath), this, 480, 720)
                }
                // crop finished
                UCrop.REQUEST_CROP -> CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener)
            }
        }
    }

    /**
     * 显示浮层
     */
    private fun showPhotoView(v: View?) {
        // The popup is built once, so later clicks only reach showView.
        if(this.mView == null){
            this.mView  = LayoutInflater.from(this).inflate(R.layout.setting_popup_head_icon,null)
            this.mPopupView = PopupView(this,this.mView!!)
            if(this.mView != null){
                //拍照
                this.mTakePhoto  = this.mView!!.findViewById(R.id.take_photo) as TextView
                //图片库
                this.mSelectPhoto  = this.mView!!.findViewById(R.id.select_photo) as TextView
                //取消
                this.mCancelTv  = this.mView!!.findViewById(R.id.cancel_tv) as TextView

                // Any touch on the popup root dismisses it. Returning false lets the touch
                // continue, so the buttons inside still receive clicks.
                this.mView!!.setOnTouchListener(object :View.OnTouchListener{
                    override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                        mPopupView?.dismissView()
                        return false
                    }
                })
            }

            this.mTakePhoto?.setOnClickListener(this@OwnerCertificationActivity)
            this.mSelectPhoto?.setOnClickListener(this@OwnerCertificationActivity)
            this.mCancelTv?.setOnClickListener(this@OwnerCertificationActivity)
        }
        this.mPopupView?.showView(v)
    }


    /**
     * 检查存储卡权限
     */
    private fun checkStoragePermission(): Boolean {
        // Below API 23 there are no runtime permissions, so this returns true at once.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Starts false for an empty result, such as a cancelled request, so the popup does not
        // open. Any single denial also keeps it false.
        var hasAllPermission = grantResults.isNotEmpty()
        for (grantResult in grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                hasAllPermission = false
                break
            }
        }

        if (hasAllPermission) {
            // The request code is not checked, so any fully granted request opens the popup
            // anchored on head_fl.
            showPhotoView(findViewById<FrameLayout>(R.id.head_fl))
        }
    }

    private val mPhotoListener = object : CommonCropPhotoUtil.OnPictureSelectedListener {
        override fun onPictureSelected(fullPath: Uri?, bitmap: Bitmap?) {
            // Clearing first makes setImageURI reload even when the crop writes to the same URI as
            // last time, because ImageView skips an identical URI.
            findViewById<ImageView>(R.id.iv_realhead).setImageBitmap(null)
            findViewById<ImageView>(R.id.iv_realhead).setImageURI(fullPath)
            // The image is uploaded only when the loaded drawable is a BitmapDrawable; otherwise
            // the picture is shown but nothing is sent.
            val d= findViewById<ImageView>(R.id.iv_realhead).drawable as? BitmapDrawable
            d?.let {
                val images = mutableListOf<String>()
                // The shown bitmap is saved as a file, and its path becomes the only entry in the
                // upload list.
                val image = ImageUtil.saveBitmap(this@OwnerCertificationActivity, it.bitmap, 1, null,
                        "avatar.jpg", true)
                images.add(image)
                // The blocking dialog stays up until either upload callback dismisses it.
                showNotTouchDialog()
                mModifyRealAvatarBiz = ModifyRealAvatarBiz(object : ModifyRealAvatarBiz.OnModifyListener {
                    override fun onModifySuccess(avatarUrl: String) {
                        dismissNotTouchDialog()
                    }

                    override fun onModifyFail(message: String, errorCode: Int) {
                        dismissNotTouchDialog()
                        ToastUtil.show(this@OwnerCertificationActivity, message)
                    }
                })
                if (TextUtils.isEmpty(member_id)) {
                    member_id = ""
                }
                mModifyRealAvatarBiz?.request(images, "avatar", member_id)
            }

        }
    }

    private val getOwnerInfoCallback = object : GetOwnerInfoBiz.CallBackListener {
        override fun onSuccess(response: OwnerCertification) {
            // These two values gate submit and go with the avatar upload, so they are stored
            // before any view is filled.
            id_2 = response.id
            member_id = response.memberId ?: ""
            findViewById<TextView>(R.id.name).text = response.name
            findViewById<TextView>(R.id.identify).text = response.idcard
            findViewById<TextView>(R.id.phonenumber).text = response.phone
            // A null backup number leaves whatever text the field already holds.
            if(response.phone2 != null){
                findViewById<EditText>(R.id.backup_phonenumber).setText(response.phone2)
            }
            // The drawable oa_take_photo is used while the face image is missing or loading.
            GlideLoadUtils.getInstance().glideLoad(mContext, response.faceImg,findViewById<ImageView>(R.id.iv_realhead),R.drawable.oa_take_photo)
            val regionJson = response.regionJson
            mAdapter.addAll(regionJson)
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            if (msg != null) {
                Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
            }

        }
    }

    private val doOwnerInfoCallback = object : SetOwnerInfoBiz.CallBackListener {
        override fun onSuccess(response: String?) {
            // The screen closes only after the server accepts the update; on failure it stays open
            // and a toast shows only when a message is given.
            finish()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            if (msg != null) {
                Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
            }

        }
    }
}
