/*
 * Gathers the detail of one received resume: the delivery record (ids, send status, times,
 * transfer ids, edit flag), the resume itself as a ResumeDetailBean, its comments as
 * HRTransactionMode items with a separate count, and a list of processing steps. The outer class
 * is a plain holder and does not implement Parcelable. The nested ProcessListBean does implement
 * it, so single steps can be parcelled on their own. is_friend can be reached through two pairs of
 * accessors that read and write the same field.
 */
package com.app.zsha.oa.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReciverResumeDetailBean {

    private String is_friend;
    /**
     * The comment count is a separate string and is not derived from the size of comment_list, so
     * the two values can differ.
     */
    private String comment_list_count;
    /**
     * The elements are HRTransactionMode, which is Parcelable, so the items can be parcelled one
     * by one even though this class is not Parcelable.
     */
    private List<HRTransactionMode> comment_list;

    private String id;
    private String member_id;
    private String resume_id;
    private String company_id;
    private String company_job_id;
    private String send_status;
    private String use_member_id;
    private String add_time;
    private String update_time;
    private String transfer_ids;
    /**
     * This is the only int field in the record. It defaults to 0 when never set, while the string
     * fields default to null.
     */
    private int is_edit;

    /**
     * The nested resume object stays null until it is set, so callers should check it before
     * reading from it.
     */
    private ResumeDetailBean resume_info;

    private List<ProcessListBean> process_list;

    public String getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    public String getComment_list_count() {
        return comment_list_count;
    }

    public void setComment_list_count(String comment_list_count) {
        this.comment_list_count = comment_list_count;
    }

    public List<HRTransactionMode> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<HRTransactionMode> comment_list) {
        this.comment_list = comment_list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getResume_id() {
        return resume_id;
    }

    public void setResume_id(String resume_id) {
        this.resume_id = resume_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_job_id() {
        return company_job_id;
    }

    public void setCompany_job_id(String company_job_id) {
        this.company_job_id = company_job_id;
    }

    public String getSend_status() {
        return send_status;
    }

    public void setSend_status(String send_status) {
        this.send_status = send_status;
    }

    public String getUse_member_id() {
        return use_member_id;
    }

    public void setUse_member_id(String use_member_id) {
        this.use_member_id = use_member_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getTransfer_ids() {
        return transfer_ids;
    }

    public void setTransfer_ids(String transfer_ids) {
        this.transfer_ids = transfer_ids;
    }

    public int getIs_edit() {
        return is_edit;
    }

    /**
     * Reads the same field as getIs_friend, so either spelling returns the value last set through
     * either setter.
     */
    public String getIs_Friend() {
        return is_friend;
    }

    public void setIs_edit(int is_edit) {
        this.is_edit = is_edit;
    }

    /**
     * Writes the same field as setIs_friend.
     */
    public void setIs_Friend(String is_friend) {
        this.is_friend = is_friend;
    }


    public ResumeDetailBean getResume_info() {
        return resume_info;
    }

    public void setResume_info(ResumeDetailBean resume_info) {
        this.resume_info = resume_info;
    }

    public List<ProcessListBean> getProcess_list() {
        return process_list;
    }

    public void setProcess_list(List<ProcessListBean> process_list) {
        this.process_list = process_list;
    }

    /**
     * One step in the processing history. It implements Parcelable so that single steps can be
     * passed between Android components. Its only constructor is protected and takes a Parcel, so
     * outside parceling it can be built only from this package or from a subclass.
     */
    public static class ProcessListBean implements Parcelable {
        private String id;
        private String member_id;
        /**
         * The status before and after the step are both strings, and no transition rule is
         * enforced here.
         */
        private String before_status;
        private String after_status;
        private String time;
        private String type;
        private String transfer_id;
        private String remark;
        private String send_id;
        private String member_name;
        private String avatar;
        private String is_friend;
        private String transfer_name;

        /**
         * Reads thirteen strings in the same order writeToParcel writes them. transfer_name is
         * last in both methods, even though its accessors sit earlier in the class. Any change to
         * one field list must be mirrored in the other.
         */
        protected ProcessListBean(Parcel in) {
            id = in.readString();
            member_id = in.readString();
            before_status = in.readString();
            after_status = in.readString();
            time = in.readString();
            type = in.readString();
            transfer_id = in.readString();
            remark = in.readString();
            send_id = in.readString();
            member_name = in.readString();
            avatar = in.readString();
            is_friend = in.readString();
            transfer_name = in.readString();
        }

        /**
         * Android uses this creator to rebuild steps from a Parcel. newArray returns a null-filled
         * array of the requested size.
         */
        public static final Creator<ProcessListBean> CREATOR = new Creator<ProcessListBean>() {
            @Override
            public ProcessListBean createFromParcel(Parcel in) {
                return new ProcessListBean(in);
            }

            @Override
            public ProcessListBean[] newArray(int size) {
                return new ProcessListBean[size];
            }
        };

        /**
         * Returns 0 because the Parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * flags is ignored, and null fields are written as null strings.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(member_id);
            dest.writeString(before_status);
            dest.writeString(after_status);
            dest.writeString(time);
            dest.writeString(type);
            dest.writeString(transfer_id);
            dest.writeString(remark);
            dest.writeString(send_id);
            dest.writeString(member_name);
            dest.writeString(avatar);
            dest.writeString(is_friend);
            dest.writeString(transfer_name);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getBefore_status() {
            return before_status;
        }

        public void setBefore_status(String before_status) {
            this.before_status = before_status;
        }

        public String getAfter_status() {
            return after_status;
        }

        public void setAfter_status(String after_status) {
            this.after_status = after_status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTransfer_id() {
            return transfer_id;
        }

        public void setTransfer_id(String transfer_id) {
            this.transfer_id = transfer_id;
        }

        public String getTransfer_name() {
            return transfer_name;
        }

        public void setTransfer_name(String transfer_name) {
            this.transfer_name = transfer_name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSend_id() {
            return send_id;
        }

        public void setSend_id(String send_id) {
            this.send_id = send_id;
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

        /**
         * In this nested class, is_friend has only these capitalised accessors.
         */
        public String getIs_Friend() {
            return is_friend;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIs_Friend(String is_friend) {
            this.is_friend = is_friend;
        }
    }
}
