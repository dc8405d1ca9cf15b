/*
 * Holds one form entry of an approval: its type, title, check flags, prompt, unit, description,
 * date type, value and name, plus option strings, image strings and annex files.
 * OAApproveDetailsBean carries a list of these. The Parcel constructor and writeToParcel share one
 * order, which interleaves the lists with the strings.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAApproveDetailsDataBean implements Parcelable {
    public int type;
    public String title;
    public String check;
    public String prompt;
    public String unit;
    public String description;
    public String date_type;
    public String multi_check;
    public String value;
    public String name;
    public ArrayList<String> options = new ArrayList<>();
    public ArrayList<String> image = new ArrayList<>();
    public ArrayList<OAAnnexBean> annex = new ArrayList<>();

    /**
     * The no-argument constructor leaves the three lists empty and every other field unset.
     */
    public OAApproveDetailsDataBean() {
    }

    protected OAApproveDetailsDataBean(Parcel in) {
        type = in.readInt();
        title = in.readString();
        check = in.readString();
        prompt = in.readString();
        unit = in.readString();
        description = in.readString();
        date_type = in.readString();
        multi_check = in.readString();
        value = in.readString();
        // options is read between value and name, not beside the other lists. The write side
        // places writeStringList(options) at that same spot.
        options = in.createStringArrayList();
        name = in.readString();
        image = in.createStringArrayList();
        // annex comes last and is rebuilt with OAAnnexBean.CREATOR, so its element layout is set
        // by OAAnnexBean.
        annex = in.createTypedArrayList(OAAnnexBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(check);
        dest.writeString(prompt);
        dest.writeString(unit);
        dest.writeString(description);
        dest.writeString(date_type);
        dest.writeString(multi_check);
        dest.writeString(value);
        dest.writeStringList(options);
        dest.writeString(name);
        dest.writeStringList(image);
        dest.writeTypedList(annex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAApproveDetailsDataBean> CREATOR = new Creator<OAApproveDetailsDataBean>() {
        @Override
        public OAApproveDetailsDataBean createFromParcel(Parcel in) {
            return new OAApproveDetailsDataBean(in);
        }

        @Override
        public OAApproveDetailsDataBean[] newArray(int size) {
            return new OAApproveDetailsDataBean[size];
        }
    };
}
