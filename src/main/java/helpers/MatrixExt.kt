package helpers

import android.graphics.Matrix
import app.assembleimages.utils.EPSILON
import app.assembleimages.utils.angleDistance
import app.assembleimages.utils.angle

/** Whether the matrix turns the image by more than a rounding error. */
fun Matrix.hasRotation(): Boolean = angle().angleDistance(0f) > EPSILON
