/*
 * Full-screen, portrait-only camera screen that keeps the display on and only shows its capture
 * content once camera permission is granted. onCreate copies the launch parameters from the intent
 * into the m-fields. onAttachedToWindow, which Android calls after onCreate, asks for the camera
 * permission. On success the lazily built CustomCaptureDelegate, created from those fields, is
 * switched into R.id.content. On denial the activity finishes, as it also does from the back
 * button.
 */
package com.lornera.app.views.gardanex_note

import android.Manifest
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityCustomCaptureBinding
import com.lornera.app.views.gardanex_note.child.CustomCaptureDelegate
import com.lornera.app.views.gardanex_note.contract.CustomCaptureActivityResultContract
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.edgetoedge.EdgeToEdgeStyle
import com.lornera.common_module.permission.PermissionRequestFactory
import app.ui.edgeconfig.ActivityAbilityConfig
import app.ext.keepScreenOn

class CustomCaptureActivity : BaseBindingActivity<ActivityCustomCaptureBinding>() {

    private var mSource = ""
    private var mData = ""
    private var mFormat = ""
    private var mFileSize: Long = 0
    private var mFilename = ""

    /**
     * Built on first access, which happens in requestPermissionsSucceed after onCreate has filled
     * the fields. Touching it before onCreate would freeze the empty or zero defaults into the
     * delegate.
     */
    private val customCaptureDelegate by lazy {
        CustomCaptureDelegate.create(
            mSource, mData, mFormat, mFileSize, mFilename
        )
    }

    override fun getAbilityConfig(): ActivityAbilityConfig {
        return ActivityAbilityConfig(
            edgeToEdgeStyle = EdgeToEdgeStyle.FULL_SCREEN
        )
    }

    /**
     * The permission request runs here rather than in onCreate, so it starts only once the window
     * exists. Its callback decides between showing the capture content and closing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PermissionRequestFactory.forActivity(this).permissions(Manifest.permission.CAMERA)
            .title(StringUtils.getString(R.string.custom_capture_permission_title_camera))
            .detail(StringUtils.getString(R.string.custom_capture_permission_detail_msg_camera))
            .request { allGranted, deniedList ->
                if (allGranted) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarLightMode(window, false)
        BarUtils.setNavBarVisibility(window, false)
        BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.transparent))
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.transparent))
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        keepScreenOn(true)
        // The source is mandatory, and a missing extra throws NullPointerException through !!. The
        // other four fields keep their "" or 0 defaults when absent, so a launch with only a
        // source still works.
        mSource = CustomCaptureActivityResultContract.Companion.Param.fromIntent(intent).source!!
        mData = CustomCaptureActivityResultContract.Companion.Param.fromIntent(intent).data ?: mData
        mFormat = CustomCaptureActivityResultContract.Companion.Param.fromIntent(intent).format ?: mFormat
        // The fileSize value is widened to Long here; with no extra, mFileSize stays 0.
        mFileSize =
            CustomCaptureActivityResultContract.Companion.Param.fromIntent(intent).fileSize?.toLong() ?: mFileSize
        mFilename = CustomCaptureActivityResultContract.Companion.Param.fromIntent(intent).fileName ?: mFilename
        vb.btnBack.setOnClickListener {
            finish()
        }
    }

    private fun requestPermissionsSucceed() {
        // Reached only after the camera permission is granted.
        switchFragment(customCaptureDelegate, R.id.content, false)
    }

    /**
     * Without camera permission the screen has nothing to show, so it closes.
     */
    private fun requestPermissionsFailure() {
        finish()
    }
}
