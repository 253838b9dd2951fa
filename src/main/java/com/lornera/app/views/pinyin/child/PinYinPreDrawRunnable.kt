/*
 * Builds the delegate's bottom action bar once bottomRy has a width. It creates a
 * PageUiBottomViewAdapter from that width and a dp value converted to pixels, stores it on the
 * delegate and attaches it to bottomRy. Taps on the compare, share and filter items become
 * PrepareAction intents dispatched to the delegate's view model. Sharing shows a toast instead
 * when isSingleOcr() is false.
 */
package com.lornera.app.views.pinyin.child

import android.view.View
import com.lornera.app.R
import com.lornera.app.databinding.DelegatePinyinBinding
import com.lornera.app.views.adapter.PageUiBottomViewAdapter
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.enumeration.PageUiBottomEnum
import com.lornera.common.utils.ToastInstanceUtils
import me.jessyan.autosize.utils.AutoSizeUtils

internal class PinYinPreDrawRunnable(
    private val view: View,
    private val delegate: PinYinDelegate,
) : Runnable {
    override fun run() {
        val context = delegate.requireContext()
        // A view's width is 0 until it has been laid out, so this must run after bottomRy's layout
        // pass or the adapter is sized from 0.
        val width: Int = (delegate.binding as DelegatePinyinBinding).bottomRy.width
        val mPageUiBottomArray = delegate.mPageUiBottomArray
        // Converted with AutoSize for the current screen density, so the pixel value differs
        // between devices.
        val dp2px: Int = AutoSizeUtils.dp2px(delegate.requireContext(), 69.0f)
        // The delegate keeps its own reference to this adapter in addition to attaching it to
        // bottomRy.
        delegate.mPageUiBottomViewAdapter =
            PageUiBottomViewAdapter(
                context,
                width,
                mPageUiBottomArray,
                true,
                dp2px,
                object : PageUiBottomViewAdapter.IPageUiBottomViewAdapter {
                    // Each handled item maps to the ActionId of the same name and passes an empty
                    // string as the second argument. Every other enum value is ignored.
                    override fun onCheck(e: PageUiBottomEnum) {
                        when (e) {
                            PageUiBottomEnum.PINYIN_COMPARE_ORIGINAL ->
                                delegate.mViewModel.dispatch(
                                    DocumentDetailsViewModel.UiIntent.PrepareAction(DocumentDetailsViewModel.ActionId.PINYIN_COMPARE_ORIGINAL, ""),
                                )

                            // The return leaves onCheck, so no intent is dispatched when the
                            // delegate is not single-OCR.
                            PageUiBottomEnum.PINYIN_SHARE_PDF -> if (!delegate.isSingleOcr()) {
                                ToastInstanceUtils.showToast(delegate.getString(R.string.pinyin_no_data_share))
                                return
                            } else {
                                delegate.mViewModel.dispatch(
                                    DocumentDetailsViewModel.UiIntent.PrepareAction(DocumentDetailsViewModel.ActionId.PINYIN_SHARE_PDF, ""),
                                )
                            }

                            PageUiBottomEnum.PINYIN_FILTRATE ->
                                delegate.mViewModel.dispatch(
                                    DocumentDetailsViewModel.UiIntent.PrepareAction(DocumentDetailsViewModel.ActionId.PINYIN_FILTRATE, ""),
                                )

                            else -> {}
                        }
                    }
                },
            )
        (delegate.binding as DelegatePinyinBinding).bottomRy.adapter =
            delegate.mPageUiBottomViewAdapter
    }
}
