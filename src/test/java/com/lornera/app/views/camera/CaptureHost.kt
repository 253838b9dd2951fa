package com.lornera.app.views.camera

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.hardware.Camera
import androidx.test.core.app.ApplicationProvider
import com.lornera.app.global.AppStatus
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import robolectric.idleUntil

/** Test host for the capture jobs: what a phone gives the app before its camera screen opens. */
object CaptureHost {
    fun prepare() {
        // Robolectric's native graphics look their NIO classes up on first use: here, not on a Glide thread that may be interrupted meanwhile.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.IntBuffer.allocate(1))
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // the back camera, as the host's camera shadow gives it: the camera screen sets its mode up once it has one
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        idleUntil("database") { AppStatus.stateFlow.value != null }
    }
}
