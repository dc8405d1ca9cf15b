/*
 * Wraps HttpAesBiz for one result type clz. Callers chain onSuccess, onSuccessArray and onError,
 * then call request or requestOA, which shows an optional loading dialog and posts. The overridden
 * onResponse and onFailure dismiss that dialog first, then parse the reply with parse or
 * jsonToList and route it to whichever callback is set. Callbacks are only read when the reply
 * arrives, so they must be registered before then.
 */
package com.app.zsha.biz

import com.app.zsha.constants.AppConfig
import com.app.zsha.dialog.RequestLoadingDialog

import org.json.JSONObject

class CommonHttpAseBiz<T>(private val clz: Class<T>) : HttpAesBiz() {

    private var onSuccess: ((T) -> Unit)? = null
    private var onSuccessArray: ((List<T>) -> Unit)? = null
    private var onError: ((msg: String, responseCode: Int) -> Unit)? = null

    private var mDialog: RequestLoadingDialog? = null

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        dismiss()
        onError?.invoke(msg, responseCode)
    }

    override fun onResponse(response: String, requestCode: Int) {
        dismiss()
        try {
            // When both callbacks are set, only onSuccessArray fires. A reply that is no list, or an
            // empty one, falls back to one parsed object.
            if (onSuccess != null && onSuccessArray != null) {
                // Only IllegalStateException is caught here; any other failure from jsonToList
                // reaches the outer catch and is reported as a parse error.
                var list = try { jsonToList(response, clz) } catch (e: IllegalStateException) { null }
                if (list == null || list.isEmpty()) {
                    list = ArrayList()
                    parse(response, clz)?.let { list.add(it) }
                }
                onSuccessArray?.invoke(list)
            } else if (onSuccess != null) {
                // For String, the raw response body is passed on unparsed; the unchecked cast
                // holds because clz is String.
                if (clz == String::class.java) {
                    onSuccess?.invoke(response as T)
                } else {
                    onSuccess?.invoke(parse(response, clz))
                }
            } else if (onSuccessArray != null) {
                val list = jsonToList(response, clz)
                onSuccessArray?.invoke(list)
            }
        } catch (e: Exception) {
            // Any exception from parsing, or thrown by a success callback itself, lands here and
            // reaches onError with code -1.
            e.printStackTrace()
            onError?.invoke("解析异常", -1)
        }
    }

    fun request(url: String, params: JSONObject, dialog: RequestLoadingDialog? = null) {
        show(dialog)
        doOInPost(url, params, true)
    }

    fun requestOA(
        url: String,
        params: JSONObject,
        dialog: RequestLoadingDialog? = null
    ) {
        request(AppConfig.OA_PATH + url, params, dialog)
    }

    /**
     * Unlike request, upload shows no dialog, yet the reply still goes to the same callbacks.
     */
    fun upload(
        filePath: List<String>,
        url: String = "Oa/OaPhoto/uploadPhotos",
        pics: String? = "pic"

    ) {
        doOinUpload(url, filePath, pics)
    }

    fun onSuccess(success: (T) -> Unit): CommonHttpAseBiz<T> {
        this.onSuccess = success
        return this
    }

    fun onSuccessArray(success: (List<T>) -> Unit): CommonHttpAseBiz<T> {
        this.onSuccessArray = success
        return this
    }

    fun onError(error: (msg: String, responseCode: Int) -> Unit): CommonHttpAseBiz<T> {
        this.onError = error
        return this
    }

    private fun show(dialog: RequestLoadingDialog?) {
        mDialog = dialog
        mDialog?.show()
    }

    private fun dismiss() {
        mDialog?.dismiss()
        mDialog = null
    }

}
