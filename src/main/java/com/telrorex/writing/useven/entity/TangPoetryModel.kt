/*
 * Holds one Tang poem's content, audio, title and author, and makes it Parcelable. All fields
 * default to empty strings rather than null.
 */
package com.telrorex.writing.useven.entity

import android.os.Parcel
import android.os.Parcelable

class TangPoetryModel() : Parcelable {
    var content: String = "" //正文
    var audio: String = ""
    var title: String = "" //标题
    var author: String = ""
    constructor(parcel: Parcel) : this() {
        // The parcel order is audio, author, content, title, which is not the declaration order
        // and must match writeToParcel. orEmpty turns a null read into an empty string, so the
        // non-null fields stay non-null.
        audio = parcel.readString().orEmpty()
        author = parcel.readString().orEmpty()
        content = parcel.readString().orEmpty()
        title = parcel.readString().orEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audio)
        parcel.writeString(author)
        parcel.writeString(content)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TangPoetryModel> {
        override fun createFromParcel(parcel: Parcel): TangPoetryModel {
            return TangPoetryModel(parcel)
        }

        override fun newArray(size: Int): Array<TangPoetryModel?> {
            return arrayOfNulls(size)
        }
    }
}
