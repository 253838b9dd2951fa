/*
 * Builds the button configurations for a page's bottom action bar. Each entry carries the action
 * to run, an enabled flag, a label, a red-dot id, text colors for the pressed and unpressed
 * states, and icons for those states. listForPage chooses an ordered set of actions for a page
 * kind and asks buildEntry to fill in the label and icons for each one. Every call makes new
 * entries and holds no state between calls. Label text and default colors are resolved from app
 * resources at the moment an entry is built.
 */
package app.bottombar

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.enumeration.PageUiBottomEnum
import com.lornera.app.views.enumeration.PageUiBottomPage
import com.lornera.common.app.BuildInfo

/**
 * All fields are mutable and have defaults, so buildEntry can start from a blank entry and fill it
 * in. The two color defaults are read from resources on every construction. buildEntry never sets
 * redDotId, tvClickColor or tvUnClickColor, so every entry it returns keeps an empty red-dot id
 * and the default colors.
 */
data class PageUiBottomEntry(
    var execute: PageUiBottomEnum = PageUiBottomEnum.NONE,
    var isEnabled: Boolean = true,
    var name: String = "",
    var redDotId: String = "",
    var tvClickColor: Int = ColorUtils.getColor(R.color.color_333),
    var tvUnClickColor: Int = ColorUtils.getColor(R.color.color_888),
    var imgClick: Int = R.drawable.copy,
    var imgUnClick: Int = R.drawable.uncopy,
) {
    companion object {
        /*
        * 构造一个PageUiBottomEntry的配置
        * */
        private fun buildEntry(pube: PageUiBottomEnum): PageUiBottomEntry {
            // Starting from the defaults means NONE, and any action with no branch here, comes
            // back with execute NONE, an empty name and the copy icons.
            val entry = PageUiBottomEntry();
            when (pube) {
                // The five copy variants share one label and icon pair. execute is set to pube
                // rather than a fixed value, so the caller can still tell which page's copy was
                // pressed.
                PageUiBottomEnum.TEXT_COPY, PageUiBottomEnum.COPY,
                PageUiBottomEnum.WORD_COPY, PageUiBottomEnum.HAND_COPY,
                PageUiBottomEnum.EXCEL_COPY -> {
                    entry.execute = pube;
                    entry.isEnabled = true;
                    entry.name = StringUtils.getString(R.string.bottom_view_copy)
                    entry.imgClick = R.drawable.copy
                    entry.imgUnClick = R.drawable.uncopy
                }

                // TO_WORD and COMPILE_PDF_TO_WORD get the same label and icon and differ only in
                // execute, so the two can be handled apart.
                PageUiBottomEnum.TO_WORD -> {
                    entry.execute = PageUiBottomEnum.TO_WORD
                    entry.isEnabled = true
                    entry.name = StringUtils.getString(R.string.bottom_view_change_word)
                    entry.imgClick = R.drawable.changeword
                    entry.imgUnClick = R.drawable.changeword
                }
                PageUiBottomEnum.COMPILE_PDF_TO_WORD -> {
                    entry.execute = PageUiBottomEnum.COMPILE_PDF_TO_WORD
                    entry.isEnabled = true
                    entry.name = StringUtils.getString(R.string.bottom_view_change_word)
                    entry.imgClick = R.drawable.changeword
                    entry.imgUnClick = R.drawable.changeword
                }
                // Several branches, this one included, use the same drawable for both icon states,
                // so the button looks the same in either state.
                PageUiBottomEnum.RECOGNITION -> {
                    entry.execute = PageUiBottomEnum.RECOGNITION;
                    entry.isEnabled = true;
                    entry.name = StringUtils.getString(R.string.bottom_view_re_recognition);
                    entry.imgClick = R.drawable.rerecognition;
                    entry.imgUnClick = R.drawable.rerecognition;
                }
                // TRANSLATORS has a separate disabled-looking icon for the unpressed state, as do
                // SHARE, PINYIN and LAND.
                PageUiBottomEnum.TRANSLATORS -> {
                    entry.execute = PageUiBottomEnum.TRANSLATORS;
                    entry.isEnabled = true;
                    entry.name = StringUtils.getString(R.string.bottom_view_translation);
                    entry.imgClick = R.drawable.translation;
                    entry.imgUnClick = R.drawable.icon_translation_unable;
                }
                PageUiBottomEnum.RE_TRANSLATORS -> {
                    entry.execute = PageUiBottomEnum.RE_TRANSLATORS;
                    entry.isEnabled = true;
                    entry.name = StringUtils.getString(R.string.bottom_view_re_translation);
                    entry.imgClick = R.drawable.icon_re_translation;
                    entry.imgUnClick = R.drawable.icon_re_translation;
                }
                PageUiBottomEnum.SHARE -> {
                    entry.execute = PageUiBottomEnum.SHARE;
                    entry.isEnabled = true;
                    entry.name = StringUtils.getString(R.string.bottom_view_share);
                    entry.imgClick = R.drawable.ic_export;
                    entry.imgUnClick = R.drawable.ic_unexport;
                }
                // PINYIN_FILTRATE uses the same icon as FILTER but reads a different label string.
                PageUiBottomEnum.PINYIN_FILTRATE -> {
                    entry.execute = PageUiBottomEnum.PINYIN_FILTRATE;
                    entry.isEnabled = true;
                    entry.name = StringUtils.getString(R.string.bottom_view_filtrate);
                    entry.imgClick = R.drawable.icon_word_filter;
                    entry.imgUnClick = R.drawable.icon_word_filter;
                }
                PageUiBottomEnum.PINYIN_COMPARE_ORIGINAL -> {
                    entry.execute = PageUiBottomEnum.PINYIN_COMPARE_ORIGINAL;
                    entry.isEnabled = true;
                    entry.name = StringUtils.getString(R.string.bottom_view_compare_original);
                    entry.imgClick = R.drawable.icon_compare_original;
                    entry.imgUnClick = R.drawable.icon_compare_original;
                }
                PageUiBottomEnum.PINYIN_SHARE_PDF -> {
                    entry.execute = PageUiBottomEnum.PINYIN_SHARE_PDF;
                    entry.isEnabled = true;
                    entry.name = StringUtils.getString(R.string.bottom_view_share_pdf);
                    entry.imgClick = R.drawable.icon_share_pdf;
                    entry.imgUnClick = R.drawable.icon_share_pdf;
                }
                PageUiBottomEnum.PINYIN -> {
                    entry.execute = PageUiBottomEnum.PINYIN;
                    entry.isEnabled = true;
                    entry.name = StringUtils.getString(R.string.bottom_view_pinyin);
                    entry.imgClick = R.drawable.ic_pinyin;
                    entry.imgUnClick = R.drawable.ic_pinyin_unable;
                }
                PageUiBottomEnum.FILTER -> {
                    entry.execute = PageUiBottomEnum.FILTER;
                    entry.isEnabled = true;
                    entry.name = StringUtils.getString(R.string.display_recognition_filtrate);
                    entry.imgClick = R.drawable.icon_word_filter;
                    entry.imgUnClick = R.drawable.icon_word_filter;
                }
                PageUiBottomEnum.LAND -> { //转换,横向和竖向转换
                    entry.execute = PageUiBottomEnum.LAND;
                    entry.isEnabled = true;
                    entry.name = StringUtils.getString(R.string.display_recognition_land);
                    entry.imgClick = R.drawable.land;
                    entry.imgUnClick = R.drawable.unland;
                }
                PageUiBottomEnum.THINNING_PDF -> { //瘦身
                    entry.execute = PageUiBottomEnum.THINNING_PDF;
                    entry.isEnabled = true;
                    entry.name = StringUtils.getString(R.string.compile_pdf_thinning);
                    entry.imgClick = R.drawable.icon_thinning;
                    entry.imgUnClick = R.drawable.icon_thinning;
                }
                PageUiBottomEnum.CROP_PAGE_SEAL -> { //骑缝章
                    entry.execute = PageUiBottomEnum.CROP_PAGE_SEAL;
                    entry.isEnabled = true;
                    entry.name = StringUtils.getString(R.string.compile_pdf_cross_page_seal);
                    entry.imgClick = R.drawable.icon_seal;
                    entry.imgUnClick = R.drawable.icon_seal;
                }
                PageUiBottomEnum.WATER_MARK -> { //水印
                    entry.execute = PageUiBottomEnum.WATER_MARK;
                    entry.isEnabled = true;
                    entry.name = StringUtils.getString(R.string.compile_pdf_water_marking);
                    entry.imgClick = R.drawable.icon_watermaking;
                    entry.imgUnClick = R.drawable.icon_watermaking;
                }
                // NONE and any unlisted action fall through with nothing set and return the
                // default entry described above.
                PageUiBottomEnum.NONE -> {

                }
                else -> {
                }
            }
            return entry;
        }

        /**
         * Returns the entries in the order they are added. isFull only changes the TEXT and
         * HAND_TEXT lists, and a page kind matched by no branch gets an empty list. Example: TEXT
         * with isFull false and pinyin enabled gives 5 entries (TEXT_COPY, TO_WORD, RECOGNITION,
         * TRANSLATORS, PINYIN). With isFull true it gives 6, with SHARE placed before PINYIN.
         */
        fun listForPage(
                isFull: Boolean,
                enum: PageUiBottomPage
        ): ArrayList<PageUiBottomEntry> {

            // A new list is made on each call, so a caller can change it without affecting other
            // pages.
            val frtList = ArrayList<PageUiBottomEntry>()
            // The word page offers copy, layout switch, filter and share.
            if (enum == PageUiBottomPage.WORD) {
                frtList.add(buildEntry(PageUiBottomEnum.WORD_COPY))
                frtList.add(buildEntry(PageUiBottomEnum.LAND))
                frtList.add(buildEntry(PageUiBottomEnum.FILTER))
                frtList.add(buildEntry(PageUiBottomEnum.SHARE));
            } else if (enum == PageUiBottomPage.TEXT) {
                // TEXT and HAND_TEXT build the same sequence and differ only in the copy variant
                // that starts it.
                frtList.add(buildEntry(PageUiBottomEnum.TEXT_COPY))
                frtList.add(buildEntry(PageUiBottomEnum.TO_WORD))
                frtList.add(buildEntry(PageUiBottomEnum.RECOGNITION))
                frtList.add(buildEntry(PageUiBottomEnum.TRANSLATORS))
                // SHARE is added only in the full view, and it comes after TRANSLATORS.
                if (isFull) {
                    frtList.add(buildEntry(PageUiBottomEnum.SHARE))
                }
                // The build flag is checked on every call, and when it is set PINYIN is left off
                // the end of the list.
                if (!BuildInfo.isPinyinDisabled())
                    frtList.add(buildEntry(PageUiBottomEnum.PINYIN))
            } else if (enum == PageUiBottomPage.HAND_TEXT) {
                frtList.add(buildEntry(PageUiBottomEnum.HAND_COPY))
                frtList.add(buildEntry(PageUiBottomEnum.TO_WORD))
                frtList.add(buildEntry(PageUiBottomEnum.RECOGNITION))
                frtList.add(buildEntry(PageUiBottomEnum.TRANSLATORS))
                if (isFull) {
                    frtList.add(buildEntry(PageUiBottomEnum.SHARE))
                }
                if (!BuildInfo.isPinyinDisabled())
                    frtList.add(buildEntry(PageUiBottomEnum.PINYIN))

            } else if (enum == PageUiBottomPage.EXCEL) {
                // The Excel page has no FILTER and ends after three entries.
                frtList.add(buildEntry(PageUiBottomEnum.EXCEL_COPY))
                frtList.add(buildEntry(PageUiBottomEnum.LAND))
                frtList.add(buildEntry(PageUiBottomEnum.SHARE))
            } else if (enum == PageUiBottomPage.TRANSLATORS) {
                // The translation page uses the generic COPY action rather than a page-specific
                // copy variant.
                frtList.add(buildEntry(PageUiBottomEnum.COPY))
                frtList.add(buildEntry(PageUiBottomEnum.RE_TRANSLATORS))
            } else if (enum == PageUiBottomPage.COMPILE_PDF) {
                // COMPILE_PDF has five actions, with the seal action second to last and SHARE
                // last.
                frtList.add(buildEntry(PageUiBottomEnum.THINNING_PDF))
                frtList.add(buildEntry(PageUiBottomEnum.WATER_MARK))
                frtList.add(buildEntry(PageUiBottomEnum.COMPILE_PDF_TO_WORD))
                frtList.add(buildEntry(PageUiBottomEnum.CROP_PAGE_SEAL))
                frtList.add(buildEntry(PageUiBottomEnum.SHARE))
            } else if (enum == PageUiBottomPage.COMPILE_PDF_NO_PAGE_SEAL) {
                // Same as COMPILE_PDF without CROP_PAGE_SEAL, so SHARE becomes the fourth and
                // final entry.
                frtList.add(buildEntry(PageUiBottomEnum.THINNING_PDF))
                frtList.add(buildEntry(PageUiBottomEnum.WATER_MARK))
                frtList.add(buildEntry(PageUiBottomEnum.COMPILE_PDF_TO_WORD))
                frtList.add(buildEntry(PageUiBottomEnum.SHARE))

            } else if (enum == PageUiBottomPage.PINYIN) {
                // The pinyin result page has no SHARE entry, and its sharing goes through
                // PINYIN_SHARE_PDF.
                frtList.add(buildEntry(PageUiBottomEnum.PINYIN_COMPARE_ORIGINAL))
                frtList.add(buildEntry(PageUiBottomEnum.PINYIN_SHARE_PDF))
                frtList.add(buildEntry(PageUiBottomEnum.PINYIN_FILTRATE))
            }
            // The list may be empty if none of the page branches matched.
            return frtList
        }
    }
}
