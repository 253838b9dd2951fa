/*
 * Holds auth result codes as integer constants, most in the 600000 range with a few 12000, 300001
 * and 700000-range values, and pairs most codes with a Chinese message declared right after them.
 */
package auth

object ErrorCodes {
    /**
     * Zero has no paired message, unlike errorCode600000 just below, which pairs with
     * errorMessage1.
     */
    const val errorCode0 = 0

    /**
     * Message names carry an ordinal, not the code: the ordinal keeps counting past skipped codes,
     * so it drifts from the code's last digits. No lookup map links a code to its message, so a
     * caller must choose the matching message itself.
     */
    const val errorCode600000 = 600000
    const val errorMessage1 = "成功" //成功

    const val errorCode600001 = 600001
    const val errorMessage2 = "唤起授权页成功" //唤起授权页成功

    const val errorCode600002 = 600002
    const val errorMessage3 = "唤起授权页失败"

    const val errorCode600004 = 600004
    const val errorMessage4 = "获取运营商配置信息失败" //获取运营商配置信息失败

    const val errorCode600005 = 600005
    const val errorMessage5 = "手机终端不安全" //手机终端不安全

    const val errorCode600006 = 600006
    const val errorMessage6 = "read phone state 权限未授权" //read phone state 权限未授权

    const val errorCode600007 = 600007
    const val errorMessage7 = "SIM卡无法检测"

    const val errorCode600008 = 600008
    const val errorMessage8 = "蜂窝网络未开启" //蜂窝网络未开启

    const val errorCode600009 = 600009
    const val errorMessage9 = "无法判运营商" //无法判运营商

    const val errorCode600010 = 600010
    const val errorMessage10: String = "未知异常" //未知异常

    const val errorCode600011 = 600011
    const val errorMessage11 = "获取token失败" //获取token失败

    const val errorCode600012 = 600012
    const val errorMessage12 = "预取号失败" //预取号失败

    const val errorCode600013 = 600013
    const val errorMessage13 = "系统维护，功能不可用" //系统维护，功能不可用

    const val errorCode600014 = 600014
    const val errorMessage14 = "该功能已达最大调用次数" //该功能已达最大调用次数

    const val errorCode600015 = 600015
    const val errorMessage15 = "请求超时" //请求超时

    /**
     * Here the drift shows: code 600017 pairs with errorMessage16, because 600016 is skipped.
     */
    const val errorCode600017 = 600017
    const val errorMessage16 = "AppID Secret解析失败" //AppID Secret解析失败

    const val errorCode600018 = 600018
    const val errorMessage17 = "当前号码已被运营商管控，暂时无法使用该功能，请尝试其他方式" //当前号码已被运营商管控，暂时无法使用该功能，请尝试其他方式

    const val errorCode600021 = 600021
    const val errorMessage18 = "用户已切换上网卡" //用户已切换上网卡

    const val errorCode600022 = 600022
    const val errorMessage19 = "授权页收到onActivityResult" //授权页收到onActivityResult

    const val errorCode600023 = 600023
    const val errorMessage20 = "加载自定义控件异常" //加载自定义控件异常

    const val errorCode600024 = 600024
    const val errorMessage21 = "终端支持认证" //终端支持认证

    const val errorCode600025 = 600025
    const val errorMessage22 = "参数错误" //参数错误

    const val errorCode600030 = 600030
    const val errorMessage23 = "失败" //失败

    const val errorCode600031 = 600031
    const val errorMessage24: String = "网络错误"

    /**
     * The sequence leaves the 600000 range for 12000 to 12002, then returns to 600035, so the
     * codes are not sorted.
     */
    const val errorCode12000 = 12000
    const val errorMessage25 = "客户端设备时间错误" //客户端设备时间错误

    const val errorCode12001 = 12001
    const val errorMessage26 = "功能未开通"

    const val errorCode12002 = 12002
    const val errorMessage27 = "不合法的SDK密钥" //不合法的SDK密钥

    const val errorCode600035 = 600035
    const val errorMessage28 = "状态繁忙" //状态繁忙

    const val errorCode300001 = 300001
    const val errorMessage29 = "业务停机" //业务停机

    const val errorCode700000 = 700000
    const val errorMessage30 = "网关请求失败" //网关请求失败

    const val errorCode700010 = 700010
    const val errorMessage31 = "用户取消操作" //用户取消操作

    const val errorCode700011 = 700011
    const val errorMessage32 = "用户自己控制取消操作" //用户自己控制取消操作

    /**
     * errorMessage33 has the same text as errorMessage32, so the message string alone cannot tell
     * code 600032 from 700011.
     */
    const val errorCode600032 = 600032
    const val errorMessage33 = "用户自己控制取消操作" //用户自己控制取消操作

    /**
     * Codes 600033, 600034 and 600036 have no paired message. As const vals, all values here are
     * inlined into callers at compile time, so a changed value needs those callers rebuilt.
     */
    const val errorCode600033 = 600033

    const val errorCode600034 = 600034

    const val errorCode600036 = 600036

}
