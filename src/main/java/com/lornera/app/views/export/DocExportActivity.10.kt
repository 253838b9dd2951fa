package com.lornera.app.views.export

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.work.WorkManager
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocExportBinding
import com.lornera.app.service.export.bean.ExportToBean
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.views.dialog.manager.SharePeripheralDialogManager
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.bean.RecognizeTranslation
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import app.config2.AppConfig
import app.event.LoginResultEvent
import app.event.PaySuccessEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import message.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DocExportActivity : BaseBindingActivity<ActivityDocExportBinding>() {

    private var mType: ShareType = ShareType.LAYOUT_RECOGNITION

    private var mHorShareAlertBeans: ArrayList<ExportToBean> = ArrayList()

    private var mRecognizeResults: List<RecognizeResult> = ArrayList()

    private var mRecognizeTranslations: List<RecognizeTranslation> = ArrayList()

    /**
     * Teardown dismisses the share dialog, cancels queued recognition work by tag, clears the
     * stored work state, and unregisters from EventBus before super.onDestroy(), so no event
     * reaches a destroyed activity.
     */
    override fun onDestroy() {
        SharePeripheralDialogManager.getNewInstance().dismiss()
        WorkManager.getInstance(this).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        AppConfig.setWorkState(null)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * With the default thread mode this runs on the posting thread, so the work is moved onto the
     * main dispatcher.
     */
    @Subscribe
    fun onLoginEvent(event: LoginResultEvent) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Only these four share types request loading with isDel set to true.
            val isDel = mType == ShareType.TAKE_TEST_PAPER
                    || mType == ShareType.RM_WATER
                    || mType == ShareType.CONTRACT
                    || mType == ShareType.CARD
            mHorShareAlertBeans =
                withContext(Dispatchers.Default) {
                    loadHorShareAlertBeans(
                        this@DocExportActivity,
                        isDel
                    )
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        val code = event.code
        when(code){
            2 -> {
                // Runs once the activity is at least resumed
                this@DocExportActivity.lifecycleScope.launch {
                    this@DocExportActivity.lifecycle.withResumed {
                        // Throws if the event carries no data, and parseInt throws if it is not a
                        // decimal integer.
                        val position = event.data!!
                        // The count comes from the translation list in TRANSLATION mode and from
                        // the recognition results otherwise.
                        setCurrent(
                            -1,
                            Integer.parseInt(position),
                            if (mType == ShareType.TRANSLATION) mRecognizeTranslations.size else mRecognizeResults.size
                        )
                    }
                }
            }
            27 -> {
                lifecycleScope.launch {
                    // Cancelling and the toast wait until the activity is at least resumed.
                    this@DocExportActivity.lifecycle.withResumed {
                        workCancel()
                        ToastInstanceUtils.showToast(resources.getString(R.string.rec_10204_message))
                    }
                }
            }
            28 -> {
                lifecycleScope.launch {
                    withContext(Dispatchers.Default) {
                    }
                }
            }
            19 -> {
                lifecycleScope.launch {
                    withContext(Dispatchers.Default) {
                    }
                }
            }
            20 -> {
                lifecycleScope.launch {
                    withContext(Dispatchers.Default) {
                    }
                }
            }
            21 -> {
                lifecycleScope.launch {
                    withContext(Dispatchers.Default) {
                    }
                }
            }
            else -> {
                // Any message code not listed above throws here.
                throw IllegalStateException("Unexpected value: $code")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {

    }

}
