/*
 * Public fields only; apply_type and apply_status are ints, so an unset status reads as 0, the
 * pending value.
 */
package com.app.zsha.bean;

/**
 * 好友申请：申请人、被申请人、申请方式和状态（0 待处理、1 已通过、2 已发出、-1 已拒绝）
 */
public class ApplyFriend {
    public String id;
    public String apply_member_id;
    public String friend_id;
    public String member_id;
    public String nickname;
    public String avatar;
    public String remark;
    public int apply_type;
    public int apply_status;
}
