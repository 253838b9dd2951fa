/*
 * Block identifier wrapper whose generate() returns a new random-UUID string, compared by value.
 */
package app.scan.model

import java.util.UUID

data class BlockId(val value: String) {
    companion object {
        fun generate(): BlockId = BlockId(UUID.randomUUID().toString())
    }
}
