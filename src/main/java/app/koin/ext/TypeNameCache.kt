/*
 * Memoizes class names per KClass: getTypeName returns a stored name, and otherwise
 * resolveTypeName computes it with KoinPlatformTools.getClassName and records it for later calls.
 */
package app.koin.ext

import kotlin.reflect.KClass

object TypeNameCache {
    val typeNames: MutableMap<KClass<*>, String> =
        org.koin.mp.KoinPlatformTools.safeHashMap()

    fun getTypeName(kClass: KClass<*>): String {
        return typeNames[kClass] ?: resolveTypeName(kClass)
    }

    fun resolveTypeName(kClass: KClass<*>): String {
        return org.koin.mp.KoinPlatformTools.getClassName(kClass).also {
            typeNames[kClass] = it
        }
    }
}
