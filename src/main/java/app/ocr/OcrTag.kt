/*
 * Builds a display tag for an OCR result: a name plus background and stroke color resource ids,
 * all taken from TagUtils for a document type and subtype pair, given either as enum values or as
 * their names.
 */
package app.ocr

import androidx.annotation.ColorRes
import com.lornera.app.utils.TagUtils
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType

data class OcrTag(
    val name: String,
    @ColorRes val bgColorRes: Int,
    @ColorRes val strokeColor: Int
) {
    companion object {
        fun fromTypes(docType: OcrDocType, subType: OcrSubType): OcrTag {
            val colors = TagUtils.getColors(docType, subType)
            return OcrTag(
                name = TagUtils.getTagName(docType, subType),
                bgColorRes = colors.first,
                strokeColor = colors.second
            )
        }

        fun fromNames(docType: String, subType: String): OcrTag {
            // A name that matches no constant exactly (case counts) falls back to unknown instead
            // of throwing, so any two strings still yield a tag.
            val ocrDocType = OcrDocType.values().firstOrNull { it.name == docType } ?: OcrDocType.unknown
            val ocrType = OcrSubType.values().firstOrNull { it.name == subType } ?: OcrSubType.unknown
            return fromTypes(ocrDocType, ocrType)
        }
    }
}
