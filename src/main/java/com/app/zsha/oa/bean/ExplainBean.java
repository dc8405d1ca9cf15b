/*
 * Mutable holder for an outing sign-in explanation that combines a LocationBean and a list of
 * ImgBean; no setter validates its input, so null location or img values pass through untouched.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 外出签到说明：备注、位置、图片、签到时间（time 为 HH:mm，newTime 为秒级时间戳）
 */
public class ExplainBean {
    private String remarks;
    private LocationBean location;
    private List<ImgBean> img;
    /**
     * time and newTime are separate strings, so setting one never updates the other.
     */
    private String time;
    private String newTime;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNewTime() {
        return newTime;
    }

    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }
}
