/*
 * Popup data holding the link the popup opens.
 */
package com.lornera.app.operationevents.activitypopup.bean

data class ActivityPopupResult(
    /**
     * 跳转链接
     */
    val link: String
)
