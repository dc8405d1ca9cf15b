/*
 * Three public strings with no accessors; each is null until assigned.
 */
package com.app.zsha.bean;

/**
 * 相册中的一张照片：id、地址和上传时间
 */
public class AlbumPhoto {
    public String id;
    public String img;
    public String add_time;
}
