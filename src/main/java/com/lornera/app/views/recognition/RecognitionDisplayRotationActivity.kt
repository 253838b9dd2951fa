/*
 * Shows the recognized pages of one document full screen in a scalable RecyclerView. Each page is
 * rendered by RecognitionDisplayRotationAdapter. onCreate first sets the window to full screen and
 * lets content draw into the display cutout. It then reads the document id, type, page detail ids
 * and the three write, seal and picture flags from the intent. Finally it builds the list, whose
 * adapter gets the page ids, the type and a WordFilter made from the negated flags.
 */
package com.lornera.app.views.recognition

import app.ui.edgeconfig.ActivityAbilityConfig
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.lornera.app.databinding.ActivityRecognitionDisplayRotationBinding
import com.lornera.app.model.HandlePageDetailId
import com.lornera.app.views.recognition.adapter.RecognitionDisplayRotationAdapter
import com.lornera.app.views.recognition.constants.RecognitionDisplayRotationActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.edgetoedge.EdgeToEdgeStyle
import com.lornera.common.views.itemDecoration.RecyclerViewSpacesItemDecoration
import com.lornera.document.document.data.WordFilter

@SuppressLint("SourceLockedOrientation")
class RecognitionDisplayRotationActivity :
    BaseBindingActivity<ActivityRecognitionDisplayRotationBinding>() {

    private var mDocId: Long = 0
    private var mType = RecType.WORD
    private var mPageDetailIdArray: MutableList<HandlePageDetailId> = mutableListOf()
    private var linearLayoutManager: LinearLayoutManager? = null
    private var mAdapter: RecognitionDisplayRotationAdapter? = null
    private var isWrite = false
    private var isSeal = false
    private var isPic = false

    /**
     * Ignores every orientation request, including any made by the base class, so the orientation
     * stays as declared for the activity; the lint suppression above covers this.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {}

    override fun getAbilityConfig(): ActivityAbilityConfig {
        return ActivityAbilityConfig(edgeToEdgeStyle = EdgeToEdgeStyle.FULL_SCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On P and later, content may extend into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        // The layout flags are set only below R; from R on, the window is left to the full-screen
        // edge-to-edge style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        BarUtils.setNavBarVisibility(window, false)
        val p = RecognitionDisplayRotationActivityResultContract.Companion.Param.fromIntent(intent)
        mDocId = p.docId
        mType = p.type
        mPageDetailIdArray = p.detailIdArray.toMutableList()
        // A missing flag in the parameters counts as false.
        isWrite = p.isWrite ?: false
        isSeal = p.isSeal ?: false
        isPic = p.isPic ?: false

        // Finishing here sets no result, so the caller receives the default cancelled result.
        vb.btnBack.setOnClickListener { finish() }
        linearLayoutManager = LinearLayoutManager(this@RecognitionDisplayRotationActivity)
        vb.zoomRv.setLayoutManager(linearLayoutManager);
        vb.zoomRv.setEnableScale(true);
        // Only WORD pages get the extra 20 dp top spacing.
        if (mType == RecType.WORD) {
            vb.zoomRv.addItemDecoration(
                RecyclerViewSpacesItemDecoration(
                    hashMapOf(
                        "top_decoration" to ConvertUtils.dp2px(20f)
                    )
                )
            )
        }

        // Caches one view per page, so items scrolled off screen are kept instead of being rebound
        // when they return. An empty list gives a cache size of 0.
        vb.zoomRv.setItemViewCacheSize(mPageDetailIdArray.size)
        // The adapter gets the negated flags. For example, isWrite = true, isSeal = false and
        // isPic = false become WordFilter(false, true, true).
        mAdapter = RecognitionDisplayRotationAdapter(
            this@RecognitionDisplayRotationActivity,
            lifecycleScope,
            mPageDetailIdArray,
            mType,
            WordFilter(!isWrite, !isSeal, !isPic)
        )
        vb.zoomRv.setAdapter(mAdapter)
        // Both callbacks only forward to super, so scrolling does no extra work here.
        vb.zoomRv.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }
        })

    }

}
