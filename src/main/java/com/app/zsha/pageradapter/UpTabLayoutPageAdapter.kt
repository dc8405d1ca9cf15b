package com.app.zsha.pageradapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.app.zsha.oa.hr.adapter.UpTabLayoutPageAdapter2

/**
 * 顶部 TabLayout 的分页适配器（同 UpTabLayoutPageAdapter2）
 */
class UpTabLayoutPageAdapter(fm: FragmentManager?, frags: List<Fragment>?) : UpTabLayoutPageAdapter2(fm, frags)
