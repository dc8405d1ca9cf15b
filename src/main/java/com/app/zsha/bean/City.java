/*
 * City entry with a name and five more string fields, made Parcelable by hand: the Parcel
 * constructor reads the six strings in the same order writeToParcel writes them, and CREATOR calls
 * that constructor.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class City implements Parcelable {
    public String cityName;
    public String firstNamePy;
    public String lastNamePy;
    public String namePy;
    public String lastNameToNumber;
    public String nameToNumber;

    public City() {
    }

    /**
     * Order must match writeToParcel exactly: cityName, firstNamePy, lastNamePy, namePy,
     * lastNameToNumber, nameToNumber; swapping two lines on one side silently swaps their values.
     */
    protected City(Parcel in) {
        cityName = in.readString();
        firstNamePy = in.readString();
        lastNamePy = in.readString();
        namePy = in.readString();
        lastNameToNumber = in.readString();
        nameToNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(firstNamePy);
        dest.writeString(lastNamePy);
        dest.writeString(namePy);
        dest.writeString(lastNameToNumber);
        dest.writeString(nameToNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Goes through the protected constructor, the only code that reads the Parcel.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
