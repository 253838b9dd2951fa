/*
 * Closes the activity's selection bottom sheet, then maps the picked row to afterPrint: position 0
 * passes true, position 1 passes false, and any other position only closes the sheet.
 */
package com.lornera.app.views.largerimage

import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment

class MoreOptionSelectionListener(private val activity: LargerImageActivity) :
    SelectionBottomSheetDialogFragment.Listener {
    override fun doSelection(position: Int) {
        if (activity.mSelectionBottomSheet != null) {
            activity.mSelectionBottomSheet?.dismiss()
        }
        if (position == 0) {
            activity.afterPrint(true)
        } else if (position == 1) {
            activity.afterPrint(false)
        }
    }

}
