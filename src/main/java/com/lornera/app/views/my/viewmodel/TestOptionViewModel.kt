/*
 * Drives a test-options screen: intents switch the app and Wx environments, copy the local
 * database to external storage, or clear cloud temp data and local storage and then relaunch the
 * app. Each environment change writes the setting and then copies the same value into UiState,
 * whose starting values are read back from those settings. Export and clear run in viewModelScope
 * between ProcessStart and ProcessStop events, do their file and network work on Dispatchers.IO,
 * and report results as Message events. cancelVip is a suspend function that callers invoke
 * directly, not through an intent.
 */
package com.lornera.app.views.my.viewmodel

import android.os.Environment
import androidx.lifecycle.viewModelScope
import cloud.sync.TempDataApi
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CleanUtils
import com.lornera.app.global.AppSetting
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.pay.api.PaymentApi
import com.lornera.app.vip.VipManager
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.BuildInfo
import com.lornera.common_module.mvi.BaseMviViewModel
import com.lornera.lib_wx_interface.WxSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import networkresult.toErrorState
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class TestOptionViewModel : BaseMviViewModel<TestOptionViewModel.UiState>() {

    override fun handleUiIntent(intent: com.lornera.common_module.mvi.UiIntent) {
        // Intents from outside this class's own sealed UiIntent are dropped, so the when covers
        // exactly the four subclasses.
        if (intent !is UiIntent) return
        when (intent) {
            is UiIntent.ChangeEnv -> {
                // The setting is written before the state changes, so a later initUiState reads
                // back the value the screen shows.
                AppSetting.setEnv(intent.env)
                sendUiState { copy(env = intent.env) }
            }

            is UiIntent.ChangeWxEnv -> {
                WxSetting.setEnv(intent.env)
                sendUiState { copy(wxEnv = intent.env) }
            }

            is UiIntent.ExportDB -> exportDB()
            is UiIntent.ClearData -> clearData()
        }
    }

    private fun clearData() {
        viewModelScope.launch {
            sendUiEvent(UiEvent.ProcessStart)

            withContext(Dispatchers.IO) {
                // 先清除临空间，再清除本地的
                // 清除临时空间
                if (!mLoginService.isLoggedIn()) {
                    // Returning from withContext only leaves that block, so ProcessStop is still
                    // sent and no cloud or local data is touched.
                    sendUiEvent(UiEvent.Message("用户未登录，该功能不可用"))
                    return@withContext
                }

                // Cloud data is cleared first; if that fails, the local files stay as they are and
                // the failure detail is shown.
                mCloudTempApi.clearTempUserData().toErrorState().apply {
                    if (!isSuccess) {
                        sendUiEvent(UiEvent.Message("清除云空间失败： $detail"))
                        return@withContext
                    }
                }


                //清除本地目录
                CleanUtils.cleanInternalFiles()
                // Runs only after the cloud clear succeeds. It removes internal files, external
                // cache, shared preferences, internal cache and databases.
                CleanUtils.cleanExternalCache()
                CleanUtils.cleanInternalSp()
                CleanUtils.cleanInternalCache()
                CleanUtils.cleanInternalDbs()
                sendUiEvent(UiEvent.Message("数据清除完成，即将重启应用"))

                // This is a child of withContext, which waits for it, so the ProcessStop below is
                // sent only after this one-second delay and the AppUtils.relaunchApp call.
                launch {
                    delay(1000)
                    AppUtils.relaunchApp(true)
                }


            }
            // Also reached after both early returns, so the progress state always ends.
            sendUiEvent(UiEvent.ProcessStop)
        }
    }

    private fun exportDB() {
        viewModelScope.launch {
            //请求前，UI层先更新为正在请求中

            sendUiEvent(UiEvent.ProcessStart)
            withContext(Dispatchers.IO) {
                // 获取应用内部数据库路径
                val internalDbPath =
                    AppConfigs.getApplicationContext2().getDatabasePath("lornera.db")

                // 指定外部存储路径

                val externalDbPath =
                    Environment.getExternalStorageDirectory().toString() + "${File.separator}AcmeTest"

                // If the directory can't be created, the FileOutputStream below throws, and
                // onFailure reports it.
                val externalDbDir = File(externalDbPath)
                if (!externalDbDir.exists()) {
                    externalDbDir.mkdirs()
                }

                // FileOutputStream opens this file without append, so an earlier export at the
                // same path is overwritten.
                val externalDbFile =
                    File("$externalDbPath${File.separator}lornera.db")

                // The copy asks for sourceChannel.size() bytes at destination position 0; for a
                // 40960-byte database that means one transfer of 40960 bytes. The nested use
                // blocks close the channels and streams even when the copy throws.
                runCatching {
                    FileInputStream(internalDbPath).use { fis ->
                        FileOutputStream(externalDbFile).use { fos ->
                            fis.channel.use { sourceChannel ->
                                fos.channel.use { destChannel ->
                                    destChannel.transferFrom(sourceChannel, 0, sourceChannel.size())

                                }
                            }
                        }
                    }
                }.onSuccess {
                    sendUiEvent(UiEvent.Message("导出成功，路径：${externalDbFile.absolutePath}"))
                }.onFailure {
                    // Interpolating the Throwable shows its toString, the exception class plus its
                    // message.
                    sendUiEvent(UiEvent.Message("数据库导出异常： $it"))
                }
            }
            //请求后，UI层更新为请求结束
            sendUiEvent(UiEvent.ProcessStop)
        }
    }

    /** Takes the test account's VIP back through the backend's rollback, then re-reads the VIP state. */
    suspend fun cancelVip() {
        // Rolls back the VIP for UserRepo's current user id on the IO dispatcher.
        val result = withContext(Dispatchers.IO) { PaymentApi.instance.rollbackVip(UserRepo.getUserId()) }
        sendUiEvent(UiEvent.Message(if (result.isSuccess()) "会员已取消" else "取消会员失败"))
        // VIP state is refreshed whether or not the rollback succeeded.
        VipManager.userVipStateRefresh()
    }

    private val mLoginService: LoginService
        get() = LoginService

    /**
     * A getter, not a stored field, so TempDataApi.createService() runs on every access.
     */
    private val mCloudTempApi: TempDataApi
        get() = TempDataApi.createService()

    override fun initUiState(): UiState {
        return UiState(wxEnv = WxSetting.getEnv(), env = AppSetting.getEnv())
    }


    /**
     * Both fields hold BuildInfo.PubMode values, set only by initUiState and the two Change
     * intents.
     */
    data class UiState(val wxEnv: BuildInfo.PubMode, val env: BuildInfo.PubMode) :
        com.lornera.common_module.mvi.UiState

    sealed class UiIntent : com.lornera.common_module.mvi.UiIntent {
        data class ChangeWxEnv(val env: BuildInfo.PubMode) : UiIntent()
        data class ChangeEnv(val env: BuildInfo.PubMode) : UiIntent()
        data object ExportDB : UiIntent()
        data object ClearData : UiIntent()
    }

    sealed class UiEvent : com.lornera.common_module.mvi.UiEvent {
        data class Message(val msg: String) : UiEvent()
        data object ProcessStart : UiEvent()
        data object ProcessStop : UiEvent()
    }
}
