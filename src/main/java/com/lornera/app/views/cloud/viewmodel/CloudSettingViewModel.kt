/*
 * Drives the cloud-sync settings screen: each UI intent goes through handleUiIntent to a private
 * handler, which launches in viewModelScope and changes the state with sendUiState by copying the
 * previous UiState. The two fetch paths show cached data first and then replace it with the remote
 * result when that succeeds. The two change paths update the state at once and then save the value
 * on the IO dispatcher. mFetchSettingJob links the paths: a change cancels the pending remote
 * settings request, so a late response cannot overwrite what the user just picked.
 */
package com.lornera.app.views.cloud.viewmodel

import androidx.lifecycle.viewModelScope
import com.lornera.app.cloud.net.bean.UserCloudInfo
import com.lornera.app.cloud.repository.CloudSpaceRepo
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.usercenter.bean.UserSettingBean
import com.lornera.app.usercenter.repo.UserSettingRepo
import com.lornera.common_module.mvi.BaseMviViewModel
import com.lornera.common_module.mvi.UiIntent as IUiIntent
import com.lornera.common_module.mvi.UiState as IUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 云同步设置页面ViewModel类
 */
class CloudSettingViewModel : BaseMviViewModel<CloudSettingViewModel.UiState>() {

    private val mCloudSpaceRepo = CloudSpaceRepo

    private val mUserSettingRepo = UserSettingRepo

    /** 请求配置 job */
    private var mFetchSettingJob: Job? = null

    /**
     * UI状态数据类，用于封装云同步设置页面的UI状态信息
     *
     * 该数据类遵循MVI（Model-View-Intent）架构模式中的"Model"部分，
     * 负责存储和管理与UI相关的数据状态。
     *
     * @property cloudInfo 云空间信息
     * @property syncOption 同步选项，定义云同步的策略
     * @property allowSyncCard 是否允许同步名片的标识
     */
    data class UiState(
        val cloudInfo: UserCloudInfo?,
        val syncOption: SyncOption,
        val allowSyncCard: Boolean
    ) : IUiState

    /**
     * 修改允许同步名片
     */
    private fun changeAllowSyncCard(
        allow: Boolean
    ) {
        // 取消请求配置
        mFetchSettingJob?.cancel()
        // The state is updated before the save starts, so the switch reflects the choice at once,
        // whatever the save does.
        viewModelScope.launch {
            // 上传新配置
            sendUiState {
                copy(allowSyncCard = allow)
            }
            // Saving runs on the IO dispatcher. The launched coroutine on viewModelScope waits for
            // it, so leaving the screen cancels it.
            withContext(Dispatchers.IO) {
                mUserSettingRepo.saveAllowSyncCardPack(allow)
            }
        }
    }

    /**
     * 修改同步选项
     */
    private fun changeSyncOption(
        option: SyncOption
    ) {
        // 取消请求配置
        mFetchSettingJob?.cancel()
        // This follows the same order as changeAllowSyncCard. It cancels the pending remote fetch,
        // updates the state, and then persists option.value.
        viewModelScope.launch {
            // 上传新配置
            sendUiState {
                copy(syncOption = option)
            }
            withContext(Dispatchers.IO) {
                mUserSettingRepo.saveSyncOption(option.value)
            }
        }
    }

    /**
     * 请求云空间信息，先读缓存再请求远程
     */
    private fun fetchCloudSpace() {
        viewModelScope.launch {
            // 缓存
            val result = mCloudSpaceRepo.getCachedResult()
            // A failed or empty cache read is skipped, so cloudInfo keeps its previous value,
            // which is null on first load.
            result.getOrNull()?.let {
                sendUiState {
                    copy(
                        cloudInfo = it
                    )
                }
            }
            // 远程
            val remoteResult = mCloudSpaceRepo.getCloudSpaceInfo(forceUpdate = true)
            // forceUpdate = true asks for a fresh remote read. If it fails, the cached value set
            // above stays on screen.
            remoteResult.getOrNull()?.let {
                sendUiState {
                    copy(cloudInfo = it)
                }
            }
        }
    }

    /**
     * 请求云端配置
     */
    private fun fetchSetting() {
        viewModelScope.launch {
            // 先获取缓存
            mUserSettingRepo.cached.getOrNull()?.let {
                // The cached setting is applied in the parent coroutine before the remote request
                // is launched, so only the remote part can be cancelled.
                updateUserSetting(it)
            }
            // The remote request runs as a child job and is stored, so changeSyncOption and
            // changeAllowSyncCard can cancel it.
            mFetchSettingJob = launch {
                val setting = withContext(Dispatchers.IO) {
                    // A failed remote result becomes null, and then nothing is updated.
                    mUserSettingRepo.getFromRemote().getOrNull()
                }
                setting?.let {
                    updateUserSetting(it)
                }
            }
        }
    }

    /**
     * 更新配置
     */
    private fun updateUserSetting(data: UserSettingBean) {
        val syncOption = SyncOption.fromValue(data.syncOpts)
        // Only syncCard == 1 turns the switch on. For example, 0, 2 or null all give false.
        val allowSyncCard : Boolean = data.syncCard?.let { it == 1 } ?: false

        // Both settings fields are replaced in one update, and cloudInfo is carried over by copy.
        sendUiState {
            copy(
                syncOption = syncOption,
                allowSyncCard = allowSyncCard
            )
        }
    }

    /**
     * 处理各种云同步设置页面的UI意图
     *
     * 该函数是 MVI 架构中的意图处理器，根据传入的UI意图类型执行相应的操作，
     * 包括获取云空间信息、获取设置、更改同步选项和允许同步卡片等。
     *
     * 使用示例：
     * ```
     * // 获取云空间信息
     * handleUiIntent(CloudSettingViewModel.UiIntent.FetchCloudSpace)
     *
     * // 更改同步选项
     * handleUiIntent(CloudSettingViewModel.UiIntent.ChangeSyncOption(SyncOption.WIFI_ONLY))
     * ```
     */
    override fun handleUiIntent(intent: IUiIntent) {
        // Intents that are not this screen's UiIntent are ignored.
        if (intent !is UiIntent) return
        when (intent) {
            is UiIntent.FetchCloudSpace -> fetchCloudSpace()
            is UiIntent.FetchSetting -> fetchSetting()
            is UiIntent.ChangeSyncOption -> changeSyncOption(intent.option)
            is UiIntent.ChangeAllowSyncCard -> changeAllowSyncCard(intent.allow)
        }
    }

    /**
     * UI 意图类，用于定义云同步设置页面的用户操作。
     *
     * 支持不同类型的云同步设置页面操作，如获取云空间信息、获取设置、更改同步选项和允许同步卡片等。
     *
     * 使用示例：
     * - 获取云空间信息：`CloudSettingViewModel.UiIntent.FetchCloudSpace`
     * - 更改同步选项：`CloudSettingViewModel.UiIntent.ChangeSyncOption(option)`
     */
    sealed class UiIntent : IUiIntent {
        /**
         * 获取云空间信息的意图
         *
         * 该意图用于触发获取用户云空间信息的操作，先读取缓存再请求远程。
         */
        data object FetchCloudSpace: UiIntent()

        /**
         * 获取用户设置的意图
         *
         * 该意图用于触发获取用户相关设置的操作，
         * 包括同步选项、卡片允许设置等配置信息。
         */
        data object FetchSetting: UiIntent()

        /**
         * 更改同步选项的意图
         *
         * 该意图用于表示用户更改云同步策略的操作。
         *
         * @property option 要更改的同步选项
         */
        data class ChangeSyncOption(
            val option: SyncOption
        ): UiIntent()

        /**
         * 允许/禁止同步名片的意图
         *
         * 该意图用于表示用户更改是否允许同步名片的设置，
         * 通过布尔值控制开关状态。
         *
         * @property allow 是否允许同步名片的标识
         */
        data class ChangeAllowSyncCard(
            val allow: Boolean
        ): UiIntent()
    }

    /**
     * 初始化 UI 状态
     *
     * 该函数用于定义 ViewModel 中 UI 状态的初始值，
     * 包括云空间信息、同步选项设置等基本配置。
     */
    override fun initUiState(): UiState = UiState(
        cloudInfo = null,
        syncOption = SyncOption.WIFI_ONLY,
        allowSyncCard = false
    )
}
