// Stand-in for the app's customised CalendarView module (not served): one day's work or rest setting,
// filled by Gson from the server's JSON (time_id is yyyyMMdd, is_work "1" for a work day).
package com.othershe.calendarview.bean;

public class RestBean {
    private String time_id;
    private String is_work;

    public String getTime_id() {
        return time_id;
    }

    public String getIs_work() {
        return is_work;
    }

    public void setIs_work(String is_work) {
        this.is_work = is_work;
    }
}
