package app.koin.manager

import kotlin.reflect.KClass

/**
 * 根据类类型生成一个 key
 */
fun KoinContext.keyForClass(kClass: KClass<*>): String = "KClass@${kClass.hashCode()}"
