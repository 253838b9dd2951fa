/*
 * Builds the option lists for the export sheet. Format beans pair a localized label with a format
 * type, an icon resource and, for some formats, a FunctionName. Destination beans pair a label
 * with a destination type and an icon. getBeansForShareType chooses which format builders to call
 * for a ShareType, and the suspend getHorAlertBean chooses destinations from the share kind, the
 * region build flag, the caller's flags and whether the current user has stored devices.
 * isSingleDocumentExportable and isCanSendPcMax are standalone checks; the second asks the cloud
 * space repository whether a file still fits the transfer quota. The object keeps no mutable
 * state: every call builds new beans and reads the string resources again.
 */
package com.lornera.app.service.export.manager

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.cloud.repository.CloudSpaceRepo
import com.lornera.app.document.repository.DBDeviceRepo
import com.lornera.app.service.export.bean.ExportCan
import com.lornera.app.service.export.bean.ExportFormatBean
import com.lornera.app.service.export.bean.ExportToBean
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.dialog.bean.ShareHorType
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.app.BuildInfo
import com.lornera.common.constants.ShareType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every builder here is a function rather than a stored instance, so each call constructs new bean
 * objects, and a list returned to one caller shares no bean with a list built later.
 */
object AlertBeanManager {

     /**
      * These labels are looked up on every access, like the format labels further down, which are
      * looked up again on every bean call. So a language change updates both the format names and
      * these destination names.
      */
     val localName: String get() = StringUtils.getString(R.string.share_to_platform_name1)
     /**
      * Used wherever WeChat is offered. In PHOTO, LOCAL, ID_PHOTO, PDF_ENCRYPTION and IMAGE_ZIP it
      * is reached only on non-overseas builds, while MEETING_H5 adds it with no region check.
      */
     val wechatName: String get() = StringUtils.getString(R.string.share_to_platform_name2)
     /**
      * The peripheral entry appears only when the device list read from DBDeviceRepo for the
      * current user is non-empty, and MEETING_H5 never offers it.
      */
     val peripheralName: String get() = StringUtils.getString(R.string.share_to_platform_name3)
     /**
      * The PC entry is offered only when the caller passes isCanSendPC and the build is not
      * overseas; the flag alone is not enough.
      */
     val pcName: String get() = StringUtils.getString(R.string.share_to_platform_name4)
     /**
      * Only the PHOTO destination list uses it, in the first slot, where the other lists that lead
      * with a fixed entry put the local one.
      */
     val albumName: String get() = StringUtils.getString(R.string.share_to_platform_name5)
     /**
      * PHOTO, LOCAL and IMAGE_ZIP add email only on overseas builds with isCanSendEmail true, but
      * LONG_GRAPH and PDF_ENCRYPTION add it with no check at all.
      */
     val emailName: String get() = StringUtils.getString(R.string.share_to_platform_name6)
     /**
      * Added only when isCanPrint is true, and even then never for MEETING_H5, LONG_GRAPH or
      * IMAGE_ZIP.
      */
     val printName: String get() = StringUtils.getString(R.string.share_to_platform_name7)
     /**
      * The more entry ends every non-empty destination list, so it is always the last element when
      * getHorAlertBean returns anything.
      */
     val moreName: String get() = StringUtils.getString(R.string.share_to_platform_name8)
     /**
      * Only the MEETING_H5 destination list uses this label.
      */
     val wechatMomentsName: String get() = StringUtils.getString(R.string.share_to_platform_name9)

    /**
     * The one public format builder, so callers can build the Excel entry directly; inside this
     * object only the EXCEL_RECOGNITION branch of getBeansForShareType reaches it.
     */
    fun excelBean(): ExportFormatBean {

        val excel = R.drawable.excelshare

        // Label, format type and icon go positionally and function is passed by name, so the
        // builders that leave function out fall back to the constructor default.
        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name1),
            ExportFormatType.EXPORT_FORMAT_EXCEL,
            excel,
            function = FunctionName.export_excel
        )
    }


    /**
     * 发票 Excel
     */
    private fun invoiceExcelBean(): ExportFormatBean {
        // Shares the icon and the export_excel function with excelBean. Only the label resource
        // and the invoice format type differ, and INVOICE_RECOGNITION is its only list.
        val excel = R.drawable.excelshare
        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name2),
            ExportFormatType.EXPORT_FORMAT_INVOICE_EXCEL,
            excel,
            function = FunctionName.export_excel
        )
    }


    /**
     * Word
     */
    private fun wordBean(): ExportFormatBean {
        // The only Word bean labelled with share_to_format_name4; every other Word variant in this
        // object uses share_to_format_name5. LAYOUT_RECOGNITION is its only list, where it comes
        // first.
        val word = R.drawable.wordshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name4),
            ExportFormatType.EXPORT_FORMAT_WORD,
            word,
            function = FunctionName.export_word
        )
    }

    /**
     * PIC
     */
    private fun picBean(): ExportFormatBean {
        // Added by the SCAN-type, LARGER_IMAGE/DOCUMENT_MANAGE, both selection, both card,
        // TAKE_SCREEN and RM_WATER branches, and in each of them it follows the PDF entries.
        val pdf = R.drawable.pic_share

        // No function is passed, so the constructor's default applies to the picture format.
        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name12),
            ExportFormatType.EXPORT_FORMAT_PIC,
            pdf
        )
    }

    /**
     * PDF
     */
    private fun pdfWithoutWatermarkBean(): ExportFormatBean {
        // Plain PDF entry with export_pdf_without_wm. compilePdfBean, h5Bean and the four
        // selection beans pass the same function value, so they share whatever that value
        // controls.
        val pdf = R.drawable.pdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name6),
            ExportFormatType.EXPORT_FORMAT_PDF,
            pdf,
            function = FunctionName.export_pdf_without_wm
        )
    }

    /**
     * 瘦身PDF
     */
    private fun thinningPdfBean(): ExportFormatBean {
        // Uses export_thinning_pdf_without_wm, which compileThinningPdfBean shares. The two
        // selection thinning beans pass export_pdf_without_wm instead, so changing the function on
        // one group does not change the other.
        val pdf = R.drawable.pdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name8),
            ExportFormatType.EXPORT_FORMAT_THINNING_PDF,
            pdf,
            function = FunctionName.export_thinning_pdf_without_wm
        )
    }

    /**
     * 合成PDF
     */
    private fun compilePdfBean(): ExportFormatBean {
        // Label, icon and function all match pdfWithoutWatermarkBean, and only
        // EXPORT_FORMAT_COMPILE_PDF differs. Two entries that look the same in the sheet therefore
        // carry different format types.
        val pdf = R.drawable.pdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name6),
            ExportFormatType.EXPORT_FORMAT_COMPILE_PDF,
            pdf,
            function = FunctionName.export_pdf_without_wm
        )
    }

    /**
     * 合成瘦身PDF
     */
    private fun compileThinningPdfBean(): ExportFormatBean {
        // Matches thinningPdfBean field for field except for the compile format type.
        val pdf = R.drawable.pdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name8),
            ExportFormatType.EXPORT_FORMAT_COMPILE_THINNING_PDF,
            pdf,
            function = FunctionName.export_thinning_pdf_without_wm
        )
    }

    /**
     * 合成双层PDF
     */
    private fun compileTwoLayerPdfBean(): ExportFormatBean {
        // Same label, two-layer icon and export_overlay_pdf function as the other three two-layer
        // beans; only the format type tells them apart.
        val pdf = R.drawable.twolayerpdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name9),
            ExportFormatType.EXPORT_FORMAT_COMPILE_TWO_LAYER_PDF,
            pdf,
            function = FunctionName.export_overlay_pdf
        )
    }

    /**
     * PPT
     */
    private fun pptBean(): ExportFormatBean {
        // Only TAKE_SCREEN lists it, and there it comes first, ahead of the PDF options.
        val ppt = R.drawable.pptshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name10),
            ExportFormatType.EXPORT_FORMAT_PPT,
            ppt,
            function = FunctionName.export_ppt
        )
    }

    /**
     * 双层PDF
     */
    private fun twoLayerPdfBean(): ExportFormatBean {
        // LAYOUT_RECOGNITION adds it second, after wordBean.
        val pdf = R.drawable.twolayerpdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name9),
            ExportFormatType.EXPORT_FORMAT_TWO_LAYER_PDF,
            pdf,
            function = FunctionName.export_overlay_pdf
        )
    }


    /**
     * 文本TXT
     */
    private fun txtBean(): ExportFormatBean {
        val txt = R.drawable.txtshare

        // No function is passed. The plain-text formats built the same way (cardTxtBean,
        // writeTxtBean, invoiceTxtBean, translationTxtBean, writeTranslationBean) rely on the
        // constructor default too.
        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name3),
            ExportFormatType.EXPORT_FORMAT_TXT,
            txt
        )
    }

    /**
     * 文本TXT-----word
     */
    private fun txtWordBean(): ExportFormatBean {
        // TXT_RECOGNITION adds this Word entry first, before the plain text bean and the two-layer
        // PDF.
        val word = R.drawable.wordshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name5),
            ExportFormatType.EXPORT_FORMAT_TXT_WORD,
            word,
            function = FunctionName.export_word
        )
    }

    /**
     * 文本TXT——双层PDF
     */
    private fun txtTwoLayerPdfBean(): ExportFormatBean {
        // The last of the three entries TXT_RECOGNITION adds.
        val pdf = R.drawable.twolayerpdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name9),
            ExportFormatType.EXPORT_FORMAT_TXT_TWO_LAYER_PDF,
            pdf,
            function = FunctionName.export_overlay_pdf
        )
    }

    /**
     * 名片 TXT
     */
    private fun cardTxtBean(): ExportFormatBean {
        // CARD_RECOGNITION adds this text bean first and then cardWordBean, while the card image
        // kinds (CARD, CARD_GENERATE_SCAN) use the PDF and picture beans instead.
        val txt = R.drawable.txtshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name3),
            ExportFormatType.EXPORT_FORMAT_CARD_TXT,
            txt
        )
    }

    /**
     * 名片 Word
     */
    private fun cardWordBean(): ExportFormatBean {
        val word = R.drawable.wordshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name5),
            ExportFormatType.EXPORT_FORMAT_CARD_WORD,
            word,
            function = FunctionName.export_word
        )
    }

    /**
     * 书刊拼音 全文----PDF
     */
    private fun pinyinAllPdfBean(): ExportFormatBean {
        val pdf = R.drawable.pdfshare

        // The pinyin PDF beans pass no function and take the constructor default. Their Word
        // counterparts are gated by export_word.
        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name7),
            ExportFormatType.EXPORT_FORMAT_PINYIN_ALL_PDF,
            pdf
        )
    }

    /**
     * 书刊拼音 全文----WORD
     */
    private fun pinyinAllWordBean(): ExportFormatBean {
        val word = R.drawable.wordshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name5),
            ExportFormatType.EXPORT_FORMAT_PINYIN_ALL_WORD,
            word,
            function = FunctionName.export_word
        )
    }


    /**
     * 生字拼音----PDF
     */
    private fun pinyinPinyinPdfBean(): ExportFormatBean {
        // All six pinyin PDF beans, for book and handwritten input alike, share label
        // share_to_format_name7 and the plain PDF icon. Each pinyin ShareType branch adds exactly
        // one of them.
        val pdf = R.drawable.pdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name7),
            ExportFormatType.EXPORT_FORMAT_PINYIN_PINYIN_PDF,
            pdf
        )
    }

    /**
     * 生字拼音-----WORD
     */
    private fun pinyinPinyinWordBean(): ExportFormatBean {
        val word = R.drawable.wordshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name5),
            ExportFormatType.EXPORT_FORMAT_PINYIN_PINYIN_WORD,
            word,
            function = FunctionName.export_word
        )
    }

    /**
     * 原文拼音------PDF
     */
    private fun pinyinTextPdfBean(): ExportFormatBean {
        val pdf = R.drawable.pdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name7),
            ExportFormatType.EXPORT_FORMAT_PINYIN_TEXT_PDF,
            pdf
        )
    }

    /**
     * 原文拼音-------WORD
     */
    private fun pinyinTextWordBean(): ExportFormatBean {
        val word = R.drawable.wordshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name5),
            ExportFormatType.EXPORT_FORMAT_PINYIN_TEXT_WORD,
            word,
            function = FunctionName.export_word
        )
    }


    /**
     * 手写翻译文本
     */
    private fun writeTranslationBean(): ExportFormatBean {
        // WRITE_TRANSLATE adds this text bean after writeTranslationWordBean.
        val txt = R.drawable.txtshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name3),
            ExportFormatType.EXPORT_FORMAT_WRITE_TRANSLATION,
            txt
        )
    }

    /**
     * 手写翻译文本----WORD
     */
    private fun writeTranslationWordBean(): ExportFormatBean {
        val word = R.drawable.wordshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name5),
            ExportFormatType.EXPORT_FORMAT_WRITE_TRANSLATION_WORD,
            word,
            function = FunctionName.export_word
        )
    }

    /**
     * 手写拼音 生字----PDF
     */
    private fun writePinyinPinyinPdfBean(): ExportFormatBean {
        val pdf = R.drawable.pdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name7),
            ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_PINYIN_PDF,
            pdf
        )
    }

    /**
     * 手写拼音 生字-----WORD
     */
    private fun writePinyinPinyinWordBean(): ExportFormatBean {
        val word = R.drawable.wordshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name5),
            ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_PINYIN_WORD,
            word,
            function = FunctionName.export_word
        )
    }

    /**
     * 手写拼音 全文----PDF
     */
    private fun writePinyinAllPdfBean(): ExportFormatBean {
        val pdf = R.drawable.pdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name7),
            ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_ALL_PDF,
            pdf
        )
    }

    /**
     * 手写拼音 全文----WORD
     */
    private fun writePinyinAllWordBean(): ExportFormatBean {
        val word = R.drawable.wordshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name5),
            ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_ALL_WORD,
            word,
            function = FunctionName.export_word
        )
    }

    /**
     * 手写拼音 原文----PDF
     */
    private fun writePinyinTextPdfBean(): ExportFormatBean {
        val pdf = R.drawable.pdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name7),
            ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_TEXT_PDF,
            pdf
        )
    }

    /**
     * 手写拼音 原文-----WORD
     */
    private fun writePinyinTextWordBean(): ExportFormatBean {
        val word = R.drawable.wordshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name5),
            ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_TEXT_WORD,
            word,
            function = FunctionName.export_word
        )
    }

    /**
     * 手写文本 TXT
     */
    private fun writeTxtBean(): ExportFormatBean {
        // WRITE_TXT_RECOGNITION adds this after writeTxtWordBean, so its list has two entries.
        val txt = R.drawable.txtshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name3),
            ExportFormatType.EXPORT_FORMAT_WRITE_TXT,
            txt
        )
    }

    /**
     * 手写文本TXT-----word
     */
    private fun writeTxtWordBean(): ExportFormatBean {
        val word = R.drawable.wordshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name5),
            ExportFormatType.EXPORT_FORMAT_WRITE_TXT_WORD,
            word,
            function = FunctionName.export_word
        )
    }

    /**
     * 手写文本TXT——双层PDF
     */
    private fun writeTxtTwoLayerPdfBean(): ExportFormatBean {
        val pdf = R.drawable.twolayerpdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name9),
            ExportFormatType.EXPORT_FORMAT_WRITE_TXT_TWO_LAYER_PDF,
            pdf,
            function = FunctionName.export_overlay_pdf
        )
    }

    /**
     * 合并PDF
     */
    private fun pdfMergeBean(): ExportFormatBean {
        val pdf = R.drawable.pdfshare

        // The merge, sort and extract PDF beans pass no function. They share the plain PDF label
        // and icon and differ only in format type.
        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name6),
            ExportFormatType.EXPORT_FORMAT_MERGE_PDF,
            pdf
        )
    }

    /**
     * 排序PDF
     */
    private fun sortPdfBean(): ExportFormatBean {
        // Only PIC_TO_SORT lists it, as the branch's single entry.
        val pdf = R.drawable.pdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name6),
            ExportFormatType.EXPORT_FORMAT_SORT_PDF,
            pdf
        )
    }

    /**
     * 提取PDF
     */
    private fun extractPdfBean(): ExportFormatBean {
        // Only PIC_TO_EXTRACT lists it, as the branch's single entry.
        val pdf = R.drawable.pdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name6),
            ExportFormatType.EXPORT_FORMAT_EXTRACT_PDF,
            pdf
        )
    }


    /**
     * 长图
     */
    private fun longPicFormatBean(): ExportFormatBean {
        // No function is passed, so the long image format takes the constructor default.
        val longPicFormatBean = R.drawable.longchartshare

        // Added last in the SCAN-type, LARGER_IMAGE/DOCUMENT_MANAGE and TAKE_SCREEN lists, and
        // alone for PDF_TO_LONG.
        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name11),
            ExportFormatType.EXPORT_FORMAT_LONG_PIC,
            longPicFormatBean
        )
    }

    /**
     * 图片压缩包
     */
    private fun zipBean(): ExportFormatBean {
        // The SCAN-type and LARGER_IMAGE/DOCUMENT_MANAGE lists add it between the picture and
        // long-image entries, and DOCUMENT_SELECTION_SINGLE adds it last. DOCUMENT_SELECTION_MORE
        // does not add it.
        val zipBean = R.drawable.zip_share

        // No function is passed, so the image zip takes the constructor default.
        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name14),
            ExportFormatType.EXPORT_FORMAT_IMAGE_ZIP,
            zipBean
        )
    }


    /**
     * 发票 TXT
     */
    private fun invoiceTxtBean(): ExportFormatBean {
        // INVOICE_RECOGNITION adds it after invoiceExcelBean.
        val txt = R.drawable.txtshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name3),
            ExportFormatType.EXPORT_FORMAT_INVOICE_TXT,
            txt
        )
    }


    /**
     * 触控屏H5
     */
    private fun h5Bean(): ExportFormatBean {
        val h5Bean = R.drawable.h5share

        // Carries the H5 icon and label share_to_format_name13 but passes export_pdf_without_wm,
        // the same function value as the plain PDF entry.
        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name13),
            ExportFormatType.EXPORT_FORMAT_H5,
            h5Bean,
            function = FunctionName.export_pdf_without_wm
        )
    }

    /**
     * 选中的文件-----按照多张图片处理
     */
    private fun selectionMorePdfBean(): ExportFormatBean {
        // The selection beans have their own format types but reuse the plain PDF and thinning
        // labels, so the sheet shows the same names as the ordinary PDF pair.
        val pdf = R.drawable.pdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name6),
            ExportFormatType.EXPORT_FORMAT_SELECTION_MORE_PDF,
            pdf,
            function = FunctionName.export_pdf_without_wm
        )
    }

    /**
     * 选中的文件-----按照多张图片处理    瘦身
     */
    private fun selectionMoreThinningPdfBean(): ExportFormatBean {
        // Passes export_pdf_without_wm, the same function as its non-thinning partner, while its
        // label is the thinning one.
        val pdf = R.drawable.pdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name8),
            ExportFormatType.EXPORT_FORMAT_SELECTION_MORE_THINNING_PDF,
            pdf,
            function = FunctionName.export_pdf_without_wm
        )
    }

    /**
     * 选中的文件-----合成pdf
     */
    private fun selectionSinglePdfBean(): ExportFormatBean {
        // DOCUMENT_SELECTION_SINGLE adds it first, then its thinning variant, the picture bean and
        // the zip bean.
        val pdf = R.drawable.pdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name6),
            ExportFormatType.EXPORT_FORMAT_SELECTION_SINGLE_PDF,
            pdf,
            function = FunctionName.export_pdf_without_wm
        )
    }

    /**
     * 选中的文件-----合成pdf----瘦身
     */
    private fun selectionSingleThinningPdfBean(): ExportFormatBean {
        val pdf = R.drawable.pdfshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name8),
            ExportFormatType.EXPORT_FORMAT_SELECTION_SINGLE_THINNING_PDF,
            pdf,
            function = FunctionName.export_pdf_without_wm
        )
    }

    /**
     * 翻译文本
     */
    private fun translationTxtBean(): ExportFormatBean {
        // TRANSLATION and TRANSLATE share one branch, which adds translationWordBean and then this
        // bean.
        val txt = R.drawable.txtshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name3),
            ExportFormatType.EXPORT_FORMAT_TRANSLATION,
            txt
        )
    }

    /**
     * 翻译文本-----word
     */
    private fun translationWordBean(): ExportFormatBean {
        val word = R.drawable.wordshare

        return ExportFormatBean(
            StringUtils.getString(R.string.share_to_format_name5),
            ExportFormatType.EXPORT_FORMAT_TRANSLATION_WORD,
            word,
            function = FunctionName.export_word
        )
    }

    /**
     * 本地
     */
    private fun localExportBean(): ExportToBean {
        // The destination beans read the labels declared at the top of the object, which do a
        // fresh lookup per call.
        val local = R.drawable.foldershare

        return ExportToBean(
            localName,
            ExportToType.EXPORT_TO_LOCAL,
            local
        )
    }

    /**
     * 微信
     */
    private fun wechatExportBean(): ExportToBean {
        val local = R.drawable.weixin

        return ExportToBean(
            wechatName,
            ExportToType.EXPORT_TO_WECHAT,
            local
        )
    }

    /**
     * 邮箱
     */
    private fun emailExportBean(): ExportToBean {
        val email = R.drawable.emailshare

        return ExportToBean(
            emailName,
            ExportToType.EXPORT_TO_EMAIL,
            email
        )
    }

    /**
     * 外设
     */
    private fun peripheralExportBean(): ExportToBean {
        val local = R.drawable.ebook_icon

        return ExportToBean(
            peripheralName,
            ExportToType.EXPORT_TO_PERIPHERAL,
            local
        )
    }

    /**
     * PC
     */
    private fun pcExportBean(): ExportToBean {
        val local = R.drawable.send_to_pc_share

        return ExportToBean(
            pcName,
            ExportToType.EXPORT_TO_PC,
            local
        )
    }

    /**
     * 微信朋友圈
     */
    private fun wechatMomentsExportBean() = ExportToBean(
        wechatMomentsName,
        ExportToType.EXPORT_TO_WECHAT_MOMENTS, R.drawable.wechat_moments
    )

    /**
     * 相册
     */
    private fun albumExportBean() = ExportToBean(
        albumName,
        ExportToType.EXPORT_TO_ALBUM, R.drawable.picshare
    )

    /**
     * 打印
     */
    private fun printExportBean() = ExportToBean(
        printName,
        ExportToType.EXPORT_TO_PRINT, R.drawable.print_share
    )

    /**
     * 更多
     */
    private fun moreExportBean() = ExportToBean(
        moreName,
        ExportToType.EXPORT_TO_MORE, R.drawable.moreshare
    )

    /**
     * 按分享类型返回可选的导出格式
     * @param shareType ShareType
     */
    fun getBeansForShareType(
        shareType: ShareType,
    ): ArrayList<ExportFormatBean> {
        // A new list is built on every call. Share types with no branch fall into the empty else,
        // so callers must handle a list of size zero.
        val arrayList = ArrayList<ExportFormatBean>()

        // Each branch adds its beans in a fixed order, and that order is the only ordering the
        // returned list has. For example, CONTRACT puts the two-layer PDF last, while
        // PIC_TO_PDF/COMPILE_PDF puts it first.
        when (shareType) {
            // 版面识别 WORD, 双层PDF
            ShareType.LAYOUT_RECOGNITION -> {
                arrayList.add(wordBean())
                arrayList.add(twoLayerPdfBean())
            }
            // Excel表格识别 excel
            ShareType.EXCEL_RECOGNITION -> {
                arrayList.add(excelBean())
            }

            // 文本提取 word txt 双层pdf
            ShareType.TXT_RECOGNITION -> {
                arrayList.add(txtWordBean())
                arrayList.add(txtBean())
                arrayList.add(txtTwoLayerPdfBean())
            }

            /**
             * 手写识别 TXT Word
             */
            ShareType.WRITE_TXT_RECOGNITION -> {
                arrayList.add(writeTxtWordBean())
                arrayList.add(writeTxtBean())
            }

            ShareType.CARD_RECOGNITION -> {
                // 名片识别 TXT
                arrayList.add(cardTxtBean())
                // 名片识别 word
                arrayList.add(cardWordBean())
            }

            // Two ShareType values share this branch, so both get identical lists.
            ShareType.TRANSLATION,
            ShareType.TRANSLATE -> {
                // 字典翻译 word txt
                arrayList.add(translationWordBean())
                arrayList.add(translationTxtBean())
            }
            ShareType.WRITE_TRANSLATE -> {
                // 手写翻译 word txt
                arrayList.add(writeTranslationWordBean())
                arrayList.add(writeTranslationBean())
            }

            ShareType.PINYIN_ALL -> {
                // 书刊拼音 全文 pdf
                arrayList.add(pinyinAllPdfBean())
            }

            ShareType.WRITE_PINYIN_ALL -> {
                // 手写拼音 全文 pdf
                arrayList.add(writePinyinAllPdfBean())
            }

            ShareType.PINYIN_PINYIN -> {
                // 书刊拼音 生字 pdf
                arrayList.add(pinyinPinyinPdfBean())
            }

            ShareType.WRITE_PINYIN_PINYIN -> {
                // 手写拼音 生字 pdf
                arrayList.add(writePinyinPinyinPdfBean())
            }

            ShareType.PINYIN_TEXT -> {
                // 书刊拼音 原文 pdf
                arrayList.add(pinyinTextPdfBean())
            }
            ShareType.WRITE_PINYIN_TEXT -> {
                // 手写拼音 原文 pdf
                arrayList.add(writePinyinTextPdfBean())
            }

            // These three kinds give the same five entries as LARGER_IMAGE/DOCUMENT_MANAGE: PDF,
            // thinning PDF, picture, zip and long image.
            ShareType.SCAN, ShareType.IMAGE_CORRECT, ShareType.TAKE_TEST_PAPER-> {
                // 文档识别：
                arrayList.add(pdfWithoutWatermarkBean())
                arrayList.add(thinningPdfBean())
                arrayList.add(picBean())

                arrayList.add(zipBean())

                arrayList.add(longPicFormatBean())

            }

            // This branch repeats the SCAN branch's list instead of sharing it, so both branches
            // must be edited together to keep them matching.
            ShareType.LARGER_IMAGE, ShareType.DOCUMENT_MANAGE -> {
                //  大图转小图
                // 文档管理列表：
                arrayList.add(pdfWithoutWatermarkBean())
                arrayList.add(thinningPdfBean())
                arrayList.add(picBean())

                arrayList.add(zipBean())

                arrayList.add(longPicFormatBean())
            }

            // A multi-document selection gets the selection PDF pair plus the picture bean, and no
            // zip.
            ShareType.DOCUMENT_SELECTION_MORE -> {
                arrayList.add(selectionMorePdfBean())
                arrayList.add(selectionMoreThinningPdfBean())
                arrayList.add(picBean())
            }

            // The only branch that combines the selection PDF pair with the zip bean, which it
            // adds last.
            ShareType.DOCUMENT_SELECTION_SINGLE -> {
                arrayList.add(selectionSinglePdfBean())
                arrayList.add(selectionSingleThinningPdfBean())
                arrayList.add(picBean())
                arrayList.add(zipBean())
            }

            // 名片
            ShareType.CARD_GENERATE_SCAN -> {

                arrayList.add(pdfWithoutWatermarkBean())
                arrayList.add(thinningPdfBean())
                arrayList.add(picBean())
            }

            // CARD produces the same three beans as CARD_GENERATE_SCAN and RM_WATER.
            ShareType.CARD -> {
                // 名片夹
                arrayList.add(pdfWithoutWatermarkBean())
                arrayList.add(thinningPdfBean())
                arrayList.add(picBean())
            }

            // PPT comes first, then the PDF, thinning and picture trio, then the long image.
            ShareType.TAKE_SCREEN -> {
                arrayList.add(pptBean())
                // 截屏(抓拍)
                arrayList.add(pdfWithoutWatermarkBean())
                arrayList.add(thinningPdfBean())
                arrayList.add(picBean())
                arrayList.add(longPicFormatBean())
            }

            ShareType.PIC_TO_PDF,
            ShareType.COMPILE_PDF -> {
                // 制作电子书,合成PDF
                arrayList.add(compileTwoLayerPdfBean())
                arrayList.add(compilePdfBean())
                arrayList.add(compileThinningPdfBean())
            }

            // Same three compile beans as PIC_TO_PDF/COMPILE_PDF, but here the two-layer one moves
            // from first to last.
            ShareType.CONTRACT -> {
                // 合同扫描
                arrayList.add(compilePdfBean())
                arrayList.add(compileThinningPdfBean())
                arrayList.add(compileTwoLayerPdfBean())
            }

            // The long image alone, with no PDF or picture entries.
            ShareType.PDF_TO_LONG -> {
                // PDF转长图
                arrayList.add(longPicFormatBean())
            }
            /**
             * 发票识别 Excel TXT
             */
            ShareType.INVOICE_RECOGNITION -> {
                // Invoice recognition uses the invoice-specific Excel and text beans rather than
                // excelBean or txtBean, so its format types stay distinct.
                arrayList.add(invoiceExcelBean())
                arrayList.add(invoiceTxtBean())
            }

            /**
             * pdf文件-----合并
             */
            ShareType.PIC_TO_MERGE -> {
                arrayList.add(pdfMergeBean())
            }

            /**
             * pdf文件-----排序
             */
            ShareType.PIC_TO_SORT -> {
                arrayList.add(sortPdfBean())
            }

            /**
             * pdf文件-----提取
             */
            ShareType.PIC_TO_EXTRACT -> {
                arrayList.add(extractPdfBean())
            }

            // Watermark removal gets the same PDF, thinning and picture trio as the card kinds.
            ShareType.RM_WATER -> {
                arrayList.add(pdfWithoutWatermarkBean())
                arrayList.add(thinningPdfBean())
                arrayList.add(picBean())
            }

            else -> {

            }
        }

        return arrayList

    }

    // 格式属于单文档导出格式且恰好选中一个文档
    fun isSingleDocumentExportable(
        format: ExportFormatType,
        docCount: Int
    ): Boolean {
        // This is an explicit membership list. Any type not named here, such as TXT, PIC,
        // LONG_PIC, IMAGE_ZIP, H5, the selection-more PDFs or the pinyin Word types, yields false
        // whatever the count, so a new format type returns false until it is added here.
        val isSingleDocType = format == ExportFormatType.EXPORT_FORMAT_WORD ||
                format == ExportFormatType.EXPORT_FORMAT_WRITE_TRANSLATION_WORD ||
                format == ExportFormatType.EXPORT_FORMAT_WRITE_TXT_WORD ||
                format == ExportFormatType.EXPORT_FORMAT_TXT_WORD ||
                format == ExportFormatType.EXPORT_FORMAT_CARD_WORD ||
                format == ExportFormatType.EXPORT_FORMAT_TRANSLATION_WORD ||
                format == ExportFormatType.EXPORT_FORMAT_EXCEL ||
                format == ExportFormatType.EXPORT_FORMAT_INVOICE_EXCEL ||
                format == ExportFormatType.EXPORT_FORMAT_PPT ||
                format == ExportFormatType.EXPORT_FORMAT_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_THINNING_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_COMPILE_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_COMPILE_THINNING_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_TXT_TWO_LAYER_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_COMPILE_TWO_LAYER_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_TWO_LAYER_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_WRITE_TXT_TWO_LAYER_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_SORT_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_MERGE_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_EXTRACT_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_SELECTION_SINGLE_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_SELECTION_SINGLE_THINNING_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_PINYIN_ALL_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_PINYIN_PINYIN_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_PINYIN_TEXT_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_ALL_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_PINYIN_PDF ||
                format == ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_TEXT_PDF

        // Both parts must hold. EXPORT_FORMAT_PDF gives true with docCount 1 and false with 2; a
        // docCount of 0 or below also gives false; EXPORT_FORMAT_TXT gives false even with 1.
        return isSingleDocType && docCount == 1
    }


    /**
     * The three flags only add or drop entries and never change their relative order.
     * isCanSendEmail defaults to true, so callers who omit it leave email in the gated branches
     * decided by the overseas check alone.
     */
    suspend fun getHorAlertBean(shareHorType: ShareHorType, isCanPrint: Boolean, isCanSendPC: Boolean, isCanSendEmail: Boolean = true): ArrayList<ExportToBean> {

        val arrayList = ArrayList<ExportToBean>()

        // A null user is allowed here; the next line falls back to id 0L when either the user or
        // its localId is null.
        val userInfo = UserRepo.getUserInfo()

        // Devices are fetched before the branch for every share kind, including MEETING_H5 and the
        // empty else, which never read them. An empty result only drops the peripheral entry.
        val devices = DBDeviceRepo.getDevicesByUser((userInfo?.localId) ?: 0L)

        // Worked example for LOCAL: an overseas build with isCanSendEmail true, isCanPrint false
        // and no devices yields [local, email, more]. A non-overseas build with isCanSendPC and
        // isCanPrint true and one device yields [local, WeChat, PC, print, peripheral, more].
        when (shareHorType) {

            // PHOTO
            ShareHorType.PHOTO -> {
                arrayList.add(albumExportBean())

                // In this branch WeChat and email never both appear: non-overseas builds get
                // WeChat, and overseas builds get email only when isCanSendEmail is true.
                if (!BuildInfo.isOverseas()) {
                    arrayList.add(wechatExportBean())
                }
                if (BuildInfo.isOverseas() && isCanSendEmail) {
                    arrayList.add(emailExportBean())
                }

                // PC needs both the caller flag and a non-overseas build, so on overseas builds
                // isCanSendPC has no effect.
                if (isCanSendPC && !BuildInfo.isOverseas()) {
                    arrayList.add(pcExportBean())
                }

                if (isCanPrint) {
                    arrayList.add(printExportBean())
                }

                if (devices.isNotEmpty()) {
                    arrayList.add(peripheralExportBean())
                }

                arrayList.add(moreExportBean())
            }
            // Same rules and order as PHOTO, with the local entry in place of the album.
            ShareHorType.LOCAL -> {
                arrayList.add(localExportBean())
                if (!BuildInfo.isOverseas()) {
                    arrayList.add(wechatExportBean())
                }
                if (BuildInfo.isOverseas() && isCanSendEmail) {
                    arrayList.add(emailExportBean())
                }

                if (isCanSendPC && !BuildInfo.isOverseas()) {
                    arrayList.add(pcExportBean())
                }

                if (isCanPrint) {
                    arrayList.add(printExportBean())
                }

                if (devices.isNotEmpty()) {
                    arrayList.add(peripheralExportBean())
                }
                arrayList.add(moreExportBean())
            }
            // 视频会议主界面分享H5
            ShareHorType.MEETING_H5 -> {
                // A fixed list: region, flags and devices are ignored, so WeChat and Moments
                // appear even on overseas builds.
                arrayList.add(wechatExportBean())
                arrayList.add(wechatMomentsExportBean())
                arrayList.add(moreExportBean())
            }

            // No local, album or email entry at all, so an overseas build with isCanPrint false
            // and no devices returns just [more].
            ShareHorType.ID_PHOTO -> {
                if (!BuildInfo.isOverseas()) {
                    arrayList.add(wechatExportBean())
                }
                if (isCanSendPC && !BuildInfo.isOverseas()) {
                    arrayList.add(pcExportBean())
                }
                if (isCanPrint) {
                    arrayList.add(printExportBean())
                }

                if (devices.isNotEmpty()) {
                    arrayList.add(peripheralExportBean())
                }

                arrayList.add(moreExportBean())
            }

            // Email is added unconditionally, regardless of region and isCanSendEmail, and WeChat,
            // PC and print are never offered here.
            ShareHorType.LONG_GRAPH -> {
                arrayList.add(emailExportBean())
                if (devices.isNotEmpty()) {
                    arrayList.add(peripheralExportBean())
                }
                arrayList.add(moreExportBean())
            }

            // Email is added between PC and print regardless of region or isCanSendEmail, so
            // non-overseas builds can show WeChat and email together, which the gated branches
            // never do.
            ShareHorType.PDF_ENCRYPTION -> {
                arrayList.add(localExportBean())
                if (!BuildInfo.isOverseas()) {
                    arrayList.add(wechatExportBean())
                }
                if (isCanSendPC && !BuildInfo.isOverseas()) {
                    arrayList.add(pcExportBean())
                }
                arrayList.add(emailExportBean())
                if (isCanPrint) {
                    arrayList.add(printExportBean())
                }

                if (devices.isNotEmpty()) {
                    arrayList.add(peripheralExportBean())
                }

                arrayList.add(moreExportBean())
            }

            // 图片压缩包保存
            ShareHorType.IMAGE_ZIP -> {
                // Mirrors LOCAL except that print is never added, even when isCanPrint is true.
                arrayList.add(localExportBean())
                if (!BuildInfo.isOverseas()) {
                    arrayList.add(wechatExportBean())
                }
                if (BuildInfo.isOverseas() && isCanSendEmail) {
                    arrayList.add(emailExportBean())
                }

                if (isCanSendPC && !BuildInfo.isOverseas()) {
                    arrayList.add(pcExportBean())
                }



                if (devices.isNotEmpty()) {
                    arrayList.add(peripheralExportBean())
                }
                arrayList.add(moreExportBean())
            }
            else -> {

            }
        }

        // Empty for share kinds outside the branches above.
        return arrayList
    }

    /**
     * Reports whether a file of fileSize bytes still fits the transfer allowance, returning a
     * user-facing message for each failure case and an empty message on success.
     */
    suspend fun isCanSendPcMax(fileSize: Long): ExportCan {
        // withContext suspends the caller until the query has run on Dispatchers.IO, so every
        // check below sees the finished result.
        val space = withContext(Dispatchers.IO) {
            cloudSpaceRepo.getCloudSpaceInfo(false)
        }
        // isSuccess picks the path. A success that exceeds the quota returns the limit message
        // directly and never reaches the error lookup below.
        if (space.isSuccess) {
            val t = space.getOrNull()
            // A successful result can still hold no payload. That case is reported as a system
            // exception rather than treated as fitting.
            if (t == null) {
                return ExportCan(false,
                    StringUtils.getString(R.string.share_to_system_exception))
            }

            // 传输上限 200MB
            if (t.transferUsed + fileSize <= 200L * 1024 * 1024) {
                // Reached when the sum is at most 209,715,200 bytes. For example, 150 MiB already
                // used plus a 50 MiB file lands exactly on the limit and still passes because the
                // test is <=, while a 51 MiB file fails. The 200L literal keeps the product in
                // Long arithmetic.
                return ExportCan(true, "")
            } else {
                return ExportCan(false,
                    StringUtils.getString(R.string.share_to_transmission_limit_has_been_reached))
            }
        }
        // On failure the repository's error detail is shown as it is; the generic system exception
        // message applies only when there is no error object either.
        val error = space.errorOrNull()
        if (error != null) {
            return ExportCan(false, error.detail)
        }
        return ExportCan(false,
            StringUtils.getString(R.string.share_to_system_exception))
    }

    /**
     * A getter rather than a stored field, so declaring it below isCanSendPcMax has no
     * initialisation-order effect, and each access returns the CloudSpaceRepo object itself.
     */
    private val cloudSpaceRepo: CloudSpaceRepo
        get() = CloudSpaceRepo


}
