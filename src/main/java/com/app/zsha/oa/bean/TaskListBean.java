/*
 * Holds one task: the ids of its people, its times, status, level, completion and score fields,
 * and several display strings. Gson fills it from JSON through the @SerializedName keys, and it is
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * move fields in one shared order, and CREATOR ties them together for Android. toString builds a
 * readable dump for logging.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The only declared constructor takes a Parcel; there is no public no-arg constructor.
 */
public class TaskListBean implements Parcelable {

    @Override
    public String toString() {
        // String fields are printed inside single quotes and numeric ones bare, so a null title
        // shows as title='null' and an unset status as status=0. checker_completion,
        // taskCloseTime, name and searchName are left out of the output.
        return "TaskListBean{" +
                "id='" + id + '\'' +
                ", memberId='" + memberId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", chargerId='" + chargerId + '\'' +
                ", partinIds='" + partinIds + '\'' +
                ", noticerIds='" + noticerIds + '\'' +
                ", checkerId='" + checkerId + '\'' +
                ", attach='" + attach + '\'' +
                ", pic='" + pic + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", time=" + time +
                ", updateTime='" + updateTime + '\'' +
                ", status=" + status +
                ", yearId='" + yearId + '\'' +
                ", quarterId='" + quarterId + '\'' +
                ", monthId='" + monthId + '\'' +
                ", taskType=" + taskType +
                ", departmentId='" + departmentId + '\'' +
                ", taskMemberNum=" + taskMemberNum +
                ", taskLevel=" + taskLevel +
                ", taskComplete='" + taskComplete + '\'' +
                ", taskChildType=" + taskChildType +
                ", taskCompletion='" + taskCompletion + '\'' +
                ", taskScore='" + taskScore + '\'' +
                ", parentId='" + parentId + '\'' +
                ", isInfinite=" + isInfinite +
                ", creator='" + creator + '\'' +
                ", checker='" + checker + '\'' +
                ", taskMemberGetNames='" + taskMemberGetNames + '\'' +
                ", taskAchievements='" + taskAchievements + '\'' +
                ", taskIntegral=" + taskIntegral +
                ", remainingTime='" + remainingTime + '\'' +
                ", isNew=" + isNew +
                ", isGetMun=" + isGetMun +
                ", departmentTitle='" + departmentTitle + '\'' +
                ", partinMembers='" + partinMembers + '\'' +
                ", memberName='" + memberName + '\'' +
                ", taskTime=" + taskTime +
                ", is_secret='" + is_secret + '\'' +
                ", build_byoneself='" + build_byoneself + '\'' +
                ", look_secret_member='" + look_secret_member + '\'' +
                ", isCanGet=" + isCanGet +
                '}';
    }

    @SerializedName("id")
    public String id;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("charger_id")
    public String chargerId;
    @SerializedName("partin_ids")
    public String partinIds;
    @SerializedName("noticer_ids")
    public String noticerIds;
    @SerializedName("checker_id")
    public String checkerId;
    @SerializedName("attach")
    public String attach;
    @SerializedName("pic")
    public String pic;
    /**
     * startTime and endTime are longs and travel with writeLong/readLong; changing the type on one
     * side of the parcel code only would misalign the stream.
     */
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("end_time")
    public long endTime;
    /**
     * time is an int while updateTime is a String, so the two are parsed and parcelled with
     * different calls.
     */
    @SerializedName("time")
    public int time;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("status")
    public int status;
    @SerializedName("year_id")
    public String yearId;
    @SerializedName("quarter_id")
    public String quarterId;
    @SerializedName("month_id")
    public String monthId;
    @SerializedName("task_type")
    public int taskType;
    @SerializedName("department_id")
    public String departmentId;
    @SerializedName("task_member_num")
    public int taskMemberNum;
    @SerializedName("task_level")
    public int taskLevel;
    @SerializedName("task_complete")
    public String taskComplete;
    @SerializedName("task_child_type")
    public int taskChildType;
    @SerializedName("task_completion")
    public String taskCompletion;
    @SerializedName("task_score")
    public String taskScore;
    @SerializedName("parent_id")
    public String parentId;
    @SerializedName("is_infinite")
    public int isInfinite;
    @SerializedName("creator")
    public String creator;
    @SerializedName("checker")
    public String checker;
    @SerializedName("task_member_get_names")
    public String taskMemberGetNames;
    @SerializedName("task_achievements")
    public String taskAchievements;
    @SerializedName("task_integral")
    public int taskIntegral;
    @SerializedName("remaining_time")
    public String remainingTime;
    @SerializedName("is_new")
    public int isNew;
    @SerializedName("is_get_mun")
    public int isGetMun;
    @SerializedName("department_title")
    public String departmentTitle;
    @SerializedName("partin_members")
    public String partinMembers;
    @SerializedName("member_name")
    public String memberName;
    @SerializedName("task_time")
    public int taskTime;
    /**
     * The Java field keeps the snake-case name checker_completion; it is the last value in the
     * parcel.
     */
    @SerializedName("checker_completion")
    public String checker_completion;
    @SerializedName("task_close_time")
    public String taskCloseTime;
    /**
     * These four have no annotation, so they map to JSON keys equal to their field names under
     * Gson's default naming.
     */
    public String is_secret;
    public String build_byoneself;
    public String look_secret_member;
    public int isCanGet;

    /**
     * These also map to keys equal to their names, and they travel in the parcel, so values set in
     * code survive being passed to another component.
     */
    public String name;
    public String searchName;


    /**
     * Each read must mirror the write at the same position in writeToParcel, type included;
     * reading an int where a String was written corrupts that field and every one after it.
     */
    protected TaskListBean(Parcel in) {
        id = in.readString();
        memberId = in.readString();
        companyId = in.readString();
        title = in.readString();
        content = in.readString();
        chargerId = in.readString();
        partinIds = in.readString();
        noticerIds = in.readString();
        checkerId = in.readString();
        attach = in.readString();
        pic = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        // remainingTime takes two slots in the stream, here and after taskIntegral; the later read
        // overwrites this one with the same value, and both slots must stay on both sides to keep
        // the fields after them aligned.
        remainingTime = in.readString();
        taskCloseTime = in.readString();
        time = in.readInt();
        updateTime = in.readString();
        status = in.readInt();
        yearId = in.readString();
        quarterId = in.readString();
        monthId = in.readString();
        taskType = in.readInt();
        departmentId = in.readString();
        taskMemberNum = in.readInt();
        taskLevel = in.readInt();
        taskComplete = in.readString();
        taskChildType = in.readInt();
        taskCompletion = in.readString();
        taskScore = in.readString();
        parentId = in.readString();
        isInfinite = in.readInt();
        creator = in.readString();
        checker = in.readString();
        taskMemberGetNames = in.readString();
        taskAchievements = in.readString();
        taskIntegral = in.readInt();
        remainingTime = in.readString();
        isNew = in.readInt();
        isGetMun = in.readInt();
        departmentTitle = in.readString();
        partinMembers = in.readString();
        memberName = in.readString();
        taskTime = in.readInt();
        is_secret=in.readString();
        build_byoneself=in.readString();
        look_secret_member=in.readString();
        isCanGet = in.readInt();
        // name and searchName come next, then checker_completion last. A new field added after them
        // must be appended at the end of writeToParcel as well.
        name = in.readString();
        searchName = in.readString();
        checker_completion = in.readString();
    }



    @Override
    public int describeContents() {
        // 0 because only strings, ints and longs are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout the Parcel constructor relies on; for example, taskCloseTime is
        // written right after the first remainingTime, so its read must also come right after that
        // read.
        dest.writeString(id);
        dest.writeString(memberId);
        dest.writeString(companyId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(chargerId);
        dest.writeString(partinIds);
        dest.writeString(noticerIds);
        dest.writeString(checkerId);
        dest.writeString(attach);
        dest.writeString(pic);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(remainingTime);
        dest.writeString(taskCloseTime);
        dest.writeInt(time);
        dest.writeString(updateTime);
        dest.writeInt(status);
        dest.writeString(yearId);
        dest.writeString(quarterId);
        dest.writeString(monthId);
        dest.writeInt(taskType);
        dest.writeString(departmentId);
        dest.writeInt(taskMemberNum);
        dest.writeInt(taskLevel);
        dest.writeString(taskComplete);
        dest.writeInt(taskChildType);
        dest.writeString(taskCompletion);
        dest.writeString(taskScore);
        dest.writeString(parentId);
        dest.writeInt(isInfinite);
        dest.writeString(creator);
        dest.writeString(checker);
        dest.writeString(taskMemberGetNames);
        dest.writeString(taskAchievements);
        dest.writeInt(taskIntegral);
        dest.writeString(remainingTime);
        dest.writeInt(isNew);
        dest.writeInt(isGetMun);
        dest.writeString(departmentTitle);
        dest.writeString(partinMembers);
        dest.writeString(memberName);
        dest.writeInt(taskTime);
        dest.writeString(is_secret);
        dest.writeString(build_byoneself);
        dest.writeString(look_secret_member);
        dest.writeInt(isCanGet);
        dest.writeString(name);
        dest.writeString(searchName);
        dest.writeString(checker_completion);
    }

    /**
     * Android finds this field by name when rebuilding a TaskListBean from a parcel, including
     * elements of typed lists; newArray hands back an array of nulls.
     */
    public static final Creator<TaskListBean> CREATOR = new Creator<TaskListBean>() {
        @Override
        public TaskListBean createFromParcel(Parcel in) {
            return new TaskListBean(in);
        }

        @Override
        public TaskListBean[] newArray(int size) {
            return new TaskListBean[size];
        }
    };
}
