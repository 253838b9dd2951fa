/*
 * Gathers the ad service entries registered in Koin under each SDK tag, in tag order, skipping
 * tags with none.
 */
package adapter

import ad.config.AdServiceEntry
import com.lornera.lib_ad.SdkTag
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

object AdapterProvider : KoinComponent {

    // Entries already resolved from Koin, keyed by SDK tag
    val cache = mutableMapOf<String, AdServiceEntry>()

    fun loadAdapters(): List<AdServiceEntry> {
        val result = mutableListOf<AdServiceEntry>()
        for (tag in SdkTag.tags) {
            // Only found entries are cached; tags with no registration are looked up in Koin again
            // on each call.
            val entity = cache[tag] ?: getKoin().getOrNull<AdServiceEntry>(named(tag))?.apply {
                cache[tag] = this
            }
            if (entity != null) {
                result.add(entity)
            }
        }
        return result
    }
}
