// Stand-in for the app's customised CalendarView module (not served): one day of a month's turnover,
// filled by Gson from the server's JSON, with the members who completed business that day.
package com.othershe.calendarview.bean;

import java.util.List;

public class MonthTurnoverInfo {
    private List<DoneMemberList> done_member_list;

    public List<DoneMemberList> getDone_member_list() {
        return done_member_list;
    }

    public static class DoneMemberList {
        private String member_name;
        private String tracker_id;

        public String getMember_name() {
            return member_name;
        }

        public String getTracker_id() {
            return tracker_id;
        }
    }
}
