package com.lornera.app.assembleimages.views

import android.app.Dialog
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import model.DeleteInfo
import pagedata.DeletedData
import pagedata.isCard
import pagedata.isJigsaw
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.assembleimages.AssembleImagesActivityResultContract
import com.lornera.app.assembleimages.adapter.LayoutAdapter
import com.lornera.app.assembleimages.customview.AssembleImagesView
import com.lornera.app.assembleimages.model.LayoutPanel
import com.lornera.app.assembleimages.model.LayoutType
import com.lornera.app.assembleimages.model.PageSizeType
import com.lornera.app.assembleimages.model.PanelState
import com.lornera.app.assembleimages.viewmodel.EditorAction
import com.lornera.app.assembleimages.viewmodel.DocActionResult
import com.lornera.app.assembleimages.viewmodel.AssembleImagesUiState
import com.lornera.app.assembleimages.viewmodel.AssembleImagesViewModel
import com.lornera.app.assembleimages.viewmodel.ToolbarState
import com.lornera.app.databinding.ActivityAssembleImagesBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.EventReportAllUtils.Moudle
import com.lornera.app.global.EventReportAllUtils.Name
import com.lornera.app.model.EventReportAll
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.views.itemDecoration.AutoShowHalfHorizontalDecoration
import com.lornera.common_module.ext.uiEventFlowHandle as collectEvent
import com.lornera.common_module.ext.everyStart as launchOnStarted
import org.greenrobot.eventbus.EventBus
import app.event.DocumentRefreshEvent
import app.ext.show
import app.ext.toastRes
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import layouts.LayoutItemSource
import app.screenshot.ScreenshotObserver

class AssembleImagesActivity : BaseBindingActivity<ActivityAssembleImagesBinding>() {

    private val viewModelLazy: AssembleImagesViewModel by viewModels()

    /**
     * Lazy because layoutAdapterListener is declared further down and is still null while this
     * class's properties are being initialised. The adapter is first built in initView, after
     * every property is set.
     */
    private val adapterLazy by lazy { LayoutAdapter(layoutAdapterListener) }

    private var saveDocSheet: SaveAssembleImagesDocBottomSheetDialogFragment? = null

    private val screenshotObserver = ScreenshotObserver(this) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        initObserver()
    }

    override fun onStart() {
        super.onStart()
        // The screenshot observer runs only in debug builds, and only between onStart and onStop.
        if (BuildInfo.isDebug()) {
            screenshotObserver.startObserving()
        }
    }

    override fun onStop() {
        super.onStop()
        if (BuildInfo.isDebug()) {
            screenshotObserver.stopObserving()
        }
    }

    override fun handleOnBack() {
        CommonPromptDialog.show(
            this,
            detail = getString(R.string.assemble_image_dialog_back_description),
            sureBtnText = getString(R.string.assemble_image_dialog_back_confirm),
            cancelBtnText = getString(R.string.assemble_image_dialog_back_cancel),
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    mob(
                        Moudle.back_alert,
                        Name.cancel,
                        hashMapOf()
                    )
                }

                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    mob(
                        Moudle.back_alert,
                        Name.confirm,
                        hashMapOf()
                    )
                    // Only confirming leaves the editor; cancelling just closes the dialog.
                    finish()
                }
            }
        )
    }

    private fun initData() {
        // onCreate runs again after recreation, but the viewModels() instance survives it. So Init
        // is dispatched again, with the same intent images, to the existing ViewModel.
        val initData = AssembleImagesActivityResultContract.getParamFromIntent(intent)
        viewModelLazy.dispatch(EditorAction.Init(initData.imageList))
    }

    private fun initView() {
        BarUtils.setNavBarColor(window, "#F3F6FF".toColorInt())
        // Only layout, watermark and save are gated. The size and blank-page buttons stay enabled
        // even with no image.
        setActionsEnabled(false)
        vb.rvLayout.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        vb.rvLayout.adapter = adapterLazy
        vb.rvLayout.addItemDecoration(AutoShowHalfHorizontalDecoration())
        vb.titleBar.setBackClick {
            // The title-bar back shares the system back confirmation. Its event is reported at
            // once, before the user answers the dialog.
            handleOnBack()
            mob(
                Moudle.top_bar,
                Name.back,
                hashMapOf()
            )
        }
        vb.btnBlankPage.setOnClickListener {
            viewModelLazy.dispatch(EditorAction.AddEmptyPage)
            mob(
                Moudle.tool_bar,
                Name.add_blank,
                hashMapOf()
            )
        }
        vb.btnLayout.setOnClickListener {
            viewModelLazy.dispatch(EditorAction.ToggleLayoutPanel)
            mob(
                Moudle.tool_bar,
                Name.layout,
                hashMapOf()
            )
        }
        vb.btnWaterMark.setOnClickListener {
            // Clears the canvas's edit state before the model prepares the document or toggles the
            // panel.
            resetEditView()
            viewModelLazy.dispatch(EditorAction.PrepareDocForWaterMark)
            mob(
                Moudle.tool_bar,
                Name.watermark,
                hashMapOf()
            )
        }
        vb.btnSize.setOnClickListener {
            resetEditView()
            viewModelLazy.dispatch(EditorAction.ToggleSizePanel)
            mob(
                Moudle.tool_bar,
                Name.size,
                hashMapOf()
            )
        }
        // Release builds always show both layout tabs. In debug builds their visibility is left as
        // the layout file sets it.
        if (!BuildInfo.isDebug()) {
            vb.tvLayoutAssemble.show()
            vb.tvLayoutCard.show()
        }
        vb.tvLayoutAssemble.setOnClickListener {
            viewModelLazy.dispatch(EditorAction.ChangeLayoutPanel(LayoutPanel.Image))
            mob(
                Moudle.layout_bar,
                Name.jigsaw,
                hashMapOf()
            )
        }
        vb.tvLayoutCard.setOnClickListener {
            viewModelLazy.dispatch(EditorAction.ChangeLayoutPanel(LayoutPanel.Card))
            mob(
                Moudle.layout_bar,
                Name.card,
                hashMapOf()
            )
        }
        vb.tvSizeA4.setOnClickListener {
            viewModelLazy.dispatch(EditorAction.ChangePageSize(PageSizeType.A4))
            mob(
                Moudle.size_bar,
                Name.a4,
                hashMapOf()
            )
        }
        vb.tvSizeA3.setOnClickListener {
            viewModelLazy.dispatch(EditorAction.ChangePageSize(PageSizeType.A3))
            mob(
                Moudle.size_bar,
                Name.a3,
                hashMapOf()
            )
        }
        vb.btnSave.setOnClickListener {
            // PrepareDocument is dispatched only once the VIP or login check passes. The save
            // event below is reported on every tap, whatever the check decides.
            VipManager.onFunctionClick(
                this,
                info = VipManager.getFunctionInfo(FunctionName.jigsaw_save),
                clickAction = {
                    viewModelLazy.dispatch(EditorAction.ConfirmSave)
                }
            )
            mob(
                Moudle.tool_bar,
                Name.save,
                hashMapOf()
            )
        }
        vb.editView.setCallback(editViewListener)
    }

    private fun resetEditView() {
        vb.editView.resetState()
    }

    private fun setActionsEnabled(enabled: Boolean) {
        vb.btnLayout.isEnabled = enabled
        vb.btnWaterMark.isEnabled = enabled
        vb.btnSave.isEnabled = enabled
    }

    private fun showDeleteDialog() {
        CommonPromptDialog.show(
            this,
            detail = getString(R.string.assemble_image_dialog_delete_description),
            sureBtnText = getString(R.string.assemble_image_dialog_delete_confirm),
            cancelBtnText = getString(R.string.assemble_image_dialog_delete_cancel),
            detailTextStyle = 3,
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    // The view removes its selected image. The model learns of the removal only
                    // through editViewListener.
                    vb.editView.deleteSelectedImage()
                }
            }
        )
    }

    private fun currentUiState(): AssembleImagesUiState {
        return viewModelLazy.uiStateFlow.value as AssembleImagesUiState
    }

    private fun initObserver() {
        val uiStateFlow = viewModelLazy.uiStateFlow
        // Toolbar actions follow hasImage on every state. Until the first state arrives they stay
        // disabled by the call in initView.
        launchOnStarted {
            uiStateFlow.collect { state ->
                if (state is AssembleImagesUiState) {
                    setActionsEnabled(state.hasImage)
                }
            }
        }
        val assembleStateFlow = uiStateFlow.filterIsInstance<AssembleImagesUiState>()
        // Each collector re-renders only when its own toolbar field changes. renderPanel always
        // redraws from the whole ToolbarState, so it does not matter which field triggered it. A
        // change to two fields at once renders more than once, with the same result.
        launchOnStarted {
            assembleStateFlow.distinctUntilChangedBy { it.toolbar.panelState }
                .collect { renderPanel(it.toolbar) }
        }
        launchOnStarted {
            assembleStateFlow.distinctUntilChangedBy { it.toolbar.layoutPanel }
                .collect { renderPanel(it.toolbar) }
        }
        launchOnStarted {
            assembleStateFlow.distinctUntilChangedBy { it.toolbar.selectedLayout }
                .collect { renderPanel(it.toolbar) }
        }
        launchOnStarted {
            assembleStateFlow.distinctUntilChangedBy { it.toolbar.selectedPageSize }
                .collect { renderPanel(it.toolbar) }
        }
        collectEvent(viewModelLazy.uiEventFlow) {
            // Events that are not DocActionResult are dropped.
            if (it !is DocActionResult) {
                return@collectEvent
            }
            handleSideEffect(it)
        }
    }

    private fun handleSideEffect(sideEffect: DocActionResult) {
        when (sideEffect) {
            is DocActionResult.RefreshData -> {
                vb.editView.applyPageData(sideEffect.data)
            }

            is DocActionResult.PrepareDocForWaterMarkOk -> {
                waterMakingLauncher.launch(
                    WaterMakingActivityResultContract.Companion.Param(
                        docId = sideEffect.docId,
                    )
                )
            }

            is DocActionResult.SaveOk -> {
                // Order on save: close the sheet, open the document details screen, post the
                // refresh event, then finish this editor.
                saveDocSheet?.dismiss()
                ActivityUtils.finishActivity(DocumentDetailsActivity::class.java)
                DocumentDetailActivityResultContract.startIntent(
                    this@AssembleImagesActivity,
                    input = DocumentDetailActivityResultContract.Companion.Param(
                        docId = sideEffect.docId,
                    )
                )
                EventBus.getDefault().post(DocumentRefreshEvent())
                finish()
            }

            is DocActionResult.DocNameReduplicated -> {
                toastRes(R.string.name_existed)
            }

            else -> {
            }
        }
    }

    private fun renderPanel(state: ToolbarState) {
        val panelState = state.panelState
        val showLayout = (panelState == PanelState.LAYOUT)
        val showSize = (panelState == PanelState.SIZE)

        vb.layoutLayoutPanel.setVisibleOrGone(showLayout)
        vb.btnLayout.isSelected = showLayout
        vb.layoutSizePanel.setVisibleOrGone(showSize)
        vb.btnSize.isSelected = showSize

        if (showLayout) {
            val textDefaultColor = "#333333".toColorInt()
            val textSelectedColor = "#3F66F2".toColorInt()
            if (state.layoutPanel == LayoutPanel.Image) {
                vb.tvLayoutAssemble.setTextColor(textSelectedColor)
                vb.tvLayoutCard.setTextColor(textDefaultColor)
                // Mark the currently selected layout in the list
                adapterLazy.updateData(LayoutItemSource.imageItems().map {
                    // Only items whose layoutType equals the selected layout are marked. If the
                    // selected layout belongs to the other tab, no item in this list is marked.
                    if (it.layoutType == state.selectedLayout) it.copy(selected = true) else it
                })
            } else {
                vb.tvLayoutAssemble.setTextColor(textDefaultColor)
                vb.tvLayoutCard.setTextColor(textSelectedColor)
                adapterLazy.updateData(LayoutItemSource.cardItems().map {
                    if (it.layoutType == state.selectedLayout) it.copy(selected = true) else it
                })
            }
        }

        if (showSize) {
            val textDefaultColor = "#333333".toColorInt()
            val textSelectedColor = "#3F66F2".toColorInt()
            val defaultBg = R.drawable.bg_assemble_image_size
            val selectedBg = R.drawable.bg_assemble_image_size_selected
            // Other page sizes leave both size buttons styled as they were.
            when (state.selectedPageSize) {
                PageSizeType.A4 -> {
                    vb.tvSizeA4.setTextColor(textSelectedColor)
                    vb.tvSizeA4.setBackgroundResource(selectedBg)
                    vb.tvSizeA3.setTextColor(textDefaultColor)
                    vb.tvSizeA3.setBackgroundResource(defaultBg)
                }

                PageSizeType.A3 -> {
                    vb.tvSizeA4.setTextColor(textDefaultColor)
                    vb.tvSizeA4.setBackgroundResource(defaultBg)
                    vb.tvSizeA3.setTextColor(textSelectedColor)
                    vb.tvSizeA3.setBackgroundResource(selectedBg)
                }

                else -> {
                }
            }
        }
    }

    private val layoutAdapterListener = object : LayoutAdapter.OnLayoutSelectedListener {
        override fun onLayoutSelected(layoutType: LayoutType, layoutText: String) {
            resetEditView()
            viewModelLazy.dispatch(EditorAction.ChangeLayout(layoutType))
            // Layouts that are neither jigsaw nor card still change the layout but send no
            // tracking event.
            val name = if (isJigsaw(layoutType)) {
                Name.jigsaw_layout
            } else if (isCard(layoutType)) {
                Name.card_layout
            } else {
                null
            }
            if (name != null) {
                mob(
                    Moudle.layout_bar,
                    name,
                    hashMapOf("title" to layoutText)
                )
            }
        }
    }

    private val editViewListener = object : AssembleImagesView.Callback {
        override fun onDeleteRequested() {
            showDeleteDialog()
        }

        // Any edit in the canvas closes whichever toolbar panel is open.
        override fun onDataChanged() {
            viewModelLazy.dispatch(EditorAction.HidePanel)
        }

        override fun onImageDeleted(deleteInfo: DeleteInfo, afterDeletedData: DeletedData) {
            viewModelLazy.dispatch(
                EditorAction.RemoveImage(
                    deleteInfo,
                    afterDeletedData
                )
            )
        }

        override fun onDataMoved(data: DeletedData) {
            viewModelLazy.dispatch(
                EditorAction.UpdateData(data)
            )
        }
    }

    /**
     * Registered as a property initializer so the contract is registered before the activity
     * reaches STARTED, as the Activity Result API requires. Every return from the watermark screen
     * dispatches UpdateWaterMark, whatever the result.
     */
    private val waterMakingLauncher = registerForActivityResult(
        WaterMakingActivityResultContract()
    ) {
        viewModelLazy.dispatch(EditorAction.UpdateWaterMark)
    }

    private fun mob(
        module: Moudle,
        name: Name,
        attrs: HashMap<String, Any> = hashMapOf()
    ) {
        // Every event here is filed under the page "document_jigsaw". The id and module are the
        // enum constant names.
        EventReportAllUtils.instance.report(
            EventReportAll(
                page = "document_jigsaw",
                name = name.name,
                module = module.name,
                attributes = attrs
            )
        )
    }

}
