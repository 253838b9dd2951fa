/*
 * Holds one recognized-text result, with its text, translation, coordinates, elements, lines,
 * spelling entries and per-language translations, and lets Android pass it through a Parcel.
 * writeToParcel writes the fields in constructor-parameter order, and the private Parcel
 * constructor reads them back in that same order. Each collection is written as a count followed
 * by its items. The CREATOR companion is what Android calls to rebuild an instance, so any field
 * that is added or moved must change on both sides together.
 */
package com.lornera.lib_database.doc.bean.text

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.StringUtils
import com.lornera.lib_database.R
import kotlinx.parcelize.parcelableCreator

data class RecognitionTxt(
    var recognitionTxtId: String? = "",
    var translationTargetName: String = StringUtils.getString(R.string.translation_english),
    var translationSourceName: String = StringUtils.getString(R.string.translation_automatic_detection),
    var translationTarget: String = "en",
    var translationSource: String = "auto",
    var text: String? = null,
    var recState: Int = 0,
    var textTranslation: String? = null,
    var translationState: Int = 0,
    var coords: MutableList<Float> = mutableListOf(),
    var thumbPath: String = "",
    var elems: ArrayList<RecognitionTxtElem> = arrayListOf(),
    var lines: ArrayList<RecognitionTxtChild> = arrayListOf(),
    var rotate: Int = 0,
    var recognitionLanguage: MutableList<String> = mutableListOf(),
    var translationArray: ArrayList<Translation> = arrayListOf(),
    var pinYinArray: List<ArrayList<SpellingEntry>> = mutableListOf(),
    var translationMap: HashMap<String, TranslationValue> = hashMapOf()
) : Parcelable{
    /**
     * The String fields read with !! are non-null in this class, so writeToParcel never writes
     * null for them, and the read cannot fail on data this class wrote.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        mutableListOf<Float>().apply {
            // The count is written first, so coords [1f, 2f] goes out as 2, 1f, 2f and comes back
            // as the same list.
            repeat(parcel.readInt()) {
                add(parcel.readFloat())
            }
        },
        parcel.readString()!!,
        arrayListOf<RecognitionTxtElem>().apply {
            repeat(parcel.readInt()) {
                add(RecognitionTxtElem.CREATOR.createFromParcel(parcel))
            }
        },
        arrayListOf<RecognitionTxtChild>().apply {
            repeat(parcel.readInt()) {
                // This uses the creator lookup from kotlinx.parcelize rather than a CREATOR field,
                // and it reads the layout that RecognitionTxtChild.writeToParcel produces.
                add(parcelableCreator<RecognitionTxtChild>().createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        arrayListOf<Translation>().apply {
            repeat(parcel.readInt()) {
                add(Translation.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<ArrayList<SpellingEntry>>().apply {
            // The nested lists use two levels of counts: [[a, b], [c]] is written as 2, 2, a, b,
            // 1, c.
            repeat(parcel.readInt()) {
                val arrayList = arrayListOf<SpellingEntry>()
                repeat(parcel.readInt()) {
                    arrayList.add(SpellingEntry.CREATOR.createFromParcel(parcel))
                }
                add(arrayList)
            }
        },
        hashMapOf<String, TranslationValue>().apply {
            repeat(parcel.readInt()) {
                // Each entry is read as a key followed by its value, so the order in which HashMap
                // iterates on the writing side does not matter.
                put(parcel.readString().toString(), TranslationValue.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recognitionTxtId)
        parcel.writeString(translationTargetName)
        parcel.writeString(translationSourceName)
        parcel.writeString(translationTarget)
        parcel.writeString(translationSource)
        parcel.writeString(text)
        parcel.writeInt(recState)
        parcel.writeString(textTranslation)
        parcel.writeInt(translationState)
        parcel.writeInt(coords.size)
        coords.forEach {
            parcel.writeFloat(it)
        }
        parcel.writeString(thumbPath)
        parcel.writeInt(elems.size)
        elems.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(lines.size)
        lines.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(rotate)
        // writeStringList pairs with createStringArrayList on the reading side, which returns an
        // ArrayList.
        parcel.writeStringList(recognitionLanguage)
        parcel.writeInt(translationArray.size)
        translationArray.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(pinYinArray.size)
        // Each inner list writes its own size before its entries, so the reader knows where one
        // list ends and the next begins.
        pinYinArray.forEach { list ->
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(translationMap.size)
        translationMap.forEach {
            parcel.writeString(it.key)
            it.value.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<RecognitionTxt> {
        override fun createFromParcel(parcel: Parcel): RecognitionTxt {
            return RecognitionTxt(parcel)
        }

        override fun newArray(size: Int): Array<RecognitionTxt?> {
            return arrayOfNulls(size)
        }
    }
}
