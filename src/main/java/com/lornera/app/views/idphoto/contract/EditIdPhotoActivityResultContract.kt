/*
 * Builds the Intent that launches a caller-chosen activity class with ID-photo size data, and
 * rebuilds that data on the receiving side. createIntent writes a Param's fields under the
 * companion's string keys, and Param.fromIntent and fromBundle read them back under the same keys,
 * so all three must change together. The launched class is passed to the constructor and read
 * through cls. The contract's output type is Unit, so launching it yields no data to the caller.
 */
package com.lornera.app.views.idphoto.contract

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.idphoto.bean.IdPhotoSizeCustomBean
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean
import com.lornera.common.utils.SDKUtils

/**
 * The intent targets c, the class given here; T is not constrained to an activity, so the caller
 * must pass one the system can start.
 */
class EditIdPhotoActivityResultContract<T>(c: Class<T>) :
    ActivityResultContract<EditIdPhotoActivityResultContract.Companion.Param, Unit>() {
    companion object {
        const val PARAM_ENTRY = "PARAM_ENTRY"
        const val PARAM_IMAGE_PATH = "PARAM_IMAGE_PATH"
        const val PARAM_SELECTED_DEF_SIZE = "PARAM_SELECTED_DEF_SIZE"
        const val PARAM_SELECTED_CUSTOM_SIZE = "PARAM_SELECTED_CUSTOM_SIZE"
        const val PARAM_DOC_ID = "PARAM_DOC_ID"
        const val PARAM_DIR_ID = "PARAM_DIR_ID"
        const val PARAM_CAMERA_MODE = "PARAM_CAMERA_MODE"

        data class Param(
            val entry: Entry,
            val imagePath: String? = null,
            var defSizeBean: IdPhotoSizeDefaultBean? = null,
            var customSizeBean: IdPhotoSizeCustomBean? = null,
            var docId: Long? = null,
            var dirId: Long? = null,
            var cameraMode: Int = 1
        ) {
            companion object {
                /**
                 * The result always has a non-null entry, imagePath and ids, even when keys are
                 * missing. Any entry string other than the DOC_DETAIL name, including a missing
                 * one, becomes CAMERA_CREATE. imagePath falls back to "" rather than Param's null
                 * default.
                 */
                fun fromBundle(bundle: Bundle): Param {
                    val entry = if (bundle.getString(PARAM_ENTRY) == Entry.DOC_DETAIL.name) {
                        Entry.DOC_DETAIL
                    } else {
                        Entry.CAMERA_CREATE
                    }
                    val imagePath = bundle.getString(PARAM_IMAGE_PATH) ?: ""
                    // The typed getParcelable overload is used when SDKUtils.satisfy accepts
                    // TIRAMISU. Otherwise the untyped call plus a safe cast turns a value of the
                    // wrong type into null instead of throwing.
                    val defSizeBean = if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                        bundle.getParcelable(PARAM_SELECTED_DEF_SIZE, IdPhotoSizeDefaultBean::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>(PARAM_SELECTED_DEF_SIZE) as? IdPhotoSizeDefaultBean
                    }
                    val customSizeBean = if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                        bundle.getParcelable(PARAM_SELECTED_CUSTOM_SIZE, IdPhotoSizeCustomBean::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>(PARAM_SELECTED_CUSTOM_SIZE) as? IdPhotoSizeCustomBean
                    }
                    // Missing ids read as 0 for docId and -1 for dirId, not as Param's null
                    // defaults, so callers must treat these numbers as absent.
                    val docId = bundle.getLong(PARAM_DOC_ID, 0L)
                    val dirId = bundle.getLong(PARAM_DIR_ID, -1L)
                    val cameraMode = bundle.getInt(PARAM_CAMERA_MODE, 1)
                    return Param(
                        entry = entry,
                        imagePath = imagePath,
                        defSizeBean = defSizeBean,
                        customSizeBean = customSizeBean,
                        docId = docId,
                        dirId = dirId,
                        cameraMode = cameraMode
                    )
                }

                /**
                 * Mirrors fromBundle key for key and default for default; a key added to one
                 * reader should be added to the other and to createIntent.
                 */
                fun fromIntent(intent: Intent): Param {
                    val entry = if (intent.getStringExtra(PARAM_ENTRY) == Entry.DOC_DETAIL.name) {
                        Entry.DOC_DETAIL
                    } else {
                        Entry.CAMERA_CREATE
                    }
                    val imagePath = intent.getStringExtra(PARAM_IMAGE_PATH) ?: ""
                    val defSizeBean = if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                        intent.getParcelableExtra(PARAM_SELECTED_DEF_SIZE, IdPhotoSizeDefaultBean::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<Parcelable>(PARAM_SELECTED_DEF_SIZE) as? IdPhotoSizeDefaultBean
                    }
                    val customSizeBean = if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                        intent.getParcelableExtra(PARAM_SELECTED_CUSTOM_SIZE, IdPhotoSizeCustomBean::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<Parcelable>(PARAM_SELECTED_CUSTOM_SIZE) as? IdPhotoSizeCustomBean
                    }
                    val docId = intent.getLongExtra(PARAM_DOC_ID, 0L)
                    val dirId = intent.getLongExtra(PARAM_DIR_ID, -1L)
                    val cameraMode = intent.getIntExtra(PARAM_CAMERA_MODE, 1)
                    return Param(
                        entry = entry,
                        imagePath = imagePath,
                        defSizeBean = defSizeBean,
                        customSizeBean = customSizeBean,
                        docId = docId,
                        dirId = dirId,
                        cameraMode = cameraMode
                    )
                }
            }
        }

        enum class Entry {
            CAMERA_CREATE,
            DOC_DETAIL
        }

        /**
         * toIntent builds an Intent with no extras, so neither size bean is carried by it.
         */
        data class Result(
            var defSizeBean: IdPhotoSizeDefaultBean? = null,
            var customBean: IdPhotoSizeCustomBean? = null
        ) {
            fun toIntent(): Intent {
                return Intent()
            }
        }
    }

    private val cls: Class<T> by lazy {
        c
    }

    /**
     * Entry, imagePath, both beans and cameraMode are always put, even when null, while the ids
     * are put only when non-null. For example, Param(Entry.DOC_DETAIL) with no ids reads back
     * through fromIntent as docId 0, dirId -1 and imagePath "".
     */
    override fun createIntent(context: Context, input: Param): Intent {
        val intent = Intent(context, cls).apply {
            // The entry is stored by its enum name, and readers compare it with
            // Entry.DOC_DETAIL.name, so renaming an enum constant changes what gets matched.
            putExtra(PARAM_ENTRY, input.entry.name)
            putExtra(PARAM_IMAGE_PATH, input.imagePath)
            putExtra(PARAM_SELECTED_DEF_SIZE, input.defSizeBean)
            putExtra(PARAM_SELECTED_CUSTOM_SIZE, input.customSizeBean)
            putExtra(PARAM_CAMERA_MODE, input.cameraMode)
            input.docId?.let {
                putExtra(PARAM_DOC_ID, it)
            }
            input.dirId?.let {
                putExtra(PARAM_DIR_ID, it)
            }
        }
        return intent
    }

    /**
     * Both resultCode and the returned intent are ignored; every launch produces Unit.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}
