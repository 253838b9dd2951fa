/*
 * Turns a nonzero status code into a YSCoreCodeException, while zero returns normally; the lazy
 * variant builds its message only when throwing.
 */
package com.taldetia.core.yscore.utils

import com.taldetia.core.yscore.error.YSCoreCodeException

fun checkCode(code: Int) {
    if (code != 0) {
        throw YSCoreCodeException(code, null)
    }
}

fun checkCodeLazy(code: Int, lazyMethod: () -> String) {
    if (code != 0) {
        val message = lazyMethod.invoke()
        throw YSCoreCodeException(code, message)
    }
}
