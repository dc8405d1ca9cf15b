/*
 * Carries a company with its contact data, an interview time, a position with its salary,
 * description and requirements, the offer terms and the invited member in one flat object. Every
 * field is public, and all but is_replay also have a getter.
 */
package com.app.zsha.oa.hr.bean;

public class MineInviteDetailBean {
    public String id;
    public String company_id;
    public String store_Id;
    /**
     * type is the only int field, so it reads 0 rather than null when never set.
     */
    public int type;
    public String logo;
    public String company_name;
    public String telephone;
    public String address;
    public String interview_time;
    public String position_name;
    public String salary_name;
    public String position_description;
    public String province_name;
    public String city_name;
    public String edu_name;
    public String exp_name;
    public String content;
    /**
     * The offer, arrival time and both salary figures are plain strings; nothing here parses or
     * checks them.
     */
    public String offer;
    public String arrival_time;
    public String probation_salary;
    public String official_salary;
    /**
     * The invited member's id, name and avatar sit beside the company fields in the same object,
     * not in a nested bean.
     */
    public String invited_member_id;
    public String invited_member_name;
    public String invited_member_avatar;
    /**
     * is_accept and is_replay are strings, so their unset state is null, not false.
     */
    public String is_accept;
    /**
     * is_replay has no getter and is read through the public field.
     */
    public String is_replay;

    public String getId() { return id; }
    public String getCompany_id() { return company_id; }
    public String getStore_Id() { return store_Id; }
    public int getType() { return type; }
    public String getLogo() { return logo; }
    public String getCompany_name() { return company_name; }
    public String getTelephone() { return telephone; }
    public String getAddress() { return address; }
    public String getInterview_time() { return interview_time; }
    public String getPosition_name() { return position_name; }
    public String getSalary_name() { return salary_name; }
    public String getPosition_description() { return position_description; }
    public String getProvince_name() { return province_name; }
    public String getCity_name() { return city_name; }
    public String getEdu_name() { return edu_name; }
    public String getExp_name() { return exp_name; }
    public String getContent() { return content; }
    public String getOffer() { return offer; }
    public String getArrival_time() { return arrival_time; }
    public String getProbation_salary() { return probation_salary; }
    public String getOfficial_salary() { return official_salary; }
    public String getInvited_member_id() { return invited_member_id; }
    public String getInvited_member_name() { return invited_member_name; }
    public String getInvited_member_avatar() { return invited_member_avatar; }
    public String getIs_accept() { return is_accept; }
}
