package app.ext

/**
 * Java classes report false, since only Kotlin data classes carry this flag.
 */
fun <T : Any> Class<T>.isDataClass(): Boolean {
    return kotlin.isData
}
