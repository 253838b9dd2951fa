/*
 * Drives the mine tab on a bare FragmentActivity under Robolectric, following each entry to the
 * screen it starts and checking what that screen shows or does against the class rule's backend.
 * openMineTab prepares work and database, signs a phone in when one is given, then attaches a
 * fresh MyDelegate and stores it and its host in the lateinit fields. A test must do that, or
 * repeat its steps as the storage test does, before it touches host or mine. open turns a tap into
 * a running screen: it waits for the started intent, checks its target and builds that activity
 * from the very intent, so the screen gets the extras the entry put in it.
 */
package com.lornera.app.views.home.child

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.common.base.viewModel.AppScopeViewModelProvider
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.type.CropButtonState
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import org.robolectric.RuntimeEnvironment
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import backend.signIn
import com.blankj.utilcode.util.AppUtils
import com.lornera.app.R
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.feedback.FeedbackActivity
import com.lornera.app.views.message.MessageListActivity
import com.lornera.app.views.my.AboutActivity
import com.lornera.app.views.my.AppSettingActivity
import com.lornera.app.views.my.StorageManageActivity
import com.lornera.app.views.web.WebViewActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import robolectric.idleUntil
import robolectric.syncWorkAndDatabase
import robolectric.tap

/** The "mine" tab's own pages, each opened from its entry: feedback, messages, about, settings and storage (its document and temporary caches cleaned). */
@RunWith(RobolectricTestRunner::class)
class MineTabScreensTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /**
     * Both fields are set only by openMineTab or by the storage test's own onHost call; reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var host: FragmentActivity
    private lateinit var mine: MyDelegate

    /**
     * A null phone leaves the user signed out. Any other phone must sign in with Success, or the
     * test fails before the tab exists. The sign-in runs before the tab is attached, so the tab is
     * created for a signed-in user.
     */
    private fun openMineTab(phone: String?) {
        syncWorkAndDatabase()
        if (phone != null) runBlocking {
            assertEquals(LoginService.LoginOutcome.Success, backend.server.signIn(phone))
        }
        onHost(MyDelegate()).also { (h, t) -> host = h; mine = t }
    }

    /**
     * Runs a suspending block on the IO dispatcher while blocking the test thread, and returns the
     * block's value; database and sign-in calls go through it.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * The wait only peeks, so the started intent stays queued; nextStartedActivity then takes it
     * off, so a later open from the same activity sees only newer starts. Comparing class names
     * makes a wrong entry fail here rather than at build time, and setup() takes the screen
     * through create, start and resume.
     */
    private fun <T : Activity> open(from: Activity, entry: View, screen: Class<T>): T {
        entry.tap()
        idleUntil("${screen.simpleName} started") { shadowOf(from).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component?.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * Signed out. The page finishing is taken as the sign that the send is over; single() fails on
     * zero or several feedback entries, and that one entry's string form must hold both the text
     * and the contact typed.
     */
    @Test fun feedbackReachesTheBackend() {
        openMineTab(null)
        val page = open(host, mine.requireView().findViewById(R.id.feedback), FeedbackActivity::class.java)
        page.findViewById<EditText>(R.id.feedback_content).setText("The export button does nothing on long documents")
        page.findViewById<EditText>(R.id.edit_contact).setText("reader@example.org")
        page.findViewById<View>(R.id.submit_feedback).performClick()
        idleUntil("sent") { page.isFinishing }
        val sent = backend.server.state().feedback().single()
        assertTrue(sent.toString().contains("The export button does nothing on long documents"))
        assertTrue(sent.toString().contains("reader@example.org"))
    }

    /**
     * The signed-in account starts with exactly one unread message, which shows the red point on
     * the tab.
     */
    @Test fun aMessageReadFromTheListClearsTheUnreadMark() {
        openMineTab("13800007890")
        assertEquals(1, runBlocking { MessageListActivity.getUnReadMsgCount() })
        val redPoint = mine.requireView().findViewById<View>(R.id.message_red_point)
        idleUntil("red point") { redPoint.visibility == View.VISIBLE }

        val list = open(host, mine.requireView().findViewById(R.id.message), MessageListActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rv_message)
        idleUntil("listed") { rv.childCount == 1 }
        // Opening the message's content starts the web page; the read mark is then checked on the
        // mine tab's red point and on the unread count, not on the list.
        open(list, rv.getChildAt(0).findViewById(R.id.cl_content), WebViewActivity::class.java)
        idleUntil("read") { redPoint.visibility != View.VISIBLE }
        assertEquals(0, runBlocking { MessageListActivity.getUnReadMsgCount() })
    }

    @Test fun aboutShowsTheVersionAndSettingsOpenTheStorageWhoseCachesClean() {
        // a user whose document is in the cloud: its page picture is document cache that a clean may remove
        syncWorkAndDatabase()
        // Taken before sign-in, so the wait below can watch the progress of the sync that the
        // sign-in starts.
        val sync = AppScopeViewModelProvider.getViewModel(GlobalSyncViewModel::class.java)
        // A 60 x 80 bitmap filled with one colour, saved as JPEG in the app's files directory,
        // serves as the page picture.
        val picture = File(RuntimeEnvironment.getApplication().filesDir, "page.jpg").absolutePath
        ImageUtils.save(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 40)) },
            picture, Bitmap.CompressFormat.JPEG)
        // Creates the document in the root directory found or created for user id 0 and saves its
        // one page; pageCount is set from the saved pages before the document is saved.
        val page = io {
            val d = OcrUtils.createDocument("Receipt", OcrDocType.rec, OcrSubType.unknown, DBDirRepo.findOrCreateRootDir(0L).id, 0)
            val (pages, details) = OcrUtils.saveAllPage(d.id, listOf(OcrSubType.unknown),
                listOf(CropBean(picture, null, null, CropButtonState.values()[0], 0, picture)))
            d.pageCount = pages.size
            // The three saves are joined with &&, so the first failed save skips the rest and
            // fails the test.
            assertTrue(DBDocRepo.save(d) && pages.all { DBPageRepo.savePage(it) } && DBDetailRepo.saveDetails(details))
            pages.single()
        }
        // The account's sync option is set before sign-in, so the sync started by the sign-in
        // uploads the page.
        backend.server.state().setSyncOption("13800007891", SyncOption.NET.value)
        io {
            assertEquals(LoginService.LoginOutcome.Success, backend.server.signIn("13800007891"))
            // getLoginResult must be non-null after a successful sign-in; the !! fails the test
            // otherwise.
            LoginService.bindLoginResult(LoginRepo.getLoginResult()!!)
        }
        // Both conditions are needed: no progress alone also holds before the sync has begun, so
        // the page's sync record must also read synchronized.
        idleUntil("uploaded", 90) { sync.uiStateFlow.value.progress == null && io { ScannerDatabaseHolder.getInstance().syncInfoDao().findByItemId(page.id) }?.isSynchronized == true }
        // Attached only after the upload, without openMineTab, which would run the database setup
        // and a sign-in again.
        onHost(MyDelegate()).also { (h, t) -> host = h; mine = t }

        val about = open(host, mine.requireView().findViewById(R.id.about), AboutActivity::class.java)
        assertEquals("v" + AppUtils.getAppVersionName(), about.findViewById<TextView>(R.id.txt_version_name).text.toString())

        val settings = open(host, mine.requireView().findViewById(R.id.setting), AppSettingActivity::class.java)
        val storage = open(settings, settings.findViewById(R.id.rl_app_setting_rom), StorageManageActivity::class.java)
        val clean = storage.findViewById<View>(R.id.btnCleanTempCache)
        // The clean button being enabled is taken as the sign that the sizes have been measured.
        idleUntil("measured") { clean.isEnabled }
        assertFalse(storage.findViewById<TextView>(R.id.tvAvailable).text.isNullOrEmpty())
        val image = File(page.imagePath)
        val docCache = storage.findViewById<TextView>(R.id.tvDocCacheSpace)
        // The document cache must equal the page image's size formatted to one decimal, so it
        // counts exactly that one file.
        assertEquals(ConvertUtils.byte2FitMemorySize(image.length(), 1), docCache.text.toString())
        // The documents' own files are still counted, so their space must not read as the
        // formatted zero.
        assertFalse(storage.findViewById<TextView>(R.id.tvDocFileSpace).text.toString() == ConvertUtils.byte2FitMemorySize(0, 1))
        storage.findViewById<View>(R.id.btnCleanDocCache).performClick()
        // Waits for the image file to be gone and the clean button to be enabled again before the
        // cache text is read.
        idleUntil("document cache cleaned") { !image.exists() && clean.isEnabled }
        assertEquals(ConvertUtils.byte2FitMemorySize(0, 1), docCache.text.toString())

        // A 4096-byte file in the storage screen's cache directory stands for temporary cache; the
        // temporary clean must delete it.
        val junk = File(storage.cacheDir, "junk.bin").apply { writeBytes(ByteArray(4096)) }
        clean.performClick()
        idleUntil("cleaned") { !junk.exists() && clean.isEnabled }
    }
}
