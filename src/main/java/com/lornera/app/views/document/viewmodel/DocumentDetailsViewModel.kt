/*
 * Drives a document-details screen. It loads a document's pages from the local repositories into
 * an observable list, tracks page selection, and turns user actions into LiveData signals that the
 * screen observes. Intents pass through a buffered shared flow to one collector. For an action,
 * prepareAction reads the cached DocState and then does one of three things: reports
 * PrepareActionOk at once, waits on the running download job, or checks the sync option and the
 * network before starting a download. sendUiEvent forwards every event to the base class and, for
 * a PrepareActionOk that needed no download, runs the matching act method. The current download
 * job is held in one field, which its completion handler clears after it republishes DocState.
 */
package com.lornera.app.views.document.viewmodel

import android.util.Log

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.assembleimages.AssembleImagesActivityResultContract
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.helper.syncoptionnetworkmatcher.SyncOptionMatchResult
import com.lornera.app.cloud.helper.syncoptionnetworkmatcher.SyncOptionNetworkMatchService
import com.lornera.app.cloud.service.DocIntegralityService
import com.lornera.app.cloud.service.DocIntegralityService.DocState
import com.lornera.app.cloud.task.DownloadPageImageTaskManager
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.document.service.DBPageService
import com.lornera.app.features.a3toa4.presenter.A3ToA4ActivityResultContract.A3ToA4Param
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.usercenter.repo.UserSettingRepo
import com.lornera.app.utils.OcrCardUtils
import com.lornera.app.views.dialog.bean.DocDetailPageShareBean
import com.lornera.app.views.document.bean.DocDetailPageEntry
import com.lornera.app.views.document.bean.Identify
import com.lornera.app.views.pdf.contract.CompilePdfActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.mvi.BaseMviViewModel
import com.lornera.common_module.mvi.UiEvent as IUiEvent
import com.lornera.common_module.mvi.UiIntent as IUiIntent
import com.lornera.common_module.mvi.UiState as IUiState
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType

import document.event.DocEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import app.common.ErrorInfo

import org.greenrobot.eventbus.EventBus

/**
 * UiState carries only docState and download progress. Most other signals are LiveData fields that
 * are set to 1 just to notify observers, or that carry a page index or id.
 */
class DocumentDetailsViewModel :
    BaseMviViewModel<DocumentDetailsViewModel.UiState>() {

    /**
     * Shared object rather than one per view model. It reports document state and sync status,
     * downloads pages and calls progress callbacks. This class registers one callback in init and
     * removes it in onCleared.
     */
    internal val mDocIntegralityService = DocIntegralityService
    private val mUserSettingRepo = UserSettingRepo
    /**
     * Non-null while a download started by launchDownloadJob is running. autoDownload reads it to
     * skip a second start, and prepareAction reads it to wait on the running job instead. Its own
     * completion handler resets it to null.
     */
    private var mDownloadPagesJob: Job? = null
    /**
     * True from the moment prepareActionWithOption starts its download until that job completes.
     * While it is true, prepareAction returns at once and ignores new requests.
     */
    internal var mWaiting = false
    /**
     * Id of the shown document, kept as an Int and widened to Long on every repository call. It
     * must be set before getData or any download call.
     */
    val mDocId = ObservableInt()
    /**
     * Selection mode flag. It is read with !! everywhere, so it must never be set to null.
     */
    val mCanPageSelected = MutableLiveData(false)
    /**
     * True after pages have been reordered in memory. recomposeDb writes the list back only when
     * it is true, and then resets it on the main thread.
     */
    val mIsMove = ObservableBoolean(false)
    val mShowHor = ObservableBoolean()
    val mCurrentOcr = ObservableField<OcrDocument>()
    val mRecTransBean = ObservableField<RecognitionDisplayActivityResultContract.Companion.Param>()
    /**
     * Page entries in display order. replacePage writes by OcrPage.index and deleteSelected
     * renumbers pages by list position, so the two are expected to agree.
     */
    var mDocDetailPageEntryArray = ObservableArrayList<DocDetailPageEntry>()
    val addPage = MutableLiveData<OcrCameraDataImpl>()
    val openPdf = MutableLiveData<CompilePdfActivityResultContract.Companion.Param>()
    val splitDoc = MutableLiveData<Int>()
    val openShare = MutableLiveData<DocDetailPageShareBean>()
    val deletePage = MutableLiveData<Int>()
    val openMore = MutableLiveData<Int>()
    val addSeal = MutableLiveData<Int>()
    val editImage = MutableLiveData<Int>()
    val assembleImages = MutableLiveData<AssembleImagesActivityResultContract.Param>()
    val splitA3ToA4Param = MutableLiveData<A3ToA4Param>()
    val refreshDoc = MutableLiveData<Int>()
    val refreshTitle = MutableLiveData<Int>()
    val refreshBottom = MutableLiveData<Int>()
    val refreshDocumentDetail = MutableLiveData<Int>()
    val refreshImg = MutableLiveData<Int>()
    val refreshSingleImg = MutableLiveData<Long>()
    val refreshPinyin = MutableLiveData<Int>()
    val refreshPinyinFirst = MutableLiveData<Int>()
    val refreshPdf = MutableLiveData<Int>()
    val identify = MutableLiveData<Identify>()
    val openLargeImg = MutableLiveData<Int>()
    val backPress = MutableLiveData<Int>()
    val refreshRyScroll = MutableLiveData<Int>()
    val ryScrollToPosition = ObservableInt()
    val refreshRyScrollToPosition = MutableLiveData<Int>()
    val mPageIndex = ObservableInt(0)
    val hideLoading = MutableLiveData<Int>()
    /**
     * Only the value "HomePageRefreshEvent" matters here: with it, isAlter marks the document as
     * altered.
     */
    var mSourceEventCode = MutableLiveData<String>()
    var mIsAlter = ObservableBoolean(false)
    var mRefreshDocName = MutableLiveData<String>()
    val mIsRefreshName = ObservableBoolean(true)
    /**
     * Serializes getData, so that two loads cannot interleave their clear and addAll on the shared
     * page list.
     */
    private val mGetDataMutext = Mutex()
    /**
     * Queue between handleUiIntent and the collector in init. The buffer holds one intent, and
     * emit never suspends. While the collector is busy with one intent, one more can wait; any
     * further emit is dropped under DROP_LATEST.
     */
    internal val mBufferIntentFlow = MutableSharedFlow<UiIntent>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    /**
     * The same lambda instance must be handed to removeProgressCallback, so it is kept here
     * instead of being created inline.
     */
    private var mDownloadProgressCallback: ((Int, Int) -> Unit)? = null

    /**
     * Each repository and service getter returns the same shared object on every read. The view
     * model holds no instance of its own.
     */
    val mDetailRepo: DBDetailRepo
        get() = DBDetailRepo

    val mDocRepo: DBDocRepo
        get() = DBDocRepo

    val mDocService: DBDocService
        get() = DBDocService

    val mPageRepo: DBPageRepo
        get() = DBPageRepo

    val mPageService: DBPageService
        get() = DBPageService

    companion object {
        private const val TAG = "DocDetailVM"
    }

    init {
        mCanPageSelected.value = false
        mShowHor.set(false)
        // Turns the service's two counts into UiState.progress; for example, (3, 10) becomes
        // Progress(cur = 3, max = 10).
        mDownloadProgressCallback = { current, total ->
            sendUiState { copy(progress = Progress(current, total)) }
        }
        mDownloadProgressCallback?.let { callback ->
            mDocIntegralityService.addProgressCallback(callback)
        }
        viewModelScope.launch {
            // This is the only collector, so intents are handled one at a time in arrival order.
            // Each suspending handler finishes before the next intent is taken.
            mBufferIntentFlow.asSharedFlow().collect { intent ->
                when (intent) {
                    UiIntent.AutoDownload -> autoDownload()
                    UiIntent.Cancel -> cancelJob()
                    UiIntent.NotifyImageAppended -> sendUiEvent(UiEvent.ImageAppended)
                    is UiIntent.PrepareAction -> prepareAction(intent.actionId, intent.extra)
                    is UiIntent.PrepareActionWithOption ->
                        prepareActionWithOption(intent.actionId, intent.option, intent.extra)
                    UiIntent.PrepareAutoDownload -> prepareAutoDownload()
                }
            }
        }
    }

    /**
     * 获取文档数据
     */
    suspend fun getData(): Boolean = withContext(Dispatchers.IO) {
        // The whole load runs under the mutex. The Boolean result is what the final addAll
        // returns: true when at least one entry was added, false for a document with no usable
        // pages.
        mGetDataMutext.withLock {
            val document = mDocRepo.getDocument(
                mDocId.get().toLong()
            )

            // When no document is found, the previously loaded document stays in mCurrentOcr.
            document?.let {
                mCurrentOcr.set(document)
            }

            //查找属于当前document的page数组
            val pages = mPageRepo.fetchPagesByDocId(mDocId.get().toLong())

            //最终数组
            val array = ArrayList<DocDetailPageEntry>()

            //队列
            val queue = ArrayList<OcrCardUtils.PageDetailPair>()

            //遍历查找detail，并且添加到队列中
            for (i in pages.indices) {
                // Only the first detail of each page is used. Pages without any detail are left
                // out of the list, and this also lowers pageCount below.
                val pageDetailsEntityList = mDetailRepo.findPageDetails(pages[i].id)
                if (pageDetailsEntityList.isEmpty()) {
                    continue
                }
                queue.add(OcrCardUtils.PageDetailPair(pages[i], pageDetailsEntityList[0]))
            }
            val iterator = queue.iterator()
            while (iterator.hasNext()){
                val pair = iterator.next()
                val docDetailPageEntry = DocDetailPageEntry()
                // In selection mode, the old selected flag is carried over by matching page ids,
                // so a reload keeps the selection. This happens only when the old list has more
                // entries than this page's index.
                if (mCanPageSelected.value!! && mDocDetailPageEntryArray.size > pair.page.index) {
                    mDocDetailPageEntryArray.forEach {
                        if (pair.page.id == it.ocrPage.id) {
                            docDetailPageEntry.isSelected = it.isSelected
                        }
                    }
                }
                docDetailPageEntry.ocrPage = pair.page
                docDetailPageEntry.ocrPageDetail = pair.detail
                docDetailPageEntry.path = pair.page.thumbPath
                array.add(docDetailPageEntry)
            }

            // pageCount is rewritten only when it differs from the number of entries built. For
            // example, a stored 5 where one page lacks details becomes 4 and is saved.
            mDocDetailPageEntryArray.clear()
            mCurrentOcr.get()?.let {
                if (it.pageCount != array.size) {
                    it.pageCount = array.size
                    mDocRepo.updateDocument(it)
                }
            }
            mDocDetailPageEntryArray.addAll(array)
        }
    }

    /**
     * Entering or leaving selection mode always starts with nothing selected, and asks the title,
     * bottom bar and detail views to redraw.
     */
    fun changeStatus(canPageSelect: Boolean) {
        mCanPageSelected.value = canPageSelect
        clearSelected()
        refreshTitle.value = 1
        refreshBottom.value = 1
        refreshDocumentDetail.value = 1
    }

    /**
     * A non-Int extra does nothing. In selection mode a tap is only reported as a select event,
     * and the title and bottom bar are refreshed. Outside selection mode the page index is posted
     * to open the large view.
     */
    fun actToLargePage(extra: Any?) {
        val index = extra as? Int
        index?.let {
            if (mCanPageSelected.value!!) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        eventReportType = "document_detail",
                        actType = "select",
                        actName = "choose"
                    )
                )
                refreshTitle.value = 1
                refreshBottom.value = 1
            } else {
                openLargeImg.value = it
            }
        }
    }

    /**
     * 自动下载
     */
    suspend fun autoDownload() {
        // A download started here is still running, so there is nothing to do.
        if (mDownloadPagesJob != null) return

        // 先检查一下是否是因为同步设置原因导致未同步
        val error = withContext(Dispatchers.IO) {
            val docId = mDocId.get().toLong()
            val docState = mDocIntegralityService.getDocState(docId)
            sendUiState { copy(docState = docState) }
            sendUiEvent(UiEvent.DocStateUpdated)
            return@withContext checkSyncOptionState()
        }

        // The job field is checked again after returning from IO, because a download may have
        // started meanwhile. A download starts only when the check returned success.
        if (error.isSuccess && mDownloadPagesJob == null) {
            launchDownloadJob()
        }
    }

    /**
     * Cancels the tasks through the shared manager. mDownloadPagesJob is not touched here; it is
     * cleared only when its own job completes.
     */
    fun cancelJob() {
        DownloadPageImageTaskManager.cancelAll()
    }

    /** 同步设置检查 */
    private suspend fun checkSyncOptionState(): ErrorInfo {
        // Reads only the cached user setting. When none is cached, null is passed to fromValue.
        val setting = mUserSettingRepo.cached.getOrNull()
        val syncOption = SyncOption.fromValue(setting?.syncOpts)
        return when (syncOption) {
            SyncOption.OFF -> SyncErrors.getSyncOptionNotOnError()
            // ErrorInfo.EMPTY is returned when the current network satisfies the option; any other
            // value stops the download.
            SyncOption.NET -> if (NetworkUtils.isConnected()) ErrorInfo.EMPTY else SyncErrors.getNetworkError()
            SyncOption.WIFI_ONLY -> if (NetworkUtils.isWifiConnected()) ErrorInfo.EMPTY else SyncErrors.getWifiOnlyMismatchError()
        }
    }

    /**
     * Starts downloadDoc for the current id on IO and records the job. It does not look for an
     * existing job itself; autoDownload and prepareAction do that before calling it.
     */
    private fun launchDownloadJob(): Job {
        val job = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                mDocIntegralityService.downloadDoc(mDocId.get().toLong())
            }
        }
        mDownloadPagesJob = job
        // Runs whether the job finished, failed or was cancelled. It re-reads DocState and
        // publishes it in a new coroutine, and clears the field so a later download can start.
        job.invokeOnCompletion {
            viewModelScope.launch {
                val docState = readDocState()
                sendUiState { copy(docState = docState) }
                sendUiEvent(UiEvent.DocStateUpdated)
            }
            mDownloadPagesJob = null
        }
        return job
    }

    /** Reads the current document's state on the IO dispatcher. */
    private suspend fun readDocState(): DocState = withContext(Dispatchers.IO) {
        mDocIntegralityService.getDocState(mDocId.get().toLong())
    }

    /**
     * Returns without doing anything in three cases: during a foreground wait, before any DocState
     * has been published, or when the state is Blocked. Completed sends PrepareActionOk with
     * didDownload false, which sendUiEvent turns into the matching act call.
     */
    suspend fun prepareAction(id: ActionId, extra: Any?) {
        if (mWaiting) return
        Log.d(TAG, "prepareAction $id")
        val docState = uiStateFlow.value.docState ?: run {
            Log.d(TAG, "doc state is null")
            return
        }
        Log.d(TAG, "doc state is $docState")
        if (docState == DocState.Blocked) return
        if (docState == DocState.Completed) {
            sendUiEvent(UiEvent.PrepareActionOk(id, didDownload = false, extra))
        } else {
            // 处理同步中的情况
            var isDownloading = false
            // A download is already running. The UI is told, and when that job ends
            // PrepareActionOk is sent with didDownload true, but only if the state is then
            // Completed. Nothing new is started.
            mDownloadPagesJob?.also {
                isDownloading = true
                sendUiEvent(UiEvent.AlreadySyncing)
                it.invokeOnCompletion {
                    viewModelScope.launch {
                        val state = readDocState()
                        if (state == DocState.Completed) {
                            sendUiEvent(UiEvent.PrepareActionOk(id, didDownload = true, extra = extra))
                        }
                    }
                }
            }
            Log.d(TAG, "isDownloading $isDownloading")
            if (isDownloading) return
            // 前置条件检查, 检查网络和同步设置
            val rst = withContext(Dispatchers.IO) {
                SyncOptionNetworkMatchService.getMatcher(true)
            }
            // No network sends SyncErr(11005). When there is a network that the sync option does
            // not allow, the action, the matcher and the extra are handed to the UI. Only a match
            // goes on to download.
            if (!rst.isMatched()) {
                if (!rst.hasNetwork()) {
                    sendUiEvent(UiEvent.SyncErr(11005))
                } else {
                    sendUiEvent(UiEvent.SyncOptionNetworkNotMatched(id, rst, extra))
                }
                return
            }
            prepareActionWithOption(id, null, extra)
        }
    }

    /**
     * When option is non-null it is saved first. Then a download always starts and the waiting
     * state begins.
     */
    suspend fun prepareActionWithOption(id: ActionId, option: SyncOption?, extra: Any?) {
        Log.d(TAG, "prepareActionWithOption actionId=$id, option=$option")
        if (option != null) {
            withContext(Dispatchers.IO) {
                mUserSettingRepo.saveSyncOption(option.value)
            }
        }
        val job = launchDownloadJob()
        mWaiting = true
        sendUiEvent(UiEvent.WaitForDownloadFinished(true))
        job.invokeOnCompletion {
            mWaiting = false
            sendUiEvent(UiEvent.WaitForDownloadFinished(false))
            // A cancelled or failed job completes with a non-null cause, so PrepareActionOk
            // follows only a download that finished normally. It always carries didDownload true.
            if (it == null) {
                sendUiEvent(UiEvent.PrepareActionOk(id, didDownload = true, extra = extra))
            }
        }
    }

    /**
     * 准备自动下载
     */
    suspend fun prepareAutoDownload() {
        withContext(Dispatchers.IO) {
            val docId = mDocId.get().toLong()
            // A document that is already synced is marked Completed without asking for its
            // detailed state, and no download is started.
            if (mDocIntegralityService.isDocSynced(docId)) {
                sendUiState { copy(docState = DocState.Completed) }
                sendUiEvent(UiEvent.DocStateUpdated)
                return@withContext
            }
            // 检查文档是否完整 更新UI状态
            val docState = mDocIntegralityService.getDocState(docId)
            sendUiState { copy(docState = docState) }
            sendUiEvent(UiEvent.DocStateUpdated)

            // 检查同步条件
            val matcher = SyncOptionNetworkMatchService.getMatcher(false)
            // A match starts the download. No network sends SyncErr(11005). A network that the
            // option does not allow is reported under AUTO_DOWNLOAD with no extra.
            if (matcher.isMatched()) {
                launchDownloadJob()
            } else if (!matcher.hasNetwork()) {
                // 网络不可用,直接发送错误
                sendUiEvent(UiEvent.SyncErr(11005))
            } else {
                // 需要切换设置
                sendUiEvent(UiEvent.SyncOptionNetworkNotMatched(ActionId.AUTO_DOWNLOAD, matcher))
            }
        }
    }

    /**
     * Every event goes to the base class first; action ids missing from the when below
     * (AUTO_DOWNLOAD, the PINYIN ones, TEXT_REC, which the delegate runs through the button's VIP
     * check, ...) are only forwarded.
     */
    internal fun sendUiEvent(uiEvent: UiEvent) {
        // The base class always sees the event first. An act method runs here only for a
        // PrepareActionOk whose document was already complete (didDownload false).
        super.sendUiEvent(uiEvent)
        if (uiEvent !is UiEvent.PrepareActionOk) {
            return
        }
        if (uiEvent.didDownload) {
            return
        }
        // 执行已准备好的操作
        viewModelScope.launch {
            when (uiEvent.actionId) {
                ActionId.ADD_PAGE -> actAddPage()
                ActionId.EDIT_PDF -> actOpenPdf()
                ActionId.SPLIT_DOC -> actSplitDoc()
                ActionId.SHARE -> actOpenShare()
                ActionId.DELETE_PAGE -> actDeletePage()
                ActionId.OPEN_MORE -> actOpenMore()
                ActionId.TO_LARGE_PAGE -> actToLargePage(uiEvent.extra)
                ActionId.SEAL -> actAddSeal()
                ActionId.EDIT_IMAGE -> actEditImage()
                else -> Unit
            }
        }
    }

    /**
     * Flags are changed in place on the existing entries; no refresh signal is sent here.
     */
    fun addAllSelected() {
        mDocDetailPageEntryArray.forEach {
            it.isSelected = true
        }
    }


    /**
     * 清空选中数据
     */
    fun clearSelected() {
        mDocDetailPageEntryArray.forEach {
            it.isSelected = false
        }
    }

    /**
     * Runs on IO. It deletes each selected page through the page service and removes those
     * entries, then renumbers and saves the remaining pages. It then updates pageCount, deletes
     * the image files of any cross-page seal pack and drops the pack.
     */
    fun deleteSelected() {
        viewModelScope.launch(Dispatchers.IO) {
            val deleteArray = arrayListOf<DocDetailPageEntry>()
            mDocDetailPageEntryArray.forEach { docDetailPageEntry ->
                if (docDetailPageEntry.isSelected) {
                    mPageService.delete(docDetailPageEntry.ocrPage)
                    deleteArray.add(docDetailPageEntry)
                }
            }
            //删除源数据

            mDocDetailPageEntryArray.removeAll(deleteArray)
            // Renumbers by new list position; for example, deleting the middle one of three pages
            // leaves indexes 0 and 1.
            for (i in 0 until mDocDetailPageEntryArray.size) {
                mDocDetailPageEntryArray[i].ocrPage.index = i
            }
            val ocrPageArray = arrayListOf<OcrPage>()
            mDocDetailPageEntryArray.forEach {
                ocrPageArray.add(it.ocrPage)
            }
            //保存到数据库
            mPageRepo.savePages(ocrPageArray)
            mCurrentOcr.get()!!.pageCount = mDocDetailPageEntryArray.size
            mCurrentOcr.get()!!.crossPageSealPack?.let { crossPageSealPack ->
                crossPageSealPack.seals?.forEach { sealInfo ->
                    FileUtils.delete(sealInfo.image)
                }
            }
            mCurrentOcr.get()!!.crossPageSealPack = null
            isAlter()
            mDocRepo.save(mCurrentOcr.get()!!)
            // With no pages left, the document is marked deleted, DocEvent.Deleted is posted with
            // its id, selection mode ends and the screen is asked to go back. Otherwise the list
            // is reloaded before selection mode ends.
            if (mCurrentOcr.get()!!.pageCount == 0) {
                //如果删除后变成0，直接删除本地文档
                mDocService.markDocDelete(mCurrentOcr.get()!!)
                EventBus.getDefault().post(DocEvent.Deleted(listOf(mCurrentOcr.get()!!.id)))
                ThreadUtils.runOnUiThread {
                    changeStatus(false)
                    backPress.value = 1
                }
            } else {
                viewModelScope.launch(Dispatchers.IO) {
                    getData()
                    ThreadUtils.runOnUiThread {
                        changeStatus(false)
                    }
                }
            }
        }
    }

    /**
     * Each of these entry points only dispatches PrepareAction. The act method runs later, once
     * the document is confirmed complete locally.
     */
    fun addPage() {
        dispatch(UiIntent.PrepareAction(ActionId.ADD_PAGE))
    }

    fun editImage() {
        dispatch(UiIntent.PrepareAction(ActionId.EDIT_IMAGE))
    }

    fun addSeal() {
        dispatch(UiIntent.PrepareAction(ActionId.SEAL))
    }

    fun deletePage() {
        dispatch(UiIntent.PrepareAction(ActionId.DELETE_PAGE))
    }

    fun openMore() {
        dispatch(UiIntent.PrepareAction(ActionId.OPEN_MORE))
    }

    fun openPdf() {
        dispatch(UiIntent.PrepareAction(ActionId.EDIT_PDF))
    }

    fun openShare() {
        dispatch(UiIntent.PrepareAction(ActionId.SHARE))
    }

    fun splitDoc() {
        dispatch(UiIntent.PrepareAction(ActionId.SPLIT_DOC))
    }

    /**
     * In selection mode, pending reorders are saved first, with hideLoading set to 0 before and 1
     * after. openMore is posted only after that save. Outside selection mode it is posted at once.
     */
    fun actOpenMore() {
        if (mCanPageSelected.value!!) {
            hideLoading.value = 0
            viewModelScope.launch(Dispatchers.IO) {
                recomposeDb()
                ThreadUtils.runOnUiThread {
                    hideLoading.value = 1
                    openMore.value = 1
                }
            }
        } else {
            openMore.value = 1
        }
    }

    /**
     * Marks the document as altered only when the screen was opened with "HomePageRefreshEvent";
     * otherwise mIsAlter is left unchanged.
     */
    fun isAlter() {
        if (mSourceEventCode.value.equals("HomePageRefreshEvent")) {
            mIsAlter.set(true)
        }
    }

    /**
     * Same save-then-signal sequence as actOpenMore, ending in editImage.
     */
    fun actEditImage() {
        if (mCanPageSelected.value!!) {
            hideLoading.value = 0
            viewModelScope.launch(Dispatchers.IO) {
                recomposeDb()
                ThreadUtils.runOnUiThread {
                    hideLoading.value = 1
                    editImage.value = 1
                }
            }
        } else {
            editImage.value = 1
        }
    }

    /**
     * Uses the selected pages in selection mode, and all pages otherwise, both in list order. An
     * empty selection yields an empty path list.
     */
    fun actOpenAssembleImages() {
        viewModelScope.launch {
            val pages = if (mCanPageSelected.value!!) {
                mDocDetailPageEntryArray.filter { it.isSelected }
                    .mapNotNull { it.ocrPage }
            } else {
                mDocDetailPageEntryArray.mapNotNull { it.ocrPage }
            }
            val images = withContext(Dispatchers.IO) {
                pages.map { it.thumbPath }
            }
            assembleImages.value = AssembleImagesActivityResultContract.Param(images)
        }
    }

    /**
     * Builds the page list the same way as actOpenAssembleImages, but wraps the thumbnail paths
     * through A3ToA4Param.create.
     */
    fun actOpenSplitA3ToA4() {
        viewModelScope.launch {
            val pages = if (mCanPageSelected.value!!) {
                mDocDetailPageEntryArray.filter { it.isSelected }
                    .mapNotNull { it.ocrPage }
            } else {
                mDocDetailPageEntryArray.mapNotNull { it.ocrPage }
            }
            val images = withContext(Dispatchers.IO) {
                pages.map { it.thumbPath }
            }
            splitA3ToA4Param.value = A3ToA4Param.create(images)
        }
    }

    /**
     * Caps a document at 300 pages, and needNum is the room left; for example, 295 pages leaves 5.
     * At 300 or more a toast is shown and nothing is posted.
     */
    fun actAddPage() {
        val maxPageNum = 300
        val size = maxPageNum - mDocDetailPageEntryArray.size
        if (size <= 0) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.doc_toast_tips_too_much_page))
            return
        }

        val type = OcrDocType.card.name
        // docType is checked first, card before invoice. Only other doc types fall through to
        // subType, with 1000 for any subType not listed, including null.
        val docTypeMode: Int =
            when {
                type == mCurrentOcr.get()!!.docType -> 4000
                OcrDocType.invoice.name == mCurrentOcr.get()!!.docType -> 13000
                else -> {
                    when (mCurrentOcr.get()!!.subType) {
                        OcrSubType.text.name -> 2000
                        OcrSubType.word.name -> 5000
                        OcrSubType.excel.name -> 3000
                        OcrSubType.ppt.name -> 7000
                        OcrSubType.handWrite.name -> 9000
                        OcrSubType.testPaper.name -> 8000
                        OcrSubType.contract.name -> 16000
                        OcrSubType.pinyin.name -> 22000
                        else -> 1000
                    }
                }
            }
        // All card-family subtypes share one purpose value. Subtypes not listed fall back by
        // docType: card gets 4001, anything else gets 13001.
        val subTypePurpose: Int =
            when (mCurrentOcr.get()!!.subType) {
                OcrSubType.idCard.name,
                OcrSubType.houseHold.name,
                OcrSubType.singleHouseHold.name,
                OcrSubType.driveLicense.name,
                OcrSubType.drivePermit.name,
                OcrSubType.bankCard.name,
                OcrSubType.singleCard.name,
                -> 4001
                OcrSubType.vat.name -> 13001
                OcrSubType.cpt.name -> 13002
                OcrSubType.pinyin.name -> 1001
                OcrSubType.overseasVat.name -> 13010
                else -> {
                    if (type == mCurrentOcr.get()!!.docType) {
                        4001
                    } else {
                        13001
                    }
                }
            }
        val rst = OcrCameraDataImpl.defaultMode(purpose = docTypeMode)!!
        rst.needNum = size
        rst.source = 7
        rst.docId = mDocId.get().toLong()
        rst.purposeDetail = subTypePurpose
        // switchEnable is set for every mode except those chosen above for card, invoice, contract
        // and pinyin documents.
        if (docTypeMode != 4000 &&
            docTypeMode != 13000 &&
            docTypeMode != 16000 &&
            docTypeMode != 22000
        )
            rst.switchEnable = 1
        addPage.value = rst
    }

    /**
     * Needs at least one selected page. In selection mode the reorder save is started in the
     * background, and splitDoc is posted without waiting for it.
     */
    fun actSplitDoc() {
        if (selectedCount < 1) return
        if (mCanPageSelected.value!!) {
            hideLoading.value = 0
            viewModelScope.launch(Dispatchers.IO) {
                recomposeDb()
                ThreadUtils.runOnUiThread {
                    hideLoading.value = 1
                }
            }
        }
        splitDoc.value = 1
    }

    /**
     * Needs at least one selected page. Unlike actSplitDoc, this waits for recomposeDb to return
     * before posting deletePage.
     */
    fun actDeletePage() {
        if (selectedCount < 1) return
        hideLoading.value = 0
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                recomposeDb()
            }
            hideLoading.value = 1
            deletePage.value = 1
        }
    }

    suspend fun recomposeDb() = withContext(Dispatchers.IO) { // Room refuses its writes on the main thread, where back calls this
        if (!mIsMove.get()) {
            mIsMove.set(false)
            return@withContext
        }
        // Saves every page in its current list order together with the new pageCount. The UI
        // flags, including the reset of mIsMove, are then updated on the main thread.
        val detailPageArray = arrayListOf<OcrPage>()
        mDocDetailPageEntryArray.forEach {
            detailPageArray.add(it.ocrPage)
        }
        mPageRepo.savePages(detailPageArray)
        mCurrentOcr.get()!!.pageCount = mDocDetailPageEntryArray.size
        isAlter()
        //保存到数据库
        mDocRepo.save(mCurrentOcr.get()!!)
        ThreadUtils.runOnUiThread {
            mIsAlter.set(true)
            refreshImg.value = 1
            mIsMove.set(false)
        }
    }

    /**
     * The id list is empty outside selection mode. In selection mode it holds the selected page
     * ids in list order. openPdf is posted without waiting for recomposeDb.
     */
    fun actOpenPdf() {
        val isSelect = mCanPageSelected.value!!
        val array = arrayListOf<HandlePageId>()
        if (isSelect) {
            hideLoading.value = 0
            viewModelScope.launch(Dispatchers.IO) {
                recomposeDb()
                ThreadUtils.runOnUiThread {
                    hideLoading.value = 1
                }
            }
            mDocDetailPageEntryArray.forEach {
                if (it.isSelected) {
                    array.add(HandlePageId(it.ocrPage.id))
                }
            }
        }
        val param = CompilePdfActivityResultContract.Companion.Param(
            mDocId.get().toLong(),
            array,
            "editPdf"
        )
        openPdf.value = param
    }

    fun actOpenShare() {
        val isSelect = mCanPageSelected.value!!
        if (isSelect) {
            hideLoading.value = 0
            viewModelScope.launch(Dispatchers.IO) {
                recomposeDb()
                ThreadUtils.runOnUiThread {
                    hideLoading.value = 1
                }
            }
        }
        val idArray = arrayListOf<Long>()
        val textArray = arrayListOf<String>()
        // The share covers this one document, given by its id and name. selectIndex holds the
        // selected list positions in selection mode and stays empty otherwise.
        textArray.add(0, mCurrentOcr.get()!!.name)
        idArray.add(0, mCurrentOcr.get()!!.id)

        val pageThumbArray = arrayListOf<String>()
        var selectIndex = arrayListOf<Int>()
        if (isSelect) {
            selectedIndex.forEach {
                pageThumbArray.add(mDocDetailPageEntryArray[it].ocrPage.thumbPath)
                selectIndex = selectedIndex
            }
        } else {
            for (index in 0 until mDocDetailPageEntryArray.size) {
                pageThumbArray.add(mDocDetailPageEntryArray[index].ocrPage.thumbPath)
            }
        }
        val subType = mCurrentOcr.get()!!.subType
        // A null or unrecognized subType becomes unknown. Only ppt is shared as TAKE_SCREEN;
        // everything else is shared as DOCUMENT_MANAGE.
        val subTypeEnum = subType?.let { name ->
            OcrSubType.values().firstOrNull { it.name == name }
        } ?: OcrSubType.unknown
        val shareType = when (subTypeEnum) {
            OcrSubType.ppt -> ShareType.TAKE_SCREEN
            else -> ShareType.DOCUMENT_MANAGE
        }
        openShare.value = DocDetailPageShareBean(
            shareType,
            idArray,
            textArray,
            selectIndex,
            false,
            true,
            true
        )
    }

    fun actAddSeal() {
        addSeal.value = 1
    }

    /**
     * Deletes each seal image file, drops the pack, marks the document altered when applicable,
     * and upserts the document on IO.
     */
    fun clearSealDoc() {
        mCurrentOcr.get()!!.crossPageSealPack?.let { crossPageSealPack ->
            crossPageSealPack.seals?.forEach { sealInfo ->
                FileUtils.delete(sealInfo.image)
            }
        }
        mCurrentOcr.get()!!.crossPageSealPack = null
        isAlter()
        viewModelScope.launch(Dispatchers.IO) {
            mDocRepo.upsertDocument(mCurrentOcr.get()!!)
        }
    }

    /**
     * Counted afresh on every read, over the whole list.
     */
    val selectedCount: Int
        get() = mDocDetailPageEntryArray.count { it.isSelected }

    /**
     * returns the function name for detail according to the doc type and subType
     */
    val functionName: FunctionName
        get() {
            // A card document always maps to the card icon, whatever its subType. Other documents
            // map by subType; any unlisted or null subType gives no_care.
            val type = OcrDocType.card.name
            val docType = mCurrentOcr.get()!!.docType

            when {
                type == docType -> return FunctionName.detail_rec_card_icon
                else -> {
                    val subType = mCurrentOcr.get()!!.subType
                    when (subType) {
                        OcrSubType.text.name, OcrSubType.ppt.name,
                        OcrSubType.picToPdf.name, OcrSubType.contract.name, OcrSubType.testPaper.name, OcrSubType.unknown.name ->
                            return FunctionName.detail_rec_text_icon
                        OcrSubType.word.name -> return FunctionName.detail_rec_word_icon
                        OcrSubType.excel.name -> return FunctionName.detail_rec_excel_icon
                        OcrSubType.handWrite.name -> return FunctionName.detail_rec_hand_icon
                        else -> return FunctionName.no_care
                    }
                }
            }
        }

    /**
     * mCurrentOcr is replaced only when the document is found. Only then are the doc and title
     * views told to refresh.
     */
    suspend fun refreshDoc() {
        withContext(Dispatchers.IO) {
            val ocrCurrent = mDocRepo.getDocument(mDocId.get().toLong())
            if (ocrCurrent != null) {
                mCurrentOcr.set(ocrCurrent)
                ThreadUtils.runOnUiThread {
                    refreshDoc.value = 1
                    refreshTitle.value = 1
                }
            }
        }
    }

    /**
     * Replaces an entry only for a page of the current document that has a detail. A page without
     * details returns early and skips the synced check below; a missing page or one from another
     * document still reaches it.
     */
    suspend fun replacePage(pageId: Long) {
        val pageEntity = mPageRepo.getPageById(pageId)
        if (pageEntity != null) {
            if (pageEntity.docId == mCurrentOcr.get()!!.id) {
                val docDetailPageEntry = DocDetailPageEntry()
                docDetailPageEntry.ocrPage = pageEntity
                val detailsEntityList = mDetailRepo.findPageDetails(pageEntity.id)
                if (detailsEntityList.isEmpty()) {
                    return
                }
                docDetailPageEntry.ocrPageDetail = detailsEntityList[0]
                docDetailPageEntry.path = pageEntity.thumbPath
                // pageEntity.index is used as the list position, so the stored index and the list
                // position must agree. An index outside the list throws.
                mDocDetailPageEntryArray.set(pageEntity.index, docDetailPageEntry)
                ThreadUtils.runOnUiThread {
                    refreshSingleImg.value = pageId
                    refreshDocumentDetail.value = 1
                }
            }
        }
        val docId = mDocId.get().toLong()
        if (mDocIntegralityService.isDocSynced(docId)) {
            ThreadUtils.runOnUiThread {
                refreshImg.value = 1
            }
        }
    }

    val pageIdArray: ArrayList<HandlePageId>
        /**
         * returns an array list of handle page id, used to transfer the info of specified pages.
         */
        get() {
            // Built fresh on each read, listing every page in list order whatever the selection.
            val pageIdArray = arrayListOf<HandlePageId>()
            mDocDetailPageEntryArray.forEach {
                pageIdArray.add(HandlePageId(it.ocrPage.id))
            }
            return pageIdArray
        }

    val selectedIndex: ArrayList<Int>
        /**
         * returns an array list of integers which are the index of selected pages
         */
        get() {
            // These are positions in the current list, not OcrPage.index values; for example,
            // selected entries at positions 0 and 2 give [0, 2].
            val indexArray = arrayListOf<Int>()
            mDocDetailPageEntryArray.forEachIndexed { index, item ->
                if (item.isSelected) {
                    indexArray.add(index)
                }
            }
            return indexArray
        }

    val pageName: String
        get() {
            val subType = mCurrentOcr.get()!!.subType
            when (subType) {
                OcrSubType.word.name -> {
                    return "toWord"
                }
                OcrSubType.excel.name -> {
                    return "toExcel"
                }
                else -> {
                    return ""
                }
            }
        }

    /**
     * Both values start null. prepareAction ignores requests until autoDownload,
     * prepareAutoDownload or a finished download publishes docState for the first time.
     */
    override fun initUiState(): UiState {
        return UiState(null, null)
    }

    /**
     * Intents of any other type are ignored. Accepted intents go through mBufferIntentFlow, so the
     * collector in init runs them one by one.
     */
    override fun handleUiIntent(intent: IUiIntent) {
        if (intent !is UiIntent) {
            return
        }
        viewModelScope.launch {
            mBufferIntentFlow.emit(intent)
        }
    }

    /**
     * Unregisters the same callback instance from the shared service, so it no longer updates this
     * cleared view model's state.
     */
    override fun onCleared() {
        super.onCleared()
        mDownloadProgressCallback?.let { mDocIntegralityService.removeProgressCallback(it) }
        mDownloadProgressCallback = null
    }

    /**
     * Of these, sendUiEvent runs an act method only for ADD_PAGE, EDIT_PDF, SPLIT_DOC, SHARE,
     * DELETE_PAGE, OPEN_MORE, TO_LARGE_PAGE, SEAL and EDIT_IMAGE.
     */
    enum class ActionId {
        AUTO_DOWNLOAD,
        ENABLE_SELECT,
        SWITCH_SELECT,
        ADD_PAGE,
        EDIT_PDF,
        SPLIT_DOC,
        SHARE,
        DELETE_PAGE,
        OPEN_MORE,
        SWITCH_VIEW_MODE,
        TO_LARGE_PAGE,
        TEXT_REC,
        COMPRESS_PDF,
        TO_WATER_MARK_PAGE,
        TO_WORD,
        CROSS_SEAL,
        PDF_SHARE,
        REC_VIEW_CLICK,
        PDF_VIEW_CLICK,
        INVOICE_VIEW_CLICK,
        REC_HORIZON_VIEW,
        REC_SHARE,
        INVOICE_RE_REC,
        INVOICE_SHARE,
        SEAL,
        EDIT_IMAGE,
        PINYIN_FILTRATE,
        PINYIN_SHARE_PDF,
        PINYIN_COMPARE_ORIGINAL,
        PINYIN_REFRESH,
    }

    /**
     * docState is null until first read from the service; progress is set only by the download
     * progress callback.
     */
    data class UiState(
        val docState: DocState?,
        val progress: Progress?
    ) : IUiState

    /**
     * cur out of max, both taken as they are from the service's callback.
     */
    data class Progress(
        val cur: Int,
        val max: Int,
    )

    sealed class UiIntent : IUiIntent {

        data object AutoDownload : UiIntent()

        data object Cancel : UiIntent()

        /**
         * 主动操作, 即点击了添加页, 生成 PDF, 分享, 更多. 准备完毕后会抛出一个信号
         * UiEvent.PrepareActionOk
         */
        data class PrepareAction(
            val actionId: ActionId,
            val extra: Any? = null
        ) : UiIntent()

        /**
         * A null option skips the settings write; either way a download is started and waited on.
         */
        data class PrepareActionWithOption(
            val actionId: ActionId,
            val option: SyncOption?,
            val extra: Any? = null,
        ) : UiIntent()

        data object NotifyImageAppended : UiIntent()

        data object PrepareAutoDownload : UiIntent()
    }

    sealed class UiEvent : IUiEvent {

        data object DocStateUpdated : UiEvent()

        data object AlreadySyncing : UiEvent()

        /**
         * With didDownload false, sendUiEvent runs the act method itself. With true, the event is
         * only forwarded to the base class.
         */
        data class PrepareActionOk(
            val actionId: ActionId,
            val didDownload: Boolean,
            val extra: Any? = null
        ) : UiEvent()

        /**
         * Sent when a network exists but the saved sync option does not allow it. It carries the
         * original action, the match result and the extra.
         */
        data class SyncOptionNetworkNotMatched(
            val actionId: ActionId,
            val matcher: SyncOptionMatchResult,
            val extra: Any? = null
        ) :
            UiEvent()

        /**
         * true when prepareActionWithOption starts its download; false when that job completes,
         * however it ended.
         */
        data class WaitForDownloadFinished(val waiting: Boolean) : UiEvent()

        /**
         * Sent with 11005 by prepareAction and prepareAutoDownload when the matcher reports no
         * network.
         */
        data class SyncErr(val code: Int) : UiEvent()

        data object ImageAppended : UiEvent()
    }
}
