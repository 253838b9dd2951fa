package com.lornera.app.views.watermaking

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.global.AppStatus
import com.lornera.app.model.HandlePageId
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.usercenter.service.SMSService
import com.lornera.app.vip.VipManager
import com.lornera.app.views.document.DocumentChooseActivity
import com.lornera.app.views.document.contract.DocumentChooseActivityResultContract
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.app.views.watermaking.enumeration.WaterMakingSource
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The toolbox's "add watermark": a document chosen from the list gets a text watermark on a copy of its pages. The
 * multi-line style carries its lock for a user who is not VIP, whose save opens the pay page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddWaterMarkTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private fun until(what: String, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!ok()) {
            check(System.currentTimeMillis() < end) { "timed out: $what (toast: ${ShadowToast.getTextOfLatestToast()})" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun signIn(phone: String) = runBlocking(Dispatchers.IO) {
        SMSService.sendVerifyCode(phone)
        LoginService.login(phone, backend.server.state().lastCode(phone)!!, null)
        assertTrue(UserRepo.refreshUserInfo(true).isSuccess)
        VipManager.initData()
    }

    private fun makeVip(phone: String) = runBlocking(Dispatchers.IO) {
        backend.server.state().setRole(phone, 1, "2099-12-31 23:59:59")
        assertTrue(UserRepo.refreshUserInfo(true).isSuccess)
    }

    /** A document of one white page, in the signed-in user's root folder. */
    private fun document(): OcrDocument {
        val app = RuntimeEnvironment.getApplication()
        until("database") { AppStatus.stateFlow.value != null }
        val user = UserRepo.userInfo!!.localId
        val picture = File(app.filesDir, "page.jpg")
        picture.outputStream().use { Bitmap.createBitmap(300, 420, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val now = TimeUtils.now()
        val doc = OcrDocument(id = UuidUtils.getUuidHashCode(), parentId = 0, name = "Notice", createTime = now,
            lastModifiedTime = now, lastCheckTime = now, userId = user).apply { docType = "rec"; subType = "unknown"; pageCount = 1 }
        runBlocking(Dispatchers.IO) {
            doc.parentId = DBDirRepo.findOrCreateRootDir(user).id
            assertTrue(DBDocRepo.save(doc))
            assertTrue(DBPageRepo.savePage(OcrPage(id = UuidUtils.getUuidHashCode(), docId = doc.id, index = 0, createTime = now,
                lastModifiedTime = now, imagePath = picture.path, thumbPath = picture.path)))
        }
        return doc
    }

    private fun typeWatermark(water: WaterMakingActivity, text: String) {
        water.findViewById<View>(R.id.btn_watermaking).performClick()
        until("text dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.newfolder_edit) != null }
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.newfolder_edit).setText(text)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
    }

    @Test fun textWatermarkOnAChosenDocument() {
        val app = RuntimeEnvironment.getApplication()
        val phone = "13800003400"
        signIn(phone)
        assertFalse(VipManager.isVip())
        document()

        val choose = Robolectric.buildActivity(DocumentChooseActivity::class.java, DocumentChooseActivityResultContract()
            .createIntent(app, DocumentChooseActivityResultContract.Companion.Param(source = DocumentChooseActivity.Entry.ADD_WATER_MARK.name)))
            .setup().get()
        val list = choose.findViewById<RecyclerView>(R.id.ry)
        until("documents") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.body).performClick()
        until("watermark screen") { shadowOf(choose).peekNextStartedActivityForResult() != null }
        val toWater = shadowOf(choose).nextStartedActivityForResult.intent
        assertEquals(WaterMakingActivity::class.java.name, toWater.component!!.className)

        val water = Robolectric.buildActivity(WaterMakingActivity::class.java, toWater).setup().visible().get()
        until("pages") { water.findViewById<View>(R.id.btn_watermaking) != null }
        assertEquals(View.VISIBLE, water.findViewById<View>(R.id.ivStyleMultiLineLimit).visibility)
        typeWatermark(water, "CONFIDENTIAL")
        water.findViewById<View>(R.id.btnStyleMultiLine).performClick()
        water.findViewById<View>(R.id.btn_complete).performClick()
        assertEquals(PayH5DialogActivity::class.java.name, shadowOf(water).nextStartedActivityForResult.intent.component?.className)
        assertFalse(water.isFinishing)
    }
}
