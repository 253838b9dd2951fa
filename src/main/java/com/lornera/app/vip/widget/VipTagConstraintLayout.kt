package com.lornera.app.vip.widget

import com.lornera.app.views.dialog.BottomTrialDialog

class VipTagConstraintLayout {

    companion object {
        // 将重置标志设为 true
        class ResetFlagTask : Runnable {
            /**
             * The flag is set on whichever thread runs this task.
             */
            override fun run() {
                setResetFlag(true)
            }
        }
    }

    // 试用弹窗的点击监听，执行传入的操作
    class FirstTrialClickListener(private val action: () -> Unit) : BottomTrialDialog.OnClickListener {
        /**
         * Forwards the click straight to the supplied action.
         */
        override fun onClick() {
            action()
        }
    }
    // 试用弹窗的点击监听，执行传入的操作
    class SecondTrialClickListener(private val action: () -> Unit) : BottomTrialDialog.OnClickListener {
        override fun onClick() {
            action()
        }
    }

}
