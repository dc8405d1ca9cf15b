/*
 * Holds the member's job classes, own groups and all groups, each as a list of nested Parcelable
 * beans. Every class here parcels the same way: writeToParcel turns the whole object into one Gson
 * JSON string, and CREATOR parses it back. Nested lists therefore ride inside the outer string.
 * The nested writeToParcel methods run only when a nested bean is parceled on its own. Private
 * fields are reached through their getters and setters.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

/**
 * 当前成员的职位与权限组
 */
public class OAPermissionJobListBean implements Parcelable {
    /**
     * None of the three lists has an initial value, so each is null until it is set or mapped.
     */
    private List<MyjobclassBean> myjobclass;
    private List<MygroupBean> mygroup;
    private List<MyAllgroupBean> myallgroup;

    public List<MyjobclassBean> getMyjobclass() {
        return myjobclass;
    }

    public void setMyjobclass(List<MyjobclassBean> myjobclass) {
        this.myjobclass = myjobclass;
    }

    public List<MygroupBean> getMygroup() {
        return mygroup;
    }

    public void setMygroup(List<MygroupBean> mygroup) {
        this.mygroup = mygroup;
    }

    public List<MyAllgroupBean> getMyallgroup() {
        return myallgroup;
    }

    public void setMyallgroup(List<MyAllgroupBean> myallgroup) {
        this.myallgroup = myallgroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson reflects into the nested lists directly, so their own Parcelable code is not used
        // here.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OAPermissionJobListBean> CREATOR = new Creator<OAPermissionJobListBean>() {
        @Override
        public OAPermissionJobListBean createFromParcel(Parcel in) {
            // A null string read back gives null rather than an empty bean.
            return new Gson().fromJson(in.readString(), OAPermissionJobListBean.class);
        }

        @Override
        public OAPermissionJobListBean[] newArray(int size) {
            return new OAPermissionJobListBean[size];
        }
    };

    /**
     * A job class with its groups; OAMemberListBean holds a list of these.
     */
    public static class MyjobclassBean implements Parcelable {
        private String id;
        private String name;
        private String levels;
        /**
         * Public and separate from the private levels field, so the JSON keys level and levels
         * fill two different fields.
         */
        public String level;
        /**
         * Null when absent from the JSON; each element is a GroupBean.
         */
        private List<GroupBean> group;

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

        public String getLevels() {
            return levels;
        }

        public void setLevels(String levels) {
            this.levels = levels;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Includes the group list, so one parceled job class carries its groups with it.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<MyjobclassBean> CREATOR = new Creator<MyjobclassBean>() {
            @Override
            public MyjobclassBean createFromParcel(Parcel in) {
                // Rebuilds the groups from the same JSON string; no separate group parceling takes
                // place.
                return new Gson().fromJson(in.readString(), MyjobclassBean.class);
            }

            @Override
            public MyjobclassBean[] newArray(int size) {
                return new MyjobclassBean[size];
            }
        };

        /**
         * A group held as id and name strings, parceled through Gson like its parent.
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
                    // A null string read back gives null rather than an empty group.
                    return new Gson().fromJson(in.readString(), GroupBean.class);
                }

                @Override
                public GroupBean[] newArray(int size) {
                    return new GroupBean[size];
                }
            };
        }
    }

    /**
     * Unlike the other nested beans, its id is an int, so a missing id reads as 0 instead of null.
     */
    public static class MygroupBean implements Parcelable {
        private int id;
        private String name;
        private String type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id, name and type together as one JSON string.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<MygroupBean> CREATOR = new Creator<MygroupBean>() {
            @Override
            public MygroupBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), MygroupBean.class);
            }

            @Override
            public MygroupBean[] newArray(int size) {
                return new MygroupBean[size];
            }
        };
    }

    /**
     * Its fields are public and also have accessors, and both paths reach the same values.
     */
    public static class MyAllgroupBean implements Parcelable {
        public String id;
        public String name;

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

        public static final Creator<MyAllgroupBean> CREATOR = new Creator<MyAllgroupBean>() {
            @Override
            public MyAllgroupBean createFromParcel(Parcel in) {
                // A null string read back gives null rather than an empty bean.
                return new Gson().fromJson(in.readString(), MyAllgroupBean.class);
            }

            @Override
            public MyAllgroupBean[] newArray(int size) {
                return new MyAllgroupBean[size];
            }
        };
    }
}
