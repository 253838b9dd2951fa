/*
 * Constants for cloud sync: a tag string and a batch size of 50.
 */
package app.cloud.sync

object CloudConfig {
    const val tag = "Cloud240319"
    const val batchSize = 50
}
