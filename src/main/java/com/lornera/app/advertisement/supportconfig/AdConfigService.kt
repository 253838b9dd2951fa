/*
 * Starts a background reload of splash and reward ad configuration. It clears the repository's
 * caches, cancels any earlier refresh, then loads both slots in parallel on the IO dispatcher.
 */
package com.lornera.app.advertisement.supportconfig

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

object AdConfigService {

    private val serviceContext = Dispatchers.Default + CoroutineName("AdConfigService")
    private val serviceScope = CoroutineScope(serviceContext)

    private var refreshJob: Job? = null

    fun refreshConfig() {
        // Clearing also erases the stored cache times, so each load below counts as expired and
        // goes to the remote source.
        AdRepo.clearCache()
        refreshJob?.cancel()
        refreshJob = serviceScope.launch(Dispatchers.IO) {
            listOf(AdSlot.Splash, AdSlot.Reward).map {
                async {
                    AdRepo.loadConfig(adSlot = it)
                }
            }.awaitAll()
        }
    }
}
