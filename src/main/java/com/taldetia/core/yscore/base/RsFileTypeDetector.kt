/*
 * Resolves a file's type by asking the native RsAApi, then converting its raw value through
 * FileType.fromValue.
 */
package com.taldetia.core.yscore.base

import com.ralrotra.rsaapi.RsAApi
import app.file.type.FileTypeResolver

class RsFileTypeDetector : FileTypeResolver {
    val api = RsAApi()
    override fun resolveFileType(filePath: String): FileType {
        val fileType = api.getFileType(filePath)
        return FileType.fromValue(fileType)
    }
}
