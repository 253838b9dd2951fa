/*
 * Bundles the supplier list with a strategy list that may be null.
 */
package com.lornera.lib_ad.core.model

data class SupportAdConfig(
    val suppliers: List<AdSupplier>,
    val strategies: List<Strategy>?
)
