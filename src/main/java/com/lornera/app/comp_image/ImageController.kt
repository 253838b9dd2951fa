/*
 * Sends an image entry to a processor chosen by its handle type and returns that processor's
 * detection result. Feedback, head and seal entries go to scaled detectors, and camera and album
 * entries go to normal, card or splice-card controllers. Any other type returns null without any
 * processing.
 */
package com.lornera.app.comp_image

import image.ImageEntry
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.app.comp_image.subcontroller.AlbumCard0Controller
import com.lornera.app.comp_image.subcontroller.AlbumImageController
import com.lornera.app.comp_image.subcontroller.AlbumSpliceCard0Controller
import com.lornera.app.comp_image.subcontroller.CameraCard0Controller
import com.lornera.app.comp_image.subcontroller.CameraImageController
import com.lornera.app.comp_image.subcontroller.CameraSpliceCard0Controller
import com.lornera.app.comp_image.subcontroller.ScaledDetector2000
import com.lornera.app.comp_image.subcontroller.ScaledDetector256
import com.lornera.app.comp_image.subcontroller.ScaledDetector5000
import com.lornera.common.bean.ImgBoxDetection

object ImageController {
    /**
     * Suspends while the chosen branch runs; callers must handle a null result, whether it comes
     * from a branch or from an unlisted type.
     */
    suspend fun generate(entry: ImageEntry): ImgBoxDetection? {
        return when (entry.type) {
            ImageHandleType.FEED_BACK -> ScaledDetector2000.detect(entry)
            ImageHandleType.HEAD -> ScaledDetector256.detect(entry)
            ImageHandleType.SEAL -> ScaledDetector5000.detect(entry)
            // The three camera normal modes share one controller and receive the entry unchanged,
            // type included.
            ImageHandleType.CAMERA_NORMAL_NONE, ImageHandleType.CAMERA_NORMAL_AUTO, ImageHandleType.CAMERA_NORMAL_A4 -> {
                CameraImageController.generate(entry)
            }
            ImageHandleType.CAMERA_CARD_0 -> CameraCard0Controller.generate(entry)
            ImageHandleType.CAMERA_SPLICE_CARD_0 -> CameraSpliceCard0Controller.generate(entry)

            // The album normal modes share one controller in the same way as the camera modes
            // above.
            ImageHandleType.ALBUM_NORMAL_NONE, ImageHandleType.ALBUM_NORMAL_AUTO, ImageHandleType.ALBUM_NORMAL_A4 -> {
                AlbumImageController.generate(entry)
            }
            ImageHandleType.ALBUM_CARD_0 -> AlbumCard0Controller.generate(entry)
            ImageHandleType.ALBUM_SPLICE_CARD_0 -> AlbumSpliceCard0Controller.generate(entry)
            else -> null
        }
    }
}
