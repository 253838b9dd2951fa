package share2

import java.io.File
import share.ShareMedia

/**
 * Not a data class, so two instances holding equal lists stay unequal.
 */
class ShareFileList(val files: List<File>) : ShareMedia
