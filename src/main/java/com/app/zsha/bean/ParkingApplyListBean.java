/*
 * Serializable record with company, place and car-place counts, status, mobile and time; the
 * counts are strings, so parse them before comparing.
 */
package com.app.zsha.bean;

import java.io.Serializable;

public class ParkingApplyListBean implements Serializable {
    public String id;
    public String company_id;
    public String company_name;
    public String place_num;
    public String many_bits_status;
    public String mobile;
    public String car_places;
    public String free_car_places;
    public String time;
}
