package com.app.zsha.oa.hr.ui

import android.os.Handler
import com.app.zsha.oa.fragment.UploadAnnexFragment
import com.app.zsha.oa.fragment.UploadPictureFragment
import com.app.zsha.oa.hr.activity.OAHRResumeDetailActivity
import com.app.zsha.oa.hr.bean.ResumeDetailBean

/**
 * A received resume ("extra:id", "extra:company_id") as the HR sees it; the screen is
 * OAHRResumeDetailActivity. The members are those FragmentVisibilityThread fills the picture and
 * annex fragments from.
 */
class HRResumeDetailActivity : OAHRResumeDetailActivity() {
    var picrunning = false
    var annexrunning = false
    var iscanupannex = false
    var handler: Handler? = null
    var mDetailBean: ResumeDetailBean? = null
    var mPictureFragment: UploadPictureFragment? = null
    var mAnnexFragment: UploadAnnexFragment? = null
}
