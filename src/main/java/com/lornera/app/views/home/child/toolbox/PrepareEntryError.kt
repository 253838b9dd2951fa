/*
 * Two failure cases without data; sealed, so a when over them can be exhaustive.
 */
package com.lornera.app.views.home.child.toolbox

sealed interface PrepareEntryError {
    data object InitSDKError : PrepareEntryError
    data object LoadResourceError : PrepareEntryError
}
