/*
 * Handles a picked or cropped picture. It reloads the picture from the uri, saves it as a file,
 * and hands that file to LubanUtil for compression. PhotoCompressCallback then receives a new path
 * list and the saved path, and starts the upload.
 */
package com.app.zsha.oa.attendance.ui

import android.graphics.Bitmap
import android.net.Uri
import com.app.library.utils.ImageUtil
import com.app.zsha.common.LubanImageUtil.LubanUtil
import com.app.zsha.utils.BitmapUtil
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil
import java.io.File
import java.io.IOException

internal class PhotoSelectedListener(val fragment: OAAttendanceScheduleFragment) : CommonCropPhotoUtil.OnPictureSelectedListener {

    override fun onPictureSelected(url: Uri?, bitmap: Bitmap?) {
        val filePath = ArrayList<String>()
        var _bitmap: Bitmap? = bitmap
        // If loading from the uri throws an IOException, the bitmap passed in by the cropper is
        // used instead.
        try {
            _bitmap = BitmapUtil.getBitmap(fragment.activity, url, 360, 480)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The returned path is used both as the file to compress and as the path added to the
        // upload list.
        val path = ImageUtil.saveBitmap(fragment.activity, _bitmap, 1, null, "pic.jpg", true)
        LubanUtil.compress(fragment.requireContext(), File(path), PhotoCompressCallback(this, filePath, path))
    }
}
