/*
 * Converts an AssembleImagesException into an AssembleErrorCodes integer, logging it under a fixed
 * tag first; the mapper has no fields, so calls are independent.
 */
package app.assembleimages.code

import android.util.Log
import com.lornera.app.assembleimages.error.AssembleImagesException
import com.lornera.app.assembleimages.error.ImageInfoMismatchException
import com.lornera.app.assembleimages.error.ReadImageException
import com.lornera.app.assembleimages.error.UninitializedStateException

class AssembleErrorMapper {
    companion object {
        /**
         * Tag for every log line from this mapper; as a companion constant it is readable without
         * an instance.
         */
        const val TAG = "AssembleImages"
    }

    /**
     * Logs before mapping. Any AssembleImagesException subtype not listed below falls back to
     * ERROR_ASSEMBLE, so this never returns ERROR_GENERAL or SUCCESS.
     */
    fun toErrorCode(t: AssembleImagesException): Int {
        // Only toString() is logged, so no stack trace is written.
        Log.e(TAG, t.toString())
        // The first matching is-check wins, so branch order matters if one listed type extends
        // another.
        return when (t) {
            is ReadImageException -> {
                AssembleErrorCodes.ERROR_READ_IMAGE
            }
            is ImageInfoMismatchException -> {
                AssembleErrorCodes.ERROR_IMAGE_INFO_MISMATCH
            }
            is UninitializedStateException -> {
                AssembleErrorCodes.ERROR_UNINITIALIZED_STATE
            }
            else -> {
                AssembleErrorCodes.ERROR_ASSEMBLE
            }
        }
    }
}
