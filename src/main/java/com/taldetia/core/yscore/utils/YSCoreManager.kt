/*
 * Process-wide holder for the configuration passed to init. All members except getAssetsPath read
 * the lateinit config, so init must run first or they throw UninitializedPropertyAccessException.
 * The assets path is computed once, when the object first loads.
 */
package com.taldetia.core.yscore.utils

import com.blankj.utilcode.util.PathUtils
import app.credential.Credential
import java.io.File

object YSCoreManager {

    /**
     * 确保 ppid 必须提前初始化
     */
    fun getPpid() = mConfig.ppid

    private lateinit var mConfig: YSCoreConfig

    /**
     * 确保 fid 必须提前初始化
     */
    fun getFid() = mConfig.fid

    private val assetsPath: String = File(PathUtils.getInternalAppFilesPath(), "rsalgorithm_assets").absolutePath

    fun getAssetsPath() = assetsPath

    /**
     * 获取阿里云资源读写凭证
     */
    suspend fun getOssCredential(): Result<Credential> =
        mConfig.credentialProvider.fetchCredential()

    suspend fun checkEnabled(): Boolean = mConfig.mobStrategy.checkEnabled()

    /**
     * A later call replaces the stored config for all following lookups.
     */
    fun init(config: YSCoreConfig) {
        mConfig = config
    }
}
