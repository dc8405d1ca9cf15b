/*
 * Models a province with its list of cities. Both levels implement Serializable, so a province and
 * its cities can be serialized together, and both return their name from toString.
 */
package com.app.zsha.oa.hr.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省份及其城市
 */
public class HRJobCityBean implements Serializable {
    private String id;
    private String name;
    /**
     * Declared as ArrayList, which is Serializable, rather than List; it stays null when no city
     * list was set.
     */
    private ArrayList<CityBean> city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CityBean> getCity() {
        return city;
    }

    public void setCity(ArrayList<CityBean> city) {
        this.city = city;
    }

    /** The province as the city pickers show it. */
    @Override
    public String toString() {
        return name;
    }

    /**
     * One city inside a province; citycode is kept as its own string next to id and name.
     */
    public static class CityBean implements Serializable {
        private String id;
        private String name;
        private String citycode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        @Override
        public String toString() {
            // Returns name unchanged, so a city with no name prints as null.
            return name;
        }
    }
}
