/*
 * An HttpBiz subclass whose response and failure handlers are empty, so any reply is discarded.
 */
package com.app.zsha.oa.accesscontrol.biz

import com.app.zsha.biz.HttpBiz

class OAAccessControlClassListBiz : HttpBiz() {

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
    }

    override fun onResponse(response: String?, requestCode: Int) {
    }

}
