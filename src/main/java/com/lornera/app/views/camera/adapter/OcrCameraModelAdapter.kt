/*
 * Drives a horizontal, snapping strip of camera mode labels, where each position pairs a label
 * from a string-array resource with a numeric feature code, both picked by build region and
 * handwriting support. attachToRecycleView must be called first: it wires the layout manager, snap
 * helper, decoration and a scroll listener, then scrolls toward the requested code using the
 * measured label widths. A mode is chosen either by tapping an item (scrollToPosition) or by a
 * scroll settling on a new snapped item. Both paths go through select, which records the position,
 * passes the code to the callback, reports an event and rebinds so the chosen label is
 * highlighted.
 */
package com.lornera.app.views.camera.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.timezone.RegionFeatureManager
import com.lornera.app.R
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.adapter.RecyclerItemCenterDecoration
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.BuildInfo
import me.jessyan.autosize.utils.AutoSizeUtils

///拍照界面模式选择栏
class OcrCameraModelAdapter(
    val context: Context,
    val viewModel: OcrCameraViewModel,
    private val selectedModeRes: OcrModelSelectedResult
) :

    RecyclerView.Adapter<OcrCameraModelViewHolder>() {
    /**
     * Set by attachToRecycleView. Taps do nothing while it is null, and startScroll assumes it is
     * already set.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Index of the highlighted label, read by onBindViewHolder. Only select changes it.
     */
    private var selectedPosition = 0

    val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(
            context
        ).also {
            it.isSmoothScrollbarEnabled = true
            it.orientation = LinearLayoutManager.HORIZONTAL
        }
    }
    /**
     * Labels by position. They must keep the same length and order as featureList, because the
     * item count comes from featureList while the text comes from here.
     */
    private val data: MutableList<String> by lazy {
        if (BuildInfo.isOverseas) {
            if (features.isHandwritingSupported) {
                context.resources.getStringArray(R.array.camera_feature_list_oversea_has_handwrite)
                    .toMutableList()
            } else {
                context.resources.getStringArray(R.array.camera_feature_list_oversea)
                    .toMutableList()
            }
        } else {
            context.resources.getStringArray(R.array.camera_feature_list).toMutableList()
        }

    }

    /**
     * Must stay declared above the init block: init calls measureTextWidths, which forces data's
     * lazy initializer, and that initializer reads this field.
     */
    val features: RegionFeatureManager.RegionFeatures =
        RegionFeatureManager.getRegionFeatures(AppConfigs.applicationContext2)

    // 各模式对应的功能编码列表
    private val featureList: ArrayList<Int> by lazy {
        // Both lists start and end with 999. The two overseas variants differ only by 9000,
        // matching the handwriting choice made for data.
        if (BuildInfo.isOverseas) {
            if (features.isHandwritingSupported) {
                arrayListOf(999, 3000, 5000, 1000, 2000, 9000, 4000, 7000, 16000, 999)
            } else {
                arrayListOf(999, 3000, 5000, 1000, 2000, 4000, 7000, 16000, 999)
            }
        } else {
            arrayListOf(999, 13000, 3000, 5000, 1000, 2000, 9000, 4000, 8000, 19000, 7000, 16000, 999)
        }
    }

    /**
     * Snaps the nearest item to the centre after a scroll. It is also used to measure how far a
     * tapped item is from the snap point and to find the item a scroll settled on.
     */
    private val mLinearSnapHelper: LinearSnapHelper by lazy { LinearSnapHelper() }
    /**
     * Label widths in pixels, index-aligned with data, read only by startScroll.
     */
    private val mTextWidthList = ArrayList<Float>()
    /**
     * Last position selected through scrolling. The scroll listener compares against it so that
     * settling on the current item does not select it again.
     */
    private var mOrderIndex = 0

    init {
        // 预先测量每项文字的宽度，用于计算初始滚动距离
        measureTextWidths()
    }

    /**
     * Rebuilds mTextWidthList from data, so the widths stay index-aligned with the labels.
     */
    private fun measureTextWidths() {
        mTextWidthList.clear()
        val paint = Paint()
        data.forEach {
            mTextWidthList.add(measureTextWidth(paint, it))
        }
    }

    /**
     * Linear search for code in featureList. It falls back to position 1 when the code is absent,
     * for example 13000 after source 7 has removed it.
     */
    private fun getPosition(code: Int): Int {

        for (i in 0 until featureList.size) {
            val integer = featureList[i]
            if (integer == code) {
                return i
            }
        }
        return 1
    }

    private fun measureTextWidth(paint: Paint, content: String): Float {
        // Widths are measured at a fixed 14dp text size, so startScroll's offsets only line up
        // when labels render at that size.
        paint.textSize = AutoSizeUtils.dp2px(context, 14F).toFloat()
        return paint.measureText(content)
    }

    /**
     * Handles taps by selecting at once, then on the next frame asking the snap helper how far the
     * tapped view is from the snap point and scrolling by that amount. If the view is not laid out
     * or the list is GONE, the selection still changes but nothing scrolls.
     */
    private fun scrollToPosition(position: Int) {
        // Updated before the scroll starts so the idle callback sees this position as already
        // selected.
        mOrderIndex = position
        select(position)
        recyclerView?.let {
            if (it.visibility != View.GONE) {
                it.post {
                    val centerView: View? = it.layoutManager?.findViewByPosition(position)
                    if (centerView != null) {
                        val distances: IntArray =
                            mLinearSnapHelper.calculateDistanceToFinalSnap(linearLayoutManager, centerView)
                                ?: return@post
                        val dx = distances[0]
                        val dy = distances[1]
                        it.smoothScrollBy(dx, dy)
                    }
                }
            }
        }
    }

    /**
     * Sums an x offset from the list start to the centre of targetPosition, assuming 10dp on each
     * side of every label. Item 0 adds 10dp, each item in between adds its width plus 20dp, and
     * the target adds half its width plus 10dp. For target 2 with widths 40 and 60 px and 10dp =
     * 30 px, the sum is 30 + (40 + 60) + (30 + 30) = 190 px. smoothScrollBy is relative, so this
     * offset is right only when the list starts unscrolled.
     */
    private fun startScroll(targetPosition: Int) {
        var scrollPixels = 0F
        //计算到达目标位置所需的x方向偏移量
        if (targetPosition >= 0) {
            for (i in 0..targetPosition) {
                //中心条目
                if (i == targetPosition) {
                    scrollPixels += mTextWidthList[i] / 2 + AutoSizeUtils.dp2px(context, 10F)
                }
                //第一个条目
                else if (i == 0) {
                    scrollPixels += AutoSizeUtils.dp2px(context, 10F).toFloat()

                } else {
                    scrollPixels += (mTextWidthList[i] + AutoSizeUtils.dp2px(context, 10F) * 2).toFloat()
                }
            }
        }
        // The !! relies on attachToRecycleView storing the view before it calls this.
        recyclerView!!.smoothScrollBy(scrollPixels.toInt(), 0)
    }

    /**
     * @param featureCode 初始选中的功能编码
     * @param source 为7时移除发票扫描和名片识别两项
     */
    fun attachToRecycleView(recyclerView: RecyclerView, featureCode: Int = featureList[1], source: Int) {
        // featureCode's default is read from featureList before the removals below. In the
        // domestic list that default is 13000, which source 7 removes, so getPosition falls back
        // to position 1.
        this.recyclerView = recyclerView
        // Removes by value from both lists so they stay aligned, then remeasures, since init
        // measured widths from the full label list.
        if (source == 7) {
            //发票扫描
            featureList.remove(13000)
            //名片识别
            featureList.remove(4000)
            data.remove(context.getString(R.string.camera_feature_invoice))
            data.remove(context.getString(R.string.camera_feature_card_recognition))
            measureTextWidths()
        }
        recyclerView.layoutManager = linearLayoutManager
        // Caches as many views as there are items, so no label view has to be rebound while
        // scrolling.
        recyclerView.setItemViewCacheSize(featureList.size)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = this

        mLinearSnapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(RecyclerItemCenterDecoration())
        // Once scrolling stops, selects whichever item the snap helper settled on.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val currView: View?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    currView = mLinearSnapHelper.findSnapView(linearLayoutManager)
                    if (currView != null) {
                        val pos = linearLayoutManager.getPosition(currView)
                        // Skips the case where the list settles on the position already selected.
                        if (pos != mOrderIndex) {
                            mOrderIndex = pos
                            select(mOrderIndex)
                        }
                    }
                }
            }
        })
        // Nothing is selected here directly. When this smooth scroll goes idle, the listener above
        // selects the snapped item, unless it is position 0, which already matches the initial
        // mOrderIndex.
        startScroll(getPosition(featureCode))
    }

    override fun getItemCount(): Int {
        // The item count follows featureList, so data must have at least as many entries.
        return featureList.size
    }

    /**
     * position must be a valid index into featureList. Codes with no branch below, such as 999 and
     * 19000, report no event but still reach the callback.
     */
    fun select(position: Int) {
        selectedPosition = position
        selectedModeRes.onOcrModelSelectedResult(featureList[position])
        when(featureList[position]) {
            4000 -> { // 名片识别
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "card_scan",
                        sourceComponent = "sceen_bar",
                        sessionId = EventReportAllUtils.sessionId
                    )
                )
            }
            7000 -> { // 幻灯片
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "ppt_scan",
                        sourceComponent = "sceen_bar",
                        sessionId = EventReportAllUtils.sessionId
                    )
                )
            }
            1000 -> { // 文档
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "document_scan",
                        sourceComponent = "sceen_bar",
                        sessionId = EventReportAllUtils.sessionId
                    )
                )
            }
            2000 -> { // 文本识别
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "text_recgonize",
                        sourceComponent = "sceen_bar",
                        sessionId = EventReportAllUtils.sessionId
                    )
                )
            }
            3000 -> {
                /// 表格识别 -> excel识别
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "excel_scan",
                        sourceComponent = "sceen_bar",
                        sessionId = EventReportAllUtils.sessionId
                    )
                )
            }
            13000 -> {
                //发票
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "invoice_scan",
                        sourceComponent = "sceen_bar",
                        sessionId = EventReportAllUtils.sessionId
                    )
                )
            }
            5000 -> {
                // 书本识别
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "word_scan",
                        sourceComponent = "sceen_bar",
                        sessionId = EventReportAllUtils.sessionId
                    )
                )
            }
            9000 -> {
                // 手写识别
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "handwriting_recgonize",
                        sourceComponent = "sceen_bar",
                        sessionId = EventReportAllUtils.sessionId
                    )
                )
            }
            16000 -> {
                // 合同识别
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "take_contract",
                        sourceComponent = "sceen_bar",
                        sessionId = EventReportAllUtils.sessionId
                    )
                )
            }
            8000 -> {
                // 试卷擦除
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "capture",
                        action = "paper_clear",
                        sourceComponent = "sceen_bar",
                        sessionId = EventReportAllUtils.sessionId
                    )
                )
            }
        }
        // Rebinds everything so the previous label loses the highlight colour and the new one
        // gains it.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OcrCameraModelViewHolder, position: Int) {
        holder.setIsRecyclable(false)

        val rl = holder.itemView as RelativeLayout
        val tv = holder.itemView.findViewById<TextView>(R.id.tv)
        if (this.selectedPosition == position) {
            tv.setTextColor(Color.parseColor("#FFFC7435"))
        } else {
            tv.setTextColor(Color.parseColor("#FFFFFFFF"))
        }
        tv.text = "${data[position]}"
        holder.itemView.setOnClickListener {
            // A null allowBoxDetectionEvent value counts as allowed. Only an explicit false blocks
            // taps.
            if (null != recyclerView && viewModel.allowBoxDetectionEvent.value != false) {
                scrollToPosition(position)
            }

        }
    }

    /**
     * onBindViewHolder expects this layout's root to be a RelativeLayout containing a TextView
     * with id tv.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OcrCameraModelViewHolder {

        return OcrCameraModelViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ocr_camera_model_01, parent, false)
        )
    }


}
