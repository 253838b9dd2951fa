/*
 * Carries one page's data: a list of TxtRoute entries, nine float arrays, the page size, an
 * overend value and an OCR flag, and moves it through an Android Parcel. writeToParcel writes the
 * list count and each TxtRoute, then each array as its length followed by its floats, then three
 * floats and the flag as an int. The Parcel constructor reads that same sequence back, so the two
 * must always change together. equals, hashCode and toString are overridden so arrays are
 * compared, hashed and printed by their contents instead of by identity.
 */
package com.lornera.document.document.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Each array defaults to four null slots, and the list defaults to empty.
 */
data class PageRoute(
        var txtRoutes: ArrayList<TxtRoute> = ArrayList(),
        var leftTopVer: Array<Float?> = arrayOfNulls(4),
        var leftTopHot: Array<Float?> = arrayOfNulls(4),
        var leftBottomVer: Array<Float?> = arrayOfNulls(4),
        var leftBottomHot: Array<Float?> = arrayOfNulls(4),
        var rightTopVer: Array<Float?> = arrayOfNulls(4),
        var rightTopHot: Array<Float?> = arrayOfNulls(4),
        var rightBottomVer: Array<Float?> = arrayOfNulls(4),
        var rightBottomHot: Array<Float?> = arrayOfNulls(4),
        var partingline: Array<Float?> = arrayOfNulls(4),
        var pageWidth: Float = 0f,
        var pageHeight: Float = 0f,
        var overend: Float = 0f,
        var isOcr: Boolean = false
) : Parcelable {
    /**
     * Reads the fields in the order written by [writeToParcel]:
     * txtRoutes, the nine float arrays (each prefixed by its length),
     * pageWidth, pageHeight, overend and isOcr.
     */
    constructor(parcel: Parcel) : this(
            ArrayList<TxtRoute>().apply {
                // The count comes first, and each TxtRoute then reads its own fields from the
                // current parcel position, so the reads that follow start right after the last
                // route.
                val size = parcel.readInt()
                repeat(size) {
                    add(TxtRoute.CREATOR.createFromParcel(parcel))
                }
            },
            Array(parcel.readInt()){
                parcel.readFloat()
            },
            Array(parcel.readInt()) {
                parcel.readFloat()
            },
            Array(parcel.readInt()) {
                parcel.readFloat()
            },
            Array(parcel.readInt()) {
                parcel.readFloat()
            },
            Array(parcel.readInt()) {
                parcel.readFloat()
            },
            Array(parcel.readInt()) {
                parcel.readFloat()
            },
            Array(parcel.readInt()) {
                parcel.readFloat()
            },
            Array(parcel.readInt()) {
                parcel.readFloat()
            },
            Array(parcel.readInt()) {
                parcel.readFloat()
            },
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the reader knows how many times to call TxtRoute.CREATOR.
        parcel.writeInt(txtRoutes.size)
        txtRoutes.forEach { txtRoute ->
            txtRoute.writeToParcel(parcel, flags)
        }
        // Every slot is unwrapped with !!, so each array must be filled before the object is
        // written. A slot still holding its default null throws NullPointerException here.
        leftTopVer.size.let{size ->
            parcel.writeInt(size)
            repeat(size){
                parcel.writeFloat(leftTopVer[it]!!)
            }
        }
        leftTopHot.size.let { size ->
            parcel.writeInt(size)
            repeat(size) {
                parcel.writeFloat(leftTopHot[it]!!)
            }
        }
        leftBottomVer.size.let { size ->
            parcel.writeInt(size)
            repeat(size) {
                parcel.writeFloat(leftBottomVer[it]!!)
            }
        }
        leftBottomHot.size.let { size ->
            parcel.writeInt(size)
            repeat(size) {
                parcel.writeFloat(leftBottomHot[it]!!)
            }
        }
        rightTopVer.size.let { size ->
            parcel.writeInt(size)
            repeat(size) {
                parcel.writeFloat(rightTopVer[it]!!)
            }
        }
        rightTopHot.size.let { size ->
            parcel.writeInt(size)
            repeat(size) {
                parcel.writeFloat(rightTopHot[it]!!)
            }
        }
        rightBottomVer.size.let { size ->
            parcel.writeInt(size)
            repeat(size) {
                parcel.writeFloat(rightBottomVer[it]!!)
            }
        }
        rightBottomHot.size.let { size ->
            parcel.writeInt(size)
            repeat(size) {
                parcel.writeFloat(rightBottomHot[it]!!)
            }
        }
        partingline.size.let { size ->
            parcel.writeInt(size)
            repeat(size) {
                parcel.writeFloat(partingline[it]!!)
            }
        }
        // These scalars are written in the same order the constructor passes them as its last four
        // arguments.
        parcel.writeFloat(pageWidth)
        parcel.writeFloat(pageHeight)
        parcel.writeFloat(overend)
        // The flag is stored as an int; the reader treats any nonzero value as true.
        parcel.writeInt(if (isOcr) 1 else 0)
    }

    /**
     * Returning 0 reports no special content flags for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This is an exact class check. A null other gives a null javaClass, which fails the
        // comparison.
        if (javaClass != other?.javaClass) return false

        other as PageRoute

        // List equality compares the routes pairwise in order and relies on TxtRoute's own equals.
        if (txtRoutes != other.txtRoutes) return false
        if (!leftTopVer.contentEquals(other.leftTopVer)) return false
        if (!leftTopHot.contentEquals(other.leftTopHot)) return false
        if (!leftBottomVer.contentEquals(other.leftBottomVer)) return false
        if (!leftBottomHot.contentEquals(other.leftBottomHot)) return false
        if (!rightTopVer.contentEquals(other.rightTopVer)) return false
        if (!rightTopHot.contentEquals(other.rightTopHot)) return false
        if (!rightBottomVer.contentEquals(other.rightBottomVer)) return false
        if (!rightBottomHot.contentEquals(other.rightBottomHot)) return false
        if (!partingline.contentEquals(other.partingline)) return false
        if (pageWidth != other.pageWidth) return false
        if (pageHeight != other.pageHeight) return false
        if (overend != other.overend) return false
        if (isOcr != other.isOcr) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with the usual 31 multiplier. contentHashCode keeps arrays with
        // equal contents hashing equally, which matches contentEquals in equals.
        var result = txtRoutes.hashCode()
        result = 31 * result + leftTopVer.contentHashCode()
        result = 31 * result + leftTopHot.contentHashCode()
        result = 31 * result + leftBottomVer.contentHashCode()
        result = 31 * result + leftBottomHot.contentHashCode()
        result = 31 * result + rightTopVer.contentHashCode()
        result = 31 * result + rightTopHot.contentHashCode()
        result = 31 * result + rightBottomVer.contentHashCode()
        result = 31 * result + rightBottomHot.contentHashCode()
        result = 31 * result + partingline.contentHashCode()
        result = 31 * result + pageWidth.hashCode()
        result = 31 * result + pageHeight.hashCode()
        result = 31 * result + overend.hashCode()
        result = 31 * result + isOcr.hashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints the elements, so a default array appears as [null, null, null,
        // null].
        return "PageRoute(txtRoutes=$txtRoutes, leftTopVer=${leftTopVer.contentToString()}, leftTopHot=${leftTopHot.contentToString()}, leftBottomVer=${leftBottomVer.contentToString()}, leftBottomHot=${leftBottomHot.contentToString()}, rightTopVer=${rightTopVer.contentToString()}, rightTopHot=${rightTopHot.contentToString()}, rightBottomVer=${rightBottomVer.contentToString()}, rightBottomHot=${rightBottomHot.contentToString()}, partingline=${partingline.contentToString()}, pageWidth=$pageWidth, pageHeight=$pageHeight, overend=$overend, isOcr=$isOcr)"
    }

    /**
     * Naming the companion CREATOR exposes a static CREATOR field, which is where the Parcelable
     * machinery looks for the factory.
     */
    companion object CREATOR : Parcelable.Creator<PageRoute> {
        override fun createFromParcel(parcel: Parcel): PageRoute {
            return PageRoute(parcel)
        }

        /**
         * This returns a null-filled array of the requested size for callers that unparcel typed
         * arrays.
         */
        override fun newArray(size: Int): Array<PageRoute?> {
            return arrayOfNulls(size)
        }
    }
}
