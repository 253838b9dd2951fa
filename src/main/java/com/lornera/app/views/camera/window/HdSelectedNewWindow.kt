/*
 * Lists the available resolutions in a scrolling popup, marks the stored take definition as
 * selected and, on tap, stores and reports the picked definition before dismissing. For non-VIP
 * users it first checks whether the stored definition exceeds 8,000,000 pixels and, if so,
 * rewrites the preference to the first resolution at or under that limit. The highlighted index is
 * then the position matching the stored definition, and the popup height is capped so long lists
 * scroll.
 */
package com.lornera.app.views.camera.window

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.R
import com.lornera.app.views.camera.adapter.HdSelectedWindowAdapter
import com.lornera.app.vip.VipManager
import com.lornera.common.utils.bean.Resolution
import me.jessyan.autosize.utils.AutoSizeUtils
import app.config.AppPrefs
import java.util.ArrayList

class HdSelectedNewWindow(
    context: Context,
    resolutions: ArrayList<Resolution>,
    private val selectedRes: (String) -> Unit
) : PopupWindow() {

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_window_hd_selected_new, null)
        val rv = view.findViewById<RecyclerView>(R.id.ry)
        rv.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // The callback receives a position in resolutions; saving that definition to AppPrefs
        // keeps the next opening of this popup in sync.
        val adapter = HdSelectedWindowAdapter(context, resolutions) {
            AppPrefs.setTakeDefinition(resolutions[it].definition)
            selectedRes(resolutions[it].definition)
            dismiss()
        }
        rv.adapter = adapter
        var index = 0
        if (!VipManager.isVip() && resolutions.isNotEmpty()) {
            if ((AppPrefs.getTakeDefinition() as String).isNotEmpty()) {
                var isVipDefinition = false
                // Scans every entry; for example, a stored definition whose entry is 4000x3000
                // gives 12,000,000 pixels and counts as over the limit.
                resolutions.forEachIndexed { _, definition ->
                    if (AppPrefs.getTakeDefinition() == definition.definition) {
                        if (definition.w * definition.h > 8000000) {
                            isVipDefinition = true
                        }
                    }
                }
                if (isVipDefinition) {
                    // fall back to the first resolution within the pixel limit
                    var isFirstNotVip = true
                    resolutions.forEach { default ->
                        if (default.w * default.h <= 8000000) {
                            if (isFirstNotVip) {
                                isFirstNotVip = false
                                AppPrefs.setTakeDefinition(default.definition)
                            }
                        }
                    }
                    // If no entry fits the limit, the preference is left as it is and index is set
                    // to the last position.
                    if (isFirstNotVip)
                        index = resolutions.size - 1
                }
            }
        }
        resolutions.forEachIndexed { i, default ->
            if (AppPrefs.getTakeDefinition() == default.definition) {
                index = i
            }
        }
        adapter.setIndex(index)

        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Each row is 42dp, so 10 rows need 420dp. The popup caps at 60% of ScreenUtils.getScreenHeight(), and shorter
        // lists wrap content.
        val rvHeight = resolutions.size * AutoSizeUtils.dp2px(context, 42f)
        height = if (rvHeight > ScreenUtils.getScreenHeight() * 0.6) {
            (ScreenUtils.getScreenHeight() * 0.6).toInt()
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        isOutsideTouchable = true
        isFocusable = true
    }
}
