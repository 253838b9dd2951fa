/*
 * Converts document detection output between flat integer coordinate lists and Point or Line
 * objects. Border corners come from the first DocBorderBean as eight ints, and line segments come
 * from entries with four ints. fromCropBean goes the other way and rebuilds a result from a
 * CropBean's detection points and lines, and getLineSegList turns those segments into DocLineSeg
 * objects.
 */
package com.lornera.app.views.edit.bean

import android.graphics.Point
import app.common.Line
import com.lornera.common.bean.DocLineSeg

data class DocBorderResult(
    val docBorders: List<DocBorderBean> = emptyList(),
    val docLineSegs: List<DocLineSegBean> = emptyList()
) {
    fun getDocBorderPoints(): List<Point> {
        if (docBorders.isEmpty()) {
            return emptyList()
        }
        // Only the first border is used, and any later ones are ignored.
        val coords = docBorders[0].coords
        // Expects four corner points stored as x/y pairs
        if (coords.size != 8) {
            return emptyList()
        }
        // Reads the values as x/y pairs in order, so [10,20,30,40,50,60,70,80] becomes (10,20),
        // (30,40), (50,60), (70,80).
        return List(4) {
            Point(coords[it * 2], coords[it * 2 + 1])
        }
    }

    fun getLines(): List<Line> {
        if (docLineSegs.isEmpty()) {
            return emptyList()
        }
        return ArrayList<Line>().apply {
            docLineSegs.forEach {
                // Segments with any other coordinate count are dropped without notice, so the
                // result can be shorter than docLineSegs.
                if (it.coords.size == 4) {
                    add(Line(Point(it.coords[0], it.coords[1]), Point(it.coords[2], it.coords[3])))
                }
            }
        }
    }

    companion object {

        fun DocLineSegListToLines(list: List<DocLineSeg>): List<Line> {
            return ArrayList<Line>().apply {
                list.forEach {
                    if (it.coords.size == 4) {
                        add(Line(Point(it.coords[0], it.coords[1]), Point(it.coords[2], it.coords[3])))
                    }
                }
            }
        }

        fun fromCropBean(cropBean: CropBean): DocBorderResult? {
            // Returns null when there are no detection points, even if the bean has lines.
            cropBean.detectionPoints ?: return null
            return DocBorderResult(
                docBorders = listOf(ArrayList<Int>().apply { cropBean.detectionPoints!!.forEach {
                    add(it.x)
                    add(it.y)
                } }).run { List(size) { DocBorderBean(get(it), 0) } },
                docLineSegs = cropBean.lines.run {
                    ArrayList<DocLineSegBean>().apply {
                        this@run.forEach {
                            add(DocLineSegBean(listOf(it.start.x, it.start.y, it.end.x, it.end.y)))
                        }
                    }
                }
            )
        }

        fun getLineSegList(cropBean: CropBean): ArrayList<DocLineSeg> {
            val docBorderResult = fromCropBean(cropBean)
            val docLineSegList = ArrayList<DocLineSeg>()
            // A bean without detection points yields an empty list here, even if it has lines.
            docBorderResult?.docLineSegs?.forEach {
                val docLineSeg = DocLineSeg()
                // Copies the coordinates into a new ArrayList, so the DocLineSeg does not hold the
                // bean's list.
                docLineSeg.coords = ArrayList(it.coords)
                docLineSegList.add(docLineSeg)
            }
            return docLineSegList
        }

        fun getLineSegList(lines: List<Line>): ArrayList<DocLineSeg> {
            val segBeans = lines.map {
                DocLineSegBean(listOf(it.start.x, it.start.y, it.end.x, it.end.y))
            }
            val docLineSegList = ArrayList<DocLineSeg>()
            segBeans.forEach {
                val docLineSeg = DocLineSeg()
                docLineSeg.coords = ArrayList(it.coords)
                docLineSegList.add(docLineSeg)
            }
            return docLineSegList
        }
    }
}
