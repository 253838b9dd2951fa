package adapter

import com.blankj.utilcode.util.GsonUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Modifier
import java.lang.reflect.Type

/**
 * The app's default adapters for its own Kotlin classes (beans, entities), which Moshi alone
 * refuses to read or write by reflection: each value is read and written whole by Gson, so a field
 * missing from the JSON keeps the value the class gives it when it has a no-argument constructor.
 * Platform types, enums, interfaces and annotated types are left to Moshi's other adapters.
 */
class DefaultAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        val rawType = Types.getRawType(type)
        if (rawType.isInterface || rawType.isEnum || rawType.isArray || rawType.isPrimitive) return null
        if (Modifier.isAbstract(rawType.modifiers)) return null
        if (!rawType.isAnnotationPresent(Metadata::class.java)) return null
        val name = rawType.name
        if (name.startsWith("kotlin.") || name.startsWith("java.") || name.startsWith("android.")) return null
        return GsonValueAdapter(type).nullSafe()
    }

    private class GsonValueAdapter(private val type: Type) : JsonAdapter<Any>() {

        override fun fromJson(reader: JsonReader): Any? {
            val json = reader.nextSource().use { it.readUtf8() }
            return GsonUtils.getGson().fromJson<Any>(json, type)
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            val json = GsonUtils.getGson().toJson(value, type)
            writer.valueSink().use { it.writeUtf8(json) }
        }
    }
}
