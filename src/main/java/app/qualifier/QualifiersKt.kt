/*
 * Factory functions for qualifiers. anyType, objectType and rootType all wrap the reified class in
 * a TypeQualifier. The rest build a StringQualifier from a name, or from an enum constant's
 * lowercased toString, so RED becomes "red".
 */
package app.qualifier

inline fun <reified T: Any> anyType(): TypeQualifier = TypeQualifier(T::class)

inline fun <reified T: Any> objectType(): TypeQualifier = TypeQualifier(T::class)

inline fun <reified T: Any> rootType(): TypeQualifier = TypeQualifier(T::class)

fun <E: Enum<E>> E.enumQualifier(): Qualifier = StringQualifier(this.toString().lowercase())

fun named(name: String): StringQualifier = StringQualifier(name)

fun stringQualifier(name: String): StringQualifier = StringQualifier(name)

fun byName(name: String): StringQualifier = StringQualifier(name)

fun <E: Enum<E>> enumQualifierOf(enum: E) = enum.enumQualifier()

fun <E: Enum<E>> enumQualifierAlias(enum: E) = enum.enumQualifier()
