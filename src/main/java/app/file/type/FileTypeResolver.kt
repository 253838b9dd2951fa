package app.file.type

import com.taldetia.core.yscore.base.FileType

/**
 * FileTypeResolver 接口用于识别文件类型。
 */
interface FileTypeResolver {
    /**
     * 根据指定的文件路径识别文件类型。
     *
     * @param filePath 文件的完整路径
     * @return 文件类型枚举值
     */
    fun resolveFileType(filePath: String): FileType
}
