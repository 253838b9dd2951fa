/*
 * Loads every stored A3 image as an editable crop page, keeps crop edits in memory, and writes
 * only the edited pages back to the repository on confirm. Page edits (rotate, whole image,
 * auto-detected box, hand-drawn points) replace the page in the UI state's page list and add its
 * id to modifiedImageIds. confirm reads both to build the new image rows. rotate, cropAll,
 * cropAuto and confirm return early while the state's pageCount is zero, so the Init intent has to
 * load the pages before they act.
 */
package com.lornera.app.features.a3toa4.presenter.pages.crop

import android.graphics.PointF
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.features.a3toa4.domain.entity.DetectBlockStatus
import com.lornera.app.features.a3toa4.utils.A3ToA4FileUtils
import com.lornera.common_module.mvi.BaseMviViewModel
import com.lornera.common_module.mvi.UiIntent
import com.lornera.lib_database.type.CropButtonState
import com.taldetia.core.common.geometry.toRelativePointF
import com.taldetia.core.yscore.imageproc.ImageProcService
import app.scan.model.A3ImageId
import app.imageprocess.ImageEngine2
import app.image.BitmapLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repo.ImageRepository
import bitmap.BitmapSaver
import java.io.File

class CropA3ViewModel(
    private val a3ImageRepo: ImageRepository,
    private val imageProcService: ImageProcService,
) : BaseMviViewModel<CropA3UiState>() {

    /**
     * Ids of pages edited in this session. confirm rewrites only these pages and leaves the stored
     * crops of all other pages as they are.
     */
    private val modifiedImageIds = mutableSetOf<A3ImageId>()

    /**
     * Starts with no pages, index 0 and no crop in progress.
     */
    override fun initUiState() = CropA3UiState(emptyList(), 0, false)

    // No pages loaded yet
    val isBusy get() = uiStateFlow.value.pageCount == 0

    override fun handleUiIntent(intent: UiIntent) {
        // Intents of any other type are ignored.
        if (intent !is CropIntent) return
        when (intent) {
            is CropIntent.Init -> {
                initPages(intent.initIndex)
            }

            is CropIntent.ToPage -> {
                // An index outside the loaded pages is dropped. With 3 pages, index 3 leaves
                // curIndex unchanged.
                if (intent.index in uiStateFlow.value.pages.indices) {
                    sendUiState { copy(curIndex = intent.index) }
                }
            }

            CropIntent.Rotate -> {
                rotate()
            }

            CropIntent.Confirm -> {
                confirm()
            }

            is CropIntent.UpdateCropPoints -> {
                updateCropPoints(intent.imageId, intent.normalizedPoints)
            }

            CropIntent.CropAll -> {
                cropAll()
            }

            CropIntent.CropAuto -> {
                cropAuto()
            }
        }
    }

    fun confirm() {
        if (isBusy) return

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The cropping flag is cleared below whether or not the batch succeeds, because
                // runCatching absorbs any failure.
                sendUiState { copy(cropping = true) }
                runCatching {
                    // Old cropped files of the rewritten pages are deleted only after the new rows
                    // are inserted; cropped files of untouched pages are kept.
                    val replacedFiles = mutableListOf<String>()
                    // 保存裁剪后的图片
                    val results = uiStateFlow.value.pages.filter {
                        // Pages that were never edited are skipped, so their stored rows and files
                        // are kept.
                        it.imageId in modifiedImageIds
                    }.map { page ->
                        val targetFile = A3ToA4FileUtils.newFile(A3ToA4FileUtils.Type.CROPPED)
                        // Null points means the whole image: the original file is copied byte for
                        // byte. Otherwise the image is decoded and warped to the normalized
                        // quadrilateral.
                        if (page.cropNormalizedPoints == null) {
                            val ok = FileUtils.copy(File(page.image), targetFile)
                            // A failed copy throws inside runCatching and ends the whole batch
                            // before insertImages, so the repository is left unchanged.
                            check(ok)
                        } else {
                            val p = page.cropNormalizedPoints
                            val b = checkNotNull(BitmapLoader.decodeFile(page.image))
                            val bitmap = imageProcService.perspectiveNormalized(b, p).getOrThrow()
                            val ret = BitmapSaver.save(targetFile.path, bitmap)
                            // The save is taken as successful only when BitmapSaver returns 0.
                            check(ret == 0)
                        }
                        val srcImage = a3ImageRepo.getImageById(page.imageId).getOrThrow()
                        srcImage.croppedImage?.let { replacedFiles += it }
                        // Everything derived from the old crop is reset: enhanced image, block
                        // results, selected blocks and split images are cleared, and block
                        // detection goes back to PENDING.
                        val destImage = srcImage.copy(
                            croppedImage = targetFile.path,
                            cropPoints = page.cropNormalizedPoints,
                            rotateFlag = page.rotateFlag,
                            cropButtonState = page.cropButtonState,
                            enhancedImage = null,
                            blockResult = null,
                            selectedBlocks = emptyList(),
                            splitImages = emptyList(),
                            detectBlockStatus = DetectBlockStatus.PENDING,
                            isNetworkConnectError = false,
                        )
                        destImage
                    }
                    // All rows are written in one call before any old file is removed. If the
                    // insert throws, the previous cropped files stay on disk.
                    a3ImageRepo.insertImages(results)
                    replacedFiles.forEach { FileUtils.delete(it) }
                    sendUiEvent(CropEffect.CropFinished)
                }
                sendUiState { copy(cropping = false) }
            }
        }
    }

    fun cropAll() {
        if (isBusy) return
        viewModelScope.launch {
            runCatching {
                // The list is copied so the current state's list is not changed in place before
                // sendUiState publishes the new one.
                val pages = uiStateFlow.value.pages.toMutableList()
                val selectedIndex = uiStateFlow.value.curIndex
                val oldPage = pages[selectedIndex]
                val newPage = oldPage.copy(
                    // points
                    cropNormalizedPoints = null,
                    // button state
                    cropButtonState = CropButtonState.all,
                )
                modifiedImageIds += newPage.imageId
                pages[selectedIndex] = newPage
                sendUiState { copy(pages = pages) }
            }
        }
    }

    fun cropAuto() {
        if (isBusy) return
        viewModelScope.launch {
            runCatching {
                val pages = uiStateFlow.value.pages.toMutableList()
                val selectedIndex = uiStateFlow.value.curIndex
                val oldPage = pages[selectedIndex]
                val newPage = oldPage.copy(
                    // points
                    cropNormalizedPoints = oldPage.detectedNormalizedPoints,
                    // button state
                    cropButtonState = CropButtonState.auto
                )
                modifiedImageIds += newPage.imageId
                pages[selectedIndex] = newPage
                sendUiState { copy(pages = pages) }
            }
        }
    }

    fun initPages(initIndex: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    // Every repository image becomes one page, in the order getAllImages returns
                    // them.
                    val cropA3Pages = a3ImageRepo.getAllImages().getOrThrow().map {
                        val size = ImageEngine2.getImageSize(it.originImage)
                        // Only the first detected box is used. Its points are converted against
                        // the original image's size so they match the normalized crop points.
                        val detectedPoints = it.docDetectedResult?.let { docResult ->
                            val imageDocBlock = docResult.boxes.firstOrNull()
                            imageDocBlock?.points?.map { point ->
                                point.toRelativePointF(size.width, size.height)
                            }
                        }
                        CropA3Page(
                            imageId = it.id,
                            image = it.originImage,
                            detectedNormalizedPoints = detectedPoints,
                            cropNormalizedPoints = it.cropPoints,
                            rotateFlag = it.rotateFlag,
                            cropButtonState = it.cropButtonState
                        )
                    }
                    // Any failure while loading is absorbed by runCatching, so pages stay empty
                    // and the edit methods keep returning early.
                    sendUiState {
                        copy(
                            pages = cropA3Pages,
                            curIndex = initIndex,
                        )
                    }
                }
            }
        }
    }

    fun rotate() {
        if (isBusy) return
        viewModelScope.launch {
            runCatching {
                val pages = uiStateFlow.value.pages.toMutableList()
                val selectedIndex = uiStateFlow.value.curIndex
                val oldPage = pages[selectedIndex]
                val newPage = oldPage.copy(
                    rotateFlag = (oldPage.rotateFlag + 1) % 4
                )
                modifiedImageIds += newPage.imageId
                pages[selectedIndex] = newPage
                sendUiState { copy(pages = pages) }
            }.onSuccess {
                // Both outcomes are only logged; the page list is left as it was on failure.
                Log.d("Kestrel", "rotate ok")
            }.onFailure {
                Log.d("Kestrel", "rotate fail $it")
            }
        }
    }

    /**
     * Unlike the other edits, this applies to the page whose imageId matches, not to curIndex, and
     * it does not check isBusy.
     */
    fun updateCropPoints(imageId: A3ImageId, points: List<PointF>) {
        viewModelScope.launch {
            val oldPages = uiStateFlow.value.pages
            val newPages = oldPages.map { p ->
                if (p.imageId == imageId) {
                    p.copy(
                        cropNormalizedPoints = points,
                        cropButtonState = CropButtonState.handy
                    )
                } else {
                    p
                }
            }
            // The id is recorded even if no loaded page matched.
            modifiedImageIds += imageId
            sendUiState { copy(pages = newPages) }
        }
    }
}
