/*
 * Subclasses implement configure, receiving a ShareBean and an UploadCallback together.
 */
package app.config

import app.share.ShareBean
import app.upload.UploadCallback

abstract class ConfigListenerBase {
    abstract fun configure(config: ShareBean, listener: UploadCallback)
}
