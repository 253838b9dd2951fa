package com.lornera.app.osscredential

/** The storage buckets the app uploads to (their names per cloud in OssPlatformKt). */
enum class OssPlatform {
    HwScanner,
    Data,
    HwScannerData
}
