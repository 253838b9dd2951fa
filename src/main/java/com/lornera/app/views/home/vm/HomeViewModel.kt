/*
 * Holds the home screen's data and turns its button presses into navigation events and usage
 * reports. refreshHome runs on a background dispatcher. It reloads the user id first, then by flag
 * the recent documents, the banner and the tool grid, and on every call the device list; the
 * prepare wrappers only pick flags. The banner loads in its own coroutine and announces itself
 * through bannerRefreshedFlow, so it may not be ready when refreshHome returns. The PDF import
 * methods parse a JSON list of entries, keep the screen on while the import runs and hand results
 * to listener callbacks, while toCreate maps a tool key to reports, events and a process-start
 * event.
 */
package com.lornera.app.views.home.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.api.extension.HomePageUsageReport
import app.ext.keepScreenOn
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.comp_pdf.enumeration.PdfType
import com.lornera.app.document.repository.DBDeviceRepo
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.domain.entity.DocInfo
import com.lornera.app.domain.entity.RecentlyDocInfo
import com.lornera.app.domain.repository.DocInfoRepo
import com.lornera.app.domain.service.FinalImageService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.HomeFuncButtonEvent
import com.lornera.app.mob.ProcessStartEvent
import com.lornera.app.mob.abTest.ABTestManager
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.home.bean.BannerBean
import com.lornera.app.views.home.bean.HomeBean
import com.lornera.app.views.home.tool.HomeBannerRepo
import com.lornera.app.views.home.tool.MyToolsManager
import com.lornera.app.views.home.tool.ToolRecentUsedManager
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.viewModel.BaseViewModel
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDevice
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.google.gson.reflect.TypeToken
import app.event.HomeRefreshToolRed
import app.event.HomeSelectTool
import app.event.HomeSetCurrentRefresh
import app.event.HomeToolRefreshEvent
import app.netstate.WarmStartSplashAdSpareMeEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.ArrayList
import java.util.HashMap

/**
 * Each refresh replaces its list fields with new lists rather than editing them in place. A reader
 * sees new data only by reading the field again after refreshHome returns or, for banners, after
 * bannerRefreshedFlow emits.
 */
class HomeViewModel : BaseViewModel() {

    /**
     * Each alias is a getter that returns the repository object on every access; nothing is cached
     * in this class.
     */
    private val mDocRepo get() = DocInfoRepo
    private val mDirRepo get() = DBDirRepo
    private val mDeviceRepo get() = DBDeviceRepo

    /**
     * Local id of the signed-in user, set at the start of every refreshHome to the user's localId,
     * or 0L when there is no user info. Every repository query here, including getRootDir, reads
     * it, so calls made before the first refresh use 0L.
     */
    var mUseId = 0L

    /**
     * 我的文档的本地数据
     *
     */
    var mDocSelectArray = listOf<DocInfo>()
    /**
     * Recent documents as the repository returned them; mDocSelectArray holds one DocInfo per
     * entry in the same order, so an index into one list matches the other.
     */
    var mDocArray = listOf<RecentlyDocInfo>()

    /**
     * Replaced only when the banner source reports new content, so a refresh with nothing new
     * leaves the previous banners in place.
     */
    var mBannerArray = mutableListOf<BannerBean>()

    /**
     * Holds at most one HomeBean carrying up to eight tools, and is empty when no tools are
     * configured.
     */
    var mMyToolArray = mutableListOf<HomeBean>()

    /**
     * Replaced on every refreshHome with a mutable copy of the current user's devices.
     */
    var mOcrDeviceArray = mutableListOf<OcrDevice>()

    /**
     * replay = 1 keeps the last signal, so a collector that subscribes after the banner loaded is
     * still told once. The Unit carries no data; readers take the list from mBannerArray.
     */
    private val mBannerRefreshedFlow = MutableSharedFlow<Unit>(replay = 1)
    /**
     * Read-only view for collectors; only this class can emit.
     */
    val bannerRefreshedFlow = mBannerRefreshedFlow.asSharedFlow()

    val adapterReady = MutableLiveData(false)

    /**
     * Loads the user's recently checked documents and rebuilds both document lists from them. A
     * failing query is logged and treated as an empty result, so both lists are then cleared
     * rather than left stale. The result is always true.
     */
    private suspend fun initDocData(): Boolean {
        val lastCheckDocs = try {
            mDocRepo.findLastCheckDocs(mUseId)
        } catch (e: Throwable) {
            Log.e("DocDelegate", e.toString())
            emptyList<RecentlyDocInfo>()
        }
        // Copies the shared fields one by one into DocInfo, keeping order; three recent documents
        // yield three DocInfo at the same indices.
        val localListSelectData = lastCheckDocs.map { doc ->
            DocInfo(
                doc.docId,
                doc.docName,
                doc.docType,
                doc.subType,
                doc.pageCount,
                doc.createTime,
                doc.lastModifiedTime,
                doc.thumbPath,
                doc.syncInfo
            )
        }
        // Both lists are assigned together after the mapping, so they have the same length after
        // each load.
        mDocArray = lastCheckDocs
        mDocSelectArray = localListSelectData
        return true
    }

    /**
     * Suspends on the device repository; an exception here is not caught in this method and so
     * propagates out of refreshHome.
     */
    private suspend fun getDeviceList() {
        mOcrDeviceArray = mDeviceRepo.getDevicesByUser(mUseId).toMutableList()
    }

    /**
     * Builds the tool grid from the user's optional tools and returns whether mMyToolArray was
     * replaced.
     */
    private suspend fun getHomeToolBeans(): Boolean {
        val homeToolArray = mutableListOf<HomeBean>()
        val options = MyToolsManager.getOptional()
        val homeBean = HomeBean()
        // Only the first eight options are used, in order: with ten options the bean gets options
        // 0 to 7, with three it gets 0 to 2.
        if (options.size >= 1) homeBean.homeChildList.add(options[0])
        if (options.size >= 2) homeBean.homeChildList.add(options[1])
        if (options.size >= 3) homeBean.homeChildList.add(options[2])
        if (options.size >= 4) homeBean.homeChildList.add(options[3])
        if (options.size >= 5) homeBean.homeChildList.add(options[4])
        if (options.size >= 6) homeBean.homeChildList.add(options[5])
        if (options.size >= 7) homeBean.homeChildList.add(options[6])
        if (options.size >= 8) homeBean.homeChildList.add(options[7])
        // With no options the grid list stays empty instead of holding a bean with no children.
        if (homeBean.homeChildList.size > 0) {
            homeToolArray.add(homeBean)
        }
        // List inequality compares element by element with equals. A debug build replaces the list
        // on every call, so the method returns true there. The copy keeps mMyToolArray separate
        // from the local list.
        if (mMyToolArray != homeToolArray || BuildInfo.isDebug()) {
            mMyToolArray = homeToolArray.toMutableList()
            return true
        }
        return false
    }

    /**
     * Runs on Dispatchers.Default. The user id is fetched before anything else because every
     * loader after it queries by mUseId. Results are written into the fields, not returned: the
     * block's value is the Unit from getDeviceList, so the Boolean results of initDocData and
     * getHomeToolBeans are discarded.
     */
    suspend fun refreshHome(
        isRefreshTool: Boolean,
        isRefreshBanner: Boolean,
        isRefreshData: Boolean
    ) = withContext(Dispatchers.Default) {
        mUseId = UserRepo.getUserInfo()?.localId ?: 0L
        if (isRefreshData) initDocData()
        // The banner is launched in viewModelScope rather than awaited, so refreshHome may return
        // before it loads, and the load is cancelled if the ViewModel is cleared.
        if (isRefreshBanner) {
            viewModelScope.launch {
                val banner = withContext(Dispatchers.Default) { HomeBannerRepo.getBanner() }
                // Unchanged banner data emits nothing, so collectors are signalled only when
                // mBannerArray has been replaced.
                if (banner.isNew) {
                    mBannerArray = banner.list as MutableList<BannerBean>
                    mBannerRefreshedFlow.emit(Unit)
                }
            }
        }
        if (isRefreshTool) getHomeToolBeans()
        // The device list is reloaded on every call, whatever the flags say.
        getDeviceList()
    }

    /** What HomeDelegate's handlers prepare before they refresh the adapter, as refreshHome flags. */
    suspend fun prepareViewData() = refreshHome(isRefreshTool = true, isRefreshBanner = true, isRefreshData = true)

    /**
     * Same flags as prepareViewData, so a full refresh.
     */
    suspend fun prepareHomeData() = refreshHome(isRefreshTool = true, isRefreshBanner = true, isRefreshData = true)

    /**
     * Also a full refresh with identical flags.
     */
    suspend fun prepareHomeDataAccount() = refreshHome(isRefreshTool = true, isRefreshBanner = true, isRefreshData = true)

    /**
     * Refreshes tools and devices only; documents and banners stay as they were.
     */
    suspend fun prepareHomeDataTool() = refreshHome(isRefreshTool = true, isRefreshBanner = false, isRefreshData = false)

    /**
     * Full refresh, the same as prepareHomeData.
     */
    suspend fun prepareLoginData() = refreshHome(isRefreshTool = true, isRefreshBanner = true, isRefreshData = true)

    /**
     * All flags are false, so only mUseId and the device list are reloaded.
     */
    suspend fun prepareReaderData() = refreshHome(isRefreshTool = false, isRefreshBanner = false, isRefreshData = false)

    /**
     * Reloads documents, tools and devices but leaves the banners alone.
     */
    suspend fun prepareResumeData() = refreshHome(isRefreshTool = true, isRefreshBanner = false, isRefreshData = true)

    /** The first page's final image of [doc], made if missing. */
    suspend fun findThumbPath(doc: RecentlyDocInfo): String? = FinalImageService.getFinalImage(doc)

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the getRootDir()
     * function, which would otherwise share that name. Each read queries the repository anew.
     */
    @get:JvmName("rootDirValue")
    val rootDir: OcrDirectory get() = getRootDir()

    /**
     * runBlocking lets non-suspending code call this, at the cost of blocking the caller until the
     * lookup on Dispatchers.Default finishes. The directory is found or created for the current
     * mUseId.
     */
    fun getRootDir(): OcrDirectory {
        return runBlocking(Dispatchers.Default) { mDirRepo.findOrCreateRootDir(mUseId) }
    }

    /**
     * Receives the result of an image-mode PDF operation; each item wraps one image path that the
     * operation produced.
     */
    interface HomeImportPdfImageResultListener {
        fun onSuccess(imageArray: List<ImgBoxDetection>)
        fun onFailed(errorCode: Int, msg: String)
    }

    /**
     * Parses result as a JSON array of PdfEntry and has the PDF operation turn the entries into
     * images. Both outcomes switch keep-screen-on off and hide the loading UI. Only success
     * reaches callBack; a failure shows msg as a toast without calling callBack.onFailed.
     */
    fun importPdfImageResult(
        result: String,
        homeActivity: HomeActivity,
        callBack: HomeImportPdfImageResultListener,
        onDone: () -> Unit = {}
    ) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, which Gson
        // needs to build PdfEntry objects instead of maps.
        val pdfEntries = GsonUtils.fromJson<ArrayList<PdfEntry>>(
            result,
            object : TypeToken<ArrayList<PdfEntry?>?>() {
            }.type
        )
        // Kept on for the whole operation; each callback branch below switches it off first.
        homeActivity.keepScreenOn(true)
        MainLandPdfOperation
            .operationImages(homeActivity, pdfEntries, object : MainLandPdfOperation.ImagesCallback {
                override fun onSuccess(imageArray: List<String>) {
                    homeActivity.keepScreenOn(false)
                    homeActivity.hideLoading()
                    // Building the list and calling back happen on the UI thread, so callBack and
                    // onDone may touch views.
                    ThreadUtils.runOnUiThread {
                        // An empty result ends here: neither callBack nor onDone runs, though the
                        // screen flag and loading UI were already reset.
                        if (imageArray.isEmpty()) return@runOnUiThread

                        val selectQuestionArray = mutableListOf<ImgBoxDetection>()
                        imageArray.forEach {
                            selectQuestionArray.add( ImgBoxDetection().apply {
                                this.inPath = (it)
                            }
                            )
                        }
                        // onDone runs only after callBack.onSuccess returns.
                        callBack.onSuccess(selectQuestionArray)
                        onDone()
                    }
                }

                override fun onFailed(errorCode: Int, msg: String) {
                    homeActivity.keepScreenOn(false)
                    ToastInstanceUtils.showToast(msg)
                    homeActivity.hideLoading()
                }
            })
    }


    /**
     * Receives the ids of the documents that a PDF import created.
     */
    interface HomeImportPdfResultListener {
        fun onSuccess(docIdArray: List<Long>)
        fun onFailed(errorCode: Int, msg: String)
    }

    /**
     * Follows the same flow as importPdfImageResult, except that the PDF is imported as documents
     * into the user's root directory with the given type, subtype and processType, and the
     * callback gets document ids.
     */
    fun importPdfResult(
        result: String,
        homeActivity: HomeActivity,
        pdfType: PdfType,
        docType: String,
        subType: String,
        processType: Int,
        callBack: HomeImportPdfResultListener,
        onDone: () -> Unit = {}
    ) {
        val pdfEntries = GsonUtils.fromJson<ArrayList<PdfEntry>>(
            result,
            object : TypeToken<ArrayList<PdfEntry?>?>() {
            }.type
        )
        homeActivity.keepScreenOn(true)
        // getRootDir blocks here until the root directory id is known, before the import starts.
        MainLandPdfOperation.importPdf(
            homeActivity,
            pdfType,
            pdfEntries,
            getRootDir().id,
            docType,
            subType,
            processType,
            object : MainLandPdfOperation.DocIdsCallback {
                override fun onSuccess(docIdArray: List<Long>) {
                    homeActivity.keepScreenOn(false)
                    homeActivity.hideLoading()

                    // No documents means no callbacks at all, only the reset of the screen flag
                    // and loading UI above.
                    if (docIdArray.isEmpty()) return
                    // Unlike the image import, callBack runs on whatever thread the operation
                    // reports from, and only onDone is posted to the UI thread. The ids are passed
                    // as a fresh mutable copy.
                    callBack.onSuccess(docIdArray.toMutableList())
                    ThreadUtils.runOnUiThread { onDone() }
                }

                // Failure only shows the message as a toast; callBack.onFailed is not called.
                override fun onFailed(errorCode: Int, msg: String) {
                    homeActivity.keepScreenOn(false)
                    ToastInstanceUtils.showToast(msg)
                    homeActivity.hideLoading()
                }
            }
        )
    }

    /**
     * Sends one event with page set to home and the enum names as module and name. The traceId is
     * the current shared id only when withTraceId is true, and an empty string otherwise.
     * Attributes are passed only when non-null and non-empty; otherwise the constructor is called
     * without them, so EventReportAll's own default applies.
     */
    fun reportToAll(
        module: EventReportAllUtils.Moudle,
        name: EventReportAllUtils.Name,
        withTraceId: Boolean = false,
        attributes: HashMap<String, Any>? = hashMapOf()
    ) {
        EventReportAllUtils.instance.report(
            if (attributes.isNullOrEmpty()) EventReportAll(
                page = "home",
                module = module.name,
                name = name.name,
                traceId = if (withTraceId) EventReportAllUtils.traceId else ""
            ) else EventReportAll(
                page = "home",
                module = module.name,
                name = name.name,
                traceId = if (withTraceId) EventReportAllUtils.traceId else "",
                attributes = attributes
            )
        )
    }

    /**
     * Maps a tool key to its side effects: a usage report, a session start and a process type. Any
     * non-null key other than PDF_TOOL is first stored as recently used, with refresh events
     * posted around it, and this includes non-tool keys such as MORE_TOOL. Unknown keys and null
     * match no branch and have no further effect.
     */
    fun toCreate(url: String?) {
        // Stays null for keys that only navigate or report, which skips the process-start report
        // at the end.
        var event: ProcessStartEvent.Companion.Process? = null
        if (url != null && url != "PDF_TOOL") {
            // Posted before the recent-use list is updated; HomeToolRefreshEvent follows after the
            // update.
            EventBus.getDefault().post(HomeRefreshToolRed(""))
            ToolRecentUsedManager.putRecent(url)
            EventBus.getDefault().post(HomeToolRefreshEvent(""))

        }
        // Most tool keys call refreshTraceId first and then report with withTraceId set to true,
        // so the report carries the new trace id. Keys without that step report with an empty
        // trace id.
        when (url) {
            "EXCEL_TOOL" -> {
                //表格扫描
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.excel_scan,true)
                // setSession takes the start time and two usage keys; in most branches both keys
                // are the same.
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.scan2Excel,
                    HomePageUsageReport.scan2Excel
                )

                event = ProcessStartEvent.Companion.Process.TABLE_REC
            }

            "WORD_TOOL" -> {
                //Word扫描
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.word_scan,true)
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.scan2Word,
                    HomePageUsageReport.scan2Word
                )

                event = ProcessStartEvent.Companion.Process.LAYOUT_REC
            }

            "PIC_TO_PDF" -> {
                //图片转PDF
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.image2pdf,true)
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.image2Pdf,
                    HomePageUsageReport.image2Pdf
                )


                event = ProcessStartEvent.Companion.Process.IMAGE_TO_PDF
            }

            "PDF_TOOL" -> {
                //pdf工具
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.pdf_tool,true)
                // Here, as in IMPORT_PIC, the two session keys differ, and the second is docScan.
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.pdfToolAlt,
                    HomePageUsageReport.docScan
                )


                event = ProcessStartEvent.Companion.Process.PDF_TOOL

                // Also posts HomeSelectTool with 4, after the process type has been chosen.
                EventBus.getDefault().post(HomeSelectTool(4))


            }

            "PPT_TOOL" -> {
                //截屏拍摄
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.ppt_scan,true)
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.screenScan,
                    HomePageUsageReport.screenScan
                )


                event = ProcessStartEvent.Companion.Process.TAKE_SCREEN
            }

            "IMPORT_PDF" -> {
                //导入PDF
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.pdf_import)

                // Reports without refreshing the trace id and starts no session.
                event = ProcessStartEvent.Companion.Process.IMPORT_PDF
            }

            "TEST_PAPER_TOOL" -> {
                //试卷扫描
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.paper_clear,true)
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.testPaperScan,
                    HomePageUsageReport.testPaperScan
                )


                event = ProcessStartEvent.Companion.Process.TAKE_TEST_PAPER
            }

            "CARD_TOOL" -> {
                //名片扫描
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.card_scan,true)
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.cardScan,
                    HomePageUsageReport.cardScan
                )


                event = ProcessStartEvent.Companion.Process.CARD_SCAN
            }

            "SCAN_TOOL" -> {
                //文档扫描
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.document_scan,true)
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.docScan,
                    HomePageUsageReport.docScan
                )


                event = ProcessStartEvent.Companion.Process.DOC_SCAN
            }

            "ADD_WATER_TOOL" -> {
                //加水印
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.add_water,true)
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.addWater,
                    HomePageUsageReport.addWater
                )

                event = ProcessStartEvent.Companion.Process.ADD_WATER
            }

            "INVOICE_TOOL" -> {
                //发票识别
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.invoice_scan,true)
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.invoice,
                    HomePageUsageReport.invoice
                )


                event = ProcessStartEvent.Companion.Process.INVOICE
            }

            "RARELY_TOOL" -> {
                //生僻字识别
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.rarely)

                // Like IMPORT_PDF, this keeps the current trace id out of the report and starts no
                // session.
                event = ProcessStartEvent.Companion.Process.RARELY_CHAR_REC
            }

            "READER_TOOL" -> {
                //书城识别
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.hanvonbook,true)

                // Setting event before or after setSession makes no difference, because event is
                // read only after the when.
                event = ProcessStartEvent.Companion.Process.READER_CHAR_REC
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.gardanexBook,
                    HomePageUsageReport.gardanexBook
                )

            }

            "TEXT_TOOL" -> {
                //文字识别
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.text_recgonize,true)
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.charReg,
                    HomePageUsageReport.charReg
                )


                event = ProcessStartEvent.Companion.Process.TEXT_REC
            }

            "ID_PHOTO_TOOL" -> {
                //证照
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.id_photo,true)
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.idPhoto,
                    HomePageUsageReport.idPhoto
                )


                event = ProcessStartEvent.Companion.Process.ID_PHOTO
            }

            "HAND_TOOL" -> {
                //手写识别
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.handwriting_recgonize,true)
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.handwritingReg,
                    HomePageUsageReport.handwritingReg
                )


                event = ProcessStartEvent.Companion.Process.HAND_WRITING_REC
            }

            "FLEXIBLE_TOOL" -> {
                //图片矫正
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.image_correct,true)
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.imageCorrect,
                    HomePageUsageReport.imageCorrect
                )

                event = ProcessStartEvent.Companion.Process.IMAGE_CORRECTION
            }

            "RM_WATER_TOOL" -> {
                //去水印
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.rmWaterMark,true)

                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.removeWaterMark,
                    HomePageUsageReport.removeWaterMark
                )


                event = ProcessStartEvent.Companion.Process.RmWaterMark
            }

            "COMPOSITION_TOOL" -> {
                //作文纠错
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.composition,true)
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.composition,
                    HomePageUsageReport.composition
                )
                event = ProcessStartEvent.Companion.Process.COMPOSITION
            }

            "TACK_TRANSLATION" -> {
                //拍照翻译
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.translate,true)
                event = ProcessStartEvent.Companion.Process.TACK_TRANSLATION
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.translation,
                    HomePageUsageReport.translation
                )

            }

            "TACK_EXTRACT_QUESTION" -> {
                //题库提取
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.extractQuestion,
                    HomePageUsageReport.extractQuestion
                )


                // This key starts a session but sends no reportToAll event.
                event = ProcessStartEvent.Companion.Process.TACK_EXTRACT_QUESTION
            }

            "TAKE_EXTRACTING_LINE" -> {
                //划线提取
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.take_extracting_line,true)
                event = ProcessStartEvent.Companion.Process.TAKE_EXTRACTING_LINE
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.takeExtractingLine,
                    HomePageUsageReport.takeExtractingLine
                )

            }

            "TACK_CONTRACT" -> {
                //合同比对
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.take_contract,true)
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.takeContract,
                    HomePageUsageReport.takeContract
                )


                event = ProcessStartEvent.Companion.Process.TAKE_CONTRACT
            }

            "IMPORT_PIC" -> {
                //导入图片
                EventReportAllUtils.instance.refreshTraceId()
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.album_import,true)
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.albumImport,
                    HomePageUsageReport.docScan
                )

                event = ProcessStartEvent.Companion.Process.IMPORT_PIC
            }

            "SIGN" -> {
                //电子签名
            }

            "TO_HOME_DOC_ALL" -> {
                // Reports under the latest_document module and posts HomeSetCurrentRefresh with 1;
                // no process-start event follows.
                reportToAll(EventReportAllUtils.Moudle.latest_document, EventReportAllUtils.Name.total)
                EventBus.getDefault().post(HomeSetCurrentRefresh(1))
            }

            "MORE_TOOL" -> {
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.tool_more)
                HomeFuncButtonEvent(HomeFuncButtonEvent.Companion.Function.MORE).report()
                // Sends two reports, then posts HomeSetCurrentRefresh with 2.
                EventBus.getDefault().post(HomeSetCurrentRefresh(2))
            }

            "EDIT_TOOL" -> {
                // Counts the click for the HOME_TOOL test group before the usual reports; no
                // process starts.
                ABTestManager.reportClick(ABTestManager.TestGroup.HOME_TOOL)
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.edit)
                HomeFuncButtonEvent(HomeFuncButtonEvent.Companion.Function.EDIT).report()
            }

            "HOME_SCAN" -> {}

            "PDF_TO_PIC" -> {
                // The PDF conversion keys report without a trace id and start no session, but each
                // still sets a process type.
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.pdf2image)
                event = ProcessStartEvent.Companion.Process.PDF_TO_PIC
            }

            "PDF_TO_LONG_PIC" -> {
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.pdf2longImage)
                event = ProcessStartEvent.Companion.Process.PDF_TO_LONG_PIC
            }

            "PDF_TO_EXCEL" -> {
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.pdf2excel)
                event = ProcessStartEvent.Companion.Process.PDF_TO_EXCEL
            }

            "PDF_TO_MERGE" -> {
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.pdfmerge)
                event = ProcessStartEvent.Companion.Process.PDF_TO_MERGE

            }

            "PDF_TO_WORD" -> {
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.pdf2word)
                event = ProcessStartEvent.Companion.Process.PDF_TO_WORD
            }

            "PDF_SORT" -> {
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.pdfsort)
                event = ProcessStartEvent.Companion.Process.PDF_SORT
            }

            "PDF_EXTRACT" -> {
                reportToAll(EventReportAllUtils.Moudle.mine_tool,EventReportAllUtils.Name.pdfextract)
                event = ProcessStartEvent.Companion.Process.PDF_EXTRACT
            }

            "IMPORT_WX_PDF" -> {
                reportToAll(EventReportAllUtils.Moudle.latest_document,EventReportAllUtils.Name.wx_import)
                // Only reports and posts this event; no process type is set.
                EventBus.getDefault().post(WarmStartSplashAdSpareMeEvent(""))
                //微信导入
            }
        }

        // Reports the chosen process once per call, with HOME as the trigger place.
        if (event != null) {
            ProcessStartEvent(event, ProcessStartEvent.Companion.TriggerPlace.HOME).report()
        }
    }
}
