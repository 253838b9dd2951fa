package com.lornera.app.rennonix.enumeration

/**
 * PDF 文件所在位置：本地文件，或对象存储（微信导入）上的文件
 */
enum class PathType {
    LOCAL,
    OSS,
}
