/*
 * Pairs a checkSuccess flag with a DetectResult and a GenResult, all required.
 */
package com.lornera.app.views.idphoto.bean.net

data class MakePhotoResult(
    val checkSuccess: Boolean,
    val check: DetectResult,
    val make: GenResult
)
