/*
 * Holds a set of int counters and switches for the home screen's notification badges, one per
 * module, plus an is_done value and an approval count. Most fields are private behind a getter and
 * setter. stationed, can_get_task, over_going_task, repairs_unread and wyrent_unread are public as
 * well, so they can be changed directly or through their setters. writeToParcel and the Parcel
 * constructor carry every field as an int, in one fixed order that differs from the declaration
 * order.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAHomeNoticationMessageBean implements Parcelable {
    private int notice;//公告
    private int rule;//报名规则 1开启    0未开启
    private int approve;//审批
    private int report;//报表
    private int task;//任务
    private int meeting;//会议
    private int vote;//投票
    private int log;//日志
    private int event;//活动
    private int permission;//关闭
    private int newpeople;//新人
    private int roster;//通讯录
    private int seller_manage;//店家管
    private int customer;//客户
    private int personnel; //人事
    private int supplier;//供应商报名
    /**
     * These three public fields go into the Parcel in the order can_get_task, stationed,
     * over_going_task, not in the order declared here.
     */
    public int stationed;//我的报名
    public int can_get_task;//可领取任务
    public int over_going_task;//进行中任务
    /**
     * is_done sits seventeenth in the Parcel, right after supplier and before the three task
     * counters, even though it is declared after them.
     */
    private int is_done;   //触发事件：updated时触发，is_done：1
    /**
     * approve_num is separate from approve; both are ints and both are parceled, approve third and
     * approve_num twenty-first.
     */
    private int approve_num;

    /**
     * repairs_unread and wyrent_unread are the last two values written and read; new fields belong
     * after them in both methods.
     */
    public int repairs_unread;
    public int wyrent_unread;

    public int getApprove_num() {
        return approve_num;
    }

    public void setApprove_num(int approve_num) {
        this.approve_num = approve_num;
    }

    public int getIs_done() {
        return is_done;
    }

    public void setIs_done(int is_done) {
        this.is_done = is_done;
    }

    public int getSupplier() {
        return supplier;
    }

    public void setSupplier(int supplier) {
        this.supplier = supplier;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getRule() {
        return rule;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public int getApprove() {
        return approve;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }

    public int getMeeting() {
        return meeting;
    }

    public void setMeeting(int meeting) {
        this.meeting = meeting;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public int getLog() {
        return log;
    }

    public void setLog(int log) {
        this.log = log;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public int getNewpeople() {
        return newpeople;
    }

    public void setNewpeople(int newpeople) {
        this.newpeople = newpeople;
    }

    public int getRoster() {
        return roster;
    }

    public void setRoster(int roster) {
        this.roster = roster;
    }

    public int getSeller_manage() {
        return seller_manage;
    }

    public void setSeller_manage(int seller_manage) {
        this.seller_manage = seller_manage;
    }

    public int getCustomer() {
        return customer;
    }

    public void setCustomer(int customer) {
        this.customer = customer;
    }

    public int getPersonnel() {
        return personnel;
    }

    public void setPersonnel(int personnel) {
        this.personnel = personnel;
    }

    public int getCan_get_task() {
        return can_get_task;
    }

    public void setCan_get_task(int can_get_task) {
        this.can_get_task = can_get_task;
    }

    /**
     * Reads the public field stationed, so assigning the field directly and calling setStationed
     * have the same effect.
     */
    public int getStationed() {
        return stationed;
    }

    public void setStationed(int stationed) {
        this.stationed = stationed;
    }

    public int getOver_going_task() {
        return over_going_task;
    }

    public void setOver_going_task(int over_going_task) {
        this.over_going_task = over_going_task;
    }

    public int getRepairs_unread() {
        return repairs_unread;
    }

    public void setRepairs_unread(int repairs_unread) {
        this.repairs_unread = repairs_unread;
    }

    public int getWyrent_unread() {
        return wyrent_unread;
    }

    public void setWyrent_unread(int wyrent_unread) {
        this.wyrent_unread = wyrent_unread;
    }

    /**
     * Empty constructor; every counter starts at 0 until it is set.
     */
    public OAHomeNoticationMessageBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every value is a primitive int, so no null checks or presence flags are needed. A new field
     * means appending a writeInt here and a readInt at the same position in the constructor.
     * Example: a new int written after wyrent_unread becomes the twenty-fourth value and must be
     * read twenty-fourth.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.notice);
        dest.writeInt(this.rule);
        dest.writeInt(this.approve);
        dest.writeInt(this.report);
        dest.writeInt(this.task);
        dest.writeInt(this.meeting);
        dest.writeInt(this.vote);
        dest.writeInt(this.log);
        dest.writeInt(this.event);
        dest.writeInt(this.permission);
        dest.writeInt(this.newpeople);
        dest.writeInt(this.roster);
        dest.writeInt(this.seller_manage);
        dest.writeInt(this.customer);
        dest.writeInt(this.personnel);
        dest.writeInt(this.supplier);
        dest.writeInt(this.is_done);
        dest.writeInt(this.can_get_task);
        dest.writeInt(this.stationed);
        dest.writeInt(this.over_going_task);
        dest.writeInt(this.approve_num);
        dest.writeInt(this.repairs_unread);
        dest.writeInt(this.wyrent_unread);
    }

    /**
     * Reads twenty-three ints, matching writeToParcel one for one. Because every value is an int, a
     * misordered pair would not fail; it would silently swap counts between fields.
     */
    protected OAHomeNoticationMessageBean(Parcel in) {
        this.notice = in.readInt();
        this.rule = in.readInt();
        this.approve = in.readInt();
        this.report = in.readInt();
        this.task = in.readInt();
        this.meeting = in.readInt();
        this.vote = in.readInt();
        this.log = in.readInt();
        this.event = in.readInt();
        this.permission = in.readInt();
        this.newpeople = in.readInt();
        this.roster = in.readInt();
        this.seller_manage = in.readInt();
        this.customer = in.readInt();
        this.personnel = in.readInt();
        this.supplier = in.readInt();
        this.is_done = in.readInt();
        this.can_get_task = in.readInt();
        this.stationed = in.readInt();
        this.over_going_task = in.readInt();
        this.approve_num = in.readInt();
        this.repairs_unread = in.readInt();
        this.wyrent_unread = in.readInt();
    }

    /**
     * Android looks up CREATOR to rebuild the bean: createFromParcel runs the reading constructor,
     * and newArray only allocates an empty array of the given size.
     */
    public static final Creator<OAHomeNoticationMessageBean> CREATOR = new Creator<OAHomeNoticationMessageBean>() {
        @Override
        public OAHomeNoticationMessageBean createFromParcel(Parcel source) {
            return new OAHomeNoticationMessageBean(source);
        }

        @Override
        public OAHomeNoticationMessageBean[] newArray(int size) {
            return new OAHomeNoticationMessageBean[size];
        }
    };
}
