/*
 * Gson fills three position groups, each with a count and its own member list. The three member
 * classes differ only in type, and all take their fields and parceling from Member. Parceling
 * stores a whole member as one JSON string and rebuilds it with Gson as the concrete class, so
 * members can travel in Intents and Bundles.
 */
package com.app.zsha.oa.approve.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 固定审批链的三种职位（创始人、超级管理员、管理员），各有人数与成员
 */
public class FixPositionModel {
    @SerializedName("init_boss")
    private InitBossBean initBoss;
    @SerializedName("super_manger")
    private SuperMangerBean superManger;
    /**
     * No annotation is needed, because Gson uses the field name "manger" as the key.
     */
    private MangerBean manger;

    public InitBossBean getInitBoss() {
        return initBoss;
    }

    public SuperMangerBean getSuperManger() {
        return superManger;
    }

    public MangerBean getManger() {
        return manger;
    }

    public static class InitBossBean {
        /**
         * count comes straight from the response and is not checked against the size of members.
         */
        private int count;
        private ArrayList<MembersBean> members;

        public int getCount() {
            return count;
        }

        public ArrayList<MembersBean> getMembers() {
            return members;
        }

        public static class MembersBean extends Member {
            /**
             * Android looks up CREATOR on the concrete class, so each subclass declares its own,
             * built for its own type.
             */
            public static final Creator<MembersBean> CREATOR = creator(MembersBean.class);
        }
    }

    public static class SuperMangerBean {
        private int count;
        private ArrayList<MembersBeanX> members;

        public int getCount() {
            return count;
        }

        public ArrayList<MembersBeanX> getMembers() {
            return members;
        }

        public static class MembersBeanX extends Member {
            public static final Creator<MembersBeanX> CREATOR = creator(MembersBeanX.class);
        }
    }

    public static class MangerBean {
        private int count;
        private ArrayList<MembersBeanXX> members;

        public int getCount() {
            return count;
        }

        public ArrayList<MembersBeanXX> getMembers() {
            return members;
        }

        public static class MembersBeanXX extends Member {
            public static final Creator<MembersBeanXX> CREATOR = creator(MembersBeanXX.class);
        }
    }

    public abstract static class Member implements Parcelable {
        @SerializedName("member_id")
        private String memberId;
        private String name;
        private String avatar;
        private String level;

        public String getMemberId() {
            return memberId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLevel() {
            return level;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Gson skips static fields, so CREATOR is not written; only the four member fields go
            // into the string.
            dest.writeString(new Gson().toJson(this));
        }

        static <T extends Member> Creator<T> creator(final Class<T> cls) {
            return new Creator<T>() {
                @Override
                public T createFromParcel(Parcel in) {
                    // The class given to creator decides the result type, so a MembersBeanX parcel
                    // comes back as a MembersBeanX.
                    return new Gson().fromJson(in.readString(), cls);
                }

                @Override
                @SuppressWarnings("unchecked")
                public T[] newArray(int size) {
                    // Builds a real array of the concrete class, so the unchecked cast holds at
                    // run time.
                    return (T[]) java.lang.reflect.Array.newInstance(cls, size);
                }
            };
        }
    }
}
