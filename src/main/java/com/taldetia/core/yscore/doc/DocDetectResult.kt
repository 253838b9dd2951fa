/*
 * Holds the boxes and lines produced by one document detection call.
 */
package com.taldetia.core.yscore.doc

import app.vision.DetectBox
import app.vision.DetectLine

data class DocDetectResult(val boxes: List<DetectBox>, val lines: List<DetectLine>)
