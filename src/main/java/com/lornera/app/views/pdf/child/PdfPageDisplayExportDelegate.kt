/*
 * Shows the pages of a stored PDF merge, sort or extract result as a zoomable list and exports
 * that result. The create factory puts a document id and an Entry type into the arguments.
 * onViewCreated reads them, loads the record from PdfMergeRepo and calls setView, which builds the
 * RecyclerView and fills it through refresh and getData. The bottom button goes through
 * handleVipClick to actShare and openShare, which show an export sheet. That sheet's doExport
 * either starts DocExportService directly or, for local and album targets, first asks for storage
 * permission. The shared callback turns export progress and results into loading views, toasts and
 * the go-home button, and onDestroy deletes the stored record.
 */
package com.lornera.app.views.pdf.child

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ConvertUtils
import com.lornera.app.R
import com.lornera.app.databinding.DelegatePdfPageDisplayExportBinding
import com.lornera.app.domain.repository.PdfMergeRepo
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.dialog.bean.ShareHorType
import com.lornera.app.views.dialog.bottomsheet.ExportToBottomSheetDialogFragment
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.pdf.PdfPageDisplayActivity
import com.lornera.app.views.pdf.PdfPageDisplayExportActivity
import com.lornera.app.views.pdf.adapter.PdfPageDisplayExportAdapter
import com.lornera.app.views.pdf.bean.PdfPageDisplayExportEntry
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract.Companion.Entry
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract.Companion.Param
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.app.AppConfigs
import com.lornera.common.base.PermissionsBaseDelegate
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.SDKUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.views.itemDecoration.RecyclerViewSpacesItemDecoration
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.document.document.data.WordFilter
import app.event.HomeSetCurrentRefresh
import app.pdf.PdfMerge
import app.imageprocess.ImageEngine2
import export.callback.ExportCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Extends PermissionsBaseDelegate, whose requestPermissionsSucceed and requestPermissionsFailure
 * hooks are overridden below and called from requestPermission.
 */
class PdfPageDisplayExportDelegate : PermissionsBaseDelegate<DelegatePdfPageDisplayExportBinding>() {
    /**
     * -999 means no id was passed; onViewCreated checks for it before loading, but onDestroy still
     * passes whatever value is here to removePdfMerge.
     */
    private var mId: Long = -999

    /**
     * Stays null when loading fails, and setView is then skipped; openShare and getData
     * dereference it with !!, relying on only being reachable after a successful load.
     */
    private var mPdfMerge: PdfMerge? = null

    /**
     * Read from the "entry" argument; it selects the share type, export format and VIP function
     * name, and each of those when blocks covers MERGE, SORT and EXTRACT.
     */
    private var mType: Entry = Entry.MERGE

    /**
     * Created in setView; the scroll listener writes the scroll state into it and refresh hands it
     * the loaded list.
     */
    var mAdapter: PdfPageDisplayExportAdapter? = null

    /**
     * getData replaces this reference with a new list instead of filling the old one, so the
     * adapter has to be given the new list through setList.
     */
    private var mPdfPageDisplayExportEntryArray = ArrayList<PdfPageDisplayExportEntry>()

    private val mPdfVipWaterDisplayLauncher: ActivityResultLauncher<Param> =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract()) {
        }

    /**
     * Keeps the bean chosen in the sheet so a local or album export can resume in
     * requestPermissionsSucceed after the permission dialog returns.
     */
    private var mExportBean: ExportServiceBean? = null


    /**
     * One shared instance, created on first use, is attached to every ExportServiceBean in
     * doExport; its methods only update this delegate's loading views, toasts and buttons.
     */
    private val callback by lazy {
        object : ExportCallback {
            override fun generateProgress(
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType,
                currentGroup: Int,
                currentProcess: Int,
                currentPageCount: Int,
                totalPageCount: Int
            ) {
                // Generation progress passes the group and page counts on to the loading view.
                setCurrent(currentGroup, currentPageCount, totalPageCount)
            }

            override fun generateError(
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType,
                errorCode: String,
                errorMessage: String,
            ) {
                // Errors close the export sheet, show the given message or a generic share-error
                // text when it is empty, and then remove the loading view.
                mExportToBottomSheet?.dismiss()
                if (errorMessage.isEmpty()) {
                    ToastInstanceUtils.showToast(
                        AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_error_toast)
                    )
                } else {
                    ToastInstanceUtils.showToast(errorMessage)
                }
                hideLoading()
            }

            override fun generateSuccess(
                result: Any,
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType,
                currentGroup:Int,
                currentProcess: Int,
                currentPageCount: Int,
                totalPageCount: Int,
            ) {
                // Removes the current loading view first, then may show another one that names the
                // step that follows.
                hideLoading()
                // Local and album targets are labelled as saving, email and WeChat as sharing, and
                // print as printing; any other target falls back to the saving label.
                val loadingStr = if (platform == ExportToType.EXPORT_TO_LOCAL || platform == ExportToType.EXPORT_TO_ALBUM
                ) {
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_save_ing)
                } else {
                    if (
                        ExportToType.EXPORT_TO_EMAIL == platform ||
                        platform == ExportToType.EXPORT_TO_WECHAT ||
                        ExportToType.EXPORT_TO_EMAIL == platform
                    ) {
                        AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_ing)
                    } else {
                        if (platform == ExportToType.EXPORT_TO_PERIPHERAL) {
                            // A peripheral target gets a progress loader that starts from the
                            // reported counts and returns early, so the plain loader below is not
                            // shown.
                            showProgressLoading(
                                false,
                                "${AppConfigs.getApplicationContext().getString(R.string.loading_dialog_send_ing)}：",
                                "",
                                currentProcess,
                                currentPageCount, totalPageCount
                            )
                            return
                        } else {
                            if (platform == ExportToType.EXPORT_TO_PC) {
                                // A PC target returns with no loader at all, because sendProgress
                                // drives its progress.
                                return
                            }
                            if (platform == ExportToType.EXPORT_TO_PRINT) {
                                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_print_ing)
                            } else {
                                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_save_ing)
                            }
                        }
                    }
                }
                showLoading(false, loadingStr)
            }

            override fun sendProgress(
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType,
                currentGroup:Int,
                currentProcess: Int,
                currentPageCount: Int,
                totalPageCount: Int
            ) {
                when (platform) {
                    ExportToType.EXPORT_TO_PC -> {
                        // The float math turns pages into a percent; 3 of 12 pages gives 3f / 12 *
                        // 100 = 25, where integer division would already have floored 3 / 12 to 0.
                        val pcPro = (currentPageCount.toFloat() * 1.0f / totalPageCount * 100F).toInt()
                        setPro(pcPro, 1, 1)
                    }

                    ExportToType.EXPORT_TO_PERIPHERAL -> {
                        // For a peripheral the reported currentProcess is passed straight through
                        // as the progress value.
                        setPro(currentProcess, 1, 1)
                    }

                    else -> {
                        // Other targets report page counts with group -1.
                        setCurrent(-1, currentPageCount, totalPageCount)
                    }
                }
            }

            override fun sendError(
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType,
                errorCode: String,
                errorMessage: String,
            ) {
                mExportToBottomSheet?.dismiss()
                if (errorMessage.isEmpty()) {
                    ToastInstanceUtils.showToast(
                        AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_error_toast)
                    )
                } else {
                    ToastInstanceUtils.showToast(errorMessage)
                }
                hideLoading()
            }

            override fun sendSuccess(
                result: Any,
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType
            ) {
                // The result is cast to String, so any other result type throws
                // ClassCastException; an empty string shows no toast.
                val info = result as String
                if (info.isNotEmpty()) {
                    ToastInstanceUtils.showToast(info)
                }
                mExportToBottomSheet?.dismiss()
                hideLoading()
                // The visibility change is posted through ThreadUtils.runOnUiThread, so the view
                // is touched on the main thread whichever thread called sendSuccess.
                ThreadUtils.runOnUiThread {
                    binding.goBackHome.visibility = View.VISIBLE
                }
            }

        }
    }

    /**
     * Kept so the callbacks, doExport and a later openShare can dismiss the sheet that is
     * currently shown.
     */
    private var mExportToBottomSheet: ExportToBottomSheetDialogFragment? = null

    private var mLinearLayoutManager: LinearLayoutManager? = null

    companion object {
        /**
         * The "docId" and "entry" keys must match the ones onViewCreated reads; a missing id falls
         * back to -999 there.
         */
        fun create(id: Long, entry: Entry): PdfPageDisplayExportDelegate {
            val bundle = Bundle()
            val delegate = PdfPageDisplayExportDelegate()
            bundle.putLong("docId", id)
            bundle.putSerializable("entry", entry)

            delegate.arguments = bundle
            return delegate
        }
    }

    /**
     * Reports the tool-bar export event before opening the sheet.
     */
    private fun actShare(){
        val event = EventReportAll(
            pageName = "pdfEdit",
            eventName = "export",
            eventModule = "tool_bar"
        )
        EventReportAllUtils.instance.report(event)
        openShare()
    }

    private fun openShare() {
        // The export-purpose list is built on IO, and the rest runs on Main because it creates and
        // shows a dialog.
        lifecycleScope.launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) {
                AlertBeanManager.getHorAlertBean(ShareHorType.LOCAL, false, true)
            }
            val shareType = when (mType){
                Entry.MERGE -> {ShareType.PIC_TO_MERGE}
                Entry.SORT -> {ShareType.PIC_TO_SORT}
                Entry.EXTRACT -> {ShareType.PIC_TO_EXTRACT}
            }
            // Exports this one record: a single id and name, an empty page-id list and picNum 0.
            val picIdList = ArrayList<Long>(listOf(mId))
            val groupList = ArrayList<String>(listOf(mPdfMerge!!.name))
            val resultId2Height = ArrayList<HandlePageId>()
            val wordFilter = WordFilter()
            val exportFormatType = when (mType){
                Entry.MERGE -> {ExportFormatType.EXPORT_FORMAT_MERGE_PDF }
                Entry.SORT -> {ExportFormatType.EXPORT_FORMAT_SORT_PDF }
                Entry.EXTRACT -> {ExportFormatType.EXPORT_FORMAT_EXTRACT_PDF }
            }
            // Uses the no_care function info, not the type-specific one that getFunctionName gives
            // to the bottom bar.
            val functionInfo = VipManager.getFunctionInfo(FunctionName.no_care)
            val exportToData = ExportToData(
                type = shareType,
                docIdList = picIdList,
                docNameList = groupList,
                pageIdArray = resultId2Height,
                autoSplit = false,
                isOcr = true,
                wordFilter = wordFilter,
                picNum = 0,
                shareType = exportFormatType,
                removeWaterMarker = false,
                currentSelectedVerInfo = functionInfo,
                exportPurposeList = list
            )
            // Closes any earlier sheet so that repeated taps do not stack dialogs.
            mExportToBottomSheet?.dismiss()
            ExportToBottomSheetDialogFragment().apply {
                setData(exportToData)
                setCallback(object: IShareAlertDialog{
                    override fun doExport(exportBean: ExportServiceBean) {
                        mExportBean = exportBean
                        exportBean.callback = this@PdfPageDisplayExportDelegate.callback
                        // Local and album exports close the sheet and wait for storage permission;
                        // the export itself starts in requestPermissionsSucceed.
                        if(exportBean.exportTo == ExportToType.EXPORT_TO_LOCAL || exportBean.exportTo == ExportToType.EXPORT_TO_ALBUM){
                            mExportToBottomSheet?.dismiss()
                            hideLoading()
                            requestPermission()
                        }else{
                            val exportBeans = exportBean.handles
                            if(!exportBeans.isNullOrEmpty()){
                                val message = this@PdfPageDisplayExportDelegate.getString(R.string.pdf_page_display_export_generation_file)
                                // A single handle passes -1 as the count, while several pass their
                                // number, so 3 handles pass 3; with null or empty handles nothing
                                // is shown or exported.
                                val count = if(exportBeans.size == 1) -1 else exportBeans.size
                                showScaleLoading(false, message, "", count, 1, 1)
                                // The export runs on IO inside lifecycleScope, so it is tied to
                                // this delegate's lifecycle.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    DocExportService.export(exportBean)
                                }
                            }
                        }
                    }

                    override fun toLongGraphPage(exportToData: ExportToData) {

                    }

                    override fun toPdfWaterPage(exportToData: ExportToData) {

                    }
                })
                // Assigned before show so the callbacks can already dismiss this sheet.
                mExportToBottomSheet = this
                mExportToBottomSheet?.show(this@PdfPageDisplayExportDelegate.requireActivity().supportFragmentManager, null)
            }
        }
    }
    /**
     * Maps the entry type to the VIP function bound to the bottom export bar.
     */
    private fun getFunctionName(): FunctionName {
        return when (mType) {
            Entry.MERGE -> FunctionName.pdf_tool_merge_export
            Entry.EXTRACT -> FunctionName.pdf_tool_extract_export
            Entry.SORT -> FunctionName.pdf_tool_sort_export
        }
    }

    private fun getCurrentPosition(): Int {
        var position = 0
        try {
            position = (binding.zoomRv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return position
    }

    /**
     * The lock covers only the call to launch; getData and setList run later inside the coroutine.
     */
    @Synchronized
    private fun refresh() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // getData runs on IO; the code after withContext returns to the scope's main
                // dispatcher before it touches views.
                getData()
            }
            // The view cache is sized to the item count so that scrolled-away pages can be kept
            // instead of being rebound.
            binding.zoomRv.setItemViewCacheSize(mPdfPageDisplayExportEntryArray.size)
            mAdapter?.setList(mPdfPageDisplayExportEntryArray)
        }
    }

    private fun setView() {
        val context = requireContext()
        mLinearLayoutManager = LinearLayoutManager(context)
        binding.zoomRv.layoutManager = mLinearLayoutManager
        binding.zoomRv.setEnableScale(true)
        // 设置Item 的 Padding
        val spacesItemDecoration = hashMapOf<String, Int>()
        // Only top, left and right spacing of 10dp are set; no bottom key is given.
        spacesItemDecoration["top_decoration"] = ConvertUtils.dp2px(10f)
        spacesItemDecoration["left_decoration"] = ConvertUtils.dp2px(10f)
        spacesItemDecoration["right_decoration"] = ConvertUtils.dp2px(10f)
        binding.zoomRv.addItemDecoration(RecyclerViewSpacesItemDecoration(spacesItemDecoration))

        // The adapter starts with the current, still empty, list; refresh supplies the loaded one.
        mAdapter = PdfPageDisplayExportAdapter(
            requireContext(),
            requireActivity(),
            lifecycleScope,
            mPdfPageDisplayExportEntryArray
        )
        binding.zoomRv.adapter = mAdapter


        binding.zoomRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The adapter is told every scroll state change; the rebinding below runs only
                // once scrolling is idle.
                mAdapter?.SCROLL_STATE = newState
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }

                // The visible range is widened by one item per side within bounds; with 20 items
                // and 4..7 visible this gives 3..8, while 0..3 gives 0..4.
                var start = mLinearLayoutManager!!.findFirstVisibleItemPosition()
                var end = mLinearLayoutManager!!.findLastVisibleItemPosition()

                // Widen the visible range by one item on each side
                if (start > 0) {
                    start--
                }
                if (end < mPdfPageDisplayExportEntryArray.size - 1) {
                    end++
                }
                // When the range shrinks to one item, only that item is refreshed with payload 0.
                if (end <= start) {
                    mAdapter?.notifyItemChanged(start, 0)
                    return
                }


                // Only pages whose showPath does not pass ImageEngine2.isValidImageFile are
                // rebound, so pages that already have an image are left alone.
                for (x in start..end) {
                    if (!ImageEngine2.isValidImageFile(mPdfPageDisplayExportEntryArray[x].showPath)
                    ) {
                        mAdapter?.notifyItemChanged(x, 0)
                    }
                }
            }
        })
        // Called after the adapter is attached, so setList reaches a RecyclerView that can show
        // the pages.
        refresh()
        binding.bottom.apply {
            // The bar shows the VIP info for the function that matches the current entry type.
            bindFunctionInfo(VipManager.getFunctionInfo(getFunctionName()))
            setOnClickListener {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageName = "pdf_page_preview",
                        eventName = "export",
                        eventModule = "main",

                        )
                )
                // actShare only runs inside the handleVipClick block.
                handleVipClick {
                    actShare()
                }
            }
        }
        binding.goBackHome.setOnClickListener {
            // Deleting the parent of the download temp path clears leftover export files before
            // leaving.
            LibFileUtils.delete(FileUtils.getDownLoadTempPathParent())
            EventReportAllUtils.instance.report(
                EventReportAll(
                    pageName = "pdf_page_preview",
                    eventName = "go_home",
                    eventModule = "main",

                    )
            )
            // Both page-display activities are finished by class, and HomeSetCurrentRefresh(0) is
            // posted for the home screen before this activity finishes.
            com.blankj.utilcode.util.ActivityUtils.finishActivity(PdfPageDisplayActivity::class.java)
            com.blankj.utilcode.util.ActivityUtils.finishActivity(PdfPageDisplayExportActivity::class.java)
            org.greenrobot.eventbus.EventBus.getDefault().post(HomeSetCurrentRefresh(0))
            requireActivity().finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mId = requireArguments().getLong("docId", -999)
        // The typed getSerializable overload exists only from API 33; older levels use the untyped
        // call with a cast, and both throw if "entry" is missing.
        mType = if (SDKUtils.satisfy(33)) {
            requireArguments().getSerializable("entry", Entry::class.java)!!
        } else {
            requireArguments().getSerializable("entry") as Entry
        }

        // Without an id there is nothing to show, so the activity is closed.
        if (mId == -999L) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.pdf_page_display_export_fail))
            requireActivity().finish()
            return
        }
        val pdfMergeJson = PdfMergeRepo.findPdfMerge(mId)
        // The record is deep-cloned into a PdfMerge; a null result skips setView.
        mPdfMerge = CloneUtils.deepClone(pdfMergeJson, PdfMerge::class.java)
        if (mPdfMerge == null) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.pdf_page_display_export_fail))
            // Unlike a missing id, a missing record shows a toast but leaves the activity open
            // with an empty view.
            return
        }
        setView()
    }

    override fun onDestroy() {
        // The stored merge record for this id is removed when the delegate is destroyed for good,
        // not when it is recreated for a configuration change.
        if (activity?.isChangingConfigurations != true) {
            // activity being null also counts as not changing, so the record is removed then too.
            PdfMergeRepo.removePdfMerge(mId)
        }
        super.onDestroy()
    }

    /**
     * Builds one entry per page of the record, using the record's page size and direction for
     * every page, an empty string and two zero values.
     */
    private suspend fun getData() {
        val list = ArrayList<PdfPageDisplayExportEntry>()
        for (pdfPageEntry in mPdfMerge!!.pdfPageEntryArray) {
            list.add(
                PdfPageDisplayExportEntry(
                    pdfPageEntry.image,
                    mPdfMerge!!.pdfPageSizeType,
                    mPdfMerge!!.pdfDirectionType,
                    "",
                    0,
                    0
                )
            )
        }
        // The field swap is seen by the scroll listener, which indexes into this field, from then
        // on.
        this.mPdfPageDisplayExportEntryArray = list
    }

    private fun requestPermission() {
        // Asks for read and write storage with an explanatory dialog; a full grant calls
        // requestPermissionsSucceed, and any denial calls requestPermissionsFailure.
        PermissionRequestFactory.forFragment(this)
            .permissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(R.string.dialog_permission_file_access_description),
                    StringUtils.getString(R.string.gardanex_app_name),
                )
            )
            .request { all, deniedList ->
                if (all) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    /**
     * Resumes the export saved in doExport, using the same loading count rule of -1 for one handle
     * and the size for several.
     */
    override fun requestPermissionsSucceed() {
        super.requestPermissionsSucceed()
        mExportBean?.apply {
            val pictures = handles
            if(!pictures.isNullOrEmpty()){
                val message = getString(R.string.pdf_page_display_export_generation_file)
                val count = if(pictures.size == 1) -1 else pictures.size
                showScaleLoading(false, message, "", count, 1, 1)
                lifecycleScope.launch(Dispatchers.IO) {
                    DocExportService.export(mExportBean!!)
                }
            }
        }
    }
    /**
     * Only the base handling runs, so the saved export bean stays unexported until the user tries
     * again.
     */
    override fun requestPermissionsFailure() {
        super.requestPermissionsFailure()

    }
}
