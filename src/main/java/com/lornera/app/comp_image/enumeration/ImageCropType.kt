package com.lornera.app.comp_image.enumeration

import androidx.annotation.StringRes
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R

/**
 * The crop choices that the picture picker offers (auto border, A4, none). The picker shows the
 * choice's text and hands the chosen text back, and the last choice is kept as that text, so the
 * callers compare texts: every function below gives the text of a choice.
 */
enum class ImageCropType(@StringRes val textRes: Int) {
    CROP_AUTO(R.string.image_crop_type_auto),
    CROP_A4(R.string.image_crop_type_a4),
    CROP_NONE(R.string.image_crop_type_none);

    val text: String get() = StringUtils.getString(textRes)

    companion object {
        @JvmStatic fun nameOf(type: ImageCropType): String = type.text
        @JvmStatic fun toValue(type: ImageCropType): String = type.text
        @JvmStatic fun toCropString(type: ImageCropType): String = type.text
        @JvmStatic fun toDisplayName(type: ImageCropType): String = type.text
        @JvmStatic fun getTypeName(type: ImageCropType): String = type.text
        @JvmStatic fun getValue(type: ImageCropType): String = type.text
        @JvmStatic fun cropValue(type: ImageCropType): String = type.text
        @JvmStatic fun toKey(type: ImageCropType): String = type.text
        @JvmStatic fun cropTypeKey(type: ImageCropType): String = type.text
        @JvmStatic fun fromValue(type: ImageCropType): String = type.text
    }
}
