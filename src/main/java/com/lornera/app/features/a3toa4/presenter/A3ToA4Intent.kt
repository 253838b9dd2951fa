/*
 * Defines the actions the A3ToA4 presenter accepts as UiIntent values: starting with cropped
 * pages, navigating or going back, renaming the document, entering or leaving full screen, and
 * starting or cancelling detection on chosen image ids.
 */
package com.lornera.app.features.a3toa4.presenter

import app.pages.Page
import app.scan.model.A3ImageId
import app.scan.model.CroppedPage
import com.lornera.common_module.mvi.UiIntent

sealed class A3ToA4Intent : UiIntent {
    data class Init(val pages: List<CroppedPage>) : A3ToA4Intent()
    data class Navigation(val destination: Page) : A3ToA4Intent()
    data object Back : A3ToA4Intent()
    data class UpdateDocName(val docName: String) : A3ToA4Intent()
    data object EnterFullScreen : A3ToA4Intent()
    data object ExitFullScreen : A3ToA4Intent()
    data object DeletedToEmpty : A3ToA4Intent()
    data object CancelDetect : A3ToA4Intent()
    data class DetectImages(val imageIds: List<A3ImageId>) : A3ToA4Intent()
}
