/*
 * Sign event with an optional message; toString prints it as message=value.
 */
package app.event

data class SignLoginEvent(val message: String?) : SignEventBase() {
    override fun toString() =
        "SignLoginEvent(message=$message)"
}
