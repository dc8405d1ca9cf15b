/*
 * Pairs new_count, an int that reads 0 when absent, with the message_list entries.
 */
package com.app.zsha.oa.bean;

import java.util.List;

public class OAWorkMessageBoxBean {
    public int new_count;
    public List<WorkMessageBoxBean> message_list;
}
