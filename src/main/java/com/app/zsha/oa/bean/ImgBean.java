/*
 * Mutable wrapper around one image address string, used as the element type of ExplainBean's img
 * list.
 */
package com.app.zsha.oa.bean;

/**
 * 一张图片地址
 */
public class ImgBean {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
