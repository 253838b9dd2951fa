package com.lornera.lib_wx_interface

import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.MmkvSingle

/**
 * WeChat settings: the mini program environment that the test options screen picks (kept in MMKV,
 * PUB by default).
 */
object WxSetting {
    private const val KEY_ENV = "wxSettingEnv"

    fun getEnv(): BuildInfo.PubMode {
        val name = MmkvSingle.decode(KEY_ENV, BuildInfo.PubMode.PUB.name) as String
        return BuildInfo.PubMode.entries.firstOrNull { it.name == name } ?: BuildInfo.PubMode.PUB
    }

    fun setEnv(env: BuildInfo.PubMode) = MmkvSingle.encode(KEY_ENV, env.name)
}
