/*
 * Runs one step of the startup dialog sequence by showing the A3-to-A4 promotion dialog at most
 * once, and only while that function is free or limited-time free. Every path that skips the
 * dialog throws, and the catch block logs and calls finish, which moves the sequence on. Closing
 * the dialog or trying the feature marks it as shown in MMKV, so later launches skip it.
 */
package com.lornera.app.views.dialog.constant

import android.content.Intent
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.A3ToA4OnlineDialog
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.Free
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.vip.bean.LimitTimeFree
import com.lornera.common.delegate.mmkv.MMKVDelegate
import com.tencent.mmkv.MMKV

class A3ToA4ActivateActivity(private val fragmentActivity: FragmentActivity) :
    ActivateActivity() {
    /**
     * Persisted in the default MMKV instance under a fixed key, with false as the default.
     */
    private var mShowed: Boolean by MMKVDelegate(
        MMKV.defaultMMKV(),
        Boolean::class.java,
        "A3_TO_A4_ONLINE_DIALOG_SHOWED",
        false,
    )

    override fun doShow() {
        try {
            // 已经展示过则finish
            if (mShowed) {
                // Throwing sends the skip through the same catch-and-finish path as any other
                // failure.
                throw IllegalStateException("已经展示过弹窗")
            }
            // 判断功能是否免费或限免
            val info = VipManager.getFunctionInfo(FunctionName.en_a3_to_a4)
            if (info is Free || info is LimitTimeFree) {
                A3ToA4OnlineDialog.show(fragmentActivity, object : A3ToA4OnlineDialog.Callback {
                    override fun onClose() {
                        mShowed = true
                        finish()
                    }

                    override fun onExperience() {
                        mShowed = true

                        // Opens the OCR camera with a default-mode configuration serialized to
                        // JSON under the "data" extra.
                        val impl = OcrCameraDataImpl.defaultMode(24000)
                        fragmentActivity.startActivity(
                            Intent(
                                fragmentActivity,
                                OcrCameraActivity::class.java
                            ).apply {
                                putExtra(
                                    "data",
                                    Gson().toJson(impl)
                                )
                            })
                        finish()
                    }
                })
            } else {
                throw IllegalStateException("不是免费或限免")
            }
        } catch (t: Throwable) {
            Log.e(TAG, t.toString())
            finish()
        }
    }

    companion object {
        private const val TAG = "A3ToA4ActivateActivity"
    }
}
