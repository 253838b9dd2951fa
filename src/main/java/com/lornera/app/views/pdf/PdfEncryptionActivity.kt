/*
 * Lets the user pick a PDF, either from the app's own directory tree or from the system document
 * picker, set a password on it and send it to the export service. onCreate loads all entries
 * grouped by parent id, plus all directory names, on an IO coroutine. Then init and initTitle
 * build the list for the root directory, and pageQueue acts as a stack of directory ids whose head
 * is the directory on screen. Choosing a file, or finishing an import, opens the password sheet.
 * Its confirm stores the password in PdfEncryptionBehavior and opens the export-target sheet built
 * by share and convert. The chosen ExportServiceBean gets the shared callback, which drives the
 * loading UI; local and album targets first go through the storage permission request.
 */
package com.lornera.app.views.pdf

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityPdfEncryptionBinding
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToBean
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.service.export.utils.DocExportServiceUtils
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.dialog.bean.ShareHorType
import com.lornera.app.views.dialog.bottomsheet.ExportToBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.PdfEncryptionBottomSheetDialogFragment
import com.lornera.app.views.dialog.interfaces.DecodePassWordDialogCallBack
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.dialog.manager.DecodePassWordDialogManager
import com.lornera.app.views.pdf.adapter.PdfEncryptionAdapter
import com.lornera.app.views.pdf.bean.PdfEncryptionEntry
import com.lornera.app.views.pdf.bean.PdfEncryptionParameters
import com.lornera.app.views.pdf.utils.PdfEncryptionBehavior
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.app.AppConfigs
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.Uri2PathUtil
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.entity.OcrDirectory
import app.event.HomeSetCurrentRefresh
import export.callback.ExportCallback
import app.ext.toFileOrNull
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get
import pdf.PdfService
import org.greenrobot.eventbus.EventBus

/**
 * Holds all browsing state in memory: entries are read once in onCreate, and each directory change
 * only swaps which cached list the adapter shows.
 */
class PdfEncryptionActivity : BaseBindingActivity<ActivityPdfEncryptionBinding>() {

    //这个List 是 adapter使用的
    var mEntryArray: MutableList<PdfEncryptionEntry> = mutableListOf()

    //存储目录名称
    private var mDirNameArray: HashMap<Long, String> = hashMapOf()

    //key 为parentId
    private var mEntryMap: HashMap<Long, MutableList<PdfEncryptionEntry>> = hashMapOf()

    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Used as a stack: push and pollFirst work at the head, and element() reads the head, which is
     * the directory being shown. The root id sits at the bottom, so the queue has size 1 exactly
     * when the root is on screen.
     */
    private val pageQueue = LinkedList<Long>()
    private var mPdfEncryptionBottomSheetDialogFragment: PdfEncryptionBottomSheetDialogFragment? =
        null

    /**
     * Counts directory entries across every parent in mEntryMap, not just the shown one, and is
     * passed to the adapter with each list.
     */
    private var dirTotalityCount: Int = 0
    private var mPdfEncryptionAdapter: PdfEncryptionAdapter? = null

    /**
     * Falls back to 0L when no user info is available, and that id is then used for the root
     * lookup and both entry queries.
     */
    private val mUseId: Long by lazy { UserRepo.getUserInfo()?.localId ?: 0L }
    private val mDirRepo = DBDirRepo

    /**
     * Set only when the import entry asks for permission. requestPermissionsSucceed reads it to
     * choose between opening the document picker and running a pending export, so it must be
     * cleared on both the success and failure paths.
     */
    private var mIsSelectFileByManager: Boolean = false
    /**
     * Path of the copied or decrypted PDF from the document picker. doExport writes it into every
     * handle whose documentId is -1999L.
     */
    var mFileByManagerPath = ""

    /**
     * The entry being encrypted. convert dereferences it with !!, so it must be set before share
     * runs, and the password sheet's cancel clears it.
     */
    private var currentData: PdfEncryptionEntry? = null

    /**
     * The first access blocks the calling thread until the IO call finds or creates the root
     * directory. onCreate's push makes that first access on the main thread.
     */
    private val mRootDirectory: OcrDirectory by lazy {
        runBlocking(Dispatchers.IO) {
            mDirRepo.findOrCreateRootDir(mUseId)
        }
    }

    /**
     * 分享弹窗
     */
    private var mExportToBottomSheet: ExportToBottomSheetDialogFragment? = null
    /**
     * Kept after doExport so that an export to local storage or the album can resume in
     * requestPermissionsSucceed once permission is granted.
     */
    var mExportBean:  ExportServiceBean?=null
    /**
     * Must run on the UI thread after mEntryArray holds the root list, because the adapter is
     * built from the current list and count. onCreate calls it from initData's callback.
     */
    fun init() {
        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager?.setOrientation(LinearLayoutManager.VERTICAL)
        vb.ry.setLayoutManager(linearLayoutManager)
        // onCheck branches three ways: the import entry (-1999L) goes to the permission request,
        // any other directory is pushed and shown, and a file goes straight to the password sheet.
        mPdfEncryptionAdapter = PdfEncryptionAdapter(this,this,lifecycleScope, mEntryArray, dirTotalityCount,
            object :PdfEncryptionAdapter.IPdfEncryptionAdapter{
                override fun onCheck(s: PdfEncryptionEntry) {
                    // Hides the go-home button while a new choice is in progress. sendSuccess
                    // shows it again once an export finishes.
                    vb.goBackHome.visibility = View.GONE
                    if (s.isDir){
                        EventReportAllUtils.instance.report(EventReportAll(subModule = "choose_directory", sourceCompName = "main", param = mapOf("id" to s.id)))

                        // -1999L 为从文件管理器导入文件的入口
                        if (s.id == -1999L){
                            // currentData is kept for the import entry too, so that convert later
                            // finds the -1999L id and substitutes a generated document name.
                            currentData = s
                            mIsSelectFileByManager = true
                            requestPermission()
                        }else{
                            // Pushing before initData makes the new directory the head, so
                            // initData loads its children from mEntryMap and initTitle shows its
                            // name.
                            pageQueue.push(s.id)
                            initData {
                                mPdfEncryptionAdapter?.setList(mEntryArray, dirTotalityCount)
                                initTitle()
                            }
                        }
                    }else{
                        EventReportAllUtils.instance.report(EventReportAll(moudle = "import_document", subModule = "choose_document", sourceCompName = "main", param = mapOf("id" to s.id)))
                        currentData = s
                        password()
                    }
                }
            }
        )
        vb.ry.setAdapter(mPdfEncryptionAdapter)


        // Closes this screen and posts HomeSetCurrentRefresh(2) on EventBus for whatever
        // subscribes to it.
        vb.goBackHome.setOnClickListener {
            EventReportAllUtils.instance.report(EventReportAll(moudle = "text_pinyin", subModule = "go_home", sourceCompName = "main"))
            finish()
            EventBus.getDefault().post(HomeSetCurrentRefresh(2))
        }
    }

    /**
     * Only reads from the cached mEntryMap, so no database query happens per navigation. A parent
     * id missing from the map yields a fresh empty list. The callback always runs on the UI thread
     * after hideLoading.
     */
    private fun initData(callBack: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            mEntryArray  = mEntryMap[pageQueue.element()]?: mutableListOf<PdfEncryptionEntry>()
            ThreadUtils.runOnUiThread {
                hideLoading()
                callBack()
            }
        }
    }

    /**
     * Replaces any open password sheet with a new one. Confirming stores the password in the
     * shared PdfEncryptionBehavior, where the export is expected to read it, and then opens the
     * export-target sheet.
     */
    fun password(){
        mPdfEncryptionBottomSheetDialogFragment?.dismiss()
        mPdfEncryptionBottomSheetDialogFragment = PdfEncryptionBottomSheetDialogFragment(object:
            PdfEncryptionBottomSheetDialogFragment.ImplPdfEncryption{
            override fun cancel() {
                // Cancelling clears both the chosen entry and the stored password, so the next
                // pick starts clean.
                currentData = null
                PdfEncryptionBehavior.pdfEncryption = null
            }

            override fun sure(password: String) {
                PdfEncryptionBehavior.pdfEncryption = PdfEncryptionParameters(password)
                share()
            }

        })
        mPdfEncryptionBottomSheetDialogFragment?.show(
            supportFragmentManager, null
        )
    }

    /**
     * Shared by two flows, importing through the document picker and exporting to local storage or
     * the album. The result handlers use mIsSelectFileByManager to tell them apart.
     */
    fun requestPermission() {

        PermissionRequestFactory.forActivity(this).permissions(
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
            .request { all, _ ->
                if (all) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }


    /**
     * Builds the export-target list on IO, then shows the sheet on the main thread, replacing any
     * sheet already open. The count 1 passed to isSingleDocumentExportable reflects that one
     * document is exported at a time.
     */
    private fun share() {
        lifecycleScope.launch(Dispatchers.IO) {
            val list = AlertBeanManager.getHorAlertBean(
                ShareHorType.PDF_ENCRYPTION,
                false,
                AlertBeanManager.isSingleDocumentExportable(ExportFormatType.EXPORT_FORMAT_PDF_ENCRYPTION, 1)
            )
            withContext(Dispatchers.Main) {
                mExportToBottomSheet?.dismiss()
                val exportToBottomSheet = ExportToBottomSheetDialogFragment()
                val iExportToBottomSheetDialog = object : IShareAlertDialog {

                    override fun toPdfWaterPage(exportToData: ExportToData) {
                    }

                    override fun toLongGraphPage(exportToData: ExportToData) {
                    }

                    // Attaches this activity's callback to the bean and rewrites picker-imported
                    // handles to point at the copied file. It then either defers to the permission
                    // request or starts the export right away.
                    override fun doExport(exportBean: ExportServiceBean) {
                        mExportBean = exportBean
                        mExportBean!!.callback =  callback
                        for (handle in mExportBean!!.handles){
                            if (handle.documentId == -1999L){
                                handle.filePath = mFileByManagerPath
                            }
                        }
                        // Local and album targets need storage permission. The export then resumes
                        // in requestPermissionsSucceed from the stored mExportBean, and
                        // mIsSelectFileByManager is false there because every earlier path cleared
                        // it.
                        if (exportBean.exportTo == ExportToType.EXPORT_TO_LOCAL ||
                            exportBean.exportTo == ExportToType.EXPORT_TO_ALBUM
                        ) {
                            mExportToBottomSheet?.dismiss()
                            hideLoading()
                            requestPermission()
                        } else {
                            if (!exportBean.handles.isNullOrEmpty()) {
                                // A single handle passes -1 as the count and several handles pass
                                // their number. For example, 3 handles give 3.
                                showScaleLoading(
                                    false,
                                    this@PdfEncryptionActivity.getString(R.string.pdf_vip_water_generation_file),
                                    "",
                                    if (exportBean.handles.size == 1) -1 else exportBean.handles.size,
                                    1,
                                    1
                                )
                                // Runs in the sheet's lifecycleScope, so the coroutine is tied to
                                // that fragment rather than to the activity.
                                exportToBottomSheet.lifecycleScope.launch(Dispatchers.IO) {
                                    DocExportService.export(exportBean)
                                }
                            }
                        }



                    }

                }
                // The sheet receives its data before its callback and is stored as
                // mExportToBottomSheet, so the export callback can dismiss it later.
                exportToBottomSheet.setData(convert(list))
                exportToBottomSheet.setCallback(iExportToBottomSheetDialog)
                mExportToBottomSheet = exportToBottomSheet
                mExportToBottomSheet?.show(
                    supportFragmentManager, null
                )


            }

        }
    }



    /**
     * Wraps the single current entry into an ExportToData for the PDF encryption format, with that
     * entry's id and name. The import entry has no stored name, so NameUtils.getDocName() supplies
     * one. Throws if currentData is null.
     */
    fun convert(exportPurposeList: ArrayList<ExportToBean>): ExportToData {

        return ExportToData(
            ShareType.PDF_ENCRYPTION,
            arrayListOf(currentData!!.id),
            if (currentData!!.id == -1999L) arrayListOf(
                NameUtils.getDocName()
            ) else arrayListOf(currentData!!.name),
            arrayListOf<HandlePageId>(),
            false,
            true,
            WordFilter(),
            0,
            ExportFormatType.EXPORT_FORMAT_PDF_ENCRYPTION,
            true,
            VipManager.getFunctionInfo(FunctionName.en_pdf_encrypt),
            exportPurposeList
        )
    }

    fun requestPermissionsFailure() {
        // launchWhenResumed holds the toast until the activity is resumed, because the permission
        // result can arrive while another window is on top.
        lifecycleScope.launchWhenResumed {
            mIsSelectFileByManager = false
            ToastInstanceUtils.showToast(
                resources.getString(R.string.file_import_tip_no_storage_permission)
            )
        }
    }

    /**
     * Waits until the activity is resumed. It then either opens the document picker for the import
     * flow or exports the stored bean for a local or album target, showing the same loading as
     * doExport. The export runs in the activity's lifecycleScope here.
     */
    fun requestPermissionsSucceed() {
        lifecycleScope.launchWhenResumed {
            if (mIsSelectFileByManager) {
                mIsSelectFileByManager = false
                toFileManager()
            } else {
                // With neither flag nor stored bean, a granted permission does nothing.
                if (mExportBean != null) {
                    if (!mExportBean!!.handles.isNullOrEmpty()) {
                        showScaleLoading(
                            false,
                            getString(R.string.pdf_vip_water_generation_file),
                            "",
                            if (mExportBean!!.handles.size == 1) -1 else mExportBean!!.handles.size,
                            1,
                            1
                        )
                        lifecycleScope.launch(Dispatchers.IO) {
                            DocExportService.export(mExportBean!!)
                        }
                    }


                }
            }
        }
    }

    /**
     * Created once and shared by every export from this screen. doExport assigns it to each bean.
     * It maps progress and results onto the base activity's loading helpers.
     */
    private val  callback: ExportCallback by lazy {
        object : ExportCallback {
            override fun sendProgress(
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType,
                currentGroup: Int,
                currentProcess: Int,
                currentPageCount: Int,
                totalPageCount: Int
            ) {
                // The peripheral target forwards its own progress number. The PC target turns page
                // counts into a percentage; for example, 3 of 12 pages gives 3 * 1.0 / 12 * 100 =
                // 25. Other targets show raw page counts with group -1.
                when (platform) {
                    ExportToType.EXPORT_TO_PERIPHERAL -> setPro(currentProcess, 1, 1)
                    ExportToType.EXPORT_TO_PC -> setPro(
                        (currentPageCount * 1.0f / totalPageCount * 100).toInt(), 1, 1
                    )

                    else -> {
                        setCurrent(
                            -1,
                            currentPageCount,
                            totalPageCount
                        )
                    }
                }
            }

            override fun sendSuccess(
                result: Any,
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType
            ) {
                DocExportServiceUtils.reportProcessEvent(type, format)
                // The result is cast to String, and a non-empty string is shown to the user as a
                // toast.
                val files = result as String
                if (files.isNotEmpty()) {
                    ToastInstanceUtils.showToast(files)
                }
                mExportToBottomSheet?.dismiss()
                hideLoading()
                // Clears the stored password so that a later export does not reuse it.
                PdfEncryptionBehavior.pdfEncryption = null
                // Posted to the UI thread because this callback may arrive from the export's
                // background coroutine.
                ThreadUtils.runOnUiThread(
                    Runnable {
                        vb.goBackHome.setVisibility(View.VISIBLE)
                    }
                )
            }

            /**
             * Uses the service's message when it has one, otherwise a generic share-error string.
             * The stored password and currentData are left as they are.
             */
            override fun sendError(
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType,
                errorCode: String,
                errorMessage: String
            ) {
                mExportToBottomSheet?.dismiss()
                ToastInstanceUtils.showToast(
                    if (errorMessage.isEmpty()) AppConfigs.getApplicationContext2().getString(
                        R.string.loading_dialog_share_error_toast
                    ) else errorMessage
                )
                hideLoading()
            }

            /**
             * Reports generation progress per group, unlike sendProgress, which passes -1 for
             * non-PC, non-peripheral targets.
             */
            override fun generateProgress(
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType,
                currentGroup: Int,
                currentProcess: Int,
                currentPageCount: Int,
                totalPageCount: Int
            ) {
                setCurrent(
                    currentGroup,
                    currentPageCount,
                    totalPageCount
                )
            }

            /**
             * Generation has finished and sending begins, so the generation loading is replaced by
             * a message matching the target. The PC target shows nothing here, because
             * sendProgress drives its percentage.
             */
            override fun generateSuccess(
                result: Any,
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType,
                currentGroup: Int,
                currentProcess: Int,
                currentPageCount: Int,
                totalPageCount: Int
            ) {
                hideLoading()
                when (platform) {
                    ExportToType.EXPORT_TO_LOCAL, ExportToType.EXPORT_TO_ALBUM -> {
                        showLoading(false, AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_save_ing))
                    }

                    ExportToType.EXPORT_TO_WECHAT, ExportToType.EXPORT_TO_WECHAT, ExportToType.EXPORT_TO_EMAIL -> {
                        showLoading(false, AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_share_ing))
                    }

                    ExportToType.EXPORT_TO_PRINT -> {
                        showLoading(false, AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_print_ing))
                    }

                    ExportToType.EXPORT_TO_PC -> {
                    }

                    ExportToType.EXPORT_TO_PERIPHERAL -> {
                        showProgressLoading(
                            false,
                            AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_send_ing) + "：",
                            "",
                            currentProcess,
                            currentPageCount,
                            totalPageCount
                        )
                    }

                    else -> {
                        showLoading(false, AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_save_ing))
                    }
                }
            }

            /**
             * Handled the same way as sendError: the sheet is dismissed, a toast is shown and the
             * loading is hidden.
             */
            override fun generateError(
                type: ShareType,
                platform: ExportToType,
                format: ExportFormatType,
                errorCode: String,
                errorMessage: String
            ) {
                mExportToBottomSheet?.dismiss()
                ToastInstanceUtils.showToast(
                    if (errorMessage.isEmpty()) AppConfigs.getApplicationContext2().getString(
                        R.string.loading_dialog_share_error_toast
                    ) else errorMessage
                )
                hideLoading()
            }
        }
    }




    private fun toFileManager() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setType("*/*")
            putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf(
                    "application/pdf"
                )
            )
            putExtra(DocumentsContract.EXTRA_INITIAL_URI, android.R.attr.path)
        }
        startActivityForResult(intent, 101)
    }


    /**
     * Drops the current directory. Emptying the stack (only possible at the root) closes the
     * activity; otherwise the parent's cached list is shown.
     */
    override fun handleOnBack() {
        pageQueue.pollFirst()
        if (pageQueue.isEmpty()) {
            finish()
        } else {
            back()
        }
    }

    /**
     * Reloads the list and title for whatever directory is now at the head of pageQueue. Callers
     * must pop first.
     */
    private fun back() {
        initData {
            mPdfEncryptionAdapter?.setList(mEntryArray, dirTotalityCount)
            initTitle()
        }
    }

    /**
     * Re-binds the title and back click every time, because the back behaviour depends on depth.
     */
    fun initTitle() {
        // The root holding exactly one entry counts as empty, just like an empty list. For
        // example, one entry at depth 1 shows rlEmpty, while one entry at depth 2 hides it.
        if (mEntryArray.isNotEmpty() && !(mEntryArray.size == 1 && pageQueue.size == 1)) {
            vb.rlEmpty.visibility = View.GONE
        } else {
            vb.rlEmpty.visibility = View.VISIBLE
        }
        // At the root, back goes through handleOnBack, which empties the stack and finishes.
        // Deeper levels pop one directory and stay open.
        if (pageQueue.size == 1) {
            vb.titleBar.setCenterTitle(StringUtils.getString(R.string.pdf_encryption_name))
            vb.titleBar.setBackClick {
                EventReportAllUtils.instance.report(EventReportAll(moudle = "import_document", subModule = "back", sourceCompName = "choose_bar"))
                handleOnBack()
            }
        } else {
            // The title comes from the directory-name map loaded in onCreate, keyed by the head
            // id.
            vb.titleBar.setCenterTitle(mDirNameArray[pageQueue.element()].toString())
            vb.titleBar.setBackClick {
                EventReportAllUtils.instance.report(EventReportAll(moudle = "import_document", subModule = "close", sourceCompName = "choose_bar"))
                pageQueue.pollFirst()
                back()
            }
        }
    }

    /**
     * Handles only the picker result from toFileManager. The chosen PDF is copied, or decrypted,
     * to a share path before the password sheet opens, so the original file is never modified.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                val ac = this
                data.data?.let { uri ->
                    val path = runCatching {
                        Uri2PathUtil.getRealPathFromUri(ac, uri)
                    }.getOrDefault(uri.toFileOrNull()?.absolutePath)
                    if (path != null) {
                        // PdfService comes from Koin, and its result-returning checks are read
                        // with getOrNull, isSuccess and exceptionOrNull.
                        get<PdfService>().let {
                            // A failed isPasswordRequired check gives null, which is handled like an
                            // unencrypted file and copied as is.
                            if (it.isPasswordRequired(path).getOrNull() != true) {
                                val name = FileUtils.getFileName(path)
                                val targetPath = NameUtils.getSharePathName(name)
                                // If the copy fails, nothing else happens: no sheet opens and
                                // mFileByManagerPath is unchanged.
                                if (FileUtils.copy(path, targetPath)) {
                                    mFileByManagerPath = targetPath
                                    password()
                                }
                            } else {
                                DecodePassWordDialogManager.getNewInstance().builder(
                                    ac,
                                    ac,
                                    getString(R.string.file_import_decryption),
                                    null,
                                    resources.getInteger(R.integer.limitPdfPassword),
                                    object : DecodePassWordDialogCallBack {
                                        override fun doCancel() {
                                            DecodePassWordDialogManager.getNewInstance().dismiss()
                                        }

                                        override fun doConfirm(input: String?) {
                                            // A null input returns early without dismissing, so
                                            // the dialog stays open.
                                            if (input == null) return
                                            val name = FileUtils.getFileName(path)
                                            val targetPath = NameUtils.getSharePathName(name)
                                            // Decrypts into the share path. On success, that
                                            // unprotected copy becomes the file the new password
                                            // is applied to. On failure, a toast is shown. Either
                                            // way the dialog is dismissed afterwards.
                                            val result = it.decryptPdf(targetPath, path, input)
                                            if (result.isSuccess) {
                                                mFileByManagerPath = targetPath
                                                password()
                                            }
                                            result.exceptionOrNull()?.let {
                                                ToastInstanceUtils.showToast(getString(R.string.file_import_decryption_tip))
                                            }
                                            DecodePassWordDialogManager.getNewInstance().dismiss()
                                        }
                                    }
                                )
                            }

                        }
                    }

                }

            }
        }
    }

    /**
     * The first data load runs on IO behind a loading dialog, and init waits for it, so the
     * adapter is never built from an unfilled list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BarUtils.setNavBarColor(
            this@PdfEncryptionActivity.window, ColorUtils.getColor(
                R.color.color_FFF3F6FF
            )
        )

        // Reading mRootDirectory here blocks until the root directory exists, and its id becomes
        // the bottom of the stack.
        pageQueue.push(mRootDirectory.id)


        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            mEntryMap = PdfEncryptionEntry.findArray(mUseId)
            // For example, two parents holding one and two directory entries give dirTotalityCount
            // = 3. The count is only added to, so it assumes this block runs once per activity.
            for (entries in mEntryMap.values) {
                for (entry in entries) {
                    if (entry.isDir) {
                        dirTotalityCount += 1
                    }
                }
            }
            // Clears any password left in the shared PdfEncryptionBehavior from an earlier screen.
            PdfEncryptionBehavior.pdfEncryption = null
            mDirNameArray = PdfEncryptionEntry.findDirNameArray(mUseId)

            // initData hides the loading dialog and then calls init and initTitle on the UI thread
            // with the root list.
            initData {
                init()
                initTitle()
            }
        }
    }


}
