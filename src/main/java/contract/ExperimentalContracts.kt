package contract

import app.annotation.AnnotationClassMarker
import app.annotation.MetaRetention

/**
 * This annotation marks the experimental contract declaration API.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@AnnotationClassMarker
@MetaRetention(AnnotationRetention.BINARY)
@RequiresOptIn(
    level = RequiresOptIn.Level.ERROR
)
/**
 * Level ERROR makes unopted use a compile error. BINARY keeps it in class files, hidden from
 * reflection.
 */
@SinceKotlin("1.3")
public annotation class ExperimentalContracts
