/*
 * Profile fields kept as strings, including star and price, so any arithmetic or rating display
 * has to parse them; store_images is a list of image strings.
 */
package com.app.zsha.bean;

import java.util.List;

/**
 * 私人专属服务者资料：图片、评分、年龄、从业年限、职称、专长、学历、单位、地址，及重新指定的价格
 */
public class PersonInfo {
    public List<String> store_images;
    public String star;
    public String age;
    public String working_year;
    public String pro_title;
    public String expert_area;
    public String qualification;
    public String organization;
    public String working_address;
    public String price;
}
