/*
 * Drives the document and folder services and repos against the app's Room database under
 * Robolectric. Each test first waits for the app's start-up to open the database, then takes or
 * makes the root directory of its user id and adds folders and documents. It acts through
 * DBDirService, DBDocService or DirInfoService and reads the outcome back through DBDirRepo,
 * DBDocRepo and DBSearchHistoryRepo. The name-limit tests need no database rows at all.
 */
package com.lornera.app.document

import app.liststyle.getListStyle
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBSearchHistoryRepo
import com.lornera.app.document.service.DBDirService
import com.lornera.app.document.service.DBDocService
import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.domain.service.DirInfoService
import com.lornera.app.domain.type.InfoSyncState
import com.lornera.app.domain.value.DirName
import com.lornera.app.domain.value.DocName
import com.lornera.app.global.AppStatus
import com.lornera.app.views.home.bean.DocumentListStyle
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import ocr.state.isDirectoryRecycled
import ocr.state.isDocumentRecycled
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Folders and documents in the app's Room database, through its document services (each test as its
 * own user, as the database stays open across them).
 */
@RunWith(RobolectricTestRunner::class)
class DocumentFoldersTest {
    /**
     * Blocks for up to 20 s until AppStatus.stateFlow emits a non-null state, so a start that
     * never finishes fails here rather than inside a repo call.
     */
    @Before fun openDatabase() {
        // the app opened its database as it started
        runBlocking { withTimeout(20_000) { AppStatus.stateFlow.first { it != null } } }
    }

    /**
     * Gives the document a fresh id and one current timestamp for creation, change and check time;
     * a refused save fails the test at once, so later assertions never run against a missing row.
     */
    private suspend fun newDocument(userId: Long, parentId: Long, name: String): OcrDocument {
        val now = TimeUtils.now()
        val doc = OcrDocument(
            id = UuidUtils.getUuidHashCode(), parentId = parentId, name = name,
            createTime = now, lastModifiedTime = now, lastCheckTime = now, userId = userId
        )
        assertTrue(DBDocRepo.save(doc))
        return doc
    }

    @Test fun documentMovedIntoANewFolderIsListedThereAndFoundBySearch() = runBlocking(Dispatchers.IO) {
        val userId = 1L
        val root = DBDirRepo.findOrCreateRootDir(userId)
        val folderId = UuidUtils.getUuidHashCode()
        assertTrue(DBDirService.createDirectory("Bills", root.id, userId, folderId))
        // User 1's root has this folder as its only child directory, so the id list holds exactly
        // the new folder.
        assertEquals(listOf(folderId), DBDirRepo.listChildDirs(root.id).map { it.id })
        val doc = newDocument(userId, root.id, "March receipts")
        newDocument(userId, root.id, "Holiday")

        // The move rewrites the document's parent: afterwards the folder lists only it, the root
        // keeps only "Holiday", and a recursive search from the root still reaches it inside the
        // subfolder by the part "receipt" of its name.
        assertTrue(DBDocService.moveDocuments(mutableListOf(doc), folderId))

        assertEquals(listOf(doc.id), DBDocRepo.listDocuments(folderId).map { it.id })
        assertEquals(listOf("Holiday"), DBDocRepo.listDocuments(root.id).map { it.name })
        assertEquals(listOf(doc.id), DBSearchHistoryRepo.findDocsRecursive(root.id, "receipt").map { it.id })
    }

    @Test fun aDocumentIsFoundForItsOwnerAndNotForAnotherUser() = runBlocking(Dispatchers.IO) {
        val doc = newDocument(5L, DBDirRepo.findOrCreateRootDir(5L).id, "Passport")
        // Asked for user 6, the lookup returns null instead of throwing, so the owner check is a
        // filter on the query.
        assertEquals(doc.id, DBDocRepo.queryDocumentForUser(doc.id, 5L)?.id)
        assertEquals(null, DBDocRepo.queryDocumentForUser(doc.id, 6L))
    }

    @Test fun deletingAFolderPutsItAndItsDocumentsInTheRecycleState() = runBlocking(Dispatchers.IO) {
        val userId = 2L
        val root = DBDirRepo.findOrCreateRootDir(userId)
        val folderId = UuidUtils.getUuidHashCode()
        assertTrue(DBDirService.createDirectory("Old", root.id, userId, folderId))
        val doc = newDocument(userId, folderId, "Contract")

        // Deleting recycles rather than removes: the folder row is still found, its document is
        // recycled with it, and recycled documents drop out of both the folder listing and the
        // search.
        assertTrue(DBDirService.delete(DBDirRepo.findDirById(folderId)!!))

        assertTrue(DBDirRepo.findDirById(folderId)!!.isDirectoryRecycled())
        assertTrue(DBDocRepo.queryDocument(doc.id)!!.isDocumentRecycled())
        assertEquals(emptyList<Long>(), DBDocRepo.listDocuments(folderId).map { it.id })
        assertEquals(emptyList<Long>(), DBSearchHistoryRepo.findDocsRecursive(root.id, "Contract").map { it.id })
    }

    @Test fun aNameTakenInTheFolderGetsTheNextFreeNumber() = runBlocking(Dispatchers.IO) {
        val userId = 3L
        val root = DBDirRepo.findOrCreateRootDir(userId)
        newDocument(userId, root.id, "Scan")
        newDocument(userId, root.id, "Scan(1)")
        // With "Scan" and "Scan(1)" taken, the next free number is 2, giving "Scan(2)"; a name
        // nobody uses comes back unchanged.
        assertEquals("Scan(2)", DBDocService.uniqueDocName(root.id, "Scan", -1L))
        assertEquals("Notes", DBDocService.uniqueDocName(root.id, "Notes", -1L))
    }

    @Test fun aRenamedFolderKeepsItsNewNameAndTheGridStyleChosenForIt() = runBlocking(Dispatchers.IO) {
        val userId = 4L
        val root = DBDirRepo.findOrCreateRootDir(userId)
        val folderId = UuidUtils.getUuidHashCode()
        assertTrue(DBDirService.createDirectory("Tax", root.id, userId, folderId))
        // The DirInfo is built by hand with the old name and list style VER; rename and
        // updateStyle must write through to the directory row, which is read back fresh below.
        val info = DirInfo(folderId, DirName("Tax"), 0, InfoSyncState.NOT_SYNC, 0, 0, DocumentListStyle.VER)

        assertTrue(DirInfoService.rename(info, "Tax 2026"))
        assertTrue(DirInfoService.updateStyle(info, DocumentListStyle.HOR))

        val dir = DBDirRepo.findDirById(folderId)!!
        assertEquals("Tax 2026", dir.name)
        // getListStyle reads the stored style back from the directory row as HOR.
        assertEquals(DocumentListStyle.HOR, dir.getListStyle())
    }

    @Test fun aFolderNameOfMoreThanFiftyCharactersIsOverTheLimit() {
        // The limit is inclusive: 50 characters are within it and 51 are over, for folder and
        // document names alike.
        assertTrue(DirName("a".repeat(50)).withinLimit)
        assertFalse(DirName("a".repeat(51)).withinLimit)
    }

    @Test fun aDocumentNameOfMoreThanFiftyCharactersIsOverTheLimit() {
        assertTrue(DocName("a".repeat(50)).withinLimit)
        assertFalse(DocName("a".repeat(51)).withinLimit)
    }
}
