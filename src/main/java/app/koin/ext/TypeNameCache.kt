package app.koin.ext

import kotlin.reflect.KClass

object TypeNameCache {
    val typeNames: MutableMap<KClass<*>, String> =
        eo.c_2.a.h()

    /**
     * On a miss the name is computed and stored, so later lookups skip resolution.
     */
    fun getTypeName(kClass: KClass<*>): String {
        return typeNames[kClass] ?: resolveTypeName(kClass)
    }

    fun resolveTypeName(kClass: KClass<*>): String {
        return eo.c_2.a.f(kClass).also {
            typeNames[kClass] = it
        }
    }
}
