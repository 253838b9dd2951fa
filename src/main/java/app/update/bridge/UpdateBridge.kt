/*
 * Contract for a component that is initialised with a Context, receives PMConfig updates and hands
 * out its UpdateEngine.
 */
package app.update.bridge

import android.content.Context
import app.push.PMConfig

interface UpdateBridge {

    /**
     * 获取版本
     */
    val version: String

    /**
     * 获取引擎
     */
    fun getEngine(): UpdateEngine

    /**
     * 初始化
     */
    fun init(context: Context)

    /**
     * 更新配置
     */
    fun applyConfig(config: PMConfig)
}
