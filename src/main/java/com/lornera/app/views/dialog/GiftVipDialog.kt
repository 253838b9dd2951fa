/*
 * Shows a gift-membership dialog, choosing its layout by whether t equals the
 * login-for-free-membership string. In that case it stores false under key through MmkvSingle,
 * shows the login title image and the close button, and lets taps on the space view dismiss it
 * through GiftVipDialogManager. Otherwise it shows the other title image and hides the close
 * button. Here d is the detail text and r is the button label.
 */
package com.lornera.app.views.dialog

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.DialogGiftVipBinding
import com.lornera.app.utils.setVisibleOrInvisible
import com.lornera.app.views.dialog.manager.GiftVipDialogManager
import com.lornera.common.base.BaseDialog
import com.lornera.common.utils.MmkvSingle

class GiftVipDialog(
    context: Context,
    val t: String,
    val d: String,
    val r: String,
    val key: String,
    val mGiftVipDialog: IGiftVipDialog
) : BaseDialog<DialogGiftVipBinding>(context, R.style.dialog) {

    private var isPrompt = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb.apply {
            if (t == StringUtils.getString(R.string.gift_vip_dialog_login_for_free_membership)) {
                MmkvSingle.encode(key, false)
                ivTitle.setImageResource(R.drawable.bg_login_gift_vip_txt)
                close.setVisibleOrInvisible(true)
                space.setOnClickListener {
                    GiftVipDialogManager.newInstance.dismiss()
                }
            } else {
                ivTitle.setImageResource(R.drawable.bg_gift_vip_txt)
                close.setVisibleOrInvisible(false)
            }
            tvDetail.text = d
            btnSure.text = r
            close.setOnClickListener {
                mGiftVipDialog.doCancel("")
            }

            btnSure.setOnClickListener {
                mGiftVipDialog.doConfirm("")
            }

        }
    }

    /**
     * Because doCancel has an empty default body, an implementation only needs to provide
     * doConfirm, and both callbacks receive an empty string here.
     */
    interface IGiftVipDialog {
        fun doCancel(left: String) {}

        fun doConfirm(right: String)
    }
}
