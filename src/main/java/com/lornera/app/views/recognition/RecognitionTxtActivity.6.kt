package com.lornera.app.views.recognition

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SizeUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityRecognitionTxtBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.ScanTextButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.service.recservice.RecWorkManagerUtils
import com.lornera.app.views.export.contract.DocExportActivityResultContract
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.pinyin.contract.PinYinActivityResultContract
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionLanguageActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.factory.RecognitionTxtFactory
import com.lornera.app.views.recognition.fragment.RecognitionTxtDelegate
import com.lornera.app.views.translation.contract.TranslationActivityResultContract
import com.lornera.app.vip.VipManager
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.timezone.TimeZoneChecker
import utils.keepScreenOn

/**
 *   文本识别
 */
class RecognitionTxtActivity : BaseBindingActivity<ActivityRecognitionTxtBinding>(), RecognitionTxtDelegate.OnCallBackListener {

    //region 参数
    var mDoc: OcrDocument? = null

    private var isAllOcr = false
    /**
     * Index of the page on screen. Many methods read mRecognizeResults at this index, so it must
     * stay within the list.
     */
    var mVpIndex = 0
    var mEntry: String? = ""

    var mRecognitionTxtType: Int = RecType.SPLIT_TEXT
    var mRecognizeResults: MutableList<RecognizeResult> = ArrayList()
    private var mIsAlert: Boolean = false
    private var mRunQueue: RecognitionParma? = null
    private var entrance = RecEntrance.RecDetailIdentifyText
    //endregion

    //region 页面配置
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is locked to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        expandStatusBar()
    }

    override fun inflateBinder(): ActivityRecognitionTxtBinding {
        return ActivityRecognitionTxtBinding.inflate(layoutInflater)
    }
    //endregion

    //region 页面生命
    override fun initView() {
        vb.titleBar.setLeftClickListener { _ ->
            EventReportAllUtils.getInstance().report(EventReportAll(module = "text_recognition",
                actionsId = "back", page = "top_bar"))
            handleOnBack()
        }
        vb.splitRecognition.setOnClickListener { _ ->
            if (mEntry.equals("PinyinTextOpen")) return@setOnClickListener
            // In overseas builds, the handwriting switch only responds in the listed time zones.
            // Elsewhere the tap is ignored without reporting.
            if (BuildInfo.isOverseas()) {
                val instance = TimeZoneChecker
                if (!instance.isChina && !instance.isSingapore&& !instance.isMalaysia
                    && !instance.isPhilippines && !instance.isBrunei) {
                    return@setOnClickListener
                }
            }
            val map = hashMapOf<String, Any>()
            // The flag reports the mode before the switch happens.
            if (mRecognitionTxtType == RecType.HAND_WRITE) {
                map["is_handwriting"] = 1
            } else {
                map["is_handwriting"] = 0
            }
            EventReportAllUtils.getInstance().report(EventReportAll(module = "text_recognition",
                actionsId = "handwriting", page = "top_bar", data = map))
            // The title bar's right action is disabled while the mode switch is in progress.
            vb.titleBar.setRightTxAble(false)
            // If any page is already marked as altered, only the mode and its styling change.
            // Otherwise every page is recognized again in the new mode.
            if (isAlter()) {
                change(RecFuncType.TO_CHANGE_SPLIT_OR_HAND)
            } else {
                execute(RecFuncType.TO_CHANGE_SPLIT_OR_HAND)
            }
        }

        vb.fullTextRecognition.setOnClickListener { _ ->
            if (mEntry.equals("PinyinTextOpen")) return@setOnClickListener
            val map = hashMapOf<String, Any>()
            // is_auto is 0 when leaving full-text mode and 1 otherwise, since it describes the
            // mode being switched to.
            if (mRecognitionTxtType == RecType.FULL_TEXT) {
                map["is_auto"] = 0
            } else {
                map["is_auto"] = 1
            }
            EventReportAllUtils.getInstance().report(EventReportAll(module = "text_recognition",
                actionsId = "segment", page = "main", data = map))
            ScanTextButtonEvent(ScanTextButtonEvent.Companion.Function.SPLIT).report()
            if (isAlter()) {
                change(RecFuncType.TO_CHANGE_SPLIT_OR_FULL)
            } else {
                execute(RecFuncType.TO_CHANGE_SPLIT_OR_FULL)
            }
        }

        vb.questionTv.setOnClickListener { _ ->
            EventReportAllUtils.getInstance().report(EventReportAll(module = "text_recognition",
                actionsId = "help", page = "main"))
            vb.questionTriangle.visibility =
                if (vb.questionTriangle.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            vb.questionTv.visibility =
                if (vb.questionTv.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        // While the finger is down or moving, ancestors are told not to intercept, so a scrolling
        // parent cannot steal the gesture from the language row. Returning false leaves the event
        // unconsumed, so the click listener below still fires.
        vb.llRecognitionLanguage.setOnTouchListener { view, motionEvent: MotionEvent ->
            //重点在这里这是处理默认滑动冲突的关键位置！
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                view.parent.requestDisallowInterceptTouchEvent(true)
            } else if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                view.parent.requestDisallowInterceptTouchEvent(true)
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        vb.llRecognitionLanguage.setOnClickListener { _ ->
            EventReportAllUtils.getInstance().report(EventReportAll(module = "text_recognition",
                actionsId = "language", page = "main"))
            // A page with no languages is given the defaults for the current mode before the
            // picker opens. The picker receives a copy of the list.
            if (mRecognizeResults[mVpIndex].recognitionLanguage.isNullOrEmpty()){
                mRecognizeResults[mVpIndex].recognitionLanguage = getDefaultRecognitionLanguage()
            }
            val languageList = arrayListOf<String>()
            for (item in mRecognizeResults[mVpIndex].recognitionLanguage) {
                languageList.add(item)
            }
            mRecognitionLanguageActivity.launch(
                RecognitionLanguageActivityResultContract.Companion.Param(
                    recognitionType = when (mRecognitionTxtType) {
                        // The picker is told 2 for handwriting and 1 for every other mode.
                        RecType.HAND_WRITE -> 2
                        else -> 1
                    }, languageList
                )
            )
        }
        vb.prompt.setOnClickListener { _ ->
            vb.prompt.visibility = View.GONE
        }
    }
    //endregion

    //region 结果页面
    private val mRecognitionDisplayActivity: ActivityResultLauncher<RecognitionDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionDisplayActivityResultContract)
        {
        }
    //endregion

    //region 翻译页面
    private val mTranslationActivity: ActivityResultLauncher<TranslationActivityResultContract.Companion.Param> =
        registerForActivityResult(TranslationActivityResultContract)
        {
            lifecycleScope.launch(Dispatchers.Main) {
                handleTranslationResult()
            }
        }
    //endregion

    //region word导出页面
    private val mDocExportActivity: ActivityResultLauncher<DocExportActivityResultContract.Companion.Param> =
        registerForActivityResult(DocExportActivityResultContract)
        {
            // A non-empty export result closes this screen by the same path as the back button.
            it?.run {
                if (!it.result.isNullOrEmpty()) {
                    handleOnBack()
                }
            }
        }
    //endregion

    //region pdf导出页面
    private val mPdfVipWaterDisplayLauncher: ActivityResultLauncher<PdfVipWaterDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract)
        {
            if (it != null && it.isReName()) {
                lifecycleScope.launch(Dispatchers.Main) {
                    handlePdfRename()
                }
            }
        }
    //endregion

    //region 长图导出页面
    private val mLongGraphVipWaterDisplayLauncher: ActivityResultLauncher<LongGraphVipWaterDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract)
        {
            if (it != null && it.isReName()) {
                lifecycleScope.launch(Dispatchers.Main) {
                    handleLongGraphRename()
                }
            }
        }
    //endregion

    //region pinyin导出页面
    private val mPinYinActivity: ActivityResultLauncher<PinYinActivityResultContract.Companion.Param> =
        registerForActivityResult(PinYinActivityResultContract)
        {
            // Dispatchers.Main posts this block rather than running it in place, so
            // handlePinYinResult runs after this callback returns, which is after any
            // toDetailActivity call below.
            lifecycleScope.launch(Dispatchers.Main) {
                handlePinYinResult()
            }
            // Only cameraSource 7 and 1 lead to the detail screen. Any other value, or a false
            // result, leaves the user on this screen.
            if (it != null && it.result) {
                if (it.cameraSource == 7) {
                    toDetailActivity(true,true)
                }else if(it.cameraSource == 1){
                    toDetailActivity(false, true)
                }
            }
        }
    //endregion

    //region 识别语言页面
    private val mRecognitionLanguageActivity: ActivityResultLauncher<RecognitionLanguageActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionLanguageActivityResultContract)
        {
            // An empty or cancelled selection changes nothing. A non-empty one replaces the
            // current page's languages, clears its isEmpty flag and re-recognizes that page behind
            // a loading dialog.
            if (it != null && it.result != null && it.result!!.isNotEmpty()) {
                if (it.result != null && it.result!!.isNotEmpty()) {
                    mIsAlert = true
                    mRecognizeResults[mVpIndex].setRecognitionLanguage(it.result!!)
                    mRecognizeResults[mVpIndex].isEmpty = 0
                    setLanguageText(mRecognizeResults[mVpIndex].recognitionLanguage)
                    val string = getString(R.string.txt_recognition_loading)
                    showLoading(false, string)
                    onReRecognize()
                }
            }
        }
    //endregion

    //region 重新识别功能
    private fun isAlter():Boolean{
        var b = false
        mRecognizeResults.forEach { item ->
            if (item.isAlter) {
                b = true
            }
        }
        return b
    }

    private fun isSingleResult(): Boolean {
        return mRecognizeResults[mVpIndex].isEmpty == 1
    }

    private fun isSingleRequest(): Boolean {
        return mRecognizeResults[mVpIndex].isRequest == 1
    }

    @SuppressLint("SuspiciousIndentation")
    private fun isResult(): Boolean {
        var b = false
        for (item in mRecognizeResults){
            if (item.isEmpty == 1){
                b = true
                break
            }
        }
        return b
    }

    /**
     * True only if every page has isRequest equal to 1. An empty list gives true.
     */
    private fun isRequest(): Boolean {
        var b = true
        for (item in mRecognizeResults){
            if (item.isRequest != 1){
                b = false
                break
            }
        }
        return b
    }

    /**
     * Returns whether the gift quota covers the pages still to be sent. With signle set, that is 1
     * if the current page has not been requested, else 0. Otherwise it is the count of all pages
     * whose isRequest is not 1; for example, 3 pages with one already requested gives 2.
     */
    private fun isCanShare(signle:Boolean):Boolean{
        var count: Int
        if (signle){
            if (mRecognizeResults[mVpIndex].isRequest == 1){
                count = 0
            }else{
                count = 1
            }
        }else{
            count = 0
            for (item in mRecognizeResults){
                if (item.isRequest != 1){
                    count += 1
                }
            }
        }
        var servicePath = "ocr-api/service/ocr/multilingual/ft"
        if (mRecognitionTxtType == RecType.SPLIT_TEXT) {
            servicePath = "ocr-api/service/ocr/multilingual/segment/ly"
        } else if (mRecognitionTxtType == RecType.FULL_TEXT) {
            servicePath = "ocr-api/service/ocr/multilingual/ft"
        } else if (mRecognitionTxtType == RecType.HAND_WRITE) {
            servicePath = "ocr-api/service/ocr/multilingual/ft"
        }
        var enterParm = ""
        // mDoc must be set before this is called. The "hand" parameter is sent only for a
        // handwriting document entered through one of the two handwriting entrances.
        if (mDoc!!.subType == OcrSubType.handWrite.name) {
            when (entrance) {
                RecEntrance.RecDetailIdentifyHandText -> {
                    enterParm = "hand"
                }
                RecEntrance.RecHandText -> {
                    enterParm = "hand"
                }
                else -> {
                    enterParm = ""
                }
            }
        }
        return VipManager.canUseGiftCount(count, servicePath, enterParm)
    }

    /**
     * Switches the mode and restyles the controls in place, without re-running recognition. When
     * the quota check fails, the buy dialog is shown and the mode is left unchanged.
     */
    private fun change(recognitionTxtType: RecFuncType) {
        if (isCanShare(false)) {
            if (recognitionTxtType == RecFuncType.TO_CHANGE_SPLIT_OR_FULL) {
                if (mRecognitionTxtType == RecType.SPLIT_TEXT) {
                    mRecognitionTxtType = RecType.FULL_TEXT
                    setSplitAndFullStyle()
                } else if (mRecognitionTxtType == RecType.FULL_TEXT) {
                    mRecognitionTxtType = RecType.SPLIT_TEXT
                    setSplitAndFullStyle()
                } else {
                    mRecognitionTxtType = RecType.FULL_TEXT
                    setHardWriteOrSplitStyle()
                }
            } else {
                if (mRecognitionTxtType == RecType.HAND_WRITE) {
                    mRecognitionTxtType = RecType.SPLIT_TEXT
                    vb.questionTv.setImageResource(R.mipmap.ic_txt_recognition_question_separate_mark)
                    setHardWriteOrSplitStyle()
                } else {
                    mRecognitionTxtType = RecType.HAND_WRITE
                    vb.questionTv.setImageResource(R.mipmap.ic_txt_recognition_question_hand_writing_mark)
                    setHardWriteOrSplitStyle()
                }
            }
            vb.changeRl.visibility = View.VISIBLE
        } else {
            val recognitionDialogFragment = FileExportShareBuyVipDialog()
            recognitionDialogFragment.setData("people_txt")
            recognitionDialogFragment.show(this.supportFragmentManager, "file_export_share")
        }
    }

    /**
     * Same mode switch as change(), but it then re-recognizes every page instead of restyling.
     */
    private fun execute(recognitionTxtType: RecFuncType) {
        if (isCanShare(false)){
            if (recognitionTxtType == RecFuncType.TO_CHANGE_SPLIT_OR_FULL){
                if (mRecognitionTxtType == RecType.SPLIT_TEXT) {
                    mRecognitionTxtType = RecType.FULL_TEXT
                } else if(mRecognitionTxtType == RecType.FULL_TEXT) {
                    mRecognitionTxtType = RecType.SPLIT_TEXT
                } else {
                    mRecognitionTxtType = RecType.FULL_TEXT
                }
            }else{
                if (mRecognitionTxtType == RecType.HAND_WRITE) {
                    mRecognitionTxtType = RecType.SPLIT_TEXT
                } else {
                    mRecognitionTxtType = RecType.HAND_WRITE
                }
            }
            onAllRec()
        }else{
            val recognitionDialogFragment = FileExportShareBuyVipDialog()
            recognitionDialogFragment.setData("people_txt")
            recognitionDialogFragment.show(this.supportFragmentManager, "file_export_share")
        }
    }

    /**
     * The split icon is wider, 57dp against 50dp, so the triangle is shifted 7dp to stay under it.
     */
    private fun setSplitAndFullStyle() {
        if (mRecognitionTxtType == RecType.SPLIT_TEXT) {
            vb.questionTv.setImageResource(R.mipmap.ic_txt_recognition_question_separate_mark)
            vb.questionTv.layoutParams = RelativeLayout.LayoutParams(
                SizeUtils.dp2px(57f),
                SizeUtils.dp2px(56f))
            vb.questionTriangle.translationX = SizeUtils.dp2px(7f).toFloat()
        } else {
            vb.questionTv.setImageResource(R.mipmap.ic_txt_recognition_question_continuous_mark)
            vb.questionTv.layoutParams = RelativeLayout.LayoutParams(
                SizeUtils.dp2px(50f),
                SizeUtils.dp2px(56f))
            vb.questionTriangle.translationX = SizeUtils.dp2px(0f).toFloat()
        }
    }

    /**
     * The pinyin entry hides all mode controls and keeps only the pinyin label. In the other
     * modes, the button label offers the mode that is not current.
     */
    private fun setHardWriteOrSplitStyle() {
        if(mEntry?.contains("PinyinTextOpen") == true) {
            vb.splitRecognition.text = getString(R.string.txt_recognition_pinyin)
            vb.splitRecognitionGang.visibility = View.GONE
            vb.fullTextRecognition.visibility = View.GONE
            vb.questionTv.visibility = View.GONE
            vb.questionTriangle.visibility = View.GONE
            return
        }
        if (mRecognitionTxtType == RecType.HAND_WRITE) {
            vb.splitRecognition.text = getString(R.string.txt_recognition_split)
            vb.fullTextRecognition.isSelected = true
            vb.splitRecognition.isSelected = false
            vb.splitRecognitionGang.visibility = View.VISIBLE
            vb.splitRecognition.typeface = Typeface.DEFAULT
            vb.fullTextRecognition.visibility = View.VISIBLE
            vb.fullTextRecognition.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            vb.questionTriangle.translationX = SizeUtils.dp2px(38f).toFloat()
            vb.questionTv.visibility = View.VISIBLE
            vb.questionTv.layoutParams = RelativeLayout.LayoutParams(
                SizeUtils.dp2px(50f),
                SizeUtils.dp2px(50f))
            vb.questionTv.setImageResource(R.mipmap.ic_txt_recognition_question_continuous_handwriting_mark)
        } else {
            vb.splitRecognition.text = getString(R.string.txt_recognition_hand)
            vb.fullTextRecognition.isSelected = false
            vb.splitRecognition.isSelected = true
            vb.splitRecognitionGang.visibility = View.GONE
            vb.splitRecognition.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            vb.fullTextRecognition.visibility = View.GONE
            vb.questionTriangle.translationX = SizeUtils.dp2px(10f).toFloat()
            vb.questionTv.visibility = View.VISIBLE
            vb.questionTv.layoutParams = RelativeLayout.LayoutParams(
                SizeUtils.dp2px(50f),
                SizeUtils.dp2px(56f))
            vb.questionTv.setImageResource(R.mipmap.ic_txt_recognition_question_handwriting_mark)
        }
    }
    //endregion

    //region 识别处理
    private fun onAllRec() {
        isAllOcr = true
        val idList = ArrayList<Int>()
        val detailIdList = ArrayList<Int>()
        val languageList = arrayListOf<List<String>>()
        for (i in 0 until mRecognizeResults.size) {
            idList.add(mRecognizeResults[i].pageId.toInt())
            detailIdList.add(mRecognizeResults[i].pageDetailId.toInt())
            val lang: List<String>
            if (mRecognizeResults[i].recognitionLanguage.isNullOrEmpty()){
                lang = emptyList()
            }else{
                lang = mRecognizeResults[i].recognitionLanguage!!
            }
            languageList.add(lang.toList())
        }
        if (mRecognitionTxtType == RecType.SPLIT_TEXT) {
            val factory = RecognitionTxtFactory(
                17, idList, detailIdList, languageList, entrance,""
            )
            ocrRec(factory.parma)
        } else if (mRecognitionTxtType == RecType.FULL_TEXT) {
            val factory = RecognitionTxtFactory(
                16, idList, detailIdList, languageList, entrance,""
            )
            ocrRec(factory.parma)
        } else if (mRecognitionTxtType == RecType.HAND_WRITE) {
            val factory = RecognitionTxtFactory(
                18, idList, detailIdList, languageList, entrance,""
            )
            ocrRec(factory.parma)
        }
    }

    /**
     * Re-runs recognition for the current page only, using that page's chosen languages.
     */
    private fun onReRecognize() {
        val idList = ArrayList<Int>()
        idList.add(mRecognizeResults[mVpIndex].pageId.toInt())
        val detailIdList = ArrayList<Int>()
        detailIdList.add(mRecognizeResults[mVpIndex].pageDetailId.toInt())
        if (mRecognitionTxtType == RecType.SPLIT_TEXT) {
            val factory = RecognitionTxtFactory(
                17, idList, detailIdList, listOf(mRecognizeResults[mVpIndex].recognitionLanguage), entrance,""
            )
            ocrRec(factory.parma)
        } else if (mRecognitionTxtType == RecType.FULL_TEXT) {
            val factory = RecognitionTxtFactory(
                16, idList, detailIdList, listOf(mRecognizeResults[mVpIndex].recognitionLanguage), entrance,""
            )
            ocrRec(factory.parma)
        } else if (mRecognitionTxtType == RecType.HAND_WRITE){
            val factory = RecognitionTxtFactory(
                18, idList, detailIdList, listOf(mRecognizeResults[mVpIndex].recognitionLanguage), entrance,""
            )
            ocrRec(factory.parma)
        }
    }

    /**
     * The screen is kept on even when the request below turns out to be a repeat. A request equal
     * to the last one enqueued is dropped, so a repeated tap does not enqueue the same work twice.
     */
    private fun ocrRec(recognitionParma: RecognitionParma){
        keepScreenOn(this, true)
        if (mRunQueue == recognitionParma)
            return
        mRunQueue = recognitionParma
        RecWorkManagerUtils.getInstance().enqueue2(
            this,
            this,
            recognitionParma,
            true,
            RecWorkManager.getWorkTag())
    }
    //endregion

    override fun handleOnBack() {
        if (mEntry?.contains("PinyinTextOpen") == true) {
            finish()
        } else {
            if (mRecognitionTxtType == RecType.HAND_WRITE) {
                // In handwriting mode, a classify request is sent with the first page's admodelId.
                // Both callbacks are empty, so the outcome does not affect leaving the screen.
                if (mRecognizeResults.isNotEmpty()) {
                    val ocrService = OCRServiceHelper(ServiceGenerator.genOCRService())
                    val request = HwAddClassifyRequest(mRecognizeResults[0].admodelId)
                    ocrService.addClassifyData(request, {}, {})
                }
            }
            // When the current page's isEmpty is 1, this screen just closes. Otherwise the user is
            // taken to the home tab of MainActivity, clearing the activities above it.
            if (isSingleResult()){
                finish()
            }else{
                openActivity(MainActivity::class.java) {
                    putInt(MainActivity.Companion.KEY_TAB, GlobalFinal.MAIN_TAB_HOME).removeClearTop()
                }
            }
        }
    }

    /**
     * Rebuilds the language chips from scratch. An empty list shows the refresh view instead.
     */
    fun setLanguageText(languageList: List<String>){
        vb.languageRefresh.root.visibility = View.GONE
        vb.languages.removeAllViews()

        if (languageList.isNullOrEmpty()){
            vb.languageRefresh.root.visibility = View.VISIBLE
            return
        }
        val size = languageList.size
        // With fewer than 4 languages, the chips are 36dp wide with a 15dp spacer only between
        // them. The add button is shown and the tappable language row is hidden.
        if (size < 4){
            vb.addLangRl.visibility = View.VISIBLE
            vb.divideLine.visibility = View.GONE
            vb.llRecognitionLanguage.visibility = View.GONE
            for (i in 0 until size){
                vb.languages.addView(createTextView(languageList[i]).also { it.layoutParams?.also { layoutParams->
                    layoutParams.width =  SizeUtils.dp2px(36f)
                }})
                if (i != size - 1){
                    vb.languages.addView(createLineView(SizeUtils.dp2px(15f)))
                }
            }
        }else if(size == 4){
            vb.addLangRl.visibility = View.GONE
            vb.divideLine.visibility = View.VISIBLE
            vb.llRecognitionLanguage.visibility = View.VISIBLE
            for (i in 0 until size){
                vb.languages.addView(createTextView(languageList[i]).also {
                    if (i != size - 1){
                        it.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }else{
                        it.layoutParams.width = SizeUtils.dp2px(30f)
                    }
                })
                vb.languages.addView(createLineView(SizeUtils.dp2px(15f)))
            }
        }else{
            vb.addLangRl.visibility = View.GONE
            vb.divideLine.visibility = View.VISIBLE
            vb.llRecognitionLanguage.visibility = View.VISIBLE
            for (i in 0 until 4){
                vb.languages.addView(createTextView(languageList[i]).also {
                    if (i != 3){
                        it.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }else{
                        it.layoutParams.width = SizeUtils.dp2px(30f)
                    }
                })
                if (i != size - 1){
                    vb.languages.addView(createLineView(SizeUtils.dp2px(15f)))
                }
            }
        }
    }

    private fun createLineView(width: Int): View {
        val view = View(this)
        view.layoutParams = ViewGroup.LayoutParams(width, 1)
        return view
    }

    private fun createTextView(text: String): TextView {
        val textView = TextView(this)
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // These two identifiers are shown with shorter labels; every other identifier is shown as
        // is.
        if (text == "zh_CN_cangjie_jianti_2c") {
            textView.text = "zh_CN_cangjie"
        } else if (text == "zh_CN_cangjie_fanti_2c") {
            textView.text = "zh_CN_cangjie_t"
        } else {
            textView.text = text
        }
        textView.setTextColor(resources.getColor(R.color.black_all90))
        textView.textSize = 10f
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.gravity = Gravity.CENTER_VERTICAL
        return textView
    }

    /**
     * Default languages depend on the mode: two for split, one for full text and two for
     * handwriting. Any other mode gets an empty list.
     */
    private fun getDefaultRecognitionLanguage(): List<String> {
        var mLanguageLists = arrayListOf<String>()
        when (mRecognitionTxtType) {
            RecType.SPLIT_TEXT -> {
                mLanguageLists = arrayListOf<String>(
                    resources.getString(R.string.zh_cn_chinese),
                    resources.getString(R.string.en_usa)
                )
            }
            RecType.FULL_TEXT -> {
                mLanguageLists = arrayListOf<String>(
                    resources.getString(R.string.zh_cn_chinese)
                )
            }
            RecType.HAND_WRITE -> {
                mLanguageLists = arrayListOf<String>(
                    resources.getString(R.string.zh_cn_wo),
                    resources.getString(R.string.zh_cn_pinyin)
                )
            }
        }
        return mLanguageLists
    }

    /**
     * While the keyboard is up, the content shrinks by the keyboard height. For example, with a bg
     * of 1800px and a keyboard of 700px it becomes 1100px. When the keyboard hides, it is restored
     * to MATCH_PARENT.
     */
    fun onKeyboardVisibilityChanged(isVisible: Boolean, keyboardHeight: Int) {
        if (isVisible) {
            val param = vb.bgChild.layoutParams as RelativeLayout.LayoutParams
            param.height = vb.bg.height - keyboardHeight
            vb.bgChild.layoutParams = param
            vb.bgChild.animate().setDuration(200L).start()
        }else{
            val param = vb.bgChild.layoutParams as RelativeLayout.LayoutParams
            param.height = ViewGroup.LayoutParams.MATCH_PARENT
            vb.bgChild.layoutParams = param
        }
        // The layout is requested again just before the next draw, so the new height takes effect.
        vb.bgChild.doOnPreDraw {
            vb.bgChild.requestLayout()
        }
    }
}
