/*
 * Describes one voice attachment as parsed from the upload reply: id, member id, file name, URL,
 * size and duration. The field names are the JSON keys, because no SerializedName is used.
 * isconvert and converresult start as false and null and stay that way unless code sets them.
 */
package com.app.zsha.oa.workorder.bean;

import java.io.Serializable;

public class OAVoiceBean implements Serializable{
    /**
     * 附件ID
     */
    public int id;

    public String member_id;

    /**
     * 文件名
     */
    public String name;

    /**
     * 文件地址
     */
    public String url;

    /**
     * 附件大小，文件大小
     */
    public String size;

    /**
     * 语音的时长
     */
    public String time;

    public boolean isconvert = false;

    public String converresult;

    public OAVoiceBean() {
    }

    public OAVoiceBean(int id, String member_id, String name, String url, String size) {
        this.id = id;
        this.member_id = member_id;
        this.name = name;
        this.url = url;
        this.size = size;
    }

    /**
     * Prints only the five fields the full constructor sets, leaving out time, isconvert and
     * converresult.
     */
    @Override
    public String toString() {
        return "OAVoiceBean{" +
                "id=" + id +
                ", member_id='" + member_id + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", size='" + size + '\'' +
                '}';
    }
}
