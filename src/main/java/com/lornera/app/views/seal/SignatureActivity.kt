/*
 * Hosts a full-screen drawing surface where the user draws a seal signature, then saves it under a
 * generated name and returns that name to the caller. onCreate wires everything together: the
 * window flags, the colour row, the toolbar buttons and a path listener on the signature view.
 * That listener is the only place that enables the complete button, so drawing state flows from
 * the view back into the toolbar tints and the button. Pressing complete saves the drawing, sets
 * RESULT_OK with the name under "result", then leaves through handleOnBack.
 */
package com.lornera.app.views.seal

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.edgeconfig.ActivityAbilityConfig
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivitySignatureBinding
import com.lornera.app.views.doodle.adapter.decoration.LabelColorItemDecoration
import com.lornera.app.views.palette.Palette
import com.lornera.app.views.palette.adapter.PaletteRyAdapter
import com.lornera.app.views.palette.entry.PaletteCircleColor
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.edgetoedge.EdgeToEdgeStyle
import com.lornera.common.utils.NameUtils

class SignatureActivity : BaseBindingActivity<ActivitySignatureBinding>() {

    /**
     * Asks the base activity for full-screen edge-to-edge; the cutout and system UI flags set in
     * onCreate are applied in addition to this.
     */
    override fun getAbilityConfig(): ActivityAbilityConfig {
        return ActivityAbilityConfig(edgeToEdgeStyle = EdgeToEdgeStyle.FULL_SCREEN)
    }

    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var mPaletteRyAdapter: PaletteRyAdapter? = null
    /**
     * Seal colour entries for the colour row; this list is replaced in onCreate before the adapter
     * is built, so the empty initial list is never handed to it.
     */
    private var mPaletteCircleColorBeans: List<PaletteCircleColor> = ArrayList()

    /**
     * Both the toolbar back button and the complete button leave through here, so each exit gets
     * the fade transition.
     */
    override fun handleOnBack() {
        super.handleOnBack()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //解决全面屏挖孔屏上下黑边的问题
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28, short-edges cutout mode lets the window draw into the notch area; the
            // changed attributes only take effect once written back to window.attributes.
            val lp: WindowManager.LayoutParams = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp;
        }
        //解决头部状态栏问题
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            val decorView = window.decorView
            // Below API 30 these flags lay content behind the status bar while keeping insets
            // stable; the branch is skipped on API 30 and above.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.white))

        mPaletteCircleColorBeans = Palette.getSealColorArray()

        // The button starts grey and disabled because nothing has been drawn yet; only the path
        // listener below turns it on.
        vb.btnComplete.background = this@SignatureActivity.resources.getDrawable(R.drawable.bg_corner_999999_12)
        vb.btnComplete.isEnabled = false

        // The view passes two path lists. A non-empty right list tints the right icon black. A
        // non-empty left list tints the left and delete icons black and enables complete with the
        // blue background. Once the left list is empty again, those revert to grey and saving is
        // disabled.
        vb.signatureview.addOnPathChangedListener { leftPathList, rightPathList ->
            if (rightPathList.size > 0) {
                vb.ivRight.backgroundTintList =
                    ColorStateList.valueOf(ColorUtils.getColor(R.color.black))
            } else {
                vb.ivRight.backgroundTintList =
                    ColorStateList.valueOf(ColorUtils.getColor(R.color.color_999))
            }
            if (leftPathList.size > 0) {
                vb.ivLeft.backgroundTintList =
                    ColorStateList.valueOf(ColorUtils.getColor(R.color.black))
                vb.ivDelete.backgroundTintList =
                    ColorStateList.valueOf(ColorUtils.getColor(R.color.black))
                vb.btnComplete.setBackgroundDrawable(this@SignatureActivity.resources.getDrawable(R.drawable.bg_corner_3f66f2_12))
                vb.btnComplete.isEnabled = true
            } else {
                vb.ivLeft.backgroundTintList =
                    ColorStateList.valueOf(ColorUtils.getColor(R.color.color_999))
                vb.ivDelete.backgroundTintList =
                    ColorStateList.valueOf(ColorUtils.getColor(R.color.color_999))
                vb.btnComplete.background = this@SignatureActivity.resources.getDrawable(R.drawable.bg_corner_999999_12)
                vb.btnComplete.isEnabled = false
            }
        }


        mLinearLayoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        vb.colourRy.layoutManager = mLinearLayoutManager
        vb.colourRy.addItemDecoration(
            LabelColorItemDecoration(
                this,
                LabelColorItemDecoration.LabelType.TYPE_BRUSH
            )
        )
        // Tapping a colour calls onCheck, which moves the adapter's selection to that position and
        // sets the same colour as the brush, so the row and the pen stay in step.
        mPaletteRyAdapter = PaletteRyAdapter(
            this,
            mPaletteCircleColorBeans as MutableList<PaletteCircleColor>,
            0,
            false,
            object : PaletteRyAdapter.IPaletteRyAdapter {
                override fun onCheck(position: Int, pColor: Int) {
                    mPaletteRyAdapter?.setSelect(position, false)
                    vb.signatureview.setPaintBrushColor(pColor);

                }
            })
        vb.colourRy.adapter = mPaletteRyAdapter
        // Toggles the colour panel and shows the selected icon variant while the panel is visible.
        vb.palette.setOnClickListener {
            if (vb.paletteLy.visibility == View.VISIBLE){
                vb.paletteLy.visibility = View.GONE
                vb.palette.setImageResource(R.drawable.icon_seal_palette)
            }else{
                vb.paletteLy.visibility = View.VISIBLE
                vb.palette.setImageResource(R.drawable.icon_seal_palette_select)
            }
        }
        vb.navibarBack.setOnClickListener { handleOnBack() }
        vb.leftBackout.setOnClickListener { vb.signatureview.goBack() }
        vb.rightBackout.setOnClickListener { vb.signatureview.toRest() }
        vb.delete.setOnClickListener { vb.signatureview.clear() }
        // save is called before the result is set, and the same generated name goes to both, so
        // the caller can find the saved image by the returned string.
        vb.btnComplete.setOnClickListener {
            val name =
                NameUtils.getSealPathName()
            vb.signatureview.save(
                name,
                true,
                1
            )
            val intentSave = Intent()
            intentSave.putExtra("result", name)
            setResult(Activity.RESULT_OK, intentSave)
            handleOnBack()
        }
    }
}
