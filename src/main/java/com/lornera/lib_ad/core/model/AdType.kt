/*
 * Lists the two kinds of ad handled: SPLASH and REWARD.
 */
package com.lornera.lib_ad.core.model

enum class AdType {

    SPLASH,

    REWARD
}
