package com.lornera.app.views.doodle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.lornera.app.views.doodle.utils.BrushLabelUtils
import com.lornera.app.views.doodle.utils.SwipRenderer
import com.lornera.lib_database.ScannerDatabase
import com.lornera.lib_database.doc.bean.Label
import com.lornera.lib_database.doc.bean.LabelResult
import com.lornera.lib_database.doc.bean.Swip
import com.lornera.lib_database.doc.bean.SwipResult
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.enumeration.BrushEnum
import com.lornera.lib_database.doc.enumeration.SwipViewType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Brush labels and the wipe as a page stores them and as they are drawn onto its picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DoodleOnPageTest {
    /**
     * A mid grey, distinct from both the red of a stroke and the white of a wipe, so any pixel
     * left untouched is easy to tell apart.
     */
    private val grey = Color.rgb(128, 128, 128)

    private fun picture() = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(grey) }

    private fun stroke(type: String) =
        Label(labelType = type, strokeWidth = 10f, arrayPointF = arrayListOf(PointF(10f, 50f), PointF(90f, 50f)), strokeColor = Color.RED)

    @Test fun brushStrokeStoredWithThePageIsDrawnOnItsPicture() {
        // In-memory database with main-thread queries allowed, because the DAO is called directly
        // on the test thread; it is closed once the label has been read back.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ScannerDatabase::class.java)
            .allowMainThreadQueries().build()
        val page = OcrPage(id = 7, docId = 1, createTime = 0, lastModifiedTime = 0,
            brushLabelResult = LabelResult(labels = arrayListOf(stroke(BrushEnum.BRUSH)), width = 100, height = 100))
        db.getOcrPageDao().insertOne(page)

        val stored = db.getOcrPageDao().findById(7)!!.brushLabelResult!!
        val out = BrushLabelUtils.getBitmap(picture(), stored)!!
        db.close()

        // (50,50) lies on the stroke; (50,20) is 30 pixels above it, well beyond the 5-pixel half
        // width, so it stays grey.
        assertEquals(Color.RED, out.getPixel(50, 50))
        assertEquals(grey, out.getPixel(50, 20))
    }

    @Test fun rubberClearsTheStrokesDrawnBeforeIt() {
        // A rubber stroke on the same path, drawn after the brush, erases it, so the centre pixel
        // is grey again.
        val labels = LabelResult(labels = arrayListOf(stroke(BrushEnum.BRUSH), stroke(BrushEnum.BRUSH_RUBBER)), width = 100, height = 100)

        assertEquals(grey, BrushLabelUtils.getBitmap(picture(), labels)!!.getPixel(50, 50))
    }

    @Test fun wipedRectangleTurnsWhite() {
        // The rectangle spans 20 to 60 on both axes; (40,40) is inside it and (80,80) is outside.
        val wipe = SwipResult(swips = arrayListOf(Swip(SwipViewType.RECTANGLE, startX = 20f, startY = 20f, endX = 60f, endY = 60f)),
            width = 100, height = 100, marginRight = 100, marginBottom = 100)
        val bitmap = picture()

        SwipRenderer(wipe).draw(Canvas(bitmap))

        assertEquals(Color.WHITE, bitmap.getPixel(40, 40))
        assertEquals(grey, bitmap.getPixel(80, 80))
    }
}
