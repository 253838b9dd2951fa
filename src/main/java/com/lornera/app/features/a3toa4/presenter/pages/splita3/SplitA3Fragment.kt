/*
 * Hosts the A3 split screen by placing one vertical child fragment in its container and reacting
 * to one-off events from its own split view model. Each event leads to navigation, a toast, a
 * prompt dialog, or an intent sent to the activity-scoped view model. When splitting finishes, it
 * opens the preview page with the current back block. If that page returns a bundle holding a
 * "blockId" string, the id goes back into the split view model as the new back block.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import android.app.Dialog
import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.FragmentSplitA3Binding
import com.lornera.app.features.a3toa4.presenter.A3ToA4Intent
import com.lornera.app.features.a3toa4.presenter.A3ToA4ViewModel
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.ext.everyStart
import com.taldetia.core.architecture.base.BaseFragment
import app.scan.model.BlockId
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pages.Page
import app.pages.A3ToA4Router

class SplitA3Fragment : BaseFragment<FragmentSplitA3Binding>() {

    /**
     * One instance is created per host fragment and reused, so showVerticalFragment can compare
     * against it by reference.
     */
    private val verticalFragment = SplitA3VerticalFragment()

    /**
     * Records which child is shown, and is null until the first showVerticalFragment call.
     */
    private var currentFragment: Fragment? = null

    /**
     * Scoped to this fragment, unlike a3ToA4ViewModel, which is shared across the activity.
     */
    val splitViewModel by viewModel<SplitA3ViewModel>()

    private val a3ToA4ViewModel by activityViewModel<A3ToA4ViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on every attach, but if this same instance attaches again, the reference check in
        // showVerticalFragment skips a second replace.
        showVerticalFragment()

        // 添加 UI 事件监听
        everyStart {
            // Each branch reads uiStateFlow.value when the event arrives, so it sees the state at
            // that moment, not at subscription.
            splitViewModel.uiEventFlow.collect { event ->
                when (event) {
                    is SplitPageEvent -> {
                        if (event == SplitPageEvent.SplitImagesFinished) {
                            // backBlock comes from the state snapshot current when the event is
                            // handled.
                            Log.d("Kestrel", "SplitImagesFinished ${splitViewModel.uiStateFlow.value.backBlock}")
                            A3ToA4Router.show(
                                lifecycleOwner = this@SplitA3Fragment,
                                fragmentManager = parentFragmentManager,
                                page = Page.SplitPreview(splitViewModel.uiStateFlow.value.backBlock),
                                addToBackStack = true,
                                resultListener = { bundle ->
                                    if (bundle != null) {
                                        // A null bundle or a missing "blockId" key leaves the back
                                        // block unchanged.
                                        bundle.getString("blockId")?.let {
                                            splitViewModel.dispatch(
                                                SplitA3Action.UpdateBackBlock(
                                                    blockId = BlockId(it)
                                                )
                                            )
                                        }
                                    }
                                }
                            )
                        } else if (event == SplitPageEvent.NoBlockSelected) {
                            ToastInstanceUtils.showToast("请至少选择一个框")
                        } else if (event == SplitPageEvent.DeletedToEmpty) {
                            // A list emptied by deletion is passed up to the activity-level view
                            // model rather than handled here.
                            a3ToA4ViewModel.dispatch(
                                A3ToA4Intent.DeletedToEmpty
                            )
                        } else if (event == SplitPageEvent.AddBlockOutOfLimit) {
                            ToastInstanceUtils.showToast("最多添加6个框")
                        } else if (event == SplitPageEvent.DetectFailed) {
                            // The cancel button is labelled redo and dispatches RetryAll, while
                            // the confirm button is labelled ignore and dispatches
                            // IgnoreDetectFailure. The dialog can be dismissed with back but not
                            // by touching outside it.
                            CommonPromptDialog.show(
                                context = requireContext(),
                                title = StringUtils.getString(R.string.image_process_has_image_processing_fail_redo),
                                sureBtnText = StringUtils.getString(R.string.image_process_ignore),
                                cancelBtnText = StringUtils.getString(R.string.image_process_redo),
                                cancelable = true,
                                canceledOnTouchOutside = false,
                                callback = object : CommonPromptDialog.OnClickListener {

                                    override fun onCancel(dialog: Dialog) {
                                        super.onCancel(dialog)
                                        splitViewModel.dispatch(SplitA3Action.RetryAll)
                                    }

                                    override fun onConfirm(dialog: Dialog) {
                                        super.onConfirm(dialog)
                                        splitViewModel.dispatch(SplitA3Action.IgnoreDetectFailure)
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    fun showVerticalFragment() {
        // Compares by reference, so the same child instance is never replaced into the container
        // twice in a row.
        if (currentFragment != verticalFragment) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, verticalFragment)
                .commit()
            // Set right after commit(), which schedules the transaction rather than running it, so
            // this field can change before the child is actually attached.
            currentFragment = verticalFragment
        }
    }
}
