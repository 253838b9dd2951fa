/*
 * Qualifier identified by a class. It takes the name from TypeNameCache once, at construction.
 * Equality, hashing and toString all use that name rather than the KClass, so two instances with
 * the same name are equal.
 */
package app.qualifier

import app.koin.ext.TypeNameCache
import kotlin.reflect.KClass

class TypeQualifier(
    val type: KClass<*>
) : Qualifier {
    private val typeName = TypeNameCache.getTypeName(type)
    override val value: String
        get() = typeName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TypeQualifier

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
