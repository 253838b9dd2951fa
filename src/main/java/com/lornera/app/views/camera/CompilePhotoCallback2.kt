/*
 * Wraps callback in a lambda forwarding every invocation to it.
 */
package com.lornera.app.views.camera

internal fun compilePhotoCallback2(callback: () -> Unit): () -> Unit {
    return {
        callback()
    }
}
