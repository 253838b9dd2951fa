/*
 * Runs the A3-to-A4 screen by reading its launch parameters from the intent, passing the parsed
 * pages to the view model and showing the SplitA3 page first. Inside everyStart it collects the
 * view model's UI events to route to pages or to leave. Back handling cancels detection, reopens
 * the OCR camera when the entry was CAMERA, and then finishes. parseArgs has to succeed before
 * mParam is read; if it fails, the root view is hidden and setup stops.
 */
package com.lornera.app.features.a3toa4.presenter

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.databinding.ActivityA3ToA4Binding
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ViewUtils
import com.lornera.common_module.ext.everyStart
import com.lornera.common_module.mvi.UiEvent as IUiEvent
import com.taldetia.core.common.logger.ConfigurableLogger
import app.ext.makeInvisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pages.Page
import app.pages.A3ToA4Router

class A3ToA4Activity : BaseBindingActivity<ActivityA3ToA4Binding>() {

    /**
     * Set only by parseArgs. handleOnBack checks isInitialized before reading it, because parsing
     * may have failed.
     */
    private lateinit var mParam: A3ToA4ActivityResultContract.A3ToA4Param
    /**
     * Holds the root view's padding values as read in onCreate.
     */
    private var padding: ViewUtils.RelativePadding? = null

    private val viewModelLazy: Lazy<A3ToA4ViewModel> = viewModel<A3ToA4ViewModel>()
    private val viewModel: A3ToA4ViewModel get() = viewModelLazy.value

    override fun handleOnBack() {
        viewModel.dispatch(A3ToA4Intent.CancelDetect)
        // If parsing failed there is no entry, so the else branch runs and back only cancels
        // detection and finishes.
        when (if (::mParam.isInitialized) mParam.entry() else null) {
            A3ToA4ActivityResultContract.Entry.CAMERA -> {
                val intent = Intent(this, OcrCameraActivity::class.java).apply {
                    val ocrCameraData = OcrCameraDataImpl.defaultMode(24000).apply {
                        imgBoxDetections = null
                        source = 4
                        cropHint = false
                    }
                    putExtra("data", GsonUtils.toJson(ocrCameraData))
                }
                startActivity(intent)
            }

            else -> Unit
        }
        // Runs on every path; for CAMERA it comes after the camera activity has been started.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarColor(window, Color.parseColor("#F3F6FF"))

        val windowInsets = vb.root
        padding = ViewUtils.RelativePadding(
            windowInsets.paddingStart,
            windowInsets.paddingTop,
            windowInsets.paddingEnd,
            windowInsets.paddingBottom
        )

        // When parsing fails, the view model is not initialised, no page is shown and no events
        // are collected.
        if (!parseArgs()) {
            vb.root.makeInvisible()
            return
        }

        viewModel.dispatch(A3ToA4Intent.Init(mParam.pages()))

        A3ToA4Router.show(this, supportFragmentManager, Page.SplitA3, false)

        everyStart {
            viewModel.uiEventFlow.collect { event: IUiEvent ->
                when (event) {
                    is UiEvent.NavigationRequest -> A3ToA4Router.show(
                        this@A3ToA4Activity,
                        supportFragmentManager,
                        event.destination
                    )
                    // Clears the stored "recoverCameraData" entry, then leaves through the same
                    // back path.
                    UiEvent.DeletedToEmpty -> {
                        RecoverDataUtils.instance.clearAll("recoverCameraData")
                        handleOnBack()
                    }
                    UiEvent.Back -> handleOnBack()
                    else -> Unit
                }
            }
        }
    }

    fun parseArgs(): Boolean {
        // runCatching turns any exception from parseIntent into a logged error and a false result.
        return runCatching {
            mParam = A3ToA4ActivityResultContract.parseIntent(intent)
        }.onSuccess {
            ConfigurableLogger.debug { "A3ToA4Activity param=$mParam" }
        }.onFailure {
            ConfigurableLogger.error { it.toString() }
        }.isSuccess
    }

}
