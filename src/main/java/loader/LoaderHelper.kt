package loader

import android.app.Activity
import android.content.Context
import com.lornera.common.R
import com.lornera.common.loading.OverallLoading
import com.lornera.common.loading.enumeration.OverallLoadingType
import com.lornera.common_retrofit.ui.loader.LoaderStyle

/**
 * The loading dialog a request built with a loader style shows while it runs (ApiRequest,
 * RequestExecutor) and that its callback closes. One dialog at a time; a context that is not a
 * live activity shows none.
 */
object LoaderHelper {
    private var mLoading: OverallLoading? = null

    @JvmStatic
    fun showLoading(context: Context, style: LoaderStyle?) {
        dismiss()
        if (context !is Activity || context.isFinishing) return
        mLoading = OverallLoading(context, R.style.loadingDialog, OverallLoadingType.NONE, "", "",
            1, 1, 1, 1, 1, null).also { it.show() }
    }

    @JvmStatic
    fun showLoader(context: Context, style: LoaderStyle?) = showLoading(context, style)

    @JvmStatic
    fun dismiss() {
        mLoading?.takeIf { it.isShowing }?.dismiss()
        mLoading = null
    }
}
