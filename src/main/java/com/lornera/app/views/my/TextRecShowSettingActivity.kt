/*
 * Lets the user choose between two display modes for recognised text, "REC_TEXT_SHOW_LINE" and
 * "REC_TEXT_SHOW_LIGHT", and shows the choice by swapping two check-mark icons. The choice is held
 * in a local field seeded from AppSetting. It is written back only when the confirm button is
 * tapped, so leaving by the back button discards it. Every tap on back, either option or confirm
 * reports an analytics event for the "text_recg_area" page.
 */
package com.lornera.app.views.my

import android.content.Intent
import android.os.Bundle
import com.lornera.app.databinding.ActivityTextRecShowSettingBinding
import com.lornera.app.global.AppSetting
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.common.base.BaseBindingActivity

class TextRecShowSettingActivity : BaseBindingActivity<ActivityTextRecShowSettingBinding>() {
    /**
     * This is read once when the activity instance is created and is then changed only by the
     * option taps.
     */
    private var recTextShow = AppSetting.recTextShow
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb.titleBar.setBackClick {
            // 上报关闭事件及其参数
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "text_recg_area",
                    name = "back",
                    module = "top_bar"
                )
            )
            // No setResult call happens on this path, so the caller receives the default
            // RESULT_CANCELED.
            finish()
        }
        // A stored value that matches neither string leaves both icons as the layout defines them.
        when (recTextShow) {
            "REC_TEXT_SHOW_LINE" -> {
                vb.lineImg.setImageResource(com.lornera.app.R.drawable.select)
                vb.lightImg.setImageResource(com.lornera.app.R.drawable.ic_single_blue_check_mark_unselected)
            }

            "REC_TEXT_SHOW_LIGHT" -> {
                vb.lineImg.setImageResource(com.lornera.app.R.drawable.ic_single_blue_check_mark_unselected)
                vb.lightImg.setImageResource(com.lornera.app.R.drawable.select)
            }
        }
        vb.lineLy.setOnClickListener {
            EventReportAllUtils.instance.report(EventReportAll(page = "text_recg_area", name = "line_box_show"))
            recTextShow = "REC_TEXT_SHOW_LINE"
            vb.lineImg.setImageResource(com.lornera.app.R.drawable.select)
            vb.lightImg.setImageResource(com.lornera.app.R.drawable.ic_single_blue_check_mark_unselected)
        }
        vb.lightLy.setOnClickListener {
            EventReportAllUtils.instance.report(EventReportAll(page = "text_recg_area", name = "brightness_show"))
            recTextShow = "REC_TEXT_SHOW_LIGHT"
            vb.lineImg.setImageResource(com.lornera.app.R.drawable.ic_single_blue_check_mark_unselected)
            vb.lightImg.setImageResource(com.lornera.app.R.drawable.select)
        }
        vb.sure.setOnClickListener {
            EventReportAllUtils.instance.report(EventReportAll(page = "text_recg_area", name = "done"))
            AppSetting.recTextShow = recTextShow
            val resultIntent = Intent()
            // 设置返回结果
            resultIntent.putExtra("result", "")
            setResult(RESULT_OK, resultIntent) // 设置结果和数据
            finish() // 关闭当前 Activity
        }
    }
}
