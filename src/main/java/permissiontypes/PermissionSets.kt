package permissiontypes

import com.permissionx.guolindev.dialog.allSpecialPermissions

/** The permissions that are not asked through the runtime dialog, as PermissionX names them. */
object PermissionSets {
    fun getSpecialPermissions(): Set<String> = allSpecialPermissions
}
