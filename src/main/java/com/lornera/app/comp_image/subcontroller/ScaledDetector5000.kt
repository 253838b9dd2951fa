/*
 * Reads focal lengths from the source image's EXIF and writes a copy made by
 * ImageEngine2.compressImage, with 75, 5000 and 5000 as arguments, to a new input path.
 */
package com.lornera.app.comp_image.subcontroller

import android.text.TextUtils
import image.ImageEntry
import app.imageprocess.ImageEngine2
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.NameUtils

object ScaledDetector5000 {
     fun detect(imageEntry: ImageEntry): ImgBoxDetection {
        val detection = ImgBoxDetection()
        val f = ImageEngine2.getExifValues(imageEntry.path)
        detection.focalLength = f[0]
        detection.focalLength35MM = f[1]
        val path = NameUtils.getImgInPathName()
        val ret = ImageEngine2.compressImage(imageEntry.path, path, 75, 5000, 5000)
        // inPath is set only when compressImage returns a non-empty string; otherwise the
        // detection carries just the two focal lengths.
        if (!TextUtils.isEmpty(ret)) {
            detection.inPath = path
        }
        return detection
    }
}
