/*
 * Shows editable text recognised from selected document pages and lets the user correct,
 * re-recognise, extend or report it. onCreate copies the chosen pages into a temporary document on
 * an IO coroutine, then initData loads that copy through getAllData and either starts recognition
 * or renders the text. Recognition is queued as background work, and its completion comes back as
 * an EventBus MessageEvent of type 26, which re-copies the document and reloads it through
 * eventResult. mRecognizeResults and mSb are shared between loading, rendering and reporting,
 * while mClickRecCancel and mClickRetryTag change how the completion event and the cancel button
 * behave.
 */
package com.lornera.app.views.article

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.work.WorkManager
import app.config.AppConfig
import app.event.CameraDataHolder
import app.ext.keepScreenOn
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.databinding.ActivityRecognitionArticleBinding
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.service.recservice.RecWorkManagerUtils
import com.lornera.app.utils.CoordsCodec
import com.lornera.app.utils.KeyboardHeightHelper
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.article.contract.ArticleCorrectActivityResultContract
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.FastReportBottomSheetDialogFragment
import com.lornera.app.views.edit.CommonCropActivity
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.constants.RecognitionArticleActivityResultContract
import com.lornera.app.views.recognition.factory.RecognitionArticleFactory
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.ClickParams
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.loading.OverallLoading
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.event.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecognitionArticleActivity : BaseBindingActivity<ActivityRecognitionArticleBinding>() {

    /**
     * Set by cancelAction and cleared when recognition starts; while true, the next type 26 event
     * is ignored once and the flag is reset.
     */
    private var mClickRecCancel = false
    /**
     * Set after the user confirms re-recognition, so that onRecognition sends every page and
     * cancelling keeps the screen open; cleared on each type 26 event.
     */
    var mClickRetryTag: Boolean = false

    /**
     * Replaced as a whole by getAllData on an IO thread, then read on the main thread inside its
     * callback.
     */
    private var mRecognizeResults: MutableList<RecognizeResult> = mutableListOf()
    /**
     * Rebuilt by updateState and then read by updateFastReportState, so the report button follows
     * the text that is currently shown.
     */
    private val mSb by lazy { StringBuilder() }

    /**
     * Starts as the source document id from the intent and becomes the temporary copy's id once
     * copying succeeds, so later discard and usage-report calls act on the copy.
     */
    var mDocId: Long = 0L
    var mSelectedIndices: ArrayList<Int> = arrayListOf()

    /**
     * Holds the last parameters passed to ocrRec; cancelAction clears it.
     */
    private var mRunQueue: RecognitionParma? = null
    private var mFastReportBottomSheet: FastReportBottomSheetDialogFragment? = null

    /**
     * Registers with EventBus before any recognition can be queued. selectedIndices must be
     * present, because the non-null assertion throws otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        val param = RecognitionArticleActivityResultContract.Companion.Param.fromIntent(intent)
        mDocId = param.docId
        mSelectedIndices = param.selectedIndices!!

        vb.apply {
            showLoading(false)
            this@RecognitionArticleActivity.lifecycleScope.launch(Dispatchers.IO) {
                // When copying fails, the screen closes with RESULT_OK and a result of "true"
                // instead of loading anything.
                if (TemporarilyService.copyDocument(mDocId, mSelectedIndices)) {
                    ThreadUtils.runOnUiThread { mDocId = TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy.id; initData() }
                } else {
                    ThreadUtils.runOnUiThread {
                        hideLoading()
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.article_correct_toast_restart_the_application))
                        setResult(Activity.RESULT_OK, RecognitionArticleActivityResultContract.Companion.Result("true").toIntent())
                        finish()
                    }
                }
            }

        }
        // These run at once, while the copy is still in progress, so the listeners can fire while
        // mRecognizeResults is still empty.
        initView()
        initEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this)
        hideLoading()
    }

    /**
     * Loads the pages, refreshes the add button, then starts recognition or renders the text
     * directly.
     */
    private fun initData() {
        getAllData {
            hideLoading()
            updateAddBtnState()
            for (i in 0 until mRecognizeResults.size) {
                // Recognition is skipped only when every page has both isRequest and isEmpty equal
                // to 1. For example, a page with isRequest 1 and isEmpty 0 is enough to start it.
                if (mRecognizeResults[i].isRequest != 1 || mRecognizeResults[i].isEmpty != 1) {
                    onRecognition(); return@getAllData
                }
            }
            // Reached only when no recognition was started; otherwise rendering waits for the type
            // 26 event.
            updateState()
        }
    }

    private fun initView() {
        vb.apply {
            val layoutParams = titleBar.layoutParams as ConstraintLayout.LayoutParams
            // Pushes the title bar below the status bar by exactly the status bar's height.
            layoutParams.topMargin = BarUtils.getStatusBarHeight()
            titleBar.layoutParams = layoutParams
        }
    }

    private fun initEvent() {
        vb.apply {
            ivBack.setOnClickListener {
                reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.back)
                handleOnBack()
            }

            llAdd.setOnClickListener {
                reportToAll(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.add)
                add()
            }
            // 重试
            llRetry.setOnClickListener {
                reportToAll(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.rerecognition)
                // Only onConfirm is overridden. It sets mClickRetryTag before onRecognition so
                // that pages marked empty are included too.
                CommonPromptDialog.show(
                    this@RecognitionArticleActivity,
                    StringUtils.getString(R.string.article_correct_toast_reset_rec_result),
                    cancelBtnText = StringUtils.getString(R.string.article_correct_continue),
                    callback = object : CommonPromptDialog.OnClickListener {
                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            mClickRetryTag = true
                            onRecognition()
                        }

                    }
                )
            }

            tvCorrect.setOnClickListener {
                reportToAll(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.correct)
                //文本纠错
                HomePageUsageReport.reportUsage(System.currentTimeMillis(), mDocId)
                // The length checks run in the block given to VipManager.onFunctionClick. The text
                // must be 50 to 2000 characters long inclusive, so 49 shows the minimum toast and
                // 2000 opens the web view.
                VipManager.onFunctionClick(
                    this@RecognitionArticleActivity, VipManager.getFunctionInfo(FunctionName.en_article_correct),
                    ClickParams(false)
                ) {
                    when {
                        getMTextLength() < 50 -> ToastInstanceUtils.showToast(StringUtils.getString(R.string.article_correct_toast_at_least_50_char_quota))
                        getMTextLength() > 2000 -> ToastInstanceUtils.showToast(StringUtils.getString(R.string.article_correct_toast_at_most_2000_char_quota))
                        else -> toWebView(etContent.text.toString())
                    }
                }
            }

            etContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Recounts the whole edit text on every change, so the counter matches what
                    // the user has typed.
                    tvCount.text = String.format(
                        StringUtils.getString(R.string.article_correct_total_char_count), getMTextLength(),
                    )
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })

            btnRetake.setOnClickListener {
                reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.recapture)
                // The temporary copy is discarded in a separate coroutine while the camera opens,
                // with purpose 17000 and source 4.
                this@RecognitionArticleActivity.lifecycleScope.launch(Dispatchers.IO) { TemporarilyService.discardById(mDocId) }
                val param = OcrCameraDataImpl.defaultMode(17000)
                param.source = 4
                param.imgBoxDetections = null
                val intent = Intent(this@RecognitionArticleActivity, OcrCameraActivity::class.java)
                intent.putExtra("data", Gson().toJson(param))
                startActivity.launch(intent)

                // Also closes any open CommonCropActivity, so going back does not return to the
                // old crop screen.
                finish()
                ActivityUtils.finishActivity(CommonCropActivity::class.java)
            }
            btnReport.setOnClickAction {
                // Sends every page's thumbnail path, joined by CoordsCodec, with empty text.
                val originImg = CoordsCodec.joinValues(mRecognizeResults.map { it.path })
                showFastReportDialog(17000, "", originImg)
            }

            KeyboardHeightHelper.attach(this@RecognitionArticleActivity, object : KeyboardHeightHelper.KeyboardCallback {
                override fun onScrolled(isVisible: Boolean, height: Int) {
                }
            })

        }
    }

    /**
     * Accepts only camera results whose JSON has source 5 and purpose 17000, the values add()
     * sends. It forwards them as a CameraDataHolder event and closes this screen; any other result
     * is dropped.
     */
    private val mCameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val resultStr = result.data?.extras?.getString("result")
            resultStr?.let {
                val camera = GsonUtils.fromJson(resultStr, OcrCameraDataImpl::class.java)
                if (camera != null && camera.source == 5 && camera.purpose == 17000) {
                    EventBus.getDefault().post(CameraDataHolder(camera))
                    finish()
                }
            }
        }
    }
    private val startActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.data != null) {
            if (it.resultCode == 0) {
                it.data?.getStringExtra("result")
            }
        }

    }
    // 添加
    private fun add() {
        //检查是否能新增
        if (mRecognizeResults.size >= 3) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.article_correct_toast_shoot_at_most_3_quota))
            return
        }
        val param = OcrCameraDataImpl.defaultMode(17000)
        param.source = 5
        param.switchEnable = 0
        // Asks the camera only for the remaining slots; for example, two loaded pages give needNum
        // 1.
        param.needNum = 3 - mRecognizeResults.size
        param.imgBoxDetections = null
        param.cropHint = false
        param.importType = 1
        val intent = Intent(this@RecognitionArticleActivity, OcrCameraActivity::class.java).apply {
            putExtra("data", GsonUtils.toJson(param))
        }
        mCameraLauncher.launch(intent)
    }

    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            26 -> {
                mClickRetryTag = false
                // A completion that arrives after the user cancelled is swallowed once.
                if (mClickRecCancel) {
                    mClickRecCancel = false
                    return
                }
                // Waits until the screen is resumed, then re-copies the document on IO so that
                // eventResult reads the recognised text.
                lifecycleScope.launchWhenResumed {
                    withContext(Dispatchers.IO) {
                        if (TemporarilyService.copyDocument(mDocId, mSelectedIndices)) {
                            eventResult()
                        } else {
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.article_correct_toast_restart_the_application))
                            finish()
                        }
                    }
                }
            }

            // Once resumed, shows the update-app toast and stops all recognition work.
            27 -> {
                lifecycleScope.launch {
                    lifecycle.withResumed {
                        ToastInstanceUtils.showToast(resources.getString(R.string.article_correct_toast_update_app))
                        cancelAction()
                    }
                }
            }
        }
    }

    fun eventResult() {
        // Turns off the keep-screen-on flag that ocrRec set, then reloads the pages and renders
        // them.
        onMainLooper { keepScreenOn(this, false) }
        getAllData {
            hideLoading()
            updateState()
        }
    }

    // 取消操作
    private fun cancelAction() {
        // Setting this flag first makes the in-flight completion event get ignored. The remaining
        // lines clear the shared work state, cancel the tagged work and empty the running ids.
        mClickRecCancel = true
        hideLoading()
        mRunQueue = null
        AppConfig.workState = null
        val workManager = WorkManager.getInstance(this@RecognitionArticleActivity)
        workManager.cancelAllWorkByTag(RecWorkManager.getWorkTag())
        RecWorkManager.setRunningIds(intArrayOf())
    }

    // 识别
    private fun onRecognition() {
        mClickRecCancel = false
        // Cancelling from the loading overlay closes the screen unless this is a retry, in which
        // case the old results stay visible.
        showLoading(false, StringUtils.getString(R.string.article_correct_rec),
            listener = object : OverallLoading.OnCancelListener {
                override fun onCancel() {
                    cancelAction()
                    if (!mClickRetryTag) finish()
                    reportToAll(EventReportAllUtils.Moudle.process, EventReportAllUtils.Name.cancel)
                }
            }
        )
        // Three parallel lists, filled at the same index for each page that is sent.
        val pageIds = arrayListOf<Int>()
        val pageDetailIds = arrayListOf<Int>()
        val recognitionLanguage = arrayListOf<List<String>>()

        for (result in mRecognizeResults) {
            // Without a retry, only pages whose isEmpty is not 1 are sent. For example, pages A
            // (isEmpty 1) and B (isEmpty 0) send only B, while a retry sends both.
            when {
                mClickRetryTag -> {
                    pageIds.add(result.pageId.toInt())
                    pageDetailIds.add(result.pageDetailId.toInt())
                    recognitionLanguage.add(result.recognitionLanguage)
                }
                !(result.isEmpty == 1) -> {
                    pageIds.add(result.pageId.toInt())
                    pageDetailIds.add(result.pageDetailId.toInt())
                    recognitionLanguage.add(result.recognitionLanguage)
                }
            }
        }
        // 26 is also the event type onMessageEvent waits for.
        ocrRec(RecognitionArticleFactory(
            26,
            pageIds,
            pageDetailIds,
            recognitionLanguage
        ).parma)
    }

    private fun ocrRec(ocrParma: RecognitionParma) {
        // The screen stays on until eventResult clears the flag.
        keepScreenOn(this, true)
        mRunQueue = ocrParma
        RecWorkManagerUtils.getInstance().enqueue2(this, this, ocrParma, false, RecWorkManager.getWorkTag())
    }

    // 文本内容的显示，需要从每页的图文详情中取
    private fun getAllData(callBack: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            val mList = mutableListOf<RecognizeResult>()
            val mPageList = TemporarilyService.getPages()
            val mPageDetailList = TemporarilyService.getPageDetails()
            // Pages and page details are paired by position, so both lists must share one order
            // and the detail list must be at least as long as the page list.
            for (i in mPageList.indices) {
                val recognizeResult = RecognizeResult().apply {
                    isEmpty = mPageDetailList[i].compositionTextEmpty
                    isRequest = mPageDetailList[i].compositionTextRequest
                    path = mPageList[i].oriThumbPath
                    ocrPath = mPageList[i].ocrPath
                    pageId = mPageList[i].id
                    pageDetailId = mPageDetailList[i].id
                    // Every page gets the same fixed language list.
                    recognitionLanguage = getDefaultRecognitionLanguage()
                    text = mPageDetailList[i].compositionText
                }
                mList.add(recognizeResult)
            }
            mRecognizeResults = mList
            ThreadUtils.runOnUiThread { callBack() }
        }
    }

    private fun getDefaultRecognitionLanguage() = listOf("100", "200")

    /**
     * 更新新增按钮状态
     */
    private fun updateAddBtnState() {
        // Uses the same three-page limit that add() enforces.
        if (mRecognizeResults.size >= 3) {
            vb.ivAdd.setImageResource(R.drawable.icon_add_pic_disable)
            vb.tvAdd.setTextColor(resources.getColor(R.color.color_999))
        } else {
            vb.ivAdd.setImageResource(R.drawable.icon_add_pic)
            vb.tvAdd.setTextColor(resources.getColor(R.color.color_333))
        }
    }

    /**
     * 更新状态
     */
    private fun updateState() {
        // Joins the page texts with no separator, so "ab" and "cd" become "abcd". Pages with null
        // text are skipped.
        mSb.clear()
        for (result in mRecognizeResults) {
            result.text?.let {
                mSb.append(it)
            }
        }
        val text = mSb.toString()
        // With no text at all, the empty view and the retake button replace the tabs, and the
        // status bar turns white.
        if (text.isEmpty()) {
            vb.apply {
                tabLayout.setVisibleOrGone(false)
                btnRetake.setVisibleOrGone(true)
                tvEmpty.setVisibleOrGone(true)
                BarUtils.setStatusBarColor(this@RecognitionArticleActivity.window, ColorUtils.getColor(com.lornera.common.R.color.white))
            }
        } else {
            vb.apply {
                etContent.setText(text)
                tvCount.text = String.format(StringUtils.getString(R.string.article_correct_total_char_count), text.length)
                tabLayout.setVisibleOrGone(true)
                btnRetake.setVisibleOrGone(false)
                tvEmpty.setVisibleOrGone(false)
                BarUtils.setStatusBarColor(this@RecognitionArticleActivity.window, ColorUtils.getColor(com.lornera.common.R.color.color_E2E7F9))
            }
        }

        // Must run after mSb has been rebuilt above.
        updateFastReportState()
    }

    private fun updateFastReportState() {
        // The report button shows only when there is text and the temporary document does not have
        // closedFastReport set. With no temporary document, only the text check applies.
        var canFastReport = mSb.isNotEmpty()
        TemporarilyService.getTemporaryDocument()?.let {
            canFastReport = canFastReport && !it.ocrDocumentCopy.closedFastReport
        }
        vb.apply { btnReport.setVisibleOrGone(canFastReport) }
    }

    /**
     * 跳转WebView
     */
    private fun toWebView(text: String) {
        // Passes whatever is in the edit field, including the user's own edits.
        ArticleCorrectActivityResultContract.startIntent(this@RecognitionArticleActivity, ArticleCorrectActivityResultContract.Companion.Param(text))
    }

    /**
     * Counts UTF-16 characters of the current edit text, which is the value the 50 and 2000 limits
     * are checked against.
     */
    private fun getMTextLength() = vb.etContent.text.toString().length

    private fun showFastReportDialog(purpose: Int, text: String?, originImg: String?) {
        // Dismisses any previous sheet first, so only one is ever referenced. Null text or image
        // values become empty strings.
        mFastReportBottomSheet?.dismiss()
        val dialog = FastReportBottomSheetDialogFragment(purpose, text ?: "", originImg ?: "")
        mFastReportBottomSheet = dialog
        dialog.show(supportFragmentManager, null)
    }

    private fun reportToAll(moudle: EventReportAllUtils.Moudle, name: EventReportAllUtils.Name) {
        // Every event is filed under page "composition_recognition" with the module and name enum
        // names and the current session id.
        EventReportAllUtils.instance.report(
            EventReportAll(
                page = "composition_recognition",
                name = name.name,
                module = moudle.name,
                traceId = EventReportAllUtils.sessionId
            )
        )
    }
}
