package com.lornera.lib_wx_interface.type

/** What a WeChat handler is made for. */
enum class WXType {
    MainLandShare,
    MainLandPay,
    MainLandLogin,
    MainLandImportPdf,
    MainLandImportImage
}
