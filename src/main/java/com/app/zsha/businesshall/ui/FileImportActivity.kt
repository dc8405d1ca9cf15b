/*
 * Shows a list of uploaded spreadsheet files, lets the user add more, and submits the selected one
 * for import. initialize reads the mode extra, which sets the template address and title, builds
 * the list, and fetches it through parkingExcelBiz. New files come in through choiceAnnexType and
 * onActivityResult, and every successful upload fetches the list again. clickPos is shared by the
 * adapter, the list callback and the submit branch. On submit, mFromActivity picks the importer,
 * and its callbacks close the screen.
 */
package com.app.zsha.businesshall.ui

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.activity.zuanshi.OAParkingImportGuideActivity
import com.app.zsha.activity.zuanshi.OAParkingImportResultActivity
import com.app.zsha.activity.zuanshi.ParkingWebFileActivity
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder
import com.app.zsha.bean.event.EventPaymentManager
import com.app.zsha.bean.zuanshi.ParkingExcelBean
import com.app.zsha.bean.zuanshi.ParkingExcelErrorBean
import com.app.zsha.biz.zuanshi.ParkingExcelBiz
import com.app.zsha.biz.zuanshi.ParkingExcelUploadBiz
import com.app.zsha.businesshall.biz.ImportBuildExeclBiz
import com.app.zsha.businesshall.biz.ImportRentExeclBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.group.entity.MyFileEntity
import com.app.zsha.oa.activity.OAFileHomeActivity
import com.app.zsha.oa.bean.OAAnnexBean
import com.app.zsha.oa.biz.OAUploadAnnexBiz
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.widget.xrecyclerview.XRecyclerView

import io.rong.callkit.R as RongR

import java.io.File
import java.io.Serializable

/**
 * The activity is its own click listener for the title bar, submit, guide and download views, and
 * its own refresh listener for the list.
 */
class FileImportActivity : BaseFragmentActivity(), View.OnClickListener, XRecyclerView.LoadingListener {
    /**
     * The adapter holds this same instance, so each list response is cleared and refilled in place
     * rather than replaced.
     */
    private val datas = ArrayList<ParkingExcelBean>()
    /**
     * Index into datas of the selected row, or -1 for none. Each list load resets it to 0, or to
     * -1 when the list is empty, and submit refuses -1.
     */
    var clickPos = -1
    private var parkingExcelBiz: ParkingExcelBiz? = null
    private var mUploadAnnexBiz: OAUploadAnnexBiz? = null
    private var uploadBiz: ParkingExcelUploadBiz? = null
    /**
     * Both importers are built on the first submit in their mode and reused on later taps.
     */
    private var importBuildExeclBiz: ImportBuildExeclBiz? = null
    private var importRentExeclBiz: ImportRentExeclBiz? = null
    lateinit var mAdapter: CommonRecyclerViewAdapter<ParkingExcelBean>
    /**
     * Template address copied by showCopyDialog. It stays empty when the mode is neither 1 nor 2.
     */
    private var url = ""
    /**
     * Mode 1 imports payment data and mode 2 imports building data. initialize overwrites it with
     * -1 when the extra is missing, which leaves the title empty and makes submit do nothing.
     */
    private var mFromActivity = 1
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // A light status bar with dark icons needs API 23, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        // Every view looked up later by id comes from this layout.
        setContentView(R.layout.activity_file_import)
    }

    override fun findView() {
        findViewById<View>(R.id.tvSubmit).setOnClickListener(this)
        findViewById<View>(R.id.guide).setOnClickListener(this)
        (findViewById<View>(R.id.guide) as TextView).paint.isUnderlineText = true
        findViewById<View>(R.id.download).setOnClickListener(this)
        (findViewById<View>(R.id.download) as TextView).paint.isUnderlineText = true
        (findViewById<View>(R.id.empty_text) as TextView).text = "当前暂无附件"
    }

    override fun initialize() {
        // The string, the address and the title all branch on this value.
        mFromActivity = intent.getIntExtra(EXTRA_FROM_ACTIVITY, -1)
        var title = ""
        if (mFromActivity == 2) {
            (findViewById<View>(R.id.download) as TextView).text = "http://files.example/Uploads/zhuanshibuild.xls"
            url = "http://files.example/Uploads/zhuanshibuild.xls"
            title = "楼宇数据"
        } else if (mFromActivity == 1) {
            (findViewById<View>(R.id.download) as TextView).text = "http://files.example/Uploads/buildrent.xls"
            url = "http://files.example/Uploads/buildrent.xls"
            title = "物业缴费数据"
        }
        // Both title-bar actions are routed to this activity's onClick.
        TitleBuilder(this).setTitleText(title).setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).setRightText("添加").setRightOnClickListener(this).build()

        val rv = findViewById<View>(R.id.rv) as XRecyclerView
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.setEmptyView(findViewById(R.id.empty_text))
        (findViewById<View>(R.id.rv) as XRecyclerView).setPullRefreshEnabled(true)
        (findViewById<View>(R.id.rv) as XRecyclerView).isLoadingMoreEnabled = false
        (findViewById<View>(R.id.rv) as XRecyclerView).setLoadingListener(this)
        mAdapter = object : CommonRecyclerViewAdapter<ParkingExcelBean>(mContext, R.layout.item_parking_import, datas) {
            override fun convert(holder: ViewHolder, bean: ParkingExcelBean, position: Int) {
                holder.setText(RongR.id.name, "" + bean.name)
                // add_time is shown as a date only, with the time of day dropped.
                holder.setText(R.id.time, OATimeUtils.getTime(bean.add_time, "yyyy-MM-dd"))
                val iv = holder.getView<ImageView>(R.id.iv)
                // position counts the list's refresh header, one ahead of the datas index. Only the
                // row at clickPos shows the selected icon.
                if (clickPos == position - 1) {
                    iv.setImageResource(R.drawable.moment_default_store_selected)
                } else {
                    iv.setImageResource(R.drawable.moment_default_store_unselected)
                }
                // A tap moves the selection and redraws every row, so the previously selected icon
                // clears. For example, tapping the third data row gives position 3 and sets
                // clickPos to 2.
                holder.setOnClickListener(R.id.rl) {
                    clickPos = position - 1
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
        (findViewById<View>(R.id.rv) as XRecyclerView).setAdapter(mAdapter)
        parkingExcelBiz = ParkingExcelBiz(object : ParkingExcelBiz.Listener {
            override fun onSuccess(resp: String?) {
                finish()
            }

            // Stops the refresh spinner, swaps in the new rows and preselects the first row, so
            // submit works without a tap.
            override fun onSuccess(list: List<ParkingExcelBean>?) {
                (findViewById<View>(R.id.rv) as XRecyclerView).refreshComplete()
                datas.clear()
                datas.addAll(list!!)
                if (datas.size == 0) {
                    clickPos = -1
                } else {
                    clickPos = 0
                }
                mAdapter.notifyDataSetChanged()
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                (findViewById<View>(R.id.rv) as XRecyclerView).refreshComplete()
                ToastUtil.show(mContext, msg)
            }

            // Per-row errors open a result screen with the whole list under "extra:list". An empty
            // list leaves the user on this screen.
            override fun onFailure(list: List<ParkingExcelErrorBean?>?) {
                if (list!!.size > 0) {
                    startActivity(Intent(mContext, OAParkingImportResultActivity::class.java).putExtra("extra:list", list as Serializable))
                }
            }
        })
        // The first fetch runs only after the listener is attached, so its result is never lost.
        parkingExcelBiz!!.getList()
        // Handles uploads of device files. A blocking dialog covers the upload and is dismissed on
        // either outcome. On success the list is fetched again, so the new file appears and the
        // selection resets to the first row.
        mUploadAnnexBiz = OAUploadAnnexBiz(object : OAUploadAnnexBiz.OnCallbackListener {
            override fun onAnnexSuccess(oaAnnexBeanList: List<OAAnnexBean>) {
                dismissNotTouchDialog()
                parkingExcelBiz?.getList()
            }

            override fun onAnnexFailure(message: String, responseCode: Int) {
                ToastUtil.show(mContext, message)
                dismissNotTouchDialog()
            }
        })
        // Handles uploads of a file already stored on the server, chosen by id. Success fetches
        // the list again, with no blocking dialog.
        uploadBiz = ParkingExcelUploadBiz(object : ParkingExcelUploadBiz.Listener {
            override fun onSuccess() {
                parkingExcelBiz?.getList()
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                ToastUtil.show(mContext, msg)
            }
        })
    }

    /**
     * Opens a two-option sheet. Each option starts a picker whose request code must match a branch
     * in onActivityResult: 297 for the stored-file picker and 0x102 for the device browser.
     */
    private fun choiceAnnexType() {
        val dialog = Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar)
        val view = LayoutInflater.from(mContext).inflate(R.layout.person_photo_dialog, null)
        val mLocalPhone = view.findViewById<View>(R.id.local_phone) as TextView
        mLocalPhone.setText("来自我的文件")
        val mTakePhone = view.findViewById<View>(R.id.take_phone) as TextView
        mTakePhone.setText("来自本地文件")
        val title = view.findViewById<View>(R.id.title_layout) as LinearLayout
        title.visibility = View.GONE
        view.findViewById<View>(R.id.take_phone).setOnClickListener {
            val intent = Intent(mContext, OAFileHomeActivity::class.java)
            val file = Environment.getExternalStorageDirectory()
            // The browser starts at the external storage root. Its "result" key names the extra,
            // "files", that onActivityResult reads back.
            intent.putExtra("path", file.absolutePath)
            intent.putExtra("request", 0x102)
            intent.putExtra("result", "files")
            startActivityForResult(intent, 0x102)
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.local_phone).setOnClickListener {
            val intent = Intent(mContext, ParkingWebFileActivity::class.java)
            startActivityForResult(intent, 297)
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.take_phone_cancel).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        dialog.show()
    }

    override fun onRefresh() {
        parkingExcelBiz?.getList()
    }

    override fun onLoadMore() {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 0x102) {
            // The as? cast yields null when the extra is missing or of another type, and handling
            // then stops with nothing uploaded.
            val files = data?.getSerializableExtra("files") as? ArrayList<File>
                    ?: return
            val urls = ArrayList<String>()
            for (file in files) {
                // Only the check is lower-cased, so "Rent.XLSX" passes while the original path is
                // still what gets uploaded. A file like "a.pdf" shows the toast and is skipped,
                // and each rejected file shows it once.
                val url = file.absolutePath.toLowerCase()
                if (!(url.endsWith(".xlsx") || url.endsWith(".xls"))) {
                    ToastUtil.show(mContext, "请上传Excel文件！")
                    continue
                }
                urls.add(file.absolutePath)
            }
            // All accepted paths go up in one request, tagged with the company id and "car_excel".
            // Nothing is sent when every file was rejected.
            if (urls.size > 0) {
                val instance = DaoSharedPreferences.getInstance()
                mUploadAnnexBiz!!.request(urls, "file", instance.companyId, "car_excel")
                showNotTouchDialog()
            }
        } else if (requestCode == 297) {
            // Reads the chosen stored-file entry and uploads it by its id.
            val data1 = data?.getParcelableExtra<Parcelable>("file") as? MyFileEntity
            uploadBiz!!.request(data1?.id)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.left_iv -> finish()
            R.id.right_tv -> choiceAnnexType()
            R.id.tvSubmit -> {
                // Guards the datas[clickPos] lookup below against an empty or unselected list.
                if (clickPos == -1) {
                    ToastUtil.show(mContext, "请选择文件")
                    return
                }
                if (mFromActivity == 1) {
                    if (importRentExeclBiz == null) {
                        importRentExeclBiz = ImportRentExeclBiz(object : ImportRentExeclBiz.CallBackListener {
                            override fun onSuccess(response: String?) {
                                setResult(Activity.RESULT_OK)
                                // Only the payment branch posts an EventPaymentManager on the
                                // event bus before closing.
                                EventBusUtils.post(EventBusMessage("", EventPaymentManager()))
                                finish()
                            }

                            // Failure also sets RESULT_OK and closes the screen. The toast uses
                            // the application context, so it does not depend on the finishing
                            // activity.
                            override fun onFailure(msg: String?, responseCode: Int) {
                                setResult(RESULT_OK)
                                finish()
                                Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
                            }
                        })
                    }
                    // The selected row's id goes through Integer.valueOf before the request.
                    importRentExeclBiz?.request(Integer.valueOf(datas[clickPos].id))
                } else if (mFromActivity == 2) {
                    if (importBuildExeclBiz == null) {
                        importBuildExeclBiz = ImportBuildExeclBiz(object : ImportBuildExeclBiz.CallBackListener {
                            override fun onSuccess(response: String?) {
                                setResult(RESULT_OK)
                                finish()
                            }

                            override fun onFailure(msg: String?, responseCode: Int) {
                                setResult(RESULT_OK)
                                finish()
                                Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
                            }
                        })
                    }
                    importBuildExeclBiz?.request(Integer.valueOf(datas[clickPos].id))
                }
            }
            R.id.guide -> startIntent(OAParkingImportGuideActivity::class.java)
            R.id.download -> showCopyDialog()
        }
    }

    /**
     * Reuses the file-source sheet layout with the first option and the title hidden, and relabels
     * the second option as the copy action.
     */
    private fun showCopyDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        val view = LayoutInflater.from(this).inflate(R.layout.person_photo_dialog, null)
        val mLocalPhone = view.findViewById<View>(R.id.local_phone) as TextView
        mLocalPhone.visibility = View.GONE
        val mTakePhone = view.findViewById<View>(R.id.take_phone) as TextView
        mTakePhone.text = "复制网址"
        val title = view.findViewById<View>(R.id.title_layout) as LinearLayout
        title.visibility = View.GONE
        view.findViewById<View>(R.id.take_phone).setOnClickListener {
            // 得到剪贴板管理器
            val cmb = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the template address chosen in initialize, which is empty in an unknown mode.
            cmb.text = url
            ToastUtil.show(mContext, "复制成功")
            dialog.dismiss()
        }
        val cancelName = view.findViewById<View>(R.id.take_phone_cancel) as TextView
        // Only the cancel label is recoloured, which sets this sheet apart from the file-source
        // one.
        cancelName.setTextColor(resources.getColor(R.color.red_txt))
        view.findViewById<View>(R.id.take_phone_cancel).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        dialog.show()
    }

    companion object {
        /**
         * Intent key that callers use to pass the mode, 1 or 2, read in initialize.
         */
        const val EXTRA_FROM_ACTIVITY = "from_activity"
    }
}
