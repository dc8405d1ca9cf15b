/*
 * Holds the attendance group being viewed in one instance for the whole process. The instance is
 * created when the class loads.
 */
package com.app.zsha.oa.util;

/**
 * 当前查看的考勤组；未选组时 groupId 为空，按整个企业查询
 */
public class AttendanceUtils {
    private static final AttendanceUtils INSTANCE = new AttendanceUtils();

    private String groupId;

    public static AttendanceUtils getInstance() {
        return INSTANCE;
    }

    public String getGroupId() {
        return groupId;
    }
}
