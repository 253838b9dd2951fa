/*
 * Holds three mutable image variants (sd, hd and typeset), each as an optional URL, Base64 text or
 * path, plus an mtGenId.
 */
package com.lornera.app.views.idphoto.process

data class ImageInfo(
    var sdUrl: String? = null,
    var sdBase64: String? = null,
    var sdPath: String? = null,
    var hdUrl: String? = null,
    var hdBase64: String? = null,
    var hdPath: String? = null,
    var typesetUrl: String? = null,
    var typesetBase64: String? = null,
    var typesetPath: String? = null,
    var mtGenId: String? = null,
)
