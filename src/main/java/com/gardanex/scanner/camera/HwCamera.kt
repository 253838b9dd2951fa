/*
 * Wraps CameraX to show a preview, take still pictures and feed RGBA frames to the supplied
 * analyzer. bindPreview stores the view, scope, owner and callback, and creates a single-thread
 * executor. After the view posts, it requests the ProcessCameraProvider, whose listener calls
 * restartUseCases(false). That method, on the main dispatcher, unbinds everything and binds
 * preview, capture and analysis to the lifecycle. updateSettings and setLensFacing rebind the same
 * way with isReset true, so onSuccess fires only for the first binding. Camera state errors reach
 * the callback and a toast, and onDestroyView shuts the executor down and unbinds.
 */
package com.gardanex.scanner.camera

import android.content.Context
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.View
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.StringUtils
import com.google.common.util.concurrent.ListenableFuture
import com.lornera.app.R
import com.lornera.common.utils.ToastInstanceUtils
import camera.preview.PreviewController
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HwCamera(
    val context: Context,
    private var resolution: Size,
    private var aspectRatio: Int,
    private var flashMode: Int,
    private var zoomRatio: Float,
    val analyzer: ImageAnalysis.Analyzer,
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK,
) : PreviewController {

    /**
     * Reports setup failures with code -1, camera state errors with their CameraState code, and
     * success once after the first bind.
     */
    interface CameraCallback {

        fun onSuccess()

        fun onError(code: Int, msg: String)
    }

    /**
     * Created in bindPreview. The provider listener, the analyzer and capture callbacks all run on
     * this one thread. onDestroyView and takePicture need bindPreview to have run first, because
     * the field is lateinit.
     */
    private lateinit var cameraExecutor: ExecutorService
    private var callback: CameraCallback? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var containerView: View? = null
    private var previewView: PreviewView? = null
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var camera: Camera? = null
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Replaced on every bind and null before the first one, so setFlashMode, setZoomRatio and
     * focusAt do nothing until then.
     */
    private var cameraControl: CameraControl? = null
    private var lifecycleScope: LifecycleCoroutineScope? = null

    override fun bindPreview(
        root: View,
        view: PreviewView,
        scope: LifecycleCoroutineScope,
        owner: LifecycleOwner,
        callback: CameraCallback
    ) {
        // Both fields hold the same PreviewView.
        this.containerView = view
        this.previewView = view
        this.lifecycleScope = scope
        this.lifecycleOwner = owner
        this.callback = callback
        cameraExecutor = Executors.newSingleThreadExecutor()
        // Posting delays the start until the view is attached, because bindUseCases reads
        // previewView.display.rotation.
        previewView?.post {
            startCameraSafely()
        } ?: {
            this.callback?.onError(-1, "previewView is null")
        }
    }

    private fun bindUseCases(isReset: Boolean) {
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()
        // Preview and capture share the display rotation and aspect ratio, so a saved picture
        // matches the previewed framing.
        preview = Preview.Builder()
            .setTargetAspectRatio(aspectRatio)
            .setTargetRotation(previewView!!.display.rotation)
            .build()
        preview ?: run {
            callback?.onError(-1, "preview is null")
            return
        }
        imageCapture =
            ImageCapture.Builder()
                .setTargetRotation(previewView!!.display.rotation)
                .setTargetAspectRatio(aspectRatio)
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setJpegQuality(95)
                .build()
        imageCapture ?: run {
            callback?.onError(-1, "imageCapture is null")
            return
        }
        // Output rotation is enabled with target ROTATION_0, so frames are rotated before reaching
        // the analyzer. KEEP_ONLY_LATEST drops frames while the analyzer is still busy.
        imageAnalysis = ImageAnalysis.Builder()
            .setTargetAspectRatio(aspectRatio)
            .setOutputImageRotationEnabled(true)
            .setTargetRotation(Surface.ROTATION_0)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
            .build()
            .also { analysis ->

                analysis.setAnalyzer(cameraExecutor, analyzer)
            }

        // Observers of the previous camera are removed before rebinding. Otherwise every restart
        // would add another observer and each error would be reported more than once.
        camera?.cameraInfo?.let { removeCameraStateObservers(it) }

        try {
            // Throws if the lens is missing or the use case combination is unsupported; the catch
            // below reports that as -1.
            camera = cameraProvider!!.bindToLifecycle(
                lifecycleOwner!!,
                cameraSelector,
                preview, imageCapture, imageAnalysis
            )
            camera ?: run {
                callback?.onError(-1, "camera is null")
                return
            }
            cameraControl = camera!!.cameraControl
            // The surface provider is attached after binding, so frames flow to the PreviewView of
            // this binding.
            preview?.setSurfaceProvider(previewView?.surfaceProvider)
            camera?.cameraInfo ?: run {
                callback?.onError(-1, "camera.cameraInfo is null")
                return
            }
            // isReset is false only on the first bind from onCameraProviderReady, so rebinds for
            // settings or lens changes stay silent.
            if (!isReset) {
                callback?.onSuccess()
            }
            observeCameraState(camera?.cameraInfo!!)

            // A fresh binding starts with default zoom and flash, so the stored values are applied
            // again. For example, a zoomRatio of 2.0 survives a lens switch.
            setZoomRatio(zoomRatio)

            setFlashMode(flashMode)
        } catch (e: Exception) {
            // Handle use case binding failure
            Log.e("lwren", "Use case binding failed", e)
            // If the exception has no message, the callback receives the text "null".
            callback?.onError(-1, e.message.toString())
        }


    }

    /**
     * Stores the values, then rebinds; the aspect ratio and zoom take effect inside bindUseCases.
     */
    fun updateSettings(resolution: Size, aspectRatio: Int, zoomRatio: Float) {
        this.aspectRatio = aspectRatio
        this.resolution = resolution
        this.zoomRatio = zoomRatio
        // Restart use cases with the new configuration
        restartUseCases(true)
    }

    /**
     * Codes: 0 off, 1 flash on, 2 auto, 3 torch. Any other value is neither stored nor applied. In
     * torch mode, capture flash is turned off because the torch supplies the light.
     */
    fun setFlashMode(openFlash: Int = 0) {
        if (openFlash in 0..3) flashMode = openFlash
        when (openFlash) {
            0 -> {
                imageCapture?.setFlashMode(ImageCapture.FLASH_MODE_OFF)
                cameraControl?.enableTorch(false)
            }

            1 -> {
                imageCapture?.setFlashMode(ImageCapture.FLASH_MODE_ON)
                cameraControl?.enableTorch(false)
            }

            2 -> {
                imageCapture?.setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                cameraControl?.enableTorch(false)
            }

            3 -> {
                // 手电筒常亮
                imageCapture?.setFlashMode(ImageCapture.FLASH_MODE_OFF)
                cameraControl?.enableTorch(true)
            }
        }
    }

    /**
     * Returns false until the provider has been obtained.
     */
    @Throws(CameraInfoUnavailableException::class)
    fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    @Throws(CameraInfoUnavailableException::class)
    fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }


    /**
     * The observer is tied to lifecycleOwner, so it runs on the main thread and is dropped when
     * the owner is destroyed. State types are ignored; only errors are acted on.
     */
    private fun observeCameraState(cameraInfo: CameraInfo) {
        cameraInfo.cameraState.observe(lifecycleOwner!!) { cameraState ->
            when (cameraState.type) {
                CameraState.Type.OPEN -> {
                }

                CameraState.Type.PENDING_OPEN -> {
                }

                CameraState.Type.OPENING -> {
                }

                CameraState.Type.CLOSING -> {
                }

                CameraState.Type.CLOSED -> {
                }
            }

            // Most errors send a localized message to the callback and also show an English toast.
            // ERROR_OTHER_RECOVERABLE_ERROR only shows a toast. Camera-in-use and max-cameras
            // share one message.
            cameraState.error?.let { error ->
                when (error.code) {
                    // Open errors
                    CameraState.ERROR_STREAM_CONFIG -> {
                        callback?.onError(
                            CameraState.ERROR_STREAM_CONFIG,
                            StringUtils.getString(R.string.camera_error_config_dialog_des).toString()
                        )
                        ToastInstanceUtils.showToast("Stream config error")
                    }
                    // Opening errors
                    CameraState.ERROR_CAMERA_IN_USE -> {
                        callback?.onError(
                            CameraState.ERROR_CAMERA_IN_USE,
                            StringUtils.getString(R.string.camera_error_in_user_dialog_des).toString()
                        )
                        ToastInstanceUtils.showToast("Camera in use")
                    }
                    CameraState.ERROR_MAX_CAMERAS_IN_USE -> {
                        callback?.onError(
                            CameraState.ERROR_MAX_CAMERAS_IN_USE,
                            StringUtils.getString(R.string.camera_error_in_user_dialog_des).toString()
                        )
                        ToastInstanceUtils.showToast("Max cameras in use")
                    }
                    CameraState.ERROR_OTHER_RECOVERABLE_ERROR -> {
                        ToastInstanceUtils.showToast("Other recoverable error")
                    }

                    // Closing errors
                    CameraState.ERROR_CAMERA_DISABLED -> {
                        // The disabled and fatal messages get an English prefix in front of the
                        // resource text.
                        callback?.onError(
                            CameraState.ERROR_CAMERA_DISABLED,
                            "Camera disabled," + StringUtils.getString(R.string.camera_error_dialog_des)
                        )
                        ToastInstanceUtils.showToast("Camera disabled")
                    }
                    CameraState.ERROR_CAMERA_FATAL_ERROR -> {
                        callback?.onError(
                            CameraState.ERROR_CAMERA_FATAL_ERROR,
                            "Fatal error," + StringUtils.getString(R.string.camera_error_fatal_dialog_des)
                        )
                        ToastInstanceUtils.showToast("Fatal error")
                    }
                    // Closed errors
                    CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED -> {
                        callback?.onError(
                            CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED,
                            StringUtils.getString(R.string.camera_error_do_not_disturb_mode_enabled_dialog_des)
                                .toString()
                        )
                        ToastInstanceUtils.showToast("Do not disturb mode enabled")
                    }
                }
            }
        }
    }

    private fun removeCameraStateObservers(cameraInfo: CameraInfo) {
        cameraInfo.cameraState.removeObservers(lifecycleOwner!!)
    }

    /**
     * Shutdown lets queued executor tasks finish but rejects new ones. Clearing the analyzer and
     * unbinding then stop frames and release the camera.
     */
    override fun onDestroyView() {
        cameraExecutor.shutdown()
        imageAnalysis?.clearAnalyzer()
        cameraProvider?.unbindAll()
    }

    /**
     * x and y are PreviewView coordinates, which the view's metering point factory maps to the
     * sensor. After 3 seconds the focus and metering region is cancelled automatically.
     */
    fun focusAt(x: Float, y: Float) {
        previewView?.let { view ->
            val factory = view.meteringPointFactory
            val point = factory.createPoint(x, y)
            val action = FocusMeteringAction.Builder(point)
                .setAutoCancelDuration(3, java.util.concurrent.TimeUnit.SECONDS)
                .build()
            cameraControl?.startFocusAndMetering(action)
        }
    }

    fun setZoomRatio(ratio: Float) {
        // Ratios outside 1.0 to 5.0 are ignored, so 0.5 does nothing. The zoomRatio field is not
        // updated here, so the next rebind reapplies the stored value instead.
        if (ratio < 1.0f || ratio > 5.0f) return
        cameraControl?.setZoomRatio(ratio)
    }

    private fun requestCameraProvider() {
        // The listener runs on cameraExecutor, off the main thread. That is why restartUseCases
        // switches to Dispatchers.Main before binding.
        cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture ?: run {
            callback?.onError(-1, "cameraProviderFuture is null")
            return
        }
        cameraProviderFuture?.addListener({
            onCameraProviderReady()
        }, cameraExecutor)
    }

    private fun onCameraProviderReady() {
        // get() is called only after the future completes. A failure is reported and the method
        // returns without binding.
        cameraProvider = runCatching { cameraProviderFuture!!.get() }
            .getOrElse { e ->
                callback?.onError(-1, e.message.toString())
                return@onCameraProviderReady
            }
        cameraProvider ?: run {
            callback?.onError(-1, "cameraProvider is null")
            return
        }
        restartUseCases(false)
    }

    /**
     * Only catches exceptions thrown while requesting the provider. Failures of the future itself
     * are handled in onCameraProviderReady.
     */
    private fun startCameraSafely() {
        try {
            requestCameraProvider()
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(-1, e.message.toString())
        }
    }

    /**
     * Rebinds with the new lens. If that lens is absent, bindToLifecycle fails and onError
     * receives -1.
     */
    fun setLensFacing(lensFacing: Int) {
        this.lensFacing = lensFacing
        // Restart use cases with the new lens
        restartUseCases(true)
    }


    /**
     * Results arrive on cameraExecutor, not the main thread. The receiver owns the ImageProxy and
     * must close it. Nothing happens before imageCapture is bound.
     */
    fun takePicture(imageSavedCallback: ImageCapture.OnImageCapturedCallback) {
        context ?: return
        imageCapture?.takePicture(
            cameraExecutor,
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    imageSavedCallback.onCaptureSuccess(image)
                }

                override fun onError(exception: ImageCaptureException) {
                    imageSavedCallback.onError(exception)
                }
            })
    }

    /**
     * Binding must run on the main thread, hence Dispatchers.Main. Unbinding everything first lets
     * new settings bind without conflicting with the old use cases. Does nothing before
     * bindPreview sets lifecycleScope.
     */
    private fun restartUseCases(isReset: Boolean) {
        lifecycleScope?.launch(Dispatchers.Main) {
            cameraProvider?.unbindAll()
            bindUseCases(isReset)
        }
    }


}
