package wxconfig

/** The WeChat pay or sign result code (-2 cancelled, 0 paid, 1 signed, other codes failed). */
interface PayResultCallback {
    fun onResult(resultCode: Int)
}
