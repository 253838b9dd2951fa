/*
 * Holds millimetre placements of scanned cards and documents on an A4 or A3 page, and turns them
 * into the forms the editor needs. Each layout row is [left, top, right, bottom, radius]. The
 * companion keeps fixed tables for each document type and for each multi-card style, and create
 * picks one by OcrSubType and, for singleCard, also by LayoutStyle. getCardLayout scales a chosen
 * table to pixel coordinates for a given image width, getRelativePosition turns a style's table
 * into page fractions, and getCardInA4Size reports one card's size in tenths of a millimetre. The
 * instance methods read rows by index, so the index must be below layouts.size.
 */
package com.lornera.app.views.edit.bean

import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import com.lornera.common.app.BuildInfo
import com.lornera.common.type.LayoutStyle
import com.lornera.lib_database.type.OcrSubType

/**
 * 卡证在纸张上的排版，每个layout为 [left, top, right, bottom, radius]，单位mm
 */
data class CardInfoBean(val type: OcrSubType,
                        val layouts: List<List<Double>>,
                        val orientation: LayoutOrientation = LayoutOrientation.Vertical) {

    /**
     * a4排版类型的图片只有一张，所以width的参数是0
     */
    fun width(index: Int) = layouts[index][2] - layouts[index][0]
    /**
     * height is bottom minus top of the chosen row; for layoutId row 0 that is 117.0 - 63.0 = 54.0
     * mm.
     */
    fun height(index: Int) = layouts[index][3] - layouts[index][1]
    /**
     * The fifth entry is the corner radius in mm, so this fails on a row with fewer than five
     * values.
     */
    fun radius(index: Int) = layouts[index][4]

    /**
     * Centres the first row on a fixed 210 x 297 mm page and keeps its radius, ignoring any other
     * rows and the orientation field. For layoutId the width is 85.6 and the height is 54, so left
     * = (210 - 85.6) / 2 = 62.2 and top = (297 - 54) / 2 = 121.5, giving [62.2, 121.5, 147.8,
     * 175.5, 3.18].
     */
    fun getSingleA4Layout(): List<List<Double>> {
        //纸张 宽 210 高 297
        val left = (210 - width(0)) / 2.0
        val top  = (297 - height(0)) / 2.0

        // The result always has exactly one row, so scaling it gives one card per image.
        return listOf(listOf(left,top,left + width(0),top + height(0),radius(0)))
    }

    companion object {
        /**
         * Two 85.6 x 54 mm slots stacked in one column, sharing their left and right edges.
         */
        private val layoutId = listOf(
            listOf(62.150, 63.0, 147.75, 117.00, 3.18),
            listOf(62.150, 180.00, 147.75, 234.00, 3.18)
        )
        /**
         * Holds the same coordinates as layoutId.
         */
        private val layoutBank = listOf(
            listOf(62.15, 63.0, 147.75, 117.00, 3.18),
            listOf(62.15, 180.0, 147.75, 234.0, 3.18)
        )
        /**
         * Two boxes of equal size, covering the upper and lower parts of the page.
         */
        private val layoutHouseHold = listOf(
            listOf(33.44, 28.95, 173.42, 133.94, 0.0),//户主页
            listOf(33.44, 162.90, 173.42, 267.86, 0.0)
        )
        private val layoutSingleHouseHold = listOf(
            listOf(33.44, 43.52, 176.46, 253.48 , 0.0)
        )
        /**
         * Chosen once by BuildInfo.isLite() when the companion is initialised; the lite value is a
         * single card-sized slot, and the other value is a tall strip 73 mm wide.
         */
        private val layoutDriveLicense =
            if(BuildInfo.isLite()){
                listOf(listOf(62.150, 121.50, 147.85, 175.50, 3.18))
            } else {
                listOf(
                    listOf(68.50, 46.48, 68.50 + 73, 250.44, 0.0) //整页
                )
            }
        /**
         * Two equal strips placed side by side across one page.
         */
        private val layoutDrivePermit = listOf(
            listOf(21.35, 46.48, 94.33, 250.44, 0.0),
            listOf(115.67, 46.48, 188.66, 250.44, 0.0)
        )
        /**
         * Also serves as the singleCard fallback when create gets a style it does not list.
         */
        private val layoutSingleCard = listOf(
            listOf(62.150, 121.50, 147.85, 175.50, 3.18)
        )
        /**
         * Also fixed once by BuildInfo.isLite() when the companion is initialised.
         */
        private val layoutPassport = if(BuildInfo.isLite()){
            listOf(
                listOf(61.0, 86.53, 149.0, 211.0 , 0.0)//整页
            )
        } else {
            listOf(
                listOf(//这才是护照的参数
                    42.5, 60.53, 167.5, 236.55, 0.0
                )//整页
            )
        }
        private val layoutCet = listOf(
            listOf(37.02, 47.05, 173.04, 250.07, 0.0)//整页
        )
        /**
         * Covers the whole 210 x 297 page, so scaling it yields the full image.
         */
        private val layoutBusinessLicenseA4 = listOf(
            listOf(0.0, 0.0, 210.0, 297.0, 0.0)//整页
        )
        /**
         * Spans 297 x 420, the page size that getCardLayout uses for businessLicenseA3.
         */
        private val layoutBusinessLicenseA3 = listOf(
            listOf(0.0, 0.0, 297.0, 420.0, 0.0)//整页
        )
        private val layoutDegree = listOf(
            listOf(0.0, 0.0, 210.0, 297.0, 0.0)//整页
        )
        private val layoutDiploma = listOf(
            listOf(22.5, 31.0, 187.05, 266.0, 0.0)//整页
        )

        // A4幅面的，1张图一个A4幅面，单张证件
        private val layout_v_1 = listOf(
            listOf(62.150, 121.50, 147.85, 175.50, 3.18)
        )
        /**
         * The layout_v_ and layout_h_ tables are used both by create for singleCard and by
         * getRelativePosition; the number in each name is how many cards share one page.
         */
        private val layout_v_2 = listOf(
            listOf(62.150, 63.0, 147.75, 117.00, 3.18),
            listOf(62.150, 180.00, 147.75, 234.00, 3.18)
        )
        /**
         * Three slots in one column, each about 85.6 x 54 mm (147.85 - 62.24 and 87.8 - 33.78).
         */
        private val layout_v_3 = listOf(
            listOf(62.240, 33.78, 147.85, 87.8, 3.18),
            listOf(62.240, 121.58, 147.85, 175.59, 3.18),
            listOf(62.240, 209.29, 147.85, 263.3, 3.18)
        )
        private val layout_v_4 = listOf(
            listOf(62.240, 16.26, 147.85, 70.27, 3.18),
            listOf(62.240, 86.44, 147.85, 140.46, 3.18),
            listOf(62.240, 156.62, 147.85, 210.64, 3.18),
            listOf(62.240, 226.81, 147.85, 280.83, 3.18)
        )
        /**
         * Two columns by three rows; the left column starts at 12.96 and the right column at
         * 111.52.
         */
        private val layout_v_6 = listOf(
            listOf(12.960, 33.78, 98.56, 87.80, 3.18),
            listOf(111.520, 33.78, 197.13, 87.80, 3.18),
            listOf(12.960, 121.580, 98.56, 175.60, 3.18),
            listOf(111.520, 121.580, 197.13, 175.60, 3.18),
            listOf(12.960, 209.290, 98.56, 263.30, 3.18),
            listOf(111.520, 209.290, 197.13, 263.30, 3.18)
        )
        private val layout_v_8 = listOf(
            listOf(12.960, 16.26, 98.56, 70.27, 3.18),
            listOf(111.52, 16.26, 197.13, 70.27, 3.18),
            listOf(12.96, 86.44, 98.56, 140.46, 3.18),
            listOf(111.520, 86.44, 197.13, 140.46, 3.18),
            listOf(12.960, 156.62, 98.56, 210.64, 3.18),
            listOf(111.52, 156.62, 197.13, 210.64, 3.18),
            listOf(12.96, 226.810, 98.56, 280.83, 3.18),
            listOf(111.52, 226.81, 197.13, 280.83, 3.18)
        )

        /**
         * The horizontal tables are in mm on a landscape page, and getListRectF divides them by
         * 297 wide and 210 high.
         */
        private val layout_h_1: List<List<Double>> =
            listOf(listOf(105.74, 78.07, 191.33, 132.1, 3.18))
        private val layout_h_2: List<List<Double>> =
            listOf(
                listOf(41.1, 78.07, 127.59, 132.1 , 3.18),
                listOf(169.5, 78.07, 255.1, 132.1, 3.18)
            )
        private val layout_h_4: List<List<Double>> =
            listOf(
                listOf(41.10, 34.04, 127.59, 88.06, 3.18),
                listOf(169.50, 34.04, 255.1, 88.06, 3.18),
                listOf(41.10, 122.02, 127.59, 176.04, 3.18),
                listOf(169.50, 122.02, 255.1, 176.04, 3.18)
            )

        /**
         * Maps a type to its table. layoutStyle only matters for singleCard and defaults to NONE,
         * which falls through to layoutSingleCard. Types outside the listed branches throw
         * IllegalArgumentException.
         */
        fun create(type: OcrSubType, layoutStyle: LayoutStyle = LayoutStyle.NONE): CardInfoBean {
            val result = when (type) {
                OcrSubType.idCard -> CardInfoBean(type, layoutId)
                OcrSubType.houseHold -> CardInfoBean(type, layoutHouseHold)
                OcrSubType.singleHouseHold -> CardInfoBean(type, layoutSingleHouseHold)
                OcrSubType.driveLicense -> CardInfoBean(type, layoutDriveLicense)
                OcrSubType.drivePermit -> CardInfoBean(type, layoutDrivePermit)
                OcrSubType.bankCard -> CardInfoBean(type, layoutBank)
                OcrSubType.singleCard -> {
                    when (layoutStyle) {
                        LayoutStyle.A4_SINGLE -> {
                            CardInfoBean(type, layout_v_1)
                        }
                        LayoutStyle.V_2 -> {
                            CardInfoBean(type, layout_v_2)
                        }
                        LayoutStyle.V_3 -> {
                            CardInfoBean(type, layout_v_3)
                        }
                        LayoutStyle.V_4 -> {
                            CardInfoBean(type, layout_v_4)
                        }
                        LayoutStyle.V_6 -> {
                            CardInfoBean(type, layout_v_6)
                        }
                        LayoutStyle.V_8 -> {
                            CardInfoBean(type, layout_v_8)
                        }
                        // Only the H_ styles set HORIZONTAL; every other branch keeps the Vertical
                        // default.
                        LayoutStyle.H_A4_SINGLE -> {
                            CardInfoBean(type, layout_h_1, LayoutOrientation.HORIZONTAL)
                        }
                        LayoutStyle.H_2 -> {
                            CardInfoBean(type, layout_h_2, LayoutOrientation.HORIZONTAL)
                        }
                        LayoutStyle.H_4 -> {
                            CardInfoBean(type, layout_h_4, LayoutOrientation.HORIZONTAL)
                        }
                        else -> {
                            CardInfoBean(type, layoutSingleCard)
                        }
                    }
                }
                OcrSubType.passport -> CardInfoBean(type, layoutPassport)
                OcrSubType.cet -> CardInfoBean(type, layoutCet)
                OcrSubType.businessLicenseA4 -> CardInfoBean(type, layoutBusinessLicenseA4)
                OcrSubType.businessLicenseA3 -> CardInfoBean(type, layoutBusinessLicenseA3)
                OcrSubType.degree -> CardInfoBean(type, layoutDegree)
                OcrSubType.diploma -> CardInfoBean(type, layoutDiploma)
                else -> throw IllegalArgumentException("卡证创建失败，没有此类型的卡证")
            }
            return result
        }

        /**
         * Converts mm rows into fractions of the page and drops the radius entry. For example, the
         * layout_h_1 row gives left 105.74 / 297 ≈ 0.356 and top 78.07 / 210 ≈ 0.372.
         */
        private fun getListRectF(
            layouts: List<List<Double>>,
            orientation: LayoutOrientation
        ): List<RectF> {
            val widthA4: Int
            val heightA4: Int
            // Landscape swaps the page axes to 297 wide by 210 high.
            if (orientation == LayoutOrientation.HORIZONTAL) {
                widthA4 = 297
                heightA4 = 210
            } else {
                widthA4 = 210
                heightA4 = 297
            }
            val result = mutableListOf<RectF>()
            for (i in layouts) {
                val rectF = RectF().apply {
                    left = i[0].toFloat() / widthA4
                    top = i[1].toFloat() / heightA4
                    right = i[2].toFloat() / widthA4
                    bottom = i[3].toFloat() / heightA4
                }
                result.add(rectF)
            }
            return result
        }


        /**
         * Multiplies every entry, radius included, by the factor. With imageWidth 2100 on a 210 mm
         * page the factor is 10, so 62.15 becomes 621.5.
         */
        private fun scaleLayouts(
            layouts: List<List<Double>>,
            scaleFactor: Float
        ): List<List<Double>> {
            return layouts.map { row ->
                row.map { value -> value * scaleFactor }
            }
        }

        /**
         * 获取原始的卡证尺寸
         * @param cardType 卡证的类型
         */
        fun getCardInA4Size(cardType: Int): Size {
            // Each numeric code selects the first row of one type table. An unlisted code falls
            // back to a zero row, which gives Size(0, 0).
            val card = when(cardType){
                4001->{
                    layoutId[0]
                }
                4002->{
                    layoutHouseHold[0]
                }
                4003->{
                    layoutDriveLicense[0]
                }
                4004->{
                    layoutDrivePermit[0]
                }
                4005->{
                    layoutBank[0]
                }
                4006->{
                    layoutSingleCard[0]
                }
                4007 ->{
                    layoutSingleHouseHold[0]
                }
                4008 -> {
                    layoutPassport[0]
                }
                4009 -> {
                    layoutCet[0]
                }
                4010 -> {
                    layoutBusinessLicenseA4[0]
                }
                4011 -> {
                    layoutBusinessLicenseA3[0]
                }
                4012->{
                    layoutDegree[0]
                }
                4013->{
                    layoutDiploma[0]
                }
                else ->{
                    listOf(0.0,0.0,0.0,0.0)
                }
            }
            // The values are in mm, so multiplying by 10 gives tenths of a mm, truncated by toInt.
            // For layoutId row 0 this gives 621, 630, 1477 and 1170, so the Size is 856 x 540.
            val rect = Rect(
                (card[0] * 10).toInt(), // 左边界 left
                (card[1] * 10).toInt(), // 上边界 top
                (card[2] * 10).toInt(), // 右边界 right
                (card[3] * 10).toInt()  // 下边界 bottom
            )

            // 计算卡片的宽度和高度
            return Size(rect.width(), rect.height())
        }

        /**
         * Returns pixel layouts for an image of the given width. type is matched against the names
         * of the listed enum values, and no match means idCard. layoutStyle is compared as a
         * string with the LayoutStyle names.
         */
        fun getCardLayout(type: String, layoutStyle: String, imageWidth: Int): List<List<Double>> {

            // 将字符串映射到枚举值
            val cardType =
                listOf(
                    OcrSubType.idCard,
                    OcrSubType.houseHold,
                    OcrSubType.singleHouseHold,
                    OcrSubType.driveLicense,
                    OcrSubType.drivePermit,
                    OcrSubType.bankCard,
                    OcrSubType.singleCard,
                    OcrSubType.passport,
                    OcrSubType.cet,
                    OcrSubType.businessLicenseA4,
                    OcrSubType.businessLicenseA3,
                    OcrSubType.degree,
                    OcrSubType.diploma
                ).find { it.name == type }
                    ?: OcrSubType.idCard
            // The scale factor imageWidth / a4Width is a Float, while a4Height stays a Double for
            // the CUSTOM height.
            val a4Width = if (cardType == OcrSubType.businessLicenseA3) 297.0f else 210.0f
            val a4Height = if (cardType == OcrSubType.businessLicenseA3) 420.0 else 297.0

            // Called with the default style, so singleCard here always gets layoutSingleCard and
            // never a layout_v_ or layout_h_ table.
            val cardLayout = create(
                cardType
            )

            // 根据类型和imageWidth设置layout
            val layout = when {
                // 全页，一个layout占满一张图的
                layoutStyle == LayoutStyle.A4_SINGLE.name -> {
                    // Scales the centred single row; one factor, taken from the page width, is
                    // used on both axes, so the aspect ratio is kept.
                    scaleLayouts(
                        cardLayout.getSingleA4Layout(),
                        imageWidth / a4Width
                    )
                }
                // 1张图上多个证件
                layoutStyle == LayoutStyle.A4_MERGE.name -> {
                    scaleLayouts(
                        cardLayout.layouts,
                        imageWidth / a4Width
                    )
                }
                // Returns one full-image rectangle of four values with no radius. For imageWidth
                // 2100 on A4, the height is 2100 / 210 * 297 = 2970.
                LayoutStyle.CUSTOM.name == layoutStyle -> {
                    listOf(listOf(0.0, 0.0, imageWidth.toDouble(), imageWidth / a4Width * a4Height))
                }
                else -> {
                    // Any other style yields an empty list, so the caller gets no card areas.
                    mutableListOf()
                }
            }
            return layout
        }

        /**
         * Handles only the multi-card styles; the result holds one RectF per slot, in the table's
         * row order, as 0..1 page fractions.
         */
        fun getRelativePosition(layoutStyle: LayoutStyle): List<RectF> {
            // 根据构图获取卡片位置
            return when (layoutStyle) {
                LayoutStyle.A4_SINGLE -> {
                    getListRectF(layout_v_1, LayoutOrientation.Vertical)
                }
                LayoutStyle.V_2 -> {
                    getListRectF(layout_v_2, LayoutOrientation.Vertical)
                }
                LayoutStyle.V_3 -> {
                    getListRectF(layout_v_3, LayoutOrientation.Vertical)

                }
                LayoutStyle.V_4 -> {
                    getListRectF(layout_v_4, LayoutOrientation.Vertical)
                }
                LayoutStyle.V_6 -> {
                    getListRectF(layout_v_6, LayoutOrientation.Vertical)
                }
                LayoutStyle.V_8 -> {
                    getListRectF(layout_v_8, LayoutOrientation.Vertical)
                }
                LayoutStyle.H_A4_SINGLE -> {
                    getListRectF(layout_h_1, LayoutOrientation.HORIZONTAL)
                }
                LayoutStyle.H_2 -> {
                    getListRectF(layout_h_2, LayoutOrientation.HORIZONTAL)
                }
                LayoutStyle.H_4 -> {
                    getListRectF(layout_h_4, LayoutOrientation.HORIZONTAL)
                }
                else -> {
                    // Styles without a table here, such as A4_MERGE or CUSTOM, give an empty list.
                    listOf()
                }
            }
        }
    }
}
