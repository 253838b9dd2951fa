/*
 * Maps each OssPlatform to its storage name per cloud. HwScanner and HwScannerData share names
 * across clouds, while Data differs.
 */
package com.lornera.app.osscredential

import com.lornera.common.app.BuildInfo

fun OssPlatform.getTencentName(): String {
    return when (this) {
        OssPlatform.HwScanner -> "hw-scanner"
        OssPlatform.Data -> "qcloud-data"
        OssPlatform.HwScannerData -> "hw-scanner-data"
    }
}

fun OssPlatform.getAliyunName(): String {
    return when (this) {
        OssPlatform.HwScanner -> "hw-scanner"
        OssPlatform.Data -> "aliyun-data"
        OssPlatform.HwScannerData -> "hw-scanner-data"
    }
}

fun OssPlatform.getStorageName(): String {
    // Chooses the same cloud the credential service uses.
    return if (BuildInfo.isTencentCloud()) getTencentName() else getAliyunName()
}
