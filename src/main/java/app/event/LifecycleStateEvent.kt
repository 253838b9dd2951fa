/*
 * Event object that carries a single LifecycleState value.
 */
package app.event

import com.lornera.app.events.LifecycleState

data class LifecycleStateEvent(val state: LifecycleState)
