/*
 * Gives Fragments a view binding that is inflated by reflection, lifecycle logging, back-press
 * handling and one shared loading dialog. onCreateView inflates the binding from the subclass's
 * type argument, and onDestroyView clears it. onViewCreated registers a back callback that asks
 * handleBackPressed first. The loading methods create, replace, update or dismiss a single
 * OverallLoading held in mLoading, always inside a coroutine on the main dispatcher, so they run
 * in the order they were called.
 */
package com.taldetia.core.architecture.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.lornera.common.loading.OverallLoading
import com.lornera.common.loading.enumeration.OverallLoadingType
import com.taldetia.core.architecture.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType

/**
 * Base Fragment class that provides common functionality for all Fragments.
 * Automatically handles ViewBinding inflation via reflection.
 *
 * @param VB The ViewBinding type for this Fragment.
 */
abstract class BaseFragment<VB: ViewBinding> : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, which is why the binding getter throws
     * outside that window.
     */
    private var _binding: VB? = null

    /**
     * The ViewBinding instance for this Fragment.
     * @throws IllegalStateException if accessed outside the lifecycle between onCreateView and onDestroyView.
     */
    val binding: VB
        get() = _binding ?: throw IllegalStateException("Binding is only available between onCreateView and onDestroyView")

    /**
     * Holds the one loading dialog. Each show method dismisses the previous one before replacing
     * it.
     */
    private var mLoading: OverallLoading? = null

    /**
     * Computed from the runtime class, so log lines carry the concrete subclass name.
     */
    private val TAG: String get() = javaClass.simpleName

    @Suppress("UNCHECKED_CAST")
    private fun getBindingClass(): Class<VB> {
        try {
            // This reads the direct superclass only. For class HomeFragment :
            // BaseFragment<FragmentHomeBinding>(), actualTypeArguments[0] is FragmentHomeBinding.
            // A subclass that does not itself supply the type argument makes a cast fail, which is
            // rethrown below.
            val genericSuperclass = javaClass.genericSuperclass
            val parameterizedType = genericSuperclass as ParameterizedType
            return parameterizedType.actualTypeArguments[0] as Class<VB>
        } catch (e: Exception) {
            throw RuntimeException("Failed to get binding class from generic type", e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        val clazz = getBindingClass()
        return try {
            // The static inflate overloads are tried widest first. The attach flag is false
            // because the Fragment adds the returned root to the container itself.
            clazz.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            ).invoke(null, inflater, container, false) as VB
        } catch (e: NoSuchMethodException) {
            // Second attempt is the two-argument overload taking a parent but no attach flag.
            try {
                clazz.getDeclaredMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java
                ).invoke(null, inflater, container) as VB
            } catch (e2: NoSuchMethodException) {
                // Last attempt inflates with no parent at all.
                clazz.getDeclaredMethod(
                    "inflate",
                    LayoutInflater::class.java
                ).invoke(null, inflater) as VB
            }
        } catch (e: Exception) {
            // Other failures from the first attempt, such as an exception thrown inside inflate,
            // are wrapped with the binding class name.
            throw RuntimeException("Failed to inflate binding: ${clazz.simpleName}", e)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d(TAG, "onAttach - ${hashCode()}")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView - ${hashCode()}")
        // A new binding is inflated each time the view is recreated, for example when returning
        // from the back stack.
        _binding = inflateBinding(inflater, container)
        return _binding?.root
    }

    /**
     * Called after the view is created. Override this to initialize UI views and listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated - ${hashCode()}")
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and registered again with the next view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!handleBackPressed()) {
                // Disabling before re-dispatching lets the next callback or the activity handle
                // the press instead of looping back here. The callback stays disabled until the
                // view is recreated.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Called to handle back press. Return `true` if the back press has been consumed.
     */
    open fun handleBackPressed(): Boolean {
        return false
    }

    /**
     * Pops the whole back stack of the parent FragmentManager.
     */
    fun finish() {
        // Passing null with INCLUSIVE pops every entry of the parent manager's back stack. The pop
        // is not immediate.
        parentFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart - ${hashCode()}")
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume - ${hashCode()}")
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause - ${hashCode()}")
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop - ${hashCode()}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView - ${hashCode()}")
        // The dialog is dismissed here so it does not outlive the view.
        mLoading?.dismiss()
        mLoading = null
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy - ${hashCode()}")
    }

    override fun onDetach() {
        super.onDetach()
        Log.d(TAG, "onDetach - ${hashCode()}")
    }

    // ==================== Loading Dialogs ====================
    /**
     * Hides the currently showing loading dialog, if any.
     */
    fun hideLoading() {
        // The dismiss is queued after any show launched earlier on the main dispatcher, so a show
        // followed by a hide ends with no dialog.
        lifecycleScope.launch(Dispatchers.Main) {
            mLoading?.dismiss()
            mLoading = null
        }
    }

    /**
     * Checks whether a loading dialog is currently displayed.
     */
    fun isLoading(): Boolean {
        // This reads state synchronously, so a show that is still queued reports false.
        return mLoading?.isShowing ?: false
    }

    /**
     * Shows a generic loading dialog.
     */
    fun showLoading() {
        // The guard only sees a dialog already showing. Two calls made before the first coroutine
        // runs both launch, and the second replaces the first dialog.
        if (mLoading?.isShowing == true)
            return
        lifecycleScope.launch(Dispatchers.Main) {
            mLoading?.dismiss()
            // Creates a NONE-type dialog with empty description and cancel text and no cancel
            // listener.
            mLoading = OverallLoading(requireContext(), R.style.loadingDialog, OverallLoadingType.NONE, "", "", 1, 1, 1, 1, 1, null)
            mLoading?.show()
        }
    }

    /**
     * Shows a loading dialog of the scale type.
     */
    fun showScaleLoading(
        dimEnabled: Boolean, description: String,
        cancel: String = getString(com.lornera.common.R.string.base_loading_cancel),
        currentGroup: Int, currentPageCount: Int, totalPageCount: Int,
        listener: OverallLoading.OnCancelListener? = null
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            mLoading?.dismiss()
            // dimEnabled picks the style. currentGroup, currentPageCount and totalPageCount go
            // into the SCALE dialog's initial progress.
            mLoading = OverallLoading(
                requireContext(),
                if (dimEnabled) com.lornera.common.R.style.loadingDialogDimEnabled
                else com.lornera.common.R.style.loadingDialog,
                OverallLoadingType.SCALE,
                description, cancel,
                1, currentGroup,
                1, currentPageCount, totalPageCount, listener
            )
            mLoading?.show()
        }
    }

    /**
     * Updates the current progress of the existing loading dialog, if any.
     */
    fun updateLoading(group: Int, cur: Int, max: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Does nothing when no dialog exists.
            mLoading?.setCurrent(group, cur, max)
        }
    }

    /**
     * Shows a general-purpose loading dialog with an optional listener.
     */
    fun showLoading(
        dimEnabled: Boolean, description: String = "", cancel: String = getString(
            com.lornera.common.R.string.base_loading_cancel), listener: OverallLoading.OnCancelListener? = null
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            mLoading?.dismiss()
            mLoading = OverallLoading(
                requireContext(),
                if (dimEnabled) com.lornera.common.R.style.loadingDialogDimEnabled
                else com.lornera.common.R.style.loadingDialog,
                OverallLoadingType.NONE, description, cancel, 1, 1, 1, 1, 1, listener)
            mLoading?.show()
        }
    }

    /**
     * Shows or updates a scale loading dialog with current/max progress.
     */
    fun showLoading(cur: Int, max: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            // A dialog of another type is dropped first. For example, showLoading(3, 10) while a
            // NONE dialog shows creates a SCALE dialog with 3 of 10. A following showLoading(4,
            // 10) only calls setCurrent(-1, 4, 10).
            if (mLoading != null && mLoading?.getLoadingType() != OverallLoadingType.SCALE) {
                mLoading?.dismiss()
                mLoading = null
            }
            if (mLoading != null) {
                mLoading?.setCurrent(-1, cur, max)
            } else {
                mLoading = OverallLoading(
                    requireContext(),
                    R.style.loadingDialog,
                    OverallLoadingType.SCALE,
                    "", "",
                    1, -1,
                    1, cur, max, null
                )
            }
            // show is called in both branches, so a dialog that was updated rather than created is
            // shown again too.
            mLoading?.show()
        }
    }
}
