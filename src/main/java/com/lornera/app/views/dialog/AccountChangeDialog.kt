/*
 * Shows an account-change message with a title, detail text and a confirm button whose label
 * defaults to a string resource. Both the close and the confirm buttons close through
 * AccountChangeDialogManager rather than dismissing the dialog directly. Confirm first calls the
 * optional IClick, so setIClick must run before the tap for doComplete to be reached.
 */
package com.lornera.app.views.dialog

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.DialogAccountChangeBinding
import com.lornera.app.views.dialog.manager.AccountChangeDialogManager
import com.lornera.common.base.BaseDialog

class AccountChangeDialog(context: Context,
    val mTitle: String = "",
    private val mDetail: CharSequence = "",
    private val mSureBtnText: String = StringUtils.getString(R.string.account_change_dialog_btn_sure)
) : BaseDialog<DialogAccountChangeBinding>(
    context,
    R.style.dialog
) {

    private var iClick: IClick? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Constructor values are copied into the views only when the dialog is created.
        vb.title.text = mTitle
        vb.detail.text = mDetail
        vb.ivClose.setOnClickListener {
            AccountChangeDialogManager.dismiss()
        }
        vb.sure.text = mSureBtnText
        vb.sure.setOnClickListener {
            // doComplete runs before the manager closes the dialog and is skipped when no IClick
            // was set.
            iClick?.doComplete()
            AccountChangeDialogManager.dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun setIClick(iClick: IClick) {
        this.iClick = iClick
    }

    interface IClick {
        fun doComplete()
    }
}
