/*
 * Handles taps in the bottom "more" sheet for selected pages. The sheet is closed first, then the
 * position picks an action. Position 0 reports a copy event and opens the split screen in copy
 * mode. Position 1 either shows a prompt about cross-page seals or reports a move event and opens
 * the split screen in move mode. Any other position only closes the sheet.
 */
package com.lornera.app.views.document

import app.analytics.DocumentSplitCopyEvent
import app.analytics.DocumentSplitMoveEvent
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.document.contract.DocumentSplitActivityResultContract
import com.lornera.lib_database.doc.entity.OcrDocument

class DocumentDetailsSelectionListener(private val activity: DocumentDetailsActivity) :
    SelectionBottomSheetDialogFragment.Listener {

    /**
     * 点击底部更多菜单
     */
    override fun doSelection(position: Int) {
        activity.mSelectionBottomSheet?.dismiss()
        when (position) {
            0 -> {//复制到
                // The event label is selected count over total page entries, so 2 selected out of
                // 5 gives "2/5".
                DocumentSplitCopyEvent("${activity.mViewModel.selectedCount}/${activity.mViewModel.mDocDetailPageEntryArray.size}").report()
                activity.mSplitLauncher.launch(
                    DocumentSplitActivityResultContract.Companion.Param(
                        activity.mViewModel.mDocId.get().toLong(),
                        "TYPE_COPY",
                        activity.mViewModel.selectedIndex,
                        activity.mViewModel.mSourceEventCode.value,
                    )
                )
            }
            1 -> {//移动到

                // Force-unwrapped, so mCurrentOcr must be set before position 1 is chosen, or this
                // throws.
                val location: OcrDocument = activity.mViewModel.mCurrentOcr.get()!!
                // A move only goes straight ahead when there is no cross-page seal pack, its seal
                // list is null, or that list is empty.
                if(location.crossPageSealPack!=null&&location.crossPageSealPack!!.seals!=null&&location.crossPageSealPack!!.seals!!.isNotEmpty()){
                    // Neither the move event nor the launch happens here; the choice is left to
                    // MoveSealConfirmAction.
                    CommonPromptDialog.show(activity, StringUtils.getString(R.string.display_recognition_move_remove_paging_seal), listener = MoveSealConfirmAction(activity))
                } else {
                    // Uses the same "selected/total" label as the copy event, but is sent only on
                    // the path without seals.
                    DocumentSplitMoveEvent("${activity.mViewModel.selectedCount}/${activity.mViewModel.mDocDetailPageEntryArray.size}").report()
                    activity.mSplitLauncher.launch(
                        DocumentSplitActivityResultContract.Companion.Param(
                            activity.mViewModel.mDocId.get().toLong(),
                            "TYPE_MOVE",
                            activity.mViewModel.selectedIndex,
                            activity.mViewModel.mSourceEventCode.value
                        )
                    )
                }
            }
        }
    }
}
