/*
 * Exports documents as one long image and checks the picture that reaches the system chooser. The
 * preview helper builds the same JSON payload that the share sheet passes to
 * LongGraphVipWaterDisplayActivity, starts that activity and waits until its list is filled. Each
 * test then taps share, picks "more" on the export sheet through ExportJobs.sendTo and decodes the
 * file behind the returned URI. The checks sample pixel colours: red pages are expected near the
 * top, blue pages lower down, and a white strip at the bottom-left corner.
 */
package com.lornera.app.views.longGraph

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.app.views.dialog.bean.ShareHorType
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.ExportJobs.picture
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.entity.OcrDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** A two-page document exported as one long image from the long-image preview that the document's share sheet opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LongImageExportJobTest {

    /** The long-image preview of [docs] ([pages] pages in all) as the share sheet opens it, once it lists [listed] pages. */
    private fun preview(docs: List<OcrDocument>, pages: Int, listed: Int = pages): LongGraphVipWaterDisplayActivity {
        // The long-picture entry is picked from the scan share type's beans by its format, not by
        // position, and first throws if that list has no such entry.
        val longPic = AlertBeanManager.getBeansForShareType(ShareType.SCAN).first { it.exportFormat == ExportFormatType.EXPORT_FORMAT_LONG_PIC }
        // The export destinations come from a call that runs on the IO dispatcher, and runBlocking
        // makes the test thread wait for them.
        val purposes = runBlocking(Dispatchers.IO) { AlertBeanManager.getHorAlertBean(ShareHorType.PHOTO, false, true) }
        // The id and name lists follow the order of docs, so the first document's pages come first
        // in the image. The page total is passed in by the caller and is not counted here.
        val data = ExportToPdfVipWater(ShareType.SCAN, ArrayList(docs.map { it.id }), ArrayList(docs.map { it.name }), arrayListOf(),
            false, true, WordFilter(), pages, longPic.exportFormat, longPic.function, purposes)
        // The payload crosses into the activity as a JSON string inside the contract's Param,
        // together with the first document's id.
        val intent = LongGraphVipWaterDisplayActivityResultContract().createIntent(app,
            LongGraphVipWaterDisplayActivityResultContract.Companion.Param(GsonUtils.toJson(data), false, false, false,
                false, false, LayoutStyle.NONE, 999, docs.first().id))
        val preview = Robolectric.buildActivity(LongGraphVipWaterDisplayActivity::class.java, intent).setup().get()
        // The wait ends only when the recycler holds exactly listed items, so a mismatched count
        // makes idleUntil fail instead of returning early.
        idleUntil("the preview lists the pages") { preview.vb.ry.adapter?.itemCount == listed }
        return preview
    }

    @Test fun twoPagesBecomeOneLongImageWithTheTailMarkSentToTheChooser() {
        ExportJobs.startApp()
        val doc = ExportJobs.document("Notes", picture("n1.jpg", Color.RED), picture("n2.jpg", Color.BLUE))
        val preview = preview(listOf(doc), 2)
        // This test never signs anyone in, so the preview is checked in its non-VIP state.
        assertEquals("a non-VIP user sees the VIP bar", View.VISIBLE, preview.vb.waterVipLy.visibility)

        preview.vb.share.performClick()
        val uri = ExportJobs.sendTo(preview, ExportToType.EXPORT_TO_MORE)

        val image = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        // Each page is 600 by 800, so two pages stacked at the same width give a height of about
        // 2.67 times the width. One page alone would give only 1.33, and this check rules that
        // out.
        assertTrue("two pages one under the other", image.height > 2 * image.width)
        val top = image.getPixel(image.width / 2, 10)
        // Three quarters of the height lies inside the lower, second page. Ten pixels from the top
        // lies inside the first page.
        val bottom = image.getPixel(image.width / 2, image.height * 3 / 4)
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 60 && Color.blue(bottom) > 200 && Color.red(bottom) < 60)
        // The pixel is 5 pixels in from the left and 5 up from the bottom, where the non-VIP tail
        // strip sits. It must read near white on all three channels.
        val strip = image.getPixel(5, image.height - 5)
        assertTrue("the tail strip of a non-VIP export", Color.red(strip) > 240 && Color.green(strip) > 240 && Color.blue(strip) > 240)
    }

    @Test fun twoDocumentsPickedTogetherBecomeOneLongImageOfBoth() {
        ExportJobs.startApp()
        val first = ExportJobs.document("Front", picture("f1.jpg", Color.RED))
        val second = ExportJobs.document("Back", picture("b1.jpg", Color.BLUE))
        // as the document picker hands both documents to the preview
        val preview = preview(listOf(first, second), 2, listed = 1)

        preview.vb.share.performClick()
        val uri = ExportJobs.sendTo(preview, ExportToType.EXPORT_TO_MORE)

        val image = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        val top = image.getPixel(image.width / 2, 10)
        val bottom = image.getPixel(image.width / 2, image.height * 3 / 4)
        assertTrue("the first document's page over the second's", Color.red(top) > 200 && Color.blue(bottom) > 200 && Color.red(bottom) < 60)
    }

    @Test fun aDocumentOfMoreThanTwentyPagesGivesALongImageOfItsFirstTwenty() {
        ExportJobs.startApp()
        // There are 21 small 60 by 80 pages, all red except the twentieth, which is blue. Finding
        // blue in the image therefore proves that page 20 was drawn.
        val doc = ExportJobs.document("Many", *(1..21).map { picture("m$it.jpg", if (it == 20) Color.BLUE else Color.RED, 60, 80) }.toTypedArray())
        val preview = preview(listOf(doc), 21)

        preview.vb.share.performClick()
        val uri = ExportJobs.sendTo(preview, ExportToType.EXPORT_TO_MORE, confirm = true) // over 20 pages the sheet asks first

        val image = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        // Every row of the centre column is scanned, because the blue page's position depends on
        // how the 21 pages are scaled.
        assertTrue("the twentieth page is in it", (0 until image.height).map { image.getPixel(image.width / 2, it) }.any { Color.blue(it) > 200 && Color.red(it) < 60 })
    }
}
