/*
 * Shows a bottom-anchored dialog with a segmented progress bar preset to a given index, plus two
 * panels the user can switch between: the question icon swaps the first panel for a help panel,
 * and the back icon swaps them back. Every icon and the done button first report an analytics
 * event of type "magnification". Done then hands the bar's current index to the registered
 * listener.
 */
package com.lornera.app.views.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.lornera.app.R
import com.lornera.app.databinding.DialogSegmentedProgressBarBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.dialog.manager.SegmentedProgressBarDialogManager
import com.lornera.app.views.views.SegmentedProgressBar
import com.lornera.common.base.BaseDialog
import soup.neumorphism.NeumorphButton

class SegmentedProgressBarDialog : BaseDialog<DialogSegmentedProgressBarBinding> {

    constructor(context: Context) : super(context)

    private var mActivity: Activity? = null
    /**
     * Starting index for the bar. It stays 0f when the single-argument constructor is used.
     */
    private var mIndex = 0f

    private var clickListenerInterface: ClickListenerInterface? = null

    interface ClickListenerInterface {
        fun doSure(index: Float)
    }

    /**
     * Stores the host activity and the index that onCreate later copies into the progress bar.
     */
    constructor(context: Context, activity: Activity, themeResId: Int, index: Float) : super(
        context,
        themeResId
    ) {
        mActivity = activity
        mIndex = index
    }


    fun setClickListener(clickListenerInterface: ClickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Anchors the dialog to the bottom of the screen and applies the shared menu animation
        // style.
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.main_menu_animStyle)
        val body1Layout = findViewById<LinearLayout>(R.id.body1)
        val body2Layout = findViewById<LinearLayout>(R.id.body2)
        findViewById<ImageView>(R.id.question_img).setOnClickListener {
            EventReportAllUtils.instance.report(EventReportAll(eventType = "magnification", eventValue1 = "question"))
            // INVISIBLE keeps the first panel's space in the layout, while the back handler uses
            // GONE for the help panel so that it takes no space.
            body1Layout.visibility = View.INVISIBLE
            body2Layout.visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.cross_img).setOnClickListener {
            EventReportAllUtils.instance.report(EventReportAll(eventType = "magnification", eventValue1 = "close"))
            // Closes through the manager's shared instance rather than by calling dismiss on this
            // dialog directly.
            SegmentedProgressBarDialogManager.newInstance.dismiss()
        }
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            EventReportAllUtils.instance.report(EventReportAll(eventType = "magnification", eventValue1 = "back"))
            body1Layout.visibility = View.VISIBLE
            body2Layout.visibility = View.GONE
        }

        val segmentedProgressBar = findViewById<SegmentedProgressBar>(R.id.segmentedProgressBar)
        segmentedProgressBar.index = mIndex
        findViewById<NeumorphButton>(R.id.complete).setOnClickListener {
            EventReportAllUtils.instance.report(EventReportAll(eventType = "magnification", eventValue1 = "done"))
            // Reads the bar's index at click time, so the listener gets the current value, which
            // can differ from mIndex. The dialog is not dismissed here.
            clickListenerInterface!!.doSure(segmentedProgressBar.index)
        }

    }

}
