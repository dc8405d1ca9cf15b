/*
 * Read-only log detail with its author, text, pictures, comments and attached files. The private
 * fields have getters but no setters and no constructor, so they are filled by reflection, as Gson
 * does, or left at their defaults. time is a double, unlike the string times in the other log
 * beans.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;
import java.util.List;

public class OALogPeopleDetailsBean {
    private int id;
    private int member_id;
    private int type;
    private String title;
    private String description;
    private String name;
    private String avatar;
    private double time;
    private List<String> pics;
    private List<OALogCommentBean> comment;

    public int getId() {
        return id;
    }

    public int getMember_id() {
        return member_id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getTime() {
        return time;
    }

    public List<String> getPics() {
        return pics;
    }

    public List<OALogCommentBean> getComment() {
        return comment;
    }

    /**
     * Starts empty, so it stays non-null unless a mapper writes null into it.
     */
    public ArrayList<OAAnnexBean> file = new ArrayList<>();
}
