@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.map

import kotlin.internal.InlineOnly

/**
 * 从只读 Map 中获取指定键的值。
 * 如果不存在指定的键，返回默认值。
 *
 * @param key 要查找的键
 * @param defaultValue 当键不存在时返回的默认值
 * @return 如果找到键，返回对应的值；如果不存在，则返回默认值
 */
@Suppress("UNCHECKED_CAST")
@SinceKotlin("1.2")
@InlineOnly
inline fun <K, V> Map<out K, V>.getOrDefault2(key: K, defaultValue: V): V =
    (this as Map<K, V>).getOrDefault(key, defaultValue)

/**
 * 从可变 Map 中移除指定的键值对，如果存在。
 *
 * 如果 Map 中存在指定的键和值，则移除该键值对，并返回 true；
 * 否则，不会执行移除操作，返回 false。
 *
 * @param key 要移除的键
 * @param value 要移除的值
 * @return 如果成功移除了指定的键值对，返回 true；否则返回 false
 */
@SinceKotlin("1.2")
@kotlin.internal.InlineOnly
inline fun <K, V> MutableMap<out K, V>.removeEntry(key: K, value: V): Boolean =
    (this as MutableMap<K, V>).remove(key, value)
