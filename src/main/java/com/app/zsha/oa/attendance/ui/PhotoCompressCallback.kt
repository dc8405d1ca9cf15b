/*
 * Runs when LubanUtil compression finishes. It adds the saved photo path to the selection's list,
 * uploads that list through mUploadPictureBiz, which is skipped when null, and then calls
 * showNotTouchDialog.
 */
package com.app.zsha.oa.attendance.ui

import java.io.File

internal class PhotoCompressCallback(
    private val listener: PhotoSelectedListener, private val filePath: ArrayList<String>, private val path: String
) : (File?) -> Unit {

    override fun invoke(file: File?) {
        filePath.add(path)
        listener.fragment.mUploadPictureBiz?.upload(filePath)
        listener.fragment.showNotTouchDialog()
    }

}
