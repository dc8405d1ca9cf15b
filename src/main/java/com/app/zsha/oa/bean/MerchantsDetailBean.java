/*
 * Gson model for a detail record with type, content, end time, a contact name and phone,
 * attachments and two server flags. Fields are private and reached only through plain getters and
 * setters. It is Serializable, and the element type of files, OAAnnexBean, is Serializable too.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MerchantsDetailBean implements Serializable{

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("content")
    private String content;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("zs_phone")
    private String zsPhone;
    @SerializedName("zs_name")
    private String zsName;
    /**
     * Typed Object, so Gson fills it with whatever JSON shape arrives, such as a string, a map or
     * a list. Callers must check the runtime type before casting.
     */
    @SerializedName("pic")
    private Object pic;
    /**
     * Mapped the same untyped way as pic, so check the runtime type before casting.
     */
    @SerializedName("file")
    private Object file;
    @SerializedName("app_name")
    private String appName;

    @SerializedName("is_due")
    private int isDue;//0:未过期 1:已过期
    @SerializedName("del_contorl")
    private int del_contorl;//1:显示删除 0:不显示删除
    @SerializedName("end_time_format")
    private String endTimeFormat;
    
    @SerializedName("pics")
    private List<String> pics;
    @SerializedName("files")
    private List<OAAnnexBean> files;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getZsPhone() {
        return zsPhone;
    }

    public void setZsPhone(String zsPhone) {
        this.zsPhone = zsPhone;
    }

    public String getZsName() {
        return zsName;
    }

    public void setZsName(String zsName) {
        this.zsName = zsName;
    }

    public Object getPic() {
        return pic;
    }

    public void setPic(Object pic) {
        this.pic = pic;
    }

    public Object getFile() {
        return file;
    }

    public void setFile(Object file) {
        this.file = file;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Returns 0 when is_due was absent, because an int field defaults to 0, which the field
     * comment reads as not expired.
     */
    public int getIsDue() {
        return isDue;
    }

    public void setIsDue(int isDue) {
        this.isDue = isDue;
    }

    /**
     * Also returns 0 when del_contorl was absent, which the field comment reads as not showing
     * delete.
     */
    public int getDel_contorl() {
        return del_contorl;
    }

    public void setDel_contorl(int del_contorl) {
        this.del_contorl = del_contorl;
    }

    public String getEndTimeFormat() {
        return endTimeFormat;
    }

    public void setEndTimeFormat(String endTimeFormat) {
        this.endTimeFormat = endTimeFormat;
    }

    /**
     * Returns null when pics was absent, because the field has no initializer.
     */
    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    /**
     * Returns null when files was absent, because this list has no initializer either.
     */
    public List<OAAnnexBean> getFiles() {
        return files;
    }

    public void setFiles(List<OAAnnexBean> files) {
        this.files = files;
    }
}
