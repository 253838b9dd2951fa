package com.lornera.app.views.recognition

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.lornera.app.R
import com.lornera.app.databinding.ActivityRecognitionTxtBinding
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.recognition.fragment.RecognitionTxtDelegate
import com.lornera.app.vip.VipManager
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import event.MessageEvent
import app.event.PaySuccessEvent
import app.netstate.AvailabilityState

class RecognitionTxtActivity : BaseBindingActivity<ActivityRecognitionTxtBinding>(),
    RecognitionTxtDelegate.OnCallBackListener {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Any type not listed here throws IllegalStateException, so every MessageEvent type posted
        // to this subscriber needs a branch.
        when (event.type) {
            2 -> {
                // The block is suspended while the activity is below RESUMED, so an event that
                // arrives in the background runs when the activity returns.
                lifecycleScope.launchWhenResumed {
                    messageTaskTwo(event, this@RecognitionTxtActivity)
                }
            }

            27 -> {
                lifecycleScope.launch {
                    // withResumed runs its block without suspending inside it, so the cancel and
                    // the toast happen together while resumed.
                    withResumed {
                        workCancel()

                        ToastInstanceUtils.showToast(resources.getString(R.string.rec_10204_message))
                    }
                }
            }

            16 -> {
                lifecycleScope.launchWhenResumed {
                    // The task runs on an IO thread, after the activity has been resumed.
                    withContext(Dispatchers.IO) {
                        messageTaskSixteen(this@RecognitionTxtActivity)
                    }
                }
            }

            17 -> {
                lifecycleScope.launchWhenResumed {
                    withContext(Dispatchers.IO) {
                        messageTaskSeventeen(this@RecognitionTxtActivity)
                    }
                }
            }

            18 -> {
                lifecycleScope.launchWhenResumed {
                    withContext(Dispatchers.IO) {
                        messageTaskEighteen(this@RecognitionTxtActivity)
                    }
                }
            }

            else-> error("Unexpected value: ${event.type}")
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetEvent(event: AvailabilityState) {
        when (event) {
            is AvailabilityState.Available -> {
                vb.titleBar.setNetVisibility(View.GONE)
            }

            is AvailabilityState.Lost -> {
                vb.titleBar.setNetVisibility(View.VISIBLE)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
        // lifecycleScope cancels this on destroy, so the prompt is not touched after that.
        lifecycleScope.launch(Dispatchers.Main) {
            vb.prompt.setVisibility(if (VipManager.isVip()) View.GONE else View.VISIBLE)
        }
    }

    override fun onResultText(s: OcrPageDetailResponse) {

    }

    override fun onResume() {
        super.onResume()
        refreshLimit()
    }

    private var mExportBean: ExportServiceBean? = null

    fun requestPermissionsFailure() {
        // On failure only the purpose banner is hidden and no export starts.
        vb.permissionPurpose.setVisibility(View.GONE)
    }

    fun requestPermissionsSucceed() {
        vb.permissionPurpose.setVisibility(View.GONE)

        // Nothing is exported when there is no bean or it has no handles.
        mExportBean?.let { b ->
            if (!b.getHandles().isNullOrEmpty()) {

                var msg = getString(R.string.txt_recognition_generation_file)
                // a single file is shown without a count
                var type = b.getHandles().size
                if (type == 1) {
                    type = -1
                }
                showScaleLoading(false, msg, "", type, 1, 1)
                lifecycleScope.launch(Dispatchers.IO) {
                    DocExportService.export(mExportBean!!)
                }
            }
        }
    }
}
