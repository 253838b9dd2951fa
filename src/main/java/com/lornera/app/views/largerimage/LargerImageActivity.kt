/*
 * Shows a document's pages full screen in a ViewPager and runs per-page tools from a bottom
 * toolbar and a "more" sheet. onCreate reads the launch Param and loads the document on an IO
 * coroutine; setView runs only after that succeeds. setView builds the pager adapter once the
 * pager has been measured. onPageSelected keeps mInitPage equal to the page on screen, and every
 * single-page tool reads mPageIdArray[mInitPage]. Tools either launch other screens through
 * launchers registered as properties, whose results reload mDoc and call refresh, or hand an
 * ExportServiceBean to DocExportService on an IO coroutine. isAlter collects whether anything
 * changed, and handleOnBack returns it to the caller.
 */
package com.lornera.app.views.largerimage

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityLargerImageBinding
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.features.a3toa4.presenter.A3ToA4ActivityResultContract
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.LoginRouter
import com.lornera.app.mob.DocBigPageButtonEvent
import com.lornera.app.mob.Entrance2LogPageButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportHandle
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.utils.setVisible
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bean.BottomImageBean
import com.lornera.app.views.dialog.bean.BottomImageType
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.SelectionImageBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.dialog.manager.BottomImageBeanManager
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.largerimage.Interfaces.ILargerImageItemDelegate
import com.lornera.app.views.largerimage.adapter.LargerImageAdapter
import com.lornera.app.views.largerimage.child.LargerImageItemDelegate
import com.lornera.app.views.largerimage.contract.LargerImageActivityResultContract
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionCardKVActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.seal.contract.Seal2ActivityResultContract
import com.lornera.app.views.seal.enumeration.SealShowType
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.app.views.watermaking.enumeration.WaterMakingSource
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import app.ext.setOnSingleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * 大图界面
 */
class LargerImageActivity : BaseBindingActivity<ActivityLargerImageBinding>(), ViewPager.OnPageChangeListener,
    ILargerImageItemDelegate {

    /**
     * Built on first use and then reused by every export started from toExportService, where it is
     * passed as the last ExportServiceBean argument.
     */
    val callback by lazy {
        LargerImageExportCallback(this)
    }

    /**
     * Each read returns the DBDocRepo object itself, so the activity holds no repository state of
     * its own; the page and detail getters below work the same way.
     */
    private val mDocRepo: DBDocRepo
        get() = DBDocRepo

    val mPageRepo: DBPageRepo
        get() = DBPageRepo

    val mDetailRepo: DBDetailRepo
        get() = DBDetailRepo

    /**
     * Set from the launch Param in onCreate, used to query the document and passed unchanged to
     * every child screen.
     */
    var mDocId = 0L
    /**
     * Starts as the requested page, but each onPageSelected overwrites it, so afterwards it is the
     * current pager index. For example, with the third page showing it is 2, and recognition,
     * seal, watermark, split and current-page share or print all use mPageIdArray[2].
     */
    var mInitPage: Int = 0
    var mAdapter: LargerImageAdapter? = null
    /**
     * -1 means no page has been selected yet, which makes the first onPageSelected skip resetting
     * a previous page.
     */
    var mPreviousPos = -1


    /**
     * Read only by requestPermissionsSucceed; while it is null that method just hides the
     * permission hint.
     */
    var mExportBean: ExportServiceBean? = null

    /**
     * Shared by the email, share and print choice sheets; each of them dismisses the sheet held
     * here before replacing it, so one reference covers whichever choice sheet is open.
     */
    var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null
    /**
     * Dismissed in onStop as well as before each new "more" sheet is created.
     */
    private var mMoreOptionBottomSheet: SelectionImageBottomSheetDialogFragment? = null
    var mShareBottomSheet: ShareAlertBottomSheetDialogFragment? = null

    /**
     * Null until the IO query in onCreate returns; setView and the tool methods dereference it
     * with !!, which holds because setView is called only when the query returned a document.
     */
    var mDoc: OcrDocument? = null

    /**
     * Page ids in pager order; its size drives the "n / total" title and whether share and print
     * offer a current-page or all-pages choice.
     */
    var mPageIdArray = arrayListOf<HandlePageId>()
    /**
     * Replaced in onCreate by the Param's selectedIndices, which must be non-null because of the
     * !!.
     */
    private var mSelectedIndices = arrayListOf<Int>()

    /** 文档是否有改变 */
    var isAlter = false

    /**
     * initPage and selectedIndices are asserted with !!, so a launch intent without them throws
     * here rather than later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
        val param = LargerImageActivityResultContract.Companion.Param.fromIntent(intent)
        mDocId = param.docId
        mInitPage = param.initPage!!
        mSelectedIndices = param.selectedIndices!!
        mPageIdArray = param.pageIdArray

        // The loading view covers the gap until the document query returns on either path below.
        showLoading(false)
        // The query runs on Dispatchers.IO, and view work is posted back with
        // ThreadUtils.runOnUiThread because views may only be touched on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            mDoc = mDocRepo.queryDocument(mDocId)
            if (mDoc != null) {
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    setView()
                }
            } else {
                // When no document exists for mDocId, a toast is shown and the screen closes
                // without calling setView, so no later code sees a null mDoc.
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                    finish()
                }
            }
        }
    }

    /**
     * Wires every toolbar button and the pager; called once, after mDoc has been loaded.
     */
    private fun setView() {
        vb.apply {
            titleBar.setBackClick {
                EventReportAllUtils.instance.report(
                    EventReportAll(page = "document_detail_Large", event = "back", area = "tool_bar")
                )
                handleOnBack()
            }
            // doOnPreDraw delays adapter creation until the pager has been measured, so the height
            // and width handed to LargerImageAdapter are its laid-out size rather than zero.
            pager.doOnPreDraw {
                mAdapter = LargerImageAdapter(supportFragmentManager, null, pager.height, pager.width)
                mAdapter!!.addAll(mPageIdArray)
                pager.adapter = mAdapter
                pager.addOnPageChangeListener(this@LargerImageActivity)
                pager.setCurrentItem(mInitPage, false)
                // onPageSelected is called directly so the title, mInitPage and mPreviousPos are
                // set even when setCurrentItem reports no page change, as happens for page 0.
                onPageSelected(mInitPage)
            }
            btnImageHandle.setOnSingleClick {
                // The source is cleared before the event is built, so this report always carries
                // an empty source.
                EventReportAllUtils.source = ""
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "document_detail_Large",
                        event = "image_processing",
                        area = "tool_bar",
                        source = EventReportAllUtils.source
                    )
                )
                DocBigPageButtonEvent(DocBigPageButtonEvent.Companion.Function.IMAGE_PROCESSING).report()
                val intent = Intent(this@LargerImageActivity, EditCardActivity::class.java)
                intent.putExtra("entry", "DETAIL_PAGE")
                intent.putExtra("docId", mDocId)
                // Only the page on screen is passed as selectedIndices; editCardActivity handles
                // the result.
                intent.putExtra("selectedIndices", arrayListOf(vb.pager.currentItem))
                editCardActivity.launch(intent)
            }
            btnConvertToTxt.apply {
                // Card documents go to card recognition with no VIP check. Other documents go to
                // text recognition and pass handleVipClick first.
                if (mDoc!!.docType == OcrDocType.card.name) {
                    setOnClickListener {
                        EventReportAllUtils.instance.report(
                            EventReportAll(page = "document_detail_Large", event = "card_recgonize", area = "tool_bar")
                        )
                        DocBigPageButtonEvent(DocBigPageButtonEvent.Companion.Function.REC_CARD).report()
                        toRecCard()
                    }
                } else {
                    bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.detail_large_rec_text))
                    setOnClickListener {
                        EventReportAllUtils.instance.report(
                            EventReportAll(page = "document_detail_Large", event = "text_recgonize", area = "tool_bar")
                        )
                        DocBigPageButtonEvent(DocBigPageButtonEvent.Companion.Function.REC_TXT).report()
                        handleVipClick { toRecTxt() }
                    }
                }
            }
            // Card documents take the card icon and label; otherwise the pinyin subtype hides the
            // button and its divider. Because the card test comes first, a card document with a
            // pinyin subtype still shows the button.
            if (mDoc!!.docType == OcrDocType.card.name) {
                btnConvertToTxt.visibility = View.VISIBLE
                vConvertToTxt.visibility = View.VISIBLE
                imgConvertToTxt.setImageResource(R.drawable.icon_convert_to_card)
                tvConvertToTxt.text = resources.getString(R.string.bottom_view_card_recognition)
            } else if (OcrSubType.pinyin.name == mDoc!!.subType) {
                btnConvertToTxt.visibility = View.GONE
                vConvertToTxt.visibility = View.GONE
            } else {
                btnConvertToTxt.visibility = View.VISIBLE
                vConvertToTxt.visibility = View.VISIBLE
                imgConvertToTxt.setImageResource(R.drawable.icon_convert_to_txt)
                tvConvertToTxt.text = resources.getString(R.string.bottom_view_txt_recognition)
            }
            // The signature tool is bound to VIP function info and reaches toSeal only through
            // handleVipClick.
            btnSignature.apply {
                bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.detail_large_signature))
                setOnClickListener {
                    EventReportAllUtils.instance.report(
                        EventReportAll(page = "document_detail_Large", event = "signature", area = "tool_bar")
                    )
                    DocBigPageButtonEvent(DocBigPageButtonEvent.Companion.Function.SIGNATURE).report()
                    handleVipClick { toSeal() }
                }
            }
            btnShare.setOnClickListener {
                EventReportAllUtils.instance.report(
                    EventReportAll(page = "document_detail_Large", event = "export", area = "tool_bar")
                )
                DocBigPageButtonEvent(DocBigPageButtonEvent.Companion.Function.SHARE).report()
                share()
            }
            btnMore.setOnClickListener {
                EventReportAllUtils.instance.report(
                    EventReportAll(page = "document_detail_Large", event = "more", area = "tool_bar")
                )
                showMoreOptionDialog()
            }
            // Opens login as a full screen rather than a dialog and reports which entrance was
            // used.
            includeLoginHint.homeLogin.setOnClickListener {
                LoginRouter.launchLogin(this@LargerImageActivity, isDialog = false)
                Entrance2LogPageButtonEvent(Entrance2LogPageButtonEvent.Companion.Process.LARGE_IMAGE_FLOAT_HINT).report()
            }
            includeLoginHint.homeLoginCross.setOnClickListener {
                includeLoginHint.homeLoginHint.visibility = View.GONE
                // Closing the hint stores the current time in milliseconds under "unLoginShow".
                MmkvSingle.encode("unLoginShow", System.currentTimeMillis())
            }
        }
    }

    /**
     * Required by the base class; this screen does nothing with it.
     */
    override fun onClick() {
    }

    /**
     * Re-reads VIP state for the two VIP-bound buttons; onResume calls it so a purchase made on
     * another screen shows up when the user returns.
     */
    private fun updateVipUi() {
        vb.btnConvertToTxt.refreshVipState()
        vb.btnSignature.refreshVipState()
    }

    /**
     * 重新加载页面并刷新
     */
    fun refresh() {
        // Every launcher result that reaches refresh marks the document altered here, even when
        // that launcher does not set isAlter itself.
        isAlter = true
        mAdapter!!.addAll(mPageIdArray)
        // Reassigning the adapter makes the pager drop its current items and build them again from
        // the reloaded page list.
        vb.pager.adapter = mAdapter
        mAdapter!!.notifyDataSetChanged()
        // mInitPage is kept, so the user stays on the same index after a reload. For example,
        // after editing page 4 the pager returns to index 3 and its listener updates the title.
        if (mInitPage == 0) {
            // 第一页不会触发页面切换回调，需要手动调用
            vb.pager.setCurrentItem(mInitPage, false)
            onPageSelected(0)
        } else {
            vb.pager.setCurrentItem(mInitPage, false)
        }
    }

    /**
     * 申请文件读写权限
     */
    fun requestPermission() {
        // Asks for storage read and write access behind an explanatory dialog; either outcome
        // hides the purpose banner, and only a full grant continues to the export.
        PermissionRequestFactory.forActivity(this)
            .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(R.string.dialog_permission_file_access_description),
                    StringUtils.getString(R.string.gardanex_app_name)
                )
            )
            .request { allGranted, _ ->
                if (allGranted) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    fun requestPermissionsFailure() {
        vb.permissionPurpose.visibility = View.GONE
    }

    fun requestPermissionsSucceed() {
        vb.permissionPurpose.visibility = View.GONE
        if (mExportBean != null) {
            // A null or empty handle list starts no export and shows no loader.
            if (!mExportBean!!.handles.isNullOrEmpty()) {
                val loadingText = getString(R.string.largerimage_loading_generating_file)
                // The loader total is -1 for a single handle and the handle count otherwise. For
                // example, 3 handles show 3, while 1 handle passes -1, the same value
                // toExportService uses.
                val total = if (mExportBean!!.handles.size == 1) {
                    -1
                } else {
                    mExportBean!!.handles.size
                }
                showScaleLoading(false, loadingText, "", total, 1, 1)
                lifecycleScope.launch(Dispatchers.IO) {
                    // The export itself runs on Dispatchers.IO, so file generation stays off the
                    // main thread.
                    DocExportService.export(mExportBean!!)
                }
            }
        }
    }

    /**
     * 导出
     */
    private fun toExportService(
        pageIdArray: ArrayList<HandlePageId>,
        shareType: ExportFormatType,
        format: ExportFormatType,
        platform: ExportToType
    ) {
        // The scale loader is shown on the main thread before switching to IO to build and run the
        // export.
        showScaleLoading(false, getString(R.string.largerimage_loading_generating_file), "", -1, 1, 1)
        lifecycleScope.launch(Dispatchers.IO) {
            val exportHandles = arrayListOf<ExportHandle>()
            // All chosen pages go into a single ExportHandle for the whole document. shareType is
            // set on the handle, while format and platform are set on the bean.
            exportHandles.add(
                ExportHandle(mDoc!!.id, mDoc!!.name, true, shareType, WordFilter(), pageIdArray)
            )
            // The bean is tagged ShareType.LARGER_IMAGE and carries the shared callback, which
            // receives the export's outcome.
            DocExportService.export(
                ExportServiceBean(
                    this@LargerImageActivity,
                    exportHandles,
                    ShareType.LARGER_IMAGE,
                    format,
                    platform,
                    "",
                    false,
                    arrayListOf(),
                    callback
                )
            )
        }
    }


    /**
     * 打印 确定回调
     */
    fun afterPrint(isCurrentPage: Boolean) {
        // For example, with 5 pages and page 3 on screen, choosing the current page prints only
        // mPageIdArray[2]. The all-pages case copies the list so the export gets its own
        // ArrayList.
        showLoading(false)
        val handlePageIds = if (isCurrentPage) {
            arrayListOf(mPageIdArray[mInitPage])
        } else {
            ArrayList(mPageIdArray)
        }
        toExportService(
            handlePageIds,
            ExportFormatType.EXPORT_FORMAT_PDF,
            ExportFormatType.EXPORT_FORMAT_PDF,
            ExportToType.EXPORT_TO_PRINT
        )
    }

    /**
     * 邮箱
     */
    private fun doEmail() {
        // Any open choice sheet is closed first. Option 0 emails all pages as images, and option 1
        // emails all pages as a PDF.
        mSelectionBottomSheet?.dismiss()
        val allSelection = listOf(
            getString(R.string.largerimage_export_type_image),
            getString(R.string.largerimage_export_type_layer_pdf)
        )
        mSelectionBottomSheet = SelectionBottomSheetDialogFragment("", allSelection, arrayListOf(), 0, false, object : SelectionBottomSheetDialogFragment.Listener{
            override fun doSelection(position: Int) {
                mSelectionBottomSheet?.dismiss()
                when (position) {
                    0 -> {
                        val handlePageIds = ArrayList(mPageIdArray)
                        toExportService(
                            handlePageIds,
                            ExportFormatType.EXPORT_FORMAT_PIC,
                            ExportFormatType.EXPORT_FORMAT_PIC,
                            ExportToType.EXPORT_TO_EMAIL
                        )
                    }
                    1 -> {
                        val handlePageIds = ArrayList(mPageIdArray)
                        toExportService(
                            handlePageIds,
                            ExportFormatType.EXPORT_FORMAT_PDF,
                            ExportFormatType.EXPORT_FORMAT_PDF,
                            ExportToType.EXPORT_TO_EMAIL
                        )
                    }
                }
            }
        })
        mSelectionBottomSheet!!.show(supportFragmentManager, null)

    }

    /**
     * 分享
     */
    private fun share() {
        // A one-page document skips the current-or-all choice and shares that page directly.
        if (mPageIdArray.size == 1) {
            openShare(true)
        } else {
            mSelectionBottomSheet?.dismiss()
            val allSelection = ArrayList<String>()
            val currentPage = getString(R.string.largerimage_export_current_page)
            allSelection.add(currentPage)
            val allPage = getString(R.string.largerimage_export_all_page)
            allSelection.add(allPage)
            // Position 0 shares only the current page and position 1 shares every page, both as
            // images.
            mSelectionBottomSheet = SelectionBottomSheetDialogFragment("", allSelection, arrayListOf(), 0, false, object : SelectionBottomSheetDialogFragment.Listener{
                override fun doSelection(position: Int) {
                    mSelectionBottomSheet?.dismiss()
                    when(position){
                        0 -> {
                            openShare(true)
                        }
                        1 -> {
                            openShare(false)
                        }
                    }
                }
            })
            mSelectionBottomSheet!!.show(supportFragmentManager, null)
        }
    }

    /**
     * single picks only mPageIdArray[mInitPage]; otherwise a copy of every page id is exported as
     * images to the share target.
     */
    private fun openShare(single: Boolean) {
        lifecycleScope.launch {
            val handlePageIds = if (single) {
                arrayListOf(mPageIdArray[mInitPage])
            } else {
                ArrayList(mPageIdArray)
            }
            toExportService(
                handlePageIds,
                ExportFormatType.EXPORT_FORMAT_PIC,
                ExportFormatType.EXPORT_FORMAT_PIC,
                ExportToType.EXPORT_TO_SHARE
            )
        }
    }

    /**
     * 更多操作弹窗
     */
    private fun showMoreOptionDialog() {
        // The sheet type is chosen with the card test first, then the pinyin subtype, so each
        // document gets one option set.
        mMoreOptionBottomSheet?.dismiss()
        val type = if (OcrDocType.card.name == mDoc!!.docType) {
            BottomImageType.LAGERIMAGECARD
        } else if (OcrSubType.pinyin.name == mDoc!!.subType) {
            BottomImageType.LAGERIMAGEPINYIN
        } else {
            BottomImageType.LAGERIMAGE
        }
        mMoreOptionBottomSheet = SelectionImageBottomSheetDialogFragment(
            BottomImageBeanManager.getBottomImageBean(type),
            object : SelectionImageBottomSheetDialogFragment.Listener {
                override fun doSelection(bean: BottomImageBean) {
                    mMoreOptionBottomSheet?.dismiss()
                    // Options are dispatched on the bean's url key. A key with no branch here
                    // closes the sheet and does nothing else, and "card" is the only branch that
                    // reports no click event.
                    when (bean.url) {
                        "txt" -> {
                            DocBigPageButtonEvent(DocBigPageButtonEvent.Companion.Function.MORE_REC_TXT).report()
                            toRecTxt()
                        }
                        "card" -> {
                            toRecCard()
                        }
                        "word" -> {
                            DocBigPageButtonEvent(DocBigPageButtonEvent.Companion.Function.MORE_REC_WORD).report()
                            toRecWord(RecType.WORD)
                        }
                        "email" -> {
                            DocBigPageButtonEvent(DocBigPageButtonEvent.Companion.Function.MORE_EMAIL).report()
                            doEmail()
                        }
                        "excel" -> {
                            DocBigPageButtonEvent(DocBigPageButtonEvent.Companion.Function.MORE_REC_EXCEL).report()
                            toRecWord(RecType.EXCEL)
                        }
                        "print" -> {
                            DocBigPageButtonEvent(DocBigPageButtonEvent.Companion.Function.MORE_PRINT).report()
                            // Printing a one-page document goes straight to afterPrint; otherwise
                            // the user first chooses between the current page and all pages.
                            if (mPageIdArray.size == 1) {
                                afterPrint(true)
                            } else {
                                mSelectionBottomSheet?.dismiss()
                                val allSelection = ArrayList<String>()
                                allSelection.add(getString(R.string.largerimage_print_current_page))
                                allSelection.add(getString(R.string.largerimage_print_all_page))
                                mSelectionBottomSheet = SelectionBottomSheetDialogFragment("", allSelection, arrayListOf(), 0, false, object : SelectionBottomSheetDialogFragment.Listener {
                                    override fun doSelection(position: Int) {
                                        mSelectionBottomSheet?.dismiss()
                                        when (position) {
                                            0 -> afterPrint(true)
                                            1 -> afterPrint(false)
                                        }
                                    }
                                })
                                mSelectionBottomSheet?.show(supportFragmentManager, null)
                            }
                        }
                        "watermaking" -> {
                            // Watermarking runs only after the rotation check, which may ask for
                            // confirmation first.
                            verifyPageRotate { toWater() }
                        }
                        "splitA3ToA4" -> {
                            // The page id is read when the option is tapped, so the coroutine
                            // works on that page even if the pager moves before it runs.
                            val pageId = mPageIdArray[mInitPage].pageId
                            lifecycleScope.launch {
                                splitA3ToA4(pageId)
                            }
                        }
                    }
                }
            })
        mMoreOptionBottomSheet!!.show(supportFragmentManager, null)
    }

    /**
     * 转word/excel识别
     *
     */
    private fun toRecWord(outputType: Int) {
        // outputType is RecType.WORD or RecType.EXCEL as chosen in the "more" sheet; only the page
        // on screen is sent, and mRecognitionDisplayActivity reloads the document afterwards.
        val handlePageIds = ArrayList<HandlePageId>().apply {
            add(mPageIdArray[mInitPage])
        }

        mRecognitionDisplayActivity.launch(
            RecognitionDisplayActivityResultContract.Companion.Param(
                mDocId,
                "",
                outputType,
                handlePageIds
            )
        )
    }

    /**
     * 转名片识别
     *
     */
    private fun toRecCard() {
        // Sends the page on screen to card recognition with the "cardRec" tag; the result goes to
        // mRecognitionCardKVActivity.
        val handlePageIds = ArrayList<HandlePageId>().apply {
            add(mPageIdArray[mInitPage])
        }

        mRecognitionCardKVActivity.launch(
            RecognitionCardKVActivityResultContract.Companion.Param(
                mDocId,
                "cardRec",
                handlePageIds
            )
        )
    }

    /**
     * 转文本识别
     *
     */
     fun toRecTxt() {
        // Sends only the page on screen to text recognition, tagged "textOpen" with 0 and the
        // "RecLargerMoveText" entrance; it is reached from the toolbar through handleVipClick and
        // from the "more" sheet without it.
        val handlePageIds = ArrayList<HandlePageId>().apply {
            add(mPageIdArray[mInitPage])
        }

        mRecognitionTxtActivity.launch(
            RecognitionTxtActivityResultContract.Companion.Param(
                mDocId,
                "textOpen",
                0,
                handlePageIds,
                entrance = "RecLargerMoveText"
            )
        )
    }

    /**
     * 签名
     */
    fun toSeal() {
        // The signature screen gets a one-page list, so its seal applies to the page on screen.
        val handlePageIds = ArrayList<HandlePageId>().apply {
            add(mPageIdArray[mInitPage])
        }
        //签名
        sealActivity.launch(
            Seal2ActivityResultContract.Companion.Param(
                docId = mDocId,
                pageIdArray = handlePageIds,
                source = SealType.SIGNATURE,
                single = SealShowType.OUT_CROSSPAGE_SEAL
            )
        )
    }


    /**
     * 添加水印
     */
    fun toWater() {
        DocBigPageButtonEvent(DocBigPageButtonEvent.Companion.Function.MORE_WATER_MAKING).report()
        val handlePageIds = ArrayList<HandlePageId>().apply {
            add(mPageIdArray[mInitPage])
        }
        // vpIndex is 0 because the list below holds only the current page, and singlePageFlow
        // marks a one-page flow.
        val param = WaterMakingActivityResultContract.Companion.Param(mDocId)
        param.vpIndex = 0
        param.singlePageFlow = true
        param.pageIdArray = handlePageIds
        param.source = WaterMakingSource.REC
        waterMakingActivity.launch(param)
    }

    /**
     * Builds the confirmation text from a fixed start, then the watermark, brush and seal parts in
     * that order joined by "、", then a fixed ending. For example, no watermark with a brush and a
     * seal gives start + brush + "、" + seal + ending. Note that the listed order differs from the
     * parameter order.
     */
    private fun getDes(
        isWaterMarker: Boolean,
        isSeal: Boolean,
        isBrush: Boolean,
    ): String {
        var content =
            StringUtils.getString(R.string.dialog_page_rotate_clear_des)
        if (isWaterMarker) {
            content += StringUtils.getString(R.string.dialog_page_rotate_clear_watermarker_des)
        }
        if (isBrush) {
            if (isWaterMarker) {
                content += "、"
            }
            content += StringUtils.getString(R.string.dialog_page_rotate_clear_brush_des)
        }
        if (isSeal) {
            if (isWaterMarker || isBrush) {
                content += "、"
            }
            content += StringUtils.getString(R.string.dialog_page_rotate_clear_seal_des)
        }
        content += StringUtils.getString(R.string.dialog_page_rotate_clear_des_over)
        return content
    }


    /**
     * 点击事件延迟任务执行前检查页面是否翻转
     */
    public fun verifyPageRotate(action: (() -> Unit)? = null) {
        //延迟执行任务前检查当前页面是否旋转过,如果旋转过，弹窗提示
        lifecycleScope.launch(Dispatchers.Main) {
            // All four flags start false, so any flag that checkPageFlags leaves unset counts as
            // absent.
            var isRotate = false
            var isWaterMarker = false
            var isSeal = false
            var isBrush = false
            withContext(Dispatchers.IO) {
                //验证页面是否旋转过的逻辑
                val flags = List(4) { Ref.BooleanRef() }
                // Four separate Ref.BooleanRef holders act as out-parameters, filled in the order
                // rotate, watermark, seal, brush and then copied out while still on IO.
                checkPageFlags(flags[0], flags[1], flags[2], flags[3])
                isRotate = flags[0].element
                isWaterMarker = flags[1].element
                isSeal = flags[2].element
                isBrush = flags[3].element
            }
            // A prompt is shown only for a rotated page that also has a watermark, seal or brush;
            // the action then runs only when the user confirms, and with a null action confirming
            // does nothing.
            if (isRotate && (isWaterMarker || isSeal || isBrush)) {
                CommonPromptDialog.show(
                    this@LargerImageActivity,
                    detail = getDes(
                        isWaterMarker,
                        isSeal,
                        isBrush
                    ),
                    sureBtnText = StringUtils.getString(R.string.dialog_btn_sure)
                ) {
                    action?.invoke()
                }
                return@launch
            }
            // A rotated page with none of those marks runs the action without a prompt, in a
            // separate Main coroutine.
            if (isRotate) {
                lifecycleScope.launch(Dispatchers.Main) {
                    action?.invoke()
                }
                return@launch
            }
            action?.invoke()
        }
    }

    /**
     * Called by the pager's listener and directly after setup and refresh; it updates
     * mPreviousPos, mInitPage and the title together, so they always describe the same page.
     */
    override fun onPageSelected(position: Int) {
        val adapter = vb.pager.adapter as LargerImageAdapter
        val previousPos = mPreviousPos
        // When the page really changes, the item at the old position is fetched through
        // instantiateItem and its view is reset; the cast assumes every item is a
        // LargerImageItemDelegate.
        if (previousPos != -1 && previousPos != position) {
            val previous = adapter.instantiateItem(vb.pager, mPreviousPos)
            (previous as LargerImageItemDelegate).resetView()
        }
        mPreviousPos = position

        mInitPage = position

        // The title is 1-based; for example, position 2 of 5 pages reads "3 / 5".
        vb.titleBar.setCenterTitle(
            "${mPreviousPos + 1} / ${mPageIdArray.size}"
        )
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Always returns RESULT_OK, carrying isAlter so the caller can tell whether the document
     * changed; the title bar's back button also ends here.
     */
    override fun handleOnBack() {
        setResult(RESULT_OK, LargerImageActivityResultContract.Companion.Result(isAlter).toIntent())
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The VIP refresh is posted to the root view, so it runs after the work already queued for
        // this frame.
        vb.root.post {
            updateVipUi()
        }
        // The update dot on "more" is hidden on every resume.
        vb.moreUpdateRedPoint.setVisible(false)
    }
    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // dismissAllowingStateLoss is used because the activity may already have saved its state
        // by onStop, when a plain dismiss can throw.
        mMoreOptionBottomSheet?.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /*
   -------------------------------------绑定各Activity的结果回调---------------------------------------
    */
    private val editCardActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK marks the document altered and reloads it; a cancelled edit leaves
            // the pager as it is.
            if (it.resultCode == RESULT_OK) {
                isAlter = true
                showLoading(false)
                // The document is read again before refresh, so later tools see the edited data.
                lifecycleScope.launch(Dispatchers.Main) {
                    // 更新文档数据
                    mDoc = mDocRepo.queryDocument(mDocId)
                    hideLoading()
                    refresh()
                }
            }
        }

    /**
     * Like every launcher here, this one is registered in a property initializer, which runs while
     * the activity is built and so before STARTED, as registerForActivityResult requires.
     */
    private val sealActivity =
        registerForActivityResult(Seal2ActivityResultContract()) {
            // A null or empty seal result returns with no reload; any other result reloads, and
            // refresh marks the document altered.
            if (it?.result.isNullOrEmpty()) return@registerForActivityResult
            showLoading(false)
            lifecycleScope.launch(Dispatchers.Main) {
                mDoc = mDocRepo.queryDocument(mDocId)
                hideLoading()
                refresh()
            }
        }

    // 加水印的结果
    private val waterMakingActivity =
        registerForActivityResult(WaterMakingActivityResultContract()) {
            // The watermark screen's result is not inspected, so every return from it reloads the
            // document and pages.
            showLoading(false)
            lifecycleScope.launch(Dispatchers.Main) {
                mDoc = mDocRepo.queryDocument(mDocId)
                hideLoading()
                refresh()
            }
        }

    private val mRecognitionDisplayActivity =
        registerForActivityResult(RecognitionDisplayActivityResultContract()) {
            // Every return from Word or Excel recognition marks the document altered and reloads
            // it, whatever the result holds.
            isAlter = true
            showLoading(false)
            lifecycleScope.launch(Dispatchers.Main) {
                mDoc = mDocRepo.queryDocument(mDocId)
                hideLoading()
                refresh()
            }
        }

    // 识别的名片结果
    private val mRecognitionCardKVActivity =
        registerForActivityResult(RecognitionCardKVActivityResultContract()) {
            // Card recognition results are treated the same way: marked altered, document
            // reloaded, pages rebuilt.
            isAlter = true
            showLoading(false)
            lifecycleScope.launch(Dispatchers.Main) {
                // 更新文档数据
                mDoc = mDocRepo.queryDocument(mDocId)
                hideLoading()
                refresh()
            }
        }

    // 识别的文本结果
    private val mRecognitionTxtActivity =
        registerForActivityResult(RecognitionTxtActivityResultContract()) {
            // Every return from text recognition marks the document altered and reloads it.
            isAlter = true
            showLoading(false)
            lifecycleScope.launch(Dispatchers.Main) {
                // 更新文档数据
                mDoc = mDocRepo.queryDocument(mDocId)
                hideLoading()
                refresh()
            }
        }

    /**
     * Public launcher for the A3-to-A4 screen; its result starts no reload and does not change
     * isAlter.
     */
    val mSplitA3ToA4Launcher =
        registerForActivityResult(A3ToA4ActivityResultContract()) {

        }

    /**
     * pdf加水印 VIP功能页 全局监听方法
     */
    val mPdfVipWaterDisplayLauncher =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract()) {
            // A null result changes nothing. A rename or export only sets isAlter for the caller
            // and does not reload the pages here.
            if (it == null) return@registerForActivityResult
            if (it.isReName || it.isExport) {
                isAlter=true
            }
        }
    /**
     * 长图VIP功能页 全局监听方法
     */
    val mLongGraphVipWaterDisplayLauncher =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract()) {
            // Same rule as the PDF launcher: a null result changes nothing, and a rename or export
            // only marks the document altered.
            if (it == null) return@registerForActivityResult
            if (it.isReName || it.isExport) {
                isAlter=true
            }
        }
}
