/*
 * Remote description of an APK release: download URL, MD5 checksum, version numbers, and force,
 * silence and notify flags.
 */
package com.lornera.comp_app_update_mainland.data.remote

internal data class ApkInfo(
    val alpha: Int,

    val apkMd5: String,

    val apkUrl: String,

    val appstore: Map<String, Int>,

    val downloadPage: String,

    val force: Boolean,

    val hint: String,

    val notify: Boolean,

    val outdateVersionCode: Int,

    val silence: Boolean,

    val versionCode: Int,

    val versionName: String,
)
