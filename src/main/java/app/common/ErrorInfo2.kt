package app.common

data class ErrorInfo2(
    val code: Int,
    val message: String
) {
    /**
     * Code 0 alone means success, so NONE reports isSuccess true.
     */
    val isSuccess: Boolean = code == 0

    override fun toString(): String = "ErrorInfo(code=$code, message=$message)"

    // 无错误常量
    companion object {
        @JvmField
        val NONE = ErrorInfo2(0, "")
    }
}
