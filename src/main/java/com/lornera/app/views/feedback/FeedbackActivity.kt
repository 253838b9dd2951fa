/*
 * Collects a feedback description, optional contact text and picked images, then sends them
 * through UserService. The image launcher is handed to the adapter; picked results are wrapped as
 * ImageEntry objects and run through an image task on the IO dispatcher, and the stored
 * detections' paths are added to the adapter. Tapping submit may first show a notification prompt,
 * controlled by an MMKV flag, before submit checks the text length. imgAdapter is lateinit, so
 * onCreate must build it before a pick result or a submit can use it.
 */
package com.lornera.app.views.feedback

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.app.comp_image.comp_Image_mainland.ImageControllerFactory
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.app.databinding.ActivityFeedbackBinding
import com.lornera.app.usercenter.service.UserService
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.MaxTextLengthFilter
import com.lornera.app.views.feedback.adapter.FeedbackImgNewListAdapter
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.SystemSettingUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.matisse.bean.MatisseResult
import app.network.DetectionCallback
import app.download.FileDownloader
import app.common.ErrorInfo
import app.ext.makeInvisible
import app.ext.show
import app.ext.toastRes
import app.ext.toastText
import image.ImageEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackActivity : BaseBindingActivity<ActivityFeedbackBinding>() {

    private lateinit var imgAdapter: FeedbackImgNewListAdapter

    /**
     * Being a property initializer, this registers at construction, before the activity is
     * started, which the result API requires; onCreate passes it to the adapter.
     */
    private val matisseActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                data?.apply {
                    // Runs in lifecycleScope, so it is cancelled with the activity; every early
                    // return below calls hideLoading so the indicator is not left showing.
                    lifecycleScope.launch(Dispatchers.Main) {
                        showLoading(false)
                        val values = MatisseResult.getParam(data)
                        if (values == null) {
                            hideLoading()
                            return@launch
                        }
                        val list = values.results
                        if (list.isEmpty()) {
                            hideLoading()
                            return@launch
                        }
                        // Reassigned inside onSuccess; it stays empty if no success arrives or the
                        // tag does not match, and then no path is added.
                        var tempImgBoxDetectionArray = arrayListOf<ImgBoxDetection>()
                        withContext(Dispatchers.IO) {
                            // One ImageEntry is built per picked result, all with the FEED_BACK
                            // type and the same fixed remaining arguments.
                            val t = arrayListOf<ImageEntry>()
                            list.forEach {
                                t.add(
                                    ImageEntry(
                                        ImageHandleType.FEED_BACK,
                                        it,
                                        null,
                                        "",
                                        false,
                                        4006,
                                        0,
                                        0f,
                                        0f
                                    )
                                )
                            }
                            // The callback reads this variable, so it is declared before the task
                            // exists and is read through a null check.
                            var controller: BaseImageTask? = null
                            controller = ImageControllerFactory().createTask(
                                t,
                                object : DetectionCallback {
                                    override fun onProgress(
                                        tag: Long,
                                        currentPageNum: Int,
                                        totalPageNum: Int
                                    ) {

                                    }

                                    override fun onSuccess(
                                        tag: Long,
                                        array: List<ImgBoxDetection>
                                    ) {
                                        controller?.let {
                                            // A result is kept only when its tag equals this
                                            // task's duration; any other tag is dropped.
                                            if (it.duration == tag) {
                                                tempImgBoxDetectionArray = ArrayList(array)
                                            }
                                        }
                                    }

                                    // A failure stores nothing, so the list stays empty, and
                                    // loading is still hidden after withContext returns.
                                    override fun onFailed(tag: Long, errorCode: Int, msg: String) {

                                    }

                                }
                            )
                            // withContext returns once execute returns; the list is read after
                            // that, so only detections stored by then reach the adapter.
                            controller.execute(FileDownloader())
                        }
                        // Back on the main dispatcher, each detection's inPath is added to the
                        // adapter one at a time.
                        tempImgBoxDetectionArray.forEach {
                            imgAdapter.setPath(it.inPath)
                        }
                        hideLoading()
                    }
                }
            }
        }

    /**
     * Empty text and short text get different messages: a 9-character text such as "too short"
     * passes the empty check but fails the 10-character minimum.
     */
    private fun submit() {
        if (vb.feedbackContent.text.toString().isEmpty()) {
            toastRes(this, R.string.feedback_toast_please_describe_the_details_of_the_problem)
            return
        }
        if (vb.feedbackContent.text.toString().length < 10) {
            toastText(this, StringUtils.getString(R.string.feedback_toast_at_least_10_char))
            return
        }
        lifecycleScope.launch {
            showLoading(false, StringUtils.getString(R.string.feedback_uploading))
            // Content, a fixed type string, contact text, 0 and the adapter's image list are sent
            // off the main thread.
            val res = withContext(Dispatchers.IO) {
                UserService.feedback(vb.feedbackContent.text.toString(), StringUtils.getString(R.string.feedback_experience_problem), vb.editContact.text.toString(), 0, imgAdapter.getImgList())
            }
            hideLoading()
            // Success and error are checked separately; success shows a toast and closes the
            // screen, and an error shows the detail of the returned ErrorInfo.
            if (res.isSuccess) {
                ToastInstanceUtils.showToast(resources.getString(R.string.feedback_toast_successful_submit))
                finish()
            }
            if (res.isError) {
                ToastInstanceUtils.showToast((res.value as ErrorInfo).detail)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb.titleBar.apply {
            setCenterTitle(getString(R.string.feedback_title))
            setBackClick {
                finish()
            }
        }
        // The filter caps typed input at limitFeedbackContent; the watcher below also truncates
        // text that ends up longer than that limit.
        vb.feedbackContent.filters = arrayOf<InputFilter>(MaxTextLengthFilter(resources.getInteger(R.integer.limitFeedbackContent)))
        // No horizontal scrolling plus unlimited lines lets long text wrap and the field grow.
        vb.feedbackContent.setHorizontallyScrolling(false)
        //设置最大行数
        vb.feedbackContent.maxLines = Int.MAX_VALUE
        // Returning false leaves the editor action unconsumed, so default handling still runs.
        vb.feedbackContent.setOnEditorActionListener { _, _, _ ->
            // 不拦截
            false
        }
        vb.feedbackContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Over-limit text is cut to its first limit characters and the cursor is moved to
                // the end. setText triggers this method again, but the length then equals the
                // limit, so it does not loop.
                if (s.length > resources.getInteger(R.integer.limitFeedbackContent)) {
                    toastText(this@FeedbackActivity, StringUtils.getString(R.string.feedback_toast_at_most_500_char))
                    vb.feedbackContent.setText(s.subSequence(0, resources.getInteger(R.integer.limitFeedbackContent)))
                    Selection.setSelection(vb.feedbackContent.text, resources.getInteger(R.integer.limitFeedbackContent))
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Horizontal with reverseLayout true, so items are laid out starting from the end side.
        vb.imageList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)

        // The adapter gets the launcher, so results of a pick started through it come back to the
        // callback above.
        imgAdapter = FeedbackImgNewListAdapter(applicationContext, this, matisseActivity, true)

        vb.imageList.adapter = imgAdapter

        vb.submitFeedback.setOnClickListener {
            // The prompt appears only when the stored flag is unset and notifications are
            // disabled. Both buttons set the flag, so after either choice later taps go straight
            // to submit.
            if (!MmkvSingle.getNewInstance().decodeBool("feedbackShowNotificationDialog") && !NotificationUtils.areNotificationsEnabled()) {
                CommonPromptDialog.show(
                    this@FeedbackActivity,
                    StringUtils.getString(R.string.feedback_send_message_dialog_title),
                    StringUtils.getString(R.string.feedback_send_message_dialog_detail),
                    StringUtils.getString(R.string.feedback_send_message_dialog_btn_allow),
                    StringUtils.getString(R.string.feedback_send_message_dialog_btn_not_allow),
                    cancelable = false,
                    callback = object : CommonPromptDialog.OnClickListener {
                        // Dismissing the prompt this way still submits right away.
                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            MmkvSingle.getNewInstance().encode("feedbackShowNotificationDialog", true)
                            submit()
                        }

                        // This button opens notification settings without submitting; the user
                        // must tap submit again.
                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            MmkvSingle.getNewInstance().encode("feedbackShowNotificationDialog", true)
                            SystemSettingUtils.openNotificationSettings(this@FeedbackActivity)
                        }
                    }
                )
            } else {
                submit()
            }
        }
        // The span covers index 0 to 1, which is only the asterisk, and is exclusive at both ends,
        // so the appended label keeps its default color.
        vb.txtType.text = SpannableStringBuilder().apply {
            append("* ")
            setSpan(
                ForegroundColorSpan(ColorUtils.getColor(R.color.color_f40000)),
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(getString(R.string.feedback_type))
        }
        vb.txtContent.text = SpannableStringBuilder().apply {
            append("* ")
            setSpan(
                ForegroundColorSpan(ColorUtils.getColor(R.color.color_f40000)),
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(getString(R.string.feedback_content))
        }
        // The clear button empties the contact field; the watcher below then hides the button.
        vb.btnContactClear.setOnClickListener {
            vb.editContact.text.clear()
        }
        vb.editContact.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The button shows only for non-blank text, so whitespace-only input hides it.
            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    if (isNotBlank()) {
                        vb.btnContactClear.show()
                    } else {
                        vb.btnContactClear.makeInvisible()
                    }
                }
            }

        })
        // Losing focus hides the button even when text remains; gaining focus shows it only for
        // non-blank text.
        vb.editContact.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && vb.editContact.text.isNotBlank()) {
                vb.btnContactClear.show()
            } else {
                vb.btnContactClear.makeInvisible()
            }
        }
        // A single-line field with a Done action; the listener below returns false, so the default
        // Done handling still runs.
        vb.editContact.imeOptions = EditorInfo.IME_ACTION_DONE
        vb.editContact.setSingleLine()
        // 监听软键盘的点击事件
        vb.editContact.setOnEditorActionListener { _, _, _ ->
            false
        }
    }
}
