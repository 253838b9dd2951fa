package com.lornera.app.views.idphoto

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import backend.BackendRule
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.vip.VipManager
import com.lornera.app.views.idphoto.bean.IdPhotoSize
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.views.recognition.Scans.signedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import robolectric.idleUntil

/**
 * An ID photo's export from the ID photo screen: a user who is not VIP has no exports and meets the VIP
 * page; a VIP's export is made without the watermark through the backend, in the pixels of the chosen size, and kept.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdPhotoExportTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private val album = mutableListOf<ContentValues>()

    @Test fun aNonVipMeetsTheVipPageAndAVipsPhotoIsExported() {
        val app = RuntimeEnvironment.getApplication()
        // a phone's first external storage directory (Environment.isExternalStorageManager() reads it), all-files access
        ShadowEnvironment.addExternalDir(File(app.filesDir, "storage").path)
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // a network that reaches the internet (the export checks it)
        val net = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(net).setNetworkCapabilities(net.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // the album: a media store that takes a picture's file path from an app with all-files access
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, 1).also { album += values!! }
            override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
            override fun getType(uri: Uri): String? = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        val phone = "13800002700"
        signedIn(backend.server, phone)
        val edit = IdPhotos.editor()

        edit.vb.btnComplete.performClick()
        var next: Intent? = null
        idleUntil("VIP page") { next = shadowOf(edit).nextStartedActivity ?: next; next?.component?.className == PayH5DialogActivity::class.java.name }
        assertEquals(PayH5DialogActivity::class.java.name, next?.component?.className)
        assertFalse(edit.mProcessVm.isExported())

        runBlocking(Dispatchers.IO) {
            backend.server.state().setRole(phone, 1, "2099-12-31 23:59:59")
            assertTrue(UserRepo.refreshUserInfo(true).isSuccess)
        }
        edit.vb.btnComplete.performClick()
        idleUntil("exported") { edit.mProcessVm.isExported() && !edit.isLoading }
        assertTrue(edit.mProcessVm.isExported())
        assertEquals(2, album.size) // the HD photo and the typeset sheet
        // the photo has the pixels of the chosen size (one inch, 25 x 35 mm at 300 dpi), cut from the 600 x 800 shot
        val photo = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            .also { BitmapFactory.decodeFile(album[0].getAsString(MediaStore.MediaColumns.DATA), it) }
        assertEquals(IdPhotoSize.one_inch.pxDesc, photo.outWidth to photo.outHeight)
        assertEquals(1, runBlocking(Dispatchers.IO) { DBDocRepo.listSharedDocs(VipManager.getLocalUserId()) }.size)
    }
}
