package com.lornera.app.views.pdf

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import backend.signIn
import com.lornera.app.R
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.global.AppStatus
import backend.BackendRule
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.vip.VipManager
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.app.views.dialog.bean.ShareHorType
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.document.document.data.WordFilter
import org.robolectric.Robolectric
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.dialog.bottomsheet.ExportToBottomSheetDialogFragment
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.CropButtonState
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import robolectric.idleUntil
import robolectric.itemAt
import robolectric.tap

/** What the export and PDF job tests share: the started app, a document of two pages, the export sheet's destinations. */
internal object ExportJobs {
    val app get() = RuntimeEnvironment.getApplication()

    /** A phone with shared storage, the app allowed to read, write and manage it. */
    fun sharedStorage() {
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    /** The app as a phone starts it (WorkManager by androidx.startup), once ScannerApp has opened the database. */
    fun startApp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        assertEquals(true, runBlocking { withTimeout(20_000) { AppStatus.stateFlow.first { it != null } } })
        // The VIP rules of the app's functions, as the splash loads them with no network
        VipManager.loadFunctionInfosFromConfig()
        // Robolectric's native graphics look up their JNI classes on first use; from a worker thread that lookup aborts
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.IntBuffer.allocate(4))
        val reader = ComponentName("com.example.reader", "com.example.reader.Open")
        shadowOf(app.packageManager).addActivityIfNotPresent(reader)
        shadowOf(app.packageManager).addIntentFilterForActivity(reader,
            IntentFilter(Intent.ACTION_SEND).apply {
            addAction(Intent.ACTION_SEND_MULTIPLE); addDataType("application/pdf"); addDataType("image/*")
        })
    }

    /** Signs [phone] in through the backend replacement, made VIP there by the test's own call when [vip]. */
    fun signIn(backend: BackendRule, phone: String, vip: Boolean) = runBlocking {
        assertEquals(LoginService.LoginOutcome.Success, backend.server.signIn(phone))
        if (vip) backend.server.state().setRole(phone, 1, "2099-12-31 00:00:00")
        assertTrue(UserRepo.getInfo().isSuccess)
        assertEquals(vip, VipManager.isVip())
    }

    fun picture(name: String, color: Int, w: Int = 600, h: Int = 800) = File(app.filesDir, name).also { file ->
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }.path

    /** A document of the user's root folder whose pages are these pictures, stored as the capture stores them. */
    fun document(name: String, vararg pictures: String): OcrDocument = runBlocking(Dispatchers.IO) {
        val doc = OcrUtils.createDocument(name, OcrDocType.rec, OcrSubType.unknown,
            DBDirRepo.findOrCreateRootDir(UserRepo.getUserInfo()?.localId ?: 0L).id, 0)
        val crops = pictures.map { CropBean(it, null, null, CropButtonState.all, 0, it) }
        val (pages, details) = OcrUtils.saveAllPage(doc.id, crops.map { OcrSubType.unknown }, crops)
        doc.pageCount = pages.size
        assertTrue(DBDocRepo.save(doc) && pages.all { DBPageRepo.savePage(it) } && DBDetailRepo.saveDetails(details))
        doc
    }

    /** The PDF preview as the document screen's share sheet opens it for [doc] (DocumentDetailsShareCallback). */
    fun pdfPreview(doc: OcrDocument): PdfVipWaterDisplayActivity {
        val pdf = AlertBeanManager.getBeansForShareType(ShareType.SCAN)[0]
        val purposes = runBlocking(Dispatchers.IO) { AlertBeanManager.getHorAlertBean(ShareHorType.LOCAL, false, true) }
        val data = ExportToPdfVipWater(ShareType.SCAN, arrayListOf(doc.id), arrayListOf(doc.name), arrayListOf(),
            false, true, WordFilter(), doc.pageCount, pdf.exportFormat, pdf.function, purposes)
        val intent = PdfVipWaterDisplayActivityResultContract().createIntent(app,
            PdfVipWaterDisplayActivityResultContract.Companion.Param(GsonUtils.toJson(data), false, false, false,
                false, false, LayoutStyle.NONE, 999, doc.id))
        val preview = Robolectric.buildActivity(PdfVipWaterDisplayActivity::class.java, intent).setup().get()
        idleUntil("the preview lists the pages") { preview.vb.ry.adapter?.itemCount == doc.pageCount }
        return preview
    }

    /** Taps [id] on the item at [position] of [recycler], scrolled to as a user does. */
    fun click(recycler: RecyclerView, position: Int, id: Int) {
        recycler.itemAt(position).itemView.findViewById<View>(id).tap()
    }

    /** Taps [type] on the export sheet that [screen] shows. */
    fun choose(screen: FragmentActivity, type: ExportToType) {
        val sheet = { screen.supportFragmentManager.fragments.filterIsInstance<ExportToBottomSheetDialogFragment>().lastOrNull() }
        idleUntil("the export sheet lists its destinations") {
            (sheet()?.view?.findViewById<RecyclerView>(R.id.ry)?.adapter?.itemCount ?: 0) > 0
        }
        click(sheet()!!.requireView().findViewById(R.id.ry), sheet()!!.exportToData.exportPurposeList.indexOfFirst { it.type == type }, R.id.body)
    }

    /** Taps [type] on the export sheet that [screen] shows (and [confirm]s the prompt it asks first) and returns the file the system chooser is handed. */
    fun sendTo(screen: FragmentActivity, type: ExportToType, confirm: Boolean = false): Uri {
        choose(screen, type)
        if (confirm) {
            fun sure(v: View): View? = if (v.id == R.id.sure && v.hasOnClickListeners()) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { sure(g.getChildAt(it)) } }
            var button: View? = null
            idleUntil("the prompt") { button = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::sure); button != null }
            button!!.tap()
        }
        var chooser: Intent? = null
        runCatching {
            idleUntil("") { chooser = chooser ?: shadowOf(screen).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }; chooser != null }
        }.onFailure { throw AssertionError("the file goes to the chooser; the screen says: " + ShadowToast.getLatestToast()
            ?.view?.findViewById<TextView>(R.id.tv_message)?.text) }
        return chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
    }
}
