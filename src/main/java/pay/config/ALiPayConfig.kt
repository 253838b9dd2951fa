/*
 * Holds the Alipay sandbox flag, exposed only via isSandBoxEnvEnabled.
 */
package pay.config

data class ALiPayConfig(private val sandBoxEnv: Boolean) {
    fun isSandBoxEnvEnabled(): Boolean = sandBoxEnv
}
