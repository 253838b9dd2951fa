/*
 * Declares UuidGenerator as a subclass of b_2 with no members of its own.
 */
package app.uuid

import kotlin.uuid.b_2

class UuidGenerator : b_2()
