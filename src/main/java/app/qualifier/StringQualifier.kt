/*
 * Qualifier backed by a plain string, with data class equality on value.
 */
package app.qualifier

data class StringQualifier(override val value: String) : Qualifier {

    override fun toString(): String {
        return value
    }
}
