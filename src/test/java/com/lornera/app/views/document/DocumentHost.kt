package com.lornera.app.views.document

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lornera.app.R
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.document.docselect.DocSelectActivity
import com.lornera.app.views.document.fragment.DocumentDetailsDelegate
import com.lornera.app.views.home.child.onHost
import com.lornera.app.views.home.child.DocDelegate
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import robolectric.idleUntil
import robolectric.tap

/** Test host for the document screen's jobs: documents of picture pages in the app's database; a user's taps. */
object DocumentHost {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun picture(): String = File(app.filesDir, "p${UuidUtils.getUuidHashCode()}.jpg").apply {
        outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.path

    /** A document [name] of [n] landscape pages (40 x 20), each with its detail row, in the root folder. */
    fun document(n: Int, name: String = "Pages"): Pair<OcrDocument, List<Long>> = runBlocking(Dispatchers.IO) {
        val now = TimeUtils.now()
        val doc = OcrDocument(id = UuidUtils.getUuidHashCode(), parentId = DBDirRepo.findOrCreateRootDir(0L).id, name = name,
            createTime = now, lastModifiedTime = now, lastCheckTime = now, userId = 0L).apply { docType = "unknown"; subType = "unknown"; pageCount = n }
        DBDocRepo.save(doc)
        doc to List(n) { i ->
            val path = picture()
            val page = OcrPage(id = UuidUtils.getUuidHashCode(), docId = doc.id, index = i, createTime = now, lastModifiedTime = now, imagePath = path, thumbPath = picture())
            DBPageRepo.savePage(page)
            DBDetailRepo.saveDetail(OcrPageDetail(id = UuidUtils.getUuidHashCode(), pageId = page.id, imagePath = path))
            page.id
        }
    }

    fun pages(docId: Long) = runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(docId).sortedBy { it.index } }

    /** The document screen as the documents tab opens it, with its page grid drawn. */
    fun open(doc: OcrDocument): Pair<DocumentDetailsActivity, DocumentDetailsDelegate> {
        val intent = DocumentDetailActivityResultContract().createIntent(app, DocumentDetailActivityResultContract.Companion.Param(doc.id))
        val activity = Robolectric.buildActivity(DocumentDetailsActivity::class.java, intent).setup().get()
        idleUntil("page grid") { activity.supportFragmentManager.fragments.any { it is DocumentDetailsDelegate && it.binding.rv.childCount > 0 } }
        idleUntil("first load ended") { EventBus.getDefault().isRegistered(activity) } // the screen registers once its pages are read
        // the screen's intents are taken one at a time and one that comes while another runs is dropped (a user's tap too):
        // its first, the download check, has ended once the document's state is known
        idleUntil("document state") { activity.mViewModel.uiStateFlow.value.docState != null }
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<DocumentDetailsDelegate>().single()
    }

    /** Page [index] selected on the document screen, "move" ([row]: or "copy") chosen in the split sheet: the move screen. */
    fun moveScreen(activity: DocumentDetailsActivity, delegate: DocumentDetailsDelegate, index: Int, row: Int = R.string.bottom_view_move): DocumentSplitActivity {
        activity.vb.titleBar.getVb().imgExtension.tap() // the title bar's "select"
        idleUntil("check boxes") { delegate.binding.rv.getChildAt(index)?.findViewById<View>(R.id.checkbox)?.visibility == View.VISIBLE }
        click(delegate.binding.rv.getChildAt(index))
        click(delegate.binding.btnSplit)
        tap(app.getString(row) + "1" + app.getString(R.string.bottom_view_xiang), sheets(activity))
        idleUntil("next screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val toSplit = shadowOf(activity).nextStartedActivityForResult.intent
        check(toSplit.component?.className == DocumentSplitActivity::class.java.name)
        return Robolectric.buildActivity(DocumentSplitActivity::class.java, toSplit).setup().get()
    }

    /** The documents tab's select screen, opened by [first]'s check box, with [second] chosen too. */
    fun selectScreen(first: String, second: String): DocSelectActivity {
        val (host, tab) = onHost(DocDelegate())
        val list = tab.requireView().findViewById<RecyclerView>(R.id.ry)
        idleUntil("'$first' listed") { (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text == first } }
        click((0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text == first }.findViewById(R.id.cb))
        val select = Robolectric.buildActivity(DocSelectActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        idleUntil("first selected") { select.vm.uiStateFlow.value.selectedDocIds.isNotEmpty() }
        tap(second) { listOf(select.vb.ry) }
        idleUntil("second selected") { select.vm.uiStateFlow.value.selectedDocIds.size == 2 }
        return select
    }

    /** The windows of the sheets [activity] shows. */
    fun sheets(activity: FragmentActivity) = { activity.supportFragmentManager.fragments.mapNotNull { (it as? DialogFragment)?.dialog?.window?.decorView } }

    /** Taps the row under [roots] that shows [text] (a sheet's row, a list's entry). */
    fun tap(text: String, roots: () -> List<View>) {
        fun find(v: View): View? =
            if (v is TextView && v.text.toString() == text) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var row: View? = null
        idleUntil("row '$text'") { row = roots().firstNotNullOfOrNull { find(it) }; row != null }
        // the row, or the part of it that takes the tap
        while (!row!!.hasOnClickListeners()) row = (row!!.parent as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) }.firstOrNull { it.hasOnClickListeners() } ?: g }
        click(row!!)
    }

    /** A tap a second after the last: the app's click guards drop taps closer than 800 ms on the host's clock. */
    fun click(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
