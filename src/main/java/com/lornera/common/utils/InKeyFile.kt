package com.lornera.common.utils

/**
 * 内置key文件结构
 */
data class InKeyFile(val version: Int, val keys: List<KVObject>, val tag: String)
