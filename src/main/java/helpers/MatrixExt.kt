package helpers

import android.graphics.Matrix
import app.valdator.utils.EPSILON
import app.valdator.utils.angleDistance
import app.valdator.utils.angle

/** Whether the matrix turns the image by more than a rounding error. */
fun Matrix.hasRotation(): Boolean = angle().angleDistance(0f) > EPSILON
