/*
 * Lets the user pick PDF files and returns them to the calling screen as a JSON list of PdfEntry
 * values in the activity result. Files come from three routes: a scan of local storage shown in a
 * selectable, searchable list, the system document picker, or a WeChat import whose reply arrives
 * as an EventBus event. Each route that yields files collects them into mPdfEntryArray, asking for
 * a password when a PDF is encrypted and decrypting it to a temp path, then ends in startService,
 * which filters, serializes and finishes. Storage permission is requested on every window attach,
 * and its grant either starts the local scan or opens the picker, depending on
 * mIsSelectFileByManager.
 */
package com.lornera.app.views.filemanager

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.DocumentsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileUtils as UtilCodeFileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.R
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.comp_pdf.enumeration.PathType
import com.lornera.app.databinding.ActivityFileImportBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.FileNewBean
import com.lornera.app.model.PdfImportBtn
import com.lornera.app.service.importPdf.AnalyzeWXpdf
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.interfaces.DecodePassWordDialogCallBack
import com.lornera.app.views.dialog.manager.DecodePassWordDialogManager
import com.lornera.app.views.filemanager.adapter.FileImportListAdapter
import com.lornera.app.views.filemanager.contract.FileImportActivityResultContract
import com.lornera.app.views.filemanager.contract.FileImportType
import com.lornera.app.views.filemanager.contract.PDFSortingActivityResultContract
import com.lornera.app.views.filemanager.data.FileManagerRepo
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.Uri2PathUtil
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.lib_wx_interface.type.WXType
import com.tencent.mm.opensdk.modelbase.BaseResp
import app.config.AppConfig
import app.ext.hide
import app.ext.show
import app.ext.toFileOrNull
import app.ext.toastRes
import app.netstate.WarmStartSplashAdSpareMeEvent
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import manager.ReleaseManager
import wxapi.WxApi
import wxconfig.WXImportConfig
import wxconfig.WXImportParams
import wechat.WeChatImportPdfEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import pdf.PdfService
import java.util.Locale

class FileImportActivity : BaseBindingActivity<ActivityFileImportBinding>() {

    companion object {
        /**
         * Request code for the document picker opened by toFileManager; onActivityResult only
         * handles results carrying this code.
         */
        const val REQUEST_CHOOSE_FILE = 101
    }

    /*
    是否是通过文件管理器选择的文件  专业用来区分点击按钮的时候唤起文件列表还是通过文件管理器唤起文件列表
     */
    private var mIsSelectFileByManager = false
    /**
     * Menu buttons shown by the adapter: index 0 is always the file manager, and index 1 is the
     * WeChat import only when onCreate adds it.
     */
    private var mBtnList: MutableList<PdfImportBtn> = mutableListOf()
    private val mPdfService: PdfService by inject()
    /**
     * Built lazily on first access, which is setAdapter in onCreate, after the limits and source
     * are read and mBtnList is filled; touching it earlier would capture the default limits and
     * source instead.
     */
    private val mAdapter by lazy {
        FileImportListAdapter(
            this, this, lifecycleScope,
            mMax, mMaxNum, mSource, mBtnList, mData, false,
            object : FileImportListAdapter.IFileImportListAdapter {
                override fun btnClick(position: Int) {
                    // Position 0 is the file manager button; any other position is treated as
                    // WeChat, the only other button onCreate can add.
                    if (position == 0) {
                        //文件管理器
                        mIsSelectFileByManager = true
                        // Makes the permission grant open the system picker instead of the local
                        // scan; nothing here sets it back to false, so later grants in this
                        // activity also open the picker.
                        requestPermission()
                    } else {
                        EventBus.getDefault().post(WarmStartSplashAdSpareMeEvent(""))
                        //微信导入
                        val wxApi =
                            this@FileImportActivity.get<WxApi>()
                        // The API is configured, registered and given a receiver before a handler
                        // is created from it.
                        wxApi.setConfig(
                            WXImportConfig(AppConfig.keyFour)
                        )
                        wxApi.register(this@FileImportActivity)
                        wxApi.registerReceiver(this@FileImportActivity)
                        val handler = wxApi.createHandler(this@FileImportActivity, WXType.MainLandImportPdf)
                        if (handler.canHandleActivity(this@FileImportActivity)) {
                            // The last parameter is the page limit only for merge, sort and
                            // extract; for example PDF_SORT with mMaxNum 300 sends 300, while
                            // IMPORT sends 0. The reply is handled in onMessageEvent when a
                            // WeChatImportPdfEvent is posted.
                            handler.onResponse(
                                WXImportParams(
                                    "YOUR_WX_ORIGINAL_ID", mMax, mMaxNum,
                                    when (mSource) {
                                        FileImportType.PDF_TO_MERGE,
                                        FileImportType.PDF_SORT,
                                        FileImportType.PDF_EXTRACT -> mMaxNum
                                        else -> 0
                                    }
                                ), )
                            return
                        } else {
                            // Reached when the handler reports it cannot handle this activity;
                            // nothing is imported and the screen stays open.
                            toastRes(
                                this@FileImportActivity,
                                R.string.file_import_wechat_uninstall
                            )
                            return
                        }
                    }
                }

                override fun itemClick(position: Int, entry: FileNewBean) {
                }
            }
        )
    }
    /**
     * Directory id read from the intent and kept across recreation; it has no other use in this
     * class.
     */
    private var mDirId: Int = -1

    /**
     * Defaults for the count and page limits, replaced in onCreate from the intent or the saved
     * state.
     */
    var mMax: Int = 20
    var mMaxNum: Int = 300
    var mSource = FileImportType.IMPORT
    /**
     * Entries being collected for the result; every import route clears or replaces it before
     * filling it.
     */
    var mPdfEntryArray = ArrayList<PdfEntry>()

    var mData: MutableList<FileNewBean> = mutableListOf()
    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. A sorted array replaces the collected entries and is returned at once;
     * a null result or array leaves the activity open.
     */
    private val mPDFSortingActivityLaunch =
        registerForActivityResult(PDFSortingActivityResultContract()) { result ->
            result?.array?.let { list ->
                this@FileImportActivity.mPdfEntryArray = list
                startService()
            }
        }

    /**
     * Walks the adapter's selection one item per call, recursing with a count that drops from the
     * selection size to 0. With 3 selected, counts 3, 2, 1 read indices 0, 1, 2, and count 0 calls
     * startService if anything was collected. Encrypted items pause the chain until the password
     * dialog is confirmed or cancelled.
     */
    private fun clickImport(tag: Int) {
        var count = tag
        if (count == 0) {
            if (mPdfEntryArray.isNotEmpty()) {
                startService()
            }
            return
        }
        // Index size - count turns the falling count into a forward position in the selection.
        if (mAdapter.getSelect()[mAdapter.getSelect().size - count].isPdfEncrypt) {
            DecodePassWordDialogManager.getNewInstance().builder(
                activity = this, contex = this,
                title = getString(R.string.file_import_decryption),
                entryBaseData = mAdapter.getSelect()[mAdapter.getSelect().size - count],
                passwordListSize = resources.getInteger(R.integer.limitPdfPassword),
                listener = object : DecodePassWordDialogCallBack {
                    override fun doConfirm(editText: String?) {
                        // A null input returns without dismissing the dialog or moving to the next
                        // item.
                        if (editText == null) return
                        // The decrypted copy goes to a temp path built from the original file
                        // name.
                        val newPath = NameUtils.getDownLoadTempPathName(
                            UtilCodeFileUtils.getFileName(mAdapter.getSelect()[mAdapter.getSelect().size - count].filePath)
                        )
                        val result = mPdfService.decryptPdf(
                            newPath,
                            mAdapter.getSelect()[mAdapter.getSelect().size - count].filePath,
                            editText
                        )
                        result.onSuccess {
                            // Only a successful decryption adds an entry, pointing at the
                            // decrypted copy and marked true.
                            mPdfEntryArray.add(
                                PdfEntry(
                                    newPath,
                                    getNameByFeature(
                                        mSource,
                                        newPath
                                    ),
                                    mAdapter.getSelect()[mAdapter.getSelect().size - count].size_page,
                                    true,
                                    PathType.LOCAL,
                                    FileUtils.getDownLoadTempPathParent()
                                )
                            )
                        }
                        // On failure the user is told and this file is skipped; the chain still
                        // continues below.
                        result.onFailure {
                            ToastInstanceUtils.showToast(getString(R.string.file_import_decryption_tip))
                        }
                        DecodePassWordDialogManager.getNewInstance().dismiss()
                        count -= 1
                        clickImport(count)
                    }

                    // Cancelling skips this file and moves on, the same as a failed password.
                    override fun doCancel() {
                        DecodePassWordDialogManager.getNewInstance().dismiss()
                        count -= 1
                        clickImport(count)
                    }
                }
            )
        } else {
            // Unencrypted files are returned by their own path, marked false.
            mPdfEntryArray.add(
                PdfEntry(
                    mAdapter.getSelect()[mAdapter.getSelect().size - count].filePath,
                    getNameByFeature(
                        mSource,
                        mAdapter.getSelect()[mAdapter.getSelect().size - count].filePath
                    ),
                    mAdapter.getSelect()[mAdapter.getSelect().size - count].size_page,
                    false,
                    PathType.LOCAL,
                    FileUtils.getDownLoadTempPathParent()
                )
            )
            count -= 1
            clickImport(count)
        }
    }

    /**
     * Watermark sources get a localized label plus the current time as the name; every other
     * source uses the file name without extension, so "/docs/report.pdf" gives "report".
     */
    fun getNameByFeature(source: String, path: String): String {
        return when (source) {
            FileImportType.ADD_WATER_TOOL,
            FileImportType.RM_WATER -> {
                "${getString(R.string.file_import_pdf_name)} ${
                    TimeUtils.nowString()
                }"
            }
            else -> {
                UtilCodeFileUtils.getFileNameNoExtension(path)
            }
        }
    }

    /**
     * Asks for read and write storage access with a rationale that formats the app name into its
     * text; the callback routes to the success or failure handler.
     */
    fun requestPermission() {
        PermissionRequestFactory.forActivity(this)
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
            .request { granted, _ ->
                if (granted) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    /**
     * Final step of every successful import: builds the result from mPdfEntryArray, reports the
     * count, finishes and fades out.
     */
    fun startService() {
        val result = FileImportActivityResultContract.Companion.Result()
        // keep remote entries and local files that still exist
        val list = mPdfEntryArray.filter { entry ->
            entry.path.startsWith("http") || UtilCodeFileUtils.isFile(entry.path)
        }
        // Entries dropped by the filter, such as a local path whose file is gone, are neither
        // returned nor counted.
        result.result = GsonUtils.toJson(list)
        setResult(RESULT_OK, result.toIntent())
        // The reported count is the filtered size, so it matches what the caller receives.
        EventReportAllUtils.instance.report(
            EventReportAll(
                viewpage = "system_document",
                button = "done",
                blockname = "top_bar",
                extra = mapOf("count" to list.size)
            )
        )
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Opens the system document picker for openable items; the wildcard type together with
     * EXTRA_MIME_TYPES limits the choice to PDF, and the chosen URI comes back in
     * onActivityResult.
     */
    private fun toFileManager() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf"))
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, android.R.attr.path)
        startActivityForResult(intent, REQUEST_CHOOSE_FILE)
    }

    /**
     * Reports the cancel and finishes without setResult, so the caller sees a cancelled result.
     */
    override fun handleOnBack() {
        EventReportAllUtils.instance.report(
            EventReportAll(
                viewpage = "system_document",
                button = "cancel",
                blockname = "top_bar"
            )
        )
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks are ignored, leaving the screen as it was.
        if (requestCode == REQUEST_CHOOSE_FILE && resultCode == RESULT_OK) {
            if (data == null) {
                return
            }
            val uri = data.data ?: return
            // If path resolution throws, the URI's own file path is used instead; a null from
            // either source ends handling silently.
            val path = runCatching { Uri2PathUtil.getRealPathFromUri(this, uri) }
                .getOrDefault(uri.toFileOrNull()?.absolutePath)
                ?: return
            // Cleared so the result holds only the file just picked.
            mPdfEntryArray.clear()
            try {
                // getOrThrow turns a failed page count or encryption check into an exception,
                // which the catch below turns into the error dialog.
                val pageCount = mPdfService.getPageCount(path).getOrThrow()
                if (mPdfService.isPasswordRequired(path).getOrThrow()) {
                    // No list item backs this file, so the dialog gets null entry data.
                    DecodePassWordDialogManager.getNewInstance().builder(
                        activity = this, contex = this,
                        title = getString(R.string.file_import_decryption),
                        entryBaseData = null,
                        passwordListSize = resources.getInteger(R.integer.limitPdfPassword),
                        listener = object : DecodePassWordDialogCallBack {
                            override fun doConfirm(editText: String?) {
                                editText?.let {
                                    val newPath =
                                        NameUtils.getDownLoadTempPathName(UtilCodeFileUtils.getFileName(path))
                                    val result = mPdfService.decryptPdf(newPath, path, it)
                                    result.onSuccess {
                                        mPdfEntryArray.add(
                                            PdfEntry(
                                                newPath,
                                                getNameByFeature(
                                                    mSource,
                                                    newPath
                                                ),
                                                pageCount,
                                                true,
                                                PathType.LOCAL,
                                                FileUtils.getDownLoadTempPathParent()
                                            )
                                        )
                                    }
                                    result.onFailure {
                                        ToastInstanceUtils.showToast(getString(R.string.file_import_decryption_tip))
                                    }
                                    DecodePassWordDialogManager.getNewInstance().dismiss()
                                    // Returns even when decryption failed, in which case the
                                    // result is an empty list.
                                    startService()
                                }
                            }

                            override fun doCancel() {
                                DecodePassWordDialogManager.getNewInstance().dismiss()
                                // Cancelling still returns, with an empty list.
                                startService()
                            }
                        }
                    )
                } else {
                    // The plain picked file is returned by its own path and marked true, like the
                    // decrypted entries and unlike the unencrypted list path.
                    mPdfEntryArray.add(
                        PdfEntry(
                            path,
                            getNameByFeature(mSource, path),
                            pageCount,
                            true,
                            PathType.LOCAL,
                            FileUtils.getDownLoadTempPathParent()
                        )
                    )
                    startService()
                }
            } catch (e: Throwable) {
                // Any failure while reading the file shows this dialog; both buttons finish
                // without setting a result.
                CommonPromptDialog.show(
                    this,
                    title = getString(R.string.intent_action_import_dialog_title),
                    description = getString(R.string.intent_action_import_pdf_fail),
                    confirmTxt = getString(R.string.intent_action_import_dialog_sure),
                    listener = object : CommonPromptDialog.OnClickListener {
                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            finish()
                        }

                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            finish()
                        }
                    }
                )
            }
        }
    }

    /**
     * Permission is requested on every window attach; its grant decides between the local scan and
     * the picker.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // validate storage permission
        this.requestPermission()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority so a recreated activity keeps its limits and source; the keys
        // match onSaveInstanceState.
        if (savedInstanceState != null) {
            mDirId = savedInstanceState.getInt("dirId", -1)
            mMax = savedInstanceState.getInt("PARAM_MAX_COUNT", 20)
            mMaxNum = savedInstanceState.getInt("PARAM_MAX_PAGE_COUNT", 300)
            mSource = savedInstanceState.getString("source", FileImportType.IMPORT)
        } else {
            val param = FileImportActivityResultContract.Companion.Param.fromIntent(intent)
            mDirId = param.dirId
            mMax = param.maxCount
            mMaxNum = param.maxPageCount
            // Throws if the launching intent carries no source.
            mSource = param.source!!
        }
        // Needed for onMessageEvent to receive the WeChat reply; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        //菜单
        mBtnList.add(
            PdfImportBtn(
                R.drawable.ic_file_manager,
                getString(R.string.file_import_file_manager)
            )
        )
        // The WeChat button is added only when WeChat is not disabled, so position 1 exists only
        // then.
        if (!BuildInfo.isWeChatDisabled()) {
            mBtnList.add(
                PdfImportBtn(
                    R.drawable.ic_import_wx_file,
                    getString(R.string.file_import_wechat_import)
                )
            )
        }
        vb.titleBar.setBackClick {
            handleOnBack()
        }
        vb.fileList.setLayoutManager(
            LinearLayoutManager(this@FileImportActivity)
        )
        vb.fileList.setAdapter(mAdapter)
        vb.btnImport.setOnClickListener {
            // Cleared so repeated presses do not append duplicates from a previous run.
            mPdfEntryArray.clear()
            if (mAdapter.getSelect().isEmpty()) {
                toastRes(this@FileImportActivity, R.string.file_import_tip_no_pdf_select)
                return@setOnClickListener
            }
            // Starts the chain with the full selection size so clickImport begins at index 0.
            clickImport(mAdapter.getSelect().size)
        }
        // The matching editor action runs the search and hides the keyboard; any other action
        // returns false and is left to default handling.
        vb.searchEdit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == 3) {
                searchRes()
                KeyboardUtils.hideSoftInput(this@FileImportActivity)
                true
            } else {
                false
            }
        }
        vb.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Non-blank text filters the list; blank text hides the empty state and restores the
            // full scanned list.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isNotBlank()) {
                        searchRes()
                    } else {
                        vb.fileListEmpty.hide()
                        vb.fileList.show()
                        if (mData.isNotEmpty()) mAdapter.search(mData, false)
                    }
                }
            }
        })
        // Clearing the text fires afterTextChanged with blank input, which restores the full list.
        vb.searchCross.setOnClickListener {
            vb.searchEdit.setText("")
        }
    }

    /**
     * Unregisters before release and before super, mirroring the registration in onCreate.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        ReleaseManager.getInstance().release()
        super.onDestroy()
    }

    /**
     * Handles the WeChat import reply on the main thread: success parses the entries, cancel and
     * other error codes only show a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(JSONException::class)
    fun onMessageEvent(event: WeChatImportPdfEvent) {
        val resp = event.resp ?: return
        when (resp.errCodeValue) {
            BaseResp.ErrCode.ERR_OK -> {
                // A missing extMsg is parsed as an empty string, and an empty result leaves the
                // activity open.
                mPdfEntryArray = AnalyzeWXpdf.parseEntries(resp.extMsg ?: "")
                if (mPdfEntryArray.isEmpty().not()) {
                    // A single file skips the sorting screen and is returned at once; several
                    // files go to PDFSortingActivity first.
                    if (mPdfEntryArray.size == 1) {
                        startService()
                    } else {
                        ThreadUtils.runOnUiThread {
                            mPDFSortingActivityLaunch.launch(
                                PDFSortingActivityResultContract.Companion.Param(
                                    mPdfEntryArray
                                )
                            )
                        }
                    }
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                applicationContext?.let {
                    toastRes(it, R.string.file_import_cancel_wechat_import_pdf)
                }
            }
            else -> {
                applicationContext?.let {
                    toastRes(it, R.string.file_import_failed_try_again)
                }
            }
        }

    }

    /**
     * Keys here must match those read in onCreate, or recreation falls back to defaults.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("dirId", mDirId)
        outState.putInt("PARAM_MAX_COUNT", mMax)
        outState.putInt("PARAM_MAX_PAGE_COUNT", mMaxNum)
        outState.putString("source", mSource)
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs once the activity is resumed; hides the permission note, shows the still empty list and
     * tells the user storage access is missing.
     */
    fun requestPermissionsFailure() {
        lifecycleScope.launchWhenResumed {
            vb.permissionPurpose.visibility = View.GONE
            vb.fileListEmpty.hide()
            vb.fileList.show()
            ToastInstanceUtils.showToast(
                resources.getString(R.string.file_import_tip_no_storage_permission)
            )
        }
    }

    /**
     * Runs once resumed; depending on mIsSelectFileByManager it opens the picker or scans local
     * storage for PDFs.
     */
    fun requestPermissionsSucceed() {
        lifecycleScope.launchWhenResumed {
            vb.permissionPurpose.visibility = View.GONE
            if (mIsSelectFileByManager) {
                toFileManager()
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    // The scan runs on the IO dispatcher; each callback hops back to the main
                    // thread and waits for the resumed state before touching views.
                    withContext(Dispatchers.IO) {
                        FileManagerRepo().queryAllLocalPDF(
                            this@FileImportActivity,
                            object : FileManagerRepo.Callback() {
                                override fun onFileFound(file: FileNewBean) {
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        this@FileImportActivity.lifecycle.withResumed() {
                                            vb.fileList.show()
                                            // Skips files already in mData, using FileNewBean
                                            // equality, then hands the whole list to the adapter
                                            // again.
                                            if (!mData.contains(file)) {
                                                mData.add(file)
                                                mAdapter.setData(mData)
                                            }
                                        }
                                    }
                                }

                                // Shows the list when the scan ends, even if nothing was found.
                                override fun onFinished() {
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        this@FileImportActivity.lifecycle.withResumed() {
                                            vb.fileList.show()
                                        }
                                    }
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * Case-insensitive substring match in the default locale over the scanned file names; for
     * example "Rep" matches "Report.pdf". Empty text returns at once.
     */
    fun searchRes() {
        if (vb.searchEdit.text.isEmpty()) return
        val searchRes = mutableListOf<FileNewBean>()
        mData.forEach {
            if (it.fileName.lowercase(Locale.getDefault()).contains(
                    vb.searchEdit.text.toString().lowercase(Locale.getDefault())
                )
            ) {
                searchRes.add(it)
            }
        }
        if (searchRes.isNotEmpty()) {
            vb.fileListEmpty.hide()
            vb.fileList.show()
            mAdapter.search(searchRes, true)
        } else {
            // No match shows the empty view with the no-result text and image and hides the list.
            vb.fileListEmpty.show()
            vb.fileList.hide()
            vb.emptyTv.text = getString(R.string.file_import_no_search_result)
            vb.emptyImg.setImageResource(R.drawable.search_null)
        }
    }
}
