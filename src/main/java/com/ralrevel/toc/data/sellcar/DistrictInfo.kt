/*
 * A parcelable pair of district name and id for passing between screens.
 */
package com.ralrevel.toc.data.sellcar

import android.os.Parcel
import android.os.Parcelable

/** A district of a city, as the city picker hands it back. */
class DistrictInfo(val districtName: String?, val districtId: Int) : Parcelable {

    /**
     * The name-then-id order must match the reads in createFromParcel, since a parcel holds no
     * field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(districtName)
        dest.writeInt(districtId)
    }

    /**
     * 0: the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DistrictInfo> {
            override fun createFromParcel(source: Parcel) = DistrictInfo(source.readString(), source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<DistrictInfo>(size)
        }
    }
}
