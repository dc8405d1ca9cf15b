package com.app.zsha.oa.workorder.ui

import com.blankj.utilcode.util.LogUtils
import com.iflytek.cloud.InitListener

/**
 * Logs the result code when the speech recognizer finishes initializing, and logs an extra failure
 * line for any nonzero code.
 */
object SpeechInitListener : InitListener {
    override fun onInit(i: Int) {
        LogUtils.i("SpeechRecognizer init() code = " + i);
        if ((i != 0)) {
            LogUtils.i("初始化失败，错误码：" + i + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    }
}
