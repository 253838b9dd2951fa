/*
 * Holds the state of one crop edit: source image, user and detected corner points, button state,
 * direction, cropped image, cut state, detected lines, score, focal length and an OcrPageEventFix.
 * It also flattens that state to and from a Parcel so it can be passed between Android components.
 * writeToParcel and createFromParcel must keep the same field order, so a field added to one must
 * go in at the same position in the other.
 */
package com.lornera.app.views.edit.bean

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import app.common.Line
import com.lornera.common.constants.OcrPageEventFix
import com.lornera.common.type.CutState
import com.lornera.lib_database.type.CropButtonState

data class CropBean(
    val oriImage: String,
    var points: List<Point>?,
    var detectionPoints: List<Point>?,
    var cropButtonState: CropButtonState,
    var direct: Int,
    var cropImage: String?,
    var cutState: CutState = CutState.custom,
    var lines: List<Line> = emptyList(),
    var detectScore: Int? = null,
    var focalLength: Float = 0f,
    var ocrPageEventFix: OcrPageEventFix = OcrPageEventFix(),
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(oriImage)
        parcel.writeTypedList(points)
        parcel.writeTypedList(detectionPoints)
        // Enums are written by name, so renaming a CropButtonState or CutState constant makes
        // valueOf throw when an older parcel is read.
        parcel.writeString(cropButtonState.name)
        parcel.writeInt(direct)
        parcel.writeString(cropImage)
        parcel.writeString(cutState.name)
        // Lines are written as a count followed by start/end point pairs
        parcel.writeInt(lines.size)
        for (line in lines) {
            parcel.writeParcelable(line.start, flags)
            parcel.writeParcelable(line.end, flags)
        }
        // The nullable score goes in as a string so that null survives; on read, toIntOrNull gives
        // null for a null or non-numeric value.
        parcel.writeString(detectScore?.toString())
        parcel.writeFloat(focalLength)
        // Written last, so OcrPageEventFix(parcel) must consume exactly what this call writes.
        ocrPageEventFix.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CropBean?> {
        override fun createFromParcel(parcel: Parcel?): CropBean? {
            // A null parcel yields null instead of throwing, which is why the creator is typed
            // CropBean?.
            parcel ?: return null
            return CropBean(
                parcel.readString()!!,
                parcel.createTypedArrayList(Point.CREATOR),
                parcel.createTypedArrayList(Point.CREATOR),
                CropButtonState.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readString(),
                CutState.valueOf(parcel.readString()!!),
                ArrayList<Line>().apply {
                    // Uses the count written first, then reads two Points per line, so a count of
                    // 2 consumes four parcelables.
                    repeat(parcel.readInt()) {
                        add(
                            Line(
                                parcel.readParcelable(Point::class.java.classLoader)!!,
                                parcel.readParcelable(Point::class.java.classLoader)!!)
                        )
                    }
                },
                parcel.readString()?.toIntOrNull(),
                parcel.readFloat(),
                OcrPageEventFix(parcel),
            )
        }

        override fun newArray(size: Int): Array<CropBean> {
            // Array creation throws, so any caller that needs a CropBean array gets a
            // RuntimeException.
            throw RuntimeException("Can not create CropBean array!!")
        }
    }
}
