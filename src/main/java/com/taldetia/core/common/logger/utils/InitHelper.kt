/*
 * The lazy delegate runs the library setup at most once, on first access.
 */
package com.taldetia.core.common.logger.utils

import z5.f_2

object InitHelper {
    val mInitialized by lazy {
        f_2.B()
        true
    }
    fun ensureInitialized() = mInitialized
}
