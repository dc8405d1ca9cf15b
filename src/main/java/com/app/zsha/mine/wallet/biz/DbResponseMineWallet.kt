/*
 * Fetches one page of wallet cash-journal entries filtered by type and hands the parsed result to
 * onSuccess. On failure, it runs the optional onError and then shows the returned message as a
 * toast.
 */
package com.app.zsha.mine.wallet.biz

import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.toast
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.vault.bean.ResultTransactionDetailBeanBean

object DbResponseMineWallet {
    fun getTransactionDetails(
        type: Int = 0,
        page: Int = 0,
        pagesize: Int = 10, dialog: RequestLoadingDialog?,
        onError: (() -> Unit)? = null, onSuccess: (ResultTransactionDetailBeanBean) -> Unit
    ) {
        CommonHttpBiz(ResultTransactionDetailBeanBean::class.java)
            .onSuccess {
                onSuccess(it)
            }
            .onError { des, code ->
                onError?.invoke()
                // The error code is dropped, and onError gets no arguments, so callers only learn
                // that the request failed.
                toast(des)
            }
            .request(
                "member/memberWallet/cashJournalList", DataManager.getKey().put("type", type).put("page", page)
                    .put("pagesize", pagesize), dialog
            )
    }
}
