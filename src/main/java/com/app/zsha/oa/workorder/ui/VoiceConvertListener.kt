/*
 * Handles a voice item's convert request: it stores the bean on the activity, downloads the audio,
 * then passes the saved path to activity.executeStream2. The file name joins id, member_id and the
 * current time, plus the suffix from activity.getSuffix, or no suffix when the name is empty.
 * Repeated downloads of one item therefore get distinct names. Removal does nothing here.
 */
package com.app.zsha.oa.workorder.ui

import android.text.TextUtils
import android.view.ViewGroup
import com.app.zsha.oa.util.DownloadUtil
import com.app.zsha.oa.workorder.adapter.OAVoiceAdapter
import com.app.zsha.oa.workorder.bean.OAVoiceBean

internal class  VoiceConvertListener(private val activity: OAWorkOrderDetailsNewActivity) :
    OAVoiceAdapter.onVoiceListener {
    override fun onConvert(bean: OAVoiceBean) {
        activity.convertBean = bean
        val suffix = if (TextUtils.isEmpty(bean.name)) "" else activity.getSuffix(bean.name)
        DownloadUtil.getInstance(activity.mContext).start("" + bean.id + bean.member_id + System.currentTimeMillis() + suffix,
            bean.url, false, object : DownloadUtil.DownLoadListener {
                override fun success() {
                    val path = DownloadUtil.getInstance(activity.mContext).voicepath
                    activity.mIsEndOfSpeech = false
                    activity.executeStream2(path)
                }
            })
    }

    override fun onRemove(parent: ViewGroup, position: Int) {
    }
}
