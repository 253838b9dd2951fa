package com.lornera.app.features.a3toa4.presenter

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.scan.model.CroppedPage
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.model.OcrCameraDataImpl

/**
 * Opens [A3ToA4Activity] with the pictures to split; the param travels as JSON in the intent.
 */
class A3ToA4ActivityResultContract : ActivityResultContract<A3ToA4ActivityResultContract.A3ToA4Param, Boolean>() {

    /** Where the job was opened from: the camera's mode 24000 goes back to the camera on back. */
    enum class Entry {
        CAMERA,
        IMAGES,
    }

    /** One picture: the original, the cropped one made of it and the original's turn. */
    data class A3ToA4Image(
        val originImage: String,
        val croppedImage: String,
        val rotateFlag: Int,
    )

    data class A3ToA4Param(
        val from: Entry,
        val images: List<A3ToA4Image>,
    ) {
        fun entry(): Entry = from

        fun pages(): List<CroppedPage> = images.map {
            CroppedPage(
                originImage = it.originImage,
                rotateFlag = it.rotateFlag,
                detectedResult = null,
                croppedImage = it.croppedImage,
            )
        }

        companion object {
            /** Pictures already cropped (document pages): each is its own original. */
            fun create(images: List<String>): A3ToA4Param =
                A3ToA4Param(Entry.IMAGES, images.map { A3ToA4Image(it, it, 0) })

            fun of(images: List<String>): A3ToA4Param = create(images)

            /** The camera's shots: each detection holds the shot (inPath) and its crop (outPath). */
            fun fromCameraData(data: OcrCameraDataImpl): A3ToA4Param {
                val detections = data.imgBoxDetections
                require(!detections.isNullOrEmpty()) { "no picture from the camera" }
                return A3ToA4Param(Entry.CAMERA, detections.map {
                    A3ToA4Image(it.inPath, it.outPath ?: it.inPath, it.direct)
                })
            }
        }
    }

    override fun createIntent(context: Context, input: A3ToA4Param): Intent {
        return Intent(context, A3ToA4Activity::class.java).putExtra(KEY_PARAM, GsonUtils.toJson(input))
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == android.app.Activity.RESULT_OK
    }

    companion object {
        private const val KEY_PARAM = "a3ToA4Param"

        fun parseIntent(intent: Intent): A3ToA4Param {
            val json = intent.getStringExtra(KEY_PARAM) ?: error("no A3ToA4Param in the intent")
            return GsonUtils.fromJson(json, A3ToA4Param::class.java)
        }
    }
}
