/*
 * Receives an untyped result, progress as current of total, and errors with their position.
 */
package com.lornera.rsalgorithm.interfaces

interface GardanexApiCallback {
    fun onResult(any: Any)
    fun onProgress(current: Int, total: Int): Boolean?
    fun onError(current: Int, msg: String)
}
