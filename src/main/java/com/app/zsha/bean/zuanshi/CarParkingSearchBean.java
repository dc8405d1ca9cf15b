/*
 * Plain holder for one parking search result: a company summary with that company's parking places
 * and cars. The outer class is declared Serializable. Its CompanyInfoBean has no is_car_control
 * field, unlike the one in CarParkingListBean.
 */
package com.app.zsha.bean.zuanshi;

import java.io.Serializable;
import java.util.List;

public class CarParkingSearchBean implements Serializable{


    public CompanyInfoBean company_info;
    public List<PlaceListBean> place_list;
    public List<CarListBean> car_list;

    public static class CompanyInfoBean {

        public String company_id;
        public String company_name;
        public String car_places;
        public String free_places;//车位剩余
    }

    public static class PlaceListBean {

        public String company_id;
        public String place_code;
        public String app_name;
        public String mobile;
        public String address;
        public String expire_time;
        public String many_bits_status;
        public Object park_code;
        public String id;
        public String add_time;
        public String places;
    }

    public static class CarListBean {

        public String company_id;
        public String place_code;
        public String id;
        public String person_code;
        public String carno;
        /**
         * Typed as Object, so any reader must check the value's type before using it as a string.
         */
        public Object carcolor;//车身颜色
        public String cardetail;
        public String phone;
        public String status;
        public String park_code;
        public String add_time;
    }
}
