/*
 * Defines the user center's two error vocabularies. CODE_* integers count up from 16000, and
 * ErrorInfo constants carry their own negative codes and Chinese messages. Only the CODE_* values
 * are tied to string resources, via errorMessageMap. getMessageRes looks a code up there and falls
 * back to the unknown-error string, so callers always get a usable resource id. The ErrorInfo
 * codes (-1 to -11) do not match the CODE_* values (16001 to 16011), so they are not
 * interchangeable.
 */
package app.usercenter

import app.annotation.Constant
import app.common.ErrorInfo
import com.lornera.app.R

/**
 * 统一错误码和异常
 */
object UserCenterErrors {
    //基础错误码
    const val CODE_BASE = 16000

    //成功
    const val CODE_SUCCESS = 0

    //网络错误
    const val CODE_NETWORK_ERROR = CODE_BASE + 1

    //服务器数据错误
    const val CODE_SERVER_DATA_ERROR = CODE_BASE + 2

    //未知错误
    const val CODE_UNKNOWN_ERROR = CODE_BASE + 3

    //JSON解析错误
    const val CODE_JSON_PARSE_ERROR = CODE_BASE + 4

    //空数据或数据不存在
    const val CODE_NO_DATA_ERROR = CODE_BASE + 5

    //数据库操作异常
    const val CODE_DB_ERROR = CODE_BASE + 6

    //用户未登录
    const val CODE_USER_NOT_LOGIN = CODE_BASE + 7

    //VIP功能异常
    const val CODE_VIP_FUNC_ERROR = CODE_BASE + 8

    //用户没有权限
    const val CODE_USER_PERMISSION_ERROR = CODE_BASE + 9

    //超出限制次数
    const val CODE_LIMIT_ERROR = CODE_BASE + 10

    //已经领取了福利
    const val CODE_RECEIVED_VIP_ERROR = CODE_BASE + 11

    /**
     * CODE_EXTRA (16012) has no entry in errorMessageMap, so getMessageRes resolves it to the
     * unknown-error string.
     */
    const val CODE_EXTRA = CODE_BASE + 12

    //无错误，只是返回一个传递信息
    @JvmField @Constant
    val OK_RESULT = ErrorInfo.EMPTY

    //网络错误
    @JvmField @Constant
    val NETWORK_ERROR = ErrorInfo(-1, "网络错误")

    //服务器数据错误
    @JvmField @Constant
    val SERVER_DATA_ERROR = ErrorInfo(-2, "服务器数据错误")

    //未知错误
    @JvmField @Constant
    val UNKNOWN_ERROR = ErrorInfo(-3, "未知错误")

    //JSON解析错误
    @JvmField @Constant
    val PARSE_ERROR = ErrorInfo(-4, "数据解析错误")

    //空数据或数据不存在
    @JvmField @Constant
    val DATA_NOT_FOUND = ErrorInfo(-5, "数据不存在")

    //数据库操作异常
    @JvmField @Constant
    val DB_ERROR = ErrorInfo(-6, "数据库操作异常")

    //用户未登录
    @JvmField @Constant
    val NOT_LOGGED_IN = ErrorInfo(-7, "用户未登录")

    //需要升级APP
    @JvmField @Constant
    val UPGRADE_APP = ErrorInfo(-8, "处理失败，请升级APP！")

    //用户没有权限
    @JvmField @Constant
    val NO_PERMISSION = ErrorInfo(-9, "用户无权限")

    //超出限制次数
    @JvmField @Constant
    val LIMIT_EXCEEDED = ErrorInfo(-10, "超出限制次数")

    //已经领取了福利
    @JvmField @Constant
    val ALREADY_RECEIVED = ErrorInfo(-11, "您已经领取过此福利")

    /**
     * Builds a new map on every call, keyed by CODE_* values 16001 through 16011. CODE_SUCCESS,
     * CODE_EXTRA and all negative ErrorInfo codes are absent.
     */
    fun errorMessageMap() = mapOf(
        CODE_NETWORK_ERROR to R.string.usercenter_error_network_error,
        CODE_SERVER_DATA_ERROR to R.string.usercenter_error_server_data_error,
        CODE_UNKNOWN_ERROR to R.string.usercenter_error_unknown_error,
        CODE_JSON_PARSE_ERROR to R.string.usercenter_error_json_parse_error,
        CODE_NO_DATA_ERROR to R.string.usercenter_error_no_data_error,
        CODE_DB_ERROR to R.string.usercenter_error_db_operation_error,
        CODE_USER_NOT_LOGIN to R.string.usercenter_error_user_not_login,
        CODE_VIP_FUNC_ERROR to R.string.usercenter_error_vip_func_error,
        CODE_USER_PERMISSION_ERROR to R.string.usercenter_error_user_permission_error,
        CODE_LIMIT_ERROR to R.string.usercenter_error_limit_error,
        CODE_RECEIVED_VIP_ERROR to R.string.usercenter_error_received_vip_error,
    )

    /**
     * Example: 16007 gives usercenter_error_user_not_login. Unmapped codes such as 0, -7 or 16012
     * give usercenter_error_unknown_error.
     */
    fun getMessageRes(code: Int): Int {
        return ((errorMessageMap())[code]
            ?: R.string.usercenter_error_unknown_error)
    }
}
