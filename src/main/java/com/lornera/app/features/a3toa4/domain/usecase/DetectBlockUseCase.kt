/*
 * Runs block recognition for a batch of images in the background and tracks each running job by
 * image id, so callers can wait for one image, wait for all of them, or cancel. detectImages
 * registers a deferred for each image, then a launched coroutine marks the image as detecting,
 * saves it, runs recognition, and saves either the completed result or a failed state. Each job
 * removes its own entry before completing its deferred.
 */
package com.lornera.app.features.a3toa4.domain.usecase

import android.graphics.RectF
import android.util.Log
import app.pageprocess.ImageRecognizer
import app.repo.ImageRepository
import app.scan.model.A3ImageId
import app.scan.model.Block
import app.scan.model.DetectBlockResult
import com.lornera.app.features.a3toa4.domain.entity.DetectBlockStatus
import com.taldetia.core.common.error.NetworkConnectError
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DetectBlockUseCase(
    private val a3ImageRepo: ImageRepository,
    private val detectBlockService: ImageRecognizer,
) {

    /**
     * Keyed by image id. Detecting the same id again replaces its entry, and remove(id, task)
     * drops an entry only while it still holds this task.
     */
    private val pendingDetections = ConcurrentHashMap<A3ImageId, CompletableDeferred<DetectBlockResult>>()

    /**
     * 等待单张图片识别完成
     */
    suspend fun await(id: A3ImageId) {
        // Errors and cancellation from the awaited job are swallowed. An id with no pending job
        // returns at once.
        runCatching {
            pendingDetections[id]?.await()
        }
    }

    /**
     * 等待全部完成
     */
    suspend fun awaitAll() {
        runCatching {
            pendingDetections.values.awaitAll()
        }
    }

    /**
     * Cancelling the deferreds only wakes anyone waiting on them. The launched coroutines keep
     * running.
     */
    suspend fun cancelAll() {
        pendingDetections.values.forEach {
            it.cancel()
        }
        pendingDetections.clear()
    }

    /**
     * 批量识别图片
     */
    suspend fun detectImages(scope: CoroutineScope, ids: List<A3ImageId>) {
        ids.forEach { id ->
            var image = a3ImageRepo.getImageById(id).getOrNull() ?: return@forEach
            val task = CompletableDeferred<DetectBlockResult>()
            pendingDetections[id] = task
            scope.launch(Dispatchers.Default) {
                runCatching {
                    image = image.copy(
                        detectBlockStatus = DetectBlockStatus.DETECTING
                    )
                    a3ImageRepo.uploadImage(image)

                    val detectBlockResult = detectBlockService.recognize(image.croppedImage).getOrThrow()

                    image = image.copy(
                        enhancedImage = detectBlockResult.enhancedImage,
                        blockResult = detectBlockResult,
                        selectedBlocks = detectBlockResult.normalizedBlocks
                            .map { Block.createNormalized(RectF(it)) },
                        detectBlockStatus = DetectBlockStatus.COMPLETED,
                        isNetworkConnectError = false
                    )
                    // If the scope was cancelled, the final save is skipped, but the deferred is
                    // still completed.
                    if (isActive) {
                        a3ImageRepo.uploadImage(image)
                    }
                    pendingDetections.remove(id, task)
                    task.complete(detectBlockResult)
                }.onFailure { e ->
                    Log.e("Eagle", e.toString())
                    // The enhanced image falls back to the original, and the flag records whether
                    // the error was a NetworkConnectError.
                    image = image.copy(
                        enhancedImage = image.originImage,
                        blockResult = null,
                        selectedBlocks = emptyList(),
                        detectBlockStatus = DetectBlockStatus.FAILED,
                        isNetworkConnectError = e is NetworkConnectError
                    )
                    if (isActive) {
                        a3ImageRepo.uploadImage(image)
                    }
                    pendingDetections.remove(id, task)
                    task.completeExceptionally(e)
                }
            }
        }
    }

}
