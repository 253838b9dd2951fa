/*
 * Reads Parcelable and Serializable values from Intents and Bundles on any API level. When
 * SDKUtils.satisfy reports Tiramisu, each helper calls the typed getter that takes a Class.
 * Otherwise it calls the deprecated untyped getter.
 */
package app.ext

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.lornera.common.utils.SDKUtils
import java.io.Serializable

fun <T : Parcelable> Intent.getParcelableArrayListExtraCompat(name: String, cls: Class<T>): ArrayList<T>? {
    return if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
        getParcelableArrayListExtra(name, cls)
    } else {
        // The older list getter takes no class, so the elements are not checked against cls on
        // this branch.
        @Suppress("DEPRECATION") getParcelableArrayListExtra(name)
    }
}

/**
 * Because T is reified, the older branch can cast with as?. A stored value of another type then
 * yields null instead of throwing, and cls is used only on the Tiramisu branch.
 */
inline fun <reified T : Parcelable> Intent.getParcelableExtraCompat(name: String, cls: Class<T>): T? {
    return if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
        getParcelableExtra(name, cls)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra<Parcelable>(name) as? T
    }
}

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(name: String, cls: Class<T>): T? {
    return if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
        getParcelable(name, cls)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(name) as? T
    }
}

/**
 * T may itself be nullable. As with the Parcelable helpers, a value of another type gives null on
 * the older branch.
 */
inline fun <reified T : Serializable?> Intent.getSerializableExtraCompat(name: String, cls: Class<T>): T? {
    return if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
        getSerializableExtra(name, cls)
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra(name) as? T
    }
}

inline fun <reified T : Serializable?> Bundle.getSerializableCompat(name: String, cls: Class<T>): T? {
    return if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
        getSerializable(name, cls)
    } else {
        @Suppress("DEPRECATION")
        getSerializable(name) as? T
    }
}
