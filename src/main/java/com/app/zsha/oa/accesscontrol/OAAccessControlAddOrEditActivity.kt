/*
 * Runs the form for adding or editing one access-control device. The launch helpers put device
 * fields into Intent extras, and initIntent copies them into the m-fields and prefills the form. A
 * flow dialog collects three choices into mType, mInOutType/mInOutTypeName and
 * mClassId/mClassName/mLevel: group 0 is the type, group 1 the direction and group 2 the area
 * class. The photo path runs from camera or gallery, through cropping, to a saved PNG and an
 * upload that sets mDevicePic. Submit validates the fields, then posts to the add or edit endpoint
 * depending on isFromEdit. The dialog groups in `filter` are only built after the class list
 * arrives, and group 2 is rebuilt when the type changes or an EventBus refresh delivers new
 * classes.
 */
package com.app.zsha.oa.accesscontrol

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ImageUtil
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.OAAccessClassBean
import com.app.zsha.bean.zuanshi.OAAccessContrlListBean
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.TitleFlowBean
import com.app.zsha.dialog.widget.showFlowFilterDialog
import com.app.zsha.dialog.widget.showSelectList
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.accesscontrol.adapter.OAAccessControlAdapter
import com.app.zsha.oa.accesscontrol.event.RefreshEntranceClassListEvent
import com.app.zsha.oa.bean.OAPictureBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.GlideLoadUtils
import com.app.zsha.utils.PermissionUtils
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil
import com.kevin.crop.UCrop
import java.io.File
import kotlinx.android.synthetic.main.activity_oa_access_add_edit.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAAccessControlAddOrEditActivity : BaseFragmentActivity() {
    companion object {
        /**
         * These permissions go to PermissionUtils.checkPermission with request code 0 before any
         * photo is taken or picked.
         */
        val REQUEST_PERMSSION = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )

        @JvmStatic
        fun launch(ctx: Context, seriaNo: String,fromType: Int) {
            val intent = Intent(ctx, OAAccessControlAddOrEditActivity::class.java)
            intent.putExtra("serialno", seriaNo.trim())
            intent.putExtra("from_type", fromType)
            ctx.startActivity(intent)
        }

        @JvmStatic
        fun launch(
            ctx: Context, data:OAAccessContrlListBean,fromType: Int
        ) {
            // goType is turned into a direction label by the adapter, and initIntent later scans
            // that label to rebuild the numeric direction code.
            launch(ctx, data.id, data.serialno, data.type, data.deviceName, data.deviceNum, OAAccessControlAdapter.getInOutType(data.goType), data.level, data.devicePic, data.deviceDescription, data.classId, data.className, fromType)
        }

        @JvmStatic
        fun launch(
            ctx: Context,
            deviceId: String?,
            serialno: String?,
            type: String?,
            deviceName: String?,
            deviceNum: String?,
            mInOutType: String?,
            level: String?,
            devicePic: String?,
            deviceDescription: String?,
            classId: String?,
            className: String?,
            fromType: Int
        ) {
            // from_edit set to true makes initIntent read every extra below and show the edit
            // title.
            val intent = Intent(ctx, OAAccessControlAddOrEditActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("from_type", fromType)
            intent.putExtra("serialno", serialno)
            intent.putExtra("trends_category", type)
            intent.putExtra("device_name", deviceName)
            intent.putExtra("device_num", deviceNum)
            intent.putExtra("entrance_type", mInOutType)
            intent.putExtra("level", level)
            intent.putExtra("device_pic", devicePic)
            intent.putExtra("device_description", deviceDescription)
            intent.putExtra("class_id", classId)
            intent.putExtra("class_name", className)
            intent.putExtra("from_edit", true)
            ctx.startActivity(intent)
        }
    }

    /**
     * Registers with EventBus so that upDate receives RefreshEntranceClassListEvent.
     */
    override fun useEventBus(): Boolean = true

    private var mLoadingDialog: RequestLoadingDialog? = null
    /**
     * Null means the class list has not been fetched yet; showCategoryDialog requests it on that
     * condition, and the success callback makes it non-null.
     */
    private var mAreaData: MutableList<OAAccessClassBean>? = null
    /**
     * Records whether group 2 currently lists public classes only; upDate rebuilds the group in
     * the same mode, and the class editor receives this flag.
     */
    private var isOpenClz: Boolean = false
    /**
     * Dialog groups in fixed order: index 0 is the type, 1 is the direction, and 2 is the area
     * class; the confirm callback depends on these positions.
     */
    private var filter: MutableList<TitleFlowBean> = mutableListOf()

    private var mClassRequest: CommonHttpBiz<OAAccessClassBean>? = null
    private var mFromType = -1
    private var mSeriaNo = ""
    private var mId = ""
    /**
     * "1" means enterprise and "2" means public, matching the ids in buildDefaultFilterParam and
     * the labels in buildCategory.
     */
    private var mType = ""
    private var mDeviceName = ""
    private var mDeviceNum = ""
    private var mLevel = ""
    /**
     * "1" is an entrance and "2" an exit; mInOutTypeName holds the label that is displayed.
     */
    private var mInOutType = ""
    private var mInOutTypeName = ""
    private var mDevicePic = ""
    private var mDeviceDescription = ""
    private var mClassId = ""
    private var mClassName = ""
    private var isFromEdit: Boolean = false
    private fun initIntent() {
        mFromType = intent.getIntExtra("from_type", -1)
        mSeriaNo = intent.getStringExtra("serialno") ?: ""
        isFromEdit = intent.getBooleanExtra("from_edit", false)
        if (isFromEdit) {
            mId = intent.getStringExtra("device_id") ?: ""
            // An edited device with no category extra defaults to type "1".
            mType = intent.getStringExtra("trends_category") ?: 1.toString()
            mDeviceName = intent.getStringExtra("device_name") ?: ""
            mDeviceNum = intent.getStringExtra("device_num") ?: ""
            mInOutTypeName = intent.getStringExtra("entrance_type") ?: ""
            // Only a label containing the exit text gives "2"; any other label, including an empty
            // one, gives "1".
            mInOutType = if (mInOutTypeName.contains("出口")) 2.toString() else 1.toString()
            mLevel = intent.getStringExtra("level") ?: ""
            mDevicePic = intent.getStringExtra("device_pic") ?: ""
            mClassId = intent.getStringExtra("class_id") ?: ""
            mClassName = intent.getStringExtra("class_name") ?: ""
            mDeviceDescription = intent.getStringExtra("device_description") ?: ""
            titleTv.text = resources.getString(R.string.access_control_edit)
        } else {
            titleTv.text = resources.getString(R.string.access_control_add)
        }
        tv_seria_no.text = mSeriaNo
        // With appLevel true the level is appended whenever mLevel is set, which only happens in
        // edit mode here.
        tv_category_name.text = buildCategory(true)
        // These setText calls fire the watchers added in initEdit, so the character counters start
        // at the prefilled lengths.
        et_name.setText(mDeviceName)
        et_remarks.setText(mDeviceDescription)
        // The delete button only appears when a picture already exists, so there is always
        // something for it to clear.
        if (mDevicePic.isNotBlank()) {
            GlideLoadUtils.getInstance().glideLoad(mContext, mDevicePic, add_pic, R.drawable.oa_take_photo)
            item_delete.visible()
        }
    }

    /**
     * Joins the type label, direction label and class name with "-" and adds the level after "·".
     * For example, with mType "1", label "入口", class "A" and level "2" with appLevel true, it
     * builds "企业型-入口-" plus "A", then "·", then getLevel("2")+"级". If the class is empty, the
     * buffer already ends in "-", so no "·" is added before the level.
     */
    private fun buildCategory(appLevel: Boolean = false): String {
        val buffer = StringBuffer()
        if (mType == 1.toString()) {
            buffer.append("企业型")
        } else if (mType == 2.toString()) {
            buffer.append("公共型")
        }
        if (buffer.isNotBlank() && !buffer.endsWith("-")) {
            buffer.append("-")
        }
        if (mInOutTypeName.isNotBlank()) {
            buffer.append(mInOutTypeName)
        }
        if (buffer.isNotBlank() && !buffer.endsWith("-")) {
            buffer.append("-")
        }
        // The class name is used only while a class id is present.
        if (mClassId.isNotBlank()) {
            if (mClassName.isNotBlank()) {
                buffer.append(mClassName)
            }
        }
        if (mLevel.isNotBlank() && appLevel) {
            if (buffer.isNotBlank() && !buffer.endsWith("-")) {
                buffer.append("·")
            }
            buffer.append(OAAccessControlAdapter.getLevel(mLevel) + "级")
        }
        // Removes a dangling separator, e.g. when only the type is set, "企业型-" becomes "企业型".
        return buffer.toString().removeSuffix("-")
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // 状态栏沉浸
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_oa_access_add_edit)
    }

    override fun initialize() {
        initRequest()
    }

    override fun findView() {
        // initEdit must run before initIntent, so that the prefilled text passes through the
        // watchers that keep mDeviceName and the counters in sync.
        initEdit()
        initIntent()
        initNotice()
        initClick()
    }

    private fun initNotice() {
        tv_category.text = buildNotice("门禁属性选择", "必选，可自主添加，分为公共型与企业型")
        tv_name.text = buildNotice("门禁名称")
        tv_pic.text = buildNotice("门禁图片（仅能上传1张）")
        tv_remark.text = buildNotice("门禁备注")
    }

    /**
     * Returns HTML-styled text: the title in grey, followed by a red asterisk and the note, with
     * the required-field notice as the default note.
     */
    private fun buildNotice(
        title: String,
        notice: String = "必填"
    ): CharSequence {
        return OAAccessControlUtils.formatText("<font color=\"#545454\">$title </font><font color=\"#ef5b5c\">*$notice</font>")
    }


    /**
     * Caps the name at 20 characters and the remarks at 300, with live "n/max" counters. The name
     * is mirrored into mDeviceName on every change, while the remarks are read only at submit
     * time.
     */
    private fun initEdit() {
        val maxLength = 20
        et_name.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        et_name.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mDeviceName = s.toString()
                tv_name_count.text = "%s/${maxLength}".format(s?.length)
            }
        })

        val maxLengthRemarks = 300
        et_remarks.filters = arrayOf(InputFilter.LengthFilter(maxLengthRemarks))
        et_remarks.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tv_remarks_count.text = "%s/${maxLengthRemarks}".format(s?.length)
            }
        })
    }

    private fun initClick() {
        layout_category.setOnRxClickListener {
            showCategoryDialog()
        }
        add_pic.setOnRxClickListener {
            showPhotoView()
        }
        // Clearing mDevicePic makes checkBeforeSubmit reject the form until a new picture is
        // uploaded.
        item_delete.setOnRxClickListener {
            item_delete.gone()
            mDevicePic = ""
            add_pic.setImageResource(R.drawable.oa_take_photo)
        }
        submit.setOnRxClickListener {
            submit()
        }
    }

    override fun onClick(v: View) {
    }

    private fun submit() {
        checkBeforeSubmit {
            addOrEditEntrance()
        }
    }

    /**
     * Edit mode also sends mId to the edit endpoint; both branches show mLoadingDialog while the
     * request runs.
     */
    private fun addOrEditEntrance() {
        if (isFromEdit) {
            mEditRequest?.request(
                "Api/Instruct/editEntranceDevice",
                DataManager.editEntranceInfo(
                    mId,
                    mSeriaNo,
                    mType,
                    mLevel,
                    mDeviceName,
                    mClassId,
                    mInOutType,
                    mDevicePic,
                    mDeviceDescription
                ),
                mLoadingDialog
            )
        } else {
            mAddRequest?.request(
                "Api/Instruct/setEntranceDevice",
                DataManager.addEntranceInfo(mSeriaNo, mType, mLevel, mDeviceName, mClassId, mInOutType, mDevicePic, mDeviceDescription),
                mLoadingDialog
            )
        }
    }

    private var mAddRequest: CommonHttpBiz<String>? = null
    private var mEditRequest: CommonHttpBiz<String>? = null

    /**
     * Checks the fields in order (type, name, picture, remarks), stops at the first gap with a
     * toast, and runs the action only if all pass. The direction and class are not checked.
     */
    private fun checkBeforeSubmit(function: () -> Unit) {
        if (mType.isBlank()) {
            toast("请先选择门禁属性!")
            return
        }
        if (mDeviceName.isBlank()) {
            toast("请先输入门禁名称!")
            return
        }
        if (mDevicePic.isBlank()) {
            toast("请先上传门禁图片!")
            return
        }
        // The remarks are trimmed and stored here because the remarks watcher never copies them.
        mDeviceDescription = et_remarks.text.toString().trim()
        if (mDeviceDescription.isBlank()) {
            toast("请先输入门禁备注!")
            return
        }
        function()
    }

    private fun initRequest() {
        // Creates the loading dialog and the four request objects that the click handlers and
        // dialog callbacks later use.
        mLoadingDialog = RequestLoadingDialog(this)

        mUploadRequest = CommonHttpBiz(OAPictureBean::class.java).onSuccessArray { datas ->
            if (datas.isEmpty()) {
                dismissNotTouchDialog()
                return@onSuccessArray
            }
            val img = datas[0]!!.img
            mDevicePic = img
            dismissNotTouchDialog()
            GlideLoadUtils.getInstance().glideLoad(mContext, mDevicePic, add_pic, R.drawable.oa_take_photo)
            item_delete.visibility = View.VISIBLE
        }.onError { exText, _ ->
            dismissNotTouchDialog()
            toast(exText)
        }

        // On the first class-list response, adds the type and direction groups, moves the already
        // chosen class to the front, appends the non-null classes, builds group 2 and reopens the
        // dialog, which now finds mAreaData set.
        mClassRequest = CommonHttpBiz(OAAccessClassBean::class.java).onSuccessArray { datas ->
            val data = datas.toMutableList()
            buildDefaultFilterParam()
            if (mAreaData == null) {
                mAreaData = mutableListOf()
            }
            if (mClassId.isNotBlank()) {
                // Moving the matching class to index 0 puts the current choice first in group 2.
                val toFirstBean = data.find { mClassId == it?.classId }
                if (toFirstBean != null) {
                    data.remove(toFirstBean)
                    data.add(0, toFirstBean)
                }
            }
            data.filterNotNull().forEach {
                mAreaData?.add(it)
            }
            addOrRefreshCompanyOrPublicArea()
            showCategoryDialog()
        }.onError { exText, _ -> toast(exText ?: "系统异常") }

        // Edit and add succeed the same way: they open the management screen, show a toast and
        // close this form.
        mEditRequest = CommonHttpBiz(String::class.java).onSuccess {
            startActivity(Intent(this, OAAccessControlManageActivity::class.java))
            toast("操作成功！")
            finish()
        }.onError { exText, exCode -> toast(exText ?: "系统异常") }

        mAddRequest = CommonHttpBiz(String::class.java).onSuccess {
            startActivity(Intent(this, OAAccessControlManageActivity::class.java))
            toast("操作成功！")
            finish()
        }.onError { exText, exCode -> toast(exText ?: "系统异常") }
    }

    /**
     * Group 2 for public mode keeps only classes whose level is "0" and shows their plain names.
     * Otherwise it shows every class as "name·N级". Both modes end with an "add" entry that has an
     * empty id and isAdd set.
     */
    private fun addOrRefreshCompanyOrPublicArea(isPublic: Boolean = false) {
        isOpenClz = isPublic
        if (filter.size > 2) {
            filter.removeAt(3)
        }
        val items = mutableListOf<TitleFlowBean.IdName>()
        if (isPublic) {
            items.addAll(
                mAreaData?.filter { "0" == it.level }
                    ?.map { TitleFlowBean.IdName(it.classId.toString(), it.className.toString()) }
                    ?: mutableListOf()
            )
        } else {
            items.addAll(
                mAreaData?.map {
                    TitleFlowBean.IdName(it.classId.toString(), "${it.className}·${OAAccessControlAdapter.getLevel(it.level)}级")
                } ?: mutableListOf()
            )
        }
        items.add(TitleFlowBean.IdName("", "添加", isAdd = true))
        // The group title means "by area category".
        filter.add(TitleFlowBean("按区域类别", items, 1).resetOnlySelectFirst())
    }

    /**
     * Holds the dialog's adapter while the class editor is open, so upDate can swap group 2 in the
     * visible dialog; it is cleared after that swap and whenever the dialog is confirmed.
     */
    private var mTempTitleFlowAdapter: RecyclerViewAdapter<TitleFlowBean>? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(event: RefreshEntranceClassListEvent) {
        mAreaData?.clear()
        mAreaData?.addAll(event.clzes)
        if (filter.size > 2) {
            filter.removeAt(2)
            mTempTitleFlowAdapter?.remove(2)
            addOrRefreshCompanyOrPublicArea(isOpenClz)
            mTempTitleFlowAdapter?.add(filter[2])
            mTempTitleFlowAdapter = null
        }
    }

    /**
     * Returns the level of the class with this id. If the class is missing or has a null level,
     * the current mLevel is kept.
     */
    private fun getLevelByClassId(classId: String): String {
        mAreaData?.forEach {
            if (it.classId == classId) {
                return it.level ?: mLevel
            }
        }
        return mLevel
    }

    private fun buildDefaultFilterParam() {
        // The ids "1"/"2" here are exactly the values stored into mType and mInOutType on confirm.
        filter.add(TitleFlowBean("请选择门禁类型", mutableListOf(TitleFlowBean.IdName(1.toString(), "企业型"), TitleFlowBean.IdName(2.toString(), "公共型")), 1).resetOnlySelectFirst())
        filter.add(TitleFlowBean("请选择进出类型", mutableListOf(TitleFlowBean.IdName(1.toString(), "入口"), TitleFlowBean.IdName(2.toString(), "出口")), 1).resetOnlySelectFirst())
    }

    private fun getEntranceClassList() {
        mClassRequest?.request(
            "Api/Instruct/getDeviceClassList",
            DataManager.getKeyAndCompanyId(),
            mLoadingDialog
        )
    }

    /**
     * The first call only fetches the class list, and its success callback opens the dialog. While
     * the dialog is open, changing the type rebuilds group 2: docIndex 1 (public) limits it to
     * level-"0" classes. Tapping the add entry opens the class editor and keeps the adapter for
     * upDate.
     */
    private fun showCategoryDialog() {
        if (mAreaData == null) {
            getEntranceClassList()
        } else {
            showFlowFilterDialog(
                filter,
                true,
                { groupIndex, docIndex, adapter ->
                    if (groupIndex == 0 && filter.size > 2) {
                        filter.removeAt(2)
                        adapter?.remove(2)
                        addOrRefreshCompanyOrPublicArea(docIndex == 1)
                        adapter?.add(filter[2])
                        mTempTitleFlowAdapter = null
                    } else if (groupIndex == 2 && filter.get(groupIndex).items.get(docIndex).isAdd) {
                        OAAccessControlClassAddOrEditActity.launch(this@OAAccessControlAddOrEditActivity, mAreaData, isOpenClz)
                        mTempTitleFlowAdapter = adapter
                    }
                }) {
                // On confirm, the first selected entry that is not an "add" entry in each group is
                // copied into the fields; a group with no selection leaves its fields unchanged.
                mTempTitleFlowAdapter = null
                filter.forEachIndexed { index, bean ->
                    val idNames = bean.items.filter { !it.isAdd && it.select }
                    if (idNames.isNotEmpty()) {
                        val name = idNames[0]
                        when (index) {
                            0 -> {
                                mType = name.id
                            }
                            1 -> {
                                mInOutType = name.id
                                mInOutTypeName = name.name
                            }
                            2 -> {
                                mClassId = name.id
                                mClassName = name.name
                                // The public type always gets level "0"; an enterprise class gets
                                // the level looked up from the class list.
                                mLevel = if (mType == 2.toString()) 0.toString() else getLevelByClassId(mClassId)
                            }
                        }
                    }
                }
                // The level is appended only for the public type, because enterprise class names
                // from the dialog already end in "·N级", so a second level would repeat it.
                tv_category_name.text = buildCategory(mType == 2.toString())
            }
        }
    }

    /**
     * On API 23+ with permissions missing, the action is skipped and false is returned.
     * onRequestPermissionsResult later re-enters showPhotoView once every result is granted. Below
     * API 23 the action runs directly.
     */
    private fun checkStoragePermission(next: () -> Unit): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && !PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0)
        ) {
            return false
        }
        next()
        return true
    }

    /**
     * Offers two choices, taking a photo or picking from the gallery; the item text decides which
     * CommonCropPhotoUtil start call runs.
     */
    private fun showPhotoView() {
        checkStoragePermission {
            val titles: MutableList<String> = mutableListOf("拍照", "从手机相册选择")
            showSelectList(titles) { item ->
                if ("拍照" == item) {
                    CommonCropPhotoUtil.startTakePhote(this@OAAccessControlAddOrEditActivity)
                } else {
                    CommonCropPhotoUtil.startPickFromGallery(this@OAAccessControlAddOrEditActivity)
                }
            }
        }
    }

    /**
     * Chains the results: a camera or gallery result starts a 480×720 crop, and the crop result
     * goes to mPhotoListener. Results other than RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                // 拍照
                CommonCropPhotoUtil.CAMERA_REQUEST_CODE ->
                    if (!TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath)) {
                        CommonCropPhotoUtil.startCropActivity(File(CommonCropPhotoUtil.mTempPhotoPath), this, 480, 720)
                    }
                // 相册
                CommonCropPhotoUtil.GALLERY_REQUEST_CODE -> {
                    CommonCropPhotoUtil.startCropActivity(data!!.data, this, 480, 720)
                }
                // 裁剪结果
                UCrop.REQUEST_CROP -> {
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener)
                }
            }
        }
    }

    /**
     * Holds at most one saved image path; it is cleared before each new picture.
     */
    private var mFilePath: ArrayList<String>? = null
    private var mUploadRequest: CommonHttpBiz<OAPictureBean>? = null

    private val mPhotoListener =
        object : CommonCropPhotoUtil.OnPictureSelectedListener {
            // Previews the cropped image, saves the bitmap as "pic.png", then uploads it; the
            // upload callback sets mDevicePic.
            override fun onPictureSelected(uri: Uri?, bitmap: Bitmap?) {
                add_pic!!.setImageURI(uri)
                if (mFilePath == null) {
                    mFilePath = ArrayList()
                }
                mFilePath?.clear()
                val path =
                    ImageUtil.saveBitmap(applicationContext, bitmap, 0, null, "pic.png", true)
                mFilePath?.add(path)
                upload()
            }
        }

    private fun upload() {
        // Shows a blocking dialog that the upload success or error callback dismisses.
        showNotTouchDialog()
        mUploadRequest?.upload(mFilePath ?: mutableListOf())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every denial blocks the retry; an empty result array, or any request code, counts as
        // granted and reopens the photo chooser.
        var hasPermission = true
        for (result in grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                hasPermission = false
                break
            }
        }
        if (hasPermission) {
            showPhotoView()
        }
    }
}
