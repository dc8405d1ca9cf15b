/*
 * Read-only bean: seven private strings with getters and no setters.
 */
package com.app.zsha.bean;

public class DiscoverTreasureListBean {
    private String id;
    private String member_id;
    private String nickname;
    private String avatar;
    /**
     * latitude and longitude are strings, so a position needs them parsed to numbers first;
     * is_open is also a string and compares as text.
     */
    private String latitude;
    private String longitude;
    private String is_open;

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getIs_open() {
        return is_open;
    }
}
