package com.lornera.app.valdator.viewmodel

/**
 * Exactly one loading phase holds at a time; None means idle.
 */
sealed class LoadingState {
    data object None : LoadingState()
    data object PrepareData : LoadingState()
    data object Saving : LoadingState()
}
