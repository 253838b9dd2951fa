/*
 * Runs a live QR camera scanner and sends each decoded code into one of three flows, chosen by the
 * launch source and the code's content. The companion factory stores five launch values in the
 * arguments. onViewCreated reads them back, builds a centred scan box, creates the RemoteView,
 * wires its light, result and error callbacks, adds it to the rim container and starts an endless
 * sweep animation. The lifecycle overrides pass each event on to the RemoteView, while onStart and
 * onStop create and release the beep SoundPool. A scan ends in a browser-login web page, a
 * device-binding screen or a local upload handshake, and each of these finishes the host activity.
 */
package com.lornera.app.views.gardanex_note.child

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.api.SimpleCallback
import com.lornera.app.api.extension.CheckToken
import com.lornera.app.databinding.DelegateCustomCaptureBinding
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.gardanex_note.contract.BindingGardanexNoteManagerActivityResultContract
import com.lornera.app.views.gardanex_note.contract.CustomCaptureActivityResultContract
import com.lornera.app.views.scan.PORT
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.utils.JsonUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScanBase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import app.usercenter.api.AuthApi

class CustomCaptureDelegate : BaseBindingDelegate<DelegateCustomCaptureBinding>() {

    companion object {
        /**
         * onViewCreated reads these same keys and force-unwraps the strings, so arguments that
         * lack any of the string keys make it throw. The file size uses the key "PARAM_FILE_SIZE"
         * rather than a short name, and both sides must keep the same key.
         */
        fun create(
            source: String,
            data: String,
            format: String,
            fileSize: Long,
            fileName: String,
        ): CustomCaptureDelegate {
            return CustomCaptureDelegate().apply {
                arguments = Bundle().apply{
                    putString("source", source)
                    putString("data", data)
                    putString("format", format)
                    putLong("PARAM_FILE_SIZE", fileSize)
                    putString("name", fileName)
                }
            }
        }
    }

    /**
     * Stays null until onViewCreated builds it, so every lifecycle override checks it first;
     * nothing here sets it back to null after onDestroy.
     */
    var remoteView: RemoteView? = null
    /**
     * Size of the scan box in dp; onViewCreated multiplies it by the screen density, so 300 at
     * density 3 gives a 900-pixel square.
     */
    private val mScanFrameSize = 300
    private val SCAN_RESULT = "scanResult"
    private val REQUEST_CODE_PHOTO = 0X1113

    private var soundPool: SoundPool? = null

    /**
     * The sample handle returned by SoundPool.load; it stays 0 until initSound runs.
     */
    private var soundID = 0
    private var mDeviceId: String = ""
    private var mDeviceModel: String = ""
    private var mEncryptedDeviceId: String = ""
    private var mSource: String = ""
    private var mData: String = ""
    private var mFormat: String = ""
    private var mScreenWidth = 0
    private var mScreenHeight = 0
    private var mFileSize: Long = 0
    /**
     * One-shot guard for the upload flow: the first valid transfer code sets it false, and no code
     * here sets it back, so later reads by the continuous scanner start no second upload.
     */
    private var mIsPost: Boolean = true
    /**
     * Stops the continuous scanner from sending a token request for every frame of the same login
     * code; only the failure callback clears it again.
     */
    private var mIsLoginRequesting: Boolean = false
    private var mFileName: String = ""
    /**
     * Called from every onStart and paired with the release in onStop, so each visible period gets
     * a new pool with room for one stream. SoundPool.load is asynchronous, so a beep asked for
     * before loading finishes may not play.
     */
    @SuppressLint("NewApi")
    private fun initSound() {
        val attributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(attributes)
            .build()

        soundID = soundPool!!.load(requireContext(), R.raw.scan, 1)
    }

    /**
     * soundPool is null between onStop and the next onStart, so a scan handled then plays nothing.
     */
    private fun playSound() {
        if (soundPool != null) {
            soundPool!!.play(soundID, 1f, 1f, 0, 0, 1f)
        }
    }

    /**
     * The label and icon show what the next tap will do. When the light is on, the tap sets the
     * "tap to light" text and turns the light off. Otherwise it sets the "tap to close" text and
     * turns it on, and switchLight toggles in both branches.
     */
    private fun setFlashOperation() {
        binding.flash.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                remoteView?.let {
                    if (it.getLightStatus()) {
                        binding.flashlight.text = StringUtils.getString(R.string.custom_capture_tap_to_light)
                        binding.flashlightOff.setBackgroundResource(R.drawable.flashlight_on)
                        it.switchLight()
                    } else {
                        binding.flashlight.text = StringUtils.getString(R.string.custom_capture_tap_to_close)
                        binding.flashlightOff.setBackgroundResource(R.drawable.flashlight_off)
                        it.switchLight()
                    }
                }
            }
        })
    }

    private fun setPictureScanOperation() {}

    /**
     * Each override passes the event to the RemoteView before calling super, keeping the scanner
     * in step with the host lifecycle.
     */
    override fun onDestroy() {
        if (remoteView != null) {
            remoteView!!.onDestroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        if (remoteView != null) {
            remoteView!!.onPause()
        }
        super.onPause()
    }

    /**
     * resumeContinuouslyScan restarts scanning after a pauseContinuouslyScan from a successful
     * read, so returning from the web or binding screen scans again.
     */
    override fun onResume() {
        if (remoteView != null) {
            remoteView!!.onResume()

            remoteView!!.resumeContinuouslyScan()

        }
        super.onResume()
    }

    /**
     * initSound runs before the scanner starts, so a beep is possible as soon as results arrive.
     */
    override fun onStart() {
        initSound()
        if (remoteView != null) {
            remoteView!!.onStart()
        }
        super.onStart()
    }

    /**
     * Releases the pool and clears the field, so playSound does nothing until the next onStart
     * builds a new one.
     */
    override fun onStop() {
        if (remoteView != null) {
            remoteView!!.onStop()
        }
        soundPool?.release()
        soundPool = null
        super.onStop()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, every field keeps its empty default, so neither description text is
        // set and no source-specific flow matches.
        arguments?.let {bundle ->
            mSource = bundle.getString("source")!!
            mData = bundle.getString("data")!!
            mFormat = bundle.getString("format")!!
            mFileSize = bundle.getLong("PARAM_FILE_SIZE")
            mFileName = bundle.getString("name")!!
        }

        binding.run {
            // Any source other than these two keeps the layout's default description.
            if (mSource == "PC_LOGIN") {
                description.text = StringUtils.getString(R.string.custom_capture_scan_qr_to_login)
            }else if(mSource == "PC_UPLOAD") {
                description.text = StringUtils.getString(R.string.custom_capture_type_in_browser)
            }
        }

        // 一、创建扫码显示环
        // 1. 获取屏幕密度，可根据需要进行调整，屏幕分辨率越大，density越大
        val density = resources.displayMetrics.density
        mScreenWidth = resources.displayMetrics.widthPixels
        mScreenHeight = resources.displayMetrics.heightPixels
        // 2. 创建自定义的扫码显示环
        val mScanFrameSize = (mScanFrameSize * density).toInt()
        // The local mScanFrameSize above shadows the field and holds pixels. On a 1080x2340 screen
        // at density 3 the size is 900, so the box is left 90, right 990, top 720, bottom 1620,
        // centred on the screen.
        val rect = Rect()
        // 3.1设置扫码框矩形的左边界
        rect.left = mScreenWidth / 2 - mScanFrameSize / 2
        // 3.2设置扫码框矩形的右边界
        rect.right = mScreenWidth / 2 + mScanFrameSize / 2
        // 3.3设置扫码框矩形的上边界
        rect.top = mScreenHeight / 2 - mScanFrameSize / 2
        // 3.4设置扫码框矩形的下边界
        rect.bottom = mScreenHeight / 2 + mScanFrameSize / 2


        // 4. 创建RemoteView实例
        remoteView = RemoteView.Builder()
            .setContext(requireActivity())
            .setContinuouslyScan(true)// 连扫模式
            .setBoundingBox(rect) // 设置扫描框矩形
            .setFormat(HmsScanBase.QRCODE_SCAN_TYPE)
            .build()

        //设置自定义控件(闪光灯)是否可见的系统回调
        remoteView?.setOnLightVisibleCallback { visible ->
                if (visible) {
                    // The scan view reports when the light can be used; the control is shown then
                    // and its icon set to the "on" drawable, matching the first-tap action.
                    binding.flash.visibility = View.VISIBLE
                    binding.flashlightOff.setBackgroundResource(R.drawable.flashlight_on)
                } else {
                    binding.flash.visibility = View.GONE
                }
            }

        //注册扫码回调
        remoteView?.setOnResultCallback { result ->
            if (result != null && result.size > 0 && result[0] != null && !TextUtils.isEmpty(
                    result[0].getOriginalValue()
                )) {

                // The login flow only takes codes that start with one of the four listed https
                // prefixes and do not contain "type=transfer". Any other code falls through to the
                // device and upload checks below.
                if (mSource == "PC_LOGIN"){
                    if ((result[0].getOriginalValue().startsWith("https://api.mirror.example/")) ||
                        (result[0].getOriginalValue().startsWith("https://api.scanapp.example/")) ||
                        (result[0].getOriginalValue().startsWith("https://vip.scanapp.example/")) ||
                        (result[0].getOriginalValue().startsWith("https://scan.scanapp.example/"))){
                        if (!result[0].getOriginalValue().contains("type=transfer")) {
                            // Frames that arrive while a token request is pending are dropped
                            // here.
                            if (mIsLoginRequesting) {
                                return@setOnResultCallback
                            }
                            mIsLoginRequesting = true
                            CheckToken.getLazyInstance().oauthToken(true, false, object : SimpleCallback<String> {
                                override fun onSuccess(response: RetrofitResult<String>) {
                                    // Runs on the lifecycle scope, which uses the main dispatcher,
                                    // so the UI calls below are safe to make from this network
                                    // callback. Scanning pauses so no further reads arrive while
                                    // the web page is open.
                                    this@CustomCaptureDelegate.lifecycleScope.launch {
                                        remoteView?.pauseContinuouslyScan()
                                        if (response.data != null) {
                                            // The token is appended after the scanned URL with
                                            // "&", which assumes the URL already has a query
                                            // string. For example, data "Bearer abc" gives
                                            // "<scanned>&t=abc".
                                            mWebViewActivityLaunch.launch(
                                                WebViewActivityResultContract.Companion.Param(
                                                    source = WebSource.SCAN_LOGIN,
                                                    url = result[0].getOriginalValue() + "&t=" + response.data!!.replace("Bearer ", ""),
                                                    name = ""
                                                )
                                            )
                                        } else {
                                            // A successful call with no token counts as an expired
                                            // session: the user is logged out and the scanner
                                            // closes.
                                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.custom_capture_toast_invalid_login))
                                            LoginService.logout()
                                            requireActivity().finish()
                                        }
                                    }
                                }

                                // Clearing the guard lets the next frame of the same code try
                                // again.
                                override fun onFailure(code: Int, msg: String) {
                                    mIsLoginRequesting = false
                                    ToastInstanceUtils.showToast(msg)
                                }
                            })
                            // Returning here keeps a login URL out of the device and upload
                            // branches.
                            return@setOnResultCallback
                        }
                    }
                }

                // These substring checks only pre-filter the code. Each key must still exist in
                // the parsed JSON, and a missing key shows the "scan a reader code" toast.
                if (result[0].getOriginalValue().contains("deviceId") &&
                    result[0].getOriginalValue().contains("deviceModel") &&
                    result[0].getOriginalValue().contains("encryptedDeviceId")){
                    //使用JSONObject
                    try {
                        // Text that contains the key names but is not a JSON object makes this
                        // constructor throw JSONException, which the catch below turns into the
                        // invalid-code toast.
                        val jsonObject = JSONObject(result[0].getOriginalValue())
                        if (jsonObject.has("deviceId")){
                            mDeviceId = jsonObject.getString("deviceId")
                        }else{
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.custom_capture_toast_please_scan_reader_qr))
                            return@setOnResultCallback
                        }
                        if (jsonObject.has("deviceModel")){
                            mDeviceModel = jsonObject.getString("deviceModel")
                        }else{
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.custom_capture_toast_please_scan_reader_qr))
                            return@setOnResultCallback
                        }
                        if (jsonObject.has("encryptedDeviceId")){
                            mEncryptedDeviceId = jsonObject.getString("encryptedDeviceId")
                        }else{
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.custom_capture_toast_please_scan_reader_qr))
                            return@setOnResultCallback
                        }
                        // Scanning pauses before the binding screen opens so repeated reads of the
                        // same code cannot start it twice.
                        remoteView?.pauseContinuouslyScan()
                        playSound()
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.custom_capture_toast_scan_success))
                        val intent = Intent()
                        intent.putExtra(SCAN_RESULT, result[0])
                        // This OK result may be replaced by the binding screen's callback, which
                        // sets its own result before finishing.
                        requireActivity().setResult(Activity.RESULT_OK, intent)
                        mBindingGardanexNoteManagerActivity.launch(
                            BindingGardanexNoteManagerActivityResultContract.Companion.Param(
                                deviceId = mDeviceId,
                                deviceModel = mDeviceModel,
                                encryptedDeviceId = mEncryptedDeviceId,
                            )
                        )
                        return@setOnResultCallback
                    } catch (e: JSONException) {
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.custom_capture_toast_invalid_qr))
                        return@setOnResultCallback
                    }
                }

                // Only a PC_UPLOAD scan with JSON content reaches the upload flow. Every other
                // unhandled code, including a login-prefixed URL that contains "type=transfer",
                // shows the invalid-code toast. A JSON code whose type is not "transfer", or that
                // lacks qrcodeId or transferApi, shows nothing.
                if (mSource == "PC_UPLOAD" && JsonUtils.isJson(result[0].getOriginalValue())){
                    try {
                        val jsonObject = JSONObject(result[0].getOriginalValue())
                        if (jsonObject.has("type") && (jsonObject.getString("type") == "transfer")){
                            var qrcodeId = ""
                            if (jsonObject.has("qrcodeId")){
                                qrcodeId = jsonObject.getString("qrcodeId")
                            }
                            var transferApi = ""
                            if (jsonObject.has("transferApi")){
                                transferApi = jsonObject.getString("transferApi")
                            }
                            // Both values must be present, and mIsPost makes sure only the first
                            // such read starts the request.
                            if ((qrcodeId.isNotEmpty()) && (transferApi.isNotEmpty()) && mIsPost){
                                mIsPost = false
                                this@CustomCaptureDelegate.lifecycleScope.launch {
                                    showLoading(false)
                                    withContext(Dispatchers.IO){
                                        // The upload target is built from NetworkUtils.getIpAddressByWifi() and
                                        // PORT, and the call runs on Dispatchers.IO.
                                        val api = "http://${NetworkUtils.getIpAddressByWifi()}:$PORT"
                                        // getOauthToken is called directly inside the IO block, so
                                        // it runs off the main thread, and "Bearer " is removed
                                        // before sending.
                                        val token = CheckToken.getLazyInstance().getOauthToken(true, false).replace("Bearer ", "")
                                        val result = AuthApi.create().scanQrCode(
                                            qrcodeId,
                                            token,
                                            api,
                                        )
                                    }
                                    // Runs back on the main dispatcher once the IO block finishes.
                                    // The caller gets result true plus the qrcodeId and
                                    // transferApi as a JSON string.
                                    hideLoading()
                                    val json = JSONObject().apply {
                                        put("qrcodeId", qrcodeId)
                                        put("transferApi", transferApi)
                                    }
                                    val param = CustomCaptureActivityResultContract.Companion.Result()
                                    param.result = true
                                    param.json = json.toString()
                                    requireActivity().setResult(Activity.RESULT_OK, param.toIntent())
                                    requireActivity().finish()
                                }
                            }
                        }
                    }catch (e: JSONException) {
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.custom_capture_toast_invalid_qr))
                    }
                }else {
                    // Also reached after a PC_LOGIN code that matched no prefix, because the login
                    // branch only returns on a match.
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.custom_capture_toast_invalid_qr))
                }
            }
        }

        //注册扫码失败回调
        remoteView?.setOnErrorCallback {_ ->  }

        // 9. 生命周期回调
        remoteView?.onCreate(savedInstanceState)
        // 10. 设置扫码视图
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // The scanner fills the rim container, while the bounding box set earlier limits where
        // codes are recognised.
        binding.rim.addView(remoteView, layoutParams)

        setPictureScanOperation()
        //默认点击打开闪光灯
        setFlashOperation()


        // Moves the finder line from 10% to 70% of its parent's height over 1500 ms. The X values
        // are absolute zeros, so it moves only vertically.
        val sweepDown = TranslateAnimation(
            Animation.ABSOLUTE,
            0F,
            Animation.ABSOLUTE,
            0F,
            Animation.RELATIVE_TO_PARENT,
            0.1F,
            Animation.RELATIVE_TO_PARENT,
            0.7F
        )
        // A linear interpolator gives the sweep a constant speed.
        sweepDown.interpolator = LinearInterpolator()
        sweepDown.duration = 1500
        // The repeat count must be INFINITE so onAnimationRepeat fires, and the listeners use that
        // event to swap direction; onAnimationEnd would not fire for an endless animation.
        sweepDown.repeatCount = Animation.INFINITE
        sweepDown.fillAfter = true
        sweepDown.isFillEnabled = true


        // The mirror of sweepDown, moving the line from 70% back up to 10% with the same speed and
        // timing.
        val sweepUp = TranslateAnimation(
            Animation.ABSOLUTE,
            0F,
            Animation.ABSOLUTE,
            0F,
            Animation.RELATIVE_TO_PARENT,
            0.7F,
            Animation.RELATIVE_TO_PARENT,
            0.1F
        )
        sweepUp.interpolator = LinearInterpolator()
        sweepUp.duration = 1500
        sweepUp.repeatCount = Animation.INFINITE
        sweepUp.fillAfter = true
        sweepUp.isFillEnabled = true

        // At each repeat, startAnimation replaces the running sweep with the other one, so the
        // line alternates down and up rather than jumping back to the start.
        sweepDown.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {
                binding.finderView.startAnimation(sweepUp)
            }
        })

        sweepUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {}

            override fun onAnimationRepeat(anim: Animation) {
                binding.finderView.startAnimation(sweepDown)
            }
        })

        // Starts the first downward sweep; from here the two listeners keep the line moving in
        // turn.
        binding.finderView.startAnimation(sweepDown)
    }

    /**
     * Registered as a field so it exists before the scan callback can launch it. A null output
     * leaves this screen open with scanning paused until onResume resumes it.
     */
    private val mBindingGardanexNoteManagerActivity = registerForActivityResult(BindingGardanexNoteManagerActivityResultContract()) { outputE ->
        if (outputE != null){
            val param = CustomCaptureActivityResultContract.Companion.Result()
            param.result = outputE.result
            requireActivity().setResult(Activity.RESULT_OK, param.toIntent())
            requireActivity().finish()
        }
    }

    /**
     * Whatever the web page returns, the scanner closes.
     */
    private val mWebViewActivityLaunch = registerForActivityResult(WebViewActivityResultContract()) {
        requireActivity().finish()
    }
}
