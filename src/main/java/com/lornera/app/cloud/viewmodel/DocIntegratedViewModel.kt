/*
 * Makes sure a set of documents is fully downloaded before a caller's action runs, and reports the
 * outcome to the UI as events. Intents enter through handleUiIntent. A PrepareAction checks the
 * local copies and the document states, then the sync option and network match. If that match
 * fails, the UI is asked for a choice, which comes back as PrepareActionWithOption. That intent
 * saves the chosen settings, downloads each document with progress and checks the states again.
 * Both prepare paths store their coroutine in job on one shared single-thread dispatcher, so
 * Cancel can stop it together with all page image downloads.
 */
package com.lornera.app.cloud.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.common.ErrorInfo
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.helper.syncoptionnetworkmatcher.SyncOptionMatchResult
import com.lornera.app.cloud.helper.syncoptionnetworkmatcher.SyncOptionNetworkMatchService
import com.lornera.app.cloud.service.DocIntegralityService
import com.lornera.app.cloud.service.DocIntegralityService.DocState
import com.lornera.app.cloud.task.DownloadPageImageTaskManager
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.usercenter.repo.UserSettingRepo
import com.lornera.common.app.BuildInfo
import com.lornera.common_module.ext.withIO
import com.lornera.common_module.mvi.BaseMviViewModel
import com.lornera.common_module.mvi.UiEvent
import com.lornera.common_module.mvi.UiIntent
import com.lornera.common_module.mvi.UiState
import com.lornera.common_module.mvi.VoidUiState
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DocIntegratedViewModel : BaseMviViewModel<UiState>() {

    sealed class IntegratedUiEvent : UiEvent {
        data class DownloadProgress(val cur: Int, val max: Int) : IntegratedUiEvent()

        /**
         * Echoes actionId, docIds and extra back unchanged so the receiver can tell which request
         * succeeded.
         */
        data class PrepareActionOk(val actionId: Int, val docIds: List<Long>, val extra: Any? = null) : IntegratedUiEvent()

        /**
         * Carries the match result so the UI can ask the user; the user's answer is expected back
         * as PrepareActionWithOption with the same actionId, docIds and extra.
         */
        data class SyncOptionNetworkNotMatched(

            val actionId: Int, val docIds: List<Long>, val matcher: SyncOptionMatchResult,
            val extra: Any? = null
        ) : IntegratedUiEvent()

        data class WaitForDownloadFinished(val waiting: Boolean) : IntegratedUiEvent()

        data class Error(val code: Int, val msg: String?) : IntegratedUiEvent()
    }

    sealed class IntegratedUiIntent : UiIntent {
        /**
         * checkCardOption is passed straight to SyncOptionNetworkMatchService.getMatcher.
         */
        data class PrepareAction(
            val actionId: Int, val docIds: List<Long>, val extra: Any? = null,
            val checkCardOption: Boolean = false
        ) : IntegratedUiIntent()

        /**
         * A null syncOption or allowCard leaves that saved setting untouched, because
         * prepareActionWithOptionImpl only saves non-null values.
         */
        data class PrepareActionWithOption(
            val actionId: Int, val docIds: List<Long>, val syncOption: SyncOption?, val allowCard: Boolean?,
            val extra: Any? = null
        ) : IntegratedUiIntent()

        data object Cancel : IntegratedUiIntent()
    }

    /**
     * Prepare jobs start on this one thread and move to IO through withIO; the executor is closed
     * in onCleared.
     */
    private val dispatcher: ExecutorCoroutineDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    companion object {
        const val TAG = "DocIntegratedViewModel"
    }

    /**
     * Holds the most recently launched prepare job and is overwritten by each prepare call, so
     * Cancel reaches only the latest one.
     */
    private var job: Job? = null

    private val mDocIntegralityService: DocIntegralityService
        get() = DocIntegralityService

    private val mUserSettingRepo: UserSettingRepo
        get() = UserSettingRepo

    override fun initUiState(): UiState = VoidUiState

    override fun onCleared() {
        super.onCleared()
        dispatcher.close()
    }

    override fun handleUiIntent(intent: UiIntent) {
        if (intent !is IntegratedUiIntent) {
            return
        }
        // In mock mode a PrepareAction succeeds at once without any check, and every other intent
        // is dropped.
        if (BuildInfo.isMockMode()) {
            if (intent is IntegratedUiIntent.PrepareAction)  {
                sendUiEvent(IntegratedUiEvent.PrepareActionOk(intent.actionId, intent.docIds, intent.extra))
            }
            return
        }
        viewModelScope.launch {
            when (intent) {
                is IntegratedUiIntent.PrepareAction -> {
                    prepareAction(intent.actionId, intent.docIds, intent.extra, intent.checkCardOption)
                }

                is IntegratedUiIntent.PrepareActionWithOption -> {
                    prepareActionWithOption(
                        intent.actionId, intent.docIds, intent.syncOption,
                        intent.allowCard, intent.extra
                    )
                }

                is IntegratedUiIntent.Cancel -> {
                    cancelJob()
                }
            }
        }
    }

    /**
     * Waiting is cleared first because a cancelled job returns early through its isActive checks
     * without calling setWaiting(false) itself.
     */
    private fun cancelJob() {
        setWaiting(false)
        Log.d(TAG, "cancel job: $job")
        job?.cancel()
        DownloadPageImageTaskManager.cancelAll()
    }

    private fun setWaiting(waiting: Boolean) {
        sendUiEvent(IntegratedUiEvent.WaitForDownloadFinished(waiting))
    }

    private fun postError(errorInfo: ErrorInfo) {
        // The detail text is passed on only when the code has no mapped message resource and the
        // detail is non-empty. For example, a mapped code with detail "x" gives a null msg, so the
        // UI uses its own message.
        val msg =
            if (errorInfo.errorCode !in SyncErrors.messageResIdMap.keys && errorInfo.detail.isNotEmpty()) {
                errorInfo.detail
            } else {
                null
            }
        sendUiEvent(IntegratedUiEvent.Error(errorInfo.errorCode, msg))
    }

    /**
     * First Failed or Blocked in list order wins, then all Completed gives Completed, else
     * Incomplete. For example, [Completed, Incomplete, Failed] gives Failed. An empty list gives
     * Completed, since all() holds on no elements.
     */
    private fun resolveDocState(docStates: List<DocState>): DocState {
        docStates.firstOrNull { it is DocState.Failed || it is DocState.Blocked }
            ?.let { return it }
        if (docStates.all { it is DocState.Completed }) {
            return DocState.Completed
        }
        return DocState.Incomplete
    }

    /**
     * Progress goes out as (0, max) and then once after each document; for 3 docs that is 0/3,
     * 1/3, 2/3, 3/3. Cancellation is checked before each document, and throwing skips the rest.
     */
    private suspend fun launchDownloadJob(docIds: List<Long>) {
        withIO {
            var cur = 0
            val max = docIds.size
            sendUiEvent(IntegratedUiEvent.DownloadProgress(cur, max))
            for (docId in docIds) {
                if (!isActive) {
                    throw CancellationException()
                }
                mDocIntegralityService.downloadDoc(docId)
                cur++
                sendUiEvent(IntegratedUiEvent.DownloadProgress(cur, max))
            }
        }
    }

    /**
     * Incomplete sends nothing here; each caller decides what Incomplete means.
     */
    private fun handleDocState(docState: DocState, actionId: Int, docIds: List<Long>, extra: Any?) {
        if (docState is DocState.Completed) {
            sendUiEvent(IntegratedUiEvent.PrepareActionOk(actionId, docIds, extra))
        } else if (docState is DocState.Blocked) {
            // Blocked maps to fixed code 11033 with an empty detail, so postError sends a null
            // msg.
            postError(ErrorInfo(11033, ""))
        } else if (docState is DocState.Failed) {
            postError(ErrorInfo(docState.code, docState.message ?: ""))
        }
    }

    private suspend fun prepareAction(
        actionId: Int, docIds: List<Long>, extra: Any?,
        checkCardOption: Boolean
    ) {
        // Waiting and a zero progress are sent before the background job starts, so the UI reacts
        // immediately.
        setWaiting(true)
        sendUiEvent(IntegratedUiEvent.DownloadProgress(0, docIds.size))
        job = viewModelScope.launch(dispatcher) {
            Log.d(TAG, "start prepareAction, cur job: $job")
            // Fast path: when every document is already local, success is sent with no state query
            // and no network check.
            val isAllDownloaded = docIds.all { mDocIntegralityService.isDocDownloaded(it) }
            if (isAllDownloaded) {
                sendUiEvent(IntegratedUiEvent.PrepareActionOk(actionId, docIds, extra))
                setWaiting(false)
                return@launch
            }

            // 获取所有文件的同步状态
            val allDocStates = withIO {
                docIds.map { mDocIntegralityService.getDocState(it) }
            }
            val docState = resolveDocState(allDocStates)
            // Checked after the suspending state query so a job cancelled meanwhile emits nothing
            // further.
            if (!isActive) {
                return@launch
            }
            handleDocState(docState, actionId, docIds, extra)
            // Completed, Failed and Blocked have already been reported by handleDocState; only
            // Incomplete continues to the network check.
            if (docState != DocState.Incomplete) {
                setWaiting(false)
                return@launch
            }
            val matcher = SyncOptionNetworkMatchService.getMatcher(checkCardOption)
            if (!isActive) {
                return@launch
            }
            if (matcher.isMatched()) {
                // The network fits the saved options, so the download runs with nulls, leaving the
                // settings unchanged; waiting is cleared inside.
                prepareActionWithOptionImpl(actionId, docIds, null, null, extra)
            } else {
                // With no network an error is posted; with a network that does not fit the
                // options, the UI is asked to choose.
                if (!matcher.hasNetwork()) {
                    postError(SyncErrors.getNoNetworkError())
                } else {
                    sendUiEvent(
                        IntegratedUiEvent.SyncOptionNetworkNotMatched(
                            actionId, docIds, matcher, extra
                        )
                    )
                }
                setWaiting(false)
            }
        }
    }

    private suspend fun prepareActionWithOption(
        actionId: Int, docIds: List<Long>, syncOption: SyncOption?,
        allowCard: Boolean?, extra: Any?
    ) {
        setWaiting(true)
        sendUiEvent(IntegratedUiEvent.DownloadProgress(0, docIds.size))
        job = viewModelScope.launch(dispatcher) {
            Log.d(TAG, "start prepareActionWithOption, cur job: $job")
            prepareActionWithOptionImpl(actionId, docIds, syncOption, allowCard, extra)
        }
    }

    private suspend fun prepareActionWithOptionImpl(
        actionId: Int, docIds: List<Long>, syncOption: SyncOption?,
        allowCard: Boolean?, extra: Any?
    ) {
        withIO {
            // The user's choices are saved before any download starts.
            syncOption?.let {
                mUserSettingRepo.saveSyncOption(it.value)
            }
            allowCard?.let {
                mUserSettingRepo.saveAllowSyncCardPack(it)
            }
            if (!isActive) {
                return@withIO
            }
            // If cancelled mid-loop, this throws CancellationException and ends the block, so no
            // result event follows.
            launchDownloadJob(docIds)
            if (!isActive) {
                return@withIO
            }
            // States are read again after the download, since downloadDoc may leave a document
            // incomplete.
            val allDocStates = docIds.map { mDocIntegralityService.getDocState(it) }
            val docState = resolveDocState(allDocStates)
            if (!isActive) {
                return@withIO
            }
            handleDocState(docState, actionId, docIds, extra)
            // Still Incomplete after a download is an error here with code 11032, because
            // handleDocState sent nothing for it.
            if (docState == DocState.Incomplete) {
                postError(ErrorInfo(11032, ""))
            }
            // Reached on every path of this block that was not stopped by cancellation, so waiting
            // ends with the result.
            setWaiting(false)
        }
    }
}
