package com.lornera.app.features.a3toa4.presenter.pages.preview

import androidx.fragment.app.Fragment
import app.repo.ImageRepository
import app.scan.model.A4Image
import com.lornera.app.views.dialog.bottomsheet.FastReportBottomSheetDialogFragment

/** The purpose the A3-to-A4 flow reports under (the one its camera entry opens with). */
private const val A3_TO_A4_PURPOSE = 24000

/**
 * Opens the quick-report sheet for this split page, with the A3 picture it was cut from; null when
 * that picture is no longer in [repository].
 */
suspend fun A4Image.showFastReport(
    repository: ImageRepository,
    fragment: Fragment
): FastReportBottomSheetDialogFragment? {
    val a3Image = repository.getImageById(a3ImageId).getOrNull() ?: return null
    val dialog = FastReportBottomSheetDialogFragment(A3_TO_A4_PURPOSE, "", a3Image.originImage)
    dialog.show(fragment.childFragmentManager, null)
    return dialog
}
