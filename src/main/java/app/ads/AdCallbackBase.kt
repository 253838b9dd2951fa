package app.ads

/** What an ad service hands to its adapters as their setting (the splash container, the reward callback). */
interface AdCallbackBase
