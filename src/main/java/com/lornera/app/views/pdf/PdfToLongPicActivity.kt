/*
 * Shows a document's page thumbnails in a zoomable vertical list and lets the user export or share
 * them through a share bottom sheet. onCreate loads the document and its pages on the IO
 * dispatcher and fills mPdfToLongs with each page's thumbPath. It then calls setView on the UI
 * thread, which builds the adapter once the title bar has been laid out. The export icon opens the
 * sheet, whose doExport hands an ExportServiceBean to DocExportService, going through a storage
 * permission request first for local and album targets. Progress and results come back through the
 * shared lazy callback, which drives the loading dialogs and toasts, and both result launchers
 * reload mDoc after a rename.
 */
package com.lornera.app.views.pdf

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.R
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.service.export.utils.DocExportServiceUtils
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.adapter.PdfToLongPicAdapter
import com.lornera.app.views.pdf.bean.PdfToLong
import com.lornera.app.views.pdf.contract.PdfToLongPicActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.common.app.AppConfigs
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import export.callback.ExportCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.lornera.app.databinding.ActivityPdfToLongPicBinding

class PdfToLongPicActivity : BaseBindingActivity<ActivityPdfToLongPicBinding>() {

    /**
     * Read from the launch intent in onCreate and used for the document and page queries, the
     * share sheet's id list and the usage report.
     */
    var mDocId: Long = 0L
    /**
     * Null until the IO load in onCreate finishes, and replaced when a watermark screen reports a
     * rename; its name feeds the share sheet and its id the export count decrement.
     */
    var mDoc: OcrDocument? = null
    /**
     * Holds the request from doExport, with the callback already attached, so
     * requestPermissionsSucceed can start the same export after the permission prompt returns.
     */
    var mExportBean: ExportServiceBean? = null

    private var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Shared by reference with the adapter; it is filled on the IO thread before setView creates
     * the adapter, so the adapter sees every page from the start.
     */
    private val mPdfToLongs = ArrayList<PdfToLong>()
    private var mAdapter: PdfToLongPicAdapter? = null
    private val mDetailRepo: DBDetailRepo
        get() = DBDetailRepo
    val mDocRepo: DBDocRepo
        get() = DBDocRepo
    private val mDocService: DBDocService
        get() = DBDocService
    private val mPageRepo: DBPageRepo
        get() = DBPageRepo

  /**
   * The current share sheet; openShare dismisses any earlier one before replacing it, and the send
   * and error callbacks dismiss it when an export ends.
   */
  var mShareBottomSheet: ShareAlertBottomSheetDialogFragment?  = null


    @SuppressLint("NotifyDataSetChanged")
    private fun setView() {
        vb.titleBar.setBackClick {
            handleOnBack()
        }
        vb.titleBar.setRightImgId(R.drawable.ic_export)
        vb.titleBar.setRightImgClick {
            openShare()
        }

        // Posting defers the setup until after the pending layout pass, so the zoomRv.width handed
        // to the adapter is the measured width and not the zero it reports before layout.
        vb.titleBar.post {
            mLinearLayoutManager = LinearLayoutManager(this)
            vb.zoomRv.layoutManager = mLinearLayoutManager

            vb.zoomRv.setEnableScale(true)
            /**
             * 适配
             */
            mAdapter = PdfToLongPicAdapter(
                this,
                this,
                mPdfToLongs,
                vb.zoomRv.width
            )
            vb.zoomRv.adapter = mAdapter
            // Sizing the cache to the page count keeps every page's view once created instead of
            // rebinding it on scroll; for example, 12 pages give a cache of 12 views.
            vb.zoomRv.setItemViewCacheSize(mPdfToLongs.size)
            mAdapter?.notifyDataSetChanged()
        }
    }

    private fun openShare() {
        // Each call builds a new sheet with this document as the only id and name, with splitting
        // off and OCR on.
        lifecycleScope.launch {
            mShareBottomSheet?.dismiss()
            mShareBottomSheet = ShareAlertBottomSheetDialogFragment(
                this@PdfToLongPicActivity,
                this@PdfToLongPicActivity,
                this@PdfToLongPicActivity.lifecycleScope,
                ShareType.PDF_TO_LONG,
                arrayListOf(mDocId),
                arrayListOf(mDoc!!.name),
                arrayListOf(),
                autoSplit = false,
                isOcr = true,
                iShareAlertDialog = object : IShareAlertDialog {
                    override fun doExport(exportBean: ExportServiceBean) {
                        mExportBean = exportBean
                        mExportBean!!.callback = callback
                        // Local and album exports ask for storage permission first
                        if (exportBean.exportTo == ExportToType.EXPORT_TO_LOCAL || exportBean.exportTo == ExportToType.EXPORT_TO_ALBUM) {
                            // The sheet and any loading dialog close before the permission prompt;
                            // the export itself resumes in requestPermissionsSucceed from
                            // mExportBean.
                            mShareBottomSheet?.dismiss()
                            hideLoading()
                            requestPermission()
                            return
                        }
                        // A null or empty handle list means there is nothing to export, so it
                        // returns without showing a loading dialog.
                        if (exportBean.handles.isNullOrEmpty()) {
                            return
                        }
                        // The fourth argument is -1 for a single handle and the handle count
                        // otherwise; for example, 3 handles pass 3 and 1 handle passes -1.
                        showScaleLoading(
                            false,
                            getString(R.string.pdf_to_long_generation_file),
                            "",
                            if (exportBean.handles.size == 1) -1 else exportBean.handles.size,
                            1,
                            1
                        )
                        // The export runs off the main thread, and its progress and outcome reach
                        // the UI only through the callback set above.
                        lifecycleScope.launch(Dispatchers.IO) {
                            DocExportService.export(exportBean)
                        }
                    }

                    // Copies the export data into an ExportToPdfVipWater with a fresh WordFilter,
                    // serializes it to JSON with Gson and passes that string to the watermark
                    // screen, whose result is handled by mPdfVipWaterDisplayLauncher.
                    override fun toPdfWaterPage(exportToData: ExportToData) {
                        val vipWater = ExportToPdfVipWater(
                            exportToData.type,
                            exportToData.docIdList, exportToData.docNameList,
                            exportToData.pageIdArray,
                            exportToData.autoSplit,
                            exportToData.isOcr,
                            WordFilter(),
                            exportToData.picNum,
                            exportToData.shareType,
                            exportToData.currentSelectedVerInfo.functionName,
                            exportToData.exportPurposeList
                        )
                        val s = GsonUtils.toJson(vipWater)
                        // Uses the first document id, or -999L when the list is null or empty.
                        val docId = if (vipWater.docIdList.isNullOrEmpty()) -999L else vipWater.docIdList[0]
                        mPdfVipWaterDisplayLauncher.launch(
                            PdfVipWaterDisplayActivityResultContract.Companion.Param(
                                s,
                                isExportPage = false,
                                isCard = false,
                                traceless = false,
                                isExport = false,
                                isCardFolder = false,
                                layoutStyle = LayoutStyle.NONE,
                                purpose = 999,
                                lastDocId = docId
                            )
                        )
                    }

                    // Builds the same JSON as toPdfWaterPage but launches the long graph screen;
                    // its positional arguments follow the same order as the named ones above.
                    override fun toLongGraphPage(exportToData: ExportToData) {
                        val vipWater = ExportToPdfVipWater(
                            exportToData.type,
                            exportToData.docIdList, exportToData.docNameList,
                            exportToData.pageIdArray,
                            exportToData.autoSplit,
                            exportToData.isOcr,
                            WordFilter(),
                            exportToData.picNum,
                            exportToData.shareType,
                            exportToData.currentSelectedVerInfo.functionName,
                            exportToData.exportPurposeList
                        )
                        val s = GsonUtils.toJson(vipWater)
                        val docId = if (vipWater.docIdList.isNullOrEmpty()) -999L else vipWater.docIdList[0]
                        mLongGraphVipWaterDisplayLauncher.launch(
                            LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                                s,
                                false,
                                false,
                                false,
                                false,
                                false,
                                LayoutStyle.NONE,
                                999,
                                docId
                            )
                        )
                    }
                }
            )
            mShareBottomSheet?.show(supportFragmentManager, null)
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed, before it starts, as registerForActivityResult requires. On a rename result it
     * re-queries the document on IO so later shares use the new name; a null query result keeps
     * the old mDoc.
     */
    val mPdfVipWaterDisplayLauncher =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract()) {
            if (it != null) {
                if (it.isReName) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        val doc = mDocRepo.queryDocument(mDocId)
                        if (doc != null) {
                            mDoc = doc
                        }
                    }
                }
            }
        }
    /**
     * Same reload-after-rename handling as mPdfVipWaterDisplayLauncher, for results from the long
     * graph screen.
     */
    val mLongGraphVipWaterDisplayLauncher =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract()) {
            if (it != null) {
                if (it.isReName) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        val doc = mDocRepo.queryDocument(mDocId)
                        if (doc != null) {
                            mDoc = doc
                        }
                    }
                }
            }
        }

    /**
     * Asks for read and write storage together, with a titled explanation that includes the app
     * name. The denied list is ignored; only the all-granted flag picks between the success and
     * failure handlers.
     */
    fun requestPermission() {
        PermissionRequestFactory.forActivity(this).permissions(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
            .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(R.string.dialog_permission_file_access_description),
                    StringUtils.getString(R.string.gardanex_app_name)
                )
            )
            .request { allGranted, deniedList ->
                if (allGranted) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    /**
     * Only hides the purpose banner; the pending mExportBean stays stored and nothing is exported.
     */
    fun requestPermissionsFailure() {
        vb.permissionPurpose.visibility = View.GONE
    }

    /**
     * Repeats doExport's path for the stored request: returns on null or empty handles, otherwise
     * shows the same loading dialog and exports on IO.
     */
    fun requestPermissionsSucceed() {
        vb.permissionPurpose.visibility = View.GONE
        if (mExportBean != null) {
            if (mExportBean!!.handles.isNullOrEmpty()) {
                return
            }

            showScaleLoading(
                false,
                getString(R.string.pdf_to_long_generation_file),
                "",
                if (mExportBean!!.handles.size == 1) -1 else mExportBean!!.handles.size,
                1,
                1
            )
            lifecycleScope.launch(Dispatchers.IO) {
                DocExportService.export(mExportBean!!)
            }
        }
    }

    /**
     * Created on first access in doExport, then reused for every export started from this
     * activity.
     */
    private val callback: ExportCallback by lazy {
        object : ExportCallback {
            @SuppressLint("StringFormatInvalid")
            override fun generateProgress(
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType,
                currentGroup: Int,
                currentProcess: Int,
                currentPageCount: Int,
                totalPageCount: Int
            ) {
                // Forwards the group and page counts to the loading dialog during file generation.
                setCurrent(currentGroup, currentPageCount, totalPageCount)
            }

            /**
             * Generation is done here, so the generation dialog closes and a sending-phase dialog
             * opens whose text depends on the target. PC shows nothing, the peripheral target
             * shows a progress dialog, and targets not listed fall back to the saving text.
             */
            override fun generateSuccess(
                result: Any,
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType,
                currentGroup: Int,
                currentProcess: Int,
                currentPageCount: Int,
                totalPageCount: Int
            ) {
                hideLoading()
                when (platform) {
                    ExportToType.EXPORT_TO_LOCAL,
                    ExportToType.EXPORT_TO_ALBUM -> {
                        showLoading(
                            false,
                            AppConfigs.getApplicationContext2()
                                .getString(R.string.loading_dialog_save_ing)
                        )
                    }

                    ExportToType.EXPORT_TO_WECHAT,
                    ExportToType.EXPORT_TO_EMAIL -> {
                        showLoading(
                            false,
                            AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_share_ing)
                        )
                    }

                    ExportToType.EXPORT_TO_PC -> {
                    }

                    ExportToType.EXPORT_TO_PERIPHERAL  -> {
                        showProgressLoading(
                            false,
                            AppConfigs.getApplicationContext2()
                                .getString(R.string.loading_dialog_send_ing) + "：",
                            "",
                            currentProcess, currentPageCount, totalPageCount
                        )
                    }

                    ExportToType.EXPORT_TO_PRINT -> {
                        showLoading(
                            false,
                            AppConfigs.getApplicationContext2()
                                .getString(R.string.loading_dialog_print_ing)
                        )
                    }
                    else -> {
                        showLoading(
                            false,
                            AppConfigs.getApplicationContext2()
                                .getString(R.string.loading_dialog_save_ing)
                        )
                    }
                }
            }

            /**
             * A generation failure closes the sheet and shows a generic toast when the message is
             * empty, or the message itself otherwise.
             */
            override fun generateError(
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType,
                errorCode: String,
                errorMessage: String
            ) {
                mShareBottomSheet?.dismiss()
                if (errorMessage.isEmpty()) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.loading_dialog_share_error_toast))
                } else {
                    ToastInstanceUtils.showToast(errorMessage)
                }
                hideLoading()
            }

            /**
             * For PC, pages become a percentage; for example, 3 of 12 pages gives 3 * 1.0 / 12 *
             * 100 = 25. The peripheral target passes currentProcess through as it is, and other
             * targets update page counts with -1 as the group.
             */
            override fun sendProgress(
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType,
                currentGroup: Int,
                currentProcess: Int,
                currentPageCount: Int,
                totalPageCount: Int
            ) {
                if (platform == ExportToType.EXPORT_TO_PC) {
                    setPro((currentPageCount * 1.0f / totalPageCount * 100).toInt(), 1, 1)
                } else if (platform == ExportToType.EXPORT_TO_PERIPHERAL){
                    setPro(currentProcess, 1,1)
                }else {
                    setCurrent(-1, currentPageCount, totalPageCount)
                }
            }

            @SuppressLint("StringFormatInvalid")
            override fun sendSuccess(
                result: Any,
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType
            ) {
                // The cast throws if result is not a String; an empty string shows no toast.
                val message = result as String
                if (message.isNotEmpty()) {
                    ToastInstanceUtils.showToast(message)
                }
                // Counts this export against the document's id, or against -999L when mDoc is
                // null.
                DocExportServiceUtils.decrementExportCount(mDoc?.id ?: -999L, format)
                mShareBottomSheet?.dismiss()
                hideLoading()
            }

            /**
             * Handles send failures the same way as generation failures: dismiss, toast the
             * message or a generic one, then hide loading.
             */
            override fun sendError(
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType,
                errorCode: String,
                errorMessage: String
            ) {
                mShareBottomSheet?.dismiss()
                if (errorMessage.isEmpty()) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.loading_dialog_share_error_toast))
                } else {
                    ToastInstanceUtils.showToast(errorMessage)
                }
                hideLoading()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The document id arrives through the result contract's intent parameter.
        val param = PdfToLongPicActivityResultContract.Companion.Param.fromIntent(intent)
        mDocId = param.docId
        // The dialog stays up during the IO load and both outcome branches below hide it.
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            mDoc = mDocRepo.queryDocument(mDocId)
            mDoc?.let {
                val pages = ArrayList<OcrPage>()
                // Each page contributes its thumbPath, in the order getPagesByDocId returns them,
                // to the shared list before any adapter exists.
                val ps = mPageRepo.getPagesByDocId(mDocId)
                for (value in ps) {
                    pages.add(value)
                }

                for (page in pages) {
                    val pdfToLong = PdfToLong()
                    pdfToLong.path = page.thumbPath
                    mPdfToLongs.add(pdfToLong)
                }
                // setView touches views, so it and hideLoading must run on the UI thread after the
                // list is filled.
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    setView()
                }
            } ?: kotlin.run {
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.pdf_to_long_fail))
                    finish()
                }
            }
        }

        //启动埋点
        HomePageUsageReport.reportUsage(System.currentTimeMillis(), mDocId)
    }

    /**
     * Back closes the screen directly with no confirmation.
     */
    override fun handleOnBack() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
