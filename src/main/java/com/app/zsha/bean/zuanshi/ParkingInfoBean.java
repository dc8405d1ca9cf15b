/*
 * Parking data for one company: a company summary and a list of its places, each carrying its own
 * car_list. Unlike CarParkingListBean, cars here are nested under each place rather than listed
 * beside the places.
 */
package com.app.zsha.bean.zuanshi;

import java.util.List;

public class ParkingInfoBean {

    public CompanyInfoBean company_info;
    public List<ListBean> list;

    public static class CompanyInfoBean {

        public String company_id;
        public String company_name;
        public String car_places;
        public String free_places;
        public String is_car_control;
    }

    public static class ListBean {

        public String company_id;
        public String place_code;
        public String app_name;
        public String mobile;
        public String address;
        public String expire_time;
        /**
         * Kept as a string here, while ParkingExcelErrorBean holds the same-named value as an int.
         */
        public String many_bits_status;
        public String id;
        public String add_time;
        public String places;
        public List<CarListBean> car_list;//车辆信息

        public static class CarListBean {

            public String company_id;
            public String park_code;
            public String person_code;
            public String place_code;
            public String carno;
            public String cardetail;
            public String phone;
            public String status;
            public String id;
            public String add_time;
        }
    }
}
