/*
 * Lists files on a screen, either the contents of a directory given by the "path" extra or the
 * list passed in the "files" extra. Tapping a directory opens another instance of this activity
 * for that directory. Tapping a file that is already on disk opens the image pager over the .png
 * and .jpg entries. A file that is not on disk is handed to DownloadUtil, and a successful unzip
 * comes back through success(), which opens the extracted files in a new instance.
 */
package com.app.zsha.oa.workorder.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.widget.ListView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.FileUtil
import com.app.library.utils.ToastUtil
import com.app.library.widget.pulltorefresh.PullToRefreshBase
import com.app.library.widget.pulltorefresh.PullToRefreshListView
import com.app.zsha.R
import com.app.zsha.activity.ImagePagerActivity
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.group.adapter.GroupMyFileAdapter
import com.app.zsha.group.entity.MyFileEntity
import com.app.zsha.oa.util.DownloadUtil
import com.app.zsha.utils.TitleBuilder

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_my_zip_file.*

class MyZipFileActivity : BaseFragmentActivity(), GroupMyFileAdapter.ContentClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, DownloadUtil.DownLoadZipListener, GroupMyFileAdapter.ContentLongClickListener {

    override fun onRefresh(refreshView: PullToRefreshBase<ListView>?) {

    }

    override fun onLastItemVisible() {

    }

    companion object {
        /**
         * The extras written here are read back under the same keys: "files" and "name" in
         * getIntentData, and "path" in setData.
         */
        fun launch(ctx: Context, files: ArrayList<MyFileEntity>? = null, title: String? = "", pathFile: String) {
            ctx.startActivity(Intent(ctx, MyZipFileActivity::class.java).apply {
                putExtra("files", files)
                putExtra("name", title)
                putExtra("path", pathFile)
            })
        }
    }

    private var mAdapter: GroupMyFileAdapter? = null
    private var mList: ArrayList<MyFileEntity>? = null
    private var mTitle: String? = "解压文件"
    private var entity: MyFileEntity? = null
    private var pathFile: String = ""
    override fun initialize() {

    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_my_zip_file)
    }

    override fun findView() {
        // This call must run before initTitleBar and setData, because they read mTitle and mList.
        getIntentData()
        initTitleBar()
        mListView.setPullToRefreshEnabled(false)
        mListView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        mListView.setOnRefreshListener(this)
        mListView.setOnLastItemVisibleListener(this)
        mAdapter = GroupMyFileAdapter(this)
        mListView.setAdapter(mAdapter)
        mAdapter?.setType(1)
        mAdapter?.setContentClickListener(this)
        mAdapter?.setContentLongClickListener(this)
        setData()
    }


    fun setData() {
        // A readable directory at "path" replaces any list passed in "files". A missing or empty
        // path shows that list unchanged.
        if (intent.hasExtra("path")) {
            pathFile = intent.getStringExtra("path")
        }
        if (TextUtils.isEmpty(pathFile)) {
            mAdapter?.setDataSource(mList)
            return
        }
        // A path that is not a readable directory falls back to the list passed as an extra.
        val files = File(pathFile).listFiles()
        if (files == null) {
            mAdapter?.setDataSource(mList)
            return
        }

        // 使用 Array 和 listOf 方法将数组转换为一个列表
        val file = listOf(*files)

        if (mList == null) {
            mList = ArrayList()
        }
        // The entries are rebuilt on each call. Each id is the entry's position in listFiles()
        // order, and time is when the listing was made, not the file's own timestamp.
        mList?.clear()
        if (file.isNotEmpty()) {
            for ((i, f) in file.withIndex()) {
                val fileEntity = MyFileEntity()
                fileEntity.name = "" + f.name
                fileEntity.id = "" + i
                fileEntity.time = "" + System.currentTimeMillis().toString()
                fileEntity.url = "" + f.absolutePath
                fileEntity.size = "" + FileUtil.getFileSize(f).toString()
                fileEntity.isDir = f.isDirectory
                mList?.add(fileEntity)
            }
        }
        // The empty view is only toggled on this directory branch. The early returns above leave
        // it as the layout set it.
        if (mList != null && mList!!.isNotEmpty()) {
            empty_btn_view.gone()
        } else {
            empty_btn_view.visible()
        }
        mAdapter?.setDataSource(mList)
    }

    fun getIntentData() {
        if (intent.hasExtra("files")) mList = intent.getParcelableArrayListExtra("files")
        if (intent.hasExtra("name")) mTitle = intent.getStringExtra("name")
    }

    override fun contentClick(position: Int) {
        // The tapped entry is kept in a field because success() later uses its name as the title,
        // so a tap must happen before that callback.
        entity = mAdapter!!.dataSource[position] as MyFileEntity
        if (entity != null) {
            if (entity!!.isDir!!) {
                entity?.url?.let {
                    MyZipFileActivity.launch(mContext, pathFile = it, title = entity?.name)
                }
            } else {
                entity?.let {
                    if (DownloadUtil.isExistFile(it.url)) {
                        //打开文件
                        val imgs = mAdapter!!.dataSource
                        val urlImgs = mutableListOf<String?>()
                        for (file in imgs) {
                            if (file.url!!.endsWith(".png") || file.url!!.endsWith(".jpg")) {//目前支队图片的预览做支持
                                urlImgs.add(file.url)
                            }
                        }
                        val us = arrayOfNulls<String>(urlImgs.size)
                        for ((i, s) in urlImgs.withIndex()) {
                            us[i] = s
                        }
                        val intent = Intent(mContext, ImagePagerActivity::class.java)
                        intent.putExtra("image_urls", us)
                        intent.putExtra("image_index", us.indexOf(entity?.url))
                        startActivity(intent)
                    } else {
                        // The outcome of the download comes back through success() or failUnZip(),
                        // using the listener registered in onResume.
                        DownloadUtil.getInstance(this).start(entity!!.name, entity!!.url, true)
                    }
                }
            }
        } else {
            ToastUtil.show(this, "出现异常无法查看...")
        }
    }

    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(mTitle).build()
    }

    override fun startUnZip() {
    }

    // The path passed on is the first extracted file's own path. If that is a regular file,
    // listFiles() returns null and the new screen shows the passed list. If it is a directory,
    // that directory's contents are shown instead.
    override fun success(files: MutableList<File>?) {
        if (files == null) return
        val file = files
        val mMyFileList: ArrayList<MyFileEntity> = ArrayList()
        if (file.isNotEmpty()) {
            for ((i, f) in file.withIndex()) {
                val fileEntity = MyFileEntity()
                fileEntity.name = "" + f.name
                fileEntity.id = "" + i
                fileEntity.time = "" + System.currentTimeMillis().toString()
                fileEntity.url = "" + f.absolutePath
                fileEntity.size = "" + FileUtil.getFileSize(f).toString()
                mMyFileList.add(fileEntity)
            }
        }
        if (mMyFileList.size > 0) {
            MyZipFileActivity.launch(this, mMyFileList, entity!!.name, mMyFileList[0].url!!)
        }

    }

    override fun failUnZip() {
    }

    override fun onResume() {
        super.onResume()
        // The listener is set again on every resume, so it points at the most recently resumed
        // instance when several of these screens are stacked.
        DownloadUtil.getInstance(this).setOpenZipListener(this)
    }

    override fun contentLongClick(position: Int) {

    }
}
