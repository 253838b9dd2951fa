package com.lornera.app.global

import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.common.type.DocumentSort
import com.lornera.common.utils.MmkvSingle

/**
 * What the user chose last, kept in MMKV so that the next time starts from it: the document
 * sort, the crop choice made when importing pictures, the export formats and document location
 * per purpose (as JSON), the document details layout, the assembly layout and the last sign-in way.
 * Whether the crop, format and location choices are reused is up to AppSetting.
 */
object UserBehaviorSetting {

    /** The entries, each stored under [key]. */
    enum class Key(val key: String) {
        DOCUMENT_SORT("userBehaviorDocumentSort"),
        CROP_TYPE("userBehaviorCropType"),
        EXPORT_FORMATS("userBehaviorExportFormats"),
        DOC_LOCATION("userBehaviorDocLocation"),
        SHOW_HORIZONTALLY("userBehaviorShowHorizontally"),
        LAYOUT_TYPE("userBehaviorLayoutType"),
        LOGIN_BY_WECHAT("userBehaviorLoginByWeChat")
    }

    private val DEFAULT_SORT = DocumentSort.MODIFY_TIME_TO_OLD

    private fun string(key: Key, default: String): String = MmkvSingle.decode(key.key, default) as String

    // ---- document sort ----

    var documentSort: DocumentSort
        get() {
            val name = string(Key.DOCUMENT_SORT, DEFAULT_SORT.name)
            return DocumentSort.values().firstOrNull { it.name == name } ?: DEFAULT_SORT
        }
        set(value) = MmkvSingle.encode(Key.DOCUMENT_SORT.key, value.name)

    fun saveSortType(sort: DocumentSort) {
        documentSort = sort
    }

    // ---- crop choice when importing pictures (the picker's choice text, see ImageCropType) ----

    val cropType: String get() = string(Key.CROP_TYPE, ImageCropType.nameOf(ImageCropType.CROP_AUTO))

    fun setImageCropType(type: String) = MmkvSingle.encode(Key.CROP_TYPE.key, type)

    // ---- export ----

    /** The export formats chosen per purpose, as JSON (ExportFormatUtils). */
    var exportFormatsJson: String
        get() = string(Key.EXPORT_FORMATS, "")
        set(value) = MmkvSingle.encode(Key.EXPORT_FORMATS.key, value)

    /** The document saved to per purpose, as JSON (DocLocationUtils). */
    var docLocation: String
        get() = string(Key.DOC_LOCATION, "")
        set(value) = MmkvSingle.encode(Key.DOC_LOCATION.key, value)

    // ---- document details ----

    var isShowHorizontally: Boolean
        get() = MmkvSingle.decode(Key.SHOW_HORIZONTALLY.key, false) as Boolean
        set(value) = MmkvSingle.encode(Key.SHOW_HORIZONTALLY.key, value)

    // ---- page assembly layout (kept by name; the first layout before any is chosen) ----

    fun <T : Enum<T>> setLayoutType(type: T) = MmkvSingle.encode(Key.LAYOUT_TYPE.key, type.name)

    inline fun <reified T : Enum<T>> getLayoutType(): T {
        val name = MmkvSingle.decode(Key.LAYOUT_TYPE.key, "") as String
        return enumValues<T>().firstOrNull { it.name == name } ?: enumValues<T>().first()
    }

    // ---- sign-in ----

    fun setLoginByWeChat(byWeChat: Boolean) = MmkvSingle.encode(Key.LOGIN_BY_WECHAT.key, byWeChat)
}
