package com.lornera.app.features.a3toa4.domain.entity

/**
 * Where the block detection of one A3 picture stands.
 */
enum class DetectBlockStatus {
    PENDING,
    DETECTING,
    COMPLETED,
    FAILED,
    CANCELED,
}
