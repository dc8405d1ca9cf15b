/*
 * Carries work-order achievement statistics and defines two nested Parcelable types, and each of
 * them crosses a Parcel as a single JSON string. writeToParcel turns the whole object into JSON
 * with Gson and CREATOR parses that string back, so the set of fields, not a written order,
 * defines the layout. The nested historyTotalList travels inside the outer JSON rather than
 * through its own writeToParcel. MouthSetBean is not a field of the outer class and is only
 * parceled on its own.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 工单业绩统计
 */
public class UserAchievementsCountBean implements Parcelable {
    public double completeNum;
    public double completion;
    /**
     * getTaskNum is a field, not a method, and holds its value as a string while the two values
     * above are doubles.
     */
    public String getTaskNum;
    public HistoryTotalListBean historyTotalList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson reads public fields by reflection and skips static ones, so CREATOR is not
        // serialized. A null historyTotalList is left out of the JSON and comes back null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<UserAchievementsCountBean> CREATOR = new Creator<UserAchievementsCountBean>() {
        @Override
        public UserAchievementsCountBean createFromParcel(Parcel in) {
            // A new Gson is built for each call. A string that is not valid JSON for this class
            // makes Gson throw instead of returning a partial object.
            return new Gson().fromJson(in.readString(), UserAchievementsCountBean.class);
        }

        @Override
        public UserAchievementsCountBean[] newArray(int size) {
            return new UserAchievementsCountBean[size];
        }
    };

    public static class HistoryTotalListBean implements Parcelable {
        public int sNum;
        public int aNum;
        public int bNum;
        public int cNum;
        public int dNum;
        public String totalScore;
        public String taskIntegral;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Uses the same JSON scheme as the outer class, but only when this object is parceled
            // by itself.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<HistoryTotalListBean> CREATOR = new Creator<HistoryTotalListBean>() {
            @Override
            public HistoryTotalListBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), HistoryTotalListBean.class);
            }

            @Override
            public HistoryTotalListBean[] newArray(int size) {
                return new HistoryTotalListBean[size];
            }
        };
    }

    /**
     * The five *Score fields are ints; the other settings are strings and stay null when absent
     * from the JSON.
     */
    public static class MouthSetBean implements Parcelable {
        public String id;
        public String companyId;
        public String dateid;
        public String time;
        public String fullMarks;
        public String baseScore;
        public String countMember;
        public String exemptMember;
        public int sScore;
        public int aScore;
        public int bScore;
        public int cScore;
        public int dScore;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<MouthSetBean> CREATOR = new Creator<MouthSetBean>() {
            @Override
            public MouthSetBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), MouthSetBean.class);
            }

            @Override
            public MouthSetBean[] newArray(int size) {
                return new MouthSetBean[size];
            }
        };
    }
}
