/*
 * Copies a non-YUV frame's first plane, reads EXIF from those bytes and decodes them into a
 * bitmap. Results leave through Ref holders: the bitmap, the focal length from its rational EXIF
 * value, and the 35 mm equivalent. stepStart, shared with the caller, is reset at chosen points to
 * time the steps. The frame is then closed.
 */
package com.lornera.app.views.camera

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.os.Build
import android.text.TextUtils
import androidx.camera.core.ImageProxy
import androidx.exifinterface.media.ExifInterface
import com.lornera.app.views.camera.log.CameraTakeUtils
import app.image.BitmapLoader
import app.imageprocess.ImageEngine2
import java.io.ByteArrayInputStream
import kotlin.jvm.internal.Ref

/** Decodes a captured frame into [bitmap], reads its focal lengths from EXIF, then closes the frame. */
internal fun ImageProxy.decodeCaptureFrame(
    stepStart: Ref.LongRef,
    bitmap: Ref.ObjectRef<Bitmap?>,
    focalLength: Ref.FloatRef,
    focalLength35MM: Ref.FloatRef,
) {
    // Only non-YUV frames are decoded; for YUV, bitmap stays null and both focal lengths keep their 0
    // defaults.
    if (format != ImageFormat.YUV_420_888) {
        try {
            val buffer = planes[0].buffer
            val bytes = ByteArray(buffer.remaining())
            // Rewinds so the copy starts at the buffer's beginning.
            buffer.rewind()
            buffer[bytes]
            val inputStream = ByteArrayInputStream(bytes)
            val exif = ExifInterface(inputStream)
            // Elapsed nanoseconds divided by 1,000,000 give milliseconds, e.g. 2,500,000 ns logs
            // 2.5ms.
            CameraTakeUtils.setTime("GetPictureExif", ((System.nanoTime() - stepStart.element) / 1000000.0).toString() + "ms")
            bitmap.element = BitmapLoader.decodeBytes(bytes)
            // stepStart was not reset after the EXIF step, so this figure includes the EXIF time.
            CameraTakeUtils.setTime("Decode2BitmapFromBytes", ((System.nanoTime() - stepStart.element) / 1000000.0).toString() + "ms")
            stepStart.element = System.nanoTime()
            val focalLengthAttr = exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH)
            // EXIF stores focal length as a rational, e.g. "4500/1000" gives 4.5.
            if (!TextUtils.isEmpty(focalLengthAttr) && focalLengthAttr!!.contains("/")) {
                val strings = focalLengthAttr.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (strings.size > 1) {
                    if (ImageEngine2.isNumeric(strings[0]) && ImageEngine2.isNumeric(strings[1])) {
                        val numerator = strings[0].toFloat()
                        val denominator = strings[1].toFloat()
                        // A zero denominator leaves focalLength at its previous value.
                        if (denominator != 0.0f) {
                            focalLength.element = numerator / denominator
                        }
                    }
                }
            }

            // 获取35MM等效焦距
            val focalLength35MMAttr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM)
            } else {
                null
            }
            // Below Android N the attribute is null, so focalLength35MM stays unchanged.
            if (focalLength35MMAttr != null && !TextUtils.isEmpty(focalLength35MMAttr) && ImageEngine2.isNumeric(focalLength35MMAttr)) {
                focalLength35MM.element = focalLength35MMAttr.toFloat()
            }

            CameraTakeUtils.setTime("GetFocalLength35MM", ((System.nanoTime() - stepStart.element) / 1000000.0).toString() + "ms")
        } catch (e: Exception) {
            // Other exceptions are printed and swallowed; values set before the failure are kept.
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            // Released here because the close below is skipped when this error propagates.
            close()
            throw e
        }
    }
    stepStart.element = System.nanoTime()
    close()
    CameraTakeUtils.setTime("CloseCameraImageProxy", ((System.nanoTime() - stepStart.element) / 1000000.0).toString() + "ms")
}
