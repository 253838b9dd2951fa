package com.lornera.app.views.web.enumeration

/**
 * @Description : 浏览器来源标识
 */
enum class WebSource {
    //协议唤起
    PROTOCOL,
    //横幅广告
    BANNER,
    //云电脑消息
    MESSAGE,
    //使用帮助
    HELP,
    //扫码登录
    SCAN_LOGIN,
    //网页自带
    WEB_SELF,

    /**
     * 拉教务二维码专用
     */
    EDUCATION_ACCREDIT;
}
