package app.koin.manager

import kotlin.uuid.Uuid

/**
 * Returns a random UUID in the 36-character hyphenated hex form.
 */
fun KoinContext.randomUuid(): String = Uuid.random().toString()
