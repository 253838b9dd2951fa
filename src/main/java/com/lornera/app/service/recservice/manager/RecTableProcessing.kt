/*
 * Turns a table-recognition OCR JSON string into a serialized page layout and stores it as the
 * table response of a document detail. processing is the entry point: it sets the shared gridUnit
 * and pageWidth, loads the detail, and builds and links a new response. toPageJson and
 * isEmptyResult each parse the raw JSON again. toPageJson hands a result with elements to
 * buildPageJson and falls back to emptyPageJson otherwise. All state is held in fields of this
 * singleton object, so overlapping calls overwrite each other's values.
 */
package com.lornera.app.service.recservice.manager

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ConvertUtils
import com.lornera.app.R
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.utils.OcrCreateUtils
import com.lornera.common.utils.LogUtils
import com.lornera.document.document.data.CellRoute
import com.lornera.document.document.data.Chars
import com.lornera.document.document.data.Line
import com.lornera.document.document.data.LineRoute
import com.lornera.document.document.data.OcrResult
import com.lornera.document.document.data.PageRoute
import com.lornera.document.document.data.TxtRoute
import com.lornera.lib_database.doc.entity.OcrPageDetail
import text.metrics.TextLayout
import java.util.ArrayList
import kotlin.math.abs
import org.json.JSONException
import org.json.JSONObject

object RecTableProcessing {

    
    /**
     * Replaced on every processing call by the repository lookup; only its first entry is used.
     */
    var detailList: List<OcrPageDetail>? = mutableListOf()   
    var currentDetail: OcrPageDetail? = null        
    var currentJson: String? = null                 
    /**
     * Holds the JSON from the most recent emptyPageJson or buildPageJson call and is overwritten
     * each time.
     */
    var routeJson: String = ""                      
    /**
     * Set by processing to 15 dp in pixels, for example 45 at density 3; it stays 0 until then, so
     * builders called earlier place every margin at zero.
     */
    var gridUnit = 0f                           
    /**
     * Screen width in pixels, set by processing; the right-hand boundaries of every layout are
     * measured from it.
     */
    var pageWidth = 0f                          

    /**
     * Returns the empty-page layout when the input is null or empty, when JSONObject rejects it,
     * or when the parsed result has no elements. Only JSONException is caught, so any other parse
     * error propagates to the caller.
     */
    fun toPageJson(json: String?): String {
        if (TextUtils.isEmpty(json)) {
            return emptyPageJson()
        }
        var ocrResult: OcrResult? = null
        try {
            // The JSONObject round trip serves as the syntax check; a JSONException leaves
            // ocrResult null, which leads to the empty page.
            var netJson = JSONObject(json).toString()
            netJson = "" + netJson
            ocrResult = GsonUtils.fromJson(netJson, OcrResult::class.java)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ocrResult?.let {
            if (ocrResult.elems.size != 0) {
                return buildPageJson(ocrResult)
            }
        }

        return emptyPageJson()
    }

    /**
     * Makes the same decisions as toPageJson: it returns true in exactly the cases where
     * toPageJson returns the empty page, so the two stay consistent for one input.
     */
    fun isEmptyResult(json: String?): Boolean {
        if (TextUtils.isEmpty(json)) {
            return true
        }
        var ocrResult: OcrResult? = null
        try {
            var netJson = JSONObject(json!!).toString()
            netJson = "" + netJson
            ocrResult = GsonUtils.fromJson(netJson, OcrResult::class.java)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ocrResult?.let {
            if (ocrResult.elems.size != 0) {
                return false
            }
        }

        return true
    }


    /**
     * Works in this order: set layout sizes, load the detail, drop its old response, create the
     * new one, then save the detail with the new response id and flags. The path parameter is not
     * read.
     */
    suspend fun processing(jsonObject: JSONObject, path: String, detailId: Int) {
        detailList = mutableListOf()
        // These must be set before toPageJson runs below, because both builders read them.
        gridUnit = ConvertUtils.dp2px(15f).toFloat()
        pageWidth = ScreenUtils.getScreenWidth().toFloat()
        
        detailList = DBDetailRepo.findDetailsById(detailId.toLong())
        // With no detail, nothing is deleted or created, and the earlier currentDetail and
        // currentJson stay as they were.
        if (detailList.isNullOrEmpty()) return
        currentDetail = detailList!![0]
        LogUtils.logToFile("devlog.txt", "\n 原数据=$jsonObject",false)
        currentJson = jsonObject.toString()

        // -9999 marks a detail that has no stored table response yet
        if (currentDetail!!.excelResponseId != -9999L) {
            DBDetailResponseRepo.deleteResponse(currentDetail!!.excelResponseId)
        }
        // The raw JSON, its page layout and the empty flag are handed over together; the JSON is
        // parsed once for the layout and once more for the flag.
        val response = OcrCreateUtils.createOcrPageDetailResponse(
            currentDetail!!.id, currentJson!!, toPageJson(currentJson!!), isEmptyResult(currentJson)
        )
        try {
            // Only an explicit false marks the detail; a missing key or a true value leaves
            // excelNotDetected untouched.
            if (jsonObject.has("has_original_table") && !jsonObject.getBoolean("has_original_table")) {
                currentDetail!!.excelNotDetected = -1
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        currentDetail!!.excelResponseId = response.id
        currentDetail!!.excelEmpty = response.isEmpty
        currentDetail!!.excelRequest = response.isRequest
        DBDetailRepo.saveDetail(currentDetail!!)
    }

    /**
     * Builds a fixed 900-pixel-high page with one centred message line and no cells. It uses the
     * same corner-marker geometry as buildPageJson.
     */
    fun emptyPageJson(): String {

        var pageRoute = PageRoute()

        val txtRoutes = arrayListOf<TxtRoute>()

        val txtRoute = TxtRoute()
        txtRoute.type = 1

        val lineRoutes = ArrayList<LineRoute>()

        val lineRoute = LineRoute()
        lineRoute.str = StringUtils.getString(R.string.display_recognition_excel_empty_des)
        lineRoute.tSize = 60f
        // At pageWidth 1080 the message starts at x 240, y 480, in size 60.
        lineRoute.x = pageWidth / 2 - 300
        lineRoute.y = 480f

        lineRoutes.add(lineRoute)

        txtRoute.lines = lineRoutes

        txtRoutes.add(txtRoute)

        // Each marker is four floats inset one or two gridUnits from a page corner; the top
        // markers do not depend on the height.
        pageRoute.leftTopVer = arrayOf(gridUnit, gridUnit * 2, gridUnit * 2, gridUnit * 2)
        pageRoute.leftTopHot = arrayOf(gridUnit * 2, gridUnit, gridUnit * 2, gridUnit * 2)
        pageRoute.rightTopVer = arrayOf(
            pageWidth - gridUnit * 2,
            gridUnit * 2,
            pageWidth - gridUnit,
            gridUnit * 2
        )
        pageRoute.rightTopHot = arrayOf(
            pageWidth - gridUnit * 2,
            gridUnit,
            pageWidth - gridUnit * 2,
            gridUnit * 2
        )

        val height = 900f
        pageRoute.leftBottomVer = arrayOf(
            gridUnit,
            (height - gridUnit * 2),
            gridUnit * 2,
            (height - gridUnit * 2)
        )
        pageRoute.leftBottomHot = arrayOf(
            gridUnit * 2,
            (height - gridUnit),
            gridUnit * 2,
            (height - gridUnit * 2)
        )
        pageRoute.rightBottomVer = arrayOf(
            pageWidth - gridUnit * 2,
            (height - gridUnit * 2),
            pageWidth - gridUnit,
            (height - gridUnit * 2)
        )
        pageRoute.rightBottomHot = arrayOf(
            pageWidth - gridUnit * 2,
            (height - gridUnit * 2),
            pageWidth - gridUnit * 2,
            (height - gridUnit)
        )

        // Horizontal line across the full width at the page's bottom edge.
        pageRoute.partingline = arrayOf(0f, (height), pageWidth, (height))

        pageRoute.txtRoutes = txtRoutes
        pageRoute.isOcr = false
        pageRoute.pageWidth = pageWidth
        pageRoute.pageHeight = height

        routeJson = GsonUtils.toJson(pageRoute)

        return routeJson

    }

    /**
     * Lays out every type-2 element as a grid of cells, stacked from the top down. Cell text is
     * regrouped into rows, the column boundaries come from the scaled OCR positions, and the row
     * heights come from one fitted font size per table. The page height follows from the last
     * table's bottom.
     */
    fun buildPageJson(ocrResult: OcrResult): String {

        // Usable width minus five grid units; it is passed only to the scale computation.
        val cutW = pageWidth - gridUnit * 5
        val lineHeight = 30f
        val txtRoutes = arrayListOf<TxtRoute>()
        // Carries the bottom edge of the previous table, so each table starts below the one before
        // it.
        var bottom = 0f

        for (elem in ocrResult.elems) {
            // only table elements are laid out here
            if (elem.type == 2) {
                val txtRoute = TxtRoute()
                txtRoute.type = 2
                val cols = elem.cols
                val rows = elem.rows
                val cells = elem.cells
                val cellRoutes = arrayListOf<CellRoute>()
                // Boundary arrays: xRight[i] is the left edge of column i and xRight[cols] the
                // right edge of the last column; yBottom works the same way for rows.
                val xRight = FloatArray(cols + 1)
                val yBottom = FloatArray(rows + 1)

                // The result's coords are read as a corner list, with indices 2 minus 0 giving
                // width and 7 minus 1 giving height.
                val imgW = ocrResult.coords[2] - ocrResult.coords[0]
                val imgH = ocrResult.coords[7] - ocrResult.coords[1]
                // centerMat is used only as a multiplier on x offsets, and centerNew only as the
                // origin those offsets are taken from.
                val centerMat = TextLayout.centerOffset(ocrResult.rotate, cutW, elem.coords)
                val centerNew = TextLayout.rotateCoords(ocrResult.rotate, imgW, imgH, elem.coords)

                // The left margin is 2.5 grid units, which is 112.5 at gridUnit 45.
                xRight[0] = gridUnit * 2 + gridUnit / 2
                // Each inner boundary is the largest scaled left x among cells that start in that
                // column, plus the margin. A column with no starting cell keeps 0 and ends up at
                // the margin alone.
                for (i in 1 until cols) {
                    xRight[i] = 0f
                    for (cell in cells) {
                        if (cell.colstart == i) {
                            val xTemp = TextLayout.rotateCoords(ocrResult.rotate, imgW, imgH, cell.coords)
                            val xScaled = (xTemp[0] - centerNew[0]) * centerMat
                            if (xScaled > xRight[i]) {
                                xRight[i] = xScaled
                            }
                        }
                    }
                    xRight[i] += gridUnit * 2 + gridUnit / 2
                }
                // The right edge is pinned to the page width minus 2.5 grid units, whatever the
                // OCR widths are.
                xRight[cols] = pageWidth - gridUnit * 2 - gridUnit / 2

                // Starts at 30 dp in pixels for each table and can only shrink during fitting
                // below.
                var fontSize = ConvertUtils.dp2px(lineHeight).toFloat()

                for (index in 0 until cells.size) {
                    val cell = cells[index]
                    val cellNew = TextLayout.rotateCoords(ocrResult.rotate, imgW, imgH, cell.coords)
                    val lines = cell.lines
                    val cellRoute = CellRoute()
                    val newLines = arrayListOf<Line>()
                    for (t in 0 until lines.size) {
                        // line types 1 and 3 are split into one line per character
                        if (lines[t].type == 1 || lines[t].type == 3) {
                            // Each character becomes its own Line that keeps the parent's type, so
                            // these lines are regrouped character by character.
                            for (p in 0 until lines[t].chars.size) {
                                val line = Line()
                                val newChar = arrayListOf<Chars>()
                                line.coords = lines[t].chars[p].coords
                                newChar.add(lines[t].chars[p])
                                line.chars = newChar
                                line.text = lines[t].chars[p].code
                                line.type = lines[t].type
                                newLines.add(line)
                            }
                        } else {
                            val line = Line()
                            line.coords = lines[t].coords
                            line.chars = lines[t].chars
                            line.text = lines[t].text
                            line.type = lines[t].type
                            newLines.add(line)
                        }
                    }

                    // group pieces whose vertical centres are close into the same text row
                    val lineTmps = arrayListOf<MutableList<Line>>()
                    // Each pass takes the first remaining piece as the seed, gathers every piece
                    // in line with it, and removes them all; the loop ends once nothing is left.
                    while (newLines.size != 0) {
                        val lineList = arrayListOf<Line>()
                        lineList.add(newLines[0])
                        val charNew = TextLayout.rotateCoords(ocrResult.rotate, imgW, imgH, lineList[0].coords)
                        for (k in 0 until newLines.size) {
                            val temp = TextLayout.rotateCoords(ocrResult.rotate, imgW, imgH, newLines[k].coords)
                            // The tolerance is half of one third of the sum of both heights. With
                            // two pieces 30 high it is 10, so the vertical centres must lie within
                            // 10 pixels.
                            val tempH = (temp[7] - temp[1]) / 3 + (charNew[7] - charNew[1]) / 3
                            if (abs(charNew[1] + (charNew[7] - charNew[1]) / 2 - (temp[1] + (temp[7] - temp[1]) / 2)) <= tempH / 2) {
                                // Index 0 is the seed itself, which is already in the list.
                                if (k != 0) {
                                    lineList.add(newLines[k])
                                }
                            }
                        }

                        // Must happen before the coords are replaced below, while the pieces are
                        // still the same objects as in newLines.
                        newLines.removeAll(lineList)
                        val linesNew = arrayListOf<Line>()
                        for (i in 0 until lineList.size) {
                            val line = lineList[i]
                            // From here on, coords hold rotated values, so the sort and the tab
                            // spacing below work in rotated space.
                            line.coords = TextLayout.rotateCoords(ocrResult.rotate, imgW, imgH, line.coords)
                            linesNew.add(line)
                        }
                        lineTmps.add(linesNew)
                    }
                    for (i in 0 until lineTmps.size) {
                        // Orders each row left to right by the first x of each piece.
                        lineTmps[i] = lineTmps[i].sortedBy { it.coords[0] }.toMutableList()
                    }

                    val lineRoutes = arrayListOf<LineRoute>()

                    for (j in 0 until lineTmps.size) {
                        val lineRoute = LineRoute()
                        val tempOut = StringBuffer("")
                        val linesTmp = lineTmps[j]
                        for (i in 0 until linesTmp.size) {
                            val line = linesTmp[i]
                            if (linesTmp.size == 1) {
                                tempOut.append(line.text)
                            } else {
                                if (i == 0) {
                                    tempOut.append(line.text)
                                } else {
                                    // gap to the previous piece, measured in average piece heights, becomes tabs (at most 5)
                                    val lineSpace = (linesTmp[i].coords[7] - linesTmp[i].coords[1] + linesTmp[i - 1].coords[7] - linesTmp[i - 1].coords[1]) / 2
                                    // The horizontal gap is divided by the mean height. A gap of
                                    // 50 between pieces 20 and 30 high gives 50 / 25 = 2 tabs.
                                    var tabCount =
                                        ((linesTmp[i].coords[0] - linesTmp[i - 1].coords[2]) / lineSpace).toInt()
                                    if (tabCount > 5) {
                                        tabCount = 5
                                    }

                                    repeat(tabCount) {
                                        tempOut.append("\t")
                                    }

                                    tempOut.append(line.text)
                                }
                            }
                        }

                        // Only the text is filled in; line positions come from the cell's
                        // newcoords.
                        lineRoute.str = tempOut.toString()
                        lineRoutes.add(lineRoute)
                    }
                    cellRoute.lines = lineRoutes
                    cellRoute.colstart = cell.colstart
                    cellRoute.colend = cell.colend
                    cellRoute.rowstart = cell.rowstart
                    cellRoute.rowend = cell.rowend
                    cellRoutes.add(cellRoute)
                }

                // Only cells that span exactly one column take part. Each line's measured width is
                // fitted into its column, and the smallest result above 8 becomes the table's font
                // size.
                for (k in 0 until cols) {
                    val widthTemp = xRight[k + 1] - xRight[k]
                    for (cellRoute in cellRoutes) {
                        if (cellRoute.colstart == k && cellRoute.colend == (k + 1)) {
                            for (lineRoute in cellRoute.lines) {
                                val fontSizeTemp =
                                    TextLayout.fitFontSize(lineHeight, widthTemp, TextLayout.textWidth(lineRoute.str.toString()) + 1)
                                // Results of 8 or less are ignored, so a very crowded column
                                // cannot push the size lower.
                                if (fontSize > fontSizeTemp && fontSizeTemp > 8) {
                                    fontSize = fontSizeTemp
                                }
                            }

                        }
                    }
                }
                // Each text row takes twice the font size; for example, size 40 gives 80 pixels
                // per row.
                val rowHeight = fontSize * 2
                // The first row starts two grid units below the previous table, or below 0 for the
                // first table.
                yBottom[0] = bottom + gridUnit * 2
                for (k in 0 until rows) {
                    var linesMax = 1f
                    for (cellRoute in cellRoutes) {
                        if (cellRoute.rowstart == k && cellRoute.rowend == (k + 1)) {
                            if (cellRoute.lines.size > linesMax) {
                                linesMax = cellRoute.lines.size.toFloat()
                            }
                        }
                    }
                    // The row height is the largest line count among single-row cells times
                    // rowHeight, with a minimum of one row. Three lines at a rowHeight of 80 add
                    // 240.
                    yBottom[k + 1] = yBottom[k] + linesMax * rowHeight
                }

                // Leaves half a grid unit of gap before the next table.
                bottom = yBottom[rows] + gridUnit / 2f

                for (cellRoute in cellRoutes) {
                    val topCell = cellRoute.rowstart
                    val bottomCell = cellRoute.rowend
                    val leftCell = cellRoute.colstart
                    val rightCell = cellRoute.colend
                    // Corners in the order top-left, top-right, bottom-left, bottom-right, taken
                    // from the boundary arrays; a cell that spans several rows or columns
                    // stretches across them.
                    cellRoute.newcoords = arrayOf(
                        xRight[leftCell], yBottom[topCell],
                        xRight[rightCell], yBottom[topCell],
                        xRight[leftCell], yBottom[bottomCell],
                        xRight[rightCell], yBottom[bottomCell]
                    )
                }

                txtRoute.cells = cellRoutes
                txtRoute.tSize = fontSize
                txtRoutes.add(txtRoute)
            }
        }

        val pageRoute = PageRoute()

        // With no type-2 elements, bottom stays 0 and the page is only two grid units high.
        val height = bottom + gridUnit * 2

        pageRoute.leftTopVer = arrayOf(gridUnit, gridUnit * 2, gridUnit * 2, gridUnit * 2)
        pageRoute.leftTopHot = arrayOf(gridUnit * 2, gridUnit, gridUnit * 2, gridUnit * 2)
        pageRoute.rightTopVer = arrayOf(
            pageWidth - gridUnit * 2,
            gridUnit * 2,
            pageWidth - gridUnit,
            gridUnit * 2
        )
        pageRoute.rightTopHot = arrayOf(
            pageWidth - gridUnit * 2,
            gridUnit,
            pageWidth - gridUnit * 2,
            gridUnit * 2
        )
        pageRoute.leftBottomVer = arrayOf(
            gridUnit,
            (height - gridUnit * 2),
            gridUnit * 2,
            (height - gridUnit * 2)
        )
        pageRoute.leftBottomHot = arrayOf(
            gridUnit * 2,
            (height - gridUnit),
            gridUnit * 2,
            (height - gridUnit * 2)
        )
        pageRoute.rightBottomVer = arrayOf(
            pageWidth - gridUnit * 2,
            (height - gridUnit * 2),
            pageWidth - gridUnit,
            (height - gridUnit * 2)
        )
        pageRoute.rightBottomHot = arrayOf(
            pageWidth - gridUnit * 2,
            (height - gridUnit * 2),
            pageWidth - gridUnit * 2,
            (height - gridUnit)
        )
        // Drawn half a grid unit below height, inside the page because pageHeight adds a full grid
        // unit.
        pageRoute.partingline = arrayOf(0f, (height + gridUnit / 2f), pageWidth, (height + gridUnit / 2f))

        pageRoute.txtRoutes = txtRoutes
        pageRoute.pageWidth = pageWidth
        pageRoute.pageHeight = height + gridUnit
        pageRoute.isOcr = true

        routeJson = GsonUtils.toJson(pageRoute)
        // Writes every generated layout to a log file before returning it.
        LogUtils.logToFile("devlog11.txt", "\n 原数据=$routeJson", false)
        return routeJson
    }

}
