package app.oss

/**
 * OSS 初始化配置
 */
data class OssConfig(
    // 连接超时
    val connectionTimeout: Int = 60 * 1000,
    // 读写超时
    val socketTimeout: Int = 60 * 1000,
    // 最大并发请求数
    val maxConcurrentRequest: Int = 5,
    // 最大重试次数
    val maxErrorRetry: Int = 2
)
