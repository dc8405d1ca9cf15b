/*
 * Shows a fragment in a container, creating it the first time and reusing it by tag afterwards,
 * either in an activity's manager or in a parent fragment's child manager.
 */
package com.app.zsha.oa.approve.utils

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

object FragmentUtil {

    /**
     * getFragment runs only when no fragment has this tag, so the factory is not called on repeat
     * calls. Other fragments in the container are not hidden here.
     */
    fun commit(activity: FragmentActivity, id: Int, tag: String, getFragment: () -> Fragment) {

        val fragmentManager = activity.supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(tag)
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (fragment == null) {
            fragmentTransaction.add(id, getFragment(), tag)
            // commitAllowingStateLoss commits even after state is saved, so the change may be lost
            // if the activity is restored.
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            fragmentTransaction.show(fragment)
            fragmentTransaction.commitAllowingStateLoss()
        }

    }

    /**
     * Same as the activity form but uses the child manager, so tags are scoped to this parent
     * fragment.
     */
    fun commit(fragment: Fragment, id: Int, tag: String, getFragment: () -> Fragment) {
        val fragmentManager = fragment.childFragmentManager
        val fragment = fragmentManager.findFragmentByTag(tag)
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (fragment == null) {
            fragmentTransaction.add(id, getFragment(), tag)
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            fragmentTransaction.show(fragment)
            fragmentTransaction.commitAllowingStateLoss()
        }

    }
}
