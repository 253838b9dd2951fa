package app.common

data class ErrorInfo(
    val code: Int,
    val msg: String
) {
    val message: String get() = msg

    val detail: String get() = msg

    val errorCode: Int get() = code

    /**
     * Code 0 alone means success, so NONE reports isSuccess true.
     */
    val isSuccess: Boolean = code == 0

    val success: Boolean get() = isSuccess

    override fun toString(): String = "ErrorInfo(code=$code, message=$message)"

    // 无错误常量
    companion object {
        @JvmField
        val NONE = ErrorInfo(0, "")

        @JvmField
        val EMPTY = NONE

        /** The default result: no error, like NONE (UpdateErrors.DEFAULT, when an update has nothing to download). */
        @JvmField
        val DEFAULT = NONE
    }
}
