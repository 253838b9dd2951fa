/*
 * Keeps one mutable, process-wide launcher type that starts as LauncherType.launcher.
 */
package com.lornera.app.global

import com.lornera.common.type.LauncherType

object LauncherTypeHolder {
    var launcherType: LauncherType = LauncherType.launcher
}
