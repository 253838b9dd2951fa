/*
 * Drives a preview screen for A4 split images taken from A3 images, turning UI intents into state
 * updates and one-off result events. Direction and padding edits go into curPanelState and are
 * reflected in renderConfig at once so the preview follows them. Cancel restores the render config
 * from lastPanelState, and confirm commits the edits to it. Saving renders every split image to a
 * file on the IO dispatcher, then builds documents from those files. Initialisation loads the
 * images once and then keeps following repository updates.
 */
package com.lornera.app.features.a3toa4.presenter.pages.preview

import androidx.lifecycle.viewModelScope
import com.lornera.app.features.a3toa4.domain.value.Direction
import com.lornera.app.features.a3toa4.utils.A3ToA4DocService
import com.lornera.app.features.a3toa4.utils.A3ToA4FileUtils
import com.lornera.app.domain.repository.DirInfoRepo
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.common.utils.TimeUtils
import com.lornera.common_module.mvi.BaseMviViewModel
import com.lornera.common_module.mvi.UiIntent
import app.pageprocess.ImageSaver
import app.repo.ImageRepository
import app.scan.model.A4ImageId
import app.scan.model.A4RenderConfig
import app.scan.model.BlockId
import app.scan.model.Padding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplitPreviewViewModel(
    private val a3ImageRepo: ImageRepository,
    private val a4RenderService: ImageSaver
) :
    BaseMviViewModel<SplitPreviewUiState>() {
    /**
     * Creates the documents from the rendered image paths when the user confirms.
     */
    private val docService: A3ToA4DocService = A3ToA4DocService()

    override fun handleUiIntent(intent: UiIntent) {
        // Intents of any other type are ignored.
        if (intent !is SplitPreviewIntent) return
        when (intent) {
            is SplitPreviewIntent.Init -> initPreview(
                intent.selectedBlockId,
                intent.docName
            )

            is SplitPreviewIntent.UpdateDocName -> {
                sendUiState { copy(docName = intent.docName) }
            }

            is SplitPreviewIntent.DeleteSplitImage -> deleteSplitImage(intent.a4ImageId)
            is SplitPreviewIntent.OpenSettingPanel -> openSettingPanel()
            SplitPreviewIntent.CancelSetting -> cancelSetting()
            SplitPreviewIntent.ConfirmSetting -> confirmSetting()
            is SplitPreviewIntent.ChangeSettingPanel -> {
                // Only switches which tab of the panel is shown and leaves direction, padding and
                // renderConfig untouched.
                val curPanelState = uiStateFlow.value.curPanelState.copy(panelType = intent.type)
                sendUiState { copy(curPanelState = curPanelState) }
            }

            is SplitPreviewIntent.ToPage -> {
                val splitImages = uiStateFlow.value.splitImages
                // An out-of-range page index is dropped, so curIndex always points at an existing
                // image when it is set here.
                if (intent.index in splitImages.indices) {
                    sendUiState { copy(curIndex = intent.index) }
                }
            }

            is SplitPreviewIntent.SelectDirection -> {
                // The render config is rebuilt from the edited panel state so the preview changes
                // before the setting is confirmed.
                val curPanelState = uiStateFlow.value.curPanelState.copy(direction = intent.direction)
                sendUiState {
                    copy(
                        curPanelState = curPanelState,
                        renderConfig = A4RenderConfig(curPanelState.direction, curPanelState.padding)
                    )
                }
            }

            is SplitPreviewIntent.SelectPadding -> {
                val curPanelState = uiStateFlow.value.curPanelState.copy(padding = intent.padding)
                sendUiState {
                    copy(
                        curPanelState = curPanelState,
                        renderConfig = A4RenderConfig(curPanelState.direction, curPanelState.padding)
                    )
                }
            }

            SplitPreviewIntent.Confirm -> confirm()
        }
    }

    private fun confirm() {
        val value = uiStateFlow.value
        // Saving is ignored while the setting panel is open. The state snapshot taken here,
        // including renderConfig and docName, is what gets rendered, even if the state changes
        // during the save.
        if (value.showSettingPanel) return
        viewModelScope.launch {
            sendUiState { copy(confirming = true) }
            // Any failure in rendering or document creation is swallowed, and no event is sent.
            // The flag below is still cleared, so the screen leaves the confirming state either
            // way.
            runCatching {
                withContext(Dispatchers.IO) {
                    val images: List<String> = value.splitImages.map {
                        // Each split image gets a fresh render file, and the returned list keeps
                        // the order of splitImages.
                        val localPath =
                            A3ToA4FileUtils.createFile(A3ToA4FileUtils.Type.RENDER).path
                        a4RenderService.save(localPath, it.image, value.renderConfig).getOrThrow()
                        localPath
                    }
                    // With no signed-in user, the root directory is looked up for local id 0.
                    val localId = UserRepo.userInfo?.localId ?: 0L
                    val rootDir = DirInfoRepo.findRootDir(localId)
                    // Without a name, the document is called "PaperNote " followed by the current
                    // time string.
                    val docName = value.docName ?: ("PaperNote " + TimeUtils.nowString())
                    val docIds = docService.createAndSaveDocs(
                        dirId = rootDir.id,
                        docName = docName,
                        images = images
                    ).getOrThrow()
                    sendUiEvent(DocResult.SaveDocSuccess(docIds, docName))
                }
            }
            sendUiState { copy(confirming = false) }

        }
    }

    private fun openSettingPanel() {
        val value = uiStateFlow.value
        if (value.showSettingPanel) return
        // Editing starts from a copy of the committed settings, so changes are discarded unless
        // they are confirmed. Opening an already open panel does nothing.
        val curPanelState = value.lastPanelState.copy()
        sendUiState { copy(showSettingPanel = true, curPanelState = curPanelState) }
    }

    private fun cancelSetting() {
        val lastPanel = uiStateFlow.value.lastPanelState
        // Restores the preview to the committed settings, because direction and padding choices
        // have already changed renderConfig.
        val renderConfig = A4RenderConfig(lastPanel.direction, lastPanel.padding)
        sendUiState { copy(showSettingPanel = false, renderConfig = renderConfig) }
    }

    private fun confirmSetting() {
        val value = uiStateFlow.value
        // The edited panel becomes the committed state that the next openSettingPanel starts from.
        val panelState = value.curPanelState.copy()
        val renderConfig = A4RenderConfig(value.curPanelState.direction, value.curPanelState.padding)
        sendUiState {
            copy(
                showSettingPanel = false,
                lastPanelState = panelState,
                renderConfig = renderConfig
            )
        }
    }

    private fun deleteSplitImage(a4ImageId: A4ImageId) {
        viewModelScope.launch {
            runCatching {
                // Finds the A3 image that owns the split, and stops silently if none matches.
                val a3 =
                    a3ImageRepo.getAllImages().getOrThrow().firstOrNull { a3 -> a3.splitImages.any { it.id == a4ImageId } } ?: return@launch
                val delImg = a3.splitImages.firstOrNull { it.id == a4ImageId } ?: return@launch

                val splitImages = a3.splitImages.filter { it.id != a4ImageId }
                // The block that produced the deleted split is removed along with it, and the A3
                // image is written back with both lists shortened.
                val selectedBlocks = a3.selectedBlocks.filter { it.id != delImg.blockId }
                a3ImageRepo.uploadImage(
                    a3.copy(
                        splitImages = splitImages,
                        selectedBlocks = selectedBlocks
                    )
                )
                //都被删光了
                val allImages = a3ImageRepo.getAllImages().getOrThrow()
                // Counts as empty when every A3 image has lost its blocks or its splits; an empty
                // repository also counts as empty.
                val isEmpty =
                    allImages.all { it.selectedBlocks.isEmpty() || it.splitImages.isEmpty() }
                if (isEmpty) {
                    sendUiEvent(DocResult.DeletedToEmpty)
                }
            }
        }
    }

    private fun initPreview(selectedBlockId: BlockId?, docName: String?) {
        viewModelScope.launch {
            // The name is set before loading, so it is kept even if the load fails.
            sendUiState { copy(docName = docName) }
            runCatching {
                val allSplitImages = a3ImageRepo.getAllImages().getOrThrow().flatMap { a3 -> a3.splitImages }
                // If the selected block is not found, the state is left unchanged and the observer
                // below fills the list.
                val curIndex = allSplitImages.indexOfFirst { it.blockId == selectedBlockId }
                if (curIndex != -1) {
                    sendUiState { copy(splitImages = allSplitImages, curIndex = curIndex) }
                }
            }
            // keep the preview in sync with later repository changes
            viewModelScope.launch {
                // Each emission replaces the flattened list. The current index is clamped to the
                // new size: with 3 images at index 2, deleting one leaves 2 images and moves the
                // index to 1.
                a3ImageRepo.observeImages().collect { a3images ->
                    val splitImages = a3images.flatMap { a3Image -> a3Image.splitImages }
                    sendUiState {
                        copy(
                            splitImages = splitImages,
                            curIndex = curIndex.coerceAtMost(splitImages.size - 1)
                        )
                    }
                }

            }
        }
    }

    override fun initUiState(): SplitPreviewUiState {
        // Starts with automatic direction and medium padding, and the committed and edited panels
        // begin equal.
        val defaultRenderConfig = A4RenderConfig(Direction.Auto, Padding.MEDIUM)
        val defaultSettingPanel = SplitPreviewPanelState(
            panelType = SplitPreviewPanelType.DIRECTION,
            direction = defaultRenderConfig.direction,
            padding = defaultRenderConfig.padding
        )
        return SplitPreviewUiState(
            splitImages = emptyList(),
            showSettingPanel = false,
            lastPanelState = defaultSettingPanel,
            curPanelState = defaultSettingPanel.copy(),
            renderConfig = defaultRenderConfig,
            docName = null,
            curIndex = 0,
            confirming = false
        )
    }
}
