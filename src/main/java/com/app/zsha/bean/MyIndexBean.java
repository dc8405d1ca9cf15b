/*
 * Holds a member's home-page profile as strings, plus visitor and points-prompt values, and lets
 * the object cross Android component boundaries as a Parcelable. The five prompt fields take their
 * JSON keys from SerializedName annotations for Gson, while the other fields match Gson's default
 * of using the field name as the key. writeToParcel and the Parcel constructor form one positional
 * sequence that CREATOR drives on the receiving side, so any mismatch in order or type shifts
 * every later field. No list or nested object is parcelled, so no class loader is involved.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The Parcel constructor must take values in the order writeToParcel emits them: fifteen strings,
 * then four ints, then one string.
 */
public class MyIndexBean implements Parcelable {

    public String member_id;
    public String face_img;
    public String avatar;
    public String avatar_thumb;
    public String auth;
    public String vip;
    public String gender;
    public String nickname;
    public String name;
    public String member_name;
    public String has_paypwd;
    public String order_num;
    public String cash;
    public String combo_count;
    public String attach_count;

    /** 未确认到达次数*/
    @SerializedName("visitors_unarrive_count")
    public int visitorsUnArriveCount;

    /** 积分信息提示 */
    @SerializedName("icons_point_warn")
    public int iconsPointWarn;
    /** 是否显示积分提示*/
    @SerializedName("is_point_pop")
    public int isPointPop;
    /** 总积分*/
    @SerializedName("points_amount")
    public int pointsAmount;
    /** 积分提示内容*/
    @SerializedName("point_pop_content")
    public String pointsWarn;


    /**
     * Leaves every string null and every int 0 until the fields are filled.
     */
    public MyIndexBean() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fifteen profile strings go first, in declaration order. A reader that skipped one
        // would load face_img into member_id, avatar into face_img, and so on down the line.
        dest.writeString(member_id);
        dest.writeString(face_img);
        dest.writeString(avatar);
        dest.writeString(avatar_thumb);
        dest.writeString(auth);
        dest.writeString(vip);
        dest.writeString(gender);
        dest.writeString(nickname);
        dest.writeString(name);
        dest.writeString(member_name);
        dest.writeString(has_paypwd);
        dest.writeString(order_num);
        dest.writeString(cash);
        dest.writeString(combo_count);
        dest.writeString(attach_count);
        // pointsWarn is the last value written. A field added after it must also be read after
        // pointsWarn in the Parcel constructor.
        dest.writeInt(visitorsUnArriveCount);
        dest.writeInt(iconsPointWarn);
        dest.writeInt(isPointPop);
        dest.writeInt(pointsAmount);
        dest.writeString(pointsWarn);
    }

    /**
     * Mirrors writeToParcel step by step. A null written by writeString comes back null from
     * readString, so unset strings survive the round trip.
     */
    protected MyIndexBean(Parcel in) {
        member_id = in.readString();
        face_img = in.readString();
        avatar = in.readString();
        avatar_thumb = in.readString();
        auth = in.readString();
        vip = in.readString();
        gender = in.readString();
        nickname = in.readString();
        name = in.readString();
        member_name = in.readString();
        has_paypwd = in.readString();
        order_num = in.readString();
        cash = in.readString();
        combo_count = in.readString();
        attach_count = in.readString();
        // Swapping two of these reads would not fail at runtime because every slot is an int. The
        // values would silently land in the wrong fields, for example isPointPop receiving
        // pointsAmount.
        visitorsUnArriveCount = in.readInt();
        iconsPointWarn = in.readInt();
        isPointPop = in.readInt();
        pointsAmount = in.readInt();
        pointsWarn = in.readString();
    }

    /**
     * The framework calls createFromParcel when unmarshalling, and newArray supports typed arrays
     * of this bean.
     */
    public static final Creator<MyIndexBean> CREATOR = new Creator<MyIndexBean>() {
        @Override
        public MyIndexBean createFromParcel(Parcel in) {
            return new MyIndexBean(in);
        }

        @Override
        public MyIndexBean[] newArray(int size) {
            return new MyIndexBean[size];
        }
    };
}
