package com.lornera.lib_paycenter_interface

/** Google Play product kinds: a one-time purchase or a subscription. */
enum class ProductType {
    inapp,
    subs
}
