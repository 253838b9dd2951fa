/*
 * Inflates a ViewBinding chosen by the subclass's generic type argument and manages at most one
 * OverallLoading dialog at a time. The show methods each post a coroutine to the main thread. That
 * coroutine dismisses any current dialog, builds a new one of a given OverallLoadingType with a
 * dim or plain style, and shows it. The update and cancel-listener methods forward to whichever
 * dialog is held when their coroutine runs. hideLoading and onDestroyView dismiss it and clear the
 * reference. onCreateView must store the container before binding is first read.
 */
package com.lornera.common.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.lornera.common.R
import com.lornera.common.loading.OverallLoading
import com.lornera.common.loading.enumeration.OverallLoadingType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType

abstract class BaseBindingDelegate<T : ViewBinding> : BaseDelegate() {
    /**
     * The only dialog this delegate owns; null when none is showing or after any dismissal.
     */
    private var mOverallLoading: OverallLoading? = null
    val binding by lazy {
        @Suppress("UNCHECKED_CAST")
        val argument =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
        // Boolean::class.java is the primitive boolean class, matching the static
        // inflate(LayoutInflater, ViewGroup, boolean) of generated bindings.
        val method = argument.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        // Null receiver because inflate is static; attachToParent is false because the returned
        // root is handed back from onCreateView rather than added to the container here.
        method.invoke(null, layoutInflater, mContainer, false) as T
    }


    private var mContainer: ViewGroup? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before binding is touched, since the lazy block reads mContainer only once, on
        // first access.
        mContainer = container
        return binding.root
    }

    override fun onDestroyView() {
        // Called directly rather than through lifecycleScope, so the dialog is gone before the
        // view is torn down.
        hideLoadingInMain()
        super.onDestroyView()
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

    /**
     * Registers a cancel listener on the loading dialog currently shown.
     */
    fun addCancel(listener: OverallLoading.OnCancelListener) {
        // Posted to the main thread, so it reaches the dialog that exists when the coroutine runs,
        // for example one created by a show call posted earlier.
        lifecycleScope.launch(Dispatchers.Main) {
            mOverallLoading?.addCancel(listener)
        }
    }

    fun hideLoading() {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                mOverallLoading?.dismiss()
            } catch (e: IllegalArgumentException) {
                Log.e("BaseActivity", "hide dialog exception: $e")
            } finally {
                mOverallLoading = null
            }
        }
    }

    fun isLoading(): Boolean {
        // Read synchronously, so a show call whose coroutine has not run yet still yields false.
        return mOverallLoading?.isShowing ?: false
    }

    fun removeCancel() {
        lifecycleScope.launch(Dispatchers.Main) {
            mOverallLoading?.removeCancel()
        }
    }

    fun setCurrent(currentGroup: Int, currentPageCount: Int, totalPageCount: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            mOverallLoading?.setCurrent(currentGroup, currentPageCount, totalPageCount)
        }
    }

    fun setPro(pro: Int, currentGroup: Int, totalGroup: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            mOverallLoading?.setPro(
                if (pro >= 100) {
                    100
                } else {
                    pro
                }, currentGroup, totalGroup
            )
        }
    }

    fun showBufferedLoading(dimEnabled: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Any existing dialog is dismissed first, so a new show replaces rather than stacks.
            hideLoadingInMain()
            // With no attached activity, nothing is created and mOverallLoading stays null.
            activity?.let {
                val style = if (dimEnabled) {
                    R.style.loadingDialogDimEnabled
                } else {
                    R.style.loadingDialog
                }
                // The buffered type gets empty texts, placeholder counts of 1 and no cancel
                // listener.
                mOverallLoading = OverallLoading(
                    it,
                    style,
                    OverallLoadingType.BUFFERED,
                    "", "",
                    1, 1, 1, 1, 1, null
                )
                // The dialog was just constructed, so this check normally passes and show() runs
                // once.
                if (mOverallLoading?.isShowing == false) {
                    mOverallLoading?.show()
                }
            }
        }
    }

    fun showLoading(
        dimEnabled: Boolean,
        description: String = "",
        cancel: String = this.getString(R.string.base_loading_cancel),
        listener: OverallLoading.OnCancelListener? = null,
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            hideLoadingInMain()
            activity?.let {
                val style = if (dimEnabled) {
                    R.style.loadingDialogDimEnabled
                } else {
                    R.style.loadingDialog
                }
                mOverallLoading = OverallLoading(
                    it,
                    style,
                    OverallLoadingType.NONE,
                    description, cancel,
                    1, 1, 1, 1, 1, listener
                )
                if (mOverallLoading?.isShowing == false) {
                    mOverallLoading?.show()
                }
            }
        }

    }

    fun showProgressLoading(
        dimEnabled: Boolean,
        description: String,
        cancel: String = this@BaseBindingDelegate.getString(R.string.base_loading_cancel),
        pro: Int,
        currentGroup: Int,
        totalGroup: Int,
        listener: OverallLoading.OnCancelListener? = null
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            hideLoadingInMain()
            activity?.let {
                val style = if (dimEnabled) {
                    R.style.loadingDialogDimEnabled
                } else {
                    R.style.loadingDialog
                }

                mOverallLoading = OverallLoading(
                    it,
                    style,
                    OverallLoadingType.PERCENTAGE,
                    description, cancel,
                    pro, currentGroup, totalGroup, 1, 1, listener
                )
                if (mOverallLoading?.isShowing == false) {
                    mOverallLoading?.show()
                }
            }
        }
    }

    fun showScaleLoading(
        dimEnabled: Boolean,
        description: String,
        cancel: String = this@BaseBindingDelegate.getString(R.string.base_loading_cancel),
        currentGroup: Int,
        currentPageCount: Int,
        totalPageCount: Int,
        listener: OverallLoading.OnCancelListener? = null
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            hideLoadingInMain()
            activity?.let {
                val style = if (dimEnabled) {
                    R.style.loadingDialogDimEnabled
                } else {
                    R.style.loadingDialog
                }
                mOverallLoading = OverallLoading(
                    it,
                    style,
                    OverallLoadingType.SCALE,
                    description,
                    cancel,
                    1, currentGroup, 1, currentPageCount, totalPageCount, listener
                )
                if (mOverallLoading?.isShowing == false) {
                    mOverallLoading?.show()
                }
            }
        }
    }

}
