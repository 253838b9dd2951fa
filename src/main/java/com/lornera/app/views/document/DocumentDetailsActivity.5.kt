package com.lornera.app.views.document

import android.view.View
import com.lornera.app.R
import com.lornera.app.cloud.service.DocIntegralityService
import com.lornera.app.databinding.ActivityDocumentDetailsBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.common.base.BaseBindingActivity
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType

class DocumentDetailsActivity : BaseBindingActivity<ActivityDocumentDetailsBinding>() {

    private lateinit var mViewModel: DocumentDetailsViewModel

    // Sets up the title bar, the selected page and the rename click on the title.
    private fun initTitle() {
        // The `!!` throws if the selection flag has no value yet. In selection mode the bar shows
        // close and a text action in place of back and the icons.
        if (mViewModel.mCanPageSelected.value!!) {
            vb.titleBar.setNavbarBackVisibility(View.GONE)
            vb.titleBar.setNavbarCloseVisibility(View.VISIBLE)
            vb.titleBar.setRightImgLyVisibility(View.GONE)
            vb.titleBar.setRightTxVisibility(View.VISIBLE)
            vb.titleBar.setRightImgVerVisibility(View.GONE)
            vb.titleBar.setHintTitle(String.format(resources.getString(R.string.doc_proj_selected_count), mViewModel.getSelectedCount()))
        } else {
            if (mViewModel.mShowHor.get()) {
                // The select control is shown for the same document kinds that open on page 2
                // below: word, excel, picToPdf and pinyin by subType, and invoice by docType.
                if ((mViewModel.mCurrentOcr.get() as OcrDocument).subType == OcrSubType.word.name || (mViewModel.mCurrentOcr.get() as OcrDocument).subType == OcrSubType.excel.name
                    || (mViewModel.mCurrentOcr.get() as OcrDocument).docType == OcrDocType.invoice.name || (mViewModel.mCurrentOcr.get() as OcrDocument).subType == OcrSubType.picToPdf.name ||
                    (mViewModel.mCurrentOcr.get() as OcrDocument).subType == OcrSubType.pinyin.name
                ) {
                    vb.select.visibility = View.VISIBLE
                } else vb.select.visibility = View.GONE

                // Invoice is checked by docType first, so an invoice opens on page 2 whatever its
                // subType is.
                if ((mViewModel.mCurrentOcr.get() as OcrDocument).docType == OcrDocType.invoice.name) {
                    mViewModel.mPageIndex.set(2)
                    setTextBg((mViewModel.mPageIndex.get()))
                    // Passing false jumps straight to the page with no scroll animation.
                    vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)
                } else when ((mViewModel.mCurrentOcr.get() as OcrDocument).subType) {
                    OcrSubType.word.name -> {
                        mViewModel.mPageIndex.set(2)
                        setTextBg((mViewModel.mPageIndex.get()))
                        vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)
                    }

                    OcrSubType.excel.name -> {
                        mViewModel.mPageIndex.set(2)
                        setTextBg((mViewModel.mPageIndex.get()))
                        vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)
                    }

                    OcrSubType.picToPdf.name -> {
                        mViewModel.mPageIndex.set(2)
                        setTextBg((mViewModel.mPageIndex.get()))
                        vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)
                    }

                    OcrSubType.pinyin.name -> {
                        mViewModel.mPageIndex.set(2)
                        setTextBg((mViewModel.mPageIndex.get()))
                        vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)
                    }

                    else -> {
                        mViewModel.mPageIndex.set(1)
                        vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)
                    }
                }
                vb.titleBar.setRightImgVisibility(View.GONE)
                // On page 2, picToPdf gets the settings icon and pinyin hides the vertical icon.
                // Every other case keeps the table icon.
                if (mViewModel.mPageIndex.get() == 2 && (mViewModel.mCurrentOcr.get() as OcrDocument).subType == OcrSubType.picToPdf.name) {
                    vb.titleBar.setRightImgVerIconId(R.drawable.my_setting)
                } else if (mViewModel.mPageIndex.get() == 2 && (mViewModel.mCurrentOcr.get() as OcrDocument).subType == OcrSubType.pinyin.name) {
                    vb.titleBar.setRightImgVerVisibility(View.GONE)
                } else {
                    vb.titleBar.setRightImgVerIconId(R.drawable.icon_doc_detail_table)
                }
            } else {
                // The vertical layout always opens on page 0 with the select control hidden.
                mViewModel.mPageIndex.set(0)
                vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)
                vb.titleBar.setRightImgVisibility(View.VISIBLE)
                vb.titleBar.setRightImgVerIconId(R.drawable.icon_doc_detail_ver)
                vb.titleBar.setRightImgId(R.drawable.icon_circle_right)
                vb.select.visibility = View.GONE
            }
            // These calls run after either layout branch, so back, the icon group and the left
            // title are always restored outside selection mode.
            vb.titleBar.setNavbarBackVisibility(View.VISIBLE)
            vb.titleBar.setNavbarCloseVisibility(View.GONE)
            vb.titleBar.setRightImgLyVisibility(View.VISIBLE)
            vb.titleBar.setRightTxVisibility(View.GONE)
            vb.titleBar.setLeftTitle((mViewModel.mCurrentOcr.get() as OcrDocument).name)
        }

        // This runs in every mode. When the array is empty, a count of 0 equals the size, so the
        // text reads "unselect all".
        if (mViewModel.getSelectedCount() == mViewModel.mDocDetailPageEntryArray.size)
            vb.titleBar.setRightTx(resources.getString(R.string.action_bar_un_all_selector))
        else vb.titleBar.setRightTx(resources.getString(R.string.action_bar_all_selector))

        vb.titleBar.setLeftTitleClick {
            // A blocked document ignores the click before the event is reported, so no rename
            // event is logged.
            if (mViewModel.uiStateFlow.value.docState == DocIntegralityService.DocState.Blocked) {
                return@setLeftTitleClick
            }

            EventReportAllUtils.instance.report(
                EventReportAll(
                    element_page = "document_detail",
                    element_id = "rename",
                    element_location = "top_bar",
                )
            )

            // The dialog uses emptyTip for an empty name and caps input at the length given in the
            // limitDocName resource.
            CommonEditDialogManager.builder(
                this@DocumentDetailsActivity,
                resources.getString(R.string.bottom_view_rename),
                (mViewModel.mCurrentOcr.get() as OcrDocument).name,
                emptyTip = resources.getString(R.string.rename_fail_by_null),
                maxLength = resources.getInteger(R.integer.limitDocName),
                callback = InitTitleRenameCallback(this)
            )
        }
    }
}
