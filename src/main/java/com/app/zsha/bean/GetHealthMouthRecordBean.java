/*
 * temperature is a string; status is an int that reads 0 when unset.
 */
package com.app.zsha.bean;

/**
 * 本人某天的健康申报：体温、状态（1 正常，2 异常）、备注
 */
public class GetHealthMouthRecordBean {
    public String date;
    public String temperature;
    public int status;
    public String remark;
}
