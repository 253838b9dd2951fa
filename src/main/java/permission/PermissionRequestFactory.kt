/*
 * Builds a PermissionBuilder from a list of permission names by splitting them into a normal set
 * and a special set. Each name goes to the special set if PermissionSets lists it as special. Two
 * permissions are then moved back to the normal set when the running and target SDK levels meet
 * the conditions below. Each constructor sets only one of activity or fragment, and the builder
 * receives both fields.
 */
package permission

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.request.PermissionBuilder
import permissiontypes.PermissionSets

class PermissionRequestFactory {

    @JvmField
    var activity: FragmentActivity? = null

    @JvmField
    var fragment: Fragment? = null

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    fun createRequest(permissions: List<String>) : PermissionBuilder {
        // Sets drop duplicates, so a permission listed twice is passed on only once.
        val normalPermissions = mutableSetOf<String>()
        val specialPermissions = mutableSetOf<String>()
        val sdkInt = Build.VERSION.SDK_INT
        // The activity is used when it is set; otherwise fragment must be non-null and attached,
        // or the call throws.
        val targetSdkVersion = if (activity != null) {
            activity!!.applicationInfo.targetSdkVersion
        } else {
            fragment!!.requireContext().applicationInfo.targetSdkVersion
        }

        permissions.forEach { permission ->
            if (PermissionSets.getSpecialPermissions().contains(permission)) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }
        
        // Example: on running SDK 30 with target 29, background location moves to the normal set;
        // with target 30 it stays special.
        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            && (sdkInt == Build.VERSION_CODES.Q ||
                    sdkInt == Build.VERSION_CODES.R && targetSdkVersion <= Build.VERSION_CODES.Q)) {
            specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        
        if (specialPermissions.contains(Manifest.permission.POST_NOTIFICATIONS)
            && sdkInt >= Build.VERSION_CODES.TIRAMISU && targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            specialPermissions.remove(Manifest.permission.POST_NOTIFICATIONS)
            normalPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        return PermissionBuilder(activity, fragment, normalPermissions, specialPermissions)
    }
    
    fun createRequestFromArray(vararg permission: String) : PermissionBuilder {
        return createRequest(permission.toList())
    }
}
