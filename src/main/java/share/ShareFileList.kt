/*
 * Plain ShareMedia wrapper for a file list, so equality is by identity.
 */
package share

import java.io.File

class ShareFileList(val files: List<File>) : ShareMedia
