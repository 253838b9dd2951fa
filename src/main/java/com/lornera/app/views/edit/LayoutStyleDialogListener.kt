/*
 * Confirm listener for a layout style prompt. It holds the chosen title option, layout style and
 * position, dismisses the dialog and then passes them to onLayoutStyleChanged, so the change is
 * applied only on confirmation.
 */
package com.lornera.app.views.edit

import android.app.Dialog
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.views.FormatOptionView
import com.lornera.common.type.LayoutStyle

class LayoutStyleDialogListener(
    private val activity: EditCardActivity,
    private val titleOption: FormatOptionView.TitleOption,
    private val layoutStyle: LayoutStyle,
    private val position: Int
) : CommonPromptDialog.OnClickListener {

    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        activity.onLayoutStyleChanged(
            titleOption,
            layoutStyle,
            position
        )
    }
}
