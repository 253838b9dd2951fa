/*
 * Typed string identifier whose generate() wraps a freshly created random UUID string.
 */
package app.scan.model

import java.util.UUID

data class A3ImageId(val value: String) {
    companion object {
        fun generate(): A3ImageId = A3ImageId(UUID.randomUUID().toString())
    }
}
