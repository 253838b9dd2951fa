/*
 * Drives a screen listing recycled cloud items: it loads them from a repository, tracks which are
 * selected, and deletes or recovers the selection. Two state flows carry the output: a UI state
 * holding the item list and a load error flag, and one current event for the latest fetch, delete
 * or recover step. Loading starts as soon as the model is created. Repository and service calls
 * run on the IO dispatcher, while results are written from the launched coroutines.
 */
package com.lornera.app.views.cloud

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lornera.app.cloud.service.RecyclerService
import com.lornera.app.views.cloud.model.bean.RecycledItem
import com.lornera.app.views.cloud.model.repository.RecycledItemRepo

import app.common.ErrorInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CloudRecyclerViewModel : ViewModel() {
    /**
     * Events are held in a StateFlow, so only the latest value is kept and an update equal to the
     * current event is not re-emitted.
     */
    sealed class Event {
        object None : Event()
        object FetchStart : Event()
        data class Error(val info: ErrorInfo) : Event()
        object FetchSuccess : Event()
        object FetchFail : Event()

        object DeleteStart : Event()
        data class DeleteProgress(val cur: Int, val max: Int) : Event()
        object DeletedSuccess : Event()
        object DeletedFail : Event()

        object RecoverStart : Event()
        data class RecoverProgress(val cur: Int, val max: Int) : Event()
        object RecoveredSuccess : Event()
        object RecoveredFail : Event()
    }

    /**
     * error is null before the first fetch finishes, false after a successful load and true after
     * a failed one.
     */
    data class UiState(val items: List<RecycledItem>, val error: Boolean?) {
        val isAnySelected get() = items.any { it.isSelected }

        /**
         * For an empty list this is true, because all() holds vacuously; selectAllOrNone then maps
         * nothing.
         */
        val isAllSelected
            get() = items.all { it.isSelected }

        val isNoneSelected get() = items.none { it.isSelected }

        val selectedItems get() = items.filter { it.isSelected }
    }

    private val mEventFlow = MutableStateFlow<Event>(Event.None)
    val eventFlow get() = mEventFlow
    private val mUiState = MutableStateFlow(UiState(emptyList(), null))
    val uiStateFlow get() = mUiState

    /**
     * Kept so that a new fetch or onCleared can cancel a load that is still running.
     */
    private var mFetchJob: Job? = null
    private val mRecyclerService get() = RecyclerService
    private val mRepo get() = RecycledItemRepo

    init {
        fetchNewestData()
    }

    fun fetchNewestData() {
        // Cancelling the earlier job stops an older, slower load from overwriting the newer
        // result.
        if (mFetchJob != null) {
            mFetchJob!!.cancel()
        }
        mFetchJob = viewModelScope.launch {
            mEventFlow.update { Event.FetchStart }
            val res = withContext(Dispatchers.IO) {
                mRepo.getAll()
            }
            if (res.isSuccess) {
                val list = res.getOrNull()!!
                // The compare-and-set loop retries if a selection change replaced the state
                // between the read and the write; items end up as the loaded list either way.
                do {
                    val v = mUiState.value
                    val copy = v.copy(items = list, error = false)
                } while (!mUiState.compareAndSet(v, copy))
                mEventFlow.update { Event.FetchSuccess }
            }
            if (res.isError) {
                val error = res.errorOrNull()!!
                // On failure the list is cleared, so earlier items and their selections are
                // dropped.
                do {
                    val v = mUiState.value
                    val copy = v.copy(items = emptyList(), error = true)
                } while (!mUiState.compareAndSet(v, copy))
                mEventFlow.update { Event.FetchFail }
            }
        }
    }

    fun selectAllOrNone() {
        val v = mUiState.value
        // Example: with three items of which two are selected, current is false, so all three
        // become selected; calling again clears all three.
        val current = v.isAllSelected
        val copy = v.items.map {
            it.copyWith(!current)
        }
        // The new list was built from the earlier snapshot and only the write is retried, so a
        // concurrent item change is replaced while the newest error flag is kept.
        do {
            val nowV = mUiState.value
            val newV = nowV.copy(items = copy)
        } while (!mUiState.compareAndSet(nowV, newV))
    }

    fun toggleSelect(item: RecycledItem) {
        val items = mUiState.value.items
        val copy = items.map {
            // Matching uses equals, so every item equal to the argument is toggled.
            if (it == item) {
                it.copyWith(!it.isSelected)
            } else {
                it
            }
        }
        do {
            val nowV = mUiState.value
            val newV = nowV.copy(items = copy)
        } while (!mUiState.compareAndSet(nowV, newV))
    }

    fun delete() {
        // The selection is captured here; changes made after this call do not alter which items
        // are removed.
        val uiInfo = mUiState.value
        if (uiInfo.isNoneSelected) {
            return
        }
        viewModelScope.launch {
            mEventFlow.update { Event.DeleteStart }
            val r = withContext(Dispatchers.IO) {
                val selectedItems = uiInfo.selectedItems
                // The progress callback runs on the IO dispatcher and writes each step straight
                // into the event flow.
                mRepo.remove(selectedItems) { cur, max ->
                    mEventFlow.update { Event.DeleteProgress(cur, max) }
                }
            }
            if (r.isSuccess) {
                mEventFlow.update { Event.DeletedSuccess }
            } else {
                mEventFlow.update { Event.DeletedFail }
                mEventFlow.update { Event.Error(r) }
            }
        }
    }

    fun recover() {
        // As with delete, the recovered items are fixed by this snapshot.
        val uiInfo = mUiState.value
        if (uiInfo.isNoneSelected) {
            return
        }
        viewModelScope.launch {
            mEventFlow.update { Event.RecoverStart }
            val r = withContext(Dispatchers.IO) {
                val selectedItems = uiInfo.selectedItems
                mRecyclerService.recover(selectedItems) { cur, max ->
                    mEventFlow.update { Event.RecoverProgress(cur, max) }
                }

            }
            if (r.isSuccess) {
                mEventFlow.update { Event.RecoveredSuccess }
            } else {
                mEventFlow.update { Event.RecoveredFail }
                mEventFlow.update { Event.Error(r) }
            }
        }
    }

    /**
     * Only the fetch job is cancelled here; the delete and recover coroutines belong to
     * viewModelScope, which is cancelled when the model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        if (mFetchJob != null) {
            mFetchJob!!.cancel()
        }
    }
}
