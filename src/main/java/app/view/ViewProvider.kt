package app.view

import android.view.View

/**
 * Callers must handle null when no view has the id.
 */
interface ViewProvider {
    /**
     * Returns the view with the specified ID, or null if no such view exists.
     *
     * @param id The requested ID.
     * @return The node or null if not found.
     */
    fun findView(id: Int): View?
}
