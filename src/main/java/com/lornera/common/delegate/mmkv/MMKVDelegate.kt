/*
 * A Kotlin property delegate that reads and writes one MMKV key, picking the encoding from the
 * class it was given. getValue and setValue test types in the same order: enums are stored by
 * their toString name, data classes and JsonModel types as Moshi JSON, then primitives and
 * ByteArray, and lastly List or Map as untyped JSON. Any other type throws
 * IllegalArgumentException. When the key is absent, a read gives defaultValue, and a write whose
 * encode returns false throws EncodeException.
 */
package com.lornera.common.delegate.mmkv

import adapter.DefaultAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.tencent.mmkv.MMKV
import app.ext.isDataClass
import kotlin.properties.ReadWriteProperty
import app.model.JsonModel
import kotlin.reflect.KProperty

open class MMKVDelegate<T> constructor(
    private val mmkv: MMKV,
    private val clazz: Class<T>,
    private val key: String,
    private val defaultValue: T
): ReadWriteProperty<Any?, T> {

    companion object {

        /**
         * One Moshi instance, built once with DefaultAdapterFactory added, is shared by every
         * delegate.
         */
        private val MOSHI: Moshi = Moshi.Builder()
            .add(DefaultAdapterFactory()).build()
    }

    @Suppress("UNCHECKED_CAST", "KotlinConstantConditions")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {

        // Each branch yields an untyped value and the whole result is cast unchecked to T, so a
        // clazz that does not match T fails only where the caller uses the value.
        return (if (clazz.isEnum) {

            val name = mmkv.decodeString(key, null)
            // Stored text is matched against each constant's toString: with constants A and B and
            // stored "B", B is returned. A missing key or a name that no longer matches gives
            // defaultValue.
            clazz.enumConstants?.firstOrNull { it.toString() == name } ?: defaultValue

        } else if (clazz.isDataClass() || JsonModel::class.java.isAssignableFrom(clazz)) {

            // Stored as JSON; unreadable or missing data falls back to the default
            kotlin.runCatching {
                mmkv.decodeString(key)?.let { MOSHI.adapter(clazz).fromJson(it) }
            }.getOrNull() ?: defaultValue

        } else run {

            when {
                // isAssignableFrom is true when clazz is the named type or a supertype of it, so
                // the order of checks decides the codec; clazz Any would land in this String
                // branch.
                clazz.isAssignableFrom(String::class.java) -> {

                    // The default must be non-null here, since casting null to String throws.
                    mmkv.decodeString(key, defaultValue as String)
                }

                clazz.isAssignableFrom(Int::class.java) -> {

                    mmkv.decodeInt(key, defaultValue as Int)
                }

                clazz.isAssignableFrom(Boolean::class.java) -> {

                    mmkv.decodeBool(key, defaultValue as Boolean)
                }

                clazz.isAssignableFrom(Float::class.java) -> {

                    mmkv.decodeFloat(key, defaultValue as Float)
                }

                clazz.isAssignableFrom(Long::class.java) -> {

                    mmkv.decodeLong(key, defaultValue as Long)
                }

                clazz.isAssignableFrom(Double::class.java) -> {

                    mmkv.decodeDouble(key, defaultValue as Double)
                }

                clazz.isAssignableFrom(ByteArray::class.java) -> {

                    mmkv.decodeBytes(key, defaultValue as ByteArray)
                }

                // The check is reversed here, so clazz may be any List type; elements come back as
                // Moshi's generic values, with numbers as Double.
                List::class.java.isAssignableFrom(clazz) -> {

                    // return@run skips parsing when the key is absent, and a stored JSON null also
                    // falls back to defaultValue.
                    MOSHI.adapter<Any>(Types.newParameterizedType(List::class.java, Any::class.java))
                        .fromJson(mmkv.decodeString(key, null) ?: return@run defaultValue) ?: defaultValue
                }

                Map::class.java.isAssignableFrom(clazz) -> {

                    MOSHI.adapter<Any>(
                        Types.newParameterizedType(
                            Map::class.java,
                            Any::class.java,
                            Any::class.java
                        )
                    ).fromJson(mmkv.decodeString(key, null) ?: return@run defaultValue) ?: defaultValue
                }

                else -> {

                    throw IllegalArgumentException("Unsupported type.")
                }
            }
        }) as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {

        // The branch order matches getValue, so each value is read back through the same codec it
        // was written with.
        val result = if (clazz.isEnum) {

            // Stores the constant's toString text, which getValue matches on.
            mmkv.encode(key, value?.toString())

        } else if (clazz.isDataClass() || JsonModel::class.java.isAssignableFrom(clazz)) {

            // Serializes with the adapter for clazz itself, the same one getValue reads with.
            mmkv.encode(key, MOSHI.adapter(clazz).toJson(value))

        } else {

            when {
                clazz.isAssignableFrom(String::class.java) -> {

                    mmkv.encode(key, value as String)
                }

                clazz.isAssignableFrom(Int::class.java) -> {

                    mmkv.encode(key, value as Int)
                }

                clazz.isAssignableFrom(Boolean::class.java) -> {

                    mmkv.encode(key, value as Boolean)
                }

                clazz.isAssignableFrom(Float::class.java) -> {

                    mmkv.encode(key, value as Float)
                }

                clazz.isAssignableFrom(Long::class.java) -> {

                    mmkv.encode(key, value as Long)
                }

                clazz.isAssignableFrom(Double::class.java) -> {

                    mmkv.encode(key, value as Double)
                }

                clazz.isAssignableFrom(ByteArray::class.java) -> {

                    mmkv.encode(key, value as ByteArray)
                }

                List::class.java.isAssignableFrom(clazz) -> {

                    mmkv.encode(key, MOSHI.adapter<Any>(Types.newParameterizedType(List::class.java, Any::class.java)).toJson(value))
                }

                Map::class.java.isAssignableFrom(clazz) -> {

                    mmkv.encode(key, MOSHI.adapter<Any>(Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)).toJson(value))
                }

                else -> {

                    throw IllegalArgumentException("Unsupported type.")
                }
            }
        }

        // Every branch returns MMKV's Boolean result, and false is turned into an exception so a
        // failed write is never silent.
        if (!result) {

            throw MMKVDelegateException.EncodeException()
        }
    }
}
