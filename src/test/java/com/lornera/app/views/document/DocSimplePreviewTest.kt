/*
 * Walks the merge flow as far as previewing one chosen document, and checks that the preview lists
 * exactly that document's pages. Two documents with different page counts are saved and both
 * chosen through DocumentHost.selectScreen. The merge screen is then built from the intent the
 * select screen started. Tapping the "Alpha" row's preview area must start
 * DocSimplePreviewActivity, which is built from that intent and must stay open with three list
 * items.
 */
package com.lornera.app.views.document

import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.document.DocumentHost.document
import com.lornera.app.views.document.DocumentHost.selectScreen
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** The merge screen's preview of one of the documents chosen: its pages, from the database, one under the other. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocSimplePreviewTest {
    @Before fun appReady() = CaptureHost.prepare()

    @Test fun aDocumentChosenForMergingShowsItsPagesInPreview() {
        // Alpha gets 3 pages and Beta 1, so an item count of 3 in the preview can only come from
        // Alpha.
        document(3, "Alpha")
        document(1, "Beta")
        val select = selectScreen("Alpha", "Beta")
        click(select.findViewById(R.id.btn_merge))
        val merge = Robolectric.buildActivity(DocumentMergeActivity::class.java, shadowOf(select).nextStartedActivityForResult.intent).setup().get()
        // Waiting for both rows lets the title lookup below find Alpha whatever order the rows are
        // in.
        idleUntil("merge list") { merge.vb.recyclerView.childCount == 2 }
        val row = (0 until 2).map { merge.vb.recyclerView.getChildAt(it) }.first { it.findViewById<android.widget.TextView>(R.id.title).text == "Alpha" }
        click(row.findViewById(R.id.previewClickArea))

        val toPreview = shadowOf(merge).nextStartedActivity
        assertEquals(DocSimplePreviewActivity::class.java.name, toPreview.component?.className)
        val preview = Robolectric.buildActivity(DocSimplePreviewActivity::class.java, toPreview).setup().get()
        val list = preview.findViewById<RecyclerView>(R.id.recyclerView)
        // The item count is read through the adapter, so the test waits until there is one.
        idleUntil("pages shown") { list.adapter != null }
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(false, preview.isFinishing)
    }
}
