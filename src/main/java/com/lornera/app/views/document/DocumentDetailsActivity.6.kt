package com.lornera.app.views.document

import android.annotation.SuppressLint
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.valdator.ValdaTorActivityResultContract
import com.lornera.app.databinding.ActivityDocumentDetailsBinding
import com.lornera.app.features.a3toa4.presenter.A3ToA4ActivityResultContract
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.mob.DocBigPageButtonEvent
import com.lornera.app.mob.DocsDetailButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.document.adapter.DocumentDetailsFragmentStateAdapter
import com.lornera.app.views.document.bean.DocDetailPageEntry
import com.lornera.app.views.document.contract.DocumentDetailPageType
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.pdf.contract.CompilePdfActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.common.base.BaseBindingActivity
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Detail screen for one OCR document. It shows the document's pages in a pager and turns
 * view-model events into launchers, dialogs, bottom sheets and analytics reports.
 */
class DocumentDetailsActivity : BaseBindingActivity<ActivityDocumentDetailsBinding>() {
    var mEntry: String = ""

    private var mDocumentDetailPageType: DocumentDetailPageType = DocumentDetailPageType.NONE
    private lateinit var mAdapter: DocumentDetailsFragmentStateAdapter
    var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null
    var mShareBottomSheet: ShareAlertBottomSheetDialogFragment? = null
    lateinit var mViewModel: DocumentDetailsViewModel
    /**
     * The launchers are registered in property initializers because AndroidX only allows
     * registerForActivityResult before the activity reaches STARTED.
     */
    private val mCompilePdfLauncher: ActivityResultLauncher<CompilePdfActivityResultContract.Companion.Param> =
        registerForActivityResult(CompilePdfActivityResultContract()) {
            // This runs whatever the PDF screen returns, including a cancel, so the page list is
            // always re-notified.
            mViewModel.notifyChanged()
        }

    //添加页面的回调，用于处理添加页面的事件
    val mAddImgLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A result flagged with isChangeSeal causes a full refresh, since the seal data
            // changed. Any other result, including a missing intent, only re-notifies the existing
            // list.
            val data = it.data
            if (data != null) {
                val b = data.getBooleanExtra("isChangeSeal", false)
                if (b) {
                    mViewModel.refresh()
                    return@registerForActivityResult
                }
            }
            mViewModel.notifyChanged()
        }

    /**
     * The result is ignored here, so nothing reloads when this screen returns.
     */
    private val mValdaTorLauncher: ActivityResultLauncher<ValdaTorActivityResultContract.Param> =
        registerForActivityResult(ValdaTorActivityResultContract()) {}

    /**
     * A3转A4拆分
     */
    private val mSplitA3ToA4Launcher: ActivityResultLauncher<A3ToA4ActivityResultContract.A3ToA4Param> =
        registerForActivityResult(A3ToA4ActivityResultContract()) {}

    companion object

    /**
     * Precondition: mViewModel and its mCurrentOcr must already be set. Every !! below throws
     * otherwise.
     */
    @SuppressLint("NewApi")
    private fun initView() {
        // Word, Excel, invoice, picToPdf, contract and pinyin documents always use the horizontal
        // layout. Other documents follow the user's saved preference.
        if (mViewModel.mCurrentOcr.get()!!.subType != OcrSubType.word.name && mViewModel.mCurrentOcr.get()!!.subType != OcrSubType.excel.name && mViewModel.mCurrentOcr.get()!!.docType != OcrDocType.invoice.name && mViewModel.mCurrentOcr.get()!!.subType != OcrSubType.picToPdf.name && mViewModel.mCurrentOcr.get()!!.subType != OcrSubType.contract.name && mViewModel.mCurrentOcr.get()!!.subType != OcrSubType.pinyin.name) {
            mViewModel.mShowHor.set(UserBehaviorSetting.isHorizontal())
        } else {
            mViewModel.mShowHor.set(true)
        }
        val document: OcrDocument? = mViewModel.mCurrentOcr.get()
        if (document != null) {
            mViewModel.isAlter()
            // The update runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch(Dispatchers.c()) { updateDocument(document) }
        }
        vb.titleBar.setBackClick { view -> onBackClick(view) }
        vb.titleBar.setRightTxClick { view -> onRightTxClick(view) }
        vb.titleBar.setRightImgClick { view -> onRightImgClick(view) }
        vb.titleBar.setRightImgVerClick { view -> onRightImgVerClick(view) }
        vb.tvPic.setText(StringUtils.getString(R.string.display_recognition_tab1))
        if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.word.name) {
            vb.tvTag.setText("Word")
        } else if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.excel.name) {
            vb.tvTag.setText("Excel")
        } else if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.picToPdf.name) {
            vb.tvTag.setText("PDF")
        } else if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.pinyin.name) {
            vb.tvTag.setText("拼音")
        } else {
            vb.tvTag.setText(StringUtils.getString(R.string.invoice_recognition_invoice))
        }
        vb.llPic.setOnClickListener { view -> onPicClick(view) }
        vb.llTag.setOnClickListener { view -> onTagClick(view) }
        // valueOf throws IllegalArgumentException when subType or docType is not an enum constant
        // name. Contract is not in this list, so it gets NONE and a limit of 3 even though it is
        // forced horizontal above.
        if (OcrSubType.valueOf(mViewModel.mCurrentOcr.get()!!.subType) == OcrSubType.word || OcrSubType.valueOf(
                mViewModel.mCurrentOcr.get()!!.subType
            ) == OcrSubType.excel || OcrDocType.valueOf(mViewModel.mCurrentOcr.get()!!.docType) == OcrDocType.invoice || OcrSubType.valueOf(
                mViewModel.mCurrentOcr.get()!!.subType
            ) == OcrSubType.picToPdf || OcrSubType.valueOf(mViewModel.mCurrentOcr.get()!!.subType) == OcrSubType.pinyin
        ) {
            // The subtype checks run before the invoice docType check. A document whose subType is
            // word, excel or picToPdf therefore gets that page type even when its docType is
            // invoice.
            if (OcrSubType.valueOf(mViewModel.mCurrentOcr.get()!!.subType) == OcrSubType.word) {
                mDocumentDetailPageType = DocumentDetailPageType.WORD
            } else if (OcrSubType.valueOf(mViewModel.mCurrentOcr.get()!!.subType) == OcrSubType.excel) {
                mDocumentDetailPageType = DocumentDetailPageType.EXCEL
            } else if (OcrSubType.valueOf(mViewModel.mCurrentOcr.get()!!.subType) == OcrSubType.picToPdf) {
                mDocumentDetailPageType = DocumentDetailPageType.PDF
            } else if (OcrDocType.valueOf(mViewModel.mCurrentOcr.get()!!.docType) == OcrDocType.invoice) {
                mDocumentDetailPageType = DocumentDetailPageType.INVOICE
            } else if (OcrSubType.valueOf(mViewModel.mCurrentOcr.get()!!.subType) == OcrSubType.pinyin) {
                mDocumentDetailPageType = DocumentDetailPageType.PINYIN
            }
            // Typed documents keep one more neighbouring page alive than the plain case, which
            // uses 3.
            vb.vp.setOffscreenPageLimit(4)
        } else {
            mDocumentDetailPageType = DocumentDetailPageType.NONE
            vb.vp.setOffscreenPageLimit(3)
        }

        mAdapter = DocumentDetailsFragmentStateAdapter(
            supportFragmentManager, this.lifecycle, mViewModel.mCurrentOcr.get()!!.id
            , if (mDocumentDetailPageType == DocumentDetailPageType.PINYIN) mViewModel.getPageIdArray() else ArrayList<HandlePageId>(), mEntry,
            if (mViewModel.mCurrentOcr.get()!!.docType == OcrDocType.invoice.name) RecType.INVOICE else if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.word.name) RecType.WORD else if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.excel.name) RecType.EXCEL else RecType.WORD,
            mDocumentDetailPageType
        )
        vb.vp.setAdapter(mAdapter)
        vb.vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})

        // 禁止左右拖动
        vb.vp.setUserInputEnabled(false)
        // Restores the saved page without animation. Swiping is disabled, so only code changes
        // pages.
        vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)

        //添加页面的回调，用于处理添加页面的事件
        mViewModel.addPage.observe(this
        ) {
            // The shared reporter is reset before this report, and the report carries whatever
            // sBtnName currently holds.
            EventReportAllUtils.instance.reset()
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "add",
                    tool = "tool_bar",
                    btnName = EventReportAllUtils.sBtnName
                )
            )
            DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.ADD).track()
            // If the document has cross-page seals, the user must confirm through confirmSealAdd
            // before pages are added. Otherwise the camera opens directly with the event data as
            // JSON in the "data" extra.
            if (mViewModel.mCurrentOcr.get()?.crossPageSealPack != null && !mViewModel.mCurrentOcr.get()?.crossPageSealPack!!.seals.isNullOrEmpty()) {
                CommonPromptDialog.show(
                    this,
                    StringUtils.getString(R.string.display_recognition_add_remove_paging_seal),
                    confirmCb = confirmSealAdd(this, it)
                )
            } else {
                val intent = Intent(this, OcrCameraActivity::class.java)
                intent.putExtra("data", Gson().toJson(it))
                mAddImgLauncher.launch(intent)
            }
        }
        // 编辑 PDF
        mViewModel.openPdf.observe(this) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "pdf_edit",
                    tool = "tool_bar"
                )
            )
            DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.COMPILE_PDF).track()
            mCompilePdfLauncher.launch(it)
        }

        // 组合文档
        mViewModel.valdaTor.observe(this) {
            mValdaTorLauncher.launch(it)
        }

        // A3转A4
        mViewModel.splitA3ToA4Param.observe(this) {
            mSplitA3ToA4Launcher.launch(it)
        }

        // 复制 / 移动
        mViewModel.splitDoc.observe(this) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "copy_or_move",
                    tool = "tool_bar"
                )
            )
            // Any sheet that is already open is dismissed first, so only one selection sheet shows
            // at a time.
            if (null != mSelectionBottomSheet) {
                mSelectionBottomSheet!!.dismiss()
            }
            val itemArray = arrayListOf<String>()
            // The label is the copy text, then the count, then the suffix. For 3 selected pages
            // that is copy text + "3" + suffix.
            itemArray.add(
                StringUtils.getString(R.string.bottom_view_copy) + mViewModel.getSelectedCount()
                    .toString() + StringUtils.getString(
                    R.string.bottom_view_xiang
                )
            )
            itemArray.add(
                StringUtils.getString(R.string.bottom_view_move) + mViewModel.getSelectedCount()
                    .toString() + StringUtils.getString(
                    R.string.bottom_view_xiang
                )
            )
            // The sheet has an empty title, no extra items and starts at index 0. The chosen item
            // goes to selectionCallback.
            mSelectionBottomSheet = SelectionBottomSheetDialogFragment(
                "", itemArray, ArrayList(), 0, false, selectionCallback(this)
            )
            mSelectionBottomSheet?.show(supportFragmentManager, null)
        }

        mViewModel.openShare.observe(this) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "export",
                    tool = "tool_bar"
                )
            )
            DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.SHARE).track()
            // Each selected index is mapped to its page id. An index outside
            // mDocDetailPageEntryArray, or an entry that is not a DocDetailPageEntry, throws.
            val arrPageId: ArrayList<HandlePageId> = arrayListOf()
            for (index in it.selectedIndices) arrPageId.add(
                HandlePageId(
                    (mViewModel.mDocDetailPageEntryArray.get(index) as DocDetailPageEntry).ocrPage.id
                )
            )
            // The previous share sheet is dismissed before it is replaced, so two never stack.
            mShareBottomSheet?.dismiss()
            mShareBottomSheet = ShareAlertBottomSheetDialogFragment(
                this,
                this,
                this.lifecycleScope,
                it.type,
                it.docIds,
                it.docNames,
                arrPageId,
                false,
                true,
                buttonCallback = shareCallback(this)
            )
            mShareBottomSheet?.show(supportFragmentManager, null)
        }

        // 删除页
        mViewModel.deletePage.observe(this) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "delete",
                    tool = "tool_bar"
                )
            )
            deletePages()
        }

        // 打开更多选项菜单
        mViewModel.openMore.observe(this) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "more",
                    tool = "tool_bar"
                )
            )
            showMoreOptionDialog()
        }

        // 骑缝章
        mViewModel.addSeal.observe(this) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "signature",
                    tool = "tool_bar"
                )
            )
            DocBigPageButtonEvent(DocBigPageButtonEvent.Companion.Function.SIGNATURE).track()
            // Sealing only proceeds after verifyPageRotate, which continues through
            // rotateCallback.
            verifyPageRotate(rotateCallback(this))
        }

        // 编辑图片
        mViewModel.editImage.observe(this) {
            // sBtnName is cleared first so this report does not carry a button name left over from
            // an earlier action.
            EventReportAllUtils.sBtnName = ""
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "image_processing",
                    tool = "tool_bar",
                    btnName = EventReportAllUtils.sBtnName
                )
            )
            DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_IMAGE_PROCESSING).track()
            startImgDeal(0)
        }

        // 刷新标题
        mViewModel.refreshTitle.observe(this) {
            initTitle()
        }

        // 隐藏加载提示
        mViewModel.hideLoading.observe(this) {
            // A value of 1 hides the loading indicator. Any other value shows it with false.
            if (it == 1) {
                hideLoading()
            } else {
                showLoading(false)
            }
        }

        // 返回按钮
        mViewModel.backPress.observe(this) {
            handleOnBack()
        }

        // 识别页
        mViewModel.identify.observe(this) {
            // Card documents are keyed by docType and all others by subType. The same key is
            // passed to goToIdentify below.
            val type: String =
                if (mViewModel.mCurrentOcr.get()!!.docType == OcrDocType.card.name) mViewModel.mCurrentOcr.get()!!.docType else mViewModel.mCurrentOcr.get()!!.subType
            if (type == OcrSubType.word.name) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "document_detail",
                        action = "word_recgonize"
                    )
                )
            } else if (type == OcrSubType.excel.name) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "document_detail",
                        action = "excel_recgonize"
                    )
                )
            } else if (type == OcrDocType.card.name) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "document_detail",
                        action = "card_recgonize"
                    )
                )
            } else {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "document_detail",
                        action = "text_recgonize"
                    )
                )
            }
            goToIdentify(
                it.position,
                it.singleIndex,
                if (mViewModel.mCurrentOcr.get()!!.docType == OcrDocType.card.name) mViewModel.mCurrentOcr.get()!!.docType else mViewModel.mCurrentOcr.get()!!.subType,
                it.entrance
            )
        }

        // 打开大图模式
        mViewModel.openLargeImg.observe(this) {
            jumpLargeImg(it)
        }

        // 刷新文档名称
        mViewModel.mRefreshDocName.observe(this) {
            // Renaming runs in lifecycleScope, so a pending rename is dropped if the activity is
            // destroyed.
            lifecycleScope.launch { refreshDocName(it, mViewModel) }
        }

        // The view model is bound last, after the adapter and all observers are in place.
        vb.vm = mViewModel
    }

}
