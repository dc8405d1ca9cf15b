/*
 * Plain field holders for a parking list. The top level carries totals, then one ListBean per
 * company, each with that company's summary, its parking places and its cars. There are no
 * annotations, so each field name is also the key that a name-based mapper such as Gson would bind
 * it to.
 */
package com.app.zsha.bean.zuanshi;

import java.util.List;

public class CarParkingListBean {

    public int free_car_places;//车位剩余
    public String replay_num;
    public int total_car_places;
    /**
     * Each entry keeps one company's summary together with the place and car lists that belong to
     * that company.
     */
    public List<ListBean> list;

    public static class ListBean {

        public CompanyInfoBean company_info;
        public List<PlaceListBean> place_list;
        public List<CarListBean> car_list;

        public static class CompanyInfoBean {

            public String company_id;
            public String company_name;
            public String car_places;
            public String free_places;//车位剩余
            public String is_car_control;
        }

        public static class PlaceListBean {

            public String company_id;
            public String place_code;
            public String app_name;
            public String mobile;
            public String address;
            public String expire_time;
            public String many_bits_status;
            /**
             * Declared as Object rather than String, so callers must check the value's runtime
             * type before treating it as text.
             */
            public Object park_code;
            public String id;
            public String add_time;
            public String places;
        }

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
            public Object carcolor;
        }
    }
}
