/*
 * Pairs a "data" list of access-control entries with an "info" object holding a QR-code URL, both
 * nullable and filled by Gson.
 */
package com.app.zsha.oa.visitor.bean

import com.app.zsha.bean.zuanshi.OAAccessContrlListBean
import com.google.gson.annotations.SerializedName

data class VisitorSettingBean(@SerializedName("data")
                              var userList: List<OAAccessContrlListBean.ControlListBean>? = null,
                              @SerializedName("info")
                              var info: Info? = null) {

    /**
     * This property keeps the JSON key spelling url_qr, whereas VisitorQrCodeBean.Info names the
     * same key urlQr.
     */
    data class Info(@SerializedName("url_qr")
                    var url_qr: String? = null)


}
