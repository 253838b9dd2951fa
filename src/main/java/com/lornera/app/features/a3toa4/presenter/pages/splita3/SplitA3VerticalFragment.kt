/*
 * Shows A3 pages in a ViewPager2 and lets the user page through them, edit, add, delete or
 * auto-detect boxes, crop, and delete pages. Every user action, from buttons, adapter callbacks or
 * taps outside the pager, is sent as a SplitA3Action to a SplitA3ViewModel shared with the parent
 * fragment. The view model's uiStateFlow is rendered back by UiStateCollector, which updates the
 * page indicator, adapter data, toolbar buttons, loading overlay and pager position. The
 * reportScroll flag links the collector and the page-change callback, so pager moves made by the
 * code are neither dispatched nor reported as user scrolls. Detection requests and Back go to the
 * activity-scoped A3ToA4ViewModel.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lornera.app.R
import com.lornera.app.databinding.FragmentSplitA3VerticalBinding
import com.lornera.app.features.a3toa4.domain.entity.DetectBlockStatus
import com.lornera.app.features.a3toa4.presenter.A3ToA4Intent
import com.lornera.app.features.a3toa4.presenter.A3ToA4ViewModel
import com.lornera.app.features.a3toa4.utils.EventReporter
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.common_module.ext.everyStart
import com.taldetia.core.architecture.base.BaseFragment
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pages.Page
import app.pages.A3ToA4Router
import app.scan.model.Block
import app.scan.model.A3ImageId
import app.scan.model.BlockId
import app.repo.UsageRepo

/**
 * A3 拆分页面：分页展示 A3 图片，用户可新增、删除、自动框选框，裁剪或删除页面。
 */
class SplitA3VerticalFragment : BaseFragment<FragmentSplitA3VerticalBinding>() {
    /**
     * Scoped to the parent fragment, so this page shares split state with anything else that asks
     * the parent for the same view model.
     */
    private val splitViewModel: SplitA3ViewModel by viewModel(ownerProducer = { requireParentFragment() })

    /**
     * Scoped to the activity, so this view model outlives this page. Here it handles only Back and
     * detection requests.
     */
    private val a3ViewModel: A3ToA4ViewModel by activityViewModel()

    // Adapter for ViewPager2
    private val pageAdapter = SplitAdapter(lifecycleScope)
    /**
     * Set to false by the collector just before it moves the pager itself. The next onPageSelected
     * then skips dispatch and tracking, and sets the flag back to true.
     */
    private var reportScroll = true

    private val adapterListener = AdapterActionListener()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The collector writes to binding, so it relies on emissions arriving only after initView has
     * run in onViewCreated.
     */
    private fun initObserver() {
        // 监听 SplitA3ViewModel 状态
        everyStart {
            splitViewModel.uiStateFlow.collect(UiStateCollector(this@SplitA3VerticalFragment))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.run {
            applyTitleBarInset()
            pageAdapter.setListener(adapterListener)
            viewPager.adapter = pageAdapter
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (reportScroll) {
                        // The dispatch is posted, so the comparison below still reads the old
                        // curIndex. For example, with curIndex 2, a swipe to position 3 gives
                        // scroll_next_page, and a swipe to 1 gives scroll_pre_page.
                        viewPager.post { splitViewModel.dispatch(SplitA3Action.ToPage(position)) }

                        var curName: EventReportAllUtils.Name? =
                            if (position > splitViewModel.uiStateFlow.value.curIndex) {
                                EventReportAllUtils.Name.scroll_next_page
                            } else if (position < splitViewModel.uiStateFlow.value.curIndex) {
                                EventReportAllUtils.Name.scroll_pre_page
                            } else {
                                // Equal positions, such as a re-selection of the same page, report
                                // no scroll event.
                                null
                            }
                        curName?.let { trackEvent(EventReportAllUtils.Moudle.main, it) }
                    }
                    reportScroll = true
                }
            })

            btnHorizontalAdjust.setOnClickListener {
                splitViewModel.dispatch(SplitA3Action.ChangeOrientation(true))
            }
            btnDeleteBox.setOnClickListener {
                trackEvent(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.delete_box)
                // Uses the pager's visible item rather than the state's curIndex to choose the
                // page to act on.
                splitViewModel.dispatch(SplitA3Action.DeleteSelectedBlock(viewPager.currentItem))
            }
            btnAddBox.setOnClickListener {
                trackEvent(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.add_box)
                splitViewModel.dispatch(SplitA3Action.AddBlock(viewPager.currentItem))
            }
            layoutAutoBox.setOnClickListener {
                trackEvent(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.auto_box)
                val state = splitViewModel.uiStateFlow.value
                val totalPages = state.pages.size
                val curIndex = state.curIndex
                // Guards against an empty page list or a stale index. With 0 pages and curIndex 0
                // the range is empty, so a tap does nothing.
                if (curIndex in 0..< totalPages) {
                    // The confirmation is shown only if the page is not yet auto-selected, the
                    // hint is still allowed and a box can be added. In any other case auto-select
                    // runs at once.
                    if (!state.pages[state.curIndex].autoSelected &&
                        UsageRepo.shouldShowAutoSelectHint() && state.canAddBlock) {
                        CommonPromptDialog.show(
                            context = requireContext(),
                            detail = getString(R.string.a3toa4_msg_auto_drop_current_box),
                            isShowNoPrompt = true,
                            noPromptText = getString(R.string.a3toa4_msg_dont_ask_today),
                            callback = AutoDropDialogListener(this@SplitA3VerticalFragment, binding)
                        )
                    } else {
                        splitViewModel.dispatch(SplitA3Action.AutoSelect(viewPager.currentItem))
                    }
                }
            }
            btnConfirm.setOnClickListener {
                trackEvent(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.next)
                splitViewModel.dispatch(SplitA3Action.Confirm)
            }
            btnCrop.setOnClickListener {
                trackEvent(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.adjust)
                // Opens the crop page at the current index. If it returns a bundle, the split page
                // moves to its "curIndex", which is 0 if the key is absent. A null result leaves
                // the position unchanged.
                A3ToA4Router.show(this@SplitA3VerticalFragment, requireActivity().supportFragmentManager,
                    Page.CropA3(splitViewModel.uiStateFlow.value.curIndex), true) { bundle ->
                    if (bundle != null) {
                        val curIndex = bundle.getInt("curIndex")
                        splitViewModel.dispatch(SplitA3Action.ToPage(curIndex))
                    }
                }
            }
            btnPrePage.setOnClickListener {
                trackEvent(EventReportAllUtils.Moudle.page_control, EventReportAllUtils.Name.pre_page,)
                // Steps relative to the state's curIndex, not the pager item. At either edge the
                // icons from updatePageIndicator only look disabled.
                splitViewModel.dispatch(SplitA3Action.ToPage(splitViewModel.uiStateFlow.value.curIndex - 1))
            }
            btnNextPage.setOnClickListener {
                trackEvent(EventReportAllUtils.Moudle.page_control, EventReportAllUtils.Name.next_page)
                splitViewModel.dispatch(SplitA3Action.ToPage(splitViewModel.uiStateFlow.value.curIndex + 1))
            }
            btnBack.setOnClickListener {
                trackEvent(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.back)
                a3ViewModel.dispatch(A3ToA4Intent.Back)
            }

            // The root sees only touches its children did not consume. An ACTION_DOWN outside the
            // pager's on-screen bounds clears the selection and is consumed. Touches inside the
            // bounds, and all other actions, return false. Points exactly on an edge count as
            // inside.
            root.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val x = event.rawX
                    val y = event.rawY
                    val loc = IntArray(2)
                    viewPager.getLocationOnScreen(loc)
                    // 判定点击是否在 ViewPager 区域外
                    if (x < loc[0] || x > loc[0] + viewPager.width ||
                        y < loc[1] || y > loc[1] + viewPager.height) {
                        splitViewModel.dispatch(SplitA3Action.ClearSelected)
                        return@setOnTouchListener true
                    }
                }
                false
            }
        }
    }

    /**
     * The page defaults to a3_split, so callers pass only the module and event name.
     */
    private fun trackEvent(module: EventReportAllUtils.Moudle,
        name: EventReportAllUtils.Name,
        page: EventReportAllUtils.Page = EventReportAllUtils.Page.a3_split) {
        EventReporter.report(page, module, name)
    }

    /**
     * Pushes the title bar down by the status bar height so it sits below the status bar.
     */
    private fun applyTitleBarInset() {
        val params = binding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = com.blankj.utilcode.util.BarUtils.getStatusBarHeight()
        binding.titleBar.layoutParams = params
    }

    private fun updatePageIndicator(currentIndex: Int, pageCount: Int) {
        // The indicator is shown 1-based. With currentIndex 0 and pageCount 3 it shows "1/3": the
        // left icon is disabled and the right icon is enabled. With pageCount 1, both icons are
        // disabled.
        val pageText = "${currentIndex + 1}/$pageCount"
        binding.tvPageNum.text = pageText
        // 首页上一页、末页下一页为 disable 图标
        val preIcon = if (currentIndex <= 0) R.drawable.page_left_icon_disable else R.drawable.page_left_icon
        val nextIcon = if (currentIndex >= pageCount - 1) R.drawable.page_right_icon_disable else R.drawable.page_right_icon
        binding.btnPrePage.setImageResource(preIcon)
        binding.btnNextPage.setImageResource(nextIcon)
    }

    fun setPages(pages: List<SplitA3Page>) {
        val pagesData = pages.map {
            // Only a FAILED detection status sets the adapter's failure flag. PENDING and other
            // statuses map to false.
            SplitAdapter.PageItem(it.a3ImageId, it.image, it.blocks, it.selectedBlock, it.detectBlockStatus == DetectBlockStatus.FAILED, it.isNetworkConnectError)
        }
        pageAdapter.setData(pagesData)
    }

    fun setAutoBoxChecked(checked: Boolean) {
        binding.btnAutoBox.setCheckState(checked)
    }

    /**
     * Turns per-page adapter callbacks into view-model actions. Page deletion asks for
     * confirmation first.
     */
    inner class AdapterActionListener : SplitAdapter.AdapterListener {
        override fun onSelectedChanged(a3ImageId: A3ImageId, selectedBlockId: BlockId?) {
            splitViewModel.dispatch(SplitA3Action.ChangeSelected(a3ImageId, selectedBlockId))
        }
        override fun onDeletePage(a3ImageId: A3ImageId) {
            trackEvent(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.delete)
            CommonPromptDialog.show(requireActivity(), getString(R.string.image_process_delete_current_page),
                listener = DeleteConfirmListener(this@SplitA3VerticalFragment, a3ImageId)
            )
        }
        override fun onRetryDetect(a3ImageId: A3ImageId) {
            a3ViewModel.dispatch(A3ToA4Intent.DetectImages(listOf(a3ImageId)))
        }
        override fun onBlockChanged(a3ImageId: A3ImageId, block: Block) {
            splitViewModel.dispatch(SplitA3Action.ChangeBlock(a3ImageId, block))
        }
        override fun onDeleteSelectedBlock(a3ImageId: A3ImageId) {
            // Maps the image id to its page index. If the id is no longer in the state,
            // indexOfFirst yields -1.
            splitViewModel.dispatch(SplitA3Action.DeleteSelectedBlock(splitViewModel.uiStateFlow.value.pages.indexOfFirst { it.a3ImageId == a3ImageId }))
        }
    }

    /**
     * A nested class in the same outer class, so it can reach the private splitViewModel. It
     * deletes by image id, not by index, so a page shift while the dialog is open still targets
     * the right image.
     */
    class DeleteConfirmListener(val a3ToA4Fragment: SplitA3VerticalFragment, val a3ImageId: A3ImageId): CommonPromptDialog.OnClickListener {
        override fun onConfirm(dialog: android.app.Dialog) {
            a3ToA4Fragment.splitViewModel.dispatch(SplitA3Action.DeletePage(a3ImageId))
            dialog.dismiss()
        }
    }

    /**
     * Reads viewPager.currentItem when Confirm is pressed, not when the dialog opened. Cancelling
     * the dialog dispatches nothing.
     */
    class AutoDropDialogListener(val a3ToA4Fragment: SplitA3VerticalFragment, val binding: FragmentSplitA3VerticalBinding): CommonPromptDialog.OnClickListener {
        /**
         * Mirrors the dialog's "don't ask" checkbox. It is stored only once Confirm is pressed.
         */
        private var dontAskAgain = false

        override fun onSelected(isSelected: Boolean) {
            dontAskAgain = isSelected
        }

        override fun onConfirm(dialog: android.app.Dialog) {
            dialog.dismiss()
            a3ToA4Fragment.splitViewModel.dispatch(SplitA3Action.AutoSelect(binding.viewPager.currentItem))
            if (dontAskAgain) {
                UsageRepo.markAutoSelectShown()
            }
        }
    }

    /**
     * Renders every emitted state. It touches the fragment's binding directly, so it must not run
     * while the view is gone.
     */
    class UiStateCollector(val fragment: SplitA3VerticalFragment): FlowCollector<SplitA3UiState> {
        override suspend fun emit(new: SplitA3UiState) {
            onUiStateChanged(new)
        }

        private suspend fun onUiStateChanged(new: SplitA3UiState) {
            val curIndex = new.curIndex
            val pages = new.pages
            fragment.updatePageIndicator(curIndex, new.pageCount)
            fragment.setAutoBoxChecked(new.isCurrentPageDetected)

            // The adapter gets the full page list on every emission, even when only the index
            // changed.
            fragment.setPages(pages)

            // Scroll logic
            Log.d("Eagle", "binding.viewPager.currentItem=${fragment.binding.viewPager.currentItem}")
            Log.d("Eagle", "state.curIndex=$curIndex")

            // Scrolls only when the pager disagrees with the state. The flag is cleared at once,
            // but the move is posted and made without animation.
            if (fragment.binding.viewPager.currentItem != curIndex) {
                fragment.reportScroll = false
                fragment.binding.viewPager.post {
                    fragment.binding.viewPager.setCurrentItem(curIndex, false)
                }
            }

            // Buttons state
            if (curIndex in pages.indices) {
                val activeColor = Color.parseColor("#FF333333")
                val disabledColor = Color.parseColor("#FF999999")
                val hasAddCount = new.canAddBlock
                val addIcon = if (hasAddCount) R.drawable.a3_add_box else R.drawable.a3_add_box_disabled
                val addColor = if (hasAddCount) activeColor else disabledColor
                fragment.binding.btnAddBox.setIcon(addIcon)
                fragment.binding.btnAddBox.setTextColor(addColor)

                // The delete button reflects only the current page's blocks. The add button
                // reflects the state's overall canAddBlock.
                val hasDeleteCount = new.hasCurrentPageBlock
                val deleteIcon = if (hasDeleteCount) R.drawable.a3_delete_box else R.drawable.a3_delete_box_disabled
                val deleteColor = if (hasDeleteCount) activeColor else disabledColor
                fragment.binding.btnDeleteBox.setIcon(deleteIcon)
                fragment.binding.btnDeleteBox.setTextColor(deleteColor)
            }

            // Confirm looks active when any page has a block, not just the current one, and the
            // current page is not detecting. For example, blocks of 0, 2 and 0 across three pages
            // count as active.
            val hasBlocks = pages.sumOf { it.blocks.size } > 0
            val btnBgRes = if (hasBlocks && !new.isCurrentPageDetecting) R.drawable.bg_corner_3f66f2_12 else R.drawable.bg_corner_8fa7ff_12
            fragment.binding.btnConfirm.setBackgroundResource(btnBgRes)

            // Loading State
            val splitting = new.splitting
            // Detecting takes precedence over splitting. A detecting page shows the plain loader,
            // and only a non-null splitting state shows cur/max progress.
            if (splitting == null && !new.isCurrentPageDetecting) {
                fragment.hideLoading()
            } else {
                if (new.isCurrentPageDetecting) {
                    fragment.showLoading()
                } else if (splitting != null) {
                    fragment.showLoading(splitting.cur, splitting.max)
                }
            }

            // Trigger detection if pending
            if (curIndex in pages.indices && pages[curIndex].detectBlockStatus == DetectBlockStatus.PENDING) {
                fragment.a3ViewModel.dispatch(A3ToA4Intent.DetectImages(listOf(pages[curIndex].a3ImageId)))
            }
        }
    }
}
