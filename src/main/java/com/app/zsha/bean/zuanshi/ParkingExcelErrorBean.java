/*
 * One row of an import check result: place, company, mobile, expiry, status, and its error text.
 */
package com.app.zsha.bean.zuanshi;

import java.io.Serializable;

/**
 * 导入检测返回格式
 */
public class ParkingExcelErrorBean implements Serializable {

    public String place_code;
    public String company_id;
    public String company_name;
    public String mobile;
    public String expire_time;
    public int many_bits_status;
    public String error;
}
