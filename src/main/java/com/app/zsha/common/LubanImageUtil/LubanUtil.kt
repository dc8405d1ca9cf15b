/*
 * Shrinks image files before upload or use, returning the original for files under 100000 bytes
 * and running Luban into a "temp" folder on external storage for larger ones. Results come back
 * through a listener or a lambda, with null standing for a failed compression. The lambda
 * overloads only wrap the listener overloads. The list overload compresses each file on its own
 * and fires once, when it has collected as many results as there were inputs.
 */
package com.app.zsha.common.LubanImageUtil

import android.content.Context
import android.os.Environment
import com.app.library.utils.LogUtil
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

object LubanUtil {

    interface CompressListener {
        fun afterCompress(file: File?)
    }

    interface CompressListeners {
        fun afterCompress(files: List<@JvmSuppressWildcards File?>)
    }

    fun compress(ctx: Context, needCompressFile: File, next: ((File?) -> Unit)? = null) {
        compress(ctx, needCompressFile, object : CompressListener {
            override fun afterCompress(file: File?) {
                next?.invoke(file)
            }
        })
    }

    /**
     * Makes sure the temp folder exists, then either answers at once with the input file or starts
     * an asynchronous Luban job.
     */
    fun compress(ctx: Context, needCompressFile: File, listener: CompressListener? = null) {
        val imagePath = Environment.getExternalStorageDirectory().absolutePath + "/temp"
        val tempFile = File(imagePath)
        if (!tempFile.exists()) {
            tempFile.mkdir()
        }

        // Small images are passed through without compression
        if (needCompressFile.length() < 100000) {
            LogUtil.info(LubanUtil::class.java, "不需压缩 原先的图片信息: path = ${ needCompressFile.absolutePath }, size = ${ needCompressFile.length() }")
            listener?.afterCompress(needCompressFile)
            return
        }

        val path = imagePath

        Luban.with(ctx)
                .load(needCompressFile)
                .ignoreBy(100)
                .setTargetDir(path)
                .setCompressListener(object : OnCompressListener {
                    override fun onSuccess(file: File?) {
                        listener?.afterCompress(file)
                    }

                    override fun onStart() {
                    }

                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                        // The listener still fires with null, so list callers keep their count.
                        listener?.afterCompress(null)
                    }
                }).launch()
    }

    fun compress(ctx: Context, files: List<File>, next: ((List<File?>) -> Unit)? = null) {
        compress(ctx, files, object : CompressListeners {
            override fun afterCompress(files: List<File?>) {
                next?.invoke(files)
            }
        })
    }

    fun compress(ctx: Context, files: List<File> , listener: CompressListeners? = null) {
        val tempFiles = mutableListOf<File?>()
        // The trailing lambda picks the lambda overload, so each result, including null, lands in
        // tempFiles in callback order.
        files.forEach { compress(ctx, it) {
            tempFiles.add(it)
            // An empty list never reaches this check, so its listener is never called.
            if (tempFiles.size == files.size) {
                listener?.afterCompress(tempFiles)
            }
        } }
    }
}
