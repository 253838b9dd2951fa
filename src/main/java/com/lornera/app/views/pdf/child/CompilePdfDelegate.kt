/*
 * Builds the screen that previews a document's pages as a PDF and runs the bottom-bar tools on
 * them: compression, export, text recognition, watermark and cross-page seal. onViewCreated loads
 * the document, and setView wires the zoomable thumbnail list and the view-model observers.
 * refresh then rebuilds the page entries through getData and resets both adapters. Tool taps
 * arrive as view-model UI events and go to the act* methods, which report analytics and then open
 * a sheet or launch another screen. Results from those screens reload the document and call
 * refresh, so mDoc, mWaterMaking and mCompilePdfEntryArray are the shared state every step reads.
 */
package com.lornera.app.views.pdf.child

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bottombar.PageUiBottomEntry
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.DelegateCompilePdfBinding
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.ImageToPDFButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.adapter.PageUiBottomViewAdapter
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.enumeration.PageUiBottomPage
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.adapter.CompilePdfNewAdapter
import com.lornera.app.views.pdf.bean.CompilePdfEntry
import com.lornera.app.views.pdf.contract.CompilePdfActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.seal.contract.SealActivityResultContract
import com.lornera.app.views.seal.enumeration.SealShowType
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.app.views.watermaking.enumeration.WaterMakingSource
import com.lornera.common.base.PermissionsBaseDelegate
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.JsonUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.views.itemDecoration.RecyclerViewSpacesItemDecoration
import com.lornera.common_module.ext.everyStart
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.bean.CrossPageSealPack
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import app.imageprocess.ImageEngine2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 编译pdf
 */
class CompilePdfDelegate : PermissionsBaseDelegate<DelegateCompilePdfBinding>() {
    /**
     * The getter hands back the shared DBDocRepo object on each read; this fragment holds no
     * repository instance of its own.
     */
    internal val mDocRepo: DBDocRepo
        get() = DBDocRepo
    private val mPageRepo: DBPageRepo
        get() = DBPageRepo
    /**
     * Set from the launch parameter in onViewCreated. Every repository reload and every screen
     * launched from here uses this id.
     */
    internal var mDocId: Long = 0

    //是否为文档页编译
    internal var mIsDetail = false
    /**
     * Null until the first load finishes. Most later code dereferences it with !!, so those paths
     * assume that load succeeded.
     */
    internal var mDoc: OcrDocument? = null
    /**
     * Copied from mDoc.pdfWaterMark in refresh and passed into every CompilePdfEntry built
     * afterwards.
     */
    internal var mWaterMaking: WaterMark? = null

    //缩略图布局
    private var mLinearLayoutManager: LinearLayoutManager? = null

    //操作按钮
    private var mGridLayoutManager: LinearLayoutManager? = null

    //缩略图适配器
    var mAdapter: CompilePdfNewAdapter? = null

    //是否瘦身
    private var mThinning = 0
    /**
     * Total bytes of all page thumbnail files, summed on the first actThinning call. Zero means it
     * has not been summed yet.
     */
    private var mOriginalSize: Long = 0

    //操作按钮宫格
    private var mPageUiBottomViewAdapter: PageUiBottomViewAdapter? = null
    /**
     * Shared with the host activity through ViewModelProvider(requireActivity()), so UI events and
     * refresh signals come from the activity scope.
     */
    lateinit var mViewModel: DocumentDetailsViewModel
    /**
     * Pages chosen by the caller. An empty list tells getData to show every page of the document.
     */
    private var mPageIdArray = ArrayList<HandlePageId>()
    /**
     * getData replaces this reference wholesale rather than filling it in place, so the adapter
     * gets the new list through setList in refresh.
     */
    var mCompilePdfEntryArray = ArrayList<CompilePdfEntry>()
    private var mPageUiBottomArray = ArrayList<PageUiBottomEntry>()
    private var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null
    var mShareBottomSheet: ShareAlertBottomSheetDialogFragment? = null
    /**
     * Holds the pending export while storage permission is requested, so requestPermissionsSucceed
     * can resume it.
     */
    private var mExportBean: ExportServiceBean? = null
    /**
     * Built lazily once and attached to every export bean that doExport receives.
     */
    private val callback by lazy { CompilePdfExportCallback(this) }

    /**
     * The seal screen returns its result as JSON. When the JSON does not parse to a pack, nothing
     * happens.
     */
    private val sealActivity = registerForActivityResult(SealActivityResultContract()) { result ->
        if (result != null) {
            // A result with an empty or null seal list means no seal was kept, so the document is
            // reloaded from the repository instead.
            val pack = JsonUtils.fromJson<CrossPageSealPack>(result.result)
            if (pack != null) {
                if (pack.seals.isNullOrEmpty()) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        mDoc = mDocRepo.getDocument(mDocId)
                        refresh()
                    }
                } else {
                    // A non-empty pack is set only on the in-memory document here; the next
                    // refresh shows it.
                    lifecycleScope.launch(Dispatchers.Main) {
                        //设置骑缝章
                        mDoc?.crossPageSealPack = pack
                        refresh()
                    }
                }
            }
        }
    }

    /**
     * The document is reloaded only when the watermark screen reports success with data. refresh
     * then picks up the new pdfWaterMark.
     */
    private val waterMakingActivity = registerForActivityResult(WaterMakingActivityResultContract()) { result ->
        if (result != null && result.data != null && result.result) {
            lifecycleScope.launch(Dispatchers.Main) {
                mDoc = mDocRepo.getDocument(mDocId)
                refresh()
            }
        }
    }

    /**
     * Launched from actToWord. The result callback is empty, so nothing changes on return.
     */
    private val mRecognitionDisplayActivity =
        registerForActivityResult(RecognitionDisplayActivityResultContract()) { }

    /**
     * When the screen reports isReName, mDoc is reloaded from the repository, but no refresh
     * follows.
     */
    private val mPdfVipWaterDisplayLauncher =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract()) { result ->
            if (result != null && result.isReName) {
                lifecycleScope.launch(Dispatchers.Main) {
                    mDoc = mDocRepo.getDocument(mDocId)
                }
            }
        }

    /**
     * Handles results the same way as the PDF watermark launcher above, for the long-image flow
     * started in toLongGraphPage.
     */
    private val mLongGraphVipWaterDisplayLauncher =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract()) { result ->
            if (result != null && result.isReName) {
                lifecycleScope.launch(Dispatchers.Main) {
                    mDoc = mDocRepo.getDocument(mDocId)
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Reads launch arguments written by create, loads the document off the main thread and then
     * builds the views. A missing "data" argument or a null docId throws at the !! operators.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel =
            ViewModelProvider(requireActivity())[DocumentDetailsViewModel::class.java]
        val param = requireArguments().getParcelable<CompilePdfActivityResultContract.Companion.Param>("data")!!
        mIsDetail = requireArguments().getBoolean("PARAM_REC_EVENT_CODE")
        mDocId = param.docId!!
        mPageIdArray = param.pageIdArray
        showLoading(false)
        // Success switches to the UI thread to call setView. A missing document shows a toast and
        // finishes the host activity instead.
        lifecycleScope.launch(Dispatchers.Default) {
            mDoc = mDocRepo.getDocument(mDocId)
            if (mDoc != null) {
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    setView()
                }
            } else {
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                    requireActivity().finish()
                }
            }
        }
        // Every UI event gathered while the screen is started is handled in its own coroutine by
        // onUiEvent.
        everyStart {
            mViewModel.uiEventFlow.collect {
                if (it is DocumentDetailsViewModel.UiEvent) lifecycleScope.launch {
                    onUiEvent(it)
                }
            }
        }
    }

    /**
     * Must run after mDoc is loaded, because refresh and the observers below dereference it.
     */
    private fun setView() {
        mLinearLayoutManager = LinearLayoutManager(requireContext())
        binding.zoomRv.layoutManager = mLinearLayoutManager

        //===对recycleView添加缩放支持
        binding.zoomRv.setEnableScale(true)

        // Each thumbnail gets 10 dp of spacing on the top, left and right.
        val params = HashMap<String, Int>()
        params["top_decoration"] = ConvertUtils.dp2px(10f)
        params["left_decoration"] = ConvertUtils.dp2px(10f)
        params["right_decoration"] = ConvertUtils.dp2px(10f)
        binding.zoomRv.addItemDecoration(RecyclerViewSpacesItemDecoration(params))
        mAdapter =
            CompilePdfNewAdapter(requireContext(), requireActivity(), lifecycleScope, mCompilePdfEntryArray)
        binding.zoomRv.adapter = mAdapter
        // The cache size follows the list size when the adapter is built. That list is usually
        // still empty then, since getData runs later in refresh.
        binding.zoomRv.setItemViewCacheSize(mCompilePdfEntryArray.size)
        binding.zoomRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Passes every scroll state change to the adapter's SCROLL_STATE so the adapter
                // can see whether scrolling is in progress.
                mAdapter?.apply {
                    SCROLL_STATE = newState
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    //停止滚动了，刷新可见项及前后各一项中未加载的页面
                    var firstVisibleItem = mLinearLayoutManager!!.findFirstVisibleItemPosition()
                    var lastVisibleItem = mLinearLayoutManager!!.findLastVisibleItemPosition()

                    // Widens the visible range by one item on each side, within the list bounds.
                    // For example, visible items 3..5 of 10 become 2..6, and visible 0..2 become
                    // 0..3.
                    if (firstVisibleItem > 0) {
                        firstVisibleItem -= 1
                    }

                    if (lastVisibleItem < mCompilePdfEntryArray.size - 1) {
                        lastVisibleItem += 1
                    }

                    // Within a range of more than one item, only entries whose image file does not
                    // pass isValidImageFile are redrawn, with payload 0.
                    if (lastVisibleItem > firstVisibleItem) {
                        for (i in firstVisibleItem..lastVisibleItem) {
                            if (!ImageEngine2.isValidImageFile(mCompilePdfEntryArray[i].path)) {
                                mAdapter?.notifyItemChanged(i, 0)
                            }
                        }
                    } else {
                        mAdapter?.notifyItemChanged(firstVisibleItem, 0)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // Builds the first page list. The observers below then keep it in step with view-model
        // signals.
        refresh()
        binding.vm = mViewModel.apply {
            // Reloads the document and rebuilds each entry with its current page size, direction,
            // watermark and seal, keeping each entry's page. Thinning is reset to 0 here.
            refreshPdf.observe(viewLifecycleOwner) {
                lifecycleScope.launch(Dispatchers.Main) {
                    mDoc = mDocRepo.getDocument(this@CompilePdfDelegate.mDocId)
                    if (mDoc == null) {
                        ThreadUtils.runOnUiThread {
                            hideLoading()
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                            requireActivity().finish()
                        }
                    } else {
                        mCompilePdfEntryArray.forEachIndexed { index, item ->
                            val entry = CompilePdfEntry(
                                item.page,
                                mDoc!!.pdfPageSizeType,
                                mDoc!!.pdfDirectionType,
                                mWaterMaking,
                                mDoc!!.crossPageSealPack,
                                "",
                                0,
                                0
                            )
                            mAdapter?.setIndex(index, entry)
                        }
                    }
                }
            }
            // Picks the bottom-bar item list again from the entry count. The adapter is updated on
            // the UI thread only if refresh has already created it.
            refreshDoc.observe(viewLifecycleOwner) {
                lifecycleScope.launch(Dispatchers.Default) {
                    mDoc = mDocRepo.getDocument(this@CompilePdfDelegate.mDocId)
                    if (mDoc == null) {
                        ThreadUtils.runOnUiThread {
                            hideLoading()
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                            requireActivity().finish()
                        }
                    } else {
                        mPageUiBottomArray = if (mCompilePdfEntryArray.size > 1) {
                            PageUiBottomEntry.listForPage(true, PageUiBottomPage.COMPILE_PDF)
                        } else {
                            PageUiBottomEntry.listForPage(true, PageUiBottomPage.COMPILE_PDF_NO_PAGE_SEAL)
                        }
                        mPageUiBottomViewAdapter?.let {
                            ThreadUtils.runOnUiThread { it.setList(mPageUiBottomArray) }
                        }
                    }
                }
            }
            refreshImg.observe(viewLifecycleOwner) { refresh() }
            // A single page changed: getIndexData rebuilds its entry and the adapter replaces that
            // position.
            refreshSingleImg.observe(viewLifecycleOwner) { pageId ->
                getIndexData(pageId) { position, data ->
                    mAdapter?.setIndex(position, data)
                }
            }
        }
    }

    /**
     * 刷新单页数据
     */
    private fun getIndexData(pageId: Long, callBack: ((position: Int, entry: CompilePdfEntry) -> Unit)) {
        lifecycleScope.launch(Dispatchers.Default) {
            // When the page id is not found, nothing is updated and the callback never runs.
            val page = mViewModel.mPageRepo.getPageById(pageId)
            page?.apply {
                // Built with thinning 0 and the current document settings. mDoc must be non-null
                // here.
                val entry = CompilePdfEntry(
                    page,
                    mDoc!!.pdfPageSizeType,
                    mDoc!!.pdfDirectionType,
                    mWaterMaking,
                    mDoc!!.crossPageSealPack,
                    "",
                    0,
                    0
                )
                // On the UI thread, the entry is replaced in mCompilePdfEntryArray first, and then
                // the same entry goes to the callback.
                withContext(Dispatchers.Main) {
                    // Every entry whose page id matches is replaced, so a page listed twice
                    // triggers the callback twice.
                    mCompilePdfEntryArray.forEachIndexed { index, item ->
                        if (item.page.id == page.id) {
                            mCompilePdfEntryArray[index] = entry
                            callBack(index, entry)
                        }
                    }
                }
            }
        }
    }

    /**
     * Also reached from requestPermission's callback. That callback is how an export held back for
     * local or album targets is resumed.
     */
    override fun requestPermissionsSucceed() {
        super.requestPermissionsSucceed()
        binding.permissionPurpose.visibility = View.GONE
        // This resumes an export held back by doExport. Without a pending bean with handles, granting
        // permission only hides the purpose banner.
        if (mExportBean != null && !mExportBean!!.handles.isNullOrEmpty()) {
            // One handle passes -1 as the count; more handles pass their number. For example,
            // three handles pass 3.
            showScaleLoading(
                false,
                "\u751f\u6210\u6587\u4ef6",
                "",
                if (mExportBean!!.handles.size == 1) -1 else mExportBean!!.handles.size,
                1,
                1
            )
            lifecycleScope.launch(Dispatchers.Default) { DocExportService.export(mExportBean!!) }
        }
    }

    /**
     * A denied request only hides the banner; mExportBean stays set but is not exported.
     */
    override fun requestPermissionsFailure() {
        super.requestPermissionsFailure()
        binding.permissionPurpose.visibility = View.GONE
    }

    /**
     * 刷新页面
     */
    @Synchronized
    private fun refresh() {
        lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                // Loads the page entries off the main thread. Everything after this line runs on
                // the main thread with the new mCompilePdfEntryArray.
                getData()
            }
            // More than one page selects the COMPILE_PDF tool list. One page or none selects
            // COMPILE_PDF_NO_PAGE_SEAL.
            mPageUiBottomArray = if (mCompilePdfEntryArray.size > 1) {
                PageUiBottomEntry.listForPage(true, PageUiBottomPage.COMPILE_PDF)
            } else {
                PageUiBottomEntry.listForPage(true, PageUiBottomPage.COMPILE_PDF_NO_PAGE_SEAL)
            }
            // The tool bar gets a new horizontal layout manager and adapter on each refresh, sized
            // from the bar's current width and a 69 dp item width.
            mGridLayoutManager = LinearLayoutManager(requireContext())
            mGridLayoutManager?.orientation = RecyclerView.HORIZONTAL
            binding.ry.layoutManager = mGridLayoutManager
            mPageUiBottomViewAdapter = PageUiBottomViewAdapter(
                requireContext(),
                binding.ry.width,
                mPageUiBottomArray,
                true,
                AutoSizeUtils.dp2px(requireContext(), 69f),
                PageUiBottomCheckListener(this@CompilePdfDelegate))
            binding.ry.adapter = mPageUiBottomViewAdapter
            // Watermark settings are re-read from the document first, because setList and later
            // entry rebuilds use mWaterMaking.
            mWaterMaking = mDoc!!.pdfWaterMark
            mAdapter?.setList(mCompilePdfEntryArray, mWaterMaking)
            // The first visible thumbnail position is captured here so the list scrolls back to it
            // after the new entries and seal are applied.
            val currentPosition = getCurrentPosition()
            //设置骑缝章
            mAdapter?.setCrossPageSeal(mDoc!!.crossPageSealPack)
            binding.zoomRv.scrollToPosition(currentPosition)
        }
    }

    /**
     * 请求权限
     */
    private fun requestPermission() {
        // Asks for external storage read and write access. The dialog text fills the app name into
        // the description string.
        PermissionRequestFactory.forFragment(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(R.string.dialog_permission_file_access_description),
                    StringUtils.getString(R.string.gardanex_app_name)
                )
            )
            .request { granted: Boolean, _: List<String> ->
                if (granted) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }


    /**
     * 瘦身
     */
    internal fun actThinning() {
        if (mIsDetail) {
            ImageToPDFButtonEvent(ImageToPDFButtonEvent.Companion.Function.THINNING).report()
            //打点文档页编译pdf页面，底部工具栏，瘦身按钮
            EventReportAllUtils.instance.report(
                EventReportAll(
                    event_id = "compress",
                    page_id = "document_detail",
                    element_type = "tool_bar"
                )
            )
        } else {
            //打点pdf编辑页面，工具条，瘦身按钮
            EventReportAllUtils.instance.report(
                EventReportAll(
                    event_id = "compress",
                    page_id = "pdfEdit",
                    element_type = "tool_bar"
                )
            )
        }
        // Sums the thumbnail file sizes once, in the background, before opening the sheet. A total
        // that comes out as 0 bytes is summed again on the next tap.
        if (mOriginalSize == 0L) {
            showLoading(false)
            lifecycleScope.launch(Dispatchers.Default) {
                mCompilePdfEntryArray.forEach {
                    mOriginalSize += FileUtils.getFileSize(it.page.thumbPath)
                }
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    thinning()
                }
            }
        } else {
            thinning()
        }
    }

    /**
     * 导出
     */
    internal fun actShare() {
        if (mIsDetail) {
            ImageToPDFButtonEvent(ImageToPDFButtonEvent.Companion.Function.SHARE).report()
            //打点文档页编译pdf页面，工具条，导出按钮
            EventReportAllUtils.instance.report(
                EventReportAll(
                    event_id = "export",
                    page_id = "document_detail",
                    element_type = "tool_bar"
                )
            )
        } else {
            //打点pdf编辑页面，工具条tab，导出按钮区域tab
            EventReportAllUtils.instance.report(
                EventReportAll(
                    event_id = "export",
                    page_id = "pdfEdit",
                    element_type = "tool_bar"
                )
            )
        }
        // The share sheet does the export work. This method only adds the event report.
        openShare()
    }

    /**
     * 识别
     */
    internal fun actToWord() {
        if (mIsDetail) {
            ImageToPDFButtonEvent(ImageToPDFButtonEvent.Companion.Function.TOWORD).report()
            //打点文档页编译pdf页面，底部工具栏，文本识别按钮
            EventReportAllUtils.instance.report(
                EventReportAll(
                    event_id = "word_recgonize",
                    page_id = "document_detail",
                    element_type = "tool_bar"
                )
            )
        } else {
            //打点pdf编辑页面，工具条tab，文本识别按钮区域tab
            EventReportAllUtils.instance.report(
                EventReportAll(
                    event_id = "word_recgonize",
                    page_id = "pdfEdit",
                    element_type = "tool_bar"
                )
            )
        }
        // Text recognition gets the caller's page ids as given. An empty list is passed through
        // unchanged.
        mRecognitionDisplayActivity.launch(
            RecognitionDisplayActivityResultContract.Companion.Param(
                mDocId,
                "",
                RecType.WORD,
                mPageIdArray
            )
        )
    }

    internal fun actWaterMark() {
        if (mIsDetail) {
            ImageToPDFButtonEvent(ImageToPDFButtonEvent.Companion.Function.WATER).report()
            //打点文档页编译pdf页面，底部工具栏，水印按钮
            EventReportAllUtils.instance.report(
                EventReportAll(
                    event_id = "water_mark",
                    page_id = "document_detail",
                    element_type = "tool_bar"
                )
            )
        } else {
            //打点pdf编辑页面，工具条，水印按钮
            EventReportAllUtils.instance.report(
                EventReportAll(
                    event_id = "water_mark",
                    page_id = "pdfEdit",
                    element_type = "tool_bar"
                )
            )
        }
        // The watermark screen gets the ids of the entries currently shown, not mPageIdArray, so
        // an empty selection still sends every loaded page.
        val pageIdArray = ArrayList<HandlePageId>()
        for (entry in mCompilePdfEntryArray) {
            pageIdArray.add(HandlePageId(entry.page.id))
        }
        val param = WaterMakingActivityResultContract.Companion.Param(mDocId)
        // The watermark screen opens at index 0 with the PDF source, and its success result
        // triggers a reload in waterMakingActivity.
        param.vpIndex = 0
        param.pageIdArray = pageIdArray
        param.source = WaterMakingSource.PDF
        waterMakingActivity.launch(param)
    }

    /**
     * 骑缝章
     */
    internal fun actCrossSeal() {
        if (mIsDetail) {
            ImageToPDFButtonEvent(ImageToPDFButtonEvent.Companion.Function.SEAL).report()
            //打点pdf编辑页面，工具条tab，骑缝章按钮
            EventReportAllUtils.instance.report(
                EventReportAll(
                    event_id = "paging_seal",
                    page_id = "document_detail",
                    element_type = "tool_bar"
                )
            )
        } else {
            //打点pdf编辑页面，工具条tab，骑缝章按钮区域tab
            EventReportAllUtils.instance.report(
                EventReportAll(
                    event_id = "paging_seal",
                    page_id = "pdfEdit",
                    element_type = "tool_bar"
                )
            )
        }
        // More than 50 pages shows a prompt and stops here. Exactly 50 still opens the seal
        // screen.
        if (mCompilePdfEntryArray.size > 50) {
            CommonPromptDialog.show(
                requireContext(),
                detail = StringUtils.getString(R.string.compile_pdf_seal_des),
                sureBtnText = StringUtils.getString(R.string.compile_pdf_seal_sure),
                callback = CrossSealPromptListener(),
            )
            return
        }
        val ids = ArrayList<HandlePageId>()
        for (entry in mCompilePdfEntryArray) {
            ids.add(HandlePageId(entry.page.id))
        }
        // Opens the seal screen in cross-page mode with signature display only. The result is
        // handled by sealActivity.
        sealActivity.launch(
            SealActivityResultContract.Companion.Param(mDocId, ids, SealType.CROSSPAGESEAL, SealShowType.ONLY_SIGNATURE)
        )
    }

    /**
     * Any open selection sheet is dismissed first, so only one sheet is shown.
     */
    private fun thinning() {
        mSelectionBottomSheet?.dismiss()
        val values = ArrayList<String>()
        // Option 0 shows 90% of mOriginalSize. For 10,000,000 bytes that is 9,000,000 bytes,
        // formatted in a fitting unit with two decimals.
        values.add(
            StringUtils.getString(R.string.compile_pdf_thinnings_des1) + " ("
                    + ConvertUtils.byte2FitMemorySize((mOriginalSize * 0.9).toLong(), 2) + ")"
        )
        // Option 1 shows FileUtils.getCompressPdfSize applied to the same 90% figure.
        values.add(
            StringUtils.getString(R.string.compile_pdf_thinnings_des2) + " ("
                    + ConvertUtils.byte2FitMemorySize(
                FileUtils.getCompressPdfSize((mOriginalSize * 0.9).toLong()).toLong(), 2
            ) + ")"
        )
        mSelectionBottomSheet = SelectionBottomSheetDialogFragment(
            "",
            values,
            ArrayList(),
            mThinning,
            true,
            object : SelectionBottomSheetDialogFragment.Listener {
                override fun doSelection(position: Int) {
                    mSelectionBottomSheet?.dismiss()
                    // Position 1 is the compress choice; any other position counts as the
                    // original-quality choice for reporting.
                    mThinning = position
                    if (mIsDetail) {
                        if (mThinning == 1) {
                            //打点文档页编译pdf,压缩按钮
                            EventReportAllUtils.instance.report(
                                EventReportAll(
                                    event_id = "compress_pdf",
                                    page_id = "document_detail",
                                    element_type = "compress"
                                )
                            )
                        } else {
                            //打点文档页编译pdf,原画质按钮
                            EventReportAllUtils.instance.report(
                                EventReportAll(
                                    event_id = "original_pdf",
                                    page_id = "document_detail",
                                    element_type = "compress"
                                )
                            )
                        }
                    } else {
                        if (mThinning == 1) {
                            //打点pdf编辑页面，弹窗，压缩pdf按钮
                            EventReportAllUtils.instance.report(
                                EventReportAll(
                                    event_id = "compress_pdf",
                                    page_id = "pdfEdit",
                                    element_type = "compress"
                                )
                            )
                        } else {
                            //打点pdf编辑页面，弹窗，查看原画质按钮区域tab
                            EventReportAllUtils.instance.report(
                                EventReportAll(
                                    event_id = "original_pdf",
                                    page_id = "pdfEdit",
                                    element_type = "compress"
                                )
                            )
                        }
                    }
                    // The choice is kept on the in-memory document, then each entry is rebuilt
                    // with it, so the previews reflect the thinning level. A null pdfThinning
                    // becomes 0.
                    mDoc!!.pdfThinning = mThinning
                    lifecycleScope.launch(Dispatchers.Default) {
                        // The coroutine starts on the default dispatcher but does all its work on
                        // the main thread, where the adapter and entry list are touched.
                        withContext(Dispatchers.Main) {
                            mCompilePdfEntryArray.forEachIndexed { index, item ->
                                val entry = CompilePdfEntry(
                                    item.page,
                                    mDoc!!.pdfPageSizeType,
                                    mDoc!!.pdfDirectionType,
                                    mWaterMaking,
                                    mDoc!!.crossPageSealPack,
                                    "",
                                    mDoc!!.pdfThinning ?: 0,
                                    0
                                )
                                mAdapter?.setIndex(index, entry)
                            }
                        }
                    }
                }
            })
        mSelectionBottomSheet?.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Dismisses any earlier share sheet and opens a new one for this document and the caller's
     * page selection. The share type depends on whether this is the document-detail flow.
     */
    private fun openShare() {
        // 显示导出服务
        mShareBottomSheet?.dismiss()
        mShareBottomSheet = ShareAlertBottomSheetDialogFragment(
            context = requireContext(),
            activity = requireActivity(),
            lifecycleScope = lifecycleScope,
            type = if (mIsDetail) ShareType.PIC_TO_PDF else ShareType.COMPILE_PDF,
            docIdList = arrayListOf(mDocId),
            docNameList = arrayListOf(mDoc!!.name),
            pageIdArray = mPageIdArray,
            autoSplit = false,
            isOcr = true,
            iShareAlertDialog = object : IShareAlertDialog {
                // The bean is kept with the shared callback attached before branching, so the
                // permission path can export it later.
                override fun doExport(exportBean: ExportServiceBean) {
                    this@CompilePdfDelegate.mExportBean = exportBean
                    this@CompilePdfDelegate.mExportBean!!.callback = callback
                    // Local and album targets close the sheet and wait for storage permission,
                    // then continue in requestPermissionsSucceed. Other targets export straight
                    // away.
                    if (exportBean.exportTo == ExportToType.EXPORT_TO_LOCAL || exportBean.exportTo == ExportToType.EXPORT_TO_ALBUM) {
                        mShareBottomSheet?.dismiss()
                        hideLoading()
                        requestPermission()
                    } else {
                        // With no handles, nothing is exported and no progress is shown.
                        if (!exportBean.handles.isNullOrEmpty()) {
                            // Progress total follows the same rule as requestPermissionsSucceed:
                            // -1 for one handle, otherwise the handle count.
                            showScaleLoading(
                                false,
                                "\u751f\u6210\u6587\u4ef6",
                                "",
                                if (exportBean.handles.size == 1) -1 else exportBean.handles.size,
                                1,
                                1
                            )
                            lifecycleScope.launch(Dispatchers.Default) { DocExportService.export(exportBean) }
                        }
                    }
                }

                // Passes the chosen export settings to the long-image watermark screen; its
                // isReName result reloads mDoc.
                override fun toLongGraphPage(exportToData: ExportToData) {
                    with(exportToData) {
                        val exportToPdfVipWater = ExportToPdfVipWater(
                            type, docIdList, docNameList,
                            pageIdArray, autoSplit, isOcr, WordFilter(),
                            picNum, shareType, currentSelectedVerInfo.functionName, exportPurposeList
                        )
                        // The export settings travel to the next screen as JSON, with a fresh
                        // WordFilter. The document id falls back to -999L when docIdList is empty.
                        val json = GsonUtils.toJson(exportToPdfVipWater)
                        mLongGraphVipWaterDisplayLauncher.launch(
                            LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                                json,
                                false,
                                false,
                                false,
                                false,
                                false,
                                LayoutStyle.NONE,
                                999,
                                if (!exportToPdfVipWater.docIdList.isNullOrEmpty()) {
                                    exportToPdfVipWater.docIdList[0]
                                } else {
                                    -999L
                                }
                            )
                        )
                    }
                }

                // Works the same way as toLongGraphPage, including the -999L fallback id, but
                // opens the PDF watermark screen.
                override fun toPdfWaterPage(exportToData: ExportToData) {
                    with(exportToData) {
                        val exportToPdfVipWater = ExportToPdfVipWater(
                            type, docIdList, docNameList,
                            pageIdArray, autoSplit, isOcr, WordFilter(),
                            picNum, shareType,
                            currentSelectedVerInfo.functionName, exportPurposeList
                        )
                        val json = GsonUtils.toJson(exportToPdfVipWater)
                        mPdfVipWaterDisplayLauncher.launch(
                            PdfVipWaterDisplayActivityResultContract.Companion.Param(
                                json,
                                false,
                                false,
                                false,
                                false,
                                false,
                                LayoutStyle.NONE,
                                999,
                                if (!exportToPdfVipWater.docIdList.isNullOrEmpty()) {
                                    exportToPdfVipWater.docIdList[0]
                                } else {
                                    -999L
                                }
                            )
                        )
                    }
                }
            }
        )
        mShareBottomSheet?.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Maps each prepared toolbar action to its act* method. An appended image rebuilds the whole
     * list. Other actions and events are ignored.
     */
    fun onUiEvent(it: DocumentDetailsViewModel.UiEvent) {
        when (it) {
            is DocumentDetailsViewModel.UiEvent.PrepareActionOk -> {
                when (it.actionId) {
                    DocumentDetailsViewModel.ActionId.COMPRESS_PDF -> { // 压缩PDF
                        actThinning()
                    }

                    DocumentDetailsViewModel.ActionId.TO_WATER_MARK_PAGE -> { // 水印
                        actWaterMark()
                    }

                    DocumentDetailsViewModel.ActionId.TO_WORD -> { // 文本识别
                        actToWord()
                    }

                    DocumentDetailsViewModel.ActionId.CROSS_SEAL -> { //骑缝章

                        actCrossSeal()
                    }

                    DocumentDetailsViewModel.ActionId.PDF_SHARE -> { // 导出PDF
                        actShare()
                    }

                    else -> {
                    }
                }
            }

            is DocumentDetailsViewModel.UiEvent.ImageAppended -> {
                refresh()
            }

            else -> {
            }
        }
    }

    /**
     * @return 缩略图当前position
     */
    private fun getCurrentPosition(): Int {
        var currentItem = 0
        try {
            currentItem = (binding.zoomRv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        return currentItem
    }

    /**
     * 获取数据
     */
    internal suspend fun getData() {
        val compilePdfEntryArray = ArrayList<CompilePdfEntry>()
        val listOcrPage = ArrayList<OcrPage>()

        //如果传入是空，就显示全部页面
        if (mPageIdArray.isEmpty()) {
            // An empty selection loads every page of the document in repository order.
            mPageRepo.getPagesByDocId(mDocId).forEach { page -> listOcrPage.add(page) }
        } else {
            // Selected ids are looked up one by one in the caller's order. Ids with no page are
            // skipped, so ids 5, 7 and 9 with page 7 deleted yield two entries.
            mPageIdArray.forEach { handlePageId ->
                val page: OcrPage? =
                    mPageRepo.getPageById(handlePageId.pageId)
                if (page != null) {
                    listOcrPage.add(page)
                }
            }
        }

        // Every entry starts with thinning 0 and takes the watermark from mWaterMaking as it is at
        // this moment.
        listOcrPage.forEach { page ->
            compilePdfEntryArray.add(
                CompilePdfEntry(
                    page,
                    mDoc!!.pdfPageSizeType,
                    mDoc!!.pdfDirectionType,
                    mWaterMaking,
                    mDoc!!.crossPageSealPack,
                    "",
                    0,
                    0
                )
            )
        }
        // Swaps in the finished list in one assignment, so readers never see a half-built list.
        mCompilePdfEntryArray = compilePdfEntryArray
    }

    /**
     * create writes the two argument keys that onViewCreated reads back: the parcelable param
     * under "data" and the detail flag under "PARAM_REC_EVENT_CODE".
     */
    companion object {
        /**
         * 获取CompilePdfDelegate实例
         */
        fun create(param: CompilePdfActivityResultContract.Companion.Param, isDetail: Boolean): CompilePdfDelegate {
            val args = Bundle()
            val fragment = CompilePdfDelegate()
            args.putParcelable("data", param)
            args.putBoolean("PARAM_REC_EVENT_CODE", isDetail)
            fragment.arguments = args
            return fragment
        }
    }
}
