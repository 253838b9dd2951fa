/*
 * Wraps the shared EditCardModel object for a page-editing view. Most reads and effect changes are
 * passed straight to the model, with some bookkeeping of its own added on top. Cover and crop
 * updates call the model first, then fold page dirtiness into a sticky flag. Final images are
 * built in coroutines, either for one page, where a per-call UUID lets a newer request supersede
 * an older one, or for every really-dirty page. cancel() stops those jobs and clears pending work
 * along with upload, network-filter and temp-file state.
 */
package com.lornera.app.views.edit.base

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.api.extension.UpLoadToALiYun
import com.lornera.app.service.LocalFilterService
import com.lornera.app.service.NetFilterService
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.common.constants.DetectBorderMode
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.bean.SwipResult
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import app.timezone.LocaleInfo
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Abstract, but none of its members are abstract, so subclasses inherit the full behaviour and
 * state below.
 */
abstract class IModelBasePresenter {

    companion object {

        const val TAG = "BaseModelPresenter"

        enum class TabID {
            ADJUST,
            REPLACE,
            FILTER,
            TEXT_REC,
            TO_WORD,
            WIPE,
            WATER_MARK,
            RM_WATER_MARK,
            RM_HAND_WRITE,
            SIGNATURE,
            PDF_EDIT,
            LABEL,
            LAYOUT_STYLE,
            BRUSH_LABEL
        }

        /**
         * Selects the action phrase and the message template used by getClearCoverPromptMsg.
         */
        enum class Operate {
            CHANGE_FILTER,
            RM_WATER_MARK,
            RM_HAND_WRITING,
            CROP,
            CHANGE_LAYOUT_STYLE,
            REPLACE,
            INSERT_END,
            CHANGE_BG,
            PAGE_ROTATE
        }
    }

    /**
     * Sizes the pool to one thread more than the processor count, so 8 processors give 9 threads.
     */
    private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
    /**
     * Unbounded queue behind fixedPool. Core and maximum sizes are equal, so page tasks beyond the
     * thread count wait here, and cancel() drops them by clearing it.
     */
    private val workQueue = LinkedBlockingQueue<Runnable>()
    /**
     * Dispatcher for the parallel page jobs in processAllDataForResult. Each presenter instance
     * creates its own pool.
     */
    val fixedPool: ExecutorCoroutineDispatcher = ThreadPoolExecutor(
        CPU_COUNT + 1,
        CPU_COUNT + 1,
        30,
        TimeUnit.SECONDS,
        workQueue,
    ).asCoroutineDispatcher()

    /**
     * EditCardModel is used here as a value, so it is an object declaration, and every presenter
     * instance shares its state.
     */
    val model: EditCardModel = EditCardModel
    /**
     * Sticky dirty flag. updateDirty only ORs new dirtiness into it, so once true it stays true
     * for the lifetime of this presenter.
     */
    private var mDirtyFlag = false
    /**
     * Job of the latest single-page process call. cancel() stops it if it is still active.
     */
    private var mProcessJob: Job? = null
    /**
     * Job of the latest processAllDataForResult run. processAllData does not store its job, so
     * cancel() cannot reach that one.
     */
    private var mProcessAllJob: Job? = null

    /**
     * Id of the newest process request. A running job whose own id no longer matches treats its
     * result as superseded.
     */
    private var mCurrentProcessId = ""

    /**
     * With no page given, checks every page through isAnyDirty (model.isReallyDirty). With a page,
     * uses model.isDirty for that page only. Either way the check is skipped once the flag is
     * already true.
     */
    private fun updateDirty(pageIndex: Int? = null) {
        mDirtyFlag =
            if (pageIndex == null) { // 全量更新数据
                mDirtyFlag || isAnyDirty()
            } else { // 仅更新某一页的状态
                mDirtyFlag || model.isDirty(pageIndex)
            }
    }


    fun getPageSize(): Int {
        return model.size
    }

    fun loadData(
        docId: Long,
        selectedIndices: List<Int>,
        callback: ((Boolean) -> Unit)
    ) {
        model.initFromDatabase(docId, selectedIndices, callback)
    }

    fun saveData(callback: (() -> Unit)) {
        // Runs the model save in a new IO-dispatcher scope, so this returns at once and completion
        // is reported only through callback.
        CoroutineScope(Dispatchers.IO).launch { model.saveData(callback) }
    }

    fun removeData(pageIndex: Int, callback: (() -> Unit)) {
        model.removeData(pageIndex, callback)
    }

    fun isFromDB() = model.isFromDB

    val docId get() = model.docInstanceId

    val ocrDocType get() = model.ocrDocType

    val ocrSubType get() = model.ocrSubType

    suspend fun getCardPackDocs(): List<OcrDocument> = model.getCardPackDocs()

    suspend fun getPageImage(pageIndex: Int) = model.getPageImage(pageIndex)

    fun isDefFirstPage(pageIndex: Int) = model.isDefFirstPage(pageIndex)

    fun getCurrentPageImage(pageIndex: Int): String? {
        return model.getCurrentPageImage(pageIndex)
    }

    fun getFinalImage(pageIndex: Int): String {
        return model.getCurrentFinalImage(pageIndex)
    }

    fun getEffect(pageIndex: Int) = model.getEffect(pageIndex)


    val appendIndex get() = model.appendIndex

    fun getSubCatalog(pageIndex: Int) = model.getSubCatalog(pageIndex)

    /**
     * Scans pages in order and returns 13009 as soon as both 13001 and 13002 have been seen. For
     * sub-catalogs [13002, 13001], that happens at i = 1. Otherwise it returns 13001 if 13001 was
     * seen, and 13002 in every other case, including zero pages or neither code present.
     */
    fun getInvoiceDocRealType(): Int {
        var showCheckIn = false
        var showCheckOut = false
        var ty: Int
        for (i in 0 until model.size) {
            val em = model.getSubCatalog(i)
            if (em == 13001) {
                showCheckIn = true
            }
            if (em == 13002) {
                showCheckOut = true
            }
            if (showCheckIn && showCheckOut) {
                ty = 13009
                return ty
            }
        }
        ty = if (showCheckIn) {
            13001
        } else {
            13002
        }
        return ty
    }

    fun getCropBeans(): MutableList<MutableList<CropBean>> {
        return model.getCropBeans()
    }

    fun getDetectBorderModeForCropBeans(): MutableList<DetectBorderMode> {
        return model.getDetectBorderModeForCropBeans()
    }

    fun isScoreLow(pageIndex: Int): Boolean {
        return model.isScoreLow(pageIndex)
    }

    fun getSwip(pageIndex: Int): SwipResult? {
        return model.getSwip(pageIndex)
    }

    fun isSwipChanged(): Boolean {
        return model.isSwipChanged
    }

    fun isWaterMarkChanged(): Boolean {
        return model.isWaterMarkChanged
    }

    fun isSealChanged(): Boolean {
        return model.isSealChanged
    }

    fun isSignatureChanged(): Boolean {
        return model.isSignatureChanged
    }

    fun isTextLabelChanged(): Boolean {
        return model.isTextLabelChanged
    }

    fun isBrushLabelChanged(): Boolean {
        return model.isBrushLabelChanged
    }

    fun otherPagesUsedRmHandWriting(pageIndex: Int) = model.otherPagesUsedRmHandWriting(pageIndex)

    fun otherPagesUsedRmWaterMark(pageIndex: Int) = model.otherPagesUsedRmWaterMark(pageIndex)


    /**
     * Reads model.getEffect and returns the type of the first Filter effect found, or origin when
     * the list holds none.
     */
    fun getFilterType(pageIndex: Int): OcrFilterType {
        val effect = model.getEffect(pageIndex)
        val filter = effect.filterIsInstance<OcrEffect.Filter>()
        return if(filter.isEmpty()) {
            OcrFilterType.origin
        } else {
            filter[0].filterType
        }
    }


    /**
     * Same lookup, but over model.getCurrentEffect, and it returns the Filter itself, building an
     * origin filter when none exists.
     */
    fun getCurrentFilterType(pageIndex: Int): OcrEffect.Filter {
        val effect = model.getCurrentEffect(pageIndex)
        val filter = effect.filterIsInstance<OcrEffect.Filter>()
        return if (filter.isEmpty()) {
            OcrEffect.Filter.getFilter(OcrFilterType.origin)
        } else {
            filter[0]
        }
    }

    fun isRemoveWaterMarkNotEmpty(pageIndex: Int? = null) =
        model.isRemoveWaterMarkNotEmpty(pageIndex)

    /**
     * True when the page's effect list holds the RemoveWaterMark entry. getClearCoverPromptMsg
     * uses this to choose between cancel and apply wording.
     */
    fun isSelectedRemoveWaterMark(pageIndex: Int): Boolean {
        return model.getEffect(pageIndex).contains(OcrEffect.RemoveWaterMark)
    }

    fun isRemoveHandWriteNotEmpty(pageIndex: Int? = null) =
        model.isRemoveHandWriteNotEmpty(pageIndex)

    fun isTodoRemoveWaterMarkNotEmpty(pageIndex: Int? = null) =
        model.isTodoRemoveWaterMarkNotEmpty(pageIndex)

    fun isTodoRemoveHandWriteNotEmpty(pageIndex: Int? = null) =
        model.isTodoRemoveHandWriteNotEmpty(pageIndex)

    fun isSelectedRemoveHandWriting(pageIndex: Int): Boolean {
        return model.getEffect(pageIndex).contains(OcrEffect.RemoveHandWriting)
    }

    fun isAiEnhanceNotEmpty(pageIndex: Int? = null) = model.isAiEnhanceNotEmpty(pageIndex)

    fun isTodoAiEnhanceNotEmpty(pageIndex: Int? = null) = model.isTodoAiEnhanceNotEmpty(pageIndex)

    fun isWaterMarkNotEmpty(pageIndex: Int? = null) = model.isWaterMarkNotEmpty(pageIndex)

    fun isSignatureNotEmpty(pageIndex: Int? = null) = model.isSignatureNotEmpty(pageIndex)

    fun isLabelNotEmpty(pageIndex: Int? = null) = model.isLabelNotEmpty(pageIndex)

    fun isSwipNotEmpty(pageIndex: Int? = null) = model.isSwipNotEmpty(pageIndex)

    fun isCoversNotEmpty(pageIndex: Int?) = model.isCoversNotEmpty(pageIndex)

    /**
     * Returns an empty string when the page (or all pages, when pageIndex is null) has no
     * watermark, signature, label or wipe. Otherwise it builds one sentence naming the operation,
     * the scope and the covers, and ends it with the continue prompt.
     */
    fun getClearCoverPromptMsg(pageIndex: Int?, operate: Operate): String {
        val builder = StringBuilder()

        val waterMark = if (isWaterMarkNotEmpty(pageIndex)) {
            StringUtils.getString(R.string.image_process_watermark_msg)
        } else null

        val signature = if (isSignatureNotEmpty(pageIndex)) {
            StringUtils.getString(R.string.image_process_signature)
        } else null

        val label = if (isLabelNotEmpty(pageIndex)) {
            StringUtils.getString(R.string.image_process_label)
        } else null


        val wipe = if (isSwipNotEmpty(pageIndex)) {
            StringUtils.getString(R.string.image_process_wipe)
        } else null

        // Cover names are gathered in a fixed order: watermark, signature, label, wipe.
        val coverNames = mutableListOf<String>()

        waterMark?.let { coverNames.add(it) }
        signature?.let { coverNames.add(it) }
        label?.let { coverNames.add(it) }
        wipe?.let { coverNames.add(it) }



        if (coverNames.size > 0) {
            val ops = when (operate) {
                Operate.CHANGE_FILTER -> {
                    StringUtils.getString(R.string.image_process_change_filter)
                }

                // With no page given there is no selection state to read, so ops stays null.
                // Otherwise the wording flips depending on whether removal is already applied.
                Operate.RM_WATER_MARK -> {
                    if (pageIndex == null) {
                        null
                    } else {
                        StringUtils.getString(
                            if (this.isSelectedRemoveWaterMark(pageIndex)) {
                                R.string.image_process_cancel_rm_watermark
                            } else {
                                R.string.image_process_apply_rm_watermark
                            }
                        )
                    }
                }

                Operate.RM_HAND_WRITING -> {
                    if (pageIndex == null) {
                        null
                    } else {
                        StringUtils.getString(
                            if (this.isSelectedRemoveHandWriting(pageIndex)) {
                                R.string.image_process_cancel_rm_hand_writing
                            } else {
                                R.string.image_process_apply_rm_hand_writing
                            }
                        )
                    }
                }

                Operate.CROP -> {
                    StringUtils.getString(R.string.image_process_crop)
                }

                Operate.CHANGE_LAYOUT_STYLE -> {
                    StringUtils.getString(R.string.image_process_change_layout_style)
                }

                Operate.REPLACE -> {
                    StringUtils.getString(R.string.image_process_replace_will_delete_image)
                }

                Operate.INSERT_END -> {
                    StringUtils.getString(R.string.image_process_add_image)
                }

                Operate.CHANGE_BG -> {
                    StringUtils.getString(R.string.image_process_change_bg)
                }

                // Rotation adds no action phrase, but the rest of the prompt is still built.
                Operate.PAGE_ROTATE -> ""
            }
            // Scope phrase: null pageIndex means all pages, any index means the current page.
            val msg = if (pageIndex == null) {
                StringUtils.getString(R.string.image_process_all_page)
            } else {
                StringUtils.getString(R.string.image_process_current_page)
            }

            // Joins the names with the slash string, so watermark and label become their two names
            // with one separator between them.
            val coverMsg = StringBuilder().apply {
                for (i in coverNames.indices) {
                    if(i > 0) {
                        append(StringUtils.getString(R.string.image_process_slash))
                    }
                    append(coverNames[i])
                }
            }.toString()

            // Replace uses the with-clear template. Chinese tags pass scope before cover names,
            // while every other language passes cover names before scope.
            if(operate == Operate.REPLACE) { // 遮挡已添加提示替换操作(范围在后)
                when (LocaleInfo.getLanguageTag()) {
                    "zh_CN", "zh_TW",  -> {
                        // Chinese
                        builder.append(
                            String.format(
                                StringUtils.getString(R.string.image_process_with_clear_added),
                                ops, msg, coverMsg
                            )
                        )
                    }
                    else -> {
                        // Example: pageIndex = 2 with a watermark and a label in a non-Chinese
                        // locale formats the replace phrase, then the two joined names, then the
                        // current-page phrase.
                        builder.append(
                            String.format(
                                StringUtils.getString(R.string.image_process_with_clear_added),
                                ops, coverMsg, msg
                            )
                        )
                    }
                }
            } else if(operate == Operate.CROP) { // 遮挡已添加提示矫正操作
                // Crop keeps the same argument split by language, but uses the adjust-page phrase
                // in place of the scope phrase.
                when (LocaleInfo.getLanguageTag()) {
                    "zh_CN", "zh_TW",  -> {
                        // Chinese
                        builder.append(
                            String.format(
                                StringUtils.getString(R.string.image_process_will_clear_added),
                                ops, StringUtils.getString(R.string.image_process_adjust_page), coverMsg
                            )
                        )
                    }
                    else -> {
                        // Non-Chinese order: action, cover names, then the adjust-page phrase.
                        builder.append(
                            String.format(
                                StringUtils.getString(R.string.image_process_will_clear_added),
                                ops, coverMsg, StringUtils.getString(R.string.image_process_adjust_page)
                            )
                        )
                    }
                }
            } else {
                // Every other operation uses the will-clear template with the standard scope
                // phrase.
                when (LocaleInfo.getLanguageTag()) {
                    "zh_CN", "zh_TW",  -> {
                        // Chinese
                        builder.append(
                            String.format(
                                StringUtils.getString(R.string.image_process_will_clear_added),
                                ops, msg, coverMsg
                            )
                        )
                    }
                    else -> {
                        // Non-Chinese order: action, cover names, then scope.
                        builder.append(
                            String.format(
                                StringUtils.getString(R.string.image_process_will_clear_added),
                                ops, coverMsg, msg
                            )
                        )
                    }
                }
            }
            // Added only when at least one cover exists, so the result is either empty or a
            // complete prompt.
            builder.append(
                StringUtils.getString(R.string.image_process_to_continue)
            )
        }
        return builder.toString()
    }


    val isCardModel get() = model.isCardModel

    fun setEffect(pageIndex: Int, effect: OcrEffect) {
        model.setEffect(pageIndex, effect)
    }

    fun setEffects(pageIndex: Int?, list: List<OcrEffect>) {
        model.setEffects(pageIndex, list)
    }

    fun getDataForCrop(): MutableList<CropBean> {
        return model.getDataForCrop()
    }

    fun collectCropData(source: String? = null) {
        model.collectCropData(source)
    }

    /**
     * Updates the model's crop data, then rescans all pages so the sticky flag picks up any page
     * the crop made dirty.
     */
    suspend fun updateCropData(cropBeans: List<CropBean>, dirtyFlags: List<Boolean>?) {
        model.updateCropData(cropBeans, dirtyFlags)
        updateDirty()
    }

    fun getLayoutCount(pageIndex: Int) = model.getLayoutCount(pageIndex)

    /**
     * Uses model.isDirty, while isAnyDirty and the batch processing paths use model.isReallyDirty.
     */
    fun isPageDirty(pageIndex: Int) = model.isDirty(pageIndex)

    val isAllUseEffectFailed get() = model.isAllUseEffectFailed

    val isDirty get() = mDirtyFlag

    val isEffectsChanged get() = model.isEffectsChanged

    /**
     * Stops at the first page that is really dirty. With zero pages it returns false.
     */
    fun isAnyDirty(): Boolean {
        for (i in 0 until model.size) {
            if (model.isReallyDirty(i)) {
                return true
            }
        }
        return false
    }

    fun isScoreLowStates(): List<Boolean> {
        return model.isScoreLowStates()
    }




    /************************************************************************************/
    // 覆盖方法
    suspend fun updateWipe() {
        // Every cover update below follows the same order: the model is updated first, and the
        // dirty flag is recomputed afterwards.
        model.updateSwip()
        updateDirty()
    }

    suspend fun updateWaterMark() {
        model.updateWaterMark()
        updateDirty()
    }


    suspend fun updateSignature() {
        model.updateSignature()
        updateDirty()
    }

    suspend fun updateSeal() {
        model.updateSeal()
        updateDirty()
    }

    suspend fun updateTextLabel() {
        model.updateTextLabel()
        updateDirty()
    }

    suspend fun updateBrushLabel() {
        model.updateBrushLabel()
        updateDirty()
    }

    fun toOcrPageIndex(pageIndex: Int) = model.toOcrPageIndex(pageIndex)

    fun setCancelFlag(pageIndex: Int?, enableCancel: Boolean) {
        model.setCancelFlag(pageIndex, enableCancel)
    }

    // 回滚效果
    fun rollbackEffect(pageIndex: Int) {
        model.rollbackEffect(pageIndex)
    }

    // 单页操作
    fun process(pageIndex: Int, callback: EditCardModel.ImageCallback) {
        // A fresh id per call. The job compares against this id after its await, so only the most
        // recent call can report its real result.
        val processId = UuidUtils.getUUID()
        mCurrentProcessId = processId
        mProcessJob = CoroutineScope(context = Dispatchers.Default).launch {
            // onStart fires only when a new final image must be generated. Otherwise the job goes
            // straight to the result.
            val shouldGen = model.shouldGenFinalImage(pageIndex)
            if(shouldGen) {
                callback.onStart()
            }

            // Awaits the final image. A newer process call may replace mCurrentProcessId while
            // this call is suspended here.
            val imageInfo = model.getFinalImage(pageIndex, shouldGen)
            // 已有更新的处理请求时，本次结果按取消处理
            if(processId == mCurrentProcessId) {
                // Error code 0 counts as success. The page rotation is written back to the model
                // before the URL is returned.
                if (imageInfo.errorCode == 0) {
                    // 将方向回写到QualityParam
                    model.setQualityParamDocRotate(pageIndex)
                    callback.onSuccess(imageInfo.imgUrl)
                } else {
                    callback.onFail(imageInfo.errorCode, imageInfo.errorMsg)
                }
            } else {
                // A superseded request always reports code 1206 with an empty message, even if its
                // image was produced.
                callback.onFail(1206, "")
            }
        }
    }

    /**
     * Rolls back a single page only if it is really dirty and its cancel flag, set through
     * setCancelFlag, allows it.
     */
    fun reBackState(pageIndex: Int) {
        if(model.isReallyDirty(pageIndex) && model.getCancelEnableFlag(pageIndex)) {
            model.rollbackEffect(pageIndex)
        }
    }

    // 取消之前的操作
    fun cancel() {
        // Cleanup below runs only when at least one tracked job was still active, so calling this
        // while idle changes nothing.
        var cancelOcrJob = false
        mProcessAllJob?.takeIf { it.isActive }?.let {
            it.cancel()
            cancelOcrJob = true
        }

        mProcessJob?.let {
            if (it.isActive) {
                it.cancel()
                cancelOcrJob = true
            }
        }
        if(cancelOcrJob) {
            // Drops page tasks still queued on fixedPool, then cancels uploads and network
            // filtering and clears local filter temp files.
            workQueue.clear()
            UpLoadToALiYun.cancelAllUploads()
            NetFilterService.cancelAll()
            LocalFilterService.clearTempFiles()
        }
    }

    // 重置未生成切图的页面参数
    fun reBackState() {
        // Unlike reBackState(pageIndex), this ignores the cancel flag and rolls back every
        // really-dirty page.
        for(i in 0 until model.size) {
            if(model.isReallyDirty(i)) {
                model.rollbackEffect(i)
            }
        }
    }

    /**
     * 逐页处理有改动的页面，全部完成后回调
     */
    fun processAllData(callback: (() -> Unit)) {
        // With nothing dirty, the callback runs synchronously on the calling thread.
        if(!isAnyDirty()) {
            callback()
            return
        }
        CoroutineScope(context = Dispatchers.Default).launch {
            for (pageIndex in 0 until model.size) {
                // Each child is joined before the next starts, so pages are processed one at a
                // time, in index order, on Dispatchers.Default.
                launch {
                    if (model.isReallyDirty(pageIndex)) {
                        val shouldGen = model.shouldGenFinalImage(pageIndex)
                        model.getFinalImage(pageIndex, shouldGen)
                    }
                }.join()
            }
            // Runs only after every page has finished, on the coroutine's thread rather than the
            // caller's.
            callback()
        }
    }

    /**
     * 处理多页数据
     */
    fun processAllDataForResult(callback: ProcessAllCallback) {
        // Collects every really-dirty page index, in ascending order, for processing.
        val processPages:MutableList<Int> = mutableListOf()
        for(index in 0 until model.size) {
            if(model.isReallyDirty(index)) {
                processPages.add(index)
            }
        }

        // With no dirty pages, all three lists are empty and no job is started.
        if(0 == processPages.size) {
            callback.onProcessed(mutableListOf(), mutableListOf(), mutableListOf())
            return
        }

        // Progress counts clean pages as already done. With 5 pages of which 2 are dirty, it
        // starts at 3 and rises to 4, then 5.
        val mProcessedImageCount = AtomicInteger(model.size - processPages.size)
        callback.onProgressChanged(mProcessedImageCount.get())
        mProcessAllJob = CoroutineScope(context = Dispatchers.Default).launch {
            val successPage = mutableListOf<Int>()
            val failedPage = mutableListOf<Int>()
            val errorCodes = mutableListOf<Int>()

            val taskPool = mutableListOf<Job>()
            processPages.forEachIndexed { index, pageIndex ->
                launch(fixedPool) {
                    val shouldGen = model.shouldGenFinalImage(pageIndex)
                    val imageInfo = model.getFinalImage(pageIndex, shouldGen)
                    // Progress is reported from pool threads, once per finished page, in
                    // completion order rather than page order.
                    callback.onProgressChanged(mProcessedImageCount.incrementAndGet())
                    // One lock on successPage guards all three lists, so failedPage[i] and
                    // errorCodes[i] always describe the same page.
                    synchronized(successPage) {
                        if (imageInfo.errorCode == 0) {
                            successPage.add(pageIndex)
                        } else {
                            failedPage.add(pageIndex)
                            errorCodes.add(imageInfo.errorCode)
                        }
                    }
                }.also { job ->
                    taskPool.add(job)
                }
            }

            // Waits for every page job before reporting, so onProcessed receives complete lists.
            taskPool.forEach { job ->
                job.join()
            }
            callback.onProcessed(successPage, failedPage, errorCodes)
        }
    }

    /**
     * Receives progress as a running count of finished pages out of the total page count, then the
     * success and failure split. errorCodeList runs parallel to failedList.
     */
    interface ProcessAllCallback {
        fun onProcessed(successList: List<Int>, failedList: List<Int>, errorCodeList: List<Int>)
        fun onProgressChanged(progress: Int)
    }

}
