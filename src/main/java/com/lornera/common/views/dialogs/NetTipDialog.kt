/*
 * Sizes a tip dialog to the full screen width, wrapping its content height until layout, then
 * fixing the window to the measured root height; clicking the cross image calls the Navigator's
 * back.
 */
package com.lornera.common.views.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import com.lornera.common.base.BaseDialog
import com.lornera.common.databinding.DialogNetTipBinding
import navigation.Navigator

class NetTipDialog : BaseDialog<DialogNetTipBinding> {
    constructor(context: Context) : super(context)

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    )

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Posted so it runs after layout, when the root height is measured; read in onCreate it
        // would still be zero.
        vb.root.post {
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, vb.root.height)
        }
        vb.crossImg.setOnClickListener {
            Navigator.getInstance().back()
        }
    }

}
