/*
 * Public fields for one meeting's detail. members and attach start as empty lists, while pic,
 * record_pic and record_attach stay null until they are filled.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;

/**
 * 会议详情：内容、发布人、会议与本人签到状态、参与人、图片附件、会议纪要
 */
public class OAMeetingDetailsBean {
    public String content;
    public String member_name;
    public String status;
    public String member_status;
    public String comment_count;
    public ArrayList<OAMeetingPartBean> members = new ArrayList<>();
    public ArrayList<String> pic;
    public ArrayList<OAAnnexBean> attach = new ArrayList<>();
    public String record_content;
    public ArrayList<String> record_pic;
    public ArrayList<OAAnnexBean> record_attach;
}
