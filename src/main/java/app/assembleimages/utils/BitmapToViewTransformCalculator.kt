/*
 * Finds where a transformed bitmap lands over a RecyclerView's visible items and re-expresses its
 * transform relative to a chosen inner view. calculate maps the bitmap's rectangle through the
 * matrix and collects the bound items whose rectangles intersect it, along with each item's
 * coverage share. It keeps only items that contain a view with the requested ID and picks the one
 * with the highest share. The matrix is then shifted into that view's coordinates and scaled to an
 * A4 page through TransformUtils. Positions come from window locations, so the views must be
 * attached and laid out.
 */
package app.assembleimages.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.lornera.common.utils.PhysicsPaper
import com.lornera.common.utils.TransformUtils

/**
 * Bitmap变换计算器：用于计算Bitmap的变换矩阵和目标RecyclerView项
 */
object BitmapToViewTransformCalculator {
    /**
     * One intersecting item: overlapBounds is the intersection in RecyclerView coordinates, and
     * overlapRatio is that area divided by the mapped bitmap's area, so it runs from 0 to 1.
     */
    data class OverlapInfo(
        val itemView: View,         // RecyclerView中的子项View
        val position: Int,          // View在Recycle中的位置
        val overlapRatio: Float,    // Bitmap在该位置的覆盖比例
        val overlapBounds: RectF    // 交叉区域的边界范围
    )

    /**
     * Holds the inner view found by ID, while position and overlapRatio still come from the
     * enclosing item view.
     */
    data class ItemMatchResult(
        val targetView: View,        // 实际匹配的View
        val position: Int,              // 原始项位置
        val overlapRatio: Float            // 当前匹配的重叠率
    )

    /**
     * 使用指定的变换矩阵计算，基于RecyclerView中位于同一区域的多个目标View项
     *
     * @param recyclerView 目标RecyclerView
     * @param bitmap 源Bitmap
     * @param transformMatrix 应用于Bitmap的变换矩阵
     * @param targetViewId 渲染目标View的ID
     * @return 最适合渲染的BitmapTransformResult，如果没有找到有效目标则返回null
     */
    fun calculate(
        recyclerView: RecyclerView,
        bitmap: Bitmap,
        transformMatrix: Matrix,
        @IdRes targetViewId: Int
    ): BitmapTransformResult? {
        /**
         * The matrix must map bitmap pixels into RecyclerView coordinates, because these bounds
         * are compared with child rectangles measured relative to it.
         */
        val matrixBounds = mapBitmapBounds(bitmap, transformMatrix)

        // 查找与matrixBounds相交的所有项
        val overlappingItems = findOverlappingItems(recyclerView, matrixBounds)
        
        /**
         * Also reached when the RecyclerView has no layout manager or no bound child intersects.
         */
        if (overlappingItems.isEmpty()) {
            return null
        }

        // 在所有重叠项中查找最佳匹配
        val bestMatchItem = findBestMatch(overlappingItems, matrixBounds, targetViewId) ?: return null

        // 创建相对于最佳匹配项的变换矩阵
        val relativeMatrix = getRelativeMatrix(matrixBounds, transformMatrix, bestMatchItem.targetView)
        // 创建在A4尺寸中的最终变换矩阵
        val containerSize = Size(bestMatchItem.targetView.width, bestMatchItem.targetView.height)
        /**
         * The container size is the target view's own width and height, not the whole item's, and
         * the page size comes from PhysicsPaper's A4 entry.
         */
        val pageSizeMatrix = TransformUtils.getPageSizeTransformedMatrix(
            containerSize, relativeMatrix, PhysicsPaper.A4.sizeOf(300)
        )

        // 创建包含所有数据的结果对象
        return BitmapTransformResult(
            targetView = bestMatchItem.targetView,
            targetItemPosition = bestMatchItem.position,
            overlapRatio = bestMatchItem.overlapRatio,
            relativeMatrix = pageSizeMatrix,
            relativeBounds = getRelativeBounds(matrixBounds, bestMatchItem.targetView)
        )
    }

    /**
     * mapRect returns the axis-aligned box around the transformed corners, so under rotation this
     * box is larger than the bitmap itself.
     */
    fun mapBitmapBounds(bitmap: Bitmap, matrix: Matrix): RectF {
        // 获取Bitmap的原始边界
        val bitmapBounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // 变换Bitmap边界
        val matrixBounds = RectF()
        matrix.mapRect(matrixBounds, bitmapBounds)

        return matrixBounds
    }

    /**
     * 查找RecyclerView中与Bitmap区域重叠的所有可见项
     */
    private fun findOverlappingItems(
        recyclerView: RecyclerView,
        matrixBounds: RectF
    ): List<OverlapInfo> {
        val overlappingItems = mutableListOf<OverlapInfo>()
        if (recyclerView.layoutManager == null) return overlappingItems

        // 获取所有可见子项
        val childCount = recyclerView.childCount
        for (i in 0 until childCount) {
            val child = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(child)
            
            // Children without an adapter position, such as ones being removed, are skipped.
            if (position != RecyclerView.NO_POSITION) {
                val childBoundsInRecyclerView = getBoundsInParent(child, recyclerView)
                
                // 检查是否与matrixBounds相交
                val intersection = RectF()
                // setIntersect returns true only when the rectangles overlap, so items that merely
                // touch an edge are skipped. Example: a bitmap mapped to (50,50,150,150) and a
                // child at (0,0,100,200) intersect at (50,50,100,150), so the ratio is 5000 /
                // 10000 = 0.5.
                if (intersection.setIntersect(matrixBounds, childBoundsInRecyclerView)) {
                    // 计算重叠率
                    val overlapArea = intersection.width() * intersection.height()
                    val bitmapArea = matrixBounds.width() * matrixBounds.height()
                    // A mapped bitmap with zero width or height gets ratio 0 but is still listed.
                    val ratio = if (bitmapArea > 0) overlapArea / bitmapArea else 0f
                    overlappingItems.add(OverlapInfo(child, position, ratio, intersection))
                }
            }
        }

        return overlappingItems
    }

    /**
     * 在与Bitmap区域重叠的项中找到匹配目标ID的最佳项
     */
    private fun findBestMatch(
        overlappingItems: List<OverlapInfo>,
        matrixBounds: RectF,
        @IdRes rendererViewId: Int
    ): ItemMatchResult? {
        // 首先尝试在每个重叠项中查找目标ID
        val candidateTargets = mutableListOf<ItemMatchResult>()

        for (item in overlappingItems) {
            // 在此项中查找目标ID
            val targetView = item.itemView.findViewById<View>(rendererViewId)
            
            // Items whose subtree lacks the ID are dropped, so a large overlap with such an item
            // cannot win. Among equal ratios, maxByOrNull keeps the first candidate, and it
            // returns null when there are none.
            if (targetView != null) {
                candidateTargets.add(ItemMatchResult(targetView, item.position, item.overlapRatio))
            }
        }
        // 在候选目标中选择重叠率最高的一个，没有候选目标时返回null
        return candidateTargets.maxByOrNull { it.overlapRatio }
    }

    /**
     * 计算相对于目标视图的变换矩阵
     *
     * @param matrixBounds Bitmap边界
     * @param matrix 原始变换矩阵
     * @param targetView 目标视图
     * @return 相对变换矩阵
     */
    private fun getRelativeMatrix(
        matrixBounds: RectF,
        matrix: Matrix,
        targetView: View
    ): Matrix {
        // 如果找不到父RecyclerView，直接返回原始矩阵
        val recyclerView = findParentRecyclerView(targetView) ?: return Matrix(matrix)
        // 获取目标视图在父视图中的位置
        val boundsInParent = getBoundsInParent(targetView, recyclerView)
        // 创建相对变换矩阵
        val relativeMatrix = Matrix(matrix)
        // postTranslate applies after the existing transform and makes the target view's top-left
        // corner the origin. For a view at (30,100), every mapped point shifts by (-30,-100).
        relativeMatrix.postTranslate(-boundsInParent.left, -boundsInParent.top)
        return relativeMatrix
    }

    /**
     * Applies the same shift as getRelativeMatrix directly to the mapped box, so these bounds
     * share the target view's coordinates but not the page scaling.
     */
    private fun getRelativeBounds(
        matrixBounds: RectF,
        targetView: View
    ): RectF {
        // 如果找不到父RecyclerView，直接返回原始边界
        val recyclerView = findParentRecyclerView(targetView) ?: return RectF(matrixBounds)
        // 获取目标视图在父视图中的位置
        val boundsInParent = getBoundsInParent(targetView, recyclerView)
        // 创建相对边界
        return RectF(
            matrixBounds.left - boundsInParent.left,
            matrixBounds.top - boundsInParent.top,
            matrixBounds.right - boundsInParent.left,
            matrixBounds.bottom - boundsInParent.top
        )
    }
    /**
     * 查找视图的父RecyclerView
     */
    private fun findParentRecyclerView(view: View): RecyclerView? {
        var parent = view.parent
        // Returns the nearest RecyclerView ancestor. A view outside one yields null, and the
        // callers then keep the unshifted input.
        while (parent != null) {
            if (parent is RecyclerView) {
                return parent
            }
            parent = parent.parent
        }
        return null
    }

    /**
     * 获取视图在父视图中的边界
     */
    fun getBoundsInParent(view: View, parent: ViewGroup): RectF {
        val viewLocation = IntArray(2)
        val parentLocation = IntArray(2)
        
        // Subtracting the two window locations removes the window offset. For example, a view at
        // (30,200) under a parent at (0,100) gives left 30 and top 100.
        view.getLocationInWindow(viewLocation)
        parent.getLocationInWindow(parentLocation)
        
        val left = (viewLocation[0] - parentLocation[0]).toFloat()
        val top = (viewLocation[1] - parentLocation[1]).toFloat()
        
        return RectF(left, top, left + view.width, top + view.height)
    }
}
