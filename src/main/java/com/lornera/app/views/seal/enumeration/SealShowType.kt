/*
 * Int codes carried in Param.single; NONE is the default.
 */
package com.lornera.app.views.seal.enumeration

object SealShowType {
    val NONE: Int = 0
    val ONLY_SIGNATURE: Int = 1
    val OUT_CROSSPAGE_SEAL: Int = 2
}
