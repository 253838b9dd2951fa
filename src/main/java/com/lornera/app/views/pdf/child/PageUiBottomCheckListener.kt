/*
 * Routes taps on the bottom page bar to document actions. For thinning, watermark, Word
 * conversion, cross-page seal and share, a delegate whose mIsDetail is true dispatches a
 * PrepareAction intent with the matching ActionId to its view model, which then decides what
 * happens. Otherwise the delegate runs its own act method directly. Any other enum value is
 * ignored.
 */
package com.lornera.app.views.pdf.child

import com.lornera.app.views.adapter.PageUiBottomViewAdapter
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.enumeration.PageUiBottomEnum

internal class PageUiBottomCheckListener(private val delegate: CompilePdfDelegate) :
    PageUiBottomViewAdapter.IPageUiBottomViewAdapter {
    /**
     * mIsDetail is read on each tap, so a change to that flag takes effect on the next check.
     */
    override fun onCheck(e: PageUiBottomEnum) {
        when (e) {
            PageUiBottomEnum.THINNING_PDF -> {
                if (delegate.mIsDetail) {
                    delegate.mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.PrepareAction(
                        DocumentDetailsViewModel.ActionId.COMPRESS_PDF))
                } else {
                    delegate.actThinning()
                }
            }

            PageUiBottomEnum.WATER_MARK -> {
                if (delegate.mIsDetail) {
                    delegate.mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.PrepareAction(
                        DocumentDetailsViewModel.ActionId.TO_WATER_MARK_PAGE))
                } else {
                    delegate.actWaterMark()
                }
            }

            // TO_WORD and COMPILE_PDF_TO_WORD both lead to the same Word conversion path.
            PageUiBottomEnum.TO_WORD, PageUiBottomEnum.COMPILE_PDF_TO_WORD -> {
                if (delegate.mIsDetail) {
                    delegate.mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.PrepareAction(
                        DocumentDetailsViewModel.ActionId.TO_WORD))
                } else {
                    delegate.actToWord()
                }
            }


            // CROP_PAGE_SEAL maps to the CROSS_SEAL action and to actCrossSeal.
            PageUiBottomEnum.CROP_PAGE_SEAL -> {
                if (delegate.mIsDetail) {
                    delegate.mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.PrepareAction(
                        DocumentDetailsViewModel.ActionId.CROSS_SEAL))
                } else {
                    delegate.actCrossSeal()
                }
            }


            PageUiBottomEnum.SHARE -> {
                if (delegate.mIsDetail) {
                    delegate.mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.PrepareAction(
                        DocumentDetailsViewModel.ActionId.PDF_SHARE))
                } else {
                    delegate.actShare()
                }
            }


            else -> {

            }
        }
    }
}
