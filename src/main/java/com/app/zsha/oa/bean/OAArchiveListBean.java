/*
 * Archive list row whose raw level and is_encrypt strings are turned into display values by
 * getLevelName and isEncrypt; the other fields are returned as stored.
 */
package com.app.zsha.oa.bean;

/**
 * 档案列表的一条：level 1-5 为 S/A/B/C/D 级，is_encrypt 为 1 时加密
 */
public class OAArchiveListBean {
    /**
     * Index 0 to 4 hold levels 1 to 5.
     */
    private static final String[] LEVELS = {"S级", "A级", "B级", "C级", "D级"};

    private String id;
    private String title;
    private String add_time;
    private String uploader_name;
    private String level;
    private String is_encrypt;
    private int is_new;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getUploader_name() {
        return uploader_name;
    }

    public int getIs_new() {
        return is_new;
    }

    public boolean isEncrypt() {
        // Constant-first equals makes a null is_encrypt return false instead of throwing.
        return "1".equals(is_encrypt);
    }

    public String getLevelName() {
        // A null or non-digit level becomes 0; for example "3" gives index 3, which reads
        // LEVELS[2].
        int index = level == null || !level.matches("\\d+") ? 0 : Integer.parseInt(level);
        // Anything outside 1 to 5, such as 0 or 7, falls back to 个人.
        return index >= 1 && index <= LEVELS.length ? LEVELS[index - 1] : "个人";
    }
}
