/*
 * Holds one idiom with its pinyin, explanation and audio file, and makes it Parcelable so it can
 * travel in an Intent or Bundle. Any field may be null.
 */
package com.telrorex.writing.useven.entity

import android.os.Parcel
import android.os.Parcelable

class IdiomModel() : Parcelable {
    var ChengYu: String? = null //成语
    var PinYin: String? = null //拼音
    var DianGu: String? = null //解释
    var AudioFile: String? = null //音频文件

    /**
     * Reads the four strings in the same order writeToParcel writes them. Changing one order
     * without the other would shift every field into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        ChengYu = parcel.readString()
        PinYin = parcel.readString()
        DianGu = parcel.readString()
        AudioFile = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ChengYu)
        parcel.writeString(PinYin)
        parcel.writeString(DianGu)
        parcel.writeString(AudioFile)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IdiomModel> {
        override fun createFromParcel(parcel: Parcel): IdiomModel {
            return IdiomModel(parcel)
        }

        override fun newArray(size: Int): Array<IdiomModel?> {
            return arrayOfNulls(size)
        }
    }
}
