package com.taldetia.core.share.exception

import share.ShareMedia

/**
 * requested ShareMedia type not support
 */
class MediaTypeNotSupportException(val mediaType: ShareMedia? = null,
                                   override val cause: Throwable? = null) :
    Exception("ShareMedia type $mediaType not support", cause)
