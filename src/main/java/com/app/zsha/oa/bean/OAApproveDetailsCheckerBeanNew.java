/*
 * Holds one reviewer step like OAApproveDetailsCheckerBean but without the salary fields, and adds
 * isBackPeople and nameLength. As a MultiItemEntity it can be shown by the chad library's
 * multi-item adapter. The Parcel constructor and writeToParcel follow the declaration order,
 * ending with files and pics.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class OAApproveDetailsCheckerBeanNew implements Parcelable, MultiItemEntity {
    public String avatar;
    public String friend;
    public String member_id;
    public String member_name;
    public String phone;
    public int position;
    public String reason;
    public int status;
    public int color;
    public String text;
    public String time;
    public String isBackPeople;
    /**
     * nameLength starts at 0 and is carried through the Parcel as an int right after isBackPeople.
     */
    public int nameLength = 0;
    public ArrayList<OAAnnexBean> files = new ArrayList<>();
    public ArrayList<String> pics = new ArrayList<>();

    public OAApproveDetailsCheckerBeanNew() {
    }

    protected OAApproveDetailsCheckerBeanNew(Parcel in) {
        avatar = in.readString();
        friend = in.readString();
        member_id = in.readString();
        member_name = in.readString();
        phone = in.readString();
        position = in.readInt();
        reason = in.readString();
        status = in.readInt();
        color = in.readInt();
        text = in.readString();
        time = in.readString();
        // isBackPeople travels as a string, unlike the int status fields around it.
        isBackPeople = in.readString();
        nameLength = in.readInt();
        // Each annex is rebuilt through OAAnnexBean.CREATOR. The result is null if null was
        // written.
        files = in.createTypedArrayList(OAAnnexBean.CREATOR);
        pics = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(friend);
        dest.writeString(member_id);
        dest.writeString(member_name);
        dest.writeString(phone);
        dest.writeInt(position);
        dest.writeString(reason);
        dest.writeInt(status);
        dest.writeInt(color);
        dest.writeString(text);
        dest.writeString(time);
        dest.writeString(isBackPeople);
        dest.writeInt(nameLength);
        dest.writeTypedList(files);
        dest.writeStringList(pics);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAApproveDetailsCheckerBeanNew> CREATOR = new Creator<OAApproveDetailsCheckerBeanNew>() {
        @Override
        public OAApproveDetailsCheckerBeanNew createFromParcel(Parcel in) {
            return new OAApproveDetailsCheckerBeanNew(in);
        }

        @Override
        public OAApproveDetailsCheckerBeanNew[] newArray(int size) {
            return new OAApproveDetailsCheckerBeanNew[size];
        }
    };

    /**
     * Every instance returns 1, so the adapter treats all these steps as one view type. Adding a
     * second layout would need this value to depend on the fields.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
