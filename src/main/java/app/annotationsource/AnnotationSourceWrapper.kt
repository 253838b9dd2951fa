/*
 * Wraps a Java annotation as a Kotlin reflection SourceElement whose containing file is always
 * SourceFile.NO_SOURCE_FILE.
 */
package app.annotationsource

import java.lang.annotation.Annotation
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile

class AnnotationSourceWrapper(val annotation: Annotation) : SourceElement {
    override fun getContainingFile(): SourceFile = SourceFile.NO_SOURCE_FILE
}
