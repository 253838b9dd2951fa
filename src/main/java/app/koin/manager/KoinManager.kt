/*
 * Starts and stops Koin through KoinPlatform and exposes the running instance through
 * KoinContext's holder. koin and koinOrNull read the holder on each access and do not cache it
 * here.
 */
package app.koin.manager

import app.koin.core.KoinApplication
import app.koin.core.KoinInstance
import app.koin.module.KoinModule
import app.koin.platform.KoinPlatform
import org.koin.core.logger.Level

/**
 * Koin 依赖注入管理类
 */
object KoinManager {

    /**
     * 获取一个 Koin 实例
     */
    val koin: KoinInstance
        get() = KoinContext.koinHolder().get()

    /**
     * 获取一个可空的 Koin 实例
     */
    val koinOrNull: KoinInstance?
        get() = KoinContext.koinHolder().getOrNull()

    /**
     * 启动依赖注入
     *
     * @param modules 依赖注入模块
     * @param level Koin 日志等级
     */
    fun startKoin(modules: MutableList<KoinModule>, level: Level) {
        KoinPlatform.startKoin {
            val koinApplication: KoinApplication = this
            koinApplication.apply {
                // The logger is set before the modules are added, so it is already installed when
                // the module list is registered.
                setLogger(KoinContext.createLogger(level))
                modules(modules)
            }
        }
    }

    /**
     * 停止依赖注入
     *
     */
    fun stopKoin() {
        KoinPlatform.stopKoin()
    }

}
