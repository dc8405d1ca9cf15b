/*
 * Gson model of an address-book response: friend totals split into auth and unauth counts, a list
 * of companies, and a list of friends. Each @SerializedName ties a Java field to its JSON key, so
 * a field can be renamed freely but the key string must keep matching the response.
 */
package com.app.zsha.activity.addressbook.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AddressLookModel implements Serializable {

    @SerializedName("friends_count")
    public int friendsCount;
    @SerializedName("friends_auth_count")
    public int friendsAuthCount;
    @SerializedName("friends_unauth_count")
    public int friendsUnauthCount;
    @SerializedName("company_list")
    public List<CompanyListBean> company_list;
    @SerializedName("friends")
    public List<FriendsBean> friends;

    /**
     * One company entry. Its member count is read as a String, unlike the int counts in the outer
     * class.
     */
    public static class CompanyListBean {

        @SerializedName("logo")
        public String logo;
        @SerializedName("company_name")
        public String companyName;
        @SerializedName("count_members")
        public String countMembers;
        @SerializedName("company_id")
        public String company_id;
    }

    /**
     * One friend entry, carrying the auth and is_auth_look flags as ints next to the profile
     * strings.
     */
    public static class FriendsBean {

        @SerializedName("id")
        public String id;
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("phone")
        public String phone;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("auth")
        public int auth;
        @SerializedName("name_real")
        public String name_real;
        @SerializedName("is_auth_look")
        public int isAuthLook;
        @SerializedName("name")
        public String name;

    }

}
