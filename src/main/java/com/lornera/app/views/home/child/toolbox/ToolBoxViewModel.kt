/*
 * Builds the toolbox screen state, which holds the usage history and grouped entries with their
 * corner badges. It reloads that state whenever the repository's history flow emits or a
 * VipFunctionUpdated event arrives. A PrepareEntry intent records the entry in history and checks
 * login first, then VIP. It then prepares entry-specific resources, wrapping that step in
 * PrepareResource(true) and PrepareResource(false) events. The EventBus registration made in init
 * is paired with the unregister in onCleared.
 */
package com.lornera.app.views.home.child.toolbox

import androidx.lifecycle.viewModelScope
import app.event.VipFunctionUpdated
import com.lornera.app.document.repository.DBDeviceRepo
import com.lornera.app.mob.sdkerror.SDKErrorFunc
import com.lornera.app.mob.sdkerror.SDKErrorReporter
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.vip.VipManager
import com.lornera.common_module.mvi.BaseMviViewModel
import com.lornera.common_module.mvi.UiIntent
import com.lornera.rsalgorithm.RsType
import com.lornera.rsalgorithm.RsalgorithmApi
import com.lornera.rsalgorithm.modelManager.ModelManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ToolBoxViewModel : BaseMviViewModel<ToolBoxUiState>(){
    private val mRepo = ToolBoxEntryRepository
    private val mFunctionInfoService = FunctionInfoService()

    private val mDeviceRepo: DBDeviceRepo
        get() = DBDeviceRepo

    init {
        viewModelScope.launch {
            // A StateFlow hands its current value to a new collector, so the initial emptyList
            // triggers one loadData at startup before any history change.
            mRepo.historyFlow.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                emptyList()
            ).collect { loadData() }
        }
        EventBus.getDefault().register(this)
    }

    /**
     * A logged-in user never needs login. Otherwise login is needed for any VIP-gated entry and
     * for "EBOOK". For example, a logged-out user opening a non-gated "RARE_CHAR_REC" gets false.
     */
    private fun isRequireLogin(entryId: String): Boolean {
        if (LoginService.isLoggedIn())
            return false
        if (isRequireVip(entryId))
            return true
        if (entryId == "EBOOK")
            return true
        return false
    }

    /**
     * VIP users pass immediately. Everyone else is checked by a newly created FunctionInfoService
     * instead of mFunctionInfoService.
     */
    private fun isRequireVip(entryId: String): Boolean {
        if (VipManager.isVip())
            return false
        return FunctionInfoService().isRequireVip(entryId)
    }

    /**
     * Each group key keeps its ordered entry ids, and each id is paired with a corner state
     * derived from its function info. The whole UI state is then replaced in one send.
     */
    suspend fun loadData() {
        val history = mRepo.getHistory()
        val groups = mRepo.getGroups().map { entry ->
            EntryGroup(
                entry.key,
                entry.value.map { entryId ->
                    val functionInfo = mFunctionInfoService.getFunctionInfo(entryId)
                    val state = mFunctionInfoService.toCornerState(functionInfo)
                    Entry(entryId, state)
                }
            )
        }
        sendUiState {
            ToolBoxUiState(
                historyEntryIds = history,
                groups = groups
            )
        }
    }

    private fun prepareEntry(entryId: String) {
        viewModelScope.launch {
            // History is written before gating, so entries blocked by login or VIP still show up
            // in history.
            mRepo.addHistory(entryId)
            // Login is checked before VIP, so a logged-out user on a VIP entry receives
            // RequireLoginForEntry rather than RequireVipForEntry.
            if (isRequireLogin(entryId)) {
                sendUiEvent(ToolBoxUiEvent.RequireLoginForEntry(entryId))
                return@launch
            }
            if (isRequireVip(entryId)) {
                sendUiEvent(ToolBoxUiEvent.RequireVipForEntry(entryId))
                return@launch
            }
            sendUiEvent(ToolBoxUiEvent.PrepareResource(true))
            val success = prepareResource(entryId)
            if (success)
                sendUiEvent(ToolBoxUiEvent.EntryPrepared(entryId))
            // The loading indicator is turned off whether or not preparation succeeded.
            sendUiEvent(ToolBoxUiEvent.PrepareResource(false))
        }
    }

    // Returns null when the rare character module is ready, otherwise the failure reason.
    private suspend fun prepareForRareCharRec(): PrepareEntryError? {
        // The callback is bridged into the coroutine, and each callback path resumes exactly once.
        return suspendCoroutine { cont ->
            ModelManager.check(arrayOf(13), true,
                object :
                    ModelManager.CheckCallback {
                    override fun onSuccess(funType: Int) {
                        val ret = RsalgorithmApi.getInstance()
                            .initModule(RsType.Module.rarelyCharacter)
                        // A zero return means the module initialized. Any other code is reported
                        // and mapped to InitSDKError.
                        if (ret == 0) {
                            cont.resume(null)
                        } else {
                            SDKErrorReporter.report(SDKErrorFunc.RarelyCharacter, ret)
                            cont.resume(PrepareEntryError.InitSDKError)
                        }
                    }

                    // Any check failure maps to LoadResourceError, and err and msg are discarded.
                    override fun onFailed(funType: Int, err: Int, msg: String) =
                        cont.resume(
                            PrepareEntryError.LoadResourceError
                        )
                })
        }
    }

    /**
     * Only "EBOOK" and "RARE_CHAR_REC" need preparation, and every other id returns true. A
     * failure sends its own event and returns false, so no EntryPrepared follows.
     */
    private suspend fun prepareResource(entryId: String): Boolean {
        if (entryId == "EBOOK") {
            val devices = withContext(Dispatchers.IO) {
                // The database query runs on the IO dispatcher. When no user info is present, the
                // lookup uses localId 0L.
                mDeviceRepo.getDevicesByUser(UserRepo.getUserInfo()?.localId ?: 0L)
            }
            if (devices.isEmpty()) {
                sendUiEvent(ToolBoxUiEvent.RequireBindEBook(entryId))
                return false
            }
        } else if (entryId == "RARE_CHAR_REC") {
            val error = prepareForRareCharRec()
            if (error != null) {
                sendUiEvent(ToolBoxUiEvent.PrepareEntryFail(error))
                return false
            }
        }
        return true
    }

    override fun initUiState() = ToolBoxUiState(
        historyEntryIds = emptyList(),
        groups = emptyList()
    )

    override fun handleUiIntent(intent: UiIntent) {
        // Intents of any other type are ignored silently.
        if (intent !is ToolBoxUiIntent) {
            return
        }
        when(intent) {
            is ToolBoxUiIntent.PrepareEntry -> prepareEntry(intent.entryId)
        }
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    @Subscribe
    fun onVipFunctionUpdated(event: VipFunctionUpdated) {
        viewModelScope.launch {
            loadData()
        }
    }
}
