package app.assembleimages.code

import android.util.Log
import com.lornera.app.assembleimages.error.ValdaTorException
import com.lornera.app.assembleimages.error.ImageInfoMismatchException
import com.lornera.app.assembleimages.error.ReadImageException
import com.lornera.app.assembleimages.error.UninitializedStateException

class AssembleErrorMapper {
    companion object {
        const val TAG = "ValdaTor"
    }

    /**
     * Logs before mapping. Any ValdaTorException subtype not listed below falls back to
     * ERROR_ASSEMBLE, so this never returns ERROR_GENERAL or SUCCESS.
     */
    fun toErrorCode(t: ValdaTorException): Int {
        Log.e(TAG, t.toString())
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
