/*
 * Ad supplier identifiers attached to an ad report's attributes.
 */
package com.lornera.app.mob.adreporter.bean

data class AdReportSupplier(
    val appId: String,
    val slotId: String,
    val tag: String
)
