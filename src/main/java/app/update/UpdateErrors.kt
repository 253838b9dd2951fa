package app.update

import app.common.ErrorInfo

/**
 * 应用更新错误代码常量
 */
object UpdateErrors {

    /**
     * 错误代码基准值
     */
    const val ERROR_BASE_CODE = 14_000

    /**
     * Shares the generic default, which is no error (nothing to download); update errors below use
     * ERROR_BASE_CODE plus 1 to 4, giving codes 14001 to 14004.
     */
    val DEFAULT = ErrorInfo.DEFAULT

    /**
     * OSS下载错误，未传入信息时使用默认信息
     */
    fun downloadFailed(msg: String?) = ErrorInfo(
        code = ERROR_BASE_CODE + 1,
        msg = msg ?: "OSS下载错误"
    )

    /**
     * 安装包不可用
     */
    val PACKAGE_UNAVAILABLE = ErrorInfo(
        code = ERROR_BASE_CODE + 2,
        msg = "安装包不可用"
    )

    /**
     * 从GooglePlay获取更新信息超时
     */
    val PLAY_TIMEOUT = ErrorInfo(
        code = ERROR_BASE_CODE + 3,
        msg = "从GooglePlay获取更新信息超时"
    )

    /**
     * 传入的context无法获取activity
     */
    val ACTIVITY_UNAVAILABLE = ErrorInfo(
        code = ERROR_BASE_CODE + 4,
        msg = "传入的context无法获取activity"
    )
}
