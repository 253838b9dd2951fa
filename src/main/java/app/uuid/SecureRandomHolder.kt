/*
 * Keeps one SecureRandom instance for all callers, reachable as a field or a getter.
 */
package app.uuid

import java.security.SecureRandom

object SecureRandomHolder {

    @JvmField
    val random: SecureRandom = SecureRandom()

    fun getRandom(): SecureRandom = random

}
