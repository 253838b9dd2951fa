package com.lornera.app.views.camera.bean

/**
 * Pairs a drawable resource id with a tip string.
 */
data class CameraTipBanner(
    val resId:Int,
    val tip: String
)
