package app.update

import android.content.Context
import com.lornera.common.type.DataResult
import com.lornera.lib_app_update_interface.core.model.AppUpdateInfo
import com.lornera.lib_app_update_interface.core.model.AppUpdateState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for an update source. As a StateFlow, state always holds the latest AppUpdateState for
 * new collectors, while events is a plain Flow of UpdateEvent. Callers of getUpdateInfo get no
 * cache fallback unless they pass useCacheIfFailed.
 */
interface AppUpdater {

    /**
     * 名称
     */
    val name: String

    /**
     * 版本号
     */
    val version: String

    /**
     * 应用更新状态
     */
    val state: StateFlow<AppUpdateState>

    /**
     * 应用更新事件
     */
    val events: Flow<UpdateEvent>

    /**
     * 配置升级器
     */
    fun configure(context: Context, config: AppUpdaterConfig)

    /**
     * 预拉取
     */
    suspend fun prefetch(context: Context)

    /**
     * 获取应用升级信息
     */
    suspend fun getUpdateInfo(context: Context, useCacheIfFailed: Boolean = false): DataResult<AppUpdateInfo>

    /**
     * 获取更新信息bean
     */
    suspend fun checkForUpdate(): AppUpdateInfo?

    /**
     * 展示更新提示对话框
     */
    fun showUpdateDialog(context: Context, callback: UpdateDialogCallback? = null)

    /**
     * 判断当前是否需要更新
     */
    suspend fun hasUpdate(): Boolean

    /**
     * 安装已下载的更新
     */
    fun startInstall(context: Context)
}
