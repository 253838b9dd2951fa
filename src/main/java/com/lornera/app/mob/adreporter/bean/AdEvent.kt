package com.lornera.app.mob.adreporter.bean

/**
 * <pre>
 *     desc  :
 *          start_load    广告开始加载
 *          loaded   广告加载成功
 *          load_failed    广告加载失败
 *          exposure     广告曝光
 *          clicked    广告点击
 *          closed    关闭广告
 *          get_reward    获取激励
 * </pre>
 */


data class AdEvent(val value: String) {
    /**
     * As a data class, any AdEvent with an equal value equals these constants; value becomes the
     * report name.
     */
    companion object {
        val START_LOAD = AdEvent("start_load")
        val LOADED = AdEvent("loaded")
        val LOAD_FAILED = AdEvent("load_failed")
        val EXPOSURE = AdEvent("exposure")
        val CLICKED = AdEvent("clicked")
        val CLOSED = AdEvent("closed")
        val GET_REWARD = AdEvent("get_reward")
    }
}
