/*
 * Walks one reader through its whole life against the BackendRule server. A user is signed in by
 * SMS code, the account screen opens the reader list, and the add row leads to the scanner, whose
 * scanned JSON opens the binding screen. Binding is checked by reopening the list. The first row
 * is then renamed through a dialog and unbound through a confirm dialog, each step waiting for the
 * list's isLoading to clear. The readers helper is called twice, so the list is rebuilt after
 * binding.
 */
package com.lornera.app.views.gardanex_note

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.global.AppStatus
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.usercenter.service.SMSService
import com.lornera.app.views.my.AccountActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil
import robolectric.tap
import java.time.Duration

/**
 * The e-paper reader: from the account's reader entry, its list's add entry scans the reader's code and binds it; the
 * list renames it and unbinds it, each answer ending the list's loading.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderBindingTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private fun readers(account: AccountActivity): GardanexNoteListActivity {
        account.findViewById<View>(R.id.btn_binding_ebook).performClick()
        val intent = shadowOf(account).nextStartedActivity
        // The button's target is asserted before the screen is built, so a wrong route fails here
        // rather than later.
        assertEquals(GardanexNoteListActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(GardanexNoteListActivity::class.java, intent).setup().get()
    }

    private fun rows(list: GardanexNoteListActivity) = list.findViewById<RecyclerView>(R.id.recycler)

    @Test fun aScannedReaderIsBoundAndListed() {
        // The wait ends once AppStatus.stateFlow holds a value, which the label ties to the
        // database being ready.
        idleUntil("database") { AppStatus.stateFlow.value != null }
        runBlocking(Dispatchers.IO) {
            SMSService.sendVerifyCode("13800003335")
            // The verification code is read from the backend's own state for that phone, so no SMS
            // has to be received.
            LoginService.login("13800003335", backend.server.state().lastCode("13800003335")!!, null)
            UserRepo.refreshUserInfo(true)
        }
        // the binding screen's single-click guard lets a click through a second after the phone's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        val list = readers(account)
        // With nothing bound yet, the list holds only its add row.
        idleUntil("the add entry") { rows(list).childCount == 1 }
        rows(list).getChildAt(0).findViewById<View>(R.id.body).performClick()

        val scanner = Scanner.open(list, "GARDANEX_NOTE")
        // The scanned text is the reader's JSON, carrying its device id, model and encrypted id.
        Scanner.scan(scanner, """{"deviceId":"GX-0042","deviceModel":"N10","encryptedDeviceId":"e0042"}""")

        idleUntil("binding screen") { shadowOf(scanner).peekNextStartedActivity() != null }
        val binding = Robolectric.buildActivity(BindingGardanexNoteManagerActivity::class.java, shadowOf(scanner).nextStartedActivity).setup().get()
        binding.findViewById<View>(R.id.layout_traceless).tap()
        binding.findViewById<View>(R.id.btn_complete).tap()
        // isFinishing marks the binding screen closing once the bind has been answered.
        idleUntil("bound") { binding.isFinishing }

        val again = readers(account)
        // Two rows now: the bound reader at position 0 and the add row after it.
        idleUntil("listed") { rows(again).childCount == 2 }
        assertEquals("GX-0042", rows(again).getChildAt(0).findViewById<TextView>(R.id.tv_id).text.toString())

        rows(again).getChildAt(0).findViewById<View>(R.id.layout_name).performClick()
        // The wait is for the sure button to get its listener, not just for the dialog to exist,
        // so the click is handled.
        idleUntil("name dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.sure)?.hasOnClickListeners() == true }
        val naming = ShadowDialog.getLatestDialog()
        naming.findViewById<EditText>(R.id.newfolder_edit).setText("Desk reader")
        naming.findViewById<View>(R.id.sure).performClick()
        // isLoading must be false as well as the new name shown, so the rename's answer has ended
        // the loading.
        idleUntil("renamed") { !again.isLoading && rows(again).getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString() == "Desk reader" }
        assertFalse(naming.isShowing)

        rows(again).getChildAt(0).findViewById<View>(R.id.tv_relieve).performClick()
        // The confirm dialog's sure button unbinds, and the list falls back to its single add row.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).tap()
        idleUntil("unbound") { !again.isLoading && rows(again).childCount == 1 }
    }
}
