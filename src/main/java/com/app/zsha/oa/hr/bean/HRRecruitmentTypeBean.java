package com.app.zsha.oa.hr.bean;

public class HRRecruitmentTypeBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The type as the wheel pickers show it. */
    @Override
    public String toString() {
        return name;
    }

    public int type;
    public boolean isSelect;
}
