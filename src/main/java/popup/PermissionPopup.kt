package popup

import android.content.Context
import android.widget.PopupWindow

/** The note a permission request shows while the system dialog is up; closed when it ends. */
class PermissionPopup(context: Context) : PopupWindow(context)
