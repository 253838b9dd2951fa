/*
 * Backs the A3 split screen by keeping per-page UI state in sync with the image repository and
 * applying user intents to it. Block edits follow one order: read the image from the repository,
 * upload a copy with changed selectedBlocks, then send a reducer built from the current
 * uiStateFlow pages. The repository holds each image's blocks; the UI state holds only the
 * per-page flags selectedBlock, autoSelected and dirty. Confirming handles images one after
 * another: wait for detection, build A4 images, then save them all together.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.lornera.app.features.a3toa4.domain.entity.DetectBlockStatus
import com.lornera.app.features.a3toa4.domain.usecase.DetectBlockUseCase
import com.lornera.app.global.RecoverDataUtils
import com.lornera.common_module.mvi.BaseMviViewModel
import com.lornera.common_module.mvi.UiIntent
import com.taldetia.core.common.geometry.toNormalizedRect
import app.imageprocess.ImageEngine2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.scan.model.A3Image
import app.scan.model.Block
import app.scan.model.A3ImageId
import app.scan.model.BlockId
import app.pageprocess.BlockRecognizer
import app.repo.ImageRepository
import kotlin.jvm.internal.Ref

/**
 * Edit and detection work runs in viewModelScope coroutines, and most of it sits inside
 * runCatching, so a failed repository lookup or an out-of-range page index ends that action
 * silently.
 */
@Suppress("UseWithIndex")
class SplitA3ViewModel(
    val a3ImageRepo: ImageRepository,
    val detectBlockUseCase: DetectBlockUseCase,
    val splitImageService: BlockRecognizer,
) : BaseMviViewModel<SplitA3UiState>() {

    init {
        viewModelScope.launch {
            // Runs for the ViewModel's whole life, because viewModelScope is cancelled only when
            // the ViewModel is cleared; each repository emission goes to PagesCollector.
            a3ImageRepo.observeImages().collect(PagesCollector(this@SplitA3ViewModel))
        }
    }

    override fun handleUiIntent(intent: UiIntent) {
        // Intents of any other type are dropped without a state change.
        if (intent !is SplitA3Action) {
            return
        }

        when (intent) {
            is SplitA3Action.UpdateBackBlock -> {
                updateBackBlock(intent.blockId)
            }

            is SplitA3Action.ChangeOrientation -> {
                sendUiState(SetHorizontalMode(intent))
            }

            is SplitA3Action.ChangeSelected -> {
                changeSelected(intent.a3ImageId, intent.selectedBlockId)
            }

            is SplitA3Action.ChangeBlock -> {
                changeBlock(intent.a3ImageId, intent.block)
            }

            is SplitA3Action.ClearSelected -> {
                // Runs synchronously, not in a coroutine, and clears the selection on every page
                // at once.
                val updatedPages = uiStateFlow.value.pages.map {
                    it.copy(selectedBlock = null)
                }
                sendUiState(SetPages(updatedPages.toMutableList()))
            }

            is SplitA3Action.DeleteSelectedBlock -> {
                deleteSelectedBlock(intent.pageIndex)
            }

            is SplitA3Action.AddBlock -> {
                addBlock(intent.pageIndex)
            }

            is SplitA3Action.DeletePage -> {
                deletePage(intent.a3ImageId)
            }

            is SplitA3Action.AutoSelect -> {
                autoSelect(intent.pageIndex)
            }

            SplitA3Action.Confirm -> {
                checkDetectStatus()
            }

            is SplitA3Action.ToPage -> {
                val currentSplitState = uiStateFlow.value
                val currentIndex = currentSplitState.curIndex
                if (intent.index == currentIndex) {
                    return
                }
                val size = currentSplitState.pages.size
                // An out-of-range index, or the page already shown, leaves the state untouched.
                // For example, with 3 pages, ToPage(3) and ToPage(-1) are both ignored.
                if (intent.index < 0 || intent.index >= size) {
                    return
                }
                // The target page keeps its selection and every other page loses it, so at most
                // the shown page carries a selected block.
                val updatedPages = currentSplitState.pages.mapIndexed { index, pageState ->
                    if (index != intent.index) {
                        pageState.copy(selectedBlock = null)
                    } else {
                        pageState
                    }
                }

                sendUiState(SetPageIndex(intent, updatedPages.toMutableList()))
            }

            SplitA3Action.IgnoreDetectFailure -> ignoreDetectFailure()
            // RetryAll runs the same path as Confirm, so it retries PENDING and CANCELED images as
            // well as FAILED ones.
            SplitA3Action.RetryAll -> recheckDetectStatus()
        }
    }


    /**
     * Only the page with a matching a3ImageId changes, and a null selectedBlock clears that page's
     * selection. Unlike ToPage, the selections on other pages are left alone.
     */
    fun changeSelected(
        a3ImageId: A3ImageId,
        selectedBlock: BlockId?,
    ) {
        viewModelScope.launch {
            runCatching {
                val updatedPages = uiStateFlow.value.pages.map {
                    if (it.a3ImageId == a3ImageId) {
                        it.copy(selectedBlock = selectedBlock)
                    } else {
                        it
                    }
                }
                sendUiState(ChangeSelectedReducer(updatedPages))
            }
        }
    }

    fun changeBlock(
        a3ImageId: A3ImageId,
        block: Block,
    ) {
        viewModelScope.launch {
            runCatching {
                val a3Image = a3ImageRepo.getImageById(a3ImageId).getOrThrow()
                // Swaps in the block that has the same id. If no id matches, the list stays the
                // same but is still uploaded, and the page is still marked dirty.
                val updatedBlocks = a3Image.selectedBlocks.map {
                    if (it.id == block.id) {
                        block
                    } else {
                        it
                    }
                }
                a3ImageRepo.uploadImage(a3Image.copy(selectedBlocks = updatedBlocks))
                val updatedPages = uiStateFlow.value.pages.map {
                    if (it.a3ImageId == a3ImageId) {
                        // A manual edit ends auto-selection for that page.
                        it.copy(autoSelected = false, dirty = true)
                    } else {
                        it
                    }
                }
                sendUiState(ChangeBlockReducer(updatedPages))
            }
        }
    }

    /**
     * Toggles auto-selection for one page. The repository is written only when it is switched on;
     * switching it off changes only the flag and keeps the current blocks.
     */
    fun autoSelect(pageIndex: Int) {
        viewModelScope.launch {
            runCatching {
                val updatedPages = uiStateFlow.value.pages.mapIndexed { index, pageState ->
                    if (index == pageIndex) {
                        val autoSelectedNew = !pageState.autoSelected
                        if (pageState.autoSelected == false) {
                            // 当前未选中，更新为自动识别切图
                            val a3Image = a3ImageRepo.getImageById(pageState.a3ImageId).getOrThrow()
                            // With no blockResult the list is empty, so turning auto-select on
                            // clears that image's selected blocks.
                            val normalizedBlocks = a3Image.blockResult?.normalizedBlocks
                                ?.map { Block.createNormalized(RectF(it)) }.orEmpty()
                            a3ImageRepo.uploadImage(a3Image.copy(selectedBlocks = normalizedBlocks))

                        }
                        // Both directions reset dirty and drop the selection.
                        pageState.copy(
                            selectedBlock = null,
                            autoSelected = autoSelectedNew,
                            dirty = false,
                        )
                    } else {
                        pageState
                    }
                }

                sendUiState(AutoSelectReducer(updatedPages))
            }
        }
    }

    fun addBlock(pageIndex: Int) {
        viewModelScope.launch {
            runCatching {
                // Indexes the pages directly, so a bad pageIndex throws here and runCatching ends
                // the action.
                val currentPageState = uiStateFlow.value.pages[pageIndex]
                // The count comes from UI state, so the seventh block is refused: with 6 blocks
                // the limit event fires and canAddBlock is never checked.
                if (currentPageState.blocks.size >= 6) {
                    sendUiEvent(SplitPageEvent.AddBlockOutOfLimit)
                    return@launch
                }
                if (!uiStateFlow.value.canAddBlock) {
                    return@launch
                }
                val addBlockUpdatedPages =
                    uiStateFlow.value.pages.mapIndexed { index, pageState ->

                        when (index) {
                            pageIndex -> {
                                // Suspending repository calls work inside mapIndexed because map
                                // lambdas are inlined.
                                val a3Image = a3ImageRepo.getImageById(pageState.a3ImageId).getOrThrow()
                                val updatedBlocks =
                                    a3Image.selectedBlocks.toMutableList()
                                // If the image size cannot be read, getOrThrow aborts the action
                                // before anything is uploaded.
                                val defaultBlock =
                                    calculateDefaultBlock(pageState.image).getOrThrow()
                                updatedBlocks.add(defaultBlock)
                                a3ImageRepo.uploadImage(a3Image.copy(selectedBlocks = updatedBlocks))
                                // The new block becomes the selection, so it can be edited
                                // straight away.
                                pageState.copy(
                                    selectedBlock = defaultBlock.id,
                                    autoSelected = false, dirty = true
                                )
                            }

                            else -> pageState
                        }


                    }
                sendUiState(AddBlockReducer(addBlockUpdatedPages))

            }
        }
    }

    /**
     * Builds a centred A4-portrait block inside a 10% margin and returns it normalized to the
     * image size. For example, on a 1000×2000 image the margins are 100 and 200, the area is
     * 800×1600, and the box is 800×1131.43, which gives Rect(100, 434, 900, 1566) after roundOut.
     */
    fun calculateDefaultBlock(image: String): Result<Block> {
        return runCatching {
            val size = ImageEngine2.getImageSize(image)
            // A zero or negative size fails the check, and the Result becomes a failure.
            check(size.width > 0 && size.height > 0)
            val width = size.width
            val height = size.height

            val widthFraction = 0.1f
            val heightFraction = 0.1f

            val marginX = width * widthFraction
            val marginY = heightFraction * height

            val availableWidth = width - 2 * marginX
            val availableHeight = height - 2 * marginY

            val boxWidth: Float
            val boxHeight: Float

            // A4 portrait box (height / width = 297 / 210) fitted into the available area
            val fullWidthBoxHeight = availableWidth * 1.4142857f
            // The box fills the full width when its height fits. Otherwise the height limits it:
            // on a 2000×1000 image the area is 1600×800, the box is 565.66×800, and left is
            // 717.17.
            if (fullWidthBoxHeight <= availableHeight) {
                boxWidth = availableWidth
                boxHeight = fullWidthBoxHeight
            } else {
                boxWidth = availableHeight / 1.4142857f
                boxHeight = availableHeight
            }

            val left = marginX + (availableWidth - boxWidth) / 2f
            val top = marginY + (availableHeight - boxHeight) / 2f
            val right = left + boxWidth
            val bottom = top + boxHeight

            val rect = RectF(left, top, right, bottom)
            //转换为Rect
            val defaultRect = Rect()
            // roundOut rounds left and top down and right and bottom up, so the integer rect never
            // shrinks the box.
            rect.roundOut(defaultRect)
            val normali = defaultRect.toNormalizedRect(
                width.toInt(),
                height.toInt()
            )
            Log.d("Eagle", "image size=$size, rect=$normali")
            Block.createNormalized(normali)
        }
    }

    fun deleteSelectedBlock(pageIndex: Int) {
        // Checked synchronously before launching; if hasCurrentPageBlock is false nothing happens.
        if (!uiStateFlow.value.hasCurrentPageBlock) return
        viewModelScope.launch {
            runCatching {
                val updatedPages = uiStateFlow.value.pages.mapIndexed { index, pageState ->
                    if (index != pageIndex) return@mapIndexed pageState
                    // If the target page has no selection, this leaves runCatching entirely, so
                    // neither the repository nor the state changes.
                    if (pageState.selectedBlock == null) return@runCatching
                    val a3Image = a3ImageRepo.getImageById(pageState.a3ImageId).getOrThrow()
                    val updatedBlocks =
                        a3Image.selectedBlocks.toMutableList().apply {
                            // If the selected id is not found, the upload still runs with the
                            // blocks unchanged.
                            val index = indexOfFirst { it.id == pageState.selectedBlock }
                            if (index != -1)
                                removeAt(index)
                        }

                    a3ImageRepo.uploadImage(a3Image.copy(selectedBlocks = updatedBlocks))
                    pageState.copy(selectedBlock = null, autoSelected = false, dirty = true)
                }
                // A pageIndex that matches no page leaves every page as it is, but the reducer is
                // still sent.
                sendUiState(DeleteSelectedBlockReducer(updatedPages))
            }
        }
    }

    fun deletePage(a3ImageId: A3ImageId) {
        viewModelScope.launch {
            runCatching {
                // Sent before the lookup, so the back block is cleared even if the image then
                // turns out to be missing.
                sendUiState(ClearBackBlockReducer)
                val a3Image = a3ImageRepo.getImageById(a3ImageId).getOrThrow()
                // The page list in UI state is not edited here, and no SetPages is sent.
                a3ImageRepo.deleteImage(a3ImageId)
                RecoverDataUtils.instance
                    .removeImage("recoverCameraData", a3Image.inPath)
                val images = a3ImageRepo.getAllImages().getOrThrow()
                // The repository is checked again after the delete; removing the last image raises
                // DeletedToEmpty.
                if (images.isEmpty()) {
                    sendUiEvent(SplitPageEvent.DeletedToEmpty)
                }
            }
        }
    }

    /**
     * Selects blockId on every page whose blocks contain it. curIndex moves to the last such page,
     * or stays the same if none matches.
     */
    fun updateBackBlock(blockId: BlockId) {
        viewModelScope.launch {
            runCatching {
                val currentState = uiStateFlow.value
                var currentIndex = currentState.curIndex
                val updatePageList = uiStateFlow.value.pages.mapIndexed { index, pageState ->
                    val find = pageState.blocks.find { it.id == blockId }
                    if (find != null) {
                        currentIndex = index
                        pageState.copy(selectedBlock = find.id)
                    } else {
                        pageState
                    }
                }
                sendUiState(
                    SetBackBlock(
                        newPages = updatePageList.toMutableList(),
                        curIndex = Ref.IntRef().apply { element = currentIndex },
                        blockId = blockId
                    )
                )
            }
        }
    }

    /**
     * 检查是否有任何页面包含 block
     */
    fun hasBlocksOnAnyPage(): Boolean {
        // Reads UI state, not the repository, so the result follows the blocks last sent to the
        // pages.
        return uiStateFlow.value.pages.any { it.blocks.isNotEmpty() }
    }


    /**
     * Handles images in order. For each one it may restart detection, waits on IO for the outcome,
     * reads the image back, builds its A4 images and advances the progress index. For example,
     * with 3 images where the second ends FAILED, all 3 still get split images and are saved, then
     * DetectFailed fires.
     */
    fun checkDetectStatus() {
        viewModelScope.launch {
            // Set while the loop runs, but only acted on after the batch has been saved.
            var hasFailedPage = false
            sendUiState(StartSplitting(this@SplitA3ViewModel))
            val result = runCatching {
                val a3Images = a3ImageRepo.getAllImages().getOrThrow()
                val newImages = mutableListOf<A3Image>()
                a3Images.forEachIndexed { index, a3Image ->
                    val imageId = a3Image.id
                    // A COMPLETED image, or an image in any status not listed here, skips the new
                    // request and is only awaited.
                    if (a3Image.detectBlockStatus in listOf(
                            DetectBlockStatus.PENDING,
                            DetectBlockStatus.FAILED,
                            DetectBlockStatus.CANCELED
                        )
                    ) {
                        // 暂停或者待检测
                        // 检测失败的重新检测
                        detectBlockUseCase.detectImages(
                            viewModelScope,
                            listOf(imageId)
                        )
                    }
                    withContext(Dispatchers.IO) {
                        AwaitDetection(this@SplitA3ViewModel, imageId).run()
                    }
                    val updatedA3Image = a3ImageRepo.getImageById(imageId).getOrThrow()
                    // The status is read again after waiting, so a retry that succeeds here does
                    // not count as a failure.
                    if (updatedA3Image.detectBlockStatus == DetectBlockStatus.FAILED) {
                        hasFailedPage = true
                    }
                    // Split images are built even for a failed page.
                    val splitImages = withContext(Dispatchers.IO) {
                        GenerateA4Images(updatedA3Image, this@SplitA3ViewModel).run()
                    }
                    sendUiState(AdvanceSplitting(index, this@SplitA3ViewModel))
                    newImages.add(
                        updatedA3Image.copy(
                            splitImages = splitImages
                        )
                    )
                }
                // All pages are written back in one call after the loop. If any page throws,
                // none of them are saved, the splitting state is still cleared and no result
                // event fires below.
                a3ImageRepo.insertImages(newImages)
            }
            // Runs whether the batch succeeded or failed, so the splitting state never stays set.
            sendUiState(ClearSplitting)
            if (result.isFailure) return@launch
            // A failed page takes priority over the block check.
            if (hasFailedPage) {
                sendUiEvent(SplitPageEvent.DetectFailed)
            } else {
                if (hasBlocksOnAnyPage()) {
                    sendUiEvent(SplitPageEvent.SplitImagesFinished)
                } else {
                    sendUiEvent(SplitPageEvent.NoBlockSelected)
                }
            }
        }
    }

    /**
     * Does the same per-image pass without starting any new detection. Every saved image is marked
     * COMPLETED whatever its real status, so a later Confirm will not re-detect it, and
     * DetectFailed is never sent.
     */
    fun ignoreDetectFailure() {
        viewModelScope.launch {
            sendUiState(StartSplitting(this@SplitA3ViewModel))
            val result = runCatching {
                val a3Images = a3ImageRepo.getAllImages().getOrThrow()
                val newImages = mutableListOf<A3Image>()
                a3Images.forEachIndexed { index, a3Image ->
                    val imageId = a3Image.id
                    // An image still being detected is waited for, even though failures are then
                    // ignored.
                    withContext(Dispatchers.IO) {
                        AwaitDetection(this@SplitA3ViewModel, imageId).run()
                    }
                    val updatedA3Image = a3ImageRepo.getImageById(imageId).getOrThrow()
                    val splitImages = withContext(Dispatchers.IO) {
                        GenerateA4Images(updatedA3Image, this@SplitA3ViewModel).run()
                    }
                    sendUiState(AdvanceSplitting(index, this@SplitA3ViewModel))
                    newImages.add(
                        updatedA3Image.copy(
                            splitImages = splitImages,
                            detectBlockStatus = DetectBlockStatus.COMPLETED,
                        )
                    )
                }
                a3ImageRepo.insertImages(newImages)
            }
            sendUiState(ClearSplitting)
            if (result.isFailure) return@launch
            // Uses the same block check as Confirm, but with no failure branch.
            if (hasBlocksOnAnyPage()) {
                sendUiEvent(SplitPageEvent.SplitImagesFinished)
            } else {
                sendUiEvent(SplitPageEvent.NoBlockSelected)
            }
        }
    }

    override fun initUiState(): SplitA3UiState {
        return SplitA3UiState(false, emptyList(), 0, null, null)
    }

    /**
     * Kept as a separate entry point for RetryAll, with the same behaviour as checkDetectStatus.
     */
    fun recheckDetectStatus() {
        checkDetectStatus()
    }
}
