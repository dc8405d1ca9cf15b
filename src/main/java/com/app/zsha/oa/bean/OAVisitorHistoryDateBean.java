/*
 * One selectable date range option, such as the 7-day choice in the sample, with a selection flag.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OAVisitorHistoryDateBean implements Serializable {

    /**
     * id : 2
     * name : 7天
     */

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    /**
     * Stays false when the JSON omits select.
     */
    @SerializedName("select")
    public boolean select = false;
}
