/*
 * String ids for the five entry groups; each value equals its constant name.
 */
package com.lornera.app.views.home.child.toolbox

object EntryGroupId {
    const val WORK_SCAN = "WORK_SCAN"
    const val FORMAT_CONVERT = "FORMAT_CONVERT"
    const val EDUCATION_SCENE = "EDUCATION_SCENE"
    const val IMAGE_PROCESS = "IMAGE_PROCESS"
    const val PDF_TOOL = "PDF_TOOL"
}
