/*
 * Shares one file from the device to a computer by one of two routes, and the first route to start
 * wins. An embedded HTTP server is started when the view is created and stopped in onDestroy. It
 * serves a browser page, its CSS and JS assets, a /fileInfo JSON description and a /download
 * stream of the file. Scanning a QR code instead uploads the file and reports the result to the
 * transferApi and qrcodeId read from the code. mNetType records which route claimed the transfer,
 * and both routes drive the same loading UI.
 */
package com.lornera.app.views.scan.child

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.http.ResponseFactory
import app.httpserver.HttpServer
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.R
import com.lornera.app.api.ApiEventService
import com.lornera.app.api.SimpleCallback
import com.lornera.app.api.extension.UpLoadToALiYun
import com.lornera.app.databinding.DelegateSendToWebBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.RetrofitResult
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.gardanex_note.contract.CustomCaptureActivityResultContract
import com.lornera.app.views.scan.PORT
import com.lornera.app.views.scan.ResponseProvider
import com.lornera.app.views.scan.TransmitType
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.comp_httpserve.MimeType
import fi.iki.elonen.NanoHTTPD.Method
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD.newFixedLengthResponse
import io.progress.ProgressInputStream
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class SendToWebDelegate : BaseBindingDelegate<DelegateSendToWebBinding>() {

    /**
     * Arguments are written by newInstance. A missing string key yields an empty path, format or
     * name, and a missing size yields 0 from getLong.
     */
    private val mFilePath: String by lazy { requireArguments().getString("data") ?: "" }
    private val mFormat: String by lazy { requireArguments().getString("format") ?: "" }
    private val mFileSize: Long by lazy { requireArguments().getLong("PARAM_FILE_SIZE") }
    private val mFileName: String by lazy { requireArguments().getString("name") ?: "" }
    /**
     * Which route owns the current transfer: NONE until a route claims it, then WLAN from
     * /fileInfo or PUB_NET from a scan result. Each claim is a check-and-set inside
     * synchronized(this), because HTTP requests run on server threads while scan results arrive on
     * the main thread.
     */
    private var mNetType = TransmitType.NONE
    var mCurrentProgress = 0
    /**
     * Set once the keep-the-app-open prompt has been shown, and nothing in this class sets it back
     * to false. While it is true, the download listener skips setPro.
     */
    var mHasShowDialog = false

    /**
     * Called with a percentage while the attachment response is read, and each update switches to
     * the main thread. At 100 it posts a task on the root view, delayed by 100 ms, that hides the
     * loader and shows the success toast.
     */
    private val mProgressListener = object : ProgressInputStream.ProgressListener {
        override fun onProgress(progress: Int) {
            lifecycleScope.launch(Dispatchers.Main) {
                mCurrentProgress = progress
                if (!mHasShowDialog) {
                    setPro(progress, 1, 1)
                }

                if (progress == 100) {
                    binding.root.postDelayed({
                        hideLoading()
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.scan_explain_toast_transmit_success))
                    }, 100)
                }
            }
        }
    }

    companion object {
        /**
         * Stores the arguments under the same keys the lazy fields read, so renaming a key here
         * means renaming it there too.
         */
        fun newInstance(
            format: String,
            filePath: String, fileSize: Long, fileName: String
        ): SendToWebDelegate {
            val fragment = SendToWebDelegate()
            val args = Bundle()
            args.putString("data", filePath)
            args.putString("format", format)
            args.putLong("PARAM_FILE_SIZE", fileSize)
            args.putString("name", fileName)
            fragment.arguments = args
            return fragment
        }
    }

    private fun initClick() {
        // Each tap resets the route claim to NONE before opening the scanner. A new scan result
        // can therefore claim PUB_NET even after an earlier WLAN transfer.
        binding.btnScan.setOnClickListener {
            initState()
            EventReportAllUtils.instance.report(EventReportAll(position = "startScan", pageName = "scanExplain"))
            //跳转二维码扫描界面
            mCustomCaptureActivity.launch(
                CustomCaptureActivityResultContract.Companion.Param(
                    "PC_UPLOAD",
                    "",
                    mFormat,
                    mFileSize,
                    mFileName
                )
            )
        }
    }

    private fun initState() {
        mNetType = TransmitType.NONE
        mCurrentProgress = 0
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initClick()
        // The server listens on PORT for the rest of the fragment's life. It is stopped in
        // onDestroy, not when the view is destroyed.
        httpServe.startServer()
    }

    @SuppressLint("DefaultLocale")
    private val httpServe: HttpServer = HttpServer(PORT) {
        return@HttpServer when {
            it.uri == "/" && it.method == Method.GET -> ResponseProvider.indexPage(listOf(mFilePath))
            it.uri.endsWith(".css") -> ResponseFactory.createAssetResponse(
                "html/send2web${it.uri}",
                MimeType.CSS.value
            )

            it.uri.endsWith(".js") -> ResponseFactory.createAssetResponse(
                "html/send2web${it.uri}",
                MimeType.JS.value
            )
            // 处理 OPTIONS 请求
            it.method == Method.OPTIONS -> newFixedLengthResponse(
                Response.Status.OK, MimeType.PLAIN.value, "ok"
            )
            //文件信息
            it.uri.startsWith("/fileInfo") && it.method == Method.GET -> {
                // Atomically checks for a public-net claim and, if there is none, claims WLAN. If
                // a scan already claimed PUB_NET, the browser gets 408 instead of file info.
                if (synchronized(this@SendToWebDelegate) {
                        (mNetType == TransmitType.PUB_NET).also { claimed -> if (!claimed) mNetType = TransmitType.WLAN }
                    }) {
                    newFixedLengthResponse(
                        Response.Status.REQUEST_TIMEOUT, MimeType.PLAIN.value, "timeout,used public net"
                    )
                } else {
                    // The check above has claimed WLAN. A later QR result is then ignored, because
                    // it only acts while mNetType is NONE.
                    sendWithWlan()
                    // The existence check comes after sendWithWlan, so the prompt can still appear
                    // when the response is 404.
                    val file = File(mFilePath)
                    if (!file.exists()) {
                        return@HttpServer newFixedLengthResponse(
                            Response.Status.NOT_FOUND, MimeType.PLAIN.value, "File not found"
                        )
                    }
                    // The name is taken from the path, not from the name argument passed to
                    // newInstance.
                    var fileName = FileUtils.getFileName(mFilePath)
                    // Example: path /sdcard/a b.pdf becomes fileUrl=%2Fsdcard%2Fa+b.pdf, and the
                    // host is the device's Wi-Fi IP address.
                    val fileUrl = "http://" + NetworkUtils.getIpAddressByWifi() + ":" + PORT + "/download?fileUrl=" + java.net.URLEncoder.encode(mFilePath, "UTF-8")
                    val fileSize = file.length()
                    // For a 2048-byte file this gives "fileSize": 2048. The fileUrl query is
                    // URL-encoded once and read back by the /download branch.
                    val jsonRe =
                        JSONObject().put("fileName", fileName).put("fileUrl", fileUrl).put("fileSize", fileSize).toString()
                    return@HttpServer newFixedLengthResponse(Response.Status.OK, MimeType.JSON.value, jsonRe)
                }
            }

            it.uri.startsWith("/download") && it.method == Method.GET -> {
                // A missing fileUrl parameter makes getValue throw. The empty path then fails the
                // exists check below and yields 404.
                var filePath: String = try {
                    val params: MutableMap<String, String> = it.parms
                    params.getValue("fileUrl")
                } catch (_: Exception) {
                    ""
                }
                val file = File(filePath)
                // only the file being shared may be downloaded
                val isSharedFile = file.absoluteFile.normalize() == File(mFilePath).absoluteFile.normalize()
                // Both paths are made absolute and normalized, so /sdcard/x/../a.pdf matches a
                // shared /sdcard/a.pdf. Any other path, a directory or a missing file gets 404.
                return@HttpServer if (!file.exists() || !file.isFile || !isSharedFile) {
                    newFixedLengthResponse(
                        Response.Status.NOT_FOUND, MimeType.PLAIN.value, "File not found"
                    )
                } else {
                    try {
                        // The loading UI opens before the body is sent. mProgressListener then
                        // updates it and closes it at 100.
                        showProgressLoading(false, StringUtils.getString(R.string.scan_explain_transferring), "", 1, 1, 1)
                        ResponseFactory.createAttachmentResponse(file, mProgressListener)
                    } catch (e: IOException) {
                        newFixedLengthResponse(
                            Response.Status.INTERNAL_ERROR, MimeType.PLAIN.value,
                            "Error reading file"
                        )
                    }
                }
            }

            else -> newFixedLengthResponse(Response.Status.NOT_FOUND, MimeType.PLAIN.value, "Page not found")
        }
    }

    /**
     * Receives the scanner result. Only a non-null result whose result flag is true goes on, and
     * the rest runs in a task posted on the root view.
     */
    private val mCustomCaptureActivity =
        registerForActivityResult(CustomCaptureActivityResultContract()) { result ->
            if (result != null && result.result!!) {
                NetworkUtils.isWifiConnected()
                binding.root.postDelayed({
                    // Claims PUB_NET only while no route is claimed. If /fileInfo already claimed
                    // WLAN, the scan result is dropped without a toast.
                    if (synchronized(this@SendToWebDelegate) {
                            (mNetType == TransmitType.NONE).also { free -> if (free) mNetType = TransmitType.PUB_NET }
                        }) {
                        try {
                            val string = result.json ?: ""
                            val jsonObject = JSONObject(string)
                            // qrcodeId and transferApi must both be present and non-empty.
                            // Otherwise, or on malformed JSON, a failure toast is shown, and the
                            // claim stays PUB_NET until the next scan tap resets it.
                            val qrcodeId = if (jsonObject.has("qrcodeId")) jsonObject.getString("qrcodeId") else ""
                            val transferApi = if (jsonObject.has("transferApi")) jsonObject.getString("transferApi") else ""
                            if (qrcodeId.isNotEmpty() && transferApi.isNotEmpty()) {
                                sendWithPublicNet(qrcodeId, transferApi)
                            } else {
                                ToastInstanceUtils.showToast(StringUtils.getString(R.string.scan_explain_toast_transmit_fail))
                            }
                        } catch (e: JSONException) {
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.scan_explain_toast_transmit_fail))
                        }
                    }
                }, 0)
            }
        }

    /**
     * Works in two steps. The file is first uploaded through UpLoadToALiYun, then the non-empty
     * data string from its success is sent with qrcodeId, format, size and name to transferApi
     * through ApiEventService.uploadFile.
     */
    private fun sendWithPublicNet(qrcodeId: String, transferApi: String) {
        showProgressLoading(false, StringUtils.getString(R.string.scan_explain_transferring), "", 1, 1, 1)
        val uploadRequest = UpLoadToALiYun.UploadRequest("", 4, mFilePath, false,
            callBack = object : UpLoadToALiYun.UploadCallback<String> {
                var lastProgress = 0

                override fun onProgress(progress: Int, currentSize: Long, totalSize: Long) {
                    // Repeated percentages are skipped, so setPro runs once per change. Because
                    // lastProgress starts at 0, an initial 0 is also skipped.
                    if (progress == lastProgress) {
                        return
                    }
                    lastProgress = progress
                    setPro(progress, 1, 1)
                }

                override fun onFailure(code: Int, msg: String) {
                    // The loader is hidden and the toast shown through runOnUiThread, whatever
                    // thread reports the failure.
                    ThreadUtils.runOnUiThread {
                        hideLoading()
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.scan_explain_toast_transmit_fail))
                    }
                }

                override fun onSuccess(response: RetrofitResult<String>) {
                    if (!response.data.isNullOrEmpty()) {
                        ApiEventService.uploadFile(
                            transferApi,
                            qrcodeId,
                            response.data,
                            mFormat,
                            mFileSize,
                            mFileName,
                            object : SimpleCallback<String> {
                                override fun onSuccess(response: RetrofitResult<String>) {
                                    hideLoading()
                                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.scan_explain_toast_transmit_success))
                                }

                                override fun onFailure(code: Int, msg: String) {
                                    hideLoading()
                                    ToastInstanceUtils.showToast("$msg")
                                }
                            })
                    } else {
                        // An empty data string counts as a failure with code -1 and takes the same
                        // hide-and-toast path.
                        onFailure(-1, "")
                    }
                }
            })
        UpLoadToALiYun.submitRequest(uploadRequest)
    }


    private fun sendWithWlan() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Shows the prompt only if the stored flag is still true (true when unset) and this
            // instance has not shown it yet. /fileInfo calls this on every request that does not
            // meet a PUB_NET claim.
            if (MmkvSingle.getNewInstance().decodeBool("showSendToComputerPromptDialog", true) && !mHasShowDialog) {
                showPromptDialog()
            }
        }
    }

    private fun showPromptDialog() {
        // Set before the dialog opens. Because both calls run on the main thread, a quick repeat
        // request sees true and opens no second dialog.
        mHasShowDialog = true
        CommonPromptDialog.show(requireContext(),
            getString(R.string.scan_explain_do_not_exit_when_transferring),
            "",
            getString(R.string.scan_explain_i_see),
            "",
            false,
            0,
            0,
            true,
            false,
            false,
            null,
            null,
            null,
            null,
            object : CommonPromptDialog.OnClickListener {
                override fun onSelected(selected: Boolean) {
                    // When the listener reports true, the stored flag becomes false, and later
                    // transfers skip the dialog.
                    if (selected) {
                        MmkvSingle.getNewInstance().encode("showSendToComputerPromptDialog", false)
                    }
                }
            })
    }

    private fun initView() {
        val loginTip = StringUtils.getString(R.string.scan_explain_login_and_enter_the_URL)
        val loginSpan: Spannable = SpannableString(loginTip)
        val colorDark = ForegroundColorSpan(resources.getColor(R.color.color_333))
        val colorBlue = ForegroundColorSpan(resources.getColor(R.color.color_FF3F66F2))
        // Span offsets are fixed character positions. loginTip must be at least 26 characters long and
        // exportTip at least 39, or setSpan throws IndexOutOfBoundsException. Translations must keep
        // the highlighted text at these same positions.
        loginSpan.setSpan(colorDark, 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        loginSpan.setSpan(colorBlue, 26, loginTip.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tv1.text = loginSpan

        val exportTip = StringUtils.getString(R.string.scan_explain_exportable_transfer_files)
        val exportSpan = SpannableString(exportTip)
        exportSpan.setSpan(colorDark, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Here the blue range is a fixed 15 to 39 rather than running to the end, and the text
        // after 39 is dark again.
        exportSpan.setSpan(colorBlue, 15, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        exportSpan.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_333)), 39, exportTip.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tv3.text = exportSpan
    }

    override fun onDestroy() {
        // Stops the server started in onViewCreated before the fragment itself is torn down.
        httpServe.stopServer()
        super.onDestroy()
    }
}
