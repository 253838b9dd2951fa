package com.lornera.app.views.idphoto

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import backend.signIn
import com.lornera.app.R
import com.lornera.app.global.AppStatus
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.vip.VipManager
import com.lornera.app.views.idphoto.adapter.EditIdPhotoFuncAdapter
import com.lornera.app.views.idphoto.adapter.IdPhotoBgAdapter
import com.lornera.app.views.idphoto.bean.BgColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil
import robolectric.itemAt
import robolectric.tap

/**
 * A shot taken in the camera's ID photo mode: the photo is made through the backend (upload, face check, make), the
 * making screen ticking its steps off, its background turned red.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MakeIdPhotoTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /** Taps an item of a list as the list shows it. */
    private fun RecyclerView.clickAt(position: Int, part: (RecyclerView.ViewHolder) -> View) {
        idleUntil("list $position") { adapter != null && adapter!!.itemCount > position }
        part(itemAt(position)).tap()
    }

    @Test fun idPhotoIsMadeAndRecoloured() {
        val app = RuntimeEnvironment.getApplication()
        idleUntil("database") { AppStatus.stateFlow.value != null }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val phone = "13800003500"
        runBlocking(Dispatchers.IO) {
            backend.server.signIn(phone)
            backend.server.state().setRole(phone, 1, "2099-12-31 23:59:59")
            assertTrue(UserRepo.refreshUserInfo(true).isSuccess)
            VipManager.initData()
        }
        val edit = IdPhotos.editor()
        // the making screen ticks off its steps as the backend answers: face found, photo cut, photo rendered
        for (step in listOf(R.id.iv_rec, R.id.iv_crop, R.id.iv_render))
            assertEquals(R.drawable.ic_selector_all, edit.vb.loading.findViewById<ImageView>(step).drawable?.let { shadowOf(it).createdFromResId })
        edit.vb.rvFunc.clickAt(1) { (it as EditIdPhotoFuncAdapter.EditIDPhotoFuncHolder).clickArea }
        idleUntil("background colours") { edit.vb.bgSelector.visibility == View.VISIBLE }
        edit.vb.bgSelector.findViewById<RecyclerView>(R.id.rv_bg).clickAt(BgColor.red.ordinal) { (it as IdPhotoBgAdapter.IdPhotoBgVH).bg }
        shadowOf(Looper.getMainLooper()).idle()
        idleUntil("recoloured") { !edit.isLoading }
        edit.vb.bgSelector.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(BgColor.red, edit.mProcessVm.currentBgColor)
    }
}
