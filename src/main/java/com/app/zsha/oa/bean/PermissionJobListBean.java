/*
 * Holds one job with its description fields, switches, three permission-group lists and its
 * members, and moves between Android components as a single Gson JSON string. writeToParcel
 * serialises every instance field, private or public, including the nested lists, and CREATOR
 * parses that string back, so field order in the Parcel never matters. GroupBean and MemberIdsBean
 * use the same JSON-string scheme when parcelled alone; inside this object they travel only as
 * nested JSON. Public fields and setters both change the same state.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

/**
 * 职位及其权限
 */
public class PermissionJobListBean implements Parcelable {
    private String id;
    private String name;
    public String all_group;
    public String decription;
    public String level;
    /**
     * Included in the JSON like any other field, so its value survives parcelling; a missing value
     * reads false.
     */
    public boolean isselect;
    /**
     * type, set_achievements and set_jobsalrary are ints and read 0 when the key is absent.
     */
    private int type;
    public int set_achievements;
    public int set_jobsalrary;
    /**
     * All three group lists share GroupBean, an id and name pair, and each list stays null if the
     * JSON omits it.
     */
    private List<GroupBean> ordinary_group;
    private List<GroupBean> look_group;
    private List<GroupBean> core_group;
    private List<MemberIdsBean> member_ids;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAll_group() {
        return all_group;
    }

    public void setAll_group(String all_group) {
        this.all_group = all_group;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Named getIsselect rather than isIsselect; Gson reads fields directly rather than through
     * accessors, so the name has no effect on parsing.
     */
    public boolean getIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSet_achievements() {
        return set_achievements;
    }

    public void setSet_achievements(int set_achievements) {
        this.set_achievements = set_achievements;
    }

    public int getSet_jobsalrary() {
        return set_jobsalrary;
    }

    public void setSet_jobsalrary(int set_jobsalrary) {
        this.set_jobsalrary = set_jobsalrary;
    }

    public List<GroupBean> getOrdinary_group() {
        return ordinary_group;
    }

    public void setOrdinary_group(List<GroupBean> ordinary_group) {
        this.ordinary_group = ordinary_group;
    }

    public List<GroupBean> getLook_group() {
        return look_group;
    }

    public void setLook_group(List<GroupBean> look_group) {
        this.look_group = look_group;
    }

    public List<GroupBean> getCore_group() {
        return core_group;
    }

    public void setCore_group(List<GroupBean> core_group) {
        this.core_group = core_group;
    }

    public List<MemberIdsBean> getMember_ids() {
        return member_ids;
    }

    public void setMember_ids(List<MemberIdsBean> member_ids) {
        this.member_ids = member_ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson skips the static CREATOR and walks the lists, so GroupBean and MemberIdsBean
        // entries are written as nested JSON objects rather than through their own writeToParcel.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PermissionJobListBean> CREATOR = new Creator<PermissionJobListBean>() {
        @Override
        public PermissionJobListBean createFromParcel(Parcel in) {
            // A null string read from the Parcel makes Gson return null here rather than an empty
            // object.
            return new Gson().fromJson(in.readString(), PermissionJobListBean.class);
        }

        @Override
        public PermissionJobListBean[] newArray(int size) {
            return new PermissionJobListBean[size];
        }
    };

    /**
     * Parcelled on its own by the same Gson JSON-string scheme, and used alike for ordinary_group,
     * look_group and core_group.
     */
    public static class GroupBean implements Parcelable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
            @Override
            public GroupBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), GroupBean.class);
            }

            @Override
            public GroupBean[] newArray(int size) {
                return new GroupBean[size];
            }
        };
    }

    /**
     * Holds a member attached to the job and parcels on its own as one Gson JSON string; getters
     * and setters cover all three fields.
     */
    public static class MemberIdsBean implements Parcelable {
        private String member_id;
        private String member_name;
        private String avatar;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<MemberIdsBean> CREATOR = new Creator<MemberIdsBean>() {
            @Override
            public MemberIdsBean createFromParcel(Parcel in) {
                // Fields absent from the string come back null, and that includes fields that were
                // null when written.
                return new Gson().fromJson(in.readString(), MemberIdsBean.class);
            }

            @Override
            public MemberIdsBean[] newArray(int size) {
                return new MemberIdsBean[size];
            }
        };
    }
}
