/*
 * Makes sure a directory exists, creating any missing parents, and throws IllegalStateException if
 * that fails.
 */
package fileutil

import java.io.File

internal fun File.ensureDir() {
    if (!(exists() || mkdirs())) {
        error("can not create dir for $this")
    }
}
