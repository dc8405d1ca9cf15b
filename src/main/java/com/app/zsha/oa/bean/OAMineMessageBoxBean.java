/*
 * Holds the new-message count and the list of messages. new_count and new_message map to the
 * camel-case fields, and the list starts empty.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OAMineMessageBoxBean {
    @SerializedName("new_count")
    public int newCount;
    @SerializedName("new_message")
    public List<MessageBoxBean> newMessage = new ArrayList<>();
}
