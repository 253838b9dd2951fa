/*
 * Base for an auth page: a subclass supplies a layout id and handles view creation and clicks,
 * while views are looked up through a ViewProvider attached by setAdapter.
 */
package auth

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import com.lornera.lib_login_interface.type.ClickType
import app.view.ViewProvider

abstract class AuthViewBase {

    private var mViewDelegate: ViewProvider? = null

    /**
     * Returns null until setAdapter has attached a provider; after that it forwards the id lookup
     * to that provider.
     */
    fun findViewById(id: Int): View? {
        return mViewDelegate?.findView(id)
    }

    fun setAdapter(delegate: ViewProvider) {
        mViewDelegate = delegate
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun onViewCreated(view: View?)
    abstract fun onClick(type: ClickType, context: Context, jsonStr: String?)


}
