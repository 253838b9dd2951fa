package app.http.converter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The reply types that the converters read for the call adapters.
 */
object ResultBodyConverter {

    /**
     * A parameterized type made at run time, e.g. Pair<A, B> of the success and error bodies that
     * JsonConverterFactory reads for HttpArrowCallAdapterFactory.
     */
    class PairResultType(
        private val ownerType: Type?,
        private val rawType: Type,
        private vararg val typeArguments: Type
    ) : ParameterizedType {
        override fun getActualTypeArguments(): Array<Type> = arrayOf(*typeArguments)
        override fun getRawType(): Type = rawType
        override fun getOwnerType(): Type? = ownerType

        override fun equals(other: Any?): Boolean = other is ParameterizedType &&
            rawType == other.rawType && ownerType == other.ownerType &&
            typeArguments.contentEquals(other.actualTypeArguments)

        override fun hashCode(): Int = typeArguments.contentHashCode() xor rawType.hashCode()

        override fun toString(): String = typeArguments.joinToString(", ", "${rawType.typeName}<", ">") { it.typeName }
    }
}
