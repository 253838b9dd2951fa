/*
 * Builds the grouped sections of tools for a home tool page and routes a tapped tool key to
 * analytics, recent-use tracking and a process-start report. getData and getCompileData both clear
 * one shared staging list. They append a ToolEntry for each non-empty category, in the order
 * ToolTitle.convert returns, and then point mToolArray at that same list. getCompileData also puts
 * the optional section first and disables, in the later sections, any tool whose url already
 * appears in it. toCreate turns a url key into session, report and Process values, and getRootDir
 * blocks until the repository returns the current user's root directory.
 */
package com.lornera.app.views.home.vm

import app.event.HomeRefreshToolRed
import app.event.HomeSelectTool
import app.event.HomeToolRefreshEvent
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.ProcessStartEvent
import com.lornera.app.mob.ProcessStartEvent.Companion.Process
import com.lornera.app.model.EventReportAll
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.home.bean.HomeBean
import com.lornera.app.views.home.bean.ToolEntry
import com.lornera.app.views.home.tool.ToolRecentUsedManager
import com.lornera.app.views.home.tool.ToolTitle
import com.lornera.common.base.viewModel.BaseViewModel
import com.lornera.lib_database.doc.entity.OcrDirectory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

class ToolViewModel : BaseViewModel() {
    /**
     * Read once when the view model is built and refreshed only by getData, so getCompileData and
     * getRootDir use whatever id was last stored; it is 0L when UserRepo returns no user.
     */
    var mUseId = UserRepo.getUserInfo()?.localId ?: 0L
    /**
     * After either build this holds the same list object as mToolTempArray, not a copy, so the
     * next build's clear() also empties what callers got from here.
     */
    var mToolArray = mutableListOf<ToolEntry>()
    /**
     * Staging list that the create* methods append to; each entry's index is the list size just
     * before the add, so indices run 0, 1, 2 with no gaps.
     */
    private val mToolTempArray = mutableListOf<ToolEntry>()
    /**
     * Replaced on each build; the category loops walk it in order, so its order decides the
     * section order in mToolArray.
     */
    private var mTitles = ToolTitle.convert(true)

    private var mOptionalBeans = mutableListOf<HomeBean.HomeChild>() //选装
    private var mRecentBeans = mutableListOf<HomeBean.HomeChild>()   //最近使用
    private var mScanBeans = mutableListOf<HomeBean.HomeChild>()     //扫描工具
    private var mFormatBeans = mutableListOf<HomeBean.HomeChild>()   //格式转换
    private var mEducationalBeans = mutableListOf<HomeBean.HomeChild>()  //教辅批阅
    private var mPdfToolBeans = mutableListOf<HomeBean.HomeChild>()  //PDF处理
    private var mPicToolBeans = mutableListOf<HomeBean.HomeChild>()  //图片处理

    /**
     * A getter, so every access goes straight to the DBDirRepo object and no reference is cached
     * in the view model.
     */
    private val mDirRepo: DBDirRepo
        get() = DBDirRepo

    /**
     * Builds the sections with the optional group first, then the categories from
     * ToolTitle.convert(true), and marks duplicates of optional tools as not operable. When
     * isCreate is true it also reloads mTempOptionalBeans.
     */
    fun getCompileData(isCreate: Boolean) {
        mToolTempArray.clear()
        mOptionalBeans.clear()
        // Runs before the category loop so that a non-empty optional entry is added at index 0,
        // which the disabling pass below depends on.
        createOptionalBean(isCreate)
        mTitles = ToolTitle.convert(true)
        mTitles.forEach {
            // USED, OPTIONAL or any other title falls to the empty else branch, because those
            // groups are only built by their own methods.
            when (it) {
                ToolTitle.SCAN -> createScanBean()
                ToolTitle.FORMAT -> createFormatBean()
                ToolTitle.EDU -> createEducationalBean()
                ToolTitle.IMAGE -> createPicToolBean()
                ToolTitle.PDF -> createPdfToolBean()
                else -> {}
            }
        }
        // From here mToolArray and mToolTempArray are the same list, so the loop below changes the
        // children that callers see.
        mToolArray = mToolTempArray
        val optionalUrl = mOptionalBeans.map {
            it.url
        }
        // A hash set gives a constant-time lookup per child; repeated urls collapse into one key.
        val optionalSet = optionalUrl.toHashSet()
        //已在选装中的工具，在其他分类中不可操作
        mToolArray.forEachIndexed { index, toolEntry ->
            if (index != 0) {
                toolEntry.list.forEach { homeChild ->
                    if (optionalSet.contains(homeChild.url)) {
                        // Example: if optional holds url A and the scan section at index 1 also
                        // lists A, that scan child gets setOperate(false), while the optional copy
                        // at index 0 is left as it is.
                        homeChild.setOperate(false)
                    }
                }
            }
        }
    }

    /**
     * Builds the sections with the recently used group first when it has entries. Unlike
     * getCompileData it refreshes mUseId, adds no optional group and disables nothing.
     */
    fun getData() {
        val user = UserRepo.getUserInfo()
        // Refreshed here so that later getRootDir calls use the user who is current at this build.
        mUseId = user?.localId ?: 0L
        mToolTempArray.clear()

        mRecentBeans.clear()
        createRecentBean()
        // The recent group is built before convert is called because its emptiness is the
        // argument, so the title list can differ depending on whether anything was recently used.
        mTitles = ToolTitle.convert(mRecentBeans.isEmpty())
        mTitles.forEach {
            when (it) {
                ToolTitle.SCAN -> createScanBean()
                ToolTitle.FORMAT -> createFormatBean()
                ToolTitle.EDU -> createEducationalBean()
                ToolTitle.IMAGE -> createPicToolBean()
                ToolTitle.PDF -> createPdfToolBean()
                else -> {}
            }
        }
        // Same aliasing as in getCompileData: mToolArray now refers to the staging list.
        mToolArray = mToolTempArray
    }

    /**
     * Replaces mRecentBeans with a fresh list from ToolTitle.fromTitle and adds a section only
     * when the list is non-empty. All the create* methods below follow this same pattern.
     */
    private fun createRecentBean() {
        mRecentBeans = ToolTitle.fromTitle(ToolTitle.USED)
        if (mRecentBeans.isNotEmpty()) {
            // Example: with an empty staging list this entry gets index 0; if it is empty and
            // skipped, the next non-empty category takes index 0 instead.
            mToolTempArray.add(ToolEntry(mToolTempArray.size,ToolTitle.USED, mRecentBeans))
        }
    }

    private fun createScanBean() {
        mScanBeans = ToolTitle.fromTitle(ToolTitle.SCAN)
        if (mScanBeans.isNotEmpty()) {
            // If no recent entry was added, a scan section created first here takes index 0;
            // otherwise it takes the next free index.
            mToolTempArray.add(ToolEntry(mToolTempArray.size,ToolTitle.SCAN, mScanBeans))
        }
    }

    private fun createFormatBean() {
        mFormatBeans = ToolTitle.fromTitle(ToolTitle.FORMAT)
        if (mFormatBeans.isNotEmpty()) {
            mToolTempArray.add(ToolEntry(mToolTempArray.size,ToolTitle.FORMAT, mFormatBeans))
        }
    }

    private fun createEducationalBean() {
        mEducationalBeans = ToolTitle.fromTitle(ToolTitle.EDU)
        if (mEducationalBeans.isNotEmpty()) {
            mToolTempArray.add(ToolEntry(mToolTempArray.size,ToolTitle.EDU, mEducationalBeans))
        }
    }

    private fun createPdfToolBean() {
        mPdfToolBeans = ToolTitle.fromTitle(ToolTitle.PDF)
        if (mPdfToolBeans.isNotEmpty()) {
            // createPdfToolBean and createPicToolBean are called in the order ToolTitle.convert
            // lists PDF and IMAGE, not in the order they are declared here.
            mToolTempArray.add(ToolEntry(mToolTempArray.size,ToolTitle.PDF, mPdfToolBeans))
        }
    }

    private fun createPicToolBean(){
        mPicToolBeans = ToolTitle.fromTitle(ToolTitle.IMAGE)
        if (mPicToolBeans.isNotEmpty()) {
            mToolTempArray.add(ToolEntry(mToolTempArray.size,ToolTitle.IMAGE, mPicToolBeans))
        }
    }

    //isCreate 为 true 时同时刷新 mTempOptionalBeans
    private fun createOptionalBean(isCreate: Boolean) {
        // Only a create build refreshes mTempOptionalBeans; other builds leave the list it held
        // before, which may differ from mOptionalBeans.
        if (isCreate) {
            mTempOptionalBeans = ToolTitle.fromTitle(ToolTitle.OPTIONAL)
        }
        // A separate fromTitle call from the one above, so mTempOptionalBeans and mOptionalBeans
        // are two distinct list objects even when both are loaded in the same build.
        mOptionalBeans = ToolTitle.fromTitle(ToolTitle.OPTIONAL)
        if (mOptionalBeans.isNotEmpty()) {
            mToolTempArray.add(ToolEntry(mToolTempArray.size,ToolTitle.OPTIONAL, mOptionalBeans))
        }
    }

    /**
     * Public and written only by createOptionalBean when isCreate is true; until the first such
     * call it is an empty list.
     */
    var mTempOptionalBeans = mutableListOf<HomeBean.HomeChild>() //选装

    /**
     * Without this rename the property getter would compile to getRootDir(), clashing on the JVM
     * with the function of the same name below.
     */
    @get:JvmName("rootDirValue")
    val rootDir: OcrDirectory get() = getRootDir()

    /**
     * Each call, including each read of rootDir, runs the repository lookup again for the current
     * mUseId and blocks the calling thread until it finishes.
     */
    fun getRootDir(): OcrDirectory {
        // runBlocking blocks the calling thread until findOrCreateRootDir returns, and the
        // repository call runs on the dispatcher from Dispatchers.IO.
        return runBlocking(Dispatchers.IO) {
            mDirRepo.findOrCreateRootDir(mUseId)
        }
    }

    /**
     * Sends one event of type "tool" through the shared EventReportAllUtils instance, using the
     * enum names of module and name as the strings.
     */
    fun reportToAll(
        module: EventReportAllUtils.Moudle,
        name: EventReportAllUtils.Name,
        withTraceId: Boolean = false,
        attributes: HashMap<String, Any>? = HashMap()
    ) {
        val utils = EventReportAllUtils.instance
        // The trace id is read at call time, so callers that want the new session's id must call
        // newSession first; with withTraceId false the event carries an empty trace id.
        var traceId = when (withTraceId) {
            true -> EventReportAllUtils.traceId
            else -> ""
        }
        // A null or empty map takes the constructor without attributes, so EventReportAll's own
        // default is used. Only a map with at least one entry is passed through.
        val reportAll = if (attributes.isNullOrEmpty()) EventReportAll(
            type = "tool",
            name = name.name,
            module = module.name,
            trace_id = traceId,
        ) else EventReportAll(
            type = "tool",
            name = name.name,
            module = module.name,
            trace_id = traceId,
            attributes = attributes
        )
        utils.report(reportAll)
    }

    /**
     * Handles a tapped tool. A null url does nothing, and any non-null url except "PDF_TOOL" first
     * updates recent use. A known key then reports to analytics and maps to a Process value, and
     * an unknown key stops after the recent-use update.
     */
    fun toCreate(url: String?, source: Int) {
        if (url != null) {
            // "PDF_TOOL" gets no red-dot, recent-use or refresh events from this first step. Every
            // other non-null key, including keys that the second when does not know, does.
            when (url) {
                "PDF_TOOL" -> {

                }
                else -> {
                    //更新主页最近使用红点
                    EventBus.getDefault().post(HomeRefreshToolRed(""))
                    //刷新最近使用
                    ToolRecentUsedManager.putRecent(url)
                    //执行刷新主页最近使用数据
                    EventBus.getDefault().post(HomeToolRefreshEvent(""))
                }
            }
        } else {
            // Returning here skips all reporting, so a null url leaves analytics and recent use
            // unchanged.
            return
        }
        // p is the Process value for the tool, or null for an unmatched key; each branch does its
        // reporting before it yields the value.
        val p = when (url) {
            "SCAN_TOOL" -> {
                // Opens a new session before reportToAll so that the trace id read with
                // withTraceId = true belongs to this tool launch.
                EventReportAllUtils.instance.newSession()
                // source 0 reports under the latest module and any other value reports under the
                // tool's category module; the same rule holds in every branch below.
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.work,
                    EventReportAllUtils.Name.document_scan,
                    true
                )
                // The same usage key is passed twice here; the PDF_TOOL and IMPORT_PIC branches
                // are the cases that pass a different second key.
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.docScan,
                    HomePageUsageReport.docScan
                )
                Process.DOC_SCAN
            }

            "TEST_PAPER_TOOL" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.education,
                    EventReportAllUtils.Name.paper_clear,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.testPaperScan,
                    HomePageUsageReport.testPaperScan
                )
                Process.TAKE_TEST_PAPER
            }

            "READER_TOOL" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.work,
                    EventReportAllUtils.Name.hanvonbook,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.gardanexBook,
                    HomePageUsageReport.gardanexBook
                )
                Process.READER_CHAR_REC
            }

            "ID_PHOTO_TOOL" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.work,
                    EventReportAllUtils.Name.id_photo,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.idPhoto,
                    HomePageUsageReport.idPhoto
                )
                Process.ID_PHOTO
            }

            "PPT_TOOL" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.work,
                    EventReportAllUtils.Name.ppt_scan,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.screenScan,
                    HomePageUsageReport.screenScan
                )
                Process.TAKE_SCREEN
            }

            "TACK_TRANSLATION" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.education,
                    EventReportAllUtils.Name.translate,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.translation,
                    HomePageUsageReport.translation
                )
                Process.TACK_TRANSLATION
            }

            "INVOICE_TOOL" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.work,
                    EventReportAllUtils.Name.invoice_scan,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.invoice,
                    HomePageUsageReport.invoice
                )
                Process.INVOICE
            }

            "TACK_EXTRACT_QUESTION" -> {
                // This branch sets a usage session but opens no event session and sends no
                // reportToAll event.
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.extractQuestion,
                    HomePageUsageReport.extractQuestion
                )
                Process.TACK_EXTRACT_QUESTION
            }

            "RARELY_TOOL" -> {
                // No newSession is called and withTraceId is false, so this event goes out with an
                // empty trace id and no usage session is set.
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.education,
                    EventReportAllUtils.Name.rarely,
                    false
                )
                Process.RARELY_CHAR_REC
            }

            "CARD_TOOL" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.work,
                    EventReportAllUtils.Name.card_scan,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.cardScan,
                    HomePageUsageReport.cardScan
                )
                Process.CARD_SCAN
            }

            "WORD_TOOL" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.fomat,
                    EventReportAllUtils.Name.word_scan,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.scan2Word,
                    HomePageUsageReport.scan2Word
                )
                Process.LAYOUT_REC
            }

            "EXCEL_TOOL" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.fomat,
                    EventReportAllUtils.Name.excel_scan,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.scan2Excel,
                    HomePageUsageReport.scan2Excel
                )
                Process.TABLE_REC
            }

            "TEXT_TOOL" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.work,
                    EventReportAllUtils.Name.text_recgonize,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.charReg,
                    HomePageUsageReport.charReg
                )
                Process.TEXT_REC
            }

            "RM_WATER_TOOL" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.imageProcess,
                    EventReportAllUtils.Name.rmWaterMark,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.removeWaterMark,
                    HomePageUsageReport.removeWaterMark
                )
                Process.RmWaterMark
            }

            "FLEXIBLE_TOOL" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.imageProcess,
                    EventReportAllUtils.Name.image_correct,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.imageCorrect,
                    HomePageUsageReport.imageCorrect
                )
                Process.IMAGE_CORRECTION
            }

            "PDF_TOOL" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.work,
                    EventReportAllUtils.Name.pdf_tool,
                    true
                )
                // The second key is docScan rather than the first key repeated, unlike most
                // branches.
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.pdfToolAlt,
                    HomePageUsageReport.docScan
                )
                // Besides the process report, this branch posts a HomeSelectTool event with the
                // value 4 to other EventBus subscribers.
                EventBus.getDefault().post(HomeSelectTool(4))
                Process.PDF_TOOL
            }

            "PDF_SORT" -> {
                // Each PDF_* branch from here reports under the pdftool module when source is not
                // 0, without a new session, trace id or usage session.
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.pdftool,
                    EventReportAllUtils.Name.pdfsort,
                    false
                )
                Process.PDF_SORT
            }

            "PDF_TO_MERGE" -> {
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.pdftool,
                    EventReportAllUtils.Name.pdfmerge,
                    false
                )
                Process.PDF_TO_MERGE
            }

            "PDF_TO_WORD" -> {
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.pdftool,
                    EventReportAllUtils.Name.pdf2word,
                    false
                )
                Process.PDF_TO_WORD
            }

            "PDF_TO_EXCEL" -> {
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.pdftool,
                    EventReportAllUtils.Name.pdf2excel,
                    false
                )
                Process.PDF_TO_EXCEL
            }

            "PDF_TO_PIC" -> {
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.pdftool,
                    EventReportAllUtils.Name.pdf2image,
                    false
                )
                Process.PDF_TO_PIC
            }

            "PDF_EXTRACT" -> {
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.pdftool,
                    EventReportAllUtils.Name.pdfextract,
                    false
                )
                Process.PDF_EXTRACT
            }

            "PDF_TO_LONG_PIC" -> {
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.pdftool,
                    EventReportAllUtils.Name.pdf2longImage,
                    false
                )
                Process.PDF_TO_LONG_PIC
            }

            "IMPORT_PIC" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.work,
                    EventReportAllUtils.Name.album_import,
                    true
                )
                // Like PDF_TOOL, album import passes docScan as the second usage key.
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.albumImport,
                    HomePageUsageReport.docScan
                )
                Process.IMPORT_PIC
            }

            "IMPORT_PDF" -> {
                // PDF import opens no new session, sends an empty trace id and sets no usage
                // session.
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.work,
                    EventReportAllUtils.Name.pdf_import,
                    false
                )
                Process.IMPORT_PDF
            }

            "PIC_TO_PDF" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.fomat,
                    EventReportAllUtils.Name.image2pdf,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.image2Pdf,
                    HomePageUsageReport.image2Pdf
                )
                Process.IMAGE_TO_PDF
            }

            "TAKE_PINYIN" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.education,
                    EventReportAllUtils.Name.take_pinyin,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.takePinyin,
                    HomePageUsageReport.takePinyin
                )
                Process.TACK_PINYIN
            }

            "ADD_WATER_TOOL" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.imageProcess,
                    EventReportAllUtils.Name.add_water,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.addWater,
                    HomePageUsageReport.addWater
                )
                Process.ADD_WATER
            }

            "HAND_TOOL" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.education,
                    EventReportAllUtils.Name.handwriting_recgonize,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.handwritingReg,
                    HomePageUsageReport.handwritingReg
                )
                Process.HAND_WRITING_REC
            }

            "COMPOSITION_TOOL" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.education,
                    EventReportAllUtils.Name.composition,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.composition,
                    HomePageUsageReport.composition
                )
                Process.COMPOSITION
            }

            "TAKE_EXTRACTING_LINE" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.education,
                    EventReportAllUtils.Name.take_extracting_line,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.takeExtractingLine,
                    HomePageUsageReport.takeExtractingLine
                )
                Process.TAKE_EXTRACTING_LINE
            }

            "SPLIT_A3_TO_A4" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.education,
                    EventReportAllUtils.Name.A3TA4,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.a3ToA4,
                    HomePageUsageReport.a3ToA4
                )
                Process.A3_TO_A4
            }

            "TACK_CONTRACT" -> {
                EventReportAllUtils.instance.newSession()
                reportToAll(
                    if (source == 0) EventReportAllUtils.Moudle.latest else EventReportAllUtils.Moudle.work,
                    EventReportAllUtils.Name.take_contract,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.takeContract,
                    HomePageUsageReport.takeContract
                )
                Process.TAKE_CONTRACT
            }

            else -> {
                // Unknown keys yield null, so no ProcessStartEvent is reported for them.
                null
            }
        }
        // Only a matched key reports a process start, always tagged with the TOOL_PAGE trigger
        // place.
        if (p != null) ProcessStartEvent(p, ProcessStartEvent.Companion.TriggerPlace.TOOL_PAGE).report()
    }

}
