/*
 * Holds one city row that can pass between Android components both as Serializable and as
 * Parcelable. The Parcelable path writes the five fields in a fixed order, and CREATOR reads them
 * back in the same order into a fresh instance.
 */
package com.privetor.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A city of the table; initial is the letter that indexes it. */
public class CityInfo implements Serializable, Parcelable {
    private int id;
    private String cityName;
    private int provinceId;
    private String provinceName;
    private String initial;

    /**
     * The public no-arg constructor lets CREATOR and callers create an empty instance and fill it
     * through the setters.
     */
    public CityInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, string, int, string, string must match createFromParcel exactly; swapping
        // two writes would put values into the wrong fields.
        dest.writeInt(id);
        dest.writeString(cityName);
        dest.writeInt(provinceId);
        dest.writeString(provinceName);
        dest.writeString(initial);
    }

    public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel in) {
            CityInfo info = new CityInfo();
            info.id = in.readInt();
            info.cityName = in.readString();
            info.provinceId = in.readInt();
            info.provinceName = in.readString();
            info.initial = in.readString();
            return info;
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };
}
