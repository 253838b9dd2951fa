/*
 * Describes one file by its name, path, type and an Int size.
 */
package com.lornera.app.usercenter.param

data class HPBFileParam(
    val fileName: String,
    val filePath: String,
    val fileSize: Int,
    val fileType: String
)
