/*
 * One company card with id, name, logo and its jobs as HPHJobBean entries; jobList starts null.
 */
package com.app.zsha.bean;

import java.util.List;

public class HotCompanyBean {
    public String companyId;
    public String storeName;
    public String logo;
    public List<HPHJobBean> jobList;
}
