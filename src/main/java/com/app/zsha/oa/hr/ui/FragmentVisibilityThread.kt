/*
 * Waits in a background loop until the activity's picture and annex fragments are both visible,
 * then hands each one its detail data by posting to the activity's handler, so the fragment calls
 * run on the handler's thread and not on this one. The activity's picrunning and annexrunning
 * flags are shared state: this thread reads them and clears each one once its fragment is handled.
 * If handler is null when a fragment becomes visible, its flag is still cleared, so that fragment
 * gets no data from this thread.
 */
package com.app.zsha.oa.hr.ui

import com.app.zsha.oa.fragment.UploadAnnexFragment
import com.app.zsha.oa.fragment.UploadPictureFragment
import com.app.zsha.oa.hr.bean.ResumeDetailBean

class FragmentVisibilityThread(private val activity: HRResumeDetailActivity) : Thread() {

    override fun run() {
        // Polls without sleeping; the loop ends only when both flags are cleared, that is when both
        // fragments are handled.
        while (activity.picrunning || activity.annexrunning) {
            if (activity.picrunning && activity.mPictureFragment!!.isVisible) {
                activity.picrunning = false
                /* fill UploadPictureFragment once it is visible*/
                if (activity.handler != null) {
                    activity.handler!!.post(
                        object : Runnable{
                            override fun run() {
                                // mDetailBean is read when the runnable runs on the handler's
                                // thread, not when it is posted.
                                activity.mPictureFragment!!.setDetailData(activity.mDetailBean!!.pics)
                            }

                        }
                      )
                }
            }
            /* fill UploadAnnexFragment once it is visible*/
            if (activity.annexrunning && activity.mAnnexFragment!!.isVisible) {
                if (activity.handler != null) {
                    activity.handler!!.post(
                        object : Runnable{
                            override fun run() {
                                // The upload permission is set before the file list is passed in.
                                activity.mAnnexFragment!!.setcanUpAnnex(activity.iscanupannex)
                                activity.mAnnexFragment!!.setDetailData(activity.mDetailBean!!.files)
                            }

                        }
                      )
                }
                activity.annexrunning = false
            }
        }
    }

}
