/*
 * Maps localized paper-type and orientation strings to page dimensions for PDF export. Each method
 * compares the caller's type and direction strings for equality against the resource strings held
 * here, then walks an if/else chain to pick a fixed Size whose x is the short side and y the long
 * side in millimetres. getExportPdfMillimeterWH returns those millimetres, swapped for landscape.
 * getShowW and getShowH scale a display dimension by the same ratio. getExportPdfPixelSize returns
 * a fixed pixel page per type, or the caller's width and height for the automatic type. The
 * methods share no mutable state and can be called in any order.
 */
package com.lornera.app.views.pdf.bean

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R

/**
 * As a Kotlin object, its string fields are resolved through StringUtils once, when the object is
 * first initialized, and are not read again if the app language changes later.
 */
object PageSize {

    /**
     * Direction labels. Only pageSizeLandscape is ever compared in this object, so any other
     * direction string, including pageSizeAuto and pageSizeLengthways, takes the portrait branch
     * of every method.
     */
    val pageSizeAuto: String = StringUtils.getString(R.string.page_size_direction_auto)

    val pageSizeLengthways: String = StringUtils.getString(R.string.page_size_direction_lengthways)

    val pageSizeLandscape: String = StringUtils.getString(R.string.page_size_direction_landscape)

    /**
     * Paper-type labels. Matching is plain string equality against the localized text, so callers
     * must pass exactly one of these strings. If two resources resolved to the same text, the
     * earliest branch in each if/else chain would win.
     */
    val A3: String = StringUtils.getString(R.string.page_size_A3)

    val A4: String = StringUtils.getString(R.string.page_size_A4)

    val A5: String = StringUtils.getString(R.string.page_size_A5)

    val B4: String = StringUtils.getString(R.string.page_size_B4)

    val B5: String = StringUtils.getString(R.string.page_size_B5)

    val COMM10: String = StringUtils.getString(R.string.page_size_COMM10)
    val Exeuctive: String = StringUtils.getString(R.string.page_size_Exeuctive)
    val Legal: String = StringUtils.getString(R.string.page_size_Legal)
    val Letter: String = StringUtils.getString(R.string.page_size_Letter)
    val US46: String = StringUtils.getString(R.string.page_size_US46)
    val US48: String = StringUtils.getString(R.string.page_size_US48)
    val US57: String = StringUtils.getString(R.string.page_size_US57)
    /**
     * Automatic paper type, a separate resource from pageSizeAuto. The millimetre and pixel
     * methods test for it explicitly, while getShowW and getShowH reach A4 through their final
     * else, both for this value and for any unknown text.
     */
    val Auto: String = StringUtils.getString(R.string.page_size_auto)


    /**
     * Returns [width, height] in whole millimetres. The Size pair is copied as is for portrait and
     * swapped for landscape, so A4 landscape gives [297, 210].
     */
    fun getExportPdfMillimeterWH(pdfPageSizeType : String, pdfDirectionType : String) : IntArray{
        // Starts as [0, 0] and is filled only by a matching branch, so an unrecognized paper type
        // returns zeros rather than a default size.
        val wh  = IntArray(2)
        if(pdfPageSizeType == A3){
            // Landscape puts the long side y into the width slot. toInt() truncates, which changes
            // nothing here because every stored size is a whole number.
            if(pdfDirectionType == pageSizeLandscape){
                wh[0] = A3Size.y.toInt()
                wh[1] = A3Size.x.toInt()
            }else{
                wh[0] = A3Size.x.toInt()
                wh[1] = A3Size.y.toInt()
            }
        }else if(pdfPageSizeType == A4){
            if(pdfDirectionType == pageSizeLandscape){
                wh[0] = A4Size.y.toInt()
                wh[1] = A4Size.x.toInt()
            }else{
                wh[0] = A4Size.x.toInt()
                wh[1] = A4Size.y.toInt()
            }
        }else if(pdfPageSizeType == A5){
            if(pdfDirectionType == pageSizeLandscape){
                wh[0] = A5Size.y.toInt()
                wh[1] = A5Size.x.toInt()
            }else{
                wh[0] = A5Size.x.toInt()
                wh[1] = A5Size.y.toInt()
            }
        }else if(pdfPageSizeType == B4){
            if(pdfDirectionType == pageSizeLandscape){
                wh[0] = B4Size.y.toInt()
                wh[1] = B4Size.x.toInt()
            }else{
                wh[0] = B4Size.x.toInt()
                wh[1] = B4Size.y.toInt()
            }
        }else if(pdfPageSizeType == B5){
            if(pdfDirectionType == pageSizeLandscape){
                wh[0] = B5Size.y.toInt()
                wh[1] = B5Size.x.toInt()
            }else{
                wh[0] = B5Size.x.toInt()
                wh[1] = B5Size.y.toInt()
            }
        }else if(pdfPageSizeType == COMM10){
            if(pdfDirectionType == pageSizeLandscape){
                wh[0] = comM10.y.toInt()
                wh[1] = comM10.x.toInt()
            }else{
                wh[0] = comM10.x.toInt()
                wh[1] = comM10.y.toInt()
            }
        }else if(pdfPageSizeType == Exeuctive){
            if(pdfDirectionType == pageSizeLandscape){
                wh[0] = exeuctiveSize.y.toInt()
                wh[1] = exeuctiveSize.x.toInt()
            }else{
                wh[0] = exeuctiveSize.x.toInt()
                wh[1] = exeuctiveSize.y.toInt()
            }
        }else if(pdfPageSizeType == Legal){
            if(pdfDirectionType == pageSizeLandscape){
                wh[0] = LegalSize.y.toInt()
                wh[1] = LegalSize.x.toInt()
            }else{
                wh[0] = LegalSize.x.toInt()
                wh[1] = LegalSize.y.toInt()
            }
        }else if(pdfPageSizeType == Letter){
            if(pdfDirectionType == pageSizeLandscape){
                wh[0] = LetterSize.y.toInt()
                wh[1] = LetterSize.x.toInt()
            }else{
                wh[0] = LetterSize.x.toInt()
                wh[1] = LetterSize.y.toInt()
            }
        }else if(pdfPageSizeType == US46){
            if(pdfDirectionType == pageSizeLandscape){
                wh[0] = US46Size.y.toInt()
                wh[1] = US46Size.x.toInt()
            }else{
                wh[0] = US46Size.x.toInt()
                wh[1] = US46Size.y.toInt()
            }
        }else if(pdfPageSizeType == US48){
            if(pdfDirectionType == pageSizeLandscape){
                wh[0] = US48Size.y.toInt()
                wh[1] = US48Size.x.toInt()
            }else{
                wh[0] = US48Size.x.toInt()
                wh[1] = US48Size.y.toInt()
            }
        }else if(pdfPageSizeType == US57){
            if(pdfDirectionType == pageSizeLandscape){
                wh[0] = US57Size.y.toInt()
                wh[1] = US57Size.x.toInt()
            }else{
                wh[0] = US57Size.x.toInt()
                wh[1] = US57Size.y.toInt()
            }
        }else if(pdfPageSizeType ==Auto){
            //如果为自动获取，那么默认为A4
            if(pdfDirectionType == pageSizeLandscape){
                // Same values as the A4 branch, so Auto yields [210, 297] in portrait and [297,
                // 210] in landscape.
                wh[0] = A4Size.y.toInt()
                wh[1] = A4Size.x.toInt()
            }else{
                wh[0] = A4Size.x.toInt()
                wh[1] = A4Size.y.toInt()
            }
        }
        // A new array is built on every call, so callers may modify it freely.
        return wh
    }


    /**
     * 根据纸张宽高比例，由高度计算显示宽度（不区分方向）
     */
    fun getShowW(pdfPageSizeType : String, pdfDirectionType : String, height : Int) : Int{
        // Width is height times x over y in float arithmetic, truncated by toInt at the end. For
        // A3 with height 400 that is 297 * 400 / 420 = 282.86, returned as 282.
        var resultScale = 0f
        if(pdfPageSizeType == A3){
            // pdfDirectionType is ignored: the page is taken as portrait, and height is multiplied
            // by the short side over the long side. For A4 with height 297: 210 * 297 / 297 = 210.
            resultScale = (A3Size.x * height)/A3Size.y
        }else if(pdfPageSizeType == A4){
            resultScale = (A4Size.x * height)/A4Size.y
        }else if(pdfPageSizeType == A5){
            resultScale = (A5Size.x * height)/A5Size.y
        }else if(pdfPageSizeType == B4){
            resultScale = (B4Size.x * height)/B4Size.y
        }else if(pdfPageSizeType == B5){
            resultScale = (B5Size.x * height)/B5Size.y
        }
        else if(pdfPageSizeType == COMM10){
            // COMM10 has the narrowest ratio here: height 241 gives width 105, and height 100
            // gives 43.57, returned as 43.
            resultScale = (comM10.x * height)/comM10.y
        }else if(pdfPageSizeType == Exeuctive){
            resultScale = (exeuctiveSize.x* height)/exeuctiveSize.y
        }else if(pdfPageSizeType == Legal){
            resultScale = (LegalSize.x * height)/LegalSize.y
        }else if(pdfPageSizeType == Letter){
            resultScale = (LetterSize.x * height)/LetterSize.y
        }else if(pdfPageSizeType == US46){
            resultScale = (US46Size.x * height)/US46Size.y
        }else if(pdfPageSizeType == US48){
            resultScale = (US48Size.x* height)/US48Size.y
        }else if(pdfPageSizeType == US57){
            resultScale = (US57Size.x* height)/US57Size.y
        }else{
            //自动获取，默认按A4处理
            resultScale = (A4Size.x * height)/A4Size.y
        }

        // toInt rounds toward zero, and no clamping is done, so a negative height gives a negative
        // width.
        return resultScale.toInt()
    }

    /**
     * 根据纸张宽高比例和方向，由宽度计算显示高度
     */
    fun getShowH(pdfPageSizeType : String, pdfDirectionType : String, width : Int) : Int{
        // The inverse of getShowW, but direction-aware. Landscape multiplies width by x/y, so the
        // result is shorter than the width; portrait multiplies by y/x, so it is taller. For
        // Letter portrait with width 100: 279 * 100 / 216 = 129.17, returned as 129. Landscape
        // gives 216 * 100 / 279 = 77.42, returned as 77.
        var resultScale = 0f
        if(pdfPageSizeType == A3){
            if(pdfDirectionType == pageSizeLandscape){//横向
                resultScale = (A3Size.x * width)/A3Size.y
            }else{//默认纵向
                resultScale = (A3Size.y * width)/A3Size.x
            }

        }else if(pdfPageSizeType == A4){
            if(pdfDirectionType == pageSizeLandscape){//横向
                resultScale = (A4Size.x * width)/A4Size.y
            }else{//默认纵向
                resultScale = (A4Size.y * width)/A4Size.x
            }
        }else if(pdfPageSizeType == A5){
            if(pdfDirectionType == pageSizeLandscape){//横向
                resultScale = (A5Size.x * width)/A5Size.y
            }else{//默认纵向
                resultScale = (A5Size.y * width)/A5Size.x
            }
        }else if(pdfPageSizeType == B4){
            if(pdfDirectionType == pageSizeLandscape){//横向
                resultScale = (B4Size.x * width)/B4Size.y
            }else{//默认纵向
                resultScale = (B4Size.y * width)/B4Size.x
            }
        }else if(pdfPageSizeType == B5){
            if(pdfDirectionType == pageSizeLandscape){//横向
                resultScale = (B5Size.x * width)/B5Size.y
            }else{//默认纵向
                resultScale = (B5Size.y * width)/B5Size.x
            }
        }
        else if(pdfPageSizeType == COMM10){
            if(pdfDirectionType == pageSizeLandscape){//横向
                resultScale = (comM10.x * width)/comM10.y
            }else{//默认纵向
                resultScale = (comM10.y * width)/comM10.x
            }
        }else if(pdfPageSizeType == Exeuctive){
            if(pdfDirectionType == pageSizeLandscape){//横向
                resultScale = (exeuctiveSize.x * width)/exeuctiveSize.y
            }else{//默认纵向
                resultScale = (exeuctiveSize.y * width)/exeuctiveSize.x
            }
        }else if(pdfPageSizeType == Legal){
            if(pdfDirectionType == pageSizeLandscape){//横向
                resultScale = (LegalSize.x * width)/LegalSize.y
            }else{//默认纵向
                resultScale = (LegalSize.y * width)/LegalSize.x
            }
        }else if(pdfPageSizeType == Letter){
            if(pdfDirectionType == pageSizeLandscape){//横向
                resultScale = (LetterSize.x * width)/LetterSize.y
            }else{//默认纵向
                resultScale = (LetterSize.y * width)/LetterSize.x
            }
        }else if(pdfPageSizeType == US46){
            if(pdfDirectionType == pageSizeLandscape){//横向
                resultScale = (US46Size.x * width)/US46Size.y
            }else{//默认纵向
                resultScale = (US46Size.y * width)/US46Size.x
            }
        }else if(pdfPageSizeType == US48){
            if(pdfDirectionType == pageSizeLandscape){//横向
                resultScale = (US48Size.x* width)/US48Size.y
            }else{//默认纵向
                resultScale = (US48Size.y* width)/US48Size.x
            }
        }else if(pdfPageSizeType == US57){
            if(pdfDirectionType == pageSizeLandscape){//横向
                resultScale = (US57Size.x* width)/US57Size.y
            }else{//默认纵向
                resultScale = (US57Size.y* width)/US57Size.x
            }
        }else{
            //自动获取，默认按A4处理
            if(pdfDirectionType == pageSizeLandscape){//横向
                // Unknown and automatic types both fall back to the A4 ratio here, unlike
                // getExportPdfMillimeterWH, which returns zeros for an unknown type.
                resultScale = (A4Size.x * width)/A4Size.y
            }else{//默认纵向
                resultScale = (A4Size.y * width)/A4Size.x
            }
        }

        // Because both methods truncate, a round trip can lose one unit. For A3 portrait, width
        // 100 gives height 141, and getShowW with height 141 gives 99.
        return resultScale.toInt()
    }

    /**
     * 导出pdf，每个文件的大小单位均为毫米
     */
    val A3Size : Size
        get() = Size(297f, 420f)

    /**
     * Each of these getters builds a new Size on every read, so changing a returned object never
     * alters the values used by the methods. Throughout, x is the short side and y the long side,
     * both in millimetres.
     */
    val A4Size : Size
        get() = Size(210f, 297f)

    val A5Size : Size
        get() = Size(148f, 210f)

    val B4Size : Size
        get() = Size(250f, 353f)

    val B5Size : Size
        get() = Size(176f, 250f)


    /**
     * Named in lower camel case, unlike the other sizes; it backs the COMM10 label in every
     * method.
     */
    val comM10 : Size
        get() = Size(105f, 241f)

    //美国标准尺寸
    val exeuctiveSize : Size
        get() = Size(184f, 267f)

    val LegalSize : Size
        get() = Size(216f, 356f)

    val LetterSize : Size
        get() = Size(216f, 279f)


    val US46Size : Size
        get() = Size(102f, 152f)

    val US48Size : Size
        get() = Size(102f, 203f)

    val US57Size : Size
        get() = Size(127f, 178f)

    /**
     * Always null. None of the methods here read it; the automatic type uses A4 or caller-supplied
     * dimensions instead.
     */
    val auto : Size?
        get() = null

    /**
     * 导出pdf时每种纸张的像素尺寸，自动时使用传入的宽高
     */
    fun getExportPdfPixelSize(width: Float, height: Float, pdfPageSizeType : String, pdfDirectionType : String): Size {
        // Default pixel size, identical to the A4 portrait branch, returned when the paper type
        // matches no branch. The width and height arguments are used only for the Auto type.
        var pageSize = Size(2479f, 3508f)
        if(pdfPageSizeType == A3){
            if(pdfDirectionType == pageSizeLandscape){//横向
                // Each pixel pair is fixed, and landscape only swaps the portrait pair, as A3
                // landscape 4961 x 3508 against portrait 3508 x 4961.
                pageSize  = Size(4961f, 3508f)

            }else{//默认纵向
                pageSize  = Size(3508f, 4961f)
            }

        }else if(pdfPageSizeType == A4){
            if(pdfDirectionType == pageSizeLandscape){//横向
                pageSize  = Size(3508f, 2479f)

            }else{//默认纵向
                pageSize  = Size(2479f, 3508f)
            }

        }else if(pdfPageSizeType == A5){
            if(pdfDirectionType == pageSizeLandscape){//横向
                pageSize  = Size(2479f, 1748f)

            }else{//默认纵向
                pageSize  = Size(1748f, 2479f)
            }

        }else if(pdfPageSizeType ==B4){
            if(pdfDirectionType == pageSizeLandscape){//横向
                pageSize  = Size(4196f, 2953f)

            }else{//默认纵向
                pageSize  = Size(2953f, 4196f)
            }

        }else if(pdfPageSizeType == B5){
            if(pdfDirectionType == pageSizeLandscape){//横向
                pageSize  = Size(2953f, 2079f)

            }else{//默认纵向
                pageSize  = Size(2079f, 2953f)
            }

        }
        else if(pdfPageSizeType == COMM10){
            if(pdfDirectionType == pageSizeLandscape){//横向
                pageSize  = Size(2846f, 1240f)

            }else{//默认纵向
                pageSize  = Size(1240f, 2846f)
            }

        }else if(pdfPageSizeType == Exeuctive){
            if(pdfDirectionType == pageSizeLandscape){//横向
                pageSize  = Size(3154f, 2173f)

            }else{//默认纵向
                pageSize  = Size(2173f, 3154f)
            }

        }else if(pdfPageSizeType == Legal){
            if(pdfDirectionType == pageSizeLandscape){//横向
                pageSize  = Size(4205f, 2551f)

            }else{//默认纵向
                pageSize  = Size(2551f, 4205f)
            }

        }else if(pdfPageSizeType ==Letter){
            if(pdfDirectionType == pageSizeLandscape){//横向
                pageSize  = Size(3295f, 2551f)

            }else{//默认纵向
                pageSize  = Size(2551f, 3295f)
            }

        }else if(pdfPageSizeType == US46){
            if(pdfDirectionType == pageSizeLandscape){//横向
                pageSize  = Size(1795f, 1205f)

            }else{//默认纵向
                pageSize  = Size(1205f, 1795f)
            }

        }else if(pdfPageSizeType ==US48){
            if(pdfDirectionType == pageSizeLandscape){//横向
                pageSize  = Size(2398f, 1205f)

            }else{//默认纵向
                pageSize  = Size(1205f, 2398f)
            }

        }else if(pdfPageSizeType == US57){
            if(pdfDirectionType == pageSizeLandscape){//横向
                pageSize  = Size(2102f, 1500f)

            }else{//默认纵向
                pageSize  = Size(1500f, 2102f)
            }

        }
        else if(pdfPageSizeType == Auto){
            //自动判定
            if(pdfDirectionType == pageSizeLandscape){//横向
                // Auto swaps the caller's values for landscape, so width 1000 and height 1500 give
                // Size(1500, 1000). The values are used unchecked, so zero or negative sizes pass
                // straight through.
                pageSize  = Size(height, width)
            }else{//默认纵向
                pageSize  = Size(width, height)
            }
        }

        // Every branch builds its own Size, so the returned object is new on each call.
        return pageSize
    }
}
