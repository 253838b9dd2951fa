/*
 * Errors from MMKVDelegate; EncodeException signals an MMKV write returning false.
 */
package com.lornera.common.delegate.mmkv

sealed class MMKVDelegateException(msg: String): Exception(msg) {

    class EncodeException: MMKVDelegateException(msg = "MMKV encode return false.")
}
