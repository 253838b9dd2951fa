/*
 * Stores and loads one nullable property value in MMKV under a fixed key, picking an encoding from
 * the runtime class given at construction. Enums are saved as their toString text. Data classes,
 * JsonModel types, lists and maps are saved as Moshi JSON strings. Strings, numbers, booleans and
 * byte arrays go through MMKV's typed calls. getValue and setValue test cls in the same order, so
 * a class is always read back through the branch that wrote it, and all instances share one Moshi
 * built with DefaultAdapterFactory.
 */
package com.lornera.common.delegate.mmkv

import app.ext.isDataClass
import app.model.JsonModel
import adapter.DefaultAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 复杂可空数据类型委托
 *
 * - 包括 list、map 等
 */
open class MMKVDelegateNullable<T>(val mmkv: MMKV, private val cls: Class<T>, private val key: String) : ReadWriteProperty<Any?, T?> {
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        // Enums are matched by toString text, the same text setValue writes; a missing key, or a
        // stored name with no matching constant, returns null.
        return if (cls.isEnum) {
            val ordinalName = mmkv.decodeString(key)
            cls.enumConstants?.firstOrNull { it.toString() == ordinalName }
        } else when {
            cls.isDataClass() || JsonModel::class.java.isAssignableFrom(cls) -> {
                // Any read or JSON parse failure is swallowed here and read as null, so stored
                // JSON that no longer fits the class behaves like an absent value.
                runCatching {
                    val json = mmkv.decodeString(key)
                    json?.let { moshi.adapter(cls).fromJson(it) }
                }.getOrNull()
            }

            cls.isAssignableFrom(String::class.java) -> mmkv.decodeString(key)

            // The Int, Boolean, Float, Long and Double branches return MMKV's primitive result, so
            // they never yield null, even for a key that was never written.
            cls.isAssignableFrom(Int::class.java) -> mmkv.decodeInt(key)

            cls.isAssignableFrom(Boolean::class.java) -> mmkv.decodeBool(key)

            cls.isAssignableFrom(Float::class.java) -> mmkv.decodeFloat(key)

            cls.isAssignableFrom(Long::class.java) -> mmkv.decodeLong(key)

            cls.isAssignableFrom(Double::class.java) -> mmkv.decodeDouble(key)

            cls.isAssignableFrom(ByteArray::class.java) -> mmkv.decodeBytes(key)

            List::class.java.isAssignableFrom(cls) -> {
                // Elements are read through an adapter for Any, so the declared element type of
                // the list is not restored; each item comes back as whatever that adapter produces
                // for its JSON value.
                val type = Types.newParameterizedType(List::class.java, Any::class.java)
                val adapter = moshi.adapter<Any>(type)
                val json = mmkv.decodeString(key)
                json?.let { adapter.fromJson(it) }
            }

            Map::class.java.isAssignableFrom(cls) -> {
                val type = Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)
                val adapter = moshi.adapter<Any>(type)
                val json = mmkv.decodeString(key)
                json?.let { adapter.fromJson(it) }
            }

            else -> throw IllegalArgumentException("Unsupported type.")
        } as T?
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        when {
            cls.isEnum -> mmkv.encode(key, value?.toString())

            cls.isDataClass() || JsonModel::class.java.isAssignableFrom(cls) -> {
                val json = moshi.adapter(cls).toJson(value)
                mmkv.encode(key, json)
            }

            cls.isAssignableFrom(String::class.java) -> mmkv.encode(key, value as? String)

            // For the primitive branches a null value skips the write entirely; the branch then
            // yields null, which the check after the when turns into EncodeException.
            cls.isAssignableFrom(Int::class.java) -> {
                (value as? Int)?.let { mmkv.encode(key, it) }
            }

            cls.isAssignableFrom(Boolean::class.java) -> {
                (value as? Boolean)?.let { mmkv.encode(key, it) }
            }

            cls.isAssignableFrom(Float::class.java) -> {
                (value as? Float)?.let { mmkv.encode(key, it) }
            }

            cls.isAssignableFrom(Long::class.java) -> {
                (value as? Long)?.let { mmkv.encode(key, it) }
            }

            cls.isAssignableFrom(Double::class.java) -> {
                (value as? Double)?.let { mmkv.encode(key, it) }
            }

            cls.isAssignableFrom(ByteArray::class.java) -> mmkv.encode(key, value as? ByteArray)

            List::class.java.isAssignableFrom(cls) -> {
                val type = Types.newParameterizedType(List::class.java, Any::class.java)
                val adapter = moshi.adapter<Any>(type)
                val json = adapter.toJson(value)
                mmkv.encode(key, json)
            }

            Map::class.java.isAssignableFrom(cls) -> {
                val type = Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)
                val adapter = moshi.adapter<Any>(type)
                val json = adapter.toJson(value)
                mmkv.encode(key, json)
            }

            else -> throw IllegalArgumentException("Unsupported type.")
        }.let {
            // Every branch yields MMKV's encode result; false, or null from a skipped primitive
            // write, is reported as EncodeException instead of being ignored.
            if (it != true) throw MMKVDelegateException.EncodeException()
        }
    }

    companion object {
        /**
         * Shared by every delegate instance and by both the read and write paths, so adapters
         * added through DefaultAdapterFactory apply to all JSON stored here.
         */
        val moshi: Moshi = Moshi.Builder().add(DefaultAdapterFactory()).build()
    }
}
