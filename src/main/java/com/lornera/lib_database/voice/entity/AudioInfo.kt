/*
 * Stores one audio recording as a Room table row, holding its folder, owner, timestamps, local and
 * remote paths, sharing data and processing flags. Room cannot store the meetingRecord object
 * directly, so MeetingRecordConverters turns it into a storable value.
 */
package com.lornera.lib_database.voice.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.lornera.lib_database.voice.converter.MeetingRecordConverters

@Entity
data class AudioInfo(@PrimaryKey val id: Long,
                     val parentDirId: Long,
                     var name: String,
                     var userId: Long,
                     var createTime: Long,
                     var lastModifiedTime: Long,
                     var lastCheckTime: Long,
                     var meetingType: String,//会议类型
                     var subType: String,
                     var audioPath: String,//路径
                     var audioTime: Long,//录音时长
                     var fileId:String,
                     var audioOssPath: String,
                     var shareUrl: String,
                     var shareId: String,
                     var isTemp: Int = 0,
                     @TypeConverters(MeetingRecordConverters::class) var meetingRecord: MeetingRecord,
                     var isAnalyse: Int = -1,//是否解析
                     var isConclusion: Int = -1,//是否总结
                     var isEmpty: Int = -1,//是否有内容
                     var state: Int = 0)//状态
