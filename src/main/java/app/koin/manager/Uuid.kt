/*
 * Returns a new random UUID string from Kotlin's experimental Uuid API.
 */
package app.koin.manager

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
fun KoinContext.randomUuid(): String = Uuid.random().toString()
