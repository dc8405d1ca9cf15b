/*
 * Wraps the company list; CompanyBean is also the element type of UserBean's companylist, so a
 * change to its fields affects both beans.
 */
package com.app.zsha.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 附近活动
 */
public class NearbyActivityBean implements Serializable {
    /**
     * Starts null; no empty list is created here.
     */
    public List<CompanyBean> company;

    /**
     * Serializable like the outer class, which Java serialization needs for each nested element;
     * its fields are private behind getter and setter pairs, all strings.
     */
    public static class CompanyBean implements Serializable {
        private String company_id;
        private String store_id;
        private String store_name;
        private String logo;
        private String address;

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
