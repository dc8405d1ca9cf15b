/*
 * Lists the company's scheduling-table spreadsheet files, adds new ones, deletes one through a
 * small pop-up and imports the checked one. initialize attaches the adapter to mFileList, prepares
 * the reusable import request, loads the list, and sets up the upload callback and the delete
 * PopupWindow. Files arrive two ways: local Excel files picked under request 258 are uploaded
 * through mUploadAnnexBiz, and files picked from the app's file list under request 297 are
 * imported by id. Whenever an upload or import succeeds, the screen calls getFileListData to
 * reload the list from the server.
 */
package com.app.zsha.oa.attendance.ui

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showDownTableDataTime
import com.app.zsha.dialog.widget.showTableDownAlertDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.group.entity.MyFileEntity
import com.app.zsha.oa.activity.OAFileHomeActivity
import com.app.zsha.oa.attendance.adapter.OaAttendancePBTableDataAdapter
import com.app.zsha.oa.attendance.bean.ParkingExcelBean
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.bean.OAAnnexBean
import com.app.zsha.oa.biz.OAUploadAnnexBiz
import com.app.zsha.oa.file.ui.OAMyFileListIndexActivity
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.TitleBuilder
import com.videogo.util.Utils

import java.io.File

import kotlinx.android.synthetic.main.activity_oa_attendance_import_scheduling_table_data.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description :导入排班表数据页面
 *
 */
class OAAttendanceImportSchedulingTableDataActivity : BaseFragmentActivity() {

    private var url = ""
    /**
     * Backing list handed to the adapter; getFileListData clears and refills this same object
     * instead of replacing it, so the adapter keeps showing it after notifyDataSetChanged.
     */
    private var mFileList = mutableListOf<ParkingExcelBean>()
    private var adapter: OaAttendancePBTableDataAdapter? = null
    /**
     * Row last passed to the adapter's item callback; doDelExcelFile deletes this row and does
     * nothing while it is null or has no id.
     */
    private var beanExcel: ParkingExcelBean? = null
    /**
     * Created once in initRequestImportExcel with its success and error handlers attached, then
     * reused by every doImportExcel call.
     */
    private var mImportExcel: CommonHttpBiz<String>? = null

    /**
     * One loading dialog shared by the import, list, delete, app-file and template requests;
     * initRequestImportExcel sets its message once, so that same text shows for all of them.
     */
    var mLoading: RequestLoadingDialog? = null
    /**
     * Built by setPopWindow at the end of initialize; the item callback reaches it through
     * null-safe calls, so nothing shows if it is not yet built.
     */
    private var mPopupWindow: PopupWindow? = null//删除PopupWindow的长按

    private var mUploadAnnexBiz: OAUploadAnnexBiz? = null

    companion object {
        fun launch(ctx: Context) {
            ctx.startActivity(
                Intent(
                    ctx,
                    OAAttendanceImportSchedulingTableDataActivity::class.java
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_import_scheduling_table_data)
    }

    override fun findView() {
        initTitleBar()//头部标题栏
        initViewOnClick()
    }

    fun initViewOnClick() {
        addExcelFileLayout.setOnRxClickListener {
            //添加Excel文件
            openNetData()
        }

        // Only the first checked row is imported. If the adapter has no rows, a tap does nothing
        // and shows no message.
        submitBtn.setOnRxClickListener {
            //导入排班表
            val listData = adapter?.data
            if (!listData.isNullOrEmpty()) {
                var checkedBean: ParkingExcelBean? = null
                for (bean in listData) {
                    if (bean.isChecked) {
                        checkedBean = bean
                        break
                    }
                }
                if (null == checkedBean) {
                    toast("请选择要导入的排班表")
                    return@setOnRxClickListener
                }
                this@OAAttendanceImportSchedulingTableDataActivity.doImportExcel(checkedBean.id)
            }
        }
        download.setOnRxClickListener {
            this@OAAttendanceImportSchedulingTableDataActivity.showCopyDialog()
        }

        // The user first picks a year and month. The request then returns a URL, and the alert's
        // copy action puts that URL (it) on the clipboard.
        downLayout.setOnRxClickListener {
            //下载模版
            this@OAAttendanceImportSchedulingTableDataActivity.showDownTableDataTime { year, month ->
                DbResponse4OaAttendance.getTableDownURL(
                    year,
                    month,
                    mLoading,
                    onSuccess = {
                        this@OAAttendanceImportSchedulingTableDataActivity.showTableDownAlertDialog {
                            //复制网址
                            val cmb =
                                mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val mClipData = ClipData.newPlainText(null, it)
                            cmb.setPrimaryClip(mClipData)
                            ToastUtil.show(mContext, "复制成功")
                        }
                    })
            }
        }
    }

    override fun initialize() {
        if (mLoading == null) {
            mLoading = RequestLoadingDialog(mContext)
        }
        // The adapter is attached before getFileListData runs, so the refill and notify in the
        // list callback reach the visible RecyclerView.
        adapter = OaAttendancePBTableDataAdapter(mFileList)
        rvFileExcelList.adapter = adapter
        initRequestImportExcel()
        getFileListData()

        mUploadAnnexBiz = OAUploadAnnexBiz(object : OAUploadAnnexBiz.OnCallbackListener {
            override fun onAnnexSuccess(list: List<OAAnnexBean>) {
                // Closes the blocking dialog opened after the upload started, then reloads the
                // list so the new file appears.
                dismissNotTouchDialog()
                getFileListData()
            }

            override fun onAnnexFailure(msg: String, responseCode: Int) {
                ToastUtil.show(mContext, msg)
                dismissNotTouchDialog()
            }
        })
        // Below Android N the pop-up drops down from the row. Otherwise it is placed at a fixed x
        // of 220dp and at y = row's top on screen + row height - 39 px; for example a row at y 600
        // with height 120 gives 681.
        adapter?.onClickItemChange = { view, bean, position ->
            beanExcel = bean
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mPopupWindow?.showAsDropDown(view)
            } else {
                val locations = IntArray(2)
                view.getLocationOnScreen(locations)
                // 显示在控件的下方
                val py = locations[1]
                mPopupWindow?.showAtLocation(
                    view,
                    Gravity.NO_GRAVITY,
                    SizeUtils.dp2px(mContext, 220f),
                    py + view.height - 39
                )
            }
        }
        // Runs last, so mPopupWindow stays null until here and the item callback shows nothing
        // before then.
        setPopWindow()
    }

    /**
     * 初始化头部的标签
     */
    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
            .setLeftOnClickListener(this)
            .setTitleText("导入排班表")
            .setTitleTextColor(Color.parseColor("#202020"))
            .setRightText("添加")
            .setRightOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    choiceAnnexType()
                }
            }).build()
    }

    /**
     * Only RESULT_OK is handled. 258 comes back from the local file browser and 297 from the app
     * file list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                258 -> {
                    if (data != null) {
                        // The safe cast yields null for a missing or different extra, and the
                        // method then returns without uploading.
                        val list = data.getSerializableExtra("files") as? ArrayList<File>
                        if (list == null) {
                            return
                        }
                        val pathList = mutableListOf<String>()

                        list.forEach {
                            val path = it.absolutePath
                            // The extension check ignores case, so "Plan.XLSX" is accepted. Each
                            // non-Excel file gets its own toast, but the Excel files in the same
                            // pick are still uploaded.
                            if (path.toLowerCase().endsWith(".xlsx")
                                || path.toLowerCase().endsWith(".xls")) {
                                pathList.add(path)
                            } else {
                                ToastUtil.show(mContext, "请上传Excel文件！")
                            }
                        }
                        if (pathList.size > 0) {
                            // The non-null assertion depends on initialize having already created
                            // mUploadAnnexBiz.
                            mUploadAnnexBiz!!.request(
                                pathList,
                                "file",
                                DaoSharedPreferences.getInstance().companyId,
                                "4",
                                "car_excel"
                            )
                            // The blocking dialog opens after the upload starts and is closed by
                            // either onAnnexSuccess or onAnnexFailure.
                            showNotTouchDialog()
                        }
                    }
                }
                297 -> {
                    data?.getParcelableExtra<Parcelable>("file")?.let {
                        // An entry that is not a MyFileEntity, or one with a null id, returns from
                        // onActivityResult without importing.
                        val id = (it as? MyFileEntity)?.id ?: return

                        // Imports the chosen app file by id. On success it reloads the list with
                        // the loading dialog shown, and on error it only shows a toast.
                        DbResponse4OaAttendance.doImportAppFile(id, mLoading, onError = {
                            //失败
                            toast("上传文件有误,请重试")
                        }, onSuccess = {
                            getFileListData(true)
                        })
                    }

                }
                else -> {
                }
            }
        }
    }

    private fun openNetData() {
        // The chosen file comes back through the 297 branch of onActivityResult.
        OAMyFileListIndexActivity.launch(this, 297, 1)
    }

    private fun initRequestImportExcel() {
        if (mLoading == null) {
            mLoading = RequestLoadingDialog(mContext)
        }
        mLoading?.loading_msg = "导入中..."

        if (mImportExcel == null) {
            mImportExcel = CommonHttpBiz(String::class.java)
        }
        // A successful import shows a toast and closes the screen, so the list is not reloaded
        // afterwards.
        mImportExcel?.onSuccess {
            toast("导入成功")
            finish()
        }?.onError { msg, code -> toast(msg) }
    }


    private fun doImportExcel(id: String) {
        // Request body is the shared key and company-id fields plus the chosen file's id, posted
        // with mLoading shown.
        val entity = DataManager.getKeyAndCompanyId()
        entity.put("id", id)
        mImportExcel?.request("Api/AttendanceNew/importExecl", entity, mLoading)
    }


    /**
     * 弹出框(本地文件和网络附件)
     */
    private fun choiceAnnexType() {
        // Reuses a photo-picker dialog layout, relabels its two buttons as network and local
        // upload, and hides its title.
        val dialog = Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar)
        val v = LayoutInflater.from(mContext).inflate(R.layout.person_photo_dialog, null)
        val localPhone = v.findViewById<TextView>(R.id.local_phone)
        localPhone.text = "上传网络附件"
        val takePhone = v.findViewById<TextView>(R.id.take_phone)
        takePhone.text = "上传本地文件"
        val titleLayout = v.findViewById<LinearLayout>(R.id.title_layout)
        titleLayout.visibility = View.GONE
        //本地文件
        v.findViewById<TextView>(R.id.take_phone).setOnClickListener {
            // Opens the local file browser at external storage. Its result returns under request
            // 258 with the picked files in the "files" extra.
            val start = Intent(this, OAFileHomeActivity::class.java)
            // The local file browser starts at the user's storage. "request" and "result"
            // tell it which code and extra key to return.
            start.putExtra("path", Environment.getExternalStorageDirectory().absolutePath)
            start.putExtra("request", 258)
            start.putExtra("result", "files")
            startActivityForResult(start, 258)
            dialog.dismiss()
        }
        //网络文件
        v.findViewById<TextView>(R.id.local_phone).setOnClickListener {
            // Opens the same file list as openNetData, and its result is handled by the 297
            // branch.
            val start = Intent(this, OAMyFileListIndexActivity::class.java)
            startActivityForResult(start, 297)
            dialog.dismiss()
        }
        v.findViewById<TextView>(R.id.take_phone_cancel).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(v)
        dialog.show()
    }

    /**
     * Shows one copy button that puts the trimmed text of the download view on the clipboard.
     */
    private fun showCopyDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        val v = LayoutInflater.from(this).inflate(R.layout.person_photo_dialog, null)
        v.findViewById<TextView>(R.id.local_phone).visibility = View.GONE
        v.findViewById<TextView>(R.id.take_phone).text = "复制网址"
        val titleLayout = v.findViewById<LinearLayout>(R.id.title_layout)
        titleLayout.visibility = View.GONE
        //复制网址
        v.findViewById<TextView>(R.id.take_phone).setOnClickListener {
            val cmb = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val text = this@OAAttendanceImportSchedulingTableDataActivity
                .findViewById<TextView>(R.id.download).text.toString()
            val mClipData = ClipData.newPlainText(null, text.trim())
            cmb.setPrimaryClip(mClipData)
            ToastUtil.show(mContext, "复制成功")

            dialog.dismiss()
        }

        // This getColor overload, which takes a theme, exists only from API 23.
        v.findViewById<TextView>(R.id.take_phone_cancel).setTextColor(
            resources.getColor(
                R.color.red_txt,
                null
            )
        )
        v.findViewById<TextView>(R.id.take_phone_cancel).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(v)
        dialog.show()
    }

    /**
     * 获取文件列表信息
     */
    fun getFileListData(isShowLoading: Boolean = true) {
        // On failure, or when the server returns nothing, the error view is shown. In the empty
        // case mFileList is not cleared, so any rows from an earlier load stay in the adapter.
        DbResponse4OaAttendance.getFileList(dialog = if (isShowLoading) mLoading else null, onError = {
            //失败
            findViewById<RelativeLayout>(R.id.error_view).visible()
        }, onSuccess = {
            // 成功
            this@OAAttendanceImportSchedulingTableDataActivity.findViewById<RelativeLayout>(R.id.error_view).gone()
            if (!it.isNullOrEmpty()) {
                mFileList.clear()
                // Null entries from the response are dropped before they reach the adapter.
                mFileList.addAll(it.filterNotNull())
                adapter?.notifyDataSetChanged()
            } else {
                this@OAAttendanceImportSchedulingTableDataActivity.findViewById<RelativeLayout>(R.id.error_view).visible()
            }
        })
    }

    /**
     * 设置PopupWindow
     */
    private fun setPopWindow() {
        val llContent = LayoutInflater.from(this)
            .inflate(R.layout.dialog_pop_on_click_long_delete_table, null)
        val deleteLayout =
            llContent.findViewById<ConstraintLayout>(R.id.deleteLayout)
        //删除
        deleteLayout.setOnRxClickListener {
            // Starts the asynchronous delete, then at once clears the row highlights and closes
            // the pop-up without waiting for the server.
            doDelExcelFile()
            setListNormal()
            mPopupWindow?.dismiss()
        }
        val height = Utils.dip2px(this, 50f)
        val width = Utils.dip2px(this, 80f)
        // Sizes the pop-up to 80×50 dp. Passing true makes it focusable, and together with the
        // background drawable set next, a tap outside closes it.
        mPopupWindow = PopupWindow(llContent, width, height, true)
        //使PopupWindow外部点击关闭
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        // Every dismissal, including a tap outside, resets the row highlights.
        mPopupWindow?.setOnDismissListener {
            setListNormal()
        }
        mPopupWindow?.animationStyle = R.style.popupAnimation
    }


    /**
     * 取消所有item的长按效果
     */
    private fun setListNormal() {
        // Sets isLongClick to false on every row and redraws, so no row stays highlighted.
        val data = adapter?.data
        data?.let {
            for (bean in it) {
                bean.isLongClick = false
            }
        }
        adapter?.notifyDataSetChanged()
    }


    /**
     * Returning true registers this screen for EventBus, but the subscriber below has an empty
     * body.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {

    }

    /**
     * Reads the row stored by the item callback. On success it removes that object from the
     * adapter's data, and shows the error view once no rows remain.
     */
    fun doDelExcelFile() {
        val bean = this.beanExcel?.id ?: return
        DbResponse4OaAttendance.doDeleteSchedulingTableFile(bean, mLoading, onSuccess = {
            toast("删除成功")
            val data = this.adapter?.data
            data?.remove(this.beanExcel)
            this.adapter?.notifyDataSetChanged()
            if (data.isNullOrEmpty()) findViewById<RelativeLayout>(R.id.error_view).visible()
        })
    }

}
