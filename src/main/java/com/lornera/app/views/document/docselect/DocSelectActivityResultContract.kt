/*
 * Launches DocSelectActivity with a document list and gets back a scroll position, passing the
 * large list outside the intent. createIntent normalizes the docs' sync states, stores the Data in
 * DocSelectShareData under a fresh id, and sends a Param whose own Data is empty but carries that
 * id. The launched side reads it with fromIntent. The activity's reply is built with toIntent, and
 * parseResult decodes the Result and drops the stored Data when the Result names a valid id. Data,
 * Param and Result each parcel their fields by hand, so every reader must read fields in the exact
 * order its writer wrote them.
 */
package com.lornera.app.views.document.docselect

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.domain.entity.DocInfo
import com.lornera.app.domain.type.InfoSyncState
import com.lornera.app.views.home.bean.DocumentListStyle
import com.lornera.common.utils.SDKUtils
import java.util.concurrent.atomic.AtomicInteger

class DocSelectActivityResultContract : ActivityResultContract<
        DocSelectActivityResultContract.Param,
        DocSelectActivityResultContract.Result?
>() {

    companion object {
        const val INTENT_PARAM: String = "INTENT_PARAM"
        const val INTENT_RESULT: String = "INTENT_RESULT"

        /**
         * Source of ids for stored Data, shared by every instance of the contract; it starts at 0
         * and rises by one on each createIntent.
         */
        val mDataId: AtomicInteger = AtomicInteger(0)
        /**
         * Marks a Param or Result that is not tied to a stored Data; parseResult skips removal for
         * it.
         */
        const val INVALID_DATA_ID: Int = -1

        /**
         * Wraps a Result under INTENT_RESULT, the key that parseResult reads.
         */
        fun toIntent(
            result: Result
        ): Intent {
            val intent = Intent()
            intent.putExtra(INTENT_RESULT, result)
            return intent
        }

        /**
         * Reads the Param that createIntent put under INTENT_PARAM; the !! throws if the extra is
         * missing or is not a Param.
         */
        fun fromIntent(
            intent: Intent
        ): Param {
            // When SDKUtils.satisfy reports TIRAMISU, the typed overload is used; otherwise the
            // untyped read is followed by a safe cast.
            return (if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                intent.getParcelableExtra(INTENT_PARAM, Param::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(INTENT_PARAM) as? Param
            })!!
        }
    }

    override fun createIntent(
        context: Context,
        input: Param
    ): Intent {
        val data = run {
            // The dirs are copied into a new list, so the stored Data does not share the caller's
            // list object.
            val dirs: List<DirInfo> = ArrayList(input.data.dirs)
            val docs = input.data.docs.map {
                // Any sync state other than ALREADY_SYNC becomes NOT_SYNC; copy leaves the doc's
                // other fields unchanged.
                val state = when (it.syncState) {
                    InfoSyncState.ALREADY_SYNC -> InfoSyncState.ALREADY_SYNC
                    else -> InfoSyncState.NOT_SYNC
                }
                it.copy(
                    syncState = state
                )
            }
            Data(
                dirs,
                docs
            )
        }
        // The full data is kept in DocSelectShareData; the intent only carries its id.
        val dataId = mDataId.getAndIncrement()
        // With the counter starting at 0, the first launch stores its Data under 0 and the next
        // under 1; each entry stays until parseResult removes it.
        DocSelectShareData.put(
            dataId,
            data
        )
        // Only the settings travel in the intent, and data here is empty; the receiver has to
        // fetch the lists from DocSelectShareData by dataId.
        val param = Param(
            data = Data(
                emptyList(),
                emptyList()
            ),
            parentDirId = input.parentDirId,
            selectedItemIndex = input.selectedItemIndex,
            viewOffset = input.viewOffset,
            listStyle = input.listStyle,
            showModifiedTime = input.showModifiedTime,
            source = input.source,
            dataId = dataId
        )
        return Intent(
            context,
            DocSelectActivity::class.java
        ).apply {
            putExtra(INTENT_PARAM, param)
        }
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Result? {
        // A non-OK result code or a missing intent yields null, and no stored Data is removed.
        return if (resultCode == RESULT_OK && intent != null) {
            (if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                intent.getParcelableExtra(INTENT_RESULT, Result::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(INTENT_RESULT) as? Result
            }).also {
                if (it != null) {
                    // The stored Data is released once the activity answers with a valid id.
                    if (it.dataId != INVALID_DATA_ID) {
                        DocSelectShareData.remove(it.dataId)
                    }
                }
            }
        } else {
            null
        }
    }

    /**
     * Holds the lists handed to the select screen; each list is parceled as a count followed by
     * its items.
     */
    data class Data(
        val dirs: List<DirInfo>,
        val docs: List<DocInfo>
    ): Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // With 2 dirs and no docs, this writes 2, both dirs, then 0.
            dest.writeInt(dirs.size)
            dirs.forEach {
                it.writeToParcel(dest, flags)
            }
            dest.writeInt(docs.size)
            docs.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        companion object{
            @JvmField
            val CREATOR = object : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    return Data(
                        mutableListOf<DirInfo>().apply {
                            // Reads the count and then exactly that many items, mirroring
                            // writeToParcel; a count of 0 gives an empty list.
                            repeat(parcel.readInt()) {
                                add(DirInfo.CREATOR.createFromParcel(parcel))
                            }
                        },
                        mutableListOf<DocInfo>().apply {
                            repeat(parcel.readInt()) {
                                add(DocInfo.CREATOR.createFromParcel(parcel))
                            }
                        },
                    )
                }

                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Holds the launch settings; dataId keeps INVALID_DATA_ID unless createIntent assigns one.
     */
    data class Param(
        val data: Data,
        val listStyle: DocumentListStyle,
        val parentDirId: Long,
        val showModifiedTime: Boolean,
        val selectedItemIndex: Int,
        val viewOffset: Int,
        val source: String,
        val dataId: Int = INVALID_DATA_ID,
    ): Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            data.writeToParcel(parcel, flags)
            // The style travels as its enum name and is restored with valueOf, which throws if
            // that name does not match a constant.
            parcel.writeString(listStyle.name)
            parcel.writeLong(parentDirId)
            // The boolean is written as 1 or 0; the reader treats any nonzero value as true.
            parcel.writeInt(if (showModifiedTime) 1 else 0)
            parcel.writeInt(selectedItemIndex)
            parcel.writeInt(viewOffset)
            parcel.writeString(source)
            parcel.writeInt(dataId)
        }

        companion object{
            @JvmField
            val CREATOR = object : Parcelable.Creator<Param> {
                override fun createFromParcel(parcel: Parcel): Param {
                    // Kotlin evaluates these arguments left to right, so their order must match
                    // the write order in writeToParcel.
                    return Param(
                        Data.CREATOR.createFromParcel(parcel),
                        DocumentListStyle.valueOf(parcel.readString()!!),
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<Param?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    /**
     * Holds the reply from the select screen: the scroll position, the offset and the dataId to
     * release.
     */
    data class Result(
        val firstVisibleItemPosition: Int?,
        val viewOffset: Int,
        val dataId: Int,
    ): Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A null position is written as a single 0; otherwise a 1 marker precedes the value.
            parcel.writeInt(firstVisibleItemPosition?.let {
                parcel.writeInt(1)
                it
            } ?: 0)
            parcel.writeInt(viewOffset)
            parcel.writeInt(dataId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel): Result {
                    // A leading 0 means null; otherwise the marker is followed by the position, so
                    // 1 then 5 reads back as 5.
                    return Result(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
