/*
 * Runs rare-character recognition from camera photos as an overlay with a three-state machine
 * (idle, recognizing, locked) driven by the main button, the timeout handler and recognition
 * results. Each recognizing round asks the view model for a picture; recognizeImage then crops the
 * selected box on a single worker thread, runs the local recognizer and either captures again,
 * looks the character up through ApiPublicService.searchWord, or advances the state. The lookup
 * result fills an inline dialog that the injected TTS engine can read aloud. mLastCode, mCount,
 * isScrolled and isCanceling are shared between the worker thread, the network callbacks and the
 * UI thread, and a delayed CANCEL_WHAT message serves as an 8-second give-up timer while
 * recognizing.
 */
package com.lornera.app.views.views

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.airbnb.lottie.LottieCompositionFactory
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.api.ApiPublicService
import com.lornera.app.api.SimpleCallback
import com.lornera.app.databinding.ViewCameraRarelyLayoutBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.RetrofitResult
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.utils.setVisibleOrInvisible
import com.lornera.app.views.bean.RarelyCharBean
import com.lornera.app.views.bean.WordDetailBean
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel
import com.lornera.app.views.dialog.bean.RarelyCharResultBean
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.BorderUtils
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.comp_tts.core.QueueMode
import com.lornera.rsalgorithm.RsalgorithmApi
import app.image.BitmapLoader
import bitmap.BitmapSaver
import me.jessyan.autosize.utils.AutoSizeUtils
import org.koin.java.KoinJavaComponent
import retrofit2.Call
import app.tts.TtsEngine
import app.tts.OpenResultCallback
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipInputStream

class RarelyCharRecognitionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved lazily through Koin; init runs on every window attach and shutdown on every detach,
     * so speech is only available while the view is attached.
     */
    private val mTtsService: TtsEngine by KoinJavaComponent.getKoin().inject()
    /**
     * The in-flight word search call, kept so toIdleStatus can cancel it.
     */
    private var mCall: Call<*>? = null

    private lateinit var binding: ViewCameraRarelyLayoutBinding
    private var vm: OcrCameraViewModel? = null
    /**
     * Crop box size; selectSize changes it only while idle.
     */
    private var mSelectSize = Size.SMALL
    private var mCurrentStatus: Status = Status.IDLE
    /**
     * Code from the previous recognizer result, compared on the worker thread to detect repeats;
     * initValue clears it, so the next code always counts as new.
     */
    @Volatile
    private var mLastCode: String = ""
    /**
     * Consecutive repeats of mLastCode: the first sighting of a code sets it to 0, each identical
     * follow-up adds one, and reaching MAX_COUNT (2) locks the result, i.e. on the third identical
     * result in a row.
     */
    private var mCount = AtomicInteger(0)

    @Volatile
    private var isScrolled = false

    @Volatile
    private var isCanceling = false

    /**
     * Main-looper handler whose only job is the CANCEL_WHAT timeout.
     */
    private lateinit var handler: Handler
    /**
     * Loading-dots ticker for tvDes; it reposts itself every 500 ms until removeCallbacks on tvDes
     * stops it.
     */
    private var mRunnable: Runnable? = null
    /**
     * Blinking animation for the front sight, configured in initView and started only outside BIG
     * size.
     */
    private var mAlpha1An = AlphaAnimation(1f, 0.05f)

    /**
     * Latest lookup result shown by showResultDialog; cleared before re-recognizing from the
     * locked state.
     */
    private var mRarelyCharResultBean: RarelyCharResultBean? = null

    /**
     * A single thread, so recognizeImage jobs run one at a time in submission order.
     */
    private val singleExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Circled number markers placed before each explanation when a pronunciation has several.
     */
    private lateinit var numList: List<String>
    /**
     * True after the TTS engine reported error code 0 on its latest init.
     */
    internal var mTtsInitSuccess = false

    /**
     * Help icon action, supplied through setHelpClick.
     */
    private var mAction: (() -> Unit)? = null

    init {
        // Created first so any timeout message is delivered on the main thread.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Timeout path: toast, mark canceling, then step the state; from recognizing this
                // goes to idle, and the flag left set swallows a late result.
                if (msg.what == CANCEL_WHAT) {
                    ToastInstanceUtils.showToast(
                        AppConfigs.getApplicationContext2()
                            .getString(R.string.camera_rarely_text_not_found)
                    )
                    isCanceling = true
                    handleStatusChanged()
                }
            }
        }
        // ViewGroups skip onDraw by default; this turns drawing back on for the view.
        setWillNotDraw(false)
        // Inflated before the runnable, initLottie and initView, all of which use binding.
        binding = ViewCameraRarelyLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        // Cycles the suffix "." to ".." to "..." and back to "."; any other text, such as a status
        // title, yields an empty string, and the loop still reposts until removed.
        mRunnable = Runnable {
            val des = when {
                binding.tvDes.text.equals("${context.getString(R.string.camera_rarely_recognition_loading)}.") -> "${
                    context.getString(
                        R.string.camera_rarely_recognition_loading
                    )
                }.."

                binding.tvDes.text.equals("${context.getString(R.string.camera_rarely_recognition_loading)}..") -> "${
                    context.getString(
                        R.string.camera_rarely_recognition_loading
                    )
                }..."

                binding.tvDes.text.equals("${context.getString(R.string.camera_rarely_recognition_loading)}...") -> "${
                    context.getString(
                        R.string.camera_rarely_recognition_loading
                    )
                }."

                else -> ""
            }
            binding.tvDes.text = des
            // Posted on tvDes, so only tvDes.removeCallbacks(mRunnable) in toIdleStatus and
            // toLockedStatus stops the loop.
            binding.tvDes.postDelayed(mRunnable, 500)
        }

        initLottie()
        initView()

        // Ties the TTS engine's lifetime to window attachment.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                mTtsService.init(
                    context.applicationContext,
                    object : OpenResultCallback {
                        override fun onOpenResult(error: Int) {
                            mTtsInitSuccess = error == 0
                        }
                    }
                )
            }

            override fun onViewDetachedFromWindow(v: View) {
                mTtsService.shutdown()
            }
        })

        // Fifty markers, ① to ㊿; requestDetail writes "..." in place of any explanation past the
        // fiftieth.
        numList = listOf(
            "①",
            "②",
            "③",
            "④",
            "⑤",
            "⑥",
            "⑦",
            "⑧",
            "⑨",
            "⑩",
            "⑪",
            "⑫",
            "⑬",
            "⑭",
            "⑮",
            "⑯",
            "⑰",
            "⑱",
            "⑲",
            "⑳",
            "㉑",
            "㉒",
            "㉓",
            "㉔",
            "㉕",
            "㉖",
            "㉗",
            "㉘",
            "㉙",
            "㉚",
            "㉛",
            "㉜",
            "㉝",
            "㉞",
            "㉟",
            "㊱",
            "㊲",
            "㊳",
            "㊴",
            "㊵",
            "㊶",
            "㊷",
            "㊸",
            "㊹",
            "㊺",
            "㊻",
            "㊼",
            "㊽",
            "㊾",
            "㊿"
        )
    }


    /**
     * Highlights the chosen tab and resizes the square box: 80dp for SMALL, 200dp for MID; BIG
     * hides box and mask and shrinks the box to 18dp, since getPartImage then uses the full photo.
     * onLayout re-cuts the mask hole from the new box bounds.
     */
    private fun changeSelectStatus() {
        when (mSelectSize) {
            Size.SMALL -> {
                binding.tvSmall.setBackgroundResource(R.drawable.bg_corner_2effffff_15)
                binding.tvMid.setBackgroundResource(R.drawable.bg_trans)
                binding.tvBig.setBackgroundResource(R.drawable.bg_trans)
                binding.ivBox.setVisibleOrInvisible(true)
                binding.mask.setVisibleOrInvisible(true)
                // While locked, toLockedStatus has hidden the front sight, so it stays hidden
                // here.
                if (mCurrentStatus != Status.Locked) {
                    binding.ivFrontSight.setVisibleOrGone(true)
                }
                val padding = AutoSizeUtils.dp2px(context, 80f)
                val lp = binding.ivBox.layoutParams as ConstraintLayout.LayoutParams
                lp.width = padding
                lp.height = padding
                binding.ivBox.layoutParams = lp
            }

            Size.MID -> {
                binding.tvSmall.setBackgroundResource(R.drawable.bg_trans)
                binding.tvMid.setBackgroundResource(R.drawable.bg_corner_2effffff_15)
                binding.tvBig.setBackgroundResource(R.drawable.bg_trans)
                binding.ivBox.setVisibleOrInvisible(true)
                binding.mask.setVisibleOrInvisible(true)
                if (mCurrentStatus != Status.Locked) {
                    binding.ivFrontSight.setVisibleOrGone(true)
                }
                val padding = AutoSizeUtils.dp2px(context, 200f)
                val lp = binding.ivBox.layoutParams as ConstraintLayout.LayoutParams
                lp.width = padding
                lp.height = padding
                binding.ivBox.layoutParams = lp
            }

            Size.BIG -> {
                binding.tvSmall.setBackgroundResource(R.drawable.bg_trans)
                binding.tvMid.setBackgroundResource(R.drawable.bg_trans)
                binding.tvBig.setBackgroundResource(R.drawable.bg_corner_2effffff_15)
                // Stops the blinking before the front sight is hidden.
                binding.ivFrontSight.clearAnimation()
                binding.ivBox.setVisibleOrInvisible(false)
                binding.mask.setVisibleOrInvisible(false)
                if (mCurrentStatus != Status.Locked) {
                    binding.ivFrontSight.setVisibleOrGone(false)
                }
                val padding = AutoSizeUtils.dp2px(context, 18f)
                val lp = binding.ivBox.layoutParams as ConstraintLayout.LayoutParams
                lp.width = padding
                lp.height = padding
                binding.ivBox.layoutParams = lp
            }
        }
    }

    /**
     * Shared retry path for a recognizer miss, an empty code or a failed lookup, posted to the UI
     * thread. Unless canceled, it resets tracking, arms the timeout if it is not already pending
     * and captures again; once the user has scrolled it stops the timer and locks instead. A
     * pending cancel is only consumed.
     */
    private fun continueRecognize() {
        binding.tvDes.post {
            if (!isCanceling) {
                log("word:空")
                if (!isScrolled) initValue()
                sendFailedMessage()
                if (!isScrolled) {
                    log("tp 3")
                    vm?.takePicture()
                } else {
                    log("scroll 3")
                    handler.removeMessages(CANCEL_WHAT)
                    handleStatusChanged()
                }
            } else isCanceling = false
        }
    }

    /**
     * Maps the on-screen box onto photo pixels: ratio is bitmap width over
     * ROUND_RECT_COVER_VIEW_WIDTH, the crop is square and horizontally centered, and the top
     * offset is 40dp times ratio. With a 1080 px photo, a cover width of 540 and a 200 px box:
     * ratio 2, crop width 400, left (1080 - 400) / 2 = 340. The crop is saved to a new temp file
     * that the caller deletes.
     */
    private fun getPartImage(filepath: String): String {
        if (mSelectSize == Size.BIG) return filepath
        val padding = binding.ivBox.width
        val topPadding = ConvertUtils.dp2px(40f)
        val bm = BitmapLoader.decodeFile(filepath)!!
        val ratio = bm.width.toFloat() / BorderUtils.ROUND_RECT_COVER_VIEW_WIDTH
        val leftRatio = bm.width.toFloat()
        val leftPx = ((leftRatio - padding * ratio) / 2).toInt()
        val widthPx = (padding * ratio).toInt()
        val topLeftRatio = (topPadding * ratio).toInt()
        // The final true makes ImageUtils.clip recycle the decoded source bitmap.
        val cb = ImageUtils.clip(bm, leftPx, topLeftRatio, widthPx, widthPx, true)
        val tempImageFileNameWithPath = PathUtils.genTempImagePath()
        BitmapSaver.save(tempImageFileNameWithPath, cb)
        return tempImageFileNameWithPath
    }

    /**
     * Transition table: idle goes to recognizing, locked goes to recognizing, and recognizing goes
     * to idle when canceling or to locked otherwise.
     */
    private fun handleStatusChanged() {
        when (mCurrentStatus) {
            Status.IDLE -> {
                toRecognizingStatus()
            }

            Status.RECOGNIZING -> {
                if (isCanceling) {
                    toIdleStatus()
                } else {
                    toLockedStatus()
                }
            }

            Status.Locked -> {
                toRecognizingStatus()
            }
        }
    }

    /**
     * Loads the zipped Lottie animation from assets into the voice animation view on an infinite
     * loop; runCatching swallows an asset open failure, leaving that view without an animation.
     */
    private fun initLottie() {
        kotlin.runCatching {
            LottieCompositionFactory.fromZipStream(
                ZipInputStream(context.assets.openFd(LOTTIE_PLAY).createInputStream()),
                null
            ).addListener { composition ->
                if (null == composition) return@addListener
                binding.layoutDialog.lvVoice.apply {
                    setComposition(composition)
                    repeatCount = ValueAnimator.INFINITE
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // Fades 1 to 0.05 and back over 1000 ms each way, effectively forever.
        mAlpha1An.repeatMode = Animation.REVERSE
        mAlpha1An.duration = 1000
        mAlpha1An.repeatCount = Int.MAX_VALUE

        binding.ivHelp.setOnClickListener {
            mAction?.invoke()
        }

        binding.gesture.apply {
            setAutoHide(false)
            setSeekBarVisible(true)
            setShowBubble(true)

            // Starting zoom progress; later changes are pushed into vm.cameraRatio.
            setProgress(2f)
            setOnRatioChangeListener {
                vm?.cameraRatio?.value = it
            }
        }

        // The main button acts by state, reporting status 1 to start, 2 to cancel and 3 to
        // re-recognize.
        binding.tvRarelyBtn.setOnClickListener {
            when (mCurrentStatus) {
                Status.IDLE -> {
                    reportToAll(
                        EventReportAllUtils.Moudle.bottom_view,
                        EventReportAllUtils.Name.rarely_rec,
                        hashMapOf(Pair("status", 1))
                    )
                    //开始识别时先检查网络
                    if (NetworkUtils.isConnected()) {
                        //网络检测通过后再震动
                        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(50)
                        handleStatusChanged()
                    } else {
                        ToastInstanceUtils.showToast(
                            StringUtils.getString(R.string.no_network_please_check)
                        )
                    }
                }

                Status.RECOGNIZING -> {
                    reportToAll(
                        EventReportAllUtils.Moudle.bottom_view,
                        EventReportAllUtils.Name.rarely_rec,
                        hashMapOf(Pair("status", 2))
                    )
                    // Removes the pending timeout first so it cannot toast after the user has
                    // already canceled.
                    handler.removeMessages(CANCEL_WHAT)
                    isCanceling = true
                    handleStatusChanged()
                }

                Status.Locked -> {
                    reportToAll(
                        EventReportAllUtils.Moudle.bottom_view,
                        EventReportAllUtils.Name.rarely_rec,
                        hashMapOf(
                            Pair("status", 3)
                        )
                    )
                    // Drops the locked result before a new recognizing round.
                    mRarelyCharResultBean = null
                    handleStatusChanged()
                }
            }
        }

        // Returns false so the scroll view still handles the touch; this only records that the
        // user scrolled real overflow while recognizing.
        binding.layoutDialog.sl.setOnTouchListener { v, event ->
            if (mCurrentStatus == Status.RECOGNIZING) {
                if (binding.layoutDialog.sl.getChildAt(0).height > binding.layoutDialog.sl.height) {
                    log("滑动了")
                    isScrolled = true
                }
            }
            false
        }

        // selectSize ignores tab taps unless the state is idle.
        binding.tvSmall.setOnClickListener {
            reportToAll(EventReportAllUtils.Moudle.sceen_bar, EventReportAllUtils.Name.rarely_small)
            selectSize(Size.SMALL)
        }
        binding.tvMid.setOnClickListener {
            reportToAll(EventReportAllUtils.Moudle.sceen_bar, EventReportAllUtils.Name.rarely_mid)
            selectSize(Size.MID)
        }
        binding.tvBig.setOnClickListener {
            reportToAll(EventReportAllUtils.Moudle.sceen_bar, EventReportAllUtils.Name.rarely_large)
            selectSize(Size.BIG)
        }
        binding.layoutDialog.ivVoice.setOnClickListener {
            reportToAll(
                EventReportAllUtils.Moudle.dialog,
                EventReportAllUtils.Name.rarely_play,
                hashMapOf(Pair("status", 1))
            )
            ttsPlay()
        }
        binding.layoutDialog.lvVoice.setOnClickListener {
            reportToAll(
                EventReportAllUtils.Moudle.dialog,
                EventReportAllUtils.Name.rarely_play,
                hashMapOf(Pair("status", 2))
            )
            stopPlay()
        }
    }

    /**
     * Only acts once the engine reports it is initialized, then restores the static voice icon.
     */
    fun stopPlay() {
        if (mTtsService.isInitialized()) {
            mTtsService.stop()
            stopPlayState(true)
        }
    }

    private fun log(msg: String) {
        BuildInfo.isDebug()
    }

    /**
     * Wraps an event as EventReportAll on page "capture" with the shared traceId; a null module is
     * sent as an empty name.
     */
    private fun reportToAll(
        module: EventReportAllUtils.Moudle?,
        name: EventReportAllUtils.Name,
        attributes: HashMap<String, Any> = hashMapOf()
    ) {
        EventReportAllUtils.instance.run {
            report(
                EventReportAll(
                    page = "capture",
                    name = name.name,
                    module = module?.name ?: "",
                    traceId = EventReportAllUtils.traceId,
                    attributes = attributes
                )
            )
        }
    }

    //获取word接口返回的数据
    private fun requestDetail(code: String) {
        // Builds two texts from the lookup: every pronunciation followed by a space, and numbered
        // explanations. For two pronunciations p1 with explanations [a, b] and p2 with [c], the
        // result is "p1 p2 " and "1.p1: ①a ②b\n2.p2: c".
        mCall = ApiPublicService.searchWord(code,
            object : SimpleCallback<WordDetailBean> {
                override fun onSuccess(bean: RetrofitResult<WordDetailBean>) {
                    val detailBean = bean.data
                    val sb = StringBuilder()
                    val explainBuilder = StringBuilder()
                    detailBean?.apply {
                        sb.apply {
                            for (i in paraphrase.indices) {
                                val p = paraphrase[i]
                                append(p.pronunciation).append(" ")
                                // Entry numbers such as "1." appear only when the character has
                                // more than one pronunciation.
                                if (paraphrase.size > 1) explainBuilder.append("${i + 1}.")
                                explainBuilder.append(p.pronunciation).append(": ")
                                val explainSize = p.explain.size
                                for (j in 0 until explainSize) {
                                    //p.explain中有多个解释的情况下
                                    if (p.explain.size > 1) {
                                        if (j > 0) {
                                            explainBuilder.append(" ")
                                        }
                                        // After the fiftieth marker the rest of that
                                        // pronunciation's explanations become a single "...".
                                        if (j >= numList.size) {
                                            explainBuilder.append("...")
                                            break
                                        }
                                        explainBuilder.append(numList[j])
                                    }
                                    explainBuilder.append(p.explain[j])
                                }
                                //多个读音之间需要换行
                                if (i != paraphrase.size - 1) {
                                    explainBuilder.append("\n")
                                }
                            }
                        }
                        val pronunciation = sb.toString()
                        // Takes the first entry of each base_info list.
                        val bushou = base_info.部首[0]
                        val bihua = base_info.笔画[0]
                        val zixing = base_info.字形[0]
                        val wubi = base_info.五笔[0]
                        // Stored even when the explanation is empty; only a non-empty explanation
                        // is shown.
                        mRarelyCharResultBean = RarelyCharResultBean(
                            code,
                            pronunciation,
                            bushou,
                            bihua,
                            zixing,
                            wubi,
                            explainBuilder.toString()
                        )
                    }
                    // A pending cancel drops this result. Otherwise an empty explanation counts as
                    // a miss (reset, arm timeout), a non-empty one stops the timer and shows the
                    // dialog unless the user is scrolling it; then either the next capture starts
                    // or, if scrolled, the state locks.
                    if (!isCanceling) {
                        if (explainBuilder.toString().isEmpty()) {
                            log("word:空1")
                            if (!isScrolled) initValue()
                            sendFailedMessage()
                        } else {
                            handler.removeMessages(CANCEL_WHAT)
                            //显示dialog
                            if (!isScrolled) {
                                showResultDialog()
                            }
                        }
                        if (!isScrolled) {
                            log("tp 2")
                            vm?.takePicture()
                        } else {
                            log("scroll 2")
                            handler.removeMessages(CANCEL_WHAT)
                            handleStatusChanged()
                        }
                    } else {
                        isCanceling = false
                    }
                }

                // Lookup failures take the same retry path as recognition misses.
                override fun onFailure(errorCode: Int, errorMessage: String) {
                    continueRecognize()
                }
            })
    }

    /**
     * Size changes are accepted only while idle and only for a different size.
     */
    private fun selectSize(size: Size) {
        if (size != mSelectSize && mCurrentStatus == Status.IDLE) {
            mSelectSize = size
            changeSelectStatus()
        }
    }

    /**
     * A no-op while locked, so the locked result and dialog survive; otherwise it clears repeat
     * tracking, hides the result dialog and shows the zoom seek bar.
     */
    fun initValue() {
        if (mCurrentStatus != Status.Locked) {
            mCount.set(0)
            mLastCode = ""
            isScrolled = false
            binding.layoutDialog.root.visibility = INVISIBLE
            binding.gesture.setSeekBarVisible(true)
        }
    }

    /**
     * Arms the timer only if none is pending, so the 8000 ms run from the first miss and later
     * misses do not extend it; a found result removes the message.
     */
    private fun sendFailedMessage() {
        if (!handler.hasMessages(CANCEL_WHAT)) {
            val message = Message.obtain()
            message.what = CANCEL_WHAT
            handler.sendMessageDelayed(message, 8000)
        }
    }

    /**
     * Caps the result scroll view so it fits inside the mask: mask height minus the dialog's top,
     * minus the scroll view's top within the dialog, minus 36dp. It reads laid-out positions, so
     * it needs a completed layout.
     */
    private fun setScrollViewMaxHeight() {
        val maxHeight =
            binding.mask.height - binding.layoutDialog.root.top - binding.layoutDialog.sl.top - ConvertUtils.dp2px(
                36f
            )
        val params = binding.layoutDialog.sl.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintMaxHeight = maxHeight
        binding.layoutDialog.sl.layoutParams = params
    }

    /**
     * Swaps the static voice icon for the looping animation.
     */
    internal fun startPlayState() {
        binding.layoutDialog.ivVoice.setVisibleOrInvisible(false)
        binding.layoutDialog.lvVoice.apply {
            setVisibleOrGone(true)
            playAnimation()
        }
    }

    /**
     * Hides the playing animation and cancels it if running; ivVoiceShow decides whether the
     * static icon is visible or only invisible.
     */
    internal fun stopPlayState(ivVoiceShow: Boolean) {
        binding.layoutDialog.ivVoice.setVisibleOrInvisible(ivVoiceShow)
        binding.layoutDialog.lvVoice.apply {
            setVisibleOrGone(false)
            if (isAnimating) cancelAnimation()
        }
    }

    /**
     * Cancels any pending word search, resets tracking, restores the box and texts, stops the dots
     * ticker and silences speech; isCanceling is left as it is so an in-flight result can consume
     * it.
     */
    private fun toIdleStatus() {
        mCurrentStatus = Status.IDLE
        mCall?.apply {
            if (!isCanceled) cancel()
        }
        initValue()
        binding.ivBox.setBackgroundResource(R.drawable.camera_rarely_char_box)
        binding.ivFrontSight.clearAnimation()
        if (mSelectSize != Size.BIG) {
            binding.ivFrontSight.visibility = VISIBLE
        }
        binding.tvDes.apply {
            removeCallbacks(mRunnable)
            text = context.getString(R.string.camera_rarely_recognition_title)
        }
        binding.tvRarelyBtn.apply {
            setBackgroundResource(R.drawable.bg_rarely_btn)
            text = context.getString(R.string.camera_rarely_recognition_start)
        }
        stopPlayState(false)
        mTtsService.stop()
    }

    /**
     * Nothing here asks for a new picture, so the capture loop ends; the box switches to its lock
     * drawable and the voice icon is shown so the result can be played.
     */
    private fun toLockedStatus() {
        mCurrentStatus = Status.Locked
        binding.tvDes.apply {
            text = context.getString(R.string.camera_rarely_recognition_result_lock)
            removeCallbacks(mRunnable)
        }
        binding.tvRarelyBtn.apply {
            text = context.getString(R.string.camera_rarely_recognition_re_recognition)
            setBackgroundResource(R.drawable.bg_rarely_re_btn)
        }
        binding.ivFrontSight.clearAnimation()
        binding.ivFrontSight.visibility = GONE
        binding.ivBox.setBackgroundResource(R.drawable.camera_rarely_char_lock)
        stopPlayState(true)
    }

    @SuppressLint("SetTextI18n")
    private fun toRecognizingStatus() {
        mCurrentStatus = Status.RECOGNIZING
        isCanceling = false
        initValue()
        binding.ivBox.setBackgroundResource(R.drawable.camera_rarely_char_box)
        binding.tvDes.apply {
            text = "${context.getString(R.string.camera_rarely_recognition_loading)}."
            post(mRunnable)
        }
        binding.tvRarelyBtn.apply {
            text = context.getString(R.string.camera_rarely_recognition_cancel)
            setBackgroundResource(R.drawable.bg_rarely_btn)
        }
        if (mSelectSize != Size.BIG) {
            // The blink runs only when the box is visible, which excludes BIG.
            binding.ivFrontSight.startAnimation(mAlpha1An)
        }
        stopPlayState(false)
        mTtsService.stop()
        log("tp 5")
        // First capture of the round; later captures come from the result paths.
        vm?.takePicture()
    }

    /**
     * Joins eleven dialog text views in a fixed order, each ended with "。" to give a pause, and
     * speaks them with FLUSH so any current speech is replaced.
     */
    private fun ttsPlay() {
        val charContent = "${binding.layoutDialog.tvChar.text}。"
        val char1 = "${binding.layoutDialog.tv1.text}。"
        val radicals = "${binding.layoutDialog.tvRadicals.text}。"
        val radicals2 = "${binding.layoutDialog.tv2.text}。"
        val stroke = "${binding.layoutDialog.tvStroke.text}。"
        val stroke3 = "${binding.layoutDialog.tv3.text}。"
        val structure = "${binding.layoutDialog.tvStructure.text}。"
        val structure4 = "${binding.layoutDialog.tv4.text}。"
        val wubi = "${binding.layoutDialog.tvWubi.text}。"
        val wubi5 = "${binding.layoutDialog.tv5.text}。"
        val explain = "${binding.layoutDialog.tvExplain.text}。"

        mTtsService.speak(
            "${charContent}${char1}${radicals}${radicals2}${stroke}${stroke3}${structure}${structure4}${wubi}${wubi5}${explain}",
            QueueMode.FLUSH,
            RARELY_UTTERANCE_ID
        )
    }

    /**
     * 在后台线程中裁剪取景框区域并识别生僻字
     */
    fun recognizeImage(filepath: String) {
        // Worker-thread pipeline: crop, recognize, delete the photo and the crop, then branch. A
        // repeat of the last code only counts and never looks the code up again, a new code resets
        // the count and starts a lookup, and any error or empty result goes to continueRecognize.
        singleExecutor.execute {
            val imgPath = getPartImage(filepath)
            val fromImageBytes =
                RsalgorithmApi.getInstance()
                    .rarelyCharacter(imgPath)
            FileUtils.delete(filepath)
            FileUtils.delete(imgPath)
            // Parses JSON only when the recognizer reports error code 0 with a non-empty result.
            if (fromImageBytes.errorcode == 0 && fromImageBytes.result != "") {
                val bean = GsonUtils.fromJson(fromImageBytes.result, RarelyCharBean::class.java)
                if (bean.code != "") {
                    log("word:${bean.code}")
                    if (mLastCode == bean.code) {
                        mCount.incrementAndGet()
                        log("第${mCount}次")
                        // State and the view model are touched only on the UI thread.
                        ThreadUtils.runOnUiThread {
                            if (isCanceling) {
                                isCanceling = false
                            } else if (mCount.get() < MAX_COUNT && !isScrolled) {
                                log("tp 4")
                                vm?.takePicture()
                            } else {
                                if (isScrolled) {
                                    log("scroll 4")
                                }
                                handler.removeMessages(CANCEL_WHAT)
                                handleStatusChanged()
                            }
                        }
                        // Skips the lookup for a code that is already displayed.
                        return@execute
                    } else {
                        mCount.set(0)
                        mLastCode = bean.code
                    }
                    // The lookup is started from the worker thread; its callback applies the
                    // cancel check again.
                    if (!isCanceling) {
                        requestDetail(bean.code)
                    } else {
                        isCanceling = false
                    }
                } else continueRecognize()
            } else continueRecognize()
        }
    }

    /**
     * From recognizing this behaves like the cancel button; from any other state it goes straight
     * to idle, which also clears a locked result.
     */
    fun reset() {
        if (mCurrentStatus == Status.RECOGNIZING) {
            handler.removeMessages(CANCEL_WHAT)
            isCanceling = true
            handleStatusChanged()
        } else {
            toIdleStatus()
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Keeps the mask's hole on the box's current bounds after each layout, so resizing the box
        // moves the hole; BIG skips it because the mask is hidden.
        if (mSelectSize != Size.BIG) {
            binding.mask.setClipRect(
                RectF(
                    binding.ivBox.left.toFloat(),
                    binding.ivBox.top.toFloat(),
                    binding.ivBox.right.toFloat(),
                    binding.ivBox.bottom.toFloat()
                )
            )
        }
    }

    /**
     * Repeats the lookup for the last recognized code, only while recognizing.
     */
    fun restore() {
        if (mCurrentStatus == Status.RECOGNIZING) {
            requestDetail(mLastCode)
        }
    }

    /**
     * Sizes the bottom container and ends the mask at its top, then aligns the help icon's right
     * margin to the cover view's edge plus 14dp.
     */
    fun setBottomHeight(height: Int) {
        binding.flBottom.updateLayoutParams {
            this.height = height
        }
        binding.mask.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToTop = R.id.fl_bottom
        }


        binding.ivHelp.updateLayoutParams<ConstraintLayout.LayoutParams> {
            setMargins(
                leftMargin,
                topMargin,
                (ScreenUtils.getScreenWidth() - BorderUtils.ROUND_RECT_COVER_VIEW_WIDTH) / 2 + ConvertUtils.dp2px(
                    14f
                ),
                bottomMargin
            )
        }

        // Half the spare screen width; for example a 1080 px screen and a 1000 px cover width give
        // a 40 px margin on each side of the zoom control.
        val leftMargin = (ScreenUtils.getScreenWidth() - BorderUtils.ROUND_RECT_COVER_VIEW_WIDTH) / 2
        binding.gesture.updateLayoutParams<ConstraintLayout.LayoutParams> {
            setMargins(leftMargin, topMargin, leftMargin, bottomMargin)
        }

        // Posted so the scroll cap is computed after the new margins and heights are laid out.
        binding.mask.post {
            setScrollViewMaxHeight()
        }
    }

    /**
     * Fills the dialog from mRarelyCharResultBean, shows it and hides the zoom seek bar until
     * initValue restores it.
     */
    fun showResultDialog() {
        binding.layoutDialog.apply {
            tvChar.text = mRarelyCharResultBean?.char
            tvPronunciation.text = mRarelyCharResultBean?.pronunciation
            tvRadicals.text = mRarelyCharResultBean?.radicals
            tvStroke.text = mRarelyCharResultBean?.stroke
            tvStructure.text = mRarelyCharResultBean?.structure
            tvWubi.text = mRarelyCharResultBean?.Wubi
            tvExplain.text = mRarelyCharResultBean?.explain
            root.visibility = VISIBLE
            setScrollViewMaxHeight()
        }
        binding.gesture.setSeekBarVisible(false)

    }

    fun setHelpClick(action: () -> Unit) {
        mAction = action
    }

    fun setViewModel(vm: OcrCameraViewModel) {
        this.vm = vm
    }

    enum class Size {
        SMALL,
        MID,
        BIG
    }

    /**
     * mCurrentStatus holds one of these three objects, and handleStatusChanged maps each one to
     * its next state.
     */
    sealed class Status {
        data object IDLE : Status()
        data object Locked : Status()
        data object RECOGNIZING : Status()
    }

    companion object {
        /**
         * Number of repeats of the same code that locks the result.
         */
        private const val MAX_COUNT = 2
        /**
         * Message id of the 8-second timeout.
         */
        private const val CANCEL_WHAT = 1000
        private const val LOTTIE_PLAY = "rarely_char_play.zip"
        private const val RARELY_UTTERANCE_ID = "rarely_char_content"
    }
}
