package com.lornera.app.network.interceptor

/**
 * What EncryptionInterceptor does for a method marked CryptoMode.
 */
enum class Type {
    /** The request goes out plain (with the reply key); only the reply's data is decrypted. */
    ONLY_DE
}
