/*
 * Deletes recovery data stored under the recoverCameraDataTemp key.
 */
package com.lornera.app.views.home

import com.lornera.app.global.RecoverDataUtils

class RecoverCameraTempCleanup {

    fun run() {
        RecoverDataUtils.instance.removeAll("recoverCameraDataTemp")
    }
}
