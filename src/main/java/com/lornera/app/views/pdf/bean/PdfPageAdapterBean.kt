/*
 * Wraps one PdfPageEntry for the PDF page adapter with its item status and order number, and makes
 * it Parcelable. writeToParcel delegates the page entry first, then writes the status by enum
 * name, then the order. createFromParcel reads them back in that same sequence, so both sides must
 * change together.
 */
package com.lornera.app.views.pdf.bean

import android.os.Parcel
import android.os.Parcelable
import com.lornera.app.service.importPdf.bean.PdfPageEntry
import com.lornera.app.views.pdf.adapter.PdfPageAdapter

data class PdfPageAdapterBean(
        val pageInfo: PdfPageEntry,
        var status: PdfPageAdapter.ItemStatus,
        var orderNum: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        pageInfo.writeToParcel(parcel, flags)
        parcel.writeString(status.name)
        parcel.writeInt(orderNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PdfPageAdapterBean> {
        override fun createFromParcel(parcel: Parcel): PdfPageAdapterBean {
            // The status name must match an ItemStatus constant, or valueOf throws
            // IllegalArgumentException.
            return PdfPageAdapterBean(
                    pageInfo = PdfPageEntry.CREATOR.createFromParcel(parcel),
                    status = PdfPageAdapter.ItemStatus.valueOf(parcel.readString()!!),
                    orderNum = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PdfPageAdapterBean?> {
            return arrayOfNulls(size)
        }
    }
}
