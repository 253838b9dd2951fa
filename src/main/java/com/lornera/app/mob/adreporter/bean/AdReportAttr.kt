/*
 * Extra attributes of an ad report: an optional message and ad supplier.
 */
package com.lornera.app.mob.adreporter.bean

data class AdReportAttr(
    val msg: String? = null,
    val supplier: AdReportSupplier? = null
)
