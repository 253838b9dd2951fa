/*
 * Screen for one folder. It reads the folder id from the intent, asks DocFolderViewModel for the
 * folder's documents on each resume, and redraws the list from each emitted state. Documents come
 * in from the camera, the gallery picker, file import, WeChat import and the move screen; each
 * path starts from a button and ends in an activity-result launcher, the EventBus subscriber or a
 * started screen. PDF entries from file import and from WeChat both go through importPdf.
 */
package com.lornera.app.views.document

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.reflect.TypeToken
import com.lornera.app.R
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.app.databinding.ActivityDocFolderBinding
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.domain.entity.DocInfo
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.comp_pdf.enumeration.PdfType
import com.lornera.app.service.importPdf.AnalyzeWXpdf
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.bottomsheet.DocumentSortBottomSheetDialogFragment
import com.lornera.app.views.document.contract.DocFolderActivityResultContract
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.document.contract.DocumentSelectionMoveActivityResultContract
import com.lornera.app.views.document.docselect.SelectableDoc
import com.lornera.app.views.document.docselect.SelectableDocAdapter
import com.lornera.app.views.document.viewmodel.DocFolderViewModel
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.filemanager.FileImportActivity
import com.lornera.app.views.filemanager.contract.FileImportActivityResultContract
import com.lornera.app.views.search.SearchActivity
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.type.DocumentSort
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType
import com.lornera.matisse.Matisse
import com.lornera.matisse.MimeType
import com.lornera.matisse.bean.MatisseResult
import com.lornera.matisse.engine.impl.GlideEngine
import com.lornera.matisse.internal.entity.CaptureStrategy
import com.lornera.matisse.internal.entity.GifSizeFilter
import app.config.AppConfig
import app.ext.keepScreenOn
import app.koin.android.ComponentScopeResolver
import app.netstate.WarmStartSplashAdSpareMeEvent
import com.lornera.lib_wx_interface.type.WXType
import wxapi.WxApi
import wxconfig.WXImportConfig
import wxconfig.WXImportParams
import com.tencent.mm.opensdk.modelbase.BaseResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import wechat.WeChatFolderImportPdfEvent
import kotlin.jvm.internal.Ref

/**
 * 文件夹：列出文件夹里的文档，可排序、切换列表/宫格、搜索；拍照、导入图片/PDF/微信文件或把已有文档移入。
 */
class DocFolderActivity : BaseBindingActivity<ActivityDocFolderBinding>() {

    /**
     * Set in onCreate from the intent; if the dir id is invalid, the screen finishes before this
     * field is used anywhere else.
     */
    lateinit var mParam: DocFolderActivityResultContract.Param

    val vm: DocFolderViewModel by lazy {
        ViewModelProvider(this)[DocFolderViewModel::class.java]
    }

    val mDocRepo get() = DBDocRepo

    /** 移入文档重名时追加的序号 */
    var renameTime = 0

    /**
     * Replaced rather than updated when the list/grid mode changes, because the adapter takes the
     * mode in its constructor.
     */
    private var mAdapter: SelectableDocAdapter? = null
    /**
     * Null until the first initialized state, so that state builds the adapter.
     */
    private var mGridMode: Boolean? = null
    /**
     * Held so that a second tap on sort dismisses the sheet that is already open before a new one
     * is shown.
     */
    private var mSortSheet: DocumentSortBottomSheetDialogFragment? = null

    /**
     * The directory callbacks do nothing, because onUiStateChanged passes an empty first list to
     * setData and so only documents are listed.
     */
    private val mAdapterListener = object : SelectableDocAdapter.Listener {
        override fun onDirClick(dirInfo: DirInfo) {}

        override fun onDirOptionClick(dirInfo: DirInfo) {}

        override fun onDocClick(docInfo: DocInfo) {
            DocumentDetailActivityResultContract.startIntent(
                this@DocFolderActivity,
                DocumentDetailActivityResultContract.Companion.Param(docInfo.id, source = "FolderRefreshEvent")
            )
        }

        override fun onDocSelectClick(docInfo: DocInfo) {
            onDocClick(docInfo)
        }

        override fun onDocThumbImageNotExisted(docInfo: DocInfo) {
            // A document without a thumbnail file asks the view model to regenerate its final
            // image.
            vm.genFinalImage(docInfo)
        }
    }

    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires. The result is passed to MoveSelectionRefreshJob inside lifecycleScope.
     */
    private val mMoveLauncher = registerForActivityResult(DocumentSelectionMoveActivityResultContract()) { result ->
        showLoading(false)
        lifecycleScope.launch {
            MoveSelectionRefreshJob(this@DocFolderActivity, result).run()
        }
    }

    /**
     * The import screen returns PdfEntry objects as a JSON array string. A null result or an empty
     * string is ignored.
     */
    private val mFileImportLauncher = registerForActivityResult(FileImportActivityResultContract()) { result ->
        if (result == null || result.result.isNullOrEmpty()) return@registerForActivityResult
        val entries: ArrayList<PdfEntry> =
            GsonUtils.fromJson(result.result, object : TypeToken<ArrayList<PdfEntry>>() {}.type)
        importPdf(entries, OcrProcessType.PDFImport.value)
    }

    /**
     * Results that are not RESULT_OK, or that carry no data, are dropped. Processing is a suspend
     * function, so it runs in lifecycleScope.
     */
    private val mImportPicLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val data = result.data ?: return@registerForActivityResult
        lifecycleScope.launch { onGalleryResult(data) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mParam = DocFolderActivityResultContract.fromIntent(intent)
        // Without a valid folder, the screen closes before it registers with EventBus.
        if (mParam.dirId == DocFolderActivityResultContract.INVALID_DIR_ID) {
            finish()
            return
        }
        EventBus.getDefault().register(this)

        vb.btnBack.setOnClickListener { handleOnBack() }
        vb.documentFdj.setOnClickListener {
            val intent = Intent(this, SearchActivity::class.java)
            // SearchActivity gets the folder id as JSON under the data extra, for example
            // {"dirId":5}.
            intent.putExtra("data", JSONObject().put("dirId", mParam.dirId).toString())
            startActivity(intent)
        }
        vb.documentSort.setOnClickListener { onSortClick() }
        vb.imgVerOrHor.setOnClickListener { lifecycleScope.launch { vm.changeViewMode() } }
        vb.folderAdd.setOnClickListener {
            mMoveLauncher.launch(DocumentSelectionMoveActivityResultContract.Companion.Param(mParam.dirId))
        }
        vb.lyCamera.setOnClickListener { openCamera() }
        vb.lyPic.setOnClickListener { importPic() }
        vb.lyPdf.setOnClickListener { importFile() }
        vb.lyDoc.setOnClickListener { importFile() }
        vb.lyWXPdf.setOnClickListener { importFromWx() }

        lifecycleScope.launch {
            // Each state the view model emits goes to UiStateCollector for as long as
            // lifecycleScope is active.
            vm.uiStateFlow.collect(UiStateCollector(this@DocFolderActivity))
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume reloads the list when the camera, detail, edit or move screens
        // return.
        vm.fetchData(mParam.dirId)
    }

    override fun onDestroy() {
        // This check is needed because onCreate can finish before registering when the dir id is
        // invalid.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun onUiStateChanged(state: DocFolderViewModel.UiState) {
        // A state that is not yet initialized changes nothing on screen.
        if (!state.initialized) return
        vb.title.text = state.dir?.name?.value ?: ""
        vb.layoutEmpty.visibility = if (state.isEmpty()) View.VISIBLE else View.GONE
        vb.recyclerView.visibility = if (state.isEmpty()) View.GONE else View.VISIBLE
        val grid = state.isGrid()
        // The adapter and layout manager are rebuilt only on the first state or on a mode change.
        // For example, switching from list to grid creates a 3-column GridLayoutManager and sets
        // the toggle icon to document_ver.
        if (mGridMode != grid || mAdapter == null) {
            mGridMode = grid
            mAdapter = SelectableDocAdapter(grid, false)
            vb.recyclerView.layoutManager = if (grid) GridLayoutManager(this, 3) else LinearLayoutManager(this)
            vb.recyclerView.adapter = mAdapter
            vb.imgVerOrHor.setBackgroundResource(if (grid) R.drawable.document_ver else R.drawable.document_hor)
        }
        // Every state rewraps the documents as unselected SelectableDoc items and sets the
        // listener again on the current adapter.
        mAdapter?.setData(emptyList(), state.docs.map { SelectableDoc(it, false) }, state.showModifiedTime)
        mAdapter?.setListener(mAdapterListener)
    }

    private fun onSortClick() {
        mSortSheet?.dismiss()
        // The sheet receives the name of the current sort type. Confirming closes the sheet and
        // passes the choice to the view model.
        mSortSheet = DocumentSortBottomSheetDialogFragment(
            vm.uiStateFlow.value.sortType.name,
            object : DocumentSortBottomSheetDialogFragment.OnClickListener {
                override fun doConfirm(d: DocumentSort) {
                    mSortSheet?.dismiss()
                    vm.setSortType(d)
                }
            }
        )
        mSortSheet?.show(supportFragmentManager, null)
    }

    /**
     * 移入的文档改到本文件夹后保存；与本文件夹的文档重名时依次追加(1)、(2)…
     */
    suspend fun updateDoc(name: String, doc: OcrDocument) {
        // Trace with name "Scan" and renameTime 0: the first try is "Scan". If that name is taken,
        // renameTime becomes 1 and the retry is "Scan(1)", then "Scan(2)", and so on. This stops
        // once DBDocService finds no other document with that name in doc.parentId.
        val newName = if (renameTime == 0) name else "$name($renameTime)"
        if (DBDocService.existsDocWithName(doc.parentId, newName, doc.id)) {
            // renameTime is a field and this method never resets it, so a later call starts at the
            // suffix the previous call reached.
            renameTime++
            updateDoc(name, doc)
            return
        }
        // Only the name is changed here. The parent id must already be set by the caller, because
        // the name check uses doc.parentId.
        doc.name = newName
        mDocRepo.upsertDocument(doc)
    }

    private fun openCamera() {
        val data = OcrCameraDataImpl.defaultMode(1000)!!
        data.switchEnable = 1
        val intent = Intent(this, OcrCameraActivity::class.java)
        // The camera gets its settings as JSON under data and this folder's id under dirId.
        intent.putExtra("data", GsonUtils.toJson(data))
        intent.putExtra("dirId", mParam.dirId)
        startActivity(intent)
    }

    private fun importFile() {
        mFileImportLauncher.launch(
            FileImportActivityResultContract.Companion.Param(mParam.dirId.toInt(), 20, 300)
        )
    }

    private fun importPdf(entries: ArrayList<PdfEntry>, processType: Int) {
        // The screen stays on while the import runs; progress and results go to
        // FileImportCallback.
        keepScreenOn(true)
        MainLandPdfOperation.importPdf(
            this, PdfType.NORMAL_GENERATE, entries, mParam.dirId,
            OcrDocType.rec.name, OcrSubType.unknown.name, processType,
            FileImportCallback(this)
        )
    }

    private fun importPic() {
        // The crop type chosen last time is passed to the picker as its current option.
        val checked = UserBehaviorSetting.cropType
        // Lets the user pick up to 300 images, take a photo through the app's file provider, and
        // choose one of three crop options. The 10 * 1024 * 1024 passed to GifSizeFilter is
        // 10,485,760 bytes. The picker's result goes to mImportPicLauncher.
        Matisse.from(this)
            .choose(MimeType.ofImage(), false)
            .countable(true)
            .capture(true)
            .captureStrategy(CaptureStrategy(true, AppConfig.fileProviderAuthority, ""))
            .maxSelectable(300)
            .addFilter(GifSizeFilter(320, 320, 10 * 1024 * 1024))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .showSingleMediaType(true)
            .originalEnable(false)
            .optionalEnable(true)
            .optionalString(checked)
            .optionalArray(
                listOf(
                    ImageCropType.toDisplayName(ImageCropType.CROP_AUTO),
                    ImageCropType.toDisplayName(ImageCropType.CROP_A4),
                    ImageCropType.toDisplayName(ImageCropType.CROP_NONE)
                )
            )
            .maxOriginalSize(10)
            .autoHideToolbarOnSingleTap(false)
            .modeFixed(false)
            .showPreview(false)
            .forLauncher(mImportPicLauncher)
    }

    /**
     * 相册选图后：按所选裁切方式处理图片，再打开页面编辑，页面存入本文件夹
     */
    private suspend fun onGalleryResult(data: Intent) {
        // A result that cannot be read ends here and nothing is saved.
        val result = MatisseResult.getParam(data) ?: return
        if (result.optionalString.isNotEmpty()) UserBehaviorSetting.setImageCropType(result.optionalString)
        if (result.results.isEmpty()) return
        val type = Ref.ObjectRef<ImageHandleType>()
        // The option is matched against the same display names offered in importPic. Any other
        // value, including an empty string, selects ALBUM_NORMAL_NONE.
        type.element = when (result.optionalString) {
            ImageCropType.toDisplayName(ImageCropType.CROP_AUTO) -> ImageHandleType.ALBUM_NORMAL_AUTO
            ImageCropType.toDisplayName(ImageCropType.CROP_A4) -> ImageHandleType.ALBUM_NORMAL_A4
            else -> ImageHandleType.ALBUM_NORMAL_NONE
        }
        // These holders let GalleryImportJob fill in the detections list, which is read after the
        // job returns.
        val detections = Ref.ObjectRef<ArrayList<ImgBoxDetection>>()
        detections.element = ArrayList()
        // Image processing runs on Dispatchers.Default, and the function continues on the calling
        // context once it is done.
        withContext(Dispatchers.Default) {
            GalleryImportJob(result.results, this@DocFolderActivity, type, result.isOss, detections).run()
        }
        hideLoading()
        if (detections.element.isEmpty()) return
        val intent = Intent(this, EditCardActivity::class.java)
        intent.putExtra("entry", "IMPORT")
        intent.putExtra("docProcessType", OcrProcessType.AlbumImport.value)
        // The detections are written as JSON to a file under the image_process temp path, named
        // with the current time. EditCardActivity receives whatever saveToFile returns.
        intent.putExtra(
            "data",
            FileUtils.saveToFile(
                "import" + TimeUtils.getNowString(),
                FileUtils.getTransferTempFilePath("image_process"),
                GsonUtils.toJson(detections.element)
            )
        )
        intent.putExtra("dirId", mParam.dirId)
        startActivity(intent)
    }

    private fun importFromWx() {
        // The WeChat API is taken from the ComponentScopeResolver scope for this activity, then
        // configured and registered before a handler is created.
        val wxApi: WxApi = ComponentScopeResolver.getScope(this).get(WxApi::class, null, null)
        wxApi.setConfig(WXImportConfig(AppConfig.keyFour))
        wxApi.register(this)
        wxApi.registerReceiver(this)
        val handler = wxApi.createHandler(this, WXType.MainLandImportPdf)
        // If the handler cannot handle this activity, a toast says WeChat is not installed and no
        // request is sent.
        if (!handler.canHandleActivity(this)) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.wechat_uninstall))
            return
        }
        EventBus.getDefault().post(WarmStartSplashAdSpareMeEvent(""))
        handler.onRequest(WXImportParams("YOUR_WX_MINI_PROGRAM_ID", 30, 300, 0))
    }

    /**
     * Called on the main thread with the WeChat response; a missing response is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatImportEvent(event: WeChatFolderImportPdfEvent) {
        val resp = event.resp ?: return
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // On success, extMsg is parsed into PDF entries, with a null extMsg parsed as an
                // empty string. An empty entry list imports nothing.
                val entries = AnalyzeWXpdf.parseEntries(resp.extMsg ?: "")
                if (entries.isNotEmpty()) importPdf(entries, OcrProcessType.WXImport.value)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL ->
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.home_root_cancel_wechat_import_pdf))
            else -> ToastInstanceUtils.showToast(StringUtils.getString(R.string.file_import_failed_try_again))
        }
    }
}
