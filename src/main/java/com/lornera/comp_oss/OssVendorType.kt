package com.lornera.comp_oss

/** The object storage vendor whose credential a client is made from. */
enum class OssVendorType {
    ALIYUN,
    TENCENT
}
