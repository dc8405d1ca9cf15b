/*
 * Enumerates profile edits, each tagged with a fixed integer code. getModifyType maps a code back
 * to its constant by a linear scan over values() and returns null for a code no constant carries,
 * such as 0 or 7.
 */
package com.app.zsha.bean;

/**修改类型*/
public enum MyModifyType {
    MODIFYPORTRAIT(1),// 修改头像
    MODIFY_NICK_NAME(2),// 修改用户昵称
    MODIFY_REAL_NAME(3),// 修改真实姓名
    @Deprecated
    MODIFY_MOBILE(4),// 修改电话
    @Deprecated
    MODIFY_QQ(5),// 修改qq
    MODIFY_EMAIL(6);// 修改邮箱

    private int type;

    private MyModifyType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static MyModifyType getModifyType(int value) {
        for (MyModifyType myModifyType : values()) {
            if(myModifyType.getType() == value) {
                return myModifyType;
            }
        }
        return null;
    }
}
