/*
 * Error codes for image assembly: zero means success, and the failure cases use the 17000 range.
 */
package app.assembleimages.code

object AssembleErrorCodes {
    const val SUCCESS = 0
    const val ERROR_READ_IMAGE = 17001
    const val ERROR_ASSEMBLE = 17002
    const val ERROR_GENERAL = 17000
    const val ERROR_IMAGE_INFO_MISMATCH = 17003
    const val ERROR_UNINITIALIZED_STATE = 17004
}
