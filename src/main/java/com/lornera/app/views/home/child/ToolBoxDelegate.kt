/*
 * Drives the home screen's tool-box page. It fills a vertical list of tool sections and a
 * horizontal title bar from ToolViewModel.mToolArray, then turns a tapped tool route into the next
 * screen. Taps from ToolBoxAdapter reach onItemClick, which records the tool as recent and
 * refreshes both adapters. It then opens the OCR camera with a feature code, passes through a gate
 * (model check, grade choice or login), or launches a Matisse or file-import picker. Picker
 * results return through launchers registered at construction, and the file-import result is
 * routed by mSource, which toImportPdf must set before launching. EventBus subscriptions,
 * registered in onViewCreated and removed in onDestroyView, refresh the lists and resume the
 * reader flow after a login.
 */
package com.lornera.app.views.home.child

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ConvertUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lornera.app.R
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.comp_pdf.enumeration.PdfType
import com.lornera.app.databinding.DelegateToolBoxBinding
import com.lornera.app.document.repository.DBDeviceRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.global.AppBehavior
import com.lornera.app.global.AppSetting
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.LoginRouter
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.mob.sdkerror.SDKErrorFunc
import com.lornera.app.mob.sdkerror.SDKErrorReporter
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.bean.DocumentPush
import com.lornera.app.views.dialog.bean.DocumentPushSource
import com.lornera.app.views.dialog.bottomsheet.DocumentPushBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.WheelBottomSheetDialogFragment
import com.lornera.app.views.document.contract.DocumentChooseActivityResultContract
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.filemanager.contract.FileImportActivityResultContract
import com.lornera.app.views.filemanager.contract.FileImportType
import com.lornera.app.views.gardanex_note.GardanexNoteListActivity
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.home.adapter.ToolBoxAdapter
import com.lornera.app.views.home.adapter.ToolBoxCursorAdapter
import com.lornera.app.views.home.bean.ToolEntry
import com.lornera.app.views.home.interfaces.IToolBoxAdapter
import com.lornera.app.views.home.interfaces.ItemBoxCursorOnItemClick
import com.lornera.app.views.home.tool.ToolRecentUsedManager
import com.lornera.app.views.home.tool.ToolTitle
import com.lornera.app.views.home.vm.ToolViewModel
import com.lornera.app.views.pdf.PdfEncryptionActivity
import com.lornera.app.views.pdf.contract.CompilePdfActivityResultContract
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfToLongPicActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.vip.VipManager
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.ViewUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType
import com.lornera.matisse.Matisse
import com.lornera.matisse.MimeType
import com.lornera.matisse.engine.impl.GlideEngine
import com.lornera.matisse.internal.entity.CaptureStrategy
import com.lornera.matisse.internal.entity.GifSizeFilter
import com.lornera.matisse.ui.MatisseActivity
import com.lornera.rsalgorithm.RsType
import com.lornera.rsalgorithm.RsalgorithmApi
import com.lornera.rsalgorithm.modelManager.ModelManager

import app.config.AppConfig

import app.event.HomeRefreshToolRed
import app.event.HomeToolEventBase
import app.event.HomeToolRefreshEvent
import app.event.HomeToolRefreshStickyEvent
import app.event.HomeToolSelectTabEvent
import event.LoginHintEvent
import app.event.ReaderEvent
import app.event.ReaderLoginEvent
import app.event.VipStateChangeEvent

import app.ext.keepScreenOn
import app.ext.setOnSingleClick

import kotlin.math.ceil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ToolBoxDelegate : BaseBindingDelegate<DelegateToolBoxBinding>() {
    /**
     * Source of mToolArray and rootDir. getData must run before an adapter reads the array, and
     * both onViewCreated and refresh call it first.
     */
    internal val mDataVM: ToolViewModel by viewModels()
    /**
     * Layout manager of the vertical tool list. It stays null until the layout callback in init
     * runs, so scrollToEntry does nothing before then.
     */
    internal var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Horizontal layout manager of the title bar, created together with it inside init.
     */
    internal var cursorLinearLayoutManager: LinearLayoutManager? = null

    /**
     * Title-bar adapter whose item click scrolls the vertical list through scrollToEntry. It is
     * null until init's layout callback, which is why refresh uses safe calls on it.
     */
    internal var mToolBoxCursorAdapter: ToolBoxCursorAdapter? = null
    /**
     * Vertical tool-list adapter. Tool taps arrive from it as (route, source) pairs, and every
     * setList call hands it the filler height from emptyH together with the array.
     */
    private var mToolBoxAdapter: ToolBoxAdapter? = null
    /**
     * Held so that opening the grade prompt again dismisses the previous sheet instead of stacking
     * a second one.
     */
    private var mWheelBottomSheet: WheelBottomSheetDialogFragment? = null

    /**
     * Shared by both watermark flows. Whichever flow opens a sheet last dismisses and replaces the
     * earlier one.
     */
    private var mDocumentPushBottomSheet: DocumentPushBottomSheetDialogFragment? = null

    /**
     * Import kind of the latest toImportPdf call. fileImportActivity switches on it because the
     * import result does not carry which tool asked for it.
     */
    private var mSource = ""

    //记录打开Matisse时的process
    internal var mMatisseProcess = ""

    /**
     * Both repository getters return the repository objects on every read, so the delegate keeps
     * no instance of its own.
     */
    internal val mDeviceRepo: DBDeviceRepo
        get() = DBDeviceRepo

    internal val mDocRepo: DBDocRepo
        get() = DBDocRepo

    internal fun getScrollYDistance() {
        binding.ry.doOnPreDraw {
        }
    }

    /**
     * Filler height that the list adapter receives. It is computed as body height minus title-bar
     * height, minus 30dp, minus the rows of the last section at 110dp per row of four. Up to four
     * entries count as one row; nine entries give ceil(9 / 4) = 3 rows, so 330dp is subtracted. It
     * needs mToolArray to hold at least one entry, and it needs body and ryTitle to be laid out,
     * since unmeasured views report zero height.
     */
    private val emptyH: Int
        get() {
            val lastEntry = mDataVM.mToolArray[mDataVM.mToolArray.size - 1]
            return binding.body.height - binding.ryTitle.height - ConvertUtils.dp2px(30f) - (if (lastEntry.list.size <= 4) ConvertUtils.dp2px(
                110f
            ) else ConvertUtils.dp2px(ceil(lastEntry.list.size / 4f) * 110f))
        }

    /**
     * Set only when this page starts the login from the reader tool. onReaderEvent then continues
     * the reader flow for that login and ignores logins started elsewhere.
     */
    private var isThisPageClickReaderTool = false

    /**
     * Records the open in the home usage report, with the current time and the document id, before
     * the detail screen is started.
     */
    internal fun enterPageDetails(document: OcrDocument){
        HomePageUsageReport.reportUsage(System.currentTimeMillis(), document.id)

        DocumentDetailActivityResultContract.startIntent(
            requireContext(),
            DocumentDetailActivityResultContract.Companion.Param(document.id,null,true)
        )
    }

    /**
     * Builds both recycler views and wires the tip banner. onViewCreated calls it only after
     * mDataVM.getData, so the adapters start from a filled array.
     */
    private fun init() {
        // Deferred until body is laid out, because emptyH and the scroll-bar size read view sizes
        // that are zero before layout.
        ViewUtils.waitForLayout(binding.body) {
            //滚动条初始化
            cursorLinearLayoutManager = LinearLayoutManager(activity)
            cursorLinearLayoutManager!!.orientation = LinearLayoutManager.HORIZONTAL
            binding.ryTitle.layoutManager = cursorLinearLayoutManager
            // The !! assumes the cursor adapter never reports a null entry. A tapped title only
            // scrolls the vertical list and does not filter it.
            mToolBoxCursorAdapter = ToolBoxCursorAdapter(requireActivity(), requireActivity(), mDataVM.mToolArray, ItemBoxCursorOnItemClick {
                scrollToEntry(it!!)
            })
            // A global layout listener runs on every layout pass of the view tree and is never
            // removed here. The bar's width and x are therefore recomputed whenever the title
            // bar's width changes.
            binding.ryTitle.viewTreeObserver.addOnGlobalLayoutListener {
                //设置滚动条的宽度为recyclerView宽度 - 图标个数 * 图标宽度 + 图标个数 * 图标左右外边距
                val w = (binding.ryTitle.width - 2 * ConvertUtils.dp2px(50f) + 2 * ConvertUtils.dp2px(20f)) / 2
                val params = binding.scroll.layoutParams
                params.width = w
                binding.scroll.layoutParams = params
                //提前设置跳转后的滚动条位置
                binding.scroll.x = (binding.ryTitle.width + 2 * ConvertUtils.dp2px(20f) - w - ConvertUtils.dp2px(50f)).toFloat()
            }
            binding.ryTitle.adapter = mToolBoxCursorAdapter

            // Overseas builds hide the title bar and the view above it, leaving only the vertical
            // list.
            if (BuildInfo.isOverseasBuild()) {
                binding.ryTitle.visibility = View.GONE
                binding.topYy.visibility = View.GONE
            }

            //recyclerView初始化
            linearLayoutManager = LinearLayoutManager(activity)
            linearLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
            binding.ry.layoutManager = linearLayoutManager
            mToolBoxAdapter = ToolBoxAdapter(requireContext(), requireActivity(), lifecycleScope, IToolBoxAdapter { route, source ->
                onItemClick(route, source)
            })
            // Needs body and ryTitle measured for emptyH, which is why this runs inside the
            // waitForLayout callback.
            mToolBoxAdapter!!.setList(emptyH, mDataVM.mToolArray)
            binding.ry.adapter = mToolBoxAdapter

            //滚动监听
            binding.ry.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            })
        }
        // A logged-in user goes straight to the VIP page. Otherwise the login is launched with the
        // "GIFT_VIP" source.
        binding.tipLy.setOnSingleClick {
            if (LoginService.isLoggedIn()) {
                VipManager.openVipPage(requireActivity())
            } else {
                LoginRouter.launchLogin(requireActivity(), "GIFT_VIP", false)
            }
        }
        // The stored time is what onResume compares against the seven-day window. The list is then
        // re-set with a freshly computed filler height.
        binding.close.setOnSingleClick {
            AppBehavior.setTipShownTime(System.currentTimeMillis())
            binding.tipLy.visibility = View.GONE
            mToolBoxAdapter?.setList(emptyH, mDataVM.mToolArray)
        }
    }

    private fun scrollToEntry(entry: ToolEntry) {
        // Only these six section titles move the list. Any other title is ignored, and offset 0
        // puts the chosen section's first row at the top.
        if (arrayOf(ToolTitle.USED, ToolTitle.SCAN, ToolTitle.FORMAT, ToolTitle.EDU, ToolTitle.IMAGE, ToolTitle.PDF).contains(entry.title)) {
            linearLayoutManager?.scrollToPositionWithOffset(entry.position, 0)
        }
    }

    /**
     * Reloads view-model data first so that both adapters receive the updated array. Adapters that
     * are still null before init are skipped.
     */
    private fun refresh() {
        mDataVM.getData()
        mToolBoxAdapter?.setList(emptyH, mDataVM.mToolArray)
        mToolBoxCursorAdapter?.setList(mDataVM.mToolArray)
    }

    private fun onItemClick(route: String?, source: Int) {
        // A null route is dropped before any recent-use record, refresh or navigation happens.
        route ?: return
        // MORE_TOOLS is not stored as a recent tool. Every other route is stored and followed by a
        // red-dot refresh event.
        if (route != "MORE_TOOLS") {
            ToolRecentUsedManager.putRecent(route)
            //更新小红点
            EventBus.getDefault().post(HomeRefreshToolRed(""))
        }
        // The refresh runs before toCreate and navigation, so the recent section already shows the
        // tapped tool when the user comes back.
        lifecycleScope.launch(Dispatchers.Main) {
            refresh()
            mDataVM.toCreate(route, source)
            // Each camera route hands a fixed feature code to toCamera. A route missing from this
            // list gets only the refresh and toCreate above.
            when (route) {
                "SCAN_TOOL" -> toCamera(1000)
                "TEXT_TOOL" -> toCamera(2000)
                "EXCEL_TOOL" -> toCamera(3000)
                "CARD_TOOL" -> toCamera(4000)
                "WORD_TOOL" -> toCamera(5000)
                "PPT_TOOL" -> toCamera(7000)
                "HAND_TOOL" -> toCamera(9000)
                "TEST_PAPER_TOOL" -> toCamera(8000)
                "INVOICE_TOOL" -> toCamera(13000)
                "TACK_CONTRACT" -> toCamera(16000)
                "FLEXIBLE_TOOL" -> toCamera(11000)
                "ID_PHOTO_TOOL" -> toCamera(19000)
                "TAKE_EXTRACTING_LINE" -> toCamera(23000)
                "TACK_TRANSLATION" -> toCamera(21000)
                "TAKE_PINYIN" -> toCamera(22000)
                "TACK_EXTRACT_QUESTION" -> toCamera(20000)
                "SPLIT_A3_TO_A4" -> toCamera(24000)
                "RARELY_TOOL" -> onRarelyClick()
                "COMPOSITION_TOOL" -> onCompositionClick()
                "READER_TOOL" -> onReaderClick()
                "PDF_TO_EXCEL" -> toImportPdf(FileImportType.PDF_TO_EXCEL)
                "PDF_TO_MERGE" -> toImportPdf(FileImportType.PDF_TO_MERGE, maxCount = 20)
                "PDF_SORT" -> toImportPdf(FileImportType.PDF_SORT, maxCount = 20)
                "PIC_TO_PDF" -> {
                    // Capture stays enabled through toImportPic's default, so the picker can also
                    // take photos.
                    toImportPic("PIC_TO_PDF")
                }
                "PDF_TO_LONG_PIC" -> toImportPdf(FileImportType.PDF_TO_LONG_PIC, maxPageCount = 20)
                "PDF_ENCRYPTION" -> {
                    // Opens the encryption screen directly without a picker, so neither mSource
                    // nor fileImportActivity is involved.
                    val intent = Intent(context, PdfEncryptionActivity::class.java)
                    startActivity(intent)
                }
                "PDF_TO_PIC" -> toImportPdf(FileImportType.PDF_TO_PIC)
                "PDF_EXTRACT" -> toImportPdf(FileImportType.PDF_EXTRACT, maxCount = 20)
                "PDF_TO_WORD" -> toImportPdf(FileImportType.PDF_TO_WORD)
                "RM_WATER_TOOL" -> onRmWaterClick(source)
                "ADD_WATER_TOOL" -> onAddWaterClick(source)
            }
        }
    }

    /**
     * Checks the required model through ModelManager before opening the camera. The loading
     * indicator is hidden on both the failure and the success path.
     */
    private fun onRarelyClick() {
        showLoading(false, StringUtils.getString(R.string.tool_rarely_loading))
        ModelManager.check(
            arrayOf(13),
            true,
            object : ModelManager.CheckCallback {
                // On failure the user sees only a toast and no screen is opened.
                override fun onFailed(funType: Int, err: Int, msg: String) {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.tool_rarely_loading_error))
                }

                override fun onSuccess(funType: Int) {
                    hideLoading()
                    // The module is initialised only after the check succeeds. A non-zero result
                    // code is reported to SDKErrorReporter, and the camera is not opened.
                    val res = RsalgorithmApi.getInstance().initModule(RsType.Module.rarelyCharacter)
                    if (res == 0) {
                        toCamera(10000)
                    } else {
                        SDKErrorReporter.report(SDKErrorFunc.RarelyCharacter, res)
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.tool_updating_try_later))
                    }
                }
            })
    }

    private fun onCompositionClick() {
        // Reads a stored flag with false as its default. The grade prompt therefore appears until
        // a grade has been picked once.
        val gradeSet = MmkvSingle.decode("gradeSet", false) as Boolean
        if (gradeSet) {
            toCamera(17000)
        } else {
            showWheelBottomSheetDialog {
                toCamera(17000)
            }
        }
    }

    /**
     * Shows the grade wheel and runs nextAction only after a pick. Dismissing the sheet without a
     * pick leaves the flag unset and opens no camera.
     */
    private fun showWheelBottomSheetDialog(nextAction: () -> Unit) {
        mWheelBottomSheet?.dismiss()
        val list = resources.getStringArray(R.array.grade_list).toList()
        mWheelBottomSheet = WheelBottomSheetDialogFragment(StringUtils.getString(R.string.article_correct_select_grade), list, 1, true,
            onClickListener = object : WheelBottomSheetDialogFragment.OnClickListener {
                override fun onClick(select: String, position: Int) {
                    mWheelBottomSheet?.dismiss()
                    // Stores the flag before running nextAction, so later composition taps skip
                    // the prompt.
                    MmkvSingle.encode("gradeSet", true)
                    // The wheel position is zero-based and the stored grade is one-based, so the
                    // first row is saved as grade 1.
                    AppSetting.setGrade(position + 1)
                    nextAction.invoke()
                }
            })
            .also {
                it.show(requireActivity().supportFragmentManager, null)
            }
    }

    /**
     * A logged-in user goes straight to the device check. Otherwise login starts and onReaderEvent
     * picks the flow up after ReaderLoginEvent.
     */
    private fun onReaderClick() {
        if (!LoginService.isLoggedIn()) {
            isThisPageClickReaderTool = true
            LoginRouter.launchLogin(requireContext(), "READER_TOOL", false)
        } else {
            // lifecycleScope.launch uses the main dispatcher by default. Only the device query
            // moves to IO, and starting the activity happens back on the main thread.
            lifecycleScope.launch {
                val list =
                    withContext(Dispatchers.IO) {
                        mDeviceRepo.loadReaderDevices()
                    }
                // With no reader devices the note list opens with the "READER_TOOL" source. With
                // at least one device the camera opens instead.
                if (list.isEmpty()) {
                    val intent = Intent(requireContext(), GardanexNoteListActivity::class.java)
                    intent.putExtra("source", "READER_TOOL")
                    startActivity(intent)
                } else {
                    toCamera(12000)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Unregisters before the view is torn down, so no subscriber below touches binding after
        // the view is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeToolEvent(event: HomeToolEventBase) {
        when (event) {
            is HomeToolRefreshEvent -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    refresh()
                }
            }
            is HomeToolRefreshStickyEvent -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    refresh()
                }
            }
            is HomeToolSelectTabEvent -> {
                lifecycleScope.launchWhenResumed {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginHintEvent(event: LoginHintEvent) {
        mToolBoxAdapter?.notifyDataSetChanged()
    }


    /**
     * Without a threadMode EventBus delivers on the posting thread. The view work below is moved
     * into lifecycleScope.launch, which dispatches to main.
     */
    @Subscribe
    fun onReaderEvent(event: ReaderEvent) {
        when (event) {
            is ReaderLoginEvent -> {
                // Only a login that this page started continues into the reader flow.
                if (!isThisPageClickReaderTool) return
                // Cleared before the asynchronous device query, so a repeated login event does not
                // run the flow twice.
                isThisPageClickReaderTool = false
                lifecycleScope.launch {
                    val list =
                        withContext(Dispatchers.IO) {
                            mDeviceRepo.loadReaderDevices()
                        }
                    if (list.isEmpty()) {
                        val intent = Intent(requireActivity(), GardanexNoteListActivity::class.java)
                        intent.putExtra("source", "READER_TOOL")
                        startActivity(intent)
                    } else {
                        //增加汉王本使用次数统计
                        EventReportAllUtils.instance.newSession()
                        // A new report session is opened before the usage event, so each entry
                        // through this path counts on its own.
                        EventReportAllUtils.instance.report(
                            EventReportAll(
                                type = "tool",
                                sub = "hanvonbook",
                                slot = "work",
                                pageId = EventReportAllUtils.currentPage
                            )
                        )
                        // The same id is passed as both the entry and the sub-entry of the usage
                        // session.
                        HomePageUsageReport.setSession(System.currentTimeMillis(), HomePageUsageReport.gardanexBook, HomePageUsageReport.gardanexBook);

                        toCamera(12000)
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Only overseas builds change the tip banner here; other builds keep whatever visibility the
     * layout sets. The refresh at the end runs on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (BuildInfo.isOverseasBuild()) {
            // 604800000 ms equals seven days. The tip stays hidden for seven days after it was
            // closed, and after that it is hidden only for a logged-in VIP user.
            if (System.currentTimeMillis() - AppBehavior.getTipShownTime() > 604800000L) {
                if (LoginService.isLoggedIn() && VipManager.isVip()) {
                    binding.tipLy.visibility = View.GONE
                } else {
                    binding.tipLy.visibility = View.VISIBLE
                }
            } else {
                binding.tipLy.visibility = View.GONE
            }
        }
        // Reloads on every resume, so recent-tool changes made on other screens show up when the
        // user returns.
        refresh()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView.
        EventBus.getDefault().register(this)
        // getData must finish before init builds the adapters, because both adapters take
        // mToolArray on creation.
        lifecycleScope.launch(Dispatchers.Main) {
            mDataVM.getData()
            init()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChangeEvent(event: VipStateChangeEvent) {
        mToolBoxAdapter?.notifyDataSetChanged()
    }

    /**
     * The sheet offers four import sources. Each choice first reports an "add_water" event and
     * then opens its own importer.
     */
    private fun onAddWaterClick(source: Int) {
        mDocumentPushBottomSheet?.dismiss()
        // Shown through parentFragmentManager, while the removal sheet uses the activity's
        // supportFragmentManager.
        mDocumentPushBottomSheet = DocumentPushBottomSheetDialogFragment(this, getString(R.string.tool_select_title), DocumentPushSource.WATER,
            object : DocumentPushBottomSheetDialogFragment.Listener {
                override fun doConfirm(push: DocumentPush) {
                    when (push) {
                        DocumentPush.PIC_PUSH -> {
                            waterEventReport(source, "album_import", "add_water")
                            toImportPic("ADD_WATER_TOOL", true)
                        }
                        DocumentPush.PDF_PUSH -> {
                            waterEventReport(source, "pdf_import", "add_water")
                            toImportPdf(FileImportType.ADD_WATER_TOOL)
                        }
                        DocumentPush.CAMERA_PUSH -> {
                            waterEventReport(source, "capture", "add_water")
                            toCamera(14000)
                        }
                        DocumentPush.DOCUMENT_PUSH -> {
                            waterEventReport(source, "document", "add_water")
                            mDocumentChooseLauncher.launch(
                                DocumentChooseActivityResultContract.Companion.Param(
                                    source = "ADD_WATER_MARK"
                                )
                            )
                        }
                    }
                    // The sheet is dismissed after any choice, once the importer has been
                    // launched.
                    mDocumentPushBottomSheet?.dismiss()
                }
            })
            .also {
                it.show(parentFragmentManager, null)
            }
    }

    /**
     * Mirror of onAddWaterClick, using "remove_water" reports, the RM_WATER_TOOL picture process,
     * FileImportType.RM_WATER, camera code 18000 and the "RM_WATER_MARK" document source.
     */
    private fun onRmWaterClick(source: Int) {
        mDocumentPushBottomSheet?.dismiss()
        mDocumentPushBottomSheet = DocumentPushBottomSheetDialogFragment(this, getString(R.string.tool_select_title), DocumentPushSource.WATER,
            object : DocumentPushBottomSheetDialogFragment.Listener {
                override fun doConfirm(push: DocumentPush) {
                    when (push) {
                        DocumentPush.PIC_PUSH -> {
                            waterEventReport(source, "album_import", "remove_water")
                            toImportPic("RM_WATER_TOOL", true)
                        }
                        DocumentPush.PDF_PUSH -> {
                            waterEventReport(source, "pdf_import", "remove_water")
                            toImportPdf(FileImportType.RM_WATER)
                        }
                        DocumentPush.CAMERA_PUSH -> {
                            waterEventReport(source, "capture", "remove_water")
                            toCamera(18000)
                        }
                        DocumentPush.DOCUMENT_PUSH -> {
                            waterEventReport(source, "document", "remove_water")
                            mDocumentChooseLauncher.launch(
                                DocumentChooseActivityResultContract.Companion.Param(
                                    source = "RM_WATER_MARK"
                                )
                            )
                        }
                    }
                    mDocumentPushBottomSheet?.dismiss()
                }
            })
            .also {
                it.show(requireActivity().supportFragmentManager, null)
            }
    }

    /**
     * A source of 0 reports slot "latest". Any other source reports the module name, so (1,
     * "capture", "add_water") gives slot "add_water".
     */
    private fun waterEventReport(source: Int, name: String, moudle: String) {
        if (source == 0) {
            EventReportAllUtils.instance.newSession()
            EventReportAllUtils.instance.report(
                EventReportAll(
                    type = "tool",
                    sub = name,
                    slot = "latest",
                    pageId = EventReportAllUtils.currentPage
                )
            )
        } else {
            EventReportAllUtils.instance.newSession()
            EventReportAllUtils.instance.report(
                EventReportAll(
                    type = "tool",
                    sub = name,
                    slot = moudle,
                    pageId = EventReportAllUtils.currentPage
                )
            )
        }
    }

    /**
     * Wraps the feature code in OcrCameraDataImpl.defaultMode, which is the form every camera
     * route in this class goes through.
     */
    private fun toCamera(featureCode: Int) {
        toCamera(OcrCameraDataImpl.defaultMode(featureCode))
    }

    /**
     * The camera receives its settings as Gson JSON under the "data" extra. Fields of
     * OcrCameraDataImpl that Gson cannot serialise do not reach it.
     */
    private fun toCamera(ocrCameraData: OcrCameraDataImpl) {
        val intent = Intent(activity, OcrCameraActivity::class.java)
        intent.putExtra("data", Gson().toJson(ocrCameraData))
        startActivity(intent)
    }

    //使用Matisse选择图片
    private fun toImportPic(process: String, capture: Boolean = true) {
        // Preselects the last used crop type when the keep-last setting is on; otherwise CROP_AUTO
        // is preselected.
        val optional = if (AppSetting.isKeepLastCropType()) UserBehaviorSetting.cropType else ImageCropType.nameOf(ImageCropType.CROP_AUTO)
        // Recorded before launching, so the Matisse result can be tied to the tool that opened the
        // picker.
        mMatisseProcess = process
        // Allows up to 300 images, with capture controlled by the capture flag and three crop
        // options. Import from WX is disabled on overseas builds. The result returns through
        // matisseActivity.
        Matisse.from(this).choose(MimeType.ofImage(), false).countable(true).capture(capture)
            .captureEvent(process !== "PIC_TO_PDF").process(process)
            .captureStrategy(CaptureStrategy(true, AppConfig.getFileProviderAuthority(), "")).maxSelectable(300)
            .addFilter(GifSizeFilter(320, 320, 10485760))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(1).thumbnailScale(0.85f).imageEngine(GlideEngine())
            .setOnSelectedListener { _, _ -> }.showSingleMediaType(true)
            .originalEnable(false).optionalEnable(true).optionalString(optional)
            .optionalArray(
                arrayListOf(
                    ImageCropType.nameOf(ImageCropType.CROP_AUTO),
                    ImageCropType.nameOf(ImageCropType.CROP_A4),
                    ImageCropType.nameOf(ImageCropType.CROP_NONE)
                )
            ).maxOriginalSize(10).autoHideToolbarOnSingleTap(false)
            .modeFixed(false).showPreview(false).canImportWX(!BuildInfo.isOverseasBuild())
            .setOnCheckedListener { }.forLauncher(matisseActivity)
    }

    //使用fileImportActivity导入文件
    private fun toImportPdf(source: String, maxCount: Int = 1, maxPageCount: Int = 300) {
        // Defaults allow one file of up to 300 pages. The merge, sort and extract routes raise
        // maxCount to 20.
        val param = FileImportActivityResultContract.Companion.Param(-1, maxCount = maxCount, maxPageCount = maxPageCount, source = source)
        // Must be set before launch, since fileImportActivity reads it when the result comes back.
        mSource = source
        fileImportActivity.launch(param)
    }

    /**
     * Registered at construction, as AndroidX requires a launcher to be registered before the
     * fragment is created.
     */
    private val fileImportActivity = registerForActivityResult(FileImportActivityResultContract()) {
        // A null or empty result means nothing was chosen. It returns before any usage report or
        // import.
        it ?: return@registerForActivityResult
        if (it.result.isNullOrEmpty()) return@registerForActivityResult
        when (mSource) {
            "RM_WATER_TOOL" -> {
                if (activity is HomeActivity) {
                    lifecycleScope.launch(Dispatchers.IO) {
                    }
                }
            }
            "ADD_WATER_TOOL" -> {
                if (activity is HomeActivity) {
                    lifecycleScope.launch(Dispatchers.IO) {
                    }
                }
            }
            "PDF_TO_EXCEL" -> {
                // The usage session is recorded before the host check, so it is counted even when
                // no import follows.
                val currentTime = System.currentTimeMillis();
                val pdfToolEntryId = HomePageUsageReport.pdfTool;
                val excelEntryId = HomePageUsageReport.pdfTool2Excel;
                HomePageUsageReport.setSession(currentTime, pdfToolEntryId, excelEntryId);

                // The import needs a HomeActivity; a fragment hosted in any other activity skips
                // it.
                if (activity is HomeActivity) {
                    // The result is a JSON array of strings that Gson parses into a list, and that
                    // list is handed on to the import.
                    val list: List<String> = GsonUtils.fromJson<Any>(
                        it.result!!, object :
                            TypeToken<List<String?>?>() {}.type
                    ) as ArrayList<String>
                    // The screen stays on during the import, and the completion callback turns it
                    // off again.
                    keepScreenOn(true)
                    MainLandPdfOperation.importPdf(
                        activity as HomeActivity, PdfType.NORMAL_GENERATE, list,
                        parentId = mDataVM.rootDir.id,
                        docType = OcrDocType.rec.name,
                        subType = OcrSubType.excel.name,
                        processType = OcrProcessType.PDFToExcel.value
                    ) {
                        keepScreenOn(false)
                    }
                }
            }
            "PDF_TO_MERGE" -> {
                val currentTime = System.currentTimeMillis();
                val pdfToolEntryId = HomePageUsageReport.pdfTool;
                val mergeEntryId = HomePageUsageReport.pdfTool2Merged;
                HomePageUsageReport.setSession(currentTime, pdfToolEntryId, mergeEntryId);

                if (activity is HomeActivity) {
                    val list: List<String> = GsonUtils.fromJson<Any>(
                        it.result!!, object :
                            TypeToken<List<String?>?>() {}.type
                    ) as ArrayList<String>
                    keepScreenOn(true)
                    // Same flow as PDF_TO_EXCEL, but it uses PdfType.MERGE with the unknown
                    // subtype and the default process type.
                    MainLandPdfOperation.importPdf(
                        activity as HomeActivity, PdfType.MERGE, list,
                        parentId = mDataVM.rootDir.id,
                        docType = OcrDocType.rec.name,
                        subType = OcrSubType.unknown.name,
                        processType = OcrProcessType.Default.value
                    ) {
                        keepScreenOn(false)
                    }
                }
            }
            "PDF_SORT" -> {
                val currentTime = System.currentTimeMillis();
                val pdfToolEntryId = HomePageUsageReport.pdfTool;
                val sortEntryId = HomePageUsageReport.pdfToolSort;
                HomePageUsageReport.setSession(currentTime, pdfToolEntryId, sortEntryId);

                if (activity is HomeActivity) {
                    val list: List<String> = GsonUtils.fromJson<Any>(
                        it.result!!, object :
                            TypeToken<List<String?>?>() {}.type
                    ) as ArrayList<String>
                    keepScreenOn(true)
                    // Same flow, using PdfType.SORT with the unknown subtype and the default
                    // process type.
                    MainLandPdfOperation.importPdf(
                        activity as HomeActivity, PdfType.SORT, list,
                        parentId = mDataVM.rootDir.id,
                        docType = OcrDocType.rec.name,
                        subType = OcrSubType.unknown.name,
                        processType = OcrProcessType.Default.value
                    ) {
                        keepScreenOn(false)
                    }
                }
            }
            "PDF_TO_LONG_PIC" -> {
                val currentTime = System.currentTimeMillis();
                val pdfToolEntryId = HomePageUsageReport.pdfTool;
                val longImgEntryId = HomePageUsageReport.pdfTool2LongImg;
                HomePageUsageReport.setSession(currentTime, pdfToolEntryId, longImgEntryId);

                if (activity is HomeActivity) {
                    val list: List<String> = GsonUtils.fromJson<Any>(
                        it.result!!, object :
                            TypeToken<List<String?>?>() {}.type
                    ) as ArrayList<String>
                    keepScreenOn(true)
                    // Uses NORMAL_GENERATE like the Excel and Word routes; only the PDFToLongImage
                    // process type tells the output apart.
                    MainLandPdfOperation.importPdf(
                        activity as HomeActivity, PdfType.NORMAL_GENERATE, list,
                        parentId = mDataVM.rootDir.id,
                        docType = OcrDocType.rec.name,
                        subType = OcrSubType.unknown.name,
                        processType = OcrProcessType.PDFToLongImage.value
                    ) {
                        keepScreenOn(false)
                    }
                }
            }
            "PDF_TO_PIC" -> {
                val currentTime = System.currentTimeMillis();
                val pdfToolEntryId = HomePageUsageReport.pdfTool;
                val picEntryId = HomePageUsageReport.pdfTool2Img;
                HomePageUsageReport.setSession(currentTime, pdfToolEntryId, picEntryId);

                if (activity is HomeActivity) {
                    val list: List<String> = GsonUtils.fromJson<Any>(
                        it.result!!, object :
                            TypeToken<List<String?>?>() {}.type
                    ) as ArrayList<String>
                    keepScreenOn(true)
                    // Uses NORMAL_GENERATE with the PDFToImage process type and the unknown
                    // subtype.
                    MainLandPdfOperation.importPdf(
                        activity as HomeActivity, PdfType.NORMAL_GENERATE, list,
                        parentId = mDataVM.rootDir.id,
                        docType = OcrDocType.rec.name,
                        subType = OcrSubType.unknown.name,
                        processType = OcrProcessType.PDFToImage.value
                    ) {
                        keepScreenOn(false)
                    }
                }
            }
            "PDF_EXTRACT" -> {
                val currentTime = System.currentTimeMillis();
                val pdfToolEntryId = HomePageUsageReport.pdfTool;
                val extractEntryId = HomePageUsageReport.pdfToolExtract;
                HomePageUsageReport.setSession(currentTime, pdfToolEntryId, extractEntryId);

                if (activity is HomeActivity) {
                    val list: List<String> = GsonUtils.fromJson<Any>(
                        it.result!!, object :
                            TypeToken<List<String?>?>() {}.type
                    ) as ArrayList<String>
                    keepScreenOn(true)
                    // Same flow, using PdfType.EXTRACT with the unknown subtype and the default
                    // process type.
                    MainLandPdfOperation.importPdf(
                        activity as HomeActivity, PdfType.EXTRACT, list,
                        parentId = mDataVM.rootDir.id,
                        docType = OcrDocType.rec.name,
                        subType = OcrSubType.unknown.name,
                        processType = OcrProcessType.Default.value
                    ) {
                        keepScreenOn(false)
                    }
                }
            }
            "PDF_TO_WORD" -> {
                val currentTime = System.currentTimeMillis();
                val pdfToolEntryId = HomePageUsageReport.pdfTool;
                val wordEntryId = HomePageUsageReport.pdfTool2Word;
                HomePageUsageReport.setSession(currentTime, pdfToolEntryId, wordEntryId);

                if (activity is HomeActivity) {
                    val list: List<String> = GsonUtils.fromJson<Any>(
                        it.result!!, object :
                            TypeToken<List<String?>?>() {}.type
                    ) as ArrayList<String>
                    keepScreenOn(true)
                    // Uses NORMAL_GENERATE with the word subtype and the PDFToWord process type.
                    MainLandPdfOperation.importPdf(
                        activity as HomeActivity, PdfType.NORMAL_GENERATE, list,
                        parentId = mDataVM.rootDir.id,
                        docType = OcrDocType.rec.name,
                        subType = OcrSubType.word.name,
                        processType = OcrProcessType.PDFToWord.value
                    ) {
                        keepScreenOn(false)
                    }
                }
            }
        }
    }


    /**
     * Handles only RESULT_OK and MatisseActivity.RESULT_CAPTURE. Any other result code, or a
     * result with no data, is ignored.
     */
    private val matisseActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.also { it1 ->
                lifecycleScope.launch(Dispatchers.Main) {
                }
            }
        } else if (it.resultCode == MatisseActivity.RESULT_CAPTURE) {
            it.data?.also { it1 ->
                lifecycleScope.launch(Dispatchers.Main) {
                }
            }
        }
    }

    internal val mPdfPageDisplayLauncher =
        registerForActivityResult(PdfPageDisplayActivityResultContract()) {
            // A null result means the display screen returned nothing, and the callback stops
            // there.
            it ?: return@registerForActivityResult
            lifecycleScope.launch {
            }
        }

    private val mCompilePdfLauncher =
        registerForActivityResult(CompilePdfActivityResultContract()) {
            it ?: return@registerForActivityResult
            lifecycleScope.launch {
            }
        }

    internal val mPdfToLongPicLauncher =
        registerForActivityResult(PdfToLongPicActivityResultContract()) {
            it ?: return@registerForActivityResult
            lifecycleScope.launch {
            }

        }

    internal val mRecognitionDisplayActivity =
        registerForActivityResult(RecognitionDisplayActivityResultContract()) {
        }

    /**
     * Shared by both watermark sheets, which tell the chooser apart by the "ADD_WATER_MARK" or
     * "RM_WATER_MARK" source.
     */
    private val mDocumentChooseLauncher =
        registerForActivityResult(DocumentChooseActivityResultContract()) {
        }
}
