/*
 * Names the ad SDKs by string tag and lists them in a fixed order: RsAd, TradPlus, AMPS, GroMore.
 */
package com.lornera.lib_ad

object SdkTag {

    const val groMoreTag = "GroMore"

    const val tradPlusTag = "TradPlus"

    const val rsAdTag = "RsAd"

    const val ampsTag = "AMPS"

    val tags = listOf(
        rsAdTag,
        tradPlusTag,
        ampsTag,
        groMoreTag,
    )
}
