package com.lornera.lib_database.voice.entity

import android.os.Parcelable

import androidx.room.TypeConverters

import com.lornera.lib_database.voice.converter.AudioDataEntry
import com.lornera.lib_database.voice.converter.AudioDataEntryConverters
import com.lornera.lib_database.voice.converter.ConclusionEntry
import com.lornera.lib_database.voice.converter.ConclusionEntryConverters
import com.lornera.lib_database.voice.converter.PeopleSpeechRecognitionEntry
import com.lornera.lib_database.voice.converter.PeopleSpeechRecognitionEntryConverters

import kotlinx.parcelize.Parcelize

/**
 * 总结跟踪表
 */
@Parcelize
data class MeetingRecord(
    // 关键字
    var keyPoint: String? = null,
    // 总结结论表：总结中的文本记录
    @TypeConverters(ConclusionEntryConverters::class)
    var conclusionEntryArray: MutableList<ConclusionEntry> = mutableListOf(),
    // 总结的人物表：记录总结是哪些人识别的
    @TypeConverters(PeopleSpeechRecognitionEntryConverters::class)
    var peopleSpeechRecognitionEntryArray: MutableList<PeopleSpeechRecognitionEntry> = mutableListOf(),
    // 总结为音频表：记录总结的音频
    @TypeConverters(AudioDataEntryConverters::class)
    var audioPicEntryArray: MutableList<AudioDataEntry> = mutableListOf()
): Parcelable
