package com.lornera.lib_paycenter_interface

/** The platforms a payment goes through. */
enum class PayPlatform {
    Wx,
    Ali,
    Google
}
