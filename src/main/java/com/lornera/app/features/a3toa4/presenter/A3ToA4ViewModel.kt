/*
 * Turns intents from the A3-to-A4 screen into UI state changes, one-off UI events and background
 * work. Init copies each page's original and cropped pictures into fresh working files, builds
 * A3Image records from them and inserts the records into the repository, all on the IO dispatcher.
 * Detection and cancelling are handed to DetectBlockUseCase. When the ViewModel is cleared, the
 * repository is emptied and the working files are deleted.
 */
package com.lornera.app.features.a3toa4.presenter

import com.blankj.utilcode.util.FileUtils
import androidx.lifecycle.viewModelScope
import com.lornera.app.features.a3toa4.domain.usecase.DetectBlockUseCase
import com.lornera.app.features.a3toa4.utils.A3ToA4FileUtils
import com.lornera.app.features.a3toa4.utils.A3ToA4FileUtils.Type
import app.imageprocess.ImageEngine2
import app.pageprocess.ImageRecognizer
import app.repo.ImageRepository
import app.scan.model.A3Image
import app.scan.model.CroppedPage
import com.lornera.common_module.mvi.BaseMviViewModel
import com.lornera.common_module.mvi.UiIntent
import com.taldetia.core.common.geometry.toRelativePointF
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State has two fields, fullScreen and docName, and each one is changed by its own intents.
 */
class A3ToA4ViewModel constructor(
    private val a3ImageRepo: ImageRepository,
    private val detectBlockService: ImageRecognizer,
    private val detectBlockUseCase: DetectBlockUseCase,
) : BaseMviViewModel<A3ToA4UiState>() {

    /**
     * The screen starts out of full-screen mode, with no document name.
     */
    override fun initUiState(): A3ToA4UiState {
        return A3ToA4UiState(fullScreen = false, docName = null)
    }

    override fun handleUiIntent(intent: UiIntent) {
        // Intents of any other type are ignored.
        if (intent !is A3ToA4Intent) {
            return
        }
        when (intent) {
            A3ToA4Intent.EnterFullScreen -> {
                sendUiState {
                    copy(fullScreen = true)
                }
            }

            A3ToA4Intent.ExitFullScreen -> {
                sendUiState {
                    copy(fullScreen = false)
                }
            }

            is A3ToA4Intent.Init -> {
                // Saving runs asynchronously, and nothing is sent to the UI when it finishes or
                // fails.
                savePages(intent.pages)
            }

            is A3ToA4Intent.Navigation -> {
                sendUiEvent(UiEvent.NavigationRequest(intent.destination))
            }

            is A3ToA4Intent.DetectImages -> {
                // The use case receives viewModelScope itself, not the scope of this IO coroutine.
                viewModelScope.launch(Dispatchers.IO) {
                    detectBlockUseCase.detectImages(viewModelScope, intent.imageIds)
                }
            }

            // Cancelling runs on the IO dispatcher, so the main thread does not wait for the use
            // case.
            A3ToA4Intent.CancelDetect -> {
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        detectBlockUseCase.cancelAll()
                    }
                }
            }

            A3ToA4Intent.DeletedToEmpty -> {
                sendUiEvent(UiEvent.DeletedToEmpty)
            }

            A3ToA4Intent.Back -> {
                sendUiEvent(UiEvent.Back)
            }

            is A3ToA4Intent.UpdateDocName -> {
                sendUiState { copy(docName = intent.docName) }
            }
        }
    }

    private fun savePages(pages: List<CroppedPage>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Any exception from clearing, copying, reading sizes or inserting is caught here,
                // and the result is dropped.
                runCatching {
                    // Both working folders are emptied before the new copies are made, so files
                    // from an earlier Init do not remain.
                    A3ToA4FileUtils.clear(Type.ORIGIN)
                    A3ToA4FileUtils.clear(Type.CROPPED)

                    // Pages are handled one after another, and the resulting list keeps the input
                    // order.
                    val a3Images = pages.map { page ->
                        val originImagePath = A3ToA4FileUtils.fileFor(Type.ORIGIN)
                        // Each page's pictures are copied into new working files. A failed copy
                        // throws IllegalStateException, which aborts the whole batch.
                        check(FileUtils.copy(page.originImage, originImagePath.path))
                        val croppedFile = A3ToA4FileUtils.fileFor(Type.CROPPED)
                        check(FileUtils.copy(page.croppedImage, croppedFile.path))

                        // The size is read from the copied original and is passed as the width and
                        // height for the relative points.
                        val imageSize = ImageEngine2.getImageSize(originImagePath.path)
                        // Points of the first detected box, relative to the image size
                        val docPointsInRelative =
                            page.detectedResult?.boxes?.firstOrNull()?.points?.map {
                                it.toRelativePointF(imageSize.width, imageSize.height)
                            }
                        // inPath keeps the caller's source path, while originImage and
                        // croppedImage point to the working copies; cropPoints is null when there
                        // is no detected result or no box.
                        A3Image.createFromPath(
                            inPath = page.originImage,
                            originImage = originImagePath.path,
                            rotateFlag = page.rotateFlag,
                            cropPoints = docPointsInRelative,
                            docDetectedResult = page.detectedResult,
                            croppedImage = croppedFile.path
                        )
                    }
                    // Records are inserted once, after every page has been processed, so an
                    // exception on any page means none of them are inserted.
                    a3ImageRepo.insertImages(a3Images)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The repository is emptied synchronously, before the file deletion starts.
        a3ImageRepo.clear()
        // viewModelScope is cancelled once the ViewModel is cleared, so deletion runs in a new IO
        // scope that is not tied to it, and its errors are ignored.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                A3ToA4FileUtils.clearAll()
            }
        }
    }


}
