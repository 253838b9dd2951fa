/*
 * Drives the documents tab (DocDelegate on an onHost host) as a signed-in user. Users sign in
 * through the backend rule, and documents and folders are written straight to the repositories on
 * Dispatchers.IO before or during a test. Helpers wait for a list row by title, fill the name
 * dialog, and open a folder's options sheet. Each screen the tab starts is taken from the host's
 * queue of started intents and built with Robolectric. Results are checked in the repositories and
 * in the tab's mItemListState, polling with idleUntil because the tab and dialogs update
 * asynchronously.
 */
package com.lornera.app.views.home.child

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.cloud.sync.SyncItemId
import backend.BackendRule
import backend.signIn
import com.lornera.app.R
import com.lornera.app.cloud.task.SyncTaskManager
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.service.DBDirService
import com.lornera.app.global.AppStatus
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.common.type.DocumentSort
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.dialog.bottomsheet.DirectoryModifySheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.DocumentSortBottomSheetDialogFragment
import com.lornera.app.views.document.DocFolderActivity
import com.lornera.app.views.filemanager.FileHistoryActivity
import com.lornera.common.utils.FileUtils
import java.io.File
import com.lornera.app.views.document.docselect.DocSelectActivity
import com.lornera.app.views.path.PathChangeActivity
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.views.search.SearchActivity
import com.lornera.app.vip.VipManager
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ocr.state.isDirectoryRecycled
import ocr.state.setDirectoryRecycled
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import robolectric.idleUntil

/** The documents tab as a signed-in, non-VIP user works it: folders, moving, search. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTabTest {
    /**
     * A class rule, so one backend serves every test here.
     */
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /**
     * Takes and removes the next started intent; when nothing was started, the test fails with a
     * message naming the activity.
     */
    private fun next(from: Activity): Intent = requireNotNull(shadowOf(from).nextStartedActivity) { "nothing started from $from" }

    /**
     * Only attached children are searched: the row is first waited for, then the first child whose
     * title matches is returned.
     */
    private fun RecyclerView.row(title: String): View {
        idleUntil("row $title") { (0 until childCount).any { getChildAt(it).findViewById<android.widget.TextView>(R.id.title)?.text == title } }
        return (0 until childCount).map { getChildAt(it) }.first { it.findViewById<android.widget.TextView>(R.id.title).text == title }
    }

    /** Signs a phone user in through the backend's replacement and saves one document in their root folder. */
    private fun signedInUserWithDocument(phone: String, name: String): OcrDocument {
        // Signing in and saving run in one blocking IO call, so the document is saved under the
        // user that the sign-in has just stored.
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        idleUntil("database") { AppStatus.stateFlow.value != null }
        return runBlocking(Dispatchers.IO) { signIn(phone); newDocument(name) }
    }

    private suspend fun signIn(phone: String) {
        // The sign-in must report Success; otherwise LoginRepo.getLoginResult() below could hold
        // no result for the !!.
        assertEquals(LoginService.LoginOutcome.Success, backend.server.signIn(phone))
        LoginService.bindLoginResult(LoginRepo.getLoginResult()!!) // as the login screen does next
    }

    private suspend fun newDocument(name: String): OcrDocument {
        // The document belongs to the signed-in user's localUserId; !! fails if nobody is signed
        // in.
        val userId = LoginRepo.getLoginResult()!!.localUserId
        val now = TimeUtils.now()
        val doc = OcrDocument(id = UuidUtils.getUuidHashCode(), parentId = 0, name = name, createTime = now,
            lastModifiedTime = now, lastCheckTime = now, userId = userId).apply { docType = "unknown"; subType = "unknown" }
        // Replaces the 0 given to the constructor with the id of the user's root folder, which is
        // created if it is missing.
        doc.parentId = DBDirRepo.findOrCreateRootDir(userId).id
        DBDocRepo.save(doc)
        return doc
    }

    /** The name dialog (CommonEditDialog) sets itself up on its first draw. */
    private fun nameDialog(name: String) {
        // Waits until sure has a click listener, since the dialog wires it up only when it is
        // drawn. The latest dialog is looked up again for each step.
        idleUntil("name dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.sure)?.hasOnClickListeners() == true }
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.newfolder_edit).setText(name)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
    }

    private fun documentsTab(): Pair<FragmentActivity, DocDelegate> {
        val (host, tab) = onHost(DocDelegate())
        // A non-null mAdapter is the sign that the tab has loaded.
        idleUntil("tab loaded") { tab.mAdapter != null }
        return host to tab
    }

    @Test fun aNewFolderTakesADocumentMovedIntoItAndSearchFindsItThere() {
        val doc = signedInUserWithDocument("13800002001", "March receipts")
        val (host, tab) = documentsTab()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.ry)
        list.row("March receipts")

        // New folder: the name dialog, then the new folder's screen opens.
        tab.requireView().findViewById<View>(R.id.document_addfolder).performClick()
        nameDialog("Bills")
        // Creating the folder finishes asynchronously after the dialog, so the test waits until
        // the folder screen is started.
        idleUntil("folder screen") { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(DocFolderActivity::class.java.name, next(host).component?.className)
        list.row("Bills")
        // The root holds exactly one folder here, the new one; single() fails if there are more.
        val folder = runBlocking(Dispatchers.IO) { DBDirRepo.listChildDirs(doc.parentId).single() }
        assertEquals("Bills", folder.name)

        // Move: the document's check box opens the select screen with it selected, whose move button opens the folder picker.
        list.row("March receipts").findViewById<View>(R.id.cb).performClick()
        val select = Robolectric.buildActivity(DocSelectActivity::class.java, next(host)).setup().get()
        // Waits until the select screen's state holds this one document as its whole selection.
        idleUntil("selected") { select.vm.uiStateFlow.value.selectedDocIds == listOf(doc.id) }
        select.findViewById<View>(R.id.btn_move).performClick()
        val toPicker = next(select)
        assertEquals(PathChangeActivity::class.java.name, toPicker.component?.className)
        val picker = Robolectric.buildActivity(PathChangeActivity::class.java, toPicker).setup().get()
        val folders = picker.findViewById<RecyclerView>(R.id.recycler)
        // The picker starts at the root, where the only folder is Bills.
        idleUntil("folders listed") { folders.childCount == 1 }
        folders.getChildAt(0).performClick()
        // Inside Bills the list empties, because Bills has no subfolders.
        idleUntil("inside the folder, which has no subfolders") { folders.childCount == 0 }
        picker.findViewById<View>(R.id.btn_complete).performClick()
        idleUntil("moved") { picker.isFinishing }
        // The move is already written when the picker finishes, before its result is handed back.
        assertEquals(folder.id, runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(doc.id)!!.parentId })
        // Delivers the picker's own result intent to the select screen as RESULT_OK. The select
        // screen then closes, and the tab reloads with no root documents left.
        shadowOf(select).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        idleUntil("select screen closed, tab reloaded") { select.isFinishing && tab.mItemListState.value.docList.isEmpty() }

        // Search from the tab finds the document in its folder.
        tab.requireView().findViewById<View>(R.id.document_fdj).performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, next(host)).setup().get()
        // The query is a lower-case part of "March receipts", and the moved document must still be
        // found.
        search.findViewById<EditText>(R.id.search_edit).setText("receipt")
        idleUntil("search result") { search.mOcrDocumentList.isNotEmpty() }
        assertEquals(listOf(doc.id), search.mOcrDocumentList.map { it.id })
    }

    /**
     * Creates each folder under the user's root with a fresh id and returns the ids in the order
     * of names. With recycled set, each folder is marked recycled and saved again.
     */
    private fun newFolders(names: List<String>, recycled: Boolean = false): List<Long> = runBlocking(Dispatchers.IO) {
        val userId = LoginRepo.getLoginResult()!!.localUserId
        val root = DBDirRepo.findOrCreateRootDir(userId)
        names.map { name ->
            UuidUtils.getUuidHashCode().also { id ->
                DBDirService.createDirectory(name, root.id, userId, id)
                if (recycled) DBDirRepo.findDirById(id)!!.let { it.setDirectoryRecycled(); DBDirRepo.saveDir(it) }
            }
        }
    }

    private fun folderOptions(host: FragmentActivity, list: RecyclerView, name: String, id: Long): android.app.Dialog {
        idleUntil("folder synced") { !SyncTaskManager.hasTaskItem(SyncItemId(id)) } // a folder in sync shows no options
        list.row(name).findViewById<View>(R.id.folder_setting).performClick()
        // Lets the sheet fragment attach; last() takes the newest sheet in case earlier ones are
        // still in the manager.
        shadowOf(Looper.getMainLooper()).idle()
        return host.supportFragmentManager.fragments.filterIsInstance<DirectoryModifySheetDialogFragment>().last().dialog!!
    }

    @Test fun aFolderIsRenamedFromItsOptionsAndThenDeletedToTheRecycleState() {
        signedInUserWithDocument("13800002002", "Invoice")
        // Destructuring takes the id of the only folder created.
        val (id) = newFolders(listOf("Tax"))
        val (host, tab) = documentsTab()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.ry)

        folderOptions(host, list, "Tax", id).findViewById<View>(R.id.click_modify).performClick()
        nameDialog("Tax 2026")
        list.row("Tax 2026")
        assertEquals("Tax 2026", runBlocking(Dispatchers.IO) { DBDirRepo.findDirById(id)!!.name })

        folderOptions(host, list, "Tax 2026", id).findViewById<View>(R.id.click_del).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm dialog's sure button is the one inside btn_layout_v.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_layout_v).findViewById<View>(R.id.sure).performClick()
        idleUntil("folder gone from the tab") { tab.mItemListState.value.dirList.none { it.id == id } }
        // Deleting leaves the folder in the database, marked recycled, while the tab stops listing
        // it.
        assertTrue(runBlocking(Dispatchers.IO) { DBDirRepo.findDirById(id)!!.isDirectoryRecycled() })
    }

    @Test fun theSortSheetOrdersTheDocumentsByNameAndKeepsTheChoice() {
        signedInUserWithDocument("13800002004", "Beta")
        // Saved as Beta, Gamma, Alpha, so sorting by name gives an order different from the order
        // of saving.
        runBlocking(Dispatchers.IO) { newDocument("Gamma"); newDocument("Alpha") }
        val (host, tab) = documentsTab()
        // documentSort is a stored user setting; finally restores it so no other test starts with
        // NAME_TO_Z.
        val before = UserBehaviorSetting.documentSort
        try {
            tab.requireView().findViewById<View>(R.id.document_sort).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            host.supportFragmentManager.fragments.filterIsInstance<DocumentSortBottomSheetDialogFragment>().last()
                .dialog!!.findViewById<View>(R.id.sortlayout5).performClick()
            // The tab's document names, read through name.value, must come in A-to-Z order.
            idleUntil("sorted by name") { tab.mItemListState.value.docList.map { it.name.value } == listOf("Alpha", "Beta", "Gamma") }
            assertEquals(DocumentSort.NAME_TO_Z, UserBehaviorSetting.documentSort)
        } finally {
            UserBehaviorSetting.documentSort = before
        }
    }

    /** Recent files: the tab's export folder opens the file history, which lists the exported documents (PDF and office files only). */
    @Test fun theExportFolderOpensTheFileHistoryOfExportedDocuments() {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        idleUntil("database") { AppStatus.stateFlow.value != null }
        // Together with the app-ops mode below, allows all-files access for this uid and package,
        // so the history screen can read the export folder.
        ShadowEnvironment.addExternalDir("sdcard") // storage access granted, as the screen asks for it
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // Three files go into the local export path; the jpg is the one expected to be left out of
        // the history.
        listOf("Receipts.pdf", "Budget.xlsx", "photo.jpg").forEach { File(FileUtils.getGardanexLocalFilePath(), it).writeText("x") }
        val (host, tab) = documentsTab()

        // The export folder is found by its label string, and its body is tapped.
        tab.requireView().findViewById<RecyclerView>(R.id.ry).row(app.getString(R.string.doc_selection_export_local_folder)).findViewById<View>(R.id.body).performClick()
        val history = Robolectric.buildActivity(FileHistoryActivity::class.java, next(host)).setup().get()
        idleUntil("files listed") { history.mFileHistoryList.isNotEmpty() }
        // Compared as sets, so the order of listing doesn't matter.
        assertEquals(setOf("Receipts.pdf", "Budget.xlsx"), history.mFileHistoryList.map { it.filename }.toSet())
    }

    /** CreateFolderChecker for a signed-in non-VIP user: ten folders (the recycled ones count) lead to the VIP page; ten recycled ones first ask to empty the bin. */
    @Test fun aNonVipUserWithTenFoldersGetsTheVipPageInsteadOfANewFolder() {
        signedInUserWithDocument("13800002003", "Notes")
        // Six kept plus four recycled make ten folders before the first tap.
        newFolders((1..6).map { "Kept $it" })
        newFolders((1..4).map { "Old $it" }, recycled = true)
        val (host, tab) = documentsTab()
        val addFolder = tab.requireView().findViewById<View>(R.id.document_addfolder)

        addFolder.performClick()
        idleUntil("vip page") { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(PayH5DialogActivity::class.java.name, next(host).component?.className)
        // No name dialog with an edit field was shown.
        assertNull(ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.newfolder_edit))

        // Six more recycled give ten recycled folders, so the second tap shows the toast asking to
        // empty the bin.
        newFolders((5..10).map { "Old $it" }, recycled = true)
        addFolder.performClick()
        idleUntil("toast") { ShadowToast.getLatestToast() != null }
        assertEquals(ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.create_folder_delete_item_in_recycle_bin),
            ShadowToast.getLatestToast().view!!.findViewById<android.widget.TextView>(R.id.tv_message).text.toString())
        // Besides the toast, the second tap starts no screen.
        assertNull(shadowOf(host).nextStartedActivity)
        // The user is still not a VIP, so both outcomes came from the non-VIP limit.
        assertFalse(VipManager.isVip())
    }
}
