/*
 * Defines numeric error codes, grouped by hundreds into generic, network and image processing
 * ranges plus 2000 and 3000, and turns a code into user-facing text resolved through
 * StringUtils.getString from the app resources. getErrorMessage is the single lookup, and every
 * code it has no branch for shares one fallback text.
 */
package com.lornera.app.global

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R

object ErrorMessages {
    // Generic error codes
    const val CODE_SUCCESS = 0
    const val CODE_RESOURCE_LOAD_FAILED = 1001
    /**
     * In getErrorMessage this gives the same no-network message as CODE_NO_NETWORK.
     */
    const val CODE_NETWORK_FALLBACK = 1002
    const val CODE_ERROR_1003 = 1003

    // Network error codes
    const val CODE_NO_NETWORK = 1100
    const val CODE_SERVICE_ERROR = 1101
    const val CODE_REQUEST_CANCELLED = 1102
    const val CODE_UPDATE_APP = 1103
    const val CODE_ACCESS_DENIED = 1104
    const val CODE_RATE_LIMITED = 1105

    // Image processing error codes
    const val CODE_1200 = 1200
    const val CODE_1201 = 1201
    const val CODE_FILTER_NOT_FOUND = 1202
    const val CODE_EFFECT_NOT_FOUND = 1203
    const val CODE_1204 = 1204
    const val CODE_1205 = 1205
    const val CODE_1206 = 1206
    const val CODE_IMAGE_DETECT_FAILED = 1207
    const val CODE_IMAGE_MAKE_FAILED = 1208
    const val CODE_1209 = 1209

    const val CODE_1300 = 1300
    const val CODE_1301 = 1301

    // Other error codes
    const val CODE_2000 = 2000
    const val CODE_JSON_PARSE_FAILED = 3000

    // Get the corresponding error message based on the error code
    fun getErrorMessage(errorCode: Int): String = when (errorCode) {
        CODE_NO_NETWORK -> StringUtils.getString(R.string.error_msg_no_network_please_check)
        CODE_SERVICE_ERROR -> StringUtils.getString(R.string.error_msg_service_error)
        CODE_REQUEST_CANCELLED -> StringUtils.getString(R.string.error_msg_cancel_net_request)
        CODE_UPDATE_APP -> StringUtils.getString(R.string.error_msg_update_app)
        CODE_ACCESS_DENIED -> StringUtils.getString(R.string.error_msg_access_denied)
        CODE_RATE_LIMITED -> StringUtils.getString(R.string.error_msg_rate_limit_exceeded)
        CODE_RESOURCE_LOAD_FAILED -> StringUtils.getString(R.string.error_msg_resource_load_fail)
        CODE_NETWORK_FALLBACK -> StringUtils.getString(R.string.error_msg_no_network_please_check)
        CODE_FILTER_NOT_FOUND -> StringUtils.getString(R.string.error_msg_no_this_filter)
        CODE_EFFECT_NOT_FOUND -> StringUtils.getString(R.string.error_msg_no_this_effect)
        CODE_IMAGE_DETECT_FAILED -> StringUtils.getString(R.string.error_msg_image_detecting_fail)
        CODE_IMAGE_MAKE_FAILED -> StringUtils.getString(R.string.error_msg_image_make_fail)
        CODE_JSON_PARSE_FAILED -> StringUtils.getString(R.string.error_msg_json_parse)
        else -> StringUtils.getString(R.string.error_msg_image_processing_fail)
    }
}
