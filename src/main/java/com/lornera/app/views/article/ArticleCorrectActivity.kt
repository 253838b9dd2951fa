/*
 * Shows an essay-correction result in a WebView and runs the correction task behind it. On start
 * it either reuses a finished result cached in TempTraceData for the same text, or calls
 * onCorrect. onCorrect creates a task through OcrApi on an IO coroutine, then polls for the
 * result, storing each parsed response in TempTraceData and switching the UI through
 * setSuccessState and setFailState, which post to Main. The page reads the cached result through
 * commentInfo and asks for a grade change the same way, which opens a wheel sheet and restarts
 * onCorrect. Starting a new correction cancels the previous job first.
 */
package com.lornera.app.views.article

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ActivityUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityArticleCorrectBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.H5Url
import com.lornera.app.model.EventReportAll
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.api.OcrApi
import com.lornera.app.views.article.bean.ArticleRequestBean
import com.lornera.app.views.article.contract.ArticleCorrectActivityResultContract
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.bottomsheet.WheelBottomSheetDialogFragment
import com.lornera.app.views.edit.CommonCropActivity
import com.lornera.app.views.views.ArticleScoreView
import com.lornera.app.views.web.base.BaseWebViewActivity
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.ClickParams
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.ToastInstanceUtils
import networkresult.toErrorState
import app.common.ErrorInfo
import app.event.VipStateChangeEvent
import app.usercenter.UserCenterErrors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus

class ArticleCorrectActivity : BaseWebViewActivity<ActivityArticleCorrectBinding>() {
    /**
     * The text comes from the launching Intent's extend field, or is empty if that field is
     * absent. It is sent as the essay text and compared with TempTraceData.articleContent to
     * decide whether a cached result can be reused.
     */
    private val mParam: String by lazy {
        intent.let {
            ArticleCorrectActivityResultContract.Companion.Param.fromIntent(it).extend ?: ""
        }
    }
    private val mUrl: String = H5Url.getArticleCorrectUrl()
    /**
     * These are the wheel labels for the grade picker. Wheel position p maps to grade p + 1, as
     * set in showDialog.
     */
    private val mGradeList: List<String> by lazy {
        resources.getStringArray(R.array.grade_list).toList()
    }
    /**
     * Holds the running correction coroutine so that onCorrect and the home button can cancel it.
     */
    private var mCorrectJob: Job? = null
    /**
     * Sets the number of result polls. The first poll runs at once and each later one waits the
     * task's interval.
     */
    private val MAX_COUNT = 5

    private var mWheelBottomSheet: WheelBottomSheetDialogFragment? = null

    override fun getWebView(): WebView {
        return getVb().webView
    }

    /**
     * Shows the WebView when the page loads and the error layout otherwise, never both.
     */
    override fun onClientLoaded(isSuccess: Boolean) {
        getVb().webView.setVisibleOrGone(isSuccess)
        getVb().errorlayout.setVisibleOrGone(!isSuccess)
    }

    fun onCorrect() {
        // Cancels any earlier poll loop so that two loops cannot both write TempTraceData and the
        // score view.
        mCorrectJob?.cancel()
        BarUtils.setNavBarColor(
            window,
            ColorUtils.getColor(R.color.color_E2E7F9)
        )
        getVb().scoreView.setRunningSate()
        // This block runs on IO, so UI changes go only through setFailState and setSuccessState,
        // which hop to Main.
        mCorrectJob = lifecycleScope.launch(Dispatchers.IO) {
            val result = OcrApi.getInstance().articleCreateTask(
                mutableMapOf("rs-func-group-id" to VipManager.getFunctionInfo(FunctionName.en_article_correct).groupId.toString()),
                ArticleRequestBean(
                    grade = TempTraceData.tempGrade,
                    text = mParam
                ))
            // A successful call with a null payload is handled the same as a failure.
            if (result.isFailure() || result.getOrNull() == null) {
                val errorInfo: ErrorInfo = result.toErrorState()
                when (errorInfo) {
                    // Permission and limit errors open the VIP page and refresh the VIP state
                    // before showing the error's own detail text.
                    UserCenterErrors.NO_PERMISSION, UserCenterErrors.LIMIT_EXCEEDED -> {
                        VipManager.openVipPage(this@ArticleCorrectActivity)
                        VipManager.userVipStateRefresh()
                        setFailState(errorInfo.detail)
                        return@launch
                    }

                    UserCenterErrors.UPGRADE_APP -> {
                        setFailState(errorInfo.detail)
                        return@launch
                    }
                    UserCenterErrors.LIMIT_EXCEEDED -> {
                        EventBus.getDefault().post(VipStateChangeEvent)
                        VipManager.openVipPage(this@ArticleCorrectActivity)
                        setFailState(errorInfo.detail)
                        return@launch
                    }
                    else -> {
                        // Any other error shows the generic retry message and stops.
                        setFailState(StringUtils.getString(R.string.article_correct_fail_try_again))
                        return@launch
                    }
                }
            } else {
                val info = result.getOrNull()!!
                // Only the first successful poll reveals the page. Later polls push updates into
                // the already loaded page.
                var isFirst = true
                var count = 0
                // Poll the correction result up to MAX_COUNT times
                while (count++<MAX_COUNT) {
                    if (count != 1) {
                        // Runs only from the second poll on, waiting info.interval (delay takes
                        // milliseconds) between polls.
                        delay(info.interval)
                    }
                    val correctResult = OcrApi.getInstanceForDataAsString().articleCorrectResult(info.type, info.taskId)
                    if (correctResult.isSuccess) {
                        if (correctResult.getOrNull() != null) {
                            try {
                                val correctStr = correctResult.getOrNull()!!
                                val jsobj = org.json.JSONObject(correctStr)
                                // getInt throws if "status" is missing or not a number. That
                                // exception is caught below and counts as a failed poll.
                                val status = jsobj.getInt("status")
                                // The result is cached and shown before the status check, so
                                // partial results also reach the page. The grade used for the
                                // request becomes the confirmed grade here.
                                TempTraceData.articleContent = mParam
                                TempTraceData.correctResult = correctStr
                                TempTraceData.grade = TempTraceData.tempGrade
                                setSuccessState(isFirst)
                                isFirst = false
                                // Status 1 marks the result final and ends polling. Any other
                                // status keeps polling. If the polls run out this way, the last
                                // partial result stays on screen.
                                if (status == 1) {
                                    TempTraceData.isFinal = true
                                    return@launch
                                }
                            } catch (ex: Exception) {
                                // Parse errors show the failure state only on the last attempt.
                                // Earlier ones simply retry.
                                if (count == MAX_COUNT) {
                                    setFailState(StringUtils.getString(R.string.article_correct_fail_try_again))
                                }
                            }
                        } else {
                            if (count == MAX_COUNT) {
                                setFailState(StringUtils.getString(R.string.article_correct_fail_try_again))
                            }
                        }
                    } else {
                        val errorInfo: ErrorInfo = correctResult.toErrorState()
                        when (errorInfo) {
                            // UPGRADE_APP stops polling at once. Other errors retry until the last
                            // attempt.
                            UserCenterErrors.UPGRADE_APP -> {
                                setFailState(errorInfo.detail)
                                return@launch
                            }
                            else -> {
                                if (count == MAX_COUNT) {
                                    setFailState(StringUtils.getString(R.string.article_correct_fail_try_again))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends one analytics event with the fixed page "composition_correct", the enum names as
     * strings and the trace id from EventReportAllUtils.source.
     */
    private fun reportToAll(module: EventReportAllUtils.Moudle, name: EventReportAllUtils.Name) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                page = "composition_correct",
                name = name.name,
                module = module.name,
                traceId = EventReportAllUtils.source,
            )
        )
    }

    /**
     * Posts to Main because callers run on the IO coroutine.
     */
    private fun setFailState(msg: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            getVb().scoreView.setFailSate(msg)
            BarUtils.setNavBarColor(this@ArticleCorrectActivity.window, ColorUtils.getColor(R.color.color_E2E7F9))
        }
    }

    /**
     * The first call reveals the success state, turns the nav bar white and loads the page. Later
     * calls hand the newest cached result to the page's "commentInfo" callback.
     */
    private fun setSuccessState(isFirst: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (isFirst) {
                getVb().scoreView.setSuccessSate()
                BarUtils.setNavBarColor(this@ArticleCorrectActivity.window, ColorUtils.getColor(R.color.white))
                getVb().webView.loadUrl(H5Url.getArticleCorrectUrl())
            } else {
                callJsMethod("commentInfo", createCommonInfoJson("commentInfo", TempTraceData.correctResult))
            }
        }
    }

    /**
     * The page calls this. With init set, it returns the cached result to the given callback id.
     * Otherwise it logs a grade-select event and opens the grade picker on the UI thread.
     */
    override fun commentInfo(callbackId: String, init: Boolean) {
        if (init) {
            this.callJsMethod(callbackId, createCommonInfoJson(callbackId, TempTraceData.correctResult))
        } else {
            runOnUiThread { //年级选择
                reportToAll(
                    EventReportAllUtils.Moudle.main,
                    EventReportAllUtils.Name.grade_select
                )
                showDialog()
            }
        }
    }

    private fun showDialog() {
        // Dismisses any earlier sheet so only one picker is open at a time.
        mWheelBottomSheet?.dismiss()
        mWheelBottomSheet = WheelBottomSheetDialogFragment(
            StringUtils.getString(R.string.article_correct_select_grade),
            mGradeList,
            TempTraceData.grade-1,
            true,
            StringUtils.getString(R.string.article_correct_select_grade_desc),
            object : WheelBottomSheetDialogFragment.OnClickListener {
                override fun onClick(select: String, position: Int) {
                    mWheelBottomSheet?.dismiss()
                    //点击批改按钮
                    val info = VipManager.getFunctionInfo(FunctionName.en_article_correct)
                    // The correction restarts only if VipManager invokes this lambda.
                    VipManager.onFunctionClick(
                        this@ArticleCorrectActivity,
                        info,
                        ClickParams(false)
                    ) {
                        // Position 0 becomes grade 1. It is stored as tempGrade and copied to
                        // grade only when a result arrives.
                        TempTraceData.tempGrade = position + 1
                        onCorrect()
                    }
                }
            }
        )
        mWheelBottomSheet!!.show(supportFragmentManager, null)
    }

    override fun getUrl(): String {
        return this.mUrl
    }

    /**
     * Steps back through the page history first. With no history left, the screen closes only
     * while no correction is running.
     */
    override fun handleOnBack() {
        if (getVb().webView.canGoBack()) {
            getVb().webView.goBack()
        } else {
            if (!getVb().scoreView.isRunningState())
                finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    /**
     * Detaches the WebView from its webPage container before destroying it.
     */
    override fun onDestroy() {
        super.onDestroy()
        getVb().webPage.removeView(getVb().webView)
        getVb().webView.destroy()
    }

    /**
     * Builds the JSON payload handed to the page's JS callback.
     */
    fun createCommonInfoJson(callbackId: String, data: String): String {
        val jsobj = JSONObject()
        jsobj.put("callbackId", callbackId)
        jsobj.put("data", data)
        return jsobj.toString()
    }

    private fun initData() {
        // Reruns the correction if the text differs from the cached one, no result is cached, or
        // the cached result is not final. Otherwise it loads the page, which then pulls the cached
        // result through commentInfo with init set.
        if (mParam != TempTraceData.articleContent || TempTraceData.correctResult.isEmpty() || !TempTraceData.isFinal) {
            //显示当前内容
            getVb().scoreView.setVisibleOrGone(true)
            this.onCorrect()
        } else {
            getVb().webView.loadUrl(mUrl)
        }
    }

    private fun initView() {
        getVb().apply {
            BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.color_E2E7F9))
            titleBar.setCenterTitle(StringUtils.getString(R.string.article_correct_title))
            titleBar.setBackClick {
                reportToAll(
                    EventReportAllUtils.Moudle.top_bar,
                    EventReportAllUtils.Name.back
                )
                handleOnBack()
            }
            titleBar.setVisibleOrGone(this@ArticleCorrectActivity.isShowTitleBar())
            exportHome.setOnClickListener {
                // Going home cancels polling, closes the crop, recognition and camera screens,
                // clears TempTraceData and the PathUtils recycler, then finishes this screen.
                mCorrectJob?.cancel()
                reportToAll(
                    EventReportAllUtils.Moudle.top_bar,
                    EventReportAllUtils.Name.backHome
                )
                ActivityUtils.finishActivity(
                    CommonCropActivity::class.java
                )
                ActivityUtils.finishActivity(
                    RecognitionArticleActivity::class.java
                )
                ActivityUtils.finishActivity(
                    OcrCameraActivity::class.java
                )
                TempTraceData.reset()
                PathUtils.Recycler.keepNone()
                this@ArticleCorrectActivity.finish()
            }
            exportHome.setVisibleOrGone(this@ArticleCorrectActivity.isShowTitleBar())
            // Picks the error image and text once, from connectivity at creation time.
            if (NetworkUtils.isConnected()) {
                errorimg.setBackgroundResource(R.drawable.nohttp)
                errortv.text = getString(R.string.article_correct_http_busy_fail)
            } else {
                errorimg.setBackgroundResource(R.drawable.nonetwork)
                errortv.text = getString(R.string.article_correct_network_busy_fail)
            }
            scoreView.setOnClickAction(object:
                ArticleScoreView.OnClickAction {
                override fun onBack() {
                    reportToAll(
                        EventReportAllUtils.Moudle.top_bar,
                        EventReportAllUtils.Name.back
                    )
                    // If the cache holds a different text, there is no earlier result to fall back
                    // to, so the screen closes. Otherwise the overlay is hidden to reveal the
                    // existing result.
                    if (TempTraceData.articleContent != mParam) {
                        finish()
                    } else {
                        scoreView.setVisibility(View.GONE)
                    }
                }
                override fun onRetry() {
                    reportToAll(
                        EventReportAllUtils.Moudle.main,
                        EventReportAllUtils.Name.retry
                    )
                    onCorrect()
                }
            })
            // Reloads only when connected. Otherwise a toast asks the user to check the network.
            webreload.setOnClickListener {
                if (NetworkUtils.isConnected()) {
                    webView.reload()
                } else {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.article_correct_no_network_please_check))
                }
            }
        }
    }
}
