/*
 * Mutable place record with a display name and coordinates stored as strings; ExplainBean embeds
 * it, and any numeric use means parsing lat and lng, where null or non-numeric text must be
 * handled by the caller.
 */
package com.app.zsha.oa.bean;

/**
 * 一个地点：名称与经纬度
 */
public class LocationBean {
    private String content;
    private String lat;
    private String lng;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
