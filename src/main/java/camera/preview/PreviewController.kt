/*
 * Contract for binding a camera preview into a PreviewView under a lifecycle, plus teardown hooks.
 */
package camera.preview

import android.view.View
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import com.gardanex.scanner.camera.HwCamera

interface PreviewController {
    fun bindPreview(view: View, previewView: PreviewView, lifecycleScope: LifecycleCoroutineScope, lifecycleOwner: LifecycleOwner, callback: HwCamera.CameraCallback)

    fun onDestroyView()

    /**
     * Empty by default, so implementers need not override it.
     */
    fun onDestroy() {}
}
