/*
 * Imports PDFs that other apps share with or open in this app. Once AppStatus.stateFlow emits
 * true, init may ask before interrupting an open editing screen, closes other activities and
 * requests storage permission. permissionsOk then reads the URIs from a VIEW, SEND or
 * SEND_MULTIPLE intent. generate turns them into candidate entries in mGetPdfEntryArray, and
 * clickImport walks those one by one, decrypting password-protected files into temporary copies
 * and moving accepted entries into mPdfEntryArray. startService hands that second list to
 * MainLandPdfOperation.importPdf under the user's root directory, then opens the detail screen for
 * a single document or refreshes the home screen for several.
 */
package com.lornera.app.views.intentaction

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.annotation.ColorRes
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils as UtilCodeFileUtils
import com.lornera.app.R
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.comp_pdf.enumeration.PathType
import com.lornera.app.comp_pdf.enumeration.PdfType
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.global.AppStatus
import com.lornera.app.global.LauncherTypeHolder
import com.lornera.app.model.FileNewBean
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.interfaces.DecodePassWordDialogCallBack
import com.lornera.app.views.dialog.manager.DecodePassWordDialogManager
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.app.views.gardanex_note.CustomCaptureActivity
import com.lornera.app.views.home.HomeActivity
import com.lornera.common.app.ActivityStack
import com.lornera.common.base.BaseActivity
import com.lornera.common.type.LauncherType
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.Uri2PathUtil
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType
import com.taldetia.core.yscore.base.FileType
import app.event.HomeSetCurrentNoRefresh
import app.event.HomeSetCurrentRefresh
import org.greenrobot.eventbus.EventBus
import app.ext.keepScreenOn
import app.ext.toFileOrNull
import app.ext.toastRes
import app.file.type.FileTypeResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import pdf.PdfService
import manager.ReleaseManager
import java.util.ArrayList

class IntentActionActivity : BaseActivity() {
    companion object{
        /**
         * Request code matched in onActivityResult; on Android 11 or later, that result continues
         * the import only if the app holds all-files access.
         */
        const val APP_STORAGE_ACCESS_REQUEST_CODE: Int = 100
    }
    /**
     * Overwritten with intent.type.toString() in permissionsOk, so an intent without a MIME type
     * leaves the literal string "null" here rather than a Kotlin null.
     */
    var type: String = "application/x"
    /**
     * Candidates built by generate in intent order. clickImport reads them by position and, after
     * a successful decryption, rewrites an entry's path, name and isTemp in place.
     */
    private val mGetPdfEntryArray: ArrayList<PdfEntry> = ArrayList()
    /**
     * Entries accepted for import. startService passes this list on, and if it is still empty when
     * clickImport's countdown reaches zero the activity simply finishes.
     */
    private val mPdfEntryArray: ArrayList<PdfEntry> = ArrayList()
    /**
     * A getter rather than a stored value, so each access returns the DBDirRepo object itself.
     */
    private val mDirRepo: DBDirRepo get() = DBDirRepo
    private val mPdfService: PdfService by inject()
    private val mYSBaseService:FileTypeResolver by inject()

    // Walks the collected entries one by one (size counts down), asking for a password where needed
    private fun clickImport(size: Int) {
        // Countdown reached zero: every candidate has been either accepted or skipped, so import
        // starts only if at least one was accepted.
        if (size == 0) {
            if (mPdfEntryArray.size != 0) {
                lifecycleScope.launch {
                    startService()
                }
            } else {
                finish()
            }
        } else {
            // mGetPdfEntryArray.size - size turns the countdown into a forward index; with 3
            // candidates, size 3, 2, 1 visits positions 0, 1, 2. If the password check itself
            // fails, getOrDefault(false) treats the file as unencrypted.
            val openOrFail = mPdfService.isPasswordRequired(mGetPdfEntryArray[mGetPdfEntryArray.size-size].path)
            val requireState = openOrFail.getOrDefault(false)
            if (requireState){
                val fileNewBean = FileNewBean()
                fileNewBean.fileName = mGetPdfEntryArray[mGetPdfEntryArray.size - size].name
                fileNewBean.date = TimeUtils.millis2String(UtilCodeFileUtils.getFileLastModified(mGetPdfEntryArray[mGetPdfEntryArray.size - size].path))
                // Page count is only shown in the password dialog; a failed count shows 0.
                val pageCnt = mPdfService.getPageCount(mGetPdfEntryArray[mGetPdfEntryArray.size - size].path)
                fileNewBean.size_page = pageCnt.getOrDefault(0)
                // The dialog returns immediately, so the walk pauses here and resumes only from
                // doConfirm or doCancel, keeping one password prompt open at a time.
                DecodePassWordDialogManager.getNewInstance().builder(this,this,getString(R.string.intent_action_decryption),fileNewBean,15,
                    object : DecodePassWordDialogCallBack {
                        override fun doConfirm(password: String?) {
                            var oriPdfName = UtilCodeFileUtils.getFileName(mGetPdfEntryArray[mGetPdfEntryArray.size - size].name)
                            // The decrypted copy goes to a temporary download path derived from
                            // the original name; only a successful decrypt repoints the entry
                            // there and marks it isTemp.
                            val pdfPath = NameUtils.getDownLoadTempPathName(oriPdfName)
                            if (password != null) {
                                val openOrFail = mPdfService.decryptPdf(pdfPath, mGetPdfEntryArray[mGetPdfEntryArray.size-size].path,password)
                                val isSuccess = openOrFail.isSuccess
                                if(isSuccess){
                                    mGetPdfEntryArray[mGetPdfEntryArray.size-size].path = pdfPath
                                    mGetPdfEntryArray[mGetPdfEntryArray.size-size].name = UtilCodeFileUtils.getFileName(pdfPath)
                                    mGetPdfEntryArray[mGetPdfEntryArray.size-size].isTemp = true
                                    mPdfEntryArray.add(mGetPdfEntryArray[mGetPdfEntryArray.size-size])
                                }
                                // A wrong password shows a toast and the file is skipped without a
                                // retry; a null password skips it silently.
                                val exceptionMsg = openOrFail.exceptionOrNull()
                                if (exceptionMsg != null){
                                    ToastInstanceUtils.showToast(getString(R.string.intent_action_decryption_tip))
                                }
                            }
                            // Dismissing and recursing on both the success and failure paths means
                            // every encrypted file advances the countdown exactly once.
                            DecodePassWordDialogManager.getNewInstance().dismiss()
                            clickImport(size - 1)

                        }

                        override fun doCancel() {
                            DecodePassWordDialogManager.getNewInstance().dismiss()
                            clickImport(size - 1)
                        }

                    })
            }else{
                // Unencrypted files are accepted unchanged and the walk moves straight on.
                mPdfEntryArray.add(mGetPdfEntryArray[mGetPdfEntryArray.size - size])
                clickImport(size - 1)
            }
        }
    }


    private fun enterPageDetails(documentId: String, msg: String) {
        // Posts the home screen event with index 1 and the success message before opening the
        // detail screen, then closes this activity.
        EventBus.getDefault().post(HomeSetCurrentNoRefresh(1, msg))
        // documentId is parsed back to Long; onSuccess built the string from a Long, so the parse
        // cannot fail there.
        DocumentDetailActivityResultContract.startIntent(this, DocumentDetailActivityResultContract.Companion.Param(documentId.toLong(), source = "HomeDocumentRefreshEvent"))
        finish()
    }

    private fun generate(it: ArrayList<Uri>) {
        var isMax100 = false
        var isClassification = false
        it.forEach {
            // A URI that cannot be turned into a file yields an empty path, which the type
            // resolver then classifies.
            val resolveUriToPath = it.toFileOrNull()?.absolutePath ?:""
            if(mYSBaseService.resolveFileType(resolveUriToPath) == FileType.PDF){
                val pageCnt = mPdfService.getPageCount(resolveUriToPath)
                val pdfPageCnt = pageCnt.getOrDefault(0)
                // Sticky flag: it records whether any PDF in the share exceeded 300 pages; each
                // file is kept or left out by its own page count, e.g. 120, 350, 50 pages keeps
                // the first and the last.
                val isOverPages = pdfPageCnt > 300
                isMax100 = isMax100 || isOverPages
                val oriPdfName = UtilCodeFileUtils.getFileName(resolveUriToPath)
                val pdfEntry = PdfEntry(resolveUriToPath, oriPdfName, pdfPageCnt, false, PathType.LOCAL, FileUtils.getDownLoadTempPathParent())
                // The display name from the URI replaces the file-based name, with every
                // case-sensitive ".pdf" removed; for example, "a.pdf.pdf" becomes "a".
                val uriFullName = Uri2PathUtil.getRealNameFromUri(this,it)
                if(uriFullName !=null){
                    pdfEntry.name = uriFullName.replace(".pdf","",false)
                }
                // An entry is kept only if the string UtilCodeFileUtils.getFileNameNoExtension gives for its path is at
                // most 80 characters and its own page count is at most 300.
                if (UtilCodeFileUtils.getFileNameNoExtension(resolveUriToPath).length <= 80 && !isOverPages) {
                    mGetPdfEntryArray.add(pdfEntry)
                }
            }else{
                // Any non-PDF in the share sets this flag, which only adds a toast and a 500 ms
                // delay before the PDFs that were kept are imported.
                isClassification = true
            }
        }
        if (mGetPdfEntryArray.size != 0) {
            if (isClassification){
                ToastInstanceUtils.showToast(getString(R.string.intent_action_tips))
                // The toast is shown first and the import starts 500 ms later on the UI thread.
                ThreadUtils.runOnUiThreadDelayed({
                    import_()
                },500)
            }else{
                import_()
            }
        } else {
            // No candidate survived. If any PDF exceeded 300 pages, the page-limit message is
            // shown, otherwise the generic failure message; a single 350-page PDF gives the quota
            // text. Every way out of the dialog, including tapping outside it, finishes the
            // activity.
            val content = if (isMax100){
                getString(R.string.image_process_toast_doc_at_most_200_quota)
            }else{
                getString(R.string.intent_action_import_pdf_fail)
            }
            val title = getString(R.string.intent_action_import_dialog_title)
            val btnConfirm = getString(R.string.intent_action_import_dialog_sure)
            CommonPromptDialog.show(this, title, content, btnConfirm, "", false, btnStyle = CommonPromptDialog.SINGLE_SURE, outSideCancelListener = {
                finish()
            }, callback = object : CommonPromptDialog.OnClickListener {
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }

                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }
            })
        }
    }

    private fun import_() {
        // Whenever candidates exist, the import always starts from the first entry with the full
        // count.
        if (!mGetPdfEntryArray.isEmpty()) {
            importPdf()
        } else {
            finish()
        }
    }

    private fun importPdf() {
        clickImport(mGetPdfEntryArray.size)
    }

    private fun init() {
        // Records that the app was entered through a share, for code that reads
        // LauncherTypeHolder.
        LauncherTypeHolder.launcherType = LauncherType.share
        BarUtils.setStatusBarVisibility(this, true)
        BarUtils.setNavBarVisibility(this, true)
        BarUtils.transparentStatusBar(window)
        BarUtils.setStatusBarLightMode(window, true)
        setNavBarColor(R.color.transparent)
        // Any IntentActionPicActivity, matched by class-name string, is finished so it does not
        // stay open alongside this share.
        ActivityUtils.getActivityList().forEach {
            if (it.componentName.className == "com.lornera.app.views.intentaction.IntentActionPicActivity") {
                it.finish()
            }
        }

        // Only the second entry of ActivityUtils' activity list is checked, by exact class name or
        // package prefix.
        if (ActivityUtils.getActivityList().size > 1) {
            // An editing or export screen is still open: ask before interrupting it
            if ((ActivityUtils.getActivityList()[1]as Activity).componentName.className == "com.lornera.app.views.edit.CropSingleActivity"
                || (ActivityUtils.getActivityList()[1]as Activity).componentName.className == "com.lornera.app.views.edit.EditCardActivity"
                || (ActivityUtils.getActivityList()[1]as Activity).componentName.className == "com.lornera.app.views.edit.EditCropActivity"
                || (ActivityUtils.getActivityList()[1]as Activity).componentName.className == "com.lornera.app.views.edit.EditSingleActivity"
                || (ActivityUtils.getActivityList()[1]as Activity).componentName.className.contains("com.lornera.app.views.seal")
                || (ActivityUtils.getActivityList()[1]as Activity).componentName.className == "com.lornera.app.views.watermaking.WaterMakingActivity"
                || (ActivityUtils.getActivityList()[1]as Activity).componentName.className.contains("com.lornera.app.views.pdf")
                || (ActivityUtils.getActivityList()[1]as Activity).componentName.className == "com.lornera.app.views.export.DocExportActivity"
                || (ActivityUtils.getActivityList()[1]as Activity).componentName.className == "com.lornera.app.views.doodle.ExaminationPaperWipeActivity"
                || (ActivityUtils.getActivityList()[1]as Activity).componentName.className == "com.lornera.app.views.activity.PathSelectionActivity"
            ) {
                val title = getString(R.string.intent_action_dialog_title)
                val btnConfirm = getString(R.string.intent_action_dialog_sure)
                val btnCancel = getString(R.string.intent_action_dialog_cancel)
                // Confirm abandons this share and keeps the open screen. Cancel carries on to
                // permissions, which then closes the other activities.
                CommonPromptDialog.show(this, title, "", btnConfirm, btnCancel, false, callback = object : CommonPromptDialog.OnClickListener {

                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        permissions()
                    }

                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        finish()
                    }
                })
            } else {
                permissions()
            }
        } else {
            permissions()
        }
    }

    private fun permissions(){
        // The capture screen, everything in ActivityStack and EditCardModel's work are all torn
        // down before the permission request and the import.
        ActivityUtils.finishActivity(CustomCaptureActivity::class.java)
        ActivityStack.getInstance().finishAll()
        EditCardModel.abort()

        // A denial both finishes the activity and toasts a message; a grant reads the intent.
        PermissionRequestFactory.forActivity(this)
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(String.format(StringUtils.getString(R.string.dialog_permission_file_access_description), StringUtils.getString(R.string.gardanex_app_name)))
            .request({ granted, _ ->
                if (granted) {
                    permissionsOk()
                } else {
                    finish()
                    toastRes(R.string.intent_action_tip_no_storage_permission)
                }
            })
    }

    private fun permissionsOk(){
        val action = intent.action
        // VIEW carries one URI in data, SEND_MULTIPLE carries a list in EXTRA_STREAM, and SEND
        // carries one URI in EXTRA_STREAM. Any other action leads to no call, so the activity
        // stays as it is.
        if (Intent.ACTION_VIEW == action) {
            val data = intent.data
            type = intent.type.toString()
            if (data != null) {
                generate(arrayListOf(data))
            } else {
                finish()
            }

        } else if (Intent.ACTION_SEND_MULTIPLE == action) {
            val imageUris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
            type = intent.type.toString()
            generate(imageUris)


        } else if (Intent.ACTION_SEND == action) {
            // Android 13 and later use the typed getParcelableExtra overload; older versions use
            // the generic form. A missing stream finishes the activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val data = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
                type = intent.type.toString()
                data?.let {
                    generate(it.let { arrayListOf(it) })
                } ?: let {
                    finish()
                }
            } else {
                val data = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                type = intent.type.toString()
                data?.let {
                    generate(it.let { arrayListOf(it) })
                } ?: let {
                    finish()
                }
            }
        }
    }

    /**
     * The resource is resolved against this context's theme before being set on the window.
     */
    private fun setNavBarColor(@ColorRes colorId: Int) {
        window.navigationBarColor = getColor(colorId)
    }

    private suspend fun startService() {
        keepScreenOn(true)
        // Without user info the local id falls back to 0L, so the root directory for id 0 is found
        // or created.
        val info = UserRepo.getUserInfo()
        val userId = info?.localId ?: 0L
        // The directory lookup runs on the IO dispatcher, and execution returns to the
        // lifecycleScope's dispatcher for the import call.
        val directory = withContext(Dispatchers.IO){
            mDirRepo.findOrCreateRootDir(userId)
        }
        // Every share is imported as a normal PDF of document type rec with an unknown subtype and
        // the WithOutImport process type.
        MainLandPdfOperation.importPdf(
            baseActivity = this,
            pdfType = PdfType.NORMAL_GENERATE,
            pdfEntryArray = mPdfEntryArray,
            parentId = directory.id,
            docType = OcrDocType.rec.name,
            subType = OcrSubType.unknown.name,
            processType = OcrProcessType.WithOutImport.value,
            callBack = object : MainLandPdfOperation.DocIdsCallback {
                override fun onFailed(code: Int, msg: String) {
                    // On failure the screen-on flag is cleared, the message is shown and loading
                    // is hidden, but the activity stays open.
                    keepScreenOn(false)
                    ToastInstanceUtils.showToast(msg)
                    hideLoading()
                }

                override fun onSuccess(docIdArray: List<Long>) {
                    keepScreenOn(false)
                    if (docIdArray.isEmpty()){
                        return
                    }
                    // One document opens its detail screen. Several documents finish this activity
                    // and post a refresh to the home screen, relaunching the app first when
                    // HomeActivity is not in the stack.
                    if (docIdArray.size == 1) {
                        enterPageDetails(docIdArray[0].toString(), getString(R.string.intent_action_pdf_import_success))
                    } else {
                        finish()
                        if (ActivityUtils.isActivityExistsInStack(HomeActivity::class.java)) {
                            EventBus.getDefault().post(HomeSetCurrentRefresh(1, getString(R.string.intent_action_pdf_import_success)))
                        } else {
                            AppUtils.relaunchApp(true)
                            EventBus.getDefault().post(HomeSetCurrentRefresh(1, getString(R.string.intent_action_pdf_import_success)))
                        }
                    }
                }
            })
    }

    /**
     * Every exit path goes through here, so leaving this activity never plays a transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only handled on Android 11 or later; on older versions this result does nothing.
        if (requestCode == APP_STORAGE_ACCESS_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    permissionsOk()
                }else{
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intent_action)
        // The collection lasts as long as lifecycleScope, so every true emission runs init again
        // and false closes the activity; a null value is ignored.
        lifecycleScope.launch {
            AppStatus.stateFlow.collect({
                if (it==true){
                    init()
                }else if(it==false){
                    finish()
                }
            })
        }
    }

    override fun onDestroy() {
        // ReleaseManager is released before the base class tears the activity down.
        ReleaseManager.getInstance().release()
        super.onDestroy()
    }
}
