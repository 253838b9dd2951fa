/*
 * Drives the about screen's app-update section by turning update checks, download progress and
 * install requests into UI state and one-off events. Two collectors started in init mirror the
 * updater's state flow into the downloading flag and set APK_AVAILABLE when an ApkAvailable event
 * arrives. Screen intents run an update check on the IO dispatcher, then set updateState from the
 * result; manual checks also show the update dialog or emit an event. Store builds ignore every
 * intent.
 */
package com.lornera.app.views.my.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.lornera.common.app.BuildInfo
import app.common.onError
import app.common.onSuccess
import com.lornera.common_module.mvi.BaseMviViewModel
import com.lornera.lib_app_update_interface.core.model.AppUpdateState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.update.UpdateFileHelper
import app.update.AppUpdater
import app.update.UpdateEvent

class AboutViewModel(
    private val appUpdater: AppUpdater
) : BaseMviViewModel<AboutViewModel.UiState>() {

  init {
    viewModelScope.launch {
      appUpdater.state.collect { state ->
        val downloading = when (state.state) {
          AppUpdateState.State.DOWNLOADING -> true
          AppUpdateState.State.IDLE -> false
        }
        sendUiState { copy(downloading = downloading) }
      }
    }
    viewModelScope.launch {
      // Events other than ApkAvailable leave the state unchanged.
      appUpdater.events.collect { event ->
        when (event) {
          is UpdateEvent.ApkAvailable -> {
            sendUiState {
              copy(updateState = UpdateState.APK_AVAILABLE)
            }
          }
          else -> {
          }
        }
      }
    }
  }

  override fun initUiState(): UiState = UiState(updateState = UpdateState.UNCHECK, downloading = false)

  override fun handleUiIntent(intent: com.lornera.common_module.mvi.UiIntent) {
    if (intent !is UiIntent) {
      return
    }
    // On store builds neither checks nor installs run.
    if (BuildInfo.isStoreBuild()) {
      return
    }
    when (intent) {
      is UiIntent.CheckUpdate -> checkUpdate(intent.context, intent.byHand)
      is UiIntent.StartInstall -> appUpdater.startInstall(intent.context)
    }
  }

  private fun checkUpdate(context: Context, byHand: Boolean) {
    viewModelScope.launch {
      // CHECKING stays visible while the request runs; the success and error handlers below
      // overwrite it.
      sendUiState { copy(updateState = UpdateState.CHECKING) }
      val result = withContext(Dispatchers.IO) {
        appUpdater.getUpdateInfo(context)
      }
      result.onSuccess { updateInfo ->
        if (updateInfo.updateAvailable) {
          // An already valid APK goes straight to APK_AVAILABLE; otherwise the screen shows
          // NEED_DOWNLOAD.
          if (UpdateFileHelper.isApkValid(updateInfo)) {
            sendUiState { copy(updateState = UpdateState.APK_AVAILABLE) }
          } else {
            sendUiState { copy(updateState = UpdateState.NEED_DOWNLOAD) }
          }
          // Only manual checks open UI; automatic ones just update the state.
          if (byHand) {
            if (BuildInfo.isStoreBuild()) {
              appUpdater.prefetch(context)
            } else {
              appUpdater.showUpdateDialog(context)
            }
          }
        } else {
          sendUiState { copy(updateState = UpdateState.UNCHECK) }
          if (byHand) {
            sendUiEvent(UiEvent.CheckUpdateAlreadyUpdated)
          }
        }
      }.onError {
        if (byHand) {
          sendUiEvent(UiEvent.CheckUpdateFailed)
        }
        sendUiState { copy(updateState = UpdateState.UNCHECK) }
      }
    }
  }

  data class UiState(
    val updateState: UpdateState,
    val downloading: Boolean
  ) : com.lornera.common_module.mvi.UiState

  sealed class UiIntent : com.lornera.common_module.mvi.UiIntent {
    data class CheckUpdate(val context: Context, val byHand: Boolean) : UiIntent()
    data class StartInstall(val context: Context) : UiIntent()
  }

  sealed class UiEvent : com.lornera.common_module.mvi.UiEvent {
    data object CheckUpdateFailed : UiEvent()
    data object CheckUpdateAlreadyUpdated : UiEvent()
  }

  /**
   * UNCHECK is the initial value and also where an empty or failed check returns.
   */
  enum class UpdateState {
    UNCHECK,
    CHECKING,
    NEED_DOWNLOAD,
    APK_AVAILABLE
  }
}
