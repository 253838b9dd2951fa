/*
 * Runs the camera capture screen for many scan purposes. It parses an OcrCameraDataImpl from the
 * "data" intent extra, hands it to OcrCameraViewModel, and then wires every button and ViewModel
 * event in onCreate. The camera, a lazily built ScanCameraDelegate, is attached only after the
 * CAMERA permission is granted and CameraResolutionUtils has filled resolutions, because its size
 * comes from getResolution and viewReSize. A capture starts in activityTakePicture; takePic,
 * picTask and compilePhoto turn the bitmap into an ImgBoxDetection that reaches the ViewModel
 * through startTransformAnim or addNewPicture. The takeFinishEvent observer then routes the
 * collected data to a returned result, an editor or the ID-photo editor, depending on source and
 * purpose.
 */
package com.lornera.app.views.camera

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieCompositionFactory
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ConvertUtils
import com.google.gson.Gson
import com.gardanex.scanner.camera.CameraFileHelper
import com.gardanex.scanner.camera.utils.CameraResolutionUtils
import com.lornera.app.R
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.app.databinding.ActivityOcrCameraBinding
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.global.AppSetting
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.camera.adapter.CameraTipBannerAdapter
import com.lornera.app.views.camera.adapter.OcrCameraModelAdapter
import com.lornera.app.views.camera.adapter.RvSelectedCardAdapter
import com.lornera.app.views.camera.bean.CameraTipBanner
import com.lornera.app.views.camera.bean.ImageItem
import com.lornera.app.views.camera.child.ScanCameraDelegate
import com.lornera.app.views.camera.contract.ImageDataSourceManager
import com.lornera.app.views.camera.log.CameraTakeUtils
import com.lornera.app.views.camera.utils.CameraShotUtils
import com.lornera.app.views.camera.view.CameraIdPhotoSizeSelectorView
import com.lornera.app.views.camera.view.TransformView
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel
import com.lornera.app.views.camera.window.HdSelectedNewWindow
import com.lornera.app.views.dialog.CameraHelpDialog
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bean.CameraHelpBean
import com.lornera.app.views.edit.CommonCropActivity
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.export.contract.DocExportManager
import com.lornera.app.views.filemanager.contract.FileImportActivityResultContract
import com.lornera.app.views.filemanager.contract.FileImportType
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.idphoto.EditIdPhotoActivity
import com.lornera.app.views.idphoto.IdPhotoSizeListActivity
import com.lornera.app.views.idphoto.bean.IdPhotoSizeCustomBean
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean
import com.lornera.app.views.idphoto.contract.EditIdPhotoActivityResultContract
import com.lornera.app.views.idphoto.contract.IdPhotoSizeListActivityResultContract
import com.lornera.app.views.idphoto.vm.IdPhotoSizeListVm
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.BorderUtils
import com.lornera.common.utils.GlideUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.SDKUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.bean.Resolution
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.matisse.Matisse
import com.lornera.matisse.MimeType
import com.lornera.matisse.engine.impl.GlideEngine
import com.lornera.matisse.internal.entity.CaptureStrategy
import com.lornera.matisse.internal.entity.GifSizeFilter
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import java.io.FileNotFoundException
import java.util.zip.ZipInputStream
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.event.CameraEvent
import app.event.CameraShowImageDataEvent
import app.config.AppConfig
import app.config.AppPrefs
import app.ext.setOnSingleClick
import app.imageprocess.ImageEngine2
import bitmap.BitmapSaver

class OcrCameraActivity : BaseBindingActivity<ActivityOcrCameraBinding>() {
    /**
     * Built by createShutterAnimation early in onCreate, before any observer or key handler that
     * plays it is registered. Reading it earlier would throw because it is lateinit.
     */
    private lateinit var shutterAnimation: AlphaAnimation
    /**
     * Horizontal layout manager for the selected-card strip. The invoice strip below gets its own
     * instance because a LayoutManager can be attached to only one RecyclerView.
     */
    private var linearLayoutManager: LinearLayoutManager? = null
    private var mInvoiceLinearLayoutManager: LinearLayoutManager? = null
    internal val mViewModel: OcrCameraViewModel by lazy {
        ViewModelProvider(this).get(OcrCameraViewModel::class.java)
    }
    internal val mDirRepo = DBDirRepo
    /**
     * Assigned in onCreate from the intent JSON, then replaced by the ViewModel's recovered copy.
     * onCreate returns before touching it again when parsing yields null, so every later reader
     * sees an initialised value.
     */
    private lateinit var ocrCameraData: OcrCameraDataImpl
    /**
     * Empty until requestPermissionsSucceed loads it. getResolution and the HD popup both read it,
     * so with an empty list the default 2448x3264 resolution at 3:4 is used and the popup has
     * nothing to offer.
     */
    var resolutions = ArrayList<Resolution>()
    /**
     * Stays null unless the sound setting was on when permission was granted. playSound then does
     * nothing, and onDestroy releases it only if it exists.
     */
    private var soundPool: SoundPool? = null
    private lateinit var cameraHelpDialog: CameraHelpDialog
    /**
     * Sample ID returned by SoundPool.load in initSound. It stays 0 if sound was never
     * initialised.
     */
    private var soundID = 0

    /**
     * Built on first access from a copy of the ViewModel's rvSelectedCards, because toMutableList
     * always returns a new list. Later additions to the ViewModel list are not seen through this
     * copy; the strip's checked position is driven by the cardSelectedBack observer.
     */
    private val mCardAdapter: RvSelectedCardAdapter by lazy {
        RvSelectedCardAdapter(
            this,
            lifecycleScope,
            mViewModel.rvSelectedCards.toMutableList(),
            CardItemClickListener(this)
        )
    }

    /**
     * Same construction for the invoice strip, copying rvSelectedInvoices on first access and
     * reporting clicks through InvoiceItemClickListener.
     */
    private val mInvoiceAdapter: RvSelectedCardAdapter by lazy {
        RvSelectedCardAdapter(
            this,
            lifecycleScope,
            mViewModel.rvSelectedInvoices.toMutableList(),
            InvoiceItemClickListener(this)
        )
    }

    /**
     * Shares mViewModel with the adapter, so model choices are reported back through
     * OcrModelSelectedListener bound to this activity.
     */
    val mOcrCameraModelAdapter: OcrCameraModelAdapter by lazy {
        OcrCameraModelAdapter(this, mViewModel, OcrModelSelectedListener(this))
    }

    /**
     * First access runs getResolution and viewReSize, so it also rewrites several layout params.
     * It should first be touched after resolutions is filled, as requestPermissionsSucceed does;
     * otherwise the default 2448x3264 at 3:4 is fixed for the activity's life. viewReSize takes
     * the height scale first, hence the reversed argument order.
     */
    internal val cameraFragment: ScanCameraDelegate by lazy {
        val resolution = getResolution()
        val size = viewReSize(resolution.gethScale(), resolution.getwScale())
        ScanCameraDelegate.newInstance(
            false,
            resolution.getW(),
            resolution.getH(),
            resolution.getwScale(),
            resolution.gethScale(),
            size.width,
            size.height,
            ocrCameraData
        )
    }

    /**
     * Result of the image picker opened by toGallery. RESULT_OK with data is handed to
     * MatisseResultHandler on the main dispatcher. Any other result code is reported as a
     * "system_album" cancel, and RESULT_OK without data is ignored.
     */
    private val matisseActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { it ->
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let {
                    lifecycleScope.launch(Dispatchers.Main) {
                        MatisseResultHandler(this@OcrCameraActivity, it).handle()
                    }
                }
            } else {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "system_album",
                        action = "cancel",
                        position = "top_bar",
                        source = EventReportAllUtils.source
                    )
                )
            }
        }

    /**
     * A null or empty import list is ignored. Otherwise FileImportCallback runs on the IO
     * dispatcher, so that handler is entered off the main thread.
     */
    private val fileImportActivity =
        registerForActivityResult(FileImportActivityResultContract()) { result ->
            if (!result?.result.isNullOrEmpty()) {
                lifecycleScope.launch(Dispatchers.IO) {
                    result?.let {
                        FileImportCallback(this@OcrCameraActivity).onActivityResult(result)
                    }
                }
            }
        }

    /**
     * A null result from the size list is ignored. Otherwise IdPhotoSizeResultHandler runs in
     * lifecycleScope on the main dispatcher.
     */
    private val mIdPhotoSizeListLauncher =
        registerForActivityResult(
            IdPhotoSizeListActivityResultContract(IdPhotoSizeListActivity::class.java)
        ) { result ->
            result?.let {
                lifecycleScope.launch {
                    IdPhotoSizeResultHandler(this@OcrCameraActivity).onActivityResult(result)
                }
            }
        }

    /**
     * Posted by the autoCropGuideClick observer 3 seconds after the shot bubble appears. It
     * records the current purpose through AppPrefs before hiding the bubble. Keeping a single
     * instance lets removeCallbacks cancel a pending hide.
     */
    private val mRun = Runnable {
        AppPrefs.setShotBubblePurpose(mViewModel.purposeCollectMode.get())
        this.vb.lyShotBubble.visibility = View.GONE
    }

    /**
     * Loaded lazily. onCreate gives it a LinearInterpolator before showBufferedImg can first play
     * it.
     */
    private val bufferedImgAnimation by lazy {
        AnimationUtils.loadAnimation(
            this,
            com.lornera.common.R.anim.loadanimation
        )
    }

    /**
     * The order of steps matters. The intent data is parsed and checked before anything reads
     * ocrCameraData, the ViewModel is initialised before listeners and observers are attached, and
     * setVm runs last, after every observer is in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarLightMode(window, false)
        BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.black))
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.black))
        // Registered before the data check. An early finish in onCreate still leads to onDestroy,
        // which unregisters the subscriber.
        EventBus.getDefault().register(this@OcrCameraActivity)
        // A missing "data" extra makes Gson return null. The check below turns that case into a
        // toast and an immediate finish.
        val parsedData: OcrCameraDataImpl? =
            Gson().fromJson(intent.extras?.getString("data"), OcrCameraDataImpl::class.java)
        Log.d("Eagle", "ocrCameraData=$parsedData")
        if (parsedData == null) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.camera_ocr_data_empty_tips))
            finish()
            return
        }
        ocrCameraData = parsedData
        // Sources 2, 3 and 5 keep whatever DocExportManager already holds. Every other source
        // clears it before the camera opens.
        when (ocrCameraData.source) {
            2, 3, 5 -> {
            }
            else -> {
                DocExportManager.clear()
            }
        }
        createShutterAnimation()
        cameraHelpDialog = CameraHelpDialog()
        // recoverCameraData's return value replaces the field, so the recovered object is what the
        // ViewModel and camera see. The directions mode from AppSetting then overrides whatever
        // value was recovered.
        ocrCameraData = mViewModel.recoverCameraData(ocrCameraData)
        ocrCameraData.continuousDirectionsMode = AppSetting.isContinuousDirectionsMode()
        // createResetStatus receives the recovered data before init runs with that same object.
        mViewModel.createResetStatus(ocrCameraData)
        bufferedImgAnimation.interpolator = LinearInterpolator()
        vb.let {
            mViewModel.init(ocrCameraData)
            it.layoutBack.imageBack.setOnClickListener {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "back",
                        source = EventReportAllUtils.source
                    )
                )
                onBack(true)
            }
            // Adds the status bar height as the back bar's top margin, so its buttons sit below
            // the status bar.
            val backlp = it.layoutBack.back.layoutParams as RelativeLayout.LayoutParams
            backlp.topMargin = BarUtils.getStatusBarHeight()
            it.layoutBack.back.layoutParams = backlp
            it.rarelyView.setViewModel(mViewModel)
            it.rarelyView.setHelpClick {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "question",
                        source = EventReportAllUtils.source
                    )
                )
                showHelpDialog()
            }

            // Each strip needs its own manager, because a LayoutManager cannot be shared between
            // RecyclerViews.
            linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager!!.orientation = LinearLayoutManager.HORIZONTAL
            it.stubCardSelected.rvSelected.layoutManager = linearLayoutManager
            it.stubCardSelected.rvSelected.adapter = mCardAdapter

            mInvoiceLinearLayoutManager = LinearLayoutManager(this)
            mInvoiceLinearLayoutManager!!.orientation = LinearLayoutManager.HORIZONTAL
            it.stubInvoiceSelected.rvSelected.layoutManager = mInvoiceLinearLayoutManager
            it.stubInvoiceSelected.rvSelected.adapter = mInvoiceAdapter

            it.stubIdPhoto.idPhotoSizeSelector.let {
                // Only source 4 preselects ID-photo sizes. The work is posted to the selector's
                // queue, so it runs on a later main-thread pass instead of during onCreate.
                if (ocrCameraData.source == 4) {
                    it.post {
                        val bizData = intent

                        @Suppress("DEPRECATION")
                        val defSizeBean =
                            if (SDKUtils.satisfy(33))
                                bizData.getParcelableExtra(
                                    "PARAM_SELECTED_DEF_SIZE",
                                    IdPhotoSizeDefaultBean::class.java
                                )
                            else
                                bizData.getParcelableExtra(
                                    "PARAM_SELECTED_DEF_SIZE"
                                ) as? IdPhotoSizeDefaultBean
                        val customSizeBean =
                            if (SDKUtils.satisfy(33))
                                bizData.getParcelableExtra(
                                    "PARAM_SELECTED_CUSTOM_SIZE",
                                    IdPhotoSizeCustomBean::class.java
                                )
                            else
                                bizData.getParcelableExtra(
                                    "PARAM_SELECTED_CUSTOM_SIZE"
                                ) as? IdPhotoSizeCustomBean
                        // The default size is passed before the custom one, so when both extras
                        // are present the custom size is added last.
                        defSizeBean?.let { ds ->
                            it.addOrSelectedSize(ds)
                        }
                        customSizeBean?.let { cs ->
                            it.addOrSelectedSize(cs)
                        }
                    }
                }
                // "More" opens the full size list. The chosen size comes back through
                // mIdPhotoSizeListLauncher.
                it.setOnClickActionListener(
                    object : CameraIdPhotoSizeSelectorView.OnClickActionListener {
                        override fun onClickMore() {
                            mIdPhotoSizeListLauncher.launch(Unit)
                        }
                    }
                )
            }

            // The popup receives resolutions as it stands at click time. Before permission is
            // granted it gets an empty list.
            it.layoutBack.imgHd.setOnClickListener {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "hd",
                        position = "top_bar",
                        source = EventReportAllUtils.source
                    )
                )
                HdSelectedNewWindow(
                    this,
                    resolutions,
                    ResolutionSelectedAction(this)
                ).showAsDropDown(vb.layoutBack.back)
            }
            it.stubCameraSetting.let {
                // Each flash option sends its own mode value to setFlash and switchFlashMode:
                // flashAuto 2, flashOpen 1, flashClose 0, flashOften 3. The flashPromptClick
                // observer reuses mode 3.
                it.flashAuto.setOnClickListener {
                    val imageView = vb.stubCameraSetting.imageFlash
                    val mode = 2
                    setFlash(imageView, mode)
                    mViewModel.switchFlashMode(mode)
                }
                it.flashOpen.setOnClickListener {
                    val imageView = vb.stubCameraSetting.imageFlash
                    val mode = 1
                    setFlash(imageView, mode)
                    mViewModel.switchFlashMode(mode)
                }
                it.flashClose.setOnClickListener {
                    val imageView = vb.stubCameraSetting.imageFlash
                    val mode = 0
                    setFlash(imageView, mode)
                    mViewModel.switchFlashMode(mode)
                }
                it.flashOften.setOnClickListener {
                    val imageView = vb.stubCameraSetting.imageFlash
                    val mode = 3
                    setFlash(imageView, mode)
                    mViewModel.switchFlashMode(mode)
                }
            }
            // This button and switchCompatShot both report "auto_capture" and gate the toggle
            // through VipManager. They pass different click actions: ContinuousShotToggle here,
            // ContinuousShotToggleAction there.
            it.layoutBack.imageShot.setOnClickListener {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "auto_capture",
                        position = "top_bar",
                        source = EventReportAllUtils.source
                    )
                )
                VipManager.onFunctionClick(
                    this, VipManager.getFunctionInfo(getFunctionName()), clickAction = ContinuousShotToggle(this)
                )
            }
            it.layoutBack.imageSwitchCamera.setOnClickListener {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "flip",
                        position = "top_bar",
                        source = EventReportAllUtils.source
                    )
                )
                // Flips cameraMode: 1 becomes 0, and any other value becomes 1. The !! throws if
                // the LiveData still holds null.
                mViewModel.cameraMode.value = if (mViewModel.cameraMode.value!! == 1) 0 else 1
            }
            it.stubCameraSetting.let {
                it.switchCompatShot.setOnClickListener {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "capture",
                            action = "auto_capture",
                            position = "top_bar",
                            source = EventReportAllUtils.source
                        )
                    )
                    VipManager.onFunctionClick(
                        this, VipManager.getFunctionInfo(getFunctionName()), clickAction = ContinuousShotToggleAction(this)
                    )
                }
                // Flips the grid flag and persists the new value. The continuousGridMode callback
                // registered below forwards the change to the camera.
                it.switchCompatGrid.setOnClickListener {
                    mViewModel.continuousGridMode.set(!mViewModel.continuousGridMode.get())
                    AppSetting.setContinuousGridMode(mViewModel.continuousGridMode.get())
                }
                // Updates the observable, the data object and AppSetting, in that order. The toast
                // then reads the persisted setting. The imageDirections listener below repeats the
                // same steps, so the two must change together.
                it.switchCompatDirections.setOnClickListener {
                    mViewModel.continuousDirectionsMode.set(!mViewModel.continuousDirectionsMode.get())
                    mViewModel.data.continuousDirectionsMode =
                        mViewModel.continuousDirectionsMode.get()
                    AppSetting.setContinuousDirectionsMode(mViewModel.continuousDirectionsMode.get())
                    if (AppSetting.isContinuousDirectionsMode()) {
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.camera_image_is_automatically_corrected_open))
                    } else {
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.camera_image_is_automatically_corrected_close))
                    }
                }
            }
            it.layoutBack.imageDirections.setOnClickListener {
                mViewModel.continuousDirectionsMode.set(!mViewModel.continuousDirectionsMode.get())
                mViewModel.data.continuousDirectionsMode =
                    mViewModel.continuousDirectionsMode.get()
                AppSetting.setContinuousDirectionsMode(mViewModel.continuousDirectionsMode.get())
                if (AppSetting.isContinuousDirectionsMode()) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.camera_image_is_automatically_corrected_open))
                } else {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.camera_image_is_automatically_corrected_close))
                }
            }
            // imgMore and the settings panel's cross both flip the same panel flag. Several bottom
            // actions force the flag to false before they act.
            it.layoutBack.imgMore.setOnClickListener {
                mViewModel.continuousMoveSettingObservable.set(!mViewModel.continuousMoveSettingObservable.get())
            }
            it.stubCameraSetting.let {
                it.cross.setOnClickListener {
                    mViewModel.continuousMoveSettingObservable.set(!mViewModel.continuousMoveSettingObservable.get())
                }
                // The three crop options store autoCropApply as 0 (cropAuto), 1 (cropNone) or 2
                // (cropA4). takePic and compilePhoto branch on those same values through
                // autoCropMode. The new-flag preference is written only when AppSetting reports
                // that the crop mode is saved.
                it.cropAuto.setOnClickListener {
                    if (AppSetting.isSaveAutoCropMode()) {
                        AppPrefs.setAutoCropNewFlag(0)
                    }
                    mViewModel.startBoxDetectionEvent.setValue(true)
                    mViewModel.data.autoCropApply = 0
                    mViewModel.autoCropMode.set(mViewModel.data.autoCropApply)
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.camera_auto_crop_open_tips))
                }
                // Besides stopping box detection, turning crop off also writes continuous shooting
                // as off for the current purpose through CameraShotUtils. It then copies the
                // stored value back into data, hides the loading icon and clears the in-progress
                // capture flag.
                it.cropNone.setOnClickListener {
                    if (AppSetting.isSaveAutoCropMode()) {
                        AppPrefs.setAutoCropNewFlag(1)
                    }
                    mViewModel.startBoxDetectionEvent.setValue(false)
                    mViewModel.data.autoCropApply = 1
                    mViewModel.autoCropMode.set(mViewModel.data.autoCropApply)
                    // The value is written and then read back, so data.continuousShotApply
                    // reflects what CameraShotUtils actually holds for this purpose.
                    CameraShotUtils.put(mViewModel.purposeCollectMode.get(), false)
                    mViewModel.data.continuousShotApply =
                        CameraShotUtils.get(mViewModel.purposeCollectMode.get())
                    hideBufferedImg()
                    mViewModel.continuousShotMode.set(mViewModel.data.continuousShotApply)
                    mViewModel.takePictureMakingObservable.set(false)
                    ToastInstanceUtils.showToast(
                        if (mViewModel.continuousShotMode.get())
                            StringUtils.getString(R.string.camera_auto_crop_shot_close_tips)
                        else
                            StringUtils.getString(R.string.camera_auto_crop_close_tips)
                    )
                }
                it.cropA4.setOnClickListener {
                    if (AppSetting.isSaveAutoCropMode()) {
                        AppPrefs.setAutoCropNewFlag(2)
                    }
                    mViewModel.startBoxDetectionEvent.setValue(true)
                    mViewModel.data.autoCropApply = 2
                    mViewModel.autoCropMode.set(mViewModel.data.autoCropApply)
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.camera_auto_a4_open_tips))
                }
            }
            it.ivHelp.setOnClickListener {
                mViewModel.continuousMoveSettingObservable.set(false)
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "question",
                        source = EventReportAllUtils.source
                    )
                )
                showHelpDialog()
            }
            // Closes the settings panel first. The capture itself runs only if
            // VipManager.onFunctionClick invokes TakePictureAction for the current function name.
            it.layoutBottom.imageTakePic.setOnClickListener {
                mViewModel.continuousMoveSettingObservable.set(false)
                VipManager.onFunctionClick(
                    this, VipManager.getFunctionInfo(getFunctionName()), clickAction = TakePictureAction(this)
                )
            }
            // When takePictureAddEnableObservable is false, only a toast formatted with
            // picNeedMaxNumObservable is shown and nothing opens.
            it.layoutBottom.imageOpenGalleryLeft.setOnClickListener {
                if (!mViewModel.takePictureAddEnableObservable.get()) {
                    val tips = String.format(
                        AppConfigs.applicationContext2.resources.getString(R.string.camera_take_max_pic_num_tips),
                        mViewModel.picNeedMaxNumObservable.get()
                    )
                    ToastInstanceUtils.showToast(tips)
                } else {
                    mViewModel.continuousMoveSettingObservable.set(false)
                    VipManager.onFunctionClick(
                        this,
                        VipManager.getFunctionInfo(getFunctionName()),
                        clickAction = ContinuousShotCloseAction(this)
                    )
                }
            }
            // Uses the same gate as the left gallery button, but passes ContinuousShotStopAction
            // as the click action.
            it.layoutBottom.imageOpenGalleryRight.setOnClickListener {
                if (!mViewModel.takePictureAddEnableObservable.get()) {
                    val tips = String.format(
                        AppConfigs.applicationContext2.resources.getString(R.string.camera_take_max_pic_num_tips),
                        mViewModel.picNeedMaxNumObservable.get()
                    )
                    ToastInstanceUtils.showToast(tips)
                } else {
                    mViewModel.continuousMoveSettingObservable.set(false)
                    VipManager.onFunctionClick(
                        this,
                        VipManager.getFunctionInfo(getFunctionName()),
                        clickAction = ContinuousShotStopAction(this)
                    )
                }
            }
            it.layoutBottom.imageOpenFile.setOnClickListener {
                mViewModel.continuousMoveSettingObservable.set(false)
                VipManager.onFunctionClick(
                    this, VipManager.getFunctionInfo(getFunctionName()), clickAction = StopContinuousShotAction(this)
                )
            }
            it.layoutToNext.setOnSingleClick {
                mViewModel.takeFinish(true)
            }
            // Hides the single-card tip now and persists false for it through AppPrefs.
            it.stubCardSelected.ivCameraSingleCardTipCross.setOnSingleClick {
                AppPrefs.setSingleCardTipShow(false)
                mViewModel.showSingleCardTipObservable.set(false)
            }
            mViewModel.cardSelectedBack.observe(this) {
                mCardAdapter.setCheckPosition(it)
            }
            mViewModel.invoiceSelectedBack.observe(this) {
                mInvoiceAdapter.setCheckPosition(it)
            }
            // Forwards flash open/close requests to the camera. Touching cameraFragment here
            // creates it if it does not exist yet.
            mViewModel.openCloseFlash.observe(
                this,
                Observer { openFlag ->
                    cameraFragment.flashController(openFlag)
                }
            )
            // A data-binding callback rather than a LiveData observer, so it fires on every change
            // of continuousGridMode whatever the lifecycle state.
            mViewModel.continuousGridMode.addOnPropertyChangedCallback(object :
                Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    cameraFragment.gridShow(mViewModel.continuousGridMode.get())
                }
            })
            // Shows the flash bubble for 3 seconds and forces flash mode 3, the same value
            // flashOften uses.
            mViewModel.flashPromptClick.observe(this) {
                vb.lyFlashBubble.visibility = View.VISIBLE
                ThreadUtils.runOnUiThreadDelayed(
                    { vb.lyFlashBubble.visibility = View.GONE },
                    3000
                )
                setFlash(vb.stubCameraSetting.imageFlash, 3)
                mViewModel.switchFlashMode(3)
            }
            // Purpose 16000 gets the shot bubble text; every other purpose gets the crop bubble
            // text. Removing any pending mRun before posting again means repeated triggers restart
            // the 3-second timer instead of hiding the bubble early.
            mViewModel.autoCropGuideClick.observe(this) { show ->
                if (show) {
                    if (mViewModel.purposeCollectMode.get() == 16000) {
                        vb.tvShotBubble.text = getString(R.string.camera_shot_bubble_title)
                    } else {
                        vb.tvShotBubble.text = getString(R.string.camera_crop_bubble_title)
                    }
                    vb.lyShotBubble.visibility = View.VISIBLE
                    ThreadUtils.getMainHandler().removeCallbacks(mRun)
                    ThreadUtils.runOnUiThreadDelayed(mRun, 3000)
                } else {
                    vb.lyShotBubble.visibility = View.GONE
                }
            }
            // Box detection is paused before the capture starts. The shutter flash is skipped for
            // purpose 10000, which takePic sends to rarelyView instead of the detection pipeline.
            // The volume keys in onKeyDown repeat these steps without the analytics event.
            mViewModel.takePicture.observe(this) { value: Boolean? ->
                mViewModel.allowBoxDetectionEvent.setValue(false)
                if (mViewModel.purposeCollectMode.get() != 10000) {
                    vb.ivShutterMask.visibility = View.VISIBLE
                    vb.ivShutterMask.startAnimation(shutterAnimation)
                }
                activityTakePicture()
                //　拍摄
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "capture",
                        position = "bottom_view",
                        source = EventReportAllUtils.source
                    )
                )
            }
            // 从相册选择
            mViewModel.toGallery.observe(this) {
                // The event is read as four ints in this order: max selectable, min selectable,
                // mode and sub-catalogue mode.
                toGallery(it[0], it[1], it[2], it[3])
            }
            // 导入文件
            mViewModel.toImportFile.observe(this) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "pdf_import",
                        position = "bottom_view",
                        source = EventReportAllUtils.source
                    )
                )
                if (!mViewModel.takePictureAddEnableObservable.get()) {
                    val tips = String.format(
                        AppConfigs.applicationContext2.resources.getString(R.string.camera_take_max_pic_num_tips),
                        mViewModel.picNeedMaxNumObservable.get()
                    )
                    ToastInstanceUtils.showToast(tips)
                } else {
                    // Remaining room is the allowed count minus pictures already taken. For
                    // example, 9 allowed with 3 taken gives a maxNum of 6.
                    var maxNum =
                        mViewModel.picNeedMaxNumObservable.get() - mViewModel.imgBoxDetectionsObservable.size
                    // Source type 1 with no pictures yet imports as FileImportType.CAMERA. Any
                    // other combination uses CAMERA_NON_CREATE.
                    val param = FileImportActivityResultContract.Companion.Param(
                        -1,
                        1,
                        maxNum,
                        if (mViewModel.sourceTypeObservable.get() == 1) {
                            if (mViewModel.imgBoxDetectionsObservable.isNullOrEmpty()) {
                                FileImportType.CAMERA
                            } else {
                                FileImportType.CAMERA_NON_CREATE
                            }
                        } else {
                            FileImportType.CAMERA_NON_CREATE
                        },
                    )
                    fileImportActivity.launch(param)
                }
            }
            // 下一步
            mViewModel.takeFinishEvent.observe(this) { data: OcrCameraDataImpl ->
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "next",
                        position = "bottom_view",
                        source = EventReportAllUtils.source
                    )
                )
                // Sources 3, 5 and 8 return the data as JSON in the "result" extra with RESULT_OK.
                // This check comes first, so it wins over any purpose-based routing below.
                if (3 == data.source || (5 == data.source)
                    || (8 == data.source)
                ) {
                    val put = Intent()
                    val json = GsonUtils.toJson(data)
                    put.putExtra("result", json)
                    setResult(Activity.RESULT_OK, put)
                    finish()
                } else if (24000 == data.purpose) {
                    // Purpose 24000 is handed to A3ToA4Sender in a coroutine. The activity is not
                    // finished here.
                    lifecycleScope.launch {
                        A3ToA4Sender(this@OcrCameraActivity, data).send()
                    }
                } else {
                    // 非生成pdf
                    if (data.purpose != 6000 && data.purpose != 19000) {
                        // Purposes 2000, 3000, 5000, 9000, 13000, 17000, 21000 and 22000 open
                        // CommonCropActivity. Every other purpose reaching this branch, meaning
                        // anything except 6000 and 19000, opens EditCardActivity.
                        val clz =
                            if (data.purpose == 2000 ||
                                data.purpose == 3000 ||
                                data.purpose == 5000 ||
                                data.purpose == 9000 ||
                                data.purpose == 17000 ||
                                data.purpose == 13000 ||
                                data.purpose == 21000 ||
                                data.purpose == 22000
                            ) CommonCropActivity::class.java
                            else EditCardActivity::class.java
                        val intent = Intent()
                        // Sources 2 and 7 mark the entry as "CAMERA_APPEND"; every other source
                        // marks it as "CAMERA_CREATE".
                        val used =
                            data.source == 2 || data.source == 7
                        intent.setClass(this, clz)
                        intent.putExtra("entry", if (used) "CAMERA_APPEND" else "CAMERA_CREATE")
                        intent.putExtra("docProcessType", getOcrProcessType())
                        data.attachToIntent(intent)
                        startActivity(intent)
                        finish()
                    } else {
                        // 印章/证件照
                        if (data.purpose == 6000) {
                            // Purpose 6000 returns the JSON data under "result" but with
                            // RESULT_CANCELED, then finishes with a fade.
                            val put = Intent()
                            val json = GsonUtils.toJson(data)
                            put.putExtra("result", json)
                            setResult(Activity.RESULT_CANCELED, put)
                            finish()
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        }

                        // Purpose 19000 needs at least one detection. With a null or empty list
                        // nothing happens and the activity stays open. Otherwise the first
                        // detection's inPath is the photo to edit, and the selected size is
                        // recorded as a recent size before launching.
                        if (data.purpose == 19000) {
                            data.imgBoxDetections?.let {
                                if (it.isEmpty()) return@let
                                val sizeBean =
                                    vb.stubIdPhoto.idPhotoSizeSelector.getSelectedSize()
                                IdPhotoSizeListVm.addLatelySize(sizeBean)
                                val editType =
                                    EditIdPhotoActivityResultContract.Companion.Entry.CAMERA_CREATE
                                val param =
                                    EditIdPhotoActivityResultContract.Companion.Param(
                                        editType,
                                        data.imgBoxDetections!!.first().inPath
                                    )
                                // Only one of defSizeBean or customSizeBean is set, depending on
                                // the selector's current size type. Any other type leaves both
                                // unset.
                                when (sizeBean) {
                                    is IdPhotoSizeDefaultBean -> {
                                        param.defSizeBean = sizeBean
                                    }
                                    is IdPhotoSizeCustomBean -> {
                                        param.customSizeBean = sizeBean
                                    }
                                }
                                param.docId = data.docId
                                param.dirId = -5000L
                                // Falls back to camera mode 1 when cameraMode holds null.
                                param.cameraMode = mViewModel.cameraMode.value ?: 1
                                val intent = EditIdPhotoActivityResultContract(
                                    EditIdPhotoActivity::class.java
                                ).createIntent(this, param)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }
                }
            }
            // 引导type
            mViewModel.cameraLottieObservable.observe(this) {
                // Empty names are ignored. A name containing ".zip" is played as a Lottie asset.
                // The invoice and ID-photo feature names get a one-image banner. Any other name
                // gets the two composition tips.
                it?.let {
                    if (it.isEmpty()) return@observe
                    if (it.contains(".zip")) {
                        loadLottieWithLocalZip(it)
                    } else if (it == getString(R.string.camera_feature_invoice)) {
                        val bannerData = ArrayList<CameraTipBanner>()
                        bannerData.add(CameraTipBanner(R.drawable.invoice_tips, ""))
                        loadTipBanner(bannerData)
                    } else if (it == getString(R.string.camera_feature_id_photo)) {
                        val bannerData = ArrayList<CameraTipBanner>()
                        bannerData.add(
                            CameraTipBanner(R.drawable.ic_feature_id_photo_sample, "")
                        )
                        loadTipBanner(bannerData)
                    } else {
                        val bannerData = ArrayList<CameraTipBanner>()
                        bannerData.add(
                            CameraTipBanner(
                                R.drawable.composition_tip_1,
                                getString(R.string.camera_composition_bubble_tip1)
                            )
                        )
                        bannerData.add(
                            CameraTipBanner(
                                R.drawable.composition_tip_2,
                                getString(R.string.camera_composition_bubble_tip2)
                            )
                        )
                        loadTipBanner(bannerData)
                    }
                }
            }
            mViewModel.cameraLottieDescriptionObservable.observe(this) {
                // -1 means "no description". Any other value is passed to setText as a string
                // resource ID, so it must name an existing resource.
                if (it != -1) {
                    vb.stubCameraLottie.tvDescription.setText(it!!)
                }
            }
            mViewModel.takeNoprompt.observe(this) {
                if (it)
                    this.vb.stubCameraLottie.cb.setImageResource(R.drawable.select)
                else
                    this.vb.stubCameraLottie.cb.setImageResource(R.drawable.unselect)
            }
            mViewModel.imgPreview.observe(this, ImagePreviewLoader(mViewModel, this))

            // Only the value 1 triggers each of these icon changes; other values are ignored.
            mViewModel.showBufferedImg.observe(this) {
                if (it == 1) showBufferedImg()
            }
            mViewModel.hideBufferedImg.observe(this) {
                if (it == 1) hideBufferedImg()
            }

            // Every emission shows the keep-light hint and posts its own 3-second hide on the
            // view.
            mViewModel.showKeepLight.observe(this) {
                vb.stubIdPhoto.tvKeepLight.setVisibleOrGone(true)
                vb.stubIdPhoto.tvKeepLight.postDelayed(
                    {
                        vb.stubIdPhoto.tvKeepLight.setVisibleOrGone(false)
                    }, 3000
                )
            }
            it.setVm(mViewModel)
        }
    }

    /**
     * openFd works only for assets stored uncompressed in the package. A FileNotFoundException is
     * printed and no animation plays. The listener runs once the composition is ready; a null
     * composition leaves the view unchanged, and repeatCount -1 loops forever.
     */
    private fun loadLottieWithLocalZip(fileName: String) {
        try {
            LottieCompositionFactory.fromZipStream(
                ZipInputStream(assets.openFd(fileName).createInputStream()),
                null
            ).addListener { composition ->
                if (composition != null) {
                    vb.stubCameraLottie.hamAnimaImg.setComposition(composition)
                    vb.stubCameraLottie.hamAnimaImg.repeatCount = -1
                    vb.stubCameraLottie.hamAnimaImg.playAnimation()
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Each call builds a fresh adapter and configures the banner on the main dispatcher: auto-loop
     * every 3 seconds, 6 dp indicator spacing and bottom margin, 4 dp dots, and a page listener
     * that gets the same bannerData list. The unchecked cast gives setAdapter the generic types it
     * expects.
     */
    private fun loadTipBanner(bannerData: ArrayList<CameraTipBanner>) {
        lifecycleScope.launch(Dispatchers.Main) {
            mBannerAdapter = CameraTipBannerAdapter(bannerData)
            (vb.stubCameraLottie.tipBanner as Banner<CameraTipBanner, CameraTipBannerAdapter>).setAdapter(mBannerAdapter)
            vb.stubCameraLottie.tipBanner.addBannerLifecycleObserver(this@OcrCameraActivity) //添加生命周期观察者
            vb.stubCameraLottie.tipBanner.setIntercept(false)
            vb.stubCameraLottie.tipBanner.isAutoLoop(true)
            vb.stubCameraLottie.tipBanner.setLoopTime(3000)
            vb.stubCameraLottie.tipBanner.setIndicator(CircleIndicator(this@OcrCameraActivity))
            vb.stubCameraLottie.tipBanner.setIndicatorSpace(ConvertUtils.dp2px(6f))
            vb.stubCameraLottie.tipBanner.setIndicatorNormalWidth(ConvertUtils.dp2px(4f))
            vb.stubCameraLottie.tipBanner.setIndicatorSelectedWidth(ConvertUtils.dp2px(4f))
            vb.stubCameraLottie.tipBanner.setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, ConvertUtils.dp2px(6f)))
            vb.stubCameraLottie.tipBanner.setIndicatorNormalColor(ColorUtils.getColor(R.color.color_293f66f2))
            vb.stubCameraLottie.tipBanner.setIndicatorSelectedColor(ColorUtils.getColor(R.color.color_3F66F2))
            vb.stubCameraLottie.tipBanner.addOnPageChangeListener(
                TipBannerPageChangeListener(
                    bannerData,
                    this@OcrCameraActivity
                )
            )
            vb.stubCameraLottie.tipBanner.setCurrentItem(1)
        }
    }

    /**
     * Replaced by every loadTipBanner call; holds only the most recent banner adapter.
     */
    private var mBannerAdapter: CameraTipBannerAdapter? = null

    /**
     * EventBus delivers this on the main thread. It acts only when this activity is on top and the
     * ViewModel has no pictures yet. The image comes from the JSON stored under "imageData", not
     * from the event itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageDataEvent(event: CameraEvent) {
        if (event is CameraShowImageDataEvent) {
            if (ActivityUtils.getTopActivity() != null) {
                if (OcrCameraActivity::class.java.name == ActivityUtils.getTopActivity()
                        .componentName.className
                ) {
                    val data = MmkvSingle.decode("imageData", "") as String
                    val entity = GsonUtils.fromJson(data, ImageItem::class.java)
                    if (entity != null && !mViewModel.isHasPics()) {
                        lifecycleScope.launch {
                            withContext(Dispatchers.IO) {
                                // The root directory is loaded on the IO dispatcher before the
                                // bubble appears, so the bubble shows only after that load
                                // returns.
                                RootDirectoryLoader(Ref.ObjectRef(), this@OcrCameraActivity).load()
                            }
                            vb.lyBubble.visibility = View.VISIBLE
                            GlideUtils.into(
                                this@OcrCameraActivity,
                                entity.path,
                                vb.imgBubble
                            )
                            HomeActivity.setMTempImageItem(entity)
                            // A tap stores the entity under "imageDataClick" and saves it only
                            // when tempPath is an image file; otherwise the tap is just reported.
                            vb.lyBubble.setOnClickListener {
                                EventReportAllUtils.instance.report(
                                    EventReportAll(page = "capture", action = "latest_image")
                                )
                                MmkvSingle.encode("imageDataClick", GsonUtils.toJson(entity))
                                if (ImageUtils.isImage(entity.tempPath)) {
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        saveImageItem(entity)
                                    }
                                }
                            }
                            // The bubble hides itself after 5 seconds whether or not it was
                            // tapped.
                            ThreadUtils.runOnUiThreadDelayed({
                                vb.lyBubble.visibility = View.GONE
                            }, 5 * 1000L)
                        }
                    }
                }
            }
        }
    }

    /**
     * Failed captures call this with null, which becomes an empty list, so addNewPictures still
     * runs with nothing to add. The bubble is hidden and continuousShotPreviousBoxData is cleared
     * on every call. In continuous-shot mode cameraFragment.oneTime is reset to now.
     * takePictureMakingObservable is cleared except when takePictureModeObservable is 1.
     */
    internal fun addNewPicture(data: ImgBoxDetection?, addType: Int) {
        // bubble 消失
        vb.lyBubble.visibility = View.GONE
        mViewModel.addNewPictures(data?.let { arrayListOf(it) }
            ?: ArrayList(), addType, true)
        // 处理连拍
        mViewModel.continuousShotPreviousBoxData.clear()
        if (mViewModel.continuousShotModeObservable.get() == true && mViewModel.continuousShotMode.get() == true) {
            cameraFragment.oneTime = System.currentTimeMillis()
        }
        if (mViewModel.takePictureModeObservable.get() != 1) {
            mViewModel.takePictureMakingObservable.set(false)
        }
    }

    /**
     * 显示图片跳动图标
     */
    internal fun showBufferedImg() {
        // Only a GONE icon is shown and animated. An icon that is already visible, or INVISIBLE,
        // is left as is, so repeated calls do not restart the animation.
        if (vb.bufferedImg.visibility == View.GONE) {
            vb.bufferedImg.visibility = View.VISIBLE
            vb.bufferedImg.startAnimation(bufferedImgAnimation)
        }
    }

    /**
     * 隐藏图片跳动图标
     */
    internal fun hideBufferedImg() {
        // Hiding always clears the animation, so the next showBufferedImg starts it from the
        // beginning.
        vb.bufferedImg.visibility = View.GONE;
        vb.bufferedImg.clearAnimation();
    }

    private fun setFlash(imageFlash: ImageView, flashMode: Int) {
    }

    private fun toGallery(
        selectedMaxNum: Int,
        selectedMinNum: Int,
        mode: Int,
        subCatalogmode: Int,
    ) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                page = "capture",
                action = "album_import",
                position = "bottom_view",
                source = EventReportAllUtils.source
            )
        )
        if (!mViewModel.takePictureAddEnableObservable.get()) {
            val tips = String.format(
                AppConfigs.applicationContext2.resources.getString(R.string.camera_take_max_pic_num_tips),
                mViewModel.picNeedMaxNumObservable.get()
            )
        } else {
            // Preselected crop type in the picker: mode 16000 gives A4, 17000 gives auto, and
            // 19000 gives an empty string. Any other mode uses the last used type when AppSetting
            // allows it, otherwise auto.
            var cropType =
                if (mode == 16000) (ImageCropType.toCropString(ImageCropType.CROP_A4)) else if (mode == 17000) (ImageCropType.toCropString(
                    ImageCropType.CROP_AUTO
                )) else if (mode == 19000) ""
                else if (AppSetting.isUseLastCropType()) UserBehaviorSetting.cropType else (ImageCropType.toCropString(
                    ImageCropType.CROP_AUTO
                ))
            // Mode 4000 fixes the picker mode, except for sub-catalogue 4006, and turns the crop
            // option off. Mode 19000 also turns the crop option off.
            var fixed = false
            var checked = true
            if (mode == 4000) {
                fixed = subCatalogmode != 4006
                checked = false
            }
            if (mode == 19000) {
                checked = false
            }
            var selectionCreator =
                Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(false)
                    .captureStrategy(
                        CaptureStrategy(
                            true,
                            AppConfig.fileProviderAuthority,
                            ""
                        )
                    )
                    .maxSelectable(selectedMaxNum)
                    .addFilter(GifSizeFilter(320, 320, 10485760))
                    .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .setOnSelectedListener { uriList, pathList ->
                    }
                    .showSingleMediaType(true)
                    .originalEnable(false)
                    .optionalEnable(checked)
                    .optionalString(cropType)
            // Purposes 17000 and 24000 offer only auto and none; every other purpose also offers
            // A4. This test reads purposeCollectMode, not the mode argument.
            selectionCreator =
                if (listOf(17000, 24000).contains(mViewModel.purposeCollectMode.get()))
                    (selectionCreator.optionalArray(
                        listOf(
                            ImageCropType.toCropString(ImageCropType.CROP_AUTO),
                            ImageCropType.toCropString(
                                ImageCropType.CROP_NONE
                            )
                        )
                    ))
                else
                    (selectionCreator.optionalArray(
                        listOf(
                            ImageCropType.toCropString(ImageCropType.CROP_AUTO),
                            ImageCropType.toCropString(
                                ImageCropType.CROP_A4
                            ),
                            ImageCropType.toCropString(ImageCropType.CROP_NONE)
                        )
                    ))
            // Launched through matisseActivity, so the selection arrives in that launcher's
            // callback. Import from WeChat is offered only when BuildInfo.isOverseas() is false.
            selectionCreator
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(false)
                .modeFixed(fixed)
                .showPreview(false)
                .canImportWX(!BuildInfo.isOverseas())
                .setOnCheckedListener { isChecked ->
                }
                .forLauncher(matisseActivity)
        }
    }

    /**
     * takePic uses this for the default capture mode. autoCropMode 2 runs A4 correction and 0 runs
     * auto crop, both with the fly-in animation. Any other value saves the raw bitmap to a new
     * path and animates it with zero duration. The !! throws if autoCropMode holds null.
     */
    private fun compilePhoto(
        bit: Bitmap,
        focalLength: Float,
        focalLength35MM: Float,
        callback: () -> Unit,
    ) {
        if (mViewModel.autoCropMode.get()!! == 2) {
            // 矫正A4
            picTask(
                bit,
                ImageHandleType.CAMERA_NORMAL_A4,
                focalLength,
                focalLength35MM,
                true,
            ) {
                callback()
            }
        } else if (mViewModel.autoCropMode.get()!! == 0) {
            // 矫正裁剪
            picTask(
                bit,
                ImageHandleType.CAMERA_NORMAL_AUTO,
                focalLength,
                focalLength35MM,
                true
            ) {
                callback()
            }
        } else {
            val initpath =
                CameraFileHelper.resolvePath()
            val result = BitmapSaver.save(initpath, bit)
            // A return value of 0 from BitmapSaver.save is treated as success. The record then
            // carries only inPath and detection state 1, before it is animated into the preview.
            if (result == 0) {
                // 操作成功
                val img_box_temp = ImgBoxDetection()
                img_box_temp.inPath =
                    initpath
                img_box_temp.setDetectionState(1)
                startTransformAnim(
                    img_box_temp,
                    bit,
                    0
                )
                hideBufferedImg()
                callback()
            } else {
                // 操作失败
                hideBufferedImg()
                // When the save fails the callback is not invoked; addNewPicture(null, 0) resets
                // the capture state instead.
                addNewPicture(null, 0)
            }
        }
    }

    fun takePic(
        bit: Bitmap?,
        focalLength: Float,
        focalLength35MM: Float,
        callback: () -> Unit,
    ) {
        val initpath = CameraFileHelper.resolvePath()
        // Purpose 10000 skips detection. A saved bitmap goes to rarelyView.recognizeImage, and the
        // callback runs even when the bitmap is null or the save fails.
        if (mViewModel.purposeCollectMode.get() == 10000) {
            if (bit != null) {
                if (BitmapSaver.save(initpath, bit) == 0) {
                    vb.rarelyView.recognizeImage(initpath)
                }
            }
            callback.invoke()
        } else {
            // 增加音效播放
            if (MmkvSingle.decode(MmkvSingle.appSettingSound, false) as Boolean) {
                // Sound plays only if the setting is on now and initSound ran earlier; playSound
                // does nothing while soundPool is null.
                playSound()
            }
            if (bit != null) {
                // Purpose 4000, outside overseas builds. Detail 4006 uses CAMERA_CARD_0. Details
                // 4003, 4004 and 4007 fall through the long list to o, which is
                // CAMERA_SPLICE_CARD_0. Every other detail, listed or not, ends up with
                // CAMERA_CARD_0. For example, 4004 is not in the list, so o, the splice type, is
                // chosen.
                if (mViewModel.purposeCollectMode.get() == 4000 &&
                    !BuildInfo.isOverseas()
                ) {
                    if (mViewModel.purposeDetailObservable.get() == 4006) {
                        picTask(bit, ImageHandleType.CAMERA_CARD_0, focalLength, focalLength35MM, true) {
                            callback()
                        }
                    } else {
                        val type_1 = ImageHandleType.CAMERA_CARD_0
                        val o =
                            if (mViewModel.purposeDetailObservable.get() == 4007 ||
                                (mViewModel.purposeDetailObservable.get() == 4004) ||
                                mViewModel.purposeDetailObservable.get() == 4003
                            ) ImageHandleType.CAMERA_SPLICE_CARD_0
                            else type_1
                        picTask(
                            bit,
                            if (mViewModel.purposeDetailObservable.get() == 4001
                                || mViewModel.purposeDetailObservable.get() == 4005
                                || mViewModel.purposeDetailObservable.get() == 4002
                                || mViewModel.purposeDetailObservable.get() == 4008
                                || mViewModel.purposeDetailObservable.get() == 4009
                                || mViewModel.purposeDetailObservable.get() == 4010
                                || mViewModel.purposeDetailObservable.get() == 4011
                                || mViewModel.purposeDetailObservable.get() == 4012
                                || mViewModel.purposeDetailObservable.get() == 4013
                            ) type_1 else o, focalLength, focalLength35MM, true,
                        ) {
                            callback()
                        }
                    }
                } else if (mViewModel.takePictureModeObservable.get() == 1) {
                    // When takePictureModeObservable is 1, results are added without the fly-in
                    // animation. Auto and A4 go through picTask with isAnim false, and crop "none"
                    // saves and adds the file directly.
                    if (mViewModel.autoCropMode.get() == 0) {
                        // 非拼接卡片模式下的矫正
                        picTask(bit, ImageHandleType.CAMERA_NORMAL_AUTO, focalLength, focalLength35MM, false) {
                            callback()
                        }
                    } else if (mViewModel.autoCropMode.get() == 2) {
                        // 非拼接卡片模式下的 A4模式
                        picTask(bit, ImageHandleType.CAMERA_NORMAL_A4, focalLength, focalLength35MM, false) {
                            callback()
                        }
                    } else {
                        // 非拼接卡片模式
                        val result = BitmapSaver.save(initpath, bit)
                        if (result == 0) {
                            // 操作成功
                            val img_box_temp = ImgBoxDetection()
                            img_box_temp.inPath = initpath
                            img_box_temp.setDetectionState(1)
                            addNewPicture(img_box_temp, 0)
                            callback()
                        } else {
                            hideBufferedImg()
                            addNewPicture(null, 0)
                        }
                    }
                } else {
                    // Every other mode goes through compilePhoto, which animates the result.
                    compilePhoto(bit, focalLength, focalLength35MM) {
                        callback()
                    }
                }
            } else {
                // 操作失败
                hideBufferedImg()
                // A null bitmap does not invoke the callback; the capture state is reset through
                // addNewPicture(null, 0).
                addNewPicture(null, 0)
            }
        }
    }

    /**
     * Detection runs on the IO dispatcher. imgBox is read only after withContext returns, so
     * picTaskDetect has to deliver its result before returning. Back on the main thread, a
     * non-null result either flies in (150 ms in continuous-shot mode, otherwise 0) or is added
     * directly. A null result adds nothing, but the icon is still hidden and the callback still
     * runs.
     */
    private fun picTask(
        bit: Bitmap?,
        type: ImageHandleType,
        focalLength: Float,
        focalLength35MM: Float,
        isAnim: Boolean,
        callback: () -> Unit,
    ) {
        lifecycleScope.launch {
            var imgBox: ImgBoxDetection? = null
            withContext(Dispatchers.IO) {
                picTaskDetect(type, bit, this@OcrCameraActivity, focalLength, focalLength35MM) {
                    imgBox = it
                }
            }
            imgBox?.let {
                if (isAnim) {
                    startTransformAnim(
                        it, bit,
                        if (mViewModel.continuousShotMode.get()) 150L else 0L
                    )
                } else {
                    addNewPicture(it, 0)
                }
            }
            hideBufferedImg()
            callback()
        }
    }


    private fun startTransformAnim(
        ImgBoxTemp: ImgBoxDetection,
        bit: Bitmap?,
        duration: Long,
    ) {
        // The temporary view sits inside cameraMask, inset 15 dp per side. At density 3 that is 45
        // px, so a 1080 px wide mask gives (1080 - 90 + 0.5).toInt() = 990 px.
        val density =
            resources.displayMetrics.density
        val shortSideLength = density * 15
        val tempView =
            TransformView(this@OcrCameraActivity)
        val layoutParams =
            RelativeLayout.LayoutParams(
                (vb.cameraMask.width - 2 * shortSideLength + 0.5f).toInt(),
                (vb.cameraMask.height - 2 * shortSideLength + 0.5f).toInt()
            )
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        vb.cameraMask.addView(tempView, layoutParams)
        // The destination size is set only when outPath exists and ImageEngine2 reports positive
        // dimensions. Otherwise TransformView keeps whatever default it has.
        if (ImgBoxTemp.outPath != null) {
            val size =
                ImageEngine2.getImageSize(ImgBoxTemp.outPath)
            if (size.width > 0 && size.height > 0) {
                tempView.setDestBitmapSize(size.width, size.height)
            }
        }
        // Float coords are truncated to ints in their stored order, giving the source points for
        // the bitmap.
        val src_pt_array =
            IntArray(ImgBoxTemp.coords.size)
        var pt_idx = 0
        for (coord in ImgBoxTemp.coords) {
            src_pt_array[pt_idx++] = coord.toInt()
        }
        tempView.setBitmap(bit, src_pt_array)
        // The first phase starts after 50 ms and runs for the given duration. A duration of 0
        // makes it end almost at once, and the shrink phase follows.
        tempView.animator.startDelay = 50
        tempView.animator.duration = duration
        tempView.animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(
                animation: Animator,
            ) {
            }

            override fun onAnimationEnd(
                animation: Animator,
            ) {
                // One uniform scale that fits the view inside imgPreview: the smaller of the width
                // and height ratios. For example, a 120x160 preview over a 990x1320 view gives
                // about 0.121.
                val scaleW =
                    vb.imgPreview.width.toFloat() / tempView.width
                val scaleH =
                    vb.imgPreview.height.toFloat() / tempView.height
                val scale = min(scaleW, scaleH)
                val layout_center_x =
                    (vb.imgPreview.left + vb.imgPreview.right) / 2.0f
                val layout_center_y =
                    (vb.imgPreview.top + vb.imgPreview.bottom) / 2.0f
                val view_center_x =
                    (tempView.left + tempView.right) / 2.0f
                val view_center_y =
                    (tempView.top + tempView.bottom) / 2.0f
                // The target is imgPreview's centre offset by layoutToNext's left and top, which
                // treats imgPreview's bounds as relative to layoutToNext. Subtracting the view's
                // own centre gives the translation, applied over 200 ms before
                // TransformAnimationListener takes over.
                val trans_x =
                    vb.layoutToNext.left + layout_center_x - view_center_x
                val trans_y =
                    vb.layoutToNext.top + layout_center_y - view_center_y
                tempView.animate().scaleX(scale)
                    .scaleY(scale)
                    .translationX(trans_x)
                    .translationY(trans_y)
                    .setDuration(200)
                    .setListener(
                        TransformAnimationListener(
                            this@OcrCameraActivity,
                            tempView,
                            bit,
                            ImgBoxTemp
                        )
                    )
                    .start()
            }

            override fun onAnimationCancel(
                animation: Animator,
            ) {
            }

            override fun onAnimationRepeat(
                animation: Animator,
            ) {
            }
        })
        tempView.startAnim()
    }

    /**
     * Sizes the preview for an h_scale:w_scale frame and lays out the bars and overlays around it.
     * Before the first layout pass, view heights are 0, so 110 dp and 50 dp are used for the
     * bottom and top bars.
     */
    fun viewReSize(h_scale: Int, w_scale: Int): Size {
        val afterSize: Size
        // Preview height when the preview fills the screen width. For example, width 1080 at 4:3
        // gives 1080 * 4 / 3 = 1440.
        val kakaHeight = ScreenUtils.getScreenWidth() * h_scale / w_scale
        //底部view高度
        var layoutBottomViewheight: Int =
            if (vb.layoutBottomView.height == 0) ConvertUtils.dp2px(
                110f
            ) else vb.layoutBottomView.height
        //头部高度
        var layoutBackHeight: Int =
            if (vb.layoutBack.back.height == 0) ConvertUtils.dp2px(50f) else vb.layoutBack.back.height
        val rect = Rect()
        this.window.decorView.getWindowVisibleDisplayFrame(rect)
        val ch = rect.height() - layoutBackHeight - kakaHeight
        //如果卡卡的底部view高度大于底部view,就用算出来的显示
        val lp = vb.layoutBottom.layoutBottom.layoutParams
        lp.width = ScreenUtils.getScreenWidth()
        // With a visible height of 2200 and a 150 px top bar, ch = 2200 - 150 - 1440 = 610. That
        // exceeds a 330 px bottom bar, so the bar grows to 610 and the preview is 1080x1440. With
        // a height of 1800, ch = 210, so the bar stays at 330 and the preview becomes (1800 - 150
        // - 330) * 3 / 4 = 990 wide by 1320 high.
        if (ch > layoutBottomViewheight) {//kaka底部view大，用kaka的高度
            lp.height = ch
            afterSize = Size(
                ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenWidth() * h_scale / w_scale
            )
        } else {//底部view大，用底部view的高度
            lp.height = layoutBottomViewheight
            afterSize = Size(
                (rect.height() - layoutBackHeight - layoutBottomViewheight) * w_scale / h_scale,
                rect.height() - layoutBackHeight - layoutBottomViewheight
            )
        }
        //拍照框的高度
        val separate: RelativeLayout.LayoutParams =
            vb.contently.layoutParams as RelativeLayout.LayoutParams
        separate.height = RelativeLayout.LayoutParams.MATCH_PARENT
        separate.width = RelativeLayout.LayoutParams.MATCH_PARENT
        separate.addRule(RelativeLayout.CENTER_HORIZONTAL)
        separate.addRule(RelativeLayout.BELOW, R.id.layout_back)
        separate.addRule(RelativeLayout.ABOVE, R.id.layout_bottom)
        vb.layoutBottom.layoutBottom.layoutParams = lp
        vb.contently.layoutParams = separate

        val cameraContentLayoutParams =
            ConstraintLayout.LayoutParams(afterSize.width, afterSize.height)
        cameraContentLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        cameraContentLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        cameraContentLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        cameraContentLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        cameraContentLayoutParams.dimensionRatio = "h,$w_scale:$h_scale"
        vb.cameraContent.layoutParams = cameraContentLayoutParams
        //快门蒙层 AutoSize
        val shutterParams = ConstraintLayout.LayoutParams(0, 0)
        shutterParams.leftToLeft = R.id.camera_content
        shutterParams.topToTop = R.id.camera_content
        shutterParams.rightToRight = R.id.camera_content
        shutterParams.bottomToBottom = R.id.camera_content
        vb.ivShutterMask.layoutParams = shutterParams
        //名片蒙层 AutoSize
        val cardParams = ConstraintLayout.LayoutParams(0, 0)
        cardParams.leftToLeft = R.id.camera_content
        cardParams.topToTop = R.id.camera_content
        cardParams.rightToRight = R.id.camera_content
        cardParams.bottomToBottom = R.id.camera_content
        vb.viewCameraMaskCardCustom.round.layoutParams = cardParams
        //印章 AutoSize
        val sealParams = ConstraintLayout.LayoutParams(0, 0)
        sealParams.leftToLeft = R.id.camera_content
        sealParams.topToTop = R.id.camera_content
        sealParams.rightToRight = R.id.camera_content
        sealParams.bottomToBottom = R.id.camera_content
        vb.stubSeal.round.layoutParams = sealParams
        val cameraMaskParams = ConstraintLayout.LayoutParams(0, 0)
        cameraMaskParams.leftToLeft = R.id.camera_content
        cameraMaskParams.topToTop = R.id.camera_content
        cameraMaskParams.rightToRight = R.id.camera_content
        cameraMaskParams.bottomToBottom = R.id.camera_content
        vb.cameraMask.layoutParams = cameraMaskParams
        // The loading icon and circular progress are a fixed 45 dp, centred on camera_content by
        // the same four constraints.
        val bufferedImgParams =
            ConstraintLayout.LayoutParams(
                AutoSizeUtils.dp2px(this@OcrCameraActivity, 45f),
                AutoSizeUtils.dp2px(this@OcrCameraActivity, 45f)
            )
        bufferedImgParams.leftToLeft = R.id.camera_content
        bufferedImgParams.topToTop = R.id.camera_content
        bufferedImgParams.rightToRight = R.id.camera_content
        bufferedImgParams.bottomToBottom = R.id.camera_content
        vb.bufferedImg.layoutParams = bufferedImgParams
        val circularProParams =
            ConstraintLayout.LayoutParams(
                AutoSizeUtils.dp2px(this@OcrCameraActivity, 45f),
                AutoSizeUtils.dp2px(this@OcrCameraActivity, 45f)
            )
        circularProParams.leftToLeft = R.id.camera_content
        circularProParams.topToTop = R.id.camera_content
        circularProParams.rightToRight = R.id.camera_content
        circularProParams.bottomToBottom = R.id.camera_content
        vb.circularPro.layoutParams = circularProParams
        // The help icon is made visible for every purpose except 6000; nothing here hides it
        // again.
        if (mViewModel.data.purpose != 6000) {
            vb.ivHelp.visibility = View.VISIBLE
        }
        // Deferred with post, so contently's height is read on a later pass rather than from the
        // params just set. The width divides before multiplying, which truncates: at 3:4 a height
        // of 1401 gives (1401 / 4) * 3 = 1050. Purpose 10000 also passes the bottom bar height to
        // rarelyView.
        vb.viewCameraMaskCardCustom.round.post(
            Runnable {
                BorderUtils.ROUND_RECT_COVER_VIEW_HEIGHT = vb.contently.height
                BorderUtils.ROUND_RECT_COVER_VIEW_WIDTH = (vb.contently.height / h_scale) * w_scale
                if (mViewModel.data.purpose == 10000) {
                    vb.rarelyView.setBottomHeight(lp.height)
                }
            }
        )
        return afterSize
    }

    /**
     * The permission is requested every time the window attaches. A grant leads to
     * requestPermissionsSucceed; a denial finishes the screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PermissionRequestFactory.forActivity(this)
            .permissions(Manifest.permission.CAMERA)
            .title(getString(R.string.camera_permissions_title))
            .detail(getString(R.string.camera_permissions_des))
            .request { allGranted: Boolean, list: List<String> ->
                if (allGranted) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    /**
     * 相机权限获取成功后打开相机
     */
    fun requestPermissionsSucceed() {
        // Hides the permission explanation and prepares the shutter sound, but only if the sound
        // setting is on at this moment.
        vb.permissionPurpose.visibility = View.GONE
        val soundFlag = MmkvSingle.decode(MmkvSingle.appSettingSound, false) as Boolean
        if (soundFlag) {
            initSound()
        }
        // resolutions must be loaded before switchFragment touches cameraFragment, because its
        // lazy initialiser reads them through getResolution. An empty list shows a dialog whose
        // confirm button finishes the activity, and the camera is never attached.
        resolutions = CameraResolutionUtils.getResolutions()
        if (resolutions == null || resolutions.isEmpty()) {
            val tip = getString(R.string.camera_error_dialog_des)
            val btnTip = getString(R.string.camera_error_dialog_button)
            CommonPromptDialog.show(
                this,
                detail = tip,
                callback = object : CommonPromptDialog.OnClickListener {
                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        finish()
                    }
                },
                sureBtnText = btnTip
            )
        } else {
            // Placing cameraFragment into camera_content is usually its first access, which runs
            // getResolution and viewReSize.
            switchFragment(cameraFragment, R.id.camera_content, false)
            //图标初始化
            val imageView = vb.stubCameraSetting.imageFlash
            setFlash(imageView, mViewModel.data.flashApply)
            // Image data is refreshed for every purpose except 10000 and 4000.
            if (mViewModel.data.purpose != 10000 && mViewModel.data.purpose != 4000) {
                ImageDataSourceManager.refreshImageData(this)
            }
        }
    }

    fun requestPermissionsFailure() {
        finish()
    }

    /**
     * isCancelClick separates the top-bar back button from the system or gesture back, for
     * analytics. With pictures present, a confirmation is shown before anything is discarded.
     * Without pictures, the activity finishes at once with a fade.
     */
    private fun onBack(isCancelClick: Boolean) {
        if (isCancelClick) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "capture",
                    action = "back",
                    position = "top_bar",
                    source = EventReportAllUtils.source
                )
            )
        } else {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "capture",
                    action = "gesture_back",
                    source = EventReportAllUtils.source
                )
            )
        }
        if (mViewModel.isHasPics()) {
            CommonPromptDialog.show(this,
                detail = if (mViewModel.sourceTypeObservable.get() != 1)
                    resources.getString(R.string.camera_tips_clear_add_data) else
                    resources.getString(R.string.camera_tips_clear_data),
                callback = object : CommonPromptDialog.OnClickListener {
                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        // Confirming clears the saved recovery data for source type 1
                        // ("recoverCameraData") or 7 ("recoverCameraDataTemp"). Other source types
                        // keep theirs.
                        if (mViewModel.sourceTypeObservable.get() == 1) {
                            RecoverDataUtils.instance.clearAll("recoverCameraData")
                        } else if (mViewModel.sourceTypeObservable.get() == 7) {
                            RecoverDataUtils.instance.clearAll("recoverCameraDataTemp")
                        }
                        // Purpose 13000 leaves invoice mode through the ViewModel instead of
                        // finishing the activity.
                        if (mViewModel.purposeCollectMode.get() == 13000) {
                            mViewModel.exitInvoiceTakeMode()
                        } else {
                            finish()
                            overridePendingTransition(
                                android.R.anim.fade_in,
                                android.R.anim.fade_out
                            )
                        }
                    }
                })
        } else {
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun finish() {
        super.finish()
    }

    override fun onDetachedFromWindow() {
        // The fragment is removed only if it was added, so detaching before permission was granted
        // skips the removal.
        if (cameraFragment.isAdded) {
            removeFragment(cameraFragment)
        }
        super.onDetachedFromWindow()
    }

    override fun onDestroy() {
        // Resets rarelyView, unregisters from EventBus, then releases and drops the SoundPool
        // before the base class tears down.
        vb.rarelyView.reset()
        EventBus.getDefault().unregister(this@OcrCameraActivity)
        soundPool?.release()
        soundPool = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Maps the current purpose to the function name that VipManager gates. Purpose 13000 chooses
     * by detail: 13001 and 13002 get invoice functions, and any other detail falls to no_care, as
     * does any unlisted purpose.
     */
    private fun getFunctionName(): FunctionName {
        return when (mViewModel.purposeCollectMode.get()) {
            1000 -> FunctionName.en_doc_scan // 文档扫描
            2000 -> FunctionName.en_picture_to_text // 图片转文字
            3000 -> FunctionName.en_picture_to_excel // 图片转Excel
            4000 -> FunctionName.en_card_scan // 名片扫描
            5000 -> FunctionName.en_picture_to_word // 图片转word
            7000 -> FunctionName.en_ppt // ppt
            8000 -> FunctionName.en_test_paper // 试卷扫描
            9000 -> FunctionName.en_rec_hand // 手写识别
            13000 -> {
                when {
                    mViewModel.purposeDetailObservable.get() == 13001 -> (FunctionName.invoice_vat)
                    mViewModel.purposeDetailObservable.get() == 13002 ->
                        (FunctionName.invoice_mvs)
                    else -> FunctionName.no_care
                }
            }
            16000 -> FunctionName.en_take_contract // 合同扫描
            19000 -> FunctionName.en_id_photo // 证件照
            else -> FunctionName.no_care
        }
    }

    /**
     * Process type passed to the editor as "docProcessType". Unlisted purposes map to
     * OcrProcessType.Default.
     */
    private fun getOcrProcessType(): Int {
        return when (mViewModel.purposeCollectMode.get()) {
            1000 -> OcrProcessType.DocScan.value // 文档扫描
            2000 -> OcrProcessType.TakeText.value // 图片转文字
            3000 -> OcrProcessType.TakeExcel.value // 图片转Excel
            4000 -> OcrProcessType.CardScan.value // 名片扫描
            5000 -> OcrProcessType.TakeWord.value // 图片转word
            6000 -> OcrProcessType.TakeSeal.value // 印章制作
            7000 -> OcrProcessType.TakePPT.value // ppt
            8000 -> OcrProcessType.TakeTestPaper.value // 试卷扫描
            9000 -> OcrProcessType.TakeHandWrite.value // 手写识别
            10000 -> OcrProcessType.TakeRareWords.value // 生僻字
            11000 -> OcrProcessType.ImageRectification.value // 图片校正
            12000 -> OcrProcessType.ScanGardanexBook.value // 汉王书摘
            13000 -> OcrProcessType.TakeInvoice.value // 发票报销
            14000 -> OcrProcessType.AddWaterMarker.value // 图片加水印
            15000 -> OcrProcessType.ImageToPDF.value // PDF
            16000 -> OcrProcessType.TakeContract.value // 合同扫描
            17000 -> OcrProcessType.EssayMarking.value // 作文批改
            18000 -> OcrProcessType.RemoveWaterMarker.value // 去水印
            21000 -> OcrProcessType.Translation.value // 翻译
            22000 -> OcrProcessType.pinyin.value // 拼音
            23000 -> OcrProcessType.TakeExtractLine.value
            else -> OcrProcessType.Default.value
        }
    }

    /**
     * System back and gesture back both arrive here and are reported as "gesture_back" through
     * onBack(false).
     */
    override fun handleOnBack() {
        onBack(false)
    }

    private fun getResolution(): Resolution {
        // Default used when nothing in resolutions matches the stored definition: 2448x3264 at
        // 3:4.
        var resolution: Resolution = Resolution().apply {
            this.w = 2448
            this.h = 3264
            this.wScale = 3
            this.hScale = 4
        }
        if (resolutions.isNotEmpty()) {
            // The loop does not stop at the first match, so if several entries share the stored
            // definition, the last one wins.
            for (i in resolutions.indices) {
                if (AppPrefs.getTakeDefinition() == resolutions.get(i).getDefinition()) {
                    resolution = resolutions[i]
                }
            }
        }
        if (!VipManager.isVip()) {
            if (resolutions.isNotEmpty()) {
                if ((AppPrefs.getTakeDefinition() as String).isNotEmpty()) {
                    // Non-VIP users with a stored definition are limited to 8,000,000 pixels. A
                    // chosen 3000x4000 (12,000,000) is replaced by the first listed resolution at
                    // or under the limit, and that definition is saved. The default 2448x3264 is
                    // 7,990,272 pixels, so it never triggers this.
                    if (resolution.w * resolution.h > 8000000) {
                        var canUse = true
                        for (temp in resolutions) {
                            if (temp.w * temp.h <= 8000000 && canUse) {
                                AppPrefs.setTakeDefinition(temp.definition)
                                resolution = temp
                                canUse = false
                            }
                        }
                    }
                }
            }
        }
        return resolution
    }

    /**
     * Builds the help list from whichever controls are visible at call time, in this fixed order.
     * The shot and image-direction entries can come from both the top bar and the settings panel,
     * but the contains checks add each entry only once.
     */
    private fun getUsableFunctions(): ArrayList<CameraHelpBean> {
        val result = ArrayList<CameraHelpBean>()
        if (vb.layoutBack.imgHd.visibility == View.VISIBLE) {
            result.add(CameraHelpDialog.hd)
        }
        if (vb.layoutBack.imageDirections.visibility == View.VISIBLE) {
            result.add(CameraHelpDialog.imageDirection)
        }
        if (vb.layoutBack.imageShot.visibility == View.VISIBLE) {
            result.add(CameraHelpDialog.shot)
        }
        if (vb.layoutBack.imageSwitchCamera.visibility == View.VISIBLE) {
            result.add(CameraHelpDialog.switchCamera)
        }
        if (vb.stubCameraSetting.lyAutoCrop.visibility == View.VISIBLE) {
            result.add(CameraHelpDialog.autoCrop)
        }
        if (vb.stubCameraSetting.lyShot.visibility == View.VISIBLE) {
            if (!result.contains(CameraHelpDialog.shot))
                result.add(CameraHelpDialog.shot)
        }
        if (vb.stubCameraSetting.lyDirections.visibility == View.VISIBLE) {
            if (!result.contains(CameraHelpDialog.imageDirection))
                result.add(CameraHelpDialog.imageDirection)
        }
        if (vb.stubCameraSetting.lyFlash.visibility == View.VISIBLE) {
            result.add(CameraHelpDialog.flash)
        }
        if (vb.stubCameraSetting.lyGridLine.visibility == View.VISIBLE) {
            result.add(CameraHelpDialog.gridLine)
        }
        if (vb.stubCameraSetting.lyTraceless.visibility == View.VISIBLE) {
            result.add(CameraHelpDialog.traceless)
        }
        if (vb.stubCameraSetting.lySensor.visibility == View.VISIBLE) {
            result.add(CameraHelpDialog.sensor)
        }

        return result
    }

    /**
     * The data is refreshed on every call. The dialog is shown only when it is not already added
     * and no fragment holds its tag, so a quick second tap does not add a second copy.
     */
    private fun showHelpDialog() {
        cameraHelpDialog.setData(getUsableFunctions())
        if (!cameraHelpDialog.isAdded && supportFragmentManager.findFragmentByTag("CameraHelpDialog") == null) {
            cameraHelpDialog.show(
                supportFragmentManager,
                "CameraHelpDialog"
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops on every pause, but restore runs on resume only for purpose 10000.
        vb.rarelyView.stopPlay()
    }

    override fun onResume() {
        super.onResume()
        if (10000 == mViewModel.purposeCollectMode.get()) {
            vb.rarelyView.restore()
        }
    }

    private fun initSound() {
        // At most one stream plays at a time. load is asynchronous, so a shot taken before loading
        // completes may be silent.
        val audioAttr = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build()
        soundPool = SoundPool.Builder().setMaxStreams(1).setAudioAttributes(audioAttr).build()
        soundID = soundPool!!.load(this, R.raw.kakalib_scan, 1)
    }

    private fun playSound() {
        // Plays the loaded sample once at full volume on both channels, at normal rate, with no
        // looping.
        soundPool?.play(soundID, 1.0f, 1.0f, 0, 0, 1.0f)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume keys act as a shutter only when the purpose is not 10000 and capture is enabled.
        // Returning true consumes the key, so the volume does not change. Every other key, or a
        // disabled capture, falls through to the default handling.
        return if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
            && 10000 != mViewModel.purposeCollectMode.get() && mViewModel.takePictureEnableObservable.get()
        ) {
            mViewModel.allowBoxDetectionEvent.setValue(false)
            if (mViewModel.purposeCollectMode.get() != 10000) {
                vb.ivShutterMask.visibility = View.VISIBLE
                vb.ivShutterMask.startAnimation(shutterAnimation)
            }
            activityTakePicture()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Shows the loading icon unless the purpose is 10000, and records the HD value for
     * CameraTakeUtils timing. The start time, in nanoseconds, travels to handleCaptureSuccess
     * inside a LongRef. Both capture callbacks move their UI work onto the main dispatcher through
     * lifecycleScope.
     */
    private fun activityTakePicture() {
        if (mViewModel.purposeCollectMode.get() != 10000) showBufferedImg()
        CameraTakeUtils.init()
        CameraTakeUtils.setTime(
            "CameraTakePictureHD",
            mViewModel.hdValue.value.toString()
        )
        val captureStart = System.nanoTime()
        cameraFragment.takePicture(object : ImageCapture.OnImageCapturedCallback() {
            @SuppressLint("UnsafeOptInUsageError")
            override fun onCaptureSuccess(image: ImageProxy) {
                lifecycleScope.launch(Dispatchers.Main) {
                    handleCaptureSuccess(Ref.LongRef().also { it.element = captureStart }, image)
                }
            }

            override fun onError(exception: ImageCaptureException) {
                // On error, capture is re-enabled immediately, outside the coroutine. Only the
                // icon and the making flag are reset on the main dispatcher.
                mViewModel.takePictureEnableObservable.set(true)
                lifecycleScope.launch(Dispatchers.Main) {
                    hideBufferedImg()
                    mViewModel.takePictureMakingObservable.set(false)
                }
            }
        })
    }

    private fun createShutterAnimation() {
        // Fades the shutter mask from opaque to transparent in 100 ms. When the fade ends, the
        // mask becomes INVISIBLE rather than GONE, so its layout space is kept.
        shutterAnimation = AlphaAnimation(1.0f, 0.0f)
        shutterAnimation.duration = 100
        shutterAnimation.repeatMode = Animation.RESTART
        shutterAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(alphaAnimation: Animation?) {}
            override fun onAnimationEnd(alphaAnimation: Animation?) {
                vb.ivShutterMask.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(alphaAnimation: Animation?) {}
        })
    }

}
