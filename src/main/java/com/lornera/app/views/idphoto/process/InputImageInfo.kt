/*
 * Pairs a required image path with a mutable URL and ids that stay null until set.
 */
package com.lornera.app.views.idphoto.process

data class InputImageInfo(
    val imagePath: String,
    var imageUrl: String? = null,
    var mtCheckId: String? = null,
    var mtGenId: String? = null
)
