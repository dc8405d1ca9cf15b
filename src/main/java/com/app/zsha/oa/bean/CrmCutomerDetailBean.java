/*
 * Customer detail with getters only, parcelled as one Gson JSON string so that the pics list and
 * the nested business entries travel with it. BusinessListBean is not Parcelable itself and
 * crosses a parcel only inside this JSON. Every scalar field is a string, star level and times
 * included.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

import java.util.List;

/**
 * 客户详情及其商机
 */
public class CrmCutomerDetailBean implements Parcelable {
    private String id;
    private String name;
    private String company_name;
    private String position;
    private String phone;
    private String address;
    private String birthday;
    private String description;
    private String category_name;
    private String source_name;
    private String intention_name;
    private String tracker;
    private String tracker_id;
    private String bus_tracker_names;
    private String star_level;
    private String add_time;
    private String update_time;
    /**
     * Image references as strings; the list stays null when it was never set, so readers check it
     * before iterating.
     */
    private List<String> pics;
    /**
     * Gson rebuilds this nested list when the parcel is read, so the entries come back as new
     * objects.
     */
    private List<BusinessListBean> business_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getPosition() {
        return position;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getIntention_name() {
        return intention_name;
    }

    public String getTracker() {
        return tracker;
    }

    public String getTracker_id() {
        return tracker_id;
    }

    public String getBus_tracker_names() {
        return bus_tracker_names;
    }

    public String getStar_level() {
        return star_level;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public List<String> getPics() {
        return pics;
    }

    public List<BusinessListBean> getBusiness_list() {
        return business_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, lists included, becomes a single string, which grows with the number
        // of pics and business entries.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CrmCutomerDetailBean> CREATOR = new Creator<CrmCutomerDetailBean>() {
        @Override
        public CrmCutomerDetailBean createFromParcel(Parcel in) {
            // Parses the one string written above; both methods must keep this single-string
            // format in step.
            return new Gson().fromJson(in.readString(), CrmCutomerDetailBean.class);
        }

        @Override
        public CrmCutomerDetailBean[] newArray(int size) {
            return new CrmCutomerDetailBean[size];
        }
    };

    /**
     * Plain class with getters only; it depends on the outer JSON for parcelling and cannot be put
     * into a Bundle on its own as a Parcelable.
     */
    public static class BusinessListBean {
        private String id;
        private String name;
        private String status_name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStatus_name() {
            return status_name;
        }
    }
}
