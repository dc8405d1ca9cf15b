/*
 * Plain holder for the user's own parking data: one person record in intelligent_info and the cars
 * tied to it in car_list.
 */
package com.app.zsha.bean.zuanshi;

import java.util.ArrayList;
import java.util.List;

public class CarParkingMineBean {

    /**
     * Both fields start non-null, so reading a fresh instance gives an empty record and an empty
     * list rather than null. A mapper that assigns null to either field replaces these defaults.
     */
    public IntelligentInfoBean intelligent_info = new IntelligentInfoBean();
    public List<CarListBean> car_list = new ArrayList<>();

    public static class IntelligentInfoBean {

        public String company_id;
        public String person_code;
        public String person_name;
        public String identity;
        public Object identity_no;
        public String sex;
        public String address;
        public String mobile;
        public String status;
        public String many_bits_status;
        public String park_code;
        public String id;
        public String add_time;
        public String places;
    }

    public static class CarListBean {

        public String company_id;
        public String park_code;
        public String person_code;
        public String carno;
        public String cardetail;
        public String phone;
        public String status;
        public String id;
        public String add_time;
        public Object carcolor;
    }
}
