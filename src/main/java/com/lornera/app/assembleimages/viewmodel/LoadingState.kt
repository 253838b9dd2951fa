package com.lornera.app.assembleimages.viewmodel

/**
 * Exactly one loading phase holds at a time; NoneState means idle.
 */
sealed class LoadingState {
    data object NoneState : LoadingState()
    data object PrepareDataState : LoadingState()
    data object SavingState : LoadingState()
}
