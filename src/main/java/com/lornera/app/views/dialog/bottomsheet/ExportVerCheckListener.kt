/*
 * Handles a format row being checked in the export list of ShareAlertBottomSheetDialogFragment. It
 * writes the chosen format, its function info and a share category back into the fragment. It then
 * rebuilds the export purpose list on an IO thread, dismisses the fragment, and opens the next
 * page based on the format. The listener keeps no state of its own. mShareType and mHorType must
 * be set before the coroutine reads them.
 */
package com.lornera.app.views.dialog.bottomsheet

import androidx.lifecycle.lifecycleScope
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.app.service.export.utils.DocExportServiceUtils
import com.lornera.app.views.dialog.bean.ShareHorType
import com.lornera.app.views.export.adapter.ExportVerAdapter
import com.lornera.app.vip.VipManager
import com.lornera.common.constants.ShareType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ExportVerCheckListener(
    private val fragment: ShareAlertBottomSheetDialogFragment
) : ExportVerAdapter.IExportVerAdapter {

    override fun onCheck(position: Int) {
        fragment.vb.newNameEdit.clearFocus()
        // Set before reportFileFormatEvent, which is passed the newly chosen mShareType.
        fragment.mShareType = fragment.mExportTypeList[position].exportFormat
        DocExportServiceUtils.reportFileFormatEvent("share", fragment.mShareType, true)
        fragment.mCurrentSelectedVerInfo =
            VipManager.getFunctionInfo(fragment.mExportTypeList[position].function)

        // PIC and LONG_PIC map to PHOTO, and H5 maps to MEETING_H5. Every other format maps to
        // LOCAL, including MEETING_LONG_PIC and the PDF variants.
        fragment.mHorType =
            when (fragment.mExportTypeList[position].exportFormat) {
                ExportFormatType.EXPORT_FORMAT_PIC,
                ExportFormatType.EXPORT_FORMAT_LONG_PIC,
                -> {
                    ShareHorType.PHOTO
                }

                ExportFormatType.EXPORT_FORMAT_H5 -> {
                    ShareHorType.MEETING_H5
                }

                else -> {
                    ShareHorType.LOCAL
                }
            }

        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Only the threshold check and the list rebuild run on IO. The coroutine resumes on
            // Main before dismissing and showing UI.
            withContext(Dispatchers.IO) {
                val checkSingleThreshold: Boolean =
                    AlertBeanManager.isSingleDocumentExportable(
                        fragment.mExportTypeList[position].exportFormat,
                        fragment.docIdList.size,
                    )
                // The second argument is true only for TAKE_TEST_PAPER, CONTRACT and
                // CARD_GENERATE_SCAN. Unlike loadExportPurposeList, RM_WATER is not included here.
                fragment.mExportPurposeList = AlertBeanManager.getHorAlertBean(
                    fragment.mHorType,
                    fragment.type == ShareType.TAKE_TEST_PAPER ||
                        fragment.type == ShareType.CONTRACT ||
                        fragment.type == ShareType.CARD_GENERATE_SCAN,
                    checkSingleThreshold,
                )
            }

            // Dismissal waits until mExportPurposeList is assigned, and the next page opens
            // afterwards from the same coroutine.
            fragment.dismiss()
            // All six PDF variants, thinned and compiled ones included, go to the watermark page.
            if (fragment.mShareType == ExportFormatType.EXPORT_FORMAT_PDF ||
                fragment.mShareType == ExportFormatType.EXPORT_FORMAT_THINNING_PDF ||
                fragment.mShareType == ExportFormatType.EXPORT_FORMAT_COMPILE_PDF ||
                fragment.mShareType == ExportFormatType.EXPORT_FORMAT_COMPILE_THINNING_PDF ||
                fragment.mShareType == ExportFormatType.EXPORT_FORMAT_SELECTION_SINGLE_PDF ||
                fragment.mShareType == ExportFormatType.EXPORT_FORMAT_SELECTION_SINGLE_THINNING_PDF
            ) {
                // mRemoveWaterMarker is only ever set to true here; this listener never resets it
                // to false.
                if (fragment.checkEquity()) {
                    fragment.mRemoveWaterMarker = true
                }
                // If iShareAlertDialog is null, no page opens, but the fragment has already been
                // dismissed.
                fragment.iShareAlertDialog?.toPdfWaterPage(
                    fragment.convert(),
                )
            } else if (
                fragment.mShareType == ExportFormatType.EXPORT_FORMAT_LONG_PIC ||
                fragment.mShareType == ExportFormatType.EXPORT_FORMAT_MEETING_LONG_PIC
            ) {
                // Both long-image formats go to the long-graph page, although their share
                // categories differ above.
                fragment.iShareAlertDialog?.toLongGraphPage(fragment.convert())
            } else {
                fragment.iShareAlertDialog?.let { shareAlertDialog ->
                    val oldBottomSheet = fragment.mExportToBottomSheet
                    // Any previous export sheet is dismissed, so only the newly built one stays on
                    // screen.
                    if (oldBottomSheet != null) {
                        oldBottomSheet.dismiss()
                    }
                    fragment.mExportToBottomSheet =
                        ExportToBottomSheetDialogFragment().apply {
                            setData(fragment.convert())
                            setCallback(shareAlertDialog)
                        }
                    // Uses the activity's supportFragmentManager with a null tag. requireActivity
                    // throws if the fragment is no longer attached.
                    fragment.mExportToBottomSheet?.show(
                        fragment.requireActivity().supportFragmentManager,
                        null,
                    )
                }
            }
        }
    }
}
