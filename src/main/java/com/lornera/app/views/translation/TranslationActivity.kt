/*
 * Holds the state and flow of the page translation screen. onCreate reads the launch parameters,
 * loads the document and the page's text on the IO dispatcher, then switches to the main thread to
 * show them, or to close with a toast. Tapping translate copies the edited original into
 * mSourceText and runs postTranslate on IO. It calls the endpoint and records the result in the
 * in-memory map, in TranslationResult and in the compressed text response, then redraws.
 * mSourceText and mTarget are shared by every step, and finish reports both back to the caller.
 */
package com.lornera.app.views.translation

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.api.ApiOcrService
import com.lornera.app.databinding.ActivityTranslationBinding
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.repository.TranslationRepository
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionLanguageActivityResultContract
import com.lornera.app.views.translation.bean.ToTranslation
import com.lornera.app.views.translation.bean.TranslationEntry
import com.lornera.app.views.translation.contract.TranslationActivityResultContract
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.StrZipUtil
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
import com.lornera.lib_database.doc.bean.text.TranslationValue
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.TranslationResult
import export.callback.ExportCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Translates the recognised text of one page: the page's stored text (segmented, handwritten or
 * full, as the caller says) is shown as the original, sent to the translation endpoint for the
 * chosen target language, and the translation is stored in the page's text response (its
 * translation map) and in TranslationResult, where later screens and exports read it. The
 * translation can be edited, copied, shared or exported; the screen returns whether a translation
 * exists and the target language.
 */
class TranslationActivity : BaseBindingActivity<ActivityTranslationBinding>() {

    /**
     * If this is still null once loading ends, onCreate shows a toast and closes the screen.
     */
    var mDoc: OcrDocument? = null
    var mDocId: Long = 0
    val mDocRepo: DBDocRepo
        get() = DBDocRepo
    val mDetailRepo: DBDetailRepo
        get() = DBDetailRepo
    private val mPageRepo: DBPageRepo
        get() = DBPageRepo

    /** The page's text and its translations, keyed by target language. */
    var mSourceText: ToTranslation? = null
    /**
     * Language id that keys mSourceText's map, so changing it switches which stored translation is
     * shown and which one the next translate replaces.
     */
    var mTarget = "en"
    private var mSource = "auto"
    var mActivitySource: String? = "REC_TEXT"
    /**
     * Only the first entry is read, by loadSourceText.
     */
    private var mPageIdArray: ArrayList<HandlePageId> = arrayListOf()
    private var mAutoSplit = false
    private var mHandWrite = false
    private var mDocName = ""

    var mShareBottomSheet: ShareAlertBottomSheetDialogFragment? = null
    var mExportBean: ExportServiceBean? = null
    val callback: ExportCallback by lazy { TranslationExportCallback(this) }

    /**
     * Used both to check a chosen language and to turn an id into its display name.
     */
    private val languages by lazy { RecognitionLanguagesProvider() }

    val mPdfVipWaterDisplayLauncher =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract()) { }

    val mLongGraphVipWaterDisplayLauncher =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract()) { }

    /**
     * A choice that is empty, not in the list, or equal to the current target is ignored.
     * Otherwise the target switches and any stored translation for it is shown, without a new
     * request.
     */
    private val mRecognitionLanguageActivity =
        registerForActivityResult(RecognitionLanguageActivityResultContract()) { result ->
            val chosen = result?.result?.firstOrNull() ?: return@registerForActivityResult
            if (languages.any { it.id == chosen } && chosen != mTarget) {
                mTarget = chosen
                showTarget()
                showTranslation()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val param = TranslationActivityResultContract.Companion.Param.fromIntent(intent)
        mDocId = param.docId
        mPageIdArray = param.pageIdArray
        // A null flag counts as false.
        mAutoSplit = param.autoSplit == true
        mHandWrite = param.handWrite == true
        mDocName = param.docName ?: ""
        mActivitySource = param.source ?: "REC_TEXT"
        mSource = param.translationSource ?: "auto"
        // A Chinese original is translated to English by default, anything else to Chinese.
        mTarget = param.translationTarget?.takeIf { it.isNotEmpty() } ?: if (param.isZh == true) "en" else "zh"
        initView()
        // Loading is shown before the IO work starts and is hidden on Main, whichever way the load
        // ends.
        showLoading(false)
        // View work inside this block goes through withContext(Dispatchers.Main), because the
        // block runs on IO.
        lifecycleScope.launch(Dispatchers.IO) {
            loadDocument()
            mSourceText = loadSourceText()
            withContext(Dispatchers.Main) {
                hideLoading()
                // Closing here still passes through finish, which reports that no translation
                // exists.
                if (mDoc == null || mSourceText == null) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.txt_recognition_fail))
                    finish()
                    return@withContext
                }
                vb.originalScroll.setText(mSourceText!!.text)
                showTranslation()
            }
        }
    }

    private fun initView() {
        vb.titleBar.setBackClick { handleOnBack() }
        vb.titleBar.setRightTxVisibility(View.VISIBLE)
        vb.titleBar.setRightTx(getString(R.string.bottom_view_share))
        vb.titleBar.setRightTxClick { openShare() }
        vb.languageLeft.text = languageName(mSource)
        showTarget()
        vb.languageRightLy.setOnClickListener {
            // The current target goes along in the list argument.
            mRecognitionLanguageActivity.launch(
                RecognitionLanguageActivityResultContract.Companion.Param(3, arrayListOf(mTarget))
            )
        }
        // The edited original is written into the source first, so the request sends what the user
        // sees. The flag is true when this target already has a translation, which keeps that
        // translation's id.
        vb.translation.setOnClickListener {
            val source = mSourceText ?: return@setOnClickListener
            source.text = vb.originalScroll.text.toString()
            lifecycleScope.launch(Dispatchers.IO) { postTranslate(source.map.containsKey(mTarget), source) }
        }
        // Only the field is cleared; mSourceText's text changes on the next translate tap.
        vb.delete.setOnClickListener { vb.originalScroll.setText("") }
        vb.originalCopy.setOnClickListener { copy(vb.originalScroll.text.toString()) }
        vb.translationCopy.setOnClickListener { copy(vb.translationScroll.text.toString()) }
        vb.goBackHome.setOnClickListener { finish() }
    }

    private fun copy(text: String) {
        // Empty text copies nothing and shows no toast.
        if (text.isEmpty()) return
        ClipboardUtils.copyText(text)
        ToastInstanceUtils.showToast(getString(R.string.display_recognition_copy_success))
    }

    /**
     * Any id not found in the list shows the automatic-detection label.
     */
    private fun languageName(id: String): String =
        languages.firstOrNull { it.id == id }?.explain ?: getString(R.string.translation_automatic_detection)

    private fun showTarget() {
        vb.languageRight.text = languageName(mTarget)
    }

    /** Shows the stored translation for the current target, or hides the translation area. */
    private fun showTranslation() {
        // With no entry for the target, the translation area is hidden and its text cleared. The
        // error view is hidden in every case.
        val entry = mSourceText?.map?.get(mTarget)
        vb.translationErrorScroll.isVisible = false
        vb.translationLy.isVisible = entry != null
        vb.translationScroll.setText(entry?.text ?: "")
    }

    /**
     * The page's stored text: the segmented, handwritten or full text response of its detail, with
     * the translations it already holds.
     */
    private suspend fun loadSourceText(): ToTranslation? {
        // A missing page or detail gives null, which makes onCreate close the screen.
        val pageId = mPageIdArray.firstOrNull()?.pageId ?: return null
        val detail = mDetailRepo.findDetailList(pageId).firstOrNull() ?: return null
        // If both flags are set, the segmented response wins over the handwritten one.
        val responseId = when {
            mAutoSplit -> detail.segmentTextResponseId
            mHandWrite -> detail.handWritingResponseId
            else -> detail.textResponseId
        }
        val map = HashMap<String, TranslationEntry>()
        var text = ""
        // -9999L stands for no response. The text stays empty, but a ToTranslation is still
        // returned, so the screen opens with an empty original. Unreadable compressed data gives
        // the same result.
        if (responseId != -9999L) {
            val response = DBRepoOperationService.getDetailResponse(responseId)
            val txt = runCatching {
                GsonUtils.fromJson(StrZipUtil.uncompress(response?.formatData), RecognitionTxt::class.java)
            }.getOrNull()
            text = txt?.text ?: ""
            txt?.translationMap?.forEach { (key, value) ->
                map[key] = TranslationEntry(value.id, value.isChange, value.isSave, value.text ?: "")
            }
        }
        return ToTranslation(pageId, detail.id, responseId, text, map)
    }

    /**
     * Sends [source]'s text to the translation endpoint for the current target and stores the
     * result; [isRe] replaces a translation the page already had for this target.
     */
    suspend fun postTranslate(isRe: Boolean, source: ToTranslation) {
        // Empty text returns before any loading is shown.
        if (source.text.isEmpty()) return
        withContext(Dispatchers.Main) { showLoading(false) }
        val page = mPageRepo.getPageById(source.pageId)
        val result = ApiOcrService.translateText(source.text, mSource, mTarget, page?.globalIds, source.pageId)
        withContext(Dispatchers.Main) { hideLoading() }
        // A non-zero code shows the message inside the translation area and leaves the map and
        // storage untouched.
        if (result.code != 0) {
            withContext(Dispatchers.Main) {
                vb.translationLy.isVisible = true
                vb.translationErrorScroll.isVisible = true
                vb.translationErrorScroll.text = result.message
            }
            return
        }
        val old = source.map[mTarget]
        // For example, a retranslation whose old entry has tId 42 keeps 42, so TranslationResult
        // is saved again under the same id. A first translation, or an old id of -9999L, gets a
        // new id.
        val id = if (isRe && old != null && old.tId != -9999L) old.tId else UuidUtils.getUuidHashCode()
        // A fresh result is marked unchanged and saved.
        source.map[mTarget] = TranslationEntry(id, false, true, result.data ?: "")
        TranslationRepository.save(TranslationResult(id, source.responseId, result.data ?: "", ""))
        // This runs after the map is updated, so the whole map, new entry included, is written
        // back.
        storeTranslation(source)
        withContext(Dispatchers.Main) { showTranslation() }
    }

    /** Writes the page's translations back into its text response. */
    private suspend fun storeTranslation(source: ToTranslation) {
        // With no response, or data that can't be read, the translation lives only in memory and
        // TranslationResult.
        if (source.responseId == -9999L) return
        val response = DBRepoOperationService.getDetailResponse(source.responseId) ?: return
        val txt = runCatching {
            GsonUtils.fromJson(StrZipUtil.uncompress(response.formatData), RecognitionTxt::class.java)
        }.getOrNull() ?: return
        // Entries overwrite values under the same language key. Keys already stored but absent
        // from the map are kept.
        source.map.forEach { (key, entry) ->
            txt.translationMap[key] = TranslationValue(entry.tId, entry.isChange, entry.isSave, entry.text)
        }
        // The JSON is compressed again, the same way loadSourceText and loadResponse read it back.
        response.formatData = StrZipUtil.compress(GsonUtils.toJson(txt))
        DBRepoOperationService.updateDetailResponse(response)
    }

    /** Keeps an edit of the shown translation. */
    suspend fun saveData() {
        val source = mSourceText ?: return
        val entry = source.map[mTarget] ?: return
        // The view is read on Main because this may be called from IO.
        val edited = withContext(Dispatchers.Main) { vb.translationScroll.text.toString() }
        // Unchanged text writes nothing. A changed one updates the entry in place and marks it as
        // edited before replaceTranslation.
        if (edited != entry.text) {
            entry.text = edited
            entry.isChange = true
            replaceTranslation()
        }
    }

    suspend fun complete() {
        withContext(Dispatchers.Main) { finish() }
    }

    private fun openShare() {
        val source = mSourceText ?: return
        // Any earlier sheet is dismissed first, so only one share sheet is open at a time.
        mShareBottomSheet?.dismiss()
        mShareBottomSheet = ShareAlertBottomSheetDialogFragment(
            context = this,
            activity = this,
            lifecycleScope = lifecycleScope,
            type = if (mHandWrite) ShareType.WRITE_TRANSLATE else ShareType.TRANSLATION,
            docIdList = arrayListOf(mDocId),
            docNameList = arrayListOf(mDoc?.name ?: mDocName),
            pageIdArray = arrayListOf(HandlePageId(source.pageId)),
            autoSplit = mAutoSplit,
            isOcr = source.map.containsKey(mTarget),
            iShareAlertDialog = TranslationShareAlertCallback(this)
        )
        // mShareBottomSheet is kept so the export callbacks can dismiss it.
        mShareBottomSheet!!.show(supportFragmentManager, null)
    }

    fun requestPermission() {
        PermissionRequestFactory.forActivity(this)
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(R.string.dialog_permission_file_access_description),
                    StringUtils.getString(R.string.gardanex_app_name)
                )
            )
            .request { all, _ ->
                vb.permissionPurpose.visibility = View.GONE
                val bean = mExportBean
                // Export starts only when every permission was granted and the bean has handles. A
                // single handle passes -1 in place of the count.
                if (all && bean != null && !bean.handles.isNullOrEmpty()) {
                    showScaleLoading(false, getString(R.string.translation_generation_file), "",
                        if (bean.handles.size == 1) -1 else bean.handles.size, 1, 1)
                    lifecycleScope.launch(Dispatchers.IO) { DocExportService.export(bean) }
                }
            }
    }

    override fun handleOnBack() {
        // Saving is started on IO, so the back press doesn't block the main thread.
        lifecycleScope.launch(Dispatchers.IO) { saveAndComplete() }
    }

    override fun finish() {
        val source = mSourceText
        // Without an entry for the target, the result says no translation exists and carries tId
        // -9999L.
        val entry = source?.map?.get(mTarget)
        setResult(
            RESULT_OK,
            TranslationActivityResultContract.Companion.Result(
                entry != null, mTarget,
                doc = mDocId, pageId = source?.pageId, pageDetailId = source?.pageDetailId ?: 0,
                language = mTarget, translateText = entry?.text, tId = entry?.tId ?: -9999L
            ).toIntent()
        )
        super.finish()
    }
}
