package share2

import java.io.File
import share.ShareMedia

/**
 * Same shape as ShareFileList; only the type tells receivers apart.
 */
class ShareFileBatch(val files: List<File>) : ShareMedia
