/*
 * Shows the split A4 pages of an A3 document in a swipeable pager, with page controls, a settings
 * panel for split direction and padding, and actions to confirm, adjust or delete pages. Each
 * click first reports an analytics event and then dispatches an intent to SplitPreviewViewModel.
 * Several collectors of its state flow then redraw the pager, the page counter, the loading
 * overlay, the settings panel and its visibility. One-shot events either open the doc complete
 * screen or close this one. The doc name is read from the shared activity view model at init and
 * written back to both view models when the complete screen returns.
 */
package com.lornera.app.features.a3toa4.presenter.pages.preview

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lornera.app.R
import com.lornera.app.databinding.FragmentSplitPreviewBinding
import com.lornera.app.features.a3toa4.domain.value.Direction
import com.lornera.app.features.a3toa4.presenter.A3ToA4Intent
import com.lornera.app.features.a3toa4.presenter.A3ToA4ViewModel
import com.lornera.app.features.a3toa4.utils.EventReporter
import com.lornera.app.features.doccomplete.presenter.DocCompleteActivityResultContract
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.utils.setVisibleOrInvisible
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.FastReportBottomSheetDialogFragment
import com.lornera.common_module.ext.everyStart
import com.taldetia.core.architecture.base.BaseFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pages.Page
import app.repo.ImageRepository
import app.scan.model.A4ImageId
import app.scan.model.BlockId
import app.scan.model.Padding

class SplitPreviewFragment() : BaseFragment<FragmentSplitPreviewBinding>() {

    /**
     * Screen-scoped view model that owns the split pages, the current index and the panel state;
     * every user action reaches it through dispatch.
     */
    private val viewModel by viewModel<SplitPreviewViewModel>()
    /**
     * Shared with the host activity; it supplies the doc name at init and receives the new name
     * after the complete screen returns.
     */
    private val activityViewModel by activityViewModel<A3ToA4ViewModel>()
    private val accentColor = Color.parseColor("#FF3F66F2")
    private val darkTextColor = Color.parseColor("#FF333333")
    /**
     * Panel tab labels switch between these two aliases, and defaultTextColor below is what every
     * option button is reset to.
     */
    private val selectedTextColor = accentColor
    private val unselectedTextColor = darkTextColor
    private val defaultTextColor = unselectedTextColor
    /**
     * Text color of a highlighted option button, drawn over selectedBackground.
     */
    private val whiteColor = Color.parseColor("#FFFFFFFF")
    /**
     * The getter defers the lookup until resources are available and the panel renders. Each
     * access returns its own instance, so every button gets a separate drawable.
     */
    private val selectedBackground
        get() = ResourcesCompat.getDrawable(resources, R.drawable.bg_corner_3f66f2_8, null)

    /**
     * Same per-access lookup as selectedBackground, used for buttons in the reset state.
     */
    private val unselectedBackground
        get() = ResourcesCompat.getDrawable(resources, R.drawable.bg_corner_ffe1e3f7_8, null)

    /**
     * Created with the fragment, so it already exists when initObserver starts collecting in
     * onAttach.
     */
    private val previewAdapter = PreviewAdapter()
    /**
     * Starts true so that only the first collected state moves the pager to curIndex; after that,
     * swipes and button clicks move the pager, not state emissions.
     */
    private var isReady = true

    companion object{
        /**
         * Only the selected block id goes into the arguments. When it is null, onViewCreated reads
         * back null and Init receives no selected block.
         */
        fun newInstance(param: Page.SplitPreview): SplitPreviewFragment {
            val args = SplitPreviewFragment()
            val bund = Bundle()
            bund.putString("blockId", param.selectedBlockId?.value)
            args.arguments = bund
            return args
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Observers are set up at attach time, before any view exists. Every collector calls
        // binding, so they must not run before onViewCreated.
        initObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Init is sent only after the adapter and listeners are in place; docName is taken from
        // the activity view model's current value, not from the arguments.
        viewModel.dispatch(
            SplitPreviewIntent.Init(
                selectedBlockId = arguments?.getString("blockId")?.let { BlockId(it) },
                docName = activityViewModel.uiStateFlow.value.docName
            )
        )
    }

    private fun initObserver() {
        // Every emission resubmits the images together with the render config, refreshes the page
        // counter and shows or hides the loading overlay according to confirming.
        everyStart {
            viewModel.uiStateFlow.collect { state ->
                previewAdapter.submitList(state.splitImages, state.renderConfig)
                if (isReady) {
                    isReady = false
                    // The jump is made without animation; the resulting page selection also
                    // dispatches ToPage with the same index.
                    binding.viewPager.setCurrentItem(state.curIndex, false)
                }
                updatePageNum(state.curIndex, state.splitImages.size)
                if (state.confirming) showLoading() else hideLoading()
            }
        }
        // Panel rendering reruns only when curPanelState changes, so page swipes alone do not
        // redraw the option buttons.
        everyStart {
            viewModel.uiStateFlow
                .map { it.curPanelState }
                .distinctUntilChanged()
                .collect { renderPanel(it) }
        }
        everyStart {
            // A successful save opens the complete screen with the saved ids and base name, and
            // its result comes back through COMPLETE_LAUNCHER. Deleting the last page closes this
            // screen.
            viewModel.uiEventFlow.collect { event ->
                when (event) {
                    is DocResult.SaveDocSuccess -> COMPLETE_LAUNCHER.launch(
                        DocCompleteActivityResultContract.Param(event.docIds, event.baseDocName))
                    is DocResult.DeletedToEmpty -> finish()
                }
            }
        }
        // Settings visibility is applied only when showSettingPanel actually flips.
        everyStart {
            viewModel.uiStateFlow
                .map { it.showSettingPanel }
                .distinctUntilChanged()
                .collect { showSettingLayout(it) }
        }
    }

    private fun initView() {
        applyTitleBarInset()

        binding.viewPager.adapter = previewAdapter
        // Swipes and programmatic page changes both report the new position, so curIndex follows
        // the pager.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.dispatch(SplitPreviewIntent.ToPage(position))
            }
        })
        previewAdapter.setPageActionListener(pageActionListener)

        binding.btnSetting.setOnClickListener { onSettingClick(it) }
        binding.btnSettingDirection.setOnClickListener { onDirectionSettingClick(it) }
        binding.btnSettingPadding.setOnClickListener { onPaddingSettingClick(it) }
        binding.btnDirectionAuto.setOnClickListener { onAutoDirectionClick(it) }
        binding.btnDirectionHorizontal.setOnClickListener { onHorizontalDirectionClick(it) }
        binding.btnDirectionVertical.setOnClickListener { onVerticalDirectionClick(it) }
        binding.btnPaddingMiddle.setOnClickListener { onMiddlePaddingClick(it) }
        binding.btnPaddingNarrow.setOnClickListener { onNarrowPaddingClick(it) }
        binding.btnPaddingWide.setOnClickListener { onWidePaddingClick(it) }
        binding.btnCancelSetting.setOnClickListener { onSettingCancelClick(it) }
        binding.btnApplySetting.setOnClickListener { onSettingConfirmClick(it) }
        binding.btnConfirm.setOnClickListener { onToolbarConfirmClick(it) }
        binding.btnPrePage.setOnClickListener { onPrePageClick(it) }
        binding.btnNextPage.setOnClickListener { onNextPageClick(it) }
        binding.btnAdjust.setOnClickListener { onAdjustClick(it) }
        binding.btnBack.setOnClickListener { onBackClick(it) }
        // Fast report uses setOnClickAction and passes no View.
        binding.btnFastReport.setOnClickAction { showFastReportDialog() }
    }

    /**
     * The handlers below share one pattern: report a module/name pair under this page, then
     * dispatch a single intent. The clicked View is not used.
     */
    private fun onSettingClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.setting)
        viewModel.dispatch(SplitPreviewIntent.OpenSettingPanel)
    }

    private fun onSettingCancelClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.setting, EventReportAllUtils.Name.cancel)
        viewModel.dispatch(SplitPreviewIntent.CancelSetting)
    }

    private fun onSettingConfirmClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.setting, EventReportAllUtils.Name.confirm)
        viewModel.dispatch(SplitPreviewIntent.ConfirmSetting)
    }

    private fun onToolbarConfirmClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.confirm)
        viewModel.dispatch(SplitPreviewIntent.Confirm)
    }

    private fun onPrePageClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.page_control, EventReportAllUtils.Name.pre_page)
        // The target is derived from the view model's index rather than the pager's. Both the view
        // model and the pager are then moved to it.
        val target = viewModel.uiStateFlow.value.curIndex - 1
        viewModel.dispatch(SplitPreviewIntent.ToPage(target))
        binding.viewPager.currentItem = target
    }

    private fun onNextPageClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.page_control, EventReportAllUtils.Name.next_page)
        // On the last page this is splitImages.size, one past the end.
        val target = viewModel.uiStateFlow.value.curIndex + 1
        viewModel.dispatch(SplitPreviewIntent.ToPage(target))
        binding.viewPager.currentItem = target
    }

    private fun onAdjustClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.adjust)

        // A block id is sent back only when the caller provided a result key. In either case the
        // screen then finishes.
        val resultKey = arguments?.getString("result_request_key")
        if (resultKey != null) {
            val extra = Bundle()
            val state = viewModel.uiStateFlow.value
            // Requires curIndex to be a valid index into splitImages at the time of the
            // click.
            extra.putString("blockId", state.splitImages[state.curIndex].blockId.value)
            parentFragmentManager.setFragmentResult(resultKey, extra)
        }
        finish()
    }

    private fun onBackClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.back)
        // Goes through the same handleBackPressed path as a system back press.
        handleBackPressed()
    }

    private fun onDirectionSettingClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.setting, EventReportAllUtils.Name.direction)
        // Only the visible tab changes here; the chosen values stay pending until ConfirmSetting
        // or CancelSetting.
        viewModel.dispatch(SplitPreviewIntent.ChangeSettingPanel(SplitPreviewPanelType.DIRECTION))
    }

    private fun onPaddingSettingClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.setting, EventReportAllUtils.Name.padding)
        viewModel.dispatch(SplitPreviewIntent.ChangeSettingPanel(SplitPreviewPanelType.PADDING))
    }

    private fun onAutoDirectionClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.setting, EventReportAllUtils.Name.auto)
        viewModel.dispatch(SplitPreviewIntent.SelectDirection(Direction.Auto))
    }

    private fun onHorizontalDirectionClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.setting, EventReportAllUtils.Name.horizontal)
        viewModel.dispatch(SplitPreviewIntent.SelectDirection(Direction.Horizontal))
    }

    private fun onVerticalDirectionClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.setting, EventReportAllUtils.Name.vertical)
        viewModel.dispatch(SplitPreviewIntent.SelectDirection(Direction.Vertical))
    }

    private fun onMiddlePaddingClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.setting, EventReportAllUtils.Name.middle)
        viewModel.dispatch(SplitPreviewIntent.SelectPadding(Padding.MEDIUM))
    }

    private fun onNarrowPaddingClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.setting, EventReportAllUtils.Name.narrow)
        viewModel.dispatch(SplitPreviewIntent.SelectPadding(Padding.NARROW))
    }

    private fun onWidePaddingClick(view: View) {
        reportEvent(EventReportAllUtils.Moudle.setting, EventReportAllUtils.Name.wide)
        viewModel.dispatch(SplitPreviewIntent.SelectPadding(Padding.WIDE))
    }

    /**
     * A null result leaves everything unchanged. Otherwise the new name is sent to both view
     * models so this screen and the activity agree.
     */
    private fun onCompleteResult(result: DocCompleteActivityResultContract.Result?) {
        Log.d("Eagle", "complete result=$result")
        if (result == null) return
        viewModel.dispatch(SplitPreviewIntent.UpdateDocName(result.docName))
        activityViewModel.dispatch(A3ToA4Intent.UpdateDocName(result.docName))
    }

    /**
     * page defaults to a3_preview_a4, and no caller in this file overrides it.
     */
    private fun reportEvent(
        module: EventReportAllUtils.Moudle,
        name: EventReportAllUtils.Name,
        page: EventReportAllUtils.Page = EventReportAllUtils.Page.a3_preview_a4
    ) {
        EventReporter.report(page, module, name)
    }

    // Push the title bar below the status bar.
    private fun applyTitleBarInset() {
        val layoutParams = binding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = com.blankj.utilcode.util.BarUtils.getStatusBarHeight()
        binding.titleBar.layoutParams = layoutParams
    }

    /**
     * With cur 0 and max 3, the counter shows "1/3", the left icon is disabled and the right is
     * enabled. With cur 2 it shows "3/3" and the right icon is disabled. With max 0 it shows "1/0"
     * and both icons are disabled.
     */
    private fun updatePageNum(cur: Int, max: Int) {
        binding.tvPageNum.text = "${cur + 1}/$max"
        val preIcon = if (cur > 0) R.drawable.page_left_icon else R.drawable.page_left_icon_disable
        val nextIcon = if (cur < max - 1) R.drawable.page_right_icon else R.drawable.page_right_icon_disable
        binding.btnPrePage.setImageResource(preIcon)
        binding.btnNextPage.setImageResource(nextIcon)
    }

    private fun renderPanel(panelState: SplitPreviewPanelState) {

        // The tab label, its indicator and its option layout follow the same flag. The indicator
        // only turns invisible so it keeps its space, while the layout is removed entirely.
        val isDirectionPanel = panelState.panelType == SplitPreviewPanelType.DIRECTION
        binding.tvSettingDirection.setTextColor(if (isDirectionPanel) selectedTextColor else unselectedTextColor)
        binding.indicatorSettingDirection.setVisibleOrInvisible(isDirectionPanel)
        binding.layoutDirectionSetting.setVisibleOrGone(isDirectionPanel)

        val isPaddingPanel = panelState.panelType == SplitPreviewPanelType.PADDING
        binding.tvSettingPadding.setTextColor(if (isPaddingPanel) selectedTextColor else unselectedTextColor)
        binding.indicatorSettingPadding.setVisibleOrInvisible(isPaddingPanel)
        binding.layoutPaddingSetting.setVisibleOrGone(isPaddingPanel)

        // Reset every option button, then highlight the selected ones.
        listOf(
            binding.btnDirectionAuto,
            binding.btnDirectionHorizontal,
            binding.btnDirectionVertical,
            binding.btnPaddingMiddle,
            binding.btnPaddingNarrow,
            binding.btnPaddingWide
        ).forEach {
            it.background = unselectedBackground
            it.setTextColor(defaultTextColor)
        }

        // The when covers all three Direction values, so exactly one direction button is always
        // highlighted.
        val selectedDirectionButton = when (panelState.direction) {
            Direction.Auto -> binding.btnDirectionAuto
            Direction.Horizontal -> binding.btnDirectionHorizontal
            Direction.Vertical -> binding.btnDirectionVertical
        }
        selectedDirectionButton.background = selectedBackground
        selectedDirectionButton.setTextColor(whiteColor)

        // Any padding value other than these three maps to null, which leaves all padding buttons
        // in the reset state.
        val selectedPaddingButton = when (panelState.padding) {
            Padding.MEDIUM -> binding.btnPaddingMiddle
            Padding.NARROW -> binding.btnPaddingNarrow
            Padding.WIDE -> binding.btnPaddingWide
            else -> null
        }
        if (selectedPaddingButton != null) {
            selectedPaddingButton.background = selectedBackground
            selectedPaddingButton.setTextColor(whiteColor)
        }
    }

    /**
     * The confirm button switches to a different background while the settings layout is shown.
     */
    private fun showSettingLayout(showSetting: Boolean) {
        binding.layoutSetting.setVisibleOrGone(showSetting)
        binding.btnSetting.isSelected = showSetting
        binding.btnConfirm.setBackgroundResource(
            if (!showSetting) R.drawable.bg_corner_3f66f2_12 else R.drawable.bg_corner_8fa7ff_12
        )
    }

    /**
     * Delete first asks for confirmation. The intent is dispatched only from the dialog's
     * onConfirm, and deleting the last page then triggers DeletedToEmpty.
     */
    private val pageActionListener = object : PreviewAdapter.PreviewItemListener {
        override fun onDeleteClick(a4ImageId: A4ImageId) {
            reportEvent(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.delete)
            CommonPromptDialog.show(
                requireContext(),
                getString(R.string.image_process_delete_current_page),
                onConfirm = {
                    viewModel.dispatch(SplitPreviewIntent.DeleteSplitImage(a4ImageId))
                }
            )
        }
    }

    /**
     * Registered during field initialization, before the fragment reaches created, which
     * registerForActivityResult requires.
     */
    private val COMPLETE_LAUNCHER =
        this.registerForActivityResult(DocCompleteActivityResultContract()) { result ->
            onCompleteResult(result)
        }


    /**
     * Assigned from the coroutine in showFastReportDialog once showFastReport returns.
     */
    private var fastReportDialog: FastReportBottomSheetDialogFragment? = null

    private fun showFastReportDialog() {
        val state = viewModel.uiStateFlow.value
        val index = state.curIndex

        // Acts only when curIndex is a valid index into splitImages; otherwise the click does
        // nothing.
        if (state.splitImages.size > index && index >= 0){
            val page = state.splitImages[index]

            // The repository is fetched from Koin at click time and handed to the page's
            // suspending showFastReport, which runs in the fragment's lifecycleScope.
            val repository = get<ImageRepository>()
            lifecycleScope.launch {
                fastReportDialog = page.showFastReport(repository, this@SplitPreviewFragment)
            }

        }
    }

    /**
     * Returns true so the back press counts as handled after the screen finishes.
     */
    override fun handleBackPressed(): Boolean {
        finish()
        return true
    }
}
