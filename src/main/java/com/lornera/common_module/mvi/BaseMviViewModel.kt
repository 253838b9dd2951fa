/*
 * Keeps a screen's state in a StateFlow and one-off events in a SharedFlow, and passes dispatched
 * intents through a second SharedFlow to the subclass's handleUiIntent. Each dispatch and each
 * event is emitted from its own coroutine, and state updates use compare-and-set.
 */
package com.lornera.common_module.mvi

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class BaseMviViewModel<UiState : com.lornera.common_module.mvi.UiState> : ViewModel() {
    private val clsName = this::class.java.simpleName

    abstract fun handleUiIntent(intent: UiIntent)

    abstract fun initUiState(): UiState

    /**
     * Lazy, but uiStateFlow below reads it at once, so initUiState runs during base-class
     * construction and must not use subclass properties.
     */
    private val _uiStateFlow: MutableStateFlow<UiState> by lazy { MutableStateFlow(initUiState()) }
    val uiStateFlow = _uiStateFlow.asStateFlow()

    /**
     * There is no replay or buffer, so an event emitted while nothing collects uiEventFlow is
     * dropped.
     */
    private val _uiEvent = MutableSharedFlow<UiEvent>()
    val uiEventFlow = _uiEvent.asSharedFlow()

    private val _uiIntent = MutableSharedFlow<UiIntent>()
    private val uiIntent = _uiIntent.asSharedFlow()

    /**
     * Collects intents for the life of viewModelScope and calls handleUiIntent for one intent at a
     * time, in order.
     */
    init {
        viewModelScope.launch {
            uiIntent.collect { handleUiIntent(it) }
        }
    }

    fun dispatch(intent: UiIntent) {
        Log.d(TAG, "[$clsName]Dispatch ui intent: $intent")

        viewModelScope.launch {
            _uiIntent.emit(intent)
        }
    }

    fun sendUiEvent(event: UiEvent) {
        Log.d(TAG, "[$clsName]Send ui event: $event")

        viewModelScope.launch {
            _uiEvent.emit(event)
        }
    }

    // Retries until the new state replaces the one it was computed from.
    fun sendUiState(block: UiState.() -> UiState) {
        while (true) {
            val prevState = _uiStateFlow.value
            // block may run several times when updates compete, so it should only compute the new
            // state.
            val newState = prevState.block()
            Log.d(TAG, "[$clsName]Send ui state: $newState")
            if (_uiStateFlow.compareAndSet(prevState, newState)) break
        }
    }

    companion object {
        private const val TAG = "MviViewModel"
    }
}
