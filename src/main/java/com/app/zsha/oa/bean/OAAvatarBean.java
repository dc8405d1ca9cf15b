package com.app.zsha.oa.bean;

import java.io.Serializable;

/**
 * A member shown by avatar on a work order (participant or notified member).
 */
public class OAAvatarBean implements Serializable {
    public String member_id;
    public String name;
    public String avatar;
}
