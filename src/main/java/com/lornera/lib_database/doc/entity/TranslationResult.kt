package com.lornera.lib_database.doc.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room treats id 0 as unset and assigns a new one on insert.
 */
@Entity
data class TranslationResult(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val responseId: Long,
    var originalTranslation: String,
    var changeTranslation: String
)
