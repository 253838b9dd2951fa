package com.lornera.app.views.recognition.fragment

import kotlinx.coroutines.CoroutineScope

/**
 * The result list's scroll state, handled once the delegate is resumed: when the list comes to
 * rest, the items in view (and one on each side) are drawn again.
 */
internal class RecognitionScrollStateChanged(
    private val newState: Int,
    private val delegate: RecognitionDisplayDelegate,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delegate.itemScrollChanged(newState)
    }
}
