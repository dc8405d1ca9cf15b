/*
 * Holds one industry's id and name plus isselected, the only field with a setter, which starts
 * false.
 */
package com.app.zsha.oa.hr.bean;

public class ResumeIndustaryBean {
    public String id;
    public String name;
    public boolean isselected;

    public String getId() { return id; }
    public String getName() { return name; }
    public boolean isIsselected() { return isselected; }
    public void setIsselected(boolean isselected) { this.isselected = isselected; }
}
