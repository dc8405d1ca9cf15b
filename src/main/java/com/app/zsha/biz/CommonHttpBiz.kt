/*
 * Sends requests through HttpBiz for one result type clz. Chained onSuccess, onSuccessArray or
 * onError are stored first; request, requestOA or upload then shows an optional dialog and posts,
 * and onResponse or onFailure dismisses it before routing the reply.
 */
package com.app.zsha.biz

import com.app.zsha.constants.AppConfig
import com.app.zsha.dialog.RequestLoadingDialog

import org.json.JSONObject

class CommonHttpBiz<T>(private val clz: Class<T>) : HttpBiz() {

    private var onSuccess: ((T) -> Unit)? = null
    private var onSuccessArray: ((MutableList<T>) -> Unit)? = null
    private var onError: ((msg: String, responseCode: Int) -> Unit)? = null

    private var mDialog: RequestLoadingDialog? = null

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        dismiss()
        onError?.invoke(msg, responseCode)
    }

    override fun onResponse(response: String, requestCode: Int) {
        dismiss()
        try {
            // If both success callbacks are set, onSuccess wins and onSuccessArray is never
            // called; a String clz still goes through parse here.
            if (onSuccess != null) {
                onSuccess?.invoke(parse(response, clz))
            } else if (onSuccessArray != null) {
                val list = jsonToList(response, clz)
                onSuccessArray?.invoke(list)
            }
        } catch (e: Exception) {
            // Exceptions from parsing or thrown by a callback are both reported through onError
            // with code -1.
            e.printStackTrace()
            onError?.invoke("解析异常", -1)
        }
    }

    fun request(url: String, params: JSONObject, dialog: RequestLoadingDialog? = null) {
        show(dialog)
        doOInPost(url, params)
    }

    fun requestOA(
        url: String,
        params: JSONObject,
        dialog: RequestLoadingDialog? = null
    ) {
        request(AppConfig.OA_PATH + url, params, dialog)
    }

    fun upload(
        filePath: List<String>,
        url: String = "Oa/OaPhoto/uploadPhotos",
        pics: String? = "pic",
        dialog: RequestLoadingDialog? = null
    ) {
        // Here upload shows the dialog too, and onResponse or onFailure dismisses it.
        show(dialog)
        doOinUpload(url, filePath, pics)
    }

    fun onSuccess(success: (T) -> Unit): CommonHttpBiz<T> {
        this.onSuccess = success
        return this
    }

    fun onSuccessArray(success: (MutableList<T>) -> Unit): CommonHttpBiz<T> {
        this.onSuccessArray = success
        return this
    }

    fun onError(error: (msg: String, responseCode: Int) -> Unit): CommonHttpBiz<T> {
        this.onError = error
        return this
    }

    private fun show(dialog: RequestLoadingDialog?)
{
    mDialog = dialog
    mDialog?.show()
}

    private fun dismiss() {
        // Clearing mDialog keeps a later reply from dismissing the same dialog again.
        mDialog?.dismiss()
        mDialog = null
    }

}
