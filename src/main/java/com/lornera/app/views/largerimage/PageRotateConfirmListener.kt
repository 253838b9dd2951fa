/*
 * Handles a confirmed prompt by dismissing the dialog and resetting the currently shown page
 * through DBRepoOperationService on the IO dispatcher. It then refreshes the activity and runs the
 * optional callback back on the main thread.
 */
package com.lornera.app.views.largerimage

import android.app.Dialog
import androidx.lifecycle.lifecycleScope
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.views.dialog.CommonPromptDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PageRotateConfirmListener(private val activity: LargerImageActivity, private val action: (() -> Unit)?) : CommonPromptDialog.OnClickListener {
    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val useCaseFlow = listOf(
                FunctionName.flow_image_rec_text,
                FunctionName.en_picture_to_word,
                FunctionName.en_picture_to_excel,
                FunctionName.en_rec_hand
            )
            withContext(Dispatchers.IO) {
                // The page id comes from mPageIdArray at mInitPage. If no page is found, only the
                // IO block is skipped, and refresh plus the callback still run.
                val page = activity.mPageRepo.getPageById(activity.mPageIdArray[activity.mInitPage].pageId)
                    ?: return@withContext
                val details = activity.mDetailRepo.findPageDetails(page.id)
                // Only the first detail of the page is processed
                if (details.isNotEmpty()) {
                    // mDoc must be non-null here or this throws.
                    DBRepoOperationService.resetPage(activity.mDoc!!, page, details[0], useCaseFlow)
                }
            }
            // Runs only after the IO block has returned.
            activity.refresh()
            action?.invoke()
        }
    }
}
