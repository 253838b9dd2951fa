/*
 * Applies the resolution entry whose definition equals the selected string. It sizes the preview
 * view from that entry's scales, then passes width, height, scales and view size to the camera
 * fragment.
 */
package com.lornera.app.views.camera

class ResolutionSelectedAction(private val activity: OcrCameraActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        val size = activity.resolutions.size
        for (i in 0 until size) {
            if (it == activity.resolutions[i].definition) {
                val viewSize =
                    activity.viewReSize(activity.resolutions[i].gethScale(), activity.resolutions[i].getwScale())
                activity.cameraFragment.resetResolution(
                    activity.resolutions[i].w,
                    activity.resolutions[i].h,
                    activity.resolutions[i].getwScale(),
                    activity.resolutions[i].gethScale(),
                    viewSize.width,
                    viewSize.height
                )
                // Only the first matching entry is applied; with no match nothing changes.
                break
            }
        }
    }
}
