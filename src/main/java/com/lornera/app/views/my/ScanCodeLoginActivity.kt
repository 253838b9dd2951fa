/*
 * Runs a full-screen, portrait QR scanner on a live camera preview and accepts a code only when
 * its displayed text parses as a JSON object. onCreate builds a RemoteView limited to a centred
 * square, wires its flash and result callbacks, adds it to the rim container and starts the
 * sweeping scan-line animation. The lifecycle overrides forward each stage to that RemoteView, so
 * they depend on onCreate having assigned it. A picked gallery image goes through the same check
 * in onActivityResult. A match pauses continuous scanning, plays a sound from the SoundPool built
 * in onStart and released in onStop, and shows a toast; onResume resumes scanning.
 */
package com.lornera.app.views.my

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityScanCodeLoginBinding
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

class ScanCodeLoginActivity : BaseBindingActivity<ActivityScanCodeLoginBinding>() {
    /**
     * Created in onStart and released and nulled in onStop, so it exists only while the activity
     * is started; playSound checks for null before using it.
     */
    private var soundPool: SoundPool? = null
    private var soundID = 0

    @SuppressLint("NewApi")
    private fun initSound() {
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder().setMaxStreams(1).setAudioAttributes(audioAttributes).build()
        // SoundPool.load returns before the sample is decoded; the returned ID is what playSound
        // later passes to play.
        soundID = this.soundPool!!.load(this, R.raw.scan, 1)
    }

    private fun playSound() {
        if (soundPool != null) {
            // Full left and right volume, priority 0, no loop (0) and normal playback rate 1.0.
            soundPool!!.play(soundID, 1.0f, 1.0f, 0, 0, 1.0f)
        }
    }

    private fun setFlashOperation() {
        vb.flash.setOnClickListener(View.OnClickListener {
            // lightStatus is read before switchLight runs, so the branch reflects the state before
            // the toggle; each branch updates the label and icon, then toggles the light.
            if (remoteView.lightStatus) {
                vb.flashlight.text = StringUtils.getString(R.string.custom_capture_tap_to_light)
                vb.flashlightOff.setBackgroundResource(R.drawable.flashlight_on)
                remoteView.switchLight()
            } else {
                vb.flashlight.text = StringUtils.getString(R.string.custom_capture_tap_to_close)
                vb.flashlightOff.setBackgroundResource(R.drawable.flashlight_off)
                remoteView.switchLight()
            }
        })
    }

    private fun setPictureScanOperation() {
        vb.imgBtn.setOnClickListener(View.OnClickListener {
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            startActivityForResult(intent, REQUEST_CODE_PHOTO)
        })
    }

    /**
     * Lets onActivityResult recognise the result of the gallery pick started in
     * setPictureScanOperation.
     */
    private val REQUEST_CODE_PHOTO = 0X1113
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes fall through without action.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PHOTO) {
            try {
                val bitmap = MediaStore.Images.Media.getBitmap(
                    getContentResolver(),
                    data!!.data
                )
                // Photo mode tells the analyzer the input is a single still bitmap rather than a
                // preview frame.
                var defaultOption: HmsScanAnalyzerOptions = HmsScanAnalyzerOptions.Creator()
                    .setPhotoMode(true)
                    .create()
                val result = ScanUtil.decodeWithBitmap(this, bitmap, defaultOption)
                // Requires a non-empty array whose first entry has a non-empty original value;
                // only that first entry is examined.
                if (result != null && result.size != 0 && result[0] != null && !TextUtils.isEmpty(
                        result[0].getOriginalValue()
                    )
                ) {
                    // The JSONObject constructor throws JSONException for any text that is not a
                    // JSON object, which routes non-matching codes to the second toast.
                    try {
                        // 仅校验扫描结果是否为 JSON
                        val resultJson = JSONObject(result[0].showResult)

                        // Stops further live results after a match; onResume calls
                        // resumeContinuouslyScan to start them again.
                        remoteView.pauseContinuouslyScan()
                        playSound()
                        ToastInstanceUtils.showToast("扫码成功 ")
                    } catch (e: JSONException) {
                        ToastInstanceUtils.showToast("请扫描示例阅读器二维码！")
                    }
                }
            } catch (e: IOException) {
                // A failure to load the picked image is only printed, with no message to the user.
                e.printStackTrace()
            }
        }
    }

    /**
     * Assigned in onCreate; every lifecycle override below calls it and relies on that assignment.
     */
    private lateinit var remoteView: RemoteView

    /**
     * Side of the scan square in dp, converted to pixels with the display density in onCreate.
     */
    private val mScanFrameSize = 300
    private var mScreenWidth = 0
    private var mScreenHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(window, false)
        BarUtils.setNavBarVisibility(window, false)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        vb.btnBack.setOnClickListener(View.OnClickListener { view: View? -> finish() })
        //获取屏幕密度
        val density = resources.displayMetrics.density
        //屏幕宽度（像素）
        mScreenWidth = resources.displayMetrics.widthPixels
        //屏幕高度（像素）
        mScreenHeight = resources.displayMetrics.heightPixels
        //设置扫描框宽高
        val scanFrameSize = (mScanFrameSize * density).toInt()
        val rect = Rect()
        // Centres the square: on a 1080 px wide screen with density 3, the side is 900 px, so left
        // is 540 - 450 = 90 and right is 990; top and bottom use the height the same way.
        rect.left = mScreenWidth / 2 - scanFrameSize / 2
        rect.right = mScreenWidth / 2 + scanFrameSize / 2
        rect.top = mScreenHeight / 2 - scanFrameSize / 2
        rect.bottom = mScreenHeight / 2 + scanFrameSize / 2
        // Continuous scanning, limited to the centred rect and to QR codes only.
        remoteView = RemoteView.Builder().setContext(this)
            .setContinuouslyScan(true)
            .setBoundingBox(rect)
            .setFormat(HmsScanBase.QRCODE_SCAN_TYPE)
            .build()
        // The flash button appears only when the SDK reports the light as visible, and its icon is
        // reset each time it appears.
        remoteView.setOnLightVisibleCallback { visible ->
            if (visible) {
                vb.flashlightOff.setBackgroundResource(R.drawable.flashlight_on)
                vb.flash.visibility = View.VISIBLE
            } else {
                vb.flash.visibility = View.GONE
            }
        }
        // Applies the same acceptance check as onActivityResult, but the toasts come from string
        // resources.
        remoteView.setOnResultCallback { result ->
            if (result != null && result.size != 0 && result[0] != null && !TextUtils.isEmpty(
                    result[0].getOriginalValue()
                )
            ) {
                try {
                    // 仅校验扫描结果是否为 JSON
                    val resultJson = JSONObject(result[0].showResult)

                    remoteView.pauseContinuouslyScan()
                    playSound()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.custom_capture_toast_scan_success))
                } catch (e: JSONException) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.custom_capture_toast_invalid_qr))
                }
            }
        }
        // 扫描错误不做处理
        remoteView.setOnErrorCallback { }
        // Passes the saved state so the RemoteView's lifecycle starts alongside the activity's.
        remoteView.onCreate(savedInstanceState)
        // Foreground view of the preview stream at the bottom layer, add the view controls to the layout.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Fills the rim container, so the preview sits beneath the other views in that layout.
        vb.rim.addView(remoteView, params)
        setPictureScanOperation()
        setFlashOperation()
        // 扫描线上下往返移动的动画
        val sweepDown =
            TranslateAnimation(
                Animation.ABSOLUTE,
                0f,
                Animation.ABSOLUTE,
                0f,
                Animation.RELATIVE_TO_PARENT,
                0.1f,
                Animation.RELATIVE_TO_PARENT,
                0.7f
            )
        // Moves finderView vertically from 10% to 70% of its parent's height, with no horizontal
        // shift.
        sweepDown.interpolator = LinearInterpolator()
        //整个过程持续时间的数量
        sweepDown.duration = 1500
        // A repeatCount of -1 repeats without end, so onAnimationEnd is never reached and the
        // direction swap happens in onAnimationRepeat.
        sweepDown.repeatCount = -1
        // Together with fillAfter, this keeps the line at its last position instead of jumping
        // back when one animation replaces the other.
        sweepDown.isFillEnabled = true
        sweepDown.fillAfter = true
        val sweepUp =
            TranslateAnimation(
                Animation.ABSOLUTE,
                0f,
                Animation.ABSOLUTE,
                0f,
                Animation.RELATIVE_TO_PARENT,
                0.7f,
                Animation.RELATIVE_TO_PARENT,
                0.1f
            )
        sweepUp.interpolator = LinearInterpolator()
        sweepUp.duration = 1500
        sweepUp.repeatCount = -1
        sweepUp.isFillEnabled = true
        sweepUp.fillAfter = true
        sweepDown.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
            // At the first repeat of the down sweep, sweepUp replaces it on finderView, and
            // sweepUp does the same in return, so the line alternates direction every 1500 ms.
            override fun onAnimationRepeat(animation: Animation) {
                vb.finderView.startAnimation(sweepUp)
            }
        })
        sweepUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation) {}
            override fun onAnimationEnd(anim: Animation) {}

            override fun onAnimationRepeat(anim: Animation) {
                vb.finderView.startAnimation(sweepDown)
            }
        })
        vb.finderView.startAnimation(sweepDown)
    }

    override fun onDestroy() {
        remoteView.onDestroy()
        super.onDestroy()
    }

    override fun onStop() {
        remoteView.onStop()
        // Frees the loaded sound while the activity is stopped; initSound in onStart builds a new
        // pool when it returns.
        soundPool?.release()
        soundPool = null
        super.onStop()
    }

    override fun onPause() {
        remoteView.onPause()
        super.onPause()
    }

    override fun onResume() {
        remoteView.onResume()
        // Restarts scanning that a successful result paused, including one found before the
        // activity left the foreground.
        remoteView.resumeContinuouslyScan()
        super.onResume()
    }

    override fun onStart() {
        // Rebuilds the SoundPool that onStop released, before the scanner view starts.
        initSound()
        remoteView.onStart()
        super.onStart()
    }
}
