package com.lornera.lib_wx_interface.config

/** A WeChat payment request: a one-time payment, or signing an automatic-renewal contract. */
enum class WxPayType {
    pay,
    sign
}
