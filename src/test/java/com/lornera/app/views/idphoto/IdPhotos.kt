/*
 * Builds the ID photo editor the way the camera's entry opens it, so tests can share it. A grey
 * picture is saved as a JPEG in the app's files. Its path goes into the editor's result contract
 * intent with a one-inch default size and a folder id of -5000. The activity is then set up, made
 * visible and idled until its detect-loading view is off.
 */
package com.lornera.app.views.idphoto

import android.graphics.Bitmap
import android.graphics.Color
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.idphoto.bean.IdPhotoSize
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean
import com.lornera.app.views.idphoto.bean.SizeType
import com.lornera.app.views.idphoto.contract.EditIdPhotoActivityResultContract
import com.lornera.app.views.idphoto.contract.EditIdPhotoActivityResultContract.Companion.Entry
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File
import robolectric.idleUntil

/** Test host of the ID photo jobs. */
internal object IdPhotos {
    /** The ID photo editor opened from the camera's entry on a grey shot at one inch, its photo made. */
    fun editor(): EditIdPhotoActivity {
        val app = RuntimeEnvironment.getApplication()
        val shot = File(app.filesDir, "shot.jpg")
        shot.outputStream().use { CaptureHost.picture(Color.GRAY).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val param = EditIdPhotoActivityResultContract.Companion.Param(Entry.CAMERA_CREATE, shot.path,
            defSizeBean = IdPhotoSizeDefaultBean(IdPhotoSize.one_inch, false, SizeType.inch), dirId = -5000L)
        // visible() after setup() makes the activity's window visible, so its views are laid out
        // before the wait below.
        val edit = Robolectric.buildActivity(EditIdPhotoActivity::class.java,
            EditIdPhotoActivityResultContract(EditIdPhotoActivity::class.java).createIntent(app, param)).setup().visible().get()
        // Only an explicit false ends the wait, so a null value (before the view model posts
        // anything) keeps it waiting, just like true.
        idleUntil("photo made") { edit.mUIVm.showDetectLoadView.value == false }
        return edit
    }
}
