/*
 * Plain holder for a delivery notice about one order, including a goods image.
 */
package com.app.zsha.city.bean;

public class MessageBoxDeliveryNoticeBean {
    public String order_id;
    public String order_sn;
    public String title;
    public String content;
    public String add_time;
    public String goods_image;
}
