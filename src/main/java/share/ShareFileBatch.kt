/*
 * Plain ShareMedia wrapper for several files, so equality is by identity.
 */
package share

import java.io.File

class ShareFileBatch(val files: List<File>) : ShareMedia
