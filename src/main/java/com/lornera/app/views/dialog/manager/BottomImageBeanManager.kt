/*
 * Builds ordered lists of action entries for each BottomImageType. Every entry comes from a
 * private factory that creates a new BottomImageBean from a label string resource, one of the
 * format-key constants, an empty string, an icon, a fifth string and a FunctionName.
 * getBottomImageBean decides which factories run and in what order, so list order matches add
 * order. isBottomNew builds the same list but returns false without reading any entry.
 */
package com.lornera.app.views.dialog.manager

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.dialog.bean.BottomImageBean
import com.lornera.app.views.dialog.bean.BottomImageType
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.app.BuildInfo

object BottomImageBeanManager {
    /**
     * Format keys passed as each entry's second argument; both A3-to-A4 entries share
     * EXPORT_FORMAT_SPLIT_A3_TO_A4, so a key alone does not identify one factory.
     */
    const val EXPORT_FORMAT_PRINT = "print"
    const val EXPORT_FORMAT_ROTATE = "rotate"
    const val EXPORT_FORMAT_SEAL = "seal"

    const val EXPORT_FORMAT_WORD = "word"
    const val EXPORT_FORMAT_EXCEL = "excel"
    const val EXPORT_FORMAT_TXT = "txt"
    const val EXPORT_FORMAT_IMAGE = "image_handle"
    const val EXPORT_FORMAT_WATERMAKING = "watermaking"
    const val EXPORT_FORMAT_EMAIL = "email"
    const val EXPORT_FORMAT_CARD = "card"
    const val EXPORT_FORMAT_COMPILE_PDF = "compilePDF"
    const val EXPORT_FORMAT_ASSEMBLE_IMAGES = "assembleImages"
    const val EXPORT_FORMAT_SPLIT_A3_TO_A4 = "splitA3ToA4"

    /**
     * Returns a new list on each call. Example: IMAGE_HANDLE yields 9 entries (rotate, split, txt,
     * assemble, word, excel, watermark, print, email).
     */
    fun getBottomImageBean(bottomImageType: BottomImageType): ArrayList<BottomImageBean> {
        val image = ArrayList<BottomImageBean>()
        when (bottomImageType) {
            BottomImageType.IMAGE_HANDLE -> {
                image.add(getRotate())
                image.add(getSplitA3ToA4())
                image.add(getTxt())
                image.add(getAssembleImages())
                image.add(getWord())
                image.add(getExcel())
                image.add(getWaterMaking())
                image.add(getPrint())
                image.add(getEmail())
            }

            // Each _SELECT type adds the seal and compile-PDF entries to its base type and may
            // reorder others: here txt moves after assemble, giving 11 entries.
            BottomImageType.IMAGE_HANDLE_SELECT -> {
                image.add(getRotate())
                image.add(getSplitA3ToA4())
                image.add(getSeal())
                image.add(getAssembleImages())
                image.add(getTxt())
                image.add(getCompilePdf())
                image.add(getWord())
                image.add(getExcel())
                image.add(getWaterMaking())
                image.add(getPrint())
                image.add(getEmail())
            }

            BottomImageType.IMAGE_CARD_HANDLE -> {
                image.add(getRotate())
                image.add(getTxt())
                // The card entry is added only when BuildInfo.l() returns false, so this list has
                // 6 entries or 5.
                if (!BuildInfo.l()) {
                    image.add(getCard())
                }
                image.add(getWaterMaking())
                image.add(getPrint())
                image.add(getEmail())
            }

            BottomImageType.IMAGE_CARD_HANDLE_SELECT -> {
                image.add(getRotate())
                image.add(getSeal())
                image.add(getTxt())
                image.add(getCompilePdf())
                if (!BuildInfo.l()) {
                    image.add(getCard())
                }
                image.add(getWaterMaking())
                image.add(getPrint())
                image.add(getEmail())
            }

            BottomImageType.IMAGE_PINYIN_HANDLE -> {
                image.add(getRotate())
                image.add(getAssembleImages())
                image.add(getWord())
                image.add(getExcel())
                image.add(getWaterMaking())
                image.add(getPrint())
                image.add(getEmail())
            }

            BottomImageType.IMAGE_PINYIN_HANDLE_SELECT -> {
                image.add(getRotate())
                image.add(getSeal())
                image.add(getAssembleImages())
                image.add(getCompilePdf())
                image.add(getWord())
                image.add(getExcel())
                image.add(getWaterMaking())
                image.add(getPrint())
                image.add(getEmail())
            }

            // The three large-image types have no rotate entry and put email before print; this
            // one uses the ENTRY_LARGE_IMAGE split entry, giving 7 entries.
            BottomImageType.LAGERIMAGE -> {
                image.add(getSplitA3ToA4InLargeImage())
                image.add(getTxt())
                image.add(getWord())
                image.add(getExcel())
                image.add(getWaterMaking())
                image.add(getEmail())
                image.add(getPrint())
            }

            // Card large images get neither a card nor a rotate entry: 4 entries.
            BottomImageType.LAGERIMAGECARD -> {
                image.add(getTxt())
                image.add(getWaterMaking())
                image.add(getEmail())
                image.add(getPrint())
            }

            // Like the PINYIN types, this list has no txt entry; 5 entries.
            BottomImageType.LAGERIMAGEPINYIN -> {
                image.add(getWord())
                image.add(getExcel())
                image.add(getWaterMaking())
                image.add(getEmail())
                image.add(getPrint())
            }
        }

        return image
    }

    /**
     * The only factory using EXPORT_FORMAT_IMAGE; like print, email, rotate, card, seal and
     * compile-PDF it passes FunctionName.no_care, while the others pass a specific FunctionName.
     */
    private fun getPic() = BottomImageBean(
        StringUtils.getString(R.string.bottom_view_edit),
        EXPORT_FORMAT_IMAGE,
        "",
        R.drawable.icon_image_handle_160,
        "0.0.0",
        FunctionName.no_care
    )

    /**
     * Included in every type except IMAGE_PINYIN_HANDLE, its _SELECT variant and LAGERIMAGEPINYIN.
     */
    private fun getTxt(): BottomImageBean = BottomImageBean(
        StringUtils.getString(R.string.bottom_view_txt_recognition),
        EXPORT_FORMAT_TXT,
        "",
        R.drawable.icon_convert_to_txt_160,
        "0.0.0",
        FunctionName.detail_more_rec_text
    )

    /**
     * Only the two IMAGE_CARD types add this, and only when BuildInfo.l() is false.
     */
    private fun getCard(): BottomImageBean = BottomImageBean(
        StringUtils.getString(R.string.bottom_view_card_recognition),
        EXPORT_FORMAT_CARD,
        "",
        R.drawable.icon_convert_to_card_160,
        "0.0.0",
        FunctionName.no_care
    )

    /**
     * Appears only in the _SELECT types.
     */
    private fun getCompilePdf() = BottomImageBean(
        StringUtils.getString(R.string.bottom_view_edit_pdf),
        EXPORT_FORMAT_COMPILE_PDF,
        "",
        R.drawable.icon_pdf_black, "0.0.0",
        FunctionName.no_care
    )

    /**
     * Its fifth argument is "3.6.14", where most factories pass "0.0.0".
     */
    private fun getAssembleImages(): BottomImageBean = BottomImageBean(
        StringUtils.getString(R.string.bottom_view_assemble_images),
        EXPORT_FORMAT_ASSEMBLE_IMAGES,
        "",
        R.drawable.icon_assemble_image, "3.6.14",
        FunctionName.detail_more_jigsaw
    )

    /**
     * Every list that adds word adds excel right after it.
     */
    private fun getWord(): BottomImageBean = BottomImageBean(
        StringUtils.getString(R.string.bottom_view_change_word),
        EXPORT_FORMAT_WORD,
        "",
        R.drawable.icon_convert_to_word_160, "0.0.0",
        FunctionName.detail_more_to_word
    )

    private fun getExcel(): BottomImageBean = BottomImageBean(
        StringUtils.getString(R.string.bottom_view_change_excel),
        EXPORT_FORMAT_EXCEL,
        "",
        R.drawable.icon_convert_to_excel_160, "0.0.0",
        FunctionName.detail_more_to_excel
    )

    private fun getPrint(): BottomImageBean = BottomImageBean(
        StringUtils.getString(R.string.bottom_view_print),
        EXPORT_FORMAT_PRINT,
        "",
        R.drawable.icon_black_print, "0.0.0",
        FunctionName.no_care
    )

    /**
     * Present in every type's list.
     */
    private fun getWaterMaking(): BottomImageBean = BottomImageBean(
        StringUtils.getString(R.string.bottom_view_water_marking),
        EXPORT_FORMAT_WATERMAKING,
        "",
        R.drawable.icon_watermaking_164, "0.0.0",
        FunctionName.detail_more_water_mark
    )

    /**
     * Present in every list: last in the non-large-image types, and just before print in the
     * large-image ones.
     */
    private fun getEmail(): BottomImageBean = BottomImageBean(
        StringUtils.getString(R.string.bottom_view_email),
        EXPORT_FORMAT_EMAIL,
        "",
        R.drawable.icon_black_email, "0.0.0",
        FunctionName.no_care
    )

    /**
     * First entry of every list except the three large-image types, which omit it.
     */
    private fun getRotate() = BottomImageBean(
        StringUtils.getString(R.string.bottom_view_rotate),
        EXPORT_FORMAT_ROTATE,
        "",
        R.drawable.detail_more_to_rotate, "0.0.0",
        FunctionName.no_care
    )

    /**
     * Differs from getSplitA3ToA4InLargeImage only in the fifth argument, ENTRY_DOC_DETAIL versus
     * ENTRY_LARGE_IMAGE; label, key, icon and FunctionName match.
     */
    private fun getSplitA3ToA4() = BottomImageBean(
        StringUtils.getString(R.string.a3toa4_func_entry),
        EXPORT_FORMAT_SPLIT_A3_TO_A4,
        "",
        R.drawable.split_paper,
        "ENTRY_DOC_DETAIL",
        FunctionName.detail_more_image_split
    )

    private fun getSplitA3ToA4InLargeImage() = BottomImageBean(
        StringUtils.getString(R.string.a3toa4_func_entry),
        EXPORT_FORMAT_SPLIT_A3_TO_A4,
        "",
        R.drawable.split_paper,
        "ENTRY_LARGE_IMAGE",
        FunctionName.detail_more_image_split
    )

    /**
     * Seal appears only in the _SELECT types.
     */
    private fun getSeal() = BottomImageBean(
        StringUtils.getString(R.string.bottom_view_signature),
        EXPORT_FORMAT_SEAL,
        "",
        R.drawable.icon_black_signature, "0.0.0",
        FunctionName.no_care
    )

    /**
     * Builds the list for the type but reads no entry, so it returns false for every type.
     */
    fun isBottomNew(bottomImageType: BottomImageType): Boolean {
        val bottomImageBeans = getBottomImageBean(bottomImageType)
        for (bean in bottomImageBeans) {
        }
        return false
    }
}
