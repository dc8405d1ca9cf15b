/*
 * Subclasses the JPush common service without adding or overriding anything.
 */
package com.app.lib_push.jpush

import cn.jpush.android.service.JCommonService

class PushService : JCommonService() {

}
