package app.assembleimages.layout

import android.graphics.Rect
import com.lornera.app.assembleimages.model.LayoutType
import com.lornera.common.utils.PhysicsPaper
import com.lornera.common.utils.PhysicsSizeUtils
import com.lornera.common.utils.TransformUtils
import model.DeleteInfo
import pagedata.ImageItem2
import pagedata.PageItem

/**
 * Lays pictures out on pages for a [LayoutType]. Matrices map each picture onto the A4 page at
 * 300 dpi, the space the editor and PageBitmapGenerator work in.
 */
class LayoutCreatorFactory {

    private val page = PhysicsPaper.A4.sizeOf(DPI)
    private val margin = PhysicsSizeUtils.cmToPx(1f, DPI)
    private val cardWidth = PhysicsSizeUtils.cmToPx(8.56f, DPI)
    private val cardHeight = PhysicsSizeUtils.cmToPx(5.4f, DPI)

    /** Splits [images] into pages of [LayoutType.perPage] pictures, each fitted into its cell. */
    fun create(images: List<DeleteInfo>, type: LayoutType): List<PageItem> {
        val cells = if (type.card) cardCells(type.perPage) else gridCells(type.perPage, type.columns)
        return images.chunked(type.perPage).map { chunk ->
            PageItem(chunk.mapIndexed { index, image -> place(image, cells[index]) })
        }
    }

    private fun place(image: DeleteInfo, cell: Rect): ImageItem2 {
        val target = TransformUtils.fitImageToBox(image.width, image.height, cell)
        val matrix = TransformUtils.getRectTransformedMatrix(Rect(0, 0, image.width, image.height), target)
        return ImageItem2(image, matrix)
    }

    /** Cells of a grid inside the page margins, row by row, with a margin between cells. */
    private fun gridCells(count: Int, columns: Int): List<Rect> {
        val rows = (count + columns - 1) / columns
        val cellWidth = (page.width - margin * (columns + 1)) / columns
        val cellHeight = (page.height - margin * (rows + 1)) / rows
        return List(count) { i ->
            val left = margin + (i % columns) * (cellWidth + margin)
            val top = margin + (i / columns) * (cellHeight + margin)
            Rect(left, top, left + cellWidth, top + cellHeight)
        }
    }

    /** Card-sized cells centred across the page, each in its own band of the page height. */
    private fun cardCells(count: Int): List<Rect> {
        val band = page.height / (count + 1)
        val left = (page.width - cardWidth) / 2
        return List(count) { i ->
            val top = band * (i + 1) - cardHeight / 2
            Rect(left, top, left + cardWidth, top + cardHeight)
        }
    }

    private companion object {
        const val DPI = 300
    }
}
