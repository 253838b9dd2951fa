/*
 * Turns one page's OCR result into a layout JSON and saves it against the page's database detail
 * record. processing is the entry point: it sends the input JSON and image to the restore
 * algorithm and keeps the returned string in resultJson. It then deletes any earlier word response
 * and lets isLayoutEmpty parse that string into localCoreResult. Next it builds either a default
 * layout or a converted one, and stores the new response id and flags on the detail.
 * buildPageLayoutJson prepares sharePath and hands every element to convertTextElem,
 * convertTableElem or convertImageElem by type 1, 2 or 3; table cells recurse through the same
 * three. All working state lives in @Volatile fields of this singleton, which every call shares
 * and which must be filled in that order.
 */
package com.lornera.app.service.recservice.manager

import android.graphics.Bitmap
import android.os.Environment
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.utils.OcrCreateUtils
import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.JsonUtils
import com.lornera.common.utils.LogUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.document.document.constant.LayoutConstant
import com.lornera.document.document.data.LayoutCell
import com.lornera.document.document.data.LayoutCellLineStyle
import com.lornera.document.document.data.LayoutChar
import com.lornera.document.document.data.LayoutColumn
import com.lornera.document.document.data.LayoutElem
import com.lornera.document.document.data.LayoutHeaderFooter
import com.lornera.document.document.data.LayoutLine
import com.lornera.document.document.data.LayoutSection
import com.lornera.document.document.data.LayoutSlice
import com.lornera.document.document.data.OcrLocalCoreElem
import com.lornera.document.document.data.OcrLocalCoreHeaderFooter
import com.lornera.document.document.data.OcrLocalCoreResult
import com.lornera.document.document.data.PageLayout
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import com.lornera.rsalgorithm.RsalgorithmApi
import com.ralrotra.rsoffice.AldaTecDetail
import com.ralrotra.rsoffice.RSJsonResult
import bitmap.BitmapSaver
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import text.metrics.TextLayout

/**
 * 文档识别流程处理
 */
object RecWordProcessing {
    /**
     * First detail record found for the current detailId; processing changes its word response
     * fields and saves it back.
     */
    @Volatile
    private var pageDetail: OcrPageDetail? = null
    /**
     * Raw output of wordGetRestore for the last call; a null value stops processing before
     * anything is stored.
     */
    @Volatile
    private var restoreResult: RSJsonResult? = null
    /**
     * Filled only as a side effect of reading isLayoutEmpty; buildPageLayoutJson dereferences it
     * with !!, so that getter must run first.
     */
    @Volatile
    private var localCoreResult: OcrLocalCoreResult? = null
    /**
     * Pixel size of the image written to sharePath, read back in buildPageLayoutJson after
     * rotation or copying.
     */
    @Volatile
    private var imageWidth = 0
    @Volatile
    private var imageHeight = 0
    /**
     * All detail records for the current detailId; only the first one is used.
     */
    @Volatile
    private var pageDetails: List<OcrPageDetail> = ArrayList()
    /**
     * Source image path, set at the very start of processing and later read to produce the image
     * at sharePath.
     */
    @Volatile
    private var inputPath = ""
    //核心识别结果信息
    @Volatile
    private var resultJson = ""
    /**
     * Output path of the most recent image element; each image element overwrites it before
     * building its LayoutElem.
     */
    @Volatile
    private var elemImagePath = ""

    /**
     * 复制识别结果矫正后图片保存地址
     */
    @Volatile
    private var sharePath = ""

    //==============Word结果============================================================
    private fun convertTableElem(oldElem: OcrLocalCoreElem, detailId: Int): LayoutElem {
        // rows and cols are counts, so the boundary arrays hold count + 1 positions: index 0 is
        // the table's left or top edge and the last index is its right or bottom edge.
        val rowStart = oldElem.rows
        val colStart = oldElem.cols
        val cells = oldElem.cells
        val coords = oldElem.coords
        val colPosList = FloatArray(colStart + 1) // 列顺序排列的划分点
        val rowPosList = FloatArray(rowStart + 1) // 行顺序排列的划分点
        // coords is an 8-value quad in the order top-left, top-right, bottom-right, bottom-left
        // (as in buildDefaultLayoutJson), so [0] is the left x and [1] the top y.
        colPosList[0] = coords[0]
        // Each inner column boundary i takes the largest left x among the cells starting at column
        // i; for example, cells starting at column 1 with left x 118 and 120 give boundary 120. If
        // no cell starts at i, the boundary stays 0.
        for (i in 1 until colStart) {
            var biggest = 0f
            for (cell in cells) {
                if (cell.col_start == i) {
                    if (cell.coords[0] > biggest) {
                        biggest = cell.coords[0]
                    }
                }
            }
            colPosList[i] = biggest
        }
        // The last boundary is the table's right x taken from the top-right corner.
        colPosList[colStart] = coords[2]

        // Row boundaries follow the same rule using each cell's top y, with the table's top y
        // first.
        rowPosList[0] = coords[1]
        for (i in 1 until rowStart) {
            var biggest = 0f
            for (cell in cells) {
                if (cell.row_start == i) {
                    if (cell.coords[1] > biggest) {
                        biggest = cell.coords[1]
                    }
                }
            }
            rowPosList[i] = biggest
        }
        // The last row boundary is the bottom-left corner's y, i.e. the table's bottom edge.
        rowPosList[rowStart] = coords[7]

        val layoutCells: MutableList<LayoutCell> = ArrayList()
        // Each cell quad is rebuilt from the shared boundaries rather than its own coords, so
        // cells on one row or column line up exactly. col_end and row_end are boundary indexes and
        // must not exceed cols or rows; for example, col_start 1 and col_end 3 spans colPosList[1]
        // to colPosList[3].
        for (cell in cells) {
            val newCell: MutableList<Float> = ArrayList()
            newCell.add(colPosList[cell.col_start])
            newCell.add(rowPosList[cell.row_start])
            newCell.add(colPosList[cell.col_end])
            newCell.add(rowPosList[cell.row_start])
            newCell.add(colPosList[cell.col_start])
            newCell.add(rowPosList[cell.row_end])
            newCell.add(colPosList[cell.col_end])
            newCell.add(rowPosList[cell.row_end])
            val elems: MutableList<LayoutElem> = ArrayList()
            // Cell contents are converted with the same type dispatch, so nested tables recurse.
            // Elements of any other type are dropped.
            for (e in cell.elems) {
                when (e.type) {
                    1 ->  //文本
                        elems.add(convertTextElem(e))

                    2 ->  //表格
                        elems.add(convertTableElem(e, detailId))

                    3 ->  //图片
                        elems.add(convertImageElem(e, detailId))

                    else -> {}
                }
            }
            // Border styles are copied one to one into the layout style in top, left, right,
            // bottom order.
            val lineStyle = cell.line_style
            val newLineStyle = LayoutCellLineStyle(
                lineStyle.top_style,
                lineStyle.left_style,
                lineStyle.right_style,
                lineStyle.bottom_style
            )
            val layoutCell = LayoutCell(
                cell.row_start,
                cell.row_end,
                cell.col_start,
                cell.col_end,
                newLineStyle,
                elems,
                newCell
            )
            layoutCells.add(layoutCell)
        }
        // The table element keeps its original outer coords, has no text lines and no image path;
        // a null languages list becomes empty.
        val newElem = LayoutElem(
            oldElem.type,
            oldElem.subtype,
            oldElem.indent,
            oldElem.level,
            oldElem.align,
            oldElem.before,
            oldElem.left,
            oldElem.right,
            oldElem.coords,
            oldElem.languages ?: ArrayList(),
            oldElem.line_space,
            ArrayList(),
            layoutCells,
            oldElem.rows,
            oldElem.cols,
            ""
        )
        return newElem
    }

    /**
     * 构造默认的排版Json
     */
    fun buildDefaultLayoutJson(): String {
        // Serialises an empty page the size of LayoutConstant with a full-page quad, dpi 300 and
        // no elements, header, footer or sections; processing uses it when the recognised layout
        // holds nothing.
        return GsonUtils.toJson(
            PageLayout(
                false,
                LayoutConstant.Width,
                LayoutConstant.Height,
                0,
                arrayListOf(
                    0f,
                    0f,
                    LayoutConstant.Width,
                    0f,
                    LayoutConstant.Width,
                    LayoutConstant.Height,
                    0f,
                    LayoutConstant.Height
                ),
                0,
                300,
                ArrayList(),
                ArrayList<Int>(),
                0,
                ArrayList<LayoutElem>(),
                LayoutHeaderFooter(ArrayList<LayoutElem>(), ArrayList<LayoutElem>()),
                ArrayList<LayoutSection>()
            )
        )
    }

    /**
     * Writes the image for an image element to a path named from detailId and returns a LayoutElem
     * pointing at that path.
     */
    private fun convertImageElem(oldElem: OcrLocalCoreElem, detailId: Int): LayoutElem {
        // b64图片非坐标裁剪
        elemImagePath = NameUtils.getRecognitionPathName(detailId.toLong())
        // Embedded base64 data is preferred. Otherwise a 4-value srcimg_place is read as x, y,
        // width, height; if neither is present no file is written, but the path is still returned.
        if (oldElem.base64.isNotEmpty()) {
            BitmapSaver.saveBase64(elemImagePath, oldElem.base64)
        } else if (oldElem.srcimg_place.size == 4) {
            // The rectangle is expanded into four corners, top-left, top-right, bottom-right,
            // bottom-left, truncated to ints; for example [10, 20, 100, 50] gives (10,20),
            // (110,20), (110,70), (10,70).
            val srcPoint = intArrayOf(
                oldElem.srcimg_place[0].toInt(),
                oldElem.srcimg_place[1].toInt(),
                (oldElem.srcimg_place[0] + oldElem.srcimg_place[2]).toInt(),
                oldElem.srcimg_place[1].toInt(),
                (oldElem.srcimg_place[0] + oldElem.srcimg_place[2]).toInt(),
                (oldElem.srcimg_place[1] + oldElem.srcimg_place[3]).toInt(),
                oldElem.srcimg_place[0].toInt(),
                (oldElem.srcimg_place[1] + oldElem.srcimg_place[3]).toInt()
            )
            // sharePath must already hold the page image; buildPageLayoutJson sets it before
            // converting any element.
            RsalgorithmApi.getInstance().imagePerspective(elemImagePath, sharePath, srcPoint)
        }
        // Image elements carry no lines or cells; their content is referenced only through
        // elemImagePath.
        return LayoutElem(
            oldElem.type,
            oldElem.subtype,
            oldElem.indent,
            oldElem.level,
            oldElem.align,
            oldElem.before,
            oldElem.left,
            oldElem.right,
            oldElem.coords,
            oldElem.languages ?: ArrayList(),
            oldElem.line_space,
            ArrayList(),
            ArrayList(),
            oldElem.rows,
            oldElem.cols,
            elemImagePath
        )
    }

    /**
     * 构造排版Json
     */
    private fun buildPageLayoutJson(detailId: Int): String {
        // Non-null only because processing reads isLayoutEmpty first and calls this only when that
        // returned false, which requires a parsed result.
        val ocrLocalCoreResult = localCoreResult!!
        // Each call gets a new file name built from detailId and a UUID, so repeated runs for one
        // page do not overwrite one another.
        sharePath = NameUtils.getSharePathName(detailId.toString() + UuidUtils.getUUID() + ".jpg")

        //旋转图片
        if (ocrLocalCoreResult.rotate != 0) {
            // The rotation is applied as a negative angle about (0,0) and the original bitmap is
            // recycled. The result is saved as JPEG at sharePath.
            val originalBitmap = ImageUtils.getBitmap(inputPath)
            val rotatedBitmap = ImageUtils.rotate(
                originalBitmap,
                -ocrLocalCoreResult.rotate,
                0f,
                0f,
                true
            )
            ImageUtils.save(rotatedBitmap, sharePath, Bitmap.CompressFormat.JPEG)
        } else {
            // With no rotation the source image is copied unchanged to sharePath.
            FileUtils.copy(inputPath, sharePath)
        }
        // The size is read back from the saved file, so it reflects any rotation.
        val widthHeight = BitmapEngine.getWidthHeight(sharePath)
        imageWidth = widthHeight[0]
        imageHeight = widthHeight[1]
        var coords: List<Float>
        // Only a full 8-value quad is accepted; anything else falls back to the LayoutConstant
        // page quad.
        coords = if (ocrLocalCoreResult.coords.size == 8) {
            ocrLocalCoreResult.coords
        } else {
            arrayListOf(
                0f,
                0f,
                LayoutConstant.Width,
                0f,
                LayoutConstant.Width,
                LayoutConstant.Height,
                0f,
                LayoutConstant.Height
            )
        }
        // Width is right x minus left x on the top edge, and height is bottom-left y minus
        // top-left y; with the fallback quad they equal LayoutConstant.Width and Height.
        val width = coords[2] - coords[0]
        val height = coords[7] - coords[1]

        //浮动Elem
        val floatElemList: MutableList<LayoutElem> = ArrayList()
        // Floating elements are converted in their original order; unknown types are dropped, as
        // everywhere in this object.
        for (elem in ocrLocalCoreResult.float_elems) {
            when (elem.type) {
                1 ->  //文本
                    floatElemList.add(convertTextElem(elem))

                2 ->  //表格
                    floatElemList.add(convertTableElem(elem, detailId))

                3 ->  //图片
                    floatElemList.add(convertImageElem(elem, detailId))

                else -> {}
            }
        }


        //页眉页脚
        val headerList: MutableList<LayoutElem> = ArrayList()
        // Header and footer elements go through the same type dispatch into separate lists.
        val footerList: MutableList<LayoutElem> = ArrayList()
        val headerFooter: OcrLocalCoreHeaderFooter = ocrLocalCoreResult.headerfooter
        for (e in headerFooter.header) {
            when (e.type) {
                1 ->  //文本
                    headerList.add(convertTextElem(e))

                2 ->  //表格
                    headerList.add(convertTableElem(e, detailId))

                3 ->  //图片
                    headerList.add(convertImageElem(e, detailId))

                else -> {}
            }
        }
        for (f in headerFooter.footer) {
            when (f.type) {
                1 ->  //文本
                    footerList.add(convertTextElem(f))

                2 ->  //表格
                    footerList.add(convertTableElem(f, detailId))

                3 ->  //图片
                    footerList.add(convertImageElem(f, detailId))

                else -> {}
            }
        }


        //分栏
        val sections = ocrLocalCoreResult.sections
        // Sections and their columns are rebuilt in order, keeping each section's and column's
        // coords and converting only the elements inside them.
        val newSections: MutableList<LayoutSection> = ArrayList()
        for (section in sections) {
            val newColumns: MutableList<LayoutColumn> = ArrayList()
            val columns = section.columns
            for (column in columns) {
                val newElemInColumn: MutableList<LayoutElem> = ArrayList()
                for (elem in column.elems) {
                    when (elem.type) {
                        1 ->  //文本
                            newElemInColumn.add(convertTextElem(elem))

                        2 ->  //表格
                            newElemInColumn.add(convertTableElem(elem, detailId))

                        3 ->  //图片
                            newElemInColumn.add(convertImageElem(elem, detailId))

                        else -> {}
                    }
                }
                val newColumn = LayoutColumn(
                    newElemInColumn,
                    column.coords
                )
                newColumns.add(newColumn)
            }
            val newSection = LayoutSection(
                newColumns,
                section.coords
            )
            newSections.add(newSection)
        }
        // The parsed attribute, direction, dpi, margin and languages pass through unchanged; only
        // coords may have been replaced by the default quad.
        val layout = PageLayout(
            false,
            width,
            height,
            ocrLocalCoreResult.attribute,
            coords,
            ocrLocalCoreResult.direction,
            ocrLocalCoreResult.dpi,
            ocrLocalCoreResult.margin,
            ocrLocalCoreResult.languages,
            0,
            floatElemList,
            LayoutHeaderFooter(
                headerList,
                footerList
            ),
            newSections
        )
        // Serialised with Gson, like the default layout, so both branches of processing produce
        // the same JSON shape.
        return GsonUtils.toJson(layout)
    }

    /**
     * 转换核心识别的文本Elem为排版Elem
     */
    private fun convertTextElem(oldElem: OcrLocalCoreElem): LayoutElem {
        // Every line with exactly 8 coords produces at least one LayoutLine; lines with any other
        // number of coords are dropped.
        val lines: MutableList<LayoutLine> = ArrayList()
        for (line in oldElem.lines) {
            // A line with text becomes a text line. A line with null or empty text becomes a rule
            // line that keeps color, line_style and divider_type.
            if (line.coords.size == 8) {
                if (!line.text.isNullOrEmpty()) {
                    //叠加显示
                    if (line.direction == 1) {
                        //子文本的颜色、字体大小等属性
                        for (sliceInLine in line.slices) {
                            for (charInSlice in sliceInLine.chars) {
                                val cleanlySlice: MutableList<LayoutSlice> = ArrayList()
                                val cleanlyChar: MutableList<LayoutChar> = ArrayList()
                                cleanlyChar.add(
                                    LayoutChar(
                                        charInSlice.code?: "",
                                        charInSlice.coords
                                    )
                                )
                                val charSlice = LayoutSlice(
                                    charInSlice.code?: "",
                                    charInSlice.coords,
                                    sliceInLine.type,
                                    sliceInLine.font_size,
                                    sliceInLine.rotate,
                                    sliceInLine.font,
                                    sliceInLine.script,
                                    sliceInLine.font_color,
                                    sliceInLine.bg_color,
                                    sliceInLine.bold,
                                    sliceInLine.italic,
                                    sliceInLine.underline,
                                    sliceInLine.emphasis,
                                    sliceInLine.strike,
                                    sliceInLine.dstrike,
                                    sliceInLine.lang,
                                    cleanlyChar
                                )
                                cleanlySlice.add(charSlice)
                                val charLine = LayoutLine(
                                    charInSlice.code?: "",
                                    sliceInLine.rotate,
                                    line.direction,
                                    sliceInLine.lang,
                                    cleanlySlice,
                                    charInSlice.coords,
                                    ArrayList(),
                                    -1,
                                    -1
                                )
                                lines.add(charLine)
                            }
                        }
                    } else {
                        // For other directions the whole line stays one LayoutLine, and only 90
                        // and 270 degree rotations change its box.
                        var lineCoords: MutableList<Float> = line.coords.toMutableList()
                        // 竖排时绕中心点交换宽高
                        if (line.rotate == 90 || line.rotate == 270) {
                            val lH = line.coords[2] - line.coords[0]
                            val lV = line.coords[7] - line.coords[1]
                            lineCoords = ArrayList()
                            val rx = line.coords[2] - lH / 2
                            val ry = line.coords[7] - lV / 2
                            lineCoords.add(rx - lV / 2)
                            lineCoords.add(ry - lH / 2)
                            lineCoords.add(rx + lV / 2)
                            lineCoords.add(ry - lH / 2)
                            lineCoords.add(rx + lV / 2)
                            lineCoords.add(ry + lH / 2)
                            lineCoords.add(rx - lV / 2)
                            lineCoords.add(ry + lH / 2)
                        }

                        val slices: MutableList<LayoutSlice> = ArrayList()
                        //子文本的颜色、字体大小等属性
                        for (slice in line.slices) {
                            // Slice boxes get the same width/height swap for 90 and 270, so their
                            // chars can be remapped relative to the new box.
                            var sliceCoords: MutableList<Float> = slice.coords.toMutableList()
                            if (slice.rotate == 90 || slice.rotate == 270) {
                                val sH = slice.coords[2] - slice.coords[0]
                                val sV = slice.coords[7] - slice.coords[1]
                                sliceCoords = ArrayList()
                                val rx = slice.coords[2] - sH / 2
                                val ry = slice.coords[7] - sV / 2
                                sliceCoords.add(rx - sV / 2)
                                sliceCoords.add(ry - sH / 2)
                                sliceCoords.add(rx + sV / 2)
                                sliceCoords.add(ry - sH / 2)
                                sliceCoords.add(rx + sV / 2)
                                sliceCoords.add(ry + sH / 2)
                                sliceCoords.add(rx - sV / 2)
                                sliceCoords.add(ry + sH / 2)
                            }
                            // The font size is computed from the slice's original size, its
                            // possibly swapped width and its text. It is used only when slice.type
                            // is not 1.
                            val fontSize = TextLayout.keepFontSize(
                                slice.font_size,
                                sliceCoords[2] - sliceCoords[0],
                                slice.text
                            )

                            // Top-left corner of the possibly swapped slice box; the remapped char
                            // boxes for 90, 180 and 270 are offset from it.
                            val fX = sliceCoords[0]
                            val fY = sliceCoords[1]
                            val charInSlice: MutableList<LayoutChar> = ArrayList()
                            for (oldchar in slice.chars) {
                                val scoords: MutableList<Float> = ArrayList()
                                var newCharCoords: List<Float> = scoords
                                val charCoords: List<Float> = oldchar.coords
                                // For 90 degrees the char's distance from the slice top becomes
                                // its x offset, and its distance from the slice right edge becomes
                                // its y offset, with width and height swapped. Example: slice x
                                // 0..20, y 0..100 swaps to x -40..60, y 40..60; a char at x 2..18,
                                // y 30..45 maps to x -10..5, y 42..58.
                                if (slice.rotate == 90) {
                                    val hChar = charCoords[5] - charCoords[3]
                                    val vChar = charCoords[2] - charCoords[0]
                                    scoords.add(fX + charCoords[3] - slice.coords[3])
                                    scoords.add(fY + slice.coords[2] - charCoords[2])
                                    scoords.add(scoords[0] + hChar)
                                    scoords.add(scoords[1])
                                    scoords.add(scoords[0] + hChar)
                                    scoords.add(scoords[1] + vChar)
                                    scoords.add(scoords[0])
                                    scoords.add(scoords[1] + vChar)
                                } else if (slice.rotate == 180) {
                                    val hChar = charCoords[2] - charCoords[0]
                                    val vChar = charCoords[7] - charCoords[1]
                                    scoords.add(fX + slice.coords[2] - charCoords[2])
                                    scoords.add(fY + slice.coords[5] - charCoords[5])
                                    scoords.add(scoords[0] + hChar)
                                    scoords.add(scoords[1])
                                    scoords.add(scoords[0] + hChar)
                                    scoords.add(scoords[1] + vChar)
                                    scoords.add(scoords[0])
                                    scoords.add(scoords[1] + vChar)
                                } else if (slice.rotate == 270) {
                                    val hChar = charCoords[7] - charCoords[1]
                                    val vChar = charCoords[2] - charCoords[0]
                                    scoords.add(fX + slice.coords[7] - charCoords[7])
                                    scoords.add(fY + charCoords[0] - slice.coords[0])
                                    scoords.add(scoords[0] + hChar)
                                    scoords.add(scoords[1])
                                    scoords.add(scoords[0] + hChar)
                                    scoords.add(scoords[1] + vChar)
                                    scoords.add(scoords[0])
                                    scoords.add(scoords[1] + vChar)
                                } else {
                                    // At any other rotation the char keeps its original coords
                                    // unchanged.
                                    newCharCoords = charCoords
                                }
                                // A null char code becomes an empty string so LayoutChar always
                                // gets text.
                                val code = oldchar.code?: ""
                                val layoutChar = LayoutChar(code, newCharCoords)
                                charInSlice.add(layoutChar)
                            }
                            // A null slice text becomes an empty string. Slices of type 1 keep the
                            // recognised font size; all other types use the value from
                            // keepFontSize.
                            val layoutSlice = LayoutSlice(
                                (slice.text)?: "",
                                sliceCoords,
                                slice.type,
                                if (slice.type == 1) slice.font_size else fontSize,
                                slice.rotate,
                                slice.font,
                                slice.script,
                                slice.font_color,
                                slice.bg_color,
                                slice.bold,
                                slice.italic,
                                slice.underline,
                                slice.emphasis,
                                slice.strike,
                                slice.dstrike,
                                slice.lang,
                                charInSlice
                            )
                            slices.add(layoutSlice)
                        }
                        // The line keeps its original text, rotation, direction and language, with
                        // the possibly swapped box and no rule color.
                        val layoutLine = LayoutLine(
                            (line.text),
                            line.rotate,
                            line.direction,
                            line.lang,
                            slices,
                            lineCoords,
                            ArrayList(),
                            -1,
                            -1
                        )
                        lines.add(layoutLine)
                    }
                } else {
                    // Rule lines have null text, language 0 and no slices. Their color falls back
                    // to an empty list when missing.
                    val ruleLine = LayoutLine(
                        null,
                        line.rotate,
                        line.direction,
                        0,
                        ArrayList<LayoutSlice>(),
                        line.coords,
                        line.color ?: emptyList(),
                        line.line_style,
                        line.divider_type
                    )
                    lines.add(ruleLine)
                }
            }
        }
        // The text element carries only lines: no cells and no image path.
        val newElem = LayoutElem(
            oldElem.type,
            oldElem.subtype,
            oldElem.indent,
            oldElem.level,
            oldElem.align,
            oldElem.before,
            oldElem.left,
            oldElem.right,
            oldElem.coords,
            oldElem.languages,
            oldElem.line_space,
            lines,
            ArrayList(),
            oldElem.rows,
            oldElem.cols,
            ""
        )
        return newElem
    }

    /**
     * 检查版面是否为空
     */
    private val isLayoutEmpty: Boolean
        /**
         * The getter runs again on each read and reparses resultJson into localCoreResult as a
         * side effect.
         */
        private get() {
            // An empty resultJson returns true without touching localCoreResult, which keeps
            // whatever an earlier call left there.
            if (TextUtils.isEmpty(resultJson)) {
                return true
            }
            try {
                // 判断 Word 结果是否为空
                localCoreResult =
                    GsonUtils.fromJson(
                        resultJson,
                        OcrLocalCoreResult::class.java
                    )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // A parse that yields null counts as empty. Otherwise the page is empty only when
            // footer, header, sections and float elements are all null or empty; one header
            // element is enough to make it non-empty.
            return if (localCoreResult == null) {
                true
            } else {
                localCoreResult?.run {
                    (headerfooter?.footer.isNullOrEmpty()
                            && headerfooter?.header.isNullOrEmpty()
                            && sections.isNullOrEmpty()
                            && float_elems.isNullOrEmpty())
                } ?: true
            }
        }

    /**
     * Runs the full pipeline for one page. Returning early leaves the database untouched,
     * including any earlier word response.
     */
    suspend fun processing(jsonObject: JSONObject, path: String, detailId: Int, index: Int) {
        // Set first because buildPageLayoutJson later reads inputPath to produce the image at
        // sharePath.
        inputPath = path
        // The restore call receives the input JSON as a string along with the image path, wrapped
        // in a one-element list.
        val detail = AldaTecDetail()
        detail.in_json = jsonObject.toString()
        detail.inImgPath = inputPath
        // Debug builds also copy the input image into an AIecg folder under external storage.
        if (BuildInfo.isDebug()) {
            FileUtils.copy(
                path,
                Environment.getExternalStorageDirectory().path + "/AIecg" + File.separator + FileUtils.getFileName(
                    path
                )
            )
        }
        // The input JSON and the restored result are each logged to a file named after the image.
        LogUtils.logToFile(
            FileUtils.getFileNameNoExtension(path) + "——核心.txt",
            "\n" + detail.in_json, false
        )
        restoreResult = RsalgorithmApi.getInstance().wordGetRestore(arrayListOf(detail))
        LogUtils.logToFile(
            FileUtils.getFileNameNoExtension(path) + "——清洗.txt",
            "\n" + restoreResult?.result, false
        )
        // A null restore result ends processing here, after it has already been logged.
        if (restoreResult == null) {
            return
        }
        resultJson = restoreResult!!.result
        //检查清洗结果是否可用
        //1，必须是json数据
        if (!JsonUtils.isJson(resultJson)) {
            return
        }

        //2，检查版面相关数据
        pageDetails = DBDetailRepo.findDetailsById(detailId.toLong())
        if (pageDetails.isNotEmpty()) {
            pageDetail = pageDetails[0]
            //1 判断是否已有详情识别结果
            val wordResponseId = pageDetail?.wordResponseId_2
            // Any stored response id other than null or -9999 is deleted before a new one is
            // created, so a detail refers to at most one response.
            if (wordResponseId != null && wordResponseId != -9999L) {
                DBDetailResponseRepo.deleteWordResponseByKey(wordResponseId)
            }
            //2 构造WordResponse
            val isEmpty = isLayoutEmpty
            val layoutJson =
                if (isEmpty) buildDefaultLayoutJson() else buildPageLayoutJson(detailId)
            // The response stores the original input JSON, not the restored one, alongside the
            // layout JSON and the empty flag.
            val response: OcrPageDetailResponse = OcrCreateUtils.createOcrPageDetailResponse(
                pageDetail!!.id,
                jsonObject.toString(),
                layoutJson,
                isEmpty
            )
            //3 添加到数据库并构造详情，存储结果
            response.let {
                // The new response's id, empty flag and request flag are copied onto the detail,
                // which is then saved.
                pageDetail?.wordResponseId_2 = it.id
                pageDetail?.wordEmpty_2 = it.isEmpty
                pageDetail?.wordRequest_2 = it.isRequest
                DBDetailRepo.saveDetail(pageDetail!!)
            }
        }
    }
}
