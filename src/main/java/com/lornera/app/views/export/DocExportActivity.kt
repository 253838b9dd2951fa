/*
 * Runs the completion screen that follows capture or editing. It saves the temporary document into
 * a chosen folder, lets the user pick an export format and a destination, runs any recognition or
 * translation that is still missing, and hands the request to the export service. onCreate reads
 * the launch parameters and refreshes the temporary document. A background coroutine then resolves
 * the target folder, saves the document unless it is a card or traceless, builds the view on the
 * UI thread and loads per-page recognition data from TemporarilyService. Exports pass through
 * toExportService, then export, which counts the pages that succeeded, then exportNext, which
 * either asks for storage permission or starts the export on IO. completeFinish cleans up
 * temporary files and finishes the flow, and EventBus events feed in recognition progress and
 * account changes.
 */
package com.lornera.app.views.export

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocExportBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.strategy.bean.AdStrategyConfig
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.service.export.bean.ExportFormatBean
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToBean
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bean.ShareHorType
import com.lornera.app.views.dialog.bottomsheet.ExportToBottomSheetDialogFragment
import com.lornera.app.views.export.adapter.ExportHorAdapter
import com.lornera.app.views.export.adapter.ExportVerAdapter
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.bean.RecognizeTranslation
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.lib_database.doc.entity.OcrDevice
import org.greenrobot.eventbus.EventBus
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.mob.collection.DataCollectionOssWorker
import com.lornera.app.mob.collection.EraseDataCollectionWorker
import com.lornera.app.service.complete.DocComplete
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.utils.OcrCardUtils
import com.lornera.app.utils.processCards
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.app.views.export.contract.ExaminationPaperWipeFinishWork
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.PathUtils
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrSubType
import document.event.DocAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.document.service.DBDocService
import com.lornera.app.service.export.bean.ExportHandle
import export.callback.ExportCallback
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.utils.ToastInstanceUtils
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.document.repository.DBDeviceRepo
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.views.export.contract.DocExportManager
import com.lornera.app.views.recognition.bean.RecognizeTranslationResult
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import me.jessyan.autosize.utils.AutoSizeUtils
import app.ext.clickIfIntervalPassed
import app.ext.show
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.mob.FinishPageEvent
import com.lornera.app.mob.SaveCardBagButtonEvent
import com.lornera.app.service.export.utils.DocExportServiceUtils
import com.lornera.app.views.dialog.manager.CardFolderTipDialogManager
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.path.PathSelectionActivity
import com.lornera.common.app.BuildInfo
import view.DebouncedClickListener
import androidx.activity.result.ActivityResult
import com.lornera.app.global.AppSetting
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.service.recservice.RecWorkManagerUtils
import com.lornera.app.views.export.bean.DocLocation
import com.lornera.app.views.export.contract.DocLocationUtils
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.views.recognition.factory.RecognitionTxtFactory
import com.lornera.common.utils.MmkvSingle
import android.Manifest
import com.blankj.utilcode.util.KeyboardUtils
import com.lornera.common_module.permission.PermissionRequestFactory
import app.event.AccountEvent
import app.event.AccountInvalidatedEvent
import app.event.AccountLoginEvent
import app.event.AccountLogoutEvent
import androidx.work.WorkManager
import com.lornera.app.global.AppBehavior
import com.lornera.app.global.H5Url
import com.lornera.app.global.LoginRouter
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.common.loading.OverallLoading
import app.config.AppConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.lornera.app.global.strategy.AdStrategyRepo
import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.app.views.document.DocFolderActivity
import com.lornera.app.views.export.contract.DocExportActivityResultContract
import com.lornera.lib_database.type.OcrDocType
import androidx.lifecycle.withResumed
import com.lornera.app.views.dialog.manager.SharePeripheralDialogManager
import app.event.LoginResultEvent
import app.event.PaySuccessEvent
import app.event.MessageEvent
import com.lornera.app.service.export.utils.DocExportService

class DocExportActivity : BaseBindingActivity<ActivityDocExportBinding>() {

    /**
     * Read by complete(): in traceless mode, a document that has not been exported gets a
     * confirm-exit prompt. Updated from the results returned by the PDF and long-image watermark
     * screens.
     */
    var mIsExport = false
    /**
     * Pending export request, set by doPrint or by the export-to sheet. requestPermissionsSucceed
     * reads this field, not the exportBean argument, so it must be set before exportNext asks for
     * storage permission.
     */
    var mExportBean: ExportServiceBean? = null
    /**
     * Kept so that showExportToDialog can dismiss the previous sheet before it creates and shows a
     * new one.
     */
    var mExportToBottomSheet: ExportToBottomSheetDialogFragment? = null
    /**
     * Holds the temporary document id at index 0, added in onCreate. deleteDoc, onUpdateDocName
     * and updateDoc all read index 0, so they depend on onCreate having filled the list.
     */
    var mDocIds: ArrayList<Long> = ArrayList()
    /**
     * Filled by calculatePdfSize inside computePdfSize and then pushed into the format adapter. It
     * stays 0 until that background computation finishes.
     */
    var mOriginalSize: Long = 0L
    var mDocNames: ArrayList<String> = ArrayList()
    /**
     * When true, the background step in onCreate shows the local-data failure toast and finishes.
     * The value is also passed to the recognition queue in ocrRec.
     */
    var mInitFromDB: Boolean = false
    /**
     * Chosen in onCreate by matching the launch parameter's type name, falling back to SCAN. It
     * selects which detail fields getAllData reads, whether an export waits for recognition, and
     * which dialog and finish rules apply.
     */
    var mType: ShareType = ShareType.LAYOUT_RECOGNITION
    /**
     * PHOTO when the selected format is a picture or a long picture, LOCAL otherwise. It is
     * recomputed whenever a format row is checked.
     */
    var mHorType: ShareHorType = ShareHorType.LOCAL
    /**
     * The currently selected export format. onCreate starts it from the first entry of
     * mVerShareAlertBeans, and the adapter's onCheck updates it.
     */
    var mShareType: ExportFormatType = ExportFormatType.EXPORT_FORMAT_TXT
    /**
     * True when the temporary document's docType is card. It is set on IO inside onCreate, so any
     * read before that coroutine reaches it sees false.
     */
    var mIsCard: Boolean = false
    /**
     * Whether card pages are also split into card-pack documents on finish. Persisted in MMKV
     * under the key isCardFolder, which defaults to true.
     */
    private var mIsCardFolder = true
    /**
     * Copied from the temporary document. CUSTOM makes completeFinish rename the card filters on
     * each page instead of running card processing.
     */
    private var mLayoutStyle: LayoutStyle = LayoutStyle.NONE
    /**
     * Set to false when the document already sits in a non-root folder while a folder screen is in
     * the back stack. initView then disables the directory picker.
     */
    private var mIsCanSelectDirectory: Boolean = true
    var mDocName: String = ""
    /**
     * Thumbnail path of every temporary page. Only the size of this list is passed on, as the page
     * count in the export data.
     */
    private var mPicPaths: ArrayList<String> = ArrayList()

    /**
     * For TXT_RECOGNITION, true makes getAllData read the segment-text fields and onAllRec use the
     * segment factory code. False uses the full-text fields.
     */
    private var mAutoSplit: Boolean = false
    /**
     * Format rows shown in the vertical list. initView indexes element 0 directly, so the list
     * must be non-empty by the time the view is built.
     */
    var mVerShareAlertBeans: ArrayList<ExportFormatBean> = ArrayList()
    /**
     * Destination options handed to the export-to sheet. Reloaded when a format is checked and
     * again after a login result.
     */
    var mHorShareAlertBeans: ArrayList<ExportToBean> = ArrayList()
    /**
     * Traceless mode: on finish the document is deleted instead of kept. Initialised from the
     * document's unTrace flag and type, and flipped by the traceless row in initView.
     */
    var mTraceless: Boolean = false
    private var mDeviceList: MutableList<OcrDevice> = ArrayList()
    /**
     * Restored capture data. onCreate moves it to a temporary key, and back navigation writes it
     * back so that capture can resume.
     */
    private var ocrCameraData: OcrCameraDataImpl? = null
    /**
     * Id of the user who owns the temporary document. Every directory and device lookup in
     * onCreate and original() uses it.
     */
    private var mUseId: Long = 0L

    private var mLinearLayoutManager: LinearLayoutManager? = null

    private var mExportHorAdapter: ExportHorAdapter? = null
    private var mExportVerAdapter: ExportVerAdapter? = null
    /**
     * Folder label shown next to the directory picker. It starts as the all-documents string and
     * is replaced in onCreate, in original() and in onLauncherResult.
     */
    private var mCurrentPathName: String = ""
    /**
     * Entry purpose taken from the launch parameters. It is the key for remembered folder
     * locations and is passed to preprocessing and the watermark screens. It keeps 999 when the
     * parameter is absent.
     */
    var mPurpose: Int = 999

    // 当前选中的功能信息
    private var mCurrentSelectedVerInfo: FunctionInfo = VipManager.getFunctionInfo(FunctionName.no_care)
    // 暂存识别结果
    var mRecognizeResults: MutableList<RecognizeResult> = mutableListOf()

    /**
     * Per-page translation data built by getAllData for TRANSLATION. A page counts as translated
     * only when its map holds non-empty text under mTarget.
     */
    var mRecognizeTranslations : MutableList<RecognizeTranslation> = mutableListOf()
    /* 功能类型 */
    private var mRecFuncType: RecFuncType = RecFuncType.TO_DOC_EXPORT
    /**
     * -1 means no saved document yet. saveData sets it to the replica id or to the original id,
     * and onCreate treats -1 after saving as a failure and finishes.
     */
    var mLastDocId: Long = -1L
    private var incentiveAdStrategy: AdStrategyConfig = AdStrategyConfig()

    /**
     * Lazy, so DocExportCallback is built on first use with a fully constructed activity, not during
     * field initialisation.
     */
    private val callback by lazy { DocExportCallback(this@DocExportActivity) }
    /**
     * Id of the temporary document. It is used for the print handle and for the usage report in
     * initView.
     */
    var mDocId: Long = 0L
    /**
     * Target folder id. It is -1 until onCreate resolves the user's root folder, and may then be
     * replaced by a remembered location, by the document's own folder or by the picker result.
     */
    var mParentId: Long = -1L
    /**
     * 重命名次数
     */
    private var renameTime = 0
    /**
     * Translation target language, taken from the launch parameters or defaulting to en. It is
     * also the key looked up in each page's translation map.
     */
    private var mTarget: String = "en"
    private var mSource: String = "auto"

    /**
     * Shared entry for the done button (true) and the home button (false). Outside traceless mode,
     * or once an export has happened, it goes straight to completeFinish. Otherwise it asks first:
     * the dialog's cancel callback reports exit and finishes, while confirm only dismisses and
     * reports.
     */
    private fun complete(isComplete: Boolean) {
        if(mTraceless && !mIsExport){
            CommonPromptDialog.show(
                this,
                getString(R.string.completion_dialog_incognito_exit_title),
                getString(R.string.completion_dialog_incognito_exit_description),
                getString(R.string.completion_dialog_incognito_exit_confirm),
                getString(R.string.completion_dialog_incognito_exit_cancel),
                callback = object : CommonPromptDialog.OnClickListener {
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        //温和退出
                        EventReportAllUtils.instance.report(
                            EventReportAll(
                                page = "complete",
                                action = "exit",
                                label = "notrace",
                                source = EventReportAllUtils.source
                            )
                        )
                        completeFinish(isComplete)
                    }

                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        //取消
                        EventReportAllUtils.instance.report(
                            EventReportAll(
                                page = "complete",
                                action = "cancel",
                                label = "notrace",
                                source = EventReportAllUtils.source
                            )
                        )
                    }
                }
            )
        } else {
            completeFinish(isComplete)
        }
    }

    /**
     * Used for the folder picker, whose results go to onLauncherResult. It is registered as a
     * field initialiser so that registration happens before the activity is started, as the
     * Activity Result API requires.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onLauncherResult(it)
        }

    /**
     * Opens the PDF watermark preview. The result tells whether an export happened and whether the
     * document must be saved under a new name.
     */
    private val mPdfVipWaterDisplayLauncher: ActivityResultLauncher<PdfVipWaterDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract()) {
            onPdfVipWaterDisplayResult(it)
        }

    /**
     * Same as the PDF launcher, but for the long-image watermark preview; results go to
     * onLongGraphVipWaterDisplayResult.
     */
    private val mLongGraphVipWaterDisplayLauncher =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract()) {
            onLongGraphVipWaterDisplayResult(it)
        }

    //region 业务

    private fun completeFinish(isComplete: Boolean) {
        // Runs on IO. Every branch ends by calling notInitFromDBFinishEnd, which posts back to the
        // main looper, and then deletes the transfer temp file. The branches are checked in order:
        // traceless first, then card, then everything else.
        lifecycleScope.launch(Dispatchers.IO) {
            when {
                // Traceless: the saved document is deleted together with its images, no recycled
                // paths are kept, and the screens are then closed.
                mTraceless -> {
                    showLoading(false)
                    deleteDoc()
                    PathUtils.Recycler.keepNone()
                    notInitFromDBFinishEnd(isComplete)
                    LibFileUtils.delete(FileUtils.getTransferTempFilePath())
                }

                // Cards: they may first be split into card-pack documents, then page details are
                // queued for collection, cards are processed or their filters reset, and the final
                // document is kept.
                mIsCard -> {
                    // 身份证相关
                    if (mIsCardFolder) {
                        showScaleLoading(
                            false,
                            getString(R.string.completion_splitting_card),
                            "",
                            -1,
                            1,
                            1
                        )
                        // Each progress callback shows the loader again, with the callback's value
                        // in the same slot used for the item count.
                        val cards = EditCardModel.getCardPackDocs {
                            showScaleLoading(
                                false,
                                getString(R.string.completion_splitting_card),
                                "",
                                it,
                                1,
                                1
                            )
                        }
                        val ids = ArrayList<Long>()
                        cards.forEach {
                            ids.add(it.id)
                        }
                        // Posts the ids of the new card-pack documents, so that subscribers can
                        // react to their creation.
                        EventBus.getDefault().post(DocAction.DocCreated(ids))
                    }
                    // Only when a temporary document is present: every page detail, plus the fixed
                    // list of card types, is queued for data collection.
                    TemporarilyService.getTemporaryDocument()?.let {
                        TemporarilyService.getPageDetails()
                            .forEach { data -> DataCollectionOssWorker.collectDetail(data) }
                        DataCollectionOssWorker.collectTypes(
                            listOf(
                                DataCollectionOssWorker.CollectionType.IdCard,
                                DataCollectionOssWorker.CollectionType.HouseHold,
                                DataCollectionOssWorker.CollectionType.SingleHouseHold,
                                DataCollectionOssWorker.CollectionType.DriveLicense,
                                DataCollectionOssWorker.CollectionType.DrivePermit,
                                DataCollectionOssWorker.CollectionType.BankCard,
                                DataCollectionOssWorker.CollectionType.SingleCard,
                                DataCollectionOssWorker.CollectionType.Passport,
                                DataCollectionOssWorker.CollectionType.Cet
                            )
                        )
                    }
                    // 处理名片
                    showScaleLoading(false, getString(R.string.completion_processing), "", -1, 1, 1)
                    // CUSTOM layouts skip card processing. Instead, each page's enhanceCard filter
                    // name is replaced by enhance and the page is saved one at a time.
                    if (mLayoutStyle != LayoutStyle.CUSTOM) {
                        OcrCardUtils.processCards(
                            -1,
                            false,
                            {
                                showScaleLoading(
                                    false,
                                    getString(R.string.completion_processing),
                                    "",
                                    it,
                                    1,
                                    1
                                )
                            }
                        )
                    } else {
                        TemporarilyService.getPages().forEach {
                            // 将名片的滤镜变为普通的滤镜
                            it.effectList = it.effectList.replace(
                                OcrFilterType.enhanceCard.name,
                                OcrFilterType.enhance.name
                            )
                            mPageRepo.savePage(it)
                        }
                    }
                    DocComplete.keepFinal()
                    notInitFromDBFinishEnd(isComplete)
                    LibFileUtils.delete(FileUtils.getTransferTempFilePath())
                }

                else -> {
                    // Path for documents that are neither cards nor traceless. The !! relies on
                    // the temporary document still existing, which onCreate checked on entry.
                    val document = TemporarilyService.getTemporaryDocument()!!;
                    // Test papers first run the wipe step over copies of the page and detail
                    // lists. A non-empty result triggers erase data collection before the cleanup
                    // shared with the plain path.
                    if (document.getOcrDocumentCopy().subType == OcrSubType.testPaper.name){
                        showLoading(false)
                        val list = TemporarilyService.getPages()
                        val copyOnWriteArrayList = TemporarilyService.getPageDetails()
                        val erase = ExaminationPaperWipeFinishWork
                            .doWork(ArrayList(list),ArrayList(copyOnWriteArrayList))
                        if (erase.isNotEmpty()){
                            EraseDataCollectionWorker.erase()
                        }
                        PathUtils.Recycler.keepNone()
                        notInitFromDBFinishEnd(isComplete)
                        LibFileUtils.delete(FileUtils.getTransferTempFilePath())
                    }
                    else{
                        showLoading(false)
                        PathUtils.Recycler.keepNone()
                        notInitFromDBFinishEnd(isComplete)
                        LibFileUtils.delete(FileUtils.getTransferTempFilePath())
                    }
                }
            }
        }
    }

    /**
     * 在输出时计算pdf大小
     *
     */
    fun computePdfSize() {
        // The size is computed on IO and the adapter is updated on Main afterwards. If the adapter
        // has not been built yet, the update is skipped and mOriginalSize is only picked up when
        // the adapter is created.
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                this@DocExportActivity.calculatePdfSize()
            }
            mExportVerAdapter?.setOriginalSize(mOriginalSize)
        }
    }


    /**
     * Packs the current selection into ExportToData for the export-to sheet. The list argument is
     * passed empty, the page count comes from mPicPaths.size, and removeWaterMarker is forwarded
     * as given.
     */
    private fun convert(removeWaterMarker:Boolean):ExportToData{
        return ExportToData(mType, mDocIds, mDocNames, ArrayList(), mAutoSplit, true, WordFilter(),mPicPaths.size,mShareType,removeWaterMarker,mCurrentSelectedVerInfo,mHorShareAlertBeans)
    }

    /**
     * Carries the same fields as convert, but with the selected function's name instead of the
     * watermark flag and full function info. It is serialised to JSON for the watermark screens.
     */
    private fun convertExportToPdfVipWater():ExportToPdfVipWater{
        return ExportToPdfVipWater(mType, mDocIds, mDocNames, ArrayList(), mAutoSplit, true, WordFilter(),mPicPaths.size,mShareType,mCurrentSelectedVerInfo.functionName,mHorShareAlertBeans)
    }

    /**
     * The getter returns the DBDocService object on each access; no instance is stored in the
     * activity.
     */
    private val mDocService: DBDocService
        get() = DBDocService

    /**
     * 删除
     */
    private suspend fun deleteDoc() {
        // 删除文档(连同关联的图片一起被删除)
        if (mDocIds.isNotEmpty()) {
            // Only the first id is deleted. With an empty list nothing is removed.
            withContext(Dispatchers.IO) {
                mDocService.delete(mDocIds[0])
            }
        }
    }

    /**
     * 打印
     */
    private fun doPrint() {
        // Builds one PDF handle for the current document with an empty page-id list and a print
        // target, then sends it straight to exportNext.
        lifecycleScope.launch {
            val exportHandles: ArrayList<ExportHandle> = arrayListOf()
            val mapValues = ArrayList<HandlePageId>()

            exportHandles.add(
                ExportHandle(
                    mDocId, mDocName, true, ExportFormatType.EXPORT_FORMAT_PDF,
                    WordFilter(), mapValues
                )
            )

            mExportBean = ExportServiceBean(
                this@DocExportActivity,
                exportHandles,
                ShareType.DOCUMENT_MANAGE,
                ExportFormatType.EXPORT_FORMAT_PDF,
                ExportToType.EXPORT_TO_PRINT,
                "",
                false,
                arrayListOf(),
                callback
            )

            // Passing true bypasses the per-page recognition check that export() performs for text
            // and translation types.
            exportNext(true, mExportBean)
        }
    }
    /**
     * 生成按钮
     */
    fun eventResult() {
        // Reloads all page data first, then exports only when the pending function is
        // TO_DOC_EXPORT. workCancel sets it to NONE, so a cancelled run does nothing here.
        getAllData {
            when (mRecFuncType) {
                RecFuncType.TO_DOC_EXPORT -> {
                    export(mExportBean)
                }
                else -> {}
            }
        }
    }

    /**
     * Decides from per-page counts whether the export may go ahead. Example: with 5 pages, 5
     * counted pages exports, 0 shows the failure toast, and 3 hands the choice to recDialog.
     * isResult counts the pages whose isEmpty flag is 1.
     */
    fun export(exportBean: ExportServiceBean?) {
        when (mType) {
            // 文档识别，需所有识别完成
            ShareType.TXT_RECOGNITION,
            ShareType.WRITE_TXT_RECOGNITION -> {
                // 成功的页数大于0页就可以生成文档。
                val isSuccess = isResult() > 0
                val result = isResult()
                when {
                    result == mRecognizeResults.size -> exportNext(isSuccess, exportBean)
                    // 每一页都失败了，那么提示全部失败的信息。
                    result == 0 -> {
                        hideLoading()
                        ToastInstanceUtils.showToast(
                            StringUtils.getString(
                                R.string.completion_recognition_fail
                            )
                        )
                    }
                    else -> {
                        recDialog(exportBean)
                    }
                }
            }
            // 翻译
            ShareType.TRANSLATION -> {
                // 成功的页数大于0页就可以生成文档。
                val isSuccess = isTranslationResult() > 0
                // A page counts here only when its map has non-empty text under mTarget. With 4
                // pages and 2 translated, the partial case goes to recDialog.
                val translationResult = isTranslationResult()
                when {
                    translationResult == mRecognizeTranslations.size -> exportNext(isSuccess, exportBean)
                    // 每一页都失败了，那么提示全部失败的信息。
                    translationResult == 0 -> {
                        hideLoading()
                        ToastInstanceUtils.showToast(
                            StringUtils.getString(
                                R.string.completion_recognition_fail
                            )
                        )
                    }
                    else -> {
                        recDialog(exportBean)
                    }
                }
            }
            else -> exportNext(true, exportBean)
        }
    }

    /**
     * Local and album targets hide the loader and request storage permission. The export then runs
     * from requestPermissionsSucceed using mExportBean. Other targets show a progress loader and
     * start the export on IO. A false flag or a null bean shows the recognition failure toast.
     */
    fun exportNext(isOcr: Boolean, exportBean: ExportServiceBean?) {
        if (isOcr && exportBean != null) {
            // 直接存本地或相册
            if (exportBean.exportTo == ExportToType.EXPORT_TO_LOCAL ||
                exportBean.exportTo == ExportToType.EXPORT_TO_ALBUM
            ) {
                hideLoading()

                requestPermission()
            } else {
                // 要导出的数据为空时不做任何处理。
                val handles = exportBean.handles
                // A null or empty handle list does nothing here, and the loader is left as it was.
                if (!handles.isNullOrEmpty()) {
                    val loadingTitle = getString(R.string.completion_generating_file)
                    // 数据传1或者大于1都显示2/3，那么显示1 的时候还要传1，才会显示1/1，其它情况都正确，所以数据量为1的时候，传入-1
                    val total = if (handles.size == 1) {
                        -1
                    } else {
                        handles.size
                    }
                    showScaleLoading(false, loadingTitle, "", total, 1, 1)

                    lifecycleScope.launch(Dispatchers.IO) {
                        // Resolves to the single-argument exportNext, a different function from
                        // this two-argument one, so this call is not recursion.
                        exportNext(exportBean)
                    }
                }
            }
        } else {
            hideLoading()
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.completion_recognition_fail))
        }
    }

    /**
     * 加载所有数据，
     * @param callBack
     */
    private fun getAllData(callBack: () -> Unit) {
        // Runs on IO and pairs pages with page details by index, so the two lists must have the
        // same length and order. TRANSLATION fills mRecognizeTranslations from the stored
        // compressed response; other types fill mRecognizeResults from fields on the detail. The
        // callback runs on the UI thread after the list has been replaced.
        lifecycleScope.launch(Dispatchers.IO) {
            val pages = TemporarilyService.getPages()
            val pageDetails = TemporarilyService.getPageDetails()

            if (mType == ShareType.TRANSLATION) {
                val results = mutableListOf<RecognizeTranslation>()
                for (i in pages.indices) {
                    var result = HashMap<String, RecognizeTranslationResult>()
                    // A segmentTextResponseId of -9999 skips the database lookup, so that page is
                    // added with an empty translation map.
                    if (pageDetails[i].segmentTextResponseId != -9999L) {
                        val respone: OcrPageDetailResponse? =
                            DBRepoOperationService.getDetailResponse(pageDetails[i].segmentTextResponseId)
                        // formatData is decompressed and parsed once for the null check and again
                        // for storage. A missing parse result attaches an empty RecognitionTxt,
                        // and the page gets no translations.
                        if (respone != null
                            && GsonUtils.fromJson(
                                StrZipUtil.uncompress(respone.formatData),
                                RecognitionTxt::class.java
                            ) != null
                        ) {
                            respone.recognitionTxt = GsonUtils.fromJson(
                                StrZipUtil.uncompress(respone.formatData),
                                RecognitionTxt::class.java
                            )
                            respone.recognitionTxt?.translationMap?.let {
                                // Null entries in the translation map are dropped, and a null text
                                // becomes an empty string, which isTranslationResult then does not
                                // count.
                                it.forEach { (key, value) ->
                                    value?.let {
                                        result[key] = RecognizeTranslationResult(
                                            value.id, value.isChange, value.isSave,
                                            value.text ?: ""
                                        )
                                    }

                                }
                            }
                        } else {
                            if (respone != null) {
                                respone.recognitionTxt = RecognitionTxt()
                            }
                        }
                    }
                    results.add(
                        RecognizeTranslation(
                            pages[i].id,
                            pageDetails[i].id,
                            pages[i].thumbPath,
                            pages[i].ocrPath ?: "",
                            ArrayList(pageDetails[i].segmentTextLanguage ?: emptyList()),
                            pages[i].globalId,
                            result
                        )
                    )
                }
                mRecognizeTranslations = results
            } else {
                val results = mutableListOf<RecognizeResult>()
                // When exporting over an existing document, each of its pages takes the globalId
                // of the temporary page with the same index and is saved. Pages without an index
                // match are left unchanged.
                if (DocExportManager.getDocId() != -1L) {
                    val originalPages: List<OcrPage> = mPageRepo.fetchPagesByDocId(
                        DocExportManager.getDocId()
                    )
                    for (originalPage in originalPages) {
                        for (temporarilyPage in pages) {
                            if (originalPage.index == temporarilyPage.index) {
                                originalPage.globalId = temporarilyPage.globalId
                                mPageRepo.savePage(originalPage)
                            }
                        }
                    }
                }
                for (i in pages.indices) {
                    val result = RecognizeResult()
                    // TXT_RECOGNITION reads the segment or full-text fields depending on
                    // mAutoSplit, and WRITE_TXT_RECOGNITION reads the handwriting fields. Any
                    // other type sets only the path and ids below.
                    when (mType) {
                        ShareType.TXT_RECOGNITION -> if (mAutoSplit) {
                            result.setIsEmpty(pageDetails[i].segmentTextEmpty)
                            result.setIsRequest(pageDetails[i].segmentTextRequest)
                            result.setText(pageDetails[i].segmentText)
                            result.setRecognitionLanguage(pageDetails[i].segmentTextLanguage)
                        } else {
                            result.setIsEmpty(pageDetails[i].textEmpty)
                            result.setIsRequest(pageDetails[i].textRequest)
                            result.setText(pageDetails[i].fullText)
                            result.setRecognitionLanguage(pageDetails[i].fullTextLanguage)
                        }

                        ShareType.TRANSLATION -> {
                            result.setIsEmpty(pageDetails[i].segmentTextEmpty)
                            result.setIsRequest(pageDetails[i].segmentTextRequest)
                            result.setText(pageDetails[i].segmentText)
                            result.setRecognitionLanguage(pageDetails[i].segmentTextLanguage)
                        }

                        ShareType.WRITE_TXT_RECOGNITION -> {
                            result.setIsEmpty(pageDetails[i].handWritingEmpty)
                            result.setIsRequest(pageDetails[i].handWritingRequest)
                            result.setText(pageDetails[i].handWritingText)
                            result.setRecognitionLanguage(pageDetails[i].handWritingTextLanguage)
                        }

                        else -> {}
                    }
                    result.setPath(pages[i].thumbPath)
                    result.setPageId(pages[i].id)
                    result.setPageDetailId(pageDetails[i].id)
                    results.add(result)
                }
                mRecognizeResults = results
            }

            ThreadUtils.runOnUiThread {
                callBack()
            }

        }
    }

    private val mDeviceRepo: DBDeviceRepo
        get() = DBDeviceRepo

    private val mDirRepo: DBDirRepo
        get() = DBDirRepo

    val mDocRepo: DBDocRepo
        get() = DBDocRepo

    private val mPageRepo: DBPageRepo
        get() = DBPageRepo

    /**
     * 显示使用说明
     */
    private fun initPopWindow(v: View) {
        // The popup is built with focusable true and a transparent background, and anchored 14dp
        // below the question mark.
        val decor = LayoutInflater.from(this).inflate(R.layout.view_traceless_control_des, null, false)
        val tvTriangle = decor.findViewById<View>(R.id.question_triangle) as ImageView
        val popupWindow = PopupWindow(decor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        //设置箭头位置
        v.post {
            // Runs in v.post so the anchor has been laid out and v.x is valid. The triangle's left
            // margin becomes that x plus 1dp, so the arrow sits under the question mark.
            val params = tvTriangle.layoutParams as LinearLayout.LayoutParams
            val left = v.x.toInt()
            params.leftMargin = left + AutoSizeUtils.dp2px(this, 1f)
            tvTriangle.layoutParams = params
        }

        popupWindow.isTouchable = true
        // The interceptor always returns false, so touches reach the popup content normally.
        popupWindow.setTouchInterceptor { v: View?, event: MotionEvent? -> false }
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.showAsDropDown(v, 0, AutoSizeUtils.dp2px(this,14f))
    }

    /**
     * Must run on the main thread after the IO setup in onCreate has filled mVerShareAlertBeans,
     * mCurrentPathName, mTraceless, mIsCard and mIsCanSelectDirectory. Controls are configured
     * from these values once, and the click handlers then update them.
     */
    private fun initView() {
        vb.run {
            // 记录导出页曝光埋点
            HomePageUsageReport.reportUsage(System.currentTimeMillis(), mDocId)
            if (mDocNames.isNotEmpty()) {
                titleBar.setLeftTitle(mDocNames[0])
            }
            // 设置保存路径
            tvSelectdirectory.text = mCurrentPathName
            // The home button appears only for non-card documents and goes through
            // complete(false), which closes the activities differently from the done button.
            if (!mIsCard) {
                // 非卡片显示返回首页按钮
                titleBar.setRightBackVisibility(View.VISIBLE)
                titleBar.setRightBackImageResource(R.drawable.export_home)
                titleBar.setRightBackClick {
                    // 完成埋点
                    EventReportAllUtils.instance.report(
                        EventReportAll(pageName = "complete", function = "backHome", module = "top_bar",
                            sessionId = EventReportAllUtils.sessionId)
                    )
                    complete(false)
                }
            }
            // titlebar监听
            titleBar.setBackClick {
                handleOnBack()
            }
            // The directory picker is enabled only outside traceless mode and when selection is
            // allowed. The traceless checkbox image mirrors mTraceless.
            if (!mTraceless && mIsCanSelectDirectory) {
                tvSelectdirectory.setTextColor(ColorUtils.getColor(R.color.color_333))
                imgSelectdirectory.setImageResource(R.drawable.page_right_icon)
                tracelessCb.setBackgroundResource(R.drawable.unselectedpicture)
                layoutSelectdirectory.isEnabled = true
            } else {
                tvSelectdirectory.setTextColor(ColorUtils.getColor(R.color.color_999))
                imgSelectdirectory.setImageResource(R.drawable.page_right_icon_disable)
                tracelessCb.setBackgroundResource(R.drawable.selectpicture)
                layoutSelectdirectory.isEnabled = false
            }
            // 是否显示卡片
            if (mIsCard && !mTraceless && !BuildInfo.isCardFolderHidden()) layoutCardFolder.visibility = View.VISIBLE
            else layoutCardFolder.visibility = View.GONE
            //是否展示无痕模式的引导
            if (mTraceless) lyTracelessControl.visibility = View.VISIBLE
            else lyTracelessControl.visibility = View.GONE
            // 点击取消无痕
            tvTracelessControlClose.setOnClickListener {
                // Leaving traceless mode shows a toast and a loader, then runs TracelessCoroutine
                // on Main.
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.completion_traceless_toast))
                showLoading(false)
                lifecycleScope.launch(Dispatchers.Main) {
                    TracelessCoroutine(this@DocExportActivity).execute()
                }
            }
            // 显示无痕模式说明
            questionMark.setOnClickListener { initPopWindow(questionMark) }
            // 设置卡包
            mIsCardFolder = isCardFolder()
            // 设置卡片文件夹
            if (mIsCardFolder) cardFolderCb.setBackgroundResource(R.drawable.selectpicture)
            else cardFolderCb.setBackgroundResource(R.drawable.unselectedpicture)
            // 卡包说明
            cardFolderExplainImg.setOnClickListener {
                // 完成界保存卡夹选取右上角问号弹窗曝光埋点
                EventReportAllUtils.instance.report(
                    EventReportAll(pageName = "complete", function = "question", module = "card_backups",
                        sessionId = EventReportAllUtils.sessionId)
                )
                CardFolderTipDialogManager.getNewInstance().builder(this@DocExportActivity, this@DocExportActivity)
            }
            layoutCardFolder.setOnClickListener {
                // 完成界选择保存路径曝光埋点
                EventReportAllUtils.instance.report(
                    EventReportAll(pageName = "complete", function = "choose", module = "save",
                        sessionId = EventReportAllUtils.sessionId)
                )
                onCardFolderClick()
            }
            tracelessLy.setOnClickListener {
                // Flips mTraceless and switches the checkbox and the picker's colour, icon and
                // enabled state together.
                mTraceless = !mTraceless
                // 设置控制空间
                if (mTraceless) {
                    tracelessCb.setBackgroundResource(R.drawable.selectpicture)
                    tvSelectdirectory.setTextColor(ColorUtils.getColor(R.color.color_999))
                    imgSelectdirectory.setImageResource(R.drawable.page_right_icon_disable)
                    layoutSelectdirectory.isEnabled = false
                } else {
                    tracelessCb.setBackgroundResource(R.drawable.unselectedpicture)
                    tvSelectdirectory.setTextColor(ColorUtils.getColor(R.color.color_333))
                    imgSelectdirectory.setImageResource(R.drawable.page_right_icon)
                    layoutSelectdirectory.isEnabled = true
                }
            }
            // 监听
            layoutSelectdirectory.setOnClickListener(object : DebouncedClickListener() {
                override fun onSingleClick(view: View) {
                    // 完成界选择保存路径曝光埋点
                    EventReportAllUtils.instance.report(
                        EventReportAll(pageName = "complete", function = "choose", module = "save",
                            sessionId = EventReportAllUtils.sessionId)
                    )
                    FinishPageEvent(FinishPageEvent.Companion.Function.CHOOSE_SAVE_PATH).post()

                    // Passes the current parent id to the picker as inParentId. The chosen folder
                    // comes back through onLauncherResult.
                    launcher.launch(Intent(this@DocExportActivity, PathSelectionActivity::class.java).apply {
                        putExtra("inParentId", mParentId)
                    })
                }
            })
            // 完成
            btnComplete.setOnClickListener {
                // 完成点击埋点
                EventReportAllUtils.instance.report(
                    EventReportAll(pageName = "complete", function = "done", module = "save",
                        sessionId = EventReportAllUtils.sessionId)
                )
                // Only CARD exports report whether the card pack was chosen, using the current
                // value of mIsCardFolder.
                if (mType == ShareType.CARD) {
                    val choose = if (mIsCardFolder) SaveCardBagButtonEvent.Companion.Function.YES
                    else SaveCardBagButtonEvent.Companion.Function.NO
                    SaveCardBagButtonEvent(choose).post()
                }
                complete(true)
            }
            // 版本
            mLinearLayoutManager = LinearLayoutManager(this@DocExportActivity)
            verRy.layoutManager = mLinearLayoutManager
            // The first format is preselected. mShareType, mHorType and the function info are set
            // from index 0, and the IntRef carries that index into loadHorShareAlerts on IO.
            var tempIndex = 0
            mShareType = mVerShareAlertBeans[tempIndex].exportFormat
            mHorType = if((mVerShareAlertBeans[tempIndex].exportFormat == ExportFormatType.EXPORT_FORMAT_PIC)
                || (mVerShareAlertBeans[tempIndex].exportFormat == ExportFormatType.EXPORT_FORMAT_LONG_PIC))
                ShareHorType.PHOTO else ShareHorType.LOCAL
            lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    loadHorShareAlerts(Ref.IntRef().apply { element = tempIndex })
                }
            }
            mCurrentSelectedVerInfo =
                VipManager.getFunctionInfo(mVerShareAlertBeans[tempIndex].function)
            mExportVerAdapter = ExportVerAdapter(
                this@DocExportActivity, tempIndex, mVerShareAlertBeans, true,
                mOriginalSize,
                object : ExportVerAdapter.IExportVerAdapter {
                    // Checking a row updates the format, function info and display mode, reports
                    // the choice, then runs OnCheckCoroutine on Main with the new index.
                    override fun onCheck(index: Int) {
                        mShareType = mVerShareAlertBeans[index].exportFormat
                        mCurrentSelectedVerInfo =
                            VipManager.getFunctionInfo(mVerShareAlertBeans[index].function)
                        // 完成界面格式选择曝光埋点
                        DocExportServiceUtils.reportFileFormatEvent(
                            page = "complete",
                            shareType = mShareType,
                            isTrace = true
                        )
                        // 展示方式
                        mHorType =
                            if ((mVerShareAlertBeans[index].exportFormat == ExportFormatType.EXPORT_FORMAT_PIC) || (mVerShareAlertBeans[index].exportFormat == ExportFormatType.EXPORT_FORMAT_LONG_PIC))
                                ShareHorType.PHOTO else ShareHorType.LOCAL
                        lifecycleScope.launch(Dispatchers.Main) {
                            OnCheckCoroutine(this@DocExportActivity, index).execute()
                        }
                    }
                }
            )
            verRy.adapter = mExportVerAdapter
            // 大小
            computePdfSize()
            // 重命名
            titleBar.setLeftTitleClick {
                // 完成界面重命名曝光埋点
                EventReportAllUtils.instance.report(
                    EventReportAll(pageName = "complete", function = "rename", module = "top_bar",
                        sessionId = EventReportAllUtils.sessionId)
                )
                FinishPageEvent(FinishPageEvent.Companion.Function.RENAME).post()

                // The name length limit comes from an integer resource. A confirmed name is sent
                // to onUpdateDocName inside a coroutine, because that function suspends for
                // database checks.
                CommonEditDialogManager.builder(
                    this@DocExportActivity,
                    resources.getString(R.string.bottom_view_rename),
                    vb.titleBar.getLeftTitle(), "",
                    resources.getString(R.string.rename_fail_by_null),
                    resources.getInteger(R.integer.limitDocName),
                    { newName -> lifecycleScope.launch { onUpdateDocName(newName) } })
            }
            lyOpenGallery.setOnClickListener {
                // 完成界面我的相册埋点
                EventReportAllUtils.instance.report(
                    EventReportAll(pageName = "complete", function = "open_gallery",
                        sessionId = EventReportAllUtils.sessionId)
                )

                // 打开相册
                val intent = Intent().apply {
                    // Opens a gallery app through the APP_GALLERY category. If no activity handles
                    // the intent, the album failure toast shows. The entry is hidden after the tap
                    // whatever the outcome.
                    action = Intent.ACTION_MAIN
                    addCategory(Intent.CATEGORY_APP_GALLERY)
                }

                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    ThreadUtils.runOnUiThread {
                        ToastInstanceUtils.showToast(
                            StringUtils.getString(
                                R.string.completion_expor_toast_to_album_fail
                            )
                        )
                    }
                }
                lyOpenGallery.visibility = View.GONE
            }
        }
        // 打印控制
        if (isDirectPrintable(mType)) {
            // The print entry is shown only for types that can be printed directly. The click
            // handler below is attached in every case and calls doPrint.
            vb.verBody.show()
        }
        vb.verBody.clickIfIntervalPassed { doPrint() }
    }


    /**
     * Reports the tap, flips the choice, persists it under the same isCardFolder key that
     * isCardFolder() reads, and updates the checkbox image.
     */
    private fun onCardFolderClick() {
        //统计名片夹及次数
        EventReportAllUtils.instance.report(
            EventReportAll(
                page = "complete",
                event = "check",
                element = "card_backups",
                source = EventReportAllUtils.source
            )
        )
        mIsCardFolder = !mIsCardFolder
        MmkvSingle.encode("isCardFolder", mIsCardFolder)
        if (mIsCardFolder) {
            vb.cardFolderCb.setBackgroundResource(R.drawable.selectpicture)
        } else {
            vb.cardFolderCb.setBackgroundResource(R.drawable.unselectedpicture)
        }
    }

    private fun isCardFolder(): Boolean {
        // Returns true when nothing has been stored yet.
        return MmkvSingle.decode("isCardFolder", true) as Boolean
    }

    /**
     * 是否是可直接打印类型
     */
    private fun isDirectPrintable(shareType: ShareType): Boolean {
        // Five share types show the print entry; all other types keep it in its layout default.
        return shareType in listOf(
            ShareType.SCAN,
            ShareType.TAKE_TEST_PAPER,
            ShareType.RM_WATER,
            ShareType.CONTRACT,
            ShareType.CARD,
        )
    }

    //判断是否是免费模式
    private fun isCanShare(): Boolean {
        // Counts the pages whose isRequest is not 1, picks the service path from the type and
        // split mode, and asks VipManager whether that many uses remain. Handwriting documents
        // pass hand, all others an empty string. Example: 3 of 5 pages not requested,
        // TXT_RECOGNITION with split, asks for 3 on the segment path.
        var count = 0
        for (item in mRecognizeResults) {
            //计算非缓存识别条数
            if (item.isRequest != 1) {
                count++
            }
        }
        val type = if (mType == ShareType.TXT_RECOGNITION) {
            if (mAutoSplit) {
                "ocr-api/service/ocr/multilingual/segment/ly"
            } else {
                "ocr-api/service/ocr/multilingual/ft"
            }
        } else if (mType == ShareType.TRANSLATION) {
            "ocr-api/service/ocr/multilingual/segment/ly"
        } else {
            "ocr-api/service/ocr/multilingual/ft"
        }

        return VipManager.canUseGiftCount(
            count, type,
            TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy.subType.let { if (it == OcrSubType.handWrite.name) "hand" else "" })
    }

    /**
     * True only when every page already holds an entry for mTarget. An empty list gives true, so
     * toExportService exports without queuing a translation.
     */
    private fun isTranslationRequest(): Boolean {
        var isRequest = true
        for (item in mRecognizeTranslations) {
            if (item.map == null || item.map!!.isEmpty() || !item.map!!.containsKey(mTarget)) {
                isRequest = false
            }
        }
        return isRequest
    }

    /**
     * True when every page's isRequest is 1. An empty list gives true, so export proceeds without
     * queuing recognition.
     */
    private fun isRequest(): Boolean {
        var iRequest = true
        for (item in mRecognizeResults) {
            if (item.isRequest != 1) {
                iRequest = false
            }
        }
        return iRequest
    }

    /**
     * Counts the pages whose isEmpty flag equals 1. export() compares this count with the list
     * size.
     */
    private fun isResult(): Int {
        var count = 0
        for (item in mRecognizeResults) {
            if (item.isEmpty == 1) {
                count++
            }
        }
        return count
    }

    private fun isTranslationResult(): Int {
        var count = 0
        for (item in mRecognizeTranslations) {
            if (item.map != null && item.map!!.isNotEmpty() && item.map!!.containsKey(mTarget) && (item.map!![mTarget]?.text?.isNotEmpty() == true)) {
                count++
            }
        }

        return count
    }

    /**
     * 选择目录页面返回后更新保存目录
     */
    private fun onLauncherResult(result: ActivityResult?) {
        // With RESULT_OK, both extras are force-unwrapped, so the picker must return mParentId and
        // PathName. In traceless mode only the label changes. Otherwise the folder may be
        // remembered for this purpose, is written into the temporary document, and
        // LauncherCoroutine runs.
        if (result != null && result.resultCode == RESULT_OK) {
            mParentId = result.data?.extras?.getLong("mParentId")!!
            mCurrentPathName = result.data?.extras?.getString("PathName")!!
            vb.tvSelectdirectory.text = mCurrentPathName
            if (!mTraceless) {
                if (AppSetting.isRememberDocLocation()) {
                    //记住该用途最近选择的目录
                    DocLocationUtils.put(DocLocation(mPurpose, mParentId))
                }
                val d =
                    TemporarilyService.getTemporaryDocument()!!
                d.ocrDocumentCopy.parentId = mParentId
                lifecycleScope.launch {
                    LauncherCoroutine(this@DocExportActivity).execute()
                }
            }
        }

    }

    /**
     * 处理加水印、长图，展示水印界面
     */
    fun longGraphVipWaterDisplay() {
        // The export data travels to the long-image screen as a JSON string, alongside the current
        // flags and mLastDocId.
        val vipWaterTaskId: String = GsonUtils.toJson(convertExportToPdfVipWater())

        mLongGraphVipWaterDisplayLauncher.launch(
            LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                vipWaterTaskId,
                true,
                mIsCard,
                mTraceless,
                mIsExport,
                mIsCardFolder,
                mLayoutStyle,
                mPurpose,
                mLastDocId
            )
        )
    }

    /**
     * Stores the export flag. When isReName is true, the long-image document is saved on Main.
     */
    private fun onLongGraphVipWaterDisplayResult(result: LongGraphVipWaterDisplayActivityResultContract.Companion.Result?) {
        if (result != null) {
            mIsExport = result.isExport
            if (result.isReName) {
                lifecycleScope.launch(Dispatchers.Main) {
                    saveLongGraphVipDocument()
                }
            }
        }
    }

    /**
     * Same handling as the long-image result, but saves the PDF watermark document.
     */
    private fun onPdfVipWaterDisplayResult(result: PdfVipWaterDisplayActivityResultContract.Companion.Result?) {
        if (result != null) {
            mIsExport = result.isExport
            if (result.isReName) {
                lifecycleScope.launch(Dispatchers.Main) {
                    savePdfVipDocument()
                }
            }
        }
    }

    /**
     * 在主线程结束导出流程
     */
    private fun notInitFromDBFinishEnd(isComplete: Boolean) {
        // Posts to the main looper because completeFinish calls this from an IO coroutine.
        // finishActivities receives the inverse of isComplete, so the home button (false) and the
        // done button (true) close screens differently.
        Handler(Looper.getMainLooper()).post {
            DocComplete.finishActivities(!isComplete)
            lifecycleScope.launch(Dispatchers.Main) {
                finishFromDbLoad(isComplete)
            }
        }
    }

    /**
     * Queues recognition under the shared work tag, which workCancel and onDestroy cancel.
     */
    private fun ocrRec(recognitionParma: RecognitionParma) {
        RecWorkManagerUtils.getInstance().enqueue2(
            this,
            this,
            recognitionParma,
            mInitFromDB,
            RecWorkManager.getWorkTag()
        )
    }

    /**
     * 进行识别翻译
     */
    private fun onAllRec() {

        //判断是否有次数
        if (mType != ShareType.TRANSLATION && !isCanShare()) {
            // Non-translation types need enough remaining uses. When there are too few, pending
            // work is cancelled, the limit dialog is shown, and confirming opens the VIP page.
            workCancel()
            val title: String = getString(R.string.completion_dialog_recognition_limit_title)
            val des: String = getString(R.string.completion_dialog_recognition_limit_description)

            CommonPromptDialog.show(this, title, des, callback = object : CommonPromptDialog.OnClickListener{
                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        VipManager.openVipPage(this@DocExportActivity)
                    }
                })
            return
        }

        // OCR识别
        var recognitionLanguage: List<String>
        // Page ids, detail ids and languages are collected in page order, with an empty list for
        // pages that have no recognition language. All three lists therefore line up by index.
        val pageIds = arrayListOf<Int>()
        val pdIds = arrayListOf<Int>()
        val recognitionLanguages = arrayListOf<List<String>>()
        if (mType != ShareType.TRANSLATION) {
            for (i in mRecognizeResults.indices) {
                pageIds.add(mRecognizeResults[i].pageId.toInt())
                pdIds.add(mRecognizeResults[i].pageDetailId.toInt())
                recognitionLanguage =
                    if (mRecognizeResults[i].recognitionLanguage != null && mRecognizeResults[i].recognitionLanguage!!.isNotEmpty()) {
                        mRecognizeResults[i].recognitionLanguage!!
                    } else {
                        listOf()
                    }
                recognitionLanguages.add(recognitionLanguage.toMutableList())
            }
        } else {
            for (i in mRecognizeTranslations.indices) {
                pageIds.add(mRecognizeTranslations[i].pageId.toInt())
                pdIds.add(mRecognizeTranslations[i].pageDetailId.toInt())
                recognitionLanguage =
                    if (mRecognizeTranslations[i].recognitionLanguage != null && mRecognizeTranslations[i].recognitionLanguage!!.isNotEmpty()) {
                        mRecognizeTranslations[i].recognitionLanguage!!
                    } else {
                        listOf()
                    }
                recognitionLanguages.add(recognitionLanguage.toMutableList())
            }
        }

        val parma: RecognitionParma
        // Each type maps to a fixed factory code: 20 or 19 by split mode, 21 for handwriting, 28
        // for translation. Only translation passes mTarget. Types not listed queue nothing.
        when (mType) {
            ShareType.TXT_RECOGNITION -> {
                if (mAutoSplit) {
                    parma = RecognitionTxtFactory(
                        20,
                        pageIds,
                        pdIds,
                        recognitionLanguages,
                        if (TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy?.subType
                            ?: "text" == OcrSubType.handWrite.name
                        ) {
                            RecEntrance.ExportHandText
                        } else {
                            RecEntrance.ExportText
                        },
                        "").parma
                } else {
                    parma = RecognitionTxtFactory(
                        19,
                        pageIds,
                        pdIds,
                        recognitionLanguages,
                        if (TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy?.subType
                            ?: "text" == OcrSubType.handWrite.name
                        ) {
                            RecEntrance.ExportHandText
                        } else {
                            RecEntrance.ExportText
                        },
                        "").parma
                }
                ocrRec(parma)
            }
            ShareType.WRITE_TXT_RECOGNITION -> {
                parma = RecognitionTxtFactory(
                    21,
                    pageIds,
                    pdIds,
                    recognitionLanguages,
                    if (TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy?.subType ?: "text" == OcrSubType.handWrite.name) {
                        RecEntrance.ExportHandText
                    } else {
                        RecEntrance.ExportText
                    },
                    "").parma
                ocrRec(parma)
            }
            ShareType.TRANSLATION -> {
                parma = RecognitionTxtFactory(
                    28,
                    pageIds,
                    pdIds,
                    recognitionLanguages,
                    RecEntrance.RecTranslation,
                    mTarget).parma
                ocrRec(parma)
            }
            else -> {}
        }
    }

    private fun onCreateFailed() {
        ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
        finish()
    }

    /**
     * Non-card documents check the folder for the name, excluding both the current id and
     * mLastDocId. Cards use the plain name check. A duplicate shows a toast and leaves the dialog
     * open. Otherwise the temporary document, the name lists and the title are updated, and the
     * database only outside traceless mode.
     */
    internal suspend fun onUpdateDocName(name: String) {
        //查看命名是否重复
        val nameExists = withContext(Dispatchers.IO) {
            if (!mIsCard) {
                mDocService.existsNameInDirExcluding(
                    mParentId,
                    name,
                    mDocIds[0],
                    (mLastDocId)
                )
            } else {
                mDocService.existsDocWithName(mParentId, name, mDocIds[0])
            }
        }
        if (nameExists) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.rename_fail))
            return
        }
        val document = withContext(Dispatchers.IO) { getUpdateDoc() }
        // When the stored name already equals the new one, nothing is updated, but the dialog and
        // keyboard are still dismissed.
        if (document?.name != name) {
            TemporarilyService.getTemporaryDocument()!!.getDocument().name = name
            mDocNames[0] = name
            mDocName = name
            vb.titleBar.setLeftTitle(name)
            if (!mTraceless) {
                withContext(Dispatchers.IO) { updateDocWithCurrentName() }
            }
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.rename_success))
        }
        CommonEditDialogManager.dismiss()
        KeyboardUtils.hideSoftInput(this@DocExportActivity)
    }

    /**
     * Loads the existing document being exported over. If it no longer exists, only mLastDocId is
     * set. Otherwise the name and folder come from it, and the label adds the folder name unless
     * the folder's parentId is 0.
     */
    private suspend fun original() {
        val doc = mDocRepo.getDocument(DocExportManager.getDocId())
        if (doc == null) {
            mLastDocId = DocExportManager.getDocId()
            return
        }
        DocExportManager.setCount()

        TemporarilyService.getTemporaryDocument()!!.getDocument().name = doc.name
        TemporarilyService.getTemporaryDocument()!!.getDocument().parentId = doc.parentId
        mDocName = TemporarilyService.getTemporaryDocument()!!.getDocument().name
        mDocNames[0] = mDocName

        // The folder lookup is scoped to mUseId. No match leaves mParentId and the label
        // unchanged.
        val dirBean = mDirRepo.findDirByIdAndUser(doc.parentId, mUseId)
        dirBean?.let { dir ->
            mParentId = dir.id
            if (dir.parentId != 0L) {
                mCurrentPathName = "${getString(R.string.completion_all_documents)}-${dir.name}"
            }
        }
        mLastDocId = DocExportManager.getDocId()
    }

    internal fun pdfVipWaterDisplay() {
        val exportBean = GsonUtils.toJson(convertExportToPdfVipWater())
        val param =
            PdfVipWaterDisplayActivityResultContract.Companion.Param(
                exportBean,
                true,
                mIsCard,
                mTraceless,
                mIsExport,
                mIsCardFolder,
                mLayoutStyle,
                mPurpose,
                mLastDocId
            )
        mPdfVipWaterDisplayLauncher.launch(param)
    }

    /**
     * Shown when only some pages succeeded. onConfirm exports with the pages that succeeded.
     * onCancel goes back through toExportService, which queues recognition again while any page is
     * still unrequested.
     */
    private fun recDialog(exportBean: ExportServiceBean?) {
        exportBean?.let {
            CommonPromptDialog.show(
                this,
                getString(R.string.completion_export_rec_dialog_title),
                cancelBtnText = getString(R.string.completion_export_rec_dialog_ok),
                sureBtnText = getString(R.string.completion_export_rec_dialog_cancel),
                callback =
                    object : CommonPromptDialog.OnClickListener {
                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            EventReportAllUtils.instance.report(
                                EventReportAll(
                                    baseEvent = "text_translation",
                                    event = "save_edit",
                                    element = "edit_alert",
                                ),
                            )
                            exportNext(true, exportBean)
                        }

                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            EventReportAllUtils.instance.report(
                                EventReportAll(
                                    baseEvent = "text_translation",
                                    event = "cancel_edit",
                                    element = "edit_alert",
                                ),
                            )
                            toExportService()
                        }
                    },
            )
        }
    }

    /**
     * Asks for read and write external storage with an explanation. A grant runs the pending
     * export in mExportBean, and a refusal only hides the explanation view.
     */
    private fun requestPermission() {
        PermissionRequestFactory
            .forActivity(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ).title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(String.format(StringUtils.getString(R.string.dialog_permission_file_access_description), StringUtils.getString(R.string.gardanex_app_name)))
            .request { granted, _ ->
                if (granted) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    /**
     * preprocessing always runs first with mPurpose. compare then decides between writing a
     * replica, whose id goes into mLastDocId, and updating the original document through
     * original().
     */
    internal suspend fun saveData() {
        val replicaDocVi = DocComplete.compare()
        DocComplete.preprocessing(mPurpose)
        if (replicaDocVi) {
            mLastDocId = DocComplete.replica()
        } else {
            original()
        }
    }

    /**
     * The sheet receives data with watermark removal set to true. A chosen export gets the
     * translation target and this activity's callback before going through toExportService, which
     * may run recognition first. The watermark and long-image callbacks do nothing here.
     */
    fun showExportToDialog() {
        mExportToBottomSheet?.dismiss()
        mExportToBottomSheet = ExportToBottomSheetDialogFragment()
        mExportToBottomSheet?.setData(convert(true))
        mExportToBottomSheet?.setCallback(object : IShareAlertDialog {
            override fun doExport(exportBean: ExportServiceBean) {
                mExportBean = exportBean
                mExportBean!!.translationTarget = mTarget
                mExportBean!!.callback = callback
                toExportService()
            }

            override fun toPdfWaterPage(exportToData: ExportToData) {
            }

            override fun toLongGraphPage(exportToData: ExportToData) {
            }
        })
        mExportToBottomSheet?.show(supportFragmentManager, null)
    }

    private fun showVipPage() {
        // Only for logged-in non-VIP users on China builds. isVipPageShown is reset to false after
        // the web page is started.
        if (AppBehavior.isLoggedIn && BuildInfo.isChinaBuild() && !VipManager.isVip()) {
            WebViewActivityResultContract.startIntent(
                this,
                WebViewActivityResultContract.Companion.Param(name = getString(R.string.my_vip), url = H5Url.myVipUrl())
            )
            AppBehavior.isVipPageShown = false
        }
    }

    /**
     * Text types check that every page was already requested; translation checks for an entry
     * under mTarget. Otherwise a cancellable loader shows the page total, the pending function
     * becomes TO_DOC_EXPORT so that a later eventResult exports, and recognition is queued. Other
     * types export at once.
     */
    private fun toExportService() {
        when (mType) {
            ShareType.TXT_RECOGNITION, ShareType.WRITE_TXT_RECOGNITION -> //文本类型的才识别
            {
                if (!isRequest()) { //如果没有做过识别，则进行识别
                    showScaleLoading(
                        false,
                        getString(R.string.completion_recognizing),
                        getString(R.string.completion_cancel_process),
                        -1,
                        1,
                        mRecognizeResults.size,
                        object : OverallLoading.OnCancelListener {
                            override fun onCancel() {
                                workCancel()
                            }
                        }
                    )
                    mRecFuncType = RecFuncType.TO_DOC_EXPORT
                    onAllRec()
                } else {
                    export(mExportBean)
                }
            }
            ShareType.TRANSLATION -> {
                if (!isTranslationRequest()) { //如果没有做过识别，则进行识别
                    showScaleLoading(
                        false,
                        getString(R.string.completion_recognizing),
                        getString(R.string.completion_cancel_process),
                        -1,
                        1,
                        mRecognizeTranslations.size,
                        object : OverallLoading.OnCancelListener {
                            override fun onCancel() {
                                workCancel()
                            }
                        }
                    )
                    mRecFuncType = RecFuncType.TO_DOC_EXPORT
                    onAllRec()
                } else {
                    export(mExportBean)
                }
            }
            else -> export(mExportBean)
        }
    }

    /**
     * Returns at once without a document id. A duplicate name retries with mDocName plus a counter
     * that is never reset. Example: Report and Report(1) are taken, so the document becomes
     * Report(2). The recursion continues until a free name is found.
     */
    suspend fun updateDoc(name: String) {
        if (mDocIds.isNullOrEmpty()) return

        val isNameDuplicated = withContext(Dispatchers.IO) {
            if (!mIsCard) {
                mDocService.existsNameInDirExcluding(mParentId, name, mDocIds[0], mLastDocId)
            } else {
                mDocService.existsDocWithName(mParentId, name, mDocIds[0])
            }
        }

        if (isNameDuplicated) {
            //名称重复时，追加序号后重试
            renameTime++
            updateDoc("${mDocName}($renameTime)")
        } else {
            withContext(Dispatchers.IO) {
                updateDocBody(name)
            }
        }
    }

    /**
     * Clears the pending function so that eventResult will not export, clears the work state,
     * cancels all work under the shared tag, resets the running ids and hides the loader.
     */
    fun workCancel() {
        mRecFuncType = RecFuncType.NONE
        AppConfig.workState = null
        WorkManager.getInstance(this)
            .cancelAllWorkByTag(RecWorkManager.getWorkTag())
        RecWorkManager.setRunningIds()
        hideLoading()
    }

    /**
     * For non-card, non-traceless documents: the capture data is moved back to the recover key,
     * the temporary name is reset to the manager's name, and the save is launched. The base
     * handler is then called without waiting for the save.
     */
    override fun handleOnBack() {
        EventReportAllUtils.instance.report(
            EventReportAll(
                eventType = "complete",
                action = "back",
                targetType = "top_bar",
                pageName = EventReportAllUtils.currentPage
            )
        )

        if (!mIsCard && !mTraceless) {
            ocrCameraData?.let {
                RecoverDataUtils.instance.save("recoverCameraData", it)
                RecoverDataUtils.instance.removeAll("recoverCameraDataTemp")
            }
            TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy.name = DocExportManager.getName()
            lifecycleScope.launch {
                saveTemporaryDocumentOnBack()
            }
        }
        super.handleOnBack()
    }

    /**
     * Sticky subscription delivered on main. Invalidation and login events are removed once
     * handled so they are not delivered again, while logout events stay sticky.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAccountNumberEvent(event: AccountEvent) {
        when (event) {
            is AccountInvalidatedEvent -> {
                EventBus.getDefault().removeStickyEvent(event)
                workCancel()
                LoginRouter.launchLogin(this, source = "ACCOUNT_INVALIDATED", isDialog = false)
            }
            is AccountLoginEvent -> {
                EventBus.getDefault().removeStickyEvent(event)
                lifecycleScope.launch(Dispatchers.Main) {
                    workCancel()
                    VipManager.userVipStateRefresh()
                    VipManager.openVipPage(this@DocExportActivity)
                }
            }
            is AccountLogoutEvent -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    workCancel()
                }
            }
            else -> Unit
        }
    }

    /**
     * A recreated instance drops recovery data and closes. Otherwise it reads the launch
     * parameters and requires a temporary document. Traceless mode needs unTrace equal to 1 and a
     * subtype of unknown, ppt or testPaper, or a card docType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 被系统重建时清除恢复数据并关闭页面
        if (savedInstanceState != null) {
            RecoverDataUtils.instance.clearAll("recoverCameraData")
            finish()
            return
        }

        showVipPage()

        EventBus.getDefault().register(this)

        val contractParam = DocExportActivityResultContract.Companion.Param.fromIntent(intent)

        mTarget = contractParam.target ?: "en"

        mType = ShareType.entries.firstOrNull { f ->
            f.name == contractParam.type
        } ?: ShareType.SCAN

        contractParam.autoSplit?.let {
            this.mAutoSplit = it
        }
        contractParam.purpose?.let {
            this.mPurpose = it
        }

        if (TemporarilyService.getTemporaryDocument() == null) {
            ThreadUtils.runOnUiThread {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                finish()
            }
            return
        }
        mCurrentPathName = getString(R.string.completion_all_documents)

        // Blocks the main thread until the refresh finishes, because the lines that follow read
        // the refreshed document's name, id and flags.
        runBlocking(Dispatchers.IO) { TemporarilyService.refresh() }
        mDocName = TemporarilyService.getTemporaryDocument()!!.ocrDocument.name
        mDocId = TemporarilyService.getTemporaryDocument()!!.ocrDocument.id
        mDocIds.add(TemporarilyService.getTemporaryDocument()!!.ocrDocument.id)
        mDocNames.add(mDocName)
        // The autoSplit intent extra, defaulting to true, is read after the contract parameter and
        // overwrites it.
        mAutoSplit = intent.getBooleanExtra("autoSplit", true)
        mLayoutStyle = TemporarilyService.getTemporaryDocument()!!.ocrDocument.layoutStyle
        mTraceless =
            TemporarilyService.getTemporaryDocument()!!.ocrDocument.unTrace == 1 &&
                    (TemporarilyService.getTemporaryDocument()!!.ocrDocument.subType == OcrSubType.unknown.name || TemporarilyService.getTemporaryDocument()!!.ocrDocument.subType == OcrSubType.ppt.name || TemporarilyService.getTemporaryDocument()!!.ocrDocument.subType == OcrSubType.testPaper.name || TemporarilyService.getTemporaryDocument()!!.ocrDocument.docType == OcrDocType.card.name)
        showLoading(false)

        // The rest of setup runs on IO. initView is posted to the UI thread near the end, then
        // page data is loaded and clip pictures are cleaned in the getAllData callback.
        lifecycleScope.launch(Dispatchers.IO) {
            incentiveAdStrategy = AdStrategyRepo.get(false)

            mIsCard = TemporarilyService.getTemporaryDocument()!!.ocrDocument.docType == OcrDocType.card.name

            //恢复拍摄数据，并清除原有数据
            ocrCameraData = RecoverDataUtils.instance.getCameraData("recoverCameraData")
            ocrCameraData?.let {
                RecoverDataUtils.instance.save("recoverCameraDataTemp", it)
            }
            RecoverDataUtils.instance.removeAll("recoverCameraData")

            // These four types share to a single directory, which restricts the destination
            // options.
            val singleDirectoryShare = mType == ShareType.TAKE_TEST_PAPER || mType == ShareType.RM_WATER || mType == ShareType.CONTRACT || mType == ShareType.CARD
            //初始化文件分享类型数据
            mVerShareAlertBeans = AlertBeanManager.getBeansForShareType(mType)
            if (mVerShareAlertBeans.isNotEmpty()) {
                mShareType = mVerShareAlertBeans[0].exportFormat
            }

            mHorShareAlertBeans =
                AlertBeanManager.getHorAlertBean(mHorType, singleDirectoryShare, AlertBeanManager.isSingleDocumentExportable(mShareType, 1))

            for (p in TemporarilyService.getPages()) {
                mPicPaths.add(p.thumbPath)
            }

            mUseId = TemporarilyService.getTemporaryDocument()!!.ocrDocument.userId
            mDeviceList = mDeviceRepo.getDevicesByUser(mUseId).toMutableList()

            // The default folder is the user's root, created if it does not exist yet.
            mParentId = mDirRepo.findOrCreateRootDir(mUseId).id

            //确定入口
            val purpose = this@DocExportActivity.mPurpose
            // When location memory is enabled, a remembered folder for this purpose replaces the
            // root, but only if it still exists for this user.
            if (AppSetting.isDocLocationEnabled()) {
                val parentDir = DocLocationUtils.get(purpose)
                if (parentDir != null) {
                    mDirRepo.findDirByIdAndUser(parentDir.id, mUseId)?.let { dir ->
                        mParentId = dir.id
                        if (dir.parentId != 0L) {
                            mCurrentPathName = dir.name
                        }
                    }
                }
            }

            val rootId = mDirRepo.findOrCreateRootDir(mUseId).id

            // If the document already sits outside the root while a folder screen is in the stack,
            // it keeps that folder and the picker is locked.
            if (rootId != TemporarilyService.getTemporaryDocument()!!.ocrDocument.parentId && ActivityUtils.isActivityExistsInStack(DocFolderActivity::class.java)) {
                mParentId = TemporarilyService.getTemporaryDocument()!!.ocrDocument.parentId
                mIsCanSelectDirectory = false
                val parentDir = mDirRepo.findDirByIdAndUser(mParentId, mUseId)
                if (parentDir != null) {
                    if (parentDir.parentId != 0L) {
                        mCurrentPathName = getString(R.string.completion_all_documents) + "-" + parentDir.name
                    }
                }
            }

            if (mInitFromDB || TemporarilyService.getTemporaryDocument() == null) {
                ThreadUtils.runOnUiThread {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                    finish()
                }
                return@launch
            }

            // Only non-card, non-traceless documents are saved on entry. A mLastDocId still at -1
            // after saveData counts as a failed save.
            if (!mIsCard && !mTraceless) {
                TemporarilyService.getTemporaryDocument()!!.ocrDocument.let {
                    it.parentId = mParentId
                    DBRepoOperationService.saveDocument(it)
                    saveData()

                    if (mLastDocId == -1L) {
                        ThreadUtils.runOnUiThread {
                            // 保存失败，提示返回
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                            finish()
                        }
                    }
                }
            }

            ThreadUtils.runOnUiThread {
                initView()
            }

            getAllData {
               TemporarilyService.cleanClipPic()
            }
        }
    }

    /**
     * Dismisses the share dialog, cancels any queued recognition and clears the work state before
     * unregistering from EventBus.
     */
    override fun onDestroy() {
        SharePeripheralDialogManager.getNewInstance().dismiss()
        WorkManager.getInstance(this).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        AppConfig.setWorkState(null)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * No thread mode is given, so EventBus delivers on the poster's thread. The launch moves to
     * Main and the beans are built on Default.
     */
    @Subscribe
    fun onLoginEvent(event: LoginResultEvent) {
        lifecycleScope.launch(Dispatchers.Main) {
            val isDel = mType == ShareType.TAKE_TEST_PAPER
                    || mType == ShareType.RM_WATER
                    || mType == ShareType.CONTRACT
                    || mType == ShareType.CARD
            mHorShareAlertBeans =
                withContext(Dispatchers.Default) {
                    loadLoginExportBeans(
                        isDel
                    )
                }
        }
    }

    /**
     * Code 2 reads event.data as a numeric string position and updates progress against the page
     * count for the current type. Code 27 cancels work and shows a message. Both wait until the
     * activity is resumed. Any code not listed throws IllegalStateException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        val code = event.code
        when(code){
            2 -> {
                // Runs once the activity is at least resumed
                this@DocExportActivity.lifecycleScope.launch {
                    this@DocExportActivity.lifecycle.withResumed {
                        val position = event.data!!
                        setCurrent(
                            -1,
                            Integer.parseInt(position),
                            if (mType == ShareType.TRANSLATION) mRecognizeTranslations.size else mRecognizeResults.size
                        )
                    }
                }
            }
            27 -> {
                lifecycleScope.launch {
                    this@DocExportActivity.lifecycle.withResumed {
                        workCancel()
                        ToastInstanceUtils.showToast(resources.getString(R.string.rec_10204_message))
                    }
                }
            }
            28 -> {
                lifecycleScope.launch {
                    withContext(Dispatchers.Default) {
                    }
                }
            }
            19 -> {
                lifecycleScope.launch {
                    withContext(Dispatchers.Default) {
                    }
                }
            }
            20 -> {
                lifecycleScope.launch {
                    withContext(Dispatchers.Default) {
                    }
                }
            }
            21 -> {
                lifecycleScope.launch {
                    withContext(Dispatchers.Default) {
                    }
                }
            }
            else -> {
                throw IllegalStateException("Unexpected value: $code")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {

    }

    /**
     * On refusal only the permission explanation is hidden; nothing is exported.
     */
    fun requestPermissionsFailure() {
        vb.permissionPurpose.visibility = View.GONE
    }

    /**
     * Uses mExportBean, set before permission was requested. With empty handles, only the
     * exporting loader appears and no export starts.
     */
    fun requestPermissionsSucceed() {
        vb.permissionPurpose.visibility = View.GONE
        showLoading(false, getString(R.string.completion_exporting))
        mExportBean?.let { bean ->
            if (!bean.handles.isNullOrEmpty()) {
                // A single item shows no count (-1), otherwise the number of items
                showScaleLoading(false, getString(R.string.completion_generating_file), "", if (mExportBean!!.handles.size == 1) -1 else mExportBean!!.handles.size, 1, 1)
                lifecycleScope.launch (Dispatchers.Main) {
                    DocExportService.export(mExportBean!!)
                }
            }
        }
    }
}
