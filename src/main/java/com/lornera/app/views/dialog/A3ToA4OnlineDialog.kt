/*
 * Shows a dialog that fills the width, wraps its height and ignores taps outside it. Each of its
 * two buttons reports to an optional Callback and then closes the dialog. The companion show
 * helper creates the dialog, attaches the callback and shows it in one call.
 */
package com.lornera.app.views.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.lornera.app.R
import com.lornera.app.databinding.DialogA3ToA4OnlineBinding

class A3ToA4OnlineDialog(context: Context) :
    Dialog(context, R.style.dialog) {

    /**
     * The binding is inflated lazily on first access, which happens in onCreate.
     */
    private val vb by lazy {
        DialogA3ToA4OnlineBinding.inflate(layoutInflater)
    }
    private var mCallback: Callback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(vb.root)
        // Width matches the parent and height wraps the content.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setCanceledOnTouchOutside(false)

        vb.btnExperience.setOnClickListener {
            // The callback runs before dismiss, and a null callback still lets the dialog close.
            mCallback?.onExperience()
            dismiss()
        }
        vb.btnClose.setOnClickListener {
            mCallback?.onClose()
            dismiss()
        }
    }

    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    interface Callback {
        fun onExperience()
        fun onClose()
    }

    companion object {
        fun show(context: Context, callback: Callback) {
            val dialog = A3ToA4OnlineDialog(context)
            dialog.setCallback(callback)
            dialog.show()
        }
    }

}
