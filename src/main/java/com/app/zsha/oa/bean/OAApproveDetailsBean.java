/*
 * Holds the details of one approval process: applicant, status fields, the form entries (data),
 * the reviewer steps (checker), and salary payout fields such as month, year, amount, ratio and
 * recipients. The Parcel constructor and writeToParcel walk the fields in one shared order that
 * differs from the order of the declarations. The two nested lists are flattened through the
 * CREATORs and write methods of OAApproveDetailsCheckerBean and OAApproveDetailsDataBean, so those
 * classes' own field orders form part of this format.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAApproveDetailsBean implements Parcelable {
    public String salary_month;//发工资的月份
    public String avatar;
    public String salary_year;
    public String member_name;
    public String order_sn;//流程id
    public String salary_time;//发工资的日期
    public int count_affair;
    public int flow_type_id;
    public int flow_set_type;
    public String member_ids;//发给谁
    public String data_id;
    public String approve_id;
    public String cash_send_total;//发给多少钱
    public String send_ratio;//发给比例
    public String id;
    public String time;
    public String approve_type;
    public String friend;
    public String phone;
    public String type_init_name;
    public String flow_type_name;//审批类型的名字
    public int status;//审批状态
    public int new_read;
    public int is_back;
    public int level;
    public int level_status;
    /**
     * update_time is the only long in the class, so it must be read with readLong and written with
     * writeLong, or every later field shifts by four bytes.
     */
    public long update_time;
    public String notice;//附加说明
    public String department;
    public String show_record;
    public String checkStatus;
    public int type;
    public String title;
    /**
     * data and checker start empty for the no-argument constructor. Reading from a Parcel replaces
     * them with whatever createTypedArrayList returns, which is null when null was written.
     */
    public ArrayList<OAApproveDetailsDataBean> data = new ArrayList<>();
    public ArrayList<OAApproveDetailsCheckerBean> checker = new ArrayList<>();
    public String recycle_approve_id;
    public String member_id;
    public String member_level_data;
    public String pay_check;

    /**
     * The no-argument constructor lets callers build the object in code, with every field except
     * the two lists left at its default.
     */
    public OAApproveDetailsBean() {
    }

    /**
     * The read order starts with recycle_approve_id and member_id, not with salary_month, the
     * first field declared. Match each step here against writeToParcel, not against the
     * declarations.
     */
    protected OAApproveDetailsBean(Parcel in) {
        recycle_approve_id = in.readString();
        member_id = in.readString();
        avatar = in.readString();
        member_name = in.readString();
        phone = in.readString();
        department = in.readString();
        status = in.readInt();
        friend = in.readString();
        notice = in.readString();
        id = in.readString();
        time = in.readString();
        type = in.readInt();
        title = in.readString();
        checkStatus = in.readString();
        show_record = in.readString();
        // checker comes before data here and at the matching write. Swapping only one side would
        // make each list parse the other's bytes.
        checker = in.createTypedArrayList(OAApproveDetailsCheckerBean.CREATOR);
        data = in.createTypedArrayList(OAApproveDetailsDataBean.CREATOR);
        new_read = in.readInt();
        is_back = in.readInt();
        level = in.readInt();
        level_status = in.readInt();
        update_time = in.readLong();
        flow_type_name = in.readString();
        type_init_name = in.readString();
        // These three ints are read in a row as count_affair, flow_type_id and flow_set_type, the
        // same sequence the write side uses.
        count_affair = in.readInt();
        flow_type_id = in.readInt();
        flow_set_type = in.readInt();
        member_level_data = in.readString();
        data_id = in.readString();
        order_sn = in.readString();
        // The salary fields cash_send_total through salary_year are all strings here, even the
        // month and year. OAApproveDetailsCheckerBean carries its own salary_year and salary_month
        // as ints.
        cash_send_total = in.readString();
        send_ratio = in.readString();
        salary_time = in.readString();
        member_ids = in.readString();
        salary_month = in.readString();
        salary_year = in.readString();
        // pay_check is followed only by approve_id and approve_type. Appending any new field at the
        // end on both sides leaves every earlier value where it was.
        pay_check = in.readString();
        approve_id = in.readString();
        approve_type = in.readString();
    }

    /**
     * Each write here pairs one for one with a read in the Parcel constructor. Adding a field
     * means adding a write and a read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recycle_approve_id);
        dest.writeString(member_id);
        dest.writeString(avatar);
        dest.writeString(member_name);
        dest.writeString(phone);
        dest.writeString(department);
        dest.writeInt(status);
        dest.writeString(friend);
        dest.writeString(notice);
        dest.writeString(id);
        dest.writeString(time);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(checkStatus);
        dest.writeString(show_record);
        // writeTypedList writes the list length and then each element through its own
        // writeToParcel, without class names. That is why reading needs the element CREATOR.
        dest.writeTypedList(checker);
        dest.writeTypedList(data);
        dest.writeInt(new_read);
        dest.writeInt(is_back);
        dest.writeInt(level);
        dest.writeInt(level_status);
        dest.writeLong(update_time);
        dest.writeString(flow_type_name);
        dest.writeString(type_init_name);
        dest.writeInt(count_affair);
        dest.writeInt(flow_type_id);
        dest.writeInt(flow_set_type);
        dest.writeString(member_level_data);
        dest.writeString(data_id);
        dest.writeString(order_sn);
        dest.writeString(cash_send_total);
        dest.writeString(send_ratio);
        dest.writeString(salary_time);
        dest.writeString(member_ids);
        dest.writeString(salary_month);
        dest.writeString(salary_year);
        dest.writeString(pay_check);
        dest.writeString(approve_id);
        dest.writeString(approve_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAApproveDetailsBean> CREATOR = new Creator<OAApproveDetailsBean>() {
        @Override
        public OAApproveDetailsBean createFromParcel(Parcel in) {
            return new OAApproveDetailsBean(in);
        }

        @Override
        public OAApproveDetailsBean[] newArray(int size) {
            return new OAApproveDetailsBean[size];
        }
    };
}
