package app.network.interceptor

import com.lornera.app.network.interceptor.Type

/**
 * Marks an API method whose reply the server encrypts; EncryptionInterceptor sends the reply key
 * and decrypts the reply as [type] says.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class CryptoMode(val type: Type)
