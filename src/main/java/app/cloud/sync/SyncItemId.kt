package app.cloud.sync

data class SyncItemId(
    val localId: Long? = null,
    val serverId: String? = null
) {

    /**
     * At most one of these is true; an id with both fields null matches none.
     */
    val isComplete: Boolean
        get() = localId != null && serverId != null

    val isLocalOnly: Boolean
        get() = localId != null && serverId == null

    val isServerOnly: Boolean
        get() = localId == null && serverId != null

    val localIdOrNull: Long? get() = localId
    val serverIdOrNull: String? get() = serverId

    /** Only here: goes up. Only in the cloud: comes down. Both: merged. */
    fun isUp() = isLocalOnly
    fun isDown() = isServerOnly

    // Two ids refer to the same item if either their local or their server id matches.
    fun isSameItem(other: SyncItemId): Boolean {
        // Null fields never match, so two all-null ids are not the same item.
        return (localId != null && localId == other.localId) ||
                (serverId != null && serverId == other.serverId)
    }

}
