package com.lornera.app.views.document

import android.app.Dialog
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocumentDetailsBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.mob.ImageToPDFButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.document.adapter.DocumentDetailsFragmentStateAdapter
import com.lornera.app.views.document.contract.DocumentDetailPageType
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.pdf.contract.PdfSettingActivityResultContract
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.app.views.watermaking.enumeration.WaterMakingSource
import com.lornera.common.base.BaseBindingActivity
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DocumentDetailsActivity : BaseBindingActivity<ActivityDocumentDetailsBinding>() {

    private lateinit var mAdapter: DocumentDetailsFragmentStateAdapter
    private var mShowEmpty = false
    private lateinit var mViewModel: DocumentDetailsViewModel
    private var mDocumentDetailPageType: DocumentDetailPageType = DocumentDetailPageType.NONE
    private val mWaterMarkingLauncher: ActivityResultLauncher<WaterMakingActivityResultContract.Companion.Param> =
        registerForActivityResult(WaterMakingActivityResultContract()) { }

    private val pdfSettingActivity: ActivityResultLauncher<PdfSettingActivityResultContract.Companion.Param> =
        registerForActivityResult(PdfSettingActivityResultContract()) { }

    private fun actSwitchSelect() {
        // When every entry is selected the toggle clears them all, otherwise it selects all. An
        // empty list with nothing selected counts as all selected and takes the clear branch.
        if (mViewModel.selectedCount == mViewModel.mDocDetailPageEntryArray.size) {
            EventReportAllUtils.getInstance().report(EventReportAll(page = "document_detail", slot = "deselect_all", space = "top_bar"))
            mViewModel.clearSelected()
        } else {
            EventReportAllUtils.getInstance().report(EventReportAll(page = "document_detail", slot = "select_all", space = "top_bar"))
            mViewModel.addAllSelected()
        }
        // Writing 1 to each of these notifies the title, bottom bar and page list observers to
        // redraw with the new selection.
        mViewModel.refreshTitle.value = 1
        mViewModel.refreshBottom.value = 1
        mViewModel.refreshDocumentDetail.value = 1
    }

    private fun actSwitchViewMode() {
        // Only a picToPdf document on page index 2 turns this button into PDF settings; the same
        // check is repeated below to choose the action.
        if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.picToPdf.name && mViewModel.mPageIndex.get() == 2) {
            ImageToPDFButtonEvent(ImageToPDFButtonEvent.Companion.Function.SETTING).report()
            EventReportAllUtils.getInstance().report(EventReportAll(page = "document_detail", slot = "pdf_setting", space = "top_bar"))
        } else {
            EventReportAllUtils.getInstance().report(EventReportAll(page = "document_detail", slot = "changeStyle", space = "top_bar"))
        }
        if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.picToPdf.name &&
            mViewModel.mPageIndex.get() == 2
        ) {
            pdfSettingActivity.launch(
                PdfSettingActivityResultContract.Companion.Param(
                    mViewModel.mCurrentOcr.get()!!.pdfPassword,
                    mViewModel.mCurrentOcr.get()!!.pdfPageSizeType ?: StringUtils.getString(R.string.page_size_auto),
                    mViewModel.mCurrentOcr.get()!!.pdfDirectionType ?: "Auto"
                )
            )
        } else {
            // The saved setting and the view model flag are flipped together so the layout choice
            // persists and the current screen follows it.
            UserBehaviorSetting.isShowHorizontally = !UserBehaviorSetting.isShowHorizontally
            mViewModel.mShowHor.set(!mViewModel.mShowHor.get())
            // Rebuilds the title so its right-side controls match the new mode.
            initTitle()
        }
    }

    private fun changePage(isEmpty: Boolean) {
        if (!isEmpty) {
            vb.select.visibility = View.VISIBLE
            mShowEmpty = false
            initTitle()
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                // The title bar and pager are only changed after recomposeDb returns.
                mViewModel.recomposeDb()
                ThreadUtils.runOnUiThread(Runnable {
                    mViewModel.changeStatus(false)
                    vb.titleBar.setNavbarCloseVisibility(View.GONE)
                    vb.titleBar.setRightImgLyVisibility(View.GONE)
                    vb.titleBar.setRightTxVisibility(View.GONE)
                    vb.titleBar.setRightImgVerVisibility(View.GONE)
                    vb.titleBar.setNavbarBackVisibility(View.VISIBLE)
                    vb.titleBar.setLeftTitle(mViewModel.mCurrentOcr.get()!!.name)
                    vb.select.visibility = View.GONE
                    // Which pager page shows the empty state depends on the page type: 2 for NONE,
                    // 3 otherwise.
                    if (mDocumentDetailPageType == DocumentDetailPageType.NONE) {
                        vb.vp.setCurrentItem(2, false)
                    } else {
                        vb.vp.setCurrentItem(3, false)
                    }
                    mShowEmpty = true
                    mAdapter.loadEmpty()
                })
            }
        }
    }

    fun clickWaterMark() {
        // Page ids are only sent while page selection is enabled; otherwise the list stays empty.
        val selectedIndex: Iterable<Int> = if (mViewModel.mCanPageSelected.value!!) {
            mViewModel.selectedIndex
        } else {
            ArrayList<Int>()
        }
        val pidIntent = ArrayList<HandlePageId>()
        selectedIndex.forEach {
            // Each selected index must be a valid position in mDocDetailPageEntryArray.
            pidIntent.add(HandlePageId(mViewModel.mDocDetailPageEntryArray[it].ocrPage.id))
        }
        mWaterMarkingLauncher.launch(
            WaterMakingActivityResultContract.Companion.Param(
                mViewModel.mDocId.get()
            ).apply {
                vpIndex = MY_PAGE_INDEX
                singlePageFlow =
                    mViewModel.selectedIndex.size == 1
                pageIdArray = pidIntent
                source = WaterMakingSource.REC
            }
        )
    }

    private fun deletePages() {
        // With nothing selected no prompt is shown.
        if (mViewModel.selectedCount < 1) {
            return
        }
        CommonPromptDialog.show(
            this,
            if (mViewModel.mCurrentOcr.get()!!.crossPageSealPack?.seals.isNullOrEmpty().not())
                "删除页面将会清除已添加的骑缝章，是否删除？" else
                resources.getString(R.string.doc_dialog_ask_to_delete_image),
            onClickListener = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    showLoading(false)
                    // Marks the document as changed before the selected pages are deleted.
                    mViewModel.mIsAlter.set(true)
                    mViewModel.deleteSelected()
                }
            }
        )
    }

    private fun doAction(actionId: DocumentDetailsViewModel.ActionId) {
        when (actionId) {
            DocumentDetailsViewModel.ActionId.SWITCH_SELECT -> {
                actSwitchSelect()
            }

            DocumentDetailsViewModel.ActionId.SWITCH_VIEW_MODE -> {
                actSwitchViewMode()
            }

            DocumentDetailsViewModel.ActionId.ENABLE_SELECT -> {
                actEnableSelect()
            }

            else -> {}
        }
    }

    companion object {
        private const val MY_PAGE_INDEX = 0
    }
}
