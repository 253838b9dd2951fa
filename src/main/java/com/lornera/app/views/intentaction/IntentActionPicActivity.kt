/*
 * Takes images that another app shares or opens into this one, copies and compresses them into app
 * storage, runs crop detection on them, and passes the detected results to EditCardActivity.
 * Control runs onCreate → init (each time AppStatus emits true) → permissions → permissionsOk →
 * generate → import_ → importPic, and a prompt dialog can stop it at init, generate or importPic.
 * The state they share is imagePaths, which generate fills and import_ reads, and mRootDirectory,
 * which init sets and importPic dereferences. Failure paths end in finish, which is overridden to
 * turn off the transition animation and hide the loading overlay.
 */
package com.lornera.app.views.intentaction

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import androidx.annotation.ColorRes
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.R
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.app.comp_image.comp_Image_mainland.ImageControllerFactory
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.global.AppSetting
import com.lornera.app.global.AppStatus
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.LauncherTypeHolder
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.model.EventReportAll
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.app.views.gardanex_note.CustomCaptureActivity
import com.lornera.app.views.intentaction.task.IntentActionImageTask
import com.lornera.common.app.ActivityStack
import com.lornera.common.base.BaseActivity
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.loading.OverallLoading
import com.lornera.common.type.LauncherType
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.lornera.lib_database.type.OcrProcessType
import app.event.HomeSetCurrentNoRefresh
import app.ext.keepScreenOn
import app.ext.toFileOrNull
import app.ext.toastRes
import app.network.DetectionCallback
import app.download.FileDownloader
import app.imageprocess.ImageEngine2
import image.ImageEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import manager.ReleaseManager
import java.util.ArrayList

class IntentActionPicActivity : BaseActivity() {

    /**
     * permissionsOk overwrites this with intent.type.toString(), so an intent with no MIME type
     * stores the text "null".
     */
    var type: String = "image/*"

    /**
     * Paths of the copied, compressed images that detection will run on. generate appends to this
     * list, the IntentActionImageTask callback may replace it entirely, and import_ reads it.
     */
    private var imagePaths: ArrayList<String> = arrayListOf()
    /**
     * Set by init before any import step runs. importPic reads it with !!, so it must be assigned
     * before that point.
     */
    var mRootDirectory: OcrDirectory? = null
    /**
     * onActivityResult compares against this code; it ignores results with any other request code.
     */
    private val APP_STORAGE_ACCESS_REQUEST_CODE = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intent_action)
        // Every emission of true from AppStatus.stateFlow runs init again, and false finishes the
        // activity; any other value is ignored.
        lifecycleScope.launch {
            AppStatus.stateFlow.collect {
                when (it) {
                    true -> {
                        init()
                    }

                    false -> {
                        finish()
                    }

                    else -> {}
                }
            }
        }
    }


    override fun onDestroy() {
        // Releases ReleaseManager's resources before the base class tears the activity down.
        ReleaseManager.getInstance().release()
        super.onDestroy()
    }

    private fun init() {
        // Marks the current launch as a share for any code that reads LauncherTypeHolder.
        LauncherTypeHolder.launcherType = LauncherType.share
        com.blankj.utilcode.util.BarUtils.setStatusBarVisibility(this, true)
        com.blankj.utilcode.util.BarUtils.setNavBarVisibility(this, true)
        com.blankj.utilcode.util.BarUtils.transparentStatusBar(window)
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(window, true)
        setNavBarColor(R.color.transparent) //设置虚拟导航栏颜色

        val id = UserRepo.getUserInfo()?.localId ?: 0L
        // runBlocking holds the main thread until the root directory for the user's local id
        // exists. The id falls back to 0 when there is no user info. This guarantees
        // mRootDirectory is set before the permission flow can reach importPic.
        mRootDirectory = runBlocking(Dispatchers.IO) {
            mDirRepo.findOrCreateRootDir(id)
        }

        // Closes any open IntentActionActivity, found by matching its class name string, so that
        // screen and this one are not both open.
        com.blankj.utilcode.util.ActivityUtils.getActivityList().forEach {
            if (it.componentName.className == "com.lornera.app.views.intentaction.IntentActionActivity") {
                it.finish()
            }
        }

        // Checks the activity at index 1 of ActivityUtils' list against a set of editing, seal,
        // PDF, watermark, export and path-selection screens. The seal and pdf entries use
        // contains, so any class under those package prefixes matches. Example: if index 1 is
        // EditCardActivity, the prompt appears. If the list holds only this activity, or index 1
        // is any other screen, the flow goes straight to permissions.
        if (com.blankj.utilcode.util.ActivityUtils.getActivityList().size > 1) {
            val className = com.blankj.utilcode.util.ActivityUtils.getActivityList()[1].componentName
            val currentClassName = className.className
            if (currentClassName == "com.lornera.app.views.edit.CropSingleActivity"
                || currentClassName == "com.lornera.app.views.edit.EditCardActivity"
                || currentClassName == "com.lornera.app.views.edit.EditCropActivity"
                || currentClassName == "com.lornera.app.views.edit.EditSingleActivity"
                || currentClassName.contains("com.lornera.app.views.seal")
                || currentClassName == "com.lornera.app.views.watermaking.WaterMakingActivity"
                || currentClassName.contains("com.lornera.app.views.pdf")
                || currentClassName == "com.lornera.app.views.export.DocExportActivity"
                || currentClassName == "com.lornera.app.views.doodle.ExaminationPaperWipeActivity"
                || currentClassName == "com.lornera.app.views.activity.PathSelectionActivity"
            ) {
                CommonPromptDialog.show(
                    this,
                    getString(R.string.intent_action_dialog_title),
                    "",
                    getString(R.string.intent_action_dialog_sure),
                    getString(R.string.intent_action_dialog_cancel),
                    callback = object : CommonPromptDialog.OnClickListener {
                        // Confirming leaves the existing screen as it was and ends this activity
                        // without importing.
                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            finish()
                        }

                        // Cancelling continues the import, and permissions then closes the other
                        // open activities.
                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            permissions()
                        }
                    })
            } else {
                permissions()
            }
        } else {
            permissions()
        }

    }

    private fun permissions() {
        // Before asking for access, this closes CustomCaptureActivity and every activity tracked
        // by ActivityStack, then aborts EditCardModel, so the import does not run alongside an
        // earlier editing session.
        com.blankj.utilcode.util.ActivityUtils.finishActivity(CustomCaptureActivity::class.java)
        ActivityStack.getInstance().finishAll()
        EditCardModel.abort()

        // Asks for read and write external storage. Full grant continues in a coroutine because
        // permissionsOk is a suspend function; any denial finishes the activity and shows a toast.
        PermissionRequestFactory
            .forActivity(this)
            .permissions(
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
            .request { allGranted, deniedList ->
                if (allGranted) {
                    lifecycleScope.launch {
                        permissionsOk()
                    }
                } else {
                    finish()
                    toastRes(R.string.intent_action_tip_no_storage_permission)
                }
            }
    }

    /**
     * Reads the incoming URIs according to the action: VIEW takes the data URI, SEND takes a
     * single EXTRA_STREAM URI, and SEND_MULTIPLE takes the EXTRA_STREAM list. A missing single URI
     * finishes the activity. An action other than these three does nothing here.
     */
    private suspend fun permissionsOk() {
        val action = intent.action
        when (action) {
            Intent.ACTION_VIEW -> {
                val uri = intent.data
                type = intent.type.toString()
                if (uri != null) {
                    generate(arrayListOf(uri))
                } else {
                    finish()
                }
            }

            Intent.ACTION_SEND_MULTIPLE -> {
                val uris: ArrayList<Uri> =
                    intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)!!
                type = intent.type.toString()
                generate(uris)
            }

            Intent.ACTION_SEND -> {
                val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                type = intent.type.toString()
                if (uri != null) {
                    generate(arrayListOf(uri))
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Each access returns the DBDirRepo object, which init uses to find or create the root
     * directory.
     */
    private val mDirRepo: DBDirRepo
        get() = DBDirRepo

    /**
     * Turns the keep-screen-on flag off, then runs detection on the IO dispatcher and hands the
     * resulting cards to importPic on the main thread. An empty imagePaths finishes the activity
     * instead.
     */
    private fun import_() {
        keepScreenOn(false)
        if (imagePaths.isNotEmpty()) {
            lifecycleScope.launch(Dispatchers.Main) {
                var cards: ArrayList<ImgBoxDetection> = arrayListOf()
                withContext(Dispatchers.IO) {
                    var controller: BaseImageTask? = null

                    // If the saved crop type is in use, the stored key is mapped to a handling
                    // type: the A4 key gives CAMERA_NORMAL_A4, the auto key gives
                    // CAMERA_NORMAL_AUTO, and any other stored value gives CAMERA_NORMAL_NONE.
                    // Otherwise auto is used.
                    val cropType = if (AppSetting.useSavedCropType()) {
                        when (UserBehaviorSetting.cropType) {
                            ImageCropType.toKey(ImageCropType.CROP_A4) -> ImageHandleType.CAMERA_NORMAL_A4
                            ImageCropType.toKey(ImageCropType.CROP_AUTO) -> ImageHandleType.CAMERA_NORMAL_AUTO
                            else -> ImageHandleType.CAMERA_NORMAL_NONE
                        }
                    } else {//默认自动裁边
                        ImageHandleType.CAMERA_NORMAL_AUTO
                    }

                    // Builds one ImageEntry per path, in imagePaths order, and every entry shares
                    // the same crop type.
                    val entries: ArrayList<ImageEntry> = arrayListOf()
                    for (path in imagePaths) {
                        val orientation = ImageUtils.getBitmap(path)
                        entries.add(
                            ImageEntry(
                                cropType,
                                path,
                                orientation,
                                "",
                                false,
                                4006,
                                0,
                                0f,
                                0f
                            )
                        )
                    }
                    // controller is declared before the task is created so the callbacks can
                    // compare its getDuration() with each tag. Progress and success from a task
                    // whose tag does not match are dropped, including after cancel has set
                    // controller to null.
                    controller = ImageControllerFactory().createTask(
                        entries,
                        object : DetectionCallback {
                            // Failures are not reported to the user here
                            override fun onFailed(tag: Long, errorCode: Int, msg: String) {
                            }

                            override fun onProgress(tag: Long, currentPageNum: Int, totalPageNum: Int) {
                                // Forwards the page count to the loading view, with -1 as the
                                // first argument.
                                if (controller?.getDuration() == tag) {
                                    setCurrent(-1, currentPageNum, totalPageNum)
                                }
                            }

                            override fun onSuccess(tag: Long, array: List<ImgBoxDetection>) {
                                if (controller?.getDuration() == tag) {
                                    // Copies the detections into a new ArrayList that cards holds,
                                    // replacing the empty list it started with.
                                    cards = ArrayList(array)
                                }
                            }
                        }
                    )
                    // Shows a progress overlay that starts at page 1 of imagePaths.size with a
                    // cancel button. Cancelling hides the overlay, cancels the task and clears
                    // controller.
                    showScaleLoading(
                        false,
                        "",
                        getString(R.string.intent_action_loading_cancel),
                        -1, 1, imagePaths.size,
                        object : OverallLoading.OnCancelListener {
                            override fun onCancel() {
                                hideLoading()
                                controller?.cancel()
                                controller = null
                            }
                        }
                    )
                    // Uses the safe call, so nothing executes if the user has already cancelled
                    // and controller is null.
                    controller?.execute(FileDownloader())
                }
                // Receives whatever cards holds once the IO block returns. If no matching
                // onSuccess has arrived by then, cards is still the empty list and importPic shows
                // the failure dialog.
                importPic(cards)
            }
        } else {
            finish()
        }
    }

    /**
     * Starts a new report session, reports the external album import, and tells the home screen to
     * switch with HomeSetCurrentNoRefresh(1). With detections it opens EditCardActivity and
     * finishes; with none it shows a dialog whose confirm finishes.
     */
    private fun importPic(cards: ArrayList<ImgBoxDetection>) {
        EventReportAllUtils.instance.newSession()
        EventReportAllUtils.instance.report(
            EventReportAll(
                ocrSubAct = "album_import",
                innerLocation = "external_import",
                sessionId = EventReportAllUtils.sessionId
            )
        )
        org.greenrobot.eventbus.EventBus.getDefault().post(HomeSetCurrentNoRefresh(1))
        if (cards.size > 0) {
            HomePageUsageReport.setSession(
                System.currentTimeMillis(),
                HomePageUsageReport.outImageOpen,
                HomePageUsageReport.docScan
            )
            if (cards.isNotEmpty()) {
                // The extras tell EditCardActivity that this is an IMPORT entry, give the
                // processing type, and give the root directory id read with !!.
                val intent = Intent(this, EditCardActivity::class.java)
                intent.putExtra(
                    "entry",
                    "IMPORT"
                )
                intent.putExtra(
                    "docProcessType",
                    OcrProcessType.WithOutImport.value
                )
                intent.putExtra(
                    "dirId",
                    mRootDirectory!!.id
                )

                // The cards are serialized to JSON and written to a file under the image_process
                // transfer temp path, named "import" plus the current time string. Only the
                // returned file path goes into the intent.
                val filePathName =
                    FileUtils.saveToFile(
                        "import" + TimeUtils.getNowString(),
                        FileUtils.getTransferTempFilePath("image_process"),
                        GsonUtils.toJson(cards)
                    )
                intent.putExtra(
                    "data",
                    filePathName
                )
                startActivity(intent)
            }
            finish()
        } else {
            CommonPromptDialog.show(
                this,
                getString(R.string.intent_action_import_dialog_title),
                StringUtils.getString(R.string.intent_action_import_pic_fail),
                getString(R.string.intent_action_import_dialog_sure),
                listener = object : CommonPromptDialog.OnClickListener {
                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        this@IntentActionPicActivity.finish()
                    }
                }
            )
        }
    }

    /**
     * Shows loading and keeps the screen on, then turns each URI into a file path. The path is
     * empty when toFileOrNull gives null, and paths that are not images are skipped. Each image is
     * copied to a fresh name, skipped if its aspect ratio is extreme, and compressed in place on
     * IO with the arguments shown. It is kept only when compression returns a non-empty result.
     */
    private suspend fun generate(uriArray: ArrayList<Uri>) {
        showLoading(false)
        keepScreenOn(true)
        for (uri in uriArray) {
            val path = uri.toFileOrNull()?.absolutePath.orEmpty()
            // Generates a new name for each URI, which is used as both the copy target and the
            // compression output.
            val name = NameUtils.getImgInPathName()
            if (ImageUtils.isImage(path)) {
                val fileConvertState = LibFileUtils.copy(path, name)
                if (fileConvertState) {
                    val target = ImageEngine2.isExtremeAspectRatio(BitmapEngine.getWidthHeight(name))
                    if (!target) {
                        val result = withContext(Dispatchers.IO) {
                            ImageEngine2.compressImage(
                                name,
                                name,
                                75,
                                5000,
                                5000
                            )
                        }
                        if (!TextUtils.isEmpty(result)) {
                            imagePaths.add(name)
                        }
                    }
                }
            }
        }
        // Falls back to IntentActionImageTask on the original URIs only when no image survived the
        // steps above. A non-empty result from the task replaces imagePaths and goes to import_;
        // an empty result hides loading and shows the failure dialog. Example: if 1 of 3 URIs
        // succeeds, import_ runs with that single path and the fallback is never tried.
        if (imagePaths.size == 0) {
            IntentActionImageTask { imagePaths ->
                if (imagePaths.size != 0) {
                    this.imagePaths = imagePaths
                    import_()
                } else {
                    hideLoading()
                    CommonPromptDialog.show(
                        this,
                        getString(R.string.intent_action_import_dialog_title),
                        StringUtils.getString(R.string.intent_action_import_pic_fail),
                        getString(R.string.intent_action_import_dialog_sure),
                        listener = object : CommonPromptDialog.OnClickListener {
                            override fun onConfirm(dialog: Dialog) {
                                dialog.dismiss()
                                this@IntentActionPicActivity.finish()
                            }
                        }
                    )
                }
            }.execute(uriArray)
        } else {
            import_()
        }
    }

    /**
     * Sets the window's navigation bar to the given color resource; init passes transparent.
     */
    private fun setNavBarColor(@ColorRes resColor: Int) {
        window.navigationBarColor = getColor(resColor)
    }

    /**
     * Every path that ends here closes without a transition animation and also clears the loading
     * overlay, which generate or import_ may have left showing.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0) //Android 界面切换动画
        hideLoading()
    }

    /**
     * Only on API level R or higher, and only for the matching request code: granted all-files
     * access continues with permissionsOk, and no access finishes the activity. On older levels
     * nothing beyond super happens.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == APP_STORAGE_ACCESS_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    lifecycleScope.launch {
                        permissionsOk()
                    }
                } else {
                    finish()
                }
            }
        }
    }

}
