package com.lornera.app.views.scan

/**
 * 传输类型(手机跟电脑的传输类型)
 */
enum class TransmitType {
    WLAN, // 局域网连接
    PUB_NET, // 公网连接
    /**
     * Value outside the two connection kinds above.
     */
    NONE
}
