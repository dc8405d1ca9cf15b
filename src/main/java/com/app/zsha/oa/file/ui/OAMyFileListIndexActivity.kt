/*
 * Lets the user page through their files from MyFileBiz, optionally narrowed to one file kind by
 * name suffix, and returns one checked file to the caller as an activity result. The caller passes
 * a filter code through launch. findView reads that code and wires the refresh, submit and
 * empty-view handlers. initialize builds the adapter over mFileList, creates MyFileBiz with this
 * activity as its callback and asks for page 1. mPage is set before every request and read again
 * in onSuccess and onFailure, which use it to decide between replacing and appending the list and
 * which refresh animation to end.
 */
package com.app.zsha.oa.file.ui

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.activity.CaptureActivity
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.group.biz.MyFileBiz
import com.app.zsha.group.entity.MyFileEntity
import com.app.zsha.oa.file.adapter.OaMyFileAdapter
import com.app.zsha.utils.TitleBuilder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.util.Locale

/**
 * As the MyFileBiz callback, this activity receives each answer to request(mPage) in onSuccess or
 * onFailure.
 */
class OAMyFileListIndexActivity : BaseFragmentActivity(), MyFileBiz.Callback {

    private var adapter: OaMyFileAdapter? = null
    private var mFileList: MutableList<MyFileEntity> = mutableListOf()
    private var mMyFileBiz: MyFileBiz? = null
    private var mLoading: RequestLoadingDialog? = null
    /**
     * Page number starting at 1. onRefresh and onLoadMore change it before each request, so the
     * callbacks can tell a first page from a later one.
     */
    private var mPage = 1
    /**
     * The default 6 has no branch in doFilterFile, so every file is kept. The codes 0, 1, 2, 4 and
     * 5 each keep one group of suffixes.
     */
    private var filterType = 6

    companion object {
        /**
         * The activity is started for a result, so the caller gets the chosen file under the
         * "file" extra with this request code.
         */
        fun launch(ctx: Activity, responseCode: Int, filterType: Int = 6) {
            with(Intent(ctx, OAMyFileListIndexActivity::class.java)) {
                putExtra("filterType", filterType)
                ctx.startActivityForResult(this, responseCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_my_file_list)
    }

    override fun findView() {
        initTitleBar()
        getIntentData()
        var file_url = findViewById<TextView>(R.id.file_url)
        val paint: TextPaint = file_url.getPaint()
        // OR-ing the flag keeps the paint's existing flags and only adds underlining to the
        // file_url text.
        paint.setFlags(paint.getFlags() or Paint.UNDERLINE_TEXT_FLAG)
        initViewOnClick()
    }

    fun getIntentData() {
        if (intent.hasExtra("filterType")) {
            // The fallback matches the field's default, so a missing or mistyped extra still keeps
            // all files.
            filterType = intent.getIntExtra("filterType", 6)
        }
    }

    fun initViewOnClick() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPage = 1
                // Load-more is re-enabled here because onSuccess switches it off after a short
                // page. A refresh starts the paging over.
                refreshLayout.setEnableLoadMore(true)
                mMyFileBiz?.request(mPage)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is incremented before the request so onSuccess appends rather than
                // clears. onFailure undoes the increment.
                mPage++
                mMyFileBiz?.request(mPage)
            }
        })

        findViewById<Button>(R.id.submitBtn).setOnRxClickListener {
            // With no files listed, the submit button does nothing.
            adapter?.data!!.let { it ->
                if (it.isEmpty()) {
                    return@let
                }

                // Only the first checked entry in list order is returned, even if several are
                // checked. If none is checked, a prompt is shown and the click ends here.
                var file = it.firstOrNull { it.ischeck } ?: run {
                    toast("请选择文件")
                    return@setOnRxClickListener
                }

                // The launching intent is reused as the result, so it carries the original
                // filterType extra alongside "file".
                intent.also {
                    it?.putExtra("file", file)
                    setResult(Activity.RESULT_OK, it)
                    finish()
                }

            }
        }

        findViewById<LinearLayout>(R.id.file_empty_view).setOnRxClickListener {
            showCopyDialog()
        }
    }

    /**
     * The loading dialog covers only this first request. Both callbacks dismiss it, and refresh
     * and load-more never show it.
     */
    override fun initialize() {
        adapter = OaMyFileAdapter(mFileList)
        with(findViewById<RecyclerView>(R.id.rvMyFileList)) {
            this.adapter = this@OAMyFileListIndexActivity.adapter
        }
        mMyFileBiz = MyFileBiz(this)
        // The null check keeps a single dialog instance if initialize runs more than once.
        if (null == mLoading) {
            mLoading = RequestLoadingDialog(this)
        }
        mLoading?.show()
        mMyFileBiz?.request(mPage)
    }

    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
            .setLeftOnClickListener(this).setTitleText("我的文件")
            .setTitleTextColor(Color.parseColor("#202020"))
            .setRightImage(R.drawable.home_scan)
            .setRightOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // CaptureActivity is opened with startActivity, so nothing it produces comes
                    // back to this screen.
                    val intent = Intent(this@OAMyFileListIndexActivity, CaptureActivity::class.java)
                    intent.putExtra("extra:is_up_file_annex", true)
                    startActivity(intent)
                }
            }).build()
    }

    /**
     * Example with 20-row pages: page 2 returns 20 files and filterType is 1. The 3 .xls or .xlsx
     * files are appended, and load-more stays on because 20 % 20 == 0.
     */
    override fun onSuccess(list: MutableList<MyFileEntity>?) {
        mLoading?.dismiss()
        if (mPage == 1) {
            // Only page 1 replaces the list. Every later page is added after the rows already
            // shown.
            mFileList.clear()
            findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishRefresh()
        } else {
            findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishLoadMore()
        }

        // The error view is hidden on every success, whichever page answered.
        findViewById<RelativeLayout>(R.id.error_view).gone()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).visible()
        if (list!!.isEmpty()) {
            if (mPage == 1) {
                findViewById<LinearLayout>(R.id.file_empty_view).visible()
                findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).gone()
            }
        } else {
            findViewById<LinearLayout>(R.id.file_empty_view).gone()
            // If a non-empty page filters down to nothing, the empty view is shown on the first
            // page only, as for an empty page; a later one keeps the files already listed.
            doFilterFile(list).also {
                if (it.isNotEmpty()) mFileList.addAll(it)
                else if (mPage == 1) {
                    findViewById<LinearLayout>(R.id.file_empty_view).visible()
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).gone()
                }
            }
        }
        // a partial page means there is nothing more to load: the page as it came, not the rows
        // the filter kept from it
        if (list.size % 20 != 0) {
            // An empty page (0 % 20 == 0) leaves load-more enabled. Once disabled, only a refresh
            // turns it back on.
            findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).setEnableLoadMore(false)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onFailure(msg: String?, responseCode: Int) {
        mLoading?.dismiss()
        if (mPage == 1) {
            // A failed first page shows the same empty view as an empty result, so the
            // copy-address dialog can still be reached.
            findViewById<LinearLayout>(R.id.file_empty_view).visible()
            findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).gone()
            findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishRefresh()
        } else {
            findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishLoadMore()
            // Step back, so the next pull-up asks for the refused page again.
            mPage--
        }
    }

    private fun showCopyDialog() {

        // The translucent, title-less theme lets the reused layout draw its own panel over this
        // screen.
        val dialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        val inflater = LayoutInflater.from(this)
        val contentView = inflater.inflate(R.layout.person_photo_dialog, null)
        // The person_photo_dialog layout is reused by hiding one option and the title, and
        // relabeling take_phone as the copy action.
        contentView.findViewById<TextView>(R.id.local_phone).setVisibility(View.GONE)
        contentView.findViewById<TextView>(R.id.take_phone).setText("复制网址")
        contentView.findViewById<LinearLayout>(R.id.title_layout).setVisibility(View.GONE)
        contentView.findViewById<TextView>(R.id.take_phone)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip has a null label and holds a fixed address as plain text.
                    cmb.setPrimaryClip(ClipData.newPlainText(null, "https://files.example/webupload"))
                    ToastUtil.show(this@OAMyFileListIndexActivity, "复制成功")
                    dialog.dismiss()
                }

            })
        contentView.findViewById<TextView>(R.id.take_phone_cancel)
            .setTextColor(resources.getColor(R.color.red_txt, null))
        contentView.findViewById<TextView>(R.id.take_phone_cancel)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                }

            })
        dialog.setContentView(contentView)
        dialog.show()
    }


    /**
     * Returns a new filtered list for the listed codes and the same list for any other code. Names
     * are lower-cased with Locale.ROOT, so "Report.XLSX" becomes "report.xlsx" and matches code 1
     * whatever the device locale.
     */
    private fun doFilterFile(list: MutableList<MyFileEntity>) = when(filterType) {
        0 -> {
            list.filter {
                val suffix = it.name.toLowerCase(Locale.ROOT)
                suffix.endsWith(".ppt") ||
                suffix.endsWith(".pptx") ||
                        suffix.endsWith(".ppt")
            }
        }
        1 -> {
            list.filter {
                val suffix = it.name.toLowerCase(Locale.ROOT)
                suffix.endsWith(".xlsx") ||
                        suffix.endsWith(".xls")
            }
        }

        2 -> {
            list.filter {
                val suffix = it.name.toLowerCase(Locale.ROOT)
                suffix.endsWith(".doc") ||
                        suffix.endsWith(".docx")
            }
        }

        4 -> {
            list.filter {
                val suffix = it.name.toLowerCase(Locale.ROOT)
                // Only these three image suffixes are kept. A ".jpeg" name would be dropped.
                suffix.endsWith(".png") ||
                        suffix.endsWith(".jpg") || suffix.endsWith(".gif")
            }
        }

        5 -> {
            list.filter {
                val suffix = it.name.toLowerCase(Locale.ROOT)
                // The check looks only at how the name ends, so "backup.tar.z" passes this branch.
                suffix.endsWith(".zip") ||
                        suffix.endsWith(".rar") ||
                        suffix.endsWith(".arj") ||
                        suffix.endsWith(".z") ||
                        suffix.endsWith(".7z")
            }
        }

        else -> list
    }
}
