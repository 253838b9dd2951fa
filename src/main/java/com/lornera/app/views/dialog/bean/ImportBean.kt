/*
 * Links a display name and an @DrawableRes image id to a BottomImportType code.
 */
package com.lornera.app.views.dialog.bean

import androidx.annotation.DrawableRes

data class ImportBean(
    val name: String,
    @DrawableRes
    val img: Int,
    val functionCode: BottomImportType
)
