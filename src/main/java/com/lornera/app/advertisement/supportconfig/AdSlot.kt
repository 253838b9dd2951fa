package com.lornera.app.advertisement.supportconfig

/**
 * The ad placements whose config AdRepo loads and caches; the name keys the cache.
 */
enum class AdSlot {
    Splash,
    Reward
}
