/*
 * Refers to a resource by local file path, remote url, or both. Factories build each case, and the
 * two strings are parcelled in the order file, then url.
 */
package com.lornera.lib_database.doc.bean

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.FileUtils

data class NetFile(val file: String?, val url: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns 0 when file is null or when FileUtils.isFile rejects the path.
     */
    fun getSize(): Long {
        return file?.run {
            if (FileUtils.isFile(this)) FileUtils.getFileLength(this) else 0L
        } ?: 0L
    }

    // 是否为只有网络链接的
    fun isNetOnly(): Boolean {
        // An empty url counts as absent, so NetFile(null, "") is not net-only.
        return file == null && !url.isNullOrEmpty()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(file)
        dest.writeString(url)
    }

    companion object {

        fun empty() = NetFile(null, null)

        fun local(file: String?) = NetFile(file, null)

        fun net(url: String?) = NetFile(null, url)

        /**
         * JvmField exposes CREATOR as a static field on NetFile, which is where the Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NetFile> = object : Parcelable.Creator<NetFile> {
            override fun createFromParcel(parcel: Parcel): NetFile {
                // Arguments are evaluated left to right, so the first string read becomes file,
                // matching the write order.
                return NetFile(parcel.readString() , parcel.readString())
            }

            override fun newArray(size: Int): Array<NetFile?> {
                return arrayOfNulls(size)
            }
        }
    }

}
