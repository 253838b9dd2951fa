/*
 * Runs a camera preview screen that hands camera work to HwCamera and draws document-border
 * detection, a zoom gesture layer and a spirit-level bubble over the preview. newInstance writes
 * the camera data as JSON to a temp file and puts only that file name, plus size values, into the
 * arguments bundle. Lazy properties read these back on first use. onViewCreated binds the preview,
 * connects the shared view model's LiveData to zoom, lens, gesture and sensor views, and
 * initialises the view model from the decoded data. Camera callbacks set isCameraReady, which
 * decides whether lens changes are applied or retried later.
 */
package com.lornera.app.views.camera.child

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Vibrator
import android.util.Size
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.Gson
import com.gardanex.scanner.camera.HwCamera
import com.gardanex.scanner.camera.utils.YuvImageUtils
import com.lornera.app.R
import com.lornera.app.databinding.DelegateScanCameraBinding
import com.lornera.app.global.AppSetting
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.camera.contract.BoxDetection
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.common.app.AppConfigs
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.bean.BoxDetectionResult
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.TimeUtils
import com.lornera.rsalgorithm.RsalgorithmApi
import com.ralrotra.rsaapi.RsDripResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * As the HwCamera callback, onSuccess and onError switch to the main thread and set isCameraReady.
 * The cameraMode observer reads that flag before it calls setLensFacing.
 */
class ScanCameraDelegate : BaseBindingDelegate<DelegateScanCameraBinding>(), HwCamera.CameraCallback {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and the lazy properties,
     * which read them.
     */
    companion object {
        private const val TAKE_PIC_WIDTH = "pic_width"
        private const val TAKE_PIC_HEIGHT = "pic_height"
        private const val TAKE_PIC_SCALE_W = "TAKE_PIC_SCALE_W"
        private const val TAKE_PIC_SCALE_H = "TAKE_PIC_SCALE_H"
        private const val TAKE_LAYOUT_W = "TAKE_LAYOUT_W"
        private const val TAKE_LAYOUT_H = "TAKE_LAYOUT_H"
        private const val OCR_CAMERA_DATA = "OCR_CAMERA_DATA"

        private const val Debug = "debug"

        /**
         * ocrCameraData does not go into the bundle. It is serialised with GsonUtils, saved under
         * a name made from the current time, and only the returned file name is stored.
         * mOcrCameraData later reads and parses that file. debug defaults to true.
         */
        @JvmStatic
        fun newInstance(
            debug: Boolean = true,
            pic_width: Int,
            pic_height: Int,
            sW: Int,
            sH: Int,
            width: Int,
            height: Int,
            ocrCameraData: OcrCameraDataImpl,
        ): ScanCameraDelegate {
            val fragment = ScanCameraDelegate()
            val dataFileName = FileUtils.saveToFile(
                TimeUtils.nowInNumberOnly(),
                FileUtils.getTransferTempFilePath("ScanCameraDelegate"),
                GsonUtils.toJson(ocrCameraData)
            )

            val args = Bundle().apply {
                putBoolean(Debug, debug)
                putInt(TAKE_PIC_WIDTH, pic_width)
                putInt(TAKE_PIC_HEIGHT, pic_height)
                putInt(TAKE_PIC_SCALE_W, sW)
                putInt(TAKE_PIC_SCALE_H, sH)
                putInt(TAKE_LAYOUT_W, width)
                putInt(TAKE_LAYOUT_H, height)
                putString(OCR_CAMERA_DATA, dataFileName)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The literal fallbacks apply only when arguments is null. If the bundle exists but lacks a
     * key, Bundle.getInt returns 0 instead.
     */
    internal val picWidth by lazy { arguments?.getInt(TAKE_PIC_WIDTH) ?: 3264 }
    internal val picHeight by lazy { arguments?.getInt(TAKE_PIC_HEIGHT) ?: 2448 }

    /**
     * A scaleW of 9 becomes mode flag 1 when hwCamera is built. Any other value gives 0.
     */
    internal val scaleW by lazy { arguments?.getInt(TAKE_PIC_SCALE_W) ?: 3 }
    internal val scaleH by lazy { arguments?.getInt(TAKE_PIC_SCALE_H) ?: 4 }

    internal val layoutW by lazy { arguments?.getInt(TAKE_LAYOUT_W) ?: ScreenUtils.getScreenWidth() }
    /**
     * Integer division happens before the multiply. A 1080 px screen gives 1080 / 3 * 4 = 1440.
     */
    internal val layoutH by lazy { arguments?.getInt(TAKE_LAYOUT_H) ?: ScreenUtils.getScreenWidth() / 3 * 4 }

    /**
     * Decoded once from the file named in the arguments. onViewCreated then changes the decoded
     * object (flashApply, source) before handing it to the view model.
     */
    private val mOcrCameraData: OcrCameraDataImpl by lazy {
        val fileName = arguments?.getString(OCR_CAMERA_DATA)
        val txtData = fileName?.let { FileUtils.readTxt(it) }
        GsonUtils.fromJson(
            txtData,
            OcrCameraDataImpl::class.java
        )
    }

    /**
     * Only one callback is held, so a later getPreviewViewWidth call replaces an earlier one.
     * viewReSize invokes it.
     */
    private var previewViewWidthCallback: ((Int) -> Unit)? = null

    @Volatile
    var oneTime: Long = 0

    @Volatile
    internal var twoTime: Long = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * The camera is released before super.onDestroy. The orientation listener is turned off
     * afterwards.
     */
    override fun onDestroy() {
        hwCamera.onDestroyView()
        super.onDestroy()
        myOrientationEventListener.disable()
    }

    /**
     * Unregisters whatever sensor listener sensor() last registered. The reference may still be
     * null.
     */
    override fun onDetach() {
        super.onDetach()
        sManager?.unregisterListener(mySensorEventListener)
    }

    /**
     * Clears the ready flag, so cameraMode changes are re-posted instead of applied. It then shows
     * an error dialog whose listener gets this delegate.
     */
    override fun onError(code: Int, msg: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            isCameraReady = false
            CommonPromptDialog.show(
                requireContext(),
                detail = msg,
                sureBtnText = requireContext().getString(R.string.camera_error_dialog_button),
                callback = ScanErrorDialogListener(this@ScanCameraDelegate)
            )
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onStart() {
        super.onStart()
        // Listening starts only on devices that report they can detect orientation. Otherwise the
        // listener is kept disabled.
        if (myOrientationEventListener.canDetectOrientation())
            myOrientationEventListener.enable()
        else
            myOrientationEventListener.disable()
    }

    /**
     * Marks the camera ready. OnPreDrawRunnable is deferred to the next pre-draw of viewFinder, so
     * it runs once that view is about to draw after layout.
     */
    override fun onSuccess() {
        lifecycleScope.launch(Dispatchers.Main) {
            isCameraReady = true
            OneShotPreDrawListener.add(binding.viewFinder) {
                val useCaseGroup = OnPreDrawRunnable(binding.viewFinder, this@ScanCameraDelegate)
                useCaseGroup.run()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The preview is bound before any observer is registered, so the lazy hwCamera is created
        // here on first access.
        hwCamera.bindPreview(view, binding.viewFinder, lifecycleScope, this, this)

        arguments?.apply {
            debug = getBoolean(Debug)
        }

        // The detection flag goes to setStartBoxDetection in a coroutine. Turning detection off
        // hides both the overlay and the hint. Turning it on shows only the overlay; the hint
        // stays as showBoxDetectionRes leaves it.
        mViewModel.startBoxDetectionEvent.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                setStartBoxDetection(it)
            }
            if (!it) {
                binding.boxPrediction.visibility = View.GONE
                binding.mTvHint.visibility = View.GONE
            } else {
                binding.boxPrediction.visibility = View.VISIBLE
            }
        }
        // Keeps the zoom slider position and the camera zoom in step with the view model ratio.
        mViewModel.cameraRatio.observe(viewLifecycleOwner) {
            binding.gesture.setProgress(it)
            hwCamera.setZoomRatio(it)
        }
        mViewModel.showGestureZoomViewObservable.observe(viewLifecycleOwner) {
            if (it) binding.gesture.visibility = View.VISIBLE else binding.gesture.visibility = View.GONE
        }
        mViewModel.gestureViewAutoHide.observe(viewLifecycleOwner) {
            if (it) {
                binding.gesture.apply {
                    setSeekBarVisible(false)
                    setAutoHide(true)
                    setShowBubble(false)
                }
            } else {
                binding.gesture.apply {
                    setSeekBarVisible(true)
                    setShowBubble(true)
                    setAutoHide(false)
                }
            }
        }
        // Mode 1 selects lens facing 1, and any other mode selects 0.
        mViewModel.cameraMode.observe(viewLifecycleOwner) {
            val lensFacing = when (it) {
                1 -> {
                    1
                }
                else -> {
                    0
                }
            }
            if (isCameraReady) {
                hwCamera.setLensFacing(lensFacing)
            } else {
                // camera not bound yet: re-post the mode after a short delay
                binding.root.postDelayed({
                    // Assigning the same value notifies observers again. The observer therefore
                    // retries every 200 ms until onSuccess marks the camera ready.
                    mViewModel.cameraMode.value = it
                }, 200L)
            }
        }
        // true registers the sensors through sensor(). false unregisters the listener and hides
        // the level view on the main thread.
        mViewModel.continuousSensorLive.observe(viewLifecycleOwner) {
            if (it) sensor()
            else {
                sManager?.unregisterListener(mySensorEventListener)
                lifecycleScope.launch(Dispatchers.Main) {
                    hideLySensor()
                }
            }
        }
        // LiveData observers fire only once the view lifecycle is started. Because of that,
        // sManager is already set by the time the continuousSensorLive observer calls sensor().
        sManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        binding.mTvHint.visibility = View.GONE
        // Zoom is always applied. The ratio is also saved under "pptCameraRatioRecord" when
        // purposeCollectMode is 7000.
        binding.gesture.setOnRatioChangeListener {
            if (7000 == mViewModel.purposeCollectMode.get()) {
                MmkvSingle.encode("pptCameraRatioRecord", it)
            }
            hwCamera.setZoomRatio(it)
        }
        // Only single taps do anything: they focus at the tap point. The other gesture callbacks
        // return false or do nothing.
        binding.gesture.setGestureDetector(GestureDetector(requireContext(), object : GestureDetector.OnGestureListener {
            override fun onDown(e: MotionEvent): Boolean {
                return false
            }

            override fun onShowPress(e: MotionEvent) {

            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                focus(e.x, e.y)
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent) {

            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                return false
            }
        }))

        // flashApply is forced to 0 for every source except 4.
        if (mOcrCameraData.source != 4) {
            mOcrCameraData.flashApply = 0
        }

        // When switchEnable is 1, the view model is initialised and the activity's mode adapter is
        // attached. The attach is posted so it runs after the RecyclerView's pending layout.
        if (mOcrCameraData.switchEnable != null && mOcrCameraData.switchEnable == 1) {
            mViewModel.initData(mOcrCameraData)
            val geActivity = getActivity()
            if (geActivity is OcrCameraActivity) {
                geActivity.vb.layoutBottom.rvTypePoint.post {
                    geActivity.mOcrCameraModelAdapter.attachToRecycleView(
                        geActivity.vb.layoutBottom.rvTypePoint,
                        mOcrCameraData.purpose,
                        mOcrCameraData.source
                    )

                    // ACTION_DOWN, MOVE and POINTER_DOWN mark the list busy. ACTION_UP and
                    // POINTER_UP mark it idle.
                    geActivity.vb.layoutBottom.rvTypePoint.setOnTouchListener { v, event ->
                        when (event?.action) {
                            MotionEvent.ACTION_DOWN -> {
                                mViewModel.firstLevelFuncRvIdleStateObservable.set(false)
                            }

                            MotionEvent.ACTION_UP -> {
                                mViewModel.firstLevelFuncRvIdleStateObservable.set(true)
                            }

                            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_DOWN -> {
                                mViewModel.firstLevelFuncRvIdleStateObservable.set(false)
                            }

                            MotionEvent.ACTION_POINTER_UP -> {
                                mViewModel.firstLevelFuncRvIdleStateObservable.set(true)
                            }
                        }

                        // consume the touch while box detection is not allowed
                        if (mViewModel.allowBoxDetectionEvent.value == false) {
                            // A listener that returns true keeps the event from the RecyclerView's
                            // own touch handling. Scrolling is blocked while
                            // allowBoxDetectionEvent is false.
                            true
                        } else
                            false
                    }
                }
            }
        } else {
            // 重置状态
            mViewModel.createResetSpecialStatus(mOcrCameraData)
            // Sources 6, 4 and 7, and purpose 15000, take the restore path. Sources 6 and 4 are
            // rewritten to 1 first. Source 4 therefore reaches initData as source 1 with its
            // flashApply kept.
            if (mOcrCameraData.source == 6
                || mOcrCameraData.source == 4
                || mOcrCameraData.source == 7
                || mOcrCameraData.purpose == 15000
            ) {
                if (mOcrCameraData.source == 6
                    || mOcrCameraData.source == 4
                ) {
                    mOcrCameraData.source = 1
                }

                mViewModel.initData(mOcrCameraData)
                val imgBoxDetections = mOcrCameraData.imgBoxDetections
                // Saved detections are replayed into the view model only when the list is
                // non-empty.
                if (!imgBoxDetections.isNullOrEmpty()) {
                    mViewModel.recoverData(mOcrCameraData.imgBoxDetections!!)
                }
            } else {
                mViewModel.initData(mOcrCameraData)
            }
        }
    }

    /**
     * Sets focusBox's translation so that its centre falls on the tap. For a 100 px box tapped at
     * x = 300, translationX is 250. The camera gets the raw tap coordinates.
     */
    private fun focus(ex: Float, ey: Float) {
        // 1 动画显示; 2 调用相机聚焦
        val bx = binding.focusBox.width / 2
        val by = binding.focusBox.height / 2
        val tx = ex - bx
        val ty = ey - by
        hwCamera.focusAt(ex, ey)
        binding.focusBox.translationX = tx
        binding.focusBox.translationY = ty
        binding.focusBox.show()
    }

    /**
     * The width is not returned now. The callback is stored and receives the container width on
     * the next viewReSize.
     */
    fun getPreviewViewWidth(callback: (Int) -> Unit) {
        previewViewWidthCallback = callback
    }

    /**
     * The views are resized first. Then "W*H" and both sides are published to the view model.
     * Finally the camera gets the new size, mode flag 1 when wScale is 9, and the current zoom, or
     * 1.0 if none is set.
     */
    fun resetResolution(
        hdW: Int,
        hdH: Int,
        wScale: Int,
        hScale: Int,
        w: Int,
        h: Int,
    ) {
        viewReSize(wScale, hScale, w, h)
        mViewModel.hdValue.value = "$hdW*$hdH"
        mViewModel.hdW.value = hdW
        mViewModel.hdH.value = hdH
        hwCamera.updateSettings(
            Size(hdW, hdH),
            if (wScale == 9) 1 else 0,
            mViewModel.cameraRatio.value ?: 1.0f
        )
    }

    /**
     * The container is fixed to exactly w by height pixels.
     */
    private fun viewReSize(wScale: Int, hScale: Int, w: Int, height: Int) {
        val layoutParams = binding.constraintLayout.layoutParams
        layoutParams.height = height
        layoutParams.width = w
        binding.constraintLayout.layoutParams = layoutParams

        // preview keeps the requested aspect ratio inside the parent
        val params = ConstraintLayout.LayoutParams(0, 0)
        // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so the preview is pinned to all four
        // parent edges.
        params.leftToLeft = 0
        params.topToTop = 0
        params.rightToRight = 0
        params.bottomToBottom = 0
        // With 0x0 match-constraint size, "h," computes height from width. A 3:4 ratio in a 1080
        // px wide parent gives a 1440 px tall preview.
        params.dimensionRatio = "h,$wScale:$hScale"
        binding.viewFinder.layoutParams = params
        // Reports the requested container width w, not a measured preview width.
        previewViewWidthCallback?.invoke(w)

        // overlays follow the preview bounds
        val boxParams = ConstraintLayout.LayoutParams(0, 0)
        boxParams.leftToLeft = R.id.viewFinder
        boxParams.topToTop = R.id.viewFinder
        boxParams.rightToRight = R.id.viewFinder
        boxParams.bottomToBottom = R.id.viewFinder
        // boxPrediction and, below, gesture are pinned to viewFinder on all sides. Both overlays
        // therefore cover exactly the preview area.
        binding.boxPrediction.layoutParams = boxParams

        val gestureParams = ConstraintLayout.LayoutParams(0, 0)
        gestureParams.leftToLeft = R.id.viewFinder
        gestureParams.topToTop = R.id.viewFinder
        gestureParams.rightToRight = R.id.viewFinder
        gestureParams.bottomToBottom = R.id.viewFinder
        binding.gesture.layoutParams = gestureParams
    }

    /**
     * If the delegate is detached (context is null), the request is dropped and the callback is
     * never invoked.
     */
    fun takePicture(imageSavedCallback: ImageCapture.OnImageCapturedCallback) {
        if (context != null) {
            hwCamera.takePicture(imageSavedCallback)
        }
    }

    internal var isAnalysis = false

    /**
     * Holds the bitmap of the last non-YUV frame. It is replaced on each such frame and not
     * recycled here.
     */
    private var bitmapBuffer: Bitmap? = null

    /**
     * Returns null whenever detection is off. YUV frames also feed the flash prompt. Other formats
     * go straight to detection. A result is parsed from JSON only when the detector reports
     * errorcode 0.
     */
    internal fun onImageAnalysisHandler(image: ImageProxy): BoxDetectionResult? {
        // 不进行检测的时候，只显示不会分析
        if(!mViewModel.startBoxDetectionEventObservable.get()) return null
        if(image.format == ImageFormat.YUV_420_888) {
            // 闪光灯检测
            val bitmap = image.toBitmap()
            val psOfImage = image.image?.planes
            if (psOfImage != null) {
                val initWidth = image.width
                val initHeight = image.height
                // The luma plane is pulled out on the calling thread while the ImageProxy is still
                // valid. Only the blank-state check moves to IO.
                val lumaBuffer = YuvImageUtils.getLumaBuffer(psOfImage, initWidth, initHeight)
                lifecycleScope.launch(Dispatchers.Main) {
                    var flashPrompt = false
                    withContext(Dispatchers.IO) {
                        // updateBlankState writes into the BooleanRef. Its element becomes the
                        // prompt flag, which defaults to false, and is then posted to the view
                        // model on the main thread.
                        flashPrompt = Ref.BooleanRef().also { updateBlankState(it, lumaBuffer, initWidth, initHeight) }.element
                    }
                    mViewModel.flashPromptShowObservable.set(flashPrompt)
                }
            }

            // 检测是否可以进行检测
            if (!mViewModel.startBoxDetectionEventObservable.get()) return null

            val orientation = mViewModel.orientationObservable.value
            // The orientation listener can round up to 360, which is folded to 0. A missing value
            // also becomes 0. For example, a raw 350° reading is rounded to 360 and then sent as
            // 0.
            val orientationDropOut = if (orientation == 360) 0 else orientation ?: 0
            // 文档检测
            val detectionResult = BoxDetection.boxDetection.borderDetector(bitmap, orientationDropOut)
            // The YUV frame's bitmap is recycled right after detection. The other branch keeps its
            // bitmap in bitmapBuffer instead.
            bitmap.recycle()
            return if (detectionResult.errorcode == 0) {
                gson.fromJson(detectionResult.json, BoxDetectionResult::class.java)
            } else {
                null
            }
        } else {
            // 不进行检测的时候，只显示不会分析
            if(!mViewModel.startBoxDetectionEventObservable.get()) return null
            bitmapBuffer = image.toBitmap()
            val orientation = mViewModel.orientationObservable.value
            val orientationDropOut = if (orientation == 360) 0 else orientation ?: 0
            val detectionResult = bitmapBuffer?.let {
                BoxDetection.boxDetection.borderDetector(it, orientationDropOut)
            } ?: RsDripResult()
            return if (detectionResult.errorcode == 0 && detectionResult.json != null) { // 检测成功
                gson.fromJson(detectionResult.json, BoxDetectionResult::class.java)
            } else {
                null
            }
        }
    }

    private var isDetection = false
    /**
     * Runs only while resumed and reads the first document border's coords. With no result or no
     * coords, the hint is cleared and showDetection still runs, so the overlay reflects the empty
     * result.
     */
    internal fun showBoxDetectionRes(width: Int, height: Int, boxDetectionResult: BoxDetectionResult?) {
            lifecycleScope.launchWhenResumed {
                val docBorderList =
                    boxDetectionResult?.let { if (!it.docBorders.isNullOrEmpty()) it.docBorders[0].coords else null }
                if (boxDetectionResult == null || docBorderList == null || docBorderList.isEmpty()) {
                    binding.mTvHint.visibility = View.GONE
                    binding.mTvHint.text = ""
                   binding.boxPrediction.showDetection(width, height, boxDetectionResult)
                    return@launchWhenResumed
                }
                binding.boxPrediction.adjustCoords(width, height, docBorderList)

                // angleCalcu returns the angle at index 0 and a proportion at index 1. They are
                // read in that order below.
                val angleCalculate = RsalgorithmApi.getInstance().angleCalcu(docBorderList.toIntArray(), width, height)
                val angleProportion = angleCalculate[1]
                val angle = angleCalculate[0]

                // Proportion above 0.63 with angle above 13 shows the tilt hint; 0.7 and 20 is one
                // such case. Proportion above 0.63 with angle 13 or less clears the hint.
                // Proportion 0.63 or lower shows the stay-close hint unless purpose is 10000. In
                // that case the hint and overlay are left unchanged.
                if (angleProportion > 0.63) {
                    // 文档倾斜
                    if (angle > 13) {
                        binding.mTvHint.visibility = View.VISIBLE
                        binding.mTvHint.text = AppConfigs.applicationContext.getString(R.string.camera_stay_level_with_the_documentation)
                        binding.boxPrediction.showDetection(width, height, boxDetectionResult)
                    } else {
                        binding.mTvHint.visibility = View.GONE
                        binding.mTvHint.text = ""
                        // 绘制检测区域
                       binding.boxPrediction.showDetection(width, height, boxDetectionResult)
                    }
                } else if (mOcrCameraData.purpose != 10000) {
                    binding.mTvHint.visibility = View.VISIBLE
                    binding.mTvHint.text = AppConfigs.applicationContext.getString(R.string.camera_please_stay_close_to_the_document)
                    isDetection = false
                    binding.boxPrediction.showDetection(width, height, boxDetectionResult)
                }
            }
    }

    /**
     * Runs on the main thread and registers sensors only when the app setting is on and
     * continuousSensorLive is true. Otherwise it just hides the level view.
     */
    private fun sensor() {
        lifecycleScope.launch(Dispatchers.Main) {
            if (AppSetting.isSensorEnabled() && mViewModel.continuousSensorLive.value == true) {
                sManager?.let { manager ->
                    //加速度传感器
                    accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                    //磁场传感器
                    magnetic = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
                    // The previous listener is unregistered before a new one is made, so repeated
                    // calls do not stack registrations.
                    mySensorEventListener?.let { manager.unregisterListener(it) }
                    mySensorEventListener = MySensorEventListener()
                    // The accelerometer reports at game rate and the magnetometer at the slower UI
                    // rate.
                    manager.registerListener(mySensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_GAME)
                    manager.registerListener(mySensorEventListener, magnetic, SensorManager.SENSOR_DELAY_UI)
                }
                binding.lySensor.visibility = View.VISIBLE
            } else {
                binding.lySensor.visibility = View.GONE
            }
        }
    }

    private var mySensorEventListener: MySensorEventListener? = null
    private var sManager: SensorManager? = null

    // 加速度传感器
    private var accelerometer: Sensor? = null
    // 磁场传感器
    private var magnetic: Sensor? = null
    /**
     * Values are cloned because the framework reuses the event's array. Orientation is recomputed
     * only on accelerometer events, using the latest magnetic copy.
     */
    inner class MySensorEventListener : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }

        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                aValues = event.values.clone()
                calculateOrientation()
            }
            if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                mValues = event.values.clone()
            }
        }
    }

    @SuppressLint("WrongConstant")
    fun calculateOrientation() {
        if(AppSetting.isSensorEnabled() && mViewModel.continuousSensorLive.value == true) {
            val values =  floatArrayOf(0f, 0f, 0f)
            val r = FloatArray(16)
            //SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues)旋转矩阵的 R 变量中分别按顺序存储着三个方向矢量的坐标
            SensorManager.getRotationMatrix(r, null, aValues, mValues)
            //接着，我们调用 SensorManager 的 getOrientation() 方法计算出方向角，并将旋转矩阵 R 作为参数传入
            SensorManager.getOrientation(r, values)
            var azimuth = values[0]
            var pitch = values[1]
            var roll = values[2]
            if (Math.toDegrees(pitch.toDouble()) < 45 && Math.toDegrees(pitch.toDouble()) > -45
                && Math.toDegrees(roll.toDouble()) < 45 && Math.toDegrees(roll.toDouble()) > -45
            ) {
                val sensorHeight = binding.lySensor.height
                val sensorWidth = binding.lySensor.width
                val myBubble = binding.pvBubble.bubble
                val bubbleHeight = myBubble.height
                val bubbleWidth = myBubble.width
                // centerX and centerY are the bubble's top-left position when it sits at the
                // centre. With a 300 px view and a 60 px bubble, centerX is 120.
                val centerX = (sensorWidth - bubbleWidth) / 2
                val centerY = (sensorHeight - bubbleHeight) / 2
                // 显示传感器
                binding.lySensor.visibility = View.VISIBLE

                azimuth = Math.toDegrees(azimuth.toDouble()).toFloat()
                pitch = Math.toDegrees(pitch.toDouble()).toFloat()
                roll = Math.toDegrees(-roll.toDouble()).toFloat()
                // Roll drives x and pitch drives y, with roll negated. A tilt of MAX_ANGLE reaches
                // the edge of the travel range. In the 300 px example, 15° of roll gives x = 120 +
                // (15 * 120 / 30) = 180. The result is truncated to Int.
                var x = centerX + (roll * ((sensorWidth - bubbleWidth) / 2) / MAX_ANGLE).toInt()
                var y = centerY + (pitch * ((sensorHeight - bubbleHeight) / 2) / MAX_ANGLE).toInt()
                // 气泡到中心的距离
                val rxyLength = Math.sqrt(
                    ((x - (sensorWidth / 2 - bubbleWidth / 2)) * (x - (sensorWidth / 2 - bubbleWidth / 2)) +
                            (y - (sensorHeight / 2 - bubbleHeight / 2)) * (y - (sensorHeight / 2 - bubbleHeight / 2))).toDouble()
                ).toFloat()
                if (rxyLength < (sensorHeight / 2 - bubbleHeight / 2)) {
                    // 在中心
                    if (x > (centerX - bubbleWidth / 3) && x < centerX + bubbleWidth / 3 && y > centerY - bubbleHeight / 3 && y < centerY + bubbleHeight / 3) {
                        binding.pvBubble.bubbleX = centerX.toFloat()
                        binding.pvBubble.bubbleY = centerY.toFloat()
                        if (isVibrator) {
                            isVibrator = false
                            val vibrator = AppConfigs.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                            vibrator.vibrate(50)
                        }
                    } else {
                        if (x < centerX - bubbleWidth * 3 / 2 || x > centerX + bubbleWidth * 3 / 2) isVibrator =
                            true
                        // 气泡动
                        binding.pvBubble.bubbleX = x.toFloat()
                        binding.pvBubble.bubbleY = y.toFloat()

                    }
                } else {
                    // 超出范围时把气泡限制在圆周上
                    val tempX = (sensorWidth / 2 - bubbleWidth / 2) * (x - (sensorWidth / 2 - bubbleWidth / 2)) / rxyLength +
                            (sensorWidth / 2 - bubbleWidth / 2)
                    val tempY = (sensorHeight / 2 - bubbleHeight / 2) * (y - (sensorHeight / 2 - bubbleHeight / 2)) / rxyLength +
                            (sensorHeight / 2 - bubbleHeight / 2)
                    binding.pvBubble.bubbleX = tempX
                    binding.pvBubble.bubbleY = tempY
                }

                //invalidate 需要由UI线程执行postInvalidate
                binding.pvBubble.postInvalidate()
            } else {
                binding.lySensor.visibility = View.GONE
            }
        } else {
            binding.lySensor.visibility = View.GONE
        }
    }

    /**
     * Shows or hides gestureLy on the main thread.
     */
    fun gridShow(show: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.gestureLy.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    // 闪光灯控制
    fun flashController(openFlash: Int = 0) {
        // openFlash goes unchanged to setFlashMode on the main thread and defaults to 0.
        lifecycleScope.launch(Dispatchers.Main) {
            hwCamera.setFlashMode(openFlash)
        }
    }

    /**
     * Created on first use in onStart, with the delegate's scope and shared view model.
     */
    private val myOrientationEventListener by lazy {
        MyOrientationEventListener(requireContext(), lifecycleScope, mViewModel)
    }
    /**
     * Rounds the raw angle to the nearest multiple of 90: 44 gives 0, 46 gives 90, and 350 gives
     * 360. The result is posted to orientationObservable on the main thread.
     */
    class MyOrientationEventListener(val context: Context, val lifecycleCoroutineScope: LifecycleCoroutineScope, val viewModel: OcrCameraViewModel) : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) { //根据orientation 计算出最接近的角度
            if (orientation == ORIENTATION_UNKNOWN) { //未知
                return
            }
            val stopping_rotation = ((orientation + 45) / 90 *  90)
            lifecycleCoroutineScope.launch(Dispatchers.Main) {
                viewModel.orientationObservable.value = stopping_rotation
            }
        }
    }

    /**
     * Scoped to the host activity, so this delegate and OcrCameraActivity share one instance.
     */
    internal val mViewModel: OcrCameraViewModel by lazy {
        ViewModelProvider(requireActivity()).get(OcrCameraViewModel::class.java)
    }
    private val gson by lazy { Gson() }
    private var debug = true

    private var isCameraReady = false
    /**
     * The analyzer holds a reference to this delegate and is handed to HwCamera when that is
     * built.
     */
    private val analysis: ImageAnalysis.Analyzer by lazy {
        ScanCameraAnalyzer(this)
    }

    /**
     * Built lazily on first access. The mode flag is 1 when scaleW is 9. The lens is 0 when
     * data.cameraMode is 0 and 1 otherwise. Zoom falls back to 1.0.
     */
    private val hwCamera by lazy {
        HwCamera(
            requireContext(),
            Size(picHeight, picWidth),
            if (scaleW == 9) 1 else 0,
            mViewModel.data.flashApply,
            mViewModel.cameraRatio.value ?: 1.0f,
            analysis,
            if (mViewModel.data.cameraMode == 0) 0 else 1
        )
    }

    /**
     * The latest sensor readings, replaced by copies in onSensorChanged. They start as zero
     * arrays.
     */
    private var aValues = FloatArray(3)
    private var mValues = FloatArray(3)
    /**
     * Tilt in degrees that maps the bubble to the edge of its travel.
     */
    private val MAX_ANGLE = 30
    /**
     * Starts armed, so the first time the bubble is centred it vibrates.
     */
    private var isVibrator = true
}
