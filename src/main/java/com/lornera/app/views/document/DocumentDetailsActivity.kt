package com.lornera.app.views.document

import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager2.widget.ViewPager2
import app.screenshot.ScreenshotObserver
import com.lornera.app.valdator.ValdaTorActivityResultContract
import com.lornera.app.databinding.ActivityDocumentDetailsBinding
import com.lornera.app.features.a3toa4.presenter.A3ToA4ActivityResultContract
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.DocsDetailButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.views.dialog.bean.BottomImageBean
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.SelectionImageBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.document.adapter.DocumentDetailsFragmentStateAdapter
import com.lornera.app.views.document.contract.DocumentDetailPageType
import com.lornera.app.views.document.contract.DocumentPageRotateActivityResultContract
import com.lornera.app.views.document.contract.DocumentSplitActivityResultContract
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.largerimage.LargerImageActivity
import com.lornera.app.views.largerimage.contract.LargerImageActivityResultContract
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.CompilePdfActivityResultContract
import com.lornera.app.views.pdf.contract.PdfSettingActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionCardKVActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.views.seal.contract.Seal2ActivityResultContract
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.common.base.BaseBindingActivity
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType

/**
 * Detail screen for one document. It hosts the page pager, the "more" bottom sheet, and one result
 * launcher per editing or recognition flow. Each launcher hands its result to a matching
 * on...Result handler.
 */
class DocumentDetailsActivity : BaseBindingActivity<ActivityDocumentDetailsBinding>() {

    companion object {
        private const val TAG = "DocDetailPage"
    }

    /**
     * This is lateinit with no assignment in this class body, and it must be set before it is
     * read.
     */
    private lateinit var mAdapter: DocumentDetailsFragmentStateAdapter

    //是否显示无效果页面
    private var mShowEmpty = false

    private var mShowProgress = false

    /**
     * The lambda reads mViewModel only when a screenshot is seen. mViewModel is lateinit, so it
     * must be set before the first screenshot event, or the access throws.
     */
    private val mScreenshotObserve = ScreenshotObserver(this) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                "screenshot",
                property = hashMapOf("pageName" to mViewModel.pageName),
            )
        )
    }


    /**
     * This is lateinit with no assignment in this class body. Anything that reads it, such as the
     * menu callback or the screenshot observer, must run after it is set.
     */
    lateinit var mViewModel: DocumentDetailsViewModel

    var mEntry: String = ""


    //页面类型
    private var mDocumentDetailPageType: DocumentDetailPageType = DocumentDetailPageType.NONE

    //当前页面包含的内容
    private var mPageIdArray: ArrayList<HandlePageId> = arrayListOf()

    var mIsRefreshPinyinFirst = true

    private val callback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
        }
    }

    //更多功能对话框
    private var mMoreOptionBottomSheet: SelectionImageBottomSheetDialogFragment? = null


    var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null

    var mShareBottomSheet: ShareAlertBottomSheetDialogFragment? = null


    var mExportBean: ExportServiceBean? = null

    //更多功能选择回调事件
    private val mMoreDialogCallback = object : SelectionImageBottomSheetDialogFragment.Listener {

        override fun doSelection(bean: BottomImageBean) {
            //初始化选中项
            val selectedIndex = if (mViewModel.mCanPageSelected.value!!) {
                mViewModel.selectedIndex
            } else {
                arrayListOf()
            }
            // This is the first selected entry, not the lowest. For example, selectedIndex [5, 2]
            // gives 5. With selection off, or on but empty, it falls back to page 0.
            val curPageIndex =
                if (mViewModel.mCanPageSelected.value!! && selectedIndex.isNotEmpty()) {
                    selectedIndex[0]
                } else {
                    //非多选预览的情况，
                    0
                }
            // Each branch reports the same event shape with operationPage "document_detail" and
            // entrance "more_view". A url that matches no branch still reaches the dismiss below,
            // so the sheet closes with nothing started.
            when (bean.url) {

                //图片处理
                "image_handle" -> {
                    // The shared subEntrance is reset before the report reads it, so this event
                    // carries the reset value rather than whatever an earlier action left there.
                    EventReportAllUtils.subEntrance = ""
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "image_processing",
                            operationPage = "document_detail",
                            entrance = "more_view",
                            subEntrance = EventReportAllUtils.subEntrance
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_IMAGE_PROCESSING).report()
                    // Image handling opens at index 0 whatever pages are selected. Unlike the
                    // recognition branches, it does not use curPageIndex.
                    startImgDeal(0)
                }
                //图片拼接
                "valdaTor" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "jigsaw",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    mViewModel.actOpenValdaTor()
                }
                //A3转A4
                "splitA3ToA4" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "A3TA4",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    mViewModel.actOpenSplitA3ToA4()
                }
                //添加印章
                "seal" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "signature",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    // Seal, watermark and rotate send their page action through verifyPageRotate
                    // rather than starting it directly. Keep the same wrapping when adding another
                    // page-editing action.
                    verifyPageRotate(sealPageAction(this@DocumentDetailsActivity))
                }
                //添加水印
                "watermaking" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "water_mark",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_WATER_MAKING).report()
                    verifyPageRotate(waterMarkPageAction(this@DocumentDetailsActivity))
                }
                //PDF编辑
                "compilePDF" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "pdf_edit",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    mViewModel.actOpenPdf()
                }
                //旋转
                "rotate" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "rotate",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    verifyPageRotate(rotatePageAction(this@DocumentDetailsActivity))
                }
                //邮件
                "email" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "email",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_EMAIL).report()
                    doEmail()
                }
                //文字识别
                "txt" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "text_recgonize",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_REC_TXT).report()
                    // Text, Excel and Word recognition share this call. Only the type name and the
                    // RecEntrance differ, and the entrance tells the result handlers which menu
                    // item started it.
                    goToIdentify(
                        curPageIndex,
                        selectedIndex,
                        OcrSubType.text.name,
                        RecEntrance.RecDetailMoveText
                    )
                }
                //打印
                "print" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "print",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_PRINT).report()
                    doPrint()
                }
                //excel
                "excel" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "excel_recgonize",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_REC_EXCEL).report()
                    goToIdentify(
                        curPageIndex,
                        selectedIndex,
                        OcrSubType.excel.name,
                        RecEntrance.RecDetailMoveExcel
                    )
                }
                //word
                "word" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "word_recgonize",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_REC_WORD).report()
                    goToIdentify(
                        curPageIndex,
                        selectedIndex,
                        OcrSubType.word.name,
                        RecEntrance.RecDetailMoveWord
                    )
                }
                //卡片
                "card" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "card_recgonize",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_REC_CARD).report()
                    // Card recognition takes its type name from OcrDocType, while the other
                    // recognition items use OcrSubType.
                    goToIdentify(
                        curPageIndex,
                        selectedIndex,
                        OcrDocType.card.name,
                        RecEntrance.RecDetailMoveCard
                    )
                }
            }
            //关闭对话框
            mMoreOptionBottomSheet?.dismiss()
        }
    }

    //pdf水印显示
    val mPdfVipWaterDisplayLauncher =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract()) {
            onPdfVipWaterDisplayResult(this, it)
        }


    val mLongGraphVipWaterDisplayLauncher =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract()) {
            onLongGraphVipWaterDisplayResult(this, it)
        }

    //识别详情
    private val mRecognitionDisplayActivity =
        registerForActivityResult(RecognitionDisplayActivityResultContract()) {
            onRecognitionDisplayResult(this, it)
        }

    /**
     * 卡片识别页面
     */
    private val mRecognitionCardKVActivity =
        registerForActivityResult(RecognitionCardKVActivityResultContract()) {
            onRecognitionCardKVResult(this, it)
        }

    /**
     * 文字识别详情
     */
    private val mRecognitionTxtActivity =
        registerForActivityResult(RecognitionTxtActivityResultContract()) {
            onRecognitionTxtResult(this, it)
        }

    /**
     * 大图预览
     */
    private val mLargerImageActivity =
        registerForActivityResult(LargerImageActivityResultContract(LargerImageActivity::class.java)) {
            onLargerImageResult(this, it)
        }

    /**
     * 查看图片处理详情
     */
    private val mImgDealLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onImgDealResult(this, it)
        }

    /**
     * 分割
     */
    val mSplitLauncher = registerForActivityResult(DocumentSplitActivityResultContract()) {
        onSplitResult(this, it)
    }

    /**
     * The add-image result uses the plain StartActivityForResult contract. The handler gets the
     * raw ActivityResult, with its result code and Intent, instead of a parsed value.
     */
    val mAddImgLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onAddImgResult(it)
    }

    /**
     * 添加水印
     */
    private val mWaterMarkingLauncher =
        registerForActivityResult(WaterMakingActivityResultContract()) {
            onWaterMarkingResult(this, it)
        }


    /**
     * pdf编辑页面
     */
    private val mCompilePdfLauncher = registerForActivityResult(CompilePdfActivityResultContract()) {
        onCompilePdfResult(this, it)
    }

    /**
     * 图片拼接
     */
    private val mValdaTorLauncher =
        registerForActivityResult(ValdaTorActivityResultContract()) {
            onValdaTorResult(it)
        }


    //A3转A4
    private val mSplitA3ToA4Launcher = registerForActivityResult(A3ToA4ActivityResultContract()) {
        onSplitA3ToA4Result(it)
    }

    private val pdfSettingActivity =
        registerForActivityResult(PdfSettingActivityResultContract()) {
            onPdfSettingResult(this, it)
        }

    /**
     * 添加印章
     */
    private val sealActivity = registerForActivityResult(Seal2ActivityResultContract()) {
        onSealResult(this, it)
    }

    /**
     * 旋转
     */
    private val mDocumentPageRotateLauncher =  registerForActivityResult(DocumentPageRotateActivityResultContract()) {
        onDocumentPageRotateResult(this, it)
    }




    /**
     * This passes true to the view model's changeStatus. The menu callback reads page selection
     * state from mCanPageSelected.
     */
    private fun actEnableSelect() {
        mViewModel.changeStatus(true)
    }

}
