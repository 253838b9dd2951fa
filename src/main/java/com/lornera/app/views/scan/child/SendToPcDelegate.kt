/*
 * Lets the user send one scanned file to a PC in two stages: the file is first uploaded through
 * UpLoadToALiYun, then the returned URL is passed with the name, format and size to SpaceApi
 * transferFile. newInstance packs those values into the arguments, and the lazy fields read them
 * back. A loading dialog is shown before the upload and hidden on failure or once the transfer
 * call returns. mCurrentFileSendSuccess is shared by the click handler and the success path, so a
 * file that was sent once is not sent again.
 */
package com.lornera.app.views.scan.child

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import cloud.sync.SpaceApi
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.api.extension.UpLoadToALiYun
import com.lornera.app.cloud.net.bean.TransferFileRequest
import com.lornera.app.databinding.DelegateSendToPcBinding
import com.lornera.app.model.RetrofitResult
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SendToPcDelegate : BaseBindingDelegate<DelegateSendToPcBinding>() {

    /**
     * These fields are read lazily from the arguments written in newInstance, so the keys must
     * match there. A missing string becomes an empty string, and a missing size reads as 0.
     */
    private val mFilePath: String by lazy { requireArguments().getString("data") ?: "" }
    private val mFormat: String by lazy { requireArguments().getString("format") ?: "" }
    private val mFileSize: Long by lazy { requireArguments().getLong("PARAM_FILE_SIZE") }
    private val mFileName: String by lazy { requireArguments().getString("name") ?: "" }

    // 当前文件是否发送成功
    private var mCurrentFileSendSuccess = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initClick()
    }

    private fun initClick() {
        binding.btnSendPc.setOnClickListener {
            // The flag is set only after transferFile reports success, so a failed upload or
            // transfer can be retried by tapping again. It stays set for the life of this
            // instance.
            if (mCurrentFileSendSuccess.not()) { //文件没有发送过
                sendWithPublicNet()
            } else {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.scan_explain_toast_already_send_to_pc))
            }
        }
    }

    private fun initView() = binding.run {
        val downloadTip = SpannableString(StringUtils.getString(R.string.scan_explain_download_client_through_url))
        // 同一个高亮颜色用于两段提示文字
        val span = ForegroundColorSpan(resources.getColor(R.color.color_FF3F66F2))
        // The offsets 7 and 24 are fixed character positions in the localized string. They must
        // stay within its length or setSpan throws, so any change to that string's text needs
        // these numbers checked.
        downloadTip.setSpan(span, 7, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv1.text = downloadTip

        val sendTip = SpannableString(StringUtils.getString(R.string.scan_explain_click_send_file))
        // The same span instance colours this second range too, which must also fit inside this
        // string.
        sendTip.setSpan(span, 19, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv3.text = sendTip
    }

    /**
     * 公网发送
     */
    private fun sendWithPublicNet() {
        // 显示文件传输中
        showProgressLoading(false, StringUtils.getString(R.string.scan_explain_transferring), "", 1, 1, 1)

        UpLoadToALiYun.submitRequest(
            UpLoadToALiYun.UploadRequest(
                "", 13, mFilePath, false, object :
                    UpLoadToALiYun.UploadCallback<String> {

                    // Each upload request gets its own callback object, so this counter starts at
                    // 0 for every send.
                    var lastProgress = 0

                    override fun onFailure(code: Int, msg: String) {
                        // The failure may arrive off the main thread, so hiding the dialog and
                        // showing the toast are posted to Main.
                        lifecycleScope.launch(Dispatchers.Main) {
                            hideLoading()
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.scan_explain_toast_transmit_fail_retry))
                        }
                    }

                    override fun onProgress(progress: Int, currentSize: Long, totalSize: Long) {
                        // The progress is forwarded only when the value changes. For example,
                        // three reports of 42 cause a single setPro(42, 1, 1).
                        if (progress != lastProgress) {
                            lastProgress = progress
                            setPro(progress, 1, 1)
                        }
                    }

                    override fun onSuccess(response: RetrofitResult<String>) {
                        val fileUrl = response.data
                        // A null or empty URL goes through onFailure with code -1, so the user
                        // gets the same retry toast as for an upload error.
                        if (fileUrl.isNullOrEmpty()) {
                            onFailure(-1, "")
                            return
                        }

                        lifecycleScope.launch(Dispatchers.Main) {
                            // The network call runs on IO, and its result comes back on Main for
                            // the UI updates below.
                            val req = withContext(Dispatchers.IO) {
                                SpaceApi.createService().transferFile(
                                    TransferFileRequest(mFileName, response.data, mFormat, mFileSize)
                                )
                            }
                            // The dialog is hidden whether or not the transfer succeeded.
                            hideLoading()
                            if (req.isSuccess) {
                                mCurrentFileSendSuccess = true
                                ToastInstanceUtils.showToast(StringUtils.getString(R.string.scan_explain_toast_send_file_success))
                            } else {
                                ToastInstanceUtils.showToast(StringUtils.getString(R.string.scan_explain_toast_transmit_fail_retry))
                            }
                        }
                    }

                }
            )
        )
    }


    companion object {
        /**
         * The parameter order differs from the order of the bundle entries. Only the keys need to
         * match the lazy reads.
         */
        fun newInstance(
            format: String,
            filePath: String,
            fileSize: Long,
            fileName: String
        ): SendToPcDelegate {
            val delegate = SendToPcDelegate()
            val bundle = Bundle()
            bundle.putString("data", filePath)
            bundle.putString("format", format)
            bundle.putLong("PARAM_FILE_SIZE", fileSize)
            bundle.putString("name", fileName)
            delegate.arguments = bundle
            return delegate
        }
    }
}
