package com.lornera.app.views.recognition.fragment

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.lornera.app.R
import com.lornera.app.databinding.DelegateRecognitiondisplayBinding
import com.lornera.common.base.PermissionsBaseDelegate
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.launch
import messages.MessageEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecognitionDisplayDelegate : PermissionsBaseDelegate<DelegateRecognitiondisplayBinding>(){

    var isDetail:Boolean=false//是否处于详细页面

    /* Dispatches bus events by type; unknown types are rejected */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {


        val type: Int = event.type
        event.message
        // Accepted types depend on isDetail: the detail page takes 2, 7, 8 and 27, the other page
        // takes 2, 3, 4 and 27, so a type valid in one mode throws in the other.
        if (isDetail) {


            when (type) {

                2 -> {
                    // The block is held until the host is resumed, so eventResult never runs while
                    // paused.
                    lifecycleScope.launchWhenResumed {
                        eventResult()
                    }
                }

                27 -> {
                    lifecycleScope.launch {
                        // workCancel and the toast run together only once the lifecycle is
                        // resumed, and are dropped if lifecycleScope is cancelled first.
                        lifecycle.withResumed {
                            workCancel()
                            ToastInstanceUtils.showToast(resources.getString(R.string.rec_10204_message))
                        }
                    }

                }

                7 -> {

                    lifecycleScope.launchWhenResumed {
                        eventResult()
                    }

                }

                8 -> {

                    lifecycleScope.launchWhenResumed {
                        eventResult()
                    }

                }
                else -> {
                    // Any other type throws on the main thread.
                    throw IllegalStateException("Unexpected value: " + type)
                }
            }

        } else {

            when (type) {

                2 -> {
                    lifecycleScope.launchWhenResumed {
                        eventResult()
                    }
                }

                3 -> {

                    lifecycleScope.launchWhenResumed {
                         eventResult()
                    }
                }

                4 -> {

                    lifecycleScope.launchWhenResumed {
                        eventResult()

                    }

                }

                27 -> {
                    lifecycleScope.launch {
                        lifecycle.withResumed {
                            workCancel()
                            ToastInstanceUtils.showToast(resources.getString(R.string.rec_10204_message))
                        }
                    }

                }
                else -> {
                    throw IllegalStateException("Unexpected value: " + type)
                }
            }

        }
    }
}
