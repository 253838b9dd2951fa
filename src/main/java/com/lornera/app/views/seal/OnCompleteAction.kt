package com.lornera.app.views.seal

/**
 * The action of onComplete callback.
 */
class OnCompleteAction(
    private val activity: Seal2Activity
) : () -> Unit {

    /**
     * Callback for [kotlin.jvm.functions.Function0].
     */
    override fun invoke() {
        // Lets Seal2Activity.onComplete be passed as a no-argument callback.
        activity.onComplete()
    }
}
