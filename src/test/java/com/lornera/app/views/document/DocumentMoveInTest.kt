/*
 * Checks a folder's "move in" screen, which lists documents so the user can pick some to move into
 * the folder. Documents and folders are saved directly, the folder screen is built from its result
 * contract's intent, and its add button starts DocumentSelectionMoveActivity. The move screen's
 * result is handed back to the folder by hand with receiveResult, and the test then polls the
 * database for the new parentId. The second test browses into two sibling folders, leaving the
 * first with the system back, and checks that only the pick made in the second folder is moved.
 */
package com.lornera.app.views.document

import android.view.View
import android.widget.TextView
import com.lornera.app.R
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.service.DBDirService
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.document.DocumentHost.document
import com.lornera.app.views.document.contract.DocFolderActivityResultContract
import com.lornera.common.utils.UuidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** A folder's "move in": the documents of the root listed for choosing; the one chosen lands in the folder. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentMoveInTest {
    @Before fun appReady() = CaptureHost.prepare()

    @Test fun aRootDocumentChosenOnAFoldersMoveInScreenMovesIntoTheFolder() {
        // Both documents have one page and sit in user 0's root, where DocumentHost.document saves
        // them.
        val (memo, _) = document(1, "Memo")
        val (other, _) = document(1, "Other")
        val folderId = UuidUtils.getUuidHashCode()
        // The folder "Reports" is created under the root with a known id, so the screen and the
        // checks can refer to it.
        runBlocking(Dispatchers.IO) { DBDirService.createDirectory("Reports", DBDirRepo.findOrCreateRootDir(0L).id, 0L, folderId) }
        val folder = Robolectric.buildActivity(DocFolderActivity::class.java,
            DocFolderActivityResultContract().createIntent(androidx.test.core.app.ApplicationProvider.getApplicationContext(),
                DocFolderActivityResultContract.Param(folderId))).setup().get()

        click(folder.findViewById(R.id.folderAdd))
        val toMove = shadowOf(folder).nextStartedActivityForResult.intent
        assertEquals(DocumentSelectionMoveActivity::class.java.name, toMove.component?.className)
        val move = Robolectric.buildActivity(DocumentSelectionMoveActivity::class.java, toMove).setup().get()
        val list = move.vb.ry
        // Looks only among the rows currently drawn, giving null when none shows the name.
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.title)?.text == name }
        idleUntil("documents listed") { row("Memo") != null }
        // With nothing picked, the import button starts disabled; tapping Memo's body enables it.
        assertEquals(false, move.vb.btnImport.isEnabled) // nothing chosen yet
        click(row("Memo")!!.findViewById<View>(R.id.body))
        assertEquals(true, move.vb.btnImport.isEnabled)
        click(move.vb.btnImport)

        // Robolectric does not pass the result back on its own, so the move screen's result code
        // and intent are delivered to the folder screen here.
        shadowOf(folder).receiveResult(toMove, shadowOf(move).resultCode, shadowOf(move).resultIntent)
        idleUntil("moved") { runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(memo.id)!!.parentId } == folderId }
        // Other was not picked, so it keeps its original parent.
        assertEquals(other.parentId, runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(other.id)!!.parentId })
    }

    @Test fun picksInAFolderLeftByTheSystemBackAreNotMovedWithPicksInAnotherFolder() {
        val root = runBlocking(Dispatchers.IO) { DBDirRepo.findOrCreateRootDir(0L).id }
        // Three fresh ids: the target folder and two sibling folders, all under the root.
        val (target, a, b) = List(3) { UuidUtils.getUuidHashCode() }
        runBlocking(Dispatchers.IO) { listOf(target to "Reports", a to "Folder A", b to "Folder B").forEach { (id, name) -> DBDirService.createDirectory(name, root, 0L, id) } }
        // Each document is made in the root by DocumentHost.document, then saved again with its
        // parent set to its folder.
        val (inA, inB) = listOf(a to "In A", b to "In B").map { (dir, name) ->
            document(1, name).first.also { runBlocking(Dispatchers.IO) { DBDocRepo.save(it.apply { parentId = dir }) } } }
        val folder = Robolectric.buildActivity(DocFolderActivity::class.java,
            DocFolderActivityResultContract().createIntent(androidx.test.core.app.ApplicationProvider.getApplicationContext(),
                DocFolderActivityResultContract.Param(target))).setup().get()
        click(folder.findViewById(R.id.folderAdd))
        val toMove = shadowOf(folder).nextStartedActivityForResult.intent
        val move = Robolectric.buildActivity(DocumentSelectionMoveActivity::class.java, toMove).setup().get()
        val list = move.vb.ry
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.title)?.text == name }
        // Waits for a row by name and taps its body; for a folder row this enters it, for a
        // document row it picks it.
        fun open(name: String) { idleUntil("'$name' listed") { row(name) != null }; click(row(name)!!.findViewById<View>(R.id.body)) }

        // Enters Folder A and picks the document In A.
        open("Folder A"); open("In A")
        move.onBackPressedDispatcher.onBackPressed() // the system back, to the root
        open("Folder B"); open("In B")
        // The button's text shows a count of 1: the In A pick was dropped when the screen went
        // back to the root, and In B is the only pick left.
        assertEquals(move.getString(R.string.doc_move_move_in_n, 1), move.vb.btnImport.text.toString())
        click(move.vb.btnImport)

        shadowOf(folder).receiveResult(toMove, shadowOf(move).resultCode, shadowOf(move).resultIntent)
        // In B ends up in the target folder.
        idleUntil("moved") { runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(inB.id)!!.parentId } == target }
        // In A stays in Folder A.
        assertEquals(a, runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(inA.id)!!.parentId })
    }
}
