/*
 * One uploaded parking spreadsheet record: its ids, status, time, names, and the stored file's
 * name and path.
 */
package com.app.zsha.bean.zuanshi;

public class ParkingExcelBean {

    public String company_id;
    public String status;
    public String add_time;
    public String admin_id;
    public String id;
    public String name;
    public String app_name;
    public String save_name;
    public String save_path;
}
