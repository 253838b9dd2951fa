package app.util

import android.widget.ImageView
import kotlin.math.max

/**
 * Holds the transform from the last fitToView call. Callers read these public fields afterwards.
 */
class VideoScaleHelper {
    var scaleX: Float = 1.0f
    var scaleY: Float = 1.0f
    /**
     * True when the width factor xScale was the one applied.
     */
    var fitToWidth: Boolean = false
    /**
     * This is the chosen uniform factor. For FIT_XY it is the larger of the two axis factors.
     */
    var scale: Float = 1.0f
    var translateX: Float = 0f
    var translateY: Float = 0f

    fun fitToView(
        canvasWidth: Float,
        canvasHeight: Float,
        videoWidth: Float,
        videoHeight: Float,
        scaleType: ImageView.ScaleType
    ) {
        // A zero size would divide by zero. Because reset runs after this check, the previous
        // transform is kept unchanged.
        if (canvasWidth == 0f || canvasHeight == 0f || videoWidth == 0f || videoHeight == 0f) {
            return
        }

        // Reset values
        reset()

        // This is negative when the video is larger than the canvas, so CENTER shifts the video up
        // or left.
        val centerXOffset = (canvasWidth - videoWidth) / 2f
        val centerYOffset = (canvasHeight - videoHeight) / 2f

        // Calculate aspect ratios
        val videoAspect = videoWidth / videoHeight
        val canvasAspect = canvasWidth / canvasHeight

        // Calculate scale factors
        val yScale = canvasHeight / videoHeight
        val xScale = canvasWidth / videoWidth

        // Apply different scaling based on scale type
        when (scaleType) {
            ImageView.ScaleType.CENTER -> {
                // Center the video without scaling
                translateX = centerXOffset
                translateY = centerYOffset
            }

            // With a 100x100 canvas and a 200x100 video, 2 > 1 gives scale = yScale = 1 and
            // translateX = (100 - 200) / 2 = -50.
            ImageView.ScaleType.CENTER_CROP -> {
                // Scale video to fill view, preserving aspect ratio (cropping may occur)
                if (videoAspect > canvasAspect) {
                    // Video is wider than canvas - fit to height and crop horizontally
                    scale = yScale
                    fitToWidth = false
                    scaleX = yScale
                    scaleY = yScale
                    translateX = (canvasWidth - (videoWidth * yScale)) / 2f
                } else {
                    // Video is taller than canvas - fit to width and crop vertically
                    scale = xScale
                    fitToWidth = true
                    scaleX = xScale
                    scaleY = xScale
                    translateY = (canvasHeight - (videoHeight * xScale)) / 2f
                }
            }

            // The test is strict, so a video that matches the canvas in one dimension takes the
            // scaling branch, possibly with a factor of 1.
            ImageView.ScaleType.CENTER_INSIDE -> {
                // Scale down to fit inside view if larger, or center if smaller
                if (videoWidth < canvasWidth && videoHeight < canvasHeight) {
                    // Video is smaller than canvas - center without scaling
                    translateX = centerXOffset
                    translateY = centerYOffset
                } else {
                    // Scale down to fit inside view, preserving aspect ratio
                    if (videoAspect > canvasAspect) {
                        // Video is wider - fit to width
                        scale = xScale
                        fitToWidth = true
                        scaleX = xScale
                        scaleY = xScale
                        translateY = (canvasHeight - (videoHeight * xScale)) / 2f
                    } else {
                        // Video is taller - fit to height
                        scale = yScale
                        fitToWidth = false
                        scaleX = yScale
                        scaleY = yScale
                        translateX = (canvasWidth - (videoWidth * yScale)) / 2f
                    }
                }
            }

            // With a 100x200 canvas and a 100x50 video, 2 > 0.5 gives xScale = 1 and translateY =
            // (200 - 50) / 2 = 75.
            ImageView.ScaleType.FIT_CENTER -> {
                // Scale to fit inside canvas, preserving aspect ratio (no cropping)
                if (videoAspect > canvasAspect) {
                    // Video wider than canvas - fit to width
                    scale = xScale
                    fitToWidth = true
                    scaleX = xScale
                    scaleY = xScale
                    translateY = (canvasHeight - (videoHeight * xScale)) / 2f
                } else {
                    // Video taller than canvas - fit to height
                    scale = yScale
                    fitToWidth = false
                    scaleX = yScale
                    scaleY = yScale
                    translateX = (canvasWidth - (videoWidth * yScale)) / 2f
                }
            }

            // Both translates stay 0 from reset, so the video is pinned at the origin.
            ImageView.ScaleType.FIT_START -> {
                // Align to top-left corner, fit inside view
                if (videoAspect > canvasAspect) {
                    // Video wider - fit to width (top aligned)
                    scale = xScale
                    fitToWidth = true
                    scaleX = xScale
                    scaleY = xScale
                    // No translate needed, already positioned at top-left
                } else {
                    // Video taller - fit to height (top aligned)
                    scale = yScale
                    fitToWidth = false
                    scaleX = yScale
                    scaleY = yScale
                    // No translate needed, already positioned at top-left
                }
            }

            // The translate moves the video's far edge onto the canvas edge. Only the axis with
            // slack is offset.
            ImageView.ScaleType.FIT_END -> {
                // Align to bottom-right corner, fit inside view
                if (videoAspect > canvasAspect) {
                    // Video wider - fit to width (bottom aligned)
                    scale = xScale
                    fitToWidth = true
                    scaleX = xScale
                    scaleY = xScale
                    translateY = canvasHeight - (videoHeight * xScale)
                } else {
                    // Video taller - fit to height (right aligned)
                    scale = yScale
                    fitToWidth = false
                    scaleX = yScale
                    scaleY = yScale
                    translateX = canvasWidth - (videoWidth * yScale)
                }
            }

            // With a 200x100 canvas and a 100x100 video, xScale = 2 and yScale = 1, giving scale 2
            // and fitToWidth true.
            ImageView.ScaleType.FIT_XY -> {
                // Stretch to fill, non-uniform scaling
                scale = max(xScale, yScale)
                fitToWidth = xScale > yScale
                scaleX = xScale
                scaleY = yScale
            }

            else -> {
                // Fit to width without translation for any other scale type
                scale = xScale
                // MATRIX and any other remaining ScaleType end up here. If the video is relatively
                // taller, it can overflow the canvas height.
                fitToWidth = true
                scaleX = xScale
                scaleY = xScale
            }
        }
    }

    /**
     * fitToView also calls this first, so each branch sets only the values that differ from the
     * identity transform.
     */
    fun reset() {
        scaleX = 1.0f
        scaleY = 1.0f
        scale = 1.0f
        translateX = 0f
        translateY = 0f
        fitToWidth = false
    }
}
