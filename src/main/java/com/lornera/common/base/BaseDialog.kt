/*
 * Base dialog that inflates its view binding by reflection from its type argument and stretches
 * the window to full screen width. It can show one OverallLoading above itself. Loading work runs
 * in coroutines on the main dispatcher. mLoadingJob holds the pending request and mOverallLoading
 * holds the visible loading, so a new request or dismiss can replace or tear them down.
 */
package com.lornera.common.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.StringUtils
import com.lornera.common.R
import com.lornera.common.loading.OverallLoading
import com.lornera.common.loading.enumeration.OverallLoadingType
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseDialog<T: ViewBinding> : Dialog {

    private var mOverallLoading: OverallLoading? = null

    private var mLoadingJob: Job? = null

    // 获取泛型
    val vb: T by lazy {
        // This is the same reflective lookup as in BaseBindingActivity, so the runtime class must
        // directly extend BaseDialog with a concrete binding type.
        val type = (this::class.java.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<*>
        val inflate = type.getDeclaredMethod("inflate", LayoutInflater::class.java)
        inflate.invoke(null, layoutInflater) as T
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(vb.root)
        val window = window
        // 设置对话框宽度占满屏幕（可根据需要调整）
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun dismiss() {
        // Cancelling first stops a queued showLoading from creating a loading after the dialog is
        // gone.
        mLoadingJob?.cancel()
        mLoadingJob = null
        hideLoadingInMain()
        super.dismiss()
    }

    private fun hideLoadingInMain() {
        try {
            mOverallLoading?.dismiss()
        } catch (e: IllegalArgumentException) {
            Log.e("BaseActivity", "hide dialog exception: $e")
        } finally {
            mOverallLoading = null
        }
    }

    //    loading显示
    fun showLoading(
        dimEnabled: Boolean,
        description: String = "",
        cancel: String = StringUtils.getString(R.string.base_loading_cancel),
        listener: OverallLoading.OnCancelListener? = null
    ) {
        // Each call cancels an earlier request that has not run yet, and the new job first
        // dismisses any loading still shown, so a repeated call replaces the loading instead of
        // stacking another.
        mLoadingJob?.cancel()
        mLoadingJob = CoroutineScope(Dispatchers.Main).launch {
            hideLoadingInMain()
            var loadStyle = if (dimEnabled) R.style.loadingDialogDimEnabled else R.style.loadingDialog
            mOverallLoading = OverallLoading(
                this@BaseDialog.context,
                loadStyle,
                OverallLoadingType.NONE,
                description,
                cancel, 1, 1, 1, 1,
                1,
                listener
            )
            mOverallLoading?.run {
                if (!isShowing) {
                    show()
                }
            }
        }
    }

    //    loading取消
    fun hideLoading() {
        // Unlike dismiss, this does not cancel mLoadingJob. Both coroutines run on the main
        // dispatcher in launch order, so a showLoading launched earlier runs first and this one
        // then hides its loading.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                mOverallLoading?.dismiss()
            } catch (e: IllegalArgumentException) {
                Log.e("BaseActivity", "hide dialog exception: $e")
            } finally {
                mOverallLoading = null
            }
        }
    }
}
