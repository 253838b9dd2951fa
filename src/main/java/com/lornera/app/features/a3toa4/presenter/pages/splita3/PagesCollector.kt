/*
 * Rebuilds the split screen's page list on each upstream emission of A3 images. Each page merges
 * fresh image data with UI state kept from the current page that has the same A3 image id. The
 * selected block, the auto-selected flag and the dirty flag carry over this way.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import com.lornera.app.features.a3toa4.domain.entity.DetectBlockStatus
import app.scan.model.A3Image
import kotlinx.coroutines.flow.FlowCollector

class PagesCollector(
    private val viewModel: SplitA3ViewModel
) : FlowCollector<List<A3Image>> {
    override suspend fun emit(value: List<A3Image>) {
        // Snapshot of the current pages keyed by image id; if two pages share an id, the last one
        // wins.
        val currentSelectionMap = viewModel.uiStateFlow.value.pages.associateBy { it.a3ImageId }
        val newPages = value.map { a3Image ->
            val isDetecting =
                a3Image.detectBlockStatus == DetectBlockStatus.PENDING ||
                    a3Image.detectBlockStatus == DetectBlockStatus.DETECTING
            // Auto selection only survives while the selected blocks still match the detected ones
            val isAutoSelected = when {
                isDetecting -> true
                // For example, 3 selected blocks against 4 detected ones means the selection was
                // edited, so the flag becomes false; a missing block result counts as 0 detected.
                a3Image.selectedBlocks.size != (a3Image.blockResult?.normalizedBlocks?.size ?: 0) -> false
                else -> currentSelectionMap[a3Image.id]?.autoSelected ?: true
            }

            // Dirty is forced to false while detection is pending or running; otherwise it only
            // keeps an earlier true.
            val isDirty =
                a3Image.detectBlockStatus != DetectBlockStatus.PENDING &&
                    a3Image.detectBlockStatus != DetectBlockStatus.DETECTING &&
                    currentSelectionMap[a3Image.id]?.dirty == true

            SplitA3Page(
                a3ImageId = a3Image.id,
                image = a3Image.enhancedImage ?: a3Image.croppedImage,
                blocks = a3Image.selectedBlocks,
                selectedBlock = currentSelectionMap[a3Image.id]?.selectedBlock,
                autoSelected = isAutoSelected,
                detectBlockStatus = a3Image.detectBlockStatus,
                dirty = isDirty,
                isNetworkConnectError = a3Image.isNetworkConnectError
            )
        }
        // Only pages changes here, and it is rebuilt from the emitted list, so pages whose images
        // are absent from the emission are dropped.
        viewModel.sendUiState { copy(pages = newPages) }
    }
}
