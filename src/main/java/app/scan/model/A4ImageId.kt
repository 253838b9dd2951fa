/*
 * Distinct identifier type, so it cannot be mixed with A3ImageId; generate() wraps a random UUID.
 */
package app.scan.model

import java.util.UUID

data class A4ImageId(val value: String) {
    companion object {
        fun generate(): A4ImageId = A4ImageId(UUID.randomUUID().toString())
    }
}
