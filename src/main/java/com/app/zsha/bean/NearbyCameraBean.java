/*
 * Describes a store with its position and its cameras in three levels: the store itself, each
 * device in devicelist, and each channel in a device's cameraInfo. Every level implements
 * Serializable, which Java serialization needs for each nested object, so the whole tree
 * serializes together. Most fields sit behind getter and setter pairs, while DevicelistBean also
 * exposes a few public fields that are read directly. Coordinates and distance are strings at
 * every level, so any numeric use has to parse them first.
 */
package com.app.zsha.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 附近的摄像头（按商家分组）
 */
public class NearbyCameraBean implements Serializable {
    private String store_id;
    private String store_name;
    private String company_id;
    private String news_id;
    private String member_id;
    private String logo;
    private String address;
    /**
     * Latitude and longitude come as text; parse them before comparing or computing with them.
     */
    private String latitude;
    private String longitude;
    /**
     * Distance is text too, so sorting it as a string puts "10" before "9".
     */
    private String distance;
    private String validatecode;
    /**
     * member_idX, nameX, validatecodeX and deviceserialX are fields of their own; no method here
     * copies them to or from member_id, validatecode or the devices' serials.
     */
    private String member_idX;
    private String nameX;
    private String validatecodeX;
    private String deviceserialX;
    /**
     * Starts null; nothing in this class creates an empty list.
     */
    private List<DevicelistBean> devicelist;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getValidatecode() {
        return validatecode;
    }

    public void setValidatecode(String validatecode) {
        this.validatecode = validatecode;
    }

    public String getMember_idX() {
        return member_idX;
    }

    public void setMember_idX(String member_idX) {
        this.member_idX = member_idX;
    }

    public String getNameX() {
        return nameX;
    }

    public void setNameX(String nameX) {
        this.nameX = nameX;
    }

    public String getValidatecodeX() {
        return validatecodeX;
    }

    public void setValidatecodeX(String validatecodeX) {
        this.validatecodeX = validatecodeX;
    }

    public String getDeviceserialX() {
        return deviceserialX;
    }

    public void setDeviceserialX(String deviceserialX) {
        this.deviceserialX = deviceserialX;
    }

    public List<DevicelistBean> getDevicelist() {
        return devicelist;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setDevicelist(List<DevicelistBean> devicelist) {
        this.devicelist = devicelist;
    }

    /**
     * One device of the store; its public distance, latitude, longitude, member_id and
     * validatecode fields are separate from the store's private fields of the same names.
     */
    public static class DevicelistBean implements Serializable {
        public String distance;
        public String latitude;
        public String longitude;
        public String member_id;
        public String validatecode;
        /**
         * isChecked is independent of the private checked field below: setChecked never changes it
         * and getChecked never reads it, so read the same flag you write.
         */
        public boolean isChecked;
        private String deviceSerial;
        private String deviceName;
        private String picx;
        private int status;
        /**
         * isEncrypt and defence are ints rather than booleans and read as 0 until set.
         */
        private int isEncrypt;
        private int defence;
        /**
         * cameraNum is stored as given and is not computed from cameraInfo, so it can differ from
         * that list's size.
         */
        private int cameraNum;
        /**
         * is_follow is a string, unlike the int status fields beside it.
         */
        private String is_follow;
        private boolean checked;
        private List<CameraInfoBean> cameraInfo;

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public void setDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getPicx() {
            return picx;
        }

        public void setPicx(String picx) {
            this.picx = picx;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIsEncrypt() {
            return isEncrypt;
        }

        public void setIsEncrypt(int isEncrypt) {
            this.isEncrypt = isEncrypt;
        }

        public int getDefence() {
            return defence;
        }

        public void setDefence(int defence) {
            this.defence = defence;
        }

        public int getCameraNum() {
            return cameraNum;
        }

        public void setCameraNum(int cameraNum) {
            this.cameraNum = cameraNum;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public List<CameraInfoBean> getCameraInfo() {
            return cameraInfo;
        }

        /**
         * Stores the given list reference as is, with no copy and no null check.
         */
        public void setCameraInfo(List<CameraInfoBean> cameraInfo) {
            this.cameraInfo = cameraInfo;
        }

        /**
         * One channel of a device; its deviceSerial is its own field and is not filled from the
         * enclosing DevicelistBean, which is a static nested class with no link to a parent
         * instance.
         */
        public static class CameraInfoBean implements Serializable {
            /**
             * id is the only public field at this level; the rest are private with accessors.
             */
            public String id;
            private String set_name;
            private String deviceSerial;
            private String channelName;
            private String picUrl;
            /**
             * channelNo and videoLevel are ints, so they read as 0 until set.
             */
            private int channelNo;
            private int videoLevel;

            public String getDeviceSerial() {
                return deviceSerial;
            }

            public void setDeviceSerial(String deviceSerial) {
                this.deviceSerial = deviceSerial;
            }

            public String getSet_name() {
                return set_name;
            }

            public void setSet_name(String set_name) {
                this.set_name = set_name;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public int getChannelNo() {
                return channelNo;
            }

            public void setChannelNo(int channelNo) {
                this.channelNo = channelNo;
            }

            public int getVideoLevel() {
                return videoLevel;
            }

            public void setVideoLevel(int videoLevel) {
                this.videoLevel = videoLevel;
            }
        }
    }
}
