package com.lornera.app.views.document

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocumentDetailsBinding
import com.lornera.app.global.AppBehavior
import com.lornera.app.global.H5Url
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportHandle
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bean.BottomImageType
import com.lornera.app.views.dialog.bottomsheet.SelectionImageBottomSheetDialogFragment
import com.lornera.app.views.dialog.manager.BottomImageBeanManager
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.vip.VipManager
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentDetailsActivity : BaseBindingActivity<ActivityDocumentDetailsBinding>() {
    companion object {
        private const val KEY_ENTRY = "entry"
        private const val KEY_DOC_ID = "docId"
        private const val KEY_SELECTED_INDICES = "selectedIndices"
    }

    private lateinit var mViewModel: DocumentDetailsViewModel

    private lateinit var mMoreDialogCallback: DocumentDetailsMoreDialogCallback
    private var mMoreOptionBottomSheet: SelectionImageBottomSheetDialogFragment? = null

    private lateinit var mImgDealLauncher: ActivityResultLauncher<Intent>

    private fun showMoreOptionDialog() {
        // Dismisses any sheet still showing so that only one more-options sheet is attached at a
        // time.
        mMoreOptionBottomSheet?.dismiss()
        // The card doc type is checked before the pinyin sub type, so a card document always gets
        // the card menu whatever its sub type. Each branch picks the _SELECT variant while page
        // selection is on.
        val bottomType = when {
            OcrDocType.card.name == mViewModel.mCurrentOcr.get()!!.docType -> {
                if (mViewModel.mCanPageSelected.value!!) BottomImageType.IMAGE_CARD_HANDLE_SELECT else BottomImageType.IMAGE_CARD_HANDLE
            }

            OcrSubType.pinyin.name == mViewModel.mCurrentOcr.get()!!.subType -> {
                if (mViewModel.mCanPageSelected.value!!) BottomImageType.IMAGE_PINYIN_HANDLE_SELECT else BottomImageType.IMAGE_PINYIN_HANDLE
            }

            else -> {
                if (mViewModel.mCanPageSelected.value!!) BottomImageType.IMAGE_HANDLE_SELECT else BottomImageType.IMAGE_HANDLE
            }
        }
        val bottomSheet =
            SelectionImageBottomSheetDialogFragment(
                BottomImageBeanManager.getBottomImageBean(
                    bottomType
                ), mMoreDialogCallback
            )
        mMoreOptionBottomSheet = bottomSheet
        bottomSheet.show(supportFragmentManager, null)
    }

    private fun showVipPage() {
        val appBehavior = AppBehavior
        // The page opens only when all three checks pass. The flag is cleared right after
        // launching, so the page is not opened again until something sets the flag back.
        if (appBehavior.needShowVipPage() && BuildInfo.isVipEnabled() && !VipManager.isVip()) {
            val param = WebViewActivityResultContract.Companion.Param(
                url = H5Url.getVipUrl(),
                title = getString(R.string.my_vip)
            )
            WebViewActivityResultContract.startIntent(this, param)
            appBehavior.setNeedShowVipPage(false)
        }
    }

    private fun startImgDeal(position: Int) {
        val intent = Intent(this, EditCardActivity::class.java)
        intent.putExtra(KEY_ENTRY, "DETAIL_PAGE")
        intent.putExtra(KEY_DOC_ID, mViewModel.mDocId.get())
        intent.putExtra(KEY_SELECTED_INDICES, mViewModel.getSelectedIndex())
        mImgDealLauncher.launch(intent)
    }

    private fun toExportService(
        shareType: ExportFormatType,
        exportCreateMode: ExportFormatType,
        exportToType: ExportToType
    ) {
        val pageIdArray = ArrayList<HandlePageId>()
        // Outside selection mode, no page ids are passed to the export handle and the page list
        // stays empty.
        val selectedIndex = if (mViewModel.mCanPageSelected.value!!) mViewModel.getSelectedIndex() else ArrayList()
        selectedIndex.forEach {
            // The selected indices map into mDocDetailPageEntryArray, so each one must be within
            // that array's range.
            pageIdArray.add(HandlePageId((mViewModel.mDocDetailPageEntryArray[it]).ocrPage.id))
        }
        val handleArray = ArrayList<ExportHandle>()
        handleArray.add(
            ExportHandle(
                mViewModel.mCurrentOcr.get()!!.id,
                mViewModel.mCurrentOcr.get()!!.name,
                true,
                shareType,
                WordFilter(),
                pageIdArray
            )
        )
        // The loading view is shown on the main thread before the export moves to IO. The result
        // comes back through the activity's callback, not through this coroutine.
        showScaleLoading(
            false,
            StringUtils.getString(R.string.display_recognition_generation_file),
            "",
            -1,
            1,
            1
        )
        lifecycleScope.launch(Dispatchers.IO) {
            val exportServiceBean = ExportServiceBean(
                this@DocumentDetailsActivity,
                handleArray,
                ShareType.DOCUMENT_MANAGE,
                exportCreateMode,
                exportToType,
                "",
                false,
                ArrayList(),
                this@DocumentDetailsActivity.callback
            )
            DocExportService.export(exportServiceBean)
        }
    }

    /**
     * 如果 mViewModel.mCanPageSelected.value!! 则检查已选的页 [pageIdArray]，否则为全部页
     */
    private fun verifyPageRotate(action: (() -> Unit)?) {
        lifecycleScope.launch(Dispatchers.Main) {
            // These refs act as out parameters that checkPageRotate fills in.
            val pageIsRotate = Ref.BooleanRef()
            val containMarker = Ref.BooleanRef()
            val containSeal = Ref.BooleanRef()
            val containBrush = Ref.BooleanRef()
            val pageIdArray = ArrayList<HandlePageId>()
            // Unlike the export path, outside selection mode every page of the document is
            // checked, not an empty list.
            val selectedIndex = if (mViewModel.mCanPageSelected.value!!) mViewModel.getSelectedIndex() else ArrayList()
            if (mViewModel.mCanPageSelected.value!!) {
                selectedIndex.forEach {
                    pageIdArray.add(HandlePageId((mViewModel.mDocDetailPageEntryArray[it]).ocrPage.id))
                }
            } else {
                mViewModel.mDocDetailPageEntryArray.forEach {
                    pageIdArray.add(HandlePageId(it.ocrPage.id))
                }
            }
            // The check runs on IO. The refs are read only after withContext returns, so they hold
            // the final values.
            withContext(Dispatchers.IO) {
                checkPageRotate(
                    ids = pageIdArray,
                    context = this@DocumentDetailsActivity,
                    pageIsRotate, containMarker, containSeal, containBrush
                )
            }
            // The prompt appears only when a page is rotated and also holds a marker, seal or
            // brush. On confirm, the action is handed to verifyPageRotateConfirm.
            if (pageIsRotate.element && (containMarker.element || containSeal.element || containBrush.element)) {
                CommonPromptDialog.show(
                    this@DocumentDetailsActivity,
                    content = getDes(containMarker.element, containSeal.element, containBrush.element),
                    confirm = StringUtils.getString(R.string.dialog_btn_sure),
                    confirmHandler = verifyPageRotateConfirm(this@DocumentDetailsActivity, action, pageIdArray)
                )
            } else {
                // A rotated page with none of those goes straight to verifyPageRotateFinish. If
                // nothing is rotated, the action runs as is, and a null action does nothing.
                if (pageIsRotate.element) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        verifyPageRotateFinish(this@DocumentDetailsActivity, action, pageIdArray)
                    }
                } else {
                    action?.invoke()
                }
            }
        }
    }

}
