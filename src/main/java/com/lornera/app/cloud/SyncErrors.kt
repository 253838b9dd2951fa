/*
 * Catalogues sync failures as integer codes, each CODE_BASE plus a fixed offset, with a prebuilt
 * ErrorInfo for most codes and a map from code to string resource. toSyncError picks one of these
 * ErrorInfo values for an HttpResult, and getMessageResId later turns a code back into a
 * user-facing string, falling back to a generic failure string for any code the map lacks. The get
 * functions return the same instances the JvmField fields expose. Because messageResIdMap is built
 * with mapOf, two codes sharing an offset would collapse into one entry, the later string winning.
 */
package com.lornera.app.cloud

import app.common.ErrorInfo
import com.lornera.app.R

/**
 * Sync error codes and their ErrorInfo values. Every failure code is an offset above CODE_BASE,
 * and 0 means no error.
 */
object SyncErrors {

    /**
     * success is the shared ErrorInfo.EMPTY value rather than one built from CODE_NO_ERROR, and
     * toSyncError returns it for every HttpResult.Success.
     */
    @JvmField val success = ErrorInfo.EMPTY

    /**
     * Zero sits below CODE_BASE, so no failure offset can produce it and the map's entry for it
     * never clashes with a failure.
     */
    const val CODE_NO_ERROR = 0
    /**
     * For example CODE_NETWORK_ERROR is 11000 + 21 = 11021 and CODE_API_ERROR is 11000 + 34 =
     * 11034; offsets run from 1 to 34 without gaps, so failure codes span 11001 to 11034.
     */
    const val CODE_BASE = 11000
    /**
     * Offsets increase by one in declaration order; a new code takes the next free offset, 35, so
     * the values already in use keep their meaning.
     */
    const val CODE_PARAM_ERROR = CODE_BASE + 1
    const val CODE_ANONYMOUS_ERROR = CODE_BASE + 2
    const val CODE_BIND_ROOT_ERROR = CODE_BASE + 3
    const val CODE_REQUEST_ERROR = CODE_BASE + 4
    const val CODE_NO_NETWORK_ERROR = CODE_BASE + 5
    const val CODE_APP_RUNTIME_ERROR = CODE_BASE + 6
    const val CODE_ITEM_SERVER_ID_NULL = CODE_BASE + 7
    const val CODE_OSS_UPLOAD_ERROR = CODE_BASE + 8
    const val CODE_OSS_DOWNLOAD_ERROR = CODE_BASE + 9
    const val CODE_SERVER_DATA_ERROR = CODE_BASE + 10
    const val CODE_USER_CHANGED_ERROR = CODE_BASE + 11
    const val CODE_DB_OPERATION_ERROR = CODE_BASE + 12
    /**
     * toSyncError yields this for an ApiError with server code 10511, so the server's own code is
     * translated into the 11000 range rather than passed through.
     */
    const val CODE_CLOUD_SPACE_NOT_ENOUGH = CODE_BASE + 13
    const val CODE_NO_CACHE_ERROR = CODE_BASE + 14
    const val CODE_SESSION_ERROR = CODE_BASE + 15
    const val CODE_DATA_CONVERTER_ERROR = CODE_BASE + 16
    const val CODE_RUNTIME_ERROR = CODE_BASE + 17
    const val CODE_NOT_LOGIN_ERROR = CODE_BASE + 18
    const val CODE_SYNC_OPTION_NOT_ON = CODE_BASE + 19
    const val CODE_SYNC_OPTION_WIFI_ONLY_MISMATCH = CODE_BASE + 20
    /**
     * Separate from CODE_NO_NETWORK_ERROR at 11005: toSyncError uses this one for every
     * NetworkError except a 403 whose parsed body has code 10204.
     */
    const val CODE_NETWORK_ERROR = CODE_BASE + 21
    const val CODE_UNKNOWN_ERROR = CODE_BASE + 22
    /**
     * In toSyncError, reached only through an HTTP 403 whose parsed error body carries code 10204.
     */
    const val CODE_VIP_FUNC_ERROR = CODE_BASE + 23
    const val CODE_PAGE_DATA_ERROR = CODE_BASE + 24
    const val CODE_TASK_CANCEL = CODE_BASE + 25
    const val CODE_PARENT_DIR_NOT_SYNC = CODE_BASE + 26
    const val CODE_DOC_NOT_SYNC = CODE_BASE + 27
    const val CODE_LOCAL_PAGE_NOT_EXISTS = CODE_BASE + 28
    const val CODE_FILE_IO_ERROR = CODE_BASE + 29
    const val CODE_DOC_THUMB_IMAGE_ERROR = CODE_BASE + 30
    const val CODE_PROCESS_UPLOAD_TEMP_ERROR = CODE_BASE + 31
    /**
     * CODE_DOC_DOWNLOAD_ERROR and CODE_DOC_DELETED_IN_SERVER have string resources in
     * messageResIdMap but no ErrorInfo value below.
     */
    const val CODE_DOC_DOWNLOAD_ERROR = CODE_BASE + 32
    const val CODE_DOC_DELETED_IN_SERVER = CODE_BASE + 33
    /**
     * Has no prebuilt ErrorInfo: toSyncError builds one per ApiError with this code and the server
     * message, or an empty string when that message is null, so the message varies while the code
     * stays 11034.
     */
    const val CODE_API_ERROR = CODE_BASE + 34
    /**
     * The fixed text here travels inside ErrorInfo, while the user-facing string is looked up by
     * code in messageResIdMap. A new code needs an entry in both places.
     */
    @JvmField val paramError = ErrorInfo(CODE_PARAM_ERROR, "同步参数错误")
    @JvmField val anonymousError = ErrorInfo(CODE_ANONYMOUS_ERROR, "匿名用户无法同步数据")
    @JvmField val bindRootError = ErrorInfo(CODE_BIND_ROOT_ERROR, "根目录绑定失败")
    @JvmField val requestError = ErrorInfo(CODE_REQUEST_ERROR, "同步请求错误")
    @JvmField val noNetworkError = ErrorInfo(CODE_NO_NETWORK_ERROR, "当前无网络")
    @JvmField val appRuntimeError = ErrorInfo(CODE_APP_RUNTIME_ERROR, "软件运行错误")
    @JvmField val itemServerIdNullError = ErrorInfo(CODE_ITEM_SERVER_ID_NULL, "serverId为空")
    @JvmField val ossUploadError = ErrorInfo(CODE_OSS_UPLOAD_ERROR, "文件上传错误")
    @JvmField val ossDownloadError = ErrorInfo(CODE_OSS_DOWNLOAD_ERROR, "文件下载错误")
    @JvmField val serverDataError = ErrorInfo(CODE_SERVER_DATA_ERROR, "服务器数据错误")
    @JvmField val userChangedError = ErrorInfo(CODE_USER_CHANGED_ERROR, "登录用户已变更")
    @JvmField val dbOperationError = ErrorInfo(CODE_DB_OPERATION_ERROR, "数据库操作异常")
    @JvmField val cloudSpaceNotEnoughError =
        ErrorInfo(CODE_CLOUD_SPACE_NOT_ENOUGH, "云空间不足，请检查回收站或删除无用的文档以释放云空间。")
    @JvmField val noCacheError = ErrorInfo(CODE_NO_CACHE_ERROR, "缓存数据不存在")
    @JvmField val sessionError = ErrorInfo(CODE_SESSION_ERROR, "会话错误")
    @JvmField val dataConverterError = ErrorInfo(CODE_DATA_CONVERTER_ERROR, "数据转换失败")
    @JvmField val runtimeError = ErrorInfo(CODE_RUNTIME_ERROR, "运行时错误")
    @JvmField val notLoginError = ErrorInfo(CODE_NOT_LOGIN_ERROR, "用户未登录")
    @JvmField val syncOptionNotOnError = ErrorInfo(CODE_SYNC_OPTION_NOT_ON, "未开启云同步")
    @JvmField val wifiOnlyMismatchError =
        ErrorInfo(CODE_SYNC_OPTION_WIFI_ONLY_MISMATCH, "设置为只在wifi下同步，但当前无wifi")
    /**
     * Returned by toSyncError for network failures, including a 403 whose body fails to parse or
     * carries a code other than 10204.
     */
    @JvmField val networkError = ErrorInfo(CODE_NETWORK_ERROR, "网络错误")
    @JvmField val unknownError = ErrorInfo(CODE_UNKNOWN_ERROR, "未知错误")
    @JvmField val vipFuncError = ErrorInfo(CODE_VIP_FUNC_ERROR, "处理失败，请升级APP！")
    @JvmField val pageDataError = ErrorInfo(CODE_PAGE_DATA_ERROR, "页面数据错误")
    @JvmField val taskCancelError = ErrorInfo(CODE_TASK_CANCEL, "任务被取消")
    @JvmField val parentDirNotSyncError = ErrorInfo(CODE_PARENT_DIR_NOT_SYNC, "父目录未同步")
    @JvmField val docNotSyncError = ErrorInfo(CODE_DOC_NOT_SYNC, "文档未同步")
    @JvmField val localPageNotExistsError = ErrorInfo(CODE_LOCAL_PAGE_NOT_EXISTS, "本地页面不存在")
    @JvmField val fileIoError = ErrorInfo(CODE_FILE_IO_ERROR, "文件读写错误")
    @JvmField val docThumbImageError = ErrorInfo(CODE_DOC_THUMB_IMAGE_ERROR, "文档封面图错误")
    @JvmField val processUploadTempError = ErrorInfo(CODE_PROCESS_UPLOAD_TEMP_ERROR, "上传临时表处理错误")

    /**
     * Each getter returns the very instance held in its field, so comparisons by identity agree
     * whichever route a caller uses; fields such as bindRootError, cloudSpaceNotEnoughError or
     * vipFuncError have no getter here and are read through the field.
     */
    fun getSuccess() = success
    fun getParamError() = paramError
    fun getAnonymousError() = anonymousError
    fun getRequestError() = requestError
    fun getNoNetworkError() = noNetworkError
    fun getItemServerIdNullError() = itemServerIdNullError
    fun getOssUploadError() = ossUploadError
    fun getOssDownloadError() = ossDownloadError
    fun getServerDataError() = serverDataError
    fun getDbOperationError() = dbOperationError
    fun getNoCacheError() = noCacheError
    fun getSessionError() = sessionError
    fun getDataConverterError() = dataConverterError
    fun getNotLoginError() = notLoginError
    fun getSyncOptionNotOnError() = syncOptionNotOnError
    fun getWifiOnlyMismatchError() = wifiOnlyMismatchError
    fun getNetworkError() = networkError
    fun getUnknownError() = unknownError
    fun getPageDataError() = pageDataError
    fun getTaskCancelError() = taskCancelError
    fun getLocalPageNotExistsError() = localPageNotExistsError
    fun getFileIoError() = fileIoError
    fun getDocThumbImageError() = docThumbImageError

    // Maps an error code to its user-facing string resource; built anew on each access.
    val messageResIdMap: Map<Int, Int>
        get() = mapOf(
            CODE_NO_ERROR to R.string.sync_error_no_error,
            CODE_PARAM_ERROR to R.string.sync_error_param_error,
            CODE_ANONYMOUS_ERROR to R.string.sync_error_anonymous_error,
            CODE_BIND_ROOT_ERROR to R.string.sync_error_bind_root_error,
            CODE_REQUEST_ERROR to R.string.sync_error_request_error,
            CODE_NO_NETWORK_ERROR to R.string.sync_error_no_network_error,
            CODE_APP_RUNTIME_ERROR to R.string.sync_error_app_runtime_error,
            CODE_ITEM_SERVER_ID_NULL to R.string.sync_error_item_server_id_is_null,
            CODE_OSS_UPLOAD_ERROR to R.string.sync_error_oss_upload_error,
            CODE_OSS_DOWNLOAD_ERROR to R.string.sync_error_oss_download_error,
            CODE_SERVER_DATA_ERROR to R.string.sync_error_server_data_error,
            CODE_USER_CHANGED_ERROR to R.string.sync_error_user_changed_error,
            CODE_DB_OPERATION_ERROR to R.string.sync_error_db_operation_error,
            CODE_CLOUD_SPACE_NOT_ENOUGH to R.string.sync_error_cloud_space_not_enough,
            CODE_NO_CACHE_ERROR to R.string.sync_error_no_cache_error,
            CODE_SESSION_ERROR to R.string.sync_error_session_error,
            CODE_DATA_CONVERTER_ERROR to R.string.sync_error_data_converter_error,
            CODE_RUNTIME_ERROR to R.string.sync_error_runtime_error,
            CODE_NOT_LOGIN_ERROR to R.string.sync_error_not_login_error,
            CODE_SYNC_OPTION_NOT_ON to R.string.sync_error_sync_option_not_on,
            CODE_SYNC_OPTION_WIFI_ONLY_MISMATCH to R.string.sync_error_sync_option_wifi_only_mismatch,
            CODE_NETWORK_ERROR to R.string.sync_error_network_error,
            CODE_UNKNOWN_ERROR to R.string.sync_error_unknown_error,
            CODE_VIP_FUNC_ERROR to R.string.sync_error_vip_func_error,
            CODE_PAGE_DATA_ERROR to R.string.sync_error_page_data_error,
            CODE_TASK_CANCEL to R.string.sync_error_task_cancel,
            CODE_PARENT_DIR_NOT_SYNC to R.string.sync_error_parent_dir_not_sync,
            CODE_DOC_NOT_SYNC to R.string.sync_error_doc_not_sync,
            CODE_LOCAL_PAGE_NOT_EXISTS to R.string.sync_error_local_page_not_exists,
            CODE_FILE_IO_ERROR to R.string.sync_error_file_io_error,
            CODE_DOC_THUMB_IMAGE_ERROR to R.string.sync_error_doc_thumb_image_error,
            CODE_PROCESS_UPLOAD_TEMP_ERROR to R.string.sync_error_process_upload_temp_err,
            CODE_DOC_DOWNLOAD_ERROR to R.string.sync_error_doc_download_error,
            CODE_DOC_DELETED_IN_SERVER to R.string.sync_error_doc_deleted_in_server
        )

    /**
     * Resolves a code to its string resource, e.g. 11021 gives sync_error_network_error and 0
     * gives sync_error_no_error; a code missing from the map, such as CODE_API_ERROR 11034 or a
     * raw server code like 10511, gets sync_error_common_fail.
     */
    fun getMessageResId(code: Int): Int {
        // The fallback fires only for a missing key, since every value in the map is a non-null
        // resource id.
        return messageResIdMap[code]
            ?: R.string.sync_error_common_fail
    }
}
