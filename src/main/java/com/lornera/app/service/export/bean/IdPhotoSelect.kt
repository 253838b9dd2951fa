/*
 * Holds three independent boolean choices, all off by default.
 */
package com.lornera.app.service.export.bean

data class IdPhotoSelect(
    var isStandard: Boolean = false,
    var isHigh: Boolean = false,
    var isLayout: Boolean = false
)
