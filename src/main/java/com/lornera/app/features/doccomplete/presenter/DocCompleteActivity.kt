/*
 * Shows a finished set of documents and offers ways to share, print, rename or move them. onCreate
 * reads the doc ids and base name from the launching intent, starts collecting the view model's
 * state and event flows, and then dispatches an Init intent. Each InitSuccess state is drawn as a
 * title, a folder label and a grouped list of share actions. The actions read that state through
 * initState, which casts the current state, so the view click handlers check isInitialized first.
 * Sharing opens an export bottom sheet, launches the PDF preview contract or runs DocExportService
 * for printing, while folder and name changes go back through viewModel.dispatch.
 */
package com.lornera.app.features.doccomplete.presenter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocCompleteBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.HomeRouter
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportHandle
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.bean.IdPhotoSelect
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.dialog.bottomsheet.ExportToBottomSheetDialogFragment
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.path.PathSelectionActivity
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.vip.bean.Free
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.common_module.ext.everyStart
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.entity.OcrPage
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocCompleteActivity : BaseBindingActivity<ActivityDocCompleteBinding>() {
    /**
     * Shared view model that owns uiStateFlow and uiEventFlow. It receives Init, SelectDir and the
     * rename result through dispatch.
     */
    internal val viewModel: DocCompleteViewModel by viewModels()
    /**
     * Filled only by parseArgs. If parsing fails, onCreate finishes before anything reads it, so
     * no handler touches it uninitialised.
     */
    private lateinit var param: DocCompleteActivityResultContract.Param
    
    /**
     * This is a hard cast, so it throws if the state is not yet InitSuccess. Read it only after
     * checking isInitialized, or from code that runs only once the adapter has been filled.
     */
    private val initState: DocCompleteUiState.InitSuccess
        get() = viewModel.uiStateFlow.value as DocCompleteUiState.InitSuccess
    private val isInitialized: Boolean
        get() = viewModel.uiStateFlow.value is DocCompleteUiState.InitSuccess

    private val shareAdapter = DocCompleteShareAdapter()
    /**
     * Keeps the decoration currently attached to rvShare so the next render can remove it before
     * adding a new one.
     */
    private var dividerDecoration: DocCompleteShareAdapter.DividerDecoration? = null
    private var exportDialogFragment: ExportToBottomSheetDialogFragment? = null

    /**
     * A single callback instance, handed to DocExportService by toPrintPage and exposed through
     * getExportCallback.
     */
    private val exportCallback = ExportCallback(this)

    /**
     * Gives outside listener classes access to the bottom sheet that is currently shown, if there
     * is one.
     */
    fun getExportDialog(): ExportToBottomSheetDialogFragment? = exportDialogFragment

    fun getExportCallback(): ExportCallback = exportCallback

    /**
     * Uses decimal units (1000, not 1024). Zero gives an empty string, so the label just shows
     * empty brackets. Example: 1,500,000 bytes is below 1000^3, so it becomes 1.5 and prints as
     * "1.50MB".
     */
    private fun formatFileSize(fileSize: Long): String {
        return when {
            fileSize == 0L -> ""
            fileSize < 1000 * 1000 -> String.format(Locale.getDefault(), "%.2fKB", fileSize.toFloat() / 1000)
            fileSize < 1000 * 1000 * 1000 -> String.format(Locale.getDefault(), "%.2fMB", fileSize.toFloat() / (1000 * 1000))
            else -> String.format(Locale.getDefault(), "%.2fGB", fileSize.toFloat() / (1000 * 1000 * 1000))
        }
    }

    private fun loadDrawable(@DrawableRes drawableRes: Int): Drawable? {
        return AppCompatResources.getDrawable(this, drawableRes)
    }

    /**
     * When init never succeeded, the activity finishes without calling setResult, so the caller
     * gets the default result.
     */
    override fun handleOnBack() {
        Log.d("Eagle", "handleOnBack isInitialized = $isInitialized")
        if (isInitialized) {
            // Returns the base document name from the InitSuccess state so the caller can act on
            // the finished document.
            setResult(RESULT_OK, DocCompleteActivityResultContract.Result(initState.baseDocName).toIntent())
        }
        finish()
    }

    /**
     * Builds an analytics event from the enum names, with the fixed type "complete" and the source
     * currently held by EventReportAllUtils.
     */
    private fun reportEvent(location: EventReportAllUtils.Moudle, button: EventReportAllUtils.Name) {
        val event = EventReportAll(
            module =  location.name,
            name = button.name,
            type = "complete",
            sc = EventReportAllUtils.source,
        )
        EventReportAllUtils.instance.report(event)
    }

    /**
     * Item ids here must match the ids passed to addItem in handleUiStateStatic. An unknown id
     * falls through the when and does nothing.
     */
    private fun handleShareItem(itemId: String) {
        when (itemId) {
            "PDF" -> {
                reportEvent( EventReportAllUtils.Moudle.export,  EventReportAllUtils.Name.pdf)
                toPdfPreviewPage(false)
            }
            "COMPRESSED_PDF" -> {
                reportEvent( EventReportAllUtils.Moudle.export,  EventReportAllUtils.Name.compress_pdf)
                toPdfPreviewPage(true)
            }
            "IMAGE" -> {
                reportEvent( EventReportAllUtils.Moudle.export,  EventReportAllUtils.Name.image)
                showExportImageDialog()
            }
            "IMAGE_ZIP" -> {
                reportEvent( EventReportAllUtils.Moudle.export,  EventReportAllUtils.Name.image)
                showExportImageZipDialog()
            }
            "PRINT" -> {
                reportEvent( EventReportAllUtils.Moudle.export,  EventReportAllUtils.Name.print)
                toPrintPage()
            }
        }
    }

    /**
     * Handles the one-shot results of view model operations. MoveDocSuccess needs no UI work here,
     * and InitError closes the page because nothing can be shown.
     */
    fun handleEventStatic(event: DocOperationResult) {
        when (event) {
            is DocOperationResult.InitError -> {
                Toast.makeText(this, "页面加载失败", Toast.LENGTH_SHORT).show()
                finish()
            }
            DocOperationResult.RenameFailed -> {
                CommonEditDialogManager.dismiss()
                Toast.makeText(this, "名称修改失败", Toast.LENGTH_SHORT).show()
            }
            DocOperationResult.RenameSuccess -> {
                CommonEditDialogManager.dismiss()
            }
            DocOperationResult.MoveDocFailed -> {
                Toast.makeText(this, "移动文档失败", Toast.LENGTH_SHORT).show()
            }
            DocOperationResult.MoveDocSuccess -> {
            }
            DocOperationResult.NameDuplicated -> {
                CommonEditDialogManager.dismiss()
                Toast.makeText(this, R.string.rename_fail, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Runs again for every InitSuccess state, so all UI set here is rebuilt from scratch each
     * time.
     */
    fun handleUiStateStatic(state: DocCompleteUiState.InitSuccess) {
        vb.tvTitle.text = state.docName
        // If the document stays in the same directory, the label shows the all-documents string
        // instead of the parent folder's name.
        if (state.isSameDirectory) {
            vb.tvDirName.text = this.getString(R.string.completion_all_documents)
        } else {
            vb.tvDirName.text = state.parentDir.name.value
        }

        // Builds two groups: the four export items, then startNewGroup, then print. The outer list
        // keeps the group boundaries that separateIndex needs.
        var dataList = DocCompleteShareAdapter.build {
            addItem("PDF", loadDrawable(R.drawable.pdfshare), "以图片PDF（" + formatFileSize(state.fileSize) + "）导出",true)
            addItem("COMPRESSED_PDF", loadDrawable(R.drawable.pdfshare), "以图片PDF（瘦身" + formatFileSize(state.compressedSize) + "）导出",true)
            addItem("IMAGE", loadDrawable(R.drawable.pic_share), "以图片导出")
            addItem("IMAGE_ZIP", loadDrawable(R.drawable.zip_share), "以图片压缩包导出")
            startNewGroup()
            addItem("PRINT", loadDrawable(R.drawable.print_share), "直接打印",true)
        }
        // The adapter receives the flat list. Group structure survives only in the divider
        // positions below.
        shareAdapter.setData(dataList.flatten())
        // Empty groups are dropped so a trailing startNewGroup cannot produce a divider index for
        // a group with no items.
        val group = dataList.filter { it.isNotEmpty() }
        // Takes the flat position of the last item of each non-empty group except the last one,
        // since the divider is drawn at that item's bottom edge. Groups of 4 and 1 items give {3}.
        val separateIndex = group.runningFold(-1) { acc, g -> acc + g.size }.drop(1).dropLast(1).toSet()
        // Removes the previous decoration first; otherwise every re-render would stack another
        // divider set on the RecyclerView.
        dividerDecoration?.let { vb.rvShare.removeItemDecoration(it) }
        dividerDecoration = DocCompleteShareAdapter.DividerDecoration(this, separateIndex)
        vb.rvShare.addItemDecoration(dividerDecoration!!)
        // Forces existing rows to re-measure their offsets, since the divider positions may have
        // changed while the rows stayed bound.
        vb.rvShare.invalidateItemDecorations()
    }

    /**
     * Pushes the title bar down by the status bar height so it is not drawn under the status bar.
     */
    private fun adjustTitleBarMargin() {
        val layoutParams = vb.titleBar.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        vb.titleBar.layoutParams = layoutParams
    }

    /**
     * The purpose list and page ids are loaded on the IO dispatcher, and the dialog is built back
     * on the main thread inside lifecycleScope.
     */
    private fun showExportImageDialog() {
        lifecycleScope.launch {
            val purposeList =  withContext(Dispatchers.IO) {
                loadPurposeList()
            }
            val ocrPages = ArrayList<List<OcrPage>>().also {
                // Loads pages one document at a time, in docIds order. Flattening keeps that
                // order, so the page ids run document by document.
                for (id in initState.docIds) {
                    it.add(withContext(Dispatchers.IO) {
                        fetchPageIdList(id)
                    })
                }
            }.flatten().map {
                HandlePageId(pageId = it.id)
            }
            val exportToData = ExportToData(
                type = ShareType.SCAN,
                docIdList = arrayListOf(initState.docIds[0]),
                docNameList = ArrayList(initState.docInfoList.map { it.name.value }),
                pageIdArray = ArrayList(ocrPages),
                false,
                true,
                wordFilter = WordFilter(),
                picNum = initState.totalPages,
                shareType = ExportFormatType.EXPORT_FORMAT_PIC,
                removeWaterMarker = true,
                currentSelectedVerInfo = Free(),
                exportPurposeList = purposeList
            )

            // Dismisses any sheet that is still open before replacing the reference, so only one
            // export sheet is tracked at a time.
            exportDialogFragment?.dismiss()
            exportDialogFragment = ExportToBottomSheetDialogFragment().also {
                it.setData(exportToData)
                it.setCallback(ImageExportShareAlertListener(this@DocCompleteActivity, it))
            }
            exportDialogFragment?.show(supportFragmentManager, null)
        }
    }

    /**
     * Same flow as the image export but without loading pages: it passes every doc id with an
     * empty page list and the image-zip format.
     */
    private fun showExportImageZipDialog() {
        lifecycleScope.launch {
            val purposeList =  withContext(Dispatchers.IO) {
                loadPurposeList()
            }
            val exportToData = ExportToData(
                type = ShareType.SCAN,
                docIdList = ArrayList(initState.docIds),
                docNameList = ArrayList(initState.docInfoList.map { it.name.value }),
                pageIdArray = arrayListOf(),
                false,
                true,
                wordFilter = WordFilter(),
                picNum = initState.totalPages,
                shareType = ExportFormatType.EXPORT_FORMAT_IMAGE_ZIP,
                removeWaterMarker = true,
                currentSelectedVerInfo = Free(),
                exportPurposeList = purposeList
            )

            exportDialogFragment?.dismiss()
            exportDialogFragment = ExportToBottomSheetDialogFragment().also {
                it.setData(exportToData)
                it.setCallback(ImageZipExportShareAlertListener(this@DocCompleteActivity, it))
            }
            exportDialogFragment?.show(supportFragmentManager, null)
        }
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. It ignores cancelled results, missing extras and a missing
     * mParentId, where -1 is the sentinel.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        val bundle = it.data?.extras ?: return@registerForActivityResult
        val targetId = bundle.getLong("mParentId", -1)
        if (targetId == -1L) return@registerForActivityResult
        viewModel.dispatch(DocCompleteIntent.SelectDir(targetId))
    }

    private val pdfPreviewLauncher = registerForActivityResult(
        PdfVipWaterDisplayActivityResultContract()
    ) {
    }

    /**
     * isThinning picks the compressed PDF format. The page-gathering step is the same as in
     * showExportImageDialog.
     */
    private fun toPdfPreviewPage(isThinning: Boolean) {
        lifecycleScope.launch {
            val purposeList =  withContext(Dispatchers.IO) {
                loadPurposeList()
            }
            val ocrPages = ArrayList<List<OcrPage>>().also {
                for (id in initState.docIds) {
                    it.add(withContext(Dispatchers.IO) {
                        fetchPageIdList(id)
                    })
                }
            }.flatten().map {
                HandlePageId(pageId = it.id)
            }
            val exportToPDF = ExportToPdfVipWater(
                type = ShareType.SCAN,
                docIdList = arrayListOf(initState.docIds[0]),
                docNameList = ArrayList(initState.docInfoList.map { it.name.value }),
                pageIdArray = ArrayList(ocrPages),
                false,
                true,
                wordFilter = WordFilter(),
                picNum = initState.totalPages,
                shareType = if (isThinning) ExportFormatType.EXPORT_FORMAT_THINNING_PDF else ExportFormatType.EXPORT_FORMAT_PDF,
                functionName = Free().functionName,
                exportPurposeList = purposeList
            )
            // The export description is passed as a Gson JSON string inside the contract's
            // parameter, along with the first document id as lastDocId.
            pdfPreviewLauncher.launch(
                PdfVipWaterDisplayActivityResultContract.Companion.Param(
                    data = GsonUtils.toJson(exportToPDF),
                    isExportPage = true,
                    isCard = false,
                    traceless = false,
                    isExport = false,
                    isCardFolder = false,
                    layoutStyle = LayoutStyle.NONE,
                    purpose = 0,
                    lastDocId = initState.docIds[0]
                )
            )
        }
    }

    /**
     * Builds one ExportHandle from the first document id and the pages of every document, then
     * runs the export to print on the IO dispatcher. Progress and results go to exportCallback.
     */
    private fun toPrintPage() {
        lifecycleScope.launch {
            val ocrPages = ArrayList<List<OcrPage>>().also {
                for (id in initState.docIds) {
                    it.add(withContext(Dispatchers.IO) {
                        fetchPageIdList(id)
                    })
                }
            }.flatten().map {
                HandlePageId(pageId = it.id)
            }
            val exportHandle = ExportHandle(
                documentId = initState.docIds[0],
                documentName = initState.docName,
                split = true,
                formatType = ExportFormatType.EXPORT_FORMAT_PDF,
                wordFilter = WordFilter(),
                pageIds = ArrayList(ocrPages),
                photoSelect = IdPhotoSelect(),
                null
            )
            val context = ExportServiceBean(
                context = this@DocCompleteActivity,
                handles = arrayListOf(exportHandle),
                type = ShareType.DOCUMENT_MANAGE,
                exportFormat = ExportFormatType.EXPORT_FORMAT_PDF,
                exportTo = ExportToType.EXPORT_TO_PRINT,
                translationTarget = "",
                noWaterMarker = false,
                deviceIds = arrayListOf(),
                callback = exportCallback,
            )
            withContext(Dispatchers.IO) {
                DocExportService.export(context)
            }
        }
    }

    /**
     * The share list is vertical. Taps are routed by item id to handleShareItem.
     */
    private fun initViews() {
        vb.rvShare.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        vb.rvShare.adapter = shareAdapter
        shareAdapter.setOnItemClickListener(object : DocCompleteShareAdapter.OnShareItemClickListener {
            override fun onItemClick(itemId: String) {
                handleShareItem(itemId)
            }
        })

        // Opens the folder picker at the current parent directory. The chosen folder comes back
        // through resultLauncher.
        vb.layoutDir.setOnClickListener {
            if (!isInitialized) return@setOnClickListener
            reportEvent( EventReportAllUtils.Moudle.save,  EventReportAllUtils.Name.choose)
            val intent = Intent(this, PathSelectionActivity::class.java)
            intent.putExtra("inParentId", initState.parentDir.id)
            resultLauncher.launch(intent)
        }

        vb.tvTitle.setOnClickListener {
            if (!isInitialized) return@setOnClickListener
            reportEvent( EventReportAllUtils.Moudle.top_bar,  EventReportAllUtils.Name.rename)
            // RenameCallback reports back through the view model. Success, failure and duplicate
            // names each dismiss the dialog in handleEventStatic.
            CommonEditDialogManager.builder(
                context = this,
                title = resources.getString(R.string.bottom_view_rename),
                content = initState.docName,
                tooShortTips = resources.getString(R.string.rename_fail_by_null),
                maxLength = resources.getInteger(R.integer.limitDocName),
                callback = DocNameEditListener(this)
            )
        }

        // The back button has no isInitialized guard because handleOnBack does its own check.
        vb.btnBack.setOnClickListener {
            reportEvent( EventReportAllUtils.Moudle.top_bar,  EventReportAllUtils.Name.back)
            handleOnBack()
        }

        vb.btnHome.setOnClickListener {
            if (!isInitialized) return@setOnClickListener
            reportEvent( EventReportAllUtils.Moudle.top_bar,  EventReportAllUtils.Name.backHome)
            HomeRouter.openNav(this, HomeRouter.Nav.HOME)
        }

        // A single document opens directly. With more than one document, the document list opens
        // instead.
        vb.btnComplete.setOnClickListener {
            if (!isInitialized) return@setOnClickListener
            reportEvent( EventReportAllUtils.Moudle.save,  EventReportAllUtils.Name.done)
            val docIds = initState.docIds
            if (docIds.size == 1) {
                HomeRouter.openDoc(this, docIds[0])
            } else {
                HomeRouter.openNav(this, HomeRouter.Nav.DOCUMENT)
            }
        }
    }

    /**
     * Starts collecting state through StateCollector and events through EventCollector, both given
     * this activity, using the everyStart helper.
     */
    private fun initObserver() {
        everyStart {
            viewModel.uiStateFlow.collect(
                StateCollector(this@DocCompleteActivity)
            )
        }
        everyStart {
            viewModel.uiEventFlow.collect(
                EventCollector(this@DocCompleteActivity)
            )
        }
    }

    /**
     * Any Throwable from fromIntent counts as bad arguments and becomes false, which lets onCreate
     * show a toast and finish.
     */
    private fun parseArgs(): Boolean {
        return try {
            param = with(DocCompleteActivityResultContract.Param) { intent.fromIntent() }
            true
        } catch (_: Throwable) {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the argument check, so the margin is set even when the page is about to
        // close.
        adjustTitleBarMargin()
        if (!parseArgs()) {
            Toast.makeText(this, "页面参数错误", Toast.LENGTH_SHORT).show()
            finish()
            // Returning here keeps initViews and initObserver from running without a parsed param.
            return
        }
        initViews()
        initObserver()
        // Init is dispatched only after the observers are set up, so the state it produces reaches
        // handleUiStateStatic.
        viewModel.dispatch(
            DocCompleteIntent.Init(
                param.docIds,
                param.baseDocName
            )
        )
    }
}
