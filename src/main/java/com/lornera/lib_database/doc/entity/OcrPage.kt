/*
 * Stores one page of a document as a Room row and lets it be passed between Android components as
 * a Parcelable. Nested objects such as images, seals and label results are mapped to single
 * columns by their type converters. For parcelling, writeToParcel and the private Parcel
 * constructor must handle the same fields in the same order. Each nullable object or collection is
 * preceded by an int flag, 0 for null and 1 for present, and collections also write their size.
 * The CREATOR companion is the entry point Android uses to rebuild a page from a parcel.
 */
package com.lornera.lib_database.doc.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.lornera.common.constants.OcrPageEventFix
import com.lornera.lib_database.doc.bean.FinalImage
import com.lornera.lib_database.doc.bean.FinalPath
import com.lornera.lib_database.doc.bean.LabelResult
import com.lornera.lib_database.doc.bean.NetFile
import com.lornera.lib_database.doc.bean.Seal
import com.lornera.lib_database.doc.bean.SwipResult
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.converter.FinalImageConverters
import com.lornera.lib_database.doc.converter.FinalPathConverters
import com.lornera.lib_database.doc.converter.GlobalIdsConverters
import com.lornera.lib_database.doc.converter.LabelResultConverters
import com.lornera.lib_database.doc.converter.NetFileConverters
import com.lornera.lib_database.doc.converter.OcrPageEventConverters
import com.lornera.lib_database.doc.converter.SealConverters
import com.lornera.lib_database.doc.converter.SwipResultConverters
import com.lornera.lib_database.doc.converter.WaterMarkConverters
import kotlinx.parcelize.parcelableCreator

/**
 * id is the primary key, so two pages with the same id map to the same row.
 */
@Entity
@Keep
data class OcrPage(
    @PrimaryKey
    var id: Long,
    var docId: Long,

    var index: Int = 0,
    var pageType: String = "",
    var createTime: Long,
    var lastModifiedTime: Long,
    var size: Long? = null,
    var imagePath: String = "",
    var oriThumbPath: String = "",
    var thumbPath: String = "", //存当前的缩略图
    var ocrPath: String? = null,
    var waterMarkState: String = "",
    @Deprecated(
        message = ""
    )
    var filterState: String = "",
    @Deprecated(
        message = ""
    )
    var repairState: String = "",
    var effectList: String = "",
    var isSynchronization: Int = 0,
    @Deprecated(
        "update to：globalIds"
    )
    var globalId: String = "",
    @TypeConverters(GlobalIdsConverters::class)
    var globalIds: Map<String, String>? = null, //  更新服务端globalId记录
    var state: Int = 0,
    @TypeConverters(NetFileConverters::class)
    var originNetImage: NetFile? = null,
    @TypeConverters(NetFileConverters::class)
    var finalNetImage: NetFile? = null,
    @Deprecated(
        message = ""
    )
    @TypeConverters(FinalPathConverters::class)
    var finalPath: FinalPath? = null,
    @TypeConverters(WaterMarkConverters::class)
    var waterMark: WaterMark? = null,
    @TypeConverters(SealConverters::class)
    var seal: MutableList<Seal>? = mutableListOf(),
    @TypeConverters(SealConverters::class)
    var signature: MutableList<Seal>? = mutableListOf(),
    @TypeConverters(LabelResultConverters::class) //刷黑/擦除
    var brushLabelResult: LabelResult? = null,
    @TypeConverters(LabelResultConverters::class) //划词/改字
    var textLabelResult: LabelResult? = null,
    @TypeConverters(SwipResultConverters::class) //涂抹
    var swipResult: SwipResult? = null,
    @TypeConverters(OcrPageEventConverters::class)
    var ocrPageEventFix: OcrPageEventFix? = OcrPageEventFix(), //最后一条事件
    @TypeConverters(FinalImageConverters::class)
    var finalImage: FinalImage? = null,
    var pageRotate: Int = 0,
    var ontologyId: Long? = null
) : Parcelable {
    // Marked @Ignore, so Room neither stores nor reads this value, and the parcel code never
    // writes it: a page rebuilt from a parcel or the database always has rotate 0.
    @Ignore
    var rotate: Int = 0 //图片角度信息，[-360/360]

    // Creates a blank page with id, docId and both timestamps set to 0. Every other field takes
    // its declared default, so seal and signature start as empty lists and ocrPageEventFix as a
    // new instance.
    constructor() : this(0L, 0L, createTime = 0L, lastModifiedTime = 0L)

    // Arguments are positional and are read strictly in the order writeToParcel writes them.
    // Adding, removing or reordering a field on one side without the other shifts every later
    // read. Non-null String fields use !! because the writer only ever writes non-null values for
    // them. ocrPath is nullable and is read as is.
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        kotlin.run {
            // Reads globalIds as a presence flag, then a count, then alternating key and value
            // strings. For example, {"a":"x"} arrives as 1, 1, "a", "x", and a null map arrives as
            // a single 0.
            val globalIdsExist = parcel.readInt()
            if (globalIdsExist == 0) {
                null
            } else {
                val globalIdSize = parcel.readInt()
                val globalIdsMap = mutableMapOf<String, String>()

                for (i in 0 until globalIdSize) {
                    // Kotlin evaluates the index before the assigned value, so the key is read
                    // before the value, which matches the write order.
                    globalIdsMap[parcel.readString() as String] = parcel.readString() as String
                }
                globalIdsMap
            }
        },
        parcel.readInt(),
        kotlin.run {
            // When the flag is 1, the NetFile body follows directly and is consumed by NetFile's
            // own creator, which must read exactly what NetFile.writeToParcel wrote.
            val hasOriginNetImage = parcel.readInt()
            if (hasOriginNetImage == 0) {
                null
            } else {
                NetFile.CREATOR.createFromParcel(parcel)
            }
        },
        (parcel.let {
            val hasFinalNetImage = parcel.readInt()
            if (hasFinalNetImage == 0) {
                null
            } else {
                NetFile.CREATOR.createFromParcel(parcel)
            }
        }),
        (parcel.let {
            // finalPath is deprecated but still occupies its slot in the parcel, so later fields
            // stay aligned.
            val hasFinalPath = parcel.readInt()
            if (hasFinalPath == 0) {
                null
            } else {
                // Obtains FinalPath's Parcelable creator through kotlinx.parcelize rather than a
                // hand-written CREATOR reference.
                parcelableCreator<FinalPath>().createFromParcel(parcel)
            }
        }),
        (parcel.let {
            val hasWaterMark = parcel.readInt()
            if (hasWaterMark == 0) {
                null
            } else {
                parcelableCreator<WaterMark>().createFromParcel(parcel)
            }
        }),
        (parcel.let {
            // The seal list is a flag, a count n, then n Seal bodies. The range 1..n runs n times,
            // so a count of 0 yields an empty list and a count of 3 reads three seals. An empty
            // list and null therefore round-trip as different values.
            val hasSeal = parcel.readInt()
            if (hasSeal == 0) {
                null
            } else {
                (1..parcel.readInt()).mapTo(
                    mutableListOf()
                ) { Seal.CREATOR.createFromParcel(parcel) }
            }
        }),
        (parcel.let {
            // signature uses the same flag, count and items layout as seal.
            val hasSignature = parcel.readInt()
            if (hasSignature == 0) {
                null
            } else {
                (1..parcel.readInt()).mapTo(
                    mutableListOf()
                ) { Seal.CREATOR.createFromParcel(parcel) }
            }
        }),
        (parcel.let {
            val hasBrushLabelResult = parcel.readInt()
            if (hasBrushLabelResult == 0) {
                null
            } else {
                LabelResult.CREATOR.createFromParcel(parcel)
            }
        }),
        (parcel.let {
            val hasTextLabelResult = parcel.readInt()
            if (hasTextLabelResult == 0) {
                null
            } else {
                LabelResult.CREATOR.createFromParcel(parcel)
            }
        }),
        (parcel.let {
            val hasSwipResult = parcel.readInt()
            if (hasSwipResult == 0) {
                null
            } else {
                SwipResult.CREATOR.createFromParcel(parcel)
            }
        }),
        ((parcel.readParcelable(OcrPage::class.java.classLoader))),
        (parcel.let {
            // finalImage is the last nullable object before pageRotate and the optional
            // ontologyId.
            val hasFinalImage = parcel.readInt()
            if (hasFinalImage == 0) {
                null
            } else {
                parcelableCreator<FinalImage>().createFromParcel(parcel)
            }
        }),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
    )

    // Defines the wire format that the private constructor reads back, one field at a time in
    // declaration order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(docId)
        parcel.writeInt(index)
        parcel.writeString(pageType)
        parcel.writeLong(createTime)
        parcel.writeLong(lastModifiedTime)
        // A Long? cannot be written directly, so a 0 or 1 flag precedes the value. The reader
        // checks the flag before calling readLong.
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(size!!)
        }

        parcel.writeString(imagePath)

        parcel.writeString(oriThumbPath)
        parcel.writeString(thumbPath)
        // ocrPath may be null here, and writeString accepts null.
        parcel.writeString(ocrPath)
        parcel.writeString(waterMarkState)
        parcel.writeString(filterState)
        parcel.writeString(repairState)
        parcel.writeString(effectList)
        parcel.writeInt(isSynchronization)
        // The deprecated globalId is still written, keeping its position ahead of the globalIds
        // map.
        parcel.writeString(globalId)

        if (globalIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The entry count is written before the pairs so the reader knows how many strings to
            // consume.
            parcel.writeInt(globalIds!!.size)
            for ((key, value) in globalIds!!) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        parcel.writeInt(state)

        if (originNetImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Passes the same flags through to nested objects so each writes its own body inline.
            originNetImage!!.writeToParcel(parcel, flags)
        }

        if (finalNetImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            finalNetImage!!.writeToParcel(parcel, flags)
        }

        if (finalPath == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            finalPath!!.writeToParcel(parcel, flags)
        }

        if (waterMark == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            waterMark!!.writeToParcel(parcel, flags)
        }

        if (seal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size must be written before the items, because the reader uses it to decide how
            // many Seal bodies to read.
            parcel.writeInt(seal!!.size)
            seal!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (signature == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(signature!!.size)
            signature!!.forEach { it.writeToParcel(parcel, flags) }
        }

        if (brushLabelResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            brushLabelResult!!.writeToParcel(parcel, flags)
        }

        if (textLabelResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            textLabelResult!!.writeToParcel(parcel, flags)
        }

        if (swipResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            swipResult!!.writeToParcel(parcel, flags)
        }
        // ocrPageEventFix has no explicit flag because writeParcelable records the object's class
        // name and handles null itself. The reader pairs this with readParcelable using OcrPage's
        // class loader.
        parcel.writeParcelable(
            ocrPageEventFix,
            flags
        )

        if (finalImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            finalImage!!.writeToParcel(parcel, flags)
        }
        // pageRotate and ontologyId are written last, matching the final two constructor
        // arguments.
        parcel.writeInt(pageRotate)

        if (ontologyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(ontologyId!!)
        }
    }

    // Returns 0, reporting that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR produces a static CREATOR field on OcrPage, which is where the
    // Parcelable framework looks for the creator.
    companion object CREATOR : Parcelable.Creator<OcrPage> {
        override fun createFromParcel(parcel: Parcel): OcrPage {
            return OcrPage(parcel)
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<OcrPage?> {
            return arrayOfNulls(size)
        }
    }

}
