/*
 * img has a getter, while imgX and imgY are read directly as public fields.
 */
package com.app.zsha.bean;

/**
 * 朋友圈动态中的一张图片：地址和原图宽高
 */
public class MomentImagesBean {
    public String img;
    public int imgX;
    public int imgY;

    public String getImg() {
        return img;
    }
}
